package talrivan.btonephone.com.group.logic;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.DataOperations;
import talrivan.btonephone.com.group.constant.GroupDataOperation;
import talrivan.btonephone.com.group.constant.GroupMemberStatus;
import talrivan.btonephone.com.model.group.dto.GroupDto;
import talrivan.btonephone.com.model.group.dto.GroupMemberDto;

@RunWith(RobolectricTestRunner.class)
public class GroupDataMangerTest {

	@SuppressWarnings("unchecked")
	@Test
	public void groupsComeWithTheirMembers() throws Exception {
		BTOnePhoneApplication app = BTOnePhoneApplication.getInstance();
		DataOperations.signIn("alice.morgan", "Harbour-42");

		List<GroupDto> groups = (List<GroupDto>) DataOperations.run(
				new GroupDataManger(app, app.getDatabaseHelper(), app.getHttpRequestManager()),
				GroupDataOperation.FETCH_GROUPS_HTTP, null);

		assertEquals(2, groups.size());
		for (GroupDto group : groups) {
			assertEquals(3, group.members.size());
		}
		GroupDto sales = groups.get(0).name.equals("Sales Queue") ? groups.get(0) : groups.get(1);
		for (GroupMemberDto member : sales.members) {
			if (member.lastName.equals("Carter")) {
				assertEquals(GroupMemberStatus.LOGGED_OFF, member.status);
			}
		}
	}
}
