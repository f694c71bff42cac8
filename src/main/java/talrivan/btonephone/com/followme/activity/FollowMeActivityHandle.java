/*
 * Lists the calls follow-me fragments make into their host: number checks, refreshes and update
 * requests.
 */
package talrivan.btonephone.com.followme.activity;

import talrivan.btonephone.com.model.mystatus.dto.FollowMeDTO;

public interface FollowMeActivityHandle {

	boolean isPhoneNumberValid(String phoneNumber);

	void requestFollowMeData();
	
	void requestFollowMeUpdate(FollowMeDTO followMeDTO);

}
