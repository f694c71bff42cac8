/*
 * Serves as the base for activities that turn errors from background data managers into message
 * dialogs or into navigation to the authentication screen, and that track blocking sync
 * operations. onCreate wires up the settings and authentication data managers, a network status
 * manager and a local-sync broadcast receiver. Their callbacks are posted through the shared
 * handler to the main thread, where handleException picks a dialog or starts authentication. One
 * message dialog at a time is tracked in currentDialog, which the show methods overwrite and
 * dismissCurrentDialog clears. Changes to the stored blocking-operation list drive the sync
 * "finished" dialogs, which wait until no tracked dialog is showing.
 */
package talrivan.btonephone.com.base.activity;

import android.accounts.Account;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.authentication.activity.AuthenticationActivity;
import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation;
import talrivan.btonephone.com.authentication.logic.AuthenticationDataManager;
import talrivan.btonephone.com.authentication.logic.AuthenticationLogic;
import talrivan.btonephone.com.base.constant.ServerResponseError;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.ProgressListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.base.permissions.RevokedPermissionsCallable;
import talrivan.btonephone.com.model.authentication.AuthenticationParameterBundle;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.nativecontacts.constant.NativeContactSyncStatus;
import talrivan.btonephone.com.nativecontacts.constant.OperationType;
import talrivan.btonephone.com.nativecontacts.service.NativeContactSyncAdapter;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.network.logic.NetworkStatusListener;
import talrivan.btonephone.com.network.logic.NetworkStatusManager;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.constant.SettingsOperationType;
import talrivan.btonephone.com.settings.logic.OnSettingChangeListener;
import talrivan.btonephone.com.settings.logic.SettingsDataManger;
import talrivan.btonephone.com.settings.logic.SettingsKeyInterface;
import talrivan.btonephone.com.settings.logic.UserPermissions;
import talrivan.btonephone.com.utils.DialogUtils;
import talrivan.btonephone.com.utils.Log;
import talrivan.btonephone.com.utils.SettingUtils;

import java.util.List;

/**
 * Subclasses supply the error dialog title through getErrorMessageTittleRes. They may override the
 * dismiss-listener getters and the data-ready hooks to change what follows an error or a result.
 */
