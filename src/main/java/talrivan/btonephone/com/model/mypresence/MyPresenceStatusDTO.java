/*
 * Carries a presence status for display, with its colour as an ARGB int and its end date, and
 * compares by id alone.
 */
package talrivan.btonephone.com.model.mypresence;

import talrivan.btonephone.com.mypresence.constant.MyPresenceStatusDateType;

import java.util.Date;

public class MyPresenceStatusDTO {

    public int id;
    public int colorARGB;
    public String presenceStatus;
    public Date statusEnd;
    // null if none selected
    public MyPresenceStatusDateType dateType;

    @Override
    public boolean equals(Object o) {
        if (o instanceof MyPresenceStatusDTO) {
            return ((MyPresenceStatusDTO)o).id == this.id;
        }
        // Any other type, and also null, is never equal.
        return false;
    }
}
