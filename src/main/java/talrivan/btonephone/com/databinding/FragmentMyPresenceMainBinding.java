/*
 * Holds typed references to the views of R.layout.fragment_my_presence_main: a LinearLayout root,
 * a Button and a TextView. Inflation reads the layout and passes the root to bind. bind checks the
 * Button first, then the TextView, and constructs the binding only when both are found. Any
 * binding that is returned therefore has both views set, and getRoot returns the LinearLayout that
 * was passed to bind.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentMyPresenceMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentMyPresenceMainSetStatusButton;

  @NonNull
  public final TextView viewDifferentTimezoneWarning;

  /**
   * Only bind calls this constructor, after both lookups have returned non-null views.
   */
  private FragmentMyPresenceMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button fragmentMyPresenceMainSetStatusButton,
      @NonNull TextView viewDifferentTimezoneWarning) {
    this.rootView = rootView;
    this.fragmentMyPresenceMainSetStatusButton = fragmentMyPresenceMainSetStatusButton;
    this.viewDifferentTimezoneWarning = viewDifferentTimezoneWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPresenceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPresenceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; false makes inflate return the new root itself,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_my_presence_main, parent, false);
    // A true flag with a null parent fails here, so callers that attach must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPresenceMainBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_my_presence_main_set_status_button;
      Button fragmentMyPresenceMainSetStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPresenceMainSetStatusButton == null) {
        break missingId;
      }

      id = R.id.view_different_timezone_warning;
      TextView viewDifferentTimezoneWarning = ViewBindings.findChildViewById(rootView, id);
      if (viewDifferentTimezoneWarning == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. bind does not check the root's
      // type before casting.
      return new FragmentMyPresenceMainBinding((LinearLayout) rootView,
          fragmentMyPresenceMainSetStatusButton, viewDifferentTimezoneWarning);
    }
    // id is the last value assigned before the break. If the set-status button is missing, the
    // TextView is never looked up, and the error names
    // fragment_my_presence_main_set_status_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
