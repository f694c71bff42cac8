package talrivan.btonephone.com;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.KeyStoreProvider;
import standin.BackEndServer;
import standin.ContactsProvider;

/**
 * The application under Robolectric (robolectric.properties names it): before the app starts it
 * sets up what a device and the company network would give it. It installs the AndroidKeyStore
 * stand-in and registers the contacts provider stand-in from inside Robolectric's sandbox, and
 * starts the back-end server stand-in once per JVM; its network reaches the Internet, as a phone's
 * does (Robolectric's default network has no Internet capability); then the app starts as usual.
 */
public class TestBTOnePhoneApplication extends BTOnePhoneApplication
{
	@Override
	public void onCreate()
	{
		KeyStoreProvider.install();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		BackEndServer.start();
		ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
		super.onCreate();
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		// A phone's process ends here, and with it ORMLite's process-wide database helper, which
		// the next test's app would otherwise be handed again.
		closeDatabase();
	}
}
