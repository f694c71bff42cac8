/*
 * Lists the error numbers the server reports. Each is tied to the HTTP status it arrives with and
 * to the title and message string resources shown to the user. BTOnePhoneServerException compares
 * a parsed error number against getErrorCode while scanning values(), so constant order does not
 * matter, but error numbers should stay unique. Several constants share one HTTP status, so the
 * status alone does not identify an error.
 */
package talrivan.btonephone.com.base.constant;

import talrivan.btonephone.com.R;

public enum ServerResponseError {
	ACCESS_DENIED(1001, 403, R.string.no_privileges_error_message, R.string.no_privileges_error_message), 
	INCORRECT_CREDENTIALS(1002, 401, R.string.authentication_error_title, R.string.authentication_error_message_invalid_credentails), 
	INVALID_TOKEN(1003, 401, R.string.invalid_token_error_title, R.string.invalid_token_error_message), 
	NOT_LOGGED_IN(1004, 401, R.string.invalid_token_error_title, R.string.invalid_token_error_message), 
	MALFORMED_REQUEST(1005,	422, R.string.server_error_title, R.string.server_error_message), 
	REQUEST_FAILURE(1006, 500, R.string.server_error_title, R.string.server_error_message), 
	RESPONSE_NOT_SUPPORTED(1007, 500, R.string.server_error_title, R.string.server_error_message), 
	BTOP_EXCEPTION(1099, 500, R.string.server_error_title, R.string.server_error_message), 
	INTERNAL_SERVER_ERROR(1100, 500, R.string.server_error_title, R.string.server_error_message), 
	LOGIN_NOT_ALLOWED(1008, 401,  R.string.authentication_error_title, R.string.no_privileges_error_message), 
	SESSION_LIMIT_EXCEEDED(1009, 401, R.string.server_error_title , R.string.sesion_limit_excided), 
	DIRECTORY_SYNCH_NOT_ALLOWED(1010, 403, R.string.directory_synch_error_title, R.string.no_privileges_error_message), 
	/**
	 * A title of 0 is not a valid Android resource id, so only the message id of this constant
	 * points at a string.
	 */
	PERMISSIONS_CHANGED(1011, 403, 0, R.string.invalid_token_error_message), 
	NOT_FOUND(1012, 404, R.string.server_error_title, R.string.server_error_message),
	
	/**
	 * Fallback for a missing, non-numeric or unmatched error number; all four of its values are 0.
	 */
	UNKNOWN(0, 0, 0, 0);
	
	private int errorCode;
	private int httpResponseCode;
	private int errorTittleRes;
	private int errorMessageRes;
	
	private ServerResponseError(int errorCode, int httpResponseCode, int errorTitleRes, int errorMessageRes) {
		this.errorCode = errorCode;
		this.httpResponseCode = httpResponseCode;
		this.errorTittleRes = errorTitleRes;
		this.errorMessageRes = errorMessageRes;
	}
	
	public int getErrorMessageRes() {
		return errorMessageRes;
	}
	
	public int getHttpResponseCode() {
		return httpResponseCode;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public int getErrorTittleRes() {
		return errorTittleRes;
	}
}
