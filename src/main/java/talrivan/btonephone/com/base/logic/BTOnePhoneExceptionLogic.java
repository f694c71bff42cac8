/*
 * Turns any exception raised during an operation into a BTOnePhoneException, so that listeners
 * handle one type. Application exceptions pass through unchanged. Network failures are mapped by
 * class to a category or a server error, and everything else is logged and wrapped. Only the first
 * three branches attach the caller's bundle; the last returns early without it.
 */
package talrivan.btonephone.com.base.logic;

import android.content.Context;
import android.util.Log;

import talrivan.btonephone.com.base.constant.ServerResponseError;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneExceptionType;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.model.base.BaseParameterBundle;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class BTOnePhoneExceptionLogic {

	private static final String TAG = BTOnePhoneExceptionLogic.class
			.getSimpleName();

	/**
	 * prepares proper exception in accordance with Exception param and provided
	 * parameter bundle
	 */
	public BTOnePhoneException prepareException(Exception e,
			BaseParameterBundle<?> bundle, Context context) {
		BTOnePhoneException exception = null;

		if (e instanceof BTOnePhoneException) {
			// Passed through as is; the bundle set below replaces any bundle it already had, even
			// with null.
			exception = (BTOnePhoneException) e;
		} else if (e instanceof HttpHostConnectException
				|| e instanceof ConnectException
				|| e instanceof UnknownHostException) {
			exception = new BTOnePhoneException(
					BTOnePhoneExceptionType.HOST_UNREACHABLE_ERROR);
		} else if (e instanceof ConnectTimeoutException
				|| e instanceof SocketTimeoutException) {
			// Timeouts count as a server-side failure, reported as INTERNAL_SERVER_ERROR with the
			// SERVER_ERROR type.
			exception = new BTOnePhoneServerException();
			BTOnePhoneServerException serverException = (BTOnePhoneServerException) exception;
			serverException
					.setServerResponseError(ServerResponseError.INTERNAL_SERVER_ERROR);
		} else {

			Log.w(TAG, "error handled inpropperly");
			// Keeps e as the cause, so the original stack trace stays reachable through getCause.
			exception = new BTOnePhoneException(
					BTOnePhoneExceptionType.UNKNOWN_ERROR, e);

			if (e instanceof IllegalArgumentException
					|| e instanceof JsonParseException) {
				// reported as access denied; returned without the parameter bundle
				BTOnePhoneServerException serverException = new BTOnePhoneServerException();
				// Unlike the wrapper above, this exception does not keep e as its cause.
				serverException
						.setServerResponseError(ServerResponseError.ACCESS_DENIED);

				exception = serverException;
			}

			return exception;
		}

		exception.setParameterBundle(bundle);

		return exception;
	}
}
