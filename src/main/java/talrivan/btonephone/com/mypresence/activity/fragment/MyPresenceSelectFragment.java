package talrivan.btonephone.com.mypresence.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import talrivan.btonephone.com.databinding.FragmentMyPresenceSelectBinding;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.mypresence.logic.MyPresenceSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the statuses the user can pick; a pick goes to the activity, which returns to the main
 * view. Statuses may arrive before the view exists, so they are kept and applied in onCreateView.
 */
public class MyPresenceSelectFragment extends MyPresenceFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "MyPresenceSelectFragment";

    private MyPresenceSelectAdapter adapter;
    /**
     * Starts empty so onCreateView can fill the adapter even if no statuses have arrived yet.
     */
    private List<MyPresenceStatusDTO> statuses = new ArrayList<MyPresenceStatusDTO>();
    private MyPresenceStatusDTO currentlySelectedStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMyPresenceSelectBinding binding = FragmentMyPresenceSelectBinding.inflate(inflater, container, false);
        adapter = new MyPresenceSelectAdapter(getActivity());
        adapter.addAll(statuses);
        // Restores the statuses and selection that were set before the view existed.
        adapter.setCurrentlySelectedMyPreseneceStatus(currentlySelectedStatus);
        binding.fragmentMyPresenceSelectListView.setAdapter(adapter);
        binding.fragmentMyPresenceSelectListView.setOnItemClickListener(this);
        return binding.getRoot();
    }

    public void updateStatuses(List<MyPresenceStatusDTO> statuses) {
        // Kept so that a view created later shows the latest list.
        this.statuses = statuses;
        if (adapter != null) {
            // Cleared first so that a refresh replaces the rows instead of adding to them.
            adapter.clear();
            adapter.addAll(statuses);
            adapter.notifyDataSetChanged();
        }
    }

    public void setCurrentlySelectedMyPreseneceStatus(MyPresenceStatusDTO status) {
        currentlySelectedStatus = status;
        if (adapter != null) {
            // The adapter does not redraw on its own when the selection changes.
            adapter.setCurrentlySelectedMyPreseneceStatus(status);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is always set here, because the listener is registered together with it in
        // onCreateView.
        activityHandle.requestSelectedStatus(adapter.getItem(position));
        activityHandle.requestHideFragment(this);
    }
}
