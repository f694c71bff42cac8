/*
 * Callbacks DirectoryListFragment implements and hands to ContactListAdapter, for no-results
 * display and call requests.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import talrivan.btonephone.com.model.directory.dto.LocalContactDto;

public interface DirectoryListFragmentHandle {

    void setNoResultsVisibility(boolean isNoResultsVisible);

    void requestOnItemCallClick(LocalContactDto dto);
}
