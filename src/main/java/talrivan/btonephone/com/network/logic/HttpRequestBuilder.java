package talrivan.btonephone.com.network.logic;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.network.constant.HttpRequestType;
import talrivan.btonephone.com.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Builds a GET or POST request that always carries the AUTH_TOKEN header. A form body is only
 * produced for POST, and only when a Content-Type is set and URI params exist.
 */
public class HttpRequestBuilder {

    /**
     * Header name under which the auth token is sent on every request built here.
     */
    public static final String AUTH_TOKEN = "AUTH_TOKEN";

    private HttpUriRequest request;

    private Map<String, String> uriParams;

    /**
     * To create http request
     *
     * @param uri - http url
     * @param requestType - Type of http request
     */
    public HttpRequestBuilder(String uri, HttpRequestType requestType) {
        // The token is read once at construction, so a token change afterwards does not affect
        // this request.
        String authToken = BTOnePhoneApplication.getInstance().getAuthToken();
        uriParams = new HashMap<>();

        // create instance of HttpRequest based on requested type
        switch (requestType) {
            case GET:
                this.request = new HttpGet(uri);
                break;
            case POST:
                this.request = new HttpPost(uri);
                break;
            default:
                // Only GET and POST are supported; any other type fails here before a header is
                // added.
                throw new IllegalStateException("You must pass one of HttpRequestType");
        }
        // add authentication token header for http request
        this.request.addHeader(AUTH_TOKEN, authToken);
    }

    /**
     * Set content type of body for request
     *
     * @param contentType - body type
     * @return - setter return {@link HttpRequestBuilder} Object
     */
    public HttpRequestBuilder setContentType(String contentType) {
        // addHeader appends rather than replaces, so calling this twice yields two Content-Type
        // headers. getBody only reads the first one.
        this.addHeader("Content-Type", contentType);
        return this;
    }

    /**
     *
     * @param header - Http header
     * @return - setter return {@link HttpRequestBuilder} Object
     */
    public HttpRequestBuilder addHeader(Header header) {
        this.request.addHeader(header);
        return this;
    }

    /**
     *
     * @param headerName -  Http header name
     * @param headerValue - Http header value
     * @return - setter return {@link HttpRequestBuilder} Object
     */
    public HttpRequestBuilder addHeader(String headerName, String headerValue) {
        this.request.addHeader(headerName, headerValue);
        return this;
    }

    /**
     *
     * @param httpParams - Http parameters
     * @return - setter return {@link HttpRequestBuilder} Object
     */
    public HttpRequestBuilder setHttpParams(HttpParams httpParams) {
        this.request.setParams(httpParams);
        return this;
    }

    /**
     *
     * @param name - parameter name
     * @param parameter - parameter object
     * @return - setter return {@link HttpRequestBuilder} Object
     */
    public HttpRequestBuilder addHttpParam(String name, Object parameter) {
        HttpParams params = this.request.getParams();

        if (params == null) {
            params = new BasicHttpParams();
        }

        params.setParameter(name, parameter);

        return this;
    }

    /**
     *
     * @param name - parameter name
     * @param parameter  - parameter value
     * @return - setter return {@link HttpRequestBuilder} Object
     */
    public HttpRequestBuilder addURIParam(String name, String parameter) {
        // A repeated name replaces the earlier value. Because the map is a HashMap, pairs are not
        // encoded in insertion order.
        uriParams.put(name, parameter);
        return this;
    }

    /**
     * Set byte array is present otherwise just return
     *
     * @return - setter return {@link HttpRequestBuilder} Object
     */
    public HttpRequestBuilder attachBodyIfAny() {
        // A GET request is returned unchanged, since only entity-enclosing requests can carry a
        // body.
        if (this.request instanceof HttpEntityEnclosingRequestBase) {
            byte[] body = getBody();
            if (body != null) {
                ByteArrayEntity byteArrayEntity = new ByteArrayEntity(body);
                ((HttpEntityEnclosingRequestBase) this.request).setEntity(byteArrayEntity);
            }
        }

        return this;
    }

    /**
     *
     *
     * @param body - Set byte array in request
     * @return - setter return {@link HttpRequestBuilder} Object
     */
    public HttpRequestBuilder attachBody(String body) {
        if (this.request instanceof HttpEntityEnclosingRequestBase) {
            // getBytes uses the platform default charset, not the Content-Type charset. A null
            // body throws NullPointerException.
            byte[] data = body.getBytes();
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data);
            ((HttpEntityEnclosingRequestBase) request).setEntity(byteArrayEntity);
        }

        return this;
    }

    /**
     * If is present param map then encode that with give http header(below)
     * @return
     */
    private byte[] getBody() {
        // Retrieve the charset from the Content-Type header, without it there is no body
        final Header[] contentTypes = this.request.getHeaders("Content-Type");
        String bodyCharset = null;
        if (contentTypes.length > 0) {
            String contentType = contentTypes[0].getValue();
            bodyCharset = NetworkUtils.parseCharset(contentType);
        } else {
            // Without a Content-Type there is no body, even if params exist. setContentType must
            // therefore be called before attachBodyIfAny.
            return null;
        }

        if (uriParams == null || uriParams.size() <= 0) {
            return null;
        }

        // Create byte body with set of url params parsed from url string
        return encodeParameters(uriParams, bodyCharset);
    }

    /**
     * Convert key-value pair to array of bytes in the body of request
     *
     * @param params
     * @param paramsEncoding
     * @return
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // URLEncoder turns spaces into '+'. Every pair, including the last, is followed by
                // '&'. For example {"a":"x y"} gives "a=x+y&". A null value is sent as the text
                // "null".
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(((entry.getValue() == null) ? "null": entry.getValue()), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset becomes an unchecked exception, so it escapes attachBodyIfAny.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Prepare the {@link HttpRequest} to be executed in the __httpClient.
     *
     * @return Http Request
     */
    public HttpUriRequest getRequest() {
        return this.request;
    }

    /**
     * This function has no effect.
     *
     * @param contentLenght - content length
     * @return setter return {@link HttpRequestBuilder} Object
     */
    @Deprecated
    public HttpRequestBuilder setContentLenght(int contentLenght) {
        // The argument is ignored and the request is left unchanged.
        return this;
    }
}
