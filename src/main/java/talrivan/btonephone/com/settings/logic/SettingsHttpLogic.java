/*
 * Builds the GET requests for the special-permissions fetch and the permission check from
 * UriFactory URIs. It parses the special-permissions reply into SpecialPersmissionsResponse with a
 * Gson-based parser that is created once and kept for the object's life.
 */
package talrivan.btonephone.com.settings.logic;

import talrivan.btonephone.com.base.network.constant.HttpRequestType;
import talrivan.btonephone.com.model.settings.SpecialPersmissionsResponse;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.network.logic.GsonRequestResponseParser;
import talrivan.btonephone.com.network.logic.HttpRequestBuilder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class SettingsHttpLogic
{
    private GsonRequestResponseParser parser;

    public SettingsHttpLogic()
    {
        parser = new GsonRequestResponseParser();
    }

    public HttpUriRequest createSpecialPermissionsRequest()
    {
        return new HttpRequestBuilder(UriFactory.getInstance().getSpecialPersmissionsUri(), HttpRequestType.GET).getRequest();
    }

    public HttpUriRequest createCheckPermissionsRequest(int id, String hashCode)
    {
        // id and hashCode are passed to UriFactory, which builds them into the check URI.
        return new HttpRequestBuilder(UriFactory.getInstance().getPermissionCheckUri(id, hashCode), HttpRequestType.GET).getRequest();
    }

    public SpecialPersmissionsResponse parseSpecialPermissionResponse(HttpResponse response)
        throws Exception
    {
        return parser.parseHttpResponse(response, SpecialPersmissionsResponse.class);
    }
}
