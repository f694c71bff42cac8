/*
 * Wraps the fragment_follow_me_main layout in an object holding its LinearLayout root and five
 * views: a button, an editable number field, an image and two text views. The inflate methods
 * inflate the layout and pass the root to bind. bind looks up each view by id, and either builds
 * the object or throws with the name of the first id it could not find.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

/**
 * An instance exists only when all five views were found, so its fields can be used without null
 * checks.
 */
public final class FragmentFollowMeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button followMeActivateButton;

  @NonNull
  public final TextView followMeMessageTextView;

  @NonNull
  public final EditText followMeNumberEditText;

  @NonNull
  public final ImageView followMeStatusImageView;

  @NonNull
  public final TextView followMeStatusTextView;

  /**
   * The constructor is private, so bind is the only source of instances. It stores the references
   * as given.
   */
  private FragmentFollowMeMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button followMeActivateButton, @NonNull TextView followMeMessageTextView,
      @NonNull EditText followMeNumberEditText, @NonNull ImageView followMeStatusImageView,
      @NonNull TextView followMeStatusTextView) {
    this.rootView = rootView;
    this.followMeActivateButton = followMeActivateButton;
    this.followMeMessageTextView = followMeMessageTextView;
    this.followMeNumberEditText = followMeNumberEditText;
    this.followMeStatusImageView = followMeStatusImageView;
    this.followMeStatusTextView = followMeStatusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowMeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowMeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params, with attaching left to the check
    // below. This way inflate returns the layout's own root, which bind then casts to
    // LinearLayout. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_follow_me_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowMeMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw with id naming that view. The order runs from the
    // activate button to the status text view, so an earlier missing view hides any later one.
    missingId: {
      id = R.id.follow_me_activate_button;
      Button followMeActivateButton = ViewBindings.findChildViewById(rootView, id);
      if (followMeActivateButton == null) {
        break missingId;
      }

      id = R.id.follow_me_message_text_view;
      TextView followMeMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (followMeMessageTextView == null) {
        break missingId;
      }

      id = R.id.follow_me_number_edit_text;
      EditText followMeNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (followMeNumberEditText == null) {
        break missingId;
      }

      id = R.id.follow_me_status_image_view;
      ImageView followMeStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (followMeStatusImageView == null) {
        break missingId;
      }

      id = R.id.follow_me_status_text_view;
      TextView followMeStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (followMeStatusTextView == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a LinearLayout, as the root of this layout
      // is. Any other root type fails with a ClassCastException.
      return new FragmentFollowMeMainBinding((LinearLayout) rootView, followMeActivateButton,
          followMeMessageTextView, followMeNumberEditText, followMeStatusImageView,
          followMeStatusTextView);
    }
    // Turns the id of the first missing view into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
