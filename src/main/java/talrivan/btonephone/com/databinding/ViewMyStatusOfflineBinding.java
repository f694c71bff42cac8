/*
 * Holds typed references to the view_my_status_offline layout: a title and description TextView
 * and a LinearLayout that acts as the helpdesk button. inflate loads the layout, optionally
 * attaches it, and passes the root to bind. bind returns a holder only when all three children are
 * present.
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

public final class ViewMyStatusOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout callHelpdeskButton;

  @NonNull
  public final TextView offlineDescTextView;

  @NonNull
  public final TextView offlineTitleTextView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ViewMyStatusOfflineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout callHelpdeskButton, @NonNull TextView offlineDescTextView,
      @NonNull TextView offlineTitleTextView) {
    this.rootView = rootView;
    this.callHelpdeskButton = callHelpdeskButton;
    this.offlineDescTextView = offlineDescTextView;
    this.offlineTitleTextView = offlineTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyStatusOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyStatusOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_my_status_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyStatusOfflineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Order is call_helpdesk_button, then offline_desc_text_view, then offline_title_text_view;
    // the first one absent is the one reported.
    missingId: {
      id = R.id.call_helpdesk_button;
      // The field is typed LinearLayout, so the view with this id must be a LinearLayout or a
      // subclass; a Button there would throw ClassCastException.
      LinearLayout callHelpdeskButton = ViewBindings.findChildViewById(rootView, id);
      if (callHelpdeskButton == null) {
        break missingId;
      }

      id = R.id.offline_desc_text_view;
      TextView offlineDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineDescTextView == null) {
        break missingId;
      }

      id = R.id.offline_title_text_view;
      TextView offlineTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout.
      return new ViewMyStatusOfflineBinding((LinearLayout) rootView, callHelpdeskButton,
          offlineDescTextView, offlineTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
