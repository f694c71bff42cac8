/*
 * Generic base that wraps one payload of type T, returned by getContent.
 */
package talrivan.btonephone.com.network.response;

public abstract class Response<T> {

    protected T response;

    public T getContent() {
        return response;
    }

}
