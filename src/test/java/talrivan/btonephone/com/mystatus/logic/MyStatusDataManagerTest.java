package talrivan.btonephone.com.mystatus.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.DataOperations;
import talrivan.btonephone.com.base.constant.ServerResponseError;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.model.mystatus.dto.UnifiedMyStatusDto;
import talrivan.btonephone.com.mystatus.constant.MyStatusOperationType;

@RunWith(RobolectricTestRunner.class)
public class MyStatusDataManagerTest {

	private static Object fetch() throws Exception {
		BTOnePhoneApplication app = BTOnePhoneApplication.getInstance();
		return DataOperations.run(new MyStatusDataManager(app, app.getDatabaseHelper(), app.getHttpRequestManager()),
				MyStatusOperationType.FETCH_UNIFIED_MY_STATUS, null);
	}

	@Test
	public void myStatusIsTheSignedInUsers() throws Exception {
		DataOperations.signIn("alice.morgan", "Harbour-42");

		UnifiedMyStatusDto status = (UnifiedMyStatusDto) fetch();

		assertEquals("Morgan", status.lastName);
		assertEquals(4, status.lastCalls.size());
		// Ben Carter has his calls follow Alice's mobile.
		assertEquals("Carter", status.followMeSetToMe.get(0).lastName);
		assertEquals(2, status.groupDtos.size());
	}

	@Test
	public void anUnknownTokenIsInvalidToken() throws Exception {
		BTOnePhoneApplication.getInstance().setAuthToken("no-such-token");
		try {
			fetch();
			fail();
		} catch (BTOnePhoneServerException e) {
			assertEquals(ServerResponseError.INVALID_TOKEN, e.getServerResponseError());
		}
	}
}
