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
 * does not have. It keeps raw_contacts, data and groups rows in an in-memory SQLite database and
 * answers the inserts, updates, deletes, queries and ContentProviderOperation batches (with
 * back-references, through ContentProvider.applyBatch) that nativecontacts/logic/NativeContactOps
 * makes. As on a device, the contacts view has one contact per raw contact not marked deleted,
 * display_name is built from the structured-name row, data/phones holds the phone rows only, and a
 * delete marks raw contacts and groups deleted unless the caller is a sync adapter.
 */
public class ContactsProvider extends ContentProvider {

    private static final int RAW_CONTACTS = 1, RAW_CONTACT = 2, DATA = 3, DATA_ROW = 4, PHONES = 5,
            GROUPS = 6, GROUP = 7, CONTACTS = 8, CONTACT = 9;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        URIS.addURI(authority, "raw_contacts", RAW_CONTACTS);
        URIS.addURI(authority, "raw_contacts/#", RAW_CONTACT);
        URIS.addURI(authority, "data", DATA);
        URIS.addURI(authority, "data/phones", PHONES);
        URIS.addURI(authority, "data/#", DATA_ROW);
        URIS.addURI(authority, "groups", GROUPS);
        URIS.addURI(authority, "groups/#", GROUP);
        URIS.addURI(authority, "contacts", CONTACTS);
        URIS.addURI(authority, "contacts/#", CONTACT);
    }

    private static final String DISPLAY_NAME = "(SELECT coalesce(n.data1, trim(coalesce(n.data2 || ' ', '')"
            + " || coalesce(n.data5 || ' ', '') || coalesce(n.data3, ''))) FROM data n"
            + " WHERE n.raw_contact_id = r._id AND n.mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "')";

    private SQLiteOpenHelper database;

    @Override
    public boolean onCreate() {
        database = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder dataColumns = new StringBuilder();
                for (int i = 1; i <= 15; i++) {
                    dataColumns.append(", data").append(i).append(" TEXT");
                }
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT, data_set TEXT, sourceid TEXT, version INTEGER DEFAULT 1, dirty INTEGER DEFAULT 0,"
                        + " deleted INTEGER NOT NULL DEFAULT 0, starred INTEGER DEFAULT 0, aggregation_mode INTEGER DEFAULT 0,"
                        + " sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                        + " mimetype TEXT NOT NULL, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0,"
                        + " data_version INTEGER DEFAULT 0" + dataColumns + ", data_sync1 TEXT, data_sync2 TEXT, data_sync3 TEXT, data_sync4 TEXT)");
                db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT, system_id TEXT,"
                        + " account_name TEXT, account_type TEXT, data_set TEXT, sourceid TEXT, version INTEGER DEFAULT 1,"
                        + " dirty INTEGER DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0, group_visible INTEGER DEFAULT 0,"
                        + " should_sync INTEGER DEFAULT 1, auto_add INTEGER DEFAULT 0, favorites INTEGER DEFAULT 0,"
                        + " group_is_read_only INTEGER DEFAULT 0, sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT)");
                db.execSQL("CREATE VIEW view_data AS SELECT d.*, r.account_name, r.account_type, " + DISPLAY_NAME
                        + " AS display_name FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id WHERE r.deleted = 0");
                db.execSQL("CREATE VIEW view_contacts AS SELECT r._id AS _id, r.starred AS starred, " + DISPLAY_NAME
                        + " AS display_name FROM raw_contacts r WHERE r.deleted = 0");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Table (or view for queries), plus the row id or MIME type the URI itself selects. */
    private String[] target(Uri uri, boolean forQuery) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                return new String[] {"raw_contacts", null};
            case RAW_CONTACT:
                return new String[] {"raw_contacts", "_id = " + ContentUris.parseId(uri)};
            case DATA:
                return new String[] {forQuery ? "view_data" : "data", null};
            case DATA_ROW:
                return new String[] {forQuery ? "view_data" : "data", "_id = " + ContentUris.parseId(uri)};
            case PHONES:
                return new String[] {forQuery ? "view_data" : "data",
                        "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'"};
            case GROUPS:
                return new String[] {"groups", null};
            case GROUP:
                return new String[] {"groups", "_id = " + ContentUris.parseId(uri)};
            case CONTACTS:
                return new String[] {"view_contacts", null};
            case CONTACT:
                return new String[] {"view_contacts", "_id = " + ContentUris.parseId(uri)};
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
        String[] target = target(uri, false);
        if (target[1] != null || target[0].startsWith("view_")) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = database.getWritableDatabase().insertOrThrow(target[0], "_id", values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = target(uri, false);
        return database.getWritableDatabase().update(target[0], values, and(target[1], selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = target(uri, false);
        SQLiteDatabase db = database.getWritableDatabase();
        String where = and(target[1], selection);
        boolean syncAdapter = uri.getBooleanQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, false);
        if (target[0].startsWith("view_")) {
            throw new IllegalArgumentException("Cannot delete " + uri);
        }
        if (target[0].equals("data")) {
            return db.delete("data", where, selectionArgs);
        }
        if (!syncAdapter) {
            ContentValues deleted = new ContentValues();
            deleted.put("deleted", 1);
            return db.update(target[0], deleted, and("deleted = 0", where), selectionArgs);
        }
        if (target[0].equals("raw_contacts")) {
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + (where == null ? "1" : where) + ")",
                    selectionArgs);
        } else {
            db.delete("data", "mimetype = '" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                    + "' AND data1 IN (SELECT _id FROM groups WHERE " + (where == null ? "1" : where) + ")", selectionArgs);
        }
        return db.delete(target[0], where, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
