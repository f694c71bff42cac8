/*
 * Plain data holder for one entry: first and last name, a number and a type string.
 */
package talrivan.btonephone.com.model.mystatus.json;

public class FollowMeSetToMeJson {

	public String firstName;

	public String lastName;

	public String number;

	public String type;

}
