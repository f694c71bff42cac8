/*
 * Holds the current status id with its follow-me flag and number.
 */
package talrivan.btonephone.com.model.mypresence.json;

public class PresenceCurrentUserStatusJson {

    public int id;
    public boolean followMe;

    // may be null
    public String followMeNumber;

}
