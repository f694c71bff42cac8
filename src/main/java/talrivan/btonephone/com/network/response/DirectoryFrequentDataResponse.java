/*
 * Unwraps one nested object to expose its list of frequent-data entries. getData returns null
 * whenever that object is absent.
 */
package talrivan.btonephone.com.network.response;

import talrivan.btonephone.com.model.directory.json.FrequentDataJson;

import java.util.List;

public class DirectoryFrequentDataResponse {
    private UserFreqChangingDataResponse userFreqChangingDataResponse;

    public List<FrequentDataJson> getData() {
        return userFreqChangingDataResponse != null ? userFreqChangingDataResponse.data : null;
    }

    private class UserFreqChangingDataResponse {

        List<FrequentDataJson> data;

    }

}
