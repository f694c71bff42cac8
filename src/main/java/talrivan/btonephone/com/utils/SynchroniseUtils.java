/*
 * Judges directory freshness from the LAST_DIRECTORY_UPDATE setting. That string is written by
 * setCurrentTimeAsLastDirectoryUpdateTime from a server time and parsed back with DateUtils. The
 * status depends on whether that time is under eight days old and whether online access is
 * available. The remaining methods return the stored string raw or reformatted for the directory
 * display.
 */
package talrivan.btonephone.com.utils;

import androidx.annotation.Nullable;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.logic.TimeSettings;

import java.text.ParseException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SynchroniseUtils {

    /**
     * Eight days, compared as 8 × 24 = 192 hours in isNowUpToDate.
     */
    private static final int dayDelayToOutOfSync = 8;


    public static SynchroniseStatus getCurrentSynchroniseStatus(boolean onlineAvailable) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeSettings.APP_TIMEZONE);
        String lastSyncTimeString = (String) BTOnePhoneApplication.getInstance().getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.LAST_DIRECTORY_UPDATE);
        // A missing time gives Unknown, and so does an unparseable one.
        if (lastSyncTimeString == null) {
            return SynchroniseStatus.Unknown;
        }
        Calendar lastSync;
        try {
            lastSync = DateUtils.stringToCalendar(lastSyncTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
            return SynchroniseStatus.Unknown;
        }
        // Under 192 hours gives Synchronised when online and OutOfDate when offline. Anything
        // older gives NotAvailable whatever the online flag.
        if (isNowUpToDate(lastSync)) {
            if (onlineAvailable) {
                return SynchroniseStatus.Synchronised;
            } else {
                return SynchroniseStatus.OutOfDate;
            }
        } else {
            return SynchroniseStatus.NotAvailable;
        }
    }

    private static boolean isNowUpToDate(Calendar lastSync) {
        Calendar now = Calendar.getInstance();
        long timeToCompare = System.currentTimeMillis();
        // Both zone offsets are taken at the same instant and passed with their times to
        // DateUtils.getDateDiff. The hour result must be below 192, so a gap of 191 hours counts
        // as current and 192 does not.
        int lastSyncZoneOffset = lastSync.getTimeZone().getOffset(timeToCompare);
        int nowZoneOffset = now.getTimeZone().getOffset(timeToCompare);
        return DateUtils.getDateDiff(lastSync.getTime(), lastSyncZoneOffset, now.getTime(), nowZoneOffset, TimeUnit.HOURS) < 24 * dayDelayToOutOfSync;
    }

    public static void setCurrentTimeAsLastDirectoryUpdateTime(String serverTime) {
        BTOnePhoneApplication.getInstance().getSettingsManager().setValueForSetting(SettingsKey.CommonSettings.LAST_DIRECTORY_UPDATE, DateUtils.serverDirectoryTimeToString(serverTime));
    }

    @Nullable
    public static String getLastSyncTime() {
        return (String) BTOnePhoneApplication.getInstance().getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.LAST_DIRECTORY_UPDATE);
    }

    /**
     * Returns null both when nothing is stored and when the stored string fails to parse.
     */
    public static String getLastSyncTimeInDirectoryFormat() {
        Calendar lastSync = Calendar.getInstance();
        String lastSyncString = getLastSyncTime();
        if (lastSyncString != null) {
            try {
                lastSync = DateUtils.stringToCalendar(lastSyncString);
                return DateUtils.calendarToDirectoryString(lastSync);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
