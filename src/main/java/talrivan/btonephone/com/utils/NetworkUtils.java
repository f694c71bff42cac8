/*
 * Static helpers for HTTP and cellular state, sharing no state. They parse the charset from a
 * Content-Type value, judge a response by its status code and build query strings. They also read
 * telephony data to decide roaming, the mobile generation, the preferred network mode and SIM
 * presence. Roaming and network type need READ_PHONE_STATE; without it they return a fixed
 * fallback.
 */
package talrivan.btonephone.com.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.network.constant.NetworkStatus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Skips the media type in part 0 and checks each later ";"-separated parameter. For
     * "text/html; charset=ISO-8859-1", the second part trims and splits into "charset" and
     * "ISO-8859-1", and the latter is returned. The key match is case-sensitive, so "Charset=x"
     * falls back to UTF-8. Quotes around the value are kept. Null or no match gives
     * DEFAULT_CHARSET.
     */
    public static String parseCharset(String contentType) {
        if (contentType != null) {
            String[] parts = contentType.split(";");
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    /**
     * Any 2xx counts as success, so 204 returns true. A 304 logs the code with the response's own
     * reason phrase and returns false.
     */
    public static boolean isSuccess(HttpResponse httpResponse) {
        int statusCode = getResponseStatusCode(httpResponse);
        if (statusCode >= 200 && statusCode < 300) {
            return true;
        } else {
            Log.e(TAG,  statusCode + ": " + httpResponse.getStatusLine().getReasonPhrase());
            return false;
        }
    }

    public static int getResponseStatusCode(HttpResponse httpResponse) {
        return httpResponse.getStatusLine().getStatusCode();
    }

    /**
     * Keys and values are appended as given, with no URL encoding, in HashMap iteration order.
     * "base" with {a=1} becomes "base?a=1&", trailing "&" included. "?" is always added, even if
     * the URL already has a query. A null or empty map returns the URL unchanged.
     */
    public static String appendUrlParameters(String url, HashMap<String, String> parameters) {
        StringBuilder urlBuilder = new StringBuilder(url);
        if (parameters != null && parameters.size() > 0) {
            urlBuilder.append("?");
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                urlBuilder.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue())
                        .append("&");
            }
        }
        return urlBuilder.toString();

    }

    /**
     * The home network comes from resources: an mcc string and a list of mncs. The device is home
     * when its operator code equals mcc followed by any listed mnc. With mcc "123" and an mnc
     * "45", operator "12345" is home.
     */
    public static boolean isInRoaming(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mcmnc = telephonyManager.getNetworkOperator();
        Resources res = context.getResources();
        String mcc = res.getString(R.string.mcc);
        String[] mncs = res.getStringArray(R.array.mnc);
        // Without READ_PHONE_STATE, the device is reported as not roaming.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int networkType = telephonyManager.getNetworkType();
        for (String mnc : mncs) {
            if (mcmnc.equals(mcc + mnc)) {
                return false;
            }
        }
        // CDMA networks: compare against the system id instead of the network operator
        if(networkType == TelephonyManager.NETWORK_TYPE_CDMA ||
                networkType == TelephonyManager.NETWORK_TYPE_1xRTT ||
                networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                networkType == TelephonyManager.NETWORK_TYPE_EVDO_A) {

            CdmaCellLocation location = (CdmaCellLocation) telephonyManager.getCellLocation();

            // Takes the first three characters of the operator code and appends the CDMA system
            // id. Operator "12399" with system id 45 gives "12345", which is then matched against
            // mcc+mnc like the first loop.
            String op = telephonyManager.getNetworkOperator().substring(0, 3) + location.getSystemId();
            for (String mnc : mncs) {
                if (op.equals(mcc + mnc)) {
                    return false;
                }
            }
        }
        // Reached only when neither check matched, so any unrecognised operator counts as roaming.
        return true;
    }

    /**
     * Groups raw network types into 2G, 3G or LTE-based 4G. Any other type, or a missing
     * permission, yields UNKNOWN.
     */
    public static NetworkStatus getMobileNetworkType(@NonNull Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return NetworkStatus.UNKNOWN;
        }
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_CDMA:    //Mobile Data
            case TelephonyManager.NETWORK_TYPE_EDGE:    //Mobile Data
            case TelephonyManager.NETWORK_TYPE_GPRS:    //Mobile Data
            case TelephonyManager.NETWORK_TYPE_IDEN:    //Mobile Data
            case TelephonyManager.NETWORK_TYPE_1xRTT: //Mobile Data
                return NetworkStatus.NETWORK_2G;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:  //Mobile Data
            case TelephonyManager.NETWORK_TYPE_HSDPA:   //Mobile Data
            case TelephonyManager.NETWORK_TYPE_HSPA:    //Mobile Data
            case TelephonyManager.NETWORK_TYPE_HSPAP:   //Mobile Data
            case TelephonyManager.NETWORK_TYPE_HSUPA:   //Mobile Data
            case TelephonyManager.NETWORK_TYPE_UMTS:    //Mobile Data
                return NetworkStatus.NETWORK_3G;

            case TelephonyManager.NETWORK_TYPE_LTE: //Mobile Data
                return NetworkStatus.NETWORK_4G;
        }

        return NetworkStatus.UNKNOWN;
    }

    /**
     * The test is purely numeric: mode numbers 8 and above count as 4G, lower ones do not.
     */
    private static final int MINIMAL_PREFERED_MODE_WITH_LTE_NUMBER = 8;
    private static final String PREFERRED_NETWORK_MODE = "preferred_network_mode";

    public static boolean isPreferredNetworkMode4G(Context context) {
        // When the global setting is absent, the default -1 is below the threshold, so the answer
        // is false.
        int currentNetworkNumber = Settings.Global.getInt(context.getContentResolver(), PREFERRED_NETWORK_MODE, -1);
        return currentNetworkNumber >= MINIMAL_PREFERED_MODE_WITH_LTE_NUMBER;
    }

    public static boolean hasSimCard(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than ABSENT counts as having a SIM, including unknown, locked or
        // not-ready states.
        return telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }
}
