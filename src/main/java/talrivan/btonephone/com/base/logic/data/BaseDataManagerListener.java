package talrivan.btonephone.com.base.logic.data;

import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.logic.EnumInterface;
import talrivan.btonephone.com.model.base.BaseParameterBundle;

/**
 * 
 * <code>BaseDataManagerListener</code>
 * <p/>
 * Receives results and errors of data operations requested from a {@link BaseDataManager}.<br/>
 * Results are dispatched on the UI thread if the listener is an Activity.
 * 
 * @param <F>
 *            Data Operations encapsulated in enum this type which dataOperationType comes from
 */
public interface BaseDataManagerListener<F extends EnumInterface> {

    /**
     * Called with the result of a finished data operation
     * 
     * @param parameterBundle
     *            the request the result belongs to
     * @param result
     *            the result data
     */
    public void onDataReady(BaseParameterBundle<F> parameterBundle, Object result);

    /**
     * After request if one or more errors will be detected they are encapsulated in this exception ant then can be
     * handled
     * 
     * @param ex
     *            the encapsulated error
     */
    public void onDataAquiringException(BTOnePhoneException ex);
}
