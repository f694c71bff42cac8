package talrivan.btonephone.com.nativecontacts.constant;

/**
 * Operations that block one another; each owns one bit of the stored blocking-operations mask.
 */
public enum OperationType {

	/**
	 * The values are distinct powers of two, so both can be set in one mask. A new constant would
	 * take 4.
	 */
	NATIVE_CONTACT_SYNC(1),
	DIRECTORY_SYNC(2);

	private final int logicValue;

	OperationType(int logicValue) {
		this.logicValue = logicValue;
	}

	public int getLogicValue() {
		return logicValue;
	}
}
