/*
 * Maps one row of the GROUP_TO_MEMBER table, which joins a LocalGroup to a LocalGroupMember and
 * records a status string for that pairing.
 */
package talrivan.btonephone.com.model.group.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GROUP_TO_MEMBER")
public class LocalGroupToMember {

	/**
	 * generatedId lets the database assign the id on insert, so new rows are built without one.
	 */
	@DatabaseField(columnName = "ID", generatedId = true)
	private int id;
	
	@DatabaseField(columnName = "GROUP_ID", foreign = true, foreignAutoRefresh = true)
	private LocalGroup group;

	/**
	 * The column name is used exactly as written; changing it points the field at a different
	 * column.
	 */
	@DatabaseField(columnName = "MEBMER_ID", foreign = true, foreignAutoRefresh = true)
	private LocalGroupMember member;

	@DatabaseField(columnName = "STATUS")
	private String status;
	
	
	public LocalGroupToMember(LocalGroup group, LocalGroupMember member, String status) {
		this.group = group;
		this.member = member;
		this.status = status;
	}
	
	/**
	 * ORMLite needs this no-argument constructor to build instances when it reads rows.
	 */
	public LocalGroupToMember() {
		
	}

	public LocalGroup getGroup() {
		return group;
	}

	public void setGroup(LocalGroup group) {
		this.group = group;
	}

	public LocalGroupMember getMember() {
		return member;
	}

	public void setMember(LocalGroupMember member) {
		this.member = member;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	
	
	
}
