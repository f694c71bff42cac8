/*
 * Exercises how My Status reacts to refused requests and to a lost network. Each test opens the
 * screen through helpers of UnifiedMyStatusActivityTest, then breaks either the session state
 * (token, stored permission hash, extra sign-ins) or the network. It then triggers a refresh or
 * waits, and checks whether the app signs in again silently, starts AuthenticationActivity with or
 * without EXTRA_CLEAR_DATA, shows an explaining message, or shows the offline view. All waits use
 * DataOperations.waitFor, which idles the main looper.
 */
package talrivan.btonephone.com.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivityTest.openAsRememberedUser;
import static talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivityTest.signInElsewhere;
import static talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivityTest.openAfterSignIn;
import static talrivan.btonephone.com.DataOperations.waitFor;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.authentication.activity.AuthenticationActivity;
import talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivity;
import talrivan.btonephone.com.settings.constant.SettingsKey;

/**
 * How the screens (here My Status) handle what the server stand-in refuses and a lost network, as
 * ExceptionHandlingActivity routes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlingActivityTest {

    /**
     * The shared application whose auth token and settings the tests change directly.
     */
    private final BTOnePhoneApplication app = BTOnePhoneApplication.getInstance();

    /** A session the server no longer knows: its next request is refused as an invalid token. */
    private void expireSession() {
        app.setAuthToken("expired");
    }

    private static Intent refreshAndWaitForNextScreen(UnifiedMyStatusActivity activity) throws InterruptedException {
        activity.findViewById(R.id.refresh_button).performClick();
        // peek leaves the intent in place, so the getNextStartedActivity call below still returns
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void expiredSessionWithRememberMeSignsInAgainUnseen() throws Exception {
        UnifiedMyStatusActivity activity = openAsRememberedUser("alice.morgan", "Harbour-42").get();
        expireSession();

        activity.findViewById(R.id.refresh_button).performClick();

        // Success means the token has changed from "expired", which shows a new sign-in took
        // place, and the screen shows its refresh button again.
        waitFor(() -> !"expired".equals(app.getAuthToken()) && activity.findViewById(R.id.refresh_button).isShown());
        assertTrue(activity.findViewById(R.id.my_numbers_section).isShown());
        // A silent re-sign-in leaves the user on My Status, with no other activity started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredSessionWithoutRememberMeGoesBackToSignIn() throws Exception {
        // The sign-in here is made with false as the third argument, the case the test name
        // describes as without remember me.
        UnifiedMyStatusActivity activity = openAfterSignIn("alice.morgan", "Harbour-42", false);
        expireSession();

        Intent next = refreshAndWaitForNextScreen(activity);

        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so the assertion passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("EXTRA_CLEAR_DATA", true));
    }

    @Test
    public void sessionWithoutTokenGoesBackToSignIn() throws Exception {
        UnifiedMyStatusActivity activity = openAfterSignIn("alice.morgan", "Harbour-42", false);
        // The app holds no token: the server answers that it is not signed in.
        app.setAuthToken("");

        Intent next = refreshAndWaitForNextScreen(activity);

        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("EXTRA_CLEAR_DATA", true));
    }

    @Test
    public void changedPermissionsGoBackToSignInAndClearTheUserData() throws Exception {
        UnifiedMyStatusActivity activity = openAsRememberedUser("alice.morgan", "Harbour-42").get();
        // The permissions the app holds are from before an administrator changed them.
        app.getSettingsManager().setValueForSetting(SettingsKey.SpecialPermission.HASH_CODE, "0000000000000000");
        expireSession();

        Intent next = refreshAndWaitForNextScreen(activity);

        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        // Here the default is false, so the extra must be present and true.
        assertTrue(next.getBooleanExtra("EXTRA_CLEAR_DATA", false));
        // Opening the sign-in screen with that intent is what clears the data. The wait then
        // expects DIRECTORY_DOWNLOADED to read false, and its default of false also covers a
        // removed key.
        Robolectric.buildActivity(AuthenticationActivity.class, next).setup();
        waitFor(() -> !app.getSettingsManager().getBooleanForSettingWithDefault(
                        SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, false));
    }

    @Test
    public void sessionEndedBySignInsElsewhereIsExplainedThenSignIn() throws Exception {
        UnifiedMyStatusActivity activity = openAsRememberedUser("alice.morgan", "Harbour-42").get();
        // Alice may use two clients: two more sign-ins end the app's session.
        signInElsewhere("alice.morgan", "Harbour-42");
        signInElsewhere("alice.morgan", "Harbour-42");

        activity.findViewById(R.id.refresh_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sesion_limit_excided), shadowOf(dialog).getMessage().toString());
        // The message comes first; the sign-in screen is started only after the dialog is
        // dismissed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.dismiss();
        // Idling runs the dismissal handling, which starts AuthenticationActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthenticationActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lostNetworkShowsTheOfflineViewUntilItIsBack() throws Exception {
        UnifiedMyStatusActivity activity = openAsRememberedUser("alice.morgan", "Harbour-42").get();

        // Losing Internet must bring up the error view and hide the numbers section.
        setInternet(false);
        waitFor(() -> activity.findViewById(R.id.notification_error_view).isShown());
        assertFalse(activity.findViewById(R.id.my_numbers_section).isShown());

        setInternet(true);
        waitFor(() -> activity.findViewById(R.id.my_numbers_section).isShown());
        assertFalse(activity.findViewById(R.id.notification_error_view).isShown());
    }

    /** The device's network gains or loses its Internet access, and says so. */
    private void setInternet(boolean internet) {
        // The capabilities start empty and gain NET_CAPABILITY_INTERNET only when internet is
        // true. They are applied to the active network, and CONNECTIVITY_ACTION is broadcast so
        // that registered receivers check again.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
