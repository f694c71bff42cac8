/*
 * Drives the presence screen: it owns a data manager and two fragments that share one container, a
 * main view and a status-selection list, and passes results between them. On creation it asks the
 * manager for statuses from the database and then over HTTP; each status-list result in
 * onDataReady triggers a FETCH_SELECTED_STATUS request, whose result updates both fragments and
 * re-enables the refresh button. Fragments call back through MyPresenceActivityHandle to pick,
 * save or hide a status and to open date and time pickers whose callbacks go to the main fragment.
 * Most failures fall back to the database fetch, and an access-denied reply sets the no-privileges
 * flag handed to the main fragment.
 */
package talrivan.btonephone.com.mypresence.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation;
import talrivan.btonephone.com.base.activity.DrawerActivity;
import talrivan.btonephone.com.base.activity.FragmentedDrawerActivity;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.mypresence.activity.fragment.MyPresenceFragment;
import talrivan.btonephone.com.mypresence.activity.fragment.MyPresenceMainFragment;
import talrivan.btonephone.com.mypresence.activity.fragment.MyPresenceSelectFragment;
import talrivan.btonephone.com.mypresence.constant.MyPresenceDataOperationType;
import talrivan.btonephone.com.mypresence.constant.MyPresenceStatusDateType;
import talrivan.btonephone.com.mypresence.logic.MyPresenceDataManager;
import talrivan.btonephone.com.mypresence.view.FixedDatePickerDialog;
import talrivan.btonephone.com.mypresence.view.TimePickerDialog;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.utils.DialogUtils;
import talrivan.btonephone.com.utils.GAEvent;

import java.util.Calendar;
import java.util.List;

