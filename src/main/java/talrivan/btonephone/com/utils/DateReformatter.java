/*
 * Converts a date string from one pattern to another through a parse and a format. The Builder
 * sets the source and target patterns, locales and zones. A null zone makes that side follow the
 * device's default zone as it stands on each reFormat call.
 */
package talrivan.btonephone.com.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateReformatter
{
    private DateFormat srcFormat;
    private DateFormat dstFormat;

    /**
     * Records at build time that no zone was given, so reFormat reapplies the current default
     * zone.
     */
    private boolean useSrcDefaultZone = false;
    private boolean useDstDefaultZone = false;

    // force using Builder
    private DateReformatter()
    {
    }

    public static class Builder
    {
        /**
         * Every setter writes into this one instance, and build returns it without copying.
         */
        private DateReformatter build = new DateReformatter();

        public Builder from(String srcFormat, Locale locale, TimeZone timezone)
        {
            build.srcFormat = buildDateFormat(srcFormat, locale, timezone);
            if (timezone == null)
            {
                build.useSrcDefaultZone = true;
            }
            return this;
        }

        public Builder to(String dstFormat, Locale locale, TimeZone timeZone)
        {
            build.dstFormat = buildDateFormat(dstFormat, locale, timeZone);
            if (timeZone == null)
            {
                build.useDstDefaultZone = true;
            }
            return this;
        }

        public DateReformatter build()
        {
            return build;
        }

        private DateFormat buildDateFormat(String format, Locale locale, TimeZone timeZone)
        {
            DateFormat dateFormat = new SimpleDateFormat(format, locale);
            if (timeZone != null)
            {
                dateFormat.setTimeZone(timeZone);
            }
            return dateFormat;
        }
    }

    public String reFormat(String date) throws ParseException
    {
        // The zone is read on every call, so a device zone change between calls takes effect.
        adjustDefaultZone(useDstDefaultZone, dstFormat);
        adjustDefaultZone(useSrcDefaultZone, srcFormat);

        // An unparseable input throws ParseException to the caller; no fallback pattern is tried.
        Date parsedDate = srcFormat.parse(date);
        return dstFormat.format(parsedDate);
    }

    private void adjustDefaultZone(boolean useDefaultZone, DateFormat dateFormat)
    {
        if (useDefaultZone)
        {
            dateFormat.setTimeZone(TimeZone.getDefault());
        }
    }

    public static Builder builder()
    {
        return new Builder();
    }
}
