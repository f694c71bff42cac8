/*
 * Mirrors app directory entries into the Android contacts provider. It creates raw contacts inside
 * a named native group, updates their name, number, email and company fields, deletes raw contacts
 * and groups, and answers lookups about them. Writes are collected as ContentProviderOperation
 * lists built by NativeContactOperationBuilder and sent in one applyBatch call, while reads run
 * ContentResolver queries whose cursors are closed in finally blocks. Groups are found by title
 * among rows not flagged deleted, so several groups may share one title. getGroupId feeds the
 * group deletion, deletion check and member listing paths, and the raw contact id returned by
 * createNewContact is what later update and delete calls key on.
 */
package talrivan.btonephone.com.nativecontacts.logic;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import talrivan.btonephone.com.model.directory.dto.LocalContactDetailContactDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailGroupDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailTreeDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailUserDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;

import java.util.ArrayList;
import java.util.List;

public class NativeContactOps {
    /**
     * Marker for "no group found yet" in createNewContact, also compared against in
     * hasGroupBeenDeleted; real ids come from the provider's row ids.
     */
    private static final int INVALID_ID = -1;

    /**
     * Syncs one directory entry. With an android id set, the raw contact is updated only if it
     * still exists in the provider, and a vanished one is left alone rather than recreated. With
     * no android id, a new raw contact is created in the named group and its id is stored back on
     * the DTO, so later calls take the update path.
     */
    public void addOrUpdate(final Context context, final LocalContactDto contact, final String nativeContactGroupName) throws Exception {
        if (contact.getAndroidId() != null) {
            if (isContactExists(context, contact.getAndroidId())) {
                updateContact(context, contact, contact.getAndroidId());
                Log.d("NativeContactOps", String.format("Updating native contact %s id: %d rawId: %d", contact.getTextToShow(), contact.getId(), contact.getAndroidId()));
            }
        } else {
            contact.setAndroidId(createNewContact(context, contact, nativeContactGroupName));
            Log.d("NativeContactOps", String.format("Created native contact %s id: %d rawId: %d", contact.getTextToShow(), contact.getId(), contact.getAndroidId()));
        }
    }

