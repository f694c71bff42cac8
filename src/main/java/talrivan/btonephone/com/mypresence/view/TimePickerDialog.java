/*
 * Time picker dialog that tracks each hour and minute change itself and reports them from its own
 * Set button, while Cancel only dismisses. The tracked values start as the constructor arguments,
 * and onTimeChanged updates them and the picker reference before delegating to the platform.
 */
package talrivan.btonephone.com.mypresence.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import talrivan.btonephone.com.R;

public class TimePickerDialog extends android.app.TimePickerDialog {
    private int mHourOfDay;
    private int mMinute;
    private OnTimeSetListener mOnTimeSetListener;
    private TimePicker mTimePicker;

    public TimePickerDialog(final Context context, int theme,
                            android.app.TimePickerDialog.OnTimeSetListener listener, int hourOfDay, int minute,
                            boolean is24HourView) {
        super(context, theme, listener, hourOfDay, minute, is24HourView);
        mHourOfDay = hourOfDay;
        mMinute = minute;
        mOnTimeSetListener = listener;

        setButton(BUTTON_POSITIVE, context.getText(R.string.set), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the time was never changed, mTimePicker is still null, so the listener gets a
                // null picker with the initial hour and minute.
                mOnTimeSetListener.onTimeSet(mTimePicker, mHourOfDay, mMinute);
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel),
                (OnClickListener) null);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Keeps the latest picker view so the Set button can pass it to the listener.
        mTimePicker = view;
        mHourOfDay = hourOfDay;
        mMinute = minute;
        super.onTimeChanged(view, hourOfDay, minute);
    }
}
