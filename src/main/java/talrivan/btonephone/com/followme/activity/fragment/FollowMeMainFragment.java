/*
 * Edits the follow-me target number and switches follow-me on or off. update() draws a state from
 * the host. Each keystroke revalidates the number, strips non-digits, and resets the button and
 * status. A button click builds a new request from the field and the last state and sends it
 * through activityHandle. The text listener is detached whenever the code sets the text itself, so
 * only user edits reach onTextChanged.
 */
package talrivan.btonephone.com.followme.activity.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.followme.constant.FollowMeMode;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeDTO;
import talrivan.btonephone.com.network.response.MyPresenceResponse;
import talrivan.btonephone.com.utils.FormattingUtils;

public class FollowMeMainFragment extends FollowMeFragment implements FollowMeMainFragmentHandle, TextWatcher,
		View.OnClickListener {

	public static final String TAG = "FollowMeMainFragment";

	private EditText numberEditText;
	private Button updateButton;
	private TextView messageTextView;

	private TextView statusTextView;
	private ImageView statusImageView;

	/**
	 * Holds the last state from update(). It is null until the first update, and onClick does
	 * nothing until then.
	 */
	private FollowMeDTO currentDto;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_follow_me_main, container, false);

		numberEditText = (EditText) view.findViewById(R.id.follow_me_number_edit_text);
		numberEditText.addTextChangedListener(this);

		updateButton = (Button) view.findViewById(R.id.follow_me_activate_button);
		updateButton.setOnClickListener(this);

		messageTextView = (TextView) view.findViewById(R.id.follow_me_message_text_view);

		statusTextView = (TextView) view.findViewById(R.id.follow_me_status_text_view);
		statusImageView = (ImageView) view.findViewById(R.id.follow_me_status_image_view);

		// The view starts editable, with the message shown. The button stays disabled until a
		// valid number arrives.
		unblockUI();
		setCurrentButtonMode(FollowMeMode.DEACTIVATED);
		showStatusMessage(false);
		setEnabled(false);

		return view;
	}

	/**
	 * The null checks allow this to be called before onCreateView, for example on a network
	 * change. unblockUI has the same checks.
	 */
	public void blockUI() {
		if (numberEditText != null) {
			numberEditText.setEnabled(false);
		}

		if (updateButton != null) {
			updateButton.setEnabled(false);
		}
	}

	public void unblockUI() {
		if (numberEditText != null) {
			numberEditText.setEnabled(true);
		}

		if (updateButton != null) {
			updateButton.setEnabled(true);
		}
	}

	public void update(FollowMeDTO followMeDTO) {
		// Stored before drawing, so a later click compares the field against this state.
		currentDto = followMeDTO;
		unblockUI();

		boolean isNumberValid = false;
		// An empty number leaves the field as it is. The button stays disabled and the field gets
		// the invalid background.
		if (!TextUtils.isEmpty(followMeDTO.toNumber)) {
			isNumberValid = activityHandle.isPhoneNumberValid(followMeDTO.toNumber);

			// Detached so this setText does not reach onTextChanged, which would reset the button
			// label and status.
			numberEditText.removeTextChangedListener(this);
			numberEditText.setText(followMeDTO.toNumber);
			numberEditText.addTextChangedListener(this);
		}

		setEnabled(isNumberValid);
		setEditTextBackground(isNumberValid);

		// Only an activated state shows the success status. A deactivated state shows the plain
		// message.
		switch (followMeDTO.followMeMode) {
			case ACTIVATED:
				setStatusActivated();
				showStatusMessage(true);
				setCurrentButtonMode(FollowMeMode.ACTIVATED);
				break;
			case DEACTIVATED:
				showStatusMessage(false);
				setCurrentButtonMode(FollowMeMode.DEACTIVATED);
				break;
		}
	}

	private void setCurrentButtonMode(FollowMeMode mode) {
		// The label comes from the mode's string resource.
		updateButton.setText(mode.getModeRes());
	}

	@Override
	public void populateFollowMeView(MyPresenceResponse myPresenceResponse) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Any edit resets the button to the "deactivated" label, because onClick activates whenever
	 * the number differs from the stored one. An invalid number shows the invalid-number status
	 * instead of the message. Validity is judged on the digits the field keeps.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean isNumberValid = activityHandle.isPhoneNumberValid(FormattingUtils.removeNonNumeric(s.toString()));

		if (!isNumberValid) {
			setStatusInvalid();
		}

		setCurrentButtonMode(FollowMeMode.DEACTIVATED);
		showStatusMessage(!isNumberValid);
		setEnabled(isNumberValid);
		setEditTextBackground(isNumberValid);

		removeSpecialCharactersFromEditText();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * The listener is detached around setText. Otherwise the corrected text would re-enter
	 * onTextChanged and call this method again. For example, "12-34" becomes "1234". The cursor
	 * stays after the same digit.
	 */
	private synchronized void removeSpecialCharactersFromEditText() {
		String number = numberEditText.getText().toString();

		if (!FormattingUtils.isNumeric(number)) {
			// getSelectionEnd can be -1 when there is no selection. Math.max turns that into 0, so
			// the cursor goes to the start.
			int cursor = FormattingUtils.removeNonNumeric(number.substring(0, Math.max(0, numberEditText.getSelectionEnd()))).length();
			numberEditText.removeTextChangedListener(this);
			numberEditText.setText(FormattingUtils.removeNonNumeric(number));
			numberEditText.setSelection(cursor);
			numberEditText.addTextChangedListener(this);
		}
	}

	private void setEditTextBackground(boolean isNumberValid) {
		if (isNumberValid) {
			numberEditText.setBackgroundResource(R.drawable.bt_textfield);
		} else {
			numberEditText.setBackgroundResource(R.drawable.bt_textfield_negative);
		}
	}

	/**
	 * INVISIBLE keeps each view's space, so swapping the message and the status does not shift the
	 * layout.
	 */
	private void showStatusMessage(boolean show) {
		if (show) {
			messageTextView.setVisibility(View.INVISIBLE);

			statusTextView.setVisibility(View.VISIBLE);
			statusImageView.setVisibility(View.VISIBLE);
		} else {
			messageTextView.setVisibility(View.VISIBLE);

			statusTextView.setVisibility(View.INVISIBLE);
			statusImageView.setVisibility(View.INVISIBLE);
		}
	}

	private void setStatusActivated() {
		statusImageView.setImageResource(R.drawable.ic_success);
		statusTextView.setText(R.string.follow_me_activated_message);
	}

	private void setStatusInvalid() {
		statusImageView.setImageResource(R.drawable.ic_priority);
		statusTextView.setText(R.string.follow_me_invalid_number_message);
	}

	public void setEnabled(boolean isEnabled) {
		updateButton.setEnabled(isEnabled);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.follow_me_activate_button:
				// No click does anything before the first update, since the toggle needs a known
				// state.
				if (currentDto == null) {
					return;
				}

				FollowMeDTO followMeDTO = new FollowMeDTO();
				followMeDTO.toNumber = numberEditText.getText().toString();

				// The same number toggles the stored mode. A different number always activates.
				// For example, with "1234" stored as ACTIVATED, clicking with "1234" requests
				// DEACTIVATED, and with "5678" it requests ACTIVATED.
				if (followMeDTO.toNumber.equals(currentDto.toNumber)) {
					switch (currentDto.followMeMode) {
						case ACTIVATED:
							followMeDTO.followMeMode = FollowMeMode.DEACTIVATED;
							break;
						case DEACTIVATED:
							followMeDTO.followMeMode = FollowMeMode.ACTIVATED;
							break;
					}
				} else {
					followMeDTO.followMeMode = FollowMeMode.ACTIVATED;
				}

				// These come from the last state unchanged, so only the number and mode differ
				// from it.
				followMeDTO.statusEnd = currentDto.statusEnd;
				followMeDTO.presenceStatusId = currentDto.presenceStatusId;

				activityHandle.requestFollowMeUpdate(followMeDTO);
				break;
		}
	}
}
