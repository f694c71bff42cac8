/*
 * Provides typed access to the row_other_follow_me layout: three text views and a divider that is
 * wrapped in its own ViewDividerBinding. A row is created with inflate, which passes it to bind,
 * or an existing view is given to bind directly. bind finds the children in order, builds the
 * nested divider binding once the divider is found, and then creates the holder. It throws a
 * NullPointerException naming the first missing child.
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

/**
 * Immutable holder that can only be created through bind.
 */
public final class RowOtherFollowMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView followMeOtherNameTextView;

  @NonNull
  public final TextView followMeOtherNumberTextView;

  @NonNull
  public final TextView hasFollowMeTextView;

  /**
   * The divider is held as a nested binding made by ViewDividerBinding.bind, not as the raw view.
   */
  @NonNull
  public final ViewDividerBinding otherFollowMeDivider;

  /**
   * Private, so each instance has passed every lookup in bind.
   */
  private RowOtherFollowMeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView followMeOtherNameTextView, @NonNull TextView followMeOtherNumberTextView,
      @NonNull TextView hasFollowMeTextView, @NonNull ViewDividerBinding otherFollowMeDivider) {
    this.rootView = rootView;
    this.followMeOtherNameTextView = followMeOtherNameTextView;
    this.followMeOtherNumberTextView = followMeOtherNumberTextView;
    this.hasFollowMeTextView = hasFollowMeTextView;
    this.otherFollowMeDivider = otherFollowMeDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOtherFollowMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOtherFollowMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent's LayoutParams but without attaching, so the returned view is the row,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.row_other_follow_me, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOtherFollowMeBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Leaving by break keeps the id of the failed lookup in id for the error below.
    missingId: {
      id = R.id.follow_me_other_name_text_view;
      TextView followMeOtherNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (followMeOtherNameTextView == null) {
        break missingId;
      }

      id = R.id.follow_me_other_number_text_view;
      TextView followMeOtherNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (followMeOtherNumberTextView == null) {
        break missingId;
      }

      id = R.id.has_follow_me_text_view;
      TextView hasFollowMeTextView = ViewBindings.findChildViewById(rootView, id);
      if (hasFollowMeTextView == null) {
        break missingId;
      }

      id = R.id.other_follow_me_divider;
      // Typed as View because it is passed straight to ViewDividerBinding.bind on the next line.
      View otherFollowMeDivider = ViewBindings.findChildViewById(rootView, id);
      if (otherFollowMeDivider == null) {
        break missingId;
      }
      ViewDividerBinding binding_otherFollowMeDivider = ViewDividerBinding.bind(otherFollowMeDivider);

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new RowOtherFollowMeBinding((LinearLayout) rootView, followMeOtherNameTextView,
          followMeOtherNumberTextView, hasFollowMeTextView, binding_otherFollowMeDivider);
    }
    // Reached only by a break. The message carries the package:type/name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
