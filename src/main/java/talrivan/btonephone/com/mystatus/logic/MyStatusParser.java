/*
 * Converts the My Status payload in two directions: a server HTTP response is parsed by
 * GsonRequestResponseParser into JSON objects and copied into the Local* entities, and those
 * entities are later copied into the DTOs the screens use. Group data in both directions is handed
 * to GroupParser. Call-log entries get their list position as an order number on the way in. On
 * the way out, each entry is passed to PhoneNumberResovler, which may fill in a dialable number.
 * The date format and resolver are fields shared by every call on one instance.
 */
package talrivan.btonephone.com.mystatus.logic;

import android.text.TextUtils;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.followme.constant.FollowMeMode;
import talrivan.btonephone.com.group.logic.GroupParser;
import talrivan.btonephone.com.model.followme.db.LocalFollowMe;
import talrivan.btonephone.com.model.mystatus.CallLogEntry;
import talrivan.btonephone.com.model.mystatus.Messages;
import talrivan.btonephone.com.model.mystatus.db.LocalMyStatus;
import talrivan.btonephone.com.model.mystatus.db.LocalMyStatusCallLogEntry;
import talrivan.btonephone.com.model.mystatus.db.LocalMyStatusFollowMe;
import talrivan.btonephone.com.model.mystatus.db.LocalMyStatusFollowMeSetToMe;
import talrivan.btonephone.com.model.mystatus.db.LocalMyStatusVoiceMessages;
import talrivan.btonephone.com.model.mystatus.dto.CallLogDTOType;
import talrivan.btonephone.com.model.mystatus.dto.CallLogDto;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeDTO;
import talrivan.btonephone.com.model.mystatus.dto.FollowMeSetToMeDTO;
import talrivan.btonephone.com.model.mystatus.dto.MyNumbersDTO;
import talrivan.btonephone.com.model.mystatus.dto.UnifiedMyStatusDto;
import talrivan.btonephone.com.model.mystatus.dto.VoiceMessagesDTO;
import talrivan.btonephone.com.model.mystatus.json.FollowMeJson;
import talrivan.btonephone.com.model.mystatus.json.FollowMeSetToMeJson;
import talrivan.btonephone.com.model.mystatus.json.UnifiedMyStatusJson;
import talrivan.btonephone.com.network.logic.GsonRequestResponseParser;
import talrivan.btonephone.com.settings.logic.TimeSettings;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;

public class MyStatusParser {

    /**
     * The text carries no zone offset, so the time zone set in the constructor decides which
     * instant each call time stands for.
     */
    private static final String SERVER_CALL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private GsonRequestResponseParser parser = new GsonRequestResponseParser();

    private final PhoneNumberResovler phoneNumberResolver;

    private GroupParser groupParser = new GroupParser();

    /**
     * SimpleDateFormat keeps parse state inside the instance and is not synchronized, so one
     * MyStatusParser should not parse call logs from several threads at once.
     */
    private DateFormat serverDateFormat;

    public MyStatusParser() {

        // A fixed locale keeps the pattern's digits and separators the same whatever the device
        // locale is, and the server time zone then turns each parsed call time into the right
        // Date.
        serverDateFormat = new SimpleDateFormat(SERVER_CALL_FORMAT, Locale.UK);
        serverDateFormat.setTimeZone(TimeSettings.SRV_TIMEZONE);

        // Built here, so it fetches the application's database helper and contact DAO once, when
        // this parser is created.
        phoneNumberResolver = new PhoneNumberResovler();
    }


    /**
     * Any ParseException from a call time that does not match the server format reaches the
     * caller, and no partial DTO is returned.
     */
    public UnifiedMyStatusDto parseUnifiedStatusResponseToDTO(LocalMyStatus localMyStatus) throws Exception {
        return localMyStatusToDto(localMyStatus);
    }


