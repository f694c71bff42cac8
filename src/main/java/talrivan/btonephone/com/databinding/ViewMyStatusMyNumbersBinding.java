/*
 * Holds typed references to the views of the view_my_status_my_numbers layout: three
 * RelativeLayout rows, each paired with a TextView. Both inflate overloads end in bind. bind looks
 * up every child by id under the given root and calls the private constructor only after all six
 * are found, so a returned instance never has a null field. The one-argument inflate returns a
 * detached root, while the three-argument form may also add it to a parent.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ViewMyStatusMyNumbersBinding implements ViewBinding {
  /**
   * The same object that was handed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout extensionLayout;

  @NonNull
  public final TextView extensionTextView;

  @NonNull
  public final RelativeLayout landlineLayout;

  @NonNull
  public final TextView landlineTextView;

  @NonNull
  public final RelativeLayout mobileLayout;

  @NonNull
  public final TextView mobileTextView;

  private ViewMyStatusMyNumbersBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout extensionLayout, @NonNull TextView extensionTextView,
      @NonNull RelativeLayout landlineLayout, @NonNull TextView landlineTextView,
      @NonNull RelativeLayout mobileLayout, @NonNull TextView mobileTextView) {
    this.rootView = rootView;
    this.extensionLayout = extensionLayout;
    this.extensionTextView = extensionTextView;
    this.landlineLayout = landlineLayout;
    this.landlineTextView = landlineTextView;
    this.mobileLayout = mobileLayout;
    this.mobileTextView = mobileTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyStatusMyNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyStatusMyNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so the inflater uses it only for layout parameters and does
    // not add the view, leaving addView below to attach it once. With attachToParent true the
    // parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_my_status_my_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyStatusMyNumbersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in field order and stop at the first gap. If extension_text_view is found but
    // landline_layout is not, the exception names landline_layout even when the mobile views are
    // absent too.
    missingId: {
      id = R.id.extension_layout;
      RelativeLayout extensionLayout = ViewBindings.findChildViewById(rootView, id);
      if (extensionLayout == null) {
        break missingId;
      }

      id = R.id.extension_text_view;
      TextView extensionTextView = ViewBindings.findChildViewById(rootView, id);
      if (extensionTextView == null) {
        break missingId;
      }

      id = R.id.landline_layout;
      RelativeLayout landlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (landlineLayout == null) {
        break missingId;
      }

      id = R.id.landline_text_view;
      TextView landlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (landlineTextView == null) {
        break missingId;
      }

      id = R.id.mobile_layout;
      RelativeLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.mobile_text_view;
      TextView mobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout; any other root type
      // fails here with ClassCastException instead of the missing-view exception.
      return new ViewMyStatusMyNumbersBinding((LinearLayout) rootView, extensionLayout,
          extensionTextView, landlineLayout, landlineTextView, mobileLayout, mobileTextView);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
