/*
 * Supplies, through prepareDataOpeartionHelper, the helper that runs a parameter bundle's
 * operation. FETCH_UNIFIED_MY_STATUS maps to a MyStatusFetchHelper, which gets the same listener,
 * database helper, request manager and bundle.
 */
package talrivan.btonephone.com.mystatus.logic;

import android.content.Context;

import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataManager;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.mystatus.constant.MyStatusOperationType;

import java.sql.SQLException;

public class MyStatusDataManager extends BaseDataManager<MyStatusOperationType> {

	public MyStatusDataManager(Context context, DatabaseHelper databaseHelper, AbstractHttpRequestManager requestManager) {
		super(context, databaseHelper, requestManager);
	}

	@Override
	protected BaseDataOperationHelper<MyStatusOperationType> prepareDataOpeartionHelper(
			BaseOperationHelperListener<MyStatusOperationType> listener,
			BaseParameterBundle<MyStatusOperationType> parameterBundle,
			DatabaseHelper databaseHelper,
			AbstractHttpRequestManager requestManager) throws SQLException {
		
		BaseDataOperationHelper<MyStatusOperationType> operationHelper = null;
		
		// The enum has one constant, so any bundle whose type is set gets a fetch helper. The
		// declared SQLException comes from that helper's DAO lookup.
		switch (parameterBundle.dataOperationType) {
			case FETCH_UNIFIED_MY_STATUS:
				operationHelper = new MyStatusFetchHelper(listener, databaseHelper, requestManager, parameterBundle);
				break;
		}
		
		return operationHelper;
	}
}
