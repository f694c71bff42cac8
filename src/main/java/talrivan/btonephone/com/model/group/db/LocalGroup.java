/*
 * ORMLite maps each group to one row of the GROUPS table, holding its name, type and status as
 * plain strings.
 */
package talrivan.btonephone.com.model.group.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A group of the user, keyed by the server's group id.
 */
@DatabaseTable(tableName = "GROUPS")
public class LocalGroup {

	/**
	 * Primary key set by the caller; ORMLite does not generate it, so the id must be assigned
	 * before saving.
	 */
	@DatabaseField(columnName = "ID", id = true)
	private int id;

	@DatabaseField(columnName = "NAME")
	private String name;

	@DatabaseField(columnName = "TYPE")
	private String type;

	@DatabaseField(columnName = "STATUS")
	private String status;

	public LocalGroup() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
