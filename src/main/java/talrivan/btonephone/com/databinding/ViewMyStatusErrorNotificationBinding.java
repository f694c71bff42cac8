/*
 * Binds the view_my_status_error_notification layout: a LinearLayout root and one required
 * TextView. bind looks up that TextView below the root and, when it is absent, throws with the
 * id's resource name. Otherwise it casts the root and builds the holder. The inflate overloads
 * only create and optionally attach the view before calling bind.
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

public final class ViewMyStatusErrorNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationErrorTextView;

  private ViewMyStatusErrorNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationErrorTextView) {
    this.rootView = rootView;
    this.notificationErrorTextView = notificationErrorTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyStatusErrorNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyStatusErrorNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_my_status_error_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyStatusErrorNotificationBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // The single lookup sets id before any break, so the message below always names this text
    // view.
    missingId: {
      id = R.id.notification_error_text_view;
      TextView notificationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationErrorTextView == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a wrong root type surfaces as
      // ClassCastException only when the child exists.
      return new ViewMyStatusErrorNotificationBinding((LinearLayout) rootView,
          notificationErrorTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
