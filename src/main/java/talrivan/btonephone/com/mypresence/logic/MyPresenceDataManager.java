/*
 * Receives presence operations through BaseDataManager, and prepareDataOpeartionHelper builds the
 * helper that runs each one, chosen by the operation type in the parameter bundle. The HTTP fetch
 * and the update get the request manager as well as the database helper. The two database-only
 * fetches get only the database helper.
 */
package talrivan.btonephone.com.mypresence.logic;

import android.content.Context;

import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManager;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.mypresence.constant.MyPresenceDataOperationType;

import java.sql.SQLException;

/**
 * Picks the helper for each presence operation: fetches go to MyPresenceFetchDataOperationHelper,
 * the update to MyPresenceUpdateDataOperationHelper.
 */
public class MyPresenceDataManager extends BaseDataManager<MyPresenceDataOperationType> {

    public MyPresenceDataManager(Context context, DatabaseHelper databaseHelper,
            AbstractHttpRequestManager httpRequestManager) {
        super(context, databaseHelper, httpRequestManager);
    }

    @Override
    protected BaseDataOperationHelper<MyPresenceDataOperationType> prepareDataOpeartionHelper(
            BaseOperationHelperListener<MyPresenceDataOperationType> listener,
            BaseParameterBundle<MyPresenceDataOperationType> parameterBundle,
            DatabaseHelper databaseHelper, AbstractHttpRequestManager requestManager) throws SQLException {
        BaseDataOperationHelper<MyPresenceDataOperationType> helper = null;
        // The dataOperationType must not be null, because a switch on a null enum throws
        // NullPointerException.
        switch (parameterBundle.dataOperationType) {
            case FETCH_PRESENCE_STATUS_HTTP:
                helper = new MyPresenceFetchDataOperationHelper(listener, databaseHelper, requestManager,
                        parameterBundle);
                break;
            // Database reads need no request manager.
            case FETCH_PRESENCE_STATUS_DATABASE:
            case FETCH_SELECTED_STATUS:
                helper = new MyPresenceFetchDataOperationHelper(listener, databaseHelper, parameterBundle);
                break;
            // Like the HTTP fetch, the update uses a constructor that takes the request manager.
            case UPDATE_PRESENCE_STATUS:
                helper = new MyPresenceUpdateDataOperationHelper(listener, databaseHelper, requestManager,
                        parameterBundle);
                break;
            // Every current constant has a case, so this branch is only reached if a new type is
            // added, and the method then returns null.
            default:
                break;
        }
        return helper;
    }
}
