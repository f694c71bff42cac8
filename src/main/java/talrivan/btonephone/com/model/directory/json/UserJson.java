/*
 * Holds one directory user's details as public fields, adding them to the inherited presence
 * fields, and matches users by the inherited userId rather than by its own id field.
 */
package talrivan.btonephone.com.model.directory.json;

import talrivan.btonephone.com.model.directory.db.LocalContact;

public class UserJson extends FrequentDataJson {

	public Integer id;
	public String login;
	public String language;
	public String firstName;
	public String lastName;
	public String number;
	public String country;
	public String title;
	public String position;
	public String notes;
	public String department;
	public String extension;
	public String mobile;
	public String fixed;
	public String email;
	public Long synchKey;
	
	@Override
	public boolean equals(Object o) {

		// A LocalContact matches when its id equals userId.
		if (o instanceof LocalContact) {
			return (this.userId.intValue() == ((LocalContact)o).getId());
		}	
		else if (o instanceof UserJson) {
			Integer otherUserId = ((UserJson)o).userId;
			// Two null userIds count as equal; otherwise the values are compared.
			return (this.userId == null ? otherUserId == null : this.userId.equals(otherUserId));
		}
		else {
			return super.equals(o);
		}
	}
}
