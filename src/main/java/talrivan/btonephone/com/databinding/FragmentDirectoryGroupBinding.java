/*
 * Holds typed references to the views of the fragment_directory_group layout, whose root is a
 * ScrollView. Callers either use one of the two inflate methods, which both end in bind, or pass
 * an already inflated hierarchy straight to bind. bind looks up every required child by resource
 * ID in a fixed order and builds an instance only when all of them are present, so every public
 * field is non-null afterwards. The first absent ID stops the work with a NullPointerException
 * that names it. Three divider children are exposed as nested ViewDividerBinding objects, not as
 * plain views.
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

public final class FragmentDirectoryGroupBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is private and handed out only through getRoot, typed as
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dirGroupDescriptionTV;

  @NonNull
  public final ImageButton dirGroupDetailsExtensionCallButton;

  @NonNull
  public final TextView dirGroupDetailsExtensionNumTV;

  @NonNull
  public final RelativeLayout dirGroupDetailsExtensionSection;

  @NonNull
  public final ImageButton dirGroupDetailsFixedCallButton;

  @NonNull
  public final TextView dirGroupDetailsLandlineNumTV;

  @NonNull
  public final RelativeLayout dirGroupDetailsLandlineSection;

  @NonNull
  public final ImageButton dirGroupDetailsMobileCallButton;

  @NonNull
  public final ImageButton dirGroupDetailsMobileMessageButton;

  @NonNull
  public final TextView dirGroupDetailsMobileNumTV;

  @NonNull
  public final RelativeLayout dirGroupDetailsMobileSection;

  @NonNull
  public final TextView dirGroupDetailsNote;

  @NonNull
  public final LinearLayout dirGroupDetailsNoteSection;

  @NonNull
  public final ImageView dirGroupDetailsStatusIV;

  @NonNull
  public final TextView dirGroupDetailsStatusTV;

  /**
   * Nested binding for an included divider, built by ViewDividerBinding.bind during bind. Reach
   * the divider's own views through it; this class holds no plain View reference to the divider.
   */
  @NonNull
  public final ViewDividerBinding dirGroupDividerLandline;

  /**
   * Second landline divider, bound separately from dirGroupDividerLandline because it has its own
   * ID, dir_group_divider_landline_2.
   */
  @NonNull
  public final ViewDividerBinding dirGroupDividerLandline2;

  @NonNull
  public final ViewDividerBinding dirGroupDividerMobile;

  @NonNull
  public final ImageButton dirGroupFavouriteImageButton;

  @NonNull
  public final TextView dirGroupLastNameTV;

  private FragmentDirectoryGroupBinding(@NonNull ScrollView rootView,
      @NonNull TextView dirGroupDescriptionTV, @NonNull ImageButton dirGroupDetailsExtensionCallButton,
      @NonNull TextView dirGroupDetailsExtensionNumTV,
      @NonNull RelativeLayout dirGroupDetailsExtensionSection,
      @NonNull ImageButton dirGroupDetailsFixedCallButton,
      @NonNull TextView dirGroupDetailsLandlineNumTV,
      @NonNull RelativeLayout dirGroupDetailsLandlineSection,
      @NonNull ImageButton dirGroupDetailsMobileCallButton,
      @NonNull ImageButton dirGroupDetailsMobileMessageButton,
      @NonNull TextView dirGroupDetailsMobileNumTV,
      @NonNull RelativeLayout dirGroupDetailsMobileSection, @NonNull TextView dirGroupDetailsNote,
      @NonNull LinearLayout dirGroupDetailsNoteSection, @NonNull ImageView dirGroupDetailsStatusIV,
      @NonNull TextView dirGroupDetailsStatusTV,
      @NonNull ViewDividerBinding dirGroupDividerLandline,
      @NonNull ViewDividerBinding dirGroupDividerLandline2,
      @NonNull ViewDividerBinding dirGroupDividerMobile,
      @NonNull ImageButton dirGroupFavouriteImageButton, @NonNull TextView dirGroupLastNameTV) {
    this.rootView = rootView;
    this.dirGroupDescriptionTV = dirGroupDescriptionTV;
    this.dirGroupDetailsExtensionCallButton = dirGroupDetailsExtensionCallButton;
    this.dirGroupDetailsExtensionNumTV = dirGroupDetailsExtensionNumTV;
    this.dirGroupDetailsExtensionSection = dirGroupDetailsExtensionSection;
    this.dirGroupDetailsFixedCallButton = dirGroupDetailsFixedCallButton;
    this.dirGroupDetailsLandlineNumTV = dirGroupDetailsLandlineNumTV;
    this.dirGroupDetailsLandlineSection = dirGroupDetailsLandlineSection;
    this.dirGroupDetailsMobileCallButton = dirGroupDetailsMobileCallButton;
    this.dirGroupDetailsMobileMessageButton = dirGroupDetailsMobileMessageButton;
    this.dirGroupDetailsMobileNumTV = dirGroupDetailsMobileNumTV;
    this.dirGroupDetailsMobileSection = dirGroupDetailsMobileSection;
    this.dirGroupDetailsNote = dirGroupDetailsNote;
    this.dirGroupDetailsNoteSection = dirGroupDetailsNoteSection;
    this.dirGroupDetailsStatusIV = dirGroupDetailsStatusIV;
    this.dirGroupDetailsStatusTV = dirGroupDetailsStatusTV;
    this.dirGroupDividerLandline = dirGroupDividerLandline;
    this.dirGroupDividerLandline2 = dirGroupDividerLandline2;
    this.dirGroupDividerMobile = dirGroupDividerMobile;
    this.dirGroupFavouriteImageButton = dirGroupFavouriteImageButton;
    this.dirGroupLastNameTV = dirGroupLastNameTV;
  }

  /**
   * Returns the same ScrollView that was passed to bind, not a fresh lookup.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater cannot turn the
   * layout_ attributes on the layout's root into LayoutParams, so use the three-argument form when
   * those attributes matter.
   */
  @NonNull
  public static FragmentDirectoryGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentDirectoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, because LayoutInflater.inflate with
    // attachToRoot true returns the parent instead of the inflated root, and bind needs the root.
    // Supplying parent still lets the root's layout parameters be built for that parent's type.
    View root = inflater.inflate(R.layout.fragment_directory_group, parent, false);
    // Adding the view by hand after inflation attaches it just as attachToRoot true would, while
    // root stays the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any hierarchy that holds the expected IDs, such as one a fragment inflated by other
   * means. The root itself must be a ScrollView; that cast runs only in the final constructor
   * call, after every child lookup has succeeded, and a wrong root type throws ClassCastException
   * there.
   */
  @NonNull
  public static FragmentDirectoryGroupBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block used as the single failure exit. A null lookup breaks out to the code after
    // the block, where id still holds the ID that failed. Because lookups run in this order, if
    // both dir_group_details_note and dir_group_last_name_TV were absent, only
    // dir_group_details_note would be reported.
    missingId: {
      id = R.id.dir_group_description_TV;
      TextView dirGroupDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDescriptionTV == null) {
        break missingId;
      }

      id = R.id.dir_group_details_extension_call_button;
      ImageButton dirGroupDetailsExtensionCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsExtensionCallButton == null) {
        break missingId;
      }

      id = R.id.dir_group_details_extension_num_TV;
      TextView dirGroupDetailsExtensionNumTV = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsExtensionNumTV == null) {
        break missingId;
      }

      id = R.id.dir_group_details_extension_section;
      RelativeLayout dirGroupDetailsExtensionSection = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsExtensionSection == null) {
        break missingId;
      }

      id = R.id.dir_group_details_fixed_call_button;
      ImageButton dirGroupDetailsFixedCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsFixedCallButton == null) {
        break missingId;
      }

      id = R.id.dir_group_details_landline_num_TV;
      TextView dirGroupDetailsLandlineNumTV = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsLandlineNumTV == null) {
        break missingId;
      }

      id = R.id.dir_group_details_landline_section;
      RelativeLayout dirGroupDetailsLandlineSection = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsLandlineSection == null) {
        break missingId;
      }

      id = R.id.dir_group_details_mobile_call_button;
      ImageButton dirGroupDetailsMobileCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsMobileCallButton == null) {
        break missingId;
      }

      id = R.id.dir_group_details_mobile_message_button;
      ImageButton dirGroupDetailsMobileMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsMobileMessageButton == null) {
        break missingId;
      }

      id = R.id.dir_group_details_mobile_num_TV;
      TextView dirGroupDetailsMobileNumTV = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsMobileNumTV == null) {
        break missingId;
      }

      id = R.id.dir_group_details_mobile_section;
      RelativeLayout dirGroupDetailsMobileSection = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsMobileSection == null) {
        break missingId;
      }

      id = R.id.dir_group_details_note;
      TextView dirGroupDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsNote == null) {
        break missingId;
      }

      id = R.id.dir_group_details_note_section;
      LinearLayout dirGroupDetailsNoteSection = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsNoteSection == null) {
        break missingId;
      }

      id = R.id.dir_group_details_status_IV;
      ImageView dirGroupDetailsStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsStatusIV == null) {
        break missingId;
      }

      id = R.id.dir_group_details_status_TV;
      TextView dirGroupDetailsStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDetailsStatusTV == null) {
        break missingId;
      }

      id = R.id.dir_group_divider_landline;
      // Found as a plain View and wrapped on the next step. Only the presence of the divider's own
      // ID is checked here.
      View dirGroupDividerLandline = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDividerLandline == null) {
        break missingId;
      }
      // Any exception from ViewDividerBinding.bind propagates from this line, before the remaining
      // IDs of this layout are looked up.
      ViewDividerBinding binding_dirGroupDividerLandline = ViewDividerBinding.bind(dirGroupDividerLandline);

      id = R.id.dir_group_divider_landline_2;
      View dirGroupDividerLandline2 = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDividerLandline2 == null) {
        break missingId;
      }
      ViewDividerBinding binding_dirGroupDividerLandline2 = ViewDividerBinding.bind(dirGroupDividerLandline2);

      id = R.id.dir_group_divider_mobile;
      View dirGroupDividerMobile = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupDividerMobile == null) {
        break missingId;
      }
      ViewDividerBinding binding_dirGroupDividerMobile = ViewDividerBinding.bind(dirGroupDividerMobile);

      id = R.id.dir_group_favourite_ImageButton;
      ImageButton dirGroupFavouriteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupFavouriteImageButton == null) {
        break missingId;
      }

      id = R.id.dir_group_last_name_TV;
      TextView dirGroupLastNameTV = ViewBindings.findChildViewById(rootView, id);
      if (dirGroupLastNameTV == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The divider fields receive the nested
      // bindings, not the raw divider views.
      return new FragmentDirectoryGroupBinding((ScrollView) rootView, dirGroupDescriptionTV,
          dirGroupDetailsExtensionCallButton, dirGroupDetailsExtensionNumTV,
          dirGroupDetailsExtensionSection, dirGroupDetailsFixedCallButton,
          dirGroupDetailsLandlineNumTV, dirGroupDetailsLandlineSection,
          dirGroupDetailsMobileCallButton, dirGroupDetailsMobileMessageButton,
          dirGroupDetailsMobileNumTV, dirGroupDetailsMobileSection, dirGroupDetailsNote,
          dirGroupDetailsNoteSection, dirGroupDetailsStatusIV, dirGroupDetailsStatusTV,
          binding_dirGroupDividerLandline, binding_dirGroupDividerLandline2,
          binding_dirGroupDividerMobile, dirGroupFavouriteImageButton, dirGroupLastNameTV);
    }
    // getResourceName turns the numeric ID into a full name of the form package:type/entry, so the
    // message shows an entry such as id/dir_group_details_note instead of a raw integer. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means a layout lacking a required view never yields a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
