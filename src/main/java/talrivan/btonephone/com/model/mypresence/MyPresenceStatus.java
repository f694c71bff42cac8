/*
 * Holds one presence status the user can choose, with its title, selection and default flags, date
 * type, duration, end date and colour as an int, through plain getters and setters.
 */
package talrivan.btonephone.com.model.mypresence;

import android.graphics.Color;

import java.util.Date;

public class MyPresenceStatus {

	private Integer id;
	private String title;
	private boolean isSelected;
	private boolean isDefault;
	private String dateType;
	private long duration;
	private int color;
	private Date statusEnd;

	public int getColor() {
		return color;
	}

	/**
	 * Prefixes # to the hex text and lets Color.parseColor convert it, so FF0000 becomes
	 * 0xFFFF0000; a null argument leaves the colour unchanged, and text that parseColor cannot
	 * read throws IllegalArgumentException.
	 */
	public void setColor(String colorHex) {
		if (colorHex != null) {
			this.color = Color.parseColor("#" + colorHex);
		}
	}

	/**
	 * Stores an already converted colour int as it is.
	 */
	public void setColor(int color) {
		this.color = color;
	}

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

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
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

	@Override
	public String toString() {
		return "{" + getTitle() + " type=" + getDateType().toString()
				+ " isSelected==" + isSelected() + " duration==" + getDuration() + " end==" +
				getStatusEnd() + "}";
	}

}
