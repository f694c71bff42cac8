/*
 * Contract for logging HTTP requests, responses and JSON text, and for releasing resources.
 */
package talrivan.btonephone.com.base.network.contracts

import org.apache.http.HttpRequest
import org.apache.http.HttpResponse

public interface HttpLogger {
    fun log(request: HttpRequest)
    fun log(response: HttpResponse)
    fun logJson(toJson: String)

    fun close()
}
