package talrivan.btonephone.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.settings.logic.OnSettingChangeListener;
import talrivan.btonephone.com.settings.logic.SettingsKeyInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Settings manager handles application settings and manages their updating and change observations. It also provides a
 * relation between settings key and their values (i.e. stored data) and can conveniently update them when user settings
 * are changing (i.e. when a Login / Logout occurs).
 * 
 */
public class SettingsManager
{
	public static final String TAG = "SettingsManager";
	private Context context;
	private SharedPreferences sharedPreference;
	private List<OnSettingChangeListener> listeners;
	private Map<SettingsKeyInterface, Object> requestedSettingChanges;
	/**
	 * A semaphore for handling asynchronous access to settings list.
	 */
	private volatile Semaphore semaphore;

	/**
	 * Package-private, so only this package creates it. The semaphore's single permit marks
	 * whether a batch of queued changes is being applied.
	 */
	SettingsManager(Context context)
	{
		this.context = context;
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
		listeners = new ArrayList<OnSettingChangeListener>();
		requestedSettingChanges = new HashMap<SettingsKeyInterface, Object>();
		semaphore = new Semaphore(1);
	}

	/**
	 * Gets a current value for a specific setting.
	 * 
	 * @param settingsKey
	 *        a SettingsKeyInterface for the requested data
	 * @return an Object that denotes the value
	 */
	public synchronized Object getValueForSetting(SettingsKeyInterface settingsKey)
	{
		String key = context.getString(settingsKey.getKeyRes());
		// Reads from getAll(), so the value keeps the type it was stored with. It is null when the
		// key is absent.
		return sharedPreference.getAll().get(key);
	}

	/**
	 * Gets a current value for a specific setting.
	 * 
	 * @param settingsKey
	 *        a SettingsKeyInterface for the requested data
	 * @return an Object that denotes the value, or null if setting is not defined or not with provided type
	 */
	public synchronized <T> T getValueForSetting(SettingsKeyInterface settingsKey, Class<T> clazz)
	{
		Object value = getValueForSetting(settingsKey);
		// Requires an exact class match. For example, a stored Integer asked for as Long returns
		// null.
		if (value != null && value.getClass().equals(clazz))
			return (T) value;
		else
			return null;
	}

	/**
	 * Sets a value for a specific setting.
	 * 
	 * @param settingsKey
	 *        a SettingsKeyInterface for the requested data
	 * @param newValue
	 *        an Object with the new value for the setting
	 */
	public void setValueForSetting(SettingsKeyInterface settingsKey, Object newValue)
	{
		// Changes are queued first. They are applied here only when no batch is in progress.
		// Otherwise the running handleSettingValues loop picks them up on its next pass.
		synchronized (requestedSettingChanges)
		{
			requestedSettingChanges.put(settingsKey, newValue);
		}
		if (semaphore.availablePermits() > 0)
			handleSettingValues();

	}

	/**
	 * Deletes the value for a specific setting.
	 * 
	 * @param settingsKey
	 *        a {@link SettingsKeyInterface} with the requested settings key to be deleted
	 */
	public void deleteValueForSettings(SettingsKeyInterface settingsKey)
	{
		synchronized (requestedSettingChanges)
		{
			// A null entry means delete. changeSettingValue treats null as removal.
			requestedSettingChanges.put(settingsKey, null);
		}
		if (semaphore.availablePermits() > 0)
			handleSettingValues();
	}

	/**
	 * Handles request setting values and applies them to settings.
	 */
	private synchronized void handleSettingValues()
	{
		// setValueForSetting and getValueForSetting can be called asynchronously , so lock until current setting
		// values are evaluated
		semaphore.drainPermits();
		while (!requestedSettingChanges.isEmpty())
		{
			synchronized (requestedSettingChanges)
			{
				Iterator<Map.Entry<SettingsKeyInterface, Object>> iterator = requestedSettingChanges.entrySet()
						.iterator();
				while (iterator.hasNext())
				{
					Map.Entry<SettingsKeyInterface, Object> entry = iterator.next();
					changeSettingValue(entry.getKey(), entry.getValue());
					iterator.remove();
				}
			}
		}
		semaphore.release();
		// A change queued after the loop found the queue empty, by a caller that then saw no
		// permit, is applied now.
		if (!requestedSettingChanges.isEmpty() && semaphore.availablePermits() > 0)
			handleSettingValues();
	}

