package talrivan.btonephone.com.base.logic;

import talrivan.btonephone.com.model.base.BaseParameterBundle;

/**
 * base listener for business logic operation helper
 * 
 * 
 * @param <F>
 *            enum type describing operation
 */
public interface BaseOperationHelperListener<F extends EnumInterface> {

	/**
	 * called when progress is publish
	 * 
	 * @param bundle
	 *            parameter bundle of operation flow that caused progress
	 *            callback
	 * @param progress
	 *            progress object
	 */
	void onProgress(BaseParameterBundle<F> bundle, Object progress);

	/**
	 * called when data has been aquired
	 */
	void onDataReady(BaseParameterBundle<F> bundle, Object data);

	/**
	 * called when exception occure during business logic operation
	 */
	void onDataAquiringException(Exception exception,
			BaseParameterBundle<F> bundle);

}
