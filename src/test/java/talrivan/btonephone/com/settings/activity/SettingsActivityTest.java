package talrivan.btonephone.com.settings.activity;

import static talrivan.btonephone.com.DataOperations.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.DataOperations;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.authentication.activity.AuthenticationActivity;
import talrivan.btonephone.com.nativecontacts.constant.NativeContactSyncStatus;
import talrivan.btonephone.com.nativecontacts.constant.OperationType;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.constant.SettingsOperationType;
import talrivan.btonephone.com.settings.logic.SettingsDataManger;
import talrivan.btonephone.com.utils.SettingUtils;

/**
 * Settings against the server stand-in, for a user signed in as the sign-in screen leaves them:
 * remembered (an account on the phone), permissions fetched, directory downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void directorySyncSwitchTurnsTheSyncSettingOnAndOff() throws Exception {
        SettingsActivity activity = openSettingsAs("alice.morgan", "Harbour-42", true);
        Checkable syncSwitch = activity.findViewById(R.id.settings_sync_switch);
        assertFalse(syncSwitch.isChecked());

        activity.findViewById(R.id.settings_sync_switch_container).performClick();
        confirm();
        assertTrue(syncSwitch.isChecked());
        assertEquals(NativeContactSyncStatus.SYNCED, syncSetting());
        assertTrue(ContentResolver.getSyncAutomatically(account(), activity.getString(R.string.content_provider_authority)));

        activity.findViewById(R.id.settings_sync_switch_container).performClick();
        confirm();
        assertFalse(syncSwitch.isChecked());
        assertEquals(NativeContactSyncStatus.NOT_SYNCED, syncSetting());
        assertFalse(ContentResolver.getSyncAutomatically(account(), activity.getString(R.string.content_provider_authority)));
    }

    @Test
    public void turningTheSyncOnWithoutAnAccountOnThePhoneDoesNotThrow() throws Exception {
        SettingsActivity activity = openSettingsAs("alice.morgan", "Harbour-42", false);

        activity.findViewById(R.id.settings_sync_switch_container).performClick();
        confirm();
        assertNull(account());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void favouritesAutoRefreshAndItsIntervalAreKeptForTheNextVisit() throws Exception {
        SettingsActivity activity = openSettingsAs("alice.morgan", "Harbour-42", true);
        RadioGroup intervals = activity.findViewById(R.id.settings_radio_buttons_group);
        assertFalse(intervals.isShown());

        activity.findViewById(R.id.settings_directory_favourites_refresh_switch).performClick();
        assertTrue(intervals.isShown());
        activity.findViewById(R.id.radio_60).performClick();
        activity.finish();

        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Checkable) activity.findViewById(R.id.settings_directory_favourites_refresh_switch)).isChecked());
        assertEquals(R.id.radio_60, ((RadioGroup) activity.findViewById(R.id.settings_radio_buttons_group)).getCheckedRadioButtonId());
        SettingsManager settings = BTOnePhoneApplication.getInstance().getSettingsManager();
        assertTrue(SettingUtils.getDirectoryFavouritesAutoRefreshStatus(settings));
        assertEquals(60, SettingUtils.getCurrentlyRefreshTime(settings));
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToSignIn() throws Exception {
        SettingsActivity activity = openSettingsAs("alice.morgan", "Harbour-42", true);
        String token = BTOnePhoneApplication.getInstance().getAuthToken();

        activity.findViewById(R.id.settings_logout_button_container).performClick();
        confirm();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(BTOnePhoneApplication.getInstance().getAuthToken());
        assertNull(account());
        assertEquals(Boolean.FALSE, BTOnePhoneApplication.getInstance().getSettingsManager()
                .getValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME));
        HttpURLConnection mine = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/mystatus").openConnection();
        mine.setRequestProperty("AUTH_TOKEN", token);
        assertEquals(401, mine.getResponseCode());
    }

    @Test
    public void userWithoutSyncAndRefreshPermissionsGetsNeither() throws Exception {
        SettingsActivity activity = openSettingsAs("ben.carter", "Valley-17", true);

        assertFalse(activity.findViewById(R.id.settings_directory_favourites_auto_refresh).isShown());
        activity.findViewById(R.id.settings_sync_switch_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(((Checkable) activity.findViewById(R.id.settings_sync_switch)).isChecked());
        assertEquals(NativeContactSyncStatus.NOT_SYNCED, syncSetting());
    }

    @Test
    public void whileContactsSyncRunsTheSwitchIsLockedAndLogOutRefused() throws Exception {
        SettingsActivity activity = openSettingsAs("alice.morgan", "Harbour-42", true);
        BTOnePhoneApplication.getInstance().getSettingsManager().setValueForSetting(
                SettingsKey.CommonSettings.BLOCKING_OPERATIONS, OperationType.NATIVE_CONTACT_SYNC.getLogicValue());
        waitFor(() -> !activity.findViewById(R.id.settings_sync_switch).isEnabled());

        activity.findViewById(R.id.settings_logout_button_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.local_directory_synch_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(BTOnePhoneApplication.getInstance().getAuthToken() != null);
    }

    @Test
    public void settingsOpenBeforeAnyPermissionsAreStored() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertFalse(activity.findViewById(R.id.settings_directory_favourites_auto_refresh).isShown());
    }

    /** Signs in as the sign-in screen does, with remember-me ticked or not, then opens Settings. */
    private static SettingsActivity openSettingsAs(String user, String password, boolean rememberMe) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        BTOnePhoneApplication application = BTOnePhoneApplication.getInstance();
        DataOperations.signIn(user, password);
        DataOperations.run(new SettingsDataManger(app, application.getDatabaseHelper(), application.getHttpRequestManager()),
                SettingsOperationType.REQUEST_SPECIAL_PERMISSIONS, null);
        if (rememberMe) {
            application.getAccountHelper().addUserAccount(application.getAccountHelper().createUserAccount(user, app), password);
        }
        application.getSettingsManager().setValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME, rememberMe);
        application.getSettingsManager().setValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, true);
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Presses the positive button of the dialog on the screen. */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NativeContactSyncStatus syncSetting() {
        return SettingUtils.getCorrectNativeContactSyncStatus(BTOnePhoneApplication.getInstance().getSettingsManager());
    }

    private static Account account() {
        return BTOnePhoneApplication.getInstance().getAccountHelper().getUserAccount();
    }
}
