/*
 * Holds one response object whose nested type carries name parts, extension, mobile and presence
 * fields, all as strings, plus voice messages, follow-me settings, and lists of follow-me entries,
 * recent calls and groups.
 */
package talrivan.btonephone.com.model.mystatus.json;

import talrivan.btonephone.com.model.group.GroupFetchJson;
import talrivan.btonephone.com.model.mystatus.CallLogEntry;
import talrivan.btonephone.com.model.mystatus.Messages;

import java.util.List;

public class UnifiedMyStatusJson{

	public UnifiedMyStatusJSON myStatusResponse;
	
	 /**
	  * An inner, non-static class, so each instance belongs to an enclosing UnifiedMyStatusJson
	  * instance.
	  */
	 public class UnifiedMyStatusJSON {
	 	
	 	public String firstName;
	 	
	 	public String middleName;
	 	
	 	public String lastName;
	 	
	 	public String extension;
	 	
	 	public String mobile;
	 	
	 	public String presenceStatus;
	 	
	 	public String presenceColor;
	 	
	 	public String statusEnd;
	 	
	 	public String fixed;
	 	
	 	public Messages voiceMessages;
	 	
	 	public FollowMeJson followMe;
	 	
	 	public List<FollowMeSetToMeJson> followMeSetToMe;
	 	
	 	public List<CallLogEntry> lastCalls;
	 	
	 	public List<GroupFetchJson> myGroups;
	 }
}
