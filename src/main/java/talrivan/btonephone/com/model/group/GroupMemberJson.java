/*
 * Pairs a member's user details with a since string and membership status.
 */
package talrivan.btonephone.com.model.group;

public class GroupMemberJson {
	public GroupMemberUserJson user;
	public String since;
	public String memberStatus;
}
