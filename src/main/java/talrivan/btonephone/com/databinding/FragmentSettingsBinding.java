/*
 * Binds R.layout.fragment_settings, a ScrollView root holding a TextView, a SwitchCompat, two
 * RelativeLayout containers and one included sub-layout. inflate reads the layout and hands its
 * root to bind. bind resolves the five ids in order and wraps the included sub-layout in its own
 * binding before moving on. An instance is created only after every lookup succeeds, so all fields
 * are non-null. getRoot returns the ScrollView passed to bind.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView localDirectorySyncSummaryTextView;

  /**
   * This field holds the binding of the included settings_directory_favourites_auto_refresh
   * sub-layout rather than the raw view.
   */
  @NonNull
  public final DirectoryFavouritesAutoRefreshBinding settingsDirectoryFavouritesAutoRefresh;

  @NonNull
  public final RelativeLayout settingsLogoutButtonContainer;

  /**
   * The switch and its RelativeLayout container are separate fields, so code can reach each one
   * without searching the tree.
   */
  @NonNull
  public final SwitchCompat settingsSyncSwitch;

  @NonNull
  public final RelativeLayout settingsSyncSwitchContainer;

  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView localDirectorySyncSummaryTextView,
      @NonNull DirectoryFavouritesAutoRefreshBinding settingsDirectoryFavouritesAutoRefresh,
      @NonNull RelativeLayout settingsLogoutButtonContainer,
      @NonNull SwitchCompat settingsSyncSwitch,
      @NonNull RelativeLayout settingsSyncSwitchContainer) {
    this.rootView = rootView;
    this.localDirectorySyncSummaryTextView = localDirectorySyncSummaryTextView;
    this.settingsDirectoryFavouritesAutoRefresh = settingsDirectoryFavouritesAutoRefresh;
    this.settingsLogoutButtonContainer = settingsLogoutButtonContainer;
    this.settingsSyncSwitch = settingsSyncSwitch;
    this.settingsSyncSwitchContainer = settingsSyncSwitchContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while false keeps the inflated ScrollView as the
    // return value. Attaching to parent happens on the next line, which needs a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.local_directory_sync_summary_text_view;
      TextView localDirectorySyncSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (localDirectorySyncSummaryTextView == null) {
        break missingId;
      }

      id = R.id.settings_directory_favourites_auto_refresh;
      // The sub-root is looked up as a plain View because only its wrapping binding is stored.
      View settingsDirectoryFavouritesAutoRefresh = ViewBindings.findChildViewById(rootView, id);
      if (settingsDirectoryFavouritesAutoRefresh == null) {
        break missingId;
      }
      // This nested bind is called before settings_logout_button_container is checked. An
      // exception from it propagates out of this method, ahead of any missing-id error for the
      // later views.
      DirectoryFavouritesAutoRefreshBinding binding_settingsDirectoryFavouritesAutoRefresh = DirectoryFavouritesAutoRefreshBinding.bind(settingsDirectoryFavouritesAutoRefresh);

      id = R.id.settings_logout_button_container;
      RelativeLayout settingsLogoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsLogoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.settings_sync_switch;
      SwitchCompat settingsSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSyncSwitch == null) {
        break missingId;
      }

      id = R.id.settings_sync_switch_container;
      RelativeLayout settingsSyncSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsSyncSwitchContainer == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Every view argument has passed its null check by this
      // point.
      return new FragmentSettingsBinding((ScrollView) rootView, localDirectorySyncSummaryTextView,
          binding_settingsDirectoryFavouritesAutoRefresh, settingsLogoutButtonContainer,
          settingsSyncSwitch, settingsSyncSwitchContainer);
    }
    // The message reports only the first missing id. If both switch ids were absent, only
    // settings_sync_switch would be named, because settings_sync_switch_container is never
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
