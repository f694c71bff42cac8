package talrivan.btonephone.com.model.directory.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local Contact Detail table pojo class. A detail is identified by ID plus TYPE; DB_ID is the
 * row key that CONTACT.DETAIL_ID refers to.
 */
@DatabaseTable(tableName = "CONTACT_DETAIL")
public class LocalContactDetail {

    @DatabaseField(columnName = "DB_ID", generatedId = true, allowGeneratedIdInsert = true)
    private int dbId;

    @DatabaseField(columnName = "ID")
    private int id;

    @DatabaseField(columnName = "TYPE")
    private String type;

    @DatabaseField(columnName = "LINE_STATUS")
    private boolean lineStatus;

    @DatabaseField(columnName = "NUMBER")
    private String number;

    @DatabaseField(columnName = "LAND_LINE")
    private String landLine;

    @DatabaseField(columnName = "MOBILE")
    private String mobile;

    @DatabaseField(columnName = "FAX")
    private String fax;

    @DatabaseField(columnName = "EMAIL")
    private String email;

    @DatabaseField(columnName = "INFO")
    private String info;

    @DatabaseField(columnName = "LOCATION")
    private String location;

    @DatabaseField(columnName = "POSITION")
    private String position;

    @DatabaseField(columnName = "EXTENSION")
    private String extension;

    @DatabaseField(columnName = "FIXED")
    private String fixed;

    @DatabaseField(columnName = "GROUP_STATUS")
    private String groupStatus;

    @DatabaseField(columnName = "GROUP_TYPE")
    private String groupType;

    @DatabaseField(columnName = "PRESENCE_STATUS")
    private String presenceStatus;

    @DatabaseField(columnName = "SYNCH_KEY")
    private long synchKey;

    public LocalContactDetail() {
    }

    public int getDBId() {
        return dbId;
    }

    public void setDBId(int dbId) {
        this.dbId = dbId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isLineStatus() {
        return lineStatus;
    }

    /**
     * The parsed value may be null when the server omits it; that is stored as false.
     */
    public void setLineStatus(Boolean lineStatus) {
        this.lineStatus = lineStatus != null && lineStatus;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLandLine() {
        return landLine;
    }

    public void setLandLine(String landLine) {
        this.landLine = landLine;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFixed() {
        return fixed;
    }

    public void setFixed(String fixed) {
        this.fixed = fixed;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getPresenceStatus() {
        return presenceStatus;
    }

    public void setPresenceStatus(String presenceStatus) {
        this.presenceStatus = presenceStatus;
    }

    public long getSynchKey() {
        return synchKey;
    }
}
