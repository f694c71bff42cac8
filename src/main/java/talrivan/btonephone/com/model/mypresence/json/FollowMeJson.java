/*
 * Holds a follow-me flag together with its follow-me number.
 */
package talrivan.btonephone.com.model.mypresence.json;

public class FollowMeJson {
    public boolean followMe;
    public String followMeNumber;
}
