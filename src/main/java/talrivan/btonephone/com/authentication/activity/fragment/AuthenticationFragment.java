/*
 * Base for the authentication screens. It holds the activity handle that subclasses send user
 * requests through, and makes each subclass say how it prepares for a fragment change.
 */
package talrivan.btonephone.com.authentication.activity.fragment;

import android.app.Fragment;

import talrivan.btonephone.com.authentication.activity.AuthenticationActivityHandle;

/**
 * Parent class for BT One Phone
 * authentication fragments
 */
public abstract class AuthenticationFragment extends Fragment {

    protected AuthenticationActivityHandle activityHandle;

    public AuthenticationActivityHandle getActivityHandle() {
        return activityHandle;
    }

    public void setActivityHandle(AuthenticationActivityHandle activityHandle) {
        this.activityHandle = activityHandle;
    }

    public abstract void prepareForFragmentChange();

}
