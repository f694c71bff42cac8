/*
 * Runs the native contacts sync end to end under Robolectric. Setup signs in through the sign-in
 * screen, downloads the directory and taps sync, which must turn on automatic sync and register
 * one periodic sync for the account. runSync then acts as the framework would: it builds
 * ContactSyncService, binds its ISyncAdapter, starts a sync as the system uid and blocks until
 * onFinished hands back a SyncResult, whose numIoExceptions counts failures. Results are checked
 * by counting rows in the contacts provider, and by comparing with the app database's contacts,
 * which dtos turns into the DTOs the sync hands on. The tests cover a first write, updates,
 * removal when sync is turned off or the copy has expired, a refused password, a group the user
 * deleted, and the extras that carry contacts to write or delete.
 */
package talrivan.btonephone.com.nativecontacts.service;

import static talrivan.btonephone.com.DataOperations.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.authentication.activity.AuthenticationActivity;
import talrivan.btonephone.com.downloaddirectory.DownloadDirectoryActivity;
import talrivan.btonephone.com.directory.logic.DirectoryParser;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.db.LocalDepartment;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.nativecontacts.logic.NativeContactOps;
import talrivan.btonephone.com.nativecontacts.logic.NativeContactsManager;
import talrivan.btonephone.com.settings.activity.SettingsActivity;
import talrivan.btonephone.com.settings.constant.SettingsKey;

