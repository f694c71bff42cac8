/*
 * Two-state follow-me switch that pairs each state with a string resource for the opposite action:
 * DEACTIVATED carries the activate label and ACTIVATED carries the deactivate label.
 */
package talrivan.btonephone.com.followme.constant;

import talrivan.btonephone.com.R;

public enum FollowMeMode {

	DEACTIVATED(R.string.activate, false),
	ACTIVATED(R.string.deactivate, true);

	/******************************* private fields *****************************/

	private int modeRes;
	private boolean isActivated;

	FollowMeMode(int modeRes, boolean isActivated) {
		this.modeRes = modeRes;
		this.isActivated = isActivated;
	}

	public int getModeRes() {
		return modeRes;
	}

	public boolean isActivated() {
		return isActivated;
	}
}
