/*
 * Binds the view_my_presence_status_expiry_time layout, a LinearLayout root with a single required
 * TextView beneath it. inflate builds the view, attaches it only on request, and passes it to
 * bind. bind reuses the root as the container field and throws, naming the resource, when the
 * TextView cannot be found.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ViewMyPresenceStatusExpiryTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the root itself, not a separate child, so it and getRoot always return the same
   * view.
   */
  @NonNull
  public final LinearLayout viewMyPresenceStatusExpiryTimeLayoutContainer;

  @NonNull
  public final TextView viewMyPresenceStatusExpiryTimeTextView;

  private ViewMyPresenceStatusExpiryTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewMyPresenceStatusExpiryTimeLayoutContainer,
      @NonNull TextView viewMyPresenceStatusExpiryTimeTextView) {
    this.rootView = rootView;
    this.viewMyPresenceStatusExpiryTimeLayoutContainer = viewMyPresenceStatusExpiryTimeLayoutContainer;
    this.viewMyPresenceStatusExpiryTimeTextView = viewMyPresenceStatusExpiryTimeTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPresenceStatusExpiryTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyPresenceStatusExpiryTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attachment is left to addView. That
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_my_presence_status_expiry_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPresenceStatusExpiryTimeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException at this cast, before the
      // TextView lookup runs.
      LinearLayout viewMyPresenceStatusExpiryTimeLayoutContainer = (LinearLayout) rootView;

      // There is exactly one lookup, so the error below can only ever name this text view's id.
      id = R.id.view_my_presence_status_expiry_time_text_view;
      TextView viewMyPresenceStatusExpiryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPresenceStatusExpiryTimeTextView == null) {
        break missingId;
      }

      return new ViewMyPresenceStatusExpiryTimeBinding((LinearLayout) rootView,
          viewMyPresenceStatusExpiryTimeLayoutContainer, viewMyPresenceStatusExpiryTimeTextView);
    }
    // Maps the failed id to its resource name so the exception identifies the layout entry rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
