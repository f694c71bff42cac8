package talrivan.btonephone.com.network.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.network.constant.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager used to provide current status of connection and notify listeners about connection
 * changes in respect of several categories:
 * NETWORK_2G
 * NETWORK_3G
 * NETWORK_4G
 * NETWORK_WIFI
 * <p>
 * Each request to {@link NetworkStatusManager#requestStatusCheck()} notifies all listeners
 * if the status has changed.
 * </p>
 * <p>
 * {@link NetworkStatusManager#stop()} stops receiving network change broadcasts.
 * <p>
 * {@link NetworkStatusListener} provide network status change in form of {@link NetworkStatus}.
 *
 */
public class NetworkStatusManager {

    //---------------------------------------------------------------------------
    //      Members
    //---------------------------------------------------------------------------
    private List<NetworkStatusListener> listeners;

    /**
     * Starts as UNKNOWN, so a first check that also yields UNKNOWN notifies nobody.
     */
    private NetworkStatus currentNetworkStatus;

    private NetworkStatusLogic logic;

    private Context context;

    private IntentFilter networkStatusIntentFilter;

    private NetworkInfoReceiver networkStatusInfoReceiver;

    //---------------------------------------------------------------------------
    //      Ctor
    //---------------------------------------------------------------------------
    /**
     * Create manager for the given context.
     *
     * @param context Context
     */
    public NetworkStatusManager(Context context) {
        this.context = context;
        currentNetworkStatus = NetworkStatus.UNKNOWN;
        this.listeners = new ArrayList<>();
        this.logic = new NetworkStatusLogic();

        //-- create filter for network status information changes.
        this.networkStatusIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same receiver instance is passed to both start and stop, as unregistering requires
        // the instance that was registered.
        this.networkStatusInfoReceiver = new NetworkInfoReceiver();
    }

    //---------------------------------------------------------------------------
    //      Private classes
    //---------------------------------------------------------------------------

    /**
     * Class is used to register for Network status changes.
     *
     */
    private class NetworkInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity broadcast triggers a check. Repeated broadcasts with an unchanged
            // status dispatch nothing.
            requestStatusCheck();
        }
    }

    //---------------------------------------------------------------------------
    //      Methods
    //---------------------------------------------------------------------------

    /***
     *
     *
     * Add listener for network status changes.
     *
     * @param listener Network status listener
     */
    public void addListener(NetworkStatusListener listener) {
        // Duplicates are ignored, so each listener is notified only once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Remove listener from network status change list of listeners.
     *
     * @param listener Network status listener
     */
    public void removeListener(NetworkStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Dispatch network change event to all listeners.
     *
     * @param oldNetworkStatus old network status
     * @param newNetworkStatus new network status
     */
    private void dispatchNetworkStatusChange(NetworkStatus oldNetworkStatus,
                                             NetworkStatus newNetworkStatus) {
        // Listeners run synchronously on the calling thread. Adding or removing a listener from
        // inside the callback makes this ArrayList iteration throw
        // ConcurrentModificationException.
        for (NetworkStatusListener listener : listeners) {
            listener.onNetworkStatusChange(oldNetworkStatus, newNetworkStatus);
        }
    }

    /**
     * Function is used to execute check of connection status.
     */
    public void requestStatusCheck() {

        NetworkStatus newNetworkStatus =
                this.logic.getConnectionType(context);
        if (newNetworkStatus != currentNetworkStatus) {
            // The offline flag is only ever set to true here; regaining a connection does not
            // clear it in this class.
            if (newNetworkStatus == NetworkStatus.NO_CONNECTION) {
                BTOnePhoneApplication.isOffline = true;
            }

            // Dispatch happens before the field is updated, so a listener calling
            // getCurrentNetworkStatus during the callback still sees the old status.
            dispatchNetworkStatusChange(currentNetworkStatus, newNetworkStatus);
            currentNetworkStatus = newNetworkStatus;
        }
    }

    /**
     * Indicate start of service and receiver for broadcasting information about network.
     */
    public void start() {
        this.context.registerReceiver(this.networkStatusInfoReceiver, this.networkStatusIntentFilter);
    }

    /**
     * Stop receiver from receiving information about network.
     */
    public void stop() {
        // Calling stop without a preceding start, or calling it twice, throws
        // IllegalArgumentException from unregisterReceiver.
        this.context.unregisterReceiver(this.networkStatusInfoReceiver);
    }

    //---------------------------------------------------------------------------
    //      Public methods
    //---------------------------------------------------------------------------
    public NetworkStatus getCurrentNetworkStatus(){
        return this.currentNetworkStatus;
    }
}
