/*
 * Binds the view_my_status_follow_me layout: a LinearLayout root containing seven required
 * children, which are two TextViews, two ImageViews and three LinearLayouts. bind resolves them
 * one by one in a fixed order and constructs the holder only when every lookup succeeds. The first
 * null lookup ends binding with an exception carrying that child's resource name, so later
 * children are not checked.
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

public final class ViewMyStatusFollowMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is declared as a TextView, so the view with this id must be a TextView or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView followMeButton;

  @NonNull
  public final ImageView followMeButtonImage;

  @NonNull
  public final LinearLayout followMeDivider;

  @NonNull
  public final TextView followMeNumberTextView;

  @NonNull
  public final ImageView followMeStatusImageView;

  @NonNull
  public final LinearLayout myFollowMeLayout;

  @NonNull
  public final LinearLayout otherFollowMeLayout;

  private ViewMyStatusFollowMeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView followMeButton, @NonNull ImageView followMeButtonImage,
      @NonNull LinearLayout followMeDivider, @NonNull TextView followMeNumberTextView,
      @NonNull ImageView followMeStatusImageView, @NonNull LinearLayout myFollowMeLayout,
      @NonNull LinearLayout otherFollowMeLayout) {
    this.rootView = rootView;
    this.followMeButton = followMeButton;
    this.followMeButtonImage = followMeButtonImage;
    this.followMeDivider = followMeDivider;
    this.followMeNumberTextView = followMeNumberTextView;
    this.followMeStatusImageView = followMeStatusImageView;
    this.myFollowMeLayout = myFollowMeLayout;
    this.otherFollowMeLayout = otherFollowMeLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyStatusFollowMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyStatusFollowMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_my_status_follow_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyStatusFollowMeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // Lookups run in constructor-argument order, and id is reassigned before each one. So a break
    // leaves id pointing at the first child that was not found.
    missingId: {
      id = R.id.follow_me_button;
      TextView followMeButton = ViewBindings.findChildViewById(rootView, id);
      if (followMeButton == null) {
        break missingId;
      }

      id = R.id.follow_me_button_image;
      ImageView followMeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (followMeButtonImage == null) {
        break missingId;
      }

      id = R.id.follow_me_divider;
      LinearLayout followMeDivider = ViewBindings.findChildViewById(rootView, id);
      if (followMeDivider == null) {
        break missingId;
      }

      id = R.id.follow_me_number_text_view;
      TextView followMeNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (followMeNumberTextView == null) {
        break missingId;
      }

      id = R.id.follow_me_status_image_view;
      ImageView followMeStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (followMeStatusImageView == null) {
        break missingId;
      }

      // These two layouts are checked last, so they are reported only when all five earlier
      // children were found.
      id = R.id.my_follow_me_layout;
      LinearLayout myFollowMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFollowMeLayout == null) {
        break missingId;
      }

      id = R.id.other_follow_me_layout;
      LinearLayout otherFollowMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherFollowMeLayout == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed, and the root cast can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new ViewMyStatusFollowMeBinding((LinearLayout) rootView, followMeButton,
          followMeButtonImage, followMeDivider, followMeNumberTextView, followMeStatusImageView,
          myFollowMeLayout, otherFollowMeLayout);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
