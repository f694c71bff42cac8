/*
 * Hosts the follow-me screen. It owns a data manager that loads follow-me data from the database,
 * then from the server. The activity passes each result to the main fragment and reports errors
 * through the base activity's dialogs. The fragment calls back through FollowMeActivityHandle to
 * check numbers, refresh, and request updates. Every server request blocks the refresh button, and
 * a delivered result enables it again. Losing the network blocks the fragment's input, and
 * regaining it unblocks the input.
 */
package talrivan.btonephone.com.followme.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.base.activity.DrawerActivity;
import talrivan.btonephone.com.base.activity.FragmentedDrawerActivity;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.followme.activity.fragment.FollowMeMainFragment;
import talrivan.btonephone.com.followme.constant.FollowMeDataOperationType;
import talrivan.btonephone.com.followme.logic.FollowMeDataManager;
import talrivan.btonephone.com.followme.logic.FollowMeLogic;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeDTO;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.utils.GAEvent;

public class FollowMeActivity extends FragmentedDrawerActivity implements FollowMeActivityHandle, BaseDataManagerListener<FollowMeDataOperationType> {

	private FollowMeMainFragment followMeMainFragment;

	private FollowMeLogic followMeLogic;

	private FollowMeDataManager dataManager;

	@Override
	protected void initFragments(Bundle savedInstanceState, int containerId) {
		// On a fresh start the fragment is created and added. After recreation the fragment
		// manager has restored it, so it is found by tag rather than added twice.
		if (savedInstanceState == null) {

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			followMeMainFragment = new FollowMeMainFragment();
			fragmentTransaction.add(containerId, followMeMainFragment, FollowMeMainFragment.TAG);
			fragmentTransaction.commit();

		} else {
			followMeMainFragment = (FollowMeMainFragment) getSupportFragmentManager().findFragmentByTag(
					FollowMeMainFragment.TAG);
		}

		BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_FOLLOW_ME);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity registers as a listener before start, so onDataReady receives every result
		// from this manager.
		dataManager = new FollowMeDataManager(this, BTOnePhoneApplication.getInstance().getDatabaseHelper(), BTOnePhoneApplication.getInstance().getHttpRequestManager());
		dataManager.addListener(this);
		dataManager.start();

		followMeLogic = new FollowMeLogic();

		// request fetch from database
		dataManager.requestDataOperation(FollowMeDataOperationType.FETCH_FOLLOW_ME_DATABASE, null);

		// Relies on followMeMainFragment being assigned before this point, or this line throws.
		followMeMainFragment.setActivityHandle(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		getSupportFragmentManager().saveFragmentInstanceState(followMeMainFragment);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestFollowMeData() {

		// Blocked until updateFollowMe enables it again.
		setRefreshButtonSatus(DrawerActivity.RefreshButtonState.BLOCKED);
		dataManager.requestDataOperation(FollowMeDataOperationType.FETCH_FOLLOW_ME_SERVER, null);
	}

	@Override
	public boolean isPhoneNumberValid(String phoneNumber) {
		return followMeLogic.isPhoneNumberValid(phoneNumber);
	}

	@Override
	public void onRefreshClicked() {
		// Offline, the user only sees the dialog and no request is queued.
		if (getCurrentNetworkStatus() == NetworkStatus.NO_CONNECTION) {
			showHostUnreachableDialog(null);
		} else
			requestFollowMeData();
	}

	@Override
	public void onDataReady(BaseParameterBundle<FollowMeDataOperationType> params, Object data) {
		switch (params.dataOperationType) {
			case FETCH_FOLLOW_ME_DATABASE:
				// A null result means nothing is stored locally, so the server is asked instead.
				// The refresh button is not blocked on this path.
				if (data != null) {
					FollowMeDTO followMeDTO = (FollowMeDTO) data;
					updateFollowMe(followMeDTO);
				} else {
					// if there's no data in database
					dataManager.requestDataOperation(FollowMeDataOperationType.FETCH_FOLLOW_ME_SERVER, null);
				}

				break;
			case FETCH_FOLLOW_ME_SERVER:
			case UPDATE_FOLLOW_ME:
				// The server fetch and the update both return the resulting follow-me state, so
				// the screen is redrawn the same way for each.
				FollowMeDTO followMeDTO = (FollowMeDTO) data;
				updateFollowMe(followMeDTO);
				break;
			default:
				break;
		}

		// Runs for every operation type, closing any progress dialog the request opened.
		dismissCurrentDialog();
	}

	private void updateFollowMe(FollowMeDTO followMeDTO) {
		followMeMainFragment.update(followMeDTO);
		setRefreshButtonSatus(DrawerActivity.RefreshButtonState.ENABLED);
	}

	@Override
	public void onDataAquiringException(BTOnePhoneException exception) {
		handleException(exception, null);
	}

	@Override
	protected void handleException(BTOnePhoneException exception, DialogInterface.OnDismissListener onDismissListener) {
		// The base handling runs first. The switch below only adds screen-specific dialogs. Errors
		// not matched below get only the base handling.
		super.handleException(exception, onDismissListener);

		switch (exception.getExceptionType()) {
			case SERVER_ERROR:
				BTOnePhoneServerException exc = (BTOnePhoneServerException) exception;
				// Of the server errors, only INTERNAL_SERVER_ERROR shows the no-services dialog.
				switch (exc.getServerResponseError()) {
					case INTERNAL_SERVER_ERROR:
						showNoServicesDialog(onDismissListener);
						break;
					default:
						break;
				}
				break;
			case HOST_UNREACHABLE_ERROR:
				// Input is blocked so no further edits are made while the host cannot be reached.
				blockUI();
				showHostUnreachableDialog(onDismissListener);
				break;
			default:
				break;
		}
	}

	private void blockUI() {
		followMeMainFragment.blockUI();
	}

	@Override
	protected int getErrorMessageTittleRes() {
		return R.string.follow_me_error;
	}

	@Override
	protected Fragment getDefaultMainFragment() {
		return followMeMainFragment;
	}

	@Override
	public void requestFollowMeUpdate(FollowMeDTO followMeDTO) {
		// Offline, the dialog is shown and the refresh button stays as it was.
		if (getCurrentNetworkStatus() == NetworkStatus.NO_CONNECTION) {
			showHostUnreachableDialog(null);
		} else {
			setRefreshButtonSatus(DrawerActivity.RefreshButtonState.BLOCKED);
			dataManager.requestDataOperation(FollowMeDataOperationType.UPDATE_FOLLOW_ME, followMeDTO);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the data manager that onCreate started, so it does not outlive the activity.
		dataManager.destroy();
	}

	@Override
	public void onNetworkStatusChange(NetworkStatus previousStatus, NetworkStatus networkStatus) {
		if (networkStatus == NetworkStatus.NO_CONNECTION) {
			blockUI();
		}

		// Unblocks only when leaving NO_CONNECTION for a known status. For example, NO_CONNECTION
		// to UNKNOWN keeps the input blocked.
		if (networkStatus != NetworkStatus.UNKNOWN && previousStatus == NetworkStatus.NO_CONNECTION) {
			followMeMainFragment.unblockUI();
		}
	}

}
