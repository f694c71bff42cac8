/*
 * Wraps the dialog_simple_progress layout, whose root is a LinearLayout holding one message
 * TextView, and gives typed access to both. Callers either inflate, which builds the view tree and
 * hands it to bind, or call bind directly on a tree they already have. bind resolves the child
 * once and stores it in a final field, so later access needs no further lookups.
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

public final class DialogSimpleProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogSimpleProgressMessageTextView;

  private DialogSimpleProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogSimpleProgressMessageTextView) {
    this.rootView = rootView;
    this.dialogSimpleProgressMessageTextView = dialogSimpleProgressMessageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_simple_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, and id still holds the
    // view that was not found.
    missingId: {
      id = R.id.dialog_simple_progress_message_text_view;
      TextView dialogSimpleProgressMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogSimpleProgressMessageTextView == null) {
        break missingId;
      }

      return new DialogSimpleProgressBinding((LinearLayout) rootView,
          dialogSimpleProgressMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
