/*
 * Common type for both key enums, exposing each key's string resource id.
 */
package talrivan.btonephone.com.settings.logic;

import talrivan.btonephone.com.base.logic.EnumInterface;

public interface SettingsKeyInterface
    extends EnumInterface
{
    int getKeyRes();
}
