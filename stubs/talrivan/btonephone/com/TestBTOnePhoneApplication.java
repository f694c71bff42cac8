package talrivan.btonephone.com;

import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import standin.KeyStoreProvider;
import standin.BackEndServer;
import standin.ContactsProvider;

/**
 * The application under Robolectric (robolectric.properties names it): before the app starts it
 * sets up what a device and the company network would give it. It installs the AndroidKeyStore
 * stand-in and registers the contacts provider stand-in from inside Robolectric's sandbox, and
 * starts the back-end server stand-in once per JVM; then the app starts as usual.
 */
public class TestBTOnePhoneApplication extends BTOnePhoneApplication
{
	@Override
	public void onCreate()
	{
		KeyStoreProvider.install();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		BackEndServer.start();
		super.onCreate();
	}
}
