/*
 * Shows the user's status screen: greeting and name, presence with an optional end time, voicemail
 * counts, groups, recent calls, own numbers and follow-me. Each section is hidden when it has no
 * data. The hosting activity, set through setHandle before the view is created, supplies the
 * settings store and receives clicks. update switches to online mode and then fills every section
 * from one UnifiedMyStatusDto. populateOfflineData instead hides the data sections and shows an
 * offline panel whose content depends on MyStatusOfflineViewType. The user's name is cached in
 * settings so the offline screen can still greet them.
 */
package talrivan.btonephone.com.mystatus.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.group.fragment.GroupFragmetHandle;
import talrivan.btonephone.com.model.group.dto.GroupDto;
import talrivan.btonephone.com.model.mystatus.dto.CallLogDto;
import talrivan.btonephone.com.model.mystatus.dto.MyNumbersDTO;
import talrivan.btonephone.com.model.mystatus.dto.UnifiedMyStatusDto;
import talrivan.btonephone.com.model.mystatus.dto.VoiceMessagesDTO;
import talrivan.btonephone.com.mypresence.logic.StatusDrawablePainter;
import talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivityHandle;
import talrivan.btonephone.com.mystatus.activity.adapter.FollowMeAdapter;
import talrivan.btonephone.com.mystatus.constant.MyStatusOfflineViewType;
import talrivan.btonephone.com.mystatus.logic.LastCallsAdapter;
import talrivan.btonephone.com.mystatus.logic.MyNumbersAdapter;
import talrivan.btonephone.com.mystatus.logic.MyStatusGroupAdapter;
import talrivan.btonephone.com.mystatus.ui.CollapsibleSection;
import talrivan.btonephone.com.mystatus.ui.UnscrollableListCollapsibleSection;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.logic.TimeSettings;
import talrivan.btonephone.com.utils.DateReformatter;
import talrivan.btonephone.com.utils.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UnifiedMyStatusMainFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, GroupFragmetHandle {

	private MyStatusGroupAdapter groupsAdapter;
	private MyNumbersAdapter myNumbersAdapter;
	private UnifiedMyStatusActivityHandle activityHandle;
	private Context context;
	public static final String TAG = "UnifiedMyStatusMainFragment";
	private TextView yourPresenceTextView;
	private LastCallsAdapter lastCallsAdapter;
	private CollapsibleSection voicemailSection;
	private UnscrollableListCollapsibleSection myGroupsSection;
	private FollowMeAdapter followMeAdapter;
	private UnscrollableListCollapsibleSection callLogSection;
	private UnscrollableListCollapsibleSection myNumbersSection;
	private View offlineView;
	private View errorNotificationView;
	private TextView helloTextView;
	private TextView nameTextView;
	private TextView statusTextView;
	private TextView statusUntilTextView;
	private CollapsibleSection followMeSection;
	private DateFormat lastUpdatedDateFormat;
	private static final String LAST_UPDATE_DISPLAY_FORMAT = "dd MMM yyyy HH:mm";
	private StatusDrawablePainter statusPainter;
	/**
	 * Reset at the start of update and set by setUserFullName when a name is shown;
	 * updateMyPresence reads it to decide whether the divider under the name appears.
	 */
	private boolean nameContainsData;
	private ImageView statusImageView;
	private ConstraintLayout noConnectionLayout;
	private SwipeRefreshLayout swipeLayout;
	private TextView noConnectionTextView;
	private View mainView;
	private View directoryButtonView;
	private View helpDeskButton;
	private View nameDividerView;
	private static final String STATUS_END_FORMAT = "dd.MM.yyyy HH:mm";
	public static final String SERVER_STATUS_END_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	private DateReformatter statusEndReformatter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		groupsAdapter = new MyStatusGroupAdapter(context, this);
		lastCallsAdapter = new LastCallsAdapter(context);
		myNumbersAdapter = new MyNumbersAdapter(context);
		// The fragment is the click listener, so follow-me button clicks land in onClick;
		// populateOnlineData later replaces this adapter with a new one bound to mainView.
		followMeAdapter = new FollowMeAdapter(context, this);
		statusPainter = new StatusDrawablePainter(getResources());
		// Converts end times from SERVER_STATUS_END_FORMAT (English locale, server time zone) to
		// STATUS_END_FORMAT (device locale, app time zone) for updateMyPresence.
		DateReformatter.Builder builder = DateReformatter.builder();
		builder.from(SERVER_STATUS_END_FORMAT, Locale.ENGLISH, TimeSettings.SRV_TIMEZONE);
		builder.to(STATUS_END_FORMAT, Locale.getDefault(), TimeSettings.APP_TIMEZONE);
		statusEndReformatter = builder.build();
		lastUpdatedDateFormat = new SimpleDateFormat(LAST_UPDATE_DISPLAY_FORMAT, Locale.getDefault());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootGroup, Bundle savedInstanceState) throws RuntimeException {

		// Inflated without attaching, because the container attaches the returned view itself.
		mainView = inflater.inflate(R.layout.fragment_my_status_main, rootGroup, false);
		noConnectionLayout = (ConstraintLayout) mainView.findViewById(R.id.constrained_presence_status_layout);
		statusTextView = (TextView) mainView.findViewById(R.id.constrained_status_text_view);
		nameTextView = (TextView) mainView.findViewById(R.id.name_text_view);
		statusUntilTextView = (TextView) mainView.findViewById(R.id.constrained_status_until_text_view);
		helloTextView = (TextView) mainView.findViewById(R.id.hello_text_view);
		noConnectionTextView = (TextView) mainView.findViewById(R.id.constrained_no_connection_text_view);
		yourPresenceTextView = (TextView) mainView.findViewById(R.id.your_presence_text_view);
		directoryButtonView = mainView.findViewById(R.id.directory_button);
		directoryButtonView.setOnClickListener(this);
		voicemailSection = (CollapsibleSection) mainView.findViewById(R.id.voicemail_section);
		callLogSection = (UnscrollableListCollapsibleSection) mainView.findViewById(R.id.call_log_section);
		myGroupsSection = (UnscrollableListCollapsibleSection) mainView.findViewById(R.id.my_groups_section);
		followMeSection = (CollapsibleSection) mainView.findViewById(R.id.follow_me_section);
		myNumbersSection = (UnscrollableListCollapsibleSection) mainView.findViewById(R.id.my_numbers_section);
		nameDividerView = mainView.findViewById(R.id.name_divider_view);
		myNumbersSection.setAdapter(myNumbersAdapter);
		myGroupsSection.setAdapter(groupsAdapter);
		callLogSection.setAdapter(lastCallsAdapter);
		statusImageView = (ImageView) mainView.findViewById(R.id.constrained_status_image_view);
		offlineView = mainView.findViewById(R.id.offline_view);
		errorNotificationView = mainView.findViewById(R.id.notification_error_view);
		helpDeskButton = mainView.findViewById(R.id.call_helpdesk_button);
		helpDeskButton.setOnClickListener(this);
		View presenceLayout = mainView.findViewById(R.id.constrained_presence_status_layout);
		// This is the same view as noConnectionLayout; populateOfflineData makes it unclickable
		// while a last-update line shows, and populateOnlineData re-enables it.
		presenceLayout.setOnClickListener(this);
		swipeLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_mystatus_refresh_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.directory_progress_bar_dark, R.color.directory_progress_bar_light, R.color.directory_progress_bar_dark,
				R.color.directory_progress_bar_light);
		// The screen starts in offline mode without an error banner until the first update
		// arrives; this reads activityHandle, so setHandle must already have run.
		populateOfflineData(MyStatusOfflineViewType.WITHOUT_ERROR_NOTIFICATION);
		return mainView;
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from this fragment's views and from adapter rows that were given this
		// fragment as listener to the activity handle; unknown ids are ignored.
		switch (v.getId()) {
		case R.id.my_status_group_row_item:
			// Group rows carry an Integer tag that is passed to showGroupDetails; a row without a
			// tag is ignored.
			if (v.getTag() != null) {
				activityHandle.showGroupDetails((Integer) v.getTag());
			}
			break;
		case R.id.follow_me_button:
			activityHandle.startFollowMeActivity();
			break;
		case R.id.call_helpdesk_button:
			activityHandle.callHelpDesk();
			break;
		case R.id.show_all_layout:
			activityHandle.startGroupsActivity();
			break;
		case R.id.call_voicemail_text_view:
			activityHandle.callVoicemail();
			break;
		case R.id.constrained_presence_status_layout:
			activityHandle.startMyPresenceActivity();
			break;
		case R.id.directory_button:
			activityHandle.startDirectoryActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Asks the current host activity directly rather than activityHandle, and does nothing if
		// the host is not a UnifiedMyStatusActivityHandle. The spinner stops in
		// populateOnlineData, populateOfflineData or swipeLayoutSetRefreshing.
		if (getActivity() instanceof UnifiedMyStatusActivityHandle) {
			((UnifiedMyStatusActivityHandle) getActivity()).requestData();
		}
	}

	public UnifiedMyStatusActivityHandle getHandle() {
		return activityHandle;
	}

	public void setHandle(UnifiedMyStatusActivityHandle handle) {
		this.activityHandle = handle;
	}

	public void update(UnifiedMyStatusDto mystatusDto) {
		// Online mode comes first because it also installs a fresh FollowMeAdapter bound to
		// mainView, which updateFollowMe then fills.
		populateOnlineData();
		// Must be reset before setUserFullName sets it, and setUserFullName must run before
		// updateMyPresence reads it for the name divider.
		nameContainsData = false;
		updateGroups(mystatusDto.groupDtos);
		updateLastCalls(mystatusDto.lastCalls);
		updateFollowMe(mystatusDto);
		setUserFullName(mystatusDto.firstName, mystatusDto.lastName);
		updateMyPresence(mystatusDto.presenceStatus, mystatusDto.presenceColor, mystatusDto.statusEnd);
		updateMyNumbers(mystatusDto.myNumberDtos);
		updateMessages(mystatusDto.voiceMessages);
	}

	public void swipeLayoutSetRefreshing(boolean refresh) {
		swipeLayout.setRefreshing(refresh);
	}

	private void updateMessages(VoiceMessagesDTO voiceMessages) {
		// A null DTO hides the whole voicemail section; otherwise both counts are shown and the
		// call link is wired to onClick.
		if (voiceMessages != null) {
			voicemailSection.setVisibility(View.VISIBLE);

			TextView newMessages = (TextView) voicemailSection.findViewById(R.id.new_count_text_view);
			TextView savedMessages = (TextView) voicemailSection.findViewById(R.id.saved_count_text_view);
			populateMessagesView(newMessages, voiceMessages.newMessages);
			populateMessagesView(savedMessages, voiceMessages.savedMessages);
			voicemailSection.findViewById(R.id.call_voicemail_text_view).setOnClickListener(this);
		} else {
			voicemailSection.setVisibility(View.GONE);
		}
	}

	/**
	 * The count is shown as plain digits on a background chosen by value: 0 gives "0" on
	 * no_messages_count_bg, and 3 gives "3" on has_messages_count_bg. A negative value also gets
	 * the no-messages background.
	 */
	private void populateMessagesView(TextView textView, int messages) {
		boolean hasMessages = messages > 0;
		String messageText = String.valueOf(messages);
		textView.setBackgroundResource(hasMessages ? R.drawable.has_messages_count_bg : R.drawable.no_messages_count_bg);
		textView.setText(messageText);
	}

	private void updateMyNumbers(List<MyNumbersDTO> myNumbers) {
		// Cleared first so numbers from the previous update never linger. The section hides when
		// the list is null or empty or its first entry is null; only the first entry is checked.
		myNumbersAdapter.clear();
		if (myNumbers == null || myNumbers.size() <= 0 || myNumbers.get(0) == null) {
			myNumbersSection.setVisibility(View.GONE);
		} else {
			myNumbersAdapter.addAll(myNumbers);
			myNumbersSection.setVisibility(View.VISIBLE);
		}
		myNumbersSection.invalidateChildren();
	}

	private void updateMyPresence(String presenceStatus, String color, String statusEnd) {
		// An empty status hides the icon, the text and the label, but leaves the name divider as
		// it was.
		if (!TextUtils.isEmpty(presenceStatus)) {
			if (nameContainsData) {
				nameDividerView.setVisibility(View.VISIBLE);
			} else {
				nameDividerView.setVisibility(View.GONE);
			}
			statusImageView.setVisibility(View.VISIBLE);
			statusTextView.setVisibility(View.VISIBLE);
			statusTextView.setText(presenceStatus);
			yourPresenceTextView.setVisibility(View.VISIBLE);
			// The painter turns the colour string into the status icon.
			statusImageView.setImageDrawable(statusPainter.getForColor(color));
		} else {
			statusImageView.setVisibility(View.GONE);
			statusTextView.setVisibility(View.GONE);
			yourPresenceTextView.setVisibility(View.GONE);
		}
		// The end time is shown as the until text, a space, and the reformatted value. If the
		// value fails to parse, it is logged and the whole line is hidden rather than showing a
		// partial text.
		if (!TextUtils.isEmpty(statusEnd)) {
			statusUntilTextView.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder(context.getString(R.string.until)).append(" ");
			try {
				builder.append(statusEndReformatter.reFormat(statusEnd));
				statusUntilTextView.setText(builder.toString());
			} catch (ParseException e) {
				Log.e(TAG, e.toString());
				statusUntilTextView.setVisibility(View.GONE);
			}
		} else {
			statusUntilTextView.setVisibility(View.GONE);
		}
	}

	private void updateFollowMe(UnifiedMyStatusDto mystatusDto) {
		// Both setters must run before hasData and invalidateView, which read the flags the
		// setters compute; the two setters are independent of each other.
		followMeAdapter.setOtherFollowMe(mystatusDto.followMeSetToMe);
		followMeAdapter.setFollowMe(mystatusDto.followMeInfo);
		if (followMeAdapter.hasData()) {
			followMeSection.setVisibility(View.VISIBLE);
		} else {
			followMeSection.setVisibility(View.GONE);
		}
		// Redraws the follow-me views inside mainView through FollowMeAdapter.populateView.
		followMeAdapter.invalidateView();
	}

	private void updateGroups(List<GroupDto> groupDtos) {
		groupsAdapter.clear();
		groupsAdapter.addAll(groupDtos);
		// This uses the same rule as updateMyNumbers: a null list, an empty list or a null first
		// entry hides the section.
		if (groupDtos == null || groupDtos.size() <= 0 || groupDtos.get(0) == null) {
			myGroupsSection.setVisibility(View.GONE);
		} else {
			myGroupsSection.setVisibility(View.VISIBLE);
		}
		myGroupsSection.invalidateChildren();
	}

	private void updateLastCalls(List<CallLogDto> lastCalls) {
		lastCallsAdapter.clear();
		lastCallsAdapter.addAll(lastCalls);
		// A null list, an empty list or a null first entry hides the call log section.
		if (lastCalls == null || lastCalls.size() <= 0 || lastCalls.get(0) == null) {
			callLogSection.setVisibility(View.GONE);
		} else {
			callLogSection.setVisibility(View.VISIBLE);
		}
		callLogSection.invalidateChildren();
	}

	/**
	 * All data sections and presence views are hidden and the name is reloaded from settings. The
	 * offline panel, error banner and name divider start visible, and the switch then narrows them
	 * per view type.
	 */
	public void populateOfflineData(MyStatusOfflineViewType viewType) {
		yourPresenceTextView.setVisibility(View.GONE);
		voicemailSection.setVisibility(View.GONE);
		callLogSection.setVisibility(View.GONE);
		myGroupsSection.setVisibility(View.GONE);
		followMeSection.setVisibility(View.GONE);
		myNumbersSection.setVisibility(View.GONE);
		swipeLayout.setRefreshing(false);
		// Restores the name cached by addUserFullNameToPrefs; passing it through setUserFullName
		// writes the same values back.
		setUserFullName((String) activityHandle.getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.FIRST_NAME), (String) activityHandle
				.getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.LAST_NAME));
		statusTextView.setVisibility(View.GONE);
		statusImageView.setVisibility(View.GONE);
		statusUntilTextView.setVisibility(View.GONE);
		offlineView.setVisibility(View.VISIBLE);
		errorNotificationView.setVisibility(View.VISIBLE);
		nameDividerView.setVisibility(View.VISIBLE);
		noConnectionTextView.setVisibility(View.GONE);
		// The help-desk button shows for every type except NO_INTERNET_ACCESS.
		if (!viewType.equals(MyStatusOfflineViewType.NO_INTERNET_ACCESS)) {
			offlineView.findViewById(R.id.call_helpdesk_button).setVisibility(View.VISIBLE);
		} else {
			offlineView.findViewById(R.id.call_helpdesk_button).setVisibility(View.GONE);
		}
		TextView titleTextView = (TextView) offlineView.findViewById(R.id.offline_title_text_view);
		TextView descTextView = (TextView) offlineView.findViewById(R.id.offline_desc_text_view);
		TextView textViewError = (TextView) errorNotificationView.findViewById(R.id.notification_error_text_view);
		// Only NO_INTERNET_ACCESS keeps the error banner, filled with a connect-failure message.
		// Only SERVICE_NOT_RESPONDING shows the offline title and description. An unlisted type
		// leaves both the banner and the panel visible with their earlier texts.
		switch (viewType) {
		case WITHOUT_ERROR_NOTIFICATION:
			errorNotificationView.setVisibility(View.GONE);
			offlineView.setVisibility(View.VISIBLE);
			titleTextView.setVisibility(View.GONE);
			descTextView.setVisibility(View.GONE);
			break;
		case SERVICE_NOT_RESPONDING:
			errorNotificationView.setVisibility(View.GONE);
			titleTextView.setText(R.string.service_not_responding);
			descTextView.setText(R.string.please_click_call_helpdesk);
			titleTextView.setVisibility(View.VISIBLE);
			descTextView.setVisibility(View.VISIBLE);
			break;
		case NO_INTERNET_ACCESS:
			textViewError.setText(getResources().getString(R.string.could_not_connect) + ": "
					+ getResources().getString(R.string.check_data_connectivity));
			titleTextView.setVisibility(View.GONE);
			descTextView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// The last successful update time is stored as epoch milliseconds. When present, it is
		// shown after the last_connected text in LAST_UPDATE_DISPLAY_FORMAT, using the device time
		// zone.
		Long lastUpdatedMyStatusDateMillis = activityHandle.getSettingsManager().getValueForSetting(
				SettingsKey.CommonSettings.LAST_MY_STATUS_UPDATE, Long.class);
		if (lastUpdatedMyStatusDateMillis != null) {
			Date date = new Date(lastUpdatedMyStatusDateMillis);
			noConnectionTextView.setVisibility(View.VISIBLE);
			// Tapping the presence area is disabled while this line shows.
			noConnectionLayout.setClickable(false);
			lastUpdatedDateFormat.setTimeZone(TimeZone.getDefault());
			String lastUpdated = lastUpdatedDateFormat.format(date);
			StringBuilder connectedBuilder = new StringBuilder(context.getString(R.string.last_connected)).append(": ")
					.append(lastUpdated);
			noConnectionTextView.setText(connectedBuilder.toString());
		} else {
			noConnectionTextView.setVisibility(View.GONE);
		}
	}

	private void setUserFullName(String firstName, String lastName) {
		// The name is saved before the isAdded check, so it reaches settings even when the
		// fragment is detached and no view is touched.
		addUserFullNameToPrefs(firstName, lastName);
		if (!isAdded()) {
			return;
		}
		// With no name, the greeting has no comma and nameContainsData keeps its earlier value.
		if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
			nameTextView.setVisibility(View.GONE);
			helloTextView.setText(getString(R.string.hello));
		} else {
			nameContainsData = true;
			helloTextView.setText(getString(R.string.hello) + ",");
			nameTextView.setVisibility(View.VISIBLE);
			helloTextView.setVisibility(View.VISIBLE);
			// Null parts become empty strings, so first "Ann" with a null last name gives "Ann "
			// with a trailing space.
			if (firstName == null) {
				firstName = "";
			}
			if (lastName == null) {
				lastName = "";
			}
			StringBuilder fullNameBuilder = new StringBuilder(firstName).append(" ").append(lastName);
			String fullname = fullNameBuilder.toString();
			nameTextView.setText(fullname);
		}
	}

	private void addUserFullNameToPrefs(String firstName, String lastName) {
		SettingsManager settingsManager = activityHandle.getSettingsManager();
		// Settings are written only when at least one part is non-empty, so an update without a
		// name keeps the cached one. When either part is given, both are written, which also
		// replaces the other cached part.
		if (!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName)) {
			settingsManager.setValueForSetting(SettingsKey.CommonSettings.FIRST_NAME, firstName);
			settingsManager.setValueForSetting(SettingsKey.CommonSettings.LAST_NAME, lastName);
		}
	}

	/**
	 * Leaves offline mode by hiding the offline panel, the last-update line and the error banner,
	 * and stops the refresh spinner. The new FollowMeAdapter starts with no data and is bound to
	 * mainView so invalidateView can draw into it.
	 */
	public void populateOnlineData() {
		if (!isAdded()) {
			return;
		}
		noConnectionTextView.setVisibility(View.GONE);
		noConnectionLayout.setClickable(true);
		offlineView.setVisibility(View.GONE);
		followMeAdapter = new FollowMeAdapter(context, this);
		followMeAdapter.setView(mainView);
		errorNotificationView.setVisibility(View.GONE);
		swipeLayout.setRefreshing(false);
	}

	/**
	 * Same as populateOnlineData, except the refresh spinner is left as it is.
	 */
	public void populateDataOnInvalidToken() {
		if (!isAdded()) {
			return;
		}
		noConnectionTextView.setVisibility(View.GONE);
		noConnectionLayout.setClickable(true);
		offlineView.setVisibility(View.GONE);
		followMeAdapter = new FollowMeAdapter(context, this);
		followMeAdapter.setView(mainView);
		errorNotificationView.setVisibility(View.GONE);
	}

	@Override
	public boolean isNetworkAvailable() {
		return false;
	}

}
