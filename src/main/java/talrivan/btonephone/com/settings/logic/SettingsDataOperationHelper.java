/*
 * Runs one settings operation described by its parameter bundle: clearing user data locally, or
 * fetching special permissions or checking a permission over HTTP. executeOperation handles the
 * local case and reports onDataReady at once. For the network cases it queues a request with this
 * helper as callback, and onResponse later reports onDataReady. Only the special-permissions reply
 * is parsed; its values are stored through UserPermissions into the shared settings manager.
 * SettingsDataManger uses the constructor that takes a request manager for the network cases.
 */
package talrivan.btonephone.com.settings.logic;

import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.base.activity.ExceptionHandlingActivity;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.settings.SpecialPersmissionsResponse;
import talrivan.btonephone.com.settings.constant.SettingsOperationType;

import java.sql.SQLException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class SettingsDataOperationHelper
    extends BaseDataOperationHelper<SettingsOperationType>
{
    public static final int HIGHEST_DEPARTMENT_ID_OLD = -1;
    public static final int HIGHEST_DEPARTMENT_ID_NEW = 0;

    private SettingsManager settingsManager;

    private SettingsHttpLogic settingsHttpLogic;

    private UserPermissions userPermissions;

    public SettingsDataOperationHelper(BaseOperationHelperListener<SettingsOperationType> listener, DatabaseHelper helper, AbstractHttpRequestManager manager, BaseParameterBundle<SettingsOperationType> bundle, SettingsManager settingsManager)
        throws SQLException
    {
        super(listener, helper, manager, bundle);

        this.settingsManager = settingsManager;

        this.settingsHttpLogic = new SettingsHttpLogic();

        userPermissions = new UserPermissions(this.settingsManager);
    }

    public SettingsDataOperationHelper(BaseOperationHelperListener<SettingsOperationType> listener, DatabaseHelper helper, BaseParameterBundle<SettingsOperationType> bundle, SettingsManager settingsManager)
        throws SQLException
    {
        super(listener, helper, bundle);

        this.settingsManager = settingsManager;

        settingsHttpLogic = new SettingsHttpLogic();

        userPermissions = new UserPermissions(this.settingsManager);
    }

    @Override
    protected void executeOperation()
        throws Exception
    {
        super.executeOperation();

        // The network cases return before the onDataReady call below, so for them onDataReady is
        // reported from onResponse once the reply arrives.
        switch (parameterBundle.dataOperationType)
        {
            case CLEAR_USER_DATA:
                clearUserData();
                break;
            case REQUEST_SPECIAL_PERMISSIONS:
                HttpUriRequest request = settingsHttpLogic.createSpecialPermissionsRequest();
                requestManager.addRequest(request, this);

                return;
            case REQUEST_PERMISSION_CHECK:
                // If the parameters are not a PermissionCheckBundle, no request is sent and the
                // method returns without onDataReady, so the listener receives no result.
                if (parameterBundle.parameters instanceof ExceptionHandlingActivity.PermissionCheckBundle)
                {
                    ExceptionHandlingActivity.PermissionCheckBundle bundle = (ExceptionHandlingActivity.PermissionCheckBundle) parameterBundle.parameters;
                    // The bundle's id and hash code go into the permission-check URI built by
                    // SettingsHttpLogic.
                    request = settingsHttpLogic.createCheckPermissionsRequest(bundle.id, bundle.hashCode);
                    requestManager.addRequest(request, this);
                }

                return;
        }

        dataOperationListener.onDataReady(parameterBundle, null);
    }

    private void clearUserData()
        throws Exception
    {
        // The database is dropped and then created, so it is rebuilt with empty tables before the
        // user settings are cleared.
        databaseHelper.dropDatabase();
        databaseHelper.createDatabase();

        settingsManager.clearUserSettings();
    }

    @Override
    protected void exceptionReleaseData()
    {
    }

    @Override
    protected void onResponse(HttpRequest request, HttpResponse response)
        throws Exception
    {
        // A permission-check reply is not parsed; reaching this point is reported to the listener
        // the same way, with null data.
        switch (parameterBundle.dataOperationType)
        {
            case REQUEST_SPECIAL_PERMISSIONS:
                SpecialPersmissionsResponse specialPersmissionsResponse = settingsHttpLogic.parseSpecialPermissionResponse(response);
                // All permission fields are written before the listener is told data is ready, so
                // code reacting to onDataReady reads the new values.
                userPermissions.storePermissions(specialPersmissionsResponse);
                break;
        }

        dataOperationListener.onDataReady(parameterBundle, null);
    }
}
