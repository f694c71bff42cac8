/*
 * Server-side failure that can also record which ServerResponseError the server reported and the
 * response headers it came with. The header-map constructor derives the error from the ERROR
 * header. The other constructors leave serverResponseError and responseHeaders null until the
 * setters are used. The no-argument and Throwable-only constructors fix the type to SERVER_ERROR,
 * while the rest take it from the caller.
 */
package talrivan.btonephone.com.base.exception;

import talrivan.btonephone.com.base.constant.ServerResponseError;
import talrivan.btonephone.com.base.constant.ServerResponseHeaderType;

import java.util.Map;

public class BTOnePhoneServerException extends BTOnePhoneException {

	private static final long serialVersionUID = 7794399770881523935L;

	private ServerResponseError serverResponseError;
	private Map<ServerResponseHeaderType, String> responseHeaders;

	public BTOnePhoneServerException(BTOnePhoneExceptionType exceptionType,
			Throwable throwable, String detailMessage) {
		super(exceptionType, throwable, detailMessage);
	}

	public BTOnePhoneServerException(BTOnePhoneExceptionType exceptionType,
			Throwable throwable) {
		super(exceptionType, throwable);
	}

	public BTOnePhoneServerException(BTOnePhoneExceptionType exceptionType,
			String detailMessage) {
		super(exceptionType, detailMessage);
	}

	public BTOnePhoneServerException(BTOnePhoneExceptionType exceptionType,
			Map<ServerResponseHeaderType, String> responseHeader) {
		super(exceptionType);

		// Default kept when no constant matches, e.g. a header value of "2000" leaves UNKNOWN in
		// place.
		this.serverResponseError = ServerResponseError.UNKNOWN;
		// The map must be non-null; a missing ERROR entry yields null, which parseInt rejects with
		// NumberFormatException.
		String errorCode = responseHeader.get(ServerResponseHeaderType.ERROR);

		try {
			int code = Integer.parseInt(errorCode);
			// Linear scan over all constants; for example, "1012" stops at NOT_FOUND, the first
			// constant with that code.
			for (ServerResponseError el : ServerResponseError.values()) {
				if (el.getErrorCode() == code) {
					this.serverResponseError = el;
					break;
				}
			}

		} catch (NumberFormatException e) {
			this.serverResponseError = ServerResponseError.UNKNOWN;
		}

		this.responseHeaders = responseHeader;
	}

	public BTOnePhoneServerException() {
		super(BTOnePhoneExceptionType.SERVER_ERROR);
	}

	public BTOnePhoneServerException(Throwable t) {
		super(BTOnePhoneExceptionType.SERVER_ERROR, t);
	}

	public Map<ServerResponseHeaderType, String> getResponseHeaders() {
		return responseHeaders;
	}

	public void setResponseHeaders(
			Map<ServerResponseHeaderType, String> responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

	public ServerResponseError getServerResponseError() {
		return serverResponseError;
	}

	public void setServerResponseError(ServerResponseError serverResponseError) {
		this.serverResponseError = serverResponseError;
	}
}
