package talrivan.btonephone.com.model.group.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A group member, keyed by the server's user id so a member of several groups is stored once.
 */
@DatabaseTable(tableName = "GROUP_MEMBER")
public class LocalGroupMember {

	/**
	 * The server's user id is the primary key, so one row serves every group the user is in; the
	 * row holds no group id.
	 */
	@DatabaseField(columnName = "ID", id = true)
	private int id;

	@DatabaseField(columnName = "DISPLAY_NAME")
	private String displayName;

	public LocalGroupMember() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
