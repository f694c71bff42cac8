/*
 * Lists the events the app can report, screen openings plus actions such as login outcome, server
 * connection, dialling, presence updates and enabling local directory sync. Each constant is
 * paired with a string resource id rather than a literal label. Callers pick a constant and use
 * getNameRes() to look up its text through Android resources.
 */
package talrivan.btonephone.com.utils;

import talrivan.btonephone.com.R;

public enum GAEvent {
    SCREEN_AUTHENTICATION(R.string.action_screen_authentication),
    SCREEN_MY_STATUS(R.string.action_screen_my_status),
    SCREEN_ABOUT(R.string.action_screen_about),
    SCREEN_FORGOT_PASSWORD(R.string.action_screen_forgot_password),
    SCREEN_DIR_MAIN(R.string.action_screen_directory_main),
    SCREEN_DIR_DETAILS(R.string.action_screen_directory_details),
    SCREEN_DIR_FAVORITES(R.string.action_screen_directory_favorites),
    SCREEN_DIR_DOWNLOAD(R.string.action_screen_directory_download),
    SCREEN_DIR_SYNC(R.string.action_screen_directory_sync),
    SCREEN_FOLLOW_ME(R.string.action_screen_follow_me),
    SCREEN_MY_PRESENCE(R.string.action_screen_my_presence),
    SCREEN_STATUS_SELECTION(R.string.action_screen_status_selection),
    SCREEN_HELP(R.string.action_screen_help),
    SCREEN_WELCOME(R.string.action_screen_welcome),
    SCREEN_MY_GROUPS_MAIN(R.string.action_screen_my_groups_main),
    SCREEN_MY_GROUPS_DETAILS(R.string.action_screen_my_groups_details),
    SCREEN_SETTINGS(R.string.action_screen_settings),
    LOGIN_SUCCESSFUL(R.string.action_login_successful),
    LOGIN_UNSUCCESSFUL(R.string.action_login_unsuccessful),
    SERVER_CONNECTION(R.string.action_server_connection),
    DIAL_VOICEMAIL(R.string.action_dial_voicemail),
    DIAL_CUSTOMER_SERVICE(R.string.action_dial_customer_service),
    UPDATE_PRESENCE_STATUS(R.string.action_update_presence_status),
    ENABLE_LOCAL_DIR_SYNC(R.string.action_enable_local_directory_sync);


    /**
     * Fixed per constant at declaration; it is an int key into R.string, so the label text lives
     * in resources and can change or be localised without touching this enum.
     */
    private int nameRes;

    GAEvent(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * Returns the resource id, not the text; a Context or Resources is needed to turn it into a
     * string.
     */
    public int getNameRes() {
        return nameRes;
    }
}
