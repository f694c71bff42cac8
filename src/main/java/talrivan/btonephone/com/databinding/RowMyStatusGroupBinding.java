/*
 * Wraps the row_my_status_group layout, whose root is a ConstraintLayout, in typed references to
 * its guideline, divider, icon and two text views. Both inflate overloads end in bind, which
 * checks each child beneath the root in order and throws a NullPointerException naming the first
 * one missing. The root is exposed twice, through getRoot and through the myStatusGroupRowItem
 * field, and both refer to the same object.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

/**
 * All fields are final and set in the private constructor, so a binding is always built through
 * bind.
 */
public final class RowMyStatusGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is a View, so bind finds it by id like the other children; a missing guideline
   * fails the bind like any other missing view.
   */
  @NonNull
  public final Guideline constrainedSecondcolumnGuideline;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView groupIconImageView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupType;

  /**
   * Not a child view: bind fills this with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout myStatusGroupRowItem;

  /**
   * Private constructor taking the root twice, once as rootView and once as myStatusGroupRowItem.
   */
  private RowMyStatusGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline constrainedSecondcolumnGuideline, @NonNull View divider,
      @NonNull ImageView groupIconImageView, @NonNull TextView groupName,
      @NonNull TextView groupType, @NonNull ConstraintLayout myStatusGroupRowItem) {
    this.rootView = rootView;
    this.constrainedSecondcolumnGuideline = constrainedSecondcolumnGuideline;
    this.divider = divider;
    this.groupIconImageView = groupIconImageView;
    this.groupName = groupName;
    this.groupType = groupType;
    this.myStatusGroupRowItem = myStatusGroupRowItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMyStatusGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMyStatusGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here; attaching happens separately, so bind always
    // gets the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.row_my_status_group, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMyStatusGroupBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Any null lookup breaks out of this labeled block, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.constrained_secondcolumn_guideline;
      Guideline constrainedSecondcolumnGuideline = ViewBindings.findChildViewById(rootView, id);
      if (constrainedSecondcolumnGuideline == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_icon_image_view;
      ImageView groupIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (groupIconImageView == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_type;
      TextView groupType = ViewBindings.findChildViewById(rootView, id);
      if (groupType == null) {
        break missingId;
      }

      // No lookup is needed because findChildViewById skips rootView itself; the root is cast
      // directly. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout myStatusGroupRowItem = (ConstraintLayout) rootView;

      return new RowMyStatusGroupBinding((ConstraintLayout) rootView,
          constrainedSecondcolumnGuideline, divider, groupIconImageView, groupName, groupType,
          myStatusGroupRowItem);
    }
    // Runs only after a break and names the missing view by its package:type/name resource string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
