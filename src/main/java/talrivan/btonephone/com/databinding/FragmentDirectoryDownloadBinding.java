/*
 * Wraps the layout R.layout.fragment_directory_download, a LinearLayout root holding one
 * ProgressBar, in a typed holder. inflate builds the tree and passes its root to bind. bind finds
 * the progress bar by id and throws with the id's name if it is absent, so every instance has a
 * non-null dirDownloadProgressBar.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentDirectoryDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dirDownloadProgressBar;

  private FragmentDirectoryDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dirDownloadProgressBar) {
    this.rootView = rootView;
    this.dirDownloadProgressBar = dirDownloadProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the new root, not the parent, comes back and goes
    // to bind; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_directory_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryDownloadBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.dir_download_progressBar;
      ProgressBar dirDownloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dirDownloadProgressBar == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root of another layout is passed
      // in.
      return new FragmentDirectoryDownloadBinding((LinearLayout) rootView, dirDownloadProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
