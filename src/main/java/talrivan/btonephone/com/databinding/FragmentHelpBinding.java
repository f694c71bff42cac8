/*
 * Holds typed references to the views of R.layout.fragment_help: a ScrollView root, a WebView, a
 * LinearLayout and a TextView. Both inflate overloads read the layout and pass its root to bind.
 * bind looks up each child by id and stops at the first one that is absent. It calls the private
 * constructor only after all three lookups succeed, so every instance holds non-null views.
 * getRoot hands back the same ScrollView object that bind received.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WebView fragmentHelpMessageTextView;

  @NonNull
  public final LinearLayout helpCallButtonContainer;

  @NonNull
  public final TextView versionTextView;

  private FragmentHelpBinding(@NonNull ScrollView rootView,
      @NonNull WebView fragmentHelpMessageTextView, @NonNull LinearLayout helpCallButtonContainer,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.fragmentHelpMessageTextView = fragmentHelpMessageTextView;
    this.helpCallButtonContainer = helpCallButtonContainer;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, and false keeps the view
    // detached so the call returns the inflated root rather than parent. The root is attached on
    // the next lines if asked.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_help_message_text_view;
      WebView fragmentHelpMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHelpMessageTextView == null) {
        break missingId;
      }

      id = R.id.help_call_button_container;
      LinearLayout helpCallButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpCallButtonContainer == null) {
        break missingId;
      }

      id = R.id.version_text_view;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The cast assumes rootView is the ScrollView at the top of the layout; a root of any other
      // type throws ClassCastException here.
      return new FragmentHelpBinding((ScrollView) rootView, fragmentHelpMessageTextView,
          helpCallButtonContainer, versionTextView);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if the
    // WebView and container are found but version_text_view is not, the message ends in
    // id/version_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
