/*
 * Maps directory entry state to drawable resource ids for lists and detail views. Every icon
 * method first requires both the isUpToDate flag and the app-wide BTOnePhoneApplication.isOffline
 * state to allow "live" icons, and otherwise returns a grey or offline variant.
 */
package talrivan.btonephone.com.directory.logic;

import android.text.TextUtils;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.utils.LanguageUtils;

public class DirectoryViewUtils {

    /**
     * Grey icons are used whenever the data is not up to date or the whole app is offline, so the
     * app-wide state overrides the flag passed in.
     */
    public static int getUserLineStatusIcon(boolean inCall, boolean isUpToDate) {
        int icon;
        if (isUpToDate && !BTOnePhoneApplication.isOffline) {
            if (inCall) {
                icon = R.drawable.ic_phone_2_red;
            } else {
                icon = R.drawable.ic_phone_3_green;
            }
        } else {
            if (inCall) {
                icon = R.drawable.ic_phone_2_grey;
            } else {
                icon = R.drawable.ic_phone_3_grey;
            }
        }

        return icon;
    }

    public static int getGroupIcon(String status, boolean isUpToDate) {
        int icon;
        if (isUpToDate && !BTOnePhoneApplication.isOffline) {
            // A null or empty status becomes "" so the lowercase call can't hit null. Lowercasing
            // with the locale from LanguageUtils lets "OPEN" and "Open" both match. Any other
            // value, including empty, gives the unknown-group icon.
            String tempStatus = TextUtils.isEmpty(status) ? "" : status;
            tempStatus = tempStatus.toLowerCase(LanguageUtils.getLocale());
            if ("open".equals(tempStatus)) {
                icon = R.drawable.ic_group_open;
            } else if ("closed".equals(tempStatus)) {
                icon = R.drawable.ic_group_closed;
            } else {
                icon = R.drawable.bt_unknown_group;
            }
        } else {
            icon = R.drawable.ic_group_offline;
        }
        return icon;
    }

    public static int getGroupDetailsIcon(String status, boolean isUpToDate) {
        // Detail screens show exactly the same icon as the group list.
        return getGroupIcon(status, isUpToDate);
    }

    /**
     * Status is ignored here: when the data is fresh and the app is online, the open-group icon is
     * shown.
     */
    public static int getTreeIcon(boolean isUpToDate) {
        int icon;
        if (isUpToDate && !BTOnePhoneApplication.isOffline) {
            icon = R.drawable.ic_group_open;
        } else {
            icon = R.drawable.ic_group_offline;
        }
        return icon;
    }

    public static int getExternalContactIcon() {
        return R.drawable.ic_external_converted;
    }
}
