/*
 * Names the kinds of sync settings, each paired with the fixed key string that getSynchTypeName
 * returns. A key matches its constant's name, except that the first two drop the underscores.
 */
package talrivan.btonephone.com.directory.constant;

public enum SynchSettingType {

    USER_DIFF_NO("USERDIFFNO"),
    DEPT_DIFF_NO("DEPTDIFFNO"),
    UGDIFFNO("UGDIFFNO"),
    BTOP_SERVERTIME("BTOP_SERVERTIME"),
    FREQUENT_DATA_UPDATE_TIME("FREQUENT_DATA_UPDATE_TIME"),
    PACKAGES_TIMESTAMP_REQUEST("PACKAGES_TIMESTAMP_REQUEST");

    private String synchTypeName;

    SynchSettingType(String synchTypeName) {
        this.synchTypeName = synchTypeName;
    }

    public String getSynchTypeName() {
        return synchTypeName;
    }
}
