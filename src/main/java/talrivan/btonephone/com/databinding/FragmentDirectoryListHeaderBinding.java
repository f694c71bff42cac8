/*
 * Holds typed references to the views of the fragment_directory_list_header layout, rooted at a
 * LinearLayout that also appears as the dirListHeaderLayout field. inflate creates the hierarchy
 * and hands it to bind, which resolves six child IDs in a fixed order. bind throws a
 * NullPointerException naming the first absent ID, so a returned binding has no null field. A
 * ConstraintLayout Guideline is among the required views.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentDirectoryListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout dirFavoritesLayout;

  @NonNull
  public final TextView dirListFavoritesButton;

  /**
   * Same object as rootView. bind assigns it by casting the root, not by ID lookup.
   */
  @NonNull
  public final LinearLayout dirListHeaderLayout;

  @NonNull
  public final TextView dirListStatusInfoDescriptionTextView;

  @NonNull
  public final TextView dirListStatusInfoTitleTextView;

  @NonNull
  public final LinearLayout dirListStatusLayout;

  /**
   * Required like any other view even though a Guideline only positions others. If the layout
   * drops its ID, bind throws.
   */
  @NonNull
  public final Guideline secondaryIndentGuideline;

  private FragmentDirectoryListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout dirFavoritesLayout, @NonNull TextView dirListFavoritesButton,
      @NonNull LinearLayout dirListHeaderLayout,
      @NonNull TextView dirListStatusInfoDescriptionTextView,
      @NonNull TextView dirListStatusInfoTitleTextView, @NonNull LinearLayout dirListStatusLayout,
      @NonNull Guideline secondaryIndentGuideline) {
    this.rootView = rootView;
    this.dirFavoritesLayout = dirFavoritesLayout;
    this.dirListFavoritesButton = dirListFavoritesButton;
    this.dirListHeaderLayout = dirListHeaderLayout;
    this.dirListStatusInfoDescriptionTextView = dirListStatusInfoDescriptionTextView;
    this.dirListStatusInfoTitleTextView = dirListStatusInfoTitleTextView;
    this.dirListStatusLayout = dirListStatusLayout;
    this.secondaryIndentGuideline = secondaryIndentGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentDirectoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, so bind receives the header
    // LinearLayout, not parent.
    View root = inflater.inflate(R.layout.fragment_directory_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The two favorites lookups run before the root cast, and the remaining four run after it.
   */
  @NonNull
  public static FragmentDirectoryListHeaderBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dir_favorites_layout;
      ConstraintLayout dirFavoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (dirFavoritesLayout == null) {
        break missingId;
      }

      id = R.id.dir_list_favorites_button;
      TextView dirListFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (dirListFavoritesButton == null) {
        break missingId;
      }

      // The root cast sits between lookups. With a non-LinearLayout root and both favorites views
      // present, bind throws ClassCastException here. If dir_favorites_layout were absent, the
      // missing-ID exception would come first instead.
      LinearLayout dirListHeaderLayout = (LinearLayout) rootView;

      id = R.id.dir_list_status_info_description_textView;
      TextView dirListStatusInfoDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dirListStatusInfoDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.dir_list_status_info_title_textView;
      TextView dirListStatusInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dirListStatusInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.dir_list_status_layout;
      LinearLayout dirListStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (dirListStatusLayout == null) {
        break missingId;
      }

      id = R.id.secondary_indent_guideline;
      Guideline secondaryIndentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIndentGuideline == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and dirListHeaderLayout always hold one and the
      // same view.
      return new FragmentDirectoryListHeaderBinding((LinearLayout) rootView, dirFavoritesLayout,
          dirListFavoritesButton, dirListHeaderLayout, dirListStatusInfoDescriptionTextView,
          dirListStatusInfoTitleTextView, dirListStatusLayout, secondaryIndentGuideline);
    }
    // Reports the failed ID by its package:type/entry resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
