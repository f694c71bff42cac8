/*
 * Hosts the group list and the group detail fragments in one container and loads groups through a
 * GroupDataManger that reports back to this activity. On start it blocks the refresh button and
 * asks for the stored groups. An empty stored list triggers a server fetch, and each list that
 * arrives replaces the main list and either refreshes or closes the detail view. When the intent
 * carries a group id under SHOW_GROUP_DETAILS, the activity opens straight on that group's detail,
 * and pressing back ends it. Losing connectivity flips both fragments' network flag, and regaining
 * it flips the flag back and refetches from the server.
 */
package talrivan.btonephone.com.group.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.base.activity.FragmentedDrawerActivity;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.group.constant.GroupDataOperation;
import talrivan.btonephone.com.group.fragment.GroupDetailFragment;
import talrivan.btonephone.com.group.fragment.GroupMainFragment;
import talrivan.btonephone.com.group.logic.GroupDataManger;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.group.dto.GroupDto;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.utils.GAEvent;

import java.util.List;

public class GroupsActivity extends FragmentedDrawerActivity implements GroupActivityHandle,
        BaseDataManagerListener<GroupDataOperation> {

    /**
     * Sentinel meaning no group id came with the intent, so the activity runs in its normal
     * list-first mode.
     */
    private static final int INVALID_ID = -1;

    /**
     * Intent extra key whose int value is the id of the group to show on entry.
     */
    public static final String SHOW_GROUP_DETAILS = "SHOW_GROUP_DETAILS";

    private GroupDataManger dataManager;

    private GroupMainFragment mainFragment;

    private GroupDetailFragment groupDetailFragment;

    /**
     * Group id taken from the launching intent, or INVALID_ID; any other value switches back, icon
     * and list handling to the direct-detail behaviour.
     */
    private int externalGroupDetailCallId = INVALID_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper databaseHelper = BTOnePhoneApplication.getInstance().getDatabaseHelper();
        AbstractHttpRequestManager httpRequestManager = BTOnePhoneApplication
                .getInstance()
                .getHttpRequestManager();

        dataManager = new GroupDataManger(this, databaseHelper, httpRequestManager);
        // The manager is started and this activity is registered as its listener before any
        // request is made below.
        dataManager.start();
        dataManager.addListener(this);

        // This goes through the override below, which also hides the empty-list text; mainFragment
        // must already be set here because that override dereferences it.
        setRefreshButtonSatus(RefreshButtonState.BLOCKED);

        // Local data is asked for first; onDataReady falls back to the server when the stored list
        // is empty.
        dataManager.requestDataOperation(GroupDataOperation.FETCH_GROUPS_DATABASE, false);

        externalGroupDetailCallId = getIntent().getIntExtra(SHOW_GROUP_DETAILS, INVALID_ID);

        // Opened for one group: the detail fragment is shown at once and is filled later, when
        // updateFragments finds that id in a loaded list.
        if (externalGroupDetailCallId != INVALID_ID) {
            isInStandardMode = false;
            showFragment(groupDetailFragment);
        }
    }

    @Override
    protected Fragment getDefaultMainFragment() {
        return mainFragment;
    }

    @Override
    protected void initFragments(Bundle savedInstanceState, int containerId) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Fresh start: both fragments are added to the same container and the detail is hidden,
        // leaving the list visible.
        if (savedInstanceState == null) {
            mainFragment = new GroupMainFragment();
            groupDetailFragment = new GroupDetailFragment();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, mainFragment, GroupMainFragment.TAG);
            fragmentTransaction.add(containerId, groupDetailFragment, GroupDetailFragment.TAG);

            fragmentTransaction.hide(groupDetailFragment);

            BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_MY_GROUPS_MAIN);

            fragmentTransaction.commit();

        } else {
            // Restore: the fragments are looked up by tag, and whichever one is not the saved
            // active fragment is hidden again.
            mainFragment = (GroupMainFragment) fragmentManager.findFragmentByTag(GroupMainFragment.TAG);
            groupDetailFragment = (GroupDetailFragment) fragmentManager
                    .findFragmentByTag(GroupDetailFragment.TAG);
            activeFragment = getSupportFragmentManager().findFragmentByTag(
                    savedInstanceState.getString(ACTIVE_FRAGMENT_TAG));

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (mainFragment != activeFragment) {
                fragmentTransaction.hide(mainFragment);
            }

            if (groupDetailFragment != activeFragment) {
                fragmentTransaction.hide(groupDetailFragment);
            }

            fragmentTransaction.commit();
        }

        // Done on both paths because the handle is a plain field, so a fragment the system
        // recreates comes back without it.
        mainFragment.setActivityHandle(this);
        groupDetailFragment.setActivityHandle(this);
    }

    @Override
    protected void setupIcon(boolean hasParent) {
        // if activity call from other activity show arrow
        if (externalGroupDetailCallId != INVALID_ID) {
            super.setupIcon(true);
            setActionBarDrawerButton();
        } else {
            super.setupIcon(hasParent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getSupportFragmentManager().saveFragmentInstanceState(mainFragment);
        getSupportFragmentManager().saveFragmentInstanceState(groupDetailFragment);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // When opened for one group, back closes the activity instead of returning to the list
        // underneath.
        if (externalGroupDetailCallId != INVALID_ID) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void showGroupDetail(GroupDto dto) {
        // The detail is filled before it is shown; updateFragments later matches the shown group
        // by id.
        groupDetailFragment.setData(dto);
        showFragment(groupDetailFragment);
        BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_MY_GROUPS_DETAILS);
    }

    @Override
    protected void showFragment(Fragment fragment) {
        super.showFragment(fragment);
    }

    @Override
    public void onRefreshClicked() {
        super.onRefreshClicked();
        dataManager.requestDataOperation(GroupDataOperation.FETCH_GROUPS_HTTP, null);
    }

    @Override
    public void setRefreshButtonSatus(RefreshButtonState status) {
        super.setRefreshButtonSatus(status);

        // The empty-list text appears only in the ENABLED state, which is set after data arrives,
        // so no "empty" message shows while loading is blocked.
        mainFragment.showEmptyListInfo(status == RefreshButtonState.ENABLED);
    }

    @Override
    public void onDataAquiringException(BTOnePhoneException exception) {
        handleException(exception, null);

        // A server error hides the whole list; onDataReady makes it visible again when later data
        // arrives.
        if (exception instanceof BTOnePhoneServerException) {
            mainFragment.getView().setVisibility(View.GONE);
        }

    }

    @Override
    public void onDataReady(BaseParameterBundle<GroupDataOperation> param, Object result) {
        // The list is made visible again here because a previous server error may have hidden it;
        // not while the detail is shown over it.
        if (activeFragment == mainFragment) {
            mainFragment.getView().setVisibility(View.VISIBLE);
        }

        switch (param.dataOperationType) {
            case FETCH_GROUPS_DATABASE:
                @SuppressWarnings("unchecked")
                List<GroupDto> groups = (List<GroupDto>) result;

                // Nothing is stored locally, so the server is asked instead and the refresh button
                // stays blocked until that answer arrives.
                if (groups.isEmpty()) {
                    dataManager.requestDataOperation(GroupDataOperation.FETCH_GROUPS_HTTP, null);
                } else {
                    updateFragments(groups, true);
                    setRefreshButtonSatus(RefreshButtonState.ENABLED);
                }
                break;

            case FETCH_GROUPS_HTTP:
                @SuppressWarnings("unchecked")
                List<GroupDto> data = (List<GroupDto>) result;
                // With fromDatabase false, a requested group id still missing from this list ends
                // the activity.
                updateFragments(data, false);
                setRefreshButtonSatus(RefreshButtonState.ENABLED);
                break;
        }

    }

    @Override
    public void onNetworkStatusChange(NetworkStatus prev, NetworkStatus current) {

        // The base network handling runs only when no dialog is up; the fragments' flags below are
        // updated either way.
        if (currentDialog == null) {
            super.onNetworkStatusChange(prev, current);
        }

        switch (current) {
            case NO_CONNECTION:
                mainFragment.setNetworkAvailabe(false);
                groupDetailFragment.setNetworkAvailabe(false);
                break;

            default:
                // Only a return from NO_CONNECTION refetches and marks the fragments online; a
                // change between two connected states does nothing here.
                if (prev == NetworkStatus.NO_CONNECTION) {
                    dataManager.requestDataOperation(GroupDataOperation.FETCH_GROUPS_HTTP, null);
                    mainFragment.setNetworkAvailabe(true);
                    groupDetailFragment.setNetworkAvailabe(true);
                }
        }

    }

    @Override
    protected int getErrorMessageTittleRes() {
        if (activeFragment == getDefaultMainFragment()) {
            return R.string.my_groups_error_title;
        }

        return R.string.my_groups_details_error_title;
    }

    private void updateFragments(List<GroupDto> data, boolean fromDatabase) {
        // The list is fully replaced, cleared and then filled, because setData only appends.
        mainFragment.clearData();
        mainFragment.setData(data);

        GroupDto currGroup = groupDetailFragment.getCurrentDto();

        // A detail view is refreshed only while it is on screen, by matching group ids; if its
        // group is gone from the new list, the view falls back to the list.
        if (currGroup != null && activeFragment == groupDetailFragment) {

            boolean foundGroup = false;
            for (GroupDto group : data) {
                if (group.id == currGroup.id) {
                    groupDetailFragment.setData(group);
                    foundGroup = true;
                    break;
                }
            }

            if (!foundGroup) {
                returnToDefaultFragment();
            }
        }

        // try to update group detail
        if (externalGroupDetailCallId != INVALID_ID) {
            // Example: opened with id 7, a stored list without 7 triggers a server fetch, and if
            // the server's list also lacks 7 the activity finishes; if 7 is found, the detail is
            // filled from it.
            GroupDto externalGroup = mainFragment.getDtoByGroupId(externalGroupDetailCallId);
            if (externalGroup != null) {
                groupDetailFragment.setData(externalGroup);
            } else if (fromDatabase) {
                // The stored list may be out of date, so the server's list decides.
                dataManager.requestDataOperation(GroupDataOperation.FETCH_GROUPS_HTTP, null);
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The data manager is torn down before the activity's own teardown.
        dataManager.destroy();
        super.onDestroy();
    }

}
