/*
 * Checks the app's ORMLite DatabaseHelper against Robolectric's SQLite database. validateDatabase
 * must leave every expected table present without dropping the rows of a table whose columns match
 * its entity. An upgrade from version 2 to 3 must keep a contact that has no detail rows.
 */
package talrivan.btonephone.com.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.j256.ormlite.dao.Dao;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.db.LocalDepartment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsEveryTableAndValidationKeepsTheirRows() throws Exception {
        DatabaseHelper helper = BTOnePhoneApplication.getInstance().getDatabaseHelper();
        LocalDepartment department = new LocalDepartment();
        // The id is set explicitly so the row can be read back with queryForId(4) after
        // validation.
        department.setId(4);
        department.setName("Sales");
        Dao<LocalDepartment, Integer> departmentDao = helper.getDao(LocalDepartment.class);
        departmentDao.create(department);

        helper.validateDatabase();

        Set<String> tables = new HashSet<String>();
        // sqlite_master lists the schema objects; the filter keeps tables only, leaving out
        // indexes.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {"table"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : new String[] {"PRESENT_STATUS", "CONTACT", "CONTACT_DETAIL", "DEPARTMENT", "FOLLOW_ME",
                "GROUPS", "GROUP_MEMBER", "GROUP_TO_MEMBER", "SYNCH_SETTINGS"}) {
            // The table name is the assertion message, so a failure names the missing table.
            assertTrue(table, tables.contains(table));
        }
        // A table whose columns match its entity is not rebuilt, so the stored row survives.
        assertEquals("Sales", departmentDao.queryForId(4).getName());
    }

    @Test
    public void upgradeToVersion3KeepsAContactThatHasNoDetails() throws Exception {
        DatabaseHelper helper = BTOnePhoneApplication.getInstance().getDatabaseHelper();
        // Validation runs first so that every table exists before the contact is inserted.
        helper.validateDatabase();
        Dao<LocalContact, Integer> contactDao = helper.getDao(LocalContact.class);
        LocalContact contact = new LocalContact();
        contact.setId(21);
        contact.setType("contact");
        contact.setLastName("Hughes");
        contactDao.create(contact);
        // Version 2 had no index on a contact's id and type.
        helper.getWritableDatabase().execSQL("DROP INDEX CONTACT_index_ID_and_TYPE");

        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 2, 3);

        // The contact is looked up by its ID column; a missing row would make get(0) throw.
        assertEquals("Hughes", contactDao.queryForEq("ID", 21).get(0).getLastName());
    }
}
