/*
 * Loads the user's groups with their members and hands them to the operation listener as a sorted
 * list of GroupDto. The data comes either straight from the local tables or from those tables
 * after an HTTP refresh. An HTTP fetch runs in two phases tracked by a GroupDataFetchBundle: one
 * request for the group list, then one request per group for its members, whose answers are
 * gathered in memory. The group, member and link tables are replaced only when every group has
 * answered, and the same database read used for the local fetch then delivers the result. Delivery
 * and HTTP failure both release the bundle.
 */
package talrivan.btonephone.com.group.logic;

import android.util.SparseArray;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.group.constant.GroupDataOperation;
import talrivan.btonephone.com.group.constant.GroupHttpFetchPhase;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.group.GroupMemberJson;
import talrivan.btonephone.com.model.group.db.LocalGroup;
import talrivan.btonephone.com.model.group.db.LocalGroupMember;
import talrivan.btonephone.com.model.group.db.LocalGroupToMember;
import talrivan.btonephone.com.model.group.dto.GroupDto;
import talrivan.btonephone.com.network.response.GroupFetchJsonResponse;
import talrivan.btonephone.com.network.response.GroupJsonMemberResponse;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class GroupDataFetchHelper extends
		BaseDataOperationHelper<GroupDataOperation> {
	private Dao<LocalGroup, Integer> groupDao;
	private Dao<LocalGroupMember, Integer> groupMemberDao;
	private Dao<LocalGroupToMember, Integer> groupToMemberDao;

	private GroupParser parser = new GroupParser();
	private GroupHttpLogic httpLogic = new GroupHttpLogic();
	/**
	 * Holds the HTTP fetch in progress. It is replaced at the start of each HTTP fetch and set to
	 * null once that fetch delivers or fails.
	 */
	private GroupDataFetchBundle fetchBundle = new GroupDataFetchBundle();

	public GroupDataFetchHelper(
			BaseOperationHelperListener<GroupDataOperation> listener,
			DatabaseHelper databaseHelper,
			BaseParameterBundle<GroupDataOperation> parameterBundle)
			throws SQLException {
		super(listener, databaseHelper, parameterBundle);
		groupDao = databaseHelper.getDao(LocalGroup.class);
		groupMemberDao = databaseHelper.getDao(LocalGroupMember.class);
		groupToMemberDao = databaseHelper.getDao(LocalGroupToMember.class);
	}

	public GroupDataFetchHelper(
			BaseOperationHelperListener<GroupDataOperation> listener,
			DatabaseHelper databaseHelper,
			AbstractHttpRequestManager httpRequestManager,
			BaseParameterBundle<GroupDataOperation> parameterBundle)
			throws SQLException {
		super(listener, databaseHelper, httpRequestManager, parameterBundle);
		groupDao = databaseHelper.getDao(LocalGroup.class);
		groupMemberDao = databaseHelper.getDao(LocalGroupMember.class);
		groupToMemberDao = databaseHelper.getDao(LocalGroupToMember.class);
	}

	/**
	 * For each stored group, queries its link rows by GROUP_ID and has the parser build a DTO with
	 * its members. The list is then sorted by GroupDto's natural ordering before delivery.
	 */
	private void fetchDatabase() throws SQLException {
		List<LocalGroup> dbGroups = groupDao.queryForAll();
		List<GroupDto> dtoGroups = new ArrayList<GroupDto>();
		for (LocalGroup group : dbGroups) {
			QueryBuilder<LocalGroupToMember, Integer> qb = groupToMemberDao
					.queryBuilder();
			qb.selectColumns("MEBMER_ID", "STATUS", "GROUP_ID");
			Where<LocalGroupToMember, Integer> where = qb.where();
			where.eq("GROUP_ID", group.getId());
			List<LocalGroupToMember> groupMembers = qb.query();
			GroupDto dto = parser.parseGroupDbAndMembersToDto(group,
					groupMembers);
			dtoGroups.add(dto);

		}
		Collections.sort(dtoGroups);
		dataOperationListener.onDataReady(parameterBundle, dtoGroups);
		// Releasing here also ends an HTTP fetch, since both of its delivery paths finish through
		// this method.
		releaseBundle();
	}

	@Override
	protected void executeOperation() throws Exception {
		super.executeOperation();
		switch (parameterBundle.dataOperationType) {
		case FETCH_GROUPS_DATABASE:
			fetchDatabase();
			break;
		case FETCH_GROUPS_HTTP:
			// A fresh bundle starts in the FETCH_GROUPS phase, so the first response is read as
			// the group list even if an earlier fetch left the field null.
			fetchBundle = new GroupDataFetchBundle();
			HttpUriRequest request = httpLogic
					.createFetchGroupsUriRequest(BTOnePhoneApplication
							.getInstance().getApplicationContext());
			requestManager.addRequest(request, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(HttpRequest request, HttpResponse response) throws Exception {
		switch (parameterBundle.dataOperationType) {
		case FETCH_GROUPS_HTTP:
			HttpUriRequest httpRequest;
			// Once the fetch has failed or delivered, the answers still on their way are dropped.
			if (fetchBundle == null) {
				break;
			}
			switch (fetchBundle.fetchPhase) {
			case FETCH_GROUPS:
				GroupFetchJsonResponse groupsJsonResponse = parser
						.parseHttpResponse(response,
								GroupFetchJsonResponse.class);
				List<LocalGroup> dbGroups = parser
						.responseToDbData(groupsJsonResponse);
				// The phase moves to FETCH_MEMBERS before the member requests are queued, so every
				// later response is parsed as a member list.
				fetchBundle.fetchPhase = GroupHttpFetchPhase.FETCH_MEMBERS;
				synchronized (fetchBundle.tempGoups) {

					if (dbGroups.size() == 0) {
						// An empty group list leaves the tables untouched and delivers whatever is
						// already stored.
						fetchDatabase();
					} else {

						// The tables keep the stored groups until every member response has
						// arrived, so a failed member request leaves them as they were.
						for (LocalGroup group : dbGroups) {
							// The SparseArray is keyed by group id, so a repeated id keeps one
							// entry, although a member request is still sent for each occurrence.
							fetchBundle.tempGoups.append(group.getId(), group);
							httpRequest = httpLogic
									.createFetchMembersUriRequest(
											BTOnePhoneApplication.getInstance()
													.getApplicationContext(),
											group.getId());
							requestManager.addRequest(httpRequest, this);
						}
					}
				}
				break;
			case FETCH_MEMBERS:
				GroupJsonMemberResponse groupMembersJsonResponse = parser
						.parseHttpResponse(response,
								GroupJsonMemberResponse.class);
				synchronized (fetchBundle.tempGoups) {
					// The group id comes from the header that createFetchMembersUriRequest sets,
					// which matches each answer to its group whatever order the answers arrive in.
					int groupId = Integer.parseInt(request.getHeaders("groupId")[0].getValue());
					// Keying by id also means a repeated answer for one group replaces its earlier
					// entry instead of counting twice. Example: with three groups pending, the
					// first two answers leave the sizes at 2 and 3 and return early; the third
					// makes them equal and triggers the write.
					fetchBundle.tempMembers.append(groupId, groupMembersJsonResponse);
					// Once the last pending group has answered, all three tables are cleared and
					// written from the answers, and the whole result is read back and delivered.
					if (fetchBundle.tempMembers.size() < fetchBundle.tempGoups.size()) {
						break;
					}
					databaseHelper.clearTable(LocalGroup.class);
					databaseHelper.clearTable(LocalGroupMember.class);
					databaseHelper.clearTable(LocalGroupToMember.class);
					for (int i = 0; i < fetchBundle.tempGoups.size(); i++) {
						LocalGroup group = fetchBundle.tempGoups.valueAt(i);
						groupDao.create(group);
						for (GroupMemberJson member : fetchBundle.tempMembers.get(group.getId()).getContent().data) {
							LocalGroupMember localMember = parser
									.parseGroupMemberJSONToDb(member);
							// A member who belongs to several groups is inserted once, while a
							// link row is still created for each group with that group's member
							// status.
							groupMemberDao.createIfNotExists(localMember);
							String memberStatus = member.memberStatus;
							LocalGroupToMember membership = new LocalGroupToMember(group, localMember, memberStatus); 
							groupToMemberDao.create(membership);
						}
					}
					fetchDatabase();
				}
				break;
			default:
				break;
			}
			break;
		}

	}

	@Override
	public void onHttpException(Exception e) {
		super.onHttpException(e);
		releaseBundle();
	}

	private void releaseBundle() {
		fetchBundle = null;
	}

	private class GroupDataFetchBundle {
		private GroupHttpFetchPhase fetchPhase;
		private SparseArray<LocalGroup> tempGoups;
		private SparseArray<GroupJsonMemberResponse> tempMembers;

		public GroupDataFetchBundle() {
			fetchPhase = GroupHttpFetchPhase.FETCH_GROUPS;
			tempGoups = new SparseArray<LocalGroup>();
			tempMembers = new SparseArray<GroupJsonMemberResponse>();
		}
	}

}
