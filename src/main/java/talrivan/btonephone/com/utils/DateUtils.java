/*
 * Offers static helpers that shift times by the device's raw zone offset and convert server date
 * strings into app-zone display strings or epoch milliseconds. Server strings are parsed in
 * SRV_TIMEZONE, first with the "T"-separated pattern and then with the space-separated one.
 * dateToString renders them in APP_TIMEZONE with a 12-hour pattern, which stringToCalendar parses
 * back. A new SimpleDateFormat is built on every call.
 */
package talrivan.btonephone.com.utils;

import talrivan.btonephone.com.settings.logic.TimeSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils
{
    /**
     * Tried first; SERVER_TIME_OLD_DATE_FORMAT is the fallback when parsing fails.
     */
    private static final String SERVER_TIME_NEW_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String SERVER_TIME_OLD_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static long addCurrentTimeZone(long timeInMillis)
    {
        // The raw offset leaves out daylight saving. Example: in a UTC+1 zone, 3,600,000 ms is
        // added all year.
        return timeInMillis + TimeZone.getDefault().getRawOffset();
    }


    public static long subtractCurrentTimeZone(long timeInMillis)
    {
        return timeInMillis - TimeZone.getDefault().getRawOffset();
    }
    /**
     * Facility to add to a Calendar object the current time zone offset.
     * 
     * @param calendarWithRemovedTimeZone
     *            - calendar to adapt date and time
     */
    public static void addCurentTimeZone(Calendar calendarWithRemovedTimeZone)
    {
        TimeZone defaultTimeZone = TimeZone.getDefault(); // gets default time zone
        int offset = (defaultTimeZone.getRawOffset()); // raw offset of the default time zone
        // Changes the given calendar in place; nothing is returned.
        calendarWithRemovedTimeZone.setTimeInMillis(calendarWithRemovedTimeZone.getTimeInMillis() + offset);
    }

    /**
     * Facility to remove from a Calendar object the current time zone offset.
     * 
     * @param calendarWithoutTimeZone
     *            - calendar to adapt date and time
     */
    public static void subtractCurentTimeZone(Calendar calendarWithoutTimeZone)
    {
        TimeZone defaultTimeZone = TimeZone.getDefault(); // gets default time zone
        int offset = (defaultTimeZone.getRawOffset()); // raw offset of the default time zone
        calendarWithoutTimeZone.setTimeInMillis(calendarWithoutTimeZone.getTimeInMillis() - offset);
    }

    private static SimpleDateFormat getSimpleDateFormat()
    {
        // 12-hour clock with an AM/PM marker and two spaces before it; dateToString writes this
        // exact form and stringToCalendar expects it.
        return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss  a", LanguageUtils.getLocale());
    }

    private static SimpleDateFormat getDirectoryDateFormat() {
        String directoryDateFormat = "EEE, dd LLL yyyy, HH:mm";
        return new SimpleDateFormat(directoryDateFormat, LanguageUtils.getLocale());
    }

    public static String calendarToDirectoryString(Calendar calendar) {
        SimpleDateFormat formatter = getDirectoryDateFormat();
        return formatter.format(calendar.getTime());
    }

    public static String dateToString(Date date)
    {
        SimpleDateFormat formatter = getSimpleDateFormat();
        formatter.setTimeZone(TimeSettings.APP_TIMEZONE);
        return formatter.format(date.getTime());
    }

    public static String serverDirectoryTimeToString(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat(SERVER_TIME_NEW_DATE_FORMAT, LanguageUtils.getLocale());
        // Server times are read as SRV_TIMEZONE wall-clock values before dateToString shows them
        // in APP_TIMEZONE.
        formatter.setTimeZone(TimeSettings.SRV_TIMEZONE);

        Date date;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            formatter = new SimpleDateFormat(SERVER_TIME_OLD_DATE_FORMAT, LanguageUtils.getLocale());
            formatter.setTimeZone(TimeSettings.SRV_TIMEZONE);
            try {
                date = formatter.parse(dateString);
            } catch (ParseException e2) {
                e2.printStackTrace();
                // Returns null when neither server pattern matches, so callers must handle a
                // missing result.
                return null;
            }
        }
        return dateToString(date);
    }


    public static Calendar stringToCalendar(String dateString) throws ParseException
    {
        // The calendar is placed in APP_TIMEZONE with the app locale; an unparseable string throws
        // ParseException.
        Calendar calendar = Calendar.getInstance(TimeSettings.APP_TIMEZONE, LanguageUtils.getLocale());
        Date date = getSimpleDateFormat().parse(dateString);
        calendar.setTime(date);
        return calendar;
    }


    /**
     * Returns difference between dates beginDate and endDate as long value.
     * 
     * @param unit
     *            time unit - days, hours, minutes etc.
     */
    @SuppressWarnings("boxing")
    public static long getDateDiff(Date beginDate, Date endDate, TimeUnit unit)
    {
        // Zero offsets make this the plain difference between the two instants.
        return getDateDiff(beginDate, 0, endDate, 0, unit);
    }

    @SuppressWarnings("boxing")
    public static long getDateDiff(Date beginDate, int beginDateTimeZone, Date endDate, int endDateTimeZone, TimeUnit unit)
    {
        // Each offset is subtracted from its own date in milliseconds. Example: end 10,000 with
        // offset 2,000 and begin 5,000 with offset 0 gives 3,000 ms, which is 3 in SECONDS;
        // convert truncates, so 3,999 ms is also 3.
        long diffInMillisec = (endDate.getTime() - endDateTimeZone) - (beginDate.getTime() - beginDateTimeZone);
        return unit.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }

    public static long serverDateTimeStringToTime(String dateAsString)
    {
        Date date;
        long timeInMs = 0;
        // Uses the device default locale, not LanguageUtils, for server parsing.
        SimpleDateFormat formatter = new SimpleDateFormat(DateUtils.SERVER_TIME_NEW_DATE_FORMAT, Locale.getDefault());
        formatter.setTimeZone(TimeSettings.SRV_TIMEZONE);
        try
        {
            date = formatter.parse(dateAsString);
            timeInMs = date.getTime();
        }
        catch (ParseException e)
        {
            formatter = new SimpleDateFormat(DateUtils.SERVER_TIME_OLD_DATE_FORMAT, Locale.getDefault());
            formatter.setTimeZone(TimeSettings.SRV_TIMEZONE);
            try
            {
                date = formatter.parse(dateAsString);
                timeInMs = date.getTime();
            }
            catch (ParseException e2)
            {
                e2.printStackTrace();
            }
        }
        // Stays 0 when both patterns fail, which callers cannot tell apart from the epoch itself.
        return timeInMs;
    }
}
