/*
 * A public-field pair made of an isUpdate flag and a presence payload, with no methods.
 */
package talrivan.btonephone.com.network.response;

import talrivan.btonephone.com.model.mypresence.json.MyPresenceResponseContentJson;

public class MyPresenceResponse {

    public boolean isUpdate;
    public MyPresenceResponseContentJson response;

}
