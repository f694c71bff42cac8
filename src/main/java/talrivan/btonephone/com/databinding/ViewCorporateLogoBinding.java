/*
 * Wraps the view_corporate_logo layout, exposing only its LinearLayout root because the binding
 * declares no child views. inflate creates the view and passes it to bind, which checks only that
 * the root is non-null.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import talrivan.btonephone.com.R;

/**
 * Holds just the root, so bind does no child lookups.
 */
public final class ViewCorporateLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewCorporateLogoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCorporateLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCorporateLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_corporate_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCorporateLogoBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference rootView, a null root would otherwise pass the cast
    // below unnoticed, so it is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-LinearLayout root throws ClassCastException here.
    return new ViewCorporateLogoBinding((LinearLayout) rootView);
  }
}
