/*
 * Builds HTTP requests for the presence endpoint that holds the follow-me settings. One is a GET
 * that reads the current state. The other is a POST with a form content type whose parameters,
 * appended to the URL, turn follow-me on or off and set the forwarding number, presence status and
 * status end time. The date formatter made in the constructor is reused for every update request.
 */
package talrivan.btonephone.com.followme.logic;

import android.content.Context;
import android.net.Uri;

import talrivan.btonephone.com.base.constant.HttpURIParam;
import talrivan.btonephone.com.base.network.constant.HttpRequestType;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeDTO;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.network.logic.HttpRequestBuilder;
import talrivan.btonephone.com.settings.logic.TimeSettings;
import talrivan.btonephone.com.utils.NetworkUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.client.methods.HttpUriRequest;

public class FollowMeHttpLogic {

	/******************************* private fields *****************************/

	private DateFormat	serverDateFormat;
	private static final String	SERVER_CALL_FORMAT	= "yyyy-MM-dd'T'HH:mm:ss";
	private static final int SCHEDULED_STATUS_ID = -2;

	/******************************* constructor ********************************/

	public FollowMeHttpLogic() {
		// End times are written with the pattern above in the server's time zone, with no zone
		// suffix. Fixing Locale.UK keeps the output independent of the device's default locale.
		serverDateFormat = new SimpleDateFormat(SERVER_CALL_FORMAT, Locale.UK);
		serverDateFormat.setTimeZone(TimeSettings.SRV_TIMEZONE);
	}

	/******************************* public methods *****************************/

	public HttpUriRequest createMyPresenceHttpFetchRequest() {
		// The boolean picks a variant of the presence URI: the fetch uses true and the update uses
		// false.
		String myPresenceUri = UriFactory.getInstance().getMyPresenceUri(true);
		HttpRequestBuilder requestBuilder = new HttpRequestBuilder(myPresenceUri, HttpRequestType.GET);
		return requestBuilder.getRequest();
	}
	
	public HttpUriRequest createMyPresenceHttpUpdateRequest(final Context context, FollowMeDTO followMeDTO) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		// A null end time stays null and is stored as that parameter's value.
		final String statusEnd = followMeDTO.statusEnd != null ? serverDateFormat.format(followMeDTO.statusEnd) : null;
		
		params.put(context.getString(HttpURIParam.OPERATION_TYPE.getParamRes()), "update");
		params.put(context.getString(HttpURIParam.COMPONENT_ID.getParamRes()), "myPresenceForm");
		params.put(context.getString(HttpURIParam.DATA_SOURCE.getParamRes()), "myPresenceDS");
		params.put(context.getString(HttpURIParam.ISC_META_DATA_PREFIX.getParamRes()), "_");
		params.put(context.getString(HttpURIParam.ISC_DATA_FORMAT.getParamRes()), "json");
		// Sends the text true or false, taken from the mode's flag.
		params.put(context.getString(HttpURIParam.CURRENT_USER_STATUS_FOLLOW_ME.getParamRes()), String.valueOf(followMeDTO.followMeMode.isActivated()));
		// A null number is sent as an empty string.
		params.put(context.getString(HttpURIParam.CURRENT_USER_STATUS_FOLLOW_ME_NUMBER.getParamRes()), followMeDTO.toNumber == null ? "" : followMeDTO.toNumber);
		// The scheduled status id -2 is sent as an empty value. Any other id is sent as its
		// decimal text, so 3 becomes "3".
		params.put(context.getString(HttpURIParam.PRESENCE_STATUS.getParamRes()), followMeDTO.presenceStatusId == SCHEDULED_STATUS_ID ? "" : String.valueOf(followMeDTO.presenceStatusId));
		params.put(context.getString(HttpURIParam.STATUS_END.getParamRes()), statusEnd);
		params.put(context.getString(HttpURIParam.MANUALLY_SET.getParamRes()), "");
		// The parameters go into the URL query even though the request is a POST with a form
		// content type.
		String uri = NetworkUtils.appendUrlParameters(UriFactory.getInstance().getMyPresenceUri(false), params);
		
		HttpRequestBuilder builder = new HttpRequestBuilder(uri, HttpRequestType.POST);
		builder.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
		return builder.getRequest();
	}

}
