/*
 * Drives a presence-status update as a chain of two HTTP round trips and a local cache. The first
 * call to executeOperation only sends a fetch request. Its response supplies follow-me info, which
 * is saved and combined with the caller's status DTO to build an update request. The update's
 * response replaces the stored presence statuses. executeOperation then runs again and reads them
 * back, handing the listener a list led by the scheduled status DTO. The isUpdate flag is the only
 * state that tells the two responses and the two executeOperation branches apart.
 */
package talrivan.btonephone.com.mypresence.logic;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneExceptionType;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.followme.FollowMeInfo;
import talrivan.btonephone.com.model.followme.db.LocalFollowMe;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatus;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.model.mypresence.db.LocalPresenceStatus;
import talrivan.btonephone.com.model.mypresence.json.MyPresenceErrorJson;
import talrivan.btonephone.com.mypresence.constant.MyPresenceDataOperationType;
import talrivan.btonephone.com.network.response.MyPresenceResponse;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class MyPresenceUpdateDataOperationHelper extends BaseDataOperationHelper<MyPresenceDataOperationType> {

    private MyPresenceHttpLogic httpLogic;
    private MyPresenceParser parser;

    private Dao<LocalPresenceStatus, Integer> presenceStatusDao;
    private Dao<LocalFollowMe, Integer> followMeDao;

    /**
     * Set once the update request is queued and never cleared here, so every later response and
     * executeOperation call takes the second-phase branch.
     */
    private boolean isUpdate = false;

    public MyPresenceUpdateDataOperationHelper(BaseOperationHelperListener<MyPresenceDataOperationType> dataOperationListener,
                                               DatabaseHelper databaseHelper, AbstractHttpRequestManager abstractHttpRequestManager,
                                               BaseParameterBundle<MyPresenceDataOperationType> parameterBundle) throws SQLException {
        super(dataOperationListener, databaseHelper, abstractHttpRequestManager, parameterBundle);
        httpLogic = new MyPresenceHttpLogic();
        parser = new MyPresenceParser();

        followMeDao = databaseHelper.getDao(LocalFollowMe.class);
        presenceStatusDao = databaseHelper.getDao(LocalPresenceStatus.class);
    }

    @Override
    protected void executeOperation() throws Exception {
        super.executeOperation();
        MyPresenceDataOperationType dataOperationType = parameterBundle.dataOperationType;
        switch (dataOperationType) {
            case UPDATE_PRESENCE_STATUS:
                // First phase: only a fetch request goes out, and its result comes back through
                // onResponse.
                if (!isUpdate) {
                    HttpUriRequest request = httpLogic.createMyPresenceHttpFetchRequest();
                    requestManager.addRequest(request, this);
                } else {
                    // Reached when onResponse has stored the fresh statuses and called back in
                    // here.
                    CloseableIterator<LocalPresenceStatus> iterator = presenceStatusDao.iterator();
                    List<Object> result = new ArrayList<Object>();
                    // The scheduled status always sits at index 0, so listeners find the stored
                    // statuses from index 1 on.
                    result.add(httpLogic.createScheduledStatusDTO(
                            BTOnePhoneApplication.getInstance().getApplicationContext()));
                    while (iterator.hasNext()) {
                        result.add(parser.parseDbToDto(iterator.next()));
                    }
                    // Closing the ORMLite iterator releases the database cursor it holds open.
                    iterator.close();
                    dataOperationListener.onDataReady(parameterBundle, result);
                }
                break;
        }
    }

    @Override
    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) throws Exception {
        MyPresenceResponse myPresenceResponse = parser.parseHttpResponse(httpResponse, MyPresenceResponse.class);
        // Only TIME_FROM_PAST becomes an exception; other error types are not matched by this
        // switch and processing continues.
        if (myPresenceResponse.response.errors != null) {
            MyPresenceErrorJson errors = myPresenceResponse.response.errors;

            switch (errors.getErrorType()) {
                case TIME_FROM_PAST:
                    throw new BTOnePhoneException(BTOnePhoneExceptionType.MY_PRESENCE_TIME_FROM_PAST_ERROR);
            }
        }

        if (isUpdate) {
            // Clearing first makes the table hold exactly the statuses in this response instead of
            // merging them with older rows.
            databaseHelper.clearTable(presenceStatusDao.getDataClass());
            final List<MyPresenceStatus> rawStatuses = parser.responseToPresenceStatuses(myPresenceResponse);

            // All inserts run inside one ORMLite batch task instead of one at a time.
            presenceStatusDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (MyPresenceStatus rawStatus : rawStatuses) {
                        LocalPresenceStatus dbStatus = parser.parseRawToDb(rawStatus);
                        presenceStatusDao.create(dbStatus);
                    }
                    return null;
                }
            });
            // Releases any iterator this DAO left open before the table is iterated again in
            // executeOperation.
            presenceStatusDao.closeLastIterator();

            // Re-entry with isUpdate now true takes the read-back branch, which passes the result
            // to the listener.
            executeOperation();
        } else {
            // The bundle's parameters must be a MyPresenceStatusDTO; anything else fails this cast
            // with a ClassCastException.
            MyPresenceStatusDTO dto =
                    (MyPresenceStatusDTO) parameterBundle.parameters;

            FollowMeInfo followMeInfo = parser.parseFollowMeInfo(myPresenceResponse);

            LocalFollowMe followMeDb = parser.parserFollowMeToDb(followMeInfo);
            // createOrUpdate matches on the row id, so a repeated fetch overwrites the same
            // follow-me record instead of adding a new one.
            followMeDao.createOrUpdate(followMeDb);

            HttpUriRequest updateRequest = httpLogic.createMyPresenceHttpUpdateRequest(
                    BTOnePhoneApplication.getInstance().getApplicationContext(), dto,
                    followMeInfo);
            // Set before the request is queued, so that request's response is routed to the
            // store-and-reload branch.
            isUpdate = true;
            requestManager.addRequest(updateRequest, this);
        }
    }
}
