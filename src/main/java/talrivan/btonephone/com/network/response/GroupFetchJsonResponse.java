/*
 * Response wrapper typed to GroupFetchResponseContentJson. It adds no members of its own.
 */
package talrivan.btonephone.com.network.response;

import talrivan.btonephone.com.model.group.GroupFetchResponseContentJson;

public class GroupFetchJsonResponse extends Response<GroupFetchResponseContentJson> {
}
