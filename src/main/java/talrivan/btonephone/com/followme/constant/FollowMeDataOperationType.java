/*
 * Lists the three follow-me data operations; the operation type in the parameter bundle picks
 * which helper constructor the manager calls and which branch the helper runs.
 */
package talrivan.btonephone.com.followme.constant;

import talrivan.btonephone.com.base.logic.EnumInterface;

public enum FollowMeDataOperationType implements EnumInterface {

	FETCH_FOLLOW_ME_SERVER,
	FETCH_FOLLOW_ME_DATABASE,
	UPDATE_FOLLOW_ME,

}
