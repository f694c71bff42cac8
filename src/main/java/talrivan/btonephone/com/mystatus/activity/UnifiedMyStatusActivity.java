/*
 * Runs the My Status screen. It owns a MyStatusDataManager that fetches a UnifiedMyStatusDto and
 * hands it to a single UnifiedMyStatusMainFragment, and the fragment calls back through
 * UnifiedMyStatusActivityHandle to navigate, dial numbers or ask for a reload. The first fetch
 * starts either directly in onCreate or, when a login is requested, after online authentication
 * and a special-permission check succeed. Reloads from the refresh button, the fragment and
 * network changes go through refresh, which blocks the refresh button and shows the spinner until
 * a result or an error arrives. The last network status is remembered so that a failed fetch can
 * show the no-internet view instead of the service error view.
 */
package talrivan.btonephone.com.mystatus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation;
import talrivan.btonephone.com.base.activity.FragmentedDrawerActivity;
import talrivan.btonephone.com.base.constant.ServerResponseError;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneExceptionType;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.directory.activity.DirectoryActivity;
import talrivan.btonephone.com.followme.activity.FollowMeActivity;
import talrivan.btonephone.com.group.activity.GroupsActivity;
import talrivan.btonephone.com.model.authentication.AuthenticationParameterBundle;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.mystatus.dto.UnifiedMyStatusDto;
import talrivan.btonephone.com.mypresence.activity.MyPresenceActivity;
import talrivan.btonephone.com.mystatus.activity.fragment.UnifiedMyStatusMainFragment;
import talrivan.btonephone.com.mystatus.constant.MyStatusOfflineViewType;
import talrivan.btonephone.com.mystatus.constant.MyStatusOperationType;
import talrivan.btonephone.com.mystatus.logic.MyStatusDataManager;
import talrivan.btonephone.com.nativecontacts.service.NativeContactSyncAdapter;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.constant.SettingsOperationType;
import talrivan.btonephone.com.utils.CommunicationActionHelper;
import talrivan.btonephone.com.utils.DialogUtils;
import talrivan.btonephone.com.utils.GAEvent;
import talrivan.btonephone.com.utils.Log;
import talrivan.btonephone.com.utils.NetworkUtils;

import java.util.Date;

/**
 * Serves both as the fragment's handle and as the listener of its own data manager, so fetch
 * results and errors come back into onDataReady and onDataAquiringException.
 */
public class UnifiedMyStatusActivity extends FragmentedDrawerActivity implements UnifiedMyStatusActivityHandle, BaseDataManagerListener<MyStatusOperationType> {
    /**
     * Boolean intent extra; when true, onCreate starts the login flow instead of fetching, and the
     * first fetch then waits for authentication and the permission check.
     */
    public static final String EXTRA_LOGIN_REQUEST = "EXTRA_LOGIN_REQUEST";
    private static final String TAG = UnifiedMyStatusActivity.class.getSimpleName();

    /**
     * Set in initFragments, either newly added or found again by tag after recreation;
     * onNetworkStatusChange returns early while it is still null.
     */
    private UnifiedMyStatusMainFragment myStatusMainFragment;
    private MyStatusDataManager dataManager;
    /**
     * Last status seen by onNetworkStatusChange; it starts as UNKNOWN and lets
     * onDataAquiringException choose the no-internet view over the service error view.
     */
    private NetworkStatus currentNetworkStatus = NetworkStatus.UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is registered before start, and the manager is destroyed in onDestroy, so
        // its lifetime matches the activity's.
        dataManager = new MyStatusDataManager(this, BTOnePhoneApplication.getInstance().getDatabaseHelper(), BTOnePhoneApplication.getInstance().getHttpRequestManager());
        dataManager.addListener(this);
        dataManager.start();

        // Refresh starts out blocked; onDataReady, onNetworkStatusChange or the generic error
        // branch enable it again.
        setRefreshButtonSatus(RefreshButtonState.BLOCKED);

