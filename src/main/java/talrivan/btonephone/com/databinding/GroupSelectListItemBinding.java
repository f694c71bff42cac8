/*
 * Binds R.layout.group_select_list_item, a LinearLayout root holding an ImageView and two
 * TextViews. The inflate overloads read the layout and delegate to bind. bind looks up the icon,
 * label and name in that order, and stops on the first absent one. The binding is only constructed
 * after all three lookups succeed, so its fields are always populated.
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

public final class GroupSelectListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupSelectListItemIcon;

  @NonNull
  public final TextView groupSelectListItemLabel;

  @NonNull
  public final TextView groupSelectListItemName;

  private GroupSelectListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupSelectListItemIcon, @NonNull TextView groupSelectListItemLabel,
      @NonNull TextView groupSelectListItemName) {
    this.rootView = rootView;
    this.groupSelectListItemIcon = groupSelectListItemIcon;
    this.groupSelectListItemLabel = groupSelectListItemLabel;
    this.groupSelectListItemName = groupSelectListItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated LinearLayout root rather than parent.
    // A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.group_select_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSelectListItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.group_select_list_item_icon;
      ImageView groupSelectListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectListItemIcon == null) {
        break missingId;
      }

      id = R.id.group_select_list_item_label;
      TextView groupSelectListItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectListItemLabel == null) {
        break missingId;
      }

      id = R.id.group_select_list_item_name;
      TextView groupSelectListItemName = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectListItemName == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a LinearLayout. A different root type throws
      // ClassCastException after the lookups have succeeded.
      return new GroupSelectListItemBinding((LinearLayout) rootView, groupSelectListItemIcon,
          groupSelectListItemLabel, groupSelectListItemName);
    }
    // id is whatever was assigned before the break. If the label is missing, the message ends in
    // id/group_select_list_item_label, and the name view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
