/*
 * Binds the three child views of the row_my_numbers layout, a divider and two text views, to typed
 * final fields. inflate builds the row and passes it to bind, which looks each child up in order.
 * A missing child stops the bind with a NullPointerException naming it.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

/**
 * Immutable; the private constructor means bind is the only source of instances.
 */
public final class RowMyNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, not a nested binding, so no lookups happen inside the divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView myNumberLabelTextView;

  @NonNull
  public final TextView myNumberNumberTextView;

  /**
   * Assigns the views bind found, without further checks.
   */
  private RowMyNumbersBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView myNumberLabelTextView, @NonNull TextView myNumberNumberTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.myNumberLabelTextView = myNumberLabelTextView;
    this.myNumberNumberTextView = myNumberNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMyNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMyNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets parent size the root's LayoutParams while inflate
    // still returns the row itself.
    View root = inflater.inflate(R.layout.row_my_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMyNumbersBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A failed lookup breaks here with id holding the missing view's id. After three successes the
    // method returns from inside the block.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.my_number_label_text_view;
      TextView myNumberLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (myNumberLabelTextView == null) {
        break missingId;
      }

      id = R.id.my_number_number_text_view;
      TextView myNumberNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (myNumberNumberTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new RowMyNumbersBinding((LinearLayout) rootView, divider, myNumberLabelTextView,
          myNumberNumberTextView);
    }
    // The numeric id becomes its package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
