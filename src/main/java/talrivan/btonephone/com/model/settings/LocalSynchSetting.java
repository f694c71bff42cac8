/*
 * ORMLite entity for one row of the SYNCH_SETTINGS table: an integer ID plus a setting name and a
 * setting value, both stored as text.
 */
package talrivan.btonephone.com.model.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SYNCH_SETTINGS")
public class LocalSynchSetting {

    /**
     * With id=true instead of a generated id, ORMLite uses the ID the caller sets, so each row
     * needs a distinct id before it is created.
     */
    @DatabaseField(id=true, columnName = "ID")
    private int id;

    @DatabaseField(columnName = "SETTING_NAME")
    private String synchSettingKey;

    @DatabaseField(columnName = "SETTING_VALUE")
    private String synchSettingValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSynchSettingKey() {
        return synchSettingKey;
    }

    public void setSynchSettingKey(String synchSettingKey) {
        this.synchSettingKey = synchSettingKey;
    }

    public String getSynchSettingValue() {
        return synchSettingValue;
    }

    public void setSynchSettingValue(String synchSettingValue) {
        this.synchSettingValue = synchSettingValue;
    }
}