public abstract class ExceptionHandlingActivity extends AppCompatActivity implements
                                                                          NetworkStatusListener,
                                                                          ExceptionHandlingActivityHandle,
                                                                          OnSettingChangeListener {

    private static final String TAG = "ExceptionHandlingActivity";

    protected static final String ACTIVE_FRAGMENT_TAG = "activeFragmentTag";

    /**
     * Set by handleException on every call, before the exception type is examined.
     */
    protected BTOnePhoneException lastException;
    /**
     * The single dialog the show methods track: each of them assigns it, and dismissCurrentDialog
     * dismisses and nulls it. Dialogs built by showNativeDirectorySynchTimeExpiredDialog,
     * showLocalDirectorySyncDisabledDialog and showLocalDirectorySyncOverrideDialog are never
     * stored here. They are therefore not seen by dismissCurrentDialog or by the waiting loop in
     * handleUnblockingOperation.
     */
    protected Dialog currentDialog;

    /**
     * Created in onCreate on the thread running it, so runnables posted here run on the main
     * thread. Data-manager callbacks and setting changes use it to get back onto that thread.
     */
    protected Handler handler;

    protected SettingsDataOperationListener settingsDataOperationListener;
    protected SettingsDataManger settingsDataManager;
    protected SettingsManager settingsManager;

    protected AuthenticationDataManager authenticationDataManager;
    protected AuthenticationDataOperationListner authenticationDataOperationListener;
    protected AuthenticationLogic authenticationLogic;

    protected NetworkStatusManager networkStatusManager;

    protected UserPermissions userPermissions;

    /**
     * Dismiss listener for the sync time-expired dialog. It disables native contact auto sync
     * first and only then allows activity switching.
     */
    private RemoveSyncListener removeSync;

    public static final String LOCAL_SYNCH_START_ACTION = "talrivan.btonephone.com.base.activity.localSynchStart";
    public static final String LOCAL_SYNCH_END_ACTION = "talrivan.btonephone.com.base.activity.localSynchEnd";
    /**
     * Milliseconds waited before the first check in handleUnblockingOperation and between its
     * retries while a dialog is showing.
     */
    private static final int DELAY_TIME = 50;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private LocalSynchBroadcast localSynchBroadcast;

    // Flag for enabling the activity switch , handlint two dialogs in the same time.
    protected volatile boolean isReadyForActivitySwitch = false;

    /**
     * Carries the stored special-permission id and hash code to the settings data manager for a
     * REQUEST_PERMISSION_CHECK request; checkPermissions fills it.
     */
    public class PermissionCheckBundle {

        public int id;

        public String hashCode;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A non-empty result from the revoked-permissions check sends the app back to the
            // splash activity, unless the subclass opts out through handlesRevokedPermissions. Any
            // exception thrown by the check takes the same route. The setup below still runs after
            // the restart has been requested.
            if(!new RevokedPermissionsCallable(getApplicationContext()).call().isEmpty() && !handlesRevokedPermissions()) {
                // permissions are not OK, restart the application from the splash activity
                restartFromSplashActivity();
            }
        } catch (Exception e) {
            restartFromSplashActivity();
        }
        // Created before AuthenticationLogic, which receives this handler, and before any listener
        // whose callbacks post through it is registered.
        handler = new Handler();

        BTOnePhoneApplication application = BTOnePhoneApplication.getInstance();
        settingsManager = application.getSettingsManager();
        userPermissions = new UserPermissions(settingsManager);
        super.onCreate(savedInstanceState);
        networkStatusManager = new NetworkStatusManager(this);
        networkStatusManager.addListener(this);
        settingsDataManager = application.getSettingsDataManager();
        settingsDataOperationListener = new SettingsDataOperationListener();
        // The same listener object receives both data results and progress updates; onDestroy
        // removes it from both.
        settingsDataManager.addListener(settingsDataOperationListener);
        settingsDataManager.addProgressListener(settingsDataOperationListener);
        authenticationDataManager = new AuthenticationDataManager(this, application.getDatabaseHelper(),
                        application.getHttpRequestManager(), settingsManager);
        authenticationDataOperationListener = new AuthenticationDataOperationListner();
        authenticationDataManager.addListener(authenticationDataOperationListener);
        // start() here is paired with destroy() in onDestroy, so the authentication manager lives
        // exactly as long as this activity.
        authenticationDataManager.start();
        authenticationLogic = new AuthenticationLogic(this, handler);
        removeSync = new RemoveSyncListener();

        IntentFilter localSynch = new IntentFilter();
        localSynch.addAction(LOCAL_SYNCH_START_ACTION);
        localSynch.addAction(LOCAL_SYNCH_END_ACTION);
        localSynchBroadcast = new LocalSynchBroadcast();
        // Delivers only the two local-sync actions in the filter. The receiver turns them into
        // showHideMessage calls.
        registerReceiver(localSynchBroadcast, localSynch  );


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run on the main thread; every caller shown here posts through handler first.
     * HOST_UNREACHABLE_ERROR shows nothing and leaves any current dialog in place. SERVER_ERROR is
     * routed by its server response error, and every other type only dismisses the tracked dialog.
     * A SERVER_ERROR exception must be a BTOnePhoneServerException, or the cast throws
     * ClassCastException. Every exception is then logged with its stack trace.
     */
    protected void handleException(BTOnePhoneException exception,
                    OnDismissListener onDismissListener) {
        lastException = exception;
        switch (exception.getExceptionType()) {
            case HOST_UNREACHABLE_ERROR:
                // No dialog is shown for this error.
                break;
            case SERVER_ERROR:
                handleServerErrorException(
                                onDismissListener,
                                (BTOnePhoneServerException) exception);
                break;
            default:
                dismissCurrentDialog();
                break;
        }
        Log.d(TAG, exception.getExceptionType().name());
        // Server exceptions also log their specific response error name.
        if (exception instanceof BTOnePhoneServerException) {
            Log.d(
                            TAG,
                            ((BTOnePhoneServerException) exception)
                                            .getServerResponseError().name());
        }
        exception.printStackTrace();
    }

    /**
     * Nulling the field after dismissing makes repeated calls, such as the one in onDestroy, do
     * nothing.
     */
    protected void dismissCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Unlike showExceptionDialog, this does not call dismissCurrentDialog first; the field is
     * simply overwritten with the new dialog.
     */
    protected void showHostUnreachableDialog(OnDismissListener onDismissListener) {
        currentDialog = DialogUtils.createMessageDialog(getErrorMessageTittleRes(),
                        R.string.no_network_error_message,
                        ExceptionHandlingActivity.this);
        currentDialog.setOnDismissListener(onDismissListener);
        currentDialog.show();
    }

    protected void showUnExpectedServerErrorDialog(OnDismissListener onDismissListener) {
        currentDialog = DialogUtils.createMessageDialog(getErrorMessageTittleRes(),
                        R.string.unexpected_server_error_message,
                        ExceptionHandlingActivity.this);
        currentDialog.setOnDismissListener(onDismissListener);
        currentDialog.show();
    }

    /**
     * Reads the stored special-permission id and hash code and asks the settings data manager to
     * check them. The answer comes back through SettingsDataOperationListener to
     * onSettingsDataManagerDataReady. The Integer cast unboxes, so a null stored id throws
     * NullPointerException.
     */
    private void checkPermissions() {

        PermissionCheckBundle parameterBundle = new PermissionCheckBundle();

        int permissionsID = (Integer) settingsManager.getValueForSetting(
                        SettingsKey.SpecialPermission.ID);

        String permissionsHashcode = (String) settingsManager
                        .getValueForSetting(SettingsKey.SpecialPermission.HASH_CODE);

        parameterBundle.id = permissionsID;
        parameterBundle.hashCode = permissionsHashcode;
        settingsDataManager.requestDataOperation(
                        SettingsOperationType.REQUEST_PERMISSION_CHECK, parameterBundle);
    }

    /**
     * Maps each server response error to an action. The possible actions are a session-limit
     * dialog, an automatic login attempt or the authentication screen, a permission check, a
     * credentials dialog, nothing for UNKNOWN, or a generic message dialog for the rest. Only
     * SESSION_LIMIT_EXCEEDED and the default branch dismiss the tracked dialog before showing a
     * new one.
     */
    protected void handleServerErrorException(OnDismissListener onDismissListener,
                    BTOnePhoneServerException exception) {
        switch (exception.getServerResponseError()) {
            case SESSION_LIMIT_EXCEEDED:
                dismissCurrentDialog();
                showSessionLimitExceededDialog(onDismissListener);
                break;
            case NOT_LOGGED_IN:
                // try to log in automatically first
                if (authenticationLogic.logInOnStart()) {
                    return;
                }
                startAuthentication(false);
                break;
            case PERMISSIONS_CHANGED:
                // Passes clearData true, which reaches AuthenticationActivity as EXTRA_CLEAR_DATA.
                startAuthentication(true);
                break;
            case INVALID_TOKEN:
                // Unboxing in the test below throws NullPointerException if REMEMBER_ME is stored
                // as null. With remember-me off, the user is sent to authentication. With it on, a
                // permission check is requested only when no dismiss listener was supplied, as
                // from onPublishProgress. A non-null listener, such as one from
                // getAuthenticationDataOperationListenerErrorCallback, ends the branch with no
                // action.
                final Boolean checked = (Boolean) settingsManager
                                .getValueForSetting(
                                                SettingsKey.CommonSettings.REMEMBER_ME);
                if (!checked) {
                    startAuthentication(false);
                } else {
                    if (onDismissListener == null) {
                        checkPermissions();
                    }
                }
                break;
            case INCORRECT_CREDENTIALS:
                // if the credentials are incorrect then set
                // the remember me setting to false dont allow atomatic logging
                settingsManager.setValueForSetting(
                                SettingsKey.CommonSettings.REMEMBER_ME, false);
                Account existingAccount = authenticationLogic.getExistingAccount();
                if (existingAccount != null) {
                    authenticationLogic.removeAccount(existingAccount);
                }
                showIncorrectCredentialsDialog(onDismissListener);
                break;
            // Shows nothing and leaves any tracked dialog showing.
            case UNKNOWN:
                break;
            default:
                showExceptionDialog(onDismissListener, exception);
                break;
        }
    }

    /**
     * The title comes from the subclass when it returns a non-zero resource id; otherwise it comes
     * from the server error itself. For example, a subclass returning 0 gets the error's own
     * getErrorTittleRes. The message always comes from the server error.
     */
    protected void showExceptionDialog(OnDismissListener onDismissListener,
                    BTOnePhoneServerException exception) {
        dismissCurrentDialog();
        int errorTittleRes = (getErrorMessageTittleRes() != 0) ? getErrorMessageTittleRes()
                        : exception.getServerResponseError().getErrorTittleRes();
        currentDialog = DialogUtils.createMessageDialog(errorTittleRes,
                        exception.getServerResponseError().getErrorMessageRes(),
                        ExceptionHandlingActivity.this);
        currentDialog.setOnDismissListener(onDismissListener);
        currentDialog.show();
    }

    protected void showNoServicesDialog(OnDismissListener onDismissListener) {
        currentDialog = DialogUtils.createMessageDialog(getErrorMessageTittleRes(),
                        R.string.no_service_message,
                        ExceptionHandlingActivity.this);
        currentDialog.setOnDismissListener(onDismissListener);
        currentDialog.show();
    }

    /**
     * Attaches its own dismiss listener instead of the one passed in. On dismiss it opens
     * authentication with clearData and automaticLogin both false. If the subclass's error title
     * is authentication_error_title, dismissal does nothing further.
     */
    protected void showSessionLimitExceededDialog(OnDismissListener onDismissListener) {
        currentDialog = DialogUtils.createMessageDialog(R.string.authentication_error_title,
                        R.string.sesion_limit_excided,
                        ExceptionHandlingActivity.this);
        DialogInterface.OnDismissListener cancelListener = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getErrorMessageTittleRes() != R.string.authentication_error_title) {
                    startAuthentication(false, false);
                }
            }
        };
        currentDialog.setOnDismissListener(cancelListener);
        currentDialog.show();
    }

    /**
     * Reached after REMEMBER_ME has been set to false. The title follows getErrorMessageTittleRes,
     * while the dismiss rule matches showSessionLimitExceededDialog and also ignores the passed
     * listener.
     */
    protected void showIncorrectCredentialsDialog(OnDismissListener onDismissListener) {
        currentDialog = DialogUtils.createMessageDialog(getErrorMessageTittleRes(),
                        R.string.authentication_error_message_invalid_credentails,
                        ExceptionHandlingActivity.this);
        DialogInterface.OnDismissListener cancelListener = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getErrorMessageTittleRes() != R.string.authentication_error_title) {
                    startAuthentication(false, false);
                }
            }
        };
        currentDialog.setOnDismissListener(cancelListener);
        currentDialog.show();
    }

    /**
     * Dismisses the tracked dialog only when it is actually showing; a non-showing one is just
     * overwritten.
     */
    protected void showLocalDirectorySyncInProgressDialog(OnDismissListener onDismissListener) {

        if (currentDialog != null && currentDialog.isShowing()) {
            dismissCurrentDialog();
        }
        currentDialog = DialogUtils.createMessageDialog(R.string.local_directory_synch_error_title,
                        R.string.local_directory_synch_error_message,
                        ExceptionHandlingActivity.this);
        currentDialog.setOnDismissListener(onDismissListener);
        currentDialog.show();

    }

    /**
     * Does nothing while the activity is finishing, so the delayed call from
     * handleUnblockingOperation never shows a dialog on an activity that is going away.
     */
    protected void showLocalDirectorySynchFinished(OnDismissListener onDismissListener) {

        if (!isFinishing()) {
            currentDialog = DialogUtils
                            .createMessageDialog(R.string.local_directory_synch_error_title,
                                            R.string.local_directory_sync_finished,
                                            ExceptionHandlingActivity.this);
            currentDialog.setOnDismissListener(onDismissListener);
            currentDialog.show();
        }
    }

    /**
     * Shown by handleOperationUnavilable for DIRECTORY_SYNC, whatever its showSyncDialog flag.
     */
    protected void showDirectorySyncInProgressDialog(OnDismissListener onDismissListener) {

        currentDialog = DialogUtils.createMessageDialog(R.string.directory_synch_error_title,
                        R.string.directory_synch_error_message,
                        ExceptionHandlingActivity.this);
        currentDialog.setOnDismissListener(onDismissListener);
        currentDialog.show();

    }

    /**
     * Same finishing guard as showLocalDirectorySynchFinished, for directory sync.
     */
    protected void showDirectorySynchFinished(OnDismissListener onDismissListener) {

        if (!isFinishing()) {
            currentDialog = DialogUtils
                            .createMessageDialog(R.string.directory_synch_error_title,
                                            R.string.directory_sync_finished,
                                            ExceptionHandlingActivity.this);
            currentDialog.setOnDismissListener(onDismissListener);
            currentDialog.show();
        }
    }

    /**
     * Setting changes are only listened to between onStart and onStop, so blocking-operation
     * changes arriving while stopped are not handled.
     */
    @Override
    protected void onStart() {
        super.onStart();
        settingsManager.addOnSettingChangeListener(this);
    }

    /**
     * Network monitoring is started, with a fresh status check, on every resume and stopped again
     * in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        networkStatusManager.start();
        networkStatusManager.requestStatusCheck();

        // Only a SYNCED status past the directory-copy keep deadline shows the expired dialog.
        NativeContactSyncStatus correctNativeContactSyncStatus = SettingUtils
                        .getCorrectNativeContactSyncStatus(settingsManager);

        // If the synch time expired, we are showing the blocking dialog, otherwise the activity
        // is ready to switch
        if (!userPermissions.isBeforeDirectoryCopyKeepDeadline()
                        && (correctNativeContactSyncStatus == NativeContactSyncStatus.SYNCED)) {
            // This branch does not set isReadyForActivitySwitch; removeSync sets it when this
            // dialog is dismissed.
            showNativeDirectorySynchTimeExpiredDialog();
        } else {
            isReadyForActivitySwitch = true;
        }
    }

    @Override
    protected void onPause() {
        networkStatusManager.stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        settingsManager.removeOnSettingChangeListener(this);
        super.onStop();
    }

    /**
     * Releases what onCreate and onStart registered, after dismissing the tracked dialog so it
     * does not outlive the activity window.
     */
    @Override
    protected void onDestroy() {
        dismissCurrentDialog();
        settingsDataManager.removeListener(settingsDataOperationListener);
        settingsDataManager.removeProgressListener(settingsDataOperationListener);
        authenticationDataManager.destroy();
        settingsManager.removeOnSettingChangeListener(this);
        networkStatusManager.removeListener(this);
        if (localSynchBroadcast != null) {
            unregisterReceiver(localSynchBroadcast);
        }
        super.onDestroy();
    }

    /**
     * Empty default; subclasses override it to react to connectivity changes from
     * NetworkStatusManager.
     */
    @Override
    public void onNetworkStatusChange(NetworkStatus oldStatus, NetworkStatus newStatus) {
        // doNothingByDefault;
    }

    protected NetworkStatus getCurrentNetworkStatus() {
        return networkStatusManager.getCurrentNetworkStatus();
    }

    /**
     * Title resource for error dialogs. A value of 0 makes showExceptionDialog fall back to the
     * server error's own title. The value authentication_error_title stops the credentials and
     * session-limit dialogs from opening authentication on dismiss.
     */
    protected abstract int getErrorMessageTittleRes();

    /**
     * Each callback posts to handler, so the activity's handling code runs on the main thread
     * whatever thread the data manager calls from.
     */
    private class SettingsDataOperationListener implements
                                               BaseDataManagerListener<SettingsOperationType>,
                                               ProgressListener<SettingsOperationType> {

        @Override
        public void onDataReady(final BaseParameterBundle<SettingsOperationType> parameterBundle,
                        final Object data) {
            handler.post(
                            new Runnable() {

                                @Override
                                public void run() {
                                    onSettingsDataManagerDataReady(parameterBundle, data);
                                }
                            });
        }

        @Override
        public void onDataAquiringException(final BTOnePhoneException exception) {
            handler.post(
                            new Runnable() {

                                @Override
                                public void run() {
                                    // The dismiss listener comes from
                                    // getSettingDataOperationListenerErrorCallback, which is null
                                    // by default.
                                    handleException(exception,
                                                    getSettingDataOperationListenerErrorCallback());
                                }
                            });
        }

        @Override
        public void onPublishProgress(BaseParameterBundle<SettingsOperationType> parameterBundle,
                        final Object data) {
            handler.post(
                            new Runnable() {

                                @Override
                                public void run() {
                                    // Progress payloads are ignored unless they are exceptions,
                                    // which are handled with a null dismiss listener. For
                                    // INVALID_TOKEN with remember-me on, that null is what lets
                                    // checkPermissions run.
                                    if (data instanceof BTOnePhoneException) {
                                        handleException((BTOnePhoneException) data, null);
                                    }
                                }
                            });
        }
    }

    /**
     * Only REQUEST_PERMISSION_CHECK results are acted on, and the returned data is not examined.
     * If logInOnStart does not return true, a new INVALID_TOKEN server exception is handled. Its
     * dismiss listener opens authentication without clearing data.
     */
    protected void onSettingsDataManagerDataReady(
                    BaseParameterBundle<SettingsOperationType> parameterBundle, Object data) {
        switch (parameterBundle.dataOperationType) {
            case REQUEST_PERMISSION_CHECK:
                if (authenticationLogic.logInOnStart()) {
                    return;
                } else {
                    BTOnePhoneServerException exception = new BTOnePhoneServerException();
                    exception.setServerResponseError(ServerResponseError.INVALID_TOKEN);
                    handleException(exception,
                                    getAuthenticationDataOperationListenerErrorCallback(false));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The default null means settings-manager errors show their dialog with no follow-up action;
     * subclasses may return a listener.
     */
    protected DialogInterface.OnDismissListener getSettingDataOperationListenerErrorCallback() {
        return null;
    }

    /**
     * Posts authentication results and errors to the main thread. Errors get a dismiss listener
     * that opens authentication without clearing data.
     */
    private class AuthenticationDataOperationListner implements
                                                    BaseDataManagerListener<AuthenticationDataOperation> {

        @Override
        public void onDataReady(
                        final BaseParameterBundle<AuthenticationDataOperation> parameterBundle,
                        final Object data) {
            handler.post(
                            new Runnable() {

                                @Override
                                public void run() {
                                    onAuthenticationDataManagerDataReady(parameterBundle, data);
                                }
                            });
        }

        @Override
        public void onDataAquiringException(final BTOnePhoneException exception) {
            handler.post(
                            new Runnable() {

                                @Override
                                public void run() {
                                    handleException(exception,
                                                    getAuthenticationDataOperationListenerErrorCallback(false));
                                }
                            });

        }
    }

    /**
     * By default any authentication result only closes the tracked dialog; subclasses override
     * this to use the data.
     */
    protected void onAuthenticationDataManagerDataReady(
                    BaseParameterBundle<AuthenticationDataOperation> parameterBundle,
                    Object data) {
        dismissCurrentDialog();
    }

    /**
     * Builds a new listener on each call, capturing isClearData. For example, true opens
     * authentication with EXTRA_CLEAR_DATA set once the dialog is dismissed.
     */
    protected DialogInterface.OnDismissListener getAuthenticationDataOperationListenerErrorCallback(
                    final boolean isClearData) {
        return new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                startAuthentication(isClearData);
            }
        };
    };

    @Override
    public void requestSignIn(String username, String password, boolean rememberPassword) {
        // The username is stored before the request is sent, so it is saved even when
        // authentication then fails. The result returns through
        // AuthenticationDataOperationListner.
        settingsManager.setValueForSetting(SettingsKey.CommonSettings.USERNAME, username);
        AuthenticationParameterBundle parameterBundle = authenticationLogic
                        .prepareParameterBundle(username, password, rememberPassword);
        authenticationDataManager.requestDataOperation(
                        AuthenticationDataOperation.AUTHENTICATE_ONLINE, parameterBundle);
    }

    /**
     * Hook for the local-sync broadcasts: it receives true on start and false on end, and the
     * default does nothing.
     */
    protected void showHideMessage(boolean show) {
        return;
    }

    private class RemoveSyncListener implements OnDismissListener {
        
        @Override
        public void onDismiss(DialogInterface dialog) {
            NativeContactSyncAdapter.Control.disableAutoSync();
            isReadyForActivitySwitch = true;
        }

    }

    public class LocalSynchBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored.
            if (intent.getAction().equals(LOCAL_SYNCH_START_ACTION)) {
                showHideMessage(true);
            } else if (intent.getAction().equals(LOCAL_SYNCH_END_ACTION)) {
                showHideMessage(false);
            }

        }
    }

    /**
     * The keep-days setting fills the message's format argument. The dialog is not tracked in
     * currentDialog, and dismissing it runs removeSync.
     */
    private void showNativeDirectorySynchTimeExpiredDialog() {
        Integer directoryKeepDays = settingsManager.getValueForSetting(
                        SettingsKey.SpecialPermission.DIRECTORY_COPY_KEEP_DAYS, Integer.class);

        Dialog nativeDirectorySyncTimeExpiredDialog = DialogUtils
                        .createMessageDialog(
                                        getString(R.string.directory_error_title),
                                        getString(R.string.native_directory_synch_time_expired_message,
                                                        directoryKeepDays),
                                        this, null);
        nativeDirectorySyncTimeExpiredDialog.setOnDismissListener(removeSync);
        nativeDirectorySyncTimeExpiredDialog.show();
    }

    private void showLocalDirectorySyncDisabledDialog() {
        Dialog dialog = DialogUtils
                        .createMessageDialog(R.string.local_directory_synch_error_title,
                                        R.string.directory_sync_disabled_message,
                                        this);
        dialog.show();
    }

    /**
     * Only the positive button triggers a native contact sync, with argument true. The caller's
     * dismiss listener runs whenever the dialog closes, whichever button was used.
     */
    protected void showLocalDirectorySyncOverrideDialog(OnDismissListener dismissListener) {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    NativeContactSyncAdapter.Control.triggerSync(true);
                }
            }
        };
        Dialog dialog = new DialogUtils.ConfirmationDialogBuilder()
                        .titleRes(R.string.local_directory_synch_error_title)
                        .negativeButtonRes(R.string.cancel)
                        .messageRes(R.string.directory_sync_override_message)
                        .positiveButtonRes(R.string.continue_button_label)
                        .onClickListener(clickListener)
                        .onDismissListener(dismissListener)
                        .build(this);
        dialog.show();
    }

    /**
     * True when the operation is in the blocking list stored in settings.
     */
    protected boolean isOperationInProgress(OperationType operationType) {

        List<OperationType> blockingOperations = SettingUtils
                        .getBlockingOperations(settingsManager);
        if (blockingOperations.contains(operationType)) {
            return true;
        }

        return false;
    }

    /**
     * Records the operation as requested-while-unavailable before showing anything.
     * onSettingChange later uses that record to show the finished message once the operation
     * leaves the blocking list. NATIVE_CONTACT_SYNC shows its in-progress dialog only when
     * showSyncDialog is true, and DIRECTORY_SYNC always does. Other types are only recorded.
     */
    protected void handleOperationUnavilable(OperationType operationType, boolean showSyncDialog) {

        SettingUtils.addUnavaliableOperationRequested(settingsManager, operationType);

        switch (operationType) {
            case NATIVE_CONTACT_SYNC:
                if (showSyncDialog) {
                    showLocalDirectorySyncInProgressDialog(null);
                }
                break;
            case DIRECTORY_SYNC:
                showDirectorySyncInProgressDialog(null);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSettingChange(final SettingsKeyInterface key, final Object value) {

        // When a setting is changed, we will need to show a diferent dialog(message) to the user.
        // For this purpose we are getting a list from the settings, with the operations made by the
        // user which are blocking. If the user made an operation which now is in the blocking list
        // we show a dialog which informs him about the unavaliability of the service, and when all
        // the blocking operations are finished, it shows a final dialog telling that the service is
        // working again. Every service will has its own respond message, because they are not the
        // same on the UI side.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Only BLOCKING_OPERATIONS changes matter. For example, recorded
                // [NATIVE_CONTACT_SYNC, DIRECTORY_SYNC] with blocking now [DIRECTORY_SYNC] hands
                // on only NATIVE_CONTACT_SYNC.
                if (key == SettingsKey.CommonSettings.BLOCKING_OPERATIONS) {
                    List<OperationType> unavailableOperationsRequested = SettingUtils
                            .getUnavailableOperationsRequested(settingsManager);
                    List<OperationType> blockingOperations = SettingUtils
                            .getBlockingOperations(settingsManager);

                    for (OperationType operationType : unavailableOperationsRequested) {
                        if (!blockingOperations.contains(operationType)) {
                            handleUnblockingOperation(operationType);
                        }
                    }
                }
            }

        });

    }

    /**
     * Removes the record first, so a later setting change does not handle the operation again. It
     * then checks every DELAY_TIME ms: while the tracked dialog is showing the runnable reposts
     * itself, otherwise it shows the finished dialog for the two sync types. For example, with a
     * dialog closing at 120 ms, checks run at 50, 100 and 150 ms and the message appears at 150.
     */
    private void handleUnblockingOperation(final OperationType operationType) {

        SettingUtils.removeUnavailableOperationRequested(settingsManager, operationType);
        // Show the finished message only once no other dialog is showing, checking again after a
        // short delay.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (currentDialog != null && currentDialog.isShowing()) {
                    handler.postDelayed(this, DELAY_TIME);
                } else {
                    switch (operationType) {
                        case NATIVE_CONTACT_SYNC:
                            showLocalDirectorySynchFinished(null);
                            break;
                        case DIRECTORY_SYNC:
                            showDirectorySynchFinished(null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }, DELAY_TIME);

    }

    /**
     * Subclasses return true to stay open when permissions are revoked. The default false makes
     * onCreate restart from the splash activity.
     */
    protected boolean handlesRevokedPermissions() {
        // by default just invalidate the app
        return false;
    }
    
    private void restartFromSplashActivity() {
        // permissions are not OK, restart the application from the splash activity
        Intent splashIntent = new Intent(this, SplashActivity.class);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // finishAffinity closes this task's activities before the splash activity is started.
        finishAffinity();
        startActivity(splashIntent);
    }

    /**
     * Together the two flags start AuthenticationActivity as the root of a new task and clear the
     * existing task, so back navigation cannot return here. clearData travels as the
     * EXTRA_CLEAR_DATA extra.
     */
    protected void startAuthentication(boolean clearData) {
        Intent authenticationIntent = new Intent(this,
                        AuthenticationActivity.class);
        authenticationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        authenticationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        authenticationIntent.putExtra("EXTRA_CLEAR_DATA", clearData);
        startActivity(authenticationIntent);
    }

    /**
     * Same as the one-argument form plus EXTRA_AUTOMATIC_LOGIN. The credentials and session-limit
     * dialogs call it with both flags false.
     */
    protected void startAuthentication(boolean clearData, boolean automaticLogin) {
        Intent authenticationIntent = new Intent(this,
                        AuthenticationActivity.class);
        authenticationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        authenticationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        authenticationIntent.putExtra("EXTRA_CLEAR_DATA", clearData);
        authenticationIntent.putExtra("EXTRA_AUTOMATIC_LOGIN", automaticLogin);
        startActivity(authenticationIntent);
    }

}
