/*
 * Binds the activity_first_use layout: a title, a WebView for information text, a continue button,
 * a plain padding view and an included logo section. The logo is not kept as a raw view; its found
 * root is passed to ViewCorporateLogoBinding.bind, and that nested binding is what gets stored.
 * Lookups run in a fixed order, and the first missing id ends the search and is named in the
 * thrown exception.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ActivityFirstUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button activityFirstUseContinueButton;

  /**
   * Despite the TextView in its name, this field is typed and looked up as a WebView.
   */
  @NonNull
  public final WebView activityFirstUseInformationTextView;

  /**
   * Stores the nested binding built from the view with id activity_first_use_logo, not the view
   * itself.
   */
  @NonNull
  public final ViewCorporateLogoBinding activityFirstUseLogo;

  @NonNull
  public final TextView activityFirstUseTitle;

  /**
   * Kept as a plain View; nothing more specific is required of it.
   */
  @NonNull
  public final View webviewpadding;

  private ActivityFirstUseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button activityFirstUseContinueButton,
      @NonNull WebView activityFirstUseInformationTextView,
      @NonNull ViewCorporateLogoBinding activityFirstUseLogo,
      @NonNull TextView activityFirstUseTitle, @NonNull View webviewpadding) {
    this.rootView = rootView;
    this.activityFirstUseContinueButton = activityFirstUseContinueButton;
    this.activityFirstUseInformationTextView = activityFirstUseInformationTextView;
    this.activityFirstUseLogo = activityFirstUseLogo;
    this.activityFirstUseTitle = activityFirstUseTitle;
    this.webviewpadding = webviewpadding;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that attaching is done below; a null parent with
    // attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.activity_first_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstUseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.activity_first_use_continue_button;
      Button activityFirstUseContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (activityFirstUseContinueButton == null) {
        break missingId;
      }

      id = R.id.activity_first_use_information_text_view;
      WebView activityFirstUseInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityFirstUseInformationTextView == null) {
        break missingId;
      }

      id = R.id.activity_first_use_logo;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View activityFirstUseLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityFirstUseLogo == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing logo view is reported by this
      // method with activity_first_use_logo as the id.
      ViewCorporateLogoBinding binding_activityFirstUseLogo = ViewCorporateLogoBinding.bind(activityFirstUseLogo);

      id = R.id.activity_first_use_title;
      TextView activityFirstUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityFirstUseTitle == null) {
        break missingId;
      }

      id = R.id.webviewpadding;
      View webviewpadding = ViewBindings.findChildViewById(rootView, id);
      if (webviewpadding == null) {
        break missingId;
      }

      // The constructor receives the nested logo binding in place of the raw logo view; the root
      // must be a LinearLayoutCompat for the cast to succeed.
      return new ActivityFirstUseBinding((LinearLayoutCompat) rootView,
          activityFirstUseContinueButton, activityFirstUseInformationTextView,
          binding_activityFirstUseLogo, activityFirstUseTitle, webviewpadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
