/*
 * Binds the activity_base_fragment layout: a LinearLayoutCompat root holding a fragment container,
 * a text view for a local synch message, and a navigation drawer made of a DrawerLayout, its
 * content LinearLayout and a ListView. bind searches for the five children in a fixed order and
 * stops at the first one absent, so the exception names only that view, even when later ones are
 * missing too.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ActivityBaseFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout activityBaseFragmentContainer;

  @NonNull
  public final TextView activityBaseLocalSynchMessage;

  @NonNull
  public final LinearLayout drawerContent;

  /**
   * The DrawerLayout is a descendant found by id, not the root; getRoot returns the enclosing
   * LinearLayoutCompat.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView drawerList;

  private ActivityBaseFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout activityBaseFragmentContainer,
      @NonNull TextView activityBaseLocalSynchMessage, @NonNull LinearLayout drawerContent,
      @NonNull DrawerLayout drawerLayout, @NonNull ListView drawerList) {
    this.rootView = rootView;
    this.activityBaseFragmentContainer = activityBaseFragmentContainer;
    this.activityBaseLocalSynchMessage = activityBaseLocalSynchMessage;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.drawerList = drawerList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; if attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters for the error: if drawer_content and drawer_list were both absent, the break
    // after drawer_content fires first, id still holds R.id.drawer_content, and drawer_list is
    // never looked up.
    missingId: {
      id = R.id.activity_base_fragment_container;
      FrameLayout activityBaseFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseFragmentContainer == null) {
        break missingId;
      }

      id = R.id.activity_base_local_synch_message;
      TextView activityBaseLocalSynchMessage = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseLocalSynchMessage == null) {
        break missingId;
      }

      id = R.id.drawer_content;
      LinearLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawer_list;
      ListView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      // All five views are non-null at this point; a root that is not a LinearLayoutCompat still
      // fails here with ClassCastException.
      return new ActivityBaseFragmentBinding((LinearLayoutCompat) rootView,
          activityBaseFragmentContainer, activityBaseLocalSynchMessage, drawerContent, drawerLayout,
          drawerList);
    }
    // getResourceName turns the int id into a package:type/entry string so the message shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
