/*
 * Wraps the android.util.Log calls behind one constant switch. With LOG_ENABLED false, every
 * method does nothing and no message reaches the system log. Turning logging on needs only the
 * flag changed, since the signatures match the platform ones.
 */
package talrivan.btonephone.com.utils;

public class Log {
    /**
     * Callers still build their message strings before each call, so disabled logging still costs
     * that concatenation.
     */
    private static final boolean LOG_ENABLED = false;

    public static void i(String tag, String msg) {
        if (LOG_ENABLED) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLED) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLED) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (LOG_ENABLED) {
            android.util.Log.e(tag, msg, t);
        }
    }

    public static void wtf(String tag, String msg) {
        if (LOG_ENABLED) {
            android.util.Log.wtf(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLED) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LOG_ENABLED) {
            android.util.Log.w(tag, msg, tr);
        }
    }

    public static void v(String tag, String msg) {
        if (LOG_ENABLED) {
            android.util.Log.v(tag, msg);
        }
    }
}
