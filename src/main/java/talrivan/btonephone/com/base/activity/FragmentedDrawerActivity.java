package talrivan.btonephone.com.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talrivan.btonephone.com.R;

/**
 * Drawer screen whose content is a set of fragments in one container, one shown at a time.
 * Back (and up) from any other fragment returns to the default one.
 */
public abstract class FragmentedDrawerActivity extends DrawerActivity {

    protected Fragment activeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments(savedInstanceState, R.id.activity_base_fragment_container);
        if (activeFragment == null) {
            activeFragment = getDefaultMainFragment();
        }
    }

    /**
     * Adds the screen's fragments to containerId, or finds them again after a restore (the saved
     * state then holds the active fragment's tag under ACTIVE_FRAGMENT_TAG).
     */
    protected abstract void initFragments(Bundle savedInstanceState, int containerId);

    protected abstract Fragment getDefaultMainFragment();

    protected void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (activeFragment != null && activeFragment != fragment) {
            transaction.hide(activeFragment);
        }
        transaction.show(fragment);
        // Also runs from data callbacks, which may come after onSaveInstanceState.
        transaction.commitAllowingStateLoss();
        activeFragment = fragment;
    }

    protected void returnToDefaultFragment() {
        showFragment(getDefaultMainFragment());
        setActionBarDrawerButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (activeFragment != null) {
            outState.putString(ACTIVE_FRAGMENT_TAG, activeFragment.getTag());
        }
    }

    @Override
    public void onBackPressed() {
        if (!isDrawerOpen() && activeFragment != getDefaultMainFragment()) {
            returnToDefaultFragment();
        } else {
            super.onBackPressed();
        }
    }
}
