/*
 * ORMLite maps the user's follow-me setting to the FOLLOW_ME table: a presence status id, an
 * active flag, the end time of the status and a number.
 */
package talrivan.btonephone.com.model.followme.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Stored follow-me setting of the user. The table holds a single row, saved with id 0.
 */
@DatabaseTable(tableName = "FOLLOW_ME")
public class LocalFollowMe {

	/**
	 * Primary key set by the caller through setId, not generated; there is no getter here.
	 */
	@DatabaseField(columnName = "ID", id = true)
	private int id;

	@DatabaseField(columnName = "PRESENCESTATUSID")
	private int presenceStatusId;

	@DatabaseField(columnName = "ACTIVE")
	private boolean active;

	/**
	 * DATE_LONG stores the Date as a long count of epoch milliseconds, so the column keeps the
	 * instant but no time zone.
	 */
	@DatabaseField(columnName = "STATUSEND", dataType = DataType.DATE_LONG)
	private Date statusEnd;

	@DatabaseField(columnName = "NUMBER")
	private String number;

	public LocalFollowMe() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPresenceStatusId() {
		return presenceStatusId;
	}

	public void setPresenceStatusId(int presenceStatusId) {
		this.presenceStatusId = presenceStatusId;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Date getStatusEnd() {
		return statusEnd;
	}

	public void setStatusEnd(Date statusEnd) {
		this.statusEnd = statusEnd;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
