/*
 * Wraps R.layout.fragment_my_presence_select, whose LinearLayout root holds a single ListView.
 * inflate reads the layout and optionally attaches it to a parent, then passes the root to bind.
 * bind only returns a binding once the ListView has been found.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentMyPresenceSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fragmentMyPresenceSelectListView;

  /**
   * The constructor is private so that the single ListView lookup in bind gates every instance.
   */
  private FragmentMyPresenceSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView fragmentMyPresenceSelectListView) {
    this.rootView = rootView;
    this.fragmentMyPresenceSelectListView = fragmentMyPresenceSelectListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPresenceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPresenceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated LinearLayout, not parent, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.fragment_my_presence_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPresenceSelectBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_my_presence_select_list_view;
      ListView fragmentMyPresenceSelectListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPresenceSelectListView == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException, even though the
      // ListView lookup succeeded.
      return new FragmentMyPresenceSelectBinding((LinearLayout) rootView,
          fragmentMyPresenceSelectListView);
    }
    // This code can only fail on fragment_my_presence_select_list_view, since that is the only id
    // checked. The message names it via getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
