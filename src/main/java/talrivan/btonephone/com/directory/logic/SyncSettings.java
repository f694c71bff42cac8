/*
 * Keeps sync settings with one row per SynchSettingType, using the enum ordinal as the row id.
 * Because of this, set overwrites the earlier value for that type, and get reads it back.
 */
package talrivan.btonephone.com.directory.logic;

import talrivan.btonephone.com.directory.constant.SynchSettingType;
import talrivan.btonephone.com.model.settings.LocalSynchSetting;
import talrivan.btonephone.com.utils.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class SyncSettings {
    private static final String TAG = "SyncSettings";
    private final Dao<LocalSynchSetting, Integer> synchSettingsDao;

    public SyncSettings(Dao<LocalSynchSetting, Integer> synchSettingsDao) {
        this.synchSettingsDao = synchSettingsDao;
    }

    /**
     * Loads every row only to count them; returns true when the table holds none.
     */
    boolean isEmpty() throws SQLException {
        return synchSettingsDao.queryForAll().size() == 0;
    }

    /**
     * The stored key defaults to the type's sync type name.
     */
    public void set(SynchSettingType type, String value) throws SQLException {
        set(type, type.getSynchTypeName(), value);
    }

    public void set(SynchSettingType type, String key, String value) throws SQLException {
        Log.i(TAG, "Setting " + key + " [" + type + "] = " + value);

        LocalSynchSetting setting = new LocalSynchSetting();
        // Keying by ordinal means that reordering the enum constants would link existing rows to
        // different types.
        setting.setId(type.ordinal());
        setting.setSynchSettingKey(key);
        setting.setSynchSettingValue(value);
        synchSettingsDao.createOrUpdate(setting);
    }

    public LocalSynchSetting get(SynchSettingType type) throws SQLException {
        // Returns null when nothing has been stored for this type.
        return synchSettingsDao.queryForId(type.ordinal());
    }
}
