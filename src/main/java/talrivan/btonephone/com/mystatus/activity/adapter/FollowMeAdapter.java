/*
 * Fills a follow-me area inside a given view from two inputs: the user's own follow-me state and
 * the list of others who set follow-me to this user. The two setters store their data and compute
 * the flags myInfoIsVisible and otherInfoIsVisible. populateView is reached through invalidateView
 * after setView, and it reads only those flags and the stored data, so the setters must run before
 * invalidation. It rebuilds the others list from scratch and shows the divider between the two
 * parts only when both are shown.
 */
package talrivan.btonephone.com.mystatus.activity.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.followme.constant.FollowMeMode;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeDTO;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeSetToMeDTO;
import talrivan.btonephone.com.utils.FormattingUtils;

import java.util.List;

public class FollowMeAdapter extends Adapter {

	private List<FollowMeSetToMeDTO> followMeSetToMe;
	private FollowMeDTO followMeInfo;
	private View.OnClickListener onClickListener;
	private Context context;
	private boolean myInfoIsVisible;
	private boolean otherInfoIsVisible;

	/**
	 * Both flags start false, so an invalidation before any setter hides both parts.
	 */
	public FollowMeAdapter(Context context , View.OnClickListener onClickListener) {
		super();
		this.onClickListener = onClickListener;
		this.context = 	context;
		followMeSetToMe = null;
		followMeInfo = null;
		myInfoIsVisible = false;
		otherInfoIsVisible = false;
	}

	public void setFollowMe(FollowMeDTO followMeInfo) {
		this.followMeInfo = followMeInfo;
		// Own info is shown only when the DTO and its toNumber are non-null and the mode is
		// ACTIVATED; a number with any other mode stays hidden.
		if (followMeInfo != null && followMeInfo.toNumber != null && followMeInfo.followMeMode == FollowMeMode.ACTIVATED) {
			myInfoIsVisible = true;
		} else {
			myInfoIsVisible = false;
		}
	}

	public void setOtherFollowMe(List<FollowMeSetToMeDTO> followMeSetToMe) {
		this.followMeSetToMe = followMeSetToMe;
		// A null or empty list hides the others part.
		if (followMeSetToMe != null && followMeSetToMe.size() > 0) {
			otherInfoIsVisible = true;
		} else {
			otherInfoIsVisible = false;
		}
	}

	@Override
	protected void populateView(View convertView) {
		TextView numberTextView = (TextView) convertView.findViewById(R.id.follow_me_number_text_view);

		View followMeButton = convertView.findViewById(R.id.follow_me_button);
		// The listener given at construction is reattached on each populate and receives the
		// button's clicks.
		followMeButton.setOnClickListener(onClickListener);

		if (myInfoIsVisible) {
			convertView.findViewById(R.id.my_follow_me_layout).setVisibility(View.VISIBLE);
			// Safe to read toNumber here because myInfoIsVisible is only true when followMeInfo
			// and toNumber are non-null.
			numberTextView.setText(FormattingUtils.specialNumberFormat(context, followMeInfo.toNumber));
		} else {
			convertView.findViewById(R.id.my_follow_me_layout).setVisibility(View.GONE);

		}

		LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.other_follow_me_layout);
		// Old rows are removed first, so repeated invalidations do not stack duplicate rows.
		linearLayout.removeAllViews();
		if (otherInfoIsVisible) {
			if (followMeSetToMe != null && followMeSetToMe.size() > 0) {
				linearLayout.setVisibility(View.VISIBLE);
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout prevRow = null;
				for (FollowMeSetToMeDTO followMeSetToMeDTO : followMeSetToMe) {
					// Each entry gets a fresh LinearLayout that the row layout is inflated into;
					// after the loop prevRow holds the last one.
					prevRow = new LinearLayout(context);
					inflater.inflate(R.layout.row_other_follow_me, prevRow);
					fillOtherFollowMeRow(prevRow, followMeSetToMeDTO);
					linearLayout.addView(prevRow);
				}
				// the last row has no divider below it
				if (prevRow != null) {
					prevRow.findViewById(R.id.other_follow_me_divider).setVisibility(View.GONE);
				}
			}
		}
		if (otherInfoIsVisible) {
			convertView.findViewById(R.id.other_follow_me_layout).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.other_follow_me_layout).setVisibility(View.GONE);
		}

		if (otherInfoIsVisible && myInfoIsVisible) {
			convertView.findViewById(R.id.follow_me_divider).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.follow_me_divider).setVisibility(View.GONE);
		}

	}

	/**
	 * The name is both parts joined by a space, else whichever part is present; for example, first
	 * "Ann" with an empty last name gives "Ann". If neither part is present, the name view is
	 * hidden. An empty number hides its view. A non-empty type is shown in bold after the
	 * has_follow_me_set text.
	 */
	private void fillOtherFollowMeRow(View convertView, FollowMeSetToMeDTO followMeSetToMeDTO) {
		TextView nameTextView = (TextView) convertView.findViewById(R.id.follow_me_other_name_text_view);
		TextView numberTextView = (TextView) convertView.findViewById(R.id.follow_me_other_number_text_view);
		TextView followMeTextView = (TextView) convertView.findViewById(R.id.has_follow_me_text_view);
		StringBuilder name = new StringBuilder();
		if (!TextUtils.isEmpty(followMeSetToMeDTO.firstName) && !TextUtils.isEmpty(followMeSetToMeDTO.lastName)) {
			name.append(followMeSetToMeDTO.firstName + " " + followMeSetToMeDTO.lastName);
			nameTextView.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(followMeSetToMeDTO.firstName)) {
			name.append(followMeSetToMeDTO.firstName);
		} else if (!TextUtils.isEmpty(followMeSetToMeDTO.lastName)) {
			name.append(followMeSetToMeDTO.lastName);
		}
		if (!TextUtils.isEmpty(name.toString())) {
			nameTextView.setVisibility(View.VISIBLE);
			nameTextView.setText(name.toString());
		} else {
			nameTextView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(followMeSetToMeDTO.number)) {
			numberTextView.setVisibility(View.VISIBLE);
			numberTextView.setText(FormattingUtils.specialNumberFormat(context, followMeSetToMeDTO.number));
		} else {
			numberTextView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(followMeSetToMeDTO.type)) {
			followMeTextView.setVisibility(View.VISIBLE);
			followMeTextView.setText(Html.fromHtml(context.getString(R.string.has_follow_me_set) + " <b>" + followMeSetToMeDTO.type + "</b>"));
		}
	}

	/**
	 * True when at least one of the two parts would be shown; the fragment uses it to hide the
	 * whole section.
	 */
	public boolean hasData() {
		return otherInfoIsVisible || myInfoIsVisible;
	}
}
