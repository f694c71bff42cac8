package talrivan.btonephone.com.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.viewbinding.ViewBinding;
import talrivan.btonephone.com.R;

/**
 * Inflates every layout through its binding class under the app theme, so a view whose type or id
 * differs from what the binding expects fails here rather than on a screen. Only resources and views
 * are involved, so a plain Application stands in for the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BtOnePhoneTheme));
        String pkg = LayoutsInflateTest.class.getPackage().getName();
        // ViewDividerBinding.class is only an anchor: its directory on the test classpath holds
        // every generated binding, so listing it finds them all. This needs the classes as files
        // on disk, not inside a jar.
        URL dir = LayoutsInflateTest.class.getClassLoader().getResource(pkg.replace('.', '/') + "/ViewDividerBinding.class");
        File[] files = new File(dir.toURI()).getParentFile().listFiles();

        int inflated = 0;
        List<String> failures = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // Only binding classes end this way, so other classes compiled into this package are
            // skipped.
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - ".class".length()));
            try {
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class)
                        .invoke(null, inflater);
                assertTrue(type.getSimpleName(), binding.getRoot() != null);
                inflated++;
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Checks the listing itself: an empty directory or an added or removed binding changes
        // this count, even with no failures recorded.
        assertEquals(56, inflated);
    }
}
