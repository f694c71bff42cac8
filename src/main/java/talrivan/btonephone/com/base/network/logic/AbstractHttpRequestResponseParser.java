package talrivan.btonephone.com.base.network.logic;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;

/**
 * Turns request and response bodies into objects of the given class; the format is chosen by the
 * subclass.
 */
public abstract class AbstractHttpRequestResponseParser {

	/**
	 * Parse request.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param request
	 *            the request
	 * @param configClass
	 *            the config class
	 * @return the t
	 * @throws Exception
	 *             the exception
	 */
	public abstract <T> T parseHttpRequest(HttpEntityEnclosingRequest request, Class<T> configClass) throws Exception;

	/**
	 * Parse response.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param response
	 *            the response
	 * @param responseClass
	 *            the response class
	 * @return the t
	 * @throws Exception
	 *             the exception
	 */
	public abstract <T> T parseHttpResponse(HttpResponse response, Class<T> responseClass) throws Exception;

}
