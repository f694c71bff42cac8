/*
 * Shows the help screen inside the drawer activity base, hosting one HelpMainFragment in the
 * container the base supplies. initFragments adds the fragment on first creation and, after
 * recreation, finds the restored instance by its tag, so getDefaultMainFragment can hand it back.
 * Each resume reports the help screen event; network status and refresh callbacks are left empty
 * and no options menu is shown.
 */
package talrivan.btonephone.com.help.activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.activity.FragmentedDrawerActivity;
import talrivan.btonephone.com.help.fragment.HelpMainFragment;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.utils.GAEvent;

public class HelpActivity extends FragmentedDrawerActivity {

    /**
     * Set only by initFragments; getDefaultMainFragment returns null if asked earlier.
     */
    private HelpMainFragment mainFragment;

    @Override
    protected Fragment getDefaultMainFragment() {
        return mainFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen from another one reports it again.
        BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_HELP);
    }

    @Override
    protected void initFragments(final Bundle savedInstanceState, final int containerId) {
        if (savedInstanceState == null) {
            // Create the fragment only when the activity is created the first time.
            // Otherwise, look up the fragment restored by the framework.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            mainFragment = new HelpMainFragment();
            // The else branch finds the restored fragment by this tag after recreation, so both
            // places must use HelpMainFragment.TAG.
            ft.add(containerId, mainFragment, HelpMainFragment.TAG);

            ft.commit();
        } else {
            mainFragment = (HelpMainFragment) getSupportFragmentManager().findFragmentByTag(HelpMainFragment.TAG);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getSupportFragmentManager().saveFragmentInstanceState(mainFragment);
        super.onSaveInstanceState(outState);
    }

    /*
     * Communication
     */
    @Override
    public void onNetworkStatusChange(final NetworkStatus oldStatus, final NetworkStatus newStatus) {
        // this activity does nothing with communication
    }

    @Override
    protected int getErrorMessageTittleRes() {
        return 0;
    }

    @Override
    public void onRefreshClicked() {
        // this activity does nothing with communication
    }

    /**
     * Returning false keeps the menu from being displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // don't inflate options menu
        return false;
    }

}
