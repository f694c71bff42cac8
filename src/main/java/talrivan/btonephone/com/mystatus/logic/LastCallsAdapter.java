/*
 * Fills call-log rows from CallLogDto items and places a call when a row is tapped. getView
 * inflates row_call_log for each new row view and caches its child views in a ViewHolder kept as
 * the view's tag. It also stores the bound dto in that holder. One shared CallOnClick reads the
 * dto back from the tapped row's tag. Rows with an ambiguous contact show a dialog instead of
 * calling.
 */
package talrivan.btonephone.com.mystatus.logic;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.mystatus.dto.CallLogDto;
import talrivan.btonephone.com.settings.logic.TimeSettings;
import talrivan.btonephone.com.utils.CommunicationActionHelper;
import talrivan.btonephone.com.utils.DialogUtils;
import talrivan.btonephone.com.utils.FormattingUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LastCallsAdapter extends ArrayAdapter<CallLogDto> {
	/**
	 * Day.month.year with a 24-hour clock, applied in the app timezone set in the constructor.
	 */
	private static final String CALL_TIME_PATTERN = "dd.MM.yyyy HH:mm";

	/**
	 * Created per adapter and used only from getView, so all rows share one formatter.
	 */
	private final DateFormat callTimeDateFormat; 
	private final CallOnClick callOnClickAction;
	
	public LastCallsAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		
		callTimeDateFormat = new SimpleDateFormat(CALL_TIME_PATTERN, Locale.getDefault());
		callTimeDateFormat.setTimeZone(TimeSettings.APP_TIMEZONE);
		
		// One helper, wrapped by one listener, serves every row; each row's data reaches the
		// listener through the view tag, not through the listener itself.
		CommunicationActionHelper phoneCallHelper = new CommunicationActionHelper(context);
		
		callOnClickAction = new CallOnClick(phoneCallHelper);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// A view passed back for reuse already carries its ViewHolder tag, so the child view
		// lookups happen only once per inflated row.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    view = inflater.inflate(R.layout.row_call_log, parent, false);
			
			ViewHolder vHolder = new ViewHolder(view);
			view.setTag(vHolder);
		    
		    view.setOnClickListener(null);
		}
			
		ViewHolder vHolder = (ViewHolder) view.getTag();
		
		CallLogDto dto = getItem(position);
		
		// Icon and type text are set only when the call type is known; otherwise they are cleared,
		// so a recycled row does not keep its previous icon and text.
		if (dto != null && dto.callLogType != null) {
			
			vHolder.callLogIcon.setImageResource(dto.callLogType.getIconRes());
			StringBuilder callTypeString = new StringBuilder();
			
			callTypeString.append(getContext().getString(dto.callLogType.getTypeStringRes()));
			
			// Only these three type strings, compared ignoring case, add a duration. For example,
			// an accepted call shows its type text, a comma, the duration label and callTime
			// formatted as a time.
			if (dto.callLogType.type.equalsIgnoreCase("accepted") ||
				dto.callLogType.type.equalsIgnoreCase("voicemail") ||
				dto.callLogType.type.equalsIgnoreCase("consultation")) {

				callTypeString.append(", ");
				callTypeString.append(getContext().getString(R.string.duration));
				callTypeString.append(" ");
				callTypeString.append(FormattingUtils.formatSecondsToTime(dto.callTime));
			}
			
			vHolder.callTypeTextView.setText(callTypeString.toString());
		} else {
			vHolder.callLogIcon.setImageDrawable(null);
			vHolder.callTypeTextView.setText("");
		}
		
		if (dto != null) {
			
			String dateString = callTimeDateFormat.format(dto.date);
			vHolder.callDateTextView.setText(dateString);
			
			vHolder.callNumberTextView.setText(FormattingUtils.specialNumberFormat(getContext(), dto.displayName));
			
			// Stored for CallOnClick, which reads it back from the view tag when the row is
			// tapped.
			vHolder.dto = dto;
			
			view.setOnClickListener(callOnClickAction);
		}
		
		// The last row hides its divider, and INVISIBLE keeps the row's layout height. With five
		// items, only position 4 hides it.
		if(getCount()-1 == position){
			vHolder.divider.setVisibility(View.INVISIBLE);
		}else{
			vHolder.divider.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	private class ViewHolder{
		
		public ImageView callLogIcon;
		public TextView callNumberTextView;
		public TextView callTypeTextView;
		public TextView callDateTextView;
		public CallLogDto dto;
		private View divider;
		
		public ViewHolder(View v) {
			callLogIcon = (ImageView) v.findViewById(R.id.call_log_icon);
			callNumberTextView = (TextView) v.findViewById(R.id.call_number_text_view);
			callTypeTextView = (TextView) v.findViewById(R.id.call_type_text_view);
			callDateTextView = (TextView) v.findViewById(R.id.call_date_text_view);
			divider = v.findViewById(R.id.divider);
		}
	}
	
	private static class CallOnClick implements View.OnClickListener {
		
		private CommunicationActionHelper commHelper;
		
		public CallOnClick(CommunicationActionHelper commHelper) {
			this.commHelper = commHelper;
		}
		
		@Override
		public void onClick(View v) {
			ViewHolder vHolder = (ViewHolder) v.getTag();
			// An ambiguous contact name shows an explanatory dialog and returns without calling.
			if (vHolder.dto.multipleContactsFound){
				Dialog dialog = DialogUtils.createMessageDialog(R.string.not_unique_name_popup_title,
																R.string.not_unique_name_popup, v.getContext());
				dialog.show();
				return;
			}
			
			// Without a number, a tap does nothing.
			if (vHolder.dto.phoneNumber != null)
				commHelper.makeCall(vHolder.dto.phoneNumber);
		}
	}
}
