/*
 * Builds the request for the status fetch and turns its response into models: a GET to the unified
 * status URI, a parse to LocalMyStatus, a second step to UnifiedMyStatusDto, and extraction of
 * follow-me data. Parsing is delegated to the one MyStatusParser each instance holds.
 */
package talrivan.btonephone.com.mystatus.logic;

import talrivan.btonephone.com.base.network.constant.HttpRequestType;
import talrivan.btonephone.com.model.followme.db.LocalFollowMe;
import talrivan.btonephone.com.model.mystatus.db.LocalMyStatus;
import talrivan.btonephone.com.model.mystatus.dto.UnifiedMyStatusDto;
import talrivan.btonephone.com.network.UriFactory;
import talrivan.btonephone.com.network.logic.HttpRequestBuilder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class MyStatusHttpLogic {
	
	private MyStatusParser parser = new MyStatusParser();
	
	public HttpUriRequest createUnifiedMyStatusRequest() {
		
		HttpRequestBuilder builder = new HttpRequestBuilder(UriFactory.getInstance().getUnifiedMyStatusUri(), HttpRequestType.GET);
		return builder.getRequest();
	}
	
	/**
	 * Returns null when the DTO has no followMeInfo, and MyStatusFetchHelper treats that as the
	 * cue to delete the stored follow-me entry.
	 */
	public LocalFollowMe followMeFromUnifiedMyStatusDto(UnifiedMyStatusDto myStatus) {
		LocalFollowMe localFollowMe = null;
		
		if (myStatus.followMeInfo != null) {
			localFollowMe = parser.parseToLocalFollowMe(myStatus.followMeInfo);
		} 
		
		return localFollowMe;
	}
	
	/**
	 * First of the two parse steps; its result feeds parseUnifiedStatusResponseToDto.
	 */
	public LocalMyStatus parseUnifiedStatusResponse(HttpResponse response) throws Exception {
		return parser.parseUnifiedStatusResponse(response);
	}
	
	public UnifiedMyStatusDto parseUnifiedStatusResponseToDto(LocalMyStatus localMyStatus) throws Exception {
		return parser.parseUnifiedStatusResponseToDTO(localMyStatus);
	}
}
