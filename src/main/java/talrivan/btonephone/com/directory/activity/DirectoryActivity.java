/*
 * Hosts the directory screens as six fragments in one container and shows one at a time: the list,
 * four detail views chosen by contact type, and favorites. Two DirectoryDataManager instances run
 * the work: dataManager takes the network fetches, and dataManagerDatabase takes database reads,
 * favorites updates and clearing. Both report back to this activity through onDataReady,
 * onPublishProgress and onDataAquiringException. A refresh button state gates new directory
 * requests. A handler runnable marks the data stale after 90 seconds without a request. Touches
 * drive a 10-second timer that asks for a frequent refresh, and a preference timestamp makes
 * onResume refresh once more than a minute has passed.
 */
package talrivan.btonephone.com.directory.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.base.activity.FragmentedDrawerActivity;
import talrivan.btonephone.com.base.constant.ServerResponseError;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.ProgressListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryDetailsContactFragment;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryDetailsFragment;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryDetailsGroupFragment;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryDetailsTreeFragment;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryDetailsUserFragment;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryFavoritesFragment;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryFragment;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryListFragment;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.directory.constant.DirectoryFetchResultType;
import talrivan.btonephone.com.directory.logic.DirectoryDataManager;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.nativecontacts.constant.NativeContactSyncStatus;
import talrivan.btonephone.com.nativecontacts.constant.OperationType;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.utils.CommunicationActionHelper;
import talrivan.btonephone.com.utils.GAEvent;
import talrivan.btonephone.com.utils.Log;
import talrivan.btonephone.com.utils.SettingUtils;
import talrivan.btonephone.com.utils.SynchroniseStatus;
import talrivan.btonephone.com.utils.SynchroniseUtils;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DirectoryActivity extends FragmentedDrawerActivity implements DirectoryActivityHandle,
																		   BaseDataManagerListener<DirectoryDataFetchType>,
																		   ProgressListener<DirectoryDataFetchType>
{
	/**
	 * Preference key for the wall-clock millis written by updateLastSyncTime each time a network
	 * directory request is made. onResume compares it with the current time to decide whether to
	 * refresh.
	 */
	public static final String	LAST_TIME_ACTIVITY_STARTED					  = "talrivan.btonephone.com.directory.activity.DirectoryActivity#LAST_TIME_ACTIVITY_STARTED";
	/**
	 * Preference key for a flag that records whether the button was REFRESH_REQUIRED when the last
	 * request was made. onResume removes it once a minute has passed. The off-screen favorites
	 * branch of onDataReady consumes it and, when it was true, does not set the button to ENABLED.
	 */
	private static final String	ACTIVITY_WAS_NOT_REFRESHED_BEFORE_ON_PAUSE	  = "talrivan.btonephone.com.directory.activity.DirectoryActivity#ACTIVITY_WAS_NOT_REFRESHED_BEFORE_ON_PAUSE";

	/**
	 * Seconds of idle time before REFRESH_REQUIRED_RUNNABLE runs. requireRefresh turns it into a
	 * handler delay of 90 * 1000 = 90000 ms.
	 */
	public static final int		IDLE_TIMEOUT								  = 90;																						// 1.5
																															// min
	public class EventSheluder
	{
		/**
		 * onUserInteract sets this on every touch, and the timer task clears it after posting a
		 * refresh. A tick therefore refreshes only if a touch came since the previous tick, and a
		 * tick that finds it false stops the scheduler.
		 */
		public boolean		events		= false;
		/**
		 * start sets this and stop clears it. onUserInteract reads it to decide whether the
		 * current scheduler can be reused or must be replaced.
		 */
		public boolean		isStarted	= false;
		/**
		 * Set through postponeUserInteract. While it is true, ticks return without clearing
		 * events, so the pending refresh fires on the first tick after it is cleared.
		 */
		public boolean		postpone	= false;
		/**
		 * A java.util.Timer runs its tasks on its own background thread, not on the UI thread.
		 */
		Timer				timer		= new Timer();

		public EventSheluder()
		{
			this.isStarted = false;
		}

		/**
		 * Schedules the task with the same initial delay and period. For start(10) both are 10 *
		 * 1000 = 10000 ms, so the first tick comes 10 seconds after the first touch.
		 */
		public void start(int second)
		{
			this.timer.schedule(new UserInteractTimerTask(), second * 1000, second * 1000);
			this.isStarted = true;
		}

		public void stop()
		{
			// Timer.cancel discards the timer for good. onUserInteract therefore builds a new
			// EventSheluder whenever isStarted is false instead of calling start again; the
			// activity's lock keeps a touch from seeing the timer cancelled but still started.
			synchronized (DirectoryActivity.this)
			{
				this.timer.cancel();
				this.isStarted = false;
			}
		}

		private class UserInteractTimerTask extends TimerTask
		{
			@Override
			public void run()
			{
				// Example: a touch at 0 s starts the timer with events true. At 10 s the task
				// posts a refresh and clears events. At 20 s, if no touch came, events is false
				// and the scheduler stops itself, and the next touch builds a new one.
				if (EventSheluder.this.events)
				{
					if (EventSheluder.this.postpone)
					{
						return;
					}

					// The task runs on the Timer thread, so the refresh is handed to the UI
					// thread. requestFrequentData still passes the button and sync checks in
					// requestDirectory, so a tick during a running fetch does nothing.
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							requestFrequentData();
						}
					});
					// Cleared as soon as the refresh is posted, not when it completes. A touch
					// between posting and this line is therefore lost.
					EventSheluder.this.events = false;
				}
				else
				{
					// stop takes the activity's monitor, the same lock that the synchronized
					// onUserInteract holds.
					stop();
				}
			}
		}
	}

	/**
	 * Parameter object passed with FETCH_CONTACTS_DETAILS_NETWORK. It is built only in
	 * requestUserDetails.
	 */
	public class FetchDetailsBundle
	{
		public LocalContactDto				contactToGetDetails;
		/**
		 * Stays null when SettingUtils reports no native contact sync status.
		 */
		public NativeContactSyncStatus		correctNativeContactSyncStatus	= null;
	}

	/**
	 * Null until the first touch. onUserInteract replaces it whenever the previous scheduler has
	 * been stopped by itself or by onPause.
	 */
	private EventSheluder							mUserEventSheluder;

	/**
	 * Filled by onNetworkStatusChange, or fetched lazily by isNetworkAvailable on first use while
	 * it is still null.
	 */
	private NetworkStatus							currentNetworkStatus			= null;
	private DirectoryListFragment					directoryListFragment;
	private DirectoryDetailsContactFragment			contactDetailsFragment;
	private DirectoryDetailsGroupFragment			groupDetailsFragment;
	private DirectoryDetailsTreeFragment			treeDetailsFragment;
	private DirectoryDetailsUserFragment			userDetailsFragment;
	private DirectoryFavoritesFragment				favoritesFragment;
	private CommunicationActionHelper				communicationHelper;
	/**
	 * Receives the requests from forceRequestDirectory, requestUserDetails and
	 * onNetworkStatusChange. Its listener set also gains or loses settingsDataManager according to
	 * the native contact sync status at each request.
	 */
	private DirectoryDataManager					dataManager;
	/**
	 * Each instance has its own, started in onCreate and destroyed in onDestroy.
	 */
	private DirectoryDataManager				dataManagerDatabase;
	/**
	 * Posted by requireRefresh and removed by cancelRequireRefresh whenever a new request starts.
	 * It is a final field so that the same instance can be removed from the handler.
	 */
	private final Runnable	REFRESH_REQUIRED_RUNNABLE			= new Runnable()
																{
																	@Override
																	public void run()
																	{
																		// Only ENABLED is promoted to REFRESH_REQUIRED. A
																		// button that is BLOCKED or DISABLED when the delay
																		// ends keeps its state.
																		if (currentRefreshButtonStatus == RefreshButtonState.ENABLED)
																		{
																			setRefreshButtonSatus(RefreshButtonState.REFRESH_REQUIRED);
																		}
																	}
																};

	/**
	 * Set at the end of onCreate only when the user may download the directory. The next onResume
	 * reads and clears it, so that resume does not start a second request on top of the load
	 * onCreate began.
	 */
	private boolean							mIsFromConCreate			= false;
	
	/**
	 * A frequent refresh deferred by the first onResume after onCreate. The off-screen branch of
	 * the FETCH_FAVORITES_DATABASE result consumes it.
	 */
	private boolean							mIsRequestDirectoryNeeded	= false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both managers share the application's database helper and HTTP manager. initManager
		// registers this activity as their listener before starting each one.
		this.dataManager = initManager(new DirectoryDataManager(this, BTOnePhoneApplication.getInstance().getDatabaseHelper(), BTOnePhoneApplication.getInstance().getHttpRequestManager()));
		this.dataManagerDatabase = initManager(new DirectoryDataManager(this, BTOnePhoneApplication.getInstance().getDatabaseHelper(), BTOnePhoneApplication.getInstance().getHttpRequestManager()));
		// This dereferences the list and favorites fragment fields, which initFragments assigns.
		// It therefore relies on super.onCreate having already run initFragments.
		this.setRefreshingStateToFragments(true);
		this.communicationHelper = new CommunicationActionHelper(this);

		// Without download permission nothing is loaded here, and mIsFromConCreate stays false, so
		// onResume may request a refresh itself.
		if (userPermissions.canDownloadDirectory())
		{

			// The application-wide auto-update flag is consumed here. Only the first creation
			// after it was set takes the frequent-refresh path; later creations load from the
			// database.
			if (BTOnePhoneApplication.getInstance().isShouldDirectoryDoAutoUpdate())
			{
				BTOnePhoneApplication.getInstance().setShouldDirectoryDoAutoUpdate(false);

				Boolean isDirectoryDownloaded = (Boolean) BTOnePhoneApplication.getInstance().getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED);

				// A null DIRECTORY_DOWNLOADED setting counts as not downloaded. Example: a null
				// setting with no directory sync running leads to a network fetch that goes
				// through the requestDirectory gate. A downloaded directory, or a sync in
				// progress, takes the else branch instead.
				if (!this.isOperationInProgress(OperationType.DIRECTORY_SYNC) &&
					(isDirectoryDownloaded == null || !isDirectoryDownloaded))
				{
					this.requestDirectory(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB);
				}
				else
				{
					// A database manager that is still busy is stopped and started again before
					// the new request is queued.
					if (this.dataManagerDatabase.isWorking())
					{
						this.dataManagerDatabase.stop();
						this.dataManagerDatabase.start();
					}

					// The else branch blocks the button and sends REFRESH_FREQUENT_DATA straight
					// to the database manager. It skips the requestDirectory gate and does not
					// record a sync time.
					this.setRefreshButtonSatus(RefreshButtonState.BLOCKED);
					this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.REFRESH_FREQUENT_DATA, null);
				}
			}
			else
			{
				fetchContactsFromDatabase();
			}
			mIsFromConCreate = true;
		}
	}

	/**
	 * Returns the same manager it was given, so onCreate can assign and start it in one
	 * expression.
	 */
	public DirectoryDataManager initManager(DirectoryDataManager dataManager)
	{
		dataManager.addListener(this);
		dataManager.start();
		return dataManager;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The next touch after a resume finds isStarted false and builds a new scheduler.
		// REFRESH_REQUIRED_RUNNABLE is not removed here.
		if (this.mUserEventSheluder != null)
		{
			this.mUserEventSheluder.stop();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.directoryListFragment.handlePriviligesChange(!userPermissions.canDownloadDirectory());
		SharedPreferences prefs = this.getAppPreferences();
		// -1 is the default when no request time was ever stored, and it forces the refresh
		// branch.
		long lastTime = prefs.getLong(LAST_TIME_ACTIVITY_STARTED, -1);

		// Example: a last request at 100000 ms and now 170000 ms differ by 70000 ms, which exceeds
		// 60000, so a refresh follows. A difference of exactly 60000 ms does not.
		if (lastTime == -1 || (System.currentTimeMillis() - lastTime) > 60000L)
		{
			prefs.edit().remove(ACTIVITY_WAS_NOT_REFRESHED_BEFORE_ON_PAUSE).apply();
			// On the resume that directly follows onCreate, the refresh is deferred until the
			// favorites reload finishes, instead of competing with the load onCreate started.
			if (!mIsFromConCreate)
			{
				this.requestFrequentData();
			}
			else
			{
				mIsRequestDirectoryNeeded = true;
			}
		}
		mIsFromConCreate = false;

		// Re-arms the 90-second idle timer on every resume.
		this.requireRefresh();
	}

	private SharedPreferences getAppPreferences()
	{
		// Uses the application context and the class name as the file name, so every instance of
		// this activity reads and writes the same preferences.
		return BTOnePhoneApplication.getInstance().getApplicationContext().getSharedPreferences(DirectoryActivity.class.getName(), MODE_PRIVATE);
	}

	private void requireRefresh()
	{
		handler.postDelayed(this.REFRESH_REQUIRED_RUNNABLE, DirectoryActivity.IDLE_TIMEOUT * 1000);
	}

	private void cancelRequireRefresh()
	{
		handler.removeCallbacks(this.REFRESH_REQUIRED_RUNNABLE);
	}

	@Override
	protected void initFragments(Bundle savedInstanceState, int containerId)
	{
		// A fresh start adds all six fragments under their tags and shows only the list. A
		// recreation finds them again by tag and hides every fragment except the one saved under
		// ACTIVE_FRAGMENT_TAG.
		if (savedInstanceState == null)
		{
			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

			transaction.add(containerId, this.directoryListFragment = new DirectoryListFragment(), DirectoryListFragment.TAG);
			transaction.add(containerId, this.contactDetailsFragment = new DirectoryDetailsContactFragment(), DirectoryDetailsContactFragment.TAG);
			transaction.add(containerId, this.groupDetailsFragment = new DirectoryDetailsGroupFragment(), DirectoryDetailsGroupFragment.TAG);
			transaction.add(containerId, this.treeDetailsFragment = new DirectoryDetailsTreeFragment(), DirectoryDetailsTreeFragment.TAG);
			transaction.add(containerId, this.userDetailsFragment = new DirectoryDetailsUserFragment(), DirectoryDetailsUserFragment.TAG);
			transaction.add(containerId, this.favoritesFragment = new DirectoryFavoritesFragment(), DirectoryFavoritesFragment.TAG);

			// Sets the active fragment and its action bar button before the transaction is
			// committed.
			this.setActiveFragment(this.directoryListFragment);

			transaction.hide(this.contactDetailsFragment);
			transaction.hide(this.groupDetailsFragment);
			transaction.hide(this.treeDetailsFragment);
			transaction.hide(this.userDetailsFragment);
			transaction.hide(this.favoritesFragment);

			transaction.show(this.directoryListFragment);

			transaction.commit();

			BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_DIR_MAIN);
		}
		else
		{
			this.directoryListFragment = (DirectoryListFragment) this.getSupportFragmentManager().findFragmentByTag(DirectoryListFragment.TAG);
			this.contactDetailsFragment = (DirectoryDetailsContactFragment) this.getSupportFragmentManager().findFragmentByTag(DirectoryDetailsContactFragment.TAG);
			this.groupDetailsFragment = (DirectoryDetailsGroupFragment) this.getSupportFragmentManager().findFragmentByTag(DirectoryDetailsGroupFragment.TAG);
			this.treeDetailsFragment = (DirectoryDetailsTreeFragment) this.getSupportFragmentManager().findFragmentByTag(DirectoryDetailsTreeFragment.TAG);
			this.userDetailsFragment = (DirectoryDetailsUserFragment) this.getSupportFragmentManager().findFragmentByTag(DirectoryDetailsUserFragment.TAG);
			this.favoritesFragment = (DirectoryFavoritesFragment) this.getSupportFragmentManager().findFragmentByTag(DirectoryFavoritesFragment.TAG);

			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
			// If no fragment carries the saved tag, toDisplay is null, every fragment is hidden,
			// and activeFragment becomes null.
			Fragment toDisplay = this.getSupportFragmentManager().findFragmentByTag(savedInstanceState.getString(ACTIVE_FRAGMENT_TAG));
			// Assigned directly rather than through setActiveFragment, because setActionBar is
			// called separately below.
			this.activeFragment = toDisplay;

			if (this.contactDetailsFragment != toDisplay)
			{
				transaction.hide(this.contactDetailsFragment);
			}

			if (this.groupDetailsFragment != toDisplay)
			{
				transaction.hide(this.groupDetailsFragment);
			}

			if (this.treeDetailsFragment != toDisplay)
			{
				transaction.hide(this.treeDetailsFragment);
			}

			if (this.userDetailsFragment != toDisplay)
			{
				transaction.hide(this.userDetailsFragment);
			}

			if (this.favoritesFragment != toDisplay)
			{
				transaction.hide(this.favoritesFragment);
			}

			if (this.directoryListFragment != toDisplay)
			{
				transaction.hide(this.directoryListFragment);
			}

			this.setActionBar(toDisplay);

			transaction.commit();
		}

		// Runs after both paths, so fragments found by tag after a recreation also get this
		// activity as their handle.
		this.directoryListFragment.setActivityHandle(this);
		this.contactDetailsFragment.setActivityHandle(this);
		this.groupDetailsFragment.setActivityHandle(this);
		this.treeDetailsFragment.setActivityHandle(this);
		this.userDetailsFragment.setActivityHandle(this);
		this.favoritesFragment.setActivityHandle(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		this.getSupportFragmentManager().saveFragmentInstanceState(this.contactDetailsFragment);
		this.getSupportFragmentManager().saveFragmentInstanceState(this.userDetailsFragment);
		this.getSupportFragmentManager().saveFragmentInstanceState(this.favoritesFragment);
		this.getSupportFragmentManager().saveFragmentInstanceState(this.groupDetailsFragment);
		this.getSupportFragmentManager().saveFragmentInstanceState(this.treeDetailsFragment);
		this.getSupportFragmentManager().saveFragmentInstanceState(this.directoryListFragment);

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == android.R.id.home)
		{
			// On the list, the home button is left to the base class. Elsewhere it returns to
			// favorites when the detail was opened from there, and to the list with a refresh
			// otherwise. The cast assumes that every non-list fragment is a DirectoryFragment.
			if (this.activeFragment == this.directoryListFragment)
			{
				super.onOptionsItemSelected(item);
			}
			else if (((DirectoryFragment) this.activeFragment).isDetailfFromFavorites())
			{
				this.returnToFavoritesDirectory();
			}
			else if (this.activeFragment == this.favoritesFragment)
			{
				this.returnToDirectoryListFragmentWithRefresh();
			}
			else
			{
				this.returnToDirectoryListFragmentWithRefresh();
			}
		}

		// Returns false even when the home button was handled above.
		return false;
	}

	@Override
	public void onBackPressed()
	{
		// Follows the same routing as the home button. On the list, back goes to the base class. A
		// return to favorites also resets the title to the closed-drawer text.
		if (this.activeFragment != this.directoryListFragment)
		{
			if (((DirectoryFragment) this.activeFragment).isDetailfFromFavorites())
			{
				this.returnToFavoritesDirectory();
				this.getSupportActionBar().setTitle(this.getClosedDrawerTitile());
			}
			else if (this.activeFragment == this.favoritesFragment)
			{
				this.returnToDirectoryListFragmentWithRefresh();
			}
			else
			{
				this.returnToDirectoryListFragmentWithRefresh();
			}
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * The list is reloaded from the database at once. The network frequent refresh is posted 200
	 * ms later, after the fragment switch, with this activity as its token, so a quicker second
	 * return replaces a refresh still pending.
	 */
	private void returnToDirectoryListFragmentWithRefresh()
	{
		// This reload goes through fetchContactsFromDatabase, which switches to a network fetch
		// when the directory was never downloaded.
		this.fetchContactsFromDatabase();
		this.returnToDirectoryListFragment();
		handler.removeCallbacksAndMessages(this);
		HandlerCompat.postDelayed(handler, new Runnable()
		{
			@Override
			public void run()
			{
				DirectoryActivity.this.requestFrequentData();
			}
		}, this, 200);
	}

	private void returnToDirectoryListFragment()
	{
		this.showFragment(this.directoryListFragment);
		this.setActionBarDrawerButton();
	}

	private void returnToFavoritesDirectory()
	{
		// The favorites reload is requested before the switch. onDataReady sets the button from
		// the list's emptiness only if favorites is the active fragment when that result arrives.
		this.requestFavorites();
		this.showFragment(this.favoritesFragment);
		this.setActionBarHomeButton();
		this.getSupportActionBar().setTitle(this.getClosedDrawerTitile());
	}

	private void setActiveFragment(DirectoryFragment fragment)
	{
		this.activeFragment = fragment;
		this.setActionBar(this.activeFragment);
	}

	/**
	 * The list gets the drawer button, and every other fragment gets the home (up) button.
	 */
	private void setActionBar(Fragment fragment)
	{
		if (fragment == this.directoryListFragment)
		{
			this.setActionBarDrawerButton();
		}
		else
		{
			this.setActionBarHomeButton();
		}
	}

	@Override
	public void showDetailsFragment(LocalContactDto contact, boolean isFromFavorites)
	{
		BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_DIR_DETAILS);

		// The network details request goes out before the fragment is shown. It is skipped
		// silently during a native contact sync. When its result arrives, updateFragments replaces
		// the shown contact with the fetched entry.
		this.requestUserDetails(contact);
		
		// Only the four listed types open a fragment. Any other type still sends the details
		// request but changes no view.
		switch (contact.getType())
		{
			case CONTACT:
				this.showFragment(this.contactDetailsFragment);
				this.contactDetailsFragment.setDetails(contact, isFromFavorites);
				this.setActionBarHomeButton();
				break;
			case GROUP:
				this.showFragment(this.groupDetailsFragment);
				this.groupDetailsFragment.setDetails(contact, isFromFavorites);
				this.setActionBarHomeButton();
				break;
			case TREE:
				this.showFragment(this.treeDetailsFragment);
				this.treeDetailsFragment.setDetails(contact, isFromFavorites);
				this.setActionBarHomeButton();
				break;
			case USER:
				this.showFragment(this.userDetailsFragment);
				this.userDetailsFragment.setDetails(contact, isFromFavorites);
				this.setActionBarHomeButton();
				break;
		}
	}

	@Override
	public void showFavoritesFragment()
	{
		List<LocalContactDto> data = this.favoritesFragment.getData();

		// Uses the data the favorites fragment already holds, without reloading. A null or empty
		// list disables the button.
		if (data == null || data.isEmpty())
		{
			this.setRefreshButtonSatus(RefreshButtonState.DISABLED);
		}
		else
		{
			this.setRefreshButtonSatus(RefreshButtonState.ENABLED);
		}
		this.showFragment(this.favoritesFragment);
		BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_DIR_FAVORITES);
		this.setActionBarHomeButton();
	}

	@Override
	public void requestFrequentData()
	{
		this.requestDirectory(DirectoryDataFetchType.REFRESH_FREQUENT_DATA);
	}

	@Override
	public void requestDirectory()
	{
		this.requestDirectory(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK);
	}

	private void requestDirectory(DirectoryDataFetchType type)
	{

		// The gate for every non-forced directory request. Example: while a fetch runs, the button
		// is BLOCKED, so a second tap or a timer tick is dropped rather than queued.
		if ((this.currentRefreshButtonStatus == RefreshButtonState.ENABLED || this.currentRefreshButtonStatus == RefreshButtonState.REFRESH_REQUIRED)
			&& !this.isOperationInProgress(OperationType.DIRECTORY_SYNC))
		{
			this.forceRequestDirectory(type);
		}

	}

	private void forceRequestDirectory(DirectoryDataFetchType type)
	{
		// Any pending stale marker is cancelled first. onDataReady re-arms it when a result
		// arrives.
		this.cancelRequireRefresh();

		// During a native contact sync, no request is made. The user is told the operation is
		// unavailable, the updating text and spinners are turned off, and the button state is left
		// unchanged.
		if (this.isOperationInProgress(OperationType.NATIVE_CONTACT_SYNC))
		{
			this.handleOperationUnavilable(OperationType.NATIVE_CONTACT_SYNC, false);
			this.directoryListFragment.setDirectoryStatusTextUpdating(false);
			this.setRefreshingStateToFragments(false);
		}
		else
		{
			// Without download permission, and only while the list is active, the list switches to
			// its no-privilege view and the method returns before the button is blocked or
			// anything is requested.
			if ((activeFragment instanceof DirectoryListFragment) && !userPermissions.canDownloadDirectory())
			{
				try
				{
					((DirectoryListFragment) activeFragment).handlePriviligesChange(true);
				}
				catch (Exception x)
				{
					Log.w("DirectoryActivity", "ignore update handlePriviligesChange");
				}
				return;
			}

			// The time is recorded when the request is made, not when it succeeds, so the
			// one-minute rule in onResume counts from the attempt. It is recorded before the
			// button is blocked, so the stale marker sees the button's state at the request.
			this.updateLastSyncTime();

			this.setRefreshButtonSatus(RefreshButtonState.BLOCKED);
			this.setRefreshingStateToFragments(true);
			directoryListFragment.setDirectoryStatusTextUpdating(true);

			NativeContactSyncStatus status = SettingUtils.getCorrectNativeContactSyncStatus(this.settingsManager);

			// SYNCED adds settingsDataManager as a listener and NOT_SYNCED removes it, so it
			// receives this request's results only while sync is on. Any other status, or null,
			// leaves the listeners as they are, and the status is also passed to the request.
			if (status != null)
			{
				switch (status)
				{
					case NOT_SYNCED:
						dataManager.removeListener(this.settingsDataManager);
						break;
					case SYNCED:
						dataManager.addListener(this.settingsDataManager);
						break;
				}
			}

			this.dataManager.requestDataOperation(type, status);
		}
	}

	private void updateLastSyncTime()
	{
		SharedPreferences prefs = this.getAppPreferences();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(LAST_TIME_ACTIVITY_STARTED, System.currentTimeMillis());
		// True only when the 90-second idle timer had fired before this request. The marker is
		// read back in the off-screen favorites branch of onDataReady.
		edit.putBoolean(ACTIVITY_WAS_NOT_REFRESHED_BEFORE_ON_PAUSE, this.currentRefreshButtonStatus == RefreshButtonState.REFRESH_REQUIRED);
		edit.apply();
	}

	@Override
	public void requestFavorites()
	{
		// Unlike requestDirectory, this is not gated by the button state or by running syncs.
		this.forceRequestFavorites();
	}

	private void forceRequestFavorites()
	{
		this.cancelRequireRefresh();

		this.setRefreshButtonSatus(RefreshButtonState.BLOCKED);
		// Blocks the button until the FETCH_FAVORITES_DATABASE result sets it again in
		// onDataReady.
		this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.FETCH_FAVORITES_DATABASE, null);
	}

	@Override
	public void makeCall(String number)
	{
		// The call, email and message actions are passed unchanged to the helper created in
		// onCreate.
		this.communicationHelper.makeCall(number);
	}

	@Override
	public void makeCall(LocalContactDto fromContact)
	{
		this.communicationHelper.makeCall(fromContact);
	}

	@Override
	public void sendEmail(String email)
	{
		this.communicationHelper.sendEmail(email);
	}

	@Override
	public void sendMobileMessage(String mobile)
	{
		this.communicationHelper.sendMobileMessage(mobile);
	}

	@Override
	public void updateFavoritesDb(LocalContactDto fromContact)
	{
		// The contact itself is the operation's parameter. The button is not touched here, and the
		// list is not reloaded.
		this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.UPDATE_FAVORITES, fromContact);
	}

	private void requestUserDetails(LocalContactDto contactToGetDetails)
	{
		// The idle timer is cancelled even when the sync check below skips the request. The button
		// then stays as it is until the next requireRefresh.
		this.cancelRequireRefresh();

		// Unlike forceRequestDirectory, a running native contact sync skips the request here
		// without any message. There is also no button-state gate.
		if (!this.isOperationInProgress(OperationType.NATIVE_CONTACT_SYNC))
		{
			this.setRefreshButtonSatus(RefreshButtonState.BLOCKED);
			this.setRefreshingStateToFragments(true);
			this.directoryListFragment.setDirectoryStatusTextUpdating(true);

			FetchDetailsBundle data = new FetchDetailsBundle();
			data.contactToGetDetails = contactToGetDetails;

			NativeContactSyncStatus status = SettingUtils.getCorrectNativeContactSyncStatus(this.settingsManager);

			if (status != null)
			{
				switch (status)
				{
					case NOT_SYNCED:
						dataManager.removeListener(this.settingsDataManager);
						break;
					case SYNCED:
						dataManager.addListener(this.settingsDataManager);
						break;
				}
			}

			data.correctNativeContactSyncStatus = status;

			this.dataManager.requestDataOperation(DirectoryDataFetchType.FETCH_CONTACTS_DETAILS_NETWORK, data);
		}
	}

	@Override
	public void onRefreshClicked()
	{
		// On a detail fragment, refresh reloads the shown contact. On the list or on favorites, it
		// makes a gated full network fetch.
		if (this.activeFragment instanceof DirectoryDetailsFragment)
		{
			this.requestUserDetails(((DirectoryDetailsFragment) this.activeFragment).getCurrentContact());
		}
		else
		{
			this.requestDirectory();
		}
	}

	@Override
	public void onDataAquiringException(BTOnePhoneException e)
	{
		switch (e.getExceptionType())
		{
			case HOST_UNREACHABLE_ERROR:
				this.revalidateFragments();
				// The status text is set only while the list fragment is attached to an activity.
				if (this.directoryListFragment.getActivity() != null)
					this.directoryListFragment.setSynchroniseStatusText(this.getCurrentSynchroniseStatus());
				break;
			case SERVER_ERROR:
				this.revalidateFragments();
				BTOnePhoneServerException serverException = (BTOnePhoneServerException) e;

				// On ACCESS_DENIED, a failed first download clears the local directory. Any other
				// known operation type reloads from the database instead and returns early,
				// skipping handleException. That reload's result then turns the spinners off in
				// onDataReady.
				if (serverException.getServerResponseError() == ServerResponseError.ACCESS_DENIED)
				{
					BaseParameterBundle bundle = e.getParametersBundle();

					if (bundle != null)
					{
						// The bundle is a raw type, so its operation type is cast before the
						// comparison.
						if (((DirectoryDataFetchType) bundle.dataOperationType).equals(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB))
						{
							this.directoryListFragment.setDirectoryStatusTextUpdating(false);
							this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.CLEAR_DIRECTORY, null);
						}
						else if (((DirectoryDataFetchType) e.getParametersBundle().dataOperationType).equals(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB))
						{
							this.directoryListFragment.setDirectoryStatusTextUpdating(false);
							this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.CLEAR_DIRECTORY, null);
						}
						else
						{
							this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.FETCH_CONTACTS_DATABASE, null);
							return;
						}
					}
					else
					{
						// Without a parameters bundle, the operation type is unknown and the
						// directory is cleared.
						this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.CLEAR_DIRECTORY, null);
					}
				}
				else if (serverException.getServerResponseError() == ServerResponseError.DIRECTORY_SYNCH_NOT_ALLOWED)
				{
					// DIRECTORY_SYNCH_NOT_ALLOWED clears the local directory, and INVALID_TOKEN
					// falls back to the stored copy.
					this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.CLEAR_DIRECTORY, null);
				}

				else if (serverException.getServerResponseError() == ServerResponseError.INVALID_TOKEN)
				{
					this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.FETCH_CONTACTS_DATABASE, null);
				}
				else

				{
					this.directoryListFragment.setDirectoryStatusTextUpdating(false);
				}
				break;
			default:
				this.directoryListFragment.setDirectoryStatusTextUpdating(false);
				break;
		}
		// Every path except the early ACCESS_DENIED return ends in the base error handling.
		this.handleException(e, null);
	}

	@Override
	protected void handleException(BTOnePhoneException e, DialogInterface.OnDismissListener onDismissListener)
	{
		super.handleException(e, onDismissListener);
		// Spinners are turned off for every error, but the button state is not changed here.
		this.setRefreshingStateToFragments(false);

		if (e instanceof BTOnePhoneServerException)
		{
			BTOnePhoneServerException serverException = (BTOnePhoneServerException) e;

			// Both server refusals put the list into its no-privilege view.
			if (serverException.getServerResponseError() == ServerResponseError.DIRECTORY_SYNCH_NOT_ALLOWED ||
				serverException.getServerResponseError() == ServerResponseError.ACCESS_DENIED)
			{
				this.directoryListFragment.handlePriviligesChange(true);
			}
		}
	}

	private void revalidateFragments()
	{
		// Called on unreachable-host and server errors and when the connection drops. It lets each
		// fragment recheck the data it shows.
		this.directoryListFragment.revalidateData();
		this.userDetailsFragment.revalidateData();
		this.groupDetailsFragment.revalidateData();
		this.treeDetailsFragment.revalidateData();
		this.contactDetailsFragment.revalidateData();
		this.favoritesFragment.revalidateData();
	}

	@Override
	public void onPublishProgress(BaseParameterBundle<DirectoryDataFetchType> parametersBundle, Object dataToPublish)
	{
		// Only exceptions published mid-operation are acted on, and they go through the same path
		// as a failed operation. Other progress data is ignored.
		if (dataToPublish instanceof BTOnePhoneException)
		{
			this.onDataAquiringException((BTOnePhoneException) dataToPublish);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataReady(BaseParameterBundle<DirectoryDataFetchType> parametersBundle, Object fetchedData)
	{
		List<LocalContactDto> dtos;

		// Every result except CLEAR_DIRECTORY first refreshes the list's privilege state. If that
		// throws, the whole result is dropped, and requireRefresh is not re-armed.
		if (parametersBundle.dataOperationType != DirectoryDataFetchType.CLEAR_DIRECTORY)
		{
			try
			{
				this.directoryListFragment.handlePriviligesChange(!userPermissions.canDownloadDirectory());
			}
			catch (Exception x)
			{
				Log.w("DirectoryActivity", "ignore update handlePriviligesChange");
				return;
			}
		}

		switch (parametersBundle.dataOperationType)
		{
			case FETCH_CONTACTS_NETWORK:
			case FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB:
			case FETCH_CONTACTS_DETAILS_NETWORK:
				// For these types the result is a map keyed by DirectoryFetchResultType, and only
				// its WHOLE_DTOS list is used.
				dtos = ((Map<DirectoryFetchResultType, List<LocalContactDto>>) fetchedData).get(DirectoryFetchResultType.WHOLE_DTOS);

				if (userPermissions.canDownloadDirectory())
				{
					this.directoryListFragment.setData(dtos);
				}
				else
				{
					this.directoryListFragment.handlePriviligesChange(true);
				}
				// If a details fragment is active and its contact is set, dtos must be non-null,
				// because handleUpdateDetailFragment calls indexOf on it.
				this.updateFragments(dtos);
				this.setRefreshButtonSatus(RefreshButtonState.ENABLED);
				this.setRefreshingStateToFragments(false);
				break;
			case FETCH_CONTACTS_DATABASE:
			case REFRESH_FREQUENT_DATA:
				// Database and frequent results also turn off the list's updating text, which the
				// network cases above leave as it is.
				dtos = ((Map<DirectoryFetchResultType, List<LocalContactDto>>) fetchedData).get(DirectoryFetchResultType.WHOLE_DTOS);

				if (userPermissions.canDownloadDirectory())
				{
					this.directoryListFragment.setData(dtos);
				}
				else
				{
					this.directoryListFragment.handlePriviligesChange(true);
				}
				this.updateFragments(dtos);
				this.getSynchroniseStatus();
				this.setRefreshingStateToFragments(false);
				this.setRefreshButtonSatus(RefreshButtonState.ENABLED);
				directoryListFragment.setDirectoryStatusTextUpdating(false);
				break;
			case FETCH_FAVORITES_DATABASE:
				// The favorites result is a plain list, not a map.
				dtos = (List<LocalContactDto>) fetchedData;
				this.favoritesFragment.setData(dtos);
				
				// While favorites is shown, the button follows its emptiness. Off screen, the
				// stale marker from updateLastSyncTime decides whether the button is re-enabled.
				if (this.activeFragment instanceof DirectoryFavoritesFragment)
				{
					if (dtos == null || dtos.isEmpty())
					{
						this.setRefreshButtonSatus(RefreshButtonState.DISABLED);
					}
					else
					{
						this.setRefreshButtonSatus(RefreshButtonState.ENABLED);
					}
				}
				else
				{
					SharedPreferences prefs = this.getAppPreferences();
					if (prefs.getBoolean(ACTIVITY_WAS_NOT_REFRESHED_BEFORE_ON_PAUSE, false))
					{
						SharedPreferences.Editor edit = prefs.edit();
						edit.remove(ACTIVITY_WAS_NOT_REFRESHED_BEFORE_ON_PAUSE);
						edit.apply();
					}
					else
					{
						this.setRefreshButtonSatus(RefreshButtonState.ENABLED);
					}
					
					// Runs the refresh deferred by the first onResume. Example: onCreate loads
					// from the database, updateFragments reloads favorites, and this result then
					// calls requestFrequentData. That call still passes the requestDirectory gate,
					// so it proceeds only if the button is ENABLED or REFRESH_REQUIRED at that
					// moment.
					if(mIsRequestDirectoryNeeded)
					{
						mIsRequestDirectoryNeeded = false;
						requestFrequentData();
					}
				}
				break;
			default:
				break;
		}

		// Every result that reaches this point, including types not matched above, re-arms the
		// 90-second idle timer.
		this.requireRefresh();
	}

	private void setRefreshingStateToFragments(boolean isRefreshing)
	{
		// Only the list and favorites fragments have swipe spinners.
		this.directoryListFragment.swipeLayoutSetRefreshing(isRefreshing);
		this.favoritesFragment.swipeLayoutSetRefreshing(isRefreshing);
	}

	@Override
	protected void showFragment(Fragment fragment)
	{
		// Every fragment switch makes the refresh button visible again before the base class swaps
		// the views.
		this.setRefreshButtonVisibility(true);
		super.showFragment(fragment);
	}

	private void updateFragments(List<LocalContactDto> list)
	{
		// Each detail fragment is checked against the new list. Favorites is always reloaded from
		// the database, which blocks the button until its result arrives.
		this.handleUpdateDetailFragment(list, this.contactDetailsFragment);
		this.handleUpdateDetailFragment(list, this.groupDetailsFragment);
		this.handleUpdateDetailFragment(list, this.treeDetailsFragment);
		this.handleUpdateDetailFragment(list, this.userDetailsFragment);
		this.handleUpdateFavoritesFragment(list, this.favoritesFragment);
	}

	private void handleUpdateDetailFragment(List<LocalContactDto> list, DirectoryDetailsFragment fragment)
	{
		// Nothing is done unless some details fragment is active. Inactive detail fragments are
		// then still updated.
		if (!(this.activeFragment instanceof DirectoryDetailsFragment))
		{
			return;
		}

		LocalContactDto currentContact = fragment.getCurrentContact();

		if (currentContact != null)
		{
			// The shown contact is matched by equals. If it is missing from the new list, only the
			// active fragment falls back to the default fragment, and an inactive one keeps its
			// old contact. If it is found, the fragment gets the fresh entry.
			int index = list.indexOf(currentContact);

			if (index == -1)
			{
				if (this.activeFragment == fragment)
				{
					this.returnToDefaultFragment();
				}
			}
			else
			{
				fragment.setDetails(list.get(index));
			}
		}
	}

	private void handleUpdateFavoritesFragment(List<LocalContactDto> list, DirectoryFavoritesFragment fragment)
	{
		// Both arguments are ignored, and favorites are reloaded from the database instead.
		this.forceRequestFavorites();
	}

	@Override
	protected Fragment getDefaultMainFragment()
	{
		return this.directoryListFragment;
	}

	@Override
	public void onNetworkStatusChange(NetworkStatus previousNetworkStatus, NetworkStatus currentNetworkStatus)
	{
		this.currentNetworkStatus = currentNetworkStatus;
		// Returning from NO_CONNECTION sends a full network fetch straight to dataManager. This
		// skips the button gate, the sync checks and updateLastSyncTime. A change to NO_CONNECTION
		// revalidates the fragments.
		if (previousNetworkStatus == NetworkStatus.NO_CONNECTION)
		{
			this.dataManager.requestDataOperation(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK, null);
		}
		if (currentNetworkStatus == NetworkStatus.NO_CONNECTION)
		{
			this.revalidateFragments();
		}
	}

	private SynchroniseStatus getSynchroniseStatus()
	{
		return SynchroniseUtils.getCurrentSynchroniseStatus(this.isNetworkAvailable());
	}

	private boolean isNetworkAvailable()
	{
		// Relies on getCurrentNetworkStatus returning non-null, since switching on a null enum
		// throws NullPointerException.
		if (this.currentNetworkStatus == null)
		{
			this.currentNetworkStatus = this.getCurrentNetworkStatus();
		}
		boolean isNetworkAvailable;

		// Every status other than NO_CONNECTION counts as available.
		switch (this.currentNetworkStatus)
		{
			case NO_CONNECTION:
				isNetworkAvailable = false;
				break;
			default:
				isNetworkAvailable = true;
				break;
		}

		return isNetworkAvailable;
	}

	@Override
	public SynchroniseStatus getCurrentSynchroniseStatus()
	{
		return this.getSynchroniseStatus();
	}
	
	@Override
	protected void onDestroy()
	{
		// Both managers are destroyed before the base class finishes destruction.
		this.dataManager.destroy();
		this.dataManagerDatabase.destroy();
		super.onDestroy();
	}
	
	  @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // Android calls Activity.onTouchEvent only for touches that no view under it consumed,
	        // so only those count as interaction here.
	        onUserInteract();
	        return super.onTouchEvent(event);

	    }

	    @Override
	    public synchronized void onUserInteract() {

	        // Shares the activity lock with EventSheluder.stop. Example: the first touch builds
	        // and starts a scheduler. Later touches only set events. A touch after the scheduler
	        // stopped builds a fresh one, because a cancelled Timer cannot be restarted.
	        if(this.mUserEventSheluder == null || !this.mUserEventSheluder.isStarted)
	        {
	            mUserEventSheluder = this.new EventSheluder();
	        }
	        mUserEventSheluder.events = true;
	        if(!mUserEventSheluder.isStarted)
	        {
	            mUserEventSheluder.start(10);
	        }
	    }
	    @Override
	    public void postponeUserInteract(boolean postpone){
	        // Has no effect before the first touch. A scheduler built later starts with postpone
	        // false, so a postponement set earlier is lost when the scheduler is replaced.
	        if(this.mUserEventSheluder != null)
	        {
	            mUserEventSheluder.postpone = postpone;
	        }
	        }

	    private void fetchContactsFromDatabase() 
	    {
	        // Makes the same decision as onCreate's auto-update branch. A missing or false
	        // DIRECTORY_DOWNLOADED setting, with no sync running, leads to a gated network fetch.
	        // Otherwise the stored directory is loaded with FETCH_CONTACTS_DATABASE.
	        Boolean isDirectoryDownloaded = (Boolean) BTOnePhoneApplication.getInstance().getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED);

	        if (!this.isOperationInProgress(OperationType.DIRECTORY_SYNC) &&
	            (isDirectoryDownloaded == null || !isDirectoryDownloaded))
	        {
	            this.requestDirectory(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB);
	        }
	        else
	        {
	            if (this.dataManagerDatabase.isWorking())
	            {
	                this.dataManagerDatabase.stop();
	                this.dataManagerDatabase.start();
	            }

	            this.setRefreshButtonSatus(RefreshButtonState.BLOCKED);
	            this.dataManagerDatabase.requestDataOperation(DirectoryDataFetchType.FETCH_CONTACTS_DATABASE, null);
	        }
	    }

		@Override
		protected int getErrorMessageTittleRes()
		{
			// Supplies the directory error title resource to the base activity.
			return R.string.directory_error_title;
		}

}
