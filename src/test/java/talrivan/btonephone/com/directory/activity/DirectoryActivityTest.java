/*
 * Drives the Directory screen end to end under Robolectric against an HTTP server on the local
 * machine. Each test signs in through DataOperations, opens DirectoryActivity, waits for the
 * download, then acts on views and checks what they show or which intents they start. The fields
 * activity and list are set by open and read by every view helper, so open runs first in each
 * test. Work runs on other threads, so the tests wait by polling with waitFor and by idling the
 * main looper. Tests that change a user's presence on the server first reset it with resetBen, so
 * each starts from the same state.
 */
package talrivan.btonephone.com.directory.activity;

import static talrivan.btonephone.com.DataOperations.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.DataOperations;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.authentication.activity.AuthenticationActivity;
import talrivan.btonephone.com.directory.SideBarLogic;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryDetailsContactFragment;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryDetailsGroupFragment;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailGroupDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailUserDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.constant.SettingsOperationType;

/**
 * The Directory screen against the server stand-in: five users, two external contacts, a group and
 * a tree. Ben Carter's status is set back to Busy before each test that changes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryActivityTest {

    /**
     * The whole directory in display order, in the form getTextToShow returns. A list equal to
     * this array marks a finished download or a cleared search.
     */
    private static final String[] ALL = {"Carter Ben ", "Davies Chloe ", "Evans Daniel ", "Foster Emma ",
            "Hughes Gareth ", "Morgan Alice ", "Northwind Supplies ", "Sales Hunt Group ", "Support Menu "};

    /**
     * Set by open for the current test. They stay null until open runs, so every helper that reads
     * them must come after it.
     */
    private DirectoryActivity activity;
    private ListView list;

    @Test
    public void downloadsTheDirectoryAndListsItByName() throws Exception {
        openAsAlice();

        assertEquals(Arrays.asList(ALL), shown(list));
        // Only the prefix is checked, so whatever follows the synchronised message may vary.
        assertTrue(text(R.id.dir_list_status_info_description_textView)
                .startsWith(activity.getString(R.string.dir_synchronised_message_description)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dir_sideBar).getVisibility());
    }

    @Test
    public void searchMatchesEveryWordInNamesNumbersOrAUsersDepartment() throws Exception {
        openAsAlice();
        EditText filter = activity.findViewById(R.id.dir_list_filter_EditText);
        // open put the screen in touch mode, so the field holds no focus until it is asked for
        // here. The typing and Back steps below act on a focused field.
        filter.requestFocus();

        // Gareth Hughes is an external contact in Sales: only users match by department.
        search(filter, "SALES", "Carter Ben ", "Morgan Alice ", "Sales Hunt Group ");
        // The side bar stays hidden while the field holds a search. It comes back only after Back
        // at the end of this test.
        assertEquals(View.GONE, activity.findViewById(R.id.dir_sideBar).getVisibility());
        // Two spaces between the words still find one row, and "SALES" above matched in capitals:
        // each word is matched on its own, whatever its case.
        search(filter, "sales  ali", "Morgan Alice ");
        // Daniel Evans' mobile number, and the tree's extension
        search(filter, "900104", "Evans Daniel ");
        search(filter, "3000", "Support Menu ");

        // Passing no expected names makes search wait for an empty list.
        search(filter, "nobody");
        assertTrue(activity.findViewById(R.id.dir_list_no_results_textView).isShown());

        activity.findViewById(R.id.dir_list_search_clear_button).performClick();
        // The full list is rebuilt by the filter off the main thread, so it is awaited before the
        // no-results text is checked.
        waitFor(() -> shown(list).equals(Arrays.asList(ALL)));
        assertFalse(activity.findViewById(R.id.dir_list_no_results_textView).isShown());
        // Back while typing leaves the search field: the index comes back.
        filter.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs whatever the Back key queued on the main looper before the side bar's visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dir_sideBar).getVisibility());
    }

    @Test
    public void sideBarScrollsToTheLetterOrTheNearestOneWithEntries() throws Exception {
        openAsAlice();
        View sideBar = activity.findViewById(R.id.dir_sideBar);

        // touch lands in the middle of E's slot, so the first visible row should be the first E
        // entry.
        touch(sideBar, 'E');
        assertEquals("Evans Daniel ", ((LocalContactDto) list.getItemAtPosition(list.getFirstVisiblePosition())).getTextToShow());
        // Nobody's name starts with A: the nearest letter with entries is C.
        touch(sideBar, 'A');
        assertEquals("Carter Ben ", ((LocalContactDto) list.getItemAtPosition(list.getFirstVisiblePosition())).getTextToShow());
    }

    @Test
    public void favouriteStarredInDetailsIsListedUnderFavouritesAndRemovedThere() throws Exception {
        openAsAlice();
        // The starred entry in favourites must be the signed-in user's own row.
        openDetails("Morgan Alice ");
        activity.findViewById(R.id.dir_user_favourite_ImageButton).performClick();
        activity.onBackPressed();

        ListView favourites = activity.findViewById(R.id.favoritesContactListView);
        // The favourites list is filled asynchronously, so the wait needs both its visibility and
        // its count.
        activity.findViewById(R.id.dir_favorites_layout).performClick();
        waitFor(() -> favourites.isShown() && favourites.getCount() == 1);
        assertEquals("Morgan Alice ", ((LocalContactDto) favourites.getItemAtPosition(0)).getTextToShow());

        // A null view, with the position as the row id, is enough to open the details of the first
        // favourite.
        favourites.performItemClick(null, 0, 0);
        waitFor(() -> activity.findViewById(R.id.dir_user_last_name_TV).isShown());
        // Un-starring here means the favourites list read again after Back must be empty.
        activity.findViewById(R.id.dir_user_favourite_ImageButton).performClick();
        // Back from details opened in favourites returns to favourites, read again from the database.
        activity.onBackPressed();
        waitFor(() -> favourites.isShown() && favourites.getCount() == 0);
        // A second Back leaves favourites for the main list.
        activity.onBackPressed();
        waitFor(list::isShown);
    }

    @Test
    public void userDetailsCallSendAMessageOrAnEmail() throws Exception {
        openAsAlice();
        // Calling from a row uses the extension while on the home network.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkOperator(
                activity.getString(R.string.mcc) + activity.getResources().getStringArray(R.array.mnc)[0]);
        // Setting the operator to mcc plus the first mnc entry makes the phone report the home
        // network. In that case the row's phone icon dials the bare extension, not a full number.
        rowView("Carter Ben ").findViewById(R.id.row_telephone_ImageView).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call reads
        // the next one started.
        assertEquals("tel:2102", shadowOf(activity).getNextStartedActivity().getData().toString());

        openDetails("Morgan Alice ");
        assertEquals("Morgan", text(R.id.dir_user_last_name_TV));
        assertEquals("Sales Manager", text(R.id.dir_user_details_TV));
        assertEquals("Available", text(R.id.dir_user_details_presence_status_TV));
        assertEquals("2101", text(R.id.dir_user_details_extension_num_TV));
        assertEquals("+442079460101", text(R.id.dir_user_details_landline_num_TV));

        // The mobile section starts ACTION_CALL. That needs the call permission, which open
        // granted along with all the others the app requests.
        activity.findViewById(R.id.dir_user_details_mobile_section).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+447700900101", call.getData().toString());

        // Registers a messaging app for the SMS view intent before the message button is tapped.
        installMessagingApp();
        activity.findViewById(R.id.dir_user_details_mobile_message_button).performClick();
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, message.getAction());
        assertEquals("+447700900101", message.getStringExtra("address"));

        activity.findViewById(R.id.dir_user_details_email_section).performClick();
        // Email goes through a chooser. The SEND intent with the address travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("alice.morgan@talrivan.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void contactGroupAndTreeDetails() throws Exception {
        openAsAlice();

        openDetails("Hughes Gareth ");
        assertEquals("+441632960021", text(R.id.dir_contact_details_number_TV));
        assertEquals("Account manager at Northwind Supplies", text(R.id.dir_contact_details_note));
        // Back between detail screens returns to the list, so the next openDetails can find its
        // row.
        activity.onBackPressed();

        openDetails("Sales Hunt Group ");
        assertEquals("hunt", text(R.id.dir_group_description_TV));
        assertEquals("Open", text(R.id.dir_group_details_status_TV));
        assertEquals("2000", text(R.id.dir_group_details_extension_num_TV));
        // For this group the mobile section is not shown, while the extension is.
        assertFalse(activity.findViewById(R.id.dir_group_details_mobile_section).isShown());
        activity.onBackPressed();

        openDetails("Support Menu ");
        assertEquals("ivr", text(R.id.dir_tree_description_TV));
        assertEquals("+447700900300", text(R.id.dir_tree_details_mobile_num_TV));
        // A tree's landline section dials its full number, not an extension.
        activity.findViewById(R.id.dir_tree_details_landline_section).performClick();
        assertEquals("tel:+442079460300", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void contactDetailsShowNoNumberOfThePreviousContact() throws Exception {
        openAsAlice();
        // A contact read back from a parcel, as after the app was restored, comes without details.
        Parcel parcel = Parcel.obtain();
        // The other contact's row is written before any details are opened. setDataPosition(0)
        // then rewinds the parcel so createFromParcel reads from its start.
        entry(list, "Northwind Supplies ").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        openDetails("Hughes Gareth ");
        // The first contact has a number, so its section is visible; the swap below must clear
        // this state.
        assertTrue(activity.findViewById(R.id.dir_contact_details_number_section).isShown());

        DirectoryDetailsContactFragment details = (DirectoryDetailsContactFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DirectoryDetailsContactFragment.TAG);
        // Hands the open fragment a row without details. The number section must then hide instead
        // of keeping the previous contact's number.
        details.setDetails(LocalContactDto.CREATOR.createFromParcel(parcel));

        assertEquals("Northwind Supplies", text(R.id.dir_contact_last_name_TV));
        assertFalse(activity.findViewById(R.id.dir_contact_details_number_section).isShown());
    }

    @Test
    public void groupWithAnEmptyStatusShowsNoStatus() throws Exception {
        openAsAlice();
        // entry returns the list's own object, so emptying its status below changes the very row
        // handed to the fragment.
        LocalContactDto group = entry(list, "Sales Hunt Group ");
        openDetails("Sales Hunt Group ");
        ((LocalContactDetailGroupDto) group.getDetailDto()).setStatus("");
        DirectoryDetailsGroupFragment details = (DirectoryDetailsGroupFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DirectoryDetailsGroupFragment.TAG);
        // setDetails is called again so the fragment redraws from the changed row.
        details.setDetails(group);

        assertEquals("", text(R.id.dir_group_details_status_TV));
        assertEquals("hunt", text(R.id.dir_group_description_TV));
    }

    @Test
    public void closedScreenLeavesNoDataWorkerRunning() throws Exception {
        open("alice.morgan", "Harbour-42");
        // Baseline count, taken with the first screen from open still alive. Destroying the second
        // screen must bring the count back to it.
        int running = directoryWorkers();
        ActivityController<DirectoryActivity> screen = Robolectric.buildActivity(DirectoryActivity.class).setup();
        // The refresh button shows once this screen's load is done, so its worker has run by then.
        waitFor(() -> screen.get().findViewById(R.id.refresh_button).isShown());

        // Walks the normal teardown order. The worker threads end after destroy, which is why the
        // count below is polled.
        screen.pause().stop().destroy();
        waitFor(() -> directoryWorkers() == running);
    }

    @Test
    public void refreshBringsWhatChangedOnTheServerAndKeepsFavourites() throws Exception {
        // Resets this user's presence on the server directly, outside the app, and keeps his token
        // for the post below.
        String ben = resetBen();
        openAsAlice();
        openDetails("Carter Ben ");
        // Starring him means the favourites check at the end has exactly one row.
        activity.findViewById(R.id.dir_user_favourite_ImageButton).performClick();
        activity.onBackPressed();
        // The reset status and the refresh button show together only when the first load and the
        // details fetch are both done.
        waitFor(() -> "Busy".equals(presenceShown("Carter Ben ")) && activity.findViewById(R.id.refresh_button).isShown());

        // Changes his presence on the server behind the app's back. The list picks it up only
        // through the refresh below.
        post("presence?presenceStatus=3&statusEnd=2031-01-06T09:00:00", ben);
        activity.findViewById(R.id.refresh_button).performClick();
        waitFor(() -> "In a meeting".equals(presenceShown("Carter Ben ")));
        // The row's colour follows the new presence.
        assertEquals(Color.parseColor("#FF8C00"), (int) entry(list, "Carter Ben ").getColor());

        // The delta rewrote Ben's row; he is still a favourite.
        ListView favourites = activity.findViewById(R.id.favoritesContactListView);
        activity.findViewById(R.id.dir_favorites_layout).performClick();
        // The favourites are read again from the database after the tab shows.
        waitFor(() -> favourites.getCount() == 1
                && "In a meeting".equals(presence((LocalContactDto) favourites.getItemAtPosition(0))));
    }

    @Test
    public void backToTheListFetchesTheFrequentPresenceData() throws Exception {
        String ben = resetBen();
        openAsAlice();
        openDetails("Carter Ben ");
        // Posted while details are open, so only the fetch made on the way back to the list can
        // bring it.
        post("presence?presenceStatus=4&statusEnd=2031-01-06T09:00:00", ben);

        activity.onBackPressed();
        // First the list is read again from the database, then the presence data is asked for.
        waitFor(() -> "Busy".equals(presenceShown("Carter Ben ")) && activity.findViewById(R.id.refresh_button).isShown());
        // Moves the main looper's clock on 200 ms, so work scheduled with a delay after the list
        // came back can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> "On holiday".equals(presenceShown("Carter Ben ")));
        assertEquals(Color.parseColor("#1E90FF"), (int) entry(list, "Carter Ben ").getColor());
    }

    @Test
    public void refreshAfterTheSessionEndedKeepsTheListAndAsksToSignInAgain() throws Exception {
        openAsAlice();
        // Signed out elsewhere; not remembered on this phone.
        HttpURLConnection signOut = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/logout").openConnection();
        signOut.setRequestProperty("AUTH_TOKEN", BTOnePhoneApplication.getInstance().getAuthToken());
        // The session ends on the server, but the app still holds the old token.
        assertEquals(200, signOut.getResponseCode());
        // With remember-me off, the refresh is expected to lead to the sign-in screen.
        BTOnePhoneApplication.getInstance().getSettingsManager().setValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME, false);

        activity.findViewById(R.id.refresh_button).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The copy in the database is shown again.
        waitFor(() -> activity.findViewById(R.id.refresh_button).isShown() && shown(list).equals(Arrays.asList(ALL)));
    }

    @Test
    public void userWithoutDownloadPermissionGetsTheMessageInsteadOfTheList() throws Exception {
        // This user lacks the download permission. open does not wait for a list, since none
        // comes.
        open("ben.carter", "Valley-17");

        TextView message = activity.findViewById(R.id.dir_list_insufficient_privileges_textView);
        assertTrue(message.isShown());
        assertEquals(activity.getString(R.string.no_privileges_error_message), message.getText().toString());
        // Searching is turned off along with the list.
        assertFalse(activity.findViewById(R.id.dir_list_filter_EditText).isEnabled());
    }

    //---------------------------------------------------------------- helpers

    /** Signs in as Alice, opens the Directory and waits for its first download. */
    private void openAsAlice() throws Exception {
        open("alice.morgan", "Harbour-42");
        // Nine rows and a visible refresh button together mark the first download as finished.
        waitFor(() -> shown(list).size() == ALL.length && activity.findViewById(R.id.refresh_button).isShown());
    }

    /** Signs in, gets the user's permissions as sign-in does and opens the Directory. */
    private void open(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's manifest requests, so calls and other guarded actions
        // succeed.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Sign-in comes first. The special-permissions request then runs through the settings data
        // manager, as it does after a real sign-in.
        DataOperations.signIn(user, password);
        DataOperations.run(BTOnePhoneApplication.getInstance().getSettingsDataManager(),
                SettingsOperationType.REQUEST_SPECIAL_PERMISSIONS, null);
        // A phone's screen is in touch mode: nothing takes the focus by itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup takes the activity through create, start and resume to visible.
        activity = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        list = activity.findViewById(R.id.contactListView);
        // Runs the tasks the screen queued on the main looper while starting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Live worker threads of the directory's data managers. */
    private static int directoryWorkers() {
        int workers = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Counts only live threads with exactly this name, so other threads never change the
            // count.
            workers += thread.getName().equals("DirectoryDataManager") && thread.isAlive() ? 1 : 0;
        }
        return workers;
    }

    /** Ben's status back to Busy on the server; returns his token. */
    private static String resetBen() throws Exception {
        // Signs in on the server outside the app. The user's token comes back in the AUTH_TOKEN
        // response header.
        String token = post("login?username=ben.carter&password=Valley-17", "").getHeaderField("AUTH_TOKEN");
        // An empty statusEnd puts him back in the state the tests first wait for.
        post("presence?presenceStatus=2&statusEnd=", token);
        return token;
    }

    private void openDetails(String name) throws Exception {
        // After a change of screen the list is rebuilt: it is empty until its filter has run.
        waitFor(() -> shown(list).contains(name));
        // The position comes from getItemAtPosition, so any header rows are counted. The same
        // number is passed as the row id.
        int position = position(list, name);
        list.performItemClick(null, position, position);
        // Shown at once from the list's data; the refresh button comes back when the server's
        // details have arrived.
        waitFor(() -> activity.findViewById(R.id.refresh_button).isShown());
    }

    private void search(EditText filter, String text, String... expected) throws Exception {
        // Changing the text runs the adapter's filter. An empty expected list waits for a search
        // with no results.
        filter.setText(text);
        // The adapter filters on a worker thread and publishes on the main thread.
        waitFor(() -> shown(list).equals(Arrays.asList(expected)));
    }

    /** A touch on the side bar in the middle of the letter's slot, laid out as SideBar draws it. */
    private void touch(View sideBar, char letter) {
        // Leaves 5% of the height as a margin at the top and the bottom. The cast applies before
        // the division, so slot is rounded down. For a 540-pixel bar with 27 indexes, offset is
        // 27, slot is 18, and the third letter gets y = 27 + 36 + 9 = 72. A letter missing from
        // the indexes gives indexOf -1, which puts y above the first slot.
        double offset = sideBar.getHeight() * 0.05;
        int slot = (int) (sideBar.getHeight() - 2 * offset) / SideBarLogic.getIndexesCount();
        float y = (float) (offset + slot * Arrays.asList(SideBarLogic.getIndexes()).indexOf(letter) + slot / 2.0);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at x = 1. The side bar is expected to scroll on the down
        // alone.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Lets the list apply the scroll before the first visible row is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the device offer an app for the SMS intent the app starts. */
    private void installMessagingApp() {
        ResolveInfo messaging = new ResolveInfo();
        messaging.activityInfo = new ActivityInfo();
        messaging.activityInfo.packageName = "com.example.messaging";
        messaging.activityInfo.name = "com.example.messaging.Compose";
        // Matches on the action and the MIME type the app's SMS intent is expected to carry.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"), messaging);
    }

    private View rowView(String name) {
        // Scrolls to the top and lays the list out. The row is then found among the child views by
        // subtracting the first visible position, so the named row must fit on screen from the
        // top.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position(list, name) - list.getFirstVisiblePosition());
    }

    /** Names of the entries the list shows, without its header and footer. */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Header and footer rows have no item, so they are skipped here and in position.
            if (list.getItemAtPosition(i) != null) {
                names.add(((LocalContactDto) list.getItemAtPosition(i)).getTextToShow());
            }
        }
        return names;
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) != null && ((LocalContactDto) list.getItemAtPosition(i)).getTextToShow().equals(name)) {
                return i;
            }
        }
        // Fails the test with the missing name instead of returning an unusable position.
        throw new AssertionError(name + " is not listed");
    }

    private static LocalContactDto entry(ListView list, String name) {
        return (LocalContactDto) list.getItemAtPosition(position(list, name));
    }

    /** The presence the list shows for the user, or null while the list does not show him. */
    private String presenceShown(String name) {
        // Returns null while the list is rebuilding and does not yet hold the name, so a polling
        // waitFor keeps going rather than failing.
        return shown(list).contains(name) ? presence(entry(list, name)) : null;
    }

    private static String presence(LocalContactDto user) {
        // The cast holds only for user rows, whose details carry a presence.
        return ((LocalContactDetailUserDto) user.getDetailDto()).getPresenceStatus();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static HttpURLConnection post(String request, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/" + request).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("AUTH_TOKEN", token);
        // Any reply other than 200 fails the test. The connection is returned so the caller can
        // read its headers.
        assertEquals(200, connection.getResponseCode());
        return connection;
    }
}
