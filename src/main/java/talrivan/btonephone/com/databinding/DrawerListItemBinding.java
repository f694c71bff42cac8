/*
 * Binds the drawer_list_item layout, a LinearLayout root with an icon ImageView and a title
 * TextView, into one object with typed fields. inflate creates the tree and calls bind. bind finds
 * both children by id and throws a NullPointerException that names the first one missing. The
 * fields are final and do not change after construction.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView drawerItemIcon;

  @NonNull
  public final TextView drawerItemTitle;

  private DrawerListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView drawerItemIcon,
      @NonNull TextView drawerItemTitle) {
    this.rootView = rootView;
    this.drawerItemIcon = drawerItemIcon;
    this.drawerItemTitle = drawerItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; when attachToParent is true the view is added
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The icon is looked up before the title, so when both are absent the icon's id is the one
    // reported.
    missingId: {
      id = R.id.drawer_item_icon;
      ImageView drawerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemIcon == null) {
        break missingId;
      }

      id = R.id.drawer_item_title;
      TextView drawerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DrawerListItemBinding((LinearLayout) rootView, drawerItemIcon, drawerItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
