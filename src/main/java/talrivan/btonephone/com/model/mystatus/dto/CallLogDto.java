/*
 * Display-ready record of one call that carries a CallLogDTOType for resolving its label and icon.
 */
package talrivan.btonephone.com.model.mystatus.dto;

import java.util.Date;

public class CallLogDto {
    public String displayName;
    public String phoneNumber;
    public long callTime;
    public CallLogDTOType callLogType;
    public boolean multipleContactsFound;
    public Date date;

}
