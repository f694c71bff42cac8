/*
 * Holds a user name, password and remember-me flag passed together as one value.
 */
package talrivan.btonephone.com.model.authentication;

public class AuthenticationParameterBundle {
    
    public String userName;
    public String password;
    public boolean isRememberMe;
    
    
}
