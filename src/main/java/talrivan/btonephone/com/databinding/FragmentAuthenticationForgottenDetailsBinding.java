/*
 * Binds the fragment_authentication_forgotten_details layout, rooted at a ScrollView, and exposes
 * a message TextView, a reset-password Button and a title TextView. inflate builds the tree and
 * passes it to bind, and bind can also be called on a tree that already exists. bind searches
 * beneath the root for each id in turn. If any is absent it resolves that id's resource name and
 * throws a NullPointerException, so a returned binding always has all three views.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentAuthenticationForgottenDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView fragmentAuthenticationForgottenDetailsMessageTextView;

  /**
   * Callers attach click handling to this button; bind guarantees it exists before the binding is
   * created.
   */
  @NonNull
  public final Button fragmentAuthenticationForgottenDetailsResetPasswordButton;

  @NonNull
  public final TextView fragmentAuthenticationForgottenDetailsTitleTextView;

  private FragmentAuthenticationForgottenDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView fragmentAuthenticationForgottenDetailsMessageTextView,
      @NonNull Button fragmentAuthenticationForgottenDetailsResetPasswordButton,
      @NonNull TextView fragmentAuthenticationForgottenDetailsTitleTextView) {
    this.rootView = rootView;
    this.fragmentAuthenticationForgottenDetailsMessageTextView = fragmentAuthenticationForgottenDetailsMessageTextView;
    this.fragmentAuthenticationForgottenDetailsResetPasswordButton = fragmentAuthenticationForgottenDetailsResetPasswordButton;
    this.fragmentAuthenticationForgottenDetailsTitleTextView = fragmentAuthenticationForgottenDetailsTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthenticationForgottenDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthenticationForgottenDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be created. If attachToParent is true,
    // addView below runs on it and needs it non-null.
    View root = inflater.inflate(R.layout.fragment_authentication_forgotten_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthenticationForgottenDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run message, button, title and stop at the first miss. If both the button and the
    // title are absent, the button's id is reported.
    missingId: {
      id = R.id.fragment_authentication_forgotten_details_message_text_view;
      TextView fragmentAuthenticationForgottenDetailsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthenticationForgottenDetailsMessageTextView == null) {
        break missingId;
      }

      id = R.id.fragment_authentication_forgotten_details_reset_password_button;
      Button fragmentAuthenticationForgottenDetailsResetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthenticationForgottenDetailsResetPasswordButton == null) {
        break missingId;
      }

      id = R.id.fragment_authentication_forgotten_details_title_text_view;
      TextView fragmentAuthenticationForgottenDetailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthenticationForgottenDetailsTitleTextView == null) {
        break missingId;
      }

      return new FragmentAuthenticationForgottenDetailsBinding((ScrollView) rootView,
          fragmentAuthenticationForgottenDetailsMessageTextView,
          fragmentAuthenticationForgottenDetailsResetPasswordButton,
          fragmentAuthenticationForgottenDetailsTitleTextView);
    }
    // The id left from the failing step is converted to its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
