/*
 * Tests the help screen: the page it loads, the version it shows, and the helpdesk number its call
 * button dials. Before each test, every permission the app requests is granted. Each test sets the
 * network operator code on the shadow TelephonyManager and then builds the activity, since the
 * operator decides which of two helpdesk numbers is used.
 */
package talrivan.btonephone.com.help.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import talrivan.btonephone.com.R;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * The application under test, set before each test and used to reach assets, package info and
     * the telephony service.
     */
    private Application app;

    @Before
    public void grantPermissions() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void helpShowsItsPageAndVersionAndCallsTheHelpdesk() throws Exception {
        onNetwork("23430"); // home network
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();

        // The help view is a WebView that loads a bundled asset page, so the test checks the
        // loaded URL and then that the asset exists and is not empty.
        String page = shadowOf((WebView) activity.findViewById(R.id.fragment_help_message_text_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/help.html", page);
        try (InputStream asset = app.getAssets().open("help.html")) {
            assertTrue(asset.read() != -1);
        }
        // The shown text is "Version " followed by the package's versionName.
        assertEquals("Version " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                ((TextView) activity.findViewById(R.id.version_text_view)).getText().toString());

        // The call is placed directly with ACTION_CALL to the local helpdesk number.
        activity.findViewById(R.id.help_call_button_container).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.helpdesk_local_number), call.getDataString());
    }

    @Test
    public void abroadTheHelpdeskIsCalledOnItsInternationalNumber() {
        // Any other operator code here is expected to make the button dial the roaming number.
        onNetwork("20801");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();

        activity.findViewById(R.id.help_call_button_container).performClick();
        assertEquals("tel:" + activity.getString(R.string.helpdesk_roaming_number),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private void onNetwork(String operator) {
        // Must run before the activity is built, so the screen sees this operator.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator(operator);
    }
}
