package talrivan.btonephone.com.network.logic;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * Listener for http manager response
 */
public interface HttpManagerResponseLisneter {

    /**
     * Call back from http manager once the http response is received and read from http manager.
     * {@link HttpEntity} might be consumed at this point and right handling is perform in a job of
     * user to not fail this
     * @param request
     * @param response
     */
    void onHttpResponse(HttpRequest request, HttpResponse response);

    /**
     * Call back from http manager once the http request fail.
     *
     * @param exception exception thrown while executing http request.
     */
    void onHttpException(Exception exception);

}
