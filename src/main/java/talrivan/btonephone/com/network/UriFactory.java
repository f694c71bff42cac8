package talrivan.btonephone.com.network;

import android.content.Context;
import android.net.Uri;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.utils.LanguageUtils;
import talrivan.btonephone.com.utils.Log;

/**
 * Factory which helps getting URI for different requests
 */
public class UriFactory {

    //---------------------------------------------------------------------------
    //      Singleton
    //---------------------------------------------------------------------------
    private static Context context;

    /**
     * Private, so the only instance is the one held by SingletonHolder.
     */
    private UriFactory() {
    }

    /**
     * Init the UriFactory instance
     *
     * @param context
     */
    public static synchronized void init(Context context) {
        // Every URL method reads its resources through this context, so init must run before
        // getInstance. A later call replaces the stored context for all callers.
        UriFactory.context = context;
    }

    /**
     *
     * Private static class as singleton holder
     *
     */
    private static class SingletonHolder {
        /**
         * The holder class is only initialised on the first getInstance call, so the instance is
         * created lazily and exactly once by JVM class initialisation.
         */
        private static UriFactory instance = new UriFactory();
    }

    /**
     * Provide the only instance of {@link UriFactory}.
     *
     * @return UriFactory instance
     * @throws RuntimeException if UriFactory not initialized.
     */
    public static synchronized UriFactory getInstance() throws RuntimeException {

        // Passing null to init leaves this check failing, so getInstance keeps throwing.
        if (context == null) {
            throw new RuntimeException("context not initialized. UriFactory.init() not called.");
        }
        return SingletonHolder.instance;
    }


//---------------------------------------------------------------------------
//      Methods
//---------------------------------------------------------------------------

