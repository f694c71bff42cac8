package talrivan.btonephone.com.utils;

import android.content.Context;
import android.text.TextUtils;

import talrivan.btonephone.com.R;

import java.math.BigDecimal;

public class FormattingUtils {

    /**
     * Formats and returns given seconds in long. Output format is HH:MM:SS, or MM:SS when under an hour
     * 
     * @param seconds
     *            duration in seconds
     * @return string that satisfies the format HH:MM:SS or MM:SS
     */
    public static String formatSecondsToTime(long seconds) {

        StringBuilder sb = new StringBuilder();
        // Example: 3725 s gives 1 h, 2 min and 5 s, "01:02:05"; 125 s gives "02:05". Hours are not
        // limited to two digits.
        int hr = (int) (seconds / 3600);
        seconds -= hr * 3600;
        int min = (int) (seconds / 60);
        seconds -= min * 60;
        int sec = (int) seconds;

        if (hr > 0) {
            sb.append(String.format("%02d", hr));
            sb.append(":");
        }
        sb.append(String.format("%02d", min));
        sb.append(":");
        sb.append(String.format("%02d", sec));

        return sb.toString();
    }

    public static String formatNumber(long number) {
        // toPlainString writes the whole value without grouping or exponent.
        return new BigDecimal(number).toPlainString();
    }

    public static String formatNumber(int number) {
        return new BigDecimal(number).toPlainString();
    }

    public static String specialNumberFormat(Context context, String number) {
        if (number != null) {
            // an empty number or a lone "0" has no digits after a leading zero and stays as is
            boolean isFirstLetterZero = number.length() > 1 && number.charAt(0) == '0';
            // second character is only inspected when the first one is zero
            boolean isSecondLetterZero = isFirstLetterZero && number.charAt(1) == '0';
            boolean isNumberStartWithThreeZeros = number.startsWith("000");
            // "0123" has its one leading zero replaced, "000123" has all three replaced, and
            // "00123" stays as is.
            if ((isFirstLetterZero && !isSecondLetterZero) || isNumberStartWithThreeZeros) {
                number = number.replaceAll("^0{1,3}", context.getString(R.string.country_number_extension));
            }
        }
        return number;
    }

    public static String capitaliseFirstLetter(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        } else {
            // Only the first character is changed; the rest keeps its case.
            return string.substring(0, 1).toUpperCase(LanguageUtils.getLocale()) + string.substring(1);
        }
    }

    public static String removeNonNumeric(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    public static boolean isNumeric(String str) {
        // An empty string does not match, so it is not numeric.
        return str.matches("\\d+");
    }
}
