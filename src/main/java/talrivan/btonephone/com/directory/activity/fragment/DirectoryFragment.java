/*
 * Base for directory fragments: holds the activity handle that subclasses call back through and a
 * favourites flag, and requires each subclass to redraw through revalidateData.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import androidx.fragment.app.Fragment;

import talrivan.btonephone.com.directory.activity.DirectoryActivityHandle;

public abstract class DirectoryFragment extends Fragment  {
	
	private boolean detailfFromFavorites;
	protected DirectoryActivityHandle activityHandle;
	
	public boolean isDetailfFromFavorites() {
		return detailfFromFavorites;
	}

	public void setDetailfFromFavorites(boolean detailfFromFavorites) {
		this.detailfFromFavorites = detailfFromFavorites;
	}

	public void setActivityHandle(DirectoryActivityHandle activityHandle) {
		this.activityHandle = activityHandle;
	}
	
	public abstract void revalidateData();
	
}
