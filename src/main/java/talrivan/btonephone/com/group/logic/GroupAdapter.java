/*
 * Fills each row of a group list with the group's name, its type and a status icon. A row is
 * inflated from a custom layout only when the list supplies no view to reuse, and a holder kept in
 * the view's tag caches the three child views so recycled rows skip the lookups. The icon depends
 * on the fragment handle: while the network is available it comes from GroupPainter by group
 * status, otherwise every row shows the same offline icon.
 */
package talrivan.btonephone.com.group.logic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.group.fragment.GroupFragmetHandle;
import talrivan.btonephone.com.model.group.dto.GroupDto;

public class GroupAdapter extends ArrayAdapter<GroupDto> {
	private LayoutInflater inflater;
	private GroupPainter groupPainter;
	private GroupFragmetHandle handle = null;

	public GroupAdapter(Context context, GroupFragmetHandle handle) {
		// The layout passed here is not used for rows, because getView inflates
		// group_select_list_item itself.
		super(context, android.R.layout.simple_list_item_1);
		this.handle = handle;
		groupPainter = new GroupPainter(context.getResources());
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		GroupDto group = getItem(position);
		View view = convertView;
		ViewHolder viewHolder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.group_select_list_item, parent,
					false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.groupLabelTextView.setText(group.name);

		viewHolder.groupNameTextView.setText(group.groupType);
		
		Drawable drawable;
		
		// The handle is dereferenced for every row, so it must not be null. For a status other
		// than OPEN or CLOSED, getGroupDrawable returns null, so the row shows no icon; this also
		// clears any icon left on a recycled view.
		if (handle.isNetworkAvailable()) {
			drawable = groupPainter.getGroupDrawable(group);
		} else {
			drawable = groupPainter.getOfflineDrawable();
		}
		
		viewHolder.groupStatusImageView.setImageDrawable(drawable);
		return view;

	}

	private class ViewHolder {

		private TextView groupLabelTextView;
		private TextView groupNameTextView;
		private ImageView groupStatusImageView;

		public ViewHolder(View view) {
			groupLabelTextView = (TextView) view
					.findViewById(R.id.group_select_list_item_label);
			groupNameTextView = (TextView) view
					.findViewById(R.id.group_select_list_item_name);
			groupStatusImageView = (ImageView) view
					.findViewById(R.id.group_select_list_item_icon);
		}
	}
}
