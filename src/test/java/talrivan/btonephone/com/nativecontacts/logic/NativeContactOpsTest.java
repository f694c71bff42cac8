package talrivan.btonephone.com.nativecontacts.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talrivan.btonephone.com.directory.constant.DirectoryType;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailUserDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;

@RunWith(RobolectricTestRunner.class)
public class NativeContactOpsTest {

	private static String familyName(Context context, int rawId) {
		Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, new String[] {StructuredName.FAMILY_NAME},
				Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] {String.valueOf(rawId), StructuredName.CONTENT_ITEM_TYPE}, null);
		try {
			cursor.moveToNext();
			return cursor.getString(0);
		} finally {
			cursor.close();
		}
	}

	@Test
	public void aContactIsCreatedInItsGroupThenUpdatedThenDeleted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		NativeContactOps ops = new NativeContactOps();
		LocalContactDto contact = new LocalContactDto();
		contact.setId(11);
		contact.setType(DirectoryType.USER);
		contact.setFirstName("Alice");
		contact.setLastName("Morgan");
		LocalContactDetailUserDto detail = new LocalContactDetailUserDto();
		detail.setMobileNumber("+447700900101");
		contact.setDetailDto(detail);

		ops.addOrUpdate(context, contact, "Talrivan");
		int rawId = contact.getAndroidId();
		assertEquals(Collections.singletonList(rawId), ops.getContactIdsByGroup(context, "Talrivan"));

		contact.setLastName("Morgan-Hale");
		ops.addOrUpdate(context, contact, "Talrivan");
		assertEquals("Morgan-Hale", familyName(context, rawId));

		assertTrue(ops.isContactExists(context, rawId));
		ops.deleteContact(context, rawId);
		assertFalse(ops.isContactExists(context, rawId));
	}
}
