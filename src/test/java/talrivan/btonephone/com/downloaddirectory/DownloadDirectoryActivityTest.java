/*
 * Tests the first sign-in's directory download and the screen that follows it. Each test signs in
 * through the real sign-in screen with its first-use flag set, and checks that the returned intent
 * targets the download activity. It then builds that activity from the intent and drives it.
 * Depending on the user and the reachability of BackEndServer, it checks either the sync-or-skip
 * choice or an error dialog. Every path ends by opening UnifiedMyStatusActivity.
 */
package talrivan.btonephone.com.downloaddirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivityTest.signInOnScreen;
import static talrivan.btonephone.com.DataOperations.waitFor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackEndServer;
import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivity;
import talrivan.btonephone.com.nativecontacts.service.NativeContactSyncAdapter;
import talrivan.btonephone.com.settings.constant.SettingsKey;

/**
 * The first sign-in's directory download against the server stand-in, then the choice to sync the
 * directory into the phone's contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDirectoryActivityTest {

    /**
     * Builds the download screen only from the intent that sign-in produced, so any extras sign-in
     * adds reach the activity exactly as they would on a device. The assertion fails early if
     * first use led anywhere else.
     */
    private static DownloadDirectoryActivity signInForTheFirstTime(String user, String password) throws Exception {
        Intent download = signInOnScreen(user, password, true);
        assertEquals(DownloadDirectoryActivity.class.getName(), download.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadDirectoryActivity.class, download).setup().get();
    }

    /**
     * Reads the intent the activity most recently started through its Robolectric shadow; each
     * call consumes that intent.
     */
    private static String nextScreen(DownloadDirectoryActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstSignInDownloadsTheDirectoryThenSyncsItIntoTheContacts() throws Exception {
        DownloadDirectoryActivity activity = signInForTheFirstTime("alice.morgan", "Harbour-42");

        // The sync button appears only after the download completes, so waiting for it is also
        // waiting for the download.
        waitFor(() -> activity.findViewById(R.id.directory_sync_sync_button).isShown());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.dir_download_progressBar)).getProgress());
        // The DIRECTORY_DOWNLOADED setting is read with a default of false, so it passes only if
        // the download stored true.
        assertTrue(BTOnePhoneApplication.getInstance().getSettingsManager()
                        .getBooleanForSettingWithDefault(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, false));

        activity.findViewById(R.id.directory_sync_sync_button).performClick();

        assertEquals(UnifiedMyStatusActivity.class.getName(), nextScreen(activity));
        // Sync is the only path that switches the contacts sync adapter's auto-sync on; the skip
        // test expects it still off.
        assertTrue(NativeContactSyncAdapter.Control.isAutoSyncEnabled());
    }

    @Test
    public void skipLeavesThePhoneContactsAlone() throws Exception {
        DownloadDirectoryActivity activity = signInForTheFirstTime("alice.morgan", "Harbour-42");
        waitFor(() -> activity.findViewById(R.id.directory_sync_skip_button).isShown());

        activity.findViewById(R.id.directory_sync_skip_button).performClick();

        assertEquals(UnifiedMyStatusActivity.class.getName(), nextScreen(activity));
        assertFalse(NativeContactSyncAdapter.Control.isAutoSyncEnabled());
    }

    @Test
    public void userWithoutTheDownloadPermissionIsToldAndGoesOnToMyStatus() throws Exception {
        // This user lacks the download privilege, so an alert is raised while the activity is set
        // up, with no waiting.
        DownloadDirectoryActivity activity = signInForTheFirstTime("ben.carter", "Valley-17");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_privileges_error_message),
                        shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // Running the main looper's pending work lets the dialog's dismissal handling run; only
        // then is the next screen started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UnifiedMyStatusActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void unreachableServerIsToldAndGoesOnToMyStatus() throws Exception {
        Intent download = signInOnScreen("alice.morgan", "Harbour-42", true);
        // Reachability is switched off only after sign-in, which itself needs the server, so that
        // only the download fails.
        BackEndServer.setReachable(false);
        DownloadDirectoryActivity activity;
        try {
            activity = Robolectric.buildActivity(DownloadDirectoryActivity.class, download).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // BackEndServer's reachability outlives this test, so it is restored in finally even
            // if the dialog never shows.
            BackEndServer.setReachable(true);
        }

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The activity was assigned inside the try, so it is definitely assigned here once the try
        // completes normally.
        assertEquals(activity.getString(R.string.no_network_error_message), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UnifiedMyStatusActivity.class.getName(), nextScreen(activity));
    }
}
