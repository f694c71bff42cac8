/*
 * Plain data holder pairing an enabled flag with a target number string.
 */
package talrivan.btonephone.com.model.mystatus.json;

public class FollowMeJson {

	public boolean enabled;

	public String toNumber;
}
