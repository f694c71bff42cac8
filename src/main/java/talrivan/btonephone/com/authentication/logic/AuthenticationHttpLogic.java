/*
 * Builds the login and logout HTTP requests. It also reads login replies, taking the auth token
 * and the server time from response headers.
 */
package talrivan.btonephone.com.authentication.logic;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.constant.ServerResponseHeaderType;
import talrivan.btonephone.com.base.network.constant.HttpRequestType;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.network.logic.HttpRequestBuilder;
import talrivan.btonephone.com.utils.DateUtils;

import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;

/**
 * Creates request for authentication. Contains login and logout requests.
 */

public class AuthenticationHttpLogic {

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * Login is sent as a form-encoded POST.
     */
    private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";

    public boolean authenticate(HttpResponse httpResponse) {

        boolean isSuccess;
        int responseCode = httpResponse.getStatusLine().getStatusCode();
        Header header = httpResponse.getFirstHeader("AUTH_TOKEN");
        // Success needs both status 200 and an AUTH_TOKEN header. For example, a 200 without the
        // header and a 401 with it both return false. The token is stored only on success.
        if ((responseCode == HttpURLConnection.HTTP_OK) && (header != null)) {
            isSuccess = true;
            BTOnePhoneApplication.getInstance().setAuthToken(header.getValue());
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    public static long getAuthenticationTime(HttpResponse response) {
        Header header = response.getFirstHeader(ServerResponseHeaderType.BTOP_SERVERTIME.getHeaderName());
        if (header != null) {
            // DateUtils converts the header value. A response without the header yields 0 rather
            // than an error.
            return DateUtils.serverDateTimeStringToTime(header.getValue());
        }
        return 0L;
    }

    public HttpUriRequest createLoginRequest(String userName, String password) {
        // UriFactory builds the URI, with the user name and password as its inputs.
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(UriFactory.getInstance().getLoginUri(userName, password), HttpRequestType.POST);
        BasicHttpParams httpParams = new BasicHttpParams();
        // The params passed to the builder disable redirect following. Any status other than 200
        // makes authenticate fail.
        HttpClientParams.setRedirecting(httpParams, false);
        httpRequestBuilder.addHeader(HEADER_CONTENT_TYPE,HEADER_CONTENT_TYPE_VALUE);
        httpRequestBuilder.setHttpParams(httpParams);
        return httpRequestBuilder.getRequest();
    }

    public HttpUriRequest createLogoutRequest(){
        // Logout is a GET with no headers or params added here.
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(UriFactory.getInstance().getLogOutUri(), HttpRequestType.GET);
        return httpRequestBuilder.getRequest();
    }

}
