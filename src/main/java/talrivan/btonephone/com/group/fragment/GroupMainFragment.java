/*
 * Lists groups in a ListView framed by non-selectable divider rows, with an empty-view text that
 * can be switched off while loading. Lists are replaced through clearData followed by setData, and
 * a tapped row's group is passed to the activity handle. getDtoByGroupId lets the activity pick a
 * group by id out of the loaded list. The empty-text flag may be set before the view exists;
 * viewCreated defers applying it until onCreateView.
 */
package talrivan.btonephone.com.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.group.logic.GroupAdapter;
import talrivan.btonephone.com.model.group.dto.GroupDto;

import java.util.List;

public class GroupMainFragment extends GroupFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "GroupMainFragment";

    private GroupAdapter groupAdapter;

    private ListView listView;

    private TextView emptyView;

    private boolean showEmptyInfo = true;

    private boolean viewCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupAdapter = new GroupAdapter(getActivity(), this);
    }

    /**
     * The flag is always stored, but is applied now only when the views exist; otherwise
     * onCreateView applies it.
     */
    public void showEmptyListInfo(boolean showInfo) {
        showEmptyInfo = showInfo;
        if(viewCreated){
            updateEmptyListInfo();
        }
    }

    private void updateEmptyListInfo(){
        if (showEmptyInfo) {
            emptyView.setText(R.string.grouplist_empty);
        } else {
            // Null text leaves the empty view blank, so an unloaded list does not claim there are
            // no groups.
            emptyView.setText(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_main, container, false);

        listView = (ListView) v.findViewById(R.id.fragment_group_main_list_view);

        View topDivider = inflater.inflate(R.layout.view_divider, listView, false);
        View bottomDivider = inflater.inflate(R.layout.view_divider, listView, false);

        // Passing false as the selectable flag keeps the dividers from being clickable.
        listView.addHeaderView(topDivider, null, false);
        listView.addFooterView(bottomDivider, null, false);

        emptyView = (TextView) v.findViewById(android.R.id.empty);

        listView.setEmptyView(emptyView);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(this);

        updateEmptyListInfo();
        viewCreated = true;

        return v;
    }

    /**
     * This appends to whatever is already in the adapter; callers clear first to replace the list.
     */
    public void setData(List<GroupDto> data) {
        groupAdapter.addAll(data);
        groupAdapter.notifyDataSetChanged();
    }

    public void clearData() {
        groupAdapter.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions count the header divider, so the first group row arrives as position 1 and
        // maps to adapter index 0.
        int groupPosition = listView.getHeaderViewsCount() > 0 ? (position - 1) : position;
        GroupDto group = groupAdapter.getItem(groupPosition);
        getActivityHandle().showGroupDetail(group);
    }

    @Override
    public void setNetworkAvailabe(boolean networkAvailabe) {
        super.setNetworkAvailabe(networkAvailabe);
        // Rows are redrawn so they reflect the new network state.
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * A linear scan of the loaded groups that returns null when no group has this id.
     */
    public GroupDto getDtoByGroupId(int id) {
        for(int i = 0; i < groupAdapter.getCount(); i++){
            GroupDto groupDto = groupAdapter.getItem(i);
            if(groupDto.id == id){
                return groupDto;
            }
        }

        return null;
    }
}
