/*
 * Holds typed references to the three views of the fragment_directory_sync layout, an information
 * TextView and two Buttons, under a LinearLayout root. Both inflate methods end in bind. bind
 * looks up the three IDs in order and throws a NullPointerException naming the first one absent,
 * so a returned binding never has a null field.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentDirectorySyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView directorySyncInformationTextView;

  @NonNull
  public final Button directorySyncSkipButton;

  @NonNull
  public final Button directorySyncSyncButton;

  private FragmentDirectorySyncBinding(@NonNull LinearLayout rootView,
      @NonNull TextView directorySyncInformationTextView,
      @NonNull Button directorySyncSkipButton, @NonNull Button directorySyncSyncButton) {
    this.rootView = rootView;
    this.directorySyncInformationTextView = directorySyncInformationTextView;
    this.directorySyncSkipButton = directorySyncSkipButton;
    this.directorySyncSyncButton = directorySyncSyncButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectorySyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentDirectorySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind needs, while parent still shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.fragment_directory_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectorySyncBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.directory_sync_information_textView;
      TextView directorySyncInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (directorySyncInformationTextView == null) {
        break missingId;
      }

      id = R.id.directory_sync_skip_button;
      // Declared as Button, so a view with this ID but an unrelated class throws
      // ClassCastException here instead of the missing-ID exception.
      Button directorySyncSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (directorySyncSkipButton == null) {
        break missingId;
      }

      id = R.id.directory_sync_sync_button;
      Button directorySyncSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (directorySyncSyncButton == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentDirectorySyncBinding((LinearLayout) rootView,
          directorySyncInformationTextView, directorySyncSkipButton, directorySyncSyncButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
