/*
 * Receives progress objects published while an operation runs, together with that operation's
 * bundle.
 */
package talrivan.btonephone.com.base.logic;

import talrivan.btonephone.com.model.base.BaseParameterBundle;

public interface ProgressListener<O extends EnumInterface> {

	public void onPublishProgress(BaseParameterBundle<O> bundle, Object progress);
}
