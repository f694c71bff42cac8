/*
 * Date picker dialog with its own Cancel and Set buttons and month labels taken from resources.
 * Both constructors give the platform dialog a null listener and pass the real one to
 * initializePicker, so the date is reported only from the Set button. initializePicker uses
 * reflection on DatePicker's private fields to replace the short month names, then calls its
 * private updateSpinners so the new names show. Any reflection failure is logged, and the stock
 * labels stay.
 */
package talrivan.btonephone.com.mypresence.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.DatePicker;

import talrivan.btonephone.com.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FixedDatePickerDialog extends DatePickerDialog {

    @SuppressWarnings("deprecation")
    public FixedDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear,
                                 int dayOfMonth) {
        super(context, theme, null, year, monthOfYear, dayOfMonth);
        initializePicker(listener);
    }

    @SuppressWarnings("deprecation")
    public FixedDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, null, year, monthOfYear, dayOfMonth);
        initializePicker(listener);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // Does not call super; it only re-initializes the picker with the new date and keeps this
        // dialog as its change listener.
        getDatePicker().init(year, month, day, this);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initializePicker(final OnDateSetListener callBack) {
        final DatePicker picker = getDatePicker();
        setCancelable(true);
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(R.string.cancel),
                (OnClickListener) null);
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(R.string.set),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus commits a value still being edited in a spinner before
                        // the year, month and day are read.
                        picker.clearFocus();
                        callBack.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());

                    }
                });

        String[] shortMonths = getContext().getResources().getStringArray(R.array.short_months);
        try {
            // getDeclaredFields lists only fields of the picker's own runtime class, so if these
            // fields are declared elsewhere neither branch matches and nothing changes.
            Field f[] = picker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mShortMonths")) {
                    field.setAccessible(true);
                    field.set(picker, shortMonths);
                } else if (field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object obj = field.get(picker);
                    // The month spinner must expose setDisplayedValues(String[]); the Object cast
                    // below passes the array as one argument rather than as varargs.
                    Method method = obj.getClass().getDeclaredMethod("setDisplayedValues", String[].class);
                    method.setAccessible(true);
                    method.invoke(obj, (Object) shortMonths);
                }
            }
        }
        catch (Exception e) {
            Log.e("FixedDataPicker", e.getMessage(), e);
        }

        try {
            Method method = picker.getClass().getDeclaredMethod("updateSpinners");
            method.setAccessible(true);
            method.invoke(picker);
            method.setAccessible(false);
        } catch (Exception e) {
            Log.e("FixedDataPicker", e.getMessage(), e);
        }
    }
}
