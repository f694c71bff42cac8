/*
 * ORMLite root row for the cached status: name, numbers and presence columns, links to one
 * follow-me row and one voicemail row, and three eagerly loaded child collections for groups,
 * follow-me-set-to-me entries and recent calls.
 */
package talrivan.btonephone.com.model.mystatus.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "MY_STATUS")
public class LocalMyStatus {
    /**
     * Fixed at 0 and not generated, so every instance saved with this default uses the same key,
     * which keeps a single cached status row.
     */
    @DatabaseField(id = true, columnName = "ID")
    private int id = 0;

    @ForeignCollectionField(eager = true)
    public Collection<LocalMyGroups> myGroups;

    @DatabaseField(columnName = "FIRST_NAME")
    public String firstName;
    @DatabaseField(columnName = "LAST_NAME")
    public String lastName;
    @DatabaseField(columnName = "MIDDLE_NAME")
    public String middleName;
    @DatabaseField(columnName = "EXTENSION")
    public String extension;
    @DatabaseField(columnName = "MOBILE")
    public String mobile;
    @DatabaseField(columnName = "FIXED")
    public String fixed;

    @DatabaseField(columnName = "PRESENCE_STATUS")
    public String presenceStatus;
    @DatabaseField(columnName = "PRESENCE_COLOR")
    public String presenceColor;
    @DatabaseField(columnName = "STATUS_END")
    public String statusEnd;

    /**
     * Only the child's id is stored in this column, so the LocalMyStatusFollowMe row needs its own
     * save for the link to point at a stored row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "LocalMyStatusFollowMe_ID")
    public LocalMyStatusFollowMe followMe;

    @ForeignCollectionField(eager = true)
    public Collection<LocalMyStatusFollowMeSetToMe> followMeSetToMe;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "LocalMyStatusMessages_ID")
    public LocalMyStatusVoiceMessages voiceMessages;

    /**
     * Sorted ascending by the children's ORDER_NUMBER column, so the calls come back in the order
     * their numbers give.
     */
    @ForeignCollectionField(eager = true, orderAscending = true, orderColumnName = "ORDER_NUMBER")
    public Collection<LocalMyStatusCallLogEntry> lastCalls;

}
