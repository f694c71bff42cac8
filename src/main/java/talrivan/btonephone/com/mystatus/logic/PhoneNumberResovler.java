/*
 * Fills in the phone number on a call-log DTO from the text in its display name. Text that is only
 * digits, with an optional leading plus, is formatted as a number. Any other text is treated as a
 * name and searched in the local contact table, and the DTO takes that contact's number only when
 * exactly one contact matches. The contact DAO comes from the application's database helper when
 * the resolver is created.
 */
package talrivan.btonephone.com.mystatus.logic;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.mystatus.dto.CallLogDto;
import talrivan.btonephone.com.utils.CommunicationActionHelper;
import talrivan.btonephone.com.utils.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.regex.Pattern;

public class PhoneNumberResovler {

    private static final String TAG = "PhoneNumberResovler";

    private DatabaseHelper databaseHelper;
    private final CommunicationActionHelper commHelper;
    private Dao<LocalContact, Integer> localContactDao;

    private Pattern phonePattern;

    private Pattern spliPattern;

    public PhoneNumberResovler() {
        this.databaseHelper = BTOnePhoneApplication.getInstance().getDatabaseHelper();
        this.commHelper = new CommunicationActionHelper(BTOnePhoneApplication.getInstance());
        try {
            localContactDao = databaseHelper.getDao(LocalContact.class);
        } catch (SQLException e) {
            Log.e(TAG, "Error accessing database", e);
        }
        // With matches(), the whole text must fit: "+12345" counts as a number, but "123 45" has a
        // space, so it goes to the name lookup.
        phonePattern = Pattern.compile("\\+?\\d+");
        spliPattern = Pattern.compile("\\s+");
    }

    public void resolvePhoneNumberFor(CallLogDto callLog) {
        String name = callLog.displayName;

        if (isPhoneNumber(name)) {
            callLog.phoneNumber = commHelper.formatPhoneNumber(name);
        } else {
            List<LocalContact> contacts = attemptToFindContact(name);
            // lookup failed or name was blank
            if (contacts == null) {
                return;
            }

            // With no matching contacts, phoneNumber stays unset and multipleContactsFound becomes
            // false; with several, it stays unset and the flag becomes true.
            if (contacts.size() == 1) {
                String number = commHelper.getNumberToCall(contacts.get(0));
                callLog.phoneNumber = commHelper.formatPhoneNumber(number);
            }
            callLog.multipleContactsFound = contacts.size() > 1;
        }
    }

    private boolean isPhoneNumber(String name) {
        return phonePattern.matcher(name).matches();
    }

    private List<LocalContact> attemptToFindContact(String name) {
        // With exactly two words, the first is the first name and the second the last name. Any
        // other word count keeps the last name "" and uses only the first word as the first name.
        String[] splitName = spliPattern.split(name);
        String firstName, lastName = "";
        if (splitName.length >= 1) {
            firstName = splitName[0];
            if (splitName.length == 2) {
                lastName = splitName[1];
            }
        } else {
            return null;
        }
        try {
            Where<LocalContact, Integer> qb = localContactDao.queryBuilder().where();
            // Matches a contact whose LAST_NAME equals the whole text, or whose first and last
            // names both match the split parts. For example, "Ann Lee" finds last name "Ann Lee",
            // or first name Ann with last name Lee.
            qb.or(qb.eq("LAST_NAME", name), qb.and(qb.eq("LAST_NAME", lastName), qb.eq("FIRST_NAME", firstName)));

            return qb.query();
        } catch (SQLException e) {
            // The error is only printed, and null is returned so the caller leaves the DTO
            // unchanged.
            e.printStackTrace();
        }
        return null;
    }
}
