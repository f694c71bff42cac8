/*
 * ORMLite child row of LocalMyStatus for one person, with number and type, in the parent's eager
 * followMeSetToMe collection; the id is generated on insert and the parent link cannot be null.
 */
package talrivan.btonephone.com.model.mystatus.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MY_STATUS_FOLLOW_ME_SET_TO_ME")
public class LocalMyStatusFollowMeSetToMe {
    @DatabaseField(generatedId = true, columnName = "ID")
    private int id;
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    public LocalMyStatus localMyStatus;
    @DatabaseField(columnName = "FIRST_NAME")
    public String firstName;
    @DatabaseField(columnName = "LAST_NAME")
    public String lastName;
    @DatabaseField(columnName = "NUMBER")
    public String number;
    @DatabaseField(columnName = "TYPE")
    public String type;

}
