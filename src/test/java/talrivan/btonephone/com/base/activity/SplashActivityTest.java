/*
 * Checks the launch screen. With every manifest permission granted, the first launch shows a
 * first-use page whose Continue button starts AuthenticationActivity and finishes the splash, and
 * a second launch skips that page. Without the permissions, the splash first requests them and
 * shows the first-use page only after the permission result arrives.
 */
package talrivan.btonephone.com.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.authentication.activity.AuthenticationActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private void grantAllPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void firstLaunchShowsFirstUsePageThenSignIn() throws Exception {
        grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.activity_first_use_continue_button).performClick();

        // Continue starts the sign-in screen directly from the click.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        AuthenticationActivity authentication = Robolectric.buildActivity(AuthenticationActivity.class, next)
                        .setup().get();
        // Idling lets the sign-in screen finish its posted work before the form's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(authentication.findViewById(R.id.view_sign_in_form_login_button).isShown());

        // The first-use page is shown once only.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The app state from the first launch persists within the test. The second splash
        // therefore has no first-use view and goes straight on to sign-in.
        assertNull(second.findViewById(R.id.activity_first_use_continue_button));
        assertEquals(AuthenticationActivity.class.getName(),
                        shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingPermissionsAreAskedForFirst() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The splash made a permission request instead of showing the first-use page.
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(splash.findViewById(R.id.activity_first_use_continue_button));

        // Request code 1 with empty arrays is enough for the splash to show the first-use page
        // afterwards.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNotNull(splash.findViewById(R.id.activity_first_use_continue_button));
    }
}