        Intent intent = getIntent();
        boolean logInOnStart = intent.getBooleanExtra(EXTRA_LOGIN_REQUEST, false);
        if (logInOnStart) {
            // When the login mechanism does not start, an error dialog with this screen's title
            // and an empty message replaces any current dialog, and dismissing it runs the
            // authentication error callback with false.
            boolean loginMechanismActive = authenticationLogic.logInOnStart();
            if (!loginMechanismActive) {
                dismissCurrentDialog();

                DialogInterface.OnDismissListener listener = getAuthenticationDataOperationListenerErrorCallback(false);

                currentDialog = DialogUtils.createMessageDialog(getString(getErrorMessageTittleRes()), "", this, null);
                currentDialog.setOnDismissListener(listener);
                currentDialog.show();
            }
        } else {
            // Without a login request the fetch starts at once; its result arrives in onDataReady
            // or onDataAquiringException.
            dataManager.requestDataOperation(MyStatusOperationType.FETCH_UNIFIED_MY_STATUS, null);
        }
    }

    @Override
    protected void handleException(BTOnePhoneException exception, DialogInterface.OnDismissListener errorListener) {
        // Only failures of online authentication get screen-specific handling, and a missing
        // bundle or operation type counts as not authentication; every other exception reaches the
        // base handler unchanged.
        if (exception.getParametersBundle() != null && exception.getParametersBundle().dataOperationType != null && exception.getParametersBundle().dataOperationType.equals(AuthenticationDataOperation.AUTHENTICATE_ONLINE)) {
            if (myStatusMainFragment != null) {
                // Each case maps the failure to an offline view; with no fragment yet, only the
                // listener replacement below applies.
                switch (exception.getExceptionType()) {
                    case HOST_UNREACHABLE_ERROR:
                        myStatusMainFragment.populateOfflineData(MyStatusOfflineViewType.NO_INTERNET_ACCESS);
                        break;
                    case HOST_ERROR:
                        myStatusMainFragment.populateOfflineData(MyStatusOfflineViewType.SERVICE_NOT_RESPONDING);
                        break;
                    case SERVER_ERROR:
                        // The cast relies on SERVER_ERROR exceptions being
                        // BTOnePhoneServerException. Wrong credentials clear REMEMBER_ME and send
                        // the user back to login without an error message; other server errors
                        // show no offline view here.
                        BTOnePhoneServerException serverException = (BTOnePhoneServerException)exception;
                        if (exception.getExceptionType() == BTOnePhoneExceptionType.SERVER_ERROR && serverException.getServerResponseError() == ServerResponseError.INCORRECT_CREDENTIALS) {
                            settingsManager.setValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME, false);
                            UnifiedMyStatusActivity.this.backToLoginActivity(false);
                        }
                        break;
                    case AUTHENTICATION_ERROR:
                        myStatusMainFragment.populateOfflineData(MyStatusOfflineViewType.SERVICE_NOT_RESPONDING);
                        break;
                }
            }
            // For authentication failures the caller's listener is replaced by a no-op before the
            // base handler runs.
            errorListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            };
        }
        super.handleException(exception, errorListener);
    }

    private void backToLoginActivity(boolean showErrorMessage) {
        startAuthentication(false, showErrorMessage);
    }

    private void backToLoginActivity() {
        startAuthentication(false);
    }

    @Override
    protected Fragment getDefaultMainFragment() {
        return myStatusMainFragment;
    }

    @Override
    protected void initFragments(Bundle savedInstanceState, int mainFragmentContainerResId) {
        // A null bundle means a first launch, so the fragment is created and added under its TAG;
        // after recreation the fragment manager has restored it, and it is looked up by that same
        // TAG.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            myStatusMainFragment = new UnifiedMyStatusMainFragment();
            fragmentTransaction.add(mainFragmentContainerResId, myStatusMainFragment, UnifiedMyStatusMainFragment.TAG);
            fragmentTransaction.commit();
        } else {
            myStatusMainFragment = (UnifiedMyStatusMainFragment) getSupportFragmentManager().findFragmentByTag(UnifiedMyStatusMainFragment.TAG);
        }

        // Set on both paths, because after recreation the fragment belongs to a new activity
        // instance.
        myStatusMainFragment.setHandle(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 is handled here. With RESULT_OK the screen reloads only when the
        // returned class name names this activity; any other result code reloads unconditionally.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                try {
                    Class<?> activityClass = Class.forName(data.getStringExtra("IntentKeyActivityClassName"));
                    if (activityClass.equals(UnifiedMyStatusActivity.class)) {
                        refresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                refresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refresh() {
        // When offline, the service error view is shown at once, but the fetch below is still
        // attempted.
        if (BTOnePhoneApplication.isOffline) {
            myStatusMainFragment.populateOfflineData(MyStatusOfflineViewType.SERVICE_NOT_RESPONDING);
        }
        // Refresh is blocked and the spinner shown until onDataReady or onDataAquiringException
        // answers the fetch; each refresh also logs a screen view to analytics.
        setRefreshButtonSatus(RefreshButtonState.BLOCKED);
        myStatusMainFragment.swipeLayoutSetRefreshing(true);
        BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_MY_STATUS);
        dataManager.requestDataOperation(MyStatusOperationType.FETCH_UNIFIED_MY_STATUS, null);
    }

    @Override
    public void onNetworkStatusChange(NetworkStatus previousNetworkStatus, NetworkStatus currentNetworkStatus) {
        super.onNetworkStatusChange(previousNetworkStatus, currentNetworkStatus);
        // Stored before the fragment check, so onDataAquiringException sees the newest status even
        // before the fragment exists.
        this.currentNetworkStatus = currentNetworkStatus;

        if (myStatusMainFragment == null) {
            return;
        }

        // Losing the connection enables refresh and shows the no-internet view; any other change
        // reloads only if the previous status was known. For example, UNKNOWN to another status,
        // as on a first report, does not reload, while NO_CONNECTION to another status does.
        if (currentNetworkStatus == NetworkStatus.NO_CONNECTION) {
            setRefreshButtonSatus(RefreshButtonState.ENABLED);
            myStatusMainFragment.populateOfflineData(MyStatusOfflineViewType.NO_INTERNET_ACCESS);
        } else if (previousNetworkStatus != null && previousNetworkStatus != NetworkStatus.UNKNOWN) {
            refresh();
        }
    }

    @Override
    public void onDataReady(BaseParameterBundle<MyStatusOperationType> parameterBundle, Object obj) {
        // Only FETCH_UNIFIED_MY_STATUS is handled, and obj is cast to UnifiedMyStatusDto, so that
        // operation must deliver one.
        switch (parameterBundle.dataOperationType) {
            case FETCH_UNIFIED_MY_STATUS:
                UnifiedMyStatusDto unifiedMyStatusDto = (UnifiedMyStatusDto) obj;
                myStatusMainFragment.update(unifiedMyStatusDto);
                myStatusMainFragment.swipeLayoutSetRefreshing(false);
                dismissCurrentDialog();
                setRefreshButtonSatus(RefreshButtonState.ENABLED);
                break;
        }
    }

    @Override
    public void onDataAquiringException(BTOnePhoneException exception) {
        // The shared handler runs first, then the view is chosen: a lost connection takes
        // precedence over the exception type.
        handleException(exception, null);

        Log.e(TAG, exception.toString());

        if (NetworkStatus.NO_CONNECTION.equals(currentNetworkStatus)) {
            myStatusMainFragment.swipeLayoutSetRefreshing(false);
            myStatusMainFragment.populateOfflineData(MyStatusOfflineViewType.NO_INTERNET_ACCESS);
        } else if (exception instanceof BTOnePhoneServerException) {
            BTOnePhoneServerException serverException = (BTOnePhoneServerException)exception;

            // An invalid token returns at once, leaving the spinner running and refresh blocked.
            if (serverException.getServerResponseError().equals(ServerResponseError.INVALID_TOKEN)) {
                return;
            } else {
                myStatusMainFragment.swipeLayoutSetRefreshing(false);
                myStatusMainFragment.populateOfflineData(MyStatusOfflineViewType.SERVICE_NOT_RESPONDING);

                if (serverException.getServerResponseError() == ServerResponseError.ACCESS_DENIED) {
                    settingsManager.setValueForSetting(SettingsKey.CommonSettings.LAST_MY_STATUS_UPDATE, new Date().getTime());
                }
            }
        } else {
            // Any other failure, such as an unreachable host, stops the spinner and lets the user
            // retry with the refresh button.
            myStatusMainFragment.swipeLayoutSetRefreshing(false);
            setRefreshButtonSatus(RefreshButtonState.ENABLED);
        }
    }

    @Override
    protected void onAuthenticationDataManagerDataReady(BaseParameterBundle<AuthenticationDataOperation> parameterBundle, Object obj) {
        // After online login, the returned AuthenticationParameterBundle is forwarded to request
        // special permissions; the answer comes back in onSettingsDataManagerDataReady.
        switch (parameterBundle.dataOperationType) {
            case AUTHENTICATE_ONLINE:
                AuthenticationParameterBundle authenticationParameterBundle = (AuthenticationParameterBundle) obj;
                settingsDataManager.requestDataOperation(SettingsOperationType.REQUEST_SPECIAL_PERMISSIONS, authenticationParameterBundle);
                break;
        }
    }

    @Override
    protected void onSettingsDataManagerDataReady(BaseParameterBundle<SettingsOperationType> parameterBundle, Object obj) {
        switch (parameterBundle.dataOperationType) {
            case REQUEST_SPECIAL_PERMISSIONS:
                // If permission is granted, the first fetch and a native contact sync start;
                // otherwise the user returns to login. Any other settings operation only dismisses
                // the current dialog.
                if (userPermissions.canUseApp()) {
                    setRefreshButtonSatus(RefreshButtonState.BLOCKED);
                    dataManager.requestDataOperation(MyStatusOperationType.FETCH_UNIFIED_MY_STATUS, null);
                    NativeContactSyncAdapter.Control.triggerSync();
                } else {
                    backToLoginActivity();
                }
                break;
            default:
                dismissCurrentDialog();
                break;
        }

        // The base class handles every settings result after this screen's own handling.
        super.onSettingsDataManagerDataReady(parameterBundle, obj);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, pairing with the start in onCreate.
        dataManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefreshClicked() {
        super.onRefreshClicked();
        refresh();
    }

    /**
     * UnifiedMyStatusActivityHandle methods
     */

    @Override
    public void startDirectoryActivity() {
        // Each destination uses its own request code from 1 to 4; showGroupDetails reuses 4 and
        // adds SHOW_GROUP_DETAILS with the group id.
        startActivity(DirectoryActivity.class, 1, null, null);
    }

    @Override
    public void startMyPresenceActivity() {
        startActivity(MyPresenceActivity.class, 2, null, null);
    }

    @Override
    public void startFollowMeActivity() {
        startActivity(FollowMeActivity.class, 3, null, null);
    }

    @Override
    public void startGroupsActivity() {
        startActivity(GroupsActivity.class, 4, null, null);
    }

    @Override
    public void showGroupDetails(int groupId) {
        startActivity(GroupsActivity.class, 4, GroupsActivity.SHOW_GROUP_DETAILS, groupId);
    }

    @Override
    public void callHelpDesk() {
        // Roaming selects the roaming number resource, otherwise the local one; the call is placed
        // first and the analytics event sent after.
        String helpDeskNumber = NetworkUtils.isInRoaming(this) ? getString(R.string.helpdesk_roaming_number) : getString(R.string.helpdesk_local_number);
        new CommunicationActionHelper(this).makeCall(helpDeskNumber);
        BTOnePhoneApplication.getInstance().sendGAEvent(GAEvent.DIAL_CUSTOMER_SERVICE);
    }

    @Override
    public void callVoicemail() {
        // Same roaming choice as callHelpDesk, using the voicemail numbers and event.
        String voicemailNumber = NetworkUtils.isInRoaming(this) ? getString(R.string.voicemail_roaming_number) : getString(R.string.voicemail_local_number);
        new CommunicationActionHelper(this).makeCall(voicemailNumber);
        BTOnePhoneApplication.getInstance().sendGAEvent(GAEvent.DIAL_VOICEMAIL);
    }

    @Override
    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    @Override
    public void requestData() {
        // The fragment's reload request follows the same path as the refresh button, without the
        // base class's click handling.
        refresh();
    }

    @Override
    protected int getErrorMessageTittleRes() {
        return R.string.my_status_error;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getSupportFragmentManager().saveFragmentInstanceState(myStatusMainFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Removes LAST_TIME_ACTIVITY_STARTED from the preferences file named after
        // DirectoryActivity before the normal back handling.
        BTOnePhoneApplication.getInstance().getApplicationContext().getSharedPreferences(DirectoryActivity.class.getName(), MODE_PRIVATE).edit().remove(DirectoryActivity.LAST_TIME_ACTIVITY_STARTED).apply();
        super.onBackPressed();
    }
}
