/*
 * Screen that downloads the directory. It shows a progress fragment and then, if allowed, a sync
 * confirmation fragment; both sit in one container and only one is visible at a time. onCreate
 * sets up the fragments, starts a DirectoryDataManager with this activity as its data and progress
 * listener, and requests FETCH_CONTACTS_NETWORK when the user may download the directory. Integer
 * progress updates the main fragment, and exceptions go to handleException. Every exit path goes
 * through startMyStatusActivity. The sync path enables native auto-sync first.
 */
package talrivan.btonephone.com.downloaddirectory;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.base.activity.FragmentedActivity;
import talrivan.btonephone.com.base.constant.ServerResponseError;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.ProgressListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.directory.logic.DirectoryDataManager;
import talrivan.btonephone.com.downloaddirectory.fragment.DirectoryDownloadFragment;
import talrivan.btonephone.com.downloaddirectory.fragment.DirectoryDownloadMainFragment;
import talrivan.btonephone.com.downloaddirectory.fragment.DirectorySyncFragment;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivity;
import talrivan.btonephone.com.nativecontacts.service.NativeContactSyncAdapter;
import talrivan.btonephone.com.utils.GAEvent;
import talrivan.btonephone.com.utils.Log;

public class DownloadDirectoryActivity extends FragmentedActivity<DirectoryDownloadFragment> implements BaseDataManagerListener<DirectoryDataFetchType>,
        ProgressListener<DirectoryDataFetchType>,
        DownloadDirectoryActivityHandle {

    /**
     * The main and sync fragments share one container; activeFragment records which one is shown.
     */
    private DirectoryDownloadMainFragment directoryDownloadMainFragment;
    private DirectorySyncFragment directorySyncFragment;
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private DirectoryDataManager dataManager;

    @Override
    protected void handleException(BTOnePhoneException exception, DialogInterface.OnDismissListener onDismissListener) {
        super.handleException(exception, onDismissListener);

        // After the base handling: host-unreachable, host and unknown errors all show the
        // host-unreachable dialog. Of the server errors, only INVALID_TOKEN shows a dialog here;
        // other server errors get only the base handling.
        switch (exception.getExceptionType()) {
            case HOST_UNREACHABLE_ERROR:
                dismissCurrentDialog();
                showHostUnreachableDialog(onDismissListener);
                break;
            case HOST_ERROR:
                dismissCurrentDialog();
                showHostUnreachableDialog(onDismissListener);
                break;
            case SERVER_ERROR:
                // The cast assumes every SERVER_ERROR exception is a BTOnePhoneServerException.
                BTOnePhoneServerException serverException = (BTOnePhoneServerException) exception;
                switch (serverException.getServerResponseError()) {
                    case INVALID_TOKEN:
                        dismissCurrentDialog();
                        showUnExpectedServerErrorDialog(onDismissListener);
                        break;
                }
                break;
            case UNKNOWN_ERROR:
                dismissCurrentDialog();
                showHostUnreachableDialog(onDismissListener);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The fragments are set up before the data manager exists, so the fields used by the
        // progress and result callbacks are already assigned.
        initFragments(savedInstanceState, R.id.activity_simple_container);

        dataManager = new DirectoryDataManager(this,
                BTOnePhoneApplication.getInstance().getDatabaseHelper(),
                BTOnePhoneApplication.getInstance().getHttpRequestManager());

        // Both listeners are registered before start() and before the fetch is requested.
        dataManager.addListener(this);
        dataManager.addProgressListener(this);
        dataManager.start();

        // The network fetch needs no parameters, hence null.
        if (userPermissions.canDownloadDirectory()) {
            dataManager.requestDataOperation(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK, null);
        } else {
            // Without permission, a DIRECTORY_SYNCH_NOT_ALLOWED server error is built locally and
            // passed through handleException. Dismissing any dialog it shows calls skip and leaves
            // the screen.
            BTOnePhoneServerException serverException = new BTOnePhoneServerException();
            serverException.setServerResponseError(ServerResponseError.DIRECTORY_SYNCH_NOT_ALLOWED);
            handleException(serverException, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    skip();
                }
            });
        }
    }

    private void initFragments(Bundle savedInstanceState, int containerId) {
        // First start: both fragments are added and the sync fragment is hidden, so the download
        // fragment is the one visible.
        if (null == savedInstanceState) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            directoryDownloadMainFragment = new DirectoryDownloadMainFragment();
            transaction.add(containerId, directoryDownloadMainFragment, DirectoryDownloadMainFragment.TAG);
            activeFragment = directoryDownloadMainFragment;

            directorySyncFragment = new DirectorySyncFragment();
            transaction.add(containerId, directorySyncFragment, DirectorySyncFragment.TAG);
            transaction.hide(directorySyncFragment);

            transaction.commit();
            activeFragment = directoryDownloadMainFragment;

            // The home button is disabled because the download step offers no way back.
            getSupportActionBar().setHomeButtonEnabled(false);

            BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_DIR_DOWNLOAD);
        } else {
            // On recreation the fragment manager already holds both fragments. They are found by
            // tag, and each one is hidden unless its tag matches the tag saved under
            // ACTIVE_FRAGMENT_TAG.
            directoryDownloadMainFragment = (DirectoryDownloadMainFragment) getFragmentManager().findFragmentByTag(DirectoryDownloadMainFragment.TAG);
            directorySyncFragment = (DirectorySyncFragment) getFragmentManager().findFragmentByTag(DirectorySyncFragment.TAG);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            String fragmentTag = savedInstanceState.getString(ACTIVE_FRAGMENT_TAG);

            if (directoryDownloadMainFragment.getTag().equals(fragmentTag)) {
                activeFragment = directoryDownloadMainFragment;
            } else {
                transaction.hide(directoryDownloadMainFragment);
            }

            if (directorySyncFragment.getTag().equals(fragmentTag)) {
                activeFragment = directorySyncFragment;
            } else {
                transaction.hide(directorySyncFragment);
            }

            transaction.commit();
        }

        // The handles are set in both branches, so skip, sync and startMyStatusActivity calls from
        // either fragment reach this activity.
        directoryDownloadMainFragment.setActivityHandle(this);
        directorySyncFragment.setActivityHandle(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {

        getFragmentManager().saveFragmentInstanceState(directoryDownloadMainFragment);
        getFragmentManager().saveFragmentInstanceState(directorySyncFragment);

        super.onSaveInstanceState(state);
    }

    @Override
    public void onBackPressed() {
        // On the download fragment, back is ignored so the fetch can't be left. On the sync
        // fragment, back counts as skip.
        if (activeFragment.equals(directoryDownloadMainFragment)) {
            // do not support back navigation
        } else if (activeFragment.equals(directorySyncFragment)) {
            skip();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void skip() {
        startMyStatusActivity();
    }

    @Override
    public void sync() {
        try {
            // If there is no account, the failure is only logged and the user still moves on.
            NativeContactSyncAdapter.Control.enableAutoSync();
        } catch (NativeContactSyncAdapter.NoAccountException e) {
            Log.e("DownloadDirectoryActivity", "No account", e);
        }
        startMyStatusActivity();
    }

    @Override
    public void onDataReady(BaseParameterBundle<DirectoryDataFetchType> parameterBundle, Object result) {

        // Only the network fetch result is acted on. The sync question is shown only when the user
        // may sync the native directory; otherwise the flow goes straight to the status screen.
        switch (parameterBundle.dataOperationType) {
            case FETCH_CONTACTS_NETWORK:
                if (userPermissions.canSyncNativeDirectory()) {
                    showSyncConfirmation();
                } else {
                    startMyStatusActivity();
                }
                break;
        }
    }

    private void showSyncConfirmation() {
        showFragment(directorySyncFragment);
        BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_DIR_SYNC);
    }


    @Override
    protected void showFragment(DirectoryDownloadFragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(activeFragment);
        transaction.show(fragment);
        // commitAllowingStateLoss lets the switch happen even after the state has been saved
        // instead of throwing; in that case the change may not survive a restore.
        transaction.commitAllowingStateLoss();
        activeFragment = fragment;
    }


    @Override
    public void startMyStatusActivity() {
        Intent intent = new Intent(DownloadDirectoryActivity.this, UnifiedMyStatusActivity.class);
        // CLEAR_TOP together with finish() removes this screen from the back stack, so back from
        // the status screen can't return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }


    @Override
    public void onPublishProgress(BaseParameterBundle<DirectoryDataFetchType> parameterBundle, Object progress) {

        // Errors arrive through the progress channel. Any other progress value for the fetch must
        // be an Integer, or the cast fails.
        if (progress instanceof BTOnePhoneException) {
            handleException((BTOnePhoneException) progress, getSettingDataOperationListenerErrorCallback());
        } else {
            switch (parameterBundle.dataOperationType) {
                case FETCH_CONTACTS_NETWORK:
                    directoryDownloadMainFragment.setProgress((Integer) progress);
                    break;
            }
        }
    }

    @Override
    protected DirectoryDownloadFragment getDefaultMainFragment() {
        return directoryDownloadMainFragment;
    }

    @Override
    public void onDataAquiringException(BTOnePhoneException exception) {
        // Any error while getting data closes the current dialog, and dismissing the error dialog
        // skips to the status screen.
        dismissCurrentDialog();
        handleException(exception, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                skip();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate never reached the manager's construction.
        if (dataManager != null) {
            dataManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getErrorMessageTittleRes() {
        return R.string.directory_error_title;
    }
}