    private UnifiedMyStatusDto localMyStatusToDto(LocalMyStatus localMyStatus) throws ParseException {

        UnifiedMyStatusDto unifiedMyStatusDto = new UnifiedMyStatusDto();

        unifiedMyStatusDto.firstName = localMyStatus.firstName;
        unifiedMyStatusDto.middleName = localMyStatus.middleName;
        unifiedMyStatusDto.lastName = localMyStatus.lastName;
        unifiedMyStatusDto.presenceColor = localMyStatus.presenceColor;
        unifiedMyStatusDto.presenceStatus = localMyStatus.presenceStatus;

        // Missing voice messages or follow-me data leave null DTO fields, while the
        // follow-me-set-to-me result is always a list, empty when there are no entries.
        unifiedMyStatusDto.voiceMessages = messagesToDto(localMyStatus.voiceMessages);
        unifiedMyStatusDto.statusEnd = localMyStatus.statusEnd;
        unifiedMyStatusDto.followMeInfo = followMeToDto(localMyStatus.followMe);
        unifiedMyStatusDto.followMeSetToMe = followMeSetToMeToDto(localMyStatus.followMeSetToMe);


        // calls
        unifiedMyStatusDto.lastCalls = new ArrayList<>();
        // Server order is kept, because jsonToLocal filled this list by index, and a null entry
        // gives a null DTO in the same slot.
        for (LocalMyStatusCallLogEntry logEntry : localMyStatus.lastCalls) {
            unifiedMyStatusDto.lastCalls.add(callLogEntryToDto(logEntry));
        }

        // myNumbers
        unifiedMyStatusDto.myNumberDtos = getMyNumbersDTO(localMyStatus);

        unifiedMyStatusDto.groupDtos = groupParser.parseLocalListToDtoList(localMyStatus.myGroups);

        return unifiedMyStatusDto;
    }


    /**
     * Returns null for a null entry; otherwise it builds the DTO, parses the call time and lets
     * the resolver decide whether the stored text is a number or a contact name.
     */
    public CallLogDto callLogEntryToDto(LocalMyStatusCallLogEntry callLogEntry) throws ParseException {
        if (callLogEntry == null) return null;

        CallLogDto callLogDto = new CallLogDto();
        // The raw number text is shown as the display name; the resolver reads it from this field,
        // so it must be set before the resolve call.
        callLogDto.displayName = callLogEntry.number;
        callLogDto.callLogType = new CallLogDTOType(callLogEntry.callResult, callLogEntry.callDirectionType);
        // The entry's duration value goes into the DTO field named callTime; the call's moment
        // goes into date below.
        callLogDto.callTime = callLogEntry.duration;
        // Parses the text as year-month-day, a literal 'T', then hours:minutes:seconds in the
        // server time zone.
        callLogDto.date = serverDateFormat.parse(callLogEntry.callTime);
        // Changes the DTO in place, setting phoneNumber and multipleContactsFound, so it must run
        // after displayName is filled.
        phoneNumberResolver.resolvePhoneNumberFor(callLogDto);
        return callLogDto;
    }

    public VoiceMessagesDTO messagesToDto(LocalMyStatusVoiceMessages voiceMessages) {
        if (voiceMessages == null) {
            return null;
        }
        VoiceMessagesDTO voiceMessagesDTO = new VoiceMessagesDTO();

        voiceMessagesDTO.listenedMessages = voiceMessages.listenedMessages;
        voiceMessagesDTO.savedMessages = voiceMessages.savedMessages;
        voiceMessagesDTO.newMessages = voiceMessages.newMessages;
        return voiceMessagesDTO;
    }


    public FollowMeDTO followMeToDto(LocalMyStatusFollowMe localFollowMe) {
        if (localFollowMe == null) return null;

        FollowMeDTO followMeDTO = new FollowMeDTO();
        // The stored boolean maps onto just two modes: true gives ACTIVATED and false gives
        // DEACTIVATED.
        if (localFollowMe.enabled) {
            followMeDTO.followMeMode = FollowMeMode.ACTIVATED;
        } else {
            followMeDTO.followMeMode = FollowMeMode.DEACTIVATED;
        }
        followMeDTO.toNumber = localFollowMe.toNumber;

        return followMeDTO;
    }


