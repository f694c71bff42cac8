/*
 * Links a user id to a group id, with its own id and synch key.
 */
package talrivan.btonephone.com.model.directory.json;

public class UserToGroupJson {

	public Integer id;
	public Integer userId;
	public Integer groupId;
	public Long synchKey;
}
