package talrivan.btonephone.com.base.exception;

/**
 * Broad failure categories used to choose how an error is reported.
 */
public enum BTOnePhoneExceptionType {
	SERVER_ERROR, HOST_UNREACHABLE_ERROR, HOST_ERROR, UNKNOWN_ERROR, AUTHENTICATION_ERROR,
	
	/**
	 * happen only during my presence call when we have time from past
	 */
	MY_PRESENCE_TIME_FROM_PAST_ERROR;
}
