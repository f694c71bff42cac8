/*
 * Gives typed access to the views of R.layout.fragment_directory_favorites: a LinearLayout root, a
 * ListView and a SwipeRefreshLayout. inflate creates the tree, and bind looks up both children by
 * id, the list first and the refresh container second. It then builds the holder through the
 * private constructor. A caller can rely on both fields being non-null, or on bind throwing when
 * the layout lacks one of them.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentDirectoryFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView favoritesContactListView;

  @NonNull
  public final SwipeRefreshLayout swipeDirectoryFavoritesListContainer;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private FragmentDirectoryFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView favoritesContactListView,
      @NonNull SwipeRefreshLayout swipeDirectoryFavoritesListContainer) {
    this.rootView = rootView;
    this.favoritesContactListView = favoritesContactListView;
    this.swipeDirectoryFavoritesListContainer = swipeDirectoryFavoritesListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the root itself, so root here is the inflated
    // LinearLayout even when attaching.
    View root = inflater.inflate(R.layout.fragment_directory_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryFavoritesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, naming its id.
    int id;
    // If both views are missing, only the list's id is reported, because the list is checked first
    // and the first failure leaves the block.
    missingId: {
      id = R.id.favoritesContactListView;
      ListView favoritesContactListView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesContactListView == null) {
        break missingId;
      }

      id = R.id.swipe_directory_favorites_list_container;
      SwipeRefreshLayout swipeDirectoryFavoritesListContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeDirectoryFavoritesListContainer == null) {
        break missingId;
      }

      return new FragmentDirectoryFavoritesBinding((LinearLayout) rootView, favoritesContactListView,
          swipeDirectoryFavoritesListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
