/*
 * Answers permission questions from values stored in the settings manager and writes those values
 * from a special-permissions response. A boolean grant counts only when stored as true. The two
 * deadline checks add a stored number of days to the last authentication time and compare the
 * result with now, treating any missing value as no deadline. canDownloadDirectory and
 * canSyncNativeDirectory each combine a grant with its deadline.
 */
package talrivan.btonephone.com.settings.logic;

import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.model.settings.SpecialPersmissionsResponse;
import talrivan.btonephone.com.settings.constant.SettingsKey;

import java.util.concurrent.TimeUnit;

public class UserPermissions
{
    SettingsManager settingsManager;

    public UserPermissions(SettingsManager settingsManager)
    {
        this.settingsManager = settingsManager;
    }

    /**
     * Needs both the grant and an unexpired access deadline; a grant with no stored day count is
     * enough.
     */
    public boolean canDownloadDirectory()
    {
        return hasDownloadDirectoryPermission() && isBeforeDirectoryAccessDeadline();
    }

    public boolean canSyncNativeDirectory()
    {
        return hasNativeDirectorySynchPermission() && isBeforeDirectoryCopyKeepDeadline();
    }

    public boolean isBeforeDirectoryCopyKeepDeadline()
    {
        Integer keepDays = settingsManager.getValueForSetting(SettingsKey.SpecialPermission.DIRECTORY_COPY_KEEP_DAYS, Integer.class);
        Long lastAuthenticationTime = settingsManager.getValueForSetting(SettingsKey.CommonSettings.LAST_AUTHENTICATION_TIME, Long.class);

        long now = System.currentTimeMillis();

        // Example: with authentication at time t and keepDays 3, this is true until t plus
        // 259,200,000 ms and false at that exact instant, because the comparison is strict. With
        // keepDays 0, it is false as soon as now reaches t.
        return keepDays == null || lastAuthenticationTime == null || lastAuthenticationTime + TimeUnit.DAYS.toMillis(keepDays) > now;
    }

    public boolean isBeforeDirectoryAccessDeadline()
    {
        Integer accessDays = settingsManager.getValueForSetting(SettingsKey.SpecialPermission.DIRECTORY_ACCESS_DAYS, Integer.class);
        Long lastAuthenticationTime = settingsManager.getValueForSetting(SettingsKey.CommonSettings.LAST_AUTHENTICATION_TIME, Long.class);

        long now = System.currentTimeMillis();

        // Same rule as the copy-keep check but uses the access-day count; a missing count or
        // authentication time gives true.
        return accessDays == null || lastAuthenticationTime == null || lastAuthenticationTime + TimeUnit.DAYS.toMillis(accessDays) > now;
    }

    public boolean hasDownloadDirectoryPermission()
    {
        // A permission that has never been stored, or was stored as null, reads as false.
        return Boolean.TRUE.equals(settingsManager.getValueForSetting(SettingsKey.SpecialPermission.DOWNLOAD_DIRECTORY, Boolean.class));
    }

    public boolean hasNativeDirectorySynchPermission()
    {
        return Boolean.TRUE.equals(settingsManager.getValueForSetting(SettingsKey.SpecialPermission.NATIVE_DIRECTORY_SYNCH, Boolean.class));
    }

    public boolean canUseApp()
    {
        return Boolean.TRUE.equals(settingsManager.getValueForSetting(SettingsKey.SpecialPermission.USE_APP, Boolean.class));
    }

    public boolean canRefreshFavourites()
    {
        return Boolean.TRUE.equals(settingsManager.getValueForSetting(SettingsKey.SpecialPermission.DIRECTORY_FAVOURITES_REFRESH, Boolean.class));
    }

    /**
     * Package-private and called by SettingsDataOperationHelper after parsing. It writes all ten
     * SpecialPermission keys, including ones the checks above never read, such as HASH_CODE, ID
     * and PERMISSION_ID.
     */
    void storePermissions(SpecialPersmissionsResponse response)
    {
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.USE_APP, response.isCanUseMobileApp());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.DOWNLOAD_DIRECTORY, response.isCanDownloadDirectory());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.NATIVE_DIRECTORY_SYNCH, response.isCanSynchDirectory());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.DIRECTORY_ACCESS_DAYS, response.getDirectoryAccessDays());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.DIRECTORY_COPY_KEEP_DAYS, response.getDirectoryCopyKeepDays());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.NUMBER_OF_MOBILE_CLIENTS_ALLOWED, response.getNumberOfMobileClientsAllowed());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.HASH_CODE, response.getHashCode());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.ID, response.getId());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.PERMISSION_ID, response.getPermissionId());
        settingsManager.setValueForSetting(SettingsKey.SpecialPermission.DIRECTORY_FAVOURITES_REFRESH, response.isAutoRefreshOn());
    }
}
