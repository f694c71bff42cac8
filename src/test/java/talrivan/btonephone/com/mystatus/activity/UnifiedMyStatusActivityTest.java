/*
 * Drives the My Status screen under Robolectric against a local back end: automatic sign-in as a
 * remembered user, sign-in through the form, the sections shown, a refresh after a change made in
 * a second session, and the offline view while BackEndServer is unreachable. The public static
 * helpers set up what a screen needs first (granted permissions, settings, a stored account). They
 * chain screens by taking the Intent one activity started and building the next activity from it,
 * then wait until the numbers section is shown before returning. Each test that makes the server
 * unreachable makes it reachable again in a finally block, so later tests find it reachable.
 */
package talrivan.btonephone.com.mystatus.activity;

import static talrivan.btonephone.com.DataOperations.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.BackEndServer;
import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.authentication.activity.AuthenticationActivity;
import talrivan.btonephone.com.base.activity.SplashActivity;
import talrivan.btonephone.com.model.group.dto.GroupDto;
import talrivan.btonephone.com.mystatus.logic.MyStatusGroupAdapter;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.settings.constant.SettingsKey;

/**
 * My Status against the server stand-in: automatic sign-in onto it, its sections, refresh and the
 * offline view. The static helpers are shared with the other tests of sign-in, download and errors.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedMyStatusActivityTest {

    @Test
    public void rememberedUserIsSignedInOntoTheirStatus() throws Exception {
        UnifiedMyStatusActivity activity = openAsRememberedUser("alice.morgan", "Harbour-42").get();

        assertEquals("Alice Morgan", ((TextView) activity.findViewById(R.id.name_text_view)).getText().toString());
        // A shown refresh button means no refresh is running;
        // aRefreshThatCannotReachTheServerCanBeTriedAgain relies on the same sign, because the
        // button is hidden while a refresh is in progress.
        assertTrue(activity.findViewById(R.id.refresh_button).isShown());
    }

    @Test
    public void myStatusShowsEachSectionAndRefreshesFromTheServer() throws Exception {
        UnifiedMyStatusActivity activity = openAfterSignIn("alice.morgan", "Harbour-42", true);
        // visibleText flattens every shown TextView into one space-separated string, so each
        // expected value can be checked with contains whichever view holds it.
        String screen = visibleText(activity.getWindow().getDecorView());
        for (String shown : new String[] {"Available", "+447700900101", "New 2", "Saved 1", "Ben Carter 2102",
                        "has set Follow me to you: mobile", "Sales Queue", "Support Queue", "Missed"}) {
            // The message carries the whole screen text, so a failure shows what was there
            // instead.
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }

        // Alice sets "In a meeting" on another client; refresh shows it.
        String elsewhere = signInElsewhere("alice.morgan", "Harbour-42");
        try {
            // The change is posted with the second session's token, so the open screen can only
            // learn of it by asking the server again when refresh is clicked.
            request("POST", UriFactory.getInstance().getMyPresenceUri(false) + "?presenceStatus=3&statusEnd=2031-01-06T09:00:00", elsewhere);
            activity.findViewById(R.id.refresh_button).performClick();
            // The refresh completes asynchronously, so the test polls until the status text read
            // back from the server appears.
            waitFor(() -> ((TextView) activity.findViewById(R.id.constrained_status_text_view)).getText()
                            .toString().equals("In a meeting"));
            assertTrue(activity.findViewById(R.id.constrained_status_until_text_view).isShown());
            assertTrue(activity.findViewById(R.id.refresh_button).isShown());
        } finally {
            // An empty presenceStatus puts the user back on the schedule; it runs in finally so
            // later tests start from that state even when an assertion above fails.
            request("POST", UriFactory.getInstance().getMyPresenceUri(false) + "?presenceStatus=", elsewhere);
        }
    }

    @Test
    public void unreachableServerShowsTheOfflineViewWithTheLastKnownName() throws Exception {
        // A first successful opening leaves an earlier connection behind for the offline view to
        // show; its controller is closed the way the system would close it.
        close(openAsRememberedUser("alice.morgan", "Harbour-42"));

        // From here every request to the back end fails, until setReachable(true) runs in the
        // finally block.
        BackEndServer.setReachable(false);
        UnifiedMyStatusActivity activity;
        try {
            // The activity is built directly with EXTRA_LOGIN_REQUEST set to true, not through the
            // splash screen, and the wait ends once the error notification is shown.
            activity = Robolectric.buildActivity(UnifiedMyStatusActivity.class, new Intent()
                            .putExtra(UnifiedMyStatusActivity.EXTRA_LOGIN_REQUEST, true)).setup().get();
            waitFor(() -> activity.findViewById(R.id.notification_error_view).isShown());
        } finally {
            BackEndServer.setReachable(true);
        }

        assertTrue(activity.findViewById(R.id.offline_view).isShown());
        // The numbers section that openAsRememberedUser waits for after a successful load stays
        // hidden here.
        assertFalse(activity.findViewById(R.id.my_numbers_section).isShown());
        String screen = visibleText(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Alice Morgan"));
        assertTrue(screen, screen.contains(activity.getString(R.string.could_not_connect)));
        assertTrue(screen, screen.contains(activity.getString(R.string.last_connected)));
    }

    @Test
    public void aRefreshThatCannotReachTheServerCanBeTriedAgain() throws Exception {
        UnifiedMyStatusActivity activity = openAsRememberedUser("alice.morgan", "Harbour-42").get();
        View refresh = activity.findViewById(R.id.refresh_button);

        BackEndServer.setReachable(false);
        try {
            refresh.performClick();
            // This is checked right after the click, with no idling in between, while the failing
            // refresh is still in progress.
            assertFalse(refresh.isShown());
            // The button comes back once the failed request returns, and that is what lets the
            // user try again.
            waitFor(refresh::isShown);
        } finally {
            BackEndServer.setReachable(true);
        }
        // The pull-to-refresh spinner must also have stopped after the failure.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_mystatus_refresh_container)).isRefreshing());
    }

    @Test
    public void aGroupRowCanReuseTheShowMoreRow() {
        // A bare Activity provides a context for inflating rows without starting any app screen.
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        MyStatusGroupAdapter adapter = new MyStatusGroupAdapter(context, null);
        // Five groups are added so that position 3 exists; the view built for it is then passed to
        // getView as the recycled view for position 0.
        for (int id = 1; id <= 5; id++) {
            GroupDto group = new GroupDto();
            group.id = id;
            group.name = "Queue " + id;
            adapter.add(group);
        }
        ListView list = new ListView(context);

        // Reusing the row built for position 3 checks that the adapter shows position 0's group in
        // a recycled view instead of keeping the old content.
        View row = adapter.getView(0, adapter.getView(3, null, list), list);

        assertEquals("Queue 1", ((TextView) row.findViewById(R.id.group_name)).getText().toString());
    }

    // ------------------------------------------------------------------ shared helpers

    /**
     * Opens the app as a user who signed in earlier with remember-me (the setting and the account
     * the sign-in stores): launcher, then automatic sign-in onto My Status, waiting for the status.
     */
    public static ActivityController<UnifiedMyStatusActivity> openAsRememberedUser(String user, String password)
                    throws Exception {
        // Every permission the manifest requests is granted, so no screen stops at a permission
        // check.
        grantPermissions();
        SettingsManager settings = BTOnePhoneApplication.getInstance().getSettingsManager();
        // Together with the account added below, these settings describe an app that has been used
        // before, with the directory downloaded and remember-me on.
        settings.setValueForSetting(SettingsKey.CommonSettings.NOT_FIRST_USE, true);
        settings.setValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, true);
        settings.setValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME, true);
        Application app = RuntimeEnvironment.getApplication();
        // The password is stored on the account in AccountManager, and the account type comes from
        // the app's string resource.
        AccountManager.get(app).addAccountExplicitly(new Account(user, app.getString(R.string.account_type)), password, null);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen is used only to find the screen it starts; that Intent is then used to
        // build My Status, so the test takes the same route as a launch.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        close(splash);
        ActivityController<UnifiedMyStatusActivity> activity = Robolectric.buildActivity(UnifiedMyStatusActivity.class,
                        next).setup();
        // Callers get the controller only after the numbers section is shown, which means the
        // first load has finished.
        waitFor(() -> activity.get().findViewById(R.id.my_numbers_section).isShown());
        return activity;
    }

    /** Signs in on the sign-in screen, which then closes; the screen it started. */
    public static Intent signInOnScreen(String user, String password, boolean rememberMe) throws Exception {
        grantPermissions();
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(AuthenticationActivity.class)
                        .setup();
        AuthenticationActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.view_sign_in_form_login_edit_text)).setText(user);
        ((EditText) activity.findViewById(R.id.view_sign_in_form_password_edit_text)).setText(password);
        ((Checkable) activity.findViewById(R.id.view_sign_in_form_remember_me_switch)).setChecked(rememberMe);
        // Sign-in runs asynchronously, so the test waits for the screen to finish, which it does
        // after starting the next screen.
        activity.findViewById(R.id.view_sign_in_form_login_button).performClick();
        waitFor(activity::isFinishing);
        // The caller builds whichever screen was started, for example My Status or the directory
        // download.
        Intent next = shadowOf(activity).getNextStartedActivity();
        close(controller);
        return next;
    }

    /** Closes a screen as the system does once it has finished. */
    public static void close(ActivityController<?> controller) {
        // The lifecycle steps run in this order, pause, then stop, then destroy, as they do when a
        // finished activity is closed.
        controller.pause().stop().destroy();
    }

    private static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Signs in on the sign-in screen (the directory already downloaded) and waits for My Status. */
    public static UnifiedMyStatusActivity openAfterSignIn(String user, String password, boolean rememberMe)
                    throws Exception {
        // With the directory marked as downloaded, the screen that sign-in starts is built
        // directly as My Status.
        BTOnePhoneApplication.getInstance().getSettingsManager()
                        .setValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, true);
        UnifiedMyStatusActivity activity = Robolectric.buildActivity(UnifiedMyStatusActivity.class,
                        signInOnScreen(user, password, rememberMe)).setup().get();
        waitFor(() -> activity.findViewById(R.id.my_numbers_section).isShown());
        return activity;
    }

    /** Signs in as another client of the same user would, straight to the server; its token. */
    public static String signInElsewhere(String user, String password) throws Exception {
        // The token comes from the AUTH_TOKEN response header and belongs to a session separate
        // from the app's own.
        return request("POST", UriFactory.getInstance().getLoginUri(user, password), "").getHeaderField("AUTH_TOKEN");
    }

    private static HttpURLConnection request(String method, String url, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("AUTH_TOKEN", token);
        // Any status other than 200 fails the test, and the failure message names the URL.
        assertEquals(url, 200, connection.getResponseCode());
        return connection;
    }

    /** The texts on the screen, in order, separated by spaces. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        // Only shown TextViews count, so hidden sections add nothing; widgets that extend
        // TextView, such as buttons, add their labels too.
        if (view.isShown() && view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        }
        // Children are visited depth first in child order, so the text follows the order of the
        // view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        // Runs of whitespace collapse to one space, so a text laid out as "New\n2" becomes "New 2"
        // and matches the expected string.
        return text.toString().replaceAll("\\s+", " ");
    }
}
