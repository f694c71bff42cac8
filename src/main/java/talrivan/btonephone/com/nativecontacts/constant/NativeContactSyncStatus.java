package talrivan.btonephone.com.nativecontacts.constant;

/**
 * Whether the directory is copied into the phone's contacts. Stored by ordinal, so the order of
 * the constants must not change.
 */
public enum NativeContactSyncStatus {

	/**
	 * NOT_SYNCED is ordinal 0 and SYNCED is ordinal 1. Any new constant goes after these two.
	 */
	NOT_SYNCED,
	SYNCED

}
