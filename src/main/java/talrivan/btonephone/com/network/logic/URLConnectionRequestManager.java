package talrivan.btonephone.com.network.logic;

import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * Helpers here map an Apache HttpRequest onto an HttpURLConnection: URL, headers, cookies and
 * body.
 */
public class URLConnectionRequestManager extends AbstractHttpRequestManager {

    //---------------------------------------------------------------------------
    //      Ctor
    //---------------------------------------------------------------------------
    public URLConnectionRequestManager() {
    }

    //---------------------------------------------------------------------------
    //      Methods
    //---------------------------------------------------------------------------

    /**
     * Open {@link HttpURLConnection} based on Http request. It can be reconfigure once needed from
     * user directly.
     *
     * @param httpRequest Request defining connection
     * @return opened http url connection
     * @throws Exception
     */
    private HttpURLConnection openConnection(HttpRequest httpRequest) throws Exception {

        String uriString = httpRequest.getRequestLine().getUri();

        // The request-line URI must be absolute; a relative one throws MalformedURLException.
        URL url = new URL(uriString);

        // openConnection does not connect yet. A non-HTTP scheme makes the cast throw
        // ClassCastException.
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Add all headers of the request to the url connection.
     *
     * @param httpRequest
     * @param httpURLConnection
     */
    private void addHeaders(HttpURLConnection httpURLConnection, HttpRequest httpRequest) {
        Header[] headers = httpRequest.getAllHeaders();

        for (Header header : headers) {
            // addRequestProperty appends, so repeated header names are all sent.
            httpURLConnection.addRequestProperty(header.getName(), header.getValue());
        }
    }

    /**
     * Fill the message body of the url connection request based on the request.
     *
     * @param httpRequest (HttpRequest) object to be added to body.
     * @param httpURLConnection (HttpURLConnection) connection which provide output stream for body.
     * @throws IOException if content of {@link HttpEntityEnclosingRequest} is invalid
     */
    private void addBody(HttpEntityEnclosingRequest httpRequest,
                         HttpURLConnection httpURLConnection) throws IOException {
        // When there is no entity or content, the connection's output stream is never requested.
        if (httpRequest.getEntity() == null || httpRequest.getEntity().getContent() == null) {
            return;
        }
        // Both streams are closed when the copy ends. getOutputStream requires doOutput to be
        // enabled on the connection beforehand.
        try (InputStream content = httpRequest.getEntity().getContent();
             OutputStream outputStream = httpURLConnection.getOutputStream()) {
            copyInputToOutput(content, outputStream);
        }
    }

    /**
     * Add cookie from {@param httpRequest} to {@param httpURLConnection}
     *
     * @param httpRequest
     * @param httpURLConnection
     */
    private void addCookies(HttpEntityEnclosingRequest httpRequest,
                            HttpURLConnection httpURLConnection) {
        // addHeaders already copies Cookie headers, so using both methods adds each cookie twice.
        Header[] cookies = httpRequest.getHeaders("Cookie");
        if (cookies != null) {
            // Add the session cookie to the URLConnection
            for (Header cookie : cookies) {
                httpURLConnection.addRequestProperty(cookie.getName(), cookie.getValue());
            }
        }
    }

    /**
     * Set Method and body for request. Currently does nothing.
     *
     * @param httpRequest
     * @param httpURLConnection
     * @throws IOException
     */
    private void setRequestMethodAndBody(HttpURLConnection httpURLConnection,
                                         HttpRequest httpRequest) throws IOException {
    }

    //---------------------------------------------------------------------------
    //      Helper:
    //---------------------------------------------------------------------------

    /**
     * Helper method copy {@param from } to {@param to} without closing either.
     *
     * @param from
     * @param to
     * @throws IOException
     */
    private void copyInputToOutput(final InputStream from, final OutputStream to) throws IOException {

        // Copies in 1 KB chunks until read returns -1. Neither stream is closed here; closing is
        // left to the caller.
        final byte[] buffer = new byte[1024];
        while (true) {
            final int bytesRead = from.read(buffer);
            if (bytesRead == -1)
                break;

            to.write(buffer, 0, bytesRead);
        }
    }

    @Override
    protected HttpResponse executeRequest(ObserverdHttpRequest observedHttpRequest) throws Exception {
        // The request is not executed, so there is no response
        return null;
    }
}
