/*
 * Response wrapper typed to GroupMemberResponseContentJson. It adds no members of its own.
 */
package talrivan.btonephone.com.network.response;

import talrivan.btonephone.com.model.group.GroupMemberResponseContentJson;

public class GroupJsonMemberResponse extends Response<GroupMemberResponseContentJson> {
}
