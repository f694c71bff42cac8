/*
 * Converts presence and follow-me data between the server JSON response, the raw model objects,
 * the database entities and the DTOs the UI uses. A server reply flows through
 * responseToPresenceStatuses and parseFollowMeInfo into raw objects, and parseRawToDb and
 * parserFollowMeToDb then turn those into rows. Reading back, parseDbToDto and
 * parseLocalFollowMeToDto produce DTOs. Server timestamps are parsed and formatted with a single
 * per-instance format bound to the server time zone. Durations are kept in milliseconds, and a
 * missing end time is derived when a DTO is built, as the current time plus that duration.
 */
package talrivan.btonephone.com.mypresence.logic;

import talrivan.btonephone.com.followme.constant.FollowMeMode;
import talrivan.btonephone.com.model.followme.FollowMeInfo;
import talrivan.btonephone.com.model.followme.db.LocalFollowMe;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatus;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.model.mypresence.db.LocalPresenceStatus;
import talrivan.btonephone.com.model.mypresence.json.MyPresenceDataInfoJson;
import talrivan.btonephone.com.model.mypresence.json.PresenceUserTemplateMappingJson;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeDTO;
import talrivan.btonephone.com.mypresence.constant.MyPresenceStatusDateType;
import talrivan.btonephone.com.network.logic.GsonRequestResponseParser;
import talrivan.btonephone.com.network.response.MyPresenceResponse;
import talrivan.btonephone.com.settings.logic.TimeSettings;
import talrivan.btonephone.com.utils.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MyPresenceParser extends GsonRequestResponseParser {
	
	/**
	 * Log tag used when a follow-me end time fails to parse.
	 */
	private static final String TAG = MyPresenceParser.class.getSimpleName();
    /** The server date format. */
    public static final String REQUEST_SEND_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    //{{ --------------------------------------- START FIELDS ------------------------------------------------------- //
    private Calendar serverCalendar;
    /**
     * Bound to serverCalendar, so it works in the server's time zone; every parse and format call
     * on this instance shares it.
     */
    private DateFormat serverDateFormat;

    //}} -------------------------------------- END FIELDS --------------------------------------------------------- //

    /**
     * Instantiates a new my presence parser.
     */
    public MyPresenceParser() {
        // Server timestamps are read and written in the server time zone. The pattern uses HH,
        // hours 0 to 23, as the HTTP logic does.
        serverCalendar = Calendar.getInstance(TimeSettings.SRV_TIMEZONE);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        serverDateFormat = new SimpleDateFormat(REQUEST_SEND_DATE_FORMAT, Locale.ENGLISH);
        // setCalendar makes the format use the server time zone for both parsing and formatting.
        serverDateFormat.setCalendar(serverCalendar);
    }

    /**
     * Parse {@link LocalPresenceStatus} to {@link MyPresenceStatusDTO}
     * 
     * @param localStatus
     *            the local status
     * @return the my presence status dto
     */
    public MyPresenceStatusDTO parseDbToDto(LocalPresenceStatus localStatus) {
        // Copies the id, title, colour and date type, and gives a timed status a concrete end
        // time.
        final MyPresenceStatusDTO result = new MyPresenceStatusDTO();
        result.id = localStatus.getId();
        result.presenceStatus = localStatus.getTitle();
        result.colorARGB = localStatus.getColor();
        result.dateType = parseDateType(localStatus.getDateType());

        // Must run after dateType is set, because which statuses get an end depends on it.
        assignStatusEndTime(localStatus, result);
        return result;
    }

    /**
     * Parses the raw to dto.
     * 
     * @param presenceStatus
     *            the presence status
     * @return the my presence status dto
     */
    public MyPresenceStatusDTO parserRawToDto(MyPresenceStatus presenceStatus) {
        // Builds a DTO from the raw model with only the id, colour and date type, and resolves the
        // end time as for database rows.
        final MyPresenceStatusDTO result = new MyPresenceStatusDTO();
        result.id = presenceStatus.getId();
        result.colorARGB = presenceStatus.getColor();
        result.dateType = parseDateType(presenceStatus.getDateType());

        assignStatusEndTime(presenceStatus, result);
        return result;
    }

    /**
     * Parset dto to raw follow me.
     * 
     * @param followMeDto
     *            the follow me dto
     * @return the follow me info
     */
    public FollowMeInfo parsetDtoToRawFollowMe(FollowMeDTO followMeDto) {
        final Date statusEnd = followMeDto.statusEnd;
        // A missing end becomes null rather than an empty string; a present one is rendered in
        // server time.
        String statusEndString = statusEnd != null ? serverDateFormat.format(statusEnd) : null;
        // The activation mode collapses to a boolean for the server model.
        FollowMeInfo followMeInfo = new FollowMeInfo(followMeDto.toNumber, followMeDto.followMeMode.isActivated(), followMeDto.presenceStatusId,
                statusEndString);
        return followMeInfo;
    }

    /**
     * Parses the raw to db.
     * 
     * @param status
     *            the status
     * @return the local presence status
     */
    public LocalPresenceStatus parseRawToDb(MyPresenceStatus status) {
        // Copies every field one to one, including the selected and default flags and the duration
        // in milliseconds.
        final LocalPresenceStatus localStatus = new LocalPresenceStatus();
        localStatus.setDateType(status.getDateType());
        localStatus.setDefault(status.isDefault());
        localStatus.setSelected(status.isSelected());
        localStatus.setDuration(status.getDuration());
        localStatus.setId(status.getId());
        localStatus.setStatusEnd(status.getStatusEnd());
        localStatus.setTitle(status.getTitle());
        localStatus.setColor(status.getColor());
        return localStatus;
    }

    /**
     * Response to presence statuses.
     * 
     * @param response
     *            the response
     * @return the list
     * @throws ParseException
     *             the parse exception
     */
    public List<MyPresenceStatus> responseToPresenceStatuses(MyPresenceResponse response) throws ParseException {
        final List<MyPresenceStatus> result = new ArrayList<MyPresenceStatus>();
        // Only the first data element is read; an empty data list throws
        // IndexOutOfBoundsException.
        final MyPresenceDataInfoJson dataInfoJson = response.response.data.get(0);

        final List<PresenceUserTemplateMappingJson> jsonStatuses = dataInfoJson.userTemplate.presenceMappings;
        for (PresenceUserTemplateMappingJson presenceJson : jsonStatuses) {
            // Mappings without a cliProfile are dropped and never reach the database.
            if (presenceJson.cliProfile == null) {
                continue;
            }
            MyPresenceStatus rawPresence = mappingToPresenceStatus(presenceJson);
            // The status whose id matches the current status is marked selected, and if the server
            // gave an end time it is parsed in server time. A malformed end string throws
            // ParseException out of this method.
            if (dataInfoJson.presenceStatus == rawPresence.getId()) {
                rawPresence.setSelected(true);
                if (dataInfoJson.statusEnd != null) {
                    final Date statusEndDate = serverDateFormat.parse(dataInfoJson.statusEnd);
                    rawPresence.setStatusEnd(statusEndDate);
                }
            }
            rawPresence.setDateType(presenceJson.presenceStatusDateType);
            result.add(rawPresence);
        }

        return result;
    }

    /**
     * Parses the follow me info.
     * 
     * @param response
     *            the response
     * @return the follow me info
     */
    public FollowMeInfo parseFollowMeInfo(MyPresenceResponse response) {
        // Follow-me data also comes only from the first data element.
        return parseRequestFallowMeinfo(response.response.data.get(0));
    }

    /**
     * Parses the request fallow meinfo.
     * 
     * @param dataInfoJson
     *            the data info json
     * @return the follow me info
     */
    public FollowMeInfo parseRequestFallowMeinfo(MyPresenceDataInfoJson dataInfoJson) {
        // The end time is passed on as the raw server string; it is parsed only when the record is
        // stored.
        return new FollowMeInfo(dataInfoJson.currentUserStatus.followMeNumber, dataInfoJson.currentUserStatus.followMe,
                dataInfoJson.presenceStatus, dataInfoJson.statusEnd);
    }
    
    

    /**
     * Parser follow me to db.
     * 
     * @param followMe
     *            the follow me
     * @return the local follow me
     */
    public LocalFollowMe parserFollowMeToDb(FollowMeInfo followMe) {
        final LocalFollowMe localFollowMe = new LocalFollowMe();
        localFollowMe.setActive(followMe.isFollowMe());
        localFollowMe.setNumber(followMe.getFollowMe());
        // A fixed id of 0 keeps a single follow-me row, which each save replaces.
        localFollowMe.setId(0);
        localFollowMe.setPresenceStatusId(followMe.getPresenceStatusId());
        Date statusEnd = null;
        // A malformed end string is logged and stored as null instead of failing the whole save.
        try {
            if (followMe.getStatusEnd() != null) {
                statusEnd = serverDateFormat.parse(followMe.getStatusEnd());
            }
        } catch (ParseException e) {
            Log.e(TAG, "Error while parsing date", e);
        }
        localFollowMe.setStatusEnd(statusEnd);
        return localFollowMe;
    }

    /**
     * Parse local follow me to dto.
     * 
     * @param localFollowMe
     *            the local follow me
     * @return the follow me dto
     */
    public FollowMeDTO parseLocalFollowMeToDto(LocalFollowMe localFollowMe) {
        FollowMeDTO followMeDto = new FollowMeDTO();
        // Active maps to ACTIVATED and anything else to DEACTIVATED; the number, status id and end
        // time copy straight across.
        if (localFollowMe.isActive()) {
            followMeDto.followMeMode = FollowMeMode.ACTIVATED;
        } else {
            followMeDto.followMeMode = FollowMeMode.DEACTIVATED;
        }
        followMeDto.toNumber = localFollowMe.getNumber();
        followMeDto.presenceStatusId = localFollowMe.getPresenceStatusId();
        followMeDto.statusEnd = localFollowMe.getStatusEnd();
        return followMeDto;
    }
    
    
    
	/**
	 * Builds a raw status from one server mapping; selection and end time are left for
	 * responseToPresenceStatuses to decide.
	 */
	private MyPresenceStatus mappingToPresenceStatus(PresenceUserTemplateMappingJson mappingJson) {
        MyPresenceStatus presenceStatus = new MyPresenceStatus();
        presenceStatus.setTitle(mappingJson.presenceStatus);
        presenceStatus.setId(mappingJson.presenceStatusId);
        presenceStatus.setDefault(mappingJson.defaultStatus);
        presenceStatus.setDateType(mappingJson.presenceStatusDateType);
        presenceStatus.setColor(mappingJson.presenceColor);
        MyPresenceStatusDateType dateType = parseDateType(mappingJson.presenceStatusDateType);
        assignDuration(mappingJson, presenceStatus, dateType);
        return presenceStatus;
    }

    /**
     * The server duration is a count whose unit depends on the date type: days for date-based and
     * minutes for time-based. For example, 2 with DATA_BASED becomes 172800000 ms, and 30 with
     * TIME_BASED becomes 1800000 ms. Other types leave the duration unset.
     */
    private void assignDuration(PresenceUserTemplateMappingJson mappingJson, MyPresenceStatus presenceStatus,
            MyPresenceStatusDateType dateType) {
        switch (dateType) {
        case DATA_BASED:
            presenceStatus.setDuration(TimeUnit.DAYS.toMillis(mappingJson.presenceStatusDuration));
            break;
        case TIME_BASED:
            presenceStatus.setDuration(TimeUnit.MINUTES.toMillis(mappingJson.presenceStatusDuration));
            break;
        default:
            break;
        }
    }
    /**
     * Matches the exact, case-sensitive server names; any other name returns null, and a null name
     * throws NullPointerException.
     */
    private MyPresenceStatusDateType parseDateType(final String dateTypeName) {
        if (dateTypeName.equals("noEndTime")) {
            return MyPresenceStatusDateType.NO_END_TIME;
        } else if (dateTypeName.equals("timeBased")) {
            return MyPresenceStatusDateType.TIME_BASED;
        } else if (dateTypeName.equals("dateBased")) {
            return MyPresenceStatusDateType.DATA_BASED;
        } else {
            return null;
        }
    }

    /**
     * Only time-based and date-based statuses get an end. A stored end wins; otherwise the end is
     * now plus the stored duration, so a TIME_BASED row with a 1800000 ms duration ends 30 minutes
     * after the call.
     */
    private void assignStatusEndTime(final LocalPresenceStatus localStatus, final MyPresenceStatusDTO result) {
        switch (result.dateType) {
        case TIME_BASED:
        case DATA_BASED:
            if (localStatus.getStatusEnd() == null) {
                final long endTime = new Date().getTime() + localStatus.getDuration();
                result.statusEnd = new Date(endTime);
            } else {
                result.statusEnd = localStatus.getStatusEnd();
            }
            break;
        default:
            break;
        }
    }

	/**
	 * Applies the same rule as the database overload, to a raw status.
	 */
	private void assignStatusEndTime(final MyPresenceStatus status, final MyPresenceStatusDTO result) {
        switch (result.dateType) {
        case TIME_BASED:
        case DATA_BASED:
            if (status.getStatusEnd() == null) {
                final long endTime = new Date().getTime() + status.getDuration();
                result.statusEnd = new Date(endTime);
            } else {
                result.statusEnd = status.getStatusEnd();
            }
            break;
        default:
            break;
        }
    }
}
