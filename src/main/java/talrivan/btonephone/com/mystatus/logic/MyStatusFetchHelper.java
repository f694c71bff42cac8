/*
 * Runs the unified status fetch. executeOperation builds a GET request through MyStatusHttpLogic
 * and queues it on the request manager, with this helper as the callback. onResponse then parses
 * the reply into a LocalMyStatus and then into a UnifiedMyStatusDto. It writes or removes the
 * follow-me entry in the follow-me table before passing the DTO to the listener.
 */
package talrivan.btonephone.com.mystatus.logic;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.followme.db.LocalFollowMe;
import talrivan.btonephone.com.model.mystatus.db.LocalMyStatus;
import talrivan.btonephone.com.model.mystatus.dto.UnifiedMyStatusDto;
import talrivan.btonephone.com.mystatus.constant.MyStatusOperationType;
import talrivan.btonephone.com.settings.constant.SettingsKey;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class MyStatusFetchHelper extends BaseDataOperationHelper<MyStatusOperationType> {

	private MyStatusHttpLogic httpLogic = new MyStatusHttpLogic();
	
	private Dao<LocalFollowMe, Integer> followMeDao;
	
	public MyStatusFetchHelper(
			BaseOperationHelperListener<MyStatusOperationType> listener,
			DatabaseHelper databaseHelper,
			AbstractHttpRequestManager requestManager,
			BaseParameterBundle<MyStatusOperationType> parameterBundle)
			throws SQLException {
		super(listener, databaseHelper, requestManager, parameterBundle);
		
		// The DAO is fetched once at construction; a failure surfaces as the constructor's
		// SQLException.
		followMeDao = databaseHelper.getDao(LocalFollowMe.class);
	}

	@Override
	protected void executeOperation() throws Exception {
		super.executeOperation();
		switch (parameterBundle.dataOperationType) {
			case FETCH_UNIFIED_MY_STATUS:
				
				HttpUriRequest unifiedStatusRequest = httpLogic.createUnifiedMyStatusRequest();
			
				// The response comes back later through onResponse, not as a return value.
				requestManager.addRequest(unifiedStatusRequest, this);
				
				break;
		}
	}

	@Override
	protected void onResponse(HttpRequest request, HttpResponse response)
			throws Exception {
		
		switch (parameterBundle.dataOperationType) {
			case FETCH_UNIFIED_MY_STATUS:
				//setup setting for last sync time with my status
				BTOnePhoneApplication.getInstance().getSettingsManager().setValueForSetting(SettingsKey.CommonSettings.LAST_MY_STATUS_UPDATE, (new Date()).getTime());
				
				// The sync time above is stored before parsing, so it advances even when a parse
				// step below throws.
				LocalMyStatus localStatus = httpLogic.parseUnifiedStatusResponse(response);
				
				UnifiedMyStatusDto myStatus = httpLogic.parseUnifiedStatusResponseToDto(localStatus);
				
				LocalFollowMe localFollowMe = httpLogic.followMeFromUnifiedMyStatusDto(myStatus);
				
				// With follow-me info, the entry is inserted or updated; without it, the entry
				// with id 0 is deleted so stale follow-me data does not remain.
				if (localFollowMe != null) {
					followMeDao.createOrUpdate(localFollowMe);
				} else {
					followMeDao.deleteById(0); //delete previous object 
				}
				
				// The listener gets the DTO only after the database write, so readers of the
				// follow-me table already see the new state.
				dataOperationListener.onDataReady(parameterBundle, myStatus);
				break;
		}
	}
}
