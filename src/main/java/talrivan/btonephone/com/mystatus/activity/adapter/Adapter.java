/*
 * Base for filling one stored view: invalidateView hands that view to the subclass's populateView.
 */
package talrivan.btonephone.com.mystatus.activity.adapter;

import android.view.View;

public abstract class Adapter {

	private View view;
	
	public void setView(View view) {
		this.view = view;
	}

	public void invalidateView() {
		populateView(view);
	}

	protected abstract void populateView(View convertView);

}
