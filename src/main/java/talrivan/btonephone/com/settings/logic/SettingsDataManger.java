/*
 * Creates the helper that runs each settings operation and picks its constructor from the
 * operation type in the parameter bundle. CLEAR_USER_DATA gets a helper built without the HTTP
 * request manager, because it only resets the database and stored settings. Both permission
 * operations get a helper that has the request manager, because they send requests. The settings
 * manager is taken from the application singleton once per instance and passed to every helper.
 * This class also implements the directory data listener, but its callbacks do nothing.
 */
package talrivan.btonephone.com.settings.logic;

import android.content.Context;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManager;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.settings.constant.SettingsOperationType;

import java.sql.SQLException;

public class SettingsDataManger
    extends BaseDataManager<SettingsOperationType>
    implements BaseDataManagerListener<DirectoryDataFetchType>
{
    /**
     * A field initializer runs before the constructor body, so the application instance must
     * already exist when this manager is built.
     */
    private SettingsManager settingsManager = BTOnePhoneApplication.getInstance().getSettingsManager();

    public SettingsDataManger(Context context, DatabaseHelper databaseHelper, AbstractHttpRequestManager requestManager)
    {
        super(context, databaseHelper, requestManager);
    }

    @Override
    protected BaseDataOperationHelper<SettingsOperationType> prepareDataOpeartionHelper(BaseOperationHelperListener<SettingsOperationType> listener,
                                                                                        BaseParameterBundle<SettingsOperationType> bundle, DatabaseHelper dbHelper, AbstractHttpRequestManager requestManager)
        throws SQLException
    {
        BaseDataOperationHelper<SettingsOperationType> dataOperationHelper = null;
        // All three SettingsOperationType constants have a case; for any other value the helper
        // stays null and null is returned.
        switch (bundle.dataOperationType)
        {
            case CLEAR_USER_DATA:
                dataOperationHelper = new SettingsDataOperationHelper(listener, dbHelper, bundle, settingsManager);
                break;
            case REQUEST_SPECIAL_PERMISSIONS:
            case REQUEST_PERMISSION_CHECK:
                dataOperationHelper = new SettingsDataOperationHelper(listener, dbHelper, requestManager, bundle, settingsManager);
                break;

        }

        return dataOperationHelper;
    }

    @Override
    public void onDataAquiringException(BTOnePhoneException exception)
    {
        //Do nothing for now.
    }

    @Override
    public void onDataReady(BaseParameterBundle<DirectoryDataFetchType> parameterBundle, Object data)
    {
        //Do nothing for now.
    }
}
