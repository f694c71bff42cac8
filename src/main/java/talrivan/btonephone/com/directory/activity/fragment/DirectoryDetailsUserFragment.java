/*
 * Fills the directory detail screen for a user contact. initUI binds each view once from the
 * inflated layout, and must run before invalidateData, which copies the current contact's names,
 * note, favourite star and department into those views. When the contact's detail object is a
 * LocalContactDetailUserDto, invalidateData also fills presence, position, line status, email and
 * numbers, and hides any row whose value is not set. The synchronisation status is read once per
 * refresh and decides whether the presence colour and line icon show live state. revalidateData is
 * the outside entry point and redraws only once a contact is present, because invalidateData uses
 * it without a check.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.directory.logic.DirectoryViewUtils;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailUserDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.mypresence.logic.StatusDrawablePainter;
import talrivan.btonephone.com.utils.SynchroniseStatus;

public class DirectoryDetailsUserFragment extends DirectoryDetailsFragment {

	public static final String TAG = DirectoryDetailsUserFragment.class
			.getSimpleName();

	/**
	 * Address shown in the email row, kept so emailSendButtonClick sends to it; it is only written
	 * when an email is set, so it holds the last address that was set.
	 */
	private String emailAdress;
	private TextView firstNameTextView;
	private TextView lastNameTextView;
	private TextView directoryDepartmentDescriptionTextView;
	private TextView userDetailsTextView;
	private TextView presenceStatusTextView;
	private ImageView presenceStatusImageView;
	private ImageView lineStatusImageView;
	private TextView lineStatusTextView;
	private TextView mobileNumberTextView;
	private TextView extensionNumberTextView;
	private TextView landlineNumberTextView;
	private TextView emailTextView;
	/**
	 * Builds the presence status drawable for a given colour; it is created in initUI from the
	 * fragment's resources.
	 */
	private StatusDrawablePainter statusDrawablePainter;
	private TextView noteTextView;
	/**
	 * Container for the whole note row, so a missing note hides the label and the text together
	 * rather than just the text view.
	 */
	private LinearLayout noteLayout;

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_directory_user;
	}

	@Override
	protected void initUI(View view) {
		lastNameTextView = view
				.findViewById(R.id.dir_user_last_name_TV);
		firstNameTextView = view
				.findViewById(R.id.dir_user_first_name_TV);
		directoryDepartmentDescriptionTextView = view
				.findViewById(R.id.dir_user_department_description_TV);
		userDetailsTextView = view
				.findViewById(R.id.dir_user_details_TV);
		favouritesImageView = view
				.findViewById(R.id.dir_user_favourite_ImageButton);
		presenceStatusTextView = view
				.findViewById(R.id.dir_user_details_presence_status_TV);
		presenceStatusImageView = view
				.findViewById(R.id.dir_user_details_presence_status_image);
		lineStatusImageView = view
				.findViewById(R.id.dir_user_details_line_status_image);
		lineStatusTextView = view
				.findViewById(R.id.dir_user_details_line_status_TV);
		mobileNumberTextView = view
				.findViewById(R.id.dir_user_details_mobile_num_TV);
		landlineNumberTextView = view
				.findViewById(R.id.dir_user_details_landline_num_TV);
		extensionNumberTextView = view
				.findViewById(R.id.dir_user_details_extension_num_TV);
		emailTextView = view
				.findViewById(R.id.dir_user_details_email_TV);
		statusDrawablePainter = new StatusDrawablePainter(getResources());
		noteLayout = view
				.findViewById(R.id.dir_user_details_note_section);
		noteTextView = view
				.findViewById(R.id.dir_user_details_note);
	}

	@Override
	protected void invalidateData() {
		// Read once so the presence colour and the line icon below are based on the same status.
		SynchroniseStatus currentSynchroniseStatus = activityHandle
				.getCurrentSynchroniseStatus();
		if (currentContact.isLastNameSet()) {
			lastNameTextView.setText(currentContact.getLastName());
			lastNameTextView.setSelected(true);
		} else {
			// An unset last name clears the text but leaves the view visible, unlike the first
			// name below, which is removed from the layout with GONE.
			lastNameTextView.setText("");
		}
		if (currentContact.isFirstNameSet()) {
			firstNameTextView.setText(currentContact.getFirstName());
			// setSelected(true) is what lets a TextView with marquee ellipsizing scroll its text;
			// the same call follows the other long text fields.
			firstNameTextView.setSelected(true);
			firstNameTextView.setVisibility(View.VISIBLE);
		} else {
			firstNameTextView.setText("");
			firstNameTextView.setVisibility(View.GONE);
		}
		if (currentContact.isNoteSet()) {
			noteLayout.setVisibility(View.VISIBLE);
			noteTextView.setText(currentContact.getNote());
		} else {
			noteLayout.setVisibility(View.GONE);
		}

		// The favourite star and its click handler are inherited from the details fragment, and
		// the listener is attached again on every refresh.
		showFavouriresStar(getCurrentContact().isFavorite());
		favouritesImageView.setOnClickListener(onFavouritesImageViewClick);
		
		if (currentContact.getDepartment() != null) {
			directoryDepartmentDescriptionTextView.setVisibility(View.VISIBLE);
			directoryDepartmentDescriptionTextView.setText(currentContact.getDepartment());
			directoryDepartmentDescriptionTextView.setSelected(true);
		} else {
			// INVISIBLE rather than GONE keeps the department line's space in the layout when no
			// department is set.
			directoryDepartmentDescriptionTextView.setVisibility(View.INVISIBLE);
		}
		// Presence, position, line status, email and numbers are filled only for user details; for
		// any other detail type those views keep whatever they showed before.
		if (currentContact.getDetailDto() instanceof LocalContactDetailUserDto) {
			LocalContactDetailUserDto currentDetails;
			try {
				currentDetails = (LocalContactDetailUserDto) currentContact
						.getDetailDto();
			}
			catch (ClassCastException e) {
				e.printStackTrace();
				return;
			}
			
			if (currentDetails == null){
				return;
			}

			if (currentDetails.isPresenceStatusSet()) {
				setPresenceStatus(currentDetails.getPresenceStatus(),
						currentSynchroniseStatus, currentContact);
			} else {
				hidePresenceStatus();
			}
			if (currentDetails.getPosition() != null) {
				userDetailsTextView.setVisibility(View.VISIBLE);
				userDetailsTextView.setText(currentDetails.getPosition());
				userDetailsTextView.setSelected(true);
			} else {
				userDetailsTextView.setVisibility(View.INVISIBLE);
			}

			// Line status has no set flag and is always applied for a user.
			setLineStatus(currentDetails.isInCall(), currentSynchroniseStatus);

			setEmail(currentDetails.getEmail(), currentDetails.isEmailSet());

			setMobileNumber(currentDetails.getMobileNumber(),
					currentDetails.isMobileNumberSet());

			// The extension comes from the contact itself, not from the user detail object like
			// the other numbers.
			setExtensionNumber(currentContact.getExtension(),
					currentContact.isExtensionSet());

			setFixedNumber(currentDetails.getFixedNumber(),
					currentDetails.isFixedNumberSet());
		}
	}

	private void hidePresenceStatus() {
		presenceStatusTextView.setText("");
		presenceStatusImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * The icon depends on both the call state and whether the status is Synchronised, while the
	 * label depends on inCall alone: true shows busy and false shows available.
	 */
	private void setLineStatus(boolean inCall,
			SynchroniseStatus currentSynchroniseStatus) {
		int lineStatusId =
				DirectoryViewUtils.getUserLineStatusIcon(inCall,
						SynchroniseStatus.Synchronised
								.equals(currentSynchroniseStatus));
		Resources resources = getActivity().getResources();
		Drawable d = resources.getDrawable(lineStatusId);
		lineStatusImageView.setImageDrawable(d);
		String lineStatusString;
		if (inCall) {
			lineStatusString =
					getString(R.string.busy);
		} else {
			lineStatusString =
					getString(R.string.available);
		}
		lineStatusTextView.setText(lineStatusString);
		lineStatusTextView.setSelected(true);
	}

	private void setPresenceStatus(String presenceStatus,
			SynchroniseStatus currentSynchroniseStatus,
			LocalContactDto contact) {
		presenceStatusTextView.setText(presenceStatus);
		presenceStatusTextView.setSelected(true);
		// Gray is the fallback; the contact's own colour is used only when all four checks pass:
		// contact not null, colour set, status Synchronised and application not offline. For
		// example, a contact with a colour is still drawn gray while the status is anything other
		// than Synchronised.
		int color = Color.GRAY;
		if (contact != null &&
				contact.isColorSet() &&
				SynchroniseStatus.Synchronised
						.equals(currentSynchroniseStatus)
				&& !BTOnePhoneApplication.isOffline)
			color = contact.getColor();
		presenceStatusImageView
				.setImageDrawable(statusDrawablePainter
						.getForColor(color));
	}

	private void setEmail(String emailAdress, boolean isEmailSet) {
		// The email section and its divider share this one value, so they appear and disappear
		// together.
		int visibility = View.GONE;
		if (isEmailSet) {
			this.emailAdress = emailAdress;
			visibility = View.VISIBLE;
			emailTextView.setText(emailAdress);
			emailTextView.setSelected(true);
			// The click listener is attached only when an address exists; a section set to GONE
			// receives no taps.
			setViewClickListener(R.id.dir_user_details_email_section,
					emailSendButtonClick);
		} else {
			visibility = View.GONE;
		}
		// getView must be non-null here, so this only works after the fragment's view has been
		// created.
		LinearLayout emailSection = this.getView()
				.findViewById(R.id.dir_user_details_email_section);
		emailSection.setVisibility(visibility);
		this.getView().findViewById(R.id.dir_user_divider_email).setVisibility(visibility);
	}

	/**
	 * Each number row hands its value, set flag, text view and section and divider ids to the
	 * inherited setAnyNumber; the mobile row also passes its message button id.
	 */
	private void setMobileNumber(String mobileNumber, boolean isMobileNumberSet) {
		setAnyNumber(mobileNumber,
				isMobileNumberSet,
				mobileNumberTextView,
				R.id.dir_user_details_mobile_section,
				R.id.dir_user_details_mobile_section,
				R.id.dir_user_details_mobile_message_button, R.id.dir_user_divider_mobile);
	}

	private void setExtensionNumber(String extensionNumber,
			boolean isExtensionNumberSet) {
		setAnyNumber(extensionNumber, isExtensionNumberSet,
				extensionNumberTextView,
				R.id.dir_user_details_extension_section,
				R.id.dir_user_details_extension_section, R.id.dir_user_divider_mobile);
	}

	private void setFixedNumber(String fixedNumber, boolean isFixedNumberSet) {
		setAnyNumber(fixedNumber,
				isFixedNumberSet,
				landlineNumberTextView,
				R.id.dir_user_details_landline_section,
				R.id.dir_user_details_landline_section, R.id.dir_user_divider_landline);
	}

	private View.OnClickListener emailSendButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the field at click time, so a listener attached by an earlier refresh still
			// sends to the latest address.
			activityHandle.sendEmail(emailAdress);
		}
	};

	@Override
	public void revalidateData() {
		// Skips a refresh that arrives before any contact has been set.
		if (currentContact != null) {
			invalidateData();
		}
	}

}
