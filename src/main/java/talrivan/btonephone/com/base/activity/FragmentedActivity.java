package talrivan.btonephone.com.base.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * Screen whose content is a set of framework fragments in one container, one shown at a time.
 * Subclasses lay out the screen and add the fragments themselves.
 */
public abstract class FragmentedActivity<T extends Fragment> extends ExceptionHandlingActivity {

    protected T activeFragment;

    protected abstract T getDefaultMainFragment();

    protected void showFragment(T fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (activeFragment != null && activeFragment != fragment) {
            transaction.hide(activeFragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        activeFragment = fragment;
    }

    protected void returnToDefaultFragment() {
        showFragment(getDefaultMainFragment());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (activeFragment != null) {
            outState.putString(ACTIVE_FRAGMENT_TAG, activeFragment.getTag());
        }
    }
}
