package talrivan.btonephone.com.directory.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.j256.ormlite.dao.Dao;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.db.LocalContactDetail;
import talrivan.btonephone.com.model.directory.db.LocalDepartment;
import talrivan.btonephone.com.network.logic.HttpManagerResponseLisneter;

@RunWith(RobolectricTestRunner.class)
public class DirectoryDeltaFetchHelperTest {

    private static final String PAGE = "{\"pagedSynchResponse\":{\"startRow\":0,\"endRow\":998,\"totalRows\":4,"
            + "\"totalServerItems\":4,\"deleteAllDepartments\":false,\"deleteAllUsers\":false,\"deleteAllUserGroups\":false,"
            + "\"deptsToAdd\":["
            + "{\"id\":1,\"name\":\"Acme\",\"isDepartment\":true,\"upDepartmentId\":0,\"synchKey\":5},"
            + "{\"id\":2,\"name\":\"Sales\",\"isDepartment\":true,\"upDepartmentId\":1,\"synchKey\":6},"
            + "{\"id\":3,\"name\":\"Hotline\",\"type\":\"group\",\"isDepartment\":false,\"upDepartmentId\":2,"
            + "\"mobile\":\"0711\",\"groupType\":\"hunt\",\"synchKey\":7}],"
            + "\"usersToAdd\":[{\"userId\":7,\"type\":\"user\",\"firstName\":\"Ann\",\"lastName\":\"Lee\","
            + "\"department\":\"Sales\",\"mobile\":\"0799\",\"email\":\"ann@example.com\",\"inCall\":true,\"synchKey\":8}]}}";

    private static class RecordingRequestManager extends AbstractHttpRequestManager {
        final List<HttpUriRequest> requests = new ArrayList<HttpUriRequest>();

        @Override
        public void addRequest(HttpUriRequest request, HttpManagerResponseLisneter listener) {
            requests.add(request);
        }

        @Override
        protected HttpResponse executeRequest(ObserverdHttpRequest item) {
            return null;
        }
    }

    private static class NoOpListener implements BaseOperationHelperListener<DirectoryDataFetchType> {
        public void onProgress(BaseParameterBundle<DirectoryDataFetchType> bundle, Object progress) {
        }

        public void onDataReady(BaseParameterBundle<DirectoryDataFetchType> bundle, Object data) {
        }

        public void onDataAquiringException(Exception exception, BaseParameterBundle<DirectoryDataFetchType> bundle) {
        }
    }

    @Test
    public void directoryPageIsStoredAsContactsDetailsAndDepartments() throws Exception {
        DatabaseHelper db = BTOnePhoneApplication.getInstance().getDatabaseHelper();
        RecordingRequestManager requestManager = new RecordingRequestManager();
        DirectoryDeltaFetchHelper helper = new DirectoryDeltaFetchHelper(new NoOpListener(), db, requestManager,
                new BaseParameterBundle<DirectoryDataFetchType>(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK, null));

        helper.publicExecuteOperation();
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new StringEntity(PAGE, "UTF-8"));
        helper.onResponse(requestManager.requests.get(0), response);

        Dao<LocalDepartment, Integer> departmentDao = db.getDao(LocalDepartment.class);
        assertEquals(2, departmentDao.countOf());
        assertEquals(1, departmentDao.queryForId(2).getParentId());

        Dao<LocalContact, Integer> contactDao = db.getDao(LocalContact.class);
        LocalContact user = contactDao.queryBuilder().where().eq("ID", 7).and().eq("TYPE", "user").queryForFirst();
        assertEquals("Sales", user.getDepartment().getName());
        LocalContactDetail userDetail = user.getDetail();
        assertEquals("0799", userDetail.getMobile());
        assertEquals("ann@example.com", userDetail.getEmail());
        assertTrue(userDetail.isLineStatus());

        LocalContact group = contactDao.queryBuilder().where().eq("ID", 3).and().eq("TYPE", "group").queryForFirst();
        assertEquals("Sales", group.getDepartment().getName());
        assertEquals("hunt", group.getDetail().getGroupType());
        assertEquals(2, db.getDao(LocalContactDetail.class).countOf());
        // All four items are stored, so the next phase (frequent data) is requested.
        assertEquals(2, requestManager.requests.size());
    }
}
