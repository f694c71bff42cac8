/*
 * The single operation kind, fetching the unified status, which MyStatusDataManager and
 * MyStatusFetchHelper switch on.
 */
package talrivan.btonephone.com.mystatus.constant;

import talrivan.btonephone.com.base.logic.EnumInterface;

public enum MyStatusOperationType implements EnumInterface {
	FETCH_UNIFIED_MY_STATUS;
}
