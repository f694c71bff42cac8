/*
 * Holds typed references to the ten child views of view_my_status_name_status. These are a name
 * block with a greeting and divider, plus a ConstraintLayout with a Guideline, a status image,
 * status and until texts, and a no-connection text. inflate builds the root, optionally attaches
 * it, and delegates to bind. bind finds each child by id and builds the holder only when all ten
 * exist; otherwise it throws with the first missing id. Callers with an already inflated root of
 * this layout can call bind directly and skip inflation.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ViewMyStatusNameStatusBinding implements ViewBinding {
  /**
   * The view passed to bind; every public field is a view found beneath it, none is the root
   * itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView constrainedNoConnectionTextView;

  @NonNull
  public final ConstraintLayout constrainedPresenceStatusLayout;

  @NonNull
  public final Guideline constrainedSecondcolumnGuideline;

  @NonNull
  public final ImageView constrainedStatusImageView;

  @NonNull
  public final TextView constrainedStatusTextView;

  @NonNull
  public final TextView constrainedStatusUntilTextView;

  @NonNull
  public final TextView helloTextView;

  @NonNull
  public final View nameDividerView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView yourPresenceTextView;

  private ViewMyStatusNameStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView constrainedNoConnectionTextView,
      @NonNull ConstraintLayout constrainedPresenceStatusLayout,
      @NonNull Guideline constrainedSecondcolumnGuideline,
      @NonNull ImageView constrainedStatusImageView, @NonNull TextView constrainedStatusTextView,
      @NonNull TextView constrainedStatusUntilTextView, @NonNull TextView helloTextView,
      @NonNull View nameDividerView, @NonNull TextView nameTextView,
      @NonNull TextView yourPresenceTextView) {
    this.rootView = rootView;
    this.constrainedNoConnectionTextView = constrainedNoConnectionTextView;
    this.constrainedPresenceStatusLayout = constrainedPresenceStatusLayout;
    this.constrainedSecondcolumnGuideline = constrainedSecondcolumnGuideline;
    this.constrainedStatusImageView = constrainedStatusImageView;
    this.constrainedStatusTextView = constrainedStatusTextView;
    this.constrainedStatusUntilTextView = constrainedStatusUntilTextView;
    this.helloTextView = helloTextView;
    this.nameDividerView = nameDividerView;
    this.nameTextView = nameTextView;
    this.yourPresenceTextView = yourPresenceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyStatusNameStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyStatusNameStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the parent only supplies layout parameters, and addView below attaches the view
    // exactly once. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_my_status_name_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyStatusNameStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Checks follow the field order. For example, if hello_text_view and name_text_view are both
    // absent, the exception names hello_text_view, because the lookups after it never run.
    missingId: {
      id = R.id.constrained_no_connection_text_view;
      // findChildViewById returns its result cast to the declared type, so a view with this id but
      // a different class throws ClassCastException at this assignment instead of reaching the
      // null check; the same holds for every lookup below.
      TextView constrainedNoConnectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (constrainedNoConnectionTextView == null) {
        break missingId;
      }

      id = R.id.constrained_presence_status_layout;
      ConstraintLayout constrainedPresenceStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainedPresenceStatusLayout == null) {
        break missingId;
      }

      id = R.id.constrained_secondcolumn_guideline;
      // The Guideline is required like any other view, so removing it from the layout makes bind
      // throw with its id.
      Guideline constrainedSecondcolumnGuideline = ViewBindings.findChildViewById(rootView, id);
      if (constrainedSecondcolumnGuideline == null) {
        break missingId;
      }

      id = R.id.constrained_status_image_view;
      ImageView constrainedStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (constrainedStatusImageView == null) {
        break missingId;
      }

      id = R.id.constrained_status_text_view;
      TextView constrainedStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (constrainedStatusTextView == null) {
        break missingId;
      }

      id = R.id.constrained_status_until_text_view;
      TextView constrainedStatusUntilTextView = ViewBindings.findChildViewById(rootView, id);
      if (constrainedStatusUntilTextView == null) {
        break missingId;
      }

      id = R.id.hello_text_view;
      TextView helloTextView = ViewBindings.findChildViewById(rootView, id);
      if (helloTextView == null) {
        break missingId;
      }

      id = R.id.name_divider_view;
      // Typed as plain View, so a view of any class with this id passes.
      View nameDividerView = ViewBindings.findChildViewById(rootView, id);
      if (nameDividerView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.your_presence_text_view;
      TextView yourPresenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourPresenceTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout as the layout's top-level view; any other root type
      // throws ClassCastException here.
      return new ViewMyStatusNameStatusBinding((LinearLayout) rootView,
          constrainedNoConnectionTextView, constrainedPresenceStatusLayout,
          constrainedSecondcolumnGuideline, constrainedStatusImageView, constrainedStatusTextView,
          constrainedStatusUntilTextView, helloTextView, nameDividerView, nameTextView,
          yourPresenceTextView);
    }
    // Resolves the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
