/*
 * Follow-me state for display: the mode, the target number, the status end as a Date and a
 * presence status id.
 */
package talrivan.btonephone.com.model.mystatus.dto;

import talrivan.btonephone.com.followme.constant.FollowMeMode;

import java.util.Date;

public class FollowMeDTO {
    public FollowMeMode followMeMode;
    public String toNumber;
    public Date statusEnd;
    public int presenceStatusId;

}
