/*
 * Shows one group: its name, its capitalized type, a status text and status image built by
 * GroupPainter, and its members in a list. setData stores the group and fills every view, so it
 * works only after onCreateView has bound them. When the network flag changes, the status image is
 * redrawn, switching to the offline drawable while offline, and the member adapter, which is given
 * this fragment, is notified so its rows redraw.
 */
package talrivan.btonephone.com.group.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.group.logic.GroupMemberAdapter;
import talrivan.btonephone.com.group.logic.GroupPainter;
import talrivan.btonephone.com.model.group.dto.GroupDto;

import java.util.Locale;

public class GroupDetailFragment extends GroupFragment {

    public static final String TAG = "GroupDetailFragment";

    private GroupMemberAdapter membersAdapter;

    private GroupDto currentDto;

    private TextView groupTitleTextView;

    private TextView groupTypeTextView;

    private TextView groupStatusTextView;

    private AppCompatImageView groupStatusImageView;

    private ListView groupMembersListView;

    private GroupPainter groupPainter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapter and painter are made here, not in onCreateView, so a single instance serves
        // every view this fragment creates.
        membersAdapter = new GroupMemberAdapter(getActivity(), this);
        groupPainter = new GroupPainter(getResources());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_details, container, false);

        groupTitleTextView = (TextView) v.findViewById(R.id.fragment_group_details_title_text_view);
        groupTypeTextView = (TextView) v.findViewById(R.id.fragment_group_details_type_text_view);
        groupStatusTextView = (TextView) v.findViewById(R.id.fragment_group_details_status_text_view);
        groupStatusImageView = (AppCompatImageView) v.findViewById(R.id.fragment_group_details_status_image_view);

        groupMembersListView = (ListView) v.findViewById(R.id.fragment_group_details_members_list_view);
        groupMembersListView.setAdapter(membersAdapter);

        return v;
    }

    /**
     * groupDto must not be null, because its name is read before any check; the member rows are
     * replaced by clearing the adapter before adding the new members.
     */
    public void setData(GroupDto groupDto) {
        currentDto = groupDto;

        groupTitleTextView.setText(groupDto.name);
        // capitalize gives an empty or null group type back as it is.
        groupTypeTextView.setText(capitalize(groupDto.groupType));

        String statusDescription = groupPainter.getGroupStateDescription(groupDto);
        groupStatusTextView.setText(statusDescription);

        updateTextViewDrawable(groupDto);

        membersAdapter.clear();
        membersAdapter.addAll(groupDto.members);
        membersAdapter.notifyDataSetChanged();

    }

    private String capitalize(String s) {
        // Only the first character is upper-cased, using the default locale; for example, "voice"
        // becomes "Voice".
        return TextUtils.isEmpty(s) ? s : s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }

    /**
     * This is null until the first setData; the activity uses it to find the shown group again by
     * id in a new list.
     */
    public GroupDto getCurrentDto() {
        return currentDto;
    }

    private void updateTextViewDrawable(GroupDto groupDto) {
        // This guards against a network change that arrives before any group has been set.
        if (groupDto == null) {
            return;
        }

        Drawable drawable = isNetworkAvailabe
                ? groupPainter.getGroupDrawable(groupDto)
                : groupPainter.getOfflineDrawable();

        groupStatusImageView.setImageDrawable(drawable);
    }

    @Override
    public void setNetworkAvailabe(boolean networkAvailabe) {
        super.setNetworkAvailabe(networkAvailabe);
        updateTextViewDrawable(getCurrentDto());
        membersAdapter.notifyDataSetChanged();
    }

}
