/*
 * Chooses the helper that carries out a group data operation. A database fetch gets a helper
 * without the HTTP request manager, and an HTTP fetch gets one with it. Any other operation type
 * yields null. The listener, parameter bundle and database helper are passed through unchanged.
 */
package talrivan.btonephone.com.group.logic;

import android.content.Context;

import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManager;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.group.constant.GroupDataOperation;
import talrivan.btonephone.com.model.base.BaseParameterBundle;

import java.sql.SQLException;

public class GroupDataManger extends BaseDataManager<GroupDataOperation> {

	public GroupDataManger(Context context, DatabaseHelper databaseHelper,
			AbstractHttpRequestManager requestManager) {
		super(context, databaseHelper, requestManager);
	}

	@Override
	protected BaseDataOperationHelper<GroupDataOperation> prepareDataOpeartionHelper(
			BaseOperationHelperListener<GroupDataOperation> listener,
			BaseParameterBundle<GroupDataOperation> parameterBundle,
			DatabaseHelper databaseHelper,
			AbstractHttpRequestManager requestManager) throws SQLException {
		BaseDataOperationHelper<GroupDataOperation> helper = null;
		switch (parameterBundle.dataOperationType) {
		case FETCH_GROUPS_DATABASE:
			helper = new GroupDataFetchHelper(listener, databaseHelper,
					parameterBundle);
			break;
		// Only this variant can send requests, which FETCH_GROUPS_HTTP needs in order to queue its
		// group and member calls.
		case FETCH_GROUPS_HTTP:
			helper = new GroupDataFetchHelper(listener, databaseHelper,
					requestManager, parameterBundle);
			break;
		default:
			break;
		}
		return helper;
	}

}
