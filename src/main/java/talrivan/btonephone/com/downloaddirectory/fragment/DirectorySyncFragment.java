/*
 * Offers the user a choice to sync the directory or skip it, and forwards either choice to the
 * host through activityHandle. The description text puts the company name from the settings
 * manager into a string resource. It is refilled when the view is created and each time the
 * fragment is shown again. setActivityHandle must be called before either button is clicked.
 */
package talrivan.btonephone.com.downloaddirectory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.downloaddirectory.DownloadDirectoryActivityHandle;
import talrivan.btonephone.com.settings.constant.SettingsKey;

/**
 * Fragment offering to sync the directory or skip it
 */
public class DirectorySyncFragment extends DirectoryDownloadFragment {

	public static final String TAG = "DirectorySyncFragment";

	protected DownloadDirectoryActivityHandle activityHandle;
	private TextView syncDescTextView;

	/**
	 * A public no-argument constructor is what the framework uses to recreate the fragment.
	 */
	public DirectorySyncFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_directory_sync, container, false);

		Button skipButton = (Button) rootView.findViewById(R.id.directory_sync_skip_button);
		Button syncButton = (Button) rootView.findViewById(R.id.directory_sync_sync_button);
		syncDescTextView = (TextView) rootView.findViewById(R.id.directory_sync_information_textView);

		skipButton.setOnClickListener(onSkipButtonListener);
		syncButton.setOnClickListener(onSyncButtonListener);

		// Needs syncDescTextView, so it runs after the view lookups above.
		updateCompanyName();
		
		return rootView;
	}

	/**
	 * Field initializers run at construction, so both listeners exist before onCreateView attaches
	 * them.
	 */
	private View.OnClickListener onSkipButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			activityHandle.skip();
		}
	};

	private View.OnClickListener onSyncButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			activityHandle.sync();
		}
	};

	public void setActivityHandle(DownloadDirectoryActivityHandle activityHandle) {
		this.activityHandle = activityHandle;
	}

	public void updateCompanyName() {
		String companyName = (String) BTOnePhoneApplication.getInstance().getSettingsManager()
				.getValueForSetting(SettingsKey.CommonSettings.COMPANY_NAME);
		// Without this, String.format would put the text "null" in place of the missing name.
		if (companyName == null)
			companyName = "";

		syncDescTextView.setText(String.format(getString(R.string.local_directory_sync_description), companyName));
	}
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden)
			updateCompanyName();
	}

}
