/*
 * Turns two optional error entries into one error type.
 */
package talrivan.btonephone.com.model.mypresence.json;

import talrivan.btonephone.com.mypresence.constant.MyPresenceError;

public class MyPresenceErrorJson {

    @SuppressWarnings("unused")
    private class RawError {
        private String errorMessage;
    }

    private RawError statusEndTime;
    private RawError statusEnd;

    /**
     * Returns null when both error entries are absent; if either one is present, for example only
     * statusEnd, it returns TIME_FROM_PAST.
     */
    public MyPresenceError getErrorType() {
        if (statusEnd == null && statusEndTime == null)
            return null;
        else {
            return MyPresenceError.TIME_FROM_PAST;
        }
    }
}
