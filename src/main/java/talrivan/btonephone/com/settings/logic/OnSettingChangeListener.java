/*
 * Callback receiving a settings key and its new value, typed as Object.
 */
package talrivan.btonephone.com.settings.logic;

public interface OnSettingChangeListener
{
    void onSettingChange(SettingsKeyInterface key, Object value);
}
