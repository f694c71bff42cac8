/*
 * Fills the tree-entry detail screen from the current LocalContactDto and its tree detail: name,
 * favourite star, type description, note, and the extension, mobile and landline rows. initUI
 * binds the views once. invalidateData writes every field and clears the unset ones, and
 * revalidateData redraws only when a contact exists. Row visibility, call taps and the mobile
 * message button come from the parent's setAnyNumber.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailTreeDto;

public class DirectoryDetailsTreeFragment extends DirectoryDetailsFragment {

    public static final String TAG = "DirectoryDetailsTreeFragment";

    private TextView lastNameTextView;
    private TextView treeDescriptionTextView;
    private TextView mobileNumberTextView;
    private TextView landlineNumberTextView;
    private TextView extensionNumberTextView;
    private LinearLayout noteLayout;
    private TextView noteTextView;

    /**
     * Run from the parent's onCreateView; binding the parent field favouritesImageView here is
     * what lets showFavouriresStar draw the star.
     */
    protected void initUI(View rootView) {
        lastNameTextView = rootView.findViewById(R.id.dir_tree_last_name_TV);
        favouritesImageView = rootView.findViewById(R.id.dir_tree_favourite_ImageButton);
        treeDescriptionTextView = rootView.findViewById(R.id.dir_tree_description_TV);
        extensionNumberTextView = rootView.findViewById(R.id.dir_tree_details_extension_num_TV);
        mobileNumberTextView = rootView.findViewById(R.id.dir_tree_details_mobile_num_TV);
        landlineNumberTextView = rootView.findViewById(R.id.dir_tree_details_landline_num_TV);
        noteLayout = rootView.findViewById(R.id.dir_tree_details_note_section);
        noteTextView = rootView.findViewById(R.id.dir_tree_details_note);
    }

    /**
     * Needs currentContact set; each text is written or emptied, so no value of the previous entry
     * survives.
     */
    protected void invalidateData() {

        if (currentContact.isLastNameSet()) {
            lastNameTextView.setText(currentContact.getLastName());
            lastNameTextView.setSelected(true);
        } else {
            lastNameTextView.setText("");
        }

        final boolean isFavorite = getCurrentContact().isFavorite();
        showFavouriresStar(isFavorite);
        // Re-set on every redraw; the shared listener reads the contact only when tapped.
        favouritesImageView.setOnClickListener(onFavouritesImageViewClick);

        LocalContactDetailTreeDto localContactDetailTreeDto;
        if (currentContact.getDetailDto() instanceof LocalContactDetailTreeDto) {
            try {
                localContactDetailTreeDto = (LocalContactDetailTreeDto) currentContact.getDetailDto();
            } catch (ClassCastException e) {
                e.printStackTrace();
                return;
            }
        } else {
            // An empty detail stands in, so the type and number sections are cleared rather than
            // keeping the previous contact's contents.
            localContactDetailTreeDto = new LocalContactDetailTreeDto();
        }

        if (null == localContactDetailTreeDto) {
            return;
        }

        // The description shows the detail's type and is emptied when no type is set.
        if (localContactDetailTreeDto.isTypeSet()) {
            treeDescriptionTextView.setText(localContactDetailTreeDto.getType());
            treeDescriptionTextView.setSelected(true);
        } else {
            treeDescriptionTextView.setText("");
        }

        // Unlike the description, the note hides its whole section when absent.
        if (currentContact.isNoteSet()) {
            noteLayout.setVisibility(View.VISIBLE);
            noteTextView.setText(currentContact.getNote());
        } else {
            noteLayout.setVisibility(View.GONE);
        }

        // Extension and mobile share dir_tree_divider_mobile, and mobile is set after extension,
        // so a tree with an extension but no mobile number ends with that divider gone.
        setExtensionNumber(currentContact.getExtension(), currentContact.isExtensionSet());
        setMobileNumber(localContactDetailTreeDto.getMobileNumber(), localContactDetailTreeDto.isMobileNumberSet());
        setLandlineNumber(localContactDetailTreeDto.getFixedNumber(), localContactDetailTreeDto.isFixedNumberSet());
    }

    /**
     * Only the mobile row gets a message button; the same number is used for both the call tap and
     * the message tap.
     */
    private void setMobileNumber(final String number, boolean isSet) {
        setAnyNumber(number, isSet, mobileNumberTextView, R.id.dir_tree_details_mobile_section,
                R.id.dir_tree_details_mobile_section, R.id.dir_tree_details_mobile_message_button,
                R.id.dir_tree_divider_mobile);
    }

    private void setLandlineNumber(final String number, boolean isSet) {
        setAnyNumber(number, isSet, landlineNumberTextView, R.id.dir_tree_details_landline_section,
                R.id.dir_tree_details_landline_section, R.id.dir_tree_divider_landline);
    }

    /**
     * Reuses the mobile divider id rather than one of its own.
     */
    private void setExtensionNumber(final String number, boolean isSet) {
        setAnyNumber(number, isSet, extensionNumberTextView, R.id.dir_tree_details_extension_section,
                R.id.dir_tree_details_extension_section, R.id.dir_tree_divider_mobile);
    }

    /**
     * Redraws only when a contact is set, since invalidateData dereferences it directly.
     */
    public void revalidateData() {
        if (currentContact != null) {
            invalidateData();
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_directory_tree;
    }

}
