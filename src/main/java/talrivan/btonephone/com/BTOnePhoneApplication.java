/*
 * Sets up process-wide services when the Android process starts and hands them out through a
 * static instance. onCreate runs the environment check, records the instance, then builds the file
 * handler, URI factory, HTTP client, settings, account and database helpers, notification,
 * analytics and the settings data manager, so each later step can use objects made earlier. The
 * database helper is validated on a low-priority background thread under the instance lock, which
 * the synchronized database accessors share. The auth token is kept in wrapped form in the private
 * "auth" preferences, and changing it raises the directory auto-update flag.
 */
package talrivan.btonephone.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import talrivan.btonephone.com.authentication.logic.AccountHelper;
import talrivan.btonephone.com.base.file.FileIOHandler;
import talrivan.btonephone.com.base.network.contracts.HttpLogger;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.directory.activity.DirectoryActivity;
import talrivan.btonephone.com.nativecontacts.constant.OperationType;
import talrivan.btonephone.com.nativecontacts.service.NativeContactSyncAdapter;
import talrivan.btonephone.com.network.AuthTokenStore;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.network.logic.HttpClientRequestManager;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.logic.SettingsDataManger;
import talrivan.btonephone.com.utils.BT4GNotification;
import talrivan.btonephone.com.utils.GAEvent;
import talrivan.btonephone.com.utils.Log;
import talrivan.btonephone.com.utils.SettingUtils;

