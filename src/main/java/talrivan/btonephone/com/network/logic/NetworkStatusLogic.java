package talrivan.btonephone.com.network.logic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import talrivan.btonephone.com.network.constant.NetworkStatus;
import talrivan.btonephone.com.utils.NetworkUtils;

/**
 * Class used for network status estimation
 *
 */
public class NetworkStatusLogic {

    //---------------------------------------------------------------------------
    //      Private methods
    //---------------------------------------------------------------------------
    /**
     * Check for internet connectivity layers
     *
     * @param context Context
     * @return
     */
    private Boolean isNetworkConnected(Context context) {
        boolean hasConnection = true;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int version = Build.VERSION.SDK_INT;

        // API 28 and above use the active Network and its capabilities; older versions fall back
        // to NetworkInfo.
        if (version >= Build.VERSION_CODES.P) {
            // Check which layer has active connection and
            // establish if we can confirm that system will renew data online.
            Network network = connectivityManager.getActiveNetwork();

            if (network == null) {

                // can't have access to Internet.
                return false;
            }

            // Checking if we have Internet connectivity or not.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            if (networkCapabilities == null) {

                // can't have access to Internet.
                return false;
            }

            // Either capability is enough, so a network that declares internet access but is not
            // yet validated still counts as connected.
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    || networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active default network.
        if (networkInfo != null && networkInfo.isConnected()) {
            hasConnection = true;
        } else {
            hasConnection = false;
        }

        return hasConnection;
    }

    //---------------------------------------------------------------------------
    //      Public methods
    //---------------------------------------------------------------------------
    /**
     * Query current network status
     *
     * @param context Context
     */
    public NetworkStatus getConnectionType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkStatus networkStatus;

        if (!isNetworkConnected(context)) {
            networkStatus = NetworkStatus.NO_CONNECTION;
        } else {
            // On API 28 and above a connected state is always reported as UNKNOWN, never WIFI or a
            // mobile generation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // For now just leave data as unknown.
                return NetworkStatus.UNKNOWN;
            }

            // Currently we have active connection.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // Only mobile and Wi-Fi are mapped. Any other transport type yields UNKNOWN, and the
            // mobile generation is resolved by NetworkUtils.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    networkStatus = NetworkUtils.getMobileNetworkType(context);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    networkStatus = NetworkStatus.NETWORK_WIFI;
                    break;
                default:
                    networkStatus = NetworkStatus.UNKNOWN;
            }
        }

        return networkStatus;
    }
}
