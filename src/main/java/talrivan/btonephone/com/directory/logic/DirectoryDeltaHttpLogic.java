/*
 * Builds the GET requests for the directory service and turns their responses into typed objects.
 * Each create method asks the UriFactory singleton for a URI and wraps it in an
 * HttpRequestBuilder. Each parse method hands the HttpResponse and a target response class to one
 * shared GsonRequestResponseParser. Directory and sync requests use the same directory URI and
 * differ only in the synch key.
 */
package talrivan.btonephone.com.directory.logic;

import talrivan.btonephone.com.base.network.constant.HttpRequestType;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.network.logic.GsonRequestResponseParser;
import talrivan.btonephone.com.network.logic.HttpRequestBuilder;
import talrivan.btonephone.com.network.response.DirectoryDeltaResponse;
import talrivan.btonephone.com.network.response.DirectoryDetailsResponse;
import talrivan.btonephone.com.network.response.DirectoryFrequentDataResponse;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class DirectoryDeltaHttpLogic {

    /**
     * Created once with the object and reused by every parse method.
     */
    private GsonRequestResponseParser mResponseParser;

    public DirectoryDeltaHttpLogic() {
        mResponseParser = new GsonRequestResponseParser();
    }

    /**
     * Passes a null synch key, so this equals createSynchRequest called with null. startRow and
     * endRow select the rows to fetch.
     */
    public HttpUriRequest createDirectoryGetRequest(Integer startRow, Integer endRow) {
        return new HttpRequestBuilder(
                UriFactory.getInstance().getDirectoryUri(startRow, endRow, null),
                HttpRequestType.GET
        ).getRequest();
    }

    public HttpUriRequest createFrequentDataGetRequest(String lastFetchTime) {
        return new HttpRequestBuilder(
                UriFactory.getInstance().getDirectoryFrequentDataUri(lastFetchTime),
                HttpRequestType.GET
        ).getRequest();
    }

    public HttpUriRequest createDirectoryGetDetailsRequest(String type, String id) {
        return new HttpRequestBuilder(
                UriFactory.getInstance().getDirectoryDetailsUri(type, id),
                HttpRequestType.GET
        ).getRequest();
    }

    /**
     * Any exception from the parser reaches the caller unchanged.
     */
    public DirectoryDeltaResponse parseDirectoryResponse(HttpResponse httpResponse) throws Exception {
        return mResponseParser.parseHttpResponse(httpResponse, DirectoryDeltaResponse.class);
    }

    public DirectoryDetailsResponse parseDirectoryDetailsResponse(HttpResponse httpResponse) throws Exception {
        return mResponseParser.parseHttpResponse(httpResponse, DirectoryDetailsResponse.class);
    }

    public DirectoryFrequentDataResponse parseFrequentDataResponse(HttpResponse httpResponse) throws Exception {
        return mResponseParser.parseHttpResponse(httpResponse, DirectoryFrequentDataResponse.class);
    }


    public HttpUriRequest createSynchRequest(Integer startRow, Integer endRow, String synchKey) {
        return new HttpRequestBuilder(
                UriFactory.getInstance().getDirectoryUri(startRow, endRow, synchKey),
                HttpRequestType.GET
        ).getRequest();
    }
}