    public ArrayList<FollowMeSetToMeDTO> followMeSetToMeToDto(Collection<LocalMyStatusFollowMeSetToMe> followMeSetToMeList) {
        ArrayList<FollowMeSetToMeDTO> followMeSetToMeDTOList = new ArrayList<>();
        FollowMeSetToMeDTO followMeSetToMeDTO;

        for (LocalMyStatusFollowMeSetToMe followMeSetToMe : followMeSetToMeList) {
            followMeSetToMeDTO = new FollowMeSetToMeDTO(
                    followMeSetToMe.firstName, followMeSetToMe.lastName, followMeSetToMe.number, followMeSetToMe.type);
            followMeSetToMeDTOList.add(followMeSetToMeDTO);
        }

        return followMeSetToMeDTOList;
    }

    /**
     * Entries come in a fixed order: extension, mobile, then landline. TextUtils.isEmpty skips
     * both null and "" numbers. Only the extension gets false as its last argument. For example,
     * an empty extension with a mobile and a fixed number set gives two entries: mobile, then
     * landline.
     */
    public ArrayList<MyNumbersDTO> getMyNumbersDTO(LocalMyStatus localMyStatus) {

        ArrayList<MyNumbersDTO> myNumbersDtos = new ArrayList<>();

        if (!TextUtils.isEmpty(localMyStatus.extension)) {
            myNumbersDtos.add(new MyNumbersDTO(R.string.extension, localMyStatus.extension, false));
        }
        if (!TextUtils.isEmpty(localMyStatus.mobile)) {
            myNumbersDtos.add(new MyNumbersDTO(R.string.mobile, localMyStatus.mobile, true));
        }
        if (!TextUtils.isEmpty(localMyStatus.fixed)) {
            myNumbersDtos.add(new MyNumbersDTO(R.string.landline, localMyStatus.fixed, true));
        }

        return myNumbersDtos;
    }


    /* LOCAL UTILS */

    public LocalFollowMe parseToLocalFollowMe(FollowMeDTO followMeDto) {
        // Only ACTIVATED counts as active, so any other mode is stored as inactive.
        LocalFollowMe localFollowMe = new LocalFollowMe();

        localFollowMe.setActive(followMeDto.followMeMode == FollowMeMode.ACTIVATED);
        localFollowMe.setNumber(followMeDto.toNumber);
        // The id is always 0 here, whatever record the DTO came from.
        localFollowMe.setId(0);
        localFollowMe.setPresenceStatusId(followMeDto.presenceStatusId);
        localFollowMe.setStatusEnd(followMeDto.statusEnd);

        return localFollowMe;
    }

    public LocalMyStatus parseUnifiedStatusResponse(HttpResponse response) throws Exception {
        // The response is first deserialized as UnifiedMyStatusJson, and only its myStatusResponse
        // part is copied into a new LocalMyStatus.
        return jsonToLocal(parser.parseHttpResponse(response, UnifiedMyStatusJson.class).myStatusResponse);
    }


    /**
     * Builds a new entity and copies the server's name, presence, status end and three phone
     * numbers unchanged. Nested parts go through the helper converters.
     */
    private LocalMyStatus jsonToLocal(UnifiedMyStatusJson.UnifiedMyStatusJSON myStatusJson) {
        LocalMyStatus localMyStatus = new LocalMyStatus();
        localMyStatus.firstName = myStatusJson.firstName;
        localMyStatus.middleName = myStatusJson.middleName;
        localMyStatus.lastName = myStatusJson.lastName;

        localMyStatus.presenceColor = myStatusJson.presenceColor;
        localMyStatus.presenceStatus = myStatusJson.presenceStatus;
        localMyStatus.statusEnd = myStatusJson.statusEnd;

        localMyStatus.mobile = myStatusJson.mobile;
        localMyStatus.fixed = myStatusJson.fixed;
        localMyStatus.extension = myStatusJson.extension;

        localMyStatus.voiceMessages = messagesToLocalMessages(myStatusJson.voiceMessages);
        localMyStatus.followMe = followMeToLocal(myStatusJson.followMe);
        // Gives a list even when the JSON list has no entries, so later DTO conversion can iterate
        // it without a check.
        localMyStatus.followMeSetToMe = followMeSetToMeToLocal(myStatusJson.followMeSetToMe);

        localMyStatus.myGroups = groupParser.parseFetchJsonListToLocalList(myStatusJson.myGroups);

        // parse calls
        localMyStatus.lastCalls = new ArrayList<>();
        // The index becomes orderNumber, so the server's third call is stored with 2 and the order
        // can be rebuilt after a database read.
        for (int i = 0; i < myStatusJson.lastCalls.size(); i++) {
            localMyStatus.lastCalls.add(callLogEntryToLocal(myStatusJson.lastCalls.get(i), i));
        }

        return localMyStatus;
    }

