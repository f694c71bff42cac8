/*
 * Tests the groups screen, its group details view, and the group data manager, against the running
 * BackEndServer or a scripted HTTP manager. Before each test, permissions are granted and the
 * three group tables are cleared, because the database outlives a single test. Tests either sign
 * in and let the screen fetch groups, or store a group directly to stand for an earlier fetch.
 * They then read the screen through visibleText, which joins the shown texts in view order. One
 * test opens the app through the splash screen with remember-me settings, to reach My Status and
 * tap a group there.
 */
package talrivan.btonephone.com.group.activity;

import static talrivan.btonephone.com.DataOperations.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.util.List;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.DataOperations;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.base.activity.SplashActivity;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.group.constant.GroupDataOperation;
import talrivan.btonephone.com.group.logic.GroupDataManger;
import talrivan.btonephone.com.model.group.db.LocalGroup;
import talrivan.btonephone.com.model.group.db.LocalGroupMember;
import talrivan.btonephone.com.model.group.db.LocalGroupToMember;
import talrivan.btonephone.com.model.group.dto.GroupDto;
import talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivity;
import talrivan.btonephone.com.settings.constant.SettingsKey;

/** My groups against the server stand-in, signed in as Alice (in Sales Queue and Support Queue). */
@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {

    @Before
    public void freshDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The database outlives a test here; a fresh device has no groups stored.
        DatabaseHelper database = BTOnePhoneApplication.getInstance().getDatabaseHelper();
        database.clearTable(LocalGroup.class);
        database.clearTable(LocalGroupMember.class);
        database.clearTable(LocalGroupToMember.class);
    }

    @Test
    public void myGroupsListOpensAGroupsMembers() throws Exception {
        DataOperations.signIn("alice.morgan", "Harbour-42");
        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_group_main_list_view);
        // The adapter holds the dividers as rows, so four rows means exactly two groups are
        // listed.
        waitFor(() -> list.getAdapter().getCount() == 4); // two groups between two dividers

        // Position 1 is the first row after the leading divider, the first group.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String detail = visibleText(activity.findViewById(R.id.activity_base_fragment_container));
        // The details view lists the name, then the type and status as displayed, then the members
        // in order.
        assertEquals("Sales Queue Acd Open Alice Morgan Ben Carter Daniel Evans", detail.trim());

        // Back pops the details view and returns to the list, whose fragment was kept.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isShown());
        assertFalse(activity.findViewById(R.id.fragment_group_details_title_text_view).isShown());
    }

    @Test
    public void groupTappedOnMyStatusOpensStraightOnItsMembers() throws Exception {
        UnifiedMyStatusActivity myStatus = openMyStatusAs("alice.morgan", "Harbour-42");
        // Group rows on My Status are tagged with the group id as an Integer, and findViewWithTag
        // compares with equals, so the autoboxed 52 matches.
        View supportQueue = myStatus.findViewById(R.id.my_groups_section).findViewWithTag(52);
        supportQueue.performClick();
        // My Status opens groups for a result, so the intent is read from the for-result queue
        // rather than the plain started-activity queue.
        Intent opened = shadowOf(myStatus).getNextStartedActivityForResult().intent;

        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class, opened).setup().get();
        TextView title = activity.findViewById(R.id.fragment_group_details_title_text_view);
        waitFor(() -> title.getText().toString().equals("Support Queue"));
        String screen = visibleText(activity.findViewById(R.id.activity_base_fragment_container));
        assertEquals("Support Queue Acd Closed Alice Morgan Chloe Davies Emma Foster", screen.trim());

        // The toolbar shows an up arrow, which leaves for My Status.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupNoLongerAmongTheUsersGroupsClosesTheScreen() throws Exception {
        DataOperations.signIn("alice.morgan", "Harbour-42");
        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class,
                new Intent().putExtra(GroupsActivity.SHOW_GROUP_DETAILS, 99)).setup().get();
        waitFor(activity::isFinishing);
    }

    @Test
    public void groupMissingFromTheStoredListIsAskedOfTheServer() throws Exception {
        DataOperations.signIn("alice.morgan", "Harbour-42");
        // Only Sales Queue is stored, so group 52 has to be looked up on the server before its
        // details can show.
        storeSalesQueue();
        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class,
                new Intent().putExtra(GroupsActivity.SHOW_GROUP_DETAILS, 52)).setup().get();
        TextView title = activity.findViewById(R.id.fragment_group_details_title_text_view);
        waitFor(() -> title.getText().toString().equals("Support Queue"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedGroupWithoutATypeOpens() throws Exception {
        LocalGroup group = storeSalesQueue();
        // A stored group whose type is the empty string must still be listed and open.
        group.setType("");
        BTOnePhoneApplication.getInstance().getDatabaseHelper().getDao(LocalGroup.class).update(group);
        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_group_main_list_view);
        // One group between the two dividers gives three rows.
        waitFor(() -> list.getAdapter().getCount() == 3); // the group between two dividers

        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sales Queue", ((TextView) activity.findViewById(R.id.fragment_group_details_title_text_view)).getText().toString());
    }

    @Test
    public void memberWithAOneWordNameIsListedUnderIt() throws Exception {
        DatabaseHelper database = BTOnePhoneApplication.getInstance().getDatabaseHelper();
        LocalGroup group = storeSalesQueue();
        LocalGroupMember reception = new LocalGroupMember();
        reception.setId(90);
        reception.setDisplayName("Reception");
        database.getDao(LocalGroupMember.class).create(reception);
        // Links the one-word member to the group with a member status, the way a fetch would store
        // it.
        database.getDao(LocalGroupToMember.class).create(new LocalGroupToMember(group, reception, "loggedOn"));

        @SuppressWarnings("unchecked")
        List<GroupDto> groups = (List<GroupDto>) DataOperations.run(new GroupDataManger(RuntimeEnvironment.getApplication(),
                database, BTOnePhoneApplication.getInstance().getHttpRequestManager()), GroupDataOperation.FETCH_GROUPS_DATABASE, false);
        assertEquals("Reception", groups.get(0).members.get(0).lastName);
    }

    @Test
    public void failedMemberListKeepsTheStoredGroups() throws Exception {
        storeSalesQueue();
        SalesQueueMembersFail server = new SalesQueueMembersFail();
        server.start();
        try {
            // The HTTP fetch runs against the scripted manager below rather than the real one.
            DataOperations.run(new GroupDataManger(RuntimeEnvironment.getApplication(),
                    BTOnePhoneApplication.getInstance().getDatabaseHelper(), server), GroupDataOperation.FETCH_GROUPS_HTTP, null);
            // Reached only if no BTOnePhoneException is thrown; the failed member request must
            // surface as one.
            fail("the failed member list is reported");
        } catch (BTOnePhoneException expected) {
        }
        // Three answers are one list request and two member requests. The test waits for them
        // because they may still be running after the exception has reached the caller.
        waitFor(() -> server.answered == 3);
        List<LocalGroup> stored = BTOnePhoneApplication.getInstance().getDatabaseHelper().getDao(LocalGroup.class).queryForAll();
        // Support Queue, which came from the failed fetch, was not stored, and the earlier Sales
        // Queue row was neither removed nor replaced.
        assertEquals(1, stored.size());
        assertEquals("Sales Queue", stored.get(0).getName());
    }

    /** Sales Queue as a phone stores it after an earlier fetch, without members. */
    private static LocalGroup storeSalesQueue() throws Exception {
        // Uses the same id, 51, as the server's Sales Queue, so a later fetch refers to this row.
        LocalGroup group = new LocalGroup();
        group.setId(51);
        group.setName("Sales Queue");
        group.setType("acd");
        group.setStatus("open");
        BTOnePhoneApplication.getInstance().getDatabaseHelper().getDao(LocalGroup.class).create(group);
        return group;
    }

    /** The server's answers to a groups fetch: two groups, and the connection drops on Sales Queue's members. */
    private static class SalesQueueMembersFail extends AbstractHttpRequestManager {
        /**
         * Incremented on the thread that performs the request and read by the test thread, so
         * volatile keeps each write visible to the waiting check.
         */
        volatile int answered;

        @Override
        protected HttpResponse executeRequest(ObserverdHttpRequest item) throws Exception {
            // Counted before the failure check, so the failing call is counted too.
            answered++;
            // Only member requests carry a groupId header; its absence marks the request for the
            // group list.
            Header group = item.request.getFirstHeader("groupId");
            if (group != null && group.getValue().equals("51")) {
                throw new IOException("connection reset");
            }
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
            // The list request gets two groups, 51 and 52. Every member request that does not fail
            // gets the same single member, whose display name is in "last, first" form.
            response.setEntity(new StringEntity(group == null
                    ? "{\"response\":{\"data\":[{\"groupId\":51,\"groupName\":\"Sales Queue\",\"groupStatus\":\"open\",\"groupType\":\"acd\"},"
                            + "{\"groupId\":52,\"groupName\":\"Support Queue\",\"groupStatus\":\"closed\",\"groupType\":\"acd\"}]}}"
                    : "{\"response\":{\"data\":[{\"memberStatus\":\"loggedOn\",\"user\":{\"id\":13,\"displayName\":\"Davies, Chloe\"}}]}}",
                    "UTF-8"));
            return response;
        }
    }

    /**
     * Opens the app as a user who signed in earlier with remember-me: launcher, automatic sign-in,
     * then My Status once its sections are shown.
     */
    private static UnifiedMyStatusActivity openMyStatusAs(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager settings = BTOnePhoneApplication.getInstance().getSettingsManager();
        // These settings skip the first-use and directory-download steps, and REMEMBER_ME makes
        // the splash sign in with the stored account.
        settings.setValueForSetting(SettingsKey.CommonSettings.NOT_FIRST_USE, true);
        settings.setValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, true);
        settings.setValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME, true);
        // The password is stored in the account, so the splash can sign in with no screen input.
        AccountManager.get(app).addAccountExplicitly(new Account(user, app.getString(R.string.account_type)), password, null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UnifiedMyStatusActivity activity = Robolectric.buildActivity(UnifiedMyStatusActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Waits for Support Queue's row (id 52), so the group section has been filled from the
        // server.
        waitFor(() -> activity.findViewById(R.id.my_groups_section).findViewWithTag(52) != null);
        return activity;
    }

    /** The texts shown, in order, separated by spaces. */
    private static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        // Only a TextView that is shown contributes, trimmed and followed by a single space;
        // callers trim the trailing space.
        if (view.isShown() && view instanceof TextView) {
            text.append(((TextView) view).getText().toString().trim()).append(' ');
        }
        // Children are visited depth-first in child order whatever their parent's visibility, but
        // a child of a hidden parent is itself not shown, so it adds nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
