/*
 * Wraps the fragment_directory_user layout in an object whose final fields point at its views: a
 * ScrollView root, text views, image views, image buttons, layout sections and four nested divider
 * bindings. Callers either inflate the layout through one of the inflate methods or pass an
 * already inflated root to bind. Both routes end in bind, which looks up each view by id in a
 * fixed order and hands them all to the private constructor. If any lookup comes back empty, no
 * object is built and bind throws, naming the first id it could not find. After construction the
 * object holds only these references, and they never change.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * An instance exists only if every one of its views was found. Code holding one can therefore use
 * every field without a null check, for as long as the view tree under the root is not
 * restructured.
 */
public final class FragmentDirectoryUserBinding implements ViewBinding {
  /**
   * The top-level view of the layout. It is private and reached through getRoot, which is the
   * accessor the ViewBinding interface requires.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is filled from the view whose resource id matches the field name in
   * snake_case. For example, this one comes from R.id.dir_user_department_description_TV.
   */
  @NonNull
  public final TextView dirUserDepartmentDescriptionTV;

  @NonNull
  public final LinearLayout dirUserDetailsEmailSection;

  @NonNull
  public final TextView dirUserDetailsEmailTV;

  @NonNull
  public final ImageButton dirUserDetailsExtensionCallButton;

  @NonNull
  public final TextView dirUserDetailsExtensionNumTV;

  @NonNull
  public final RelativeLayout dirUserDetailsExtensionSection;

  @NonNull
  public final ImageButton dirUserDetailsLandlineCallButton;

  @NonNull
  public final TextView dirUserDetailsLandlineNumTV;

  @NonNull
  public final RelativeLayout dirUserDetailsLandlineSection;

  /**
   * Status rows come in pairs of image and text. Line status and presence status each have their
   * own section, image and text field, so the two can be updated independently.
   */
  @NonNull
  public final ImageView dirUserDetailsLineStatusImage;

  @NonNull
  public final LinearLayout dirUserDetailsLineStatusSection;

  @NonNull
  public final TextView dirUserDetailsLineStatusTV;

  @NonNull
  public final ImageButton dirUserDetailsMobileCallButton;

  /**
   * The mobile number is the only one with a second button. Extension and landline each expose
   * just a call button.
   */
  @NonNull
  public final ImageButton dirUserDetailsMobileMessageButton;

  @NonNull
  public final TextView dirUserDetailsMobileNumTV;

  @NonNull
  public final RelativeLayout dirUserDetailsMobileSection;

  @NonNull
  public final TextView dirUserDetailsNote;

  @NonNull
  public final LinearLayout dirUserDetailsNoteSection;

  @NonNull
  public final ImageView dirUserDetailsPresenceStatusImage;

  @NonNull
  public final LinearLayout dirUserDetailsPresenceStatusSection;

  @NonNull
  public final TextView dirUserDetailsPresenceStatusTV;

  @NonNull
  public final TextView dirUserDetailsTV;

  /**
   * The divider fields are not plain views but bindings of their own. Whatever views a divider
   * contains are reached through that nested object rather than from this class.
   */
  @NonNull
  public final ViewDividerBinding dirUserDividerEmail;

  @NonNull
  public final ViewDividerBinding dirUserDividerLandline;

  /**
   * Filled from R.id.dir_user_divider_landline_2. The field name drops the underscore before the
   * digit, so a search by field name will not find the id.
   */
  @NonNull
  public final ViewDividerBinding dirUserDividerLandline2;

  @NonNull
  public final ViewDividerBinding dirUserDividerMobile;

  @NonNull
  public final ImageButton dirUserFavouriteImageButton;

  @NonNull
  public final TextView dirUserFirstNameTV;

  @NonNull
  public final TextView dirUserLastNameTV;

