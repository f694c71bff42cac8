/*
 * Binds the view_my_presence_status_expiry_date layout: a LinearLayout root and one required
 * TextView found below it. bind exposes the root twice, once as rootView and once as the container
 * field. It aborts with an exception naming the resource when the text view is absent. inflate
 * only creates the view and defers all checks to bind.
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

public final class ViewMyPresenceStatusExpiryDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewMyPresenceStatusExpiryDateLayoutContainer;

  @NonNull
  public final TextView viewMyPresenceStatusExpiryDateTextView;

  private ViewMyPresenceStatusExpiryDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewMyPresenceStatusExpiryDateLayoutContainer,
      @NonNull TextView viewMyPresenceStatusExpiryDateTextView) {
    this.rootView = rootView;
    this.viewMyPresenceStatusExpiryDateLayoutContainer = viewMyPresenceStatusExpiryDateLayoutContainer;
    this.viewMyPresenceStatusExpiryDateTextView = viewMyPresenceStatusExpiryDateTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPresenceStatusExpiryDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyPresenceStatusExpiryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView. Otherwise the parent only lends
    // layout parameters to the inflated root.
    View root = inflater.inflate(R.layout.view_my_presence_status_expiry_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPresenceStatusExpiryDateBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // here and never reaches the missing-id message.
      LinearLayout viewMyPresenceStatusExpiryDateLayoutContainer = (LinearLayout) rootView;

      // id is set before the only break, so the error path below always has an id to name.
      id = R.id.view_my_presence_status_expiry_date_text_view;
      TextView viewMyPresenceStatusExpiryDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPresenceStatusExpiryDateTextView == null) {
        break missingId;
      }

      return new ViewMyPresenceStatusExpiryDateBinding((LinearLayout) rootView,
          viewMyPresenceStatusExpiryDateLayoutContainer, viewMyPresenceStatusExpiryDateTextView);
    }
    // This line is reached only when the text view lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
