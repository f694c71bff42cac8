/*
 * The call for filling the follow-me view from a presence response.
 */
package talrivan.btonephone.com.followme.activity.fragment;

import talrivan.btonephone.com.network.response.MyPresenceResponse;

public interface FollowMeMainFragmentHandle {
	public void populateFollowMeView(MyPresenceResponse myPresenceResponse);
}
