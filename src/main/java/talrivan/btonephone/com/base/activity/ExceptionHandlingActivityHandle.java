/*
 * Declares the sign-in request that ExceptionHandlingActivity answers by starting an online
 * authentication.
 */
package talrivan.btonephone.com.base.activity;

public interface ExceptionHandlingActivityHandle {

    void requestSignIn(String username, String password, boolean rememberPassword);

}
