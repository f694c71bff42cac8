/*
 * Shows the user's favourite contacts in a list without section headers, with pull-to-refresh and
 * an optional timed auto-refresh. The owning activity pushes contacts in through setData, which
 * hands them to ContactListAdapter and calls revalidateData. revalidateData tells the adapter
 * whether the rows are up to date, judged from the activity's synchronisation status. Tapping a
 * row opens its details, and the row's call action dials through the activity handle. Auto-refresh
 * runs only while the fragment is resumed and not hidden: onResume and showing start it, onPause
 * and hiding stop it, and each cycle asks the activity for a new directory.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.directory.ContactListAdapter;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.utils.SettingUtils;
import talrivan.btonephone.com.utils.SynchroniseStatus;

import java.util.ArrayList;
import java.util.List;

public class DirectoryFavoritesFragment extends DirectoryFragment implements
		DirectoryListFragmentHandle, SwipeRefreshLayout.OnRefreshListener {

	public static final String TAG = DirectoryFavoritesFragment.class
			.getSimpleName();
	private ContactListAdapter contactListAdapter;
	private List<LocalContactDto> contacts;
	private ListView contactListView;
	private SynchroniseStatus currentSynchroniseStatus;
	private SwipeRefreshLayout swipeLayout;
	private SettingsManager settingsManager;
	/**
	 * Static, so the handler is shared by all instances of this fragment; each instance keeps its
	 * own pending runnable, so none holds on to a destroyed fragment.
	 */
	private static final Handler handler = new Handler();
	private Runnable refresh;
	/**
	 * Last value passed to onHiddenChanged, so onResume does not start auto-refresh for a fragment
	 * that is resumed but hidden.
	 */
	private boolean isHidden;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_directory_favorites, container, false);

		settingsManager = BTOnePhoneApplication.getInstance().getSettingsManager();

		// Initializing Views
		contactListView = view
				.findViewById(R.id.favoritesContactListView);
		contactListView.setOnItemClickListener(onContactItemListListener);
		contacts = new ArrayList<LocalContactDto>();
		swipeLayoutSetRefreshing(false);
		contactListAdapter =
				new ContactListAdapter(getActivity(),
						R.layout.row_contact, contacts);
		contactListAdapter.setShowSectionHeader(false);
		contactListView.setAdapter(contactListAdapter);
		contactListAdapter.setFragmentHandle(this);
		swipeLayout = view
				.findViewById(R.id.swipe_directory_favorites_list_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.directory_progress_bar_dark,
				R.color.directory_progress_bar_light,
				R.color.directory_progress_bar_dark,
				R.color.directory_progress_bar_light);
		return view;
	}

	public void setData(List<LocalContactDto> newList) {
		this.contacts = newList;
		contactListAdapter.setData(newList);
		// Pull-to-refresh is enabled only for a non-empty list; a null or empty list disables it.
		swipeLayout.setEnabled(contacts != null && !contacts.isEmpty());
		revalidateData();
	}

	public List<LocalContactDto> getData() {
		return this.contacts;
	}

	@Override
	public void revalidateData() {
		if (contacts != null) {
			boolean isUpToDate = false;
			currentSynchroniseStatus = activityHandle
					.getCurrentSynchroniseStatus();
			// Only Synchronised counts as up to date; every other status passes false to the
			// adapter.
			switch (currentSynchroniseStatus) {
			case Synchronised:
				isUpToDate = true;
				break;
			default:
				break;
			}
			contactListAdapter.setIsUpToDate(isUpToDate);
			// Redraws the rows so the new up-to-date flag takes effect.
			contactListAdapter.notifyDataSetChanged();
		}
	}

	private AdapterView.OnItemClickListener onContactItemListListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			LocalContactDto contact =
					(LocalContactDto) parent
							.getItemAtPosition(position);
			// USER, CONTACT, GROUP and TREE open the details screen; any other type is ignored.
			switch (contact.getType()) {
			case USER:
			case CONTACT:
			case GROUP:
			case TREE:
				activityHandle.showDetailsFragment(contact, true);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void requestOnItemCallClick(LocalContactDto contact) {
		activityHandle.makeCall(contact);
	}

	@Override
	public void onRefresh() {
		// With an empty adapter a swipe requests nothing, in line with setData disabling swipe for
		// an empty list.
		if (contactListAdapter.getCount() > 0) {
			activityHandle.requestDirectory();
		}
	}

	@Override
	public void setNoResultsVisibility(boolean isVisible) {
	}

	public void swipeLayoutSetRefreshing(boolean refreshing) {
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(refreshing);
			// The enabled state follows the refreshing flag, so passing false also turns off
			// pull-to-refresh until setData enables it again.
			swipeLayout.setEnabled(refreshing);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.isHidden = hidden;
		if (!hidden) {
			startAutoRefresh();
		}else{
			stopAutoRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		stopAutoRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!isHidden){
			startAutoRefresh();
		}
	}

	private void startAutoRefresh() {
		// When the setting is off no runnable is created or posted.
		if (SettingUtils.getDirectoryFavouritesAutoRefreshStatus(settingsManager)) {
			// Replacing the runnable means only the latest one can be removed by
			// stopAutoRefresh.
			refresh = new Runnable() {

				@Override
				public void run() {
					// While offline the request is skipped, but the cycle still reschedules
					// itself, so requests resume once the application is online.
					if (!BTOnePhoneApplication.isOffline) {
						onRefresh();
					}
					// The interval setting is in seconds and is read again on every cycle, so a
					// change applies from the next post; for example, 30 gives 30000 ms between
					// requests.
					int delay = SettingUtils.getCurrentlyRefreshTime(settingsManager);
					delay = delay * 1000; //s in ms
					handler.postDelayed(refresh, delay);
				}
			};
			// A delay of zero runs the first refresh as soon as the handler's queue reaches it.
			handler.postDelayed(refresh, 0);
		}
	}

	private void stopAutoRefresh() {
		handler.removeCallbacks(refresh);
	}

}
