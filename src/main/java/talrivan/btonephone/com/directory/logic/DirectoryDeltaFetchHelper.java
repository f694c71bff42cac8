/*
 * Keeps a local ORMLite store of directory contacts, groups and departments in step with a server,
 * and hands stored contacts or favorites to a listener. executeOperation starts work according to
 * the operation type and creates a per-run data bundle; each HTTP reply comes back through
 * onResponse, which acts on the bundle's phase. A directory run pages through delta responses
 * (deletes first, then inserts) until all rows are covered, then asks for frequent presence data,
 * then sets the phase to DONE and re-enters executeOperation to publish the database contents
 * before releaseData resets the run. Network directory and detail runs hold a DIRECTORY_SYNC
 * blocking operation from their start until releaseData. Server headers are persisted as sync
 * settings, and some paging state lives in static fields shared by every instance.
 */
package talrivan.btonephone.com.directory.logic;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.directory.activity.DirectoryActivity;
import talrivan.btonephone.com.directory.constant.DeltaContactHttpFetchPhase;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.directory.constant.DirectoryFetchResultType;
import talrivan.btonephone.com.directory.constant.DirectoryType;
import talrivan.btonephone.com.directory.constant.SynchSettingType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.db.LocalContactDetail;
import talrivan.btonephone.com.model.directory.db.LocalDepartment;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.model.directory.json.DepartmentJson;
import talrivan.btonephone.com.model.directory.json.DeptsToDelete;
import talrivan.btonephone.com.model.directory.json.FrequentDataJson;
import talrivan.btonephone.com.model.directory.json.UserJson;
import talrivan.btonephone.com.model.directory.json.UsersToDelete;
import talrivan.btonephone.com.model.settings.LocalSynchSetting;
import talrivan.btonephone.com.nativecontacts.constant.OperationType;
import talrivan.btonephone.com.network.response.DirectoryDeltaResponse;
import talrivan.btonephone.com.network.response.DirectoryDetailsResponse;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.utils.LanguageUtils;
import talrivan.btonephone.com.utils.SettingUtils;
import talrivan.btonephone.com.utils.SynchroniseUtils;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Runs one data operation per parameter bundle, with network phases driven by replies that arrive
 * through onResponse.
 */
public class DirectoryDeltaFetchHelper extends BaseDataOperationHelper<DirectoryDataFetchType> {

	/**
	 * Builds the directory, details and frequent-data requests and parses their replies.
	 */
	private DirectoryDeltaHttpLogic httpLogic;
	/**
	 * The single tracker passed to every stage of a run, so progress from all pages and the
	 * frequent-data phase reports through one listener.
	 */
	DeltaProgressTracker progress;
	/**
	 * Wraps the sync-setting table; its emptiness decides between a full download and a delta
	 * request.
	 */
	private SyncSettings syncSettings;

	private Dao<LocalContact, Integer> contactDao;
	private Dao<LocalContactDetail, Integer> contactDetailDao;
	private Dao<LocalDepartment, Integer> departmentDao;
	/**
	 * Converts between JSON, database rows and DTOs; the department maps passed to it let users
	 * and groups be linked to stored departments.
	 */
	private DirectoryParser directoryParser;

	/**
	 * These are static, so they are shared by every instance. totalServerItems and
	 * firstPageServerTime survive from the first page of one fetch through all its later
	 * pages.
	 */
	private static Integer totalServerItems = null;
	/**
	 * Page width used in requests: the first request asks for rows 0 to 999, and each later page
	 * starts at the previous endRow + 1.
	 */
	private static final int MAX_ROWS_REQUEST = 999;
	/**
	 * Loaded from the PACKAGES_TIMESTAMP_REQUEST setting when a directory run starts, and set back
	 * to null whenever the server or the item count forces a restart from the beginning.
	 */
	private static String packagesTimestampRequest = null;
	/**
	 * A parsed department whose parent id is 0 or -1 is treated as the root, and its name is
	 * stored as the company name.
	 */
	private static final int ROOT_DEPARTMENT_ID_VER_1 = 0;
	private static final int ROOT_DEPARTMENT_ID_VER_2 = -1;

	/**
	 * Copied into PACKAGES_TIMESTAMP_REQUEST only when the last page has been stored and the local
	 * item count is high enough.
	 */
	private static String firstPageServerTime;

	private final static String TAG = DirectoryDeltaFetchHelper.class.getSimpleName();

	/**
	 * Per-run state: the current phase and the DTOs added or deleted across all pages, which are
	 * later handed to the listener beside the full list.
	 */
	private class DirectoryFetchDataBundle {
		/**
		 * Directory runs keep this default phase; detail and frequent-data runs overwrite it right
		 * after creating the bundle.
		 */
		private DeltaContactHttpFetchPhase phase = DeltaContactHttpFetchPhase.FETCH_DIRECTORY;

		private List<LocalContactDto> deletedContactsDtos;
		private List<LocalContactDto> addedContactDtos;

		public DirectoryFetchDataBundle() {
			super();
			this.deletedContactsDtos = new ArrayList<LocalContactDto>();
			this.addedContactDtos = new ArrayList<LocalContactDto>();
		}
	}

	/**
	 * Null between runs; executeOperation treats null as "start a new run", and releaseData sets
	 * it back to null.
	 */
	private DirectoryFetchDataBundle dataBundle;

