package talrivan.btonephone.com;

import android.content.Context;

/**
 * Provides functionality to ensure that the environment is secure.
 *
 */
public class SecurityVerifier {
    /**
     * Runs security checks and throws if any is breached.
     *
     * @param context - application context
     */
    public static void ensureSecureEnvironment(Context context) {
        // The check's result decides whether startup continues. An unchecked exception here ends
        // Application.onCreate and the process start.
        if (!SecurityChecks.isSecure(context)) {
            throw new RuntimeException("Insecure environment");
        }
    }
}
