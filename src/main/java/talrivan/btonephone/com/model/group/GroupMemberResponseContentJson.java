/*
 * Wraps the list of group members under a single data field.
 */
package talrivan.btonephone.com.model.group;

import java.util.List;

public class GroupMemberResponseContentJson {
	public List<GroupMemberJson> data;
}
