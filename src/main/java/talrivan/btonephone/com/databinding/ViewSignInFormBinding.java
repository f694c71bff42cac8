/*
 * Holds typed references to the sign-in form in view_sign_in_form: login and password EditTexts, a
 * login Button, a remember-me RelativeLayout with its SwitchCompat, and a login-details TextView.
 * inflate loads the layout, optionally attaches it to a parent, and passes the root to bind. bind
 * resolves all six children before building the holder. Because the constructor is private, bind
 * is the only way to get an instance, so every returned binding has all six views set.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ViewSignInFormBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot; the form's widgets are found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button viewSignInFormLoginButton;

  @NonNull
  public final EditText viewSignInFormLoginEditText;

  @NonNull
  public final EditText viewSignInFormPasswordEditText;

  @NonNull
  public final RelativeLayout viewSignInFormRememberMeContainer;

  @NonNull
  public final SwitchCompat viewSignInFormRememberMeSwitch;

  @NonNull
  public final TextView viewSignInFormWhatAreMyLoginDetails;

  private ViewSignInFormBinding(@NonNull LinearLayout rootView,
      @NonNull Button viewSignInFormLoginButton, @NonNull EditText viewSignInFormLoginEditText,
      @NonNull EditText viewSignInFormPasswordEditText,
      @NonNull RelativeLayout viewSignInFormRememberMeContainer,
      @NonNull SwitchCompat viewSignInFormRememberMeSwitch,
      @NonNull TextView viewSignInFormWhatAreMyLoginDetails) {
    this.rootView = rootView;
    this.viewSignInFormLoginButton = viewSignInFormLoginButton;
    this.viewSignInFormLoginEditText = viewSignInFormLoginEditText;
    this.viewSignInFormPasswordEditText = viewSignInFormPasswordEditText;
    this.viewSignInFormRememberMeContainer = viewSignInFormRememberMeContainer;
    this.viewSignInFormRememberMeSwitch = viewSignInFormRememberMeSwitch;
    this.viewSignInFormWhatAreMyLoginDetails = viewSignInFormWhatAreMyLoginDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignInFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignInFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; addView attaches the view once, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sign_in_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignInFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in field order, so only the first missing view is named. If the password field
    // is missing, the message names view_sign_in_form_password_edit_text, whatever the state of
    // the remember-me views.
    missingId: {
      id = R.id.view_sign_in_form_login_button;
      Button viewSignInFormLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (viewSignInFormLoginButton == null) {
        break missingId;
      }

      id = R.id.view_sign_in_form_login_edit_text;
      EditText viewSignInFormLoginEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewSignInFormLoginEditText == null) {
        break missingId;
      }

      id = R.id.view_sign_in_form_password_edit_text;
      EditText viewSignInFormPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewSignInFormPasswordEditText == null) {
        break missingId;
      }

      id = R.id.view_sign_in_form_remember_me_container;
      // The container and the switch inside it are looked up separately; both must exist, and each
      // has its own id.
      RelativeLayout viewSignInFormRememberMeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSignInFormRememberMeContainer == null) {
        break missingId;
      }

      id = R.id.view_sign_in_form_remember_me_switch;
      // Typed as the appcompat SwitchCompat, so a platform Switch with this id does not match and
      // throws ClassCastException at this assignment.
      SwitchCompat viewSignInFormRememberMeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewSignInFormRememberMeSwitch == null) {
        break missingId;
      }

      id = R.id.view_sign_in_form_what_are_my_login_details;
      TextView viewSignInFormWhatAreMyLoginDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewSignInFormWhatAreMyLoginDetails == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ViewSignInFormBinding((LinearLayout) rootView, viewSignInFormLoginButton,
          viewSignInFormLoginEditText, viewSignInFormPasswordEditText,
          viewSignInFormRememberMeContainer, viewSignInFormRememberMeSwitch,
          viewSignInFormWhatAreMyLoginDetails);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
