/*
 * Holds one call-log record as read-only fields, along with the direction and result-type strings
 * that CallLogDTOType matches against when it picks a label and an icon for a call.
 */
package talrivan.btonephone.com.model.mystatus;

public class CallLogEntry {

    /**
     * CallLogDTOType compares a direction only with DIRECTION_INCOMING, ignoring case, so
     * DIRECTION_OUTGOING, any other text and null all count as outgoing.
     */
    public static final String DIRECTION_INCOMING = "incoming";
    public static final String DIRECTION_OUTGOING = "outgoing";

    /**
     * Type values are matched ignoring case, so a type of "MISSED" finds the same mapping entry as
     * TYPE_MISSED.
     */
    public static final String TYPE_ACCEPTED = "accepted";

    public static final String TYPE_BUSY = "busy";

    public static final String TYPE_MISSED = "missed";

    public static final String TYPE_BLOCKED = "blocked";

    public static final String TYPE_CONSULTATION = "consultation";

    public static final String TYPE_DISCONNECTED = "disconnected";

    public static final String TYPE_FAILED = "failed";

    public static final String TYPE_FORWARDED = "forwarded";

    /**
     * Both the spaced and the dashed spelling are listed so that either form gets the same icons
     * and the forwarded label in CallLogDTOType.
     */
    public static final String TYPE_FOLLOW_ME = "follow me";

    public static final String TYPE_FOLLOW_ME_WITH_DASH = "follow-me";

    public static final String TYPE_PICKUP = "pickup";

    public static final String TYPE_TRANSFERRED = "transferred";

    public static final String TYPE_VOICEMAIL = "voicemail";

    private int id;
    private String cdrType;
    private String agentName;
    private long duration;
    private String callTime;
    private String callResult;
    private String direction;
    private String number;
    private String callResultType;
    private String callActionType;
    private String callDirectionType;

    public int getId() {
        return id;
    }

    public String getCdrType() {
        return cdrType;
    }

    public String getAgentName() {
        return agentName;
    }

    public long getDuration() {
        return duration;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getCallResult() {
        return callResult;
    }

    public String getDirection() {
        return direction;
    }

    public String getNumber() {
        return number;
    }

    public String getCallResultType() {
        return callResultType;
    }

    public String getCallActionType() {
        return callActionType;
    }

    public String getCallDirectionType() {
        return callDirectionType;
    }

}
