/*
 * Supplies the app's fixed locale, always Locale.UK, ignoring device settings.
 */
package talrivan.btonephone.com.utils;

import java.util.Locale;

public class LanguageUtils {

    public static Locale getLocale() {
        return Locale.UK;
    }
}
