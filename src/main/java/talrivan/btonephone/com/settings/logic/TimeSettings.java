package talrivan.btonephone.com.settings.logic;

import java.util.TimeZone;

/**
 * Fixed time zones, London for the app and UTC for the server; the class cannot be instantiated.
 */
public final class TimeSettings
{
    public static final TimeZone APP_TIMEZONE = TimeZone.getTimeZone("Europe/London");
    public static final TimeZone SRV_TIMEZONE = TimeZone.getTimeZone("UTC");

    private TimeSettings()
    {

    }
}
