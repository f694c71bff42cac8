/*
 * Drives DirectoryDeltaFetchHelper by hand. A recording request manager keeps each request the
 * helper adds instead of sending it, and the test answers them one by one through onHttpResponse
 * with canned responses. After the directory page or pages, the helper asks for the frequently
 * changing data, and only then does the listener get the result. The database is the application's
 * own, so in the first test the delta fetch works on the rows the full fetch stored.
 */
package talrivan.btonephone.com.directory.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.directory.constant.DirectoryFetchResultType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.db.LocalContactDetail;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.network.logic.HttpManagerResponseLisneter;

@RunWith(RobolectricTestRunner.class)
public class DirectoryDeltaFetchHelperTest {

    /**
     * One page covers everything: totalRows is 5 and endRow is past it. A user and a contact share
     * id 7 but differ in type. Four of the five items end up as contact rows.
     */
    private static final String FULL = "{\"pagedSynchResponse\":{\"startRow\":0,\"endRow\":998,\"totalRows\":5,"
            + "\"totalServerItems\":5,\"deleteAllDepartments\":false,\"deleteAllUsers\":false,\"deleteAllUserGroups\":false,"
            + "\"deptsToAdd\":["
            + "{\"id\":1,\"name\":\"Acme\",\"isDepartment\":true,\"upDepartmentId\":0,\"synchKey\":5},"
            + "{\"id\":3,\"name\":\"Hotline\",\"type\":\"group\",\"isDepartment\":false,\"upDepartmentId\":1,\"synchKey\":7}],"
            + "\"usersToAdd\":["
            + "{\"userId\":7,\"type\":\"user\",\"lastName\":\"Lee\",\"department\":\"Acme\",\"synchKey\":8},"
            + "{\"userId\":8,\"type\":\"user\",\"lastName\":\"Moss\",\"department\":\"Acme\",\"synchKey\":8},"
            + "{\"userId\":7,\"type\":\"contact\",\"lastName\":\"Supplier\",\"number\":\"0700\",\"synchKey\":8}]}}";

    /**
     * Has nothing to add, with endRow -1 and totalRows 0. It names the deletions by id and type
     * only.
     */
    private static final String DELTA = "{\"pagedSynchResponse\":{\"startRow\":0,\"endRow\":-1,\"totalRows\":0,"
            + "\"totalServerItems\":3,\"deleteAllDepartments\":false,\"deleteAllUsers\":false,\"deleteAllUserGroups\":false,"
            + "\"deptsToAdd\":[],\"usersToAdd\":[],"
            + "\"deptsToDelete\":[{\"id\":3,\"type\":\"group\"}],\"usersToDelete\":[{\"id\":7,\"type\":\"user\"}]}}";

    /** The same directory in two pages of three and two rows. */
    private static final String PAGE_1 = FULL.replace("\"endRow\":998", "\"endRow\":2")
            .replace(",{\"userId\":8,\"type\":\"user\",\"lastName\":\"Moss\",\"department\":\"Acme\",\"synchKey\":8},"
                    + "{\"userId\":7,\"type\":\"contact\",\"lastName\":\"Supplier\",\"number\":\"0700\",\"synchKey\":8}", "");

    /**
     * Starts at row 3, right after the first page's endRow of 2. The helper must ask for this
     * start row next.
     */
    private static final String PAGE_2 = "{\"pagedSynchResponse\":{\"startRow\":3,\"endRow\":4,\"totalRows\":5,"
            + "\"totalServerItems\":5,\"deleteAllDepartments\":false,\"deleteAllUsers\":false,\"deleteAllUserGroups\":false,"
            + "\"deptsToAdd\":[],\"usersToAdd\":["
            + "{\"userId\":8,\"type\":\"user\",\"lastName\":\"Moss\",\"department\":\"Acme\",\"synchKey\":8},"
            + "{\"userId\":7,\"type\":\"contact\",\"lastName\":\"Supplier\",\"number\":\"0700\",\"synchKey\":8}]}}";

    /**
     * An empty answer to the frequent-data request, so no presence changes are applied.
     */
    private static final String NO_PRESENCE_CHANGES = "{\"userFreqChangingDataResponse\":{\"data\":[]}}";

    /**
     * Only records requests. No response is ever produced here, so each test answers the requests
     * itself.
     */
    private static class RecordingRequestManager extends AbstractHttpRequestManager {
        final List<HttpUriRequest> requests = new ArrayList<HttpUriRequest>();

        @Override
        public void addRequest(HttpUriRequest request, HttpManagerResponseLisneter listener) {
            requests.add(request);
        }

        @Override
        protected HttpResponse executeRequest(ObserverdHttpRequest item) {
            // Never reached in these tests, since addRequest does not queue anything to run.
            return null;
        }
    }

    private static class ResultListener implements BaseOperationHelperListener<DirectoryDataFetchType> {
        Object result;
        String pageRequested;
        Object progress;
        /**
         * The progress value as it stood when the data was delivered.
         */
        Object progressAtResult;

