/*
 * Binds the fragment_authentication_about layout, rooted at a ScrollView, and exposes a
 * LinearLayout, a WebView and a title TextView as final fields. inflate creates the tree and
 * passes it to bind, and bind can also be used on a tree inflated elsewhere. Every child must be
 * present beneath the root, or bind throws a NullPointerException naming the missing id's resource
 * name.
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

public final class FragmentAuthenticationAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutLinearLayout;

  /**
   * Despite its name this field is a WebView, so its content is set through WebView methods such
   * as loadData rather than setText.
   */
  @NonNull
  public final WebView fragmentAuthenticationAboutMessageTextView;

  @NonNull
  public final TextView fragmentAuthenticationAboutTitleTextView;

  private FragmentAuthenticationAboutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout aboutLinearLayout,
      @NonNull WebView fragmentAuthenticationAboutMessageTextView,
      @NonNull TextView fragmentAuthenticationAboutTitleTextView) {
    this.rootView = rootView;
    this.aboutLinearLayout = aboutLinearLayout;
    this.fragmentAuthenticationAboutMessageTextView = fragmentAuthenticationAboutMessageTextView;
    this.fragmentAuthenticationAboutTitleTextView = fragmentAuthenticationAboutTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthenticationAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthenticationAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attachment is left to the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_authentication_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthenticationAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups go in the order layout, message, title. Only the first id found missing reaches
    // the exception.
    missingId: {
      id = R.id.about_linear_layout;
      LinearLayout aboutLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLinearLayout == null) {
        break missingId;
      }

      id = R.id.fragment_authentication_about_message_text_view;
      WebView fragmentAuthenticationAboutMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthenticationAboutMessageTextView == null) {
        break missingId;
      }

      id = R.id.fragment_authentication_about_title_text_view;
      TextView fragmentAuthenticationAboutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthenticationAboutTitleTextView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the inflated or supplied root is not a
      // ScrollView.
      return new FragmentAuthenticationAboutBinding((ScrollView) rootView, aboutLinearLayout,
          fragmentAuthenticationAboutMessageTextView, fragmentAuthenticationAboutTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
