/*
 * Shows the directory contact list with a search field, an alphabetic side index, a favorites
 * entry, a sync status header and pull-to-refresh. Contacts arrive through setData or
 * revalidateData, are held in currentList, handed to ContactListAdapter and then filtered by the
 * current search text. A three-value SearchState, changed by filter focus and text edits, decides
 * through invalidateView which parts are shown and how the search bar is laid out. Refresh,
 * details, favorites and call requests go out through activityHandle, and the adapter calls back
 * through DirectoryListFragmentHandle.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.directory.ContactListAdapter;
import talrivan.btonephone.com.directory.SideBar;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.utils.SynchroniseStatus;
import talrivan.btonephone.com.utils.SynchroniseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself as the swipe refresh listener, the click listener for the clear button and
 * favorites layout, the focus listener for the filter field, and the adapter's fragment handle.
 */
public class DirectoryListFragment extends DirectoryFragment
        implements SwipeRefreshLayout.OnRefreshListener, DirectoryListFragmentHandle, View.OnClickListener, View.OnFocusChangeListener {

    public static final String TAG = "DirectoryListFragment";

    private AdapterView.OnItemClickListener onContactItemListListener;

    private ListView contactListView;

    private ContactListAdapter contactListAdapter;

    private ArrayList<LocalContactDto> currentList;

    private TextView statusTitleTextView;

    private TextView statusDescriptionTextView;

    private TextView noResultsTextView;

    private TextView insufficientPrivilegesTextView;

    private LinearLayout searchLayout;

    private TextView searchHint;

    private TextView favoritesButton;

    private LinearLayout statusLayout;

    private SwipeRefreshLayout swipeLayout;

    private SideBar indexBar;

    private ImageButton clearButton;

    private EditText filterText;

    private TextWatcher filterTextWatcher;

    /**
     * Starts at noSearch, so the first invalidateView shows the index, status header and centred
     * search bar.
     */
    private SearchState currentSearchState = SearchState.noSearch;

    private ConstraintLayout favoritesLayout;

    /**
     * Last section-header setting, stored by setSectionHeaderVissibility and pushed to the adapter
     * again after each data load.
     */
    private boolean isSectionVisible = true;

    /**
     * The same instance is given to ContactListAdapter, so set() calls here change the value the
     * adapter reads without building a new adapter.
     */
    private AtomicBoolean showingIndex = new AtomicBoolean(true);

    //region Initialise

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_directory_list, container, false);

        // Both listeners must be built before they are attached below; otherwise null would be
        // registered on the filter field and list.
        initFilterTextWatcher();
        initItemClickListener();

        contactListView = view.findViewById(R.id.contactListView);
        contactListView.setOnItemClickListener(onContactItemListListener);

        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.fragment_directory_list_header, contactListView, false);
        // The header is not selectable and takes list position 0, so row clicks read the item
        // through parent.getItemAtPosition, which counts the header, rather than indexing
        // currentList.
        contactListView.addHeaderView(headerView, null, false);

        statusTitleTextView = headerView.findViewById(R.id.dir_list_status_info_title_textView);
        statusDescriptionTextView = headerView.findViewById(R.id.dir_list_status_info_description_textView);

        View divider = inflater.inflate(R.layout.view_divider, contactListView, false);
        contactListView.addFooterView(divider, null, false);

        noResultsTextView = view.findViewById(R.id.dir_list_no_results_textView);
        insufficientPrivilegesTextView = view.findViewById(R.id.dir_list_insufficient_privileges_textView);
        searchLayout = view.findViewById(R.id.dir_list_search_section_LinearLayout);
        searchHint = view.findViewById(R.id.dir_list_search_hint_TextView);
        favoritesButton = view.findViewById(R.id.dir_list_favorites_button);
        clearButton = view.findViewById(R.id.dir_list_search_clear_button);
        clearButton.setOnClickListener(this);

        filterText = view.findViewById(R.id.dir_list_filter_EditText);
        filterText.addTextChangedListener(filterTextWatcher);
        // The focus listener is attached only after clearFocus, so this call cannot trigger
        // onFilterFocusChange.
        filterText.clearFocus();
        filterText.setOnFocusChangeListener(this);

        favoritesLayout = view.findViewById(R.id.dir_favorites_layout);
        favoritesLayout.setOnClickListener(this);

        statusLayout = view.findViewById(R.id.dir_list_status_layout);

        swipeLayout = view.findViewById(R.id.swipe_directory_list_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(R.color.directory_progress_bar_dark,
                R.color.directory_progress_bar_light,
                R.color.directory_progress_bar_dark,
                R.color.directory_progress_bar_light);

        indexBar = view.findViewById(R.id.dir_sideBar);

        // Keeps a list already set by setData when the view is created again; only a null list is
        // replaced by an empty one.
        if (currentList == null) {
            currentList = new ArrayList<>();
        }
        contactListAdapter = new ContactListAdapter(getActivity(), R.layout.row_contact_dlist, currentList, showingIndex);
        contactListAdapter.setFragmentHandle(this);
        contactListView.setAdapter(contactListAdapter);
        // The first render also fills the sync status header and applies any text already in the
        // filter field.
        setDirectoryListView(currentList);
        contactListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the list counts as user activity for the hosting activity.
                activityHandle.onUserInteract();
                // Return false if you want to propagate the event
                return false;
            }
        });

        contactListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Postpones while the filter has text or the list is still moving; for example, an
                // idle list with an empty filter passes false.
                activityHandle.postponeUserInteract(filterText.getText().length() > 0 || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged (boolean hidden) {
        // The list is rebuilt only when the fragment becomes visible and the app is not offline.
        if (!hidden && !BTOnePhoneApplication.isOffline){
            invalidateListView();
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onRefresh() {
        // The pull gesture only asks the activity for a new directory; the spinner is stopped from
        // outside through swipeLayoutSetRefreshing.
        activityHandle.requestDirectory();
    }

    public void setData(List<LocalContactDto> data) {
        if (data != null) {
            // A new ArrayList copy is taken, so later changes to the caller's list do not reach
            // the adapter; null input keeps the previous list.
            currentList = new ArrayList<>(data);
            invalidateListView();
        }
    }

    //endregion

    //region View state


    private void setSectionHeaderVissibility(boolean visibility) {
        isSectionVisible = visibility;
        contactListAdapter.setShowSectionHeader(visibility);
    }

    public void handlePriviligesChange(boolean hasInsufficientPrivilleges) {
        if (hasInsufficientPrivilleges) {
            filterText.setEnabled(false);
            // Emptying the list makes invalidateView fall through to hideAllViews; the else branch
            // does not reload data, so the list stays empty until the next setData.
            currentList.clear();
            invalidateView();
            setInsufficientPriviligesVisibility(true);
        } else {
            filterText.setEnabled(true);
            invalidateView();
            setInsufficientPriviligesVisibility(false);
        }
    }

    private void invalidateView() {
        // With no contacts every search state gets the same result: index, status and favorites
        // hidden.
        if(currentList.size() > 0) {
            switch (currentSearchState) {
                case emptySearch:
                    invalidateViewForEmptySearch();
                   break;
                case noSearch:
                    invalidateViewForNoSearch();
                    break;
                case notEmptySearch:
                    invalidateViewForNotEmptySearch();
                    break;
            }
        } else {
            hideAllViews();
        }
    }

    private void hideAllViews() {
        indexBar.setVisibility(View.GONE);
        showingIndex.set(false);
        // The adapter is invalidated after showingIndex changes so rows are redrawn with the new
        // index flag.
        contactListAdapter.notifyDataSetInvalidated();

        statusLayout.setVisibility(View.GONE);
        favoritesLayout.setVisibility(View.GONE);
    }

    private void invalidateViewForEmptySearch() {
        indexBar.setVisibility(View.GONE);
        showingIndex.set(false);
        contactListAdapter.notifyDataSetInvalidated();

        statusLayout.setVisibility(View.GONE);
        setSectionHeaderVissibility(true);
        contactListAdapter.setShowSectionHeader(true);

        favoritesLayout.setVisibility(View.VISIBLE);

        swipeLayout.setEnabled(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        // A value of 0 removes the centring rule; setLayoutParams is needed for the change to be
        // laid out.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        searchLayout.setLayoutParams(params);
        searchHint.setVisibility(View.VISIBLE);
    }

    private void invalidateViewForNoSearch() {
        indexBar.setVisibility(View.VISIBLE);
        showingIndex.set(true);
        contactListAdapter.notifyDataSetInvalidated();

        statusLayout.setVisibility(View.VISIBLE);

        swipeLayout.setEnabled(true);
        setSectionHeaderVissibility(true);

        favoritesLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)searchLayout.getLayoutParams();
        // The search bar is centred only in noSearch.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        searchLayout.setLayoutParams(params);
        searchHint.setVisibility(View.VISIBLE);
    }

    private void invalidateViewForNotEmptySearch() {
        indexBar.setVisibility(View.GONE);
        showingIndex.set(false);
        contactListAdapter.notifyDataSetInvalidated();

        // While text is typed, rows lose their section headers, and favorites, status, hint and
        // pull-to-refresh are all hidden.
        setSectionHeaderVissibility(false);

        favoritesLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);

        swipeLayout.setEnabled(false);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        searchLayout.setLayoutParams(params);
        searchHint.setVisibility(View.GONE);
    }

    private void invalidateListView() {
        setDirectoryListView(currentList);
        indexBar.setListView(contactListView);
    }

    private void setDirectoryListView(List<LocalContactDto> directoryList) {

        // The status is resolved first so its up-to-date result can be given to the adapter after
        // the new data.
        boolean isUpToDate = setSynchroniseStatusText(activityHandle.getCurrentSynchroniseStatus());
        contactListAdapter.setData(directoryList);
        invalidateView();

        // When the list is empty invalidateView leaves headers alone, so the stored setting is
        // applied here in every case.
        setSectionHeaderVissibility(isSectionVisible);

        contactListAdapter.setIsUpToDate(isUpToDate);
        // New data is re-filtered with the current search text, so a search in progress survives a
        // reload.
        contactListAdapter.getFilter().filter(filterText.getText());
    }

    public boolean setSynchroniseStatusText(SynchroniseStatus status) {
    // Returns false without touching any text when the fragment has no context, since getString
    // needs one.
    if(getContext() == null){
        return false;
    }

        boolean isUpToDate = false;

        // Only Synchronised returns true; for example, OutOfDate shows the no-connection title and
        // a description with the last sync time appended, and returns false.
        switch (status) {
            case Synchronised: {
                String lastSyncTime = SynchroniseUtils.getLastSyncTimeInDirectoryFormat();

                // Without a last sync time both status lines are hidden.
                if (lastSyncTime != null) {
                    setDirectoryStatusText(null, getString(R.string.dir_synchronised_message_description) + " " + lastSyncTime);
                }
                else {
                    setDirectoryStatusText(null, null);
                }
                isUpToDate = true;
                break;
            }
            case OutOfDate:
                setDirectoryStatusText(getString(R.string.dir_no_connection_message_title),
                        getString(R.string.dir_no_connection_message_description) + " " + SynchroniseUtils.getLastSyncTimeInDirectoryFormat());
                break;
            case NotAvailable:
                setDirectoryStatusText(getString(R.string.dir_out_of_sync_message_title),
                        getString(R.string.dir_out_of_sync_message_description));
                break;
            case Unknown:
                setDirectoryStatusText("", "");
                setDirectoryStatusText(null, null);
                isUpToDate = false;
                break;
        }

        return isUpToDate;
    }

    /**
     * A null argument hides its line and a non-null one shows it and the status layout; this
     * method never hides the status layout itself.
     */
    private void setDirectoryStatusText(String title, String description) {
        if (title != null) {
            statusTitleTextView.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            statusTitleTextView.setText(title);
        } else {
            statusTitleTextView.setVisibility(View.GONE);
        }

        if (description != null) {
            statusDescriptionTextView.setText(description);
            statusDescriptionTextView.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
        }
        else {
            statusDescriptionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Showing puts the updating text in the title line only; hiding hides that title and leaves
     * the description and status layout as they were.
     */
    public void setDirectoryStatusTextUpdating(boolean isVisible) {
        if (isVisible) {
            Activity activity = getActivity();
            if(activity == null) {
                return;
            }

            String updatingText = activity.getString(R.string.updating);
            if (updatingText != null) {
                statusTitleTextView.setText(updatingText);
                statusLayout.setVisibility(View.VISIBLE);
                statusTitleTextView.setVisibility(View.VISIBLE);
            }
            else {
                statusTitleTextView.setVisibility(View.GONE);
            }
        } else {
            statusTitleTextView.setVisibility(View.GONE);
        }
    }

    public void swipeLayoutSetRefreshing(boolean refreshing){
        // Guards calls that arrive before onCreateView has set swipeLayout.
        if(swipeLayout != null){
            swipeLayout.setRefreshing(refreshing);
        }
    }

    //endregion

    //region Search

    private void initItemClickListener() {
        onContactItemListListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                LocalContactDto contactDto = (LocalContactDto) parent.getItemAtPosition(position);
                openDetails(contactDto);
            }
        };
    }

    private void openDetails(LocalContactDto contactDto) {
        // The keyboard is hidden before navigating; getActivity must be non-null while clicks are
        // delivered.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(filterText.getWindowToken(),0);
        // Only these four contact types open the details fragment; any other type is ignored.
        switch (contactDto.getType()) {
            case USER:
            case CONTACT:
            case GROUP:
            case TREE:
                activityHandle.showDetailsFragment(contactDto, false);
                break;
            default:
                break;
        }
    }


    /**
     * Gaining focus moves noSearch to emptySearch and losing it moves emptySearch back to
     * noSearch; notEmptySearch never changes here, so a typed search keeps its layout when focus
     * leaves.
     */
    private void onFilterFocusChange(boolean hasFocus) {

        if (hasFocus) {
           switch (currentSearchState) {
               case noSearch:
                   currentSearchState = SearchState.emptySearch;
                   invalidateView();
                   break;
               case emptySearch:
                   invalidateView();
                   break;
               case notEmptySearch: //nop
                   break;
           }
        }
        else {

            switch (currentSearchState) {

                case noSearch:
                    invalidateView();
                    break;
                case emptySearch:
                    currentSearchState = SearchState.noSearch;
                    invalidateView();
                    break;
                case notEmptySearch: //nop
                    break;
            }
        }
    }

    private void initFilterTextWatcher() {
        filterTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Postpones while the filter holds any text.
                activityHandle.postponeUserInteract(text.length() > 0);
                if (text.length() > 0) {
                    currentSearchState = SearchState.notEmptySearch;
                    clearButton.setVisibility(View.VISIBLE);
                    invalidateView();
                }
                else {
                    // For empty text, focus decides the state: a focused field stays in
                    // emptySearch with favorites and hint, an unfocused one returns to noSearch.
                    if (filterText.isFocused()) {
                        currentSearchState = SearchState.emptySearch;
                        clearButton.setVisibility(View.GONE);
                        invalidateView();
                    }
                    else {
                        currentSearchState = SearchState.noSearch;
                        clearButton.setVisibility(View.GONE);
                        invalidateView();
                    }
                }
                // Filtering runs after the state and views are updated for the new text.
                contactListAdapter.getFilter().filter(text);
            }
        };
    }

    //endregion

    //region Fragment life cycle

    @Override
    public void revalidateData() {
        // Skipped until a list exists, since invalidateListView reads currentList.
        if (currentList != null) {
            invalidateListView();
        }
    }

    @Override
    public void onDestroy() {
        if (filterText != null) {
            // Removes the watcher added in onCreateView.
            filterText.removeTextChangedListener(filterTextWatcher);
        }

        super.onDestroy();
    }

    //endregion
    @Override
    public void setNoResultsVisibility(boolean visible) {
        int visibility = View.GONE;
        // The no-results text is shown only during a non-empty search; in any other state it stays
        // hidden even if visible is true.
        if (visible && currentSearchState.equals(SearchState.notEmptySearch)) {
            noResultsTextView.setText("No Results");
            visibility = View.VISIBLE;
        }
        noResultsTextView.setVisibility(visibility);
    }

    private void setInsufficientPriviligesVisibility(boolean visible) {
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }

        insufficientPrivilegesTextView.setVisibility(visibility);
        insufficientPrivilegesTextView.setText(getString(R.string.no_privileges_error_message));
        // Pull-to-refresh is disabled while privileges are insufficient and enabled again
        // otherwise.
        swipeLayout.setEnabled(!visible);

        // When visible is false favorites keep whatever visibility invalidateView gave them.
        if (visible) {
            favoritesLayout.setVisibility(View.VISIBLE);
        }
    }

    //region Click listener

    @Override
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dir_favorites_layout:
                    // Favorites are requested before the favorites fragment is shown.
                    activityHandle.requestFavorites();
                    activityHandle.showFavoritesFragment();
                    break;
                case R.id.dir_list_search_clear_button:
                    // Setting empty text runs afterTextChanged, which picks emptySearch or
                    // noSearch by focus, hides the clear button and re-filters.
                    filterText.setText("");
                    break;
            }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the filter field has this listener, but the id check keeps other views from
        // changing the search state.
        if (view.getId() == R.id.dir_list_filter_EditText) {
            onFilterFocusChange(hasFocus);
        }
    }

    @Override
    public void requestOnItemCallClick(LocalContactDto dto) {
        // A call tap on an adapter row is forwarded unchanged to the activity.
        activityHandle.makeCall(dto);
    }

    //endregion

    enum SearchState {
        /**
         * Filter focused but empty.
         */
        emptySearch,
        /**
         * Filter holds at least one character.
         */
        notEmptySearch,
        /**
         * Filter empty and not focused.
         */
        noSearch
    }
}