    /**
     * True only when the raw contact has at least one phone data row, since the query reads the
     * phone data view filtered by raw contact id. A raw contact with no number counts as missing
     * here, unlike isContactExists, which checks the raw contacts table itself.
     */
    public boolean contactExist(final Context context, final Integer rawContactId){
        final Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.Data.RAW_CONTACT_ID + " = ?",
                new String[]{String.valueOf(rawContactId)},
                null
        );
        try {
            if (cursor.moveToNext()) {
                final String rawContactIdFromContact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                return  true;
            }
            return false;
        }finally {
            cursor.close();
        }
    }


    /**
     * Returns the ids of every undeleted group whose title equals groupName, or an empty list when
     * none match; unlike getGroupId it does not look at membership. Sorting by title does not
     * order the ids among rows that share one title.
     */
    public List<Integer> getExistingGroupId(final Context context, final String groupName) {
        List<Integer> lisOfIds = new ArrayList<>();
        final String[] projection = new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE};
        final Cursor groupCursor = context.getContentResolver().query(
                ContactsContract.Groups.CONTENT_URI,
                projection,
                ContactsContract.Groups.TITLE + "=? AND " + ContactsContract.Groups.DELETED + "=0",
                new String[]{groupName},
                ContactsContract.Groups.TITLE + " ASC"
        );
        try {
            while (groupCursor.moveToNext()) {
                final int groupId = groupCursor.getInt(groupCursor.getColumnIndex(ContactsContract.Groups._ID));
                lisOfIds.add(groupId);
            }
        } finally {
            groupCursor.close();
        }
        return lisOfIds;
    }

    /**
     * Builds one update operation per field that has a value and applies them all in a single
     * batch, so fields left null or unset keep their stored values in the native contact. rawId
     * must be a raw contact id. The detail DTO is cast by contact type, so a type whose detail
     * object is of another class throws ClassCastException before anything is written.
     */
    public void updateContact(Context context, LocalContactDto contact, Integer rawId) throws Exception {
        ArrayList<ContentProviderOperation> cpo = new ArrayList<>();
        final String newFirstName = contact.getFirstName();
        if (newFirstName != null) {
            cpo.add(NativeContactOperationBuilder.firstNameUpdateOperation(rawId, newFirstName));
        }
        final String newLastName = contact.getLastName();
        if (newLastName != null) {
            cpo.add(NativeContactOperationBuilder.lastNameUpdateOperation(rawId, newLastName));
        }
        final String newMiddleName = contact.getMiddleName();
        if (newMiddleName != null) {
            cpo.add(NativeContactOperationBuilder.middleNameUpdateOperation(rawId, newMiddleName));
        }
        if (contact.isExtensionSet()) {
            // The extension is stored as text, e.g. extension 123 becomes "123".
            cpo.add(NativeContactOperationBuilder.extensionNumberUpdateOperation(rawId, String.valueOf(contact.getExtension())));
        }
        if (contact.isDepartmentSet()){
            cpo.add(NativeContactOperationBuilder.companyNameUpdateOperation(contact.getDepartment(), rawId));
        }
        // Each contact type has its own detail DTO: only USER carries email and job title, and
        // CONTACT has a single main number rather than mobile and fixed ones.
        switch (contact.getType()) {
            case USER: {
                LocalContactDetailUserDto detailUserDto = (LocalContactDetailUserDto) contact.getDetailDto();
                final String email = detailUserDto.getEmail();
                if (email != null) {
                    cpo.add(NativeContactOperationBuilder.emailUpdateOperation(rawId, email));
                }
                final String mobileNumber = detailUserDto.getMobileNumber();
                if (mobileNumber != null) {
                    cpo.add(NativeContactOperationBuilder.mobileNumberUpdateOperation(rawId, detailUserDto.getMobileNumber()));
                }
                final String fixedNumber = detailUserDto.getFixedNumber();
                if (fixedNumber != null) {
                    cpo.add(NativeContactOperationBuilder.fixedNumberUpdateOperation(rawId, detailUserDto.getFixedNumber()));
                }
                if (detailUserDto.isPositionSet()) {
                    cpo.add(NativeContactOperationBuilder.companyJobTitleUpdateOperation(detailUserDto.getPosition(), rawId));
                }
                break;
            }
            case GROUP: {
                LocalContactDetailGroupDto detailGroupDto = (LocalContactDetailGroupDto) contact.getDetailDto();
                final String mobileNumber = detailGroupDto.getMobileNumber();
                if (mobileNumber != null) {
                    cpo.add(NativeContactOperationBuilder.mobileNumberUpdateOperation(rawId, detailGroupDto.getMobileNumber()));
                }
                final String fixedNumber = detailGroupDto.getFixedNumber();
                if (fixedNumber != null) {
                    cpo.add(NativeContactOperationBuilder.fixedNumberUpdateOperation(rawId, detailGroupDto.getFixedNumber()));
                }
                break;
            }
            case CONTACT: {
                LocalContactDetailContactDto detailContactDto = (LocalContactDetailContactDto) contact.getDetailDto();
                final String number = detailContactDto.getNumber();
                if (number != null) {
                    cpo.add(NativeContactOperationBuilder.mainNumberUpdateOperation(rawId, detailContactDto.getNumber()));
                }
                break;
            }
            case TREE: {
                LocalContactDetailTreeDto detailTreeDto = (LocalContactDetailTreeDto) contact.getDetailDto();
                final String mobileNumber = detailTreeDto.getMobileNumber();
                if (mobileNumber != null) {
                    cpo.add(NativeContactOperationBuilder.mobileNumberUpdateOperation(rawId, detailTreeDto.getMobileNumber()));
                }
                final String fixedNumber = detailTreeDto.getFixedNumber();
                if (fixedNumber != null) {
                    cpo.add(NativeContactOperationBuilder.fixedNumberUpdateOperation(rawId, detailTreeDto.getFixedNumber()));
                }
                break;
            }
        }
        // Runs even when no operation was added, in which case an empty batch is applied.
        invokeUpdateOperations(context, cpo);
    }

    /**
     * Deletes each undeleted group titled groupName. With deleteNotEmpty false, only groups
     * without members are deleted, so a group that still holds contacts survives. When no group
     * matches, nothing happens apart from the warning getGroupId logs.
     */
    public void deleteGroup(final Context context, final String groupName, final boolean deleteNotEmpty) {
        List<Integer> groups = getGroupId(context, groupName, deleteNotEmpty);
        for (Integer groupId : groups) {
            deleteGroup(context, groupId);
        }
    }

    private void deleteGroup(final Context context, final int groupId) {
        // The DELETED=0 clause skips a group the provider already flags deleted, so the logged
        // count is 0 for it.
        int deletedGroups = context.getContentResolver().delete(
                ContactsContract.Groups.CONTENT_URI,
                ContactsContract.Groups._ID + "=? AND " + ContactsContract.Groups.DELETED + "=0",
                new String[]{String.valueOf(groupId)}
        );
        Log.d(getClass().getSimpleName(), String.format("Delted groups count: %d", deletedGroups));
    }

    /**
     * True when no membership data row references this group id as its group row id, meaning the
     * group has no members.
     */
    public boolean isGroupEmpty(final Context context, final int groupId) {
        final String[] projection = new String[]{ContactsContract.Data.RAW_CONTACT_ID};
        boolean result;
        final Cursor groupMembershipCursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=?",
                new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(groupId)},
                null
        );
        try {
            // Only the first row matters: any membership row means at least one member, so the
            // cursor need not be read further.
            result = groupMembershipCursor.moveToNext();
        } finally {
            groupMembershipCursor.close();
        }
        return !result;
    }

    /**
     * Collects the raw contact id of every membership data row pointing at groupId, one entry per
     * row, and logs a warning when the group has none.
     */
    private List<Integer> getGroupContacts(final Context context, final int groupId) {
        List<Integer> contactIds = new ArrayList<>();
        final String[] projection = new String[]{ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID};
        final Cursor groupMembershipCursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=?",
                new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(groupId)},
                null
        );
        try {
            while (groupMembershipCursor.moveToNext()) {
                final int id = groupMembershipCursor.getInt(groupMembershipCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                final String name = groupMembershipCursor.getString(groupMembershipCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                final int gId = groupMembershipCursor.getInt(groupMembershipCursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID));
                contactIds.add(id);
            }
        } finally {
            groupMembershipCursor.close();
        }
        if (contactIds.size() == 0) {
            Log.w(getClass().getSimpleName(), String.format("Cant find contacts! For group id: %d", groupId));
        }
        return contactIds;
    }

    /**
     * Finds undeleted groups titled groupName and filters them by emptiness as described in the
     * loop; an empty result logs a warning. Callers that want every match pass true.
     */
    public List<Integer> getGroupId(final Context context, final String groupName, final boolean deleteNotEmpty) {
        final String[] projection = new String[]{ContactsContract.Groups.TITLE, ContactsContract.Groups._ID};
        final Cursor groupCursor = context.getContentResolver().query(
                ContactsContract.Groups.CONTENT_URI,
                projection,
                ContactsContract.Groups.TITLE + "=? AND " + ContactsContract.Groups.DELETED + "=0",
                new String[]{groupName},
                null
        );
        List<Integer> lisOfIds = new ArrayList<>();
        try {
            // Each matching group id is added once: every undeleted group with this title when
            // deleteNotEmpty is true, only the groups without members when it is false.
            while (groupCursor.moveToNext()) {
                final int groupId = groupCursor.getInt(groupCursor.getColumnIndex(ContactsContract.Groups._ID));
                final String groupNameReal = groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups.TITLE));
                final boolean empty = isGroupEmpty(context, groupId);
                // Both sides are always evaluated because of the non-short-circuit |, so
                // isGroupEmpty runs a query for every matching group, even when deleteNotEmpty is
                // true.
                if (empty | deleteNotEmpty) {
                    lisOfIds.add(groupId);
                }
            }
        } finally {
            groupCursor.close();
        }
        if (lisOfIds.size() == 0) {
            Log.w(getClass().getSimpleName(), String.format("Cant find group for name: %s", groupName));
        }
        return lisOfIds;
    }

    /**
     * Requires an android id on the contact; a null one throws NullPointerException when it is
     * unboxed for the int overload.
     */
    public void deleteContact(Context context, LocalContactDto contact) throws Exception {
        deleteContact(context, contact.getAndroidId());
    }

    /**
     * contactId must be a raw contact row id. Marking the delete as coming from a sync adapter
     * makes the provider remove the row outright instead of only setting its deleted flag. The
     * logged count is 0 when the id matches nothing.
     */
    public void deleteContact(final Context context, final int contactId) {
        int deletedRawContactsCount = context.getContentResolver().delete(
                ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                        .build(),
                ContactsContract.RawContacts._ID + " = ?",
                new String[]{String.valueOf(contactId)} //must be real DB id
        );
        Log.d(getClass().getSimpleName(), String.format("Deleted %d raw contacts", deletedRawContactsCount));
    }

    /**
     * Returns the new raw contact id. First the target group is resolved: the last id from the
     * same-title lookup is reused, or else a group is created in its own batch and its id is taken
     * from that batch's first result. Then, if the DTO already carries an android id whose raw
     * contact has a phone row, that id is returned with no insert. Otherwise one batch inserts the
     * raw contact, its group membership, its names and the set optional fields.
     */
    public int createNewContact(final Context context, LocalContactDto contact, String nativeContactGroupName) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        //create groups first
        int groupId = INVALID_ID;
        final List<Integer> ids = getExistingGroupId(context, nativeContactGroupName);
        //if group not found then create one
        if (ids.size() > 0) {
            // With two groups of this title, e.g. ids [4, 9], the later one, 9, is used.
            groupId = ids.get(ids.size() - 1);
        }
        if (groupId == INVALID_ID) {
            ops.add(NativeContactOperationBuilder.groupCreateOperation(nativeContactGroupName));
            groupId = invokeAddOperations(context, ops);
            // Cleared so the group insert is not replayed in the contact batch below.
            ops.clear();
        }
        //if contact already in groupId do not add duplicate
        final Integer androidId = contact.getAndroidId();
        // Only direct callers can reach this with an id set, because addOrUpdate calls this method
        // only when the id is null.
        if (androidId != null) {
            if (contactExist(context, androidId)) {
                return androidId;
            }
        }
        // Must stay the first operation: invokeAddOperations reads the returned id from the first
        // result, so anything placed before it would make the method return that row's id instead
        // of the raw contact's.
        ops.add(NativeContactOperationBuilder.contactCreateOperation());
        //start doing Local contact to native contact conversion
        ops.add(NativeContactOperationBuilder.contactAddToGroup(groupId));
        final String newFirstName = contact.getFirstName();
        final String newLastName = contact.getLastName();
        final String newMiddleName = contact.getMiddleName();
        // Names are always written, even when all three are null, unlike the update path, which
        // skips null names.
        ops.add(NativeContactOperationBuilder.namesCreateOperation(newFirstName, newMiddleName, newLastName));
        final String newNote = contact.getNote();
        if (newNote != null) {
            ops.add(NativeContactOperationBuilder.noteCreateOperation(newNote));
        }
        if (contact.isExtensionSet()) {
            ops.add(NativeContactOperationBuilder.extensionNumberCreateOperation(contact.getExtension()));
        }
        // Shared across the type cases so that the department ends up in the same company row as a
        // user's job title, rather than in a second row.
        String companyName = null;
        switch (contact.getType()) {
            case USER: {
                LocalContactDetailUserDto detailUserDto = (LocalContactDetailUserDto) contact.getDetailDto();
                if (detailUserDto.isEmailSet()) {
                    ops.add(NativeContactOperationBuilder.emailCreateOperation(detailUserDto.getEmail()));
                }
                if (detailUserDto.isMobileNumberSet()) {
                    ops.add(NativeContactOperationBuilder.mobileNumberCreateOperation(detailUserDto.getMobileNumber()));
                }
                if (detailUserDto.isFixedNumberSet()) {
                    ops.add(NativeContactOperationBuilder.fixedNumberCreateOperation(detailUserDto.getFixedNumber()));
                }
                if (contact.isDepartmentSet()) {
                    companyName = contact.getDepartment();
                }
                String jobTitle = null;
                if (detailUserDto.isPositionSet()){
                    jobTitle = detailUserDto.getPosition();
                }
                // One company row holds both fields. It is added when either is present, with the
                // missing one passed as null.
                if ((jobTitle != null) || (companyName != null)) {
                    ops.add(NativeContactOperationBuilder.companyFieldsCreateOperation(jobTitle, companyName));
                }
                break;
            }
            case GROUP: {
                LocalContactDetailGroupDto detailGroupDto = (LocalContactDetailGroupDto) contact.getDetailDto();
                if (detailGroupDto.isMobileNumberSet()) {
                    ops.add(NativeContactOperationBuilder.mobileNumberCreateOperation(detailGroupDto.getMobileNumber()));
                }
                if (detailGroupDto.isFixedNumberSet()) {
                    ops.add(NativeContactOperationBuilder.fixedNumberCreateOperation(detailGroupDto.getFixedNumber()));
                }
                if (contact.isDepartmentSet()) {
                    companyName = contact.getDepartment();
                }
                if (companyName != null) {
                    // Groups, contacts and trees carry no job title, so only the company name is
                    // written.
                    ops.add(NativeContactOperationBuilder.companyFieldsCreateOperation(null, companyName));
                }
                break;
            }
            case CONTACT: {
                LocalContactDetailContactDto detailContactDto = (LocalContactDetailContactDto) contact.getDetailDto();
                if (detailContactDto.isNumberSet()) {
                    ops.add(NativeContactOperationBuilder.mainNumberCreateOperation(detailContactDto.getNumber()));
                }
                if (contact.isDepartmentSet()) {
                    companyName = contact.getDepartment();
                }
                if (companyName != null) {
                    ops.add(NativeContactOperationBuilder.companyFieldsCreateOperation(null, companyName));
                }
                break;
            }
            case TREE: {
                LocalContactDetailTreeDto detailTreeDto = (LocalContactDetailTreeDto) contact.getDetailDto();
                if (detailTreeDto.isMobileNumberSet()) {
                    ops.add(NativeContactOperationBuilder.mobileNumberCreateOperation(detailTreeDto.getMobileNumber()));
                }
                if (detailTreeDto.isFixedNumberSet()) {
                    ops.add(NativeContactOperationBuilder.fixedNumberCreateOperation(detailTreeDto.getFixedNumber()));
                }
                if (contact.isDepartmentSet()) {
                    companyName = contact.getDepartment();
                }
                if (companyName != null) {
                    ops.add(NativeContactOperationBuilder.companyFieldsCreateOperation(null, companyName));
                }
                break;
            }
        }
        return invokeAddOperations(context, ops);
    }


    /**
     * Applies the batch through the contacts authority and returns the id parsed from the first
     * result's URI, which is the first inserted row. An empty batch, or a first result without a
     * URI, throws here instead of returning.
     */
    private int invokeAddOperations(final Context context, ArrayList<ContentProviderOperation> ops) throws Exception {
        final ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        for (ContentProviderResult r : results) {
            if (r.uri != null) {
                String.valueOf((int) ContentUris.parseId(r.uri));
            }
        }
        return (int) ContentUris.parseId(results[0].uri);
    }

    private void invokeUpdateOperations(final Context context, ArrayList<ContentProviderOperation> ops) throws Exception {
        // Results are not read; any exception raised by applyBatch propagates to the caller.
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * Looks up the raw contact id against the raw contacts URI. It is true when at least one row
     * matches.
     */
    public boolean isContactExists(Context context, int rawId) {
        boolean result = false;
        final String[] projection = new String[]{ContactsContract.RawContacts._ID};
        final String selection = ContactsContract.RawContacts._ID + "= ?";
        final String[] selArgs = new String[]{String.valueOf(rawId)};
        final Cursor cursor = context.getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI,
                projection,
                selection,
                selArgs,
                null
        );
        try {
            result = cursor.moveToNext();
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns true when no undeleted group titled groupName remains, as after deleteGroup has
     * removed them all. It returns false as soon as one listed id differs from INVALID_ID.
     */
    public boolean hasGroupBeenDeleted(final Context context, final String groupName) {
        List<Integer> groups = getGroupId(context, groupName, true);
        if (groups.size() != 0) {
            for (final Integer id : groups) {
                if (id != INVALID_ID) return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Gathers the raw contact ids of every member across all undeleted groups with this title. A
     * contact belonging to two such groups appears twice, because the lists are concatenated
     * without removing duplicates.
     */
    List<Integer> getContactIdsByGroup(Context context, String groupNameNative) {
        List<Integer> contacts = new ArrayList<>();
        List<Integer> groups = getGroupId(context, groupNameNative, true);
        for (Integer id : groups) {
            contacts.addAll(getGroupContacts(context, id));
        }
        return contacts;
    }

    /**
     * Signals content observers of the groups and contacts URIs so that lists bound to them
     * reload; the null observer argument excludes no observer from the notification.
     */
    public void notifyObservers(Context context) {
        context.getContentResolver().notifyChange(ContactsContract.Groups.CONTENT_URI, null);
        context.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }
}
