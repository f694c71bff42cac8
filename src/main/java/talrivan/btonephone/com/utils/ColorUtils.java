package talrivan.btonephone.com.utils;

import android.graphics.Color;

public class ColorUtils
{

    /**
     * Function converts string hexadecimal color representation into {@link Color}
     * 
     * @param color
     *            string hex color representation
     * @return
     *         {@link Color}
     */
    public static int StringToColor(String color)
    {
        try
        {
            // Input is expected without the leading '#', e.g. "FF0000" gives red.
            return Color.parseColor("#" + color);
        }
        catch (java.lang.IllegalArgumentException ex)
        {
            // error in parse
            return Color.GRAY;
        }
    }


    /**
     * Only "open", compared without case using the app locale, gives green; any other text gives
     * red.
     */
    public static int ColorFromGroupStatusText(String statusText)
    {
        if("open".equals(statusText.toLowerCase(LanguageUtils.getLocale())))
        {
            return Color.GREEN;
        }
        else
        {
            return Color.RED;
        }
    }


}
