/*
 * Watches the phone's service and data-connection state and warns the user when roaming keeps the
 * device off 4G. Each callback reads the roaming state, the preferred network mode, SIM presence
 * and the current network type. If the device is roaming, prefers 4G, has a SIM and is not on 4G,
 * a two-minute countdown starts. When the countdown ends, a notification opens the data roaming
 * settings. A persisted "was shown" flag stops the countdown from starting again until the device
 * leaves roaming, which clears the flag. Callbacks arrive only after one of the enable methods
 * registers this listener.
 */
package talrivan.btonephone.com.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.settings.constant.SettingsKey;

import java.util.concurrent.TimeUnit;

public class BT4GNotification extends PhoneStateListener
{

    /**
     * initTimer converts this to seconds and the timer to milliseconds: 2 minutes becomes 120
     * seconds, then 120000 ms.
     */
    private static long              TIMER_TIME_IN_MINUTES  = 2;
    /**
     * Becomes a 1000 ms tick interval, but onTick does nothing, so only the finish matters.
     */
    private static long              TIMER_TICK_IN_SECONDS  = 1;

    /**
     * The same id is passed to notify and cancel, so hideNotification removes exactly the
     * notification that showNotification posted.
     */
    private static final int         NOTIFICATION_ID        = 0;
    private static final String      CHANNEL_ID             = "bt4g";

    /**
     * Set in the constructor and refreshed on every checkBTInternationalRoaming call before it is
     * compared with NETWORK_4G.
     */
    private NetworkStatus            currentNetworkStatus   = NetworkStatus.UNKNOWN;

    private Context                  context;
    private TelephonyManager         telephonyManager;
    private Notification             notification;
    private NotificationManager      notificationManager;

    private BT4GNotificationTimer    timer;

    private SettingsManager          settingsManager;



    public BT4GNotification(Context context)
    {
        this.context = context;
        // Must run before any callback, because both check methods read and write the shown flag
        // through settingsManager.
        initSettingsManager();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        currentNetworkStatus = getMobileNetworkType();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The timer has to exist before a listener is registered, since every callback path can
        // call timer.startTimer or timer.stopTimer.
        initTimer();
    }

    private void initSettingsManager()
    {
        settingsManager = BTOnePhoneApplication.getInstance().getSettingsManager();
    }

    public void disableListeners()
    {
        // Unregisters this listener from every telephony event; a running countdown and any shown
        // notification stay as they are.
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
    }


