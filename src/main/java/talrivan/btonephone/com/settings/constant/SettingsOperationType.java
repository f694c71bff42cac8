/*
 * Operations SettingsDataManger dispatches; each picks a SettingsDataOperationHelper constructor
 * and branch.
 */
package talrivan.btonephone.com.settings.constant;

import talrivan.btonephone.com.base.logic.EnumInterface;

public enum SettingsOperationType
    implements EnumInterface
{
    CLEAR_USER_DATA, REQUEST_SPECIAL_PERMISSIONS, REQUEST_PERMISSION_CHECK
}
