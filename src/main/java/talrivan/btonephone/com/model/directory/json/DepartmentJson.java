/*
 * Holds one directory department entry as public fields and defines equality by id, so it can be
 * matched against another department or against a LocalContact with the same id.
 */
package talrivan.btonephone.com.model.directory.json;

import talrivan.btonephone.com.model.directory.db.LocalContact;

public class DepartmentJson {

	public Integer id;
	public String name;
	public String type;
	public String extension;
	public String mobile;
	public String fixed;
	public Boolean hasPrivileges;
	public Boolean isDepartment;
	public Long synchKey;
	
	public Integer upDepartmentId;

	public String groupStatus;
	public String groupType;
	
	@Override
	public boolean equals(Object o) {

		if (o instanceof LocalContact) {
			return (this.id.intValue() == ((LocalContact)o).getId());
		}	
		else if (o instanceof DepartmentJson) {
			Integer otherId = ((DepartmentJson)o).id;
			// Two null ids count as equal; otherwise Integer.equals compares the values, not the
			// references.
			return (this.id == null ? otherId == null : this.id.equals(otherId));
		}
		else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Equal objects share the id, so the id alone gives matching hash codes.
		return id == null ? 0 : id.hashCode();
	}
}
