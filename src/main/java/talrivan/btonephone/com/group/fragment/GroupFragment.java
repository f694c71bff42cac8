/*
 * Base for the group fragments: it holds the activity callback and a network flag, which it
 * exposes through GroupFragmetHandle.
 */
package talrivan.btonephone.com.group.fragment;

import androidx.fragment.app.Fragment;

import talrivan.btonephone.com.group.activity.GroupActivityHandle;

public abstract class GroupFragment extends Fragment implements GroupFragmetHandle {

    private GroupActivityHandle activityHandle;

    /**
     * Starts true, so fragments assume a connection until the activity reports NO_CONNECTION.
     */
    protected boolean isNetworkAvailabe = true;

    public GroupActivityHandle getActivityHandle() {
        return activityHandle;
    }

    public void setActivityHandle(GroupActivityHandle activityHandle) {
        this.activityHandle = activityHandle;
    }

    public void setNetworkAvailabe(boolean networkAvailabe) {
        isNetworkAvailabe = networkAvailabe;
    }

    @Override
    public boolean isNetworkAvailable() {
        return isNetworkAvailabe;
    }

}
