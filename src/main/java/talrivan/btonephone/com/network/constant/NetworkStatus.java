package talrivan.btonephone.com.network.constant;

/**
 * Available network status which can be provide by {@link NetworkStatusManager}
 */
public enum NetworkStatus {
    /**
     * NO_CONNECTION is the only value that sets the application offline flag in
     * NetworkStatusManager.
     */
    NETWORK_WIFI,

    /**
     *
     * LTE - 4G
     *
     */
    NETWORK_4G,

    /**
     *
     * UMTS/HSDPA - 3G
     *
     */
    NETWORK_3G,

    /**
     * GPRS/EDGE - 2G
     */
    NETWORK_2G,

    /**
     * UNKNOWN
     */
    UNKNOWN,

    /**
     * No internet connection available
     */
    NO_CONNECTION
}
