package talrivan.btonephone.com.utils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Reads the user and department diff counters from one response. The has methods must be checked
 * before the get methods, which throw otherwise.
 */
public class HttpDiffExtractor {
    private static final String TAG = HttpDiffExtractor.class.getSimpleName();

    private final String USER_DIFF_HEADER = "UDIFFNO";
    private final String DEPARTMENT_DIFF_HEADER = "DEPTDIFFNO";

    private boolean hasUserDiffs = false;
    private boolean hasDepartametsDiff = false;
    private int userDiffNo = 0;
    private int depDiffNo = 0;

    /**
     * Reads the user and department diff headers from the http response
     *
     * @param response
     */
    public HttpDiffExtractor(HttpResponse response) {
        // Only the first header of each name is read; later duplicates are ignored.
        Header userHeader = response.getFirstHeader(USER_DIFF_HEADER);
        Header depHeader = response.getFirstHeader(DEPARTMENT_DIFF_HEADER);

        hasUserDiffs = userHeader != null;
        hasDepartametsDiff = depHeader != null;

        if (hasDepartametsDiff) {
            // A non-numeric header value throws NumberFormatException out of the constructor.
            depDiffNo = Integer.parseInt(depHeader.getValue());
            Log.i(TAG, "Departament diff =" + depDiffNo);
        }

        if (hasUserDiffs) {
            userDiffNo = Integer.parseInt(userHeader.getValue());
            Log.i(TAG, "User diff =" + userDiffNo);
        }
    }

    /**
     * @return true if response has user diffs
     */
    public boolean hasUserDiff(){
        return hasUserDiffs;
    }
    /**
     * @return user diff nuber
     * @throws IllegalStateException if hasUserDiff is false
     */
    public int getUserDiffNumber(){
        throwInvalidStateIfFalse(hasUserDiffs);
        return userDiffNo;
    }

    /**
     * @return true if response has departments diffs
     */
    public boolean hasDepartametsDiff(){
        return hasDepartametsDiff;
    }
    /**
     * @return department diff nuber
     * @throws IllegalStateException if hasDepartametsDiff is false
     */
    public int getDepartamentsDiffNumber(){
        throwInvalidStateIfFalse(hasDepartametsDiff);
        return depDiffNo;
    }

    /**
     * Guards the getters so that a missing header is never mistaken for a diff number of 0.
     */
    private void throwInvalidStateIfFalse(boolean b) {
        if (!b) {
            throw new IllegalStateException("hasXXXDiff should be used first");
        }
    }
}