public class MyPresenceActivity extends FragmentedDrawerActivity implements MyPresenceActivityHandle,
        BaseDataManagerListener<MyPresenceDataOperationType> {

    /**
     * Hour that requestSelectedStatus forces onto the end of any status that is not time based;
     * minutes, seconds and milliseconds are cleared, so the end lands exactly on that hour.
     */
    private static final int DEFAULT_HOUR_OF_DAY = 8;

    private MyPresenceMainFragment mainFragment;
    private MyPresenceSelectFragment changePresenceFragment;
    private MyPresenceDataManager dataManager;
    /**
     * Set when the server answers ACCESS_DENIED and cleared by each successful HTTP status fetch;
     * its current value goes to the main fragment whenever a selected status is shown.
     */
    private boolean isNoPriviliges;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager has to exist before the two requests below, which both go through it.
        initDataManager();
        // Cached statuses are requested before the server copy; each result comes back through
        // onDataReady.
        requestMyPreseneceStatusFromDatabase();
        requestMyPreseneceStatus();
    }

    /**
     * handles data manager initialization
     */
    private void initDataManager() {
        dataManager = new MyPresenceDataManager(this, BTOnePhoneApplication.getInstance()
                .getDatabaseHelper(), BTOnePhoneApplication.getInstance().getHttpRequestManager());
        // Started and then registered with this activity as listener, so results reach onDataReady
        // and failures reach onDataAquiringException.
        dataManager.start();
        dataManager.addListener(this);
    }

    /**
     * request my presnece status
     */
    private void requestMyPreseneceStatus() {
        // The refresh button stays blocked until a FETCH_SELECTED_STATUS result re-enables it in
        // onDataReady.
        setRefreshButtonSatus(DrawerActivity.RefreshButtonState.BLOCKED);
        dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_PRESENCE_STATUS_HTTP, null);
    }

    private void requestMyPreseneceStatusFromDatabase() {
        dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_PRESENCE_STATUS_DATABASE, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_presence_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getSupportFragmentManager().saveFragmentInstanceState(mainFragment);
        getSupportFragmentManager().saveFragmentInstanceState(changePresenceFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestSelectedStatus(MyPresenceStatusDTO selectedStatus) {

        // For statuses that are not time based only the day of the end counts: an end of
        // 17:42:13.500 becomes 08:00:00.000 on the same day. The DTO passed in is changed in
        // place, and a null end is left as it is.
        if (selectedStatus.statusEnd != null && !selectedStatus.dateType.equals(MyPresenceStatusDateType.TIME_BASED)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedStatus.statusEnd);
            cal.clear(Calendar.MILLISECOND);
            cal.clear(Calendar.SECOND);
            cal.clear(Calendar.MINUTE);
            cal.set(Calendar.HOUR_OF_DAY, DEFAULT_HOUR_OF_DAY);

            selectedStatus.statusEnd = cal.getTime();
        }

        // Only local state changes here; nothing goes to the server until a fragment calls
        // requestUpdateSelectedStatus.
        changePresenceFragment.setCurrentlySelectedMyPreseneceStatus(selectedStatus);
        mainFragment.updateRequestedStatus(selectedStatus);
        mainFragment.handleNoPrivilges(isNoPriviliges);
        mainFragment.onStatusSelected();
    }

    @Override
    public void requestUpdateSelectedStatus(MyPresenceStatusDTO status) {
        setRefreshButtonSatus(DrawerActivity.RefreshButtonState.BLOCKED);
        // Its result returns as UPDATE_PRESENCE_STATUS, which in onDataReady leads to a
        // FETCH_SELECTED_STATUS request with true.
        dataManager.requestDataOperation(MyPresenceDataOperationType.UPDATE_PRESENCE_STATUS, status);
    }

    @Override
    public void requestHideFragment(MyPresenceFragment fragment) {
        // Hiding the main fragment opens the selection list with the refresh button hidden; hiding
        // any other fragment goes back to the main view.
        if (fragment.equals(mainFragment)) {
            // show change presence selection
            setRefreshButtonVisibility(false);
            showFragment(changePresenceFragment);
            BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_STATUS_SELECTION);
        } else {
            // show main myPresence fragment
            returnToDefaultFragment();
        }
    }

    @Override
    protected void returnToDefaultFragment() {
        super.returnToDefaultFragment();
        BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_MY_PRESENCE);
        // Undoes the hiding done when the selection list was opened.
        setRefreshButtonVisibility(true);
    }

    @Override
    public void requestShowDateSelectDialog(Calendar startDate, Calendar currentlySelectedDate, Calendar endDate) {

        // Kept in currentDialog so dismissCurrentDialog and onNetworkStatusChange can see it; the
        // main fragment is passed as the callback receiver. The picker opens on the selected date
        // and is limited to the range from startDate to endDate.
        currentDialog = new FixedDatePickerDialog(this, R.style.DialogTheme, mainFragment, currentlySelectedDate
                .get(Calendar.YEAR), currentlySelectedDate.get(Calendar.MONTH), currentlySelectedDate
                .get(Calendar.DAY_OF_MONTH));
        ((DatePickerDialog) currentDialog).getDatePicker().setMinDate(startDate.getTimeInMillis());
        ((DatePickerDialog) currentDialog).getDatePicker().setMaxDate(endDate.getTimeInMillis());
        currentDialog.show();
    }

    @Override
    public void requestShowTimeSelectDialog(Calendar startTime) {
        // Opens on the hour and minute of startTime, again with the main fragment receiving the
        // choice and the dialog held in currentDialog.
        currentDialog = new TimePickerDialog(this, R.style.DialogTheme, mainFragment, startTime
                .get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), true);
        currentDialog.show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initFragments(Bundle savedInstanceState, int mainViewResId) {

        FragmentManager fm = getSupportFragmentManager();

        // First start: both fragments go into the same container, with the selection list hidden
        // and the main fragment active.
        if (savedInstanceState == null) {

            // Initialize fragments in case there is no previous instance.
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            mainFragment = new MyPresenceMainFragment();
            changePresenceFragment = new MyPresenceSelectFragment();
            fragmentTransaction.add(mainViewResId, mainFragment, MyPresenceMainFragment.TAG);
            fragmentTransaction.add(mainViewResId, changePresenceFragment, MyPresenceSelectFragment.TAG);
            fragmentTransaction.hide(changePresenceFragment);

            fragmentTransaction.commit();
            activeFragment = mainFragment;
            BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_MY_PRESENCE);
        } else {

            // restore fragments and arguments in case app was restarted.
            mainFragment = (MyPresenceMainFragment) getSupportFragmentManager().findFragmentByTag(
                    MyPresenceMainFragment.TAG);
            changePresenceFragment = (MyPresenceSelectFragment) getSupportFragmentManager().findFragmentByTag(
                    MyPresenceSelectFragment.TAG);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // Restored fragments are found by tag; the one whose tag was saved as active stays
            // visible and becomes activeFragment, the other is hidden. If neither tag matches,
            // both are hidden and activeFragment is not set here.
            String activeTag = savedInstanceState.getString(ACTIVE_FRAGMENT_TAG);

            if (mainFragment.getTag().equals(activeTag)) {
                activeFragment = mainFragment;
            } else {
                ft.hide(mainFragment);
            }

            if (changePresenceFragment.getTag().equals(activeTag)) {
                activeFragment = changePresenceFragment;
            } else {
                ft.hide(changePresenceFragment);
            }

            ft.commit();
        }

        // Set in both branches so fragments, new or restored, can call back through
        // MyPresenceActivityHandle.
        mainFragment.setActivityHandle(this);
        changePresenceFragment.setActivityHandle(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected MyPresenceFragment getDefaultMainFragment() {
        return mainFragment;
    }

    @Override
    public void onDataAquiringException(BTOnePhoneException e) {
        // The shared handler runs first for every failure. INVALID_TOKEN then stops here,
        // INTERNAL_SERVER_ERROR shows the no-services dialog and stops, ACCESS_DENIED raises the
        // no-privileges flag; every other outcome, including exceptions that are not server
        // exceptions, falls back to the database fetch.
        handleException(e, null);
        if (e instanceof BTOnePhoneServerException) {
            BTOnePhoneServerException ex = (BTOnePhoneServerException) e;
            switch (ex.getServerResponseError()) {
                case INVALID_TOKEN:
                    return;
                case INTERNAL_SERVER_ERROR:
                    showNoServicesDialog(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    return;
                case ACCESS_DENIED:
                    isNoPriviliges = true;
                    break;
                default:
                    break;
            }
            // Cached statuses still reach both fragments, and the no-privileges flag set above is
            // passed on with the selected status.
            dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_PRESENCE_STATUS_DATABASE, false);
        } else {
            dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_PRESENCE_STATUS_DATABASE, false);
        }
    }

    @Override
    protected void handleException(BTOnePhoneException e, DialogInterface.OnDismissListener listener) {
        super.handleException(e, listener);
        // After the base handling, a past-time error and an unreachable host both close any open
        // picker before their own dialog is shown; only the unreachable-host dialog receives the
        // caller's listener.
        switch (e.getExceptionType()) {
            case MY_PRESENCE_TIME_FROM_PAST_ERROR:
                dismissCurrentDialog();
                showTimeFromPastErrorDialog(null);
                break;
            case HOST_UNREACHABLE_ERROR:
                dismissCurrentDialog();
                showHostUnreachableDialog(listener);
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAuthenticationDataManagerDataReady(BaseParameterBundle<AuthenticationDataOperation> extra,
                                                        Object data) {
        // Once authentication data is ready, the statuses are fetched over HTTP again before the
        // base class handles the event.
        setRefreshButtonSatus(DrawerActivity.RefreshButtonState.BLOCKED);
        dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_PRESENCE_STATUS_HTTP, null);
        super.onAuthenticationDataManagerDataReady(extra, data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefreshClicked() {
        super.onRefreshClicked();
        // Same request as on creation, blocking the button until the selected status arrives.
        requestMyPreseneceStatus();
    }

    @Override
    public void onDataReady(BaseParameterBundle<MyPresenceDataOperationType> bundle, Object data) {

        MyPresenceStatusDTO selectedStatus;
        switch (bundle.dataOperationType) {
            case FETCH_PRESENCE_STATUS_HTTP:
                // No break: the HTTP case clears the no-privileges flag and then shares the
                // handling of the other two list results.
                isNoPriviliges = false;
            case FETCH_PRESENCE_STATUS_DATABASE:
            case UPDATE_PRESENCE_STATUS:
                List<MyPresenceStatusDTO> statuses = (List<MyPresenceStatusDTO>) data;
                // Every status list goes to the selection fragment before the selected status is
                // requested; the database path passes false, the HTTP and update paths pass true.
                changePresenceFragment.updateStatuses(statuses);
                switch (bundle.dataOperationType) {
                    case FETCH_PRESENCE_STATUS_DATABASE:
                        dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_SELECTED_STATUS, false);
                        break;
                    case FETCH_PRESENCE_STATUS_HTTP:
                        dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_SELECTED_STATUS, true);
                        break;
                    case UPDATE_PRESENCE_STATUS:
                        dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_SELECTED_STATUS, true);
                        break;
                    default:
                        break;
                }
                break;
            case FETCH_SELECTED_STATUS:
                selectedStatus = (MyPresenceStatusDTO) data;
                // Both fragments show the selected status and the refresh button is released. The
                // current dialog is dismissed only when bundle.parameters is true; null or false
                // leaves it open.
                changePresenceFragment.setCurrentlySelectedMyPreseneceStatus(selectedStatus);
                mainFragment.updateRequestedStatus(selectedStatus);
                mainFragment.handleNoPrivilges(isNoPriviliges);
                setRefreshButtonSatus(DrawerActivity.RefreshButtonState.ENABLED);
                if (bundle.parameters != null && (boolean) bundle.parameters) {
                    dismissCurrentDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showTimeFromPastErrorDialog(DialogInterface.OnDismissListener listener) {
        Dialog dialog = DialogUtils.createMessageDialog(R.string.my_presence_error_title, R.string.my_presence_time_from_past_set, this);
        // The listener may be null, as it is when called from handleException.
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    /**
     * Method which handle network status changes
     */
    @Override
    public void onNetworkStatusChange(NetworkStatus oldStatus, NetworkStatus currentStatus) {
        // The base network handling runs only while no dialog is held in currentDialog; the
        // fragment updates below run either way.
        if (currentDialog == null) {
            super.onNetworkStatusChange(oldStatus, currentStatus);
        }
        switch (currentStatus) {
            case NO_CONNECTION:
                mainFragment.setNetworkStatus(false);
                break;
            default:
                break;
        }
        // Leaving NO_CONNECTION, whatever the new status, marks the main fragment online and
        // refetches statuses over HTTP; unlike requestMyPreseneceStatus, this path does not block
        // the refresh button.
        if (oldStatus == NetworkStatus.NO_CONNECTION) {
            mainFragment.setNetworkStatus(true);
            dataManager.requestDataOperation(MyPresenceDataOperationType.FETCH_PRESENCE_STATUS_HTTP, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // Releases the manager started in initDataManager before the base teardown.
        dataManager.destroy();
        super.onDestroy();
    }

    @Override
    protected int getErrorMessageTittleRes() {
        return R.string.my_presence_error_title;
    }
}