	/**
	 * Fetches the four DAOs once so every later step shares them; this constructor also passes a
	 * request manager to the base class.
	 */
	public DirectoryDeltaFetchHelper(BaseOperationHelperListener<DirectoryDataFetchType> operationListener,
			DatabaseHelper dbHelper, AbstractHttpRequestManager requestManager,
			BaseParameterBundle<DirectoryDataFetchType> parameterBundle) throws SQLException {
		super(operationListener, dbHelper, requestManager, parameterBundle);

		progress = new DeltaProgressTracker(dataOperationListener, parameterBundle);

		contactDao = dbHelper.getDao(LocalContact.class);
		contactDetailDao = dbHelper.getDao(LocalContactDetail.class);
		departmentDao = dbHelper.getDao(LocalDepartment.class);
		Dao<LocalSynchSetting, Integer> synchSettingDao = dbHelper.getDao(LocalSynchSetting.class);
		syncSettings = new SyncSettings(synchSettingDao);
		httpLogic = new DirectoryDeltaHttpLogic();
		directoryParser = new DirectoryParser();

		settingManager = BTOnePhoneApplication.getInstance().getSettingsManager();
	}

	/**
	 * Same setup as the other constructor, but without passing a request manager to the base
	 * class.
	 */
	public DirectoryDeltaFetchHelper(BaseOperationHelperListener<DirectoryDataFetchType> operationListener,
			DatabaseHelper dbHelper, BaseParameterBundle<DirectoryDataFetchType> parameterBundle) throws SQLException {
		super(operationListener, dbHelper, parameterBundle);

		progress = new DeltaProgressTracker(dataOperationListener, parameterBundle);

		contactDao = dbHelper.getDao(LocalContact.class);
		contactDetailDao = dbHelper.getDao(LocalContactDetail.class);
		departmentDao = dbHelper.getDao(LocalDepartment.class);
		Dao<LocalSynchSetting, Integer> synchSettingDao = dbHelper.getDao(LocalSynchSetting.class);
		syncSettings = new SyncSettings(synchSettingDao);
		httpLogic = new DirectoryDeltaHttpLogic();
		directoryParser = new DirectoryParser();

		settingManager = BTOnePhoneApplication.getInstance().getSettingsManager();

	}

	public void publicExecuteOperation() throws Exception {
		executeOperation();
	}

	@Override
	protected void executeOperation() throws Exception {
		super.executeOperation();

		// Each network case uses the bundle as a two-step switch: with no bundle the request is
		// sent, and once a reply handler sets DONE and calls back in, the database is published. A
		// call in any other phase does nothing.
		switch (parameterBundle.dataOperationType) {
		case FETCH_CONTACTS_NETWORK:
		case FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB:
			if (dataBundle == null) {
				dataBundle = new DirectoryFetchDataBundle();
				// block synch&contact operations
				SettingUtils.addBlockingOperation(settingManager, OperationType.DIRECTORY_SYNC);
				// The saved timestamp from the last completed download, if any, limits the first
				// page to changes since then.
				LocalSynchSetting localSynchSetting = syncSettings.get(SynchSettingType.PACKAGES_TIMESTAMP_REQUEST);
				if (localSynchSetting != null)
					packagesTimestampRequest = localSynchSetting.getSynchSettingValue();
				fetchDirectory(0, MAX_ROWS_REQUEST, packagesTimestampRequest);
			} else if (dataBundle.phase == DeltaContactHttpFetchPhase.DONE) {
				// The listener gets the whole stored directory plus this run's added and deleted
				// DTOs, then a final progress value.
				fetchContactsFromDatabase();
				dataOperationListener.onProgress(parameterBundle, DeltaProgressTracker.PROGRESS_DONE);
			}
			break;
		case FETCH_CONTACTS_DETAILS_NETWORK:
			if (dataBundle == null) {
				dataBundle = new DirectoryFetchDataBundle();
				dataBundle.phase = DeltaContactHttpFetchPhase.FETCH_DIRECTORY_DETAILS;

				// This operation type requires the parameters to be a
				// DirectoryActivity.FetchDetailsBundle; the contact's type name, lower-cased in
				// the app locale, and its id select the record to fetch.
				LocalContactDto contactToGetDetails = ((DirectoryActivity.FetchDetailsBundle) parameterBundle.parameters).contactToGetDetails;
				// block synch&contact operations
				SettingUtils.addBlockingOperation(settingManager, OperationType.DIRECTORY_SYNC);

				Log.d(TAG, "Fetching directory DETAILS from server erver");

				fetchDirectoryDetails(
						contactToGetDetails.getType().getName()
								.toLowerCase(LanguageUtils.getLocale()), contactToGetDetails
								.getId().toString());
			} else if (dataBundle.phase == DeltaContactHttpFetchPhase.DONE) {
				fetchContactsFromDatabase();
			}
			break;
		case FETCH_CONTACTS_DATABASE:
			fetchContactsFromDatabase();
			break;
		case FETCH_FAVORITES_DATABASE:
			fetchFavoritesFromDatabase();
			break;
		case REFRESH_FREQUENT_DATA:
			// Refreshes only presence data; no blocking operation is added here, and releaseData
			// removes none for this type.
			if (dataBundle == null) {
				dataBundle = new DirectoryFetchDataBundle();
				dataBundle.phase = DeltaContactHttpFetchPhase.FETCH_FREQUENT_DATA;
				fetchFrequentDataContacts();
			} else if (dataBundle.phase == DeltaContactHttpFetchPhase.DONE) {
				fetchContactsFromDatabase();
			}
			break;
		}
		return;
	}

	private void fetchDirectory(Integer startRow, Integer endRow, String timeStamp) throws SQLException {
		Log.d(TAG, "Fetching directory from server startRow:" + startRow + " endRow:" + endRow + " timestamp:"
				+ timeStamp);
		HttpUriRequest request;

		// With no sync settings stored there is no baseline, so the three directory tables are
		// emptied before a full download; otherwise only changes since timeStamp are requested.
		if (syncSettings.isEmpty()) {
			// clear old data
			databaseHelper.clearTable(LocalContact.class);
			databaseHelper.clearTable(LocalContactDetail.class);
			databaseHelper.clearTable(LocalDepartment.class);

			request = httpLogic.createDirectoryGetRequest(startRow, endRow);

		} else {
			request = httpLogic.createSynchRequest(startRow, endRow, timeStamp);
		}

		// The reply comes back through onResponse; the phase must still be FETCH_DIRECTORY for it
		// to be stored as directory data.
		requestManager.addRequest(request, this);

	}

