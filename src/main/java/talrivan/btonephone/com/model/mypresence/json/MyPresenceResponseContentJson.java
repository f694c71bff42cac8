/*
 * Wraps a status code, a list of presence data entries and the error details.
 */
package talrivan.btonephone.com.model.mypresence.json;

import java.util.ArrayList;

public class MyPresenceResponseContentJson {

    public Integer status;

    public ArrayList<MyPresenceDataInfoJson> data;

    public MyPresenceErrorJson errors;
}
