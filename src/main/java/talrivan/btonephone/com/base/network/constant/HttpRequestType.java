/*
 * Lists the two HTTP methods, GET and POST, as constants.
 */
package talrivan.btonephone.com.base.network.constant;

public enum HttpRequestType {
	GET, POST;
}
