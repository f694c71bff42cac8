/*
 * Binds the view_my_presence_status layout: a LinearLayout root holding an indicator ImageView, an
 * indicator TextView and a title TextView. inflate creates the view and hands it to bind, which
 * locates each required child by id and builds the immutable holder. The first child not found
 * aborts binding with an exception that names its resource. The root is exposed both through
 * getRoot and as the layout container field.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ViewMyPresenceStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewMyPresenceStatusIndicatorImageView;

  @NonNull
  public final TextView viewMyPresenceStatusIndicatorTextView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child.
   */
  @NonNull
  public final LinearLayout viewMyPresenceStatusLayoutContainer;

  @NonNull
  public final TextView viewMyPresenceStatusTitleTextView;

  private ViewMyPresenceStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewMyPresenceStatusIndicatorImageView,
      @NonNull TextView viewMyPresenceStatusIndicatorTextView,
      @NonNull LinearLayout viewMyPresenceStatusLayoutContainer,
      @NonNull TextView viewMyPresenceStatusTitleTextView) {
    this.rootView = rootView;
    this.viewMyPresenceStatusIndicatorImageView = viewMyPresenceStatusIndicatorImageView;
    this.viewMyPresenceStatusIndicatorTextView = viewMyPresenceStatusIndicatorTextView;
    this.viewMyPresenceStatusLayoutContainer = viewMyPresenceStatusLayoutContainer;
    this.viewMyPresenceStatusTitleTextView = viewMyPresenceStatusTitleTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPresenceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyPresenceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.view_my_presence_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPresenceStatusBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // Each lookup first stores its id in id, so after a break id holds exactly the one that was
    // missing. Lookups run in field order, so only the first absent child is reported.
    missingId: {
      id = R.id.view_my_presence_status_indicator_image_view;
      ImageView viewMyPresenceStatusIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPresenceStatusIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.view_my_presence_status_indicator_text_view;
      TextView viewMyPresenceStatusIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPresenceStatusIndicatorTextView == null) {
        break missingId;
      }

      // No lookup happens here, so a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-id error.
      LinearLayout viewMyPresenceStatusLayoutContainer = (LinearLayout) rootView;

      id = R.id.view_my_presence_status_title_text_view;
      TextView viewMyPresenceStatusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPresenceStatusTitleTextView == null) {
        break missingId;
      }

      return new ViewMyPresenceStatusBinding((LinearLayout) rootView,
          viewMyPresenceStatusIndicatorImageView, viewMyPresenceStatusIndicatorTextView,
          viewMyPresenceStatusLayoutContainer, viewMyPresenceStatusTitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
