/*
 * Holds a group with its status, type and member list, and orders groups by name using
 * case-sensitive String comparison.
 */
package talrivan.btonephone.com.model.group.dto;

import talrivan.btonephone.com.group.constant.GroupStatus;

import java.util.ArrayList;
import java.util.List;

public class GroupDto implements Comparable<GroupDto> {
	
	public int id;
	
	public String name;
	
	public GroupStatus groupStatus;
	
	public String groupType;
	
	public List<GroupMemberDto> members;
	
	public GroupDto() {
		// Starts with an empty list so members can be added without a null check.
		members = new ArrayList<GroupMemberDto>();
	}

	@Override
	public int compareTo(GroupDto o) {
		return name.compareTo(o.name);
	}

}
