/*
 * Fills number rows with a label and a number from MyNumbersDTO items. Each inflated row caches
 * its text views and divider in a ViewHolder kept as the view's tag, so reused views skip the
 * lookups. The last row hides its divider.
 */
package talrivan.btonephone.com.mystatus.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.mystatus.dto.MyNumbersDTO;
import talrivan.btonephone.com.utils.FormattingUtils;

public class MyNumbersAdapter extends ArrayAdapter<MyNumbersDTO> {
	private Context context;

	public MyNumbersAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    view = inflater.inflate(R.layout.row_my_numbers, parent, false);
			
			ViewHolder vHolder = new ViewHolder(view);
			view.setTag(vHolder);
		}

		ViewHolder vHolder = (ViewHolder) view.getTag();
		
		MyNumbersDTO dto = getItem(position);
		
		if (dto != null) {
			// labelRes is a string resource id, resolved through the stored context.
			vHolder.label.setText(context.getString(dto.labelRes));
			// Numbers flagged for special format go through FormattingUtils.specialNumberFormat;
			// the others are shown as given.
			if (dto.isSpecialFormat) {
				vHolder.number.setText(FormattingUtils.specialNumberFormat(getContext(), dto.number));
			} else {
				vHolder.number.setText(dto.number);
			}
		}
		
		if(getCount()-1 == position){
			vHolder.divider.setVisibility(View.INVISIBLE);
		}else{
			vHolder.divider.setVisibility(View.VISIBLE);
		}
		
		return view;
	}	
	
	private class ViewHolder{
		public TextView label;
		public TextView number;
		private View divider;
		
		public ViewHolder(View v) {
			label = (TextView) v.findViewById(R.id.my_number_label_text_view);
			number = (TextView) v.findViewById(R.id.my_number_number_text_view);
			divider = v.findViewById(R.id.divider);
		}
	}
}
