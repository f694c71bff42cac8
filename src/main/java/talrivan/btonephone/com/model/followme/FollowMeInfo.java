/*
 * Holds a follow-me value with its flag, presence status id and status end; the constructors set
 * every field and the getters only read them.
 */
package talrivan.btonephone.com.model.followme;

public class FollowMeInfo {

	private String followMe;
	
	private boolean isFollowMe;
	
	private int presenceStatusId;
	
	private String statusEnd;

	
	public FollowMeInfo(String followMe) {
		super();
		this.followMe = followMe;
	}

	public FollowMeInfo(String followMe, boolean isFollowMe,
			int presenceStatusId, String statusEnd) {
		// Chains to the one-argument constructor so followMe is set in one place.
		this(followMe);
		this.isFollowMe = isFollowMe;
		this.presenceStatusId = presenceStatusId;
		this.statusEnd = statusEnd;
	}

	public String getFollowMe() {
		return followMe;
	}

	public boolean isFollowMe() {
		return isFollowMe;
	}

	public int getPresenceStatusId() {
		return presenceStatusId;
	}

	public String getStatusEnd() {
		return statusEnd;
	}
	
	
	
	
}
