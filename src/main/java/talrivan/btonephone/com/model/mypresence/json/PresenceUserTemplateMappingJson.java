/*
 * Describes one presence status in a template: its id, name, colour, duration and date type, its
 * flags, and a profile number for each of mobile, fixed, extension and cli.
 */
package talrivan.btonephone.com.model.mypresence.json;

public class PresenceUserTemplateMappingJson {
    public int id;
    public boolean defaultStatus;
    public String presenceStatus;
    /**
     * MyPresenceDataInfoJson matches this value against its own presenceStatus.
     */
    public int presenceStatusId;
    public String presenceColor;
    public int presenceStatusDuration;
    public String presenceStatusDateType;
    public String membershipStatus;
    public boolean publicFlag;
    public boolean activeFlag;
    public int mobileProfile;
    public int fixedProfile;
    public int extensionProfile;
    // may be null
    public Integer cliProfile;
}
