/*
 * Groups settings keys into two enums, general app settings and server-granted permissions. Each
 * constant carries a string resource id that getKeyRes returns through SettingsKeyInterface.
 * Callers such as UserPermissions and SettingsMainFragment pass these constants to the settings
 * manager to read and write values.
 */
package talrivan.btonephone.com.settings.constant;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.settings.logic.SettingsKeyInterface;

public class SettingsKey
{
    /**
     * General stored settings; for example, the main settings fragment reads COMPANY_NAME, and
     * UserPermissions reads LAST_AUTHENTICATION_TIME for its deadline checks.
     */
    public enum CommonSettings implements SettingsKeyInterface
    {
        REMEMBER_ME_LOGIN_SETUP(R.string.setting_remember_me_login_setup), REMEMBER_ME(R.string.setting_remember_me), LAST_DIRECTORY_UPDATE(R.string.setting_last_directory_update), LOCAL_DIRECTORY_SYNC(R.string.local_directory_sync_key), LAST_NATIVE_CONTACT_SYNC_ERROR(R.string.setting_last_native_contact_sync_error), NOT_FIRST_USE(R.string.setting_not_first_use), DIRECTORY_DOWNLOADED(R.string.setting_directory_downloaded), BLOCKING_OPERATIONS(R.string.setting_blocked_operations), UNAVAILABLE_OPERATION_REQUESTED(R.string.setting_unavaliable_operation_requested), FIRST_NAME(R.string.setting_first_name), LAST_NAME(R.string.setting_last_name), LAST_MY_STATUS_UPDATE(R.string.setting_last_my_status_update), USERNAME(R.string.setting_username), COMPANY_NAME(R.string.setting_company_name), BASE_URL(R.string.setting_base_url), LAST_AUTHENTICATION_TIME(R.string.setting_last_authentication_time), DIRECTORY_FAVOURITES_REFRESH(R.string.setting_directory_favourites_refresh), DIRECTORY_FAVOURITES_REFRESH_TIME(R.string.setting_directory_favourites_refresh_time), WAS_BT4G_NOTIFICATION_SHOWN(R.string.was_gsm_signal_strength_checked);

        /**
         * Set once in the constructor from the resource given beside each constant.
         */
        private int keyRes;

        CommonSettings(int keyRes)
        {
            this.keyRes = keyRes;
        }

        @Override
        public int getKeyRes()
        {
            return keyRes;
        }
    }

    /**
     * Permission values written by UserPermissions.storePermissions from the server reply.
     * DIRECTORY_FAVOURITES_REFRESH here is a separate key, with its own resource, from the
     * CommonSettings constant of the same name.
     */
    public enum SpecialPermission implements SettingsKeyInterface
    {
        USE_APP(R.string.setting_permission_use_mobile_app), DOWNLOAD_DIRECTORY(R.string.setting_permission_can_download_directory), NATIVE_DIRECTORY_SYNCH(R.string.setting_permission_can_sync_directory), DIRECTORY_ACCESS_DAYS(R.string.setting_permission_directory_access_days), DIRECTORY_COPY_KEEP_DAYS(R.string.setting_permission_directory_copy_keep_days), NUMBER_OF_MOBILE_CLIENTS_ALLOWED(R.string.setting_permission_number_of_mobile_client_allowed), ID(R.string.setting_permission_id), PERMISSION_ID(R.string.setting_permission_permissionId), HASH_CODE(R.string.setting_permission_hash_code), DIRECTORY_FAVOURITES_REFRESH(R.string.setting_permission_directory_favourites_refresh);

        private int keyRes;

        SpecialPermission(int keyRes)
        {
            this.keyRes = keyRes;
        }

        @Override
        public int getKeyRes()
        {
            return keyRes;
        }
    }
}
