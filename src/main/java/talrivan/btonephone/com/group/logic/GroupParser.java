/*
 * Converts group data between its forms. JSON responses become database rows or LocalMyGroups
 * records, and those become the GroupDto and GroupMemberDto objects shown in lists. Status strings
 * become enums by exact, case-sensitive comparison. Each member's last and first names are split
 * out of a single display name.
 */
package talrivan.btonephone.com.group.logic;

import talrivan.btonephone.com.group.constant.GroupMemberStatus;
import talrivan.btonephone.com.group.constant.GroupStatus;
import talrivan.btonephone.com.model.group.GroupFetchJson;
import talrivan.btonephone.com.model.group.GroupMemberJson;
import talrivan.btonephone.com.model.group.db.LocalGroup;
import talrivan.btonephone.com.model.group.db.LocalGroupMember;
import talrivan.btonephone.com.model.group.db.LocalGroupToMember;
import talrivan.btonephone.com.model.group.dto.GroupDto;
import talrivan.btonephone.com.model.group.dto.GroupMemberDto;
import talrivan.btonephone.com.model.mystatus.db.LocalMyGroups;
import talrivan.btonephone.com.network.logic.GsonRequestResponseParser;
import talrivan.btonephone.com.network.response.GroupFetchJsonResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupParser extends GsonRequestResponseParser {
	private static final String OPEN = new String("open"),
			CLOSED = new String("closed"), LOGGED_ON = new String("loggedOn"),
			LOGGED_OFF = new String("loggedOff");;

	public List<GroupDto> parseLocalListToDtoList(
			Collection<LocalMyGroups> localGroups) {
		List<GroupDto> groupDtos = new ArrayList<GroupDto>();
		for (LocalMyGroups localMyGroup : localGroups) {
			GroupDto dto = new GroupDto();
			dto.groupType = localMyGroup.groupType;
			dto.id = localMyGroup.groupId;
			dto.name = localMyGroup.groupName;
			dto.groupStatus = stringToGroupStatus(localMyGroup.groupStatus);
			groupDtos.add(dto);
		}
		return groupDtos;
	}

	/**
	 * Copies only the id, name, type and status of each group; the other JSON fields are not kept
	 * here.
	 */
	public List<LocalGroup> responseToDbData(
			GroupFetchJsonResponse groupsJsonResponse) {
		List<LocalGroup> dbGroups = new ArrayList<LocalGroup>();
		for (GroupFetchJson fetchGroup : groupsJsonResponse.getContent().data) {
			LocalGroup dbGroup = new LocalGroup();
			dbGroup.setId(fetchGroup.groupId);
			dbGroup.setName(fetchGroup.groupName);
			dbGroup.setType(fetchGroup.groupType);
			dbGroup.setStatus(fetchGroup.groupStatus);
			dbGroups.add(dbGroup);
		}
		return dbGroups;
	}
	
	public LocalGroupMember parseGroupMemberJSONToDb(GroupMemberJson member) {
		LocalGroupMember dbMember = new LocalGroupMember();
		dbMember.setId(member.user.id);
		dbMember.setDisplayName(member.user.displayName);
		return dbMember;
	}
	
	/**
	 * Each link row becomes one member DTO, in the order the query returned the rows.
	 */
	public GroupDto parseGroupDbAndMembersToDto(LocalGroup group, List<LocalGroupToMember> members) {
		GroupDto dto = parseGroupDbToDto(group);
		for (LocalGroupToMember member : members) {
			GroupMemberDto memberDto = parseGroupMemberDbToDto(member);
			dto.members.add(memberDto);
		}
		return dto;
	}

	public GroupDto parseGroupDbToDto(LocalGroup dbGroup) {
		GroupDto groupDto = new GroupDto();
		groupDto.id = dbGroup.getId();
		groupDto.groupStatus = stringToGroupStatus(dbGroup
				.getStatus());
		groupDto.groupType = dbGroup.getType();
		groupDto.name = dbGroup.getName();
		return groupDto;
	}
	
	/**
	 * Splits on a comma first and falls back to spaces. For "Smith, John" the parts are "Smith"
	 * and " John", so the last name is Smith and the first name keeps its leading space. For "John
	 * Smith" the comma split gives one part, so the space split gives "John" and "Smith": John
	 * becomes the last name and Smith the first. For "Mary Ann Lee" only Mary and Ann are used.
	 */
	public GroupMemberDto parseGroupMemberDbToDto(LocalGroupToMember dbMembership) {
		GroupMemberDto dto = new GroupMemberDto();
		LocalGroupMember dbMember = dbMembership.getMember();
		String nameParts[] = dbMember.getDisplayName().split(",");
		if (nameParts.length == 1) {
			nameParts = dbMember.getDisplayName().split(" ");
		}
		// A name with neither a comma nor a space gives a single part, which becomes the last name.
		dto.firstName = nameParts.length > 1 ? nameParts[1] : "";
		dto.lastName = nameParts[0];
		dto.status = stringToMemberStatus(dbMembership.getStatus());
		return dto;
	}

	private GroupStatus stringToGroupStatus(String string) {
		// A null or unrecognised string maps to UNKNOWN, which GroupPainter draws with no icon.
		GroupStatus status = GroupStatus.UNKNOWN;
		if (string != null) {
			if (string.equals(CLOSED)) {
				status = GroupStatus.CLOSED;
			} else if (string.equals(OPEN)) {
				status = GroupStatus.OPEN;
			}
		}
		return status;
	}
	
	private GroupMemberStatus stringToMemberStatus(String string) {
		// Unlike the group status, an unmatched string gives null here, and GroupMemberAdapter
		// hides the icon when the status is null.
		GroupMemberStatus status = null;
		if (string.equals(LOGGED_ON)) {
			status = GroupMemberStatus.LOGGED_ON;
		} else if (string.equals(LOGGED_OFF)) {
			status = GroupMemberStatus.LOGGED_OFF;
		}
		return status;
	}

	/**
	 * Copies every field of each JSON group, including configured, loggedIn, groupSince and
	 * groupUntil, unlike responseToDbData, which keeps only four.
	 */
	public Collection<LocalMyGroups> parseFetchJsonListToLocalList(
			List<GroupFetchJson> result) {
		List<LocalMyGroups> groups = new ArrayList<LocalMyGroups>();
		for (GroupFetchJson jsonGroup : result) {
			LocalMyGroups localGroup = new LocalMyGroups();
			localGroup.groupType = jsonGroup.groupType;
			localGroup.groupId = jsonGroup.groupId;
			localGroup.groupName = jsonGroup.groupName;
			localGroup.groupStatus = jsonGroup.groupStatus;
			localGroup.configured = jsonGroup.configured;
			localGroup.loggedIn = jsonGroup.loggedIn;
			localGroup.groupUntil = jsonGroup.groupUntil;
			localGroup.groupSince = jsonGroup.groupSince;
			localGroup.memberStatus = jsonGroup.memberStatus;
			groups.add(localGroup);
		}
		return groups;
	}

}
