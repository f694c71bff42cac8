/*
 * Binds R.layout.row_call_log, a ConstraintLayout root holding three TextViews, an ImageView, a
 * Guideline and a plain View. inflate reads the layout, optionally attaches it to a parent, and
 * passes the root to bind. bind looks up the six ids in a fixed order and gives up on the first
 * absent one. It builds the binding only when all six are found, and getRoot then returns the
 * ConstraintLayout it was given.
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

public final class RowCallLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callDateTextView;

  @NonNull
  public final ImageView callLogIcon;

  @NonNull
  public final TextView callNumberTextView;

  @NonNull
  public final TextView callTypeTextView;

  /**
   * The Guideline is exposed like the other views, so code can read or move it through this
   * reference.
   */
  @NonNull
  public final Guideline constrainedSecondcolumnGuideline;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * The constructor is private; bind calls it once every one of its six lookups has returned a
   * view.
   */
  private RowCallLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callDateTextView, @NonNull ImageView callLogIcon,
      @NonNull TextView callNumberTextView, @NonNull TextView callTypeTextView,
      @NonNull Guideline constrainedSecondcolumnGuideline, @NonNull View divider) {
    this.rootView = rootView;
    this.callDateTextView = callDateTextView;
    this.callLogIcon = callLogIcon;
    this.callNumberTextView = callNumberTextView;
    this.callTypeTextView = callTypeTextView;
    this.constrainedSecondcolumnGuideline = constrainedSecondcolumnGuideline;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the ConstraintLayout suitable layout params, and false makes inflate
    // return that root instead of parent.
    View root = inflater.inflate(R.layout.row_call_log, parent, false);
    // A true flag with a null parent fails on addView, so attaching requires a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCallLogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.call_date_text_view;
      TextView callDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (callDateTextView == null) {
        break missingId;
      }

      id = R.id.call_log_icon;
      ImageView callLogIcon = ViewBindings.findChildViewById(rootView, id);
      if (callLogIcon == null) {
        break missingId;
      }

      id = R.id.call_number_text_view;
      TextView callNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (callNumberTextView == null) {
        break missingId;
      }

      id = R.id.call_type_text_view;
      TextView callTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (callTypeTextView == null) {
        break missingId;
      }

      id = R.id.constrained_secondcolumn_guideline;
      // The Guideline is looked up and null-checked the same way as the visible views, so a layout
      // without it fails bind.
      Guideline constrainedSecondcolumnGuideline = ViewBindings.findChildViewById(rootView, id);
      if (constrainedSecondcolumnGuideline == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is required like the others. It is looked up last, so its absence is only
      // reported when the five earlier ids are all present.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. All six references are non-null at this point.
      return new RowCallLogBinding((ConstraintLayout) rootView, callDateTextView, callLogIcon,
          callNumberTextView, callTypeTextView, constrainedSecondcolumnGuideline, divider);
    }
    // If, say, call_log_icon is missing, id was last set to R.id.call_log_icon. The message names
    // it even though the later ids may also be absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
