package talrivan.btonephone.com.base.constant;

public enum DataOperationControllFlagType {
	/* execute if previous exception occur */
	EXECUTE_IF_EXCEPTION,
	
	/* wait for data from former operation */
	WAIT_FOR_DATA_FROM_FORMER_OPERATION,
	
	/* execute only if there is no data from former operation */
	EXECUTE_ONLY_IF_NO_DATA_FROM_FORMER_OPERATION;
	
	/**
	 * toString returns the constant name, so the text form stays equal to name() and can be parsed
	 * back with valueOf.
	 */
	@Override
	public String toString() {
		return name();
	}
}