	/**
	 * Changes the setting value for a specific key, based on the key type.
	 * 
	 * @param settingsKey
	 *        the requested setting key, as {@link SettingsKeyInterface}
	 * @param value
	 *        an Object that represents new value for the setting
	 */
	private void changeSettingValue(SettingsKeyInterface settingsKey, Object value)
	{
		String key = context.getString(settingsKey.getKeyRes());
		// After a removal no instanceof branch matches, so execution falls through to dispatch and
		// listeners receive null. Values of other types, such as a Set, are not stored but are
		// still dispatched.
		if (value == null)
		{
			sharedPreference.edit().remove(key).commit();
		}
		if (value instanceof String)
		{
			sharedPreference.edit().putString(key, (String) value).commit();
		}
		else if (value instanceof Integer)
		{
			sharedPreference.edit().putInt(key, (Integer) value).commit();
		}
		if (value instanceof Float)
		{
			sharedPreference.edit().putFloat(key, (Float) value).commit();
		}
		if (value instanceof Boolean)
		{
			sharedPreference.edit().putBoolean(key, (Boolean) value).commit();
		}
		if (value instanceof Long)
		{
			sharedPreference.edit().putLong(key, (Long) value).commit();
		}
		// Listeners run on the thread applying the change, while this manager's monitor is held.
		dispatchSettingChangeEvent(settingsKey, value);
	}

	/**
	 * Removes all user specific settings.
	 */
	public synchronized void clearUserSettings()
	{
		// BASE_URL and LAST_AUTHENTICATION_TIME survive logout. Every other common setting is
		// deleted.
		for (SettingsKey.CommonSettings settings : SettingsKey.CommonSettings.values())
		{
			switch (settings)
			{
			case BASE_URL:
			case LAST_AUTHENTICATION_TIME:
				break;
			default:
				deleteValueForSettings(settings);
			}
		}
	}

	/**
	 * Adds a setting change listener to be notified when settings change.
	 * 
	 * @param listener
	 *        as {@link OnSettingChangeListener}
	 */
	public synchronized void addOnSettingChangeListener(OnSettingChangeListener listener)
	{
		// Adding the same listener twice has no effect, so it is notified once per change.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	/**
	 * Removes a setting change listener.
	 * 
	 * @param listener
	 *        as {@link OnSettingChangeListener}
	 */
	public synchronized void removeOnSettingChangeListener(OnSettingChangeListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Dispatches setting change event to subscribed listeners.
	 * 
	 * @param settingsKey
	 *        the setting key related to the value
	 * @param value
	 *        the new setting value
	 */
	private void dispatchSettingChangeEvent(SettingsKeyInterface settingsKey, Object value)
	{
		// Listeners are notified in registration order.
		for (OnSettingChangeListener listener : listeners)
		{
			listener.onSettingChange(settingsKey, value);
		}
	}

    public synchronized boolean getBooleanForSettingWithDefault(SettingsKeyInterface setting, boolean defaultValue)
    {
        String key = context.getString(setting.getKeyRes());
        // SharedPreferences throws ClassCastException if the key holds a non-boolean value.
        return sharedPreference.getBoolean(key, defaultValue);
    }

    public synchronized int getIntForSettingWithDefault(SettingsKeyInterface setting, int defaultValue)
    {
        String key = context.getString(setting.getKeyRes());
        // SharedPreferences throws ClassCastException if the key holds a non-int value, for
        // example a Long.
        return sharedPreference.getInt(key, defaultValue);
    }
}
