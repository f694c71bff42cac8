/*
 * Wraps the inflated view_directory_button layout, whose root is a ConstraintLayout, in a binding
 * object that holds no child references. Callers either inflate through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import talrivan.btonephone.com.R;

public final class ViewDirectoryButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewDirectoryButtonBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDirectoryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDirectoryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens below. So a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_directory_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDirectoryButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDirectoryButtonBinding((ConstraintLayout) rootView);
  }
}
