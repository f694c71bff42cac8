/*
 * Fills each row of a member list with the last name, first name and a status icon. A new row is
 * inflated from group_member_list_item and tagged with a holder of its child views for reuse. The
 * icon is hidden when the caller turns status icons off or the member has no status. Otherwise it
 * shows the status drawable while the network is available, or an offline lock icon when it is
 * not.
 */
package talrivan.btonephone.com.group.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.group.fragment.GroupFragmetHandle;
import talrivan.btonephone.com.model.group.dto.GroupMemberDto;

public class GroupMemberAdapter extends ArrayAdapter<GroupMemberDto> {
	private GroupFragmetHandle handle = null;
	/**
	 * Read on every getView call, so a change applies to the rows drawn after it is set.
	 */
	private boolean hideStatusIcon = false;

	public GroupMemberAdapter(Context context, GroupFragmetHandle handle) {
		super(context, android.R.layout.simple_list_item_1);
		this.handle = handle;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.group_member_list_item, parent,
					false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		GroupMemberDto member = getItem(position);

		viewHolder.lastNameTextView.setText(member.lastName);
		viewHolder.firstNameTextView.setText(member.firstName);

		if (hideStatusIcon || member.status == null) {
			// INVISIBLE rather than GONE keeps the icon's space, so the names stay aligned with
			// rows that show an icon.
			viewHolder.groupMemberIcon.setVisibility(View.INVISIBLE);
		} else {
			if (handle.isNetworkAvailable()) {
				viewHolder.groupMemberIcon.setImageResource(member.status.getDrawableRes());
			} else {
				viewHolder.groupMemberIcon
						.setImageResource(R.drawable.ic_lock_offline);
			}
			// This is needed for every shown icon, because a recycled row may have been made
			// invisible for an earlier member.
			viewHolder.groupMemberIcon.setVisibility(View.VISIBLE);
		}

		return view;
	}

	private class ViewHolder {
		private TextView lastNameTextView;
		private TextView firstNameTextView;
		private ImageView groupMemberIcon;

		public ViewHolder(View view) {
			firstNameTextView = (TextView) view
					.findViewById(R.id.group_member_list_item_name_text_view);
			lastNameTextView = (TextView) view
					.findViewById(R.id.group_member_list_item_surname_text_view);
			groupMemberIcon = (ImageView) view
					.findViewById(R.id.group_member_list_item_icon);
		}
	}

	public boolean isHideStatusIcon() {
		return hideStatusIcon;
	}

	public void setHideStatusIcon(boolean hideStatusIcon) {
		this.hideStatusIcon = hideStatusIcon;
	}
}
