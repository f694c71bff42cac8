package talrivan.btonephone.com.directory.logic;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.DataOperations;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.directory.constant.DirectoryFetchResultType;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.mypresence.constant.MyPresenceDataOperationType;
import talrivan.btonephone.com.mypresence.logic.MyPresenceDataManager;

@RunWith(RobolectricTestRunner.class)
public class DirectoryDataManagerTest {

	@SuppressWarnings("unchecked")
	@Test
	public void aSecondDownloadBringsOnlyWhatChangedSinceTheFirst() throws Exception {
		BTOnePhoneApplication app = BTOnePhoneApplication.getInstance();
		DataOperations.signIn("alice.morgan", "Harbour-42");
		DirectoryDataManager directory = new DirectoryDataManager(app, app.getDatabaseHelper(), app.getHttpRequestManager());

		Map<DirectoryFetchResultType, List<LocalContactDto>> first = (Map<DirectoryFetchResultType, List<LocalContactDto>>)
				DataOperations.run(directory, DirectoryDataFetchType.FETCH_CONTACTS_NETWORK, null);
		// five users, two external contacts, a group and a tree
		assertEquals(9, first.get(DirectoryFetchResultType.WHOLE_DTOS).size());

		MyPresenceStatusDTO busy = new MyPresenceStatusDTO();
		busy.id = 2;
		DataOperations.run(new MyPresenceDataManager(app, app.getDatabaseHelper(), app.getHttpRequestManager()),
				MyPresenceDataOperationType.UPDATE_PRESENCE_STATUS, busy);
		Map<DirectoryFetchResultType, List<LocalContactDto>> second = (Map<DirectoryFetchResultType, List<LocalContactDto>>)
				DataOperations.run(directory, DirectoryDataFetchType.FETCH_CONTACTS_NETWORK, null);

		assertEquals(1, second.get(DirectoryFetchResultType.ADD_DTOS).size());
		assertEquals("Morgan", second.get(DirectoryFetchResultType.ADD_DTOS).get(0).getLastName());
		assertEquals(9, second.get(DirectoryFetchResultType.WHOLE_DTOS).size());
	}
}
