/*
 * Connects authentication to the shared data manager. For each operation it builds an
 * AuthenticationDataOperationHelper that runs the login or logout request. It also checks
 * exceptions on their way out: rejected credentials send the LOGIN_UNSUCCESSFUL event through
 * sendGAEvent before the base class handles the exception as usual.
 */
package talrivan.btonephone.com.authentication.logic;

import android.content.Context;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation;
import talrivan.btonephone.com.base.constant.ServerResponseError;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManager;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.utils.GAEvent;

import java.sql.SQLException;

/**
 * Manager for handles logic related to the authentication
 */

public class AuthenticationDataManager extends BaseDataManager<AuthenticationDataOperation>{

    /**
     * Kept so that every helper created here receives the context passed to the constructor.
     */
    private Context context;

    public AuthenticationDataManager(Context context, DatabaseHelper databaseHelper, AbstractHttpRequestManager httpRequestManager, SettingsManager settingsManager) {
        super(context, databaseHelper, httpRequestManager);
        this.context = context;
    }

    @Override
    protected BaseDataOperationHelper<AuthenticationDataOperation> prepareDataOpeartionHelper(BaseOperationHelperListener<AuthenticationDataOperation> operationListener, BaseParameterBundle<AuthenticationDataOperation> parameterBundle, DatabaseHelper databaseHelper, AbstractHttpRequestManager httpRequestManager) throws SQLException {
        // Builds a new helper on each call from the listener, parameters, database helper and
        // request manager it is given.
        return new AuthenticationDataOperationHelper(context, operationListener, databaseHelper, httpRequestManager, parameterBundle);
    }

    @Override
    protected synchronized void dispatchException(BTOnePhoneException exception) {
        if (exception instanceof BTOnePhoneServerException) {
            BTOnePhoneServerException exceptionCasted = (BTOnePhoneServerException) exception;
            ServerResponseError serverResponseError = exceptionCasted.getServerResponseError();

            // Only ACCESS_DENIED and INCORRECT_CREDENTIALS count as an unsuccessful login. Any
            // other server error sends no event.
            if ((serverResponseError==ServerResponseError.ACCESS_DENIED)||(serverResponseError==ServerResponseError.INCORRECT_CREDENTIALS)){
                BTOnePhoneApplication.getInstance().sendGAEvent(GAEvent.LOGIN_UNSUCCESSFUL);
            }
        }
        // Reached for every exception, so base dispatch always runs, and it runs after any event
        // has been sent.
        super.dispatchException(exception);
    }
}
