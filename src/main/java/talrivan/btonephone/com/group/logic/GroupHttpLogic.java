/*
 * Builds the two GET requests of the group fetch: one for the user's group list and one for a
 * single group's members. NetworkUtils assembles each URL from a base URI taken from UriFactory
 * and a parameter map, and both requests carry a form-encoded content type.
 */
package talrivan.btonephone.com.group.logic;

import android.content.Context;

import talrivan.btonephone.com.base.constant.HttpURIParam;
import talrivan.btonephone.com.base.network.constant.HttpRequestType;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.network.logic.HttpRequestBuilder;
import talrivan.btonephone.com.utils.NetworkUtils;

import java.util.HashMap;

import org.apache.http.client.methods.HttpUriRequest;

public class GroupHttpLogic {

	public HttpUriRequest createFetchGroupsUriRequest(Context context) {
		// No parameters are put in this map, so the group list request uses the base URI alone.
		HashMap<String, String> params = new HashMap<String, String>();

		String uri = NetworkUtils.appendUrlParameters(UriFactory.getInstance()
				.getMyGroupsUri(), params);

		HttpRequestBuilder requestBuilder = new HttpRequestBuilder(uri,
				HttpRequestType.GET);

		requestBuilder
				.setContentType("application/x-www-form-urlencoded; charset=UTF-8");

		HttpUriRequest request = requestBuilder.getRequest();

		return request;
	}

	public HttpUriRequest createFetchMembersUriRequest(Context context, int groupId) {

		HashMap<String, String> params = new HashMap<String, String>();

		// The parameter names are looked up from string resources through the context, so only the
		// values are fixed here.
		params.put(context.getString(HttpURIParam.OPERATION_TYPE.getParamRes()),
				"fetch");

		params.put(context.getString(HttpURIParam.COMPONENT_ID.getParamRes()),
				"myGroupMembersGridID");

		params.put(
				context.getString(HttpURIParam.DATA_SOURCE.getParamRes()),
				"myGroupMembersDS");

		// The member list is requested as a fixed window of rows from 0 to 75, formatted as JSON.
		params.put(context.getString(HttpURIParam.START_ROW.getParamRes()),
				"0");

		params.put(context.getString(HttpURIParam.END_ROW.getParamRes()), "75");

		params.put(
				context.getString(HttpURIParam.TEXT_MATCH_STYLE.getParamRes()),
				"substring");

		params.put(context.getString(HttpURIParam.ISC_META_DATA_PREFIX
				.getParamRes()), "_");

		params.put(context.getString(HttpURIParam.ISC_DATA_FORMAT.getParamRes()), "json");

		params.put("groupId", String.valueOf(groupId));
		
		String uri = NetworkUtils.appendUrlParameters(UriFactory.getInstance()
				.getGroupsUri(), params);

		HttpRequestBuilder requestBuilder = new HttpRequestBuilder(uri,
				HttpRequestType.GET);

		requestBuilder
				.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
		
		// The group id is repeated as a header because GroupDataFetchHelper reads it back from the
		// request to learn which group a member response belongs to.
		requestBuilder.addHeader("groupId", String.valueOf(groupId));

		HttpUriRequest request = requestBuilder.getRequest();

		return request;
	}

}
