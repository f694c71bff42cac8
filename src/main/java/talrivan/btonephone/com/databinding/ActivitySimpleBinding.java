/*
 * Binds the activity_simple layout, a LinearLayoutCompat root holding one FrameLayout container,
 * and returns it through getRoot. Every path goes through bind, which throws a
 * NullPointerException naming activity_simple_container when that view cannot be found.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ActivitySimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout activitySimpleContainer;

  private ActivitySimpleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout activitySimpleContainer) {
    this.rootView = rootView;
    this.activitySimpleContainer = activitySimpleContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since it only gets the view through
    // addView below.
    View root = inflater.inflate(R.layout.activity_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is kept outside the block so that, after a break, the exception can report which view was
    // missing.
    missingId: {
      id = R.id.activity_simple_container;
      FrameLayout activitySimpleContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySimpleContainer == null) {
        break missingId;
      }

      // A root of any type other than LinearLayoutCompat makes this cast throw ClassCastException.
      return new ActivitySimpleBinding((LinearLayoutCompat) rootView, activitySimpleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
