package talrivan.btonephone.com.mypresence.activity.fragment;

import androidx.fragment.app.Fragment;

import talrivan.btonephone.com.mypresence.activity.MyPresenceActivityHandle;

/**
 * Base of the two presence fragments; the activity sets the handle after creating or restoring
 * them.
 */
public abstract class MyPresenceFragment extends Fragment {
    /**
     * Null until the activity sets it; the subclasses' click handlers use it without a check.
     */
    protected MyPresenceActivityHandle activityHandle;

    public MyPresenceActivityHandle getActivityHandle() {
        return activityHandle;
    }

    public void setActivityHandle(MyPresenceActivityHandle activityHandle) {
        this.activityHandle = activityHandle;
    }
}