  /**
   * The constructor is private, so bind is the only way to create an instance. It copies
   * references without checking them and relies on bind having already rejected any null.
   */
  private FragmentDirectoryUserBinding(@NonNull ScrollView rootView,
      @NonNull TextView dirUserDepartmentDescriptionTV,
      @NonNull LinearLayout dirUserDetailsEmailSection, @NonNull TextView dirUserDetailsEmailTV,
      @NonNull ImageButton dirUserDetailsExtensionCallButton,
      @NonNull TextView dirUserDetailsExtensionNumTV,
      @NonNull RelativeLayout dirUserDetailsExtensionSection,
      @NonNull ImageButton dirUserDetailsLandlineCallButton,
      @NonNull TextView dirUserDetailsLandlineNumTV,
      @NonNull RelativeLayout dirUserDetailsLandlineSection,
      @NonNull ImageView dirUserDetailsLineStatusImage,
      @NonNull LinearLayout dirUserDetailsLineStatusSection,
      @NonNull TextView dirUserDetailsLineStatusTV,
      @NonNull ImageButton dirUserDetailsMobileCallButton,
      @NonNull ImageButton dirUserDetailsMobileMessageButton,
      @NonNull TextView dirUserDetailsMobileNumTV,
      @NonNull RelativeLayout dirUserDetailsMobileSection, @NonNull TextView dirUserDetailsNote,
      @NonNull LinearLayout dirUserDetailsNoteSection,
      @NonNull ImageView dirUserDetailsPresenceStatusImage,
      @NonNull LinearLayout dirUserDetailsPresenceStatusSection,
      @NonNull TextView dirUserDetailsPresenceStatusTV, @NonNull TextView dirUserDetailsTV,
      @NonNull ViewDividerBinding dirUserDividerEmail,
      @NonNull ViewDividerBinding dirUserDividerLandline,
      @NonNull ViewDividerBinding dirUserDividerLandline2,
      @NonNull ViewDividerBinding dirUserDividerMobile,
      @NonNull ImageButton dirUserFavouriteImageButton, @NonNull TextView dirUserFirstNameTV,
      @NonNull TextView dirUserLastNameTV) {
    this.rootView = rootView;
    this.dirUserDepartmentDescriptionTV = dirUserDepartmentDescriptionTV;
    this.dirUserDetailsEmailSection = dirUserDetailsEmailSection;
    this.dirUserDetailsEmailTV = dirUserDetailsEmailTV;
    this.dirUserDetailsExtensionCallButton = dirUserDetailsExtensionCallButton;
    this.dirUserDetailsExtensionNumTV = dirUserDetailsExtensionNumTV;
    this.dirUserDetailsExtensionSection = dirUserDetailsExtensionSection;
    this.dirUserDetailsLandlineCallButton = dirUserDetailsLandlineCallButton;
    this.dirUserDetailsLandlineNumTV = dirUserDetailsLandlineNumTV;
    this.dirUserDetailsLandlineSection = dirUserDetailsLandlineSection;
    this.dirUserDetailsLineStatusImage = dirUserDetailsLineStatusImage;
    this.dirUserDetailsLineStatusSection = dirUserDetailsLineStatusSection;
    this.dirUserDetailsLineStatusTV = dirUserDetailsLineStatusTV;
    this.dirUserDetailsMobileCallButton = dirUserDetailsMobileCallButton;
    this.dirUserDetailsMobileMessageButton = dirUserDetailsMobileMessageButton;
    this.dirUserDetailsMobileNumTV = dirUserDetailsMobileNumTV;
    this.dirUserDetailsMobileSection = dirUserDetailsMobileSection;
    this.dirUserDetailsNote = dirUserDetailsNote;
    this.dirUserDetailsNoteSection = dirUserDetailsNoteSection;
    this.dirUserDetailsPresenceStatusImage = dirUserDetailsPresenceStatusImage;
    this.dirUserDetailsPresenceStatusSection = dirUserDetailsPresenceStatusSection;
    this.dirUserDetailsPresenceStatusTV = dirUserDetailsPresenceStatusTV;
    this.dirUserDetailsTV = dirUserDetailsTV;
    this.dirUserDividerEmail = dirUserDividerEmail;
    this.dirUserDividerLandline = dirUserDividerLandline;
    this.dirUserDividerLandline2 = dirUserDividerLandline2;
    this.dirUserDividerMobile = dirUserDividerMobile;
    this.dirUserFavouriteImageButton = dirUserFavouriteImageButton;
    this.dirUserFirstNameTV = dirUserFirstNameTV;
    this.dirUserLastNameTV = dirUserLastNameTV;
  }

