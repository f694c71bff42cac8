/*
 * Carries out one follow-me data operation, chosen by the bundle's type, and hands the result to
 * the listener. A server fetch sends a presence GET, stores the follow-me part of the response in
 * the local table, then reads it back and delivers it. A database fetch only reads the stored row,
 * which may be missing. An update makes two requests on the same instance: first a GET to find the
 * current presence status, then an update carrying that status and the new follow-me settings. The
 * update's response is stored and delivered the same way as a fetch.
 */
package talrivan.btonephone.com.followme.logic;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.followme.constant.FollowMeDataOperationType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.followme.FollowMeInfo;
import talrivan.btonephone.com.model.followme.db.LocalFollowMe;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatus;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeDTO;
import talrivan.btonephone.com.mypresence.logic.MyPresenceHttpLogic;
import talrivan.btonephone.com.mypresence.logic.MyPresenceParser;
import talrivan.btonephone.com.network.response.MyPresenceResponse;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class FollowMeDataOperationHelper extends BaseDataOperationHelper<FollowMeDataOperationType> {

	/******************************* private fields *****************************/

	private MyPresenceHttpLogic httpLogic;
	private MyPresenceParser parser;
	/**
	 * Both read paths look up id 0, so callers only ever see the row stored under that id.
	 */
	private Dao<LocalFollowMe, Integer> followMeDao;

	/**
	 * Set when the first response of an update arrives, so the next onResponse call on this helper
	 * is treated as the update's result. It is never reset, so one helper serves one update.
	 */
	private boolean isUpdate;

	/******************************* constructor ********************************/

	public FollowMeDataOperationHelper(
			BaseOperationHelperListener<FollowMeDataOperationType> dataOperationListener,
			DatabaseHelper databaseHelper, AbstractHttpRequestManager requestManager,
			BaseParameterBundle<FollowMeDataOperationType> parameterBundle) throws SQLException {
		super(dataOperationListener, databaseHelper, requestManager, parameterBundle);

		this.httpLogic = new MyPresenceHttpLogic();
		this.parser = new MyPresenceParser();

		this.followMeDao = databaseHelper.getDao(LocalFollowMe.class);
	}
	
	/**
	 * Used for database-only reads, with no request manager. The parser is still needed to turn
	 * the stored row into a DTO.
	 */
	public FollowMeDataOperationHelper(BaseOperationHelperListener<FollowMeDataOperationType> responseListemer, DatabaseHelper databaseHelper, BaseParameterBundle<FollowMeDataOperationType> parameterBundle) throws SQLException {
		super(responseListemer, databaseHelper, parameterBundle);

		this.httpLogic = new MyPresenceHttpLogic();
		this.parser = new MyPresenceParser();
		
		this.followMeDao = databaseHelper.getDao(LocalFollowMe.class);
	}

	/******************************* protected methods **************************/

	@SuppressWarnings("unchecked")
	@Override
	protected void executeOperation() throws Exception {
		super.executeOperation();

		FollowMeDataOperationType type = parameterBundle.dataOperationType;

		switch (type) {
		case FETCH_FOLLOW_ME_SERVER:
			HttpUriRequest fetchRequest = httpLogic.createMyPresenceHttpFetchRequest();
			requestManager.addRequest(fetchRequest, this);
			break;
		case FETCH_FOLLOW_ME_DATABASE:
			// If no row exists, the listener gets a null DTO rather than an error.
			LocalFollowMe followMe = followMeDao.queryForId(0);
			FollowMeDTO followMeDto = followMe != null ? parser.parseLocalFollowMeToDto(followMe) : null;
			dataOperationListener.onDataReady(parameterBundle, followMeDto);
			break;
		case UPDATE_FOLLOW_ME:
			// The update starts by fetching the current presence statuses. The update request
			// itself is sent from onResponse once they arrive, because it must resend the current
			// status.
			HttpUriRequest currentStatusesRequest = httpLogic.createMyPresenceHttpFetchRequest();
			requestManager.addRequest(currentStatusesRequest, this);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResponse(HttpRequest req, HttpResponse resp) throws Exception {
		FollowMeDataOperationType type = parameterBundle.dataOperationType;

		switch (type) {
		case FETCH_FOLLOW_ME_SERVER:
			handleResponse(resp);
			fetchDataBase();
			break;
		case UPDATE_FOLLOW_ME:
			// first response carries the current statuses, second one is the result of the update
			if (!isUpdate) {
				isUpdate = true;
				FollowMeDTO params = (FollowMeDTO) parameterBundle.parameters;

				MyPresenceResponse presenceResponse = parser.parseHttpResponse(resp, MyPresenceResponse.class);
				List<MyPresenceStatus> presenceStatuses = parser.responseToPresenceStatuses(presenceResponse);
				MyPresenceStatus curentStatus = null;
				// Prefers the status marked as selected and falls back to the one marked as
				// default. If neither exists, curentStatus stays null and is passed to the parser
				// as it is.
				for (MyPresenceStatus myPresenceStatus : presenceStatuses) {
					if (myPresenceStatus.isSelected()) {
						curentStatus = myPresenceStatus;
						break;
					}
				}
				if (curentStatus == null) {
					for (MyPresenceStatus myPresenceStatus : presenceStatuses) {
						if (myPresenceStatus.isDefault()) {
							curentStatus = myPresenceStatus;
							break;
						}
					}
				}
				MyPresenceStatusDTO statusDto = parser.parserRawToDto(curentStatus);
				FollowMeInfo followMeInfo = parser.parsetDtoToRawFollowMe(params);
				// The request is queued with this helper as its callback, so its response comes
				// back into onResponse with isUpdate already true and takes the else branch.
				HttpUriRequest presenceRequestUpdate = httpLogic.createMyPresenceHttpUpdateRequest(BTOnePhoneApplication.getInstance().getApplicationContext(), statusDto, followMeInfo);
				requestManager.addRequest(presenceRequestUpdate, this);
				break;
			} else {
				handleResponse(resp);
				fetchDataBase();
				break;
			}
		}
	}

	/******************************* private methods ****************************/
	
	private void handleResponse(HttpResponse response) throws Exception {
		// Pulls the follow-me part out of the presence response and writes it to the local table,
		// inserting a new row or replacing the existing one.
		MyPresenceResponse presenceResponse = parser.parseHttpResponse(response, MyPresenceResponse.class);
		FollowMeInfo followMeInfo = parser.parseFollowMeInfo(presenceResponse);
		LocalFollowMe localFollowMe = parser.parserFollowMeToDb(followMeInfo);
		followMeDao.createOrUpdate(localFollowMe);
	}
	
	private void fetchDataBase() throws SQLException {
		// Delivers what was stored rather than the freshly parsed info. Unlike the database-fetch
		// branch, the row read back is passed to the parser without a null check.
		LocalFollowMe localFollowMe = followMeDao.queryForId(0);
		FollowMeDTO followMeDTO = parser.parseLocalFollowMeToDto(localFollowMe);
		dataOperationListener.onDataReady(parameterBundle, followMeDTO);
	}

}
