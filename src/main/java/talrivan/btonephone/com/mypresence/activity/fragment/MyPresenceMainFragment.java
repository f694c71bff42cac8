package talrivan.btonephone.com.mypresence.activity.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.databinding.FragmentMyPresenceMainBinding;
import talrivan.btonephone.com.databinding.ViewMyPresenceStatusBinding;
import talrivan.btonephone.com.databinding.ViewMyPresenceStatusExpiryDateBinding;
import talrivan.btonephone.com.databinding.ViewMyPresenceStatusExpiryTimeBinding;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.mypresence.constant.MyPresenceStatusDateType;
import talrivan.btonephone.com.mypresence.logic.StatusDrawablePainter;
import talrivan.btonephone.com.settings.logic.TimeSettings;
import talrivan.btonephone.com.utils.GAEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the status to set (or the one set on the server) with its end date or time, lets the user
 * open the status list and the date and time pickers, and sends the status with the Set button.
 * The activity may call in before the view exists, so state is kept in fields and applied in
 * onCreateView.
 */
public class MyPresenceMainFragment extends MyPresenceFragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    public static final String TAG = "MyPresenceMainFragment";

    /**
     * Latest end date the date picker offers, counted from today.
     */
    private static final int MAX_DAYS_AHEAD = 365;

    /**
     * SimpleDateFormat is not thread safe, so these formats belong to the UI thread. The locale is
     * fixed when the fragment is created.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private FragmentMyPresenceMainBinding binding;
    private ViewMyPresenceStatusBinding statusBinding;
    private ViewMyPresenceStatusExpiryDateBinding expiryDateBinding;
    private ViewMyPresenceStatusExpiryTimeBinding expiryTimeBinding;

    private MyPresenceStatusDTO requestedStatus;
    /**
     * True once the user picked a status or changed its end; Set is enabled only then.
     */
    private boolean isStatusChanged;
    private boolean isNoPrivileges;
    /**
     * Starts true, so the controls stay enabled until the activity reports that the network is
     * down.
     */
    private boolean isNetworkAvailable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyPresenceMainBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // The included rows are bound by their container ids; these ids must match the layout, or
        // bind fails.
        statusBinding = ViewMyPresenceStatusBinding.bind(root.findViewById(R.id.view_my_presence_status_layout_container));
        expiryDateBinding = ViewMyPresenceStatusExpiryDateBinding.bind(
                root.findViewById(R.id.view_my_presence_status_expiry_date_layout_container));
        expiryTimeBinding = ViewMyPresenceStatusExpiryTimeBinding.bind(
                root.findViewById(R.id.view_my_presence_status_expiry_time_layout_container));

        // All four views share onClick, which tells them apart by identity.
        statusBinding.getRoot().setOnClickListener(this);
        expiryDateBinding.getRoot().setOnClickListener(this);
        expiryTimeBinding.getRoot().setOnClickListener(this);
        binding.fragmentMyPresenceMainSetStatusButton.setOnClickListener(this);

        // Times are shown in the device's zone; warn when it is not the app's zone.
        boolean sameZone = TimeZone.getDefault().hasSameRules(TimeSettings.APP_TIMEZONE);
        // hasSameRules compares offsets and daylight rules, not zone ids, so two ids with the same
        // rules do not raise the warning.
        binding.viewDifferentTimezoneWarning.setVisibility(sameZone ? View.GONE : View.VISIBLE);

        // Applies the state the activity set before the view existed.
        showRequestedStatus();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the views are not kept past the view's life; showRequestedStatus and
        // updateControls return early while binding is null.
        binding = null;
        statusBinding = null;
        expiryDateBinding = null;
        expiryTimeBinding = null;
    }

    /**
     * Shows the status the user will set, or the status now set on the server (which clears any
     * pending change).
     */
    public void updateRequestedStatus(MyPresenceStatusDTO status) {
        requestedStatus = status;
        // A new status starts with nothing to send, so Set stays disabled until the user changes
        // something.
        isStatusChanged = false;
        showRequestedStatus();
    }

    /**
     * Called after the user picked a status from the list.
     */
    public void onStatusSelected() {
        // This counts as a change even when the same status is picked again.
        isStatusChanged = true;
        updateControls();
    }

    public void handleNoPrivilges(boolean noPrivileges) {
        // Takes effect at once if the view exists; otherwise it applies when onCreateView runs.
        isNoPrivileges = noPrivileges;
        updateControls();
    }

    public void setNetworkStatus(boolean isAvailable) {
        isNetworkAvailable = isAvailable;
        updateControls();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The time of day (08:00 for date based statuses) is kept.
        Calendar cal = Calendar.getInstance();
        // statusEnd must not be null here; the date row is shown only when an end is set. The
        // month is zero-based, as the picker delivers it.
        cal.setTime(requestedStatus.statusEnd);
        cal.set(year, month, dayOfMonth);
        requestedStatus.statusEnd = cal.getTime();
        isStatusChanged = true;
        showRequestedStatus();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // view may be null (mypresence.view.TimePickerDialog), so only the values are used.
        Calendar cal = Calendar.getInstance();
        // Only hour and minute are replaced; seconds and milliseconds are zeroed so the end falls
        // on the minute. For example, an end of 14:37:21 with 16:30 picked becomes 16:30:00 on the
        // same day.
        cal.setTime(requestedStatus.statusEnd);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        requestedStatus.statusEnd = cal.getTime();
        isStatusChanged = true;
        showRequestedStatus();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.fragmentMyPresenceMainSetStatusButton) {
            BTOnePhoneApplication.getInstance().sendGAEvent(GAEvent.UPDATE_PRESENCE_STATUS);
            activityHandle.requestUpdateSelectedStatus(requestedStatus);
        } else if (v == statusBinding.getRoot()) {
            // Hiding the main view is how the status list is reached.
            activityHandle.requestHideFragment(this);
        } else if (v == expiryDateBinding.getRoot()) {
            // The picker range runs from now to MAX_DAYS_AHEAD days later; start and end carry the
            // current time of day, and current carries the stored end.
            Calendar start = Calendar.getInstance();
            Calendar current = Calendar.getInstance();
            current.setTime(requestedStatus.statusEnd);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, MAX_DAYS_AHEAD);
            activityHandle.requestShowDateSelectDialog(start, current, end);
        } else if (v == expiryTimeBinding.getRoot()) {
            Calendar current = Calendar.getInstance();
            current.setTime(requestedStatus.statusEnd);
            activityHandle.requestShowTimeSelectDialog(current);
        }
    }

    /**
     * Date based statuses show the end date row, time based ones the end time row, and statuses
     * with no end (the scheduled entry included) neither.
     */
    private void showRequestedStatus() {
        // Without a view or a status only the controls are refreshed; onCreateView calls this
        // again once the view exists.
        if (binding == null || requestedStatus == null) {
            updateControls();
            return;
        }
        statusBinding.viewMyPresenceStatusIndicatorTextView.setText(requestedStatus.presenceStatus);
        statusBinding.viewMyPresenceStatusIndicatorImageView.setImageDrawable(
                new StatusDrawablePainter(getResources()).getForColor(requestedStatus.colorARGB));

        boolean hasEnd = requestedStatus.statusEnd != null;
        // A status with no end shows neither row, whatever its date type.
        boolean dateBased = hasEnd && requestedStatus.dateType == MyPresenceStatusDateType.DATA_BASED;
        boolean timeBased = hasEnd && requestedStatus.dateType == MyPresenceStatusDateType.TIME_BASED;
        expiryDateBinding.getRoot().setVisibility(dateBased ? View.VISIBLE : View.GONE);
        expiryTimeBinding.getRoot().setVisibility(timeBased ? View.VISIBLE : View.GONE);
        if (dateBased) {
            expiryDateBinding.viewMyPresenceStatusExpiryDateTextView.setText(dateFormat.format(requestedStatus.statusEnd));
        }
        if (timeBased) {
            expiryTimeBinding.viewMyPresenceStatusExpiryTimeTextView.setText(timeFormat.format(requestedStatus.statusEnd));
        }
        updateControls();
    }

    /**
     * Changes are blocked while offline or without privileges; Set also needs a pending change.
     */
    private void updateControls() {
        if (binding == null) {
            return;
        }
        boolean enabled = isNetworkAvailable && !isNoPrivileges;
        statusBinding.getRoot().setEnabled(enabled);
        expiryDateBinding.getRoot().setEnabled(enabled);
        expiryTimeBinding.getRoot().setEnabled(enabled);
        // Set also needs a status to send.
        binding.fragmentMyPresenceMainSetStatusButton.setEnabled(enabled && isStatusChanged && requestedStatus != null);
    }
}
