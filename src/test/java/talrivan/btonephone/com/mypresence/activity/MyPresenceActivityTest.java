package talrivan.btonephone.com.mypresence.activity;

import static talrivan.btonephone.com.DataOperations.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;

/**
 * My Presence against the server stand-in, signed in as a seeded user whose status is Available.
 * The device's time zone is picked so that it is about midday there: 00:00 today is then in the
 * past and 23:59 in the future.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPresenceActivityTest {

    private TimeZone savedZone;
    private MyPresenceActivity activity;

    @Before
    public void signIn() throws Exception {
        savedZone = TimeZone.getDefault();
        int utcHour = LocalTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(24 - utcHour, 24) - 12)));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String token = post("login?username=alice.morgan&password=Harbour-42", "").getHeaderField("AUTH_TOKEN");
        // Back to the schedule (Available), whatever an earlier test set.
        post("presence?presenceStatus=&statusEnd=", token);
        BTOnePhoneApplication.getInstance().setAuthToken(token);

        activity = Robolectric.buildActivity(MyPresenceActivity.class).setup().get();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void newStatusWithEndTimeIsSavedAndShownAfterRefresh() throws Exception {
        waitFor(() -> "Available".equals(text(R.id.view_my_presence_status_indicator_text_view)));
        pickStatus("In a meeting");
        setEndTime(23, 59);
        View setButton = activity.findViewById(R.id.fragment_my_presence_main_set_status_button);
        setButton.performClick();
        // Set turns off again once the status read back from the server is shown.
        waitFor(() -> !setButton.isEnabled());

        // An unsaved pick is replaced by the saved status when the screen is refreshed.
        pickStatus("Busy");
        activity.onRefreshClicked();
        waitFor(() -> "In a meeting".equals(text(R.id.view_my_presence_status_indicator_text_view)));
        assertEquals("23:59", text(R.id.view_my_presence_status_expiry_time_text_view));
    }

    @Test
    public void endTimeInThePastShowsTheErrorInsteadOfSaving() throws Exception {
        waitFor(() -> "Available".equals(text(R.id.view_my_presence_status_indicator_text_view)));
        pickStatus("In a meeting");
        setEndTime(0, 0);
        activity.findViewById(R.id.fragment_my_presence_main_set_status_button).performClick();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.my_presence_time_from_past_set),
                shadowOf(error).getMessage().toString());
        // Nothing was saved: the screen shows the status from before again.
        waitFor(() -> "Available".equals(text(R.id.view_my_presence_status_indicator_text_view)));
    }

    /** Opens the status list from the status row and taps the named status. */
    private void pickStatus(String name) {
        activity.findViewById(R.id.view_my_presence_status_layout_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.fragment_my_presence_select_list_view);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((MyPresenceStatusDTO) list.getItemAtPosition(i)).presenceStatus)) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, text(R.id.view_my_presence_status_indicator_text_view));
    }

    /** Sets the end time through the time picker that the end-time row opens. */
    private void setEndTime(int hour, int minute) {
        activity.findViewById(R.id.view_my_presence_status_expiry_time_layout_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TimePickerDialog);
        ((TimePickerDialog) dialog).updateTime(hour, minute);
        ((TimePickerDialog) dialog).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format("%02d:%02d", hour, minute), text(R.id.view_my_presence_status_expiry_time_text_view));
    }

    private static HttpURLConnection post(String request, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/" + request).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("AUTH_TOKEN", token);
        assertEquals(200, connection.getResponseCode());
        return connection;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
