/*
 * Holds a user's presence status, its colour, user id and in-call flag.
 */
package talrivan.btonephone.com.model.directory.json;

public class FrequentDataJson {

	public String type;
	public String presenceStatus;
	public String presenceStatusColor;
	public Integer userId;
	public Boolean inCall;
}
