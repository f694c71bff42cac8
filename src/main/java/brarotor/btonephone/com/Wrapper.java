/*
 * Sends strings to a native library to be wrapped or unwrapped, returning null for null input
 * without calling it.
 */
package brarotor.btonephone.com;

public class Wrapper {
	static {
		// Runs when the class is first initialized, before any native method here is called.
		System.loadLibrary("brarotor");
	}
	public static String wrap(String s) {
		if (s == null) return null;
		return wrap(s, "wrap");
	}
	public static String unwrap(String s) {
		if (s == null) return null;
		return wrap(s, "unwrap");
	}
	public static native String info(String s);
	/**
	 * One native entry serves both directions, chosen by the mode text.
	 */
	private static native String wrap(String s, String mode);
}
