/*
 * Accepts a follow-me number only if it starts with 0 and is 6 to 20 characters long.
 */
package talrivan.btonephone.com.followme.logic;

public class FollowMeLogic {
	
	public boolean isPhoneNumberValid(String phoneNumber) {
		if (phoneNumber.startsWith("0") && phoneNumber.length()>=6 && phoneNumber.length()<=20)
			return true;
		else
			return false;
	}
}