	private void fetchDirectoryDetails(String type, String id) throws SQLException {

		HttpUriRequest request = httpLogic.createDirectoryGetDetailsRequest(type, id);

		requestManager.addRequest(request, this);
	}

	private void deleteDepts(List<DeptsToDelete> deptsToDelete, DeltaProgressTracker tracker) throws SQLException {
		// A null or empty list is a normal case for a page with no removals.
		if (deptsToDelete == null || deptsToDelete.isEmpty()) {
			return;
		}

		int packagesDeletedDepartmentsCounter = 0;
		tracker.beginStage(DeltaProgressTracker.Stage.PROGRESS_AFTER_DELETING_DEPARTMENTS, deptsToDelete.size());
		for (DeptsToDelete dtd : deptsToDelete) {
			// A null type marks a department row; a non-null type marks a group or tree stored as
			// a contact, which is matched on both ID and TYPE.
			if (dtd.type == null) {
				// delete department
				Log.d(TAG, String.format("Deleting department of id: %d!", dtd.id));
				DeleteBuilder<LocalDepartment, Integer> deleteBuilder = departmentDao.deleteBuilder();
				Where<LocalDepartment, Integer> where = deleteBuilder.where();
				where.eq("ID", dtd.id);
				deleteBuilder.delete();
			} else {
				// delete group
				Log.d(TAG, String.format("Deleting contact of id: %d type: %s!", dtd.id, dtd.type));

				QueryBuilder<LocalContact, Integer> qb = contactDao.queryBuilder();
				Where<LocalContact, Integer> where = qb.where();
				where.and(where.eq("ID", dtd.id), where.eq("TYPE", dtd.type));

				LocalContact localContact = qb.queryForFirst();

				// A group or tree that is not stored locally is skipped without error; one that is
				// found is recorded as a deleted DTO and removed together with its detail row.
				if (localContact != null) {

					LocalContactDto contactDto = directoryParser.parseToLocalContactDto(localContact);

					dataBundle.deletedContactsDtos.add(contactDto);
					contactDetailDao.delete(localContact.getDetail());
					contactDao.delete(localContact);
				}

			}

			tracker.updateStageProgress(packagesDeletedDepartmentsCounter++);

		}

	}

	private void deleteContacts(List<UsersToDelete> usersToDelete, DeltaProgressTracker tracker) throws SQLException {
		if (usersToDelete == null || usersToDelete.isEmpty()) {
			return;
		}
		int packagesDeletedUsersCounter = 0;
		QueryBuilder<LocalContact, Integer> qb;
		for (UsersToDelete user : usersToDelete) {
			// find users with given id and type
			qb = contactDao.queryBuilder();
			Where<LocalContact, Integer> where = qb.where();
			where.and(where.eq("ID", user.id), where.eq("TYPE", user.type));
			// Every stored row with this ID and TYPE is removed, so duplicates are all cleared.
			List<LocalContact> localContactList = qb.query();

			tracker.beginStage(DeltaProgressTracker.Stage.PROGRESS_AFTER_DELETING_CONTACTS,
					localContactList.size());

			packagesDeletedUsersCounter = 0;

			for (LocalContact localContact : localContactList) {
				Log.d(TAG, String.format("Deleting contact/groups of id: %d !", localContact.getId()));
				contactDetailDao.delete(localContact.getDetail());
				contactDao.delete(localContact);

				// The DTO is built from the in-memory object after its rows are deleted, so
				// listeners still see the removed contact's data.
				LocalContactDto contactDto = directoryParser.parseToLocalContactDto(localContact);

				dataBundle.deletedContactsDtos.add(contactDto);

				tracker.updateStageProgress(packagesDeletedUsersCounter++);
			}

		}
	}

	private HashMap<String, LocalDepartment> insertGroupsAndDepartments(List<DepartmentJson> deptsToAdd,
			DeltaProgressTracker tracker) throws SQLException {
		// Entries come in mixed; groups are set aside until every department in this page is
		// stored, because parsing a group looks up its department by id.
		List<DepartmentJson> groupsList = new ArrayList<DepartmentJson>();
		int packagesAddedGroupsSteps = 0;

		// The stage length is the full input size, since each entry counts once in the first pass
		// whether it is a group or a department.
		tracker.beginStage(DeltaProgressTracker.Stage.PROGRESS_AFTER_ADDING_GROUPS_PART1, deptsToAdd.size());

		for (DepartmentJson departmentJson : deptsToAdd) {
			if (!departmentJson.isDepartment) {
				groupsList.add(departmentJson);
			} else {
				LocalDepartment department = directoryParser.parseToLocalDepartment(departmentJson);
				// Any department whose parent is 0 or -1 overwrites the company name; if a page
				// holds several such departments, the last one wins.
				if (department.getParentId() == ROOT_DEPARTMENT_ID_VER_1
						|| department.getParentId() == ROOT_DEPARTMENT_ID_VER_2) {
					saveRootDepartment(department);
				}
				createOrUpdateDepartment(department);
			}

			tracker.updateStageProgress(packagesAddedGroupsSteps++);

		}

		tracker.beginStage(DeltaProgressTracker.Stage.PROGRESS_AFTER_ADDING_GROUPS_PART2, groupsList.size());
		// The maps are rebuilt from the whole table, not just this page, so groups and users can
		// point at departments stored by earlier pages or runs.
		List<LocalDepartment> dbDepartments = departmentDao.queryForAll();
		HashMap<String, LocalDepartment> dbDepartmentsMap = new HashMap<String, LocalDepartment>();
		SparseArray<LocalDepartment> dbDepartmentsMapById = new SparseArray<LocalDepartment>();
		// Department names are keys in the name map, so when two departments share a name only the
		// one read last is kept.
		for (LocalDepartment ld : dbDepartments) {
			dbDepartmentsMap.put(ld.getName(), ld);
			dbDepartmentsMapById.append(ld.getId(), ld);
		}
		packagesAddedGroupsSteps = 0;

		// The detail is saved first so it carries a stored row id before the contact's DETAIL_ID
		// column is written.
		for (DepartmentJson departmentJson : groupsList) {
			LocalContact group = directoryParser.parseToLocalContactGroup(departmentJson, dbDepartmentsMapById);
			createOrUpdateContactDetailDao(group.getDetail());
			createOrUpdateContactDao(group);
			createOrUpdateDepartment(group.getDepartment());

			Where<LocalContact, Integer> where = contactDao.queryBuilder().where();
			where.eq("ID", group.getId());
			where.and().eq("TYPE", group.getType());
			PreparedQuery<LocalContact> preparedQuery = where.prepare();
			// The contact is read back by ID and TYPE so the DTO reflects the row as stored after
			// merging, not just the parsed input.
			LocalContact updatedContact = contactDao.queryForFirst(preparedQuery);
			LocalContactDto contactDto = directoryParser.parseToLocalContactDto(updatedContact);

			dataBundle.addedContactDtos.add(contactDto);

			tracker.updateStageProgress(packagesAddedGroupsSteps++);
		}
		// Handed to insertContacts so users can be linked to departments by name.
		return dbDepartmentsMap;
	}

