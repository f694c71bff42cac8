/*
 * Binds R.layout.fragment_my_status_main, a LinearLayout root that holds custom collapsible
 * sections, a SwipeRefreshLayout and four included sub-layouts. For each included sub-layout, bind
 * finds the sub-root as a plain View and passes it to that layout's own binding class. The
 * resulting nested binding is stored in place of the raw view. The lookups run in a fixed order,
 * and bind stops at the first missing id. A nested bind call runs before the ids after it are
 * checked. The constructor is reached only when all ten lookups succeed.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.mystatus.ui.CollapsibleSection;
import talrivan.btonephone.com.mystatus.ui.UnscrollableListCollapsibleSection;

public final class FragmentMyStatusMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnscrollableListCollapsibleSection callLogSection;

  /**
   * This field holds a nested binding for the directory_button sub-layout, not the view itself.
   * Its views are reached through this object.
   */
  @NonNull
  public final ViewDirectoryButtonBinding directoryButton;

  @NonNull
  public final CollapsibleSection followMeSection;

  @NonNull
  public final UnscrollableListCollapsibleSection myGroupsSection;

  @NonNull
  public final UnscrollableListCollapsibleSection myNumbersSection;

  /**
   * This field is a nested binding built from the name_status_view view inside bind.
   */
  @NonNull
  public final ViewMyStatusNameStatusBinding nameStatusView;

  /**
   * This field is a nested binding built from the view found under notification_error_view.
   */
  @NonNull
  public final ViewMyStatusErrorNotificationBinding notificationErrorView;

  /**
   * This field is a nested binding built from the view found under offline_view.
   */
  @NonNull
  public final ViewMyStatusOfflineBinding offlineView;

  @NonNull
  public final SwipeRefreshLayout swipeMystatusRefreshContainer;

  @NonNull
  public final CollapsibleSection voicemailSection;

  /**
   * The constructor is private; its arguments arrive from bind already checked for null. Nested
   * bindings are passed in place of their root views.
   */
  private FragmentMyStatusMainBinding(@NonNull LinearLayout rootView,
      @NonNull UnscrollableListCollapsibleSection callLogSection,
      @NonNull ViewDirectoryButtonBinding directoryButton,
      @NonNull CollapsibleSection followMeSection,
      @NonNull UnscrollableListCollapsibleSection myGroupsSection,
      @NonNull UnscrollableListCollapsibleSection myNumbersSection,
      @NonNull ViewMyStatusNameStatusBinding nameStatusView,
      @NonNull ViewMyStatusErrorNotificationBinding notificationErrorView,
      @NonNull ViewMyStatusOfflineBinding offlineView,
      @NonNull SwipeRefreshLayout swipeMystatusRefreshContainer,
      @NonNull CollapsibleSection voicemailSection) {
    this.rootView = rootView;
    this.callLogSection = callLogSection;
    this.directoryButton = directoryButton;
    this.followMeSection = followMeSection;
    this.myGroupsSection = myGroupsSection;
    this.myNumbersSection = myNumbersSection;
    this.nameStatusView = nameStatusView;
    this.notificationErrorView = notificationErrorView;
    this.offlineView = offlineView;
    this.swipeMystatusRefreshContainer = swipeMystatusRefreshContainer;
    this.voicemailSection = voicemailSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStatusMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStatusMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated LinearLayout root instead of parent,
    // which bind requires. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_status_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStatusMainBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.call_log_section;
      UnscrollableListCollapsibleSection callLogSection = ViewBindings.findChildViewById(rootView, id);
      if (callLogSection == null) {
        break missingId;
      }

      id = R.id.directory_button;
      // The lookup is typed as a plain View because only its nested binding is kept. The null
      // check still gives the usual missing-id error for the sub-root.
      View directoryButton = ViewBindings.findChildViewById(rootView, id);
      if (directoryButton == null) {
        break missingId;
      }
      // The nested bind runs right away, so any exception it throws propagates before
      // follow_me_section and the later ids are looked up.
      ViewDirectoryButtonBinding binding_directoryButton = ViewDirectoryButtonBinding.bind(directoryButton);

      id = R.id.follow_me_section;
      CollapsibleSection followMeSection = ViewBindings.findChildViewById(rootView, id);
      if (followMeSection == null) {
        break missingId;
      }

      id = R.id.my_groups_section;
      UnscrollableListCollapsibleSection myGroupsSection = ViewBindings.findChildViewById(rootView, id);
      if (myGroupsSection == null) {
        break missingId;
      }

      id = R.id.my_numbers_section;
      UnscrollableListCollapsibleSection myNumbersSection = ViewBindings.findChildViewById(rootView, id);
      if (myNumbersSection == null) {
        break missingId;
      }

      id = R.id.name_status_view;
      View nameStatusView = ViewBindings.findChildViewById(rootView, id);
      if (nameStatusView == null) {
        break missingId;
      }
      // As with directory_button, the nested binding is built before the next lookup. The order of
      // these steps decides which error surfaces first.
      ViewMyStatusNameStatusBinding binding_nameStatusView = ViewMyStatusNameStatusBinding.bind(nameStatusView);

      id = R.id.notification_error_view;
      View notificationErrorView = ViewBindings.findChildViewById(rootView, id);
      if (notificationErrorView == null) {
        break missingId;
      }
      ViewMyStatusErrorNotificationBinding binding_notificationErrorView = ViewMyStatusErrorNotificationBinding.bind(notificationErrorView);

      id = R.id.offline_view;
      View offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }
      ViewMyStatusOfflineBinding binding_offlineView = ViewMyStatusOfflineBinding.bind(offlineView);

      id = R.id.swipe_mystatus_refresh_container;
      SwipeRefreshLayout swipeMystatusRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeMystatusRefreshContainer == null) {
        break missingId;
      }

      id = R.id.voicemail_section;
      CollapsibleSection voicemailSection = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSection == null) {
        break missingId;
      }

      // All ten references are non-null at this point. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentMyStatusMainBinding((LinearLayout) rootView, callLogSection,
          binding_directoryButton, followMeSection, myGroupsSection, myNumbersSection,
          binding_nameStatusView, binding_notificationErrorView, binding_offlineView,
          swipeMystatusRefreshContainer, voicemailSection);
    }
    // id names the first failed lookup in order. For example, if call_log_section exists but
    // directory_button does not, id was last set to R.id.directory_button, so the message names
    // directory_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
