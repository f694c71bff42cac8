/*
 * Binds the view_my_status_messages layout: a LinearLayout root with three required TextViews
 * found by id beneath it. bind checks them in the order callVoicemailTextView, newCountTextView,
 * savedCountTextView and builds the holder only when all three exist. A missing one raises an
 * exception naming its resource id. inflate creates the view and leaves validation to bind.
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

public final class ViewMyStatusMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callVoicemailTextView;

  @NonNull
  public final TextView newCountTextView;

  @NonNull
  public final TextView savedCountTextView;

  private ViewMyStatusMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callVoicemailTextView, @NonNull TextView newCountTextView,
      @NonNull TextView savedCountTextView) {
    this.rootView = rootView;
    this.callVoicemailTextView = callVoicemailTextView;
    this.newCountTextView = newCountTextView;
    this.savedCountTextView = savedCountTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyStatusMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyStatusMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine unless attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_my_status_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyStatusMessagesBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // id is overwritten before each lookup, so after a break it identifies the first absent
    // TextView, and the later ones are never searched.
    missingId: {
      id = R.id.call_voicemail_text_view;
      TextView callVoicemailTextView = ViewBindings.findChildViewById(rootView, id);
      if (callVoicemailTextView == null) {
        break missingId;
      }

      id = R.id.new_count_text_view;
      TextView newCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (newCountTextView == null) {
        break missingId;
      }

      id = R.id.saved_count_text_view;
      TextView savedCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (savedCountTextView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root of another type
      // throws ClassCastException.
      return new ViewMyStatusMessagesBinding((LinearLayout) rootView, callVoicemailTextView,
          newCountTextView, savedCountTextView);
    }
    // getResourceName maps the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