	private void createOrUpdateContactDetailDao(LocalContactDetail localDetail) throws SQLException {
		if (localDetail == null) {
			return;
		}
		// Rows are matched on the server key of ID plus TYPE, not on the local DBId, because
		// server ids can repeat across types.
		Where<LocalContactDetail, Integer> where = contactDetailDao.queryBuilder().where();
		where.eq("ID", localDetail.getId());
		where.and().eq("TYPE", localDetail.getType());
		PreparedQuery<LocalContactDetail> preparedQuery = where.prepare();
		List<LocalContactDetail> list = contactDetailDao.query(preparedQuery);
		// When a row exists, only the listed columns are overwritten in every row matching the
		// key; when none exists, a new row is created.
		if (list.size() > 0) {
			Log.d(TAG, String.format("Updating contact details of id:%d ", localDetail.getId()));
			UpdateBuilder<LocalContactDetail, Integer> ub = contactDetailDao.updateBuilder();
			ub.where().eq("ID", localDetail.getId()).and()
					.eq("TYPE", localDetail.getType());
			ub.updateColumnValue("LINE_STATUS", localDetail.isLineStatus());
			// Text values go through wrapIntoSelectArg so they are bound as statement arguments
			// instead of being written into the UPDATE text; boolean, status and key values are
			// passed directly.
			ub.updateColumnValue("EMAIL", wrapIntoSelectArg(localDetail.getEmail()));
			ub.updateColumnValue("EXTENSION", wrapIntoSelectArg(localDetail.getExtension()));
			ub.updateColumnValue("FAX", wrapIntoSelectArg(localDetail.getFax()));
			ub.updateColumnValue("FIXED", wrapIntoSelectArg(localDetail.getFixed()));
			ub.updateColumnValue("GROUP_STATUS",
					wrapIntoSelectArg(localDetail.getGroupStatus()));
			ub.updateColumnValue("GROUP_TYPE", wrapIntoSelectArg(localDetail.getGroupType()));
			ub.updateColumnValue("INFO", wrapIntoSelectArg(localDetail.getInfo()));
			ub.updateColumnValue("LAND_LINE", wrapIntoSelectArg(localDetail.getLandLine()));
			ub.updateColumnValue("LOCATION", wrapIntoSelectArg(localDetail.getLocation()));
			ub.updateColumnValue("MOBILE", wrapIntoSelectArg(localDetail.getMobile()));
			ub.updateColumnValue("NUMBER", wrapIntoSelectArg(localDetail.getNumber()));
			ub.updateColumnValue("POSITION", wrapIntoSelectArg(localDetail.getPosition()));
			ub.updateColumnValue("PRESENCE_STATUS", localDetail.getPresenceStatus());
			ub.updateColumnValue("SYNCH_KEY", localDetail.getSynchKey());

			ub.update();

			// The update path does not fill in the local id, so it is copied from the first
			// matching row to keep later foreign references to this detail pointing at the stored
			// row.
			localDetail.setDBId(list.get(0).getDBId());
		} else {
			Log.d(TAG, String.format("Creating contact details of id:%d ", localDetail.getId()));
			contactDetailDao.create(localDetail);
		}
	}

	private void createOrUpdateContactDao(LocalContact localContact) throws SQLException {
		if (localContact == null) {
			return;
		}
		// Same ID plus TYPE merge as for details; the contact's DBId is not copied back on update.
		Where<LocalContact, Integer> where = contactDao.queryBuilder().where();
		where.eq("ID", localContact.getId());
		where.and().eq("TYPE", localContact.getType());
		PreparedQuery<LocalContact> preparedQuery = where.prepare();
		List<LocalContact> list = contactDao.query(preparedQuery);
		if (list.size() > 0) {

			Log.d(TAG, String.format("Updating contact of id:%d ", localContact.getId()));
			UpdateBuilder<LocalContact, Integer> ub = contactDao.updateBuilder();
			ub.where().eq("ID", localContact.getId()).and()
					.eq("TYPE", localContact.getType());
			ub.updateColumnValue("EXTENSION", wrapIntoSelectArg(localContact.getExtension()));
			ub.updateColumnValue("FIRST_NAME", wrapIntoSelectArg(localContact.getFirstName()));
			ub.updateColumnValue("MIDDLE_NAME", wrapIntoSelectArg(localContact.getMiddleName()));
			ub.updateColumnValue("LAST_NAME", wrapIntoSelectArg(localContact.getLastName()));
			ub.updateColumnValue("TITLE", wrapIntoSelectArg(localContact.getTitle()));
			ub.updateColumnValue("PRESENCE_STATUS_COLOR",
					wrapIntoSelectArg(localContact.getPresenceStatusColor()));
			// The detail and department objects are written as foreign references; this relies on
			// the detail having been saved or merged first.
			ub.updateColumnValue("DETAIL_ID", localContact.getDetail());
			ub.updateColumnValue("DEPARTMENT_ID", localContact.getDepartment());
			ub.updateColumnValue("SYNCH_KEY", localContact.getSynchKey());
			ub.updateColumnValue("NOTES", wrapIntoSelectArg(localContact.getNote()));

			ub.update();
		} else {
			Log.d(TAG, String.format("Creating contact of id:%d ", localContact.getId()));
			contactDao.create(localContact);
		}
	}

