/*
 * Application-wide checked exception that carries a BTOnePhoneExceptionType category and,
 * optionally, the parameter bundle of the operation that failed. Every constructor delegates to
 * the three-argument one, passing null for whatever is omitted.
 */
package talrivan.btonephone.com.base.exception;

import talrivan.btonephone.com.model.base.BaseParameterBundle;

public class BTOnePhoneException extends Exception {
	private static final long serialVersionUID = -6865466503996146983L;

	private BTOnePhoneExceptionType exceptionType;
	/**
	 * No constructor sets this; it stays null until setParameterBundle is called, which
	 * BTOnePhoneExceptionLogic.prepareException does.
	 */
	private BaseParameterBundle<?> parametersBundle;

	public BTOnePhoneException(BTOnePhoneExceptionType exceptionType) {
		this(exceptionType, null, null);
	}

	public BTOnePhoneException(BTOnePhoneExceptionType exceptionType,
			Throwable throwable) {
		this(exceptionType, throwable, null);
	}

	public BTOnePhoneException(BTOnePhoneExceptionType exceptionType,
			String detailMessage) {
		this(exceptionType, null, detailMessage);
	}

	public BTOnePhoneException(BTOnePhoneExceptionType exceptionType,
			Throwable throwable, String detailMessage) {
		// Exception accepts a null message or cause; getMessage then returns null.
		super(detailMessage, throwable);
		this.setExceptionType(exceptionType);
	}

	public BTOnePhoneExceptionType getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(BTOnePhoneExceptionType exceptionType) {
		this.exceptionType = exceptionType;
	}

	public BaseParameterBundle<?> getParametersBundle() {
		return parametersBundle;
	}

	public void setParameterBundle(BaseParameterBundle<?> parametersBundle) {
		this.parametersBundle = parametersBundle;
	}
}
