/*
 * Holds typed references to the views of the fragment_directory_list layout, rooted at a
 * LinearLayout. The views include the project's SearchEditText and SideBar widgets and an AndroidX
 * SwipeRefreshLayout. The inflate methods inflate the layout and call bind, which resolves each
 * required child by ID in a fixed order. bind either returns a binding with every field non-null
 * or throws a NullPointerException naming the first absent ID. The root is exposed twice, through
 * getRoot and through the LinearLayout1 field.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.directory.SearchEditText;
import talrivan.btonephone.com.directory.SideBar;

public final class FragmentDirectoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a separate child: bind fills it by casting the root itself, with
   * no ID lookup.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ListView contactListView;

  /**
   * A project widget type. findChildViewById returns its result through a generic cast, so a view
   * with this ID but an unrelated class fails with ClassCastException at the assignment in bind,
   * not with the missing-ID exception.
   */
  @NonNull
  public final SearchEditText dirListFilterEditText;

  @NonNull
  public final TextView dirListInsufficientPrivilegesTextView;

  @NonNull
  public final TextView dirListNoResultsTextView;

  @NonNull
  public final ImageButton dirListSearchClearButton;

  @NonNull
  public final TextView dirListSearchHintTextView;

  @NonNull
  public final RelativeLayout dirListSearchLayout;

  @NonNull
  public final LinearLayout dirListSearchSectionLinearLayout;

  @NonNull
  public final SideBar dirSideBar;

  /**
   * The refresh container is a child found by ID, not the root, so the layout's root stays a
   * LinearLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeDirectoryListContainer;

  /**
   * Private, so instances come only from bind with every argument non-null.
   */
  private FragmentDirectoryListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ListView contactListView,
      @NonNull SearchEditText dirListFilterEditText,
      @NonNull TextView dirListInsufficientPrivilegesTextView,
      @NonNull TextView dirListNoResultsTextView, @NonNull ImageButton dirListSearchClearButton,
      @NonNull TextView dirListSearchHintTextView, @NonNull RelativeLayout dirListSearchLayout,
      @NonNull LinearLayout dirListSearchSectionLinearLayout, @NonNull SideBar dirSideBar,
      @NonNull SwipeRefreshLayout swipeDirectoryListContainer) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.contactListView = contactListView;
    this.dirListFilterEditText = dirListFilterEditText;
    this.dirListInsufficientPrivilegesTextView = dirListInsufficientPrivilegesTextView;
    this.dirListNoResultsTextView = dirListNoResultsTextView;
    this.dirListSearchClearButton = dirListSearchClearButton;
    this.dirListSearchHintTextView = dirListSearchHintTextView;
    this.dirListSearchLayout = dirListSearchLayout;
    this.dirListSearchSectionLinearLayout = dirListSearchSectionLinearLayout;
    this.dirSideBar = dirSideBar;
    this.swipeDirectoryListContainer = swipeDirectoryListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentDirectoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root rather than parent, which bind needs.
    // The optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_directory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, and every ID below must exist somewhere beneath it.
   */
  @NonNull
  public static FragmentDirectoryListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before any missing-ID check runs.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.contactListView;
      ListView contactListView = ViewBindings.findChildViewById(rootView, id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.dir_list_filter_EditText;
      SearchEditText dirListFilterEditText = ViewBindings.findChildViewById(rootView, id);
      if (dirListFilterEditText == null) {
        break missingId;
      }

      id = R.id.dir_list_insufficient_privileges_textView;
      TextView dirListInsufficientPrivilegesTextView = ViewBindings.findChildViewById(rootView, id);
      if (dirListInsufficientPrivilegesTextView == null) {
        break missingId;
      }

      id = R.id.dir_list_no_results_textView;
      TextView dirListNoResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (dirListNoResultsTextView == null) {
        break missingId;
      }

      id = R.id.dir_list_search_clear_button;
      ImageButton dirListSearchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (dirListSearchClearButton == null) {
        break missingId;
      }

      id = R.id.dir_list_search_hint_TextView;
      TextView dirListSearchHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (dirListSearchHintTextView == null) {
        break missingId;
      }

      id = R.id.dir_list_search_layout;
      RelativeLayout dirListSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (dirListSearchLayout == null) {
        break missingId;
      }

      id = R.id.dir_list_search_section_LinearLayout;
      LinearLayout dirListSearchSectionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dirListSearchSectionLinearLayout == null) {
        break missingId;
      }

      id = R.id.dir_sideBar;
      // Looked up with the same generic call as the platform widgets, so SideBar must be the real
      // class, or a subclass, of the view carrying dir_sideBar.
      SideBar dirSideBar = ViewBindings.findChildViewById(rootView, id);
      if (dirSideBar == null) {
        break missingId;
      }

      id = R.id.swipe_directory_list_container;
      SwipeRefreshLayout swipeDirectoryListContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeDirectoryListContainer == null) {
        break missingId;
      }

      // rootView is cast again here. The result is the same object already held in LinearLayout1,
      // so both references always point at one view.
      return new FragmentDirectoryListBinding((LinearLayout) rootView, LinearLayout1,
          contactListView, dirListFilterEditText, dirListInsufficientPrivilegesTextView,
          dirListNoResultsTextView, dirListSearchClearButton, dirListSearchHintTextView,
          dirListSearchLayout, dirListSearchSectionLinearLayout, dirSideBar,
          swipeDirectoryListContainer);
    }
    // Converts the failed numeric ID into its package:type/entry resource name for the message. An
    // ID these resources do not know makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
