/*
 * Produces the ContentProviderOperation values that write directory entries into the Android
 * contacts provider. The create methods return inserts. Each data-row insert takes its
 * RAW_CONTACT_ID by back reference to the result of operation 0, so a batch has to start with
 * contactCreateOperation and can describe only one new contact. The update methods return updates
 * that select rows by raw contact id and MIME type, and for phone numbers also by phone type. They
 * change only rows that already match and never add a missing row. Group and raw-contact inserts
 * pass through withAccount, which reads the signed-in account again on every call.
 */
package talrivan.btonephone.com.nativecontacts.logic;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.authentication.logic.AccountHelper;

/**
 * Builds the contacts provider operations used by NativeContactOps. Create operations refer to the
 * raw contact inserted by contactCreateOperation, which must be operation 0 of their batch; update
 * operations change the existing data row of the given raw contact only.
 */
public final class NativeContactOperationBuilder {

    /** Label of the phone row that holds the extension number (Phone.TYPE_CUSTOM). */
    static final String EXTENSION_LABEL = "Extension";

    /**
     * Every member is static, so the class is never instantiated.
     */
    private NativeContactOperationBuilder() {
    }

    /************************************ create ************************************/

    /**
     * Group and raw contact belong to the signed-in user's account, the one this app syncs; without
     * an account they are local phone entries.
     */
    public static ContentProviderOperation groupCreateOperation(String title) {
        // GROUP_VISIBLE is set to 1 so that the group is marked for display in contacts apps.
        return withAccount(ContentProviderOperation.newInsert(Groups.CONTENT_URI))
                .withValue(Groups.TITLE, title)
                .withValue(Groups.GROUP_VISIBLE, 1)
                .build();
    }

