/*
 * Wraps the list of fetched groups under a single data field.
 */
package talrivan.btonephone.com.model.group;

import java.util.List;

public class GroupFetchResponseContentJson {
	public List<GroupFetchJson> data;
}
