/*
 * Maps each response header the client reads to its literal name; the ERROR header carries the
 * number that BTOnePhoneServerException turns into a ServerResponseError.
 */
package talrivan.btonephone.com.base.constant;

public enum ServerResponseHeaderType {
	DATE("Date"), ERROR("BTOP_ERRORNO"), TOKEN_EXPIRATION_TIME(
			"BTOP_TOKEN_EXPIRATION_TIME"), AUTH_TOKEN("AUTH_TOKEN"), BTOP_VERSION(
			"BTOP_VERSION"), DEPTDIFFNO("DEPTDIFFNO"), SERVER("Server"), UGDIFFNO(
			"UGDIFFNO"), USERDIFFNO("USERDIFFNO"), BTOP_SERVERTIME(
			"BTOP_SERVERTIME");

	private String headerName;

	private ServerResponseHeaderType(String headerName) {
		this.headerName = headerName;
	}

	public String getHeaderName() {
		return headerName;
	}

}
