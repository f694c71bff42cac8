/*
 * Checks drawer navigation with HelpActivity as the host screen. A top-level screen starts the
 * chosen screen for a result. A screen that has a calling activity instead finishes with
 * RESULT_OK, and its parent starts the chosen screen once it receives that result. Choosing the
 * screen already shown starts nothing. Items are clicked by fixed list positions.
 */
package talrivan.btonephone.com.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.directory.activity.DirectoryActivity;
import talrivan.btonephone.com.help.activity.HelpActivity;
import talrivan.btonephone.com.settings.activity.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    /**
     * These list positions must follow the order of the drawer's items: 1 is the directory, 5 is
     * settings and 6 is help.
     */
    private static final int SETTINGS = 5;
    private static final int DIRECTORY = 1;
    private static final int HELP = 6;

    @Test
    public void drawerChoiceInAChildScreenIsOpenedByItsParent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        HelpActivity parent = Robolectric.buildActivity(HelpActivity.class).setup().get();

        ((ListView) parent.findViewById(R.id.drawer_list)).performItemClick(null, SETTINGS, SETTINGS);
        // The choice was started for a result, which the second half of the test needs to route
        // the child's answer back.
        ShadowActivity.IntentForResult opened = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), opened.intent.getComponent().getClassName());

        // A screen opened for a result hands the choice back instead of opening it.
        ActivityController<HelpActivity> child = Robolectric.buildActivity(HelpActivity.class);
        // The calling activity is set before setup, so the child is a screen opened for a result
        // from its creation on.
        shadowOf(child.get()).setCallingActivity(parent.getComponentName());
        child.setup();
        ((ListView) child.get().findViewById(R.id.drawer_list)).performItemClick(null, DIRECTORY, DIRECTORY);
        assertTrue(child.get().isFinishing());
        // The child finishes with RESULT_OK and does not start DirectoryActivity itself; its
        // result intent carries the choice.
        assertEquals(Activity.RESULT_OK, shadowOf(child.get()).getResultCode());

        // The child's result intent is delivered to the parent under the request the parent
        // started, as if the child had returned.
        shadowOf(parent).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(child.get()).getResultIntent());
        assertEquals(DirectoryActivity.class.getName(),
                        shadowOf(parent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingTheScreenYouAreOnKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The action bar title of the help screen matches its drawer label.
        assertEquals(help.getString(R.string.drawer_help), help.getSupportActionBar().getTitle());

        ((ListView) help.findViewById(R.id.drawer_list)).performItemClick(null, HELP, HELP);
        // Choosing help while on HelpActivity neither starts an activity nor finishes the screen.
        assertNull(shadowOf(help).getNextStartedActivity());
        assertFalse(help.isFinishing());
    }
}
