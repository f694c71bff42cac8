/*
 * ORMLite row for one group membership of a LocalMyStatus row, loaded through the parent's eager
 * myGroups collection; the id is generated on insert, and loggedIn and configured are stored as
 * integers.
 */
package talrivan.btonephone.com.model.mystatus.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MY_STATUS_MY_GROUPS")
public class LocalMyGroups {
    @DatabaseField(generatedId = true, columnName = "ID")
    private int id;
    /**
     * Must be set before insert because the column cannot be null; it links the row to its parent
     * and is refreshed automatically when read.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    public LocalMyStatus localMyStatus;
    @DatabaseField(columnName = "GROUP_NAME")
    public String groupName;
    @DatabaseField(columnName = "LOGGED_IN")
    public int loggedIn;
    @DatabaseField(columnName = "CONFIGURED")
    public int configured;
    @DatabaseField(columnName = "GROUP_STATUS")
    public String groupStatus;
    @DatabaseField(columnName = "GROUP_ID")
    public int groupId;
    @DatabaseField(columnName = "GROUP_TYPE")
    public String groupType;
    @DatabaseField(columnName = "GROUP_SINCE")
    public String groupSince;
    @DatabaseField(columnName = "GROUP_UNTIL")
    public String groupUntil;
    @DatabaseField(columnName = "MEMBER_STATUS")
    public String memberStatus;
}
