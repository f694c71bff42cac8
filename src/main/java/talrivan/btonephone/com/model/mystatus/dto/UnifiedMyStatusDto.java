/*
 * Gathers what the status view shows: groups, names, numbers, presence, follow-me, voicemail
 * counts, recent calls and follow-me-set-to-me entries.
 */
package talrivan.btonephone.com.model.mystatus.dto;

import talrivan.btonephone.com.model.group.dto.GroupDto;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;

import java.util.ArrayList;
import java.util.List;

public class UnifiedMyStatusDto {
    /**
     * List fields start empty rather than null, so callers can add to them or iterate over them
     * without checks; single-object fields such as followMeInfo stay null until assigned.
     */
    public List<GroupDto> groupDtos = new ArrayList<>();

    public String firstName;
    public String lastName;
    public String middleName;
    public List<MyNumbersDTO> myNumberDtos = new ArrayList<>();

    public MyPresenceStatusDTO presenceStatusDto;
    public String presenceStatus;
    public String presenceColor;
    public String statusEnd;
    public FollowMeDTO followMeInfo;
    public VoiceMessagesDTO voiceMessages;

    public List<CallLogDto> lastCalls = new ArrayList<>();

    public List<FollowMeSetToMeDTO> followMeSetToMe = new ArrayList<>();


}
