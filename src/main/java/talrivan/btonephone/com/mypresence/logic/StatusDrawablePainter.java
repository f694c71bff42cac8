/*
 * Builds a status badge drawable from a color given either as an ARGB int or as a string. Both
 * getForColor overloads end in the int version. It picks a template resource and, unless the color
 * is opaque white, tints a mutated copy with a multiply filter. Subclasses can override the two
 * template resource getters.
 */
package talrivan.btonephone.com.mypresence.logic;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import talrivan.btonephone.com.R;

public class StatusDrawablePainter {
    protected static final String NULL = "null";
    protected static final int WHITE = 0xffffffff;
    protected static final int DEFAULT = 0xff6D6D6D;
    protected Resources mResources;

    public StatusDrawablePainter(Resources res) {
        mResources = res;
    }

    public Drawable getForColor(int color)  {
        // Zero, which is fully transparent black, counts as no color and is replaced by the grey
        // default.
        if(color==0)
            color = DEFAULT;
        Drawable template = mResources.getDrawable(pickTemplateRes(color));
        if (color!=WHITE)
            paintWithColor(template, color);
        return  template;
    }

    public Drawable getForColor(String colorName) {
        int color =  DEFAULT;

        // A null string, or one that contains the text null anywhere, falls back to the grey
        // default.
        if( colorName==null || colorName.contains(NULL)) {
            return getForColor(color);
        }

        // Color.parseColor needs a leading #, so an input of ff0000 becomes #ff0000 before
        // parsing.
        if (!colorName.startsWith("#"))
            colorName = "#" + colorName;

        try {
            color = Color.parseColor(colorName);
        } catch (IllegalArgumentException e) {
            // unparsable color: keep the default
        }
        return getForColor(color);
    }

    private int pickTemplateRes(int color) {
        return color == WHITE ?  getWhiteRes() : getOtherRes();
    }

    private void paintWithColor(Drawable drawable, int color) {
        // Mutating first keeps the filter from tinting other drawables that share the same
        // resource state.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    protected int getOtherRes()  {
        return R.drawable.bt_status_mask_blackoutline;
    }

    protected int getWhiteRes()  {
        return R.drawable.bt_status_mask_blackoutline;
    }
}
