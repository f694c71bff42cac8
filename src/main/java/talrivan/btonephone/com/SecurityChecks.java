package talrivan.btonephone.com;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;

/**
 * Checks for signs that the device is rooted or the app is debuggable.
 */
public final class SecurityChecks {

	private static final String[] SU_PATHS = {
			"/system/bin/su",
			"/system/xbin/su",
			"/system/sbin/su",
			"/sbin/su",
			"/vendor/bin/su",
			"/su/bin/su",
			"/data/local/su",
			"/data/local/bin/su",
			"/data/local/xbin/su",
			"/system/bin/failsafe/su",
			"/system/sd/xbin/su",
	};

	private SecurityChecks() {
	}

	/**
	 * @return false when an su binary exists, the system was built with test keys, or the app is
	 * debuggable
	 */
	public static boolean isSecure(Context context) {
		return !hasSuBinary() && !hasTestKeys() && !isDebuggable(context);
	}

	private static boolean hasSuBinary() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasTestKeys() {
		return Build.TAGS != null && Build.TAGS.contains("test-keys");
	}

	private static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