  /**
   * The override narrows the return type from View to ScrollView, so callers get the concrete root
   * without a cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. The returned root has no layout params from a
   * parent and is not in any hierarchy until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FragmentDirectoryUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. The result is the same as calling bind on a view
   * inflated by hand. When attachToParent is true, parent must be non-null, because addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentDirectoryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater, even when attaching, makes inflate return the layout's own
    // root instead of the parent. Passing the parent still lets the root pick up layout params
    // that suit that parent. bind must receive this root, since it casts the root and searches
    // beneath it.
    View root = inflater.inflate(R.layout.fragment_directory_user, parent, false);
    if (attachToParent) {
      // The root is added as the last child of parent, only after inflation has finished.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any view tree that has the layout's structure, not only one created by inflate. That
   * includes a root inflated elsewhere, for example by a fragment. The root itself must be a
   * ScrollView, or the cast before construction fails with a ClassCastException.
   */
  @NonNull
  public static FragmentDirectoryUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A labelled block stands in for an error path. Every failed lookup breaks out of the block to
    // the throw below with id still set to the view that was missing. Only a complete run reaches
    // the return inside the block.
    missingId: {
      // Lookups run in a fixed order and stop at the first gap. If both the email text view and
      // the note were absent, the exception would name dir_user_details_email_TV, because it is
      // looked up earlier. Fixing it would then reveal the note as the next error.
      id = R.id.dir_user_department_description_TV;
      TextView dirUserDepartmentDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDepartmentDescriptionTV == null) {
        break missingId;
      }

