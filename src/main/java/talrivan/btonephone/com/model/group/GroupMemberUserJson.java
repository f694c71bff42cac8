/*
 * Holds a member user's numeric id and the name to display.
 */
package talrivan.btonephone.com.model.group;

public class GroupMemberUserJson {
	public int id;
	public String displayName;
}
