/*
 * Lets group fragments ask the host activity to show one group's details.
 */
package talrivan.btonephone.com.group.activity;

import talrivan.btonephone.com.model.group.dto.GroupDto;

public interface GroupActivityHandle {

    void showGroupDetail(GroupDto dto);

}
