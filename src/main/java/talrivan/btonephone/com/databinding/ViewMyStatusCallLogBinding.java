/*
 * Binds the view_my_status_call_log layout, whose LinearLayout root also serves as the call log
 * container. bind rejects a null root and then casts it, so the two fields always reference the
 * same view.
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

public final class ViewMyStatusCallLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is an alias of rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout callLogContainer;

  private ViewMyStatusCallLogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout callLogContainer) {
    this.rootView = rootView;
    this.callLogContainer = callLogContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyStatusCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyStatusCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_my_status_call_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyStatusCallLogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes the container, and a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout callLogContainer = (LinearLayout) rootView;

    return new ViewMyStatusCallLogBinding((LinearLayout) rootView, callLogContainer);
  }
}