    public String getBaseUrl() {
        // The base url setting is read, but the external url is always used
        Integer baseUrlIdentifier = (Integer) (BTOnePhoneApplication.getInstance().getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.BASE_URL));
        return getHamelExternalUrl();
    }

    /**
     * Every URI in this class starts with this string. No separator is inserted between it and the
     * path resources, so the resources must carry their own slashes.
     */
    public String getHamelExternalUrl() {
        return context.getString(R.string.hamel_base_url);
    }

    /**
     * Permission check url for the given user and auth token.
     *
     * @param userId
     * @param authToken
     * @return
     */
    public String getPermissionCheckUri(int userId, String authToken) {
        // Path form is base + permission path + userId + "/" + token. For example userId 42 and
        // token "abc" end in "42/abc". The token goes into the path as given; only getLoginUri and
        // getContactDetailsUri encode their values.
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.permissioncheck_url)).append(userId).append("/").append(authToken).toString();
    }

    /**
     * @return uri for receiving my status of btonephone user returned as RequestResult json object
     * @deprecated - use {@link #getUnifiedMyStatusUri()} instead
     */
    @Deprecated
    public String getMyStatusUri() {
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.my_status_url)).toString();
    }

    public String getUnifiedMyStatusUri () {
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.unified_my_status_url)).toString();
    }

    /**
     * @return uri for receiving my availability of btonephone user returned as RequestResult json object <br>
     */
    public String getMyPresenceUri(boolean fetch) {
        // fetch selects between two different resources, so true and false address different
        // endpoints rather than adding a parameter.
        return new StringBuilder(getBaseUrl()).append( fetch ? context.getString(R.string.my_presence_url_fetch) : context.getString(R.string.my_presence_base_url)  ).toString();
    }

    /**
     * @return uri for receiving special permissions of btonephone user returned as RequestResult json object <br>
     */
    public String getSpecialPersmissionsUri() {
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.special_persmissions_url)).toString();
    }

    /**
     * @param username
     * @return uri for sending login request
     */
    public String getLoginUri(String username, String password) {
        // Encoding keeps reserved characters in credentials from splitting the query. For example
        // "a&b=c" becomes "a%26b%3Dc".
        username = Uri.encode(username);
        password = Uri.encode(password);
        return new StringBuilder(getBaseUrl())
                .append(context.getString(R.string.login_url))
                .append("?")
                .append(context.getString(R.string.username_parameter))
                .append(username)
                .append("&")
                .append(context.getString(R.string.password_parameter))
                .append(password).toString();
    }

    /**
     * @return uri for receiving numbers of btonephone user returned as RequestResult json object
     * @deprecated
     */
    @Deprecated
    public String getMyNumbersUri() {
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.my_numbers_url)).toString();
    }

    /**
     * @return uri for getting call log of Btonephone user
     * @deprecated
     */
    @Deprecated
    public String getCallLogUri() {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        sb.append(context.getString(R.string.call_log_url));
        // The full URI is logged at verbose level.
        Log.v("URI TEST", sb.toString());
        return sb.toString();
    }

    /**
     * @return uri for receiving corporate directory with directory parameters
     * @deprecated
     */
    @Deprecated
    public String getDirectoryOldUri() {
        return new StringBuilder(getBaseUrl())
                .append(context.getString(R.string.corporate_directory_url))
                .append("?")
                .append(context.getString(R.string.directory_parameters)).toString();
    }

    /**
     * @return uri for getting the directory of Btonephone user, If there is dateFrom, that means it is called for updating the contacts, that are changed/added after dateFrom
     */
    public String getDirectoryUri(Integer fromIndex, Integer toIndex, String dateFrom) {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        sb.append(context.getString(R.string.directory_sync_url));
        sb.append(context.getString(R.string.directory_sync_v2_url));

        // The index segment is only added when both bounds are present and ordered. For example 0
        // and 99 give "/0/99", while 100 and 50 give no segment at all.
        if (fromIndex != null && toIndex != null && fromIndex <= toIndex) {
            sb.append("/" + fromIndex + "/" + toIndex);
        }

        if (dateFrom != null) {
            // Only spaces are changed, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-ddTHH:mm:ss".
            // Other characters, such as ':' or '+', go into the URI unencoded.
            dateFrom = dateFrom.replace(" ", "T");
            sb.append(context.getString(R.string.directory_sync_dateFrom_url) + dateFrom);
        }

        return sb.toString();
    }

    /**
     * @return uri for getting details of contact in btonephone directory
     */
    public String getDirectoryDetailsUri(String type, String id) {

        // type and id become raw path segments, so a '/' inside either would add an extra segment.
        return new StringBuilder(getBaseUrl())
                .append(context.getString(R.string.directory_user_url)).append("/")
                .append(type).append("/")
                .append(id).toString();
    }

    /**
     * Get URL for data used for default representation of directory
     *
     * @param lastFetchTime server time of the previous frequent data response, or null
     * @return
     */
    public String getDirectoryFrequentDataUri(String lastFetchTime) {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        sb.append(context.getString(R.string.directory_sync_url));
        sb.append(context.getString(R.string.directory_freq_data_url));

        if (lastFetchTime != null) {
            // Only spaces are escaped, so "a b" becomes "a%20b" and every other character passes
            // unchanged. replaceAll treats " " as a regex, which here matches a single space.
            String encodedLastFetchTime = lastFetchTime.replaceAll(" ", "%20");
            sb.append("/");
            sb.append(encodedLastFetchTime);
        }

        return sb.toString();
    }

    /**
     * @param userId btonephone user id
     * @return uri for receiving corporate directory full list of contacts
     * @deprecated
     */
    @Deprecated
    public String getContactUri(int userId) {
        return new StringBuilder(getBaseUrl())
                .append(context.getString(R.string.corporate_directory_url))
                .append("?")
                .append(context.getString(R.string.contact_parameters_part_1))
                .append(userId)
                .append(context.getString(R.string.contact_parameters_part_2)).toString();
    }

    /**
     * @param userId      btonephone user id
     * @param contactName name of contact for which details are needed
     * @return uri for receiving corporate directory contact details
     * @deprecated
     */
    @Deprecated
    public String getContactDetailsUri(int userId, String contactName) {
        // The first character is upper-cased with the app locale. An empty name throws
        // StringIndexOutOfBoundsException, and a null name throws NullPointerException.
        String upperCaseContactName = contactName.substring(0, 1).toUpperCase(LanguageUtils.getLocale()) + contactName.substring(1);
        return new StringBuilder(getBaseUrl())
                .append(context.getString(R.string.corporate_directory_url))
                .append("?")
                .append(context.getString(R.string.id_parameter))
                .append(userId)
                .append(context.getString(R.string.contact_details_parameters_part_1))
                .append(Uri.encode(upperCaseContactName))
                .append(context.getString(R.string.contact_details_parameters_part_2))
                .toString();
    }

    /**
     * @return uri for logging out registered Btonephone user
     */
    public String getLogOutUri() {
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.log_out_url)).toString();
    }

    /**
     * @return uri for sending remaining user preferences
     * @deprecated
     */
    @Deprecated
    public String getMySettingsUri() {
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.my_settings_url)).toString();
    }

    /**
     * @return uri for creating group
     */
    public String getGroupsUri() {
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.group_url)).toString();
    }

    /**
     * Get url for request for groups with logged user as member
     *
     * @return
     */
    public String getMyGroupsUri() {
        return new StringBuilder(getBaseUrl()).append(context.getString(R.string.my_groups_url)).toString();
    }

    /**
     * @return Content type header name
     */
    public String getJsonHeaderName() {
        // Header names and values come from string resources, so every request built with them
        // uses the same spelling.
        return context.getString(R.string.content_type);
    }

    /**
     * @return Json content type value
     */
    public String getJsonHeaderValue() {
        return context.getString(R.string.application_json);
    }

    /**
     * @return Last synch date header name
     */
    public String getLastSynchDateHeaderName() {
        return context.getString(R.string.last_synch_date);
    }
}
