/*
 * Names the four presence operations that MyPresenceDataManager switches on to choose a helper.
 */
package talrivan.btonephone.com.mypresence.constant;

import talrivan.btonephone.com.base.logic.EnumInterface;

/**
 * Operation types handled by MyPresenceDataManager.
 */
public enum MyPresenceDataOperationType implements EnumInterface {

	FETCH_PRESENCE_STATUS_HTTP,
	FETCH_PRESENCE_STATUS_DATABASE,
	FETCH_SELECTED_STATUS,
	UPDATE_PRESENCE_STATUS,

}