import brarotor.btonephone.com.Wrapper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Objects;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class BTOnePhoneApplication extends MultiDexApplication
{
	/**
	 * Assigned in openOrCreateDatabase and read through the synchronized getter, so callers wait
	 * while background validation holds the instance lock.
	 */
	private DatabaseHelper helper;
	private SettingsManager settingsManager;
	private SettingsDataManger settingsDataManager;
	private FileIOHandler mIOHandler;
	
	private BT4GNotification bt4GNotification;
	
	public static boolean isOffline = true;

	/**
	 * Set in onCreate before any helper that calls getInstance is built; null until then.
	 */
	private static BTOnePhoneApplication appInstance;
	private FirebaseAnalytics firebaseAnalytics;
	/** User authentication handler */
	private AccountHelper accountHelper;
	private AbstractHttpRequestManager httpRequestManager;
	/** Last provided auth token, in wrapped form */
	private String authToken;
	/**
	 * Held in memory only, starting at 0 and never persisted by this class.
	 */
	private int userDiffNo;
	private int departamentDiffNo;
	/**
	 * Starts true, and setAuthToken sets it true again whenever the wrapped token differs from the
	 * last one set.
	 */
	private boolean shouldDirectoryDoAutoUpdate = true;

	private AuthTokenStore authTokenStore = new AuthTokenStore();

	private void prepareHttpRequestManager()
	{
		HttpParams params = new BasicHttpParams();
		//--Update timeout values--
		Integer timeout = 5 * 60 * 1000;
		// 5 * 60 * 1000 = 300000 ms, so both connecting and waiting for data time out after five
		// minutes.
		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		DefaultHttpClient httpClient = new DefaultHttpClient(params);
		// A fresh in-memory cookie store per process, shared by every request from this client and
		// lost when the process ends.
		httpClient.setCookieStore(new BasicCookieStore());
		// Created here rather than in onCreate so that settingsManager exists before SettingUtils
		// and the settings data manager use it.
		settingsManager = new SettingsManager(this);
		accountHelper = new AccountHelper(this);

		// Initialize the database.
		openOrCreateDatabase();

		// Started before onCreate passes it to SettingsDataManger.
		httpRequestManager = new HttpClientRequestManager(httpClient);
		httpRequestManager.start();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Throws a RuntimeException when the check fails, so nothing below runs and the process
		// start fails.
		SecurityVerifier.ensureSecureEnvironment(this);
		// Must come before prepareHttpRequestManager, because openOrCreateDatabase passes
		// getInstance() to OpenHelperManager.
		appInstance = this;
		mIOHandler = new FileIOHandler(this);
		UriFactory.init(this.getApplicationContext());
		prepareHttpRequestManager();
		bt4GNotification = new BT4GNotification(this);
		initAnalytics();
		SharedPreferences sharedPref = getInstance().getApplicationContext()
				.getSharedPreferences(DirectoryActivity.class.getName(), Context.MODE_PRIVATE);
		// Dropping this key on every process start means DirectoryActivity sees no start time left
		// over from an earlier process.
		sharedPref.edit()
				.remove("talrivan.btonephone.com.directory.activity.DirectoryActivity#LAST_TIME_ACTIVITY_STARTED")
				.apply();
		SettingUtils.removeBlockingOperation(settingsManager, OperationType.DIRECTORY_SYNC);
		// Both helper and httpRequestManager come from prepareHttpRequestManager, so that call
		// must run first.
		settingsDataManager = new SettingsDataManger(this,helper, httpRequestManager);
        settingsDataManager.start();
		// Observe the native contact sync status
		NativeContactSyncAdapter.Control.getStatusLiveData().observe(ProcessLifecycleOwner.get(), status -> {
			Log.i("App", "ContentResolverStatus: " + status);
		});
	}

	public HttpLogger getHttpLogger()
	{
		// FileIOHandler serves as the HTTP logger, so logging goes through the same handler that
		// onTerminate shuts down.
		return mIOHandler;
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		mIOHandler.terminate();
	}

	private void initAnalytics()
	{
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	public void sendGAScreenEvent(GAEvent ga)
	{
		Bundle bundle = new Bundle();
		// The screen name is the string resource named by the GAEvent, resolved in the current
		// locale.
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getString(ga.getNameRes()));
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	public void sendGAEvent(GAEvent ga)
	{
		String username = (String) settingsManager .getValueForSetting(SettingsKey.CommonSettings.USERNAME);
		String companyName = (String) settingsManager.getValueForSetting(SettingsKey.CommonSettings.COMPANY_NAME);
		// Null or empty values fall back to fixed defaults, so every event carries a user id and
		// both user properties.
		username = !TextUtils.isEmpty(username) ? username : "BTOP DEFAULT";
		companyName = !TextUtils.isEmpty(companyName) ? companyName : "BTOP DEFAULT CATEGORY";
		firebaseAnalytics.setUserId(username);
		firebaseAnalytics.setUserProperty("username", username);
		firebaseAnalytics.setUserProperty("companyName", companyName);
		Bundle bundle = new Bundle();
		// The event name is the resolved string resource, and no parameters are attached.
		firebaseAnalytics.logEvent(this.getString(ga.getNameRes()), bundle);
	}

	public static BTOnePhoneApplication getInstance()
	{
		return appInstance;
	}

	/**
	 * Gets application settings manager. Settings manager enables access and handling of application settings, allows
	 * setting change and setting update listeners observations.
	 */
	public SettingsManager getSettingsManager()
	{
		return settingsManager;
	}

	/**
	 * Gets account support helper. Account helper provides user authentication and credentials access support.
	 */
	public AccountHelper getAccountHelper()
	{
		return accountHelper;
	}

	/**
	 * Gets application wide http request manager. It is used to manage and queue http requests submitted by the
	 * application.
	 */
	public AbstractHttpRequestManager getHttpRequestManager()
	{
		return httpRequestManager;
	}

    public BT4GNotification getBT4GNotification()
    {
        return bt4GNotification;
    }

	public synchronized DatabaseHelper getDatabaseHelper()
	{
		return helper;
	}

	public SettingsDataManger getSettingsDataManager()
	{
		return settingsDataManager;
	}

	/**
	 * Opens the database or creates it, if it does not exist.
	 */
	private synchronized void openOrCreateDatabase()
	{
		// Runs on the calling thread while this method holds the instance lock.
		helper = OpenHelperManager.getHelper(getInstance(), DatabaseHelper.class);

		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Blocks until openOrCreateDatabase returns and releases the lock; while
				// validation runs, getDatabaseHelper and closeDatabase wait on the same lock.
				synchronized (BTOnePhoneApplication.this)
				{
					helper.validateDatabase();
				}
			}
		}, "DatabaseHelper");

		// Low priority keeps validation from competing with startup work on the main thread.
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public synchronized void closeDatabase()
	{
		// The helper is closed before OpenHelperManager releases it.
		helper.close();
		OpenHelperManager.releaseHelper();
	}

	private SharedPreferences getAuthSharedPreferences()
	{
		return this.getApplicationContext().getSharedPreferences("auth", Context.MODE_PRIVATE);
	}

	public String getAuthToken()
	{
		final SharedPreferences pref = getAuthSharedPreferences();
		// Read from the private "auth" preferences on every call, not from the authToken field.
		String obfuscatedAuthToken = authTokenStore.getAuthToken(pref);
		return Wrapper.unwrap(obfuscatedAuthToken);
	}

	public void setAuthToken(String authToken)
	{
		String obfuscatedAuthToken = Wrapper.wrap(authToken);
		final SharedPreferences pref = getAuthSharedPreferences();
		// A null token clears the stored value instead of storing a wrapped form.
		if (authToken == null)
		{
			authTokenStore.clearAuthToken(pref);
		}
		else
		{
			authTokenStore.storeAuthToken(obfuscatedAuthToken, pref);
		}

		// The field starts null, so the first call after process start whose wrapped token is
		// non-null always raises the auto-update flag; setting the same token again does not.
		if (!Objects.equals(this.authToken, obfuscatedAuthToken))
		{
			setShouldDirectoryDoAutoUpdate(true);
			this.authToken = obfuscatedAuthToken;
		}
	}

	public int getUserDiffNo()
	{
		return userDiffNo;
	}

	public void setUserDiffNo(int userDiffNo)
	{
		this.userDiffNo = userDiffNo;
	}

	public int getDepartamentDiffNo()
	{
		return departamentDiffNo;
	}

	public void setDepartamentDiffNo(int departamentDiffNo)
	{
		this.departamentDiffNo = departamentDiffNo;
	}

	public boolean isShouldDirectoryDoAutoUpdate()
	{
		return shouldDirectoryDoAutoUpdate;
	}

	public void setShouldDirectoryDoAutoUpdate(boolean shouldDirectoryDoAutoUpdate)
	{
		this.shouldDirectoryDoAutoUpdate = shouldDirectoryDoAutoUpdate;
	}

	/**
	 * Write a string to a file.
	 * 
	 * @param dataString
	 *        the string to be written to the file
	 * @param storeFileName
	 *        the name of the file to create, prefixed with "bt_"
	 */
	public static void dumpString(String dataString, String storeFileName)
	{
		// The path is the external storage root plus "bt_" and the given name, e.g. "log.txt"
		// becomes "bt_log.txt".
		File outputFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "bt_"
				+ storeFileName);

		try
		{
			// createNewFile returns false for an existing file; FileOutputStream then truncates
			// it, so earlier content is replaced.
			outputFile.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(outputFile);
					OutputStreamWriter osw = new OutputStreamWriter(fos))
			{
				osw.append(dataString);
			}
		}
		catch (IOException e)
		{
			// Write errors are only logged, so callers get no sign that the dump failed.
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}
}