    public void enableListenerServiceStateChanged()
    {
        // Routes service state changes to onServiceStateChanged.
        telephonyManager.listen(this, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    public void enableListenerDataConnectionStateChanged()
    {
        // Routes data connection changes to onDataConnectionStateChanged.
        telephonyManager.listen(this, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
    }

    /* (non-Javadoc)
     * @see android.telephony.PhoneStateListener#onServiceStateChanged(android.telephony.ServiceState)
     */
    @Override
    public void onServiceStateChanged(ServiceState serviceState)
    {
        super.onServiceStateChanged(serviceState);
        // Emergency-only still allows the warning, because the device may be roaming without a
        // usable 4G cell; full service runs the complete check; every other state clears the
        // countdown and the notification.
        switch (serviceState.getState())
        {
        case ServiceState.STATE_EMERGENCY_ONLY:
            checkIfTimerShouldStartEmergencyState();
            break;

        case ServiceState.STATE_IN_SERVICE:
            checkBTInternationalRoaming();
            break;

        case ServiceState.STATE_POWER_OFF:
        case ServiceState.STATE_OUT_OF_SERVICE:
        default:
            hideNotificationAndStopTimer();
            break;
        }

    }

    /* (non-Javadoc)
     * @see android.telephony.PhoneStateListener#onDataConnectionStateChanged(int, int)
     */
    @Override
    public void onDataConnectionStateChanged(int state, int networkType)
    {
        super.onDataConnectionStateChanged(state, networkType);
        // A known network type means a bearer is attached, so the full check can compare it with
        // 4G; an unknown type is handled like emergency-only service.
        if(TelephonyManager.NETWORK_TYPE_UNKNOWN != networkType)
        {
            checkBTInternationalRoaming();
        }
        else
        {
            checkIfTimerShouldStartEmergencyState();
        }
    }

    private void checkBTInternationalRoaming()
    {
        // Defaults to false, so on a fresh install the first roaming episode can notify.
        boolean wasBT4GNotificationShown = settingsManager.getBooleanForSettingWithDefault(SettingsKey.CommonSettings.WAS_BT4G_NOTIFICATION_SHOWN, false);
        boolean isInBtInternationalRoaming = NetworkUtils.isInRoaming(context);
        boolean isPreferredNetworkMode4G = NetworkUtils.isPreferredNetworkMode4G(context);
        boolean hasSimCard = NetworkUtils.hasSimCard(context);

        currentNetworkStatus = getMobileNetworkType();

        // Example: roaming, 4G preferred, SIM present, on 3G, flag false: the timer starts. If the
        // device reaches 4G later, the next callback hides the warning and stops the timer.
        if(isInBtInternationalRoaming)
        {
            if(isPreferredNetworkMode4G && hasSimCard)
            {
                if(NetworkStatus.NETWORK_4G != currentNetworkStatus )
                {
                    if(!wasBT4GNotificationShown)
                    {
                        // startTimer does nothing while a countdown runs, so repeated callbacks do
                        // not restart the two minutes.
                        timer.startTimer();
                    }
                }
                else
                {
                    hideNotificationAndStopTimer();
                }
            }
            else
            {
                hideNotificationAndStopTimer();
            }
        }
        else
        {
            // Clearing the flag when roaming ends lets the next roaming episode warn again.
            setBT4GNotificationWasShown(false);
            hideNotificationAndStopTimer();
        }
    }


    /**
     * Unlike checkBTInternationalRoaming, a failed condition while roaming leaves the timer and any
     * shown notification as they are.
     */
    private void checkIfTimerShouldStartEmergencyState()
    {
        boolean wasBT4GNotificationShown = settingsManager.getBooleanForSettingWithDefault(SettingsKey.CommonSettings.WAS_BT4G_NOTIFICATION_SHOWN, false);
        boolean isInBtInternationalRoaming = NetworkUtils.isInRoaming(context);
        boolean isPreferredNetworkMode4G = NetworkUtils.isPreferredNetworkMode4G(context);
        boolean hasSimCard = NetworkUtils.hasSimCard(context);

        if(isInBtInternationalRoaming)
        {
            // The network type is not checked here, because this path runs when no bearer type is
            // known.
            if(!wasBT4GNotificationShown && isPreferredNetworkMode4G && hasSimCard)
            {
                timer.startTimer();
            }
        }
        else
        {
            setBT4GNotificationWasShown(false);
            hideNotificationAndStopTimer();
        }
    }

    private void setBT4GNotificationWasShown(boolean wasShown)
    {
        settingsManager.setValueForSetting(SettingsKey.CommonSettings.WAS_BT4G_NOTIFICATION_SHOWN, wasShown);
    }

    private void showNotification()
    {
        // Some devices have no activity for the data roaming settings action, so the general
        // settings screen is used instead.
        Intent settingsIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        ResolveInfo resolvedActivity = context.getPackageManager().resolveActivity(settingsIntent, 0);
        if(null == resolvedActivity)
        {
            settingsIntent = new Intent(Settings.ACTION_SETTINGS);
        }
        // Request code 0 with FLAG_IMMUTABLE gives a fixed intent that the notification cannot
        // alter.
        PendingIntent pendingOpenSettingsIntent = PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_IMMUTABLE);

        // From Android 8 a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel that already exists with the same values does nothing, so calling
            // this on every show adds no duplicates.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.weak_gsm_signal_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notification = new NotificationCompat.Builder(context, CHANNEL_ID).setContentTitle(context.getString(R.string.weak_gsm_signal_title)).setContentText(context.getString(R.string.weak_gsm_signal_message))
                .setSmallIcon(R.drawable.bt_app_icon_logo).setContentIntent(pendingOpenSettingsIntent).build();

        // Auto-cancel removes the notification once the user taps it to open settings.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
        // Persisting the flag keeps later callbacks from restarting the countdown while the device
        // stays in the same roaming episode.
        setBT4GNotificationWasShown(true);
    }

    private void hideNotification()
    {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private void hideNotificationAndStopTimer()
    {
        timer.stopTimer();
        hideNotification();
    }

    private void initTimer()
    {
        long timeInSeconds = TimeUnit.MINUTES.toSeconds(TIMER_TIME_IN_MINUTES);
        timer = new BT4GNotificationTimer(timeInSeconds, TIMER_TICK_IN_SECONDS);
    }

    /**
     * {@link CountDownTimer} that shows the notification when it finishes
     */
    private class BT4GNotificationTimer extends CountDownTimer
    {
        /**
         * Read and written only inside the synchronized methods below, so start and stop cannot
         * both act on a stale value.
         */
        private Boolean isRunning = false;

        /**
         * Create new timer that will last for timeInSeconds and tick every
         * tickInSeconds
         */
        public BT4GNotificationTimer(long timeInSeconds, long tickInSeconds)
        {
            super(TimeUnit.SECONDS.toMillis(timeInSeconds), TimeUnit.SECONDS.toMillis(tickInSeconds));

        }

        /**
         * The guard makes repeated calls harmless; only the first call after a stop starts a new
         * countdown.
         */
        public synchronized void startTimer()
        {
            if (!isRunning)
            {
                isRunning = true;
                this.start();
            }
        }

        public synchronized void stopTimer()
        {
            if (isRunning)
            {
                // Cancel runs only while the timer is running, and the flag is reset so a later
                // startTimer can start again.
                this.cancel();
                this.isRunning = false;
            }
        }

        public synchronized boolean isRunning()
        {
            return isRunning;
        }


        @Override
        public void onTick(long millisUntilFinished)
        {
        }

        @Override
        public void onFinish()
        {
            // The notification is shown first; stopTimer then resets isRunning, so a later roaming
            // check can start a fresh countdown.
            showNotification();
            stopTimer();
        }
    }

    /**
     * Delegates to NetworkUtils with the stored context on each call; no cached value is returned.
     */
    public synchronized NetworkStatus getMobileNetworkType()
    {
        return NetworkUtils.getMobileNetworkType(context);
    }


}
