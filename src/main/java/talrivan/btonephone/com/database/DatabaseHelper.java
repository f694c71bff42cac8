/*
 * Creates, checks, migrates and clears the app's SQLite tables through ORMLite, handing each table
 * operation to a DatabaseLogic built on the helper's connection source. onCreate builds all nine
 * entity tables, validateDatabase rebuilds any table whose columns no longer cover its entity's
 * fields, and onUpgrade walks through schema versions one step at a time. The databaseLogic field
 * is assigned only in onCreate and validateDatabase, so the other table methods rely on one of
 * those having run on this instance first.
 */
package talrivan.btonephone.com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.db.LocalContactDetail;
import talrivan.btonephone.com.model.directory.db.LocalDepartment;
import talrivan.btonephone.com.model.followme.db.LocalFollowMe;
import talrivan.btonephone.com.model.group.db.LocalGroup;
import talrivan.btonephone.com.model.group.db.LocalGroupMember;
import talrivan.btonephone.com.model.group.db.LocalGroupToMember;
import talrivan.btonephone.com.model.mypresence.db.LocalPresenceStatus;
import talrivan.btonephone.com.model.settings.LocalSynchSetting;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "btonephone.db";
	/**
	 * Highest schema version handled by onUpgrade, whose cases stop at 3; raising this needs a
	 * matching case there, or the loop returns at default without migrating.
	 */
	private static final int DATABASE_VERSION = 3;

	private DatabaseLogic databaseLogic;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		databaseLogic = new DatabaseLogic(connectionSource);
		createDatabase();
	}

	/**
	 * Tables are created in this fixed order; createTable turns any failure into
	 * IllegalStateException, so an error stops creation of the tables after it.
	 */
	public void createDatabase() {
		databaseLogic.createTable(LocalPresenceStatus.class);
		databaseLogic.createTable(LocalContact.class);
		databaseLogic.createTable(LocalContactDetail.class);
		databaseLogic.createTable(LocalDepartment.class);
		databaseLogic.createTable(LocalFollowMe.class);
		databaseLogic.createTable(LocalGroup.class);
		databaseLogic.createTable(LocalGroupMember.class);
		databaseLogic.createTable(LocalGroupToMember.class);
		databaseLogic.createTable(LocalSynchSetting.class);
	}

	/**
	 * Each drop runs in ignore-errors mode and only prints an SQLException, so a missing table
	 * does not stop the others from being dropped.
	 */
	public void dropDatabase() {
		databaseLogic.dropTable(LocalPresenceStatus.class);
		databaseLogic.dropTable(LocalContact.class);
		databaseLogic.dropTable(LocalContactDetail.class);
		databaseLogic.dropTable(LocalDepartment.class);
		databaseLogic.dropTable(LocalFollowMe.class);
		databaseLogic.dropTable(LocalGroup.class);
		databaseLogic.dropTable(LocalGroupMember.class);
		databaseLogic.dropTable(LocalGroupToMember.class);
		databaseLogic.dropTable(LocalSynchSetting.class);
	}

	public void validateDatabase() {
		try {
			// Uses the connectionSource inherited from the parent helper, which also gives the
			// other table methods a DatabaseLogic to work with.
			databaseLogic = new DatabaseLogic(connectionSource);

			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalPresenceStatus.class), "PRESENT_STATUS");
			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalContact.class), "CONTACT");
			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalContactDetail.class), "CONTACT_DETAIL");
			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalDepartment.class), "DEPARTMENT");
			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalFollowMe.class), "FOLLOW_ME");
			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalGroup.class), "GROUPS");
			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalGroupMember.class), "GROUP_MEMBER");
			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalGroupToMember.class), "GROUP_TO_MEMBER");
			databaseLogic.validateTable((BaseDaoImpl) this.getDao(LocalSynchSetting.class), "SYNCH_SETTINGS");
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Clear table.
	 * 
	 * @param table
	 *            the table
	 */
	public void clearTable(Class<?> table) {
		// Dropping and recreating resets the table to the entity's current mapping as well as
		// removing its rows.
		databaseLogic.dropTable(table);
		databaseLogic.createTable(table);
	}

	/**
	 * Clear table without drop.
	 * 
	 * @param table
	 *            the table
	 */
	public void clearTableWithoutDrop(Class<?> table) {
		// Deletes every row but keeps the existing table and its columns.
		databaseLogic.clearTable(table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Applies each version step after oldVersion up to newVersion in turn; for example, from 1
		// to 3 it runs case 2 and then case 3, and from 2 to 3 it runs only case 3.
		for (int i = oldVersion + 1; i <= newVersion; ++i) {
			switch (i) {
			case 2:
				try {
					// Adds NOTES as a string column, and addColumn also sets SYNCH_KEY to 0 on
					// every contact row; a failure is only printed, and the loop still goes on to
					// the next version.
					databaseLogic.addColumn((BaseDaoImpl) getDao(LocalContact.class), "CONTACT", "NOTES", DataType.STRING);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				// Rebuild both contact tables with the current schema, then copy each contact's type into its detail
				try {
					// The old table is moved aside under the name TMP, which is dropped before the
					// detail table reuses the same name.
					databaseLogic.renameTable((BaseDaoImpl) getDao(LocalContact.class), "CONTACT", "TMP");
					databaseLogic.createTable(LocalContact.class);
					// Columns are named explicitly on both sides, so new-schema columns outside
					// this list get their defaults and old columns outside it are discarded.
					databaseLogic
							.copyTable(
									(BaseDaoImpl) getDao(LocalContact.class),
									"CONTACT",
									"ANDROID_ID, DEPARTMENT_ID, DETAIL_ID, EXTENSION, FAVORITE, FIRST_NAME, ID, LAST_NAME, MIDDLE_NAME, NOTES, PRESENCE_STATUS_COLOR, SYNCH_KEY, TITLE, TYPE",
									"TMP",
									"ANDROID_ID, DEPARTMENT_ID, DETAIL_ID, EXTENSION, FAVORITE, FIRST_NAME, ID, LAST_NAME, MIDDLE_NAME, NOTES, PRESENCE_STATUS_COLOR, SYNCH_KEY, TITLE, TYPE");
					databaseLogic.dropTable((BaseDaoImpl) getDao(LocalContact.class), "TMP");

					databaseLogic.renameTable((BaseDaoImpl) getDao(LocalContactDetail.class), "CONTACT_DETAIL", "TMP");
					databaseLogic.createTable(LocalContactDetail.class);
					databaseLogic
							.copyTable(
									(BaseDaoImpl) getDao(LocalContactDetail.class),
									"CONTACT_DETAIL",
									"EMAIL, EXTENSION, FAX, FIXED, GROUP_STATUS, GROUP_TYPE, ID, INFO, LAND_LINE, LINE_STATUS, LOCATION, MOBILE, NUMBER, POSITION, PRESENCE_STATUS, SYNCH_KEY",
									"TMP",
									"EMAIL, EXTENSION, FAX, FIXED, GROUP_STATUS, GROUP_TYPE, ID, INFO, LAND_LINE, LINE_STATUS, LOCATION, MOBILE, NUMBER, POSITION, PRESENCE_STATUS, SYNCH_KEY");
					databaseLogic.dropTable((BaseDaoImpl) getDao(LocalContactDetail.class), "TMP");

					final Dao<LocalContactDetail, Object> detailDao = getDao(LocalContactDetail.class);
					final Dao<LocalContact, Object> contactDao = getDao(LocalContact.class);
					final CloseableIterator<LocalContact> iterator = contactDao.iterator();
					while (iterator.hasNext()) {
						final LocalContact contact = iterator.next();

						final Where where = detailDao.queryBuilder().where();
						where.eq("ID", contact.getId());

						final LocalContactDetail detail = detailDao.queryForFirst(where.prepare());
						// queryForFirst returns null for a contact without a detail row with the
						// same ID; such a contact is left as it is.
						if (detail == null) {
							continue;
						}
						// Pairs each contact with the detail row of the same ID, copies the
						// contact's type onto that detail, saves it, then links the contact to it
						// and saves the contact.
						detail.setType(contact.getType());
						detailDao.update(detail);
						contact.setDetail(detail);
						contactDao.update(contact);
					}
				} catch (SQLException e) {
					// An SQL failure leaves the rest of the step-3 work undone; the error is only
					// printed.
					e.printStackTrace();
				}
				break;
			default:
				// Any version other than 2 or 3 ends the whole upgrade, skipping every later step.
				return;
			}
		}
	}

	/**
	 * Copies the database file to external storage as bt_&lt;name&gt;.db.
	 */
	public static void dumpDB(final Context context, final String name) {
		// Resolves the same file the helper opens by name; the copy goes to the root of external
		// storage, so the name "test" gives bt_test.db there.
		final File db = context.getDatabasePath(DATABASE_NAME);
		final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		final File destinationFile = new File(dir, "bt_" + name + ".db");

		FileChannel destination = null;
		FileChannel source = null;
		try {
			destination = new FileOutputStream(destinationFile).getChannel();
			source = new FileInputStream(db).getChannel();
			// Copies the whole file from offset zero in one transferTo call; an open or copy error
			// is printed and the method returns normally.
			source.transferTo(0, source.size(), destination);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (source != null) {
					source.close();
				}
				if (destination != null) {
					destination.close();
				}
			} catch (Exception e) {
				// ignore
			}
		}
	}

}
