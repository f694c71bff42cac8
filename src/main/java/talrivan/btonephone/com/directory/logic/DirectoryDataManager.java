/*
 * Chooses the helper object that carries out each directory request, keyed by the operation type
 * in the parameter bundle. Favorite updates and directory clearing go to DirectoryUpdateHelper.
 * Local reads and network fetches both go to DirectoryDeltaFetchHelper, and only the network cases
 * receive the HTTP request manager.
 */
package talrivan.btonephone.com.directory.logic;

import android.content.Context;

import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManager;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;

import java.sql.SQLException;

public class DirectoryDataManager extends BaseDataManager<DirectoryDataFetchType> {

    public DirectoryDataManager(Context context, DatabaseHelper helper, AbstractHttpRequestManager requestManager) {
        super(context, helper, requestManager);
    }

    @Override
    protected BaseDataOperationHelper<DirectoryDataFetchType> prepareDataOpeartionHelper(
            BaseOperationHelperListener<DirectoryDataFetchType> listener, BaseParameterBundle<DirectoryDataFetchType> parameterBundle,
            DatabaseHelper helper, AbstractHttpRequestManager requestManager)
            throws SQLException {
        BaseDataOperationHelper<DirectoryDataFetchType> dataOperationHelper = null;
        DirectoryDataFetchType operationType = parameterBundle.dataOperationType;
        // The cases that read only the database build their helper without the request manager.
        // FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB shares the branch of the plain network fetch. The
        // switch names all eight DirectoryDataFetchType values, so the null start value is
        // returned only when the type matches none of them.
        switch (operationType) {
            case UPDATE_FAVORITES:
            case CLEAR_DIRECTORY:
                dataOperationHelper = new DirectoryUpdateHelper(listener, helper, parameterBundle);
                break;
            case FETCH_CONTACTS_DATABASE:
            case FETCH_FAVORITES_DATABASE:
                dataOperationHelper = new DirectoryDeltaFetchHelper(listener, helper, parameterBundle);
                break;
            case FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB:
            case FETCH_CONTACTS_NETWORK:
            case FETCH_CONTACTS_DETAILS_NETWORK:
            case REFRESH_FREQUENT_DATA:
                dataOperationHelper = new DirectoryDeltaFetchHelper(listener, helper, requestManager, parameterBundle);
                break;
        }
        return dataOperationHelper;
    }
}