        public void onProgress(BaseParameterBundle<DirectoryDataFetchType> bundle, Object progress) {
            this.progress = progress;
        }

        public void onDataReady(BaseParameterBundle<DirectoryDataFetchType> bundle, Object data) {
            result = data;
            progressAtResult = progress;
        }

        public void onDataAquiringException(Exception exception, BaseParameterBundle<DirectoryDataFetchType> bundle) {
            // Any exception from the helper fails the test at once.
            throw new AssertionError(exception);
        }
    }

    /**
     * Deletions sent in a delta page (the server stand-in never deletes): the named group and user
     * go, with their details, and the directory result reports them as deleted.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void deltaDeletesOnlyTheNamedGroupAndUserWithTheirDetails() throws Exception {
        DatabaseHelper db = BTOnePhoneApplication.getInstance().getDatabaseHelper();
        fetch(db, FULL);
        // Five items, four contact rows after the full fetch.
        assertEquals(4, db.getDao(LocalContact.class).countOf());

        ResultListener listener = fetch(db, DELTA);
        // The delta request asks for rows 0 to 999. Its dateFrom is the BTOP_SERVERTIME that ok()
        // put on the previous response, so the stored server time decides what counts as a change.
        assertTrue(listener.pageRequested.endsWith("/directory/v2/0/999?dateFrom=2024-05-01T10:00:00"));

        // User 7 goes; contact 7 (same id, other type) and user 8 stay.
        List<LocalContact> left = db.getDao(LocalContact.class).queryForAll();
        // Only user 7 and the group go. Contact 7 survives because deletion matches on both id and
        // type.
        assertEquals(2, left.size());
        assertEquals("Moss", left.get(0).getLastName());
        assertEquals("Supplier", left.get(1).getLastName());
        // Details go together with their rows: two remain, one for each contact left.
        assertEquals(2, db.getDao(LocalContactDetail.class).countOf());
        List<LocalContactDto> deleted = ((Map<DirectoryFetchResultType, List<LocalContactDto>>) listener.result)
                .get(DirectoryFetchResultType.DELETE_DTOS);
        // The group is reported before the user, in the order the delta lists deptsToDelete and
        // usersToDelete.
        assertEquals(2, deleted.size());
        assertEquals("Hotline", deleted.get(0).getLastName());
        assertEquals("Lee", deleted.get(1).getLastName());
    }

    /** The directory is delivered with its progress at 100%, also when it came in several pages. */
    @Test
    public void progressIsAtAHundredPercentWhenSeveralPagesAreDelivered() throws Exception {
        RecordingRequestManager requestManager = new RecordingRequestManager();
        ResultListener listener = new ResultListener();
        DirectoryDeltaFetchHelper helper = new DirectoryDeltaFetchHelper(listener, BTOnePhoneApplication.getInstance().getDatabaseHelper(),
                requestManager, new BaseParameterBundle<DirectoryDataFetchType>(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK, null));
        helper.publicExecuteOperation();
        // After the first page ends at row 2, the helper requests the next page from row 3.
        helper.onHttpResponse(requestManager.requests.get(0), ok(PAGE_1));
        assertTrue(requestManager.requests.get(1).getURI().toString().contains("/directory/v2/3/"));
        helper.onHttpResponse(requestManager.requests.get(1), ok(PAGE_2));
        // The third request is the frequent-data one, sent only after the last page.
        helper.onHttpResponse(requestManager.requests.get(2), ok(NO_PRESENCE_CHANGES));

        // Delivery happens only after the frequent data is answered, and progress must already be
        // at 100 by then.
        assertEquals(100, listener.progressAtResult);
    }

    /** One directory fetch as the data manager runs it: the page, then the frequent data. */
    private static ResultListener fetch(DatabaseHelper db, String page) throws Exception {
        RecordingRequestManager requestManager = new RecordingRequestManager();
        ResultListener listener = new ResultListener();
        DirectoryDeltaFetchHelper helper = new DirectoryDeltaFetchHelper(listener, db, requestManager,
                new BaseParameterBundle<DirectoryDataFetchType>(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK, null));
        helper.publicExecuteOperation();
        // Kept for the delta test, which checks the page URL the helper built.
        listener.pageRequested = requestManager.requests.get(0).getURI().toString();
        helper.onHttpResponse(requestManager.requests.get(0), ok(page));
        // The second request is the frequent-data one; answering it triggers onDataReady.
        helper.onHttpResponse(requestManager.requests.get(1), ok(NO_PRESENCE_CHANGES));
        return listener;
    }

    private static HttpResponse ok(String body) throws Exception {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        // The helper keeps this time and sends it as dateFrom on its next fetch.
        response.addHeader("BTOP_SERVERTIME", "2024-05-01T10:00:00");
        response.setEntity(new StringEntity(body, "UTF-8"));
        return response;
    }
}
