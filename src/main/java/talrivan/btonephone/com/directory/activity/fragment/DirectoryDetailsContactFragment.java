/*
 * Fills the single-contact detail screen from the current LocalContactDto. initUI binds the views
 * once, and invalidateData copies the names, note, favourite star, extension and number into them.
 * A new contact arrives through setDetails in the parent class. revalidateData redraws the stored
 * contact and does nothing before one exists. The number and extension rows are shown, hidden and
 * wired for calling through the parent's setAnyNumber.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailContactDto;

public class DirectoryDetailsContactFragment extends DirectoryDetailsFragment {

    public static final String TAG = "DirectoryDetailsContactFragment";

    private TextView lastNameTextView;
    private TextView firstNameTextView;
    private TextView numberTextView;
    private TextView extensionNumberTextView;
    private LinearLayout noteLayout;
    private TextView noteTextView;

    /**
     * Called from the parent's onCreateView before any data is drawn; favouritesImageView is a
     * parent field and must be bound here for the star to work.
     */
    protected void initUI(View rootView) {
        lastNameTextView = rootView.findViewById(R.id.dir_contact_last_name_TV);
        firstNameTextView = rootView.findViewById(R.id.dir_contact_first_name_TV);
        favouritesImageView = rootView.findViewById(R.id.dir_contact_favourite_ImageButton);
        numberTextView = rootView.findViewById(R.id.dir_contact_details_number_TV);
        extensionNumberTextView = rootView.findViewById(R.id.dir_contact_details_extension_num_TV);
        noteLayout = rootView.findViewById(R.id.dir_contact_details_note_section);
        noteTextView = rootView.findViewById(R.id.dir_contact_details_note);
    }

    /**
     * Each field is written in both branches, so a reused view never keeps text from the contact
     * shown before; unlike the last name, a missing first name also collapses its row.
     */
    protected void invalidateData() {
        if (currentContact.isLastNameSet()) {
            lastNameTextView.setText(currentContact.getLastName());
            lastNameTextView.setSelected(true);
        } else {
            lastNameTextView.setText("");
        }
        if (currentContact.isFirstNameSet()) {
            firstNameTextView.setText(currentContact.getFirstName());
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

        // The listener is set again on each redraw; it reads currentContact when clicked, so it
        // acts on the contact shown at that moment.
        showFavouriresStar(getCurrentContact().isFavorite());
        favouritesImageView.setOnClickListener(onFavouritesImageViewClick);

        // When the detail is of another type or null, an empty detail stands in, so the number
        // section is hidden and nothing of the previous contact stays.
        LocalContactDetailContactDto localContactDetailContactDto;
        if (currentContact.getDetailDto() instanceof LocalContactDetailContactDto) {
            try {
                localContactDetailContactDto = (LocalContactDetailContactDto) currentContact.getDetailDto();
            } catch (ClassCastException e) {
                e.printStackTrace();
                return;
            }
        } else {
            localContactDetailContactDto = new LocalContactDetailContactDto();
        }

        if (null == localContactDetailContactDto) {
            return;
        }

        // Extension and number share dir_contact_divider_number, and the number is set last, so
        // its visibility decides the divider: an extension with no number leaves the divider gone.
        setExtensionNumber(currentContact.getExtension(), currentContact.isExtensionSet());
        setNumber(localContactDetailContactDto.getNumber(), localContactDetailContactDto.isNumberSet());
    }

    /**
     * The section id is passed twice, once as the row that is shown or hidden and once as the row
     * whose tap dials; the message button sends to the same number.
     */
    private void setNumber(final String number, boolean numberSet) {
        setAnyNumber(number, numberSet, numberTextView, R.id.dir_contact_details_number_section,
                R.id.dir_contact_details_number_section, R.id.dir_contact_details_mobile_message_button,
                R.id.dir_contact_divider_number);
    }

    private void setExtensionNumber(final String extension, boolean isSet) {
        setAnyNumber(extension, isSet, extensionNumberTextView, R.id.dir_contact_details_extension_section,
                R.id.dir_contact_details_extension_section, R.id.dir_contact_divider_number);
    }

    public void revalidateData() {
        if (currentContact != null) {
            invalidateData();
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_directory_contact;
    }
}
