/*
 * Builds a typed holder over the contact-detail screen inflated from
 * R.layout.fragment_directory_contact, whose root is a ScrollView. The inflate overloads create
 * the view tree and pass its root to bind. bind looks up every required view by id, wraps the two
 * divider views in ViewDividerBinding objects, and hands them all to the private constructor.
 * Callers then read the public final fields instead of searching the tree themselves, and getRoot
 * returns the ScrollView. If any required view is absent, bind throws before an instance exists,
 * so a returned instance has every field filled.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

/**
 * Instances come only from bind, since the constructor is private, so the non-null annotations on
 * the fields hold for every instance.
 */
public final class FragmentDirectoryContactBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout callIcons;

  @NonNull
  public final TextView dirContactDescriptionTV;

  @NonNull
  public final ImageButton dirContactDetailsExtensionCallButton;

  @NonNull
  public final TextView dirContactDetailsExtensionNumTV;

  @NonNull
  public final RelativeLayout dirContactDetailsExtensionSection;

  @NonNull
  public final ImageButton dirContactDetailsMobileCallButton;

  @NonNull
  public final ImageButton dirContactDetailsMobileMessageButton;

  @NonNull
  public final TextView dirContactDetailsNote;

  @NonNull
  public final LinearLayout dirContactDetailsNoteSection;

  @NonNull
  public final RelativeLayout dirContactDetailsNumberSection;

  @NonNull
  public final TextView dirContactDetailsNumberTV;

  /**
   * Unlike the other fields, the two divider entries are bindings of their own, built in bind from
   * the found divider views, so callers reach the divider through that binding object.
   */
  @NonNull
  public final ViewDividerBinding dirContactDividerNumber;

  @NonNull
  public final ViewDividerBinding dirContactDividerNumber2;

  @NonNull
  public final ImageButton dirContactFavouriteImageButton;

  @NonNull
  public final TextView dirContactFirstNameTV;

  @NonNull
  public final TextView dirContactLastNameTV;

  /**
   * Stores the views exactly as bind found them and does no checking itself, so bind must run all
   * the null checks before calling it.
   */
  private FragmentDirectoryContactBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout callIcons, @NonNull TextView dirContactDescriptionTV,
      @NonNull ImageButton dirContactDetailsExtensionCallButton,
      @NonNull TextView dirContactDetailsExtensionNumTV,
      @NonNull RelativeLayout dirContactDetailsExtensionSection,
      @NonNull ImageButton dirContactDetailsMobileCallButton,
      @NonNull ImageButton dirContactDetailsMobileMessageButton,
      @NonNull TextView dirContactDetailsNote, @NonNull LinearLayout dirContactDetailsNoteSection,
      @NonNull RelativeLayout dirContactDetailsNumberSection,
      @NonNull TextView dirContactDetailsNumberTV,
      @NonNull ViewDividerBinding dirContactDividerNumber,
      @NonNull ViewDividerBinding dirContactDividerNumber2,
      @NonNull ImageButton dirContactFavouriteImageButton, @NonNull TextView dirContactFirstNameTV,
      @NonNull TextView dirContactLastNameTV) {
    this.rootView = rootView;
    this.callIcons = callIcons;
    this.dirContactDescriptionTV = dirContactDescriptionTV;
    this.dirContactDetailsExtensionCallButton = dirContactDetailsExtensionCallButton;
    this.dirContactDetailsExtensionNumTV = dirContactDetailsExtensionNumTV;
    this.dirContactDetailsExtensionSection = dirContactDetailsExtensionSection;
    this.dirContactDetailsMobileCallButton = dirContactDetailsMobileCallButton;
    this.dirContactDetailsMobileMessageButton = dirContactDetailsMobileMessageButton;
    this.dirContactDetailsNote = dirContactDetailsNote;
    this.dirContactDetailsNoteSection = dirContactDetailsNoteSection;
    this.dirContactDetailsNumberSection = dirContactDetailsNumberSection;
    this.dirContactDetailsNumberTV = dirContactDetailsNumberTV;
    this.dirContactDividerNumber = dirContactDividerNumber;
    this.dirContactDividerNumber2 = dirContactDividerNumber2;
    this.dirContactFavouriteImageButton = dirContactFavouriteImageButton;
    this.dirContactFirstNameTV = dirContactFirstNameTV;
    this.dirContactLastNameTV = dirContactLastNameTV;
  }

  /**
   * Returns the same ScrollView that bind cast the root to, which is the view a caller places in
   * its container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has nothing to build layout params from, and the
   * root's own layout size attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentDirectoryContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, a non-null parent is required, because the add below calls
   * parent.addView directly.
   */
  @NonNull
  public static FragmentDirectoryContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching. The parent only supplies layout params for the
    // root, and the add happens in the step below, so the inflater returns the new root rather
    // than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_directory_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in the same order as the constructor's parameters. The final cast
   * of rootView to ScrollView throws ClassCastException if the root of a different layout is
   * passed in.
   */
  @NonNull
  public static FragmentDirectoryContactBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, naming its id.
    int id;
    // id is set before each lookup so that, at a break, it still holds the id that failed. For
    // example, if call_icons is found but the description TextView is not, id is
    // R.id.dir_contact_description_TV when control leaves the block.
    missingId: {
      id = R.id.call_icons;
      // findChildViewById searches within rootView's hierarchy and returns null when no view
      // carries the id; that null is the only signal the checks below test.
      LinearLayout callIcons = ViewBindings.findChildViewById(rootView, id);
      if (callIcons == null) {
        break missingId;
      }

      id = R.id.dir_contact_description_TV;
      TextView dirContactDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDescriptionTV == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_extension_call_button;
      ImageButton dirContactDetailsExtensionCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsExtensionCallButton == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_extension_num_TV;
      TextView dirContactDetailsExtensionNumTV = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsExtensionNumTV == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_extension_section;
      RelativeLayout dirContactDetailsExtensionSection = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsExtensionSection == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_mobile_call_button;
      ImageButton dirContactDetailsMobileCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsMobileCallButton == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_mobile_message_button;
      ImageButton dirContactDetailsMobileMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsMobileMessageButton == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_note;
      TextView dirContactDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsNote == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_note_section;
      LinearLayout dirContactDetailsNoteSection = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsNoteSection == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_number_section;
      RelativeLayout dirContactDetailsNumberSection = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsNumberSection == null) {
        break missingId;
      }

      id = R.id.dir_contact_details_number_TV;
      TextView dirContactDetailsNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDetailsNumberTV == null) {
        break missingId;
      }

      id = R.id.dir_contact_divider_number;
      View dirContactDividerNumber = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDividerNumber == null) {
        break missingId;
      }
      // The divider is wrapped only after its null check, so ViewDividerBinding.bind is never
      // handed null; the second divider repeats this with its own id.
      ViewDividerBinding binding_dirContactDividerNumber = ViewDividerBinding.bind(dirContactDividerNumber);

      id = R.id.dir_contact_divider_number_2;
      View dirContactDividerNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (dirContactDividerNumber2 == null) {
        break missingId;
      }
      ViewDividerBinding binding_dirContactDividerNumber2 = ViewDividerBinding.bind(dirContactDividerNumber2);

      id = R.id.dir_contact_favourite_ImageButton;
      ImageButton dirContactFavouriteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (dirContactFavouriteImageButton == null) {
        break missingId;
      }

      id = R.id.dir_contact_first_name_TV;
      TextView dirContactFirstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (dirContactFirstNameTV == null) {
        break missingId;
      }

      id = R.id.dir_contact_last_name_TV;
      TextView dirContactLastNameTV = ViewBindings.findChildViewById(rootView, id);
      if (dirContactLastNameTV == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so none of the arguments is null.
      return new FragmentDirectoryContactBinding((ScrollView) rootView, callIcons,
          dirContactDescriptionTV, dirContactDetailsExtensionCallButton,
          dirContactDetailsExtensionNumTV, dirContactDetailsExtensionSection,
          dirContactDetailsMobileCallButton, dirContactDetailsMobileMessageButton,
          dirContactDetailsNote, dirContactDetailsNoteSection, dirContactDetailsNumberSection,
          dirContactDetailsNumberTV, binding_dirContactDividerNumber, binding_dirContactDividerNumber2,
          dirContactFavouriteImageButton, dirContactFirstNameTV, dirContactLastNameTV);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
