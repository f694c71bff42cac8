package talrivan.btonephone.com.directory.constant;

/**
 * Enumerates phases of getting delta data from server. Phase starts from fetching
 * directory, then details and frequently used information.
 */
public enum DeltaContactHttpFetchPhase {

    FETCH_DIRECTORY,
    FETCH_DIRECTORY_DETAILS,
    FETCH_FREQUENT_DATA,
    /**
     * DONE is the terminal phase; no further fetch follows it.
     */
    DONE
}
