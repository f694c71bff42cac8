/*
 * Holds the root LinearLayout of R.layout.fragment_directory_favorites_list_header and no child
 * views, since bind looks up no ids. inflate creates the view and passes it to bind, and getRoot
 * hands back that same LinearLayout.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import talrivan.btonephone.com.R;

public final class FragmentDirectoryFavoritesListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentDirectoryFavoritesListHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryFavoritesListHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryFavoritesListHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_directory_favorites_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryFavoritesListHeaderBinding bind(@NonNull View rootView) {
    // Casting null to LinearLayout does not throw in Java, so without this check a null rootView
    // would yield a holder whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentDirectoryFavoritesListHeaderBinding((LinearLayout) rootView);
  }
}