	private void createOrUpdateDepartment(LocalDepartment localDepartment) throws SQLException {
		if (localDepartment == null) {
			return;
		}
		// Departments are keyed on their primary id alone, unlike contacts.
		if (departmentDao.idExists(localDepartment.getId())) {
			Log.d(TAG, String.format("Updating department of id:%d ", localDepartment.getId()));
			UpdateBuilder<LocalDepartment, Integer> ub = departmentDao.updateBuilder();
			ub.where().eq("ID", localDepartment.getId());
			ub.updateColumnValue("PARENT_ID", localDepartment.getParentId());
			ub.updateColumnValue("NAME", wrapIntoSelectArg(localDepartment.getName()));
			ub.updateColumnValue("EMPTY", localDepartment.isEmpty());
			ub.updateColumnValue("SYNCH_KEY", localDepartment.getSynchKey());
			ub.update();
		} else {
			Log.d(TAG, String.format("Creating department of id:%d ", localDepartment.getId()));
			departmentDao.createOrUpdate(localDepartment);
		}
	}

	/**
	 * Departments must already be stored and present in dbDepartmentsMap for users to be linked to
	 * them by name.
	 */
	private void insertContacts(List<UserJson> usersToAdd, HashMap<String, LocalDepartment> dbDepartmentsMap,
			DeltaProgressTracker tracker) throws Exception {
		int packagesAddedContactsSteps = 0;

		tracker.beginStage(DeltaProgressTracker.Stage.PROGRESS_AFTER_ADDING_CONTACTS, usersToAdd.size());

		for (UserJson userJson : usersToAdd) {

			LocalContact localContact = directoryParser.parseUserToLocalContact(userJson, dbDepartmentsMap);

			// The save order is detail, then contact, then department, as for groups, so foreign
			// references are filled in before they are written.
			createOrUpdateContactDetailDao(localContact.getDetail());
			createOrUpdateContactDao(localContact);
			createOrUpdateDepartment(localContact.getDepartment());

			Where<LocalContact, Integer> where = contactDao.queryBuilder().where();
			where.eq("ID", localContact.getId());
			where.and().eq("TYPE", localContact.getType());
			PreparedQuery<LocalContact> preparedQuery = where.prepare();
			// Read back so the added DTO shows the merged stored row.
			LocalContact updatedContact = contactDao.queryForFirst(preparedQuery);

			LocalContactDto contactDto = directoryParser.parseToLocalContactDto(updatedContact);
			dataBundle.addedContactDtos.add(contactDto);

			tracker.updateStageProgress(packagesAddedContactsSteps++);

		}

	}

	/**
	 * When nextStage is false, tracker is never used, so null may be passed.
	 */
	private void saveSettings(HttpResponse response, DeltaProgressTracker tracker, boolean nextStage)
			throws SQLException {
		// One progress step per setting type, counted whether or not the header is present.
		if (nextStage) {
			tracker.beginStage(DeltaProgressTracker.Stage.PROGRESS_AFTER_SAVING_SETTINGS,
					SynchSettingType.values().length);
		}

		Log.d(TAG, "Saving headers");
		int packagesAddedSettingsSteps = 0;
		// Only headers that are present are saved; a missing header leaves the previously stored
		// value unchanged.
		for (SynchSettingType ssType : SynchSettingType.values()) {
			Header settingHeader = response.getFirstHeader(ssType.getSynchTypeName());
			if (settingHeader != null) {
				syncSettings.set(ssType, settingHeader.getName(), settingHeader.getValue());
			}
			if (nextStage) {
				tracker.updateStageProgress(packagesAddedSettingsSteps++);
			}
		}

	}

	/**
	 * Like saveSettings, except the server-time header is stored under FREQUENT_DATA_UPDATE_TIME
	 * and returned; the result is null if that header is absent.
	 */
	private String saveFrequentSettings(HttpResponse response) throws SQLException {
		Log.d(TAG, "Saving headers for frequent data");
		String lastFetchTime = null;
		for (SynchSettingType ssType : SynchSettingType.values()) {
			Header settingHeader = response.getFirstHeader(ssType.getSynchTypeName());
			if (settingHeader != null) {
				if (ssType.equals(SynchSettingType.BTOP_SERVERTIME)) {

					// This stored time is read back by fetchFrequentDataContacts as the starting
					// point of the next frequent-data request.
					syncSettings.set(SynchSettingType.FREQUENT_DATA_UPDATE_TIME,
							SynchSettingType.FREQUENT_DATA_UPDATE_TIME.getSynchTypeName(), settingHeader.getValue());

					lastFetchTime = settingHeader.getValue();
				} else {
					syncSettings.set(ssType, settingHeader.getName(), settingHeader.getValue());
				}
			}
		}
		return lastFetchTime;
	}

