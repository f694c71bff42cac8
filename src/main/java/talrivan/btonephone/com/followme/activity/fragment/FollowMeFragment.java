/*
 * Base for follow-me fragments that holds the host handle they call into. setActivityHandle must
 * be called before any callback that uses the handle runs.
 */
package talrivan.btonephone.com.followme.activity.fragment;

import androidx.fragment.app.Fragment;

import talrivan.btonephone.com.followme.activity.FollowMeActivityHandle;

public abstract class FollowMeFragment extends Fragment {
	protected FollowMeActivityHandle activityHandle;

	public FollowMeActivityHandle getActivityHandle() {
		return activityHandle;
	}

	public void setActivityHandle(FollowMeActivityHandle activityHandle) {
		this.activityHandle = activityHandle;
	}
}
