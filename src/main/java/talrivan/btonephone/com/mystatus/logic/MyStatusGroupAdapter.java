package talrivan.btonephone.com.mystatus.logic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.group.logic.GroupPainter;
import talrivan.btonephone.com.model.group.dto.GroupDto;

/**
 * Shows at most three groups plus a fourth "show more" row.
 */
public class MyStatusGroupAdapter extends ArrayAdapter<GroupDto>{

	private GroupPainter groupPainter;
	private OnClickListener onClickListener; 

	public MyStatusGroupAdapter(Context context, OnClickListener onClickListener) {
		super(context, android.R.layout.simple_list_item_1);
		this.onClickListener = onClickListener;
		groupPainter = new GroupPainter(context.getResources());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Position 3 is always the "show more" row; getCount only allows it when there are more
		// than three groups. It is inflated anew each time, whatever view is passed in.
		if (position > 2) {
		    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View showMoreView = inflater.inflate(R.layout.view_show_more_groups, parent, false);
		    showMoreView.findViewById(R.id.show_all_layout).setOnClickListener(onClickListener);
		    return showMoreView;
		}
			
		// Fetched before the holder is set up; a recycled view passed in here may be the untagged
		// "show more" row, which is replaced by a new group row.
		GroupDto dto = getItem(position);

		if (view == null || view.getTag() == null) {
			
		    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    view = inflater.inflate(R.layout.row_my_status_group, parent, false);
		    
			ViewHolder vHolder = new ViewHolder(view);
			view.setTag(vHolder);
		}
		
		ViewHolder vHolder = (ViewHolder) view.getTag();

		String groupLabel = getContext().getString(R.string.group_label);
		vHolder.groupLabelTextView.setText(dto.name);

		vHolder.groupNameTextView.setText(dto.groupType);
		// The group id goes in the tag so the shared click listener can tell which group was
		// tapped.
		vHolder.groupRowItemView.setTag(dto.id);
		vHolder.groupRowItemView.setOnClickListener(onClickListener);

		Drawable statusDrawable = null;
		
		// Groups without a status are drawn with the offline icon.
		if (dto.groupStatus != null) {
			statusDrawable = groupPainter.getGroupDrawable(dto);
		} else {
			statusDrawable = groupPainter.getOfflineDrawable();
		}
		
		// With exactly three groups the third row is last and hides its divider.
		if(getCount()-1 == position){
			vHolder.divider.setVisibility(View.INVISIBLE);
		}else{
			vHolder.divider.setVisibility(View.VISIBLE);
		}
		
		vHolder.groupStatusImageView.setImageDrawable(statusDrawable);

		return view;
	}

	@Override
	public int getCount() {
		// E.g. 5 groups give 4 rows, 3 groups give 3 rows and no "show more" row.
		if (super.getCount() > 3)
			return 4; // Display only fist three groups, but add the 4th view
						// (layout with button "show more")
		else
			return super.getCount();
	}

	private class ViewHolder{

		private TextView groupLabelTextView;
		private TextView groupNameTextView;
		private ImageView groupStatusImageView;
		private View groupRowItemView;
		private View divider;
		
		public ViewHolder(View v) {
			groupLabelTextView = (TextView) v.findViewById(R.id.group_name);
			groupNameTextView = (TextView) v.findViewById(R.id.group_type);
			groupStatusImageView = (ImageView) v.findViewById(R.id.group_icon_image_view);
			groupRowItemView = v.findViewById(R.id.my_status_group_row_item);
			divider = v.findViewById(R.id.divider);
		}
	}
}
