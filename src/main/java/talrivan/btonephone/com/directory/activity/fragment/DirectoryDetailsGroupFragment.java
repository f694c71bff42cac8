/*
 * Fills the group detail screen from the current LocalContactDto and its group detail: name,
 * favourite star, presence status with an icon, group type, note, and the mobile, landline and
 * extension rows. initUI binds the views once. invalidateData reads the synchronise status from
 * activityHandle, then writes every field and clears those that are not set. The status icon
 * depends on both the status text and whether the directory counts as synchronised. It only
 * changes when invalidateData runs again, for example through revalidateData.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.directory.logic.DirectoryViewUtils;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailGroupDto;
import talrivan.btonephone.com.utils.LanguageUtils;
import talrivan.btonephone.com.utils.SynchroniseStatus;

public class DirectoryDetailsGroupFragment extends DirectoryDetailsFragment {

    public static final String TAG = "DirectoryDetailsGroupFragment";

    private TextView lastNameTextView;
    private TextView detailsDescriptionTextView;
    private TextView statusTextView;
    private ImageView statusImage;
    private TextView extensionNumberTextView;
    private TextView mobileNumberTextView;
    private TextView landlineNumberTextView;
    private LinearLayout noteLayout;
    private TextView noteTextView;

    /**
     * Called from the parent's onCreateView; favouritesImageView belongs to the parent and is
     * bound here so the star can be drawn.
     */
    protected void initUI(View rootView) {
        lastNameTextView = rootView.findViewById(R.id.dir_group_last_name_TV);
        favouritesImageView = rootView.findViewById(R.id.dir_group_favourite_ImageButton);
        detailsDescriptionTextView = rootView.findViewById(R.id.dir_group_description_TV);
        statusTextView = rootView.findViewById(R.id.dir_group_details_status_TV);
        statusImage = rootView.findViewById(R.id.dir_group_details_status_IV);
        extensionNumberTextView = rootView.findViewById(R.id.dir_group_details_extension_num_TV);
        mobileNumberTextView = rootView.findViewById(R.id.dir_group_details_mobile_num_TV);
        landlineNumberTextView = rootView.findViewById(R.id.dir_group_details_landline_num_TV);
        noteLayout = rootView.findViewById(R.id.dir_group_details_note_section);
        noteTextView = rootView.findViewById(R.id.dir_group_details_note);
    }

    protected void invalidateData() {
        // Read once at the start of each redraw and used only to pick the status icon.
        SynchroniseStatus synchroniseStatus = activityHandle.getCurrentSynchroniseStatus();
        if (currentContact.isLastNameSet()) {
            setGroupName(currentContact.getLastName());
        } else {
            setGroupName("");
        }

        final boolean isFavorite = getCurrentContact().isFavorite();
        showFavouriresStar(isFavorite);
        // Set again on each redraw; the listener reads currentContact at click time.
        favouritesImageView.setOnClickListener(onFavouritesImageViewClick);

        // When the detail is missing or of another type, an empty detail stands in, so status,
        // description and number sections are cleared rather than left as they were.
        LocalContactDetailGroupDto localContactDetailGroupDto;
        if (currentContact.getDetailDto() instanceof LocalContactDetailGroupDto) {
            try {
                localContactDetailGroupDto = (LocalContactDetailGroupDto) currentContact.getDetailDto();
            } catch (ClassCastException e) {
                e.printStackTrace();
                return;
            }
        } else {
            localContactDetailGroupDto = new LocalContactDetailGroupDto();
        }

        if (null == localContactDetailGroupDto) {
            return;
        }

        // With no status the text is emptied and the icon hidden; setStatus makes the icon visible
        // again.
        if (localContactDetailGroupDto.isStatusSet()) {
            setStatus(localContactDetailGroupDto.getStatus(), synchroniseStatus);
        } else {
            hideGroupStatus();
        }

        if (localContactDetailGroupDto.isGroupTypeSet()) {
            setGroupDescription(localContactDetailGroupDto.getGroupType());
        } else {
            // Cleared so a group without a type does not keep the previous group's description.
            detailsDescriptionTextView.setText("");
        }

        if (currentContact.isNoteSet()) {
            noteLayout.setVisibility(View.VISIBLE);
            noteTextView.setText(currentContact.getNote());
        } else {
            noteLayout.setVisibility(View.GONE);
        }

        // The extension row uses dir_group_divider_mobile like the mobile row and is set last, so
        // it decides that divider: a group with a mobile number but no extension ends with the
        // divider gone.
        setMobileNumber(localContactDetailGroupDto.getMobileNumber(), localContactDetailGroupDto.isMobileNumberSet());
        setLandlineNumber(localContactDetailGroupDto.getFixedNumber(), localContactDetailGroupDto.isFixedNumberSet());
        setExtensionNumber(currentContact.getExtension(), currentContact.isExtensionSet());
    }

    /**
     * INVISIBLE keeps the icon's space in the layout, unlike GONE.
     */
    private void hideGroupStatus() {
        statusTextView.setText("");
        statusImage.setVisibility(View.INVISIBLE);
    }

    private void setStatus(String status, SynchroniseStatus synchroniseStatus) {
        // Upper-cases the first character in the app locale, for example "busy" becomes "Busy"; an
        // empty status stays empty.
        String displayStatus = status.isEmpty() ? status : status.substring(0, 1).toUpperCase(LanguageUtils.getLocale()) + status.substring(1);
        statusTextView.setText(displayStatus);
        statusTextView.setSelected(true);

        Drawable drawable;
        // The icon is chosen from the raw status, not the capitalised text shown.
        drawable = drawableFromGroupStatus(status, synchroniseStatus);

        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageDrawable(drawable);
    }

    /**
     * Passes DirectoryViewUtils.getGroupDetailsIcon the status, and true only when the directory
     * status equals Synchronised; any other status, or null, gives false.
     */
    private Drawable drawableFromGroupStatus(final String status, SynchroniseStatus synchroniseStatus) {
        int iconRes;
        iconRes = DirectoryViewUtils
                .getGroupDetailsIcon(status, SynchroniseStatus.Synchronised.equals(synchroniseStatus));
        Resources rs = getActivity().getResources();
        return rs.getDrawable(iconRes);
    }

    /**
     * Only the mobile row gets a message button; landline and extension are call-only.
     */
    private void setMobileNumber(final String number, boolean isSet) {
        setAnyNumber(number, isSet, mobileNumberTextView, R.id.dir_group_details_mobile_section,
                R.id.dir_group_details_mobile_section, R.id.dir_group_details_mobile_message_button,
                R.id.dir_group_divider_mobile);
    }

    private void setLandlineNumber(final String number, boolean isSet) {
        setAnyNumber(number, isSet, landlineNumberTextView, R.id.dir_group_details_landline_section,
                R.id.dir_group_details_landline_section, R.id.dir_group_divider_landline);
    }

    /**
     * The mobile divider id is reused for this row.
     */
    private void setExtensionNumber(final String number, boolean isSet) {
        setAnyNumber(number, isSet, extensionNumberTextView, R.id.dir_group_details_extension_section,
                R.id.dir_group_details_extension_section, R.id.dir_group_divider_mobile);
    }

    private void setGroupDescription(String description) {
        detailsDescriptionTextView.setText(description);
        detailsDescriptionTextView.setSelected(true);
    }

    private void setGroupName(String name) {
        lastNameTextView.setText(name);
        lastNameTextView.setSelected(true);
    }

    /**
     * Skips the redraw while no contact is set, since invalidateData reads currentContact without
     * a null check.
     */
    public void revalidateData() {
        if (currentContact != null) {
            invalidateData();
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_directory_group;
    }
}
