/*
 * Three offline display states: no error notice, an unresponsive service, or no internet access.
 */
package talrivan.btonephone.com.mystatus.constant;

public enum MyStatusOfflineViewType {
	WITHOUT_ERROR_NOTIFICATION,
	SERVICE_NOT_RESPONDING,
	NO_INTERNET_ACCESS
}
