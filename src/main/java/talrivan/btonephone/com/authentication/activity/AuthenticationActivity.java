package talrivan.btonephone.com.authentication.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.authentication.activity.fragment.AuthenticationAboutFragment;
import talrivan.btonephone.com.authentication.activity.fragment.AuthenticationForgottenDetailsFragment;
import talrivan.btonephone.com.authentication.activity.fragment.AuthenticationFragment;
import talrivan.btonephone.com.authentication.activity.fragment.AuthenticationMainFragment;
import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation;
import talrivan.btonephone.com.base.activity.FragmentedActivity;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.downloaddirectory.DownloadDirectoryActivity;
import talrivan.btonephone.com.model.authentication.AuthenticationParameterBundle;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivity;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.constant.SettingsOperationType;
import talrivan.btonephone.com.utils.CommunicationActionHelper;
import talrivan.btonephone.com.utils.DialogUtils;
import talrivan.btonephone.com.utils.GAEvent;
import talrivan.btonephone.com.utils.NetworkUtils;

/**
 * Sign-in screen. After a successful sign-in it stores remember-me, fetches the special
 * permissions and goes on to the directory download (first use) or to My Status.
 */
public class AuthenticationActivity extends FragmentedActivity<AuthenticationFragment> implements
                                                                                      AuthenticationActivityHandle {

    private AuthenticationMainFragment mainFragment;
    private AuthenticationForgottenDetailsFragment forgottenDetailsFragment;
    private AuthenticationAboutFragment aboutFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        initFragments(savedInstanceState, R.id.activity_authentication_fragment_container);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("EXTRA_CLEAR_DATA", false)) {
                settingsDataManager.requestDataOperation(SettingsOperationType.CLEAR_USER_DATA, null);
            }
            if (intent.getBooleanExtra("EXTRA_AUTOMATIC_LOGIN", false)) {
                authenticationLogic.logInOnStart();
            }
            BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_AUTHENTICATION);
        }
    }

    private void initFragments(Bundle savedInstanceState, int containerId) {
        FragmentManager fm = getFragmentManager();
        if (savedInstanceState == null) {
            mainFragment = new AuthenticationMainFragment();
            forgottenDetailsFragment = new AuthenticationForgottenDetailsFragment();
            aboutFragment = new AuthenticationAboutFragment();

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(containerId, mainFragment, AuthenticationMainFragment.TAG);
            transaction.add(containerId, forgottenDetailsFragment, AuthenticationForgottenDetailsFragment.TAG);
            transaction.hide(forgottenDetailsFragment);
            transaction.add(containerId, aboutFragment, AuthenticationAboutFragment.TAG);
            transaction.hide(aboutFragment);
            transaction.commit();
            activeFragment = mainFragment;
        } else {
            mainFragment = (AuthenticationMainFragment) fm.findFragmentByTag(AuthenticationMainFragment.TAG);
            forgottenDetailsFragment = (AuthenticationForgottenDetailsFragment) fm
                            .findFragmentByTag(AuthenticationForgottenDetailsFragment.TAG);
            aboutFragment = (AuthenticationAboutFragment) fm.findFragmentByTag(AuthenticationAboutFragment.TAG);
            activeFragment = (AuthenticationFragment) fm.findFragmentByTag(
                            savedInstanceState.getString(ACTIVE_FRAGMENT_TAG, AuthenticationMainFragment.TAG));
        }

        mainFragment.setActivityHandle(this);
        forgottenDetailsFragment.setActivityHandle(this);
        aboutFragment.setActivityHandle(this);
    }

    @Override
    protected AuthenticationFragment getDefaultMainFragment() {
        return mainFragment;
    }

    @Override
    protected void showFragment(AuthenticationFragment fragment) {
        activeFragment.prepareForFragmentChange();
        super.showFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        if (activeFragment != mainFragment) {
            returnToDefaultFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.authentication_about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            showFragment(aboutFragment);
            setHomeAsUp(true);
            BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_ABOUT);
        }
        return true;
    }

    @Override
    protected void returnToDefaultFragment() {
        super.returnToDefaultFragment();
        setHomeAsUp(false);
    }

    private void setHomeAsUp(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    public void requestForgottenDetailsShow() {
        showFragment(forgottenDetailsFragment);
        setHomeAsUp(true);
        BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_FORGOT_PASSWORD);
    }

    /**
     * Passwords are reset by the helpdesk: call it, on the roaming number when roaming.
     */
    @Override
    public void requestResetPasswordShow() {
        new CommunicationActionHelper(this).makeCall(NetworkUtils.isInRoaming(this)
                        ? getString(R.string.helpdesk_roaming_number)
                        : getString(R.string.helpdesk_local_number));
    }

    @Override
    public void requestSignIn(String username, String password, boolean rememberPassword) {
        dismissCurrentDialog();
        currentDialog = DialogUtils.createBussyDialog(R.string.signing_in, this);
        currentDialog.show();
        super.requestSignIn(username, password, rememberPassword);
    }

    @Override
    protected void onAuthenticationDataManagerDataReady(
                    BaseParameterBundle<AuthenticationDataOperation> parameterBundle, Object data) {
        switch (parameterBundle.dataOperationType) {
            case AUTHENTICATE_ONLINE:
                // The busy dialog stays until the permissions have arrived.
                authenticationLogic.rememberMe((AuthenticationParameterBundle) data);
                settingsDataManager.requestDataOperation(SettingsOperationType.REQUEST_SPECIAL_PERMISSIONS, data);
                break;
            default:
                super.onAuthenticationDataManagerDataReady(parameterBundle, data);
                break;
        }
    }

    @Override
    protected void onSettingsDataManagerDataReady(BaseParameterBundle<SettingsOperationType> parameterBundle,
                    Object data) {
        switch (parameterBundle.dataOperationType) {
            case REQUEST_SPECIAL_PERMISSIONS:
                dismissCurrentDialog();
                if (!userPermissions.canUseApp()) {
                    currentDialog = DialogUtils.createMessageDialog(R.string.authentication_error_title,
                                    R.string.no_privileges_error_message, this);
                    currentDialog.show();
                } else {
                    boolean directoryDownloaded = settingsManager.getBooleanForSettingWithDefault(
                                    SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, false);
                    startActivity(new Intent(this, directoryDownloaded ? UnifiedMyStatusActivity.class
                                    : DownloadDirectoryActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
        super.onSettingsDataManagerDataReady(parameterBundle, data);
    }

    @Override
    protected void handleException(BTOnePhoneException exception, DialogInterface.OnDismissListener onDismissListener) {
        // The busy dialog goes for every error, before any message is shown.
        dismissCurrentDialog();
        super.handleException(exception, onDismissListener);
        switch (exception.getExceptionType()) {
            case HOST_UNREACHABLE_ERROR:
            case HOST_ERROR:
            case UNKNOWN_ERROR:
                showHostUnreachableDialog(onDismissListener);
                break;
            case AUTHENTICATION_ERROR:
                showUnExpectedServerErrorDialog(onDismissListener);
                break;
            default:
                break;
        }
    }

    /**
     * Already on the sign-in screen: an error dialog only closes.
     */
    @Override
    protected DialogInterface.OnDismissListener getAuthenticationDataOperationListenerErrorCallback(
                    boolean isClearData) {
        return null;
    }

    @Override
    protected int getErrorMessageTittleRes() {
        return R.string.authentication_error_title;
    }
}