/**
 * The native contacts sync as a user starts it (sign in, download the directory, choose "sync")
 * and as the framework then runs it: through ContactSyncService's sync adapter binder, against the
 * contacts provider and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeContactSyncAdapterTest {

	/**
	 * Sync settings, periodic syncs and recorded sync requests are kept per account under this
	 * authority.
	 */
	private static final String AUTHORITY = ContactsContract.AUTHORITY;

	/**
	 * Matches the app's contact group only while the group is not marked deleted, so a group the
	 * user has deleted no longer counts.
	 */
	private static final String GROUP = Groups.TITLE + "='Talrivan Communications' AND " + Groups.DELETED + "=0";

	private Application app;
	private Account account;

	@Before
	public void signInDownloadAndChooseSync() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		// Signing in through the real screen creates the account and stored password the same way
		// a user's sign-in does.
		AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
		((EditText) signIn.findViewById(R.id.view_sign_in_form_login_edit_text)).setText("alice.morgan");
		((EditText) signIn.findViewById(R.id.view_sign_in_form_password_edit_text)).setText("Harbour-42");
		signIn.findViewById(R.id.view_sign_in_form_login_button).performClick();
		waitFor(signIn::isFinishing);

		// The screen started by sign-in is built from its Intent as the directory download screen.
		Intent next = shadowOf(signIn).getNextStartedActivity();
		Activity download = Robolectric.buildActivity(DownloadDirectoryActivity.class, next).setup().get();
		// The download runs asynchronously, so the test waits for the sync button to appear before
		// tapping it.
		waitFor(() -> download.findViewById(R.id.directory_sync_sync_button).isShown());
		download.findViewById(R.id.directory_sync_sync_button).performClick();

		// The account is read back from the app's helper, so the checks and runSync use the
		// account the sync was registered for.
		account = BTOnePhoneApplication.getInstance().getAccountHelper().getUserAccount();
		assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
		assertEquals(1, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());
		assertTrue(NativeContactSyncAdapter.Control.isSyncEnabledInPrefs());
	}

	@Test
	public void theAutomaticSyncWritesTheDirectoryIntoTheRootDepartmentGroup() throws Exception {
		// Bundle.EMPTY stands for an automatic sync with no extras.
		SyncResult result = runSync(Bundle.EMPTY);

		assertEquals(0, result.stats.numIoExceptions);
		long stored = BTOnePhoneApplication.getInstance().getDatabaseHelper().getDao(LocalContact.class).countOf();
		// All nine stored contacts must become raw contacts of the account, each with one
		// group-membership row, and all in one group.
		assertEquals(9, stored);
		assertEquals(stored, count(RawContacts.CONTENT_URI, RawContacts.ACCOUNT_NAME + "='alice.morgan'"));
		assertEquals(1, count(Groups.CONTENT_URI, GROUP));
		assertEquals(stored, count(Data.CONTENT_URI, Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'"));
		// The subquery selects the raw contact whose data has that display name, so the next three
		// checks look only at that contact's email, mobile number and job title rows.
		String alice = Data.RAW_CONTACT_ID + " IN (SELECT raw_contact_id FROM data WHERE display_name='Alice Morgan') AND ";
		assertEquals(1, count(Data.CONTENT_URI, alice + Email.ADDRESS + "='alice.morgan@talrivan.example'"));
		assertEquals(1, count(Data.CONTENT_URI, alice + Phone.NUMBER + "='+447700900101' AND " + Phone.TYPE + "=" + Phone.TYPE_MOBILE));
		assertEquals(1, count(Data.CONTENT_URI, alice + Organization.TITLE + "='Sales Manager'"));
	}

	@Test
	public void theNextSyncUpdatesTheSameContactsInsteadOfAddingThemAgain() throws Exception {
		runSync(Bundle.EMPTY);
		// Changing a stored last name between syncs: the second sync must change the existing
		// contact, leaving nine raw contacts and nine memberships.
		BTOnePhoneApplication.getInstance().getDatabaseHelper().getDao(LocalContact.class)
				.updateRaw("UPDATE CONTACT SET LAST_NAME=? WHERE LAST_NAME=?", "Morgan-Hale", "Morgan");

		assertEquals(0, runSync(Bundle.EMPTY).stats.numIoExceptions);
		assertEquals(9, count(RawContacts.CONTENT_URI, null));
		assertEquals(9, count(Data.CONTENT_URI, Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'"));
		assertEquals(1, count(Data.CONTENT_URI, StructuredName.FAMILY_NAME + "=?", "Morgan-Hale"));
	}

	@Test
	public void turningTheSyncOffInSettingsRemovesTheContacts() throws Exception {
		runSync(Bundle.EMPTY);
		// Sync is turned off through the settings screen and its confirmation dialog, as a user
		// would do it.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.settings_sync_switch_container).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(ContentResolver.getSyncAutomatically(account, AUTHORITY));
		// Turning sync off asks for one more sync, which Robolectric only records; its extras are
		// passed to runSync so that the removal it asks for runs here.
		assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);
		assertEquals(0, runSync(ShadowContentResolver.getStatus(account, AUTHORITY).syncExtras).stats.numIoExceptions);
		assertEquals(0, count(RawContacts.CONTENT_URI, null));
		assertEquals(0, count(Groups.CONTENT_URI, GROUP));
	}

	@Test
	public void anExpiredDirectoryCopyTurnsTheSyncOffAndRemovesTheContacts() throws Exception {
		runSync(Bundle.EMPTY);
		// alice.morgan may keep the copy for 14 days after her last sign-in.
		BTOnePhoneApplication.getInstance().getSettingsManager().setValueForSetting(SettingsKey.CommonSettings.LAST_AUTHENTICATION_TIME,
				System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15));

		// This sync finds the last sign-in older than the allowed 14 days, so it must turn the
		// preference off and remove the contacts and the group.
		runSync(Bundle.EMPTY);

		assertFalse(NativeContactSyncAdapter.Control.isSyncEnabledInPrefs());
		assertEquals(0, count(RawContacts.CONTENT_URI, null));
		assertEquals(0, count(Groups.CONTENT_URI, GROUP));
	}

	@Test
	public void aStoredPasswordTheServerRefusesWritesNothing() throws Exception {
		// The stored password is now one the server refuses; the sync must report one IO
		// exception, write no contacts and leave sync enabled in preferences.
		AccountManager.get(app).setPassword(account, "Harbour-41");

		assertEquals(1, runSync(Bundle.EMPTY).stats.numIoExceptions);
		assertEquals(0, count(RawContacts.CONTENT_URI, null));
		assertTrue(NativeContactSyncAdapter.Control.isSyncEnabledInPrefs());
	}

	@Test
	public void aGroupTheUserDeletedIsNotFilledAgain() throws Exception {
		runSync(Bundle.EMPTY);
		// Once the user deletes the group, the next sync reports one IO exception and does not
		// create it again, while the nine raw contacts remain.
		app.getContentResolver().delete(Groups.CONTENT_URI, GROUP, null);

		assertEquals(1, runSync(Bundle.EMPTY).stats.numIoExceptions);
		assertEquals(0, count(Groups.CONTENT_URI, GROUP));
		assertEquals(9, count(RawContacts.CONTENT_URI, null));
	}

	@Test
	public void aContactsSyncGivenAListWritesThatList() throws Exception {
		runSync(Bundle.EMPTY);
		// This takes the first stored contact with that last name, so at least one such contact
		// must exist.
		LocalContactDto alice = dtos("Morgan").get(0);
		alice.setLastName("Morgan-Hale");

		// triggerSync only records a request; its extras carry the one-contact list and are handed
		// to runSync below.
		NativeContactSyncAdapter.Control.triggerSync(false, Collections.singletonList(alice));

		assertEquals(0, runSync(ShadowContentResolver.getStatus(account, AUTHORITY).syncExtras).stats.numIoExceptions);
		assertEquals(1, count(Data.CONTENT_URI, StructuredName.FAMILY_NAME + "=?", "Morgan-Hale"));
	}

	@Test
	public void aSyncFromAnotherProcessDeletesTheContactsItCarries() throws Exception {
		runSync(Bundle.EMPTY);
		Bundle extras = new Bundle();
		// The Bundle goes through a Parcel and is read back with the DTO class loader, as extras
		// from another process would be, so the adapter receives unparcelled copies of the DTOs.
		extras.putParcelableArray("deleteContacts", dtos("Morgan").toArray(new LocalContactDto[0]));
		Parcel parcel = Parcel.obtain();
		extras.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle received = parcel.readBundle(LocalContactDto.class.getClassLoader());
		parcel.recycle();

		assertEquals(0, runSync(received).stats.numIoExceptions);
		// The only contact with that last name is removed, so eight of nine remain.
		assertEquals(8, count(RawContacts.CONTENT_URI, null));
		assertEquals(0, count(Data.CONTENT_URI, StructuredName.FAMILY_NAME + "=?", "Morgan"));
	}

	@Test
	public void anOverwritingUpsertAddsTheGivenContactsAgain() throws Exception {
		runSync(Bundle.EMPTY);
		List<LocalContactDto> all = dtos(null);

		// Writing every stored contact again must leave the counts at nine, one raw contact and
		// one membership each, with no duplicates.
		manager().upsertContacts(all, true);

		assertEquals(9, count(RawContacts.CONTENT_URI, null));
		assertEquals(9, count(Data.CONTENT_URI, Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'"));
	}

	@Test
	public void deletingOnlyEmptyGroupsKeepsTheGroupWithContacts() throws Exception {
		runSync(Bundle.EMPTY);

		// The group still holds contacts, so it must remain after this call.
		new NativeContactOps().deleteGroup(app, "Talrivan Communications", false);

		assertEquals(1, count(Groups.CONTENT_URI, GROUP));
	}

	@Test
	public void removingTheContactsKeepsAPhoneContactWhoseNumberIsTheGroupId() throws Exception {
		runSync(Bundle.EMPTY);
		// The group's row id is read so that a contact on another account can be given that value
		// as its phone number.
		long groupId;
		try (Cursor group = app.getContentResolver().query(Groups.CONTENT_URI, null, GROUP, null, null)) {
			group.moveToFirst();
			groupId = group.getLong(group.getColumnIndexOrThrow(Groups._ID));
		}
		ContentValues own = new ContentValues();
		own.put(RawContacts.ACCOUNT_NAME, "phone");
		long ownId = ContentUris.parseId(app.getContentResolver().insert(RawContacts.CONTENT_URI, own));
		ContentValues number = new ContentValues();
		number.put(Data.RAW_CONTACT_ID, ownId);
		number.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		// The phone contact's number is the group id as a string; the delete-all sync must keep
		// this contact and remove every contact of the app.
		number.put(Phone.NUMBER, String.valueOf(groupId));
		app.getContentResolver().insert(Data.CONTENT_URI, number);
		Bundle deleteAll = new Bundle();
		deleteAll.putBoolean("deleteAllLocalContacts", true);

		assertEquals(0, runSync(deleteAll).stats.numIoExceptions);
		assertEquals(1, count(RawContacts.CONTENT_URI, RawContacts._ID + "=" + ownId));
		assertEquals(1, count(RawContacts.CONTENT_URI, null));
	}

	/** The stored contacts (those with this last name, or all) as the sync hands them on. */
	private static List<LocalContactDto> dtos(String lastName) throws Exception {
		// The parser turns each stored row into the DTO form that the sync receives.
		DirectoryParser parser = new DirectoryParser();
		List<LocalContactDto> dtos = new ArrayList<LocalContactDto>();
		for (LocalContact contact : BTOnePhoneApplication.getInstance().getDatabaseHelper().getDao(LocalContact.class).queryForAll()) {
			// A null last name selects every stored contact.
			if (lastName == null || lastName.equals(contact.getLastName())) {
				dtos.add(parser.parseToLocalContactDto(contact));
			}
		}
		return dtos;
	}

	private NativeContactsManager manager() throws Exception {
		BTOnePhoneApplication application = BTOnePhoneApplication.getInstance();
		// Built from the application's own DAOs and settings, so it works on the same data as the
		// sync.
		return new NativeContactsManager(app, application.getDatabaseHelper().getDao(LocalContact.class),
				application.getSettingsManager(), application.getDatabaseHelper().getDao(LocalDepartment.class));
	}

	private long count(Uri uri, String selection, String... selectionArgs) {
		// try-with-resources closes the cursor once its row count has been read.
		try (Cursor cursor = app.getContentResolver().query(uri, null, selection, selectionArgs, null)) {
			return cursor.getCount();
		}
	}

	/** Runs one sync as the framework does: binds the service and starts a sync on its adapter. */
	private SyncResult runSync(Bundle extras) throws Exception {
		// A new service is built for each sync, the way the framework creates and binds it.
		ContactSyncService service = Robolectric.buildService(ContactSyncService.class).create().get();
		// Binding with the SyncAdapter action returns the binder, and asInterface turns it into
		// the ISyncAdapter the sync manager calls.
		ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
		final AtomicReference<SyncResult> finished = new AtomicReference<SyncResult>();
		// The adapter only takes sync requests from the system's sync manager.
		ShadowBinder.setCallingUid(Process.SYSTEM_UID);
		// startSync may return before the sync ends; the result arrives through onFinished on this
		// ISyncContext.
		adapter.startSync(new ISyncContext.Stub() {
			@Override
			public void sendHeartbeat() {
			}

			@Override
			public void onFinished(SyncResult result) {
				finished.set(result);
			}
		}, AUTHORITY, account, extras);
		// The calling uid is reset as soon as the sync has started, so later binder calls in the
		// test are not made as the system.
		ShadowBinder.reset();
		// Blocks until onFinished has stored the result.
		waitFor(() -> finished.get() != null);
		return finished.get();
	}
}
