/*
 * Binds the directory_favourites_auto_refresh layout, which has a LinearLayout root with a
 * TextView, a SwitchCompat, a RelativeLayout, a RadioGroup and six RadioButtons found beneath it.
 * inflate builds the tree and passes it to bind. bind looks up each required child by id in a
 * fixed order and stops with a NullPointerException at the first one missing. On success the
 * constructor stores every view in a public final field, so callers can attach listeners and read
 * checked state without searching again. The root is exposed twice: through getRoot and through
 * settingsDirectoryFavouritesRefreshContainer.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class DirectoryFavouritesAutoRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView directoryFavouritesRefreshTextView;

  @NonNull
  public final RadioButton radio100;

  @NonNull
  public final RadioButton radio120;

  @NonNull
  public final RadioButton radio20;

  @NonNull
  public final RadioButton radio40;

  @NonNull
  public final RadioButton radio60;

  @NonNull
  public final RadioButton radio80;

  /**
   * Same object as rootView: bind assigns the root itself here rather than searching for a child.
   */
  @NonNull
  public final LinearLayout settingsDirectoryFavouritesRefreshContainer;

  @NonNull
  public final SwitchCompat settingsDirectoryFavouritesRefreshSwitch;

  @NonNull
  public final RelativeLayout settingsDirectoryFavouritesRefreshSwitchContainer;

  @NonNull
  public final RadioGroup settingsRadioButtonsGroup;

  private DirectoryFavouritesAutoRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull TextView directoryFavouritesRefreshTextView, @NonNull RadioButton radio100,
      @NonNull RadioButton radio120, @NonNull RadioButton radio20, @NonNull RadioButton radio40,
      @NonNull RadioButton radio60, @NonNull RadioButton radio80,
      @NonNull LinearLayout settingsDirectoryFavouritesRefreshContainer,
      @NonNull SwitchCompat settingsDirectoryFavouritesRefreshSwitch,
      @NonNull RelativeLayout settingsDirectoryFavouritesRefreshSwitchContainer,
      @NonNull RadioGroup settingsRadioButtonsGroup) {
    this.rootView = rootView;
    this.directoryFavouritesRefreshTextView = directoryFavouritesRefreshTextView;
    this.radio100 = radio100;
    this.radio120 = radio120;
    this.radio20 = radio20;
    this.radio40 = radio40;
    this.radio60 = radio60;
    this.radio80 = radio80;
    this.settingsDirectoryFavouritesRefreshContainer = settingsDirectoryFavouritesRefreshContainer;
    this.settingsDirectoryFavouritesRefreshSwitch = settingsDirectoryFavouritesRefreshSwitch;
    this.settingsDirectoryFavouritesRefreshSwitchContainer = settingsDirectoryFavouritesRefreshSwitchContainer;
    this.settingsRadioButtonsGroup = settingsRadioButtonsGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryFavouritesAutoRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryFavouritesAutoRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attachment happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.directory_favourites_auto_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryFavouritesAutoRefreshBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and stop at the first miss. If several ids are absent, only the
    // earliest in this order is named, so the heading text view is reported before any radio
    // button.
    missingId: {
      id = R.id.directory_favourites_refresh_text_view;
      TextView directoryFavouritesRefreshTextView = ViewBindings.findChildViewById(rootView, id);
      if (directoryFavouritesRefreshTextView == null) {
        break missingId;
      }

      id = R.id.radio_100;
      RadioButton radio100 = ViewBindings.findChildViewById(rootView, id);
      if (radio100 == null) {
        break missingId;
      }

      id = R.id.radio_120;
      RadioButton radio120 = ViewBindings.findChildViewById(rootView, id);
      if (radio120 == null) {
        break missingId;
      }

      id = R.id.radio_20;
      RadioButton radio20 = ViewBindings.findChildViewById(rootView, id);
      if (radio20 == null) {
        break missingId;
      }

      id = R.id.radio_40;
      RadioButton radio40 = ViewBindings.findChildViewById(rootView, id);
      if (radio40 == null) {
        break missingId;
      }

      id = R.id.radio_60;
      RadioButton radio60 = ViewBindings.findChildViewById(rootView, id);
      if (radio60 == null) {
        break missingId;
      }

      id = R.id.radio_80;
      RadioButton radio80 = ViewBindings.findChildViewById(rootView, id);
      if (radio80 == null) {
        break missingId;
      }

      // No search is made for this field; the root is cast and reused. A root that is not a
      // LinearLayout fails here with ClassCastException before the remaining lookups run.
      LinearLayout settingsDirectoryFavouritesRefreshContainer = (LinearLayout) rootView;

      id = R.id.settings_directory_favourites_refresh_switch;
      SwitchCompat settingsDirectoryFavouritesRefreshSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsDirectoryFavouritesRefreshSwitch == null) {
        break missingId;
      }

      id = R.id.settings_directory_favourites_refresh_switch_container;
      RelativeLayout settingsDirectoryFavouritesRefreshSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsDirectoryFavouritesRefreshSwitchContainer == null) {
        break missingId;
      }

      id = R.id.settings_radio_buttons_group;
      RadioGroup settingsRadioButtonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingsRadioButtonsGroup == null) {
        break missingId;
      }

      // The first and ninth arguments are the same object, the cast root.
      return new DirectoryFavouritesAutoRefreshBinding((LinearLayout) rootView,
          directoryFavouritesRefreshTextView, radio100, radio120, radio20, radio40, radio60, radio80,
          settingsDirectoryFavouritesRefreshContainer, settingsDirectoryFavouritesRefreshSwitch,
          settingsDirectoryFavouritesRefreshSwitchContainer, settingsRadioButtonsGroup);
    }
    // getResourceName turns the id recorded at the failing lookup into its full package:type/entry
    // name, which becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
