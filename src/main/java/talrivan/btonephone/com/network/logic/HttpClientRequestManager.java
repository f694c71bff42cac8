/*
 * Runs HTTP requests for the base request manager by passing the request wrapped in an
 * ObserverdHttpRequest to an Apache HttpClient. The client is given once at construction and is
 * used for every call.
 */
package talrivan.btonephone.com.network.logic;

import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

public class HttpClientRequestManager extends AbstractHttpRequestManager {

    //---------------------------------------------------------------------------
    //      Members
    //---------------------------------------------------------------------------
    private HttpClient httpClient;

    //---------------------------------------------------------------------------
    //      Ctor
    //---------------------------------------------------------------------------
    public HttpClientRequestManager(HttpClient httpClient) {
        // The client is kept for the manager's whole lifetime and shared by every request it runs.
        this.httpClient = httpClient;
    }
    //---------------------------------------------------------------------------
    //      Methods
    //---------------------------------------------------------------------------

    @Override
    protected HttpResponse executeRequest(ObserverdHttpRequest observedHttpRequest) throws Exception {
        // The response is returned unread, so the caller must consume its entity. Any exception
        // from execute propagates unchanged.
        return this.httpClient.execute(observedHttpRequest.request);
    }

}