      id = R.id.dir_user_details_email_section;
      LinearLayout dirUserDetailsEmailSection = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsEmailSection == null) {
        break missingId;
      }

      id = R.id.dir_user_details_email_TV;
      TextView dirUserDetailsEmailTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsEmailTV == null) {
        break missingId;
      }

      id = R.id.dir_user_details_extension_call_button;
      ImageButton dirUserDetailsExtensionCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsExtensionCallButton == null) {
        break missingId;
      }

      id = R.id.dir_user_details_extension_num_TV;
      TextView dirUserDetailsExtensionNumTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsExtensionNumTV == null) {
        break missingId;
      }

      id = R.id.dir_user_details_extension_section;
      RelativeLayout dirUserDetailsExtensionSection = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsExtensionSection == null) {
        break missingId;
      }

      id = R.id.dir_user_details_landline_call_button;
      ImageButton dirUserDetailsLandlineCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsLandlineCallButton == null) {
        break missingId;
      }

      id = R.id.dir_user_details_landline_num_TV;
      TextView dirUserDetailsLandlineNumTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsLandlineNumTV == null) {
        break missingId;
      }

      id = R.id.dir_user_details_landline_section;
      RelativeLayout dirUserDetailsLandlineSection = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsLandlineSection == null) {
        break missingId;
      }

      id = R.id.dir_user_details_line_status_image;
      ImageView dirUserDetailsLineStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsLineStatusImage == null) {
        break missingId;
      }

      id = R.id.dir_user_details_line_status_section;
      LinearLayout dirUserDetailsLineStatusSection = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsLineStatusSection == null) {
        break missingId;
      }

      id = R.id.dir_user_details_line_status_TV;
      TextView dirUserDetailsLineStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsLineStatusTV == null) {
        break missingId;
      }

      id = R.id.dir_user_details_mobile_call_button;
      ImageButton dirUserDetailsMobileCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsMobileCallButton == null) {
        break missingId;
      }

      id = R.id.dir_user_details_mobile_message_button;
      ImageButton dirUserDetailsMobileMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsMobileMessageButton == null) {
        break missingId;
      }

      id = R.id.dir_user_details_mobile_num_TV;
      TextView dirUserDetailsMobileNumTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsMobileNumTV == null) {
        break missingId;
      }

      id = R.id.dir_user_details_mobile_section;
      RelativeLayout dirUserDetailsMobileSection = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsMobileSection == null) {
        break missingId;
      }

      id = R.id.dir_user_details_note;
      TextView dirUserDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsNote == null) {
        break missingId;
      }

      id = R.id.dir_user_details_note_section;
      LinearLayout dirUserDetailsNoteSection = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsNoteSection == null) {
        break missingId;
      }

      id = R.id.dir_user_details_presence_status_image;
      ImageView dirUserDetailsPresenceStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsPresenceStatusImage == null) {
        break missingId;
      }

      id = R.id.dir_user_details_presence_status_section;
      LinearLayout dirUserDetailsPresenceStatusSection = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsPresenceStatusSection == null) {
        break missingId;
      }

      id = R.id.dir_user_details_presence_status_TV;
      TextView dirUserDetailsPresenceStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsPresenceStatusTV == null) {
        break missingId;
      }

      id = R.id.dir_user_details_TV;
      TextView dirUserDetailsTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDetailsTV == null) {
        break missingId;
      }

      id = R.id.dir_user_divider_email;
      // Dividers are looked up as plain View, because only the nested binding below needs their
      // concrete type.
      View dirUserDividerEmail = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDividerEmail == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a real view. Any
      // failure inside it surfaces from this bind call before the outer object is built.
      ViewDividerBinding binding_dirUserDividerEmail = ViewDividerBinding.bind(dirUserDividerEmail);

      id = R.id.dir_user_divider_landline;
      View dirUserDividerLandline = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDividerLandline == null) {
        break missingId;
      }
      // Same pattern as the email divider: find, check, then wrap in its own binding.
      ViewDividerBinding binding_dirUserDividerLandline = ViewDividerBinding.bind(dirUserDividerLandline);

      id = R.id.dir_user_divider_landline_2;
      View dirUserDividerLandline2 = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDividerLandline2 == null) {
        break missingId;
      }
      ViewDividerBinding binding_dirUserDividerLandline2 = ViewDividerBinding.bind(dirUserDividerLandline2);

      id = R.id.dir_user_divider_mobile;
      View dirUserDividerMobile = ViewBindings.findChildViewById(rootView, id);
      if (dirUserDividerMobile == null) {
        break missingId;
      }
      ViewDividerBinding binding_dirUserDividerMobile = ViewDividerBinding.bind(dirUserDividerMobile);

      // The favourite button and the two name fields come last in the lookup order. A layout
      // missing them fails only after all the detail and divider lookups have passed.
      id = R.id.dir_user_favourite_ImageButton;
      ImageButton dirUserFavouriteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (dirUserFavouriteImageButton == null) {
        break missingId;
      }

      id = R.id.dir_user_first_name_TV;
      TextView dirUserFirstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserFirstNameTV == null) {
        break missingId;
      }

      id = R.id.dir_user_last_name_TV;
      TextView dirUserLastNameTV = ViewBindings.findChildViewById(rootView, id);
      if (dirUserLastNameTV == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the constructor receives no null. The cast
      // assumes the root passed to bind is the ScrollView of this layout.
      return new FragmentDirectoryUserBinding((ScrollView) rootView, dirUserDepartmentDescriptionTV,
          dirUserDetailsEmailSection, dirUserDetailsEmailTV, dirUserDetailsExtensionCallButton,
          dirUserDetailsExtensionNumTV, dirUserDetailsExtensionSection,
          dirUserDetailsLandlineCallButton, dirUserDetailsLandlineNumTV,
          dirUserDetailsLandlineSection, dirUserDetailsLineStatusImage,
          dirUserDetailsLineStatusSection, dirUserDetailsLineStatusTV,
          dirUserDetailsMobileCallButton, dirUserDetailsMobileMessageButton,
          dirUserDetailsMobileNumTV, dirUserDetailsMobileSection, dirUserDetailsNote,
          dirUserDetailsNoteSection, dirUserDetailsPresenceStatusImage,
          dirUserDetailsPresenceStatusSection, dirUserDetailsPresenceStatusTV,
          dirUserDetailsTV, binding_dirUserDividerEmail, binding_dirUserDividerLandline,
          binding_dirUserDividerLandline2, binding_dirUserDividerMobile,
          dirUserFavouriteImageButton, dirUserFirstNameTV, dirUserLastNameTV);
    }
    // Reached only through a break, so id is the first missing view in lookup order.
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null. Callers never get a partly
    // filled binding, and a layout that lacks a required id fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
