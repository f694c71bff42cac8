/*
 * Hosts the settings screen inside the drawer activity. It adds SettingsMainFragment once and
 * recovers it by tag after recreation. A SettingsViewModel drives the UI through two observed
 * streams. One is a progress flag that shows or dismisses the loading dialog. The other is a
 * dialog type that picks the sync-enable, sync-disable or logout confirmation. Logout goes through
 * the authentication data manager, and both a successful LOG_OUT and a failed one end in
 * logoutUserLocally, which clears remember-me, the token and the account and then restarts
 * authentication. The sync dialogs toggle native contact auto-sync and re-read the actual sync
 * status when they are dismissed.
 */
package talrivan.btonephone.com.settings.activity;

import android.accounts.Account;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation;
import talrivan.btonephone.com.base.activity.FragmentedDrawerActivity;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.nativecontacts.constant.OperationType;
import talrivan.btonephone.com.nativecontacts.service.NativeContactSyncAdapter;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.settings.activity.fragment.SettingsMainFragment;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.utils.DialogUtils;
import talrivan.btonephone.com.utils.GAEvent;
import talrivan.btonephone.com.utils.Log;

public class SettingsActivity extends FragmentedDrawerActivity {

    private SettingsViewModel viewModel;

    private SettingsMainFragment settingsMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A ViewModelProvider scoped to this activity returns the same SettingsViewModel across
        // configuration changes, so these observers re-attach to state that already exists.
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        viewModel.getProgressShown().observe(this, progressShown -> {
            if (progressShown) {
                // This calls the base class version explicitly. A false value takes the other
                // branch and closes whatever currentDialog is showing.
                super.showLoadingDataDialog();
            }
            else {
                dismissCurrentDialog();
            }
        });

