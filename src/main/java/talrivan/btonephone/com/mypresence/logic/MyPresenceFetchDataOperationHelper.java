/*
 * Loads the user's presence statuses and hands them to the data operation listener, either by
 * fetching them from the server over HTTP or by reading the copy kept in the local database.
 * executeOperation dispatches on the bundle's operation type. The HTTP case only queues a request
 * with this helper as the callback, and the work continues in onResponse. onResponse stores the
 * follow-me record, replaces the whole presence table with the server list, and then reads the
 * table back through fetchDatabase. The selected-status case resolves a single status from the
 * table, and listeners always receive DTOs rather than database rows.
 */
package talrivan.btonephone.com.mypresence.logic;

import android.content.Context;

import talrivan.btonephone.com.BTOnePhoneApplication;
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

/**
 * The Class MyPresenceFetchDataOperationHelper
 * 
 */
public class MyPresenceFetchDataOperationHelper extends BaseDataOperationHelper<MyPresenceDataOperationType> {

    //{{ ----------------------------------------------- FIELDS ----------------------------------------------------- //
    private MyPresenceParser parser;
    /**
     * Builds the fetch request and the scheduled pseudo-status that heads each status list.
     */
    private MyPresenceHttpLogic httpLogic;
    private Dao<LocalPresenceStatus, Integer> presenceDao;
    private Dao<LocalFollowMe, Integer> followMeDao;
    //}} ------------------------------------------ END FIELDS -------------------------------------------------- //

    public MyPresenceFetchDataOperationHelper(BaseOperationHelperListener<MyPresenceDataOperationType> listener, DatabaseHelper databaseHelper,
            AbstractHttpRequestManager requestManager, BaseParameterBundle<MyPresenceDataOperationType> parameterBundle) throws SQLException {
        super(listener, databaseHelper, requestManager, parameterBundle);
        // The DAOs are looked up once here; a lookup failure aborts construction with
        // SQLException.
        presenceDao = databaseHelper.getDao(LocalPresenceStatus.class);
        followMeDao = databaseHelper.getDao(LocalFollowMe.class);
        parser = new MyPresenceParser();
        httpLogic = new MyPresenceHttpLogic();
    }

    /**
     * Same setup as the constructor above, for callers that supply no request manager; the DAOs,
     * parser and HTTP logic are built identically.
     */
    public MyPresenceFetchDataOperationHelper(BaseOperationHelperListener<MyPresenceDataOperationType> listener, DatabaseHelper databaseHelper,
            BaseParameterBundle<MyPresenceDataOperationType> parameterBundle) throws SQLException {
        super(listener, databaseHelper, parameterBundle);
        presenceDao = databaseHelper.getDao(LocalPresenceStatus.class);
        followMeDao = databaseHelper.getDao(LocalFollowMe.class);
        parser = new MyPresenceParser();
        httpLogic = new MyPresenceHttpLogic();
    }

    @Override
    protected void executeOperation() throws Exception {
        super.executeOperation();

        // The database and selected-status cases each call onDataReady once. The HTTP case reports
        // only after onResponse runs, and any other type does nothing and reports nothing.
        switch (parameterBundle.dataOperationType) {
        case FETCH_PRESENCE_STATUS_HTTP:
            HttpUriRequest request = httpLogic.createMyPresenceHttpFetchRequest();
            // Passing this as the callback routes the server reply to onResponse below.
            requestManager.addRequest(request, this);
            break;
        case FETCH_PRESENCE_STATUS_DATABASE:
            fetchDatabase();
            break;
        case FETCH_SELECTED_STATUS:
            // Fallback order is the row flagged selected, then the row flagged default, then the
            // scheduled pseudo-status when the table has neither.
            LocalPresenceStatus preseneceLocal = presenceDao.queryBuilder().where().eq("IS_SELECTED", true).queryForFirst();
            if (preseneceLocal == null) {
                preseneceLocal = presenceDao.queryBuilder().where().eq("IS_DEFAULT", true).queryForFirst();
            }
            final Context context = BTOnePhoneApplication.getInstance().getApplicationContext();
            MyPresenceStatusDTO selectedStatus = preseneceLocal == null ? httpLogic.createScheduledStatusDTO(context)
                    : parser.parseDbToDto(preseneceLocal);
            dataOperationListener.onDataReady(parameterBundle, selectedStatus);
            break;
        default:
            break;
        }
    }

    private void fetchDatabase() throws SQLException {
        List<MyPresenceStatusDTO> statuses = new ArrayList<MyPresenceStatusDTO>();
        Context context = BTOnePhoneApplication.getInstance().getApplicationContext();
        // The scheduled pseudo-status (id -2) is always added first, so the list is never empty;
        // with three stored rows the listener gets four entries.
        statuses.add(httpLogic.createScheduledStatusDTO(context));
        // An empty table skips opening an iterator; otherwise rows follow in the DAO's iteration
        // order.
        if (presenceDao.countOf() > 0) {
            CloseableIterator<LocalPresenceStatus> responseIterator = presenceDao.iterator();
            while (responseIterator.hasNext()) {
                LocalPresenceStatus localStatus = responseIterator.next();
                statuses.add(parser.parseDbToDto(localStatus));
            }
            responseIterator.closeQuietly();
        }
        dataOperationListener.onDataReady(parameterBundle, statuses);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) throws Exception {
        switch (parameterBundle.dataOperationType) {
        case FETCH_PRESENCE_STATUS_HTTP:
            // The follow-me record is saved before the status list, so both come from the same
            // reply.
            final MyPresenceResponse presenceStatusResponse = parser.parseHttpResponse(response, MyPresenceResponse.class);
            FollowMeInfo followMeInfo = parser.parseFollowMeInfo(presenceStatusResponse);
            LocalFollowMe localFollowMe = parser.parserFollowMeToDb(followMeInfo);
            // parserFollowMeToDb always uses id 0, so this overwrites a single follow-me row
            // instead of adding another.
            followMeDao.createOrUpdate(localFollowMe);
            final List<MyPresenceStatus> presenceStatuses = parser.responseToPresenceStatuses(presenceStatusResponse);

            // Clearing first makes the table mirror the latest server list exactly; statuses the
            // server no longer sends disappear.
            databaseHelper.clearTable(presenceDao.getDataClass());

            // callBatchTasks runs all the inserts as one batch rather than as one write per row.
            presenceDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (MyPresenceStatus presenceStatus : presenceStatuses) {
                        LocalPresenceStatus databasePresenceStatus = parser.parseRawToDb(presenceStatus);
                        presenceDao.create(databasePresenceStatus);
                    }
                    return null;
                }
            });

            // Closes any iterator this DAO left open from an earlier iterator() call before
            // fetchDatabase opens a new one.
            presenceDao.closeLastIterator();
            // Reads back what was just stored, so HTTP and database fetches report the same list
            // shape.
            fetchDatabase();
            break;
        default:
            break;
        }
    }
}
