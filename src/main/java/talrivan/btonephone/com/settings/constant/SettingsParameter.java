package talrivan.btonephone.com.settings.constant;

/**
 * Enum of settings parameters, holding only FORCE_GROUP_OVERRIDE.
 */
public enum SettingsParameter
{
    FORCE_GROUP_OVERRIDE
}
