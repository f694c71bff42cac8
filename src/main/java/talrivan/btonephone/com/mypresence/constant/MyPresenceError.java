package talrivan.btonephone.com.mypresence.constant;

/**
 * Validation errors the server reports for a presence update.
 */
public enum MyPresenceError {

	TIME_FROM_PAST,

}
