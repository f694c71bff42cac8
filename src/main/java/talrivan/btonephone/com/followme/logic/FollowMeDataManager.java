/*
 * Creates the helper for each follow-me data request. The base data manager passes in the
 * request's parameter bundle, and the bundle's operation type decides which helper constructor is
 * used, so the helper either gets an HTTP request manager or only database access.
 */
package talrivan.btonephone.com.followme.logic;

import android.content.Context;

import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManager;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.followme.constant.FollowMeDataOperationType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;

import java.sql.SQLException;

public class FollowMeDataManager extends BaseDataManager<FollowMeDataOperationType> {

	public FollowMeDataManager(Context context, DatabaseHelper databaseHelper, AbstractHttpRequestManager httpRequestManager) {
		super(context, databaseHelper, httpRequestManager);
	}

	@Override
	protected BaseDataOperationHelper<FollowMeDataOperationType> prepareDataOpeartionHelper(
			BaseOperationHelperListener<FollowMeDataOperationType> responseListenier,
			BaseParameterBundle<FollowMeDataOperationType> parameterBundle,
			DatabaseHelper databaseHelper, AbstractHttpRequestManager httpRequestManager) throws SQLException {
		
		FollowMeDataOperationHelper operationHelper = null;
		FollowMeDataOperationType type = parameterBundle.dataOperationType;
		
		// The server fetch and the update both send HTTP requests, so they use the constructor
		// that takes the request manager. The database fetch only reads local storage and uses the
		// constructor without one.
		switch(type) {
		case FETCH_FOLLOW_ME_SERVER:
		case UPDATE_FOLLOW_ME:
			operationHelper = new FollowMeDataOperationHelper(responseListenier, databaseHelper, httpRequestManager, parameterBundle);
			break;
		case FETCH_FOLLOW_ME_DATABASE:
			operationHelper = new FollowMeDataOperationHelper(responseListenier, databaseHelper, parameterBundle);
			break;
		}
		
		// This is null only when the switch matches no case, and each of the three enum constants
		// has a case.
		return operationHelper;
	}
}
