package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
 * does not have. It keeps raw_contacts, data and groups rows, with the columns the app writes and
 * reads, in an in-memory SQLite database and answers the inserts, updates, deletes, queries and
 * ContentProviderOperation batches (with back-references, through ContentProvider.applyBatch) that
 * nativecontacts/logic/NativeContactOps makes. As on a device, the contacts have one contact per
 * raw contact under an id of their own (here the raw contact id plus 1000), display_name is built
 * from the structured-name row, data/phones holds the phone rows
 * only, a group deleted by the user is marked deleted and a raw contact deleted by the sync adapter
 * goes with its data rows.
 */
public class ContactsProvider extends ContentProvider {

    private static final int RAW_CONTACTS = 1, DATA = 2, PHONES = 3, GROUPS = 4, CONTACTS = 5;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        // Only whole-table paths match, so a URI with an appended id, like those insert returns,
        // throws here; the device's provider accepts it.
        URIS.addURI(authority, "raw_contacts", RAW_CONTACTS);
        URIS.addURI(authority, "data", DATA);
        URIS.addURI(authority, "data/phones", PHONES);
        URIS.addURI(authority, "groups", GROUPS);
        URIS.addURI(authority, "contacts", CONTACTS);
    }

    private static final String DISPLAY_NAME = "(SELECT trim(coalesce(n.data2 || ' ', '') || coalesce(n.data5 || ' ', '')"
            + " || coalesce(n.data3, '')) FROM data n WHERE n.raw_contact_id = d.raw_contact_id"
            + " AND n.mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "')";

    private SQLiteOpenHelper database;

    @Override
    public boolean onCreate() {
        database = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                        + " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT)");
                db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account_name TEXT,"
                        + " account_type TEXT, deleted INTEGER NOT NULL DEFAULT 0, group_visible INTEGER DEFAULT 0)");
                db.execSQL("CREATE VIEW view_data AS SELECT d.*, " + DISPLAY_NAME + " AS display_name FROM data d");
                db.execSQL("CREATE VIEW contacts AS SELECT _id + 1000 AS _id, _id AS name_raw_contact_id FROM raw_contacts");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Table (or view for queries), plus the MIME type the URI itself selects. */
    private String[] target(Uri uri, boolean forQuery) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                return new String[] {"raw_contacts", null};
            case CONTACTS:
                return new String[] {"contacts", null};
            case DATA:
                return new String[] {forQuery ? "view_data" : "data", null};
            case PHONES:
                return new String[] {forQuery ? "view_data" : "data",
                        "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'"};
            case GROUPS:
                return new String[] {"groups", null};
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String and(String fromUri, String selection) {
        if (fromUri == null) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? fromUri : fromUri + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] target = target(uri, true);
        return database.getReadableDatabase().query(target[0], projection, and(target[1], selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.getWritableDatabase().insertOrThrow(target(uri, false)[0], "_id", values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = target(uri, false);
        return database.getWritableDatabase().update(target[0], values, and(target[1], selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = target(uri, false)[0];
        SQLiteDatabase db = database.getWritableDatabase();
        boolean syncAdapter = uri.getBooleanQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, false);
        if (table.equals("groups") && !syncAdapter) {
            ContentValues deleted = new ContentValues();
            deleted.put("deleted", 1);
            return db.update(table, deleted, and("deleted = 0", selection), selectionArgs);
        }
        if (table.equals("raw_contacts") && syncAdapter) {
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + selection + ")", selectionArgs);
            return db.delete(table, selection, selectionArgs);
        }
        // On a device, callers that are not the sync adapter may delete raw contacts, which are
        // then marked deleted, and data rows; here that throws.
        throw new UnsupportedOperationException("Cannot delete " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // The device's provider returns each URI's MIME type; this one gives null.
        return null;
    }
}