    /**
     * Copies name, number and type for each entry into a new entity list in the same order; an
     * empty JSON list gives an empty list.
     */
    private List<LocalMyStatusFollowMeSetToMe> followMeSetToMeToLocal(List<FollowMeSetToMeJson> followMeSetToMeJsonList) {
        ArrayList<LocalMyStatusFollowMeSetToMe> localMyStatusFollowMeSetToMeList = new ArrayList<>();
        LocalMyStatusFollowMeSetToMe localMyStatusFollowMeSetToMe;
        for (FollowMeSetToMeJson followMeSetToMeJson : followMeSetToMeJsonList) {
            localMyStatusFollowMeSetToMe = new LocalMyStatusFollowMeSetToMe();

            localMyStatusFollowMeSetToMe.firstName = followMeSetToMeJson.firstName;
            localMyStatusFollowMeSetToMe.lastName = followMeSetToMeJson.lastName;
            localMyStatusFollowMeSetToMe.number = followMeSetToMeJson.number;
            localMyStatusFollowMeSetToMe.type = followMeSetToMeJson.type;

            localMyStatusFollowMeSetToMeList.add(localMyStatusFollowMeSetToMe);
        }
        return localMyStatusFollowMeSetToMeList;
    }

    public LocalMyStatusVoiceMessages messagesToLocalMessages(Messages myVoiceMessages) {
        if (myVoiceMessages == null) {
            return null;
        }

        LocalMyStatusVoiceMessages voiceMessages = new LocalMyStatusVoiceMessages();
        voiceMessages.listenedMessages = myVoiceMessages.getListenedMessages();
        voiceMessages.savedMessages = myVoiceMessages.getSavedMessages();
        voiceMessages.newMessages = myVoiceMessages.getNewMessages();

        return voiceMessages;
    }


    /**
     * Returns null when the server sent no follow-me block, and localMyStatusToDto passes that
     * null through as a null followMeInfo.
     */
    public LocalMyStatusFollowMe followMeToLocal(FollowMeJson followMeData) {
        if (followMeData == null) return null;

        LocalMyStatusFollowMe localFollowMe = new LocalMyStatusFollowMe();
        localFollowMe.enabled = followMeData.enabled;
        localFollowMe.toNumber = followMeData.toNumber;
        return localFollowMe;
    }


    /**
     * Every field is copied as it is, and orderNumber is stored with them. A null entry gives null
     * and uses no other value.
     */
    public LocalMyStatusCallLogEntry callLogEntryToLocal(CallLogEntry callLogData, int orderNumber) {
        if (callLogData == null) return null;

        LocalMyStatusCallLogEntry callLogEntry = new LocalMyStatusCallLogEntry();
        callLogEntry.id = callLogData.getId();
        callLogEntry.cdrType = callLogData.getCdrType();
        callLogEntry.agentName = callLogData.getAgentName();
        callLogEntry.duration = callLogData.getDuration();
        callLogEntry.callTime = callLogData.getCallTime();
        callLogEntry.callResult = callLogData.getCallResult();
        callLogEntry.direction = callLogData.getDirection();
        callLogEntry.number = callLogData.getNumber();
        callLogEntry.callResultType = callLogData.getCallResultType();
        callLogEntry.callActionType = callLogData.getCallActionType();
        callLogEntry.callDirectionType = callLogData.getCallDirectionType();

        callLogEntry.orderNumber = orderNumber;

        return callLogEntry;
    }


}
