package talrivan.btonephone.com.authentication.activity;

import talrivan.btonephone.com.base.activity.ExceptionHandlingActivityHandle;

/**
 * What the sign-in screen's fragments ask of their activity.
 */
public interface AuthenticationActivityHandle extends ExceptionHandlingActivityHandle {

    void requestForgottenDetailsShow();

    void requestResetPasswordShow();

}
