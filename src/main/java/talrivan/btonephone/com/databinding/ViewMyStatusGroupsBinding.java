/*
 * Binds the view_my_status_groups layout, exposing only its LinearLayout root without looking up
 * any children. Both inflate overloads finish in bind, which rejects a null root and then casts
 * it.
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

public final class ViewMyStatusGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewMyStatusGroupsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyStatusGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyStatusGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_my_status_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyStatusGroupsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here rather than a binding
    // error.
    return new ViewMyStatusGroupsBinding((LinearLayout) rootView);
  }
}
