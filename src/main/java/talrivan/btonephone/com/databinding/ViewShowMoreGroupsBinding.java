/*
 * Holds the view_show_more_groups layout, whose root LinearLayout also serves as showAllLayout,
 * together with its single TextView. inflate loads the layout and optionally attaches it before
 * calling bind. bind takes the layout from the root and searches only for the text view.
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

public final class ViewShowMoreGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout showAllLayout;

  @NonNull
  public final TextView showAllTextView;

  private ViewShowMoreGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout showAllLayout, @NonNull TextView showAllTextView) {
    this.rootView = rootView;
    this.showAllLayout = showAllLayout;
    this.showAllTextView = showAllTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowMoreGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShowMoreGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_show_more_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShowMoreGroupsBinding bind(@NonNull View rootView) {
    // id is only assigned for the text view, as the root is never looked up.
    int id;
    missingId: {
      // showAllLayout and rootView are the same object, so getRoot() and showAllLayout return one
      // view. A root that is not a LinearLayout throws ClassCastException here, before any lookup
      // runs.
      LinearLayout showAllLayout = (LinearLayout) rootView;

      id = R.id.show_all_text_view;
      TextView showAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (showAllTextView == null) {
        break missingId;
      }

      return new ViewShowMoreGroupsBinding((LinearLayout) rootView, showAllLayout, showAllTextView);
    }
    // Reached only when show_all_text_view is absent, so the message names that id on every
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
