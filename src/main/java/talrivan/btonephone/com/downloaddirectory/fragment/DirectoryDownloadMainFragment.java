/*
 * Shows the progress of a directory download in one progress bar, which the host moves through
 * setProgress or addProgress. The bar exists only after onCreateView, so both setters must not be
 * called before the view is built.
 */
package talrivan.btonephone.com.downloaddirectory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.downloaddirectory.DownloadDirectoryActivity;

/**
 * Fragment showing progress of directory download
 * 
 */
public class DirectoryDownloadMainFragment extends DirectoryDownloadFragment {

	protected DownloadDirectoryActivity activityHandle;

	public static final String TAG = "DirectoryDownloadMainFragment";

	private ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View rootView = inflater.inflate(R.layout.fragment_directory_download, container, false);
		progressBar = (ProgressBar) rootView.findViewById(R.id.dir_download_progressBar);
		return rootView;
	}

	public void setActivityHandle(DownloadDirectoryActivity activityHandle) {
		this.activityHandle = activityHandle;
	}

	/**
	 * Sets an absolute value. Values outside the bar's range are clamped by ProgressBar.
	 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);

	}

	/**
	 * Adds to the current value rather than replacing it. For example, at 40, addProgress(10)
	 * leaves the bar at 50.
	 */
	public void addProgress(int progress) {
		progressBar.incrementProgressBy(progress);

	}
}
