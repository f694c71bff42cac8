/*
 * An empty class with no fields or methods, so it carries no data.
 */
package talrivan.btonephone.com.network.response;

public class LoginResponse {
}
