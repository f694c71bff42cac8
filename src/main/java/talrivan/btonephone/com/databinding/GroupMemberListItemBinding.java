/*
 * Holds references to the views of R.layout.group_member_list_item: an ImageView and two TextViews
 * under a LinearLayout root. inflate reads the layout, optionally adds it to a parent, and passes
 * the root to bind. bind resolves the three ids in turn and builds the binding only after all are
 * found. Each instance keeps the views it was built from, so code holding it can refill the same
 * row without looking views up again.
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

public final class GroupMemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupMemberListItemIcon;

  @NonNull
  public final TextView groupMemberListItemNameTextView;

  @NonNull
  public final TextView groupMemberListItemSurnameTextView;

  /**
   * The constructor is private, so an instance only comes from bind, where each view has already
   * been checked for null.
   */
  private GroupMemberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupMemberListItemIcon,
      @NonNull TextView groupMemberListItemNameTextView,
      @NonNull TextView groupMemberListItemSurnameTextView) {
    this.rootView = rootView;
    this.groupMemberListItemIcon = groupMemberListItemIcon;
    this.groupMemberListItemNameTextView = groupMemberListItemNameTextView;
    this.groupMemberListItemSurnameTextView = groupMemberListItemSurnameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new LinearLayout instead of parent, which lets
    // bind work on the row's own root.
    View root = inflater.inflate(R.layout.group_member_list_item, parent, false);
    // Callers that pass true must also pass a non-null parent, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberListItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.group_member_list_item_icon;
      ImageView groupMemberListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberListItemIcon == null) {
        break missingId;
      }

      id = R.id.group_member_list_item_name_text_view;
      TextView groupMemberListItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberListItemNameTextView == null) {
        break missingId;
      }

      id = R.id.group_member_list_item_surname_text_view;
      TextView groupMemberListItemSurnameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberListItemSurnameTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException. The three views
      // are non-null at this point.
      return new GroupMemberListItemBinding((LinearLayout) rootView, groupMemberListItemIcon,
          groupMemberListItemNameTextView, groupMemberListItemSurnameTextView);
    }
    // Only the first missing id is reported. For example, if the icon is present but
    // group_member_list_item_name_text_view is absent, the surname lookup never runs, and the
    // message names the name view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
