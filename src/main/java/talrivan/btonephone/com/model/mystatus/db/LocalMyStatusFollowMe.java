/*
 * ORMLite row for the follow-me setting that LocalMyStatus.followMe links to: whether it is
 * enabled and the target number, keyed by a generated id.
 */
package talrivan.btonephone.com.model.mystatus.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MY_STATUS_FOLLOW_ME")
public class LocalMyStatusFollowMe {
    @DatabaseField(generatedId = true, columnName = "ID")
    private int id;
    @DatabaseField(columnName = "ENABLED")
    public boolean enabled;
    @DatabaseField(columnName = "TO_NUMBER")
    public String toNumber;

}