        // Each emitted dialog type is routed into showDialog while the activity is at least
        // started, because observe is tied to this lifecycle owner.
        viewModel.getActivityDialogShown().observe(this, this::showDialog);

    }

    /**
     * Any value other than the three named types, including null, falls through to dismissing the
     * current dialog. The == comparisons on null are simply false.
     */
    private void showDialog(SettingsViewModel.ActivityDialogs type) {
        if (type == SettingsViewModel.ActivityDialogs.SyncDisableConfirmationDialog) {
            showSyncDisableConfirmationDialog();
        } else if (type == SettingsViewModel.ActivityDialogs.SyncEnableConfirmationDialog) {
            showSyncEnableConfirmationDialog();
        } else if (type == SettingsViewModel.ActivityDialogs.LogoutDialog) {
            showLogOutDialog();
        } else {
            dismissCurrentDialog();
        }
    }


    @Override
    public void onNetworkStatusChange(NetworkStatus previousNetworkStatus, NetworkStatus newNetworkStatus) {
        // Noops
    }

    @Override
    protected void initFragments(Bundle savedInstanceState, int contentViewContainerId) {

        // A new fragment is added only on a fresh start. After recreation the FragmentManager has
        // already restored it, so it is looked up by TAG instead. That keeps
        // getDefaultMainFragment pointing at the live instance rather than a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            settingsMainFragment = new SettingsMainFragment();
            transaction.add(contentViewContainerId, settingsMainFragment,
                    SettingsMainFragment.TAG);
            transaction.commit();
        } else {
            // findFragmentByTag returns null if no fragment has that tag, and settingsMainFragment
            // would then be null.
            settingsMainFragment = (SettingsMainFragment) getSupportFragmentManager()
                    .findFragmentByTag(SettingsMainFragment.TAG);
        }

    }

    @Override
    protected int getErrorMessageTittleRes() {
        return 0;
    }

    @Override
    protected void onResume() {
        // The screen event is sent on every resume, before the base class resume runs.
        BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_SETTINGS);

        super.onResume();
        // Sync status is re-read after super.onResume, so the screen reflects the current
        // auto-sync state each time it comes back to the foreground.
        viewModel.showActualSyncStatus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getSupportFragmentManager().saveFragmentInstanceState(settingsMainFragment);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean returnValue = super.onCreateOptionsMenu(menu);
        // The base menu is built first, and then the refresh button is hidden. That matches
        // onRefreshClicked doing nothing.
        setRefreshButtonVisibility(false);

        return returnValue;
    }


    public void showLogOutDialog() {
        // Logout is refused while a native contact sync is in progress, and the base class reports
        // that the operation is unavailable.
        if (isOperationInProgress(OperationType.NATIVE_CONTACT_SYNC)) {
            handleOperationUnavilable(OperationType.NATIVE_CONTACT_SYNC, true);
        } else {
            currentDialog = new DialogUtils.ConfirmationDialogBuilder()
                    .titleRes(R.string.log_out)
                    .negativeButtonRes(R.string.cancel)
                    .messageRes(R.string.log_out_confirmation_message)
                    .positiveButtonRes(R.string.continue_button_label)
                    .onClickListener((dialog, whichButton) -> {
                        // The dialog is dismissed before the logout request starts. The outcome
                        // arrives later through onAuthenticationDataManagerDataReady or
                        // handleException.
                        dialog.dismiss();
                        logOut();
                    })
                    .build(this);

            currentDialog.show();
        }
    }

    @Override
    public void onRefreshClicked() {
        // noops
    }

    private void logOut() {
        // No parameters are passed. The result comes back asynchronously, tagged with the LOG_OUT
        // operation type.
        authenticationDataManager.requestDataOperation(AuthenticationDataOperation.LOG_OUT, null);
    }

    @Override
    protected Fragment getDefaultMainFragment() {
        return settingsMainFragment;
    }

    @Override
    protected void handleException(BTOnePhoneException exception, DialogInterface.OnDismissListener dismissListener) {
        // Base error handling runs first. If the failed operation was LOG_OUT, the user is still
        // signed out on this device, so a failed server request does not leave them logged in.
        super.handleException(exception, dismissListener);

        BaseParameterBundle bundle = exception.getParametersBundle();

        // The bundle may be null, and operations other than LOG_OUT are left entirely to the base
        // handling.
        if (bundle != null && bundle.dataOperationType == AuthenticationDataOperation.LOG_OUT) {
            logoutUserLocally();
        }
    }

    @Override
    protected void onAuthenticationDataManagerDataReady(
            BaseParameterBundle<AuthenticationDataOperation> parametersBundle,
            Object returnedData) {
        super.onAuthenticationDataManagerDataReady(parametersBundle, returnedData);
        // Only LOG_OUT triggers the local cleanup. Other operations are handled by the base class
        // alone.
        if (parametersBundle.dataOperationType == AuthenticationDataOperation.LOG_OUT) {
            logoutUserLocally();
        }
    }

    private void logoutUserLocally() {
        // The remember-me setting is cleared first, then the auth token, then the stored account,
        // before authentication restarts. Both the success path and the failure path of logout
        // share this sequence.
        settingsManager.setValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME, false);

        BTOnePhoneApplication.getInstance().setAuthToken(null);
        Account account = authenticationLogic.getExistingAccount();
        // There may be no existing account, and removal is skipped in that case.
        if (account != null) {
            authenticationLogic.removeAccount(account);
        }
        startAuthentication(false, false);
    }

    private void showSyncEnableConfirmationDialog() {
        // The company name is formatted into the summary text. getCompanyName turns a null setting
        // into an empty string, so the message never shows the literal "null".
        String companyName = getCompanyName();

        currentDialog = new DialogUtils.ConfirmationDialogBuilder()
                .titleRes(R.string.local_directory_sync)
                .negativeButtonRes(R.string.cancel)
                // TODO make string formatted resource
                .message(String.format(getString(R.string.local_directory_sync_summary),
                        companyName))
                .onDismissListener(dialog -> viewModel.showActualSyncStatus())
                .onClickListener((dialog, whichButton) -> {
                    try {
                        // When enabling fails with NoAccountException, the failure is only logged.
                        // No message is shown to the user, and the later status refresh reveals
                        // that sync stayed off.
                        NativeContactSyncAdapter.Control.enableAutoSync();
                    } catch (NativeContactSyncAdapter.NoAccountException e) {
                        Log.e("SettingsActivity", "No account", e);
                    }
                })
                .build(this);

        currentDialog.show();
    }

    private void showSyncDisableConfirmationDialog() {
        currentDialog = new DialogUtils.ConfirmationDialogBuilder()
                .titleRes(R.string.local_directory_sync)
                .negativeButtonRes(R.string.cancel)
                .positiveButtonRes(R.string.continue_button_label)
                .onClickListener((dialog, whichButton) -> {
                    NativeContactSyncAdapter.Control.disableAutoSync();
                })
                .onDismissListener(dialog -> {
                    // As with the enable dialog, the real sync status is re-read on dismissal
                    // instead of assuming that the toggle took effect.
                    viewModel.showActualSyncStatus();
                })
                .messageRes(R.string.local_directory_sync_disable_dialog_message)
                .build(this);

        currentDialog.show();
    }

    private String getCompanyName() {
        // The setting value is cast to String, so a value of any other type stored under
        // COMPANY_NAME would throw ClassCastException.
        String returnValue = (String) BTOnePhoneApplication.getInstance().getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.COMPANY_NAME);
        if (returnValue == null) {
            returnValue = "";
        }

        return returnValue;
    }


}
