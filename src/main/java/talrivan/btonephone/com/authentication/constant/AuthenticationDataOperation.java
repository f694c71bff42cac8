package talrivan.btonephone.com.authentication.constant;

import talrivan.btonephone.com.base.logic.EnumInterface;

/**
 * Values related to authentication purpose
 */

public enum AuthenticationDataOperation implements EnumInterface{
    /**
     * AUTHENTICATE_ONLINE sends the login request and LOG_OUT sends the logout request.
     */
    AUTHENTICATE_ONLINE,
    LOG_OUT
}