	private void updateFrequentData(List<FrequentDataJson> frequentList, DeltaProgressTracker tracker)
			throws SQLException {
		// A null list ends without starting a stage; an empty list starts a stage of zero steps.
		if (frequentList == null) {
			return;
		}
		tracker.beginStage(DeltaProgressTracker.Stage.PROGRESS_AFTER_SAVING_SETTINGS, frequentList.size());
		int frequentDataSteps = 0;
		for (FrequentDataJson frequentData : frequentList) {
			String type = frequentData.type;
			// Entries without a type are matched as users.
			if (TextUtils.isEmpty(type)) {
				type = DirectoryType.USER.getName();
			}
			Where<LocalContact, Integer> where = contactDao.queryBuilder().where();
			where.eq("ID", frequentData.userId).and().eq("TYPE", type);
			PreparedQuery<LocalContact> preparedQuery = where.prepare();
			List<LocalContact> list = contactDao.query(preparedQuery);
			// The contact row takes the presence color, and the detail row takes the presence
			// status and in-call flag; either row may be missing, and that half is then only
			// logged.
			if (list.size() > 0) {
				UpdateBuilder<LocalContact, Integer> ub = contactDao.updateBuilder();
				ub.where().eq("ID", frequentData.userId).and()
						.eq("TYPE", type);

				ub.updateColumnValue("PRESENCE_STATUS_COLOR",
						wrapIntoSelectArg(frequentData.presenceStatusColor));
				ub.update();

			} else
				Log.d(TAG, "Contact for high-frequent data (id:" + frequentData.userId + ") change doesn't exist");

			Where<LocalContactDetail, Integer> detailWhere = contactDetailDao.queryBuilder().where();
			detailWhere.eq("ID", frequentData.userId).and()
					.eq("TYPE", type);
			PreparedQuery<LocalContactDetail> detailPreparedQuery = detailWhere.prepare();
			List<LocalContactDetail> detailList = contactDetailDao.query(detailPreparedQuery);
			if (detailList.size() > 0) {
				UpdateBuilder<LocalContactDetail, Integer> ub = contactDetailDao.updateBuilder();
				ub.where().eq("ID", frequentData.userId).and()
						.eq("TYPE", type);

				ub.updateColumnValue("PRESENCE_STATUS",
						wrapIntoSelectArg(frequentData.presenceStatus));
				ub.updateColumnValue("LINE_STATUS", frequentData.inCall);
				ub.update();
			} else {
				Log.d(TAG, "Contact details for high-frequent data (id:" + frequentData.userId + ") change doesn't exist");
			}

			tracker.updateStageProgress(frequentDataSteps++);
		}
	}

