package talrivan.btonephone.com.network.logic;

import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestResponseParser;
import talrivan.btonephone.com.utils.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;

/**
 * Implementation of {@link AbstractHttpRequestResponseParser} which use google {@link Gson} library to
 * parse Request and response body
 *
 */
public class GsonRequestResponseParser extends AbstractHttpRequestResponseParser {

    //---------------------------------------------------------------------------
    //      Members
    //---------------------------------------------------------------------------
    private Gson gson;

    //---------------------------------------------------------------------------
    //      Ctor
    //---------------------------------------------------------------------------
    /**
     * Default constructor. Gson is build with pretty print from google
     */
    public GsonRequestResponseParser() {
        // Pretty printing only affects serialisation; parsing with this instance is unchanged.
        gson = new GsonBuilder().setPrettyPrinting().create();
    }

    //---------------------------------------------------------------------------
    //      Methods
    //---------------------------------------------------------------------------

    /**
     * Parse json into object based on {@link Class} using gson from google.
     *
     * @param json json string or byte representation
     * @param clazz the class of parsing object
     * @param <T> type of object
     * @return object of type {@param clazz}
     */
    public <T> T parseJson(String json, Class<T> clazz) throws Exception {
        // Gson returns null for a null or empty json string, so callers can receive null here
        // without an exception.
        final T t = gson.fromJson(json, clazz);
        logTraffic(t);
        return t;
    }

    /**
     * Get json as string from http response
     *
     * @param response
     * @return Json as string
     * @throws Exception
     */
    public String getJsonString(HttpResponse response) throws Exception {

        // Try to retrieve the charset from the Content-Type header or use default charset for reading
        String responseCharset = null;
        // Only the first Content-Type header is consulted. Without any Content-Type header the
        // body is decoded as UTF-8.
        final Header[] contentTypes = response.getHeaders("Content-Type");
        if (contentTypes.length > 0) {
            String contentType = contentTypes[0].getValue();
            responseCharset = NetworkUtils.parseCharset(contentType);
        } else {
            responseCharset = "UTF-8";
        }

        // The whole body is buffered in memory, and the content stream is not closed here.
        final byte[] jsonBytes = readFully(response.getEntity().getContent());
        // A charset name that the platform does not recognise makes this throw
        // UnsupportedEncodingException.
        return new String(jsonBytes, responseCharset);
    }

    /**
     * Get json as string from http request body
     *
     * @param request
     * @return Json as string
     * @throws Exception is something unexpected happen
     */
    private String getJsonString(HttpEntityEnclosingRequest request) throws Exception {
        // Try to retrieve the charset from the Content-Type header or use default charset for reading
        String requestCharset = null;
        // Same charset rules as for responses: the first Content-Type header is used, otherwise
        // UTF-8.
        Header[] contentTypes = request.getHeaders("Content-Type");
        if (contentTypes.length > 0) {
            String contentType = contentTypes[0].getValue();
            requestCharset = NetworkUtils.parseCharset(contentType);
        } else {
            requestCharset = "UTF-8";
        }

        // Reading consumes the entity content, so a non-repeatable entity cannot be read again
        // afterwards.
        final byte[] jsonBytes = readFully(request.getEntity().getContent());
        return new String(jsonBytes, requestCharset);
    }

    /**
     * Log http request or response json as string description
     *
     * @param t
     */
    private <T> void logTraffic(T t) {
    }

    /**
     * Reads all the bytes from an input stream.
     */
    private byte[] readFully(InputStream inputStream) throws IOException {

        // Copies in 1 KB chunks until read reports end of stream (-1), then returns everything
        // read.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        while (true) {
            final int bytesRead = inputStream.read(buffer);
            if (bytesRead == -1)
                break;

            outputStream.write(buffer, 0, bytesRead);
        }
        return outputStream.toByteArray();
    }

    //---------------------------------------------------------------------------
    //      AbstractHttpRequestResponseParser methods
    //---------------------------------------------------------------------------

    @Override
    public <T> T parseHttpResponse(final HttpResponse response, Class<T> clazz) throws Exception {

        return parseJson(getJsonString(response), clazz);
    }

    @Override
    public <T> T parseHttpRequest(final HttpEntityEnclosingRequest request, Class<T> clazz) throws Exception {
        return parseJson(getJsonString(request), clazz);
    }
}
