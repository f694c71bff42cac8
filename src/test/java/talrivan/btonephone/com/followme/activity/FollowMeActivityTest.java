/*
 * Tests the Follow Me screen against the running BackEndServer. Before each test, permissions are
 * granted, the user signs in, and any locally stored follow-me row is cleared. The server's
 * forwarding is also reset over HTTP, so every test starts from the same switched-off number. The
 * tests enter numbers and press the activate button, then read the server's presence record back
 * over HTTP to see what was actually sent. Reachability and network-status changes are toggled
 * around single steps and restored in finally.
 */
package talrivan.btonephone.com.followme.activity;

import static talrivan.btonephone.com.DataOperations.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.BackEndServer;
import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.DataOperations;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.followme.db.LocalFollowMe;
import talrivan.btonephone.com.network.constant.NetworkStatus;

/**
 * Follow Me against the server stand-in, signed in as Alice, whose forwarding starts switched off
 * to 07700900111 each time.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowMeActivityTest {

    /**
     * Set up by openFollowMe before each test and shared by the tests and the text helper.
     */
    private FollowMeActivity activity;
    private EditText number;
    private Button button;

    @Before
    public void openFollowMe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        DataOperations.signIn("alice.morgan", "Harbour-42");
        // A fresh device has no follow-me stored (the database outlives a test here).
        BTOnePhoneApplication.getInstance().getDatabaseHelper().clearTable(LocalFollowMe.class);
        // Parameters travel in the query string; presenceStatus and statusEnd are sent empty, and
        // the forwarding number is reset to its starting value.
        request("POST", "presence?presenceStatus=&statusEnd=&currentUserStatus.followMe=false"
                + "&currentUserStatus.followMeNumber=07700900111");

        activity = Robolectric.buildActivity(FollowMeActivity.class).setup().get();
        number = activity.findViewById(R.id.follow_me_number_edit_text);
        button = activity.findViewById(R.id.follow_me_activate_button);
        // The screen fills the field from the server asynchronously, so the tests start only once
        // the reset number is shown.
        waitFor(() -> number.getText().toString().equals("07700900111"));
    }

    @Test
    public void forwardingIsSetToANewNumberAndSwitchedOffAgain() throws Exception {
        assertEquals("Activate", button.getText().toString());

        number.setText("07700 900-555");
        // The field keeps only digits: the space and dash are dropped, leaving the 11-digit
        // number.
        assertEquals("07700900555", number.getText().toString());
        button.performClick();
        waitFor(() -> button.getText().toString().equals("Deactivate"));
        assertEquals(activity.getString(R.string.follow_me_activated_message), text(R.id.follow_me_status_text_view));
        // The server's currentUserStatus, without its id, must now show forwarding on to the new
        // number.
        assertEquals("{\"followMe\":true,\"followMeNumber\":\"07700900555\"}", followMeOnServer());

        // The same number again switches forwarding off.
        button.performClick();
        waitFor(() -> button.getText().toString().equals("Activate"));
        assertFalse(activity.findViewById(R.id.follow_me_status_text_view).isShown());
        // Deactivating keeps the number on the server and flips only the followMe flag.
        assertEquals("{\"followMe\":false,\"followMeNumber\":\"07700900555\"}", followMeOnServer());
    }

    @Test
    public void onlyANumberStartingWith0Of6To20DigitsCanBeSent() {
        // The rejected inputs are a number without the leading 0, one of 5 digits and one of 21
        // digits. Each disables the button and shows the invalid-number message.
        for (String rejected : new String[] {"7700900555", "07700", "077009005550770090055"}) {
            number.setText(rejected);
            assertFalse(rejected, button.isEnabled());
            assertTrue(rejected, activity.findViewById(R.id.follow_me_status_text_view).isShown());
            assertEquals(activity.getString(R.string.follow_me_invalid_number_message), text(R.id.follow_me_status_text_view));
        }
        // A "+" goes with the other non-digits, so an international number is refused.
        number.setText("+447700900555");
        assertEquals("447700900555", number.getText().toString());
        assertFalse(button.isEnabled());

        // The accepted inputs sit at both ends of the range: a 6-digit number and a 20-digit
        // number, each starting with 0.
        for (String accepted : new String[] {"077009", "07700900555077009005"}) {
            number.setText(accepted);
            assertTrue(accepted, button.isEnabled());
            assertTrue(accepted, activity.findViewById(R.id.follow_me_message_text_view).isShown());
        }
    }

    @Test
    public void switchingForwardingKeepsTheStatusAndItsEndTime() throws Exception {
        // Sets a status and an end time directly on the server, behind the app's back.
        request("POST", "presence?presenceStatus=3&statusEnd=2031-01-06T09:00:00");
        View refresh = activity.findViewById(R.id.refresh_button);
        refresh.performClick();
        // The refresh button is hidden while its reload runs and shown again once the reload ends,
        // so the wait marks the app having the new status.
        assertFalse(refresh.isShown());
        waitFor(refresh::isShown);

        button.performClick();
        waitFor(() -> button.getText().toString().equals("Deactivate"));
        JsonObject presence = presenceOnServer();
        // Activating forwarding sends the whole presence, so the status the app just refreshed
        // must come back unchanged.
        assertEquals(3, presence.get("presenceStatus").getAsInt());
        assertEquals("2031-01-06T09:00:00", presence.get("statusEnd").getAsString());
    }

    @Test
    public void unreachableServerBlocksTheScreenAndSendsNothing() throws Exception {
        number.setText("07700900555");
        BackEndServer.setReachable(false);
        try {
            button.performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            BackEndServer.setReachable(true);
        }
        assertEquals(activity.getString(R.string.no_network_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With no network, the screen disables both the field and the button as well as showing
        // the dialog.
        assertFalse(number.isEnabled());
        assertFalse(button.isEnabled());
        // The server still holds the reset values, so nothing reached it.
        assertEquals("{\"followMe\":false,\"followMeNumber\":\"07700900111\"}", followMeOnServer());
    }

    @Test
    public void aConnectionBackBeforeTheScreenIsDrawnLeavesItUsable() throws Exception {
        // Only onCreate has run here; the screen is not yet started or visible.
        ActivityController<FollowMeActivity> opening = Robolectric.buildActivity(FollowMeActivity.class).create();

        // A change from no connection to Wi-Fi arrives before start and resume. Afterwards the
        // field must still load and end up enabled rather than stuck in the disabled no-network
        // state.
        opening.get().onNetworkStatusChange(NetworkStatus.NO_CONNECTION, NetworkStatus.NETWORK_WIFI);
        opening.start().resume().visible();

        EditText field = opening.get().findViewById(R.id.follow_me_number_edit_text);
        waitFor(() -> field.getText().toString().equals("07700900111"));
        assertTrue(field.isEnabled());
    }

    /** The first entry of the server's presence answer for Alice. */
    private static JsonObject presenceOnServer() throws Exception {
        // A GET to the presence fetch endpoint; request has already checked for a 200 response.
        HttpURLConnection connection = request("GET", "presence/fetch");
        try (InputStreamReader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // The answer has the shape response.data[0]; only the first entry is returned.
            return JsonParser.parseReader(body).getAsJsonObject().getAsJsonObject("response")
                    .getAsJsonArray("data").get(0).getAsJsonObject();
        }
    }

    private static String followMeOnServer() throws Exception {
        JsonObject status = presenceOnServer().getAsJsonObject("currentUserStatus");
        // The id is removed so the comparison depends only on followMe and followMeNumber.
        status.remove("id");
        return status.toString();
    }

    private static HttpURLConnection request(String method, String path) throws Exception {
        // Every call goes to the local BackEndServer's API with the signed-in app's AUTH_TOKEN
        // header, so a request made before sign-in carries whatever token the app holds then.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("AUTH_TOKEN", BTOnePhoneApplication.getInstance().getAuthToken());
        // Reading the response code sends the request, so a POST takes effect here even when its
        // response is never read.
        assertEquals(200, connection.getResponseCode());
        return connection;
    }

    private String text(int id) {
        // Casts to TextView, so it must only be given the id of a text view.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
