/*
 * Maps one row of the CONTACT table through ORMLite annotations, with plain getters and setters
 * for each column. A contact links to its detail and department rows, which ORMLite loads along
 * with it. Equality compares only the id, and also accepts DepartmentJson and UserJson objects by
 * their id fields, so a stored contact can be matched directly against incoming JSON entries;
 * hashCode uses the same id.
 */
package talrivan.btonephone.com.model.directory.db;

import talrivan.btonephone.com.model.directory.json.DepartmentJson;
import talrivan.btonephone.com.model.directory.json.UserJson;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local Contact table pojo class.
 */
@DatabaseTable(tableName = "CONTACT")
public class LocalContact {

    /**
     * Generated row key; allowGeneratedIdInsert lets an insert keep an id already set on the
     * object instead of generating a new one.
     */
    @DatabaseField(columnName = "DB_ID", generatedId = true, allowGeneratedIdInsert = true)
    private int dbId;

    /**
     * Shares its unique index name with TYPE, so ORMLite builds one composite index: the same id
     * may appear under different types, but each id and type pair at most once.
     */
    @DatabaseField(columnName = "ID", uniqueIndexName = ("CONTACT_index_ID_and_TYPE"))
    private int id;

    @DatabaseField(columnName = "TYPE", uniqueIndexName = ("CONTACT_index_ID_and_TYPE"))
    private String type;

    @DatabaseField(columnName = "EXTENSION")
    private String extension;

    @DatabaseField(columnName = "FIRST_NAME")
    private String firstName;

    @DatabaseField(columnName = "MIDDLE_NAME")
    private String middleName;

    @DatabaseField(columnName = "LAST_NAME")
    private String lastName;

    @DatabaseField(columnName = "TITLE")
    private String title;

    @DatabaseField(columnName = "PRESENCE_STATUS_COLOR")
    private String presenceStatusColor;

    @DatabaseField(columnName = "SYNCH_KEY")
    private long synchKey;

    /**
     * Boxed so that a missing value can be stored as null.
     */
    @DatabaseField(columnName = "ANDROID_ID", canBeNull = true)
    private Integer androidId;

    /**
     * foreignAutoRefresh makes ORMLite load the full detail row when a contact is read, not just
     * its key.
     */
    @DatabaseField(columnName = "DETAIL_ID", foreign = true, foreignAutoRefresh = true)
    private LocalContactDetail detail;

    @DatabaseField(columnName = "DEPARTMENT_ID", foreign = true, foreignAutoRefresh = true)
    private LocalDepartment department;

    @DatabaseField(columnName = "FAVORITE")
    private boolean isFavorite;

    @DatabaseField(columnName = "NOTES")
    private String notes;

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public LocalContact() {
    }

    public long getSynchKey() {
        return synchKey;
    }

    public void setSynchKey(long synchKey) {
        this.synchKey = synchKey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LocalContactDetail getDetail() {
        return detail;
    }

    public void setDetail(LocalContactDetail detail) {
        this.detail = detail;
    }

    public String getPresenceStatusColor() {
        return presenceStatusColor;
    }

    public void setPresenceStatusColor(String presenceStatusColor) {
        this.presenceStatusColor = presenceStatusColor;
    }

    public LocalDepartment getDepartment() {
        return department;
    }

    public void setDepartment(LocalDepartment department) {
        this.department = department;
    }

    public Integer getAndroidId() {
        return androidId;
    }

    public void setAndroidId(Integer androidId) {
        this.androidId = androidId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setNote(String notes) {
        this.notes = notes;
    }

    /**
     * Never returns null: a missing note comes back as an empty string.
     */
    public String getNote() {
        if (notes == null) {
            return "";
        }
        return notes;
    }


    /**
     * For a LocalContact, DepartmentJson or UserJson argument the result depends only on the id
     * (userId for UserJson); a contact with id 7 equals a UserJson whose userId is 7. Any other
     * argument falls back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LocalContact) {
            LocalContact contact = (LocalContact) o;
            if (id != contact.getId()) {
                return false;
            }
        } else if (o instanceof DepartmentJson) {
            DepartmentJson departmentJson = (DepartmentJson) o;
            if (id != departmentJson.id) {
                return false;
            }
        } else if (o instanceof UserJson) {
            UserJson userJson = (UserJson) o;
            if (id != userJson.userId) {
                return false;
            }
        } else {
            return super.equals(o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equal objects share the id, so the id alone gives matching hash codes.
        return id;
    }
}
