/*
 * Binds the activity_authentication layout, whose LinearLayoutCompat root holds a single
 * FrameLayout used as a fragment container. Inflation and direct binding both go through bind,
 * which either returns a binding with that container found or throws, naming the missing id.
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

public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found by id among the root's descendants; the outer layout itself is reached through getRoot,
   * not through this field.
   */
  @NonNull
  public final FrameLayout activityAuthenticationFragmentContainer;

  private ActivityAuthenticationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout activityAuthenticationFragmentContainer) {
    this.rootView = rootView;
    this.activityAuthenticationFragmentContainer = activityAuthenticationFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // With only one required view, any failure in this block reports
      // activity_authentication_fragment_container through getResourceName below.
      id = R.id.activity_authentication_fragment_container;
      FrameLayout activityAuthenticationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthenticationFragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayoutCompat.
      return new ActivityAuthenticationBinding((LinearLayoutCompat) rootView,
          activityAuthenticationFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
