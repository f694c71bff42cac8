/*
 * Lists the callbacks a My Status fragment uses to reach its hosting activity for navigation,
 * dialing, settings access and data reloads.
 */
package talrivan.btonephone.com.mystatus.activity;

import talrivan.btonephone.com.SettingsManager;

public interface UnifiedMyStatusActivityHandle {
    void startDirectoryActivity();

    void startMyPresenceActivity();

    void startFollowMeActivity();

    void startGroupsActivity();

    void showGroupDetails(int groupId);

    void callHelpDesk();

    void callVoicemail();

    SettingsManager getSettingsManager();

    void requestData();
}
