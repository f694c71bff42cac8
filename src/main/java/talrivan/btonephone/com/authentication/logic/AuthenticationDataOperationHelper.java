/*
 * Runs one authentication operation, chosen by the data operation type in the parameter bundle.
 * executeOperation builds a login or logout request with AuthenticationHttpLogic and queues it on
 * the request manager, with this helper as the callback. onResponse then reads the reply: a
 * successful login stores the auth token and server time. Either result goes to the listener as
 * data or as an AUTHENTICATION_ERROR exception. publicExecuteOperation lets outside code start the
 * same sequence.
 */
package talrivan.btonephone.com.authentication.logic;

import android.content.Context;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneExceptionType;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.authentication.AuthenticationParameterBundle;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.utils.GAEvent;

import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * This class handle operations related to authentication.
 * <ul><li>Perform all data logic and operation responses for authentication</li>
 * <li>Create Http request for logging in and out and its validation</li>
 * </ul>
 */

public class AuthenticationDataOperationHelper extends BaseDataOperationHelper<AuthenticationDataOperation> {

    /**
     * Builds requests and checks responses. It holds no instance state of its own.
     */
    private AuthenticationHttpLogic httpLogic;

    public AuthenticationDataOperationHelper(Context context, BaseOperationHelperListener<AuthenticationDataOperation> dataOperationListener, DatabaseHelper databaseHelper, AbstractHttpRequestManager abstractHttpRequestManager, BaseParameterBundle<AuthenticationDataOperation> parameterBundle) {
        super(dataOperationListener, databaseHelper, abstractHttpRequestManager, parameterBundle);
        this.httpLogic = new AuthenticationHttpLogic();
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) throws Exception {
        switch (parameterBundle.dataOperationType) {
            case AUTHENTICATE_ONLINE:
                // authenticate also stores the AUTH_TOKEN header value in the application, so the
                // token is already set when the listener hears of success.
                if (httpLogic.authenticate(response)) {
                    SettingsManager sm = BTOnePhoneApplication.getInstance().getSettingsManager();
                    AuthenticationParameterBundle authenticationParameterBundle = (AuthenticationParameterBundle) parameterBundle.parameters;
                    // Falls back to 0 when the response has no server-time header, and that 0 is
                    // stored as the last authentication time.
                    Long authenticationTime = AuthenticationHttpLogic.getAuthenticationTime(response);
                    sm.setValueForSetting(SettingsKey.CommonSettings.LAST_AUTHENTICATION_TIME, authenticationTime);
                    // The listener gets back the same bundle the request was built from, so it can
                    // read the user name, password and remember-me flag that were sent.
                    dataOperationListener.onDataReady(parameterBundle, authenticationParameterBundle);
                    BTOnePhoneApplication.getInstance().sendGAEvent(GAEvent.LOGIN_SUCCESSFUL);
                } else {
                    BTOnePhoneException exception = new BTOnePhoneException(
                            BTOnePhoneExceptionType.AUTHENTICATION_ERROR
                    );
                    // Reached for any status other than 200, and for a 200 that has no AUTH_TOKEN
                    // header.
                    dataOperationListener.onDataAquiringException(exception, parameterBundle);
                }
                break;
            case LOG_OUT:
                int responseCode = response.getStatusLine().getStatusCode();
                // Logout needs only status 200. The reply carries no payload, so onDataReady
                // receives null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    dataOperationListener.onDataReady(parameterBundle, null);
                } else {
                    BTOnePhoneException exception = new BTOnePhoneException(
                            BTOnePhoneExceptionType.AUTHENTICATION_ERROR
                    );
                    dataOperationListener.onDataAquiringException(exception, parameterBundle);
                }
                break;
        }
    }

    /**
     * Expects an AUTH_TOKEN header. getFirstHeader returns null when the header is absent, and
     * header.getValue() then throws.
     */
    public void extractAuthHeader(HttpResponse response) {
        Header header = response.getFirstHeader("AUTH_TOKEN");
        BTOnePhoneApplication.getInstance().setAuthToken(header.getValue());
    }

    public void publicExecuteOperation() throws Exception {
        executeOperation();
    }

    @Override
    protected void executeOperation() throws Exception {
        // The base-class step runs before the request is built and queued.
        super.executeOperation();

        HttpUriRequest request;

        switch (parameterBundle.dataOperationType) {
            case AUTHENTICATE_ONLINE:
                 AuthenticationParameterBundle authenticationParameterBundle = (AuthenticationParameterBundle)parameterBundle.parameters;
                 request = httpLogic.createLoginRequest(authenticationParameterBundle.userName, authenticationParameterBundle.password);
                 // Passing this makes the helper the response handler, which is how onResponse
                 // receives the reply.
                 requestManager.addRequest(request,this);
                break;
            case LOG_OUT:
                 // Logout needs no parameters, so the bundle's parameters are not read here.
                 request = httpLogic.createLogoutRequest();
                 requestManager.addRequest(request,this);
                break;
        }
    }

}
