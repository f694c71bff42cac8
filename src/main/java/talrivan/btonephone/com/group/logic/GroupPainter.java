/*
 * Maps a group's status to its icon or its label using the app resources, and supplies a separate
 * icon for the offline case.
 */
package talrivan.btonephone.com.group.logic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.group.dto.GroupDto;

public class GroupPainter {
	protected Resources resources;

	public GroupPainter(Resources resources) {
		this.resources = resources;
	}

	public Drawable getGroupDrawable(GroupDto groupDto) {
		// A null status and any status other than OPEN or CLOSED both give no drawable.
		if (groupDto.groupStatus == null) {
			return null;
		}

		switch (groupDto.groupStatus) {
		case OPEN:
			return resources.getDrawable(R.drawable.ic_group_open);
		case CLOSED:
			return resources.getDrawable(R.drawable.ic_group_closed);
		}

		return null;
	}
	
	public String getGroupStateDescription(GroupDto groupDto) {
		// Starts empty, so a status other than OPEN or CLOSED yields an empty description.
		String description = "";
		switch (groupDto.groupStatus) {
		case OPEN:
			description = resources.getString(R.string.open);
			break;

		case CLOSED:
			description = resources.getString(R.string.closed);
			break;
		}
		return description;
	}
	
	public Drawable getOfflineDrawable() {
		return resources.getDrawable(R.drawable.ic_group_offline);
	}
}
