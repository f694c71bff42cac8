/*
 * Maps one row of the PRESENT_STATUS table holding a presence status with its title, selection and
 * default flags, end date, date type, duration and colour, exposed through plain getters and
 * setters.
 */
package talrivan.btonephone.com.model.mypresence.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "PRESENT_STATUS")
public class LocalPresenceStatus {

	/**
	 * id = true makes this the primary key, assigned by the caller rather than generated, so setId
	 * must run before the row is created.
	 */
	@DatabaseField(columnName = "ID", id = true)
	private int id;
	
	@DatabaseField(columnName = "TITLE")
	private String title;
	
	@DatabaseField(columnName = "IS_SELECTED")
	private boolean isSelected;
	
	@DatabaseField(columnName = "IS_DEFAULT")
	private boolean isDefault;
	
	/**
	 * DATE_LONG stores the date as a long count of milliseconds rather than as a formatted string.
	 */
	@DatabaseField(columnName = "STATUS_END", dataType = DataType.DATE_LONG)
	private Date statusEnd;
	
	@DatabaseField(columnName = "DATE_TYPE")
	private String dateType;
	
	@DatabaseField(columnName = "DURATION")
	private long duration;
	
	/**
	 * The colour is stored as an int with no hex parsing, unlike
	 * MyPresenceStatus.setColor(String).
	 */
	@DatabaseField(columnName = "COLOR")
	private int color;
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public Date getStatusEnd() {
		return statusEnd;
	}

	public void setStatusEnd(Date statusEnd) {
		this.statusEnd = statusEnd;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return "{" + getTitle() + " type=" + getDateType().toString()
				+ " isSelected==" + isSelected() + "}";
	}

}
