/*
 * Drives the sign-in screen under Robolectric. Before each test, every permission the manifest
 * requests is granted and the activity is built. The signIn helper fills the login form, clicks
 * the button and waits until the activity finishes or an alert appears. A successful sign-in is
 * checked through the next started activity, the stored settings and the account. A refused one is
 * checked through the alert's message and through the screen staying open. The last two tests
 * check switching between the form and the other pages.
 */
package talrivan.btonephone.com.authentication.activity;

import static talrivan.btonephone.com.DataOperations.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.downloaddirectory.DownloadDirectoryActivity;
import talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivity;
import talrivan.btonephone.com.settings.constant.SettingsKey;

/**
 * The sign-in screen against the server stand-in (started by TestBTOnePhoneApplication) and its
 * seeded users.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    private AuthenticationActivity activity;

    @Before
    public void openSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The granted list is read from the app's own package info, so the screen runs as if the
        // user had allowed every permission.
        shadowOf(app).grantPermissions(app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // Idling runs the work the activity posted during setup before any test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent signIn(String username, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.view_sign_in_form_login_edit_text)).setText(username);
        ((EditText) activity.findViewById(R.id.view_sign_in_form_password_edit_text)).setText(password);
        activity.findViewById(R.id.view_sign_in_form_login_button).performClick();
        // Either outcome ends the wait: finishing for a successful sign-in, an alert for a refused
        // one.
        waitFor(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        // This returns null when no activity was started, which is how the refused cases are
        // recognised.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstSignInGoesOnToTheDirectoryDownload() throws Exception {
        Intent next = signIn("alice.morgan", "Harbour-42");

        // With DIRECTORY_DOWNLOADED not set, the first sign-in goes on to the directory download.
        assertEquals(DownloadDirectoryActivity.class.getName(), next.getComponent().getClassName());
        SettingsManager settings = BTOnePhoneApplication.getInstance().getSettingsManager();
        // A sign-in through this form leaves REMEMBER_ME stored as TRUE.
        assertEquals(Boolean.TRUE, settings.getValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME));
        assertNotNull(BTOnePhoneApplication.getInstance().getAccountHelper().getUserAccount());
    }

    @Test
    public void signInAfterTheDownloadGoesToMyStatus() throws Exception {
        // The flag is set before signing in, because the next screen is chosen from it.
        BTOnePhoneApplication.getInstance().getSettingsManager()
                        .setValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, true);

        Intent next = signIn("alice.morgan", "Harbour-42");

        assertEquals(UnifiedMyStatusActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysOnTheSignInScreen() throws Exception {
        // Null means the wrong password started no activity.
        assertNull(signIn("alice.morgan", "wrong"));

        assertFalse(activity.isFinishing());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.authentication_error_message_invalid_credentails),
                        shadowOf(message).getMessage().toString());
        // Every other shown dialog must have been closed, so the error message is the only dialog
        // still on screen.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown == message || !shown.isShowing());
        }
    }

    @Test
    public void userWithoutAppPermissionStaysOnTheSignInScreen() throws Exception {
        // This user passes authentication but lacks the app's privilege, so a different message is
        // expected from the one for a wrong password.
        assertNull(signIn("chloe.davies", "Kite-88"));

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_privileges_error_message),
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void loginDetailsLinkShowsTheForgottenDetailsPage() {
        activity.findViewById(R.id.view_sign_in_form_what_are_my_login_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.fragment_authentication_forgotten_details_reset_password_button).isShown());
        // Back must return from the forgotten-details page to the sign-in form.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.view_sign_in_form_login_button).isShown());
    }

    @Test
    public void aboutMenuItemShowsTheAboutPage() {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The About entry is expected as the first item of the toolbar menu.
        assertEquals(activity.getString(R.string.authentication_about), menu.getItem(0).getTitle().toString());

        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.fragment_authentication_about_message_text_view).isShown());
        // The About page replaces the sign-in form instead of appearing beside it.
        assertFalse(activity.findViewById(R.id.view_sign_in_form_login_button).isShown());
    }
}
