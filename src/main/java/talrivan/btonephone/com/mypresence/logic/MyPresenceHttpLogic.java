/*
 * Builds the HTTP requests for reading and updating the presence status, and creates the scheduled
 * pseudo-status that the fetch helper places at the head of each status list. The update request
 * carries everything in URL parameters: fixed form and data-source values, the follow-me flag and
 * number, the chosen status id, and its end time formatted in the server time zone. The stored DTO
 * and status list are plain holders that callers set and read through the accessors; request
 * building does not touch them.
 */
package talrivan.btonephone.com.mypresence.logic;

import android.content.Context;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.base.constant.HttpURIParam;
import talrivan.btonephone.com.base.network.constant.HttpRequestType;
import talrivan.btonephone.com.model.followme.FollowMeInfo;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatus;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.mypresence.constant.MyPresenceStatusDateType;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.network.logic.HttpRequestBuilder;
import talrivan.btonephone.com.settings.logic.TimeSettings;
import talrivan.btonephone.com.utils.NetworkUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;

public class MyPresenceHttpLogic {
    //{{---------------------------------------------START CONSTS---------------------------------------------------//
    private static final String REQUEST_SEND_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Marks the scheduled pseudo-status; it is not a server id, so the update request sends an
     * empty status for it.
     */
    private static final int SCHEDULED_STATUS_ID = -2;
    private static final int WHITE = 0xFFFFFFFF;
    //}}---------------------------------------------END CONSTS-----------------------------------------------------//

    //{{--------------------------------------------START FIELDS---------------------------------------------------//

    private static final DateFormat SERVER_DATE_FORMAT = new SimpleDateFormat(REQUEST_SEND_DATE_PATTERN, Locale.UK);
    static {
        // Set once at class load, so every instance formats end times in the server time zone
        // rather than the device's.
        SERVER_DATE_FORMAT.setTimeZone(TimeSettings.SRV_TIMEZONE);
    }

    /**
     * Set and read only through the accessors below.
     */
    private MyPresenceStatusDTO storedDTO;
    private FollowMeInfo followMeInfo;
    private List<MyPresenceStatus> statuses;

    //}}---------------------------------------------END FIELDS---------------------------------------------------//

    public HttpUriRequest createMyPresenceHttpFetchRequest() {        
        // The fetch is a plain GET on the presence URI built with the true flag; the update uses
        // the same factory with false.
        return new HttpRequestBuilder(UriFactory.getInstance()
                .getMyPresenceUri(true), HttpRequestType.GET).getRequest();
    }

    public HttpUriRequest createMyPresenceHttpUpdateRequest(final Context context,
            final MyPresenceStatusDTO myPresenceStatus, FollowMeInfo followMeInfo) {
        final HashMap<String, String> params = new HashMap<String, String>();
        // Parameter names come from string resources, so each key is whatever the HttpURIParam
        // resource resolves to in this context.
        params.put(context.getString(HttpURIParam.OPERATION_TYPE.getParamRes()), "update");
        params.put(context.getString(HttpURIParam.COMPONENT_ID.getParamRes()), "myPresenceForm");
        params.put(context.getString(HttpURIParam.DATA_SOURCE.getParamRes()), "myPresenceDS");
        params.put(context.getString(HttpURIParam.ISC_META_DATA_PREFIX.getParamRes()), "_");
        params.put(context.getString(HttpURIParam.ISC_DATA_FORMAT.getParamRes()), "json");
        // The follow-me flag goes out as the text true or false.
        params.put(context.getString(HttpURIParam.CURRENT_USER_STATUS_FOLLOW_ME.getParamRes()), String.valueOf(followMeInfo.isFollowMe()));
        params.put(context.getString(HttpURIParam.CURRENT_USER_STATUS_FOLLOW_ME_NUMBER.getParamRes()), followMeInfo.getFollowMe());
        final String statusEnd = serverTimeStatusEndString(myPresenceStatus);
        // For example, id 7 is sent as 7, while the scheduled id -2 is sent as an empty value.
        String presenceStatusString = myPresenceStatus.id == SCHEDULED_STATUS_ID ? "" : String.valueOf(myPresenceStatus.id);
        params.put(context.getString(HttpURIParam.PRESENCE_STATUS.getParamRes()), presenceStatusString);
        params.put(context.getString(HttpURIParam.STATUS_END.getParamRes()), statusEnd);
        params.put(context.getString(HttpURIParam.MANUALLY_SET.getParamRes()), "");
        // The parameters travel in the URL even though the request is a POST.
        final String myPresenceUri =NetworkUtils.appendUrlParameters( UriFactory.getInstance().getMyPresenceUri(false), params);
        return new HttpRequestBuilder(myPresenceUri, HttpRequestType.POST).getRequest();
    }

    /**
     * Returns an empty string when the status has no end, for example a NO_END_TIME status;
     * otherwise it returns the end instant rendered in server time.
     */
    private synchronized String serverTimeStatusEndString(final MyPresenceStatusDTO myPresenceStatus) {
        if (myPresenceStatus.statusEnd == null) {
            return "";
        }

        return SERVER_DATE_FORMAT.format(myPresenceStatus.statusEnd.getTime());
    }

    /**
     * Builds a fresh DTO on each call with no end time, the scheduled id and opaque white colour;
     * the label is localised from resources.
     */
    public MyPresenceStatusDTO createScheduledStatusDTO(final Context context) {
        MyPresenceStatusDTO myPresenceStatusDTO = new MyPresenceStatusDTO();
        myPresenceStatusDTO.dateType = MyPresenceStatusDateType.NO_END_TIME;
        myPresenceStatusDTO.id = SCHEDULED_STATUS_ID;
        myPresenceStatusDTO.presenceStatus = context.getString(R.string.my_presence_status_scheduled);
        myPresenceStatusDTO.colorARGB = WHITE;
        return myPresenceStatusDTO;
    }

    //{{-------------------------------------------------GETTERS/SETTERS---------------------------------------//
    public FollowMeInfo getFollowMeInfo() {
        return followMeInfo;
    }

    public MyPresenceStatusDTO getStoredDTO() {
        return storedDTO;
    }

    public void setStoredDTO(MyPresenceStatusDTO newSelectedStatus) {
        storedDTO = newSelectedStatus;
    }

    public List<MyPresenceStatus> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<MyPresenceStatus> statuses) {
        this.statuses = statuses;
    }
    //}}------------------------------------------END GETTERS/SETTERS------------------------------------------//
}
