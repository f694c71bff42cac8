/*
 * Holds a group member's first name, last name and membership status.
 */
package talrivan.btonephone.com.model.group.dto;

import talrivan.btonephone.com.group.constant.GroupMemberStatus;

public class GroupMemberDto {

	public String firstName;
	public String lastName;
	public GroupMemberStatus status;

}
