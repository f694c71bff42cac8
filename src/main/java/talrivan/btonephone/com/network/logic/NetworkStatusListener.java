package talrivan.btonephone.com.network.logic;

import talrivan.btonephone.com.network.constant.NetworkStatus;

/**
 * Interface definition for a callback to be invoked when [@link NetworkStatus} change.
 *
 */
public interface NetworkStatusListener {

    /**
     * Interface used to allow the Logic implementation to indicate
     * {@link NetworkStatus} change events.
     * 
     * Called when the {@link NetworkStatus} is changed
     */
    void onNetworkStatusChange(NetworkStatus oldNetworkStatus, NetworkStatus newNetworkStatus);
}
