/*
 * ORMLite row for one recent call in the cached status, with the same data fields as CallLogEntry
 * plus a link to the parent row and a sort position.
 */
package talrivan.btonephone.com.model.mystatus.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MY_STATUS_CALL_LOG_ENTRY")
public class LocalMyStatusCallLogEntry {
    /**
     * Unlike the other child tables this id is not generated, so it must be assigned before
     * insert, and two entries with the same id share one key.
     */
    @DatabaseField(id = true, columnName = "ID")
    public int id;
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    public LocalMyStatus localMyStatus;
    @DatabaseField(columnName = "CDR_TYPE")
    public String cdrType;
    @DatabaseField(columnName = "AGENT_NAME")
    public String agentName;
    @DatabaseField(columnName = "DURATION")
    public long duration;
    @DatabaseField(columnName = "CALL_TIME")
    public String callTime;
    @DatabaseField(columnName = "CALL_RESULT")
    public String callResult;
    @DatabaseField(columnName = "DIRECTION")
    public String direction;
    @DatabaseField(columnName = "NUMBER")
    public String number;
    @DatabaseField(columnName = "CALL_RESULT_TYPE")
    public String callResultType;
    @DatabaseField(columnName = "CALL_ACTION_TYPE")
    public String callActionType;
    @DatabaseField(columnName = "CALL_DIRECTION_TYPE")
    public String callDirectionType;

    /**
     * LocalMyStatus.lastCalls sorts on this column in ascending order; entries with equal numbers
     * have no defined order among themselves.
     */
    @DatabaseField(columnName = "ORDER_NUMBER")
    public int orderNumber;

}