    public static ContentProviderOperation contactCreateOperation() {
        // This must be index 0 of its batch, because every dataInsert back-references index 0. If
        // another insert sat there, for example a group, the data rows would receive that row's id
        // as their raw contact id.
        return withAccount(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)).build();
    }

    public static ContentProviderOperation contactAddToGroup(int groupId) {
        // groupId must be the _id of an existing Groups row; this membership row joins it to the
        // raw contact created at index 0.
        return dataInsert(GroupMembership.CONTENT_ITEM_TYPE)
                .withValue(GroupMembership.GROUP_ROW_ID, groupId)
                .build();
    }

    public static ContentProviderOperation namesCreateOperation(String firstName, String middleName, String lastName) {
        // All three name parts go into one StructuredName row. A null argument is written as a
        // null column, not skipped.
        return dataInsert(StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.GIVEN_NAME, firstName)
                .withValue(StructuredName.MIDDLE_NAME, middleName)
                .withValue(StructuredName.FAMILY_NAME, lastName)
                .build();
    }

    public static ContentProviderOperation noteCreateOperation(String note) {
        return dataInsert(Note.CONTENT_ITEM_TYPE)
                .withValue(Note.NOTE, note)
                .build();
    }

    public static ContentProviderOperation extensionNumberCreateOperation(String extension) {
        // The extension is kept as a custom-type phone row with a label.
        // extensionNumberUpdateOperation later finds it by TYPE_CUSTOM alone, not by this label.
        return phoneInsert(extension, Phone.TYPE_CUSTOM)
                .withValue(Phone.LABEL, EXTENSION_LABEL)
                .build();
    }

    public static ContentProviderOperation emailCreateOperation(String email) {
        // The address is always typed as a work email.
        return dataInsert(Email.CONTENT_ITEM_TYPE)
                .withValue(Email.ADDRESS, email)
                .withValue(Email.TYPE, Email.TYPE_WORK)
                .build();
    }

    public static ContentProviderOperation mobileNumberCreateOperation(String number) {
        // The create and update methods for each number kind must use the same phone type, because
        // the update selects rows by that type: mobile uses TYPE_MOBILE, fixed uses TYPE_WORK and
        // main uses TYPE_MAIN.
        return phoneInsert(number, Phone.TYPE_MOBILE).build();
    }

    public static ContentProviderOperation fixedNumberCreateOperation(String number) {
        return phoneInsert(number, Phone.TYPE_WORK).build();
    }

    public static ContentProviderOperation mainNumberCreateOperation(String number) {
        return phoneInsert(number, Phone.TYPE_MAIN).build();
    }

    public static ContentProviderOperation companyFieldsCreateOperation(String jobTitle, String company) {
        // Job title and company share one Organization row; the two update methods below each
        // change one column of it.
        return dataInsert(Organization.CONTENT_ITEM_TYPE)
                .withValue(Organization.TITLE, jobTitle)
                .withValue(Organization.COMPANY, company)
                .withValue(Organization.TYPE, Organization.TYPE_WORK)
                .build();
    }

    /************************************ update ************************************/

    public static ContentProviderOperation firstNameUpdateOperation(int rawId, String firstName) {
        // All three name updates select the same StructuredName row and each sets a single column.
        // If the raw contact has no name row, the update matches nothing and changes nothing.
        return dataUpdate(rawId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, firstName);
    }

    public static ContentProviderOperation middleNameUpdateOperation(int rawId, String middleName) {
        return dataUpdate(rawId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.MIDDLE_NAME, middleName);
    }

    public static ContentProviderOperation lastNameUpdateOperation(int rawId, String lastName) {
        return dataUpdate(rawId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME, lastName);
    }

    public static ContentProviderOperation extensionNumberUpdateOperation(int rawId, String extension) {
        // The selection checks TYPE_CUSTOM but not the label, so every custom-type phone row of
        // this raw contact gets the extension.
        return phoneUpdate(rawId, Phone.TYPE_CUSTOM, extension);
    }

    public static ContentProviderOperation emailUpdateOperation(int rawId, String email) {
        return dataUpdate(rawId, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, email);
    }

    public static ContentProviderOperation mobileNumberUpdateOperation(int rawId, String number) {
        return phoneUpdate(rawId, Phone.TYPE_MOBILE, number);
    }

    public static ContentProviderOperation fixedNumberUpdateOperation(int rawId, String number) {
        // Fixed numbers are matched as TYPE_WORK, the same type that fixedNumberCreateOperation
        // writes.
        return phoneUpdate(rawId, Phone.TYPE_WORK, number);
    }

    public static ContentProviderOperation mainNumberUpdateOperation(int rawId, String number) {
        return phoneUpdate(rawId, Phone.TYPE_MAIN, number);
    }

    public static ContentProviderOperation companyNameUpdateOperation(String company, int rawId) {
        // Unlike the other updates, this method and companyJobTitleUpdateOperation take the value
        // first and rawId second.
        return dataUpdate(rawId, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, company);
    }

    public static ContentProviderOperation companyJobTitleUpdateOperation(String jobTitle, int rawId) {
        return dataUpdate(rawId, Organization.CONTENT_ITEM_TYPE, Organization.TITLE, jobTitle);
    }

    /************************************ helpers ***********************************/

    private static ContentProviderOperation.Builder withAccount(ContentProviderOperation.Builder builder) {
        // The account is looked up on every call. When no user is signed in, both columns are null
        // and the provider stores a local, account-less entry.
        Account account = new AccountHelper(BTOnePhoneApplication.getInstance()).getUserAccount();
        return builder
                .withValue(RawContacts.ACCOUNT_TYPE, account != null ? account.type : null)
                .withValue(RawContacts.ACCOUNT_NAME, account != null ? account.name : null);
    }

    private static ContentProviderOperation.Builder dataInsert(String mimeType) {
        // The back reference fills RAW_CONTACT_ID from the result of operation 0 when the batch is
        // applied, so the id does not need to be known when the operation is built.
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType);
    }

    private static ContentProviderOperation.Builder phoneInsert(String number, int type) {
        return dataInsert(Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, number)
                .withValue(Phone.TYPE, type);
    }

    private static ContentProviderOperation dataUpdate(int rawId, String mimeType, String column, String value) {
        // Every data row of that raw contact and MIME type is updated. For example, rawId 12 with
        // Email.CONTENT_ITEM_TYPE changes the address of all email rows of raw contact 12.
        return ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                .withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                        new String[]{String.valueOf(rawId), mimeType})
                .withValue(column, value)
                .build();
    }

    private static ContentProviderOperation phoneUpdate(int rawId, int type, String number) {
        // The phone type is bound as text. For example, TYPE_MOBILE (2) becomes "2", so only rows
        // of that type for the given raw contact change.
        return ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                .withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND " + Phone.TYPE + "=?",
                        new String[]{String.valueOf(rawId), Phone.CONTENT_ITEM_TYPE, String.valueOf(type)})
                .withValue(Phone.NUMBER, number)
                .build();
    }
}
