package talrivan.btonephone.com.mypresence.constant;

/**
 * How a presence status ends: never, after a number of minutes (TIME_BASED) or after a number of
 * days (DATA_BASED, i.e. date based).
 */
public enum MyPresenceStatusDateType {

	NO_END_TIME,
	TIME_BASED,
	/**
	 * MyPresenceMainFragment shows the end date row for this value and the end time row for
	 * TIME_BASED.
	 */
	DATA_BASED,

}
