/*
 * Checks that the application's onCreate refuses to start on a build tagged test-keys, and that
 * SecurityChecks.isSecure rejects an app flagged as debuggable.
 */
package talrivan.btonephone.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SecurityChecksTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void testKeysBuildStopsTheAppStart() {
		// This changes Build.TAGS for this test only. onCreate must then throw a RuntimeException
		// with exactly this message.
		ShadowBuild.setTags("test-keys");
		RuntimeException e = assertThrows(RuntimeException.class, app::onCreate);
		assertEquals("Insecure environment", e.getMessage());
	}

	@Test
	public void debuggableAppIsRefused() {
		// The flag is added to the app's own ApplicationInfo, the object that isSecure receives.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertFalse(SecurityChecks.isSecure(app));
	}
}
