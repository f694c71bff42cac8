/*
 * Builds the main settings screen from a view binding and sends taps on logout, the contact-sync
 * switch, the auto-refresh switch and the refresh-interval radio buttons to the activity-scoped
 * SettingsViewModel. It redraws those controls from the view model's LiveData. The listeners are
 * attached in onCreateView, but the viewModel field is only assigned in onViewCreated, so the
 * handlers depend on taps arriving after that. timeFromRadioId and timeToRadioId convert between
 * radio ids and minutes in both directions.
 */
package talrivan.btonephone.com.settings.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.databinding.FragmentSettingsBinding;
import talrivan.btonephone.com.nativecontacts.constant.NativeContactSyncStatus;
import talrivan.btonephone.com.settings.activity.SettingsViewModel;
import talrivan.btonephone.com.settings.constant.SettingsKey;

public class SettingsMainFragment
    extends SettingsFragment
{
    public final static String TAG = SettingsMainFragment.class.getSimpleName();

    private FragmentSettingsBinding binding;

    /**
     * Shared with the host activity; assigned in onViewCreated, after the click listeners that use
     * it have been set.
     */
    private SettingsViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentSettingsBinding.inflate(getLayoutInflater(), container, false);

        View rootView = binding.getRoot();

        binding.settingsLogoutButtonContainer.setOnClickListener((v) -> {
            // Only posts the logout dialog choice to the shared view model; no dialog is built
            // here.
            viewModel.getActivityDialogShown().setValue(SettingsViewModel.ActivityDialogs.LogoutDialog);
        });

        binding.settingsSyncSwitchContainer.setOnClickListener((v) -> {
            // Taps on the row are ignored while the switch is disabled, which
            // setNativeSyncSwitchEnabled controls.
            if(binding.settingsSyncSwitch.isEnabled())
            {
                // Clicking the container does not toggle the switch, so isChecked is the current
                // state: checked asks to disable sync, unchecked asks to enable it, and
                // setSwitchState redraws the switch from the status LiveData.
                boolean checked = binding.settingsSyncSwitch.isChecked();

                if(checked)
                {
                    viewModel.requestDisableLocalDirectorySync();
                }
                else
                {
                    viewModel.requestEnableLocalDirectorySync();
                }
            }
        });

        // Also fires for the programmatic check in setRefreshTime, so restoring the stored time
        // saves it again; an id outside the six, such as -1 when the group is cleared, saves 0
        // minutes.
        binding.settingsDirectoryFavouritesAutoRefresh.settingsRadioButtonsGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            viewModel.saveRefreshTime(timeFromRadioId(checkedId));
        });

        SwitchCompat refreshTurnOnSwitch = binding.settingsDirectoryFavouritesAutoRefresh.settingsDirectoryFavouritesRefreshSwitch;
        // A click listener rather than a checked-change listener, so setChecked calls in
        // setAutoRefresh do not trigger it; CompoundButton toggles before onClick runs, so
        // isChecked is already the new state.
        refreshTurnOnSwitch.setOnClickListener((View v) -> {
            if(refreshTurnOnSwitch.isEnabled())
            {
                boolean enabled = refreshTurnOnSwitch.isChecked();

                viewModel.enableRefreshFavourites(enabled);
            }
        });

        showCompanyName();

        return rootView;
    }

    private void showCompanyName()
    {
        String name = (String) BTOnePhoneApplication.getInstance().getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.COMPANY_NAME);
        // A missing company name becomes an empty string so the summary shows nothing instead of
        // the text null.
        if (name == null)
        {
            name = "";
        }
        binding.localDirectorySyncSummaryTextView.setText(String.format(getString(R.string.local_directory_sync_summary), name));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this fragment shares one SettingsViewModel instance with the
        // activity and any other fragment that asks for it.
        viewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);

        // Observing with the view as owner ends these callbacks in onDestroyView, where binding
        // is cleared, so a recreated view does not add a second set.
        viewModel.getNativeContactSyncStatus().observe(getViewLifecycleOwner(), this::setSwitchState);
        viewModel.getNativeContactSyncSwitchEnabled().observe(getViewLifecycleOwner(), this::setNativeSyncSwitchEnabled);
        viewModel.getRefreshFavouritesSectionShown().observe(getViewLifecycleOwner(), this::toggleRefreshSection);
        viewModel.getRefreshFavouritesTime().observe(getViewLifecycleOwner(), this::setRefreshTime);
        viewModel.getRefreshFavouritesEnabled().observe(getViewLifecycleOwner(), this::setAutoRefresh);
    }

    /**
     * Also governs taps on the whole sync row, since the container's listener checks isEnabled.
     */
    private void setNativeSyncSwitchEnabled(Boolean enabled)
    {
        SwitchCompat switchCompat = binding.settingsSyncSwitch;

        switchCompat.setEnabled(enabled);
    }

    private void setRefreshTime(Integer minutes)
    {
        binding.settingsDirectoryFavouritesAutoRefresh.settingsRadioButtonsGroup.check(timeToRadioId(minutes));
    }

    private void setSwitchState(NativeContactSyncStatus status)
    {
        SwitchCompat turnOnSwitch = binding.settingsSyncSwitch;

        // Any status update, including null, re-enables the switch. Null and NOT_SYNCED show it
        // unchecked, SYNCED shows it checked, and any other status leaves the checked state as it
        // was.
        turnOnSwitch.setEnabled(true);

        if (status == null)
        {
            turnOnSwitch.setChecked(false);
        }
        else
        {
            switch (status)
            {
                case NOT_SYNCED:
                    turnOnSwitch.setChecked(false);
                    break;
                case SYNCED:
                    turnOnSwitch.setChecked(true);
                    break;
            }
        }
    }

    private void setAutoRefresh(Boolean enabled)
    {
        SwitchCompat refreshSwitch = binding.settingsDirectoryFavouritesAutoRefresh.settingsDirectoryFavouritesRefreshSwitch;

        // setChecked here does not reach the click listener, so redrawing does not send the value
        // back to the view model.
        refreshSwitch.setEnabled(true);
        refreshSwitch.setChecked(enabled);

        RadioGroup timeSelectGroup = binding.settingsDirectoryFavouritesAutoRefresh.settingsRadioButtonsGroup;

        // The interval choices are shown only while auto-refresh is on.
        if(enabled)
        {
            timeSelectGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            timeSelectGroup.setVisibility(View.GONE);
        }
    }

    private void toggleRefreshSection(boolean shown)
    {
        // Only hides: true does nothing, so once hidden the section is not shown again by this
        // method.
        if (!shown)
        {
            binding.settingsDirectoryFavouritesAutoRefresh.settingsDirectoryFavouritesRefreshContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Cleared so the destroyed views are not held; nothing that uses binding may run after
        // this.
        binding = null;
    }

    /**
     * For example, radio_60 gives 60; any other id gives 0.
     */
    private int timeFromRadioId(int id)
    {
        int value = 0;
        switch (id)
        {
            case R.id.radio_20:
                value = 20;
                break;
            case R.id.radio_40:
                value = 40;
                break;
            case R.id.radio_60:
                value = 60;
                break;
            case R.id.radio_80:
                value = 80;
                break;
            case R.id.radio_100:
                value = 100;
                break;
            case R.id.radio_120:
                value = 120;
                break;
        }

        return value;
    }

    /**
     * Inverse of timeFromRadioId: for example, 80 gives radio_80, and a value outside the six
     * steps gives 0.
     */
    private int timeToRadioId(int minutes)
    {
        int id = 0;
        switch (minutes)
        {
            case 20:
                id = R.id.radio_20;
                break;
            case 40:
                id = R.id.radio_40;
                break;
            case 60:
                id = R.id.radio_60;
                break;
            case 80:
                id = R.id.radio_80;
                break;
            case 100:
                id = R.id.radio_100;
                break;
            case 120:
                id = R.id.radio_120;
                break;
        }

        return id;
    }
}
