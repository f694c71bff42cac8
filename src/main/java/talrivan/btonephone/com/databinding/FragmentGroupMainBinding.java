/*
 * Wraps the fragment_group_main layout in an object holding its FrameLayout root, a list view and
 * a text view under the platform's empty id. Both inflate overloads end in bind, which requires
 * both views and otherwise throws with the missing id's name.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentGroupMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named after its id rather than a layout-specific name, because the view uses the framework id
   * android.R.id.empty instead of an id from this app.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView fragmentGroupMainListView;

  private FragmentGroupMainBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull ListView fragmentGroupMainListView) {
    this.rootView = rootView;
    this.empty = empty;
    this.fragmentGroupMainListView = fragmentGroupMainListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up with the platform's R class, not the app's. The layout must give this view the
      // framework empty id for the lookup to succeed.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fragment_group_main_list_view;
      ListView fragmentGroupMainListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroupMainListView == null) {
        break missingId;
      }

      // Both views were found, so the object is built. The root must be a FrameLayout, or the cast
      // throws.
      return new FragmentGroupMainBinding((FrameLayout) rootView, empty, fragmentGroupMainListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