	private void saveContactDetails(DirectoryDetailsResponse detailsResponse) throws SQLException {
		// Details are stored only for a contact that already exists under the reply's ID and TYPE;
		// otherwise the reply is logged and dropped.
		Where<LocalContact, Integer> where = contactDao.queryBuilder().where();
		where.eq("ID", detailsResponse.getId());
		where.and().eq("TYPE", detailsResponse.getType());
		PreparedQuery<LocalContact> preparedQuery = where.prepare();
		List<LocalContact> localContacts = contactDao.query(preparedQuery);
		LocalContact localContact = null;
		if (localContacts.size() > 0) {
			localContact = localContacts.get(0);
			// save received details
			LocalDepartment department = null;
			// The contact is linked to a department only when nodeId is present and the lookup
			// succeeds; a failed lookup is printed and leaves the department null.
			Integer nodeId = detailsResponse.getNodeId();
			if (nodeId != null) {
				try {
					department = departmentDao.queryForId(nodeId);
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			localContact = directoryParser.parseDetailsToLocalContact(localContact, detailsResponse, department);
			LocalContactDto contactDto = directoryParser.parseToLocalContactDto(localContact);
			dataBundle.addedContactDtos.add(contactDto);
			// The detail is merged before the contact so the contact's DETAIL_ID reference points
			// at the stored row.
			createOrUpdateContactDetailDao(localContact.getDetail());
			createOrUpdateContactDao(localContact);

		} else {
			Log.d("LOG", "ids mismatch!!");
		}
	}

	/**
	 * Adds every stored group and tree with its type, so deleteDepts removes them through its
	 * contact branch.
	 */
	private void addAllGroupsAndTrees(List<DeptsToDelete> deptsToDelete) throws SQLException {
		QueryBuilder<LocalContact, Integer> qb = contactDao.queryBuilder();
		qb.where().eq("TYPE", DirectoryType.GROUP.getName()).or()
				.eq("TYPE", DirectoryType.TREE.getName());
		List<LocalContact> contacts = qb.query();
		for (LocalContact contact : contacts) {
			deptsToDelete.add(new DeptsToDelete(contact.getId(), contact.getType()));
		}
	}

	/**
	 * Entries get a null type, so deleteDepts removes them as department rows.
	 */
	private void addAllDepartments(List<DeptsToDelete> deptsToDelete) throws SQLException {
		QueryBuilder<LocalDepartment, Integer> qb = departmentDao.queryBuilder();
		Where<LocalDepartment, Integer> where = qb.where();
		where.or(where.ne("PARENT_ID", ROOT_DEPARTMENT_ID_VER_2),
				where.ne("PARENT_ID", ROOT_DEPARTMENT_ID_VER_2));
		List<LocalDepartment> departments = qb.query();
		for (LocalDepartment department : departments) {
			deptsToDelete.add(new DeptsToDelete(department.getId(), null));
		}
	}

	/**
	 * Appends to the list from the response, so server-listed removals and every stored contact
	 * and user are all deleted.
	 */
	private void addAllContactsAndUsers(List<UsersToDelete> usersToDelete) throws SQLException {
		QueryBuilder<LocalContact, Integer> qb = contactDao.queryBuilder();
		qb.where().eq("TYPE", DirectoryType.CONTACT.getName()).or()
				.eq("TYPE", DirectoryType.USER.getName());
		List<LocalContact> contacts = qb.query();
		for (LocalContact contact : contacts) {
			UsersToDelete user = new UsersToDelete();
			user.id = contact.getId();
			user.type = contact.getType();
			usersToDelete.add(user);
		}
	}

	/**
	 * Stores one page of a directory delta, then requests the next page, restarts from the
	 * beginning, or moves on to frequent data.
	 */
	private void onFetchDirectoryResponse(HttpResponse response, DeltaProgressTracker tracker) throws Exception {
		DirectoryDeltaResponse progressiveDataResponse = httpLogic.parseDirectoryResponse(response);
		Integer startRow = progressiveDataResponse.getStartRow();
		Integer endRow = progressiveDataResponse.getEndRow();
		Integer numberOfSteps = progressiveDataResponse.getTotalRows();

		Log.d(TAG, "Directory fetch Response! startRow:" + startRow + " endRow:" + endRow + " totalRows:"
				+ numberOfSteps + " timestamp:" + packagesTimestampRequest);

		// Only the first page sizes the tracker: the total row count is divided by the page width.
		// For example, 2500 rows with endRow 999 gives ceil(2500 / 1000) = 3 pages.
		if (numberOfSteps != 0 && (startRow == null || startRow == 0)) {
			// initializing progress tracker on the first page: one step per requested page of rows
			numberOfSteps = (int) Math.ceil(((double) numberOfSteps) / (endRow + 1));
			tracker.begin(numberOfSteps);
		}

		// A one-step stage that the deletion and insertion stages below replace and that
		// finishStage closes.
		tracker.beginStage(DeltaProgressTracker.Stage.PROGRESS_AFTER_DELETING_ALL_DEPARTMENTS_USERS, 1);

		boolean deleteAllDepartments = progressiveDataResponse.getDeleteAllDepartments();
		boolean deleteAllUsers = progressiveDataResponse.getDeleteAllUsers();

		List<UsersToDelete> usersToDelete = progressiveDataResponse.getUsersToDelete();
		List<DeptsToDelete> deptsToDelete = progressiveDataResponse.getDeptsToDelete();

		List<DepartmentJson> deptsToAdd = progressiveDataResponse.getDeptsToAdd();
		List<UserJson> usersToAdd = progressiveDataResponse.getUsersToAdd();

		// delete groups and departments
		if (deleteAllDepartments) {
			// mark all groups, trees and departments for deletion
			addAllGroupsAndTrees(deptsToDelete);
			addAllDepartments(deptsToDelete);
		}
		if (deleteAllUsers) {
			// mark all contacts and users for deletion
			addAllContactsAndUsers(usersToDelete);
		}
		// Deletes run before inserts, so an item removed and re-added in the same page ends up
		// present; departments are inserted before users so new users can find them.
		deleteDepts(deptsToDelete, tracker);
		deleteContacts(usersToDelete, tracker);
		HashMap<String, LocalDepartment> dbDepartmentsMap = insertGroupsAndDepartments(deptsToAdd, tracker);
		// add contacts
		insertContacts(usersToAdd, dbDepartmentsMap, tracker);

		// Headers are saved on every page, so the sync settings are no longer empty and later
		// pages are sent as synch requests.
		saveSettings(response, tracker, true);
		// The first page fixes the server time and expected item count used when the last page
		// arrives.
		if (startRow == null || startRow == 0) {
			Header settingHeader = response.getFirstHeader(SynchSettingType.BTOP_SERVERTIME.getSynchTypeName());
			if (settingHeader != null) {
				firstPageServerTime = settingHeader.getValue();
			}
			totalServerItems = progressiveDataResponse.getTotalServerItems();
		}
		// When the server clears everything, paging restarts with no timestamp and endRow is
		// forced to 999, so the next request starts at row 1000 unless 1000 rows already cover the
		// total.
		if (deleteAllDepartments && deleteAllUsers && progressiveDataResponse.getDeleteAllUserGroups()) {
			// set packages timestamp back to the beginning
			packagesTimestampRequest = null;
			syncSettings.set(SynchSettingType.PACKAGES_TIMESTAMP_REQUEST, null);
			endRow = MAX_ROWS_REQUEST;
		}
		tracker.finishStage();
		// The last page is the one whose endRow + 1 reaches the total; for example, with 2500
		// rows, pages end at 999, 1999 and 2999, and 3000 >= 2500 ends paging.
		if (endRow == null || (endRow + 1) >= progressiveDataResponse.getTotalRows()) {
			// Completion is accepted only if the local department and contact count reaches the
			// smaller of the two reported server totals; for example, 1150 stored against 1200
			// expected restarts a full fetch.
			if (totalServerItems == null
					|| Math.min(totalServerItems, progressiveDataResponse.getTotalServerItems()) <= (departmentDao
							.countOf() + contactDao.countOf())) {
				// The first page's server time becomes the baseline for the next delta run, and
				// the directory is marked as downloaded.
				syncSettings.set(SynchSettingType.PACKAGES_TIMESTAMP_REQUEST, firstPageServerTime);
				BTOnePhoneApplication.getInstance().getSettingsManager()
						.setValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, true);
				// The phase is switched before the request is sent so its reply is read as
				// frequent data.
				dataBundle.phase = DeltaContactHttpFetchPhase.FETCH_FREQUENT_DATA;
				fetchFrequentDataContacts();
			} else {
				// fewer items stored locally than on the server: restart a full fetch
				packagesTimestampRequest = null;
				// The cleared timestamp is also persisted, so a later run does not resume from a
				// partial baseline.
				syncSettings.set(SynchSettingType.PACKAGES_TIMESTAMP_REQUEST, null);

				fetchDirectory(0, MAX_ROWS_REQUEST, packagesTimestampRequest);
			}
		} else {
			// For example, after endRow 999 the next request asks for rows 1000 to 1999.
			fetchDirectory((endRow + 1), endRow + MAX_ROWS_REQUEST + 1, packagesTimestampRequest);
		}

	}

	@Override
	protected void onResponse(HttpRequest request, HttpResponse response) throws Exception {
		// Requires a bundle created by executeOperation; the phase, not the request, decides how
		// the reply is read.
		switch (dataBundle.phase) {
		// parse data
		case FETCH_DIRECTORY:
			onFetchDirectoryResponse(response, progress);
			break;
		case FETCH_DIRECTORY_DETAILS:
			Log.d(TAG, "Directory details fetch Response!");

			// A details reply is stored and its headers saved without progress tracking, then DONE
			// lets executeOperation publish the database before the run state is released.
			DirectoryDetailsResponse detailsResponse = httpLogic.parseDirectoryDetailsResponse(response);
			saveContactDetails(detailsResponse);
			saveSettings(response, null, false);
			dataBundle.phase = DeltaContactHttpFetchPhase.DONE;
			// Re-entered with phase DONE, so it only publishes database contents; releaseData must
			// come after, since it clears the bundle holding the added DTOs.
			executeOperation();
			releaseData();
			break;
		case FETCH_FREQUENT_DATA:
			// The frequent-data reply ends both directory runs and refresh runs; the tracker is
			// finished before the DONE hand-off.
			updateFrequentData(httpLogic.parseFrequentDataResponse(response).getData(), progress);
			progress.finish();

			// The server time returned by saveFrequentSettings, possibly null, is passed on as the
			// last directory update time.
			SynchroniseUtils.setCurrentTimeAsLastDirectoryUpdateTime(saveFrequentSettings(response));
			dataBundle.phase = DeltaContactHttpFetchPhase.DONE;
			executeOperation();
			releaseData();
			break;

		}

	}

	/**
	 * Stores the root department's name as the company name in app settings.
	 */
	private void saveRootDepartment(LocalDepartment localDepartment) {
		BTOnePhoneApplication.getInstance().getSettingsManager()
				.setValueForSetting(SettingsKey.CommonSettings.COMPANY_NAME, localDepartment.getName());

	}

	/**
	 * Without a stored FREQUENT_DATA_UPDATE_TIME, the request is built with a null time.
	 */
	private void fetchFrequentDataContacts() throws SQLException {

		Log.d(TAG, "Fetching frequent data from server");

		LocalSynchSetting frequentDataSetting = syncSettings.get(SynchSettingType.FREQUENT_DATA_UPDATE_TIME);
		String lastFetchTime = null;

		if (frequentDataSetting != null) {
			lastFetchTime = frequentDataSetting.getSynchSettingValue();
		}

		HttpUriRequest request = httpLogic.createFrequentDataGetRequest(lastFetchTime);

		requestManager.addRequest(request, this);
	}

	private void fetchContactsFromDatabase() throws SQLException {
		Log.d(TAG, "Fetch " + contactDao.countOf() + " Contacts From Database ");

		// Streams all contact rows into DTOs; closeQuietly releases the underlying database cursor
		// once iteration ends.
		CloseableIterator<LocalContact> iterator = contactDao.iterator();
		List<LocalContactDto> dtoList = new ArrayList<LocalContactDto>();
		Map<DirectoryFetchResultType, List<LocalContactDto>> fetchResultMap = new HashMap<DirectoryFetchResultType, List<LocalContactDto>>();
		while (iterator.hasNext()) {
			LocalContact localContact = iterator.next();
			LocalContactDto directoryDto = directoryParser.parseToLocalContactDto(localContact);
			dtoList.add(directoryDto);
		}
		iterator.closeQuietly();

		fetchResultMap.put(DirectoryFetchResultType.WHOLE_DTOS, dtoList);
		// Added and deleted lists are null when no network run is active, as in a plain
		// FETCH_CONTACTS_DATABASE call.
		fetchResultMap.put(DirectoryFetchResultType.ADD_DTOS,
				dataBundle == null ? null : dataBundle.addedContactDtos);
		fetchResultMap.put(DirectoryFetchResultType.DELETE_DTOS,
				dataBundle == null ? null : dataBundle.deletedContactsDtos);
		dataOperationListener.onDataReady(parameterBundle, fetchResultMap);
	}

	private PreparedQuery<LocalContact> prepareQueryForFavorites() throws SQLException {
		QueryBuilder<LocalContact, Integer> queryBuilder = contactDao.queryBuilder();

		queryBuilder.where().eq("FAVORITE", true);

		return queryBuilder.prepare();
	}

	private void fetchFavoritesFromDatabase() throws SQLException {
		// Only rows with FAVORITE true are read, and the listener receives a plain DTO list rather
		// than the result map used by contact fetches.
		CloseableIterator<LocalContact> iterator = contactDao.iterator(prepareQueryForFavorites());
		List<LocalContactDto> dtoList = new ArrayList<LocalContactDto>();

		while (iterator.hasNext()) {
			LocalContact localContact = iterator.next();
			LocalContactDto directoryDto = directoryParser.parseToLocalContactDto(localContact);
			dtoList.add(directoryDto);
		}
		iterator.closeQuietly();

		dataOperationListener.onDataReady(parameterBundle, dtoList);
	}

	@Override
	protected void exceptionReleaseData() {
		releaseData();
	}

	private void releaseData() {
		// Clearing the bundle makes the next executeOperation start a fresh run.
		dataBundle = null;

		// Removes the DIRECTORY_SYNC block for the same operation types that add it when a run
		// starts.
		switch (parameterBundle.dataOperationType) {
		case FETCH_CONTACTS_DETAILS_NETWORK:
		case FETCH_CONTACTS_NETWORK:
		case FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB:
			SettingUtils.removeBlockingOperation(settingManager, OperationType.DIRECTORY_SYNC);
			break;

		}

	}

	/**
	 * Wraps a value so ORMLite binds it as a statement argument instead of writing it into the SQL
	 * text.
	 */
	private SelectArg wrapIntoSelectArg(Object value) {
		return new SelectArg(value);
	}

}
