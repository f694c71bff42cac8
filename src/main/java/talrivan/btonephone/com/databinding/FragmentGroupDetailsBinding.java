/*
 * Wraps the fragment_group_details layout in an object holding its LinearLayout root and six
 * views: a members list, a ConstraintLayout guideline, a status image, and status, title and type
 * text views. Inflating goes through inflate, which hands the new root to bind. bind looks up the
 * six views by id in order. It either passes them all to the private constructor or throws, naming
 * the first id that was not found.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

/**
 * Instances exist only with all six views present, so code using them needs no null checks on any
 * field.
 */
public final class FragmentGroupDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fragmentGroupDetailsMembersListView;

  /**
   * The Guideline is looked up and required like any other view. A layout that lacks it fails to
   * bind, even though code may only ever read its position.
   */
  @NonNull
  public final Guideline fragmentGroupDetailsStatusGuideline;

  /**
   * Held as AppCompatImageView, not plain ImageView. The view in the layout must therefore be of
   * that class or a subclass of it for the binding to type-check at runtime.
   */
  @NonNull
  public final AppCompatImageView fragmentGroupDetailsStatusImageView;

  @NonNull
  public final TextView fragmentGroupDetailsStatusTextView;

  @NonNull
  public final TextView fragmentGroupDetailsTitleTextView;

  @NonNull
  public final TextView fragmentGroupDetailsTypeTextView;

  /**
   * The constructor is private and only stores the references that bind has already checked for
   * null.
   */
  private FragmentGroupDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView fragmentGroupDetailsMembersListView,
      @NonNull Guideline fragmentGroupDetailsStatusGuideline,
      @NonNull AppCompatImageView fragmentGroupDetailsStatusImageView,
      @NonNull TextView fragmentGroupDetailsStatusTextView,
      @NonNull TextView fragmentGroupDetailsTitleTextView,
      @NonNull TextView fragmentGroupDetailsTypeTextView) {
    this.rootView = rootView;
    this.fragmentGroupDetailsMembersListView = fragmentGroupDetailsMembersListView;
    this.fragmentGroupDetailsStatusGuideline = fragmentGroupDetailsStatusGuideline;
    this.fragmentGroupDetailsStatusImageView = fragmentGroupDetailsStatusImageView;
    this.fragmentGroupDetailsStatusTextView = fragmentGroupDetailsStatusTextView;
    this.fragmentGroupDetailsTitleTextView = fragmentGroupDetailsTitleTextView;
    this.fragmentGroupDetailsTypeTextView = fragmentGroupDetailsTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so that the inflated root, and not the
    // parent, comes back for bind. If attachToParent is true, the method then adds the root to
    // parent, which must therefore not be null.
    View root = inflater.inflate(R.layout.fragment_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below with id still naming that view.
    // The list view is checked first and the type text view last, so the first gap in that order
    // is the one reported.
    missingId: {
      id = R.id.fragment_group_details_members_list_view;
      ListView fragmentGroupDetailsMembersListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroupDetailsMembersListView == null) {
        break missingId;
      }

      id = R.id.fragment_group_details_status_guideline;
      Guideline fragmentGroupDetailsStatusGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroupDetailsStatusGuideline == null) {
        break missingId;
      }

      id = R.id.fragment_group_details_status_image_view;
      AppCompatImageView fragmentGroupDetailsStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroupDetailsStatusImageView == null) {
        break missingId;
      }

      id = R.id.fragment_group_details_status_text_view;
      TextView fragmentGroupDetailsStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroupDetailsStatusTextView == null) {
        break missingId;
      }

      id = R.id.fragment_group_details_title_text_view;
      TextView fragmentGroupDetailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroupDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragment_group_details_type_text_view;
      TextView fragmentGroupDetailsTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroupDetailsTypeTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the root to be a
      // LinearLayout, or it throws a ClassCastException.
      return new FragmentGroupDetailsBinding((LinearLayout) rootView,
          fragmentGroupDetailsMembersListView, fragmentGroupDetailsStatusGuideline,
          fragmentGroupDetailsStatusImageView, fragmentGroupDetailsStatusTextView,
          fragmentGroupDetailsTitleTextView, fragmentGroupDetailsTypeTextView);
    }
    // Converts the numeric id of the missing view into its resource name. The resulting exception
    // then states which view the bound layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
