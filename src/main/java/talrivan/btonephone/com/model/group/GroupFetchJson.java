/*
 * Describes one fetched group with its id, name, status, type, membership status and since and
 * until strings.
 */
package talrivan.btonephone.com.model.group;

public class GroupFetchJson {
	public int groupId;
	public String groupName;
	public String groupStatus;
	public String groupType;
	public int configured;
	public int loggedIn;
	public String memberStatus;
	public String groupSince;
	public String groupUntil;
}
