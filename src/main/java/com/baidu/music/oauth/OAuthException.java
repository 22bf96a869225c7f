/*
 * Checked exception for token failures that turns an OAuth error type string into a numeric code.
 */
package com.baidu.music.oauth;

public final class OAuthException extends Exception {

	private int errorCode;
	private String errorType;

	public final int getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Codes are 1 to 9 for the standard error types, 16 for access_denied, 17 for
	 * certificate_erorr and 255 for anything else, such as invalid_response or no_response. The
	 * type must not be null, since equals is called on it.
	 */
	public OAuthException(String exceptionType, String detailMessage) {
		super(detailMessage);
		this.errorType = exceptionType;
		if (this.errorType.equals("invalid_request")) {
			this.errorCode = 1;
		} else if (this.errorType.equals("invalid_client")) {
			this.errorCode = 2;
		} else if (this.errorType.equals("invalid_grant")) {
			this.errorCode = 3;
		} else if (this.errorType.equals("unauthorized_client")) {
			this.errorCode = 4;
		} else if (this.errorType.equals("unsupported_grant_type")) {
			this.errorCode = 5;
		} else if (this.errorType.equals("invalid_scope")) {
			this.errorCode = 6;
		} else if (this.errorType.equals("expired_token")) {
			this.errorCode = 7;
		} else if (this.errorType.equals("redirect_uri_mismatch")) {
			this.errorCode = 8;
		} else if (this.errorType.equals("unsupported_response_type")) {
			this.errorCode = 9;
		} else if (this.errorType.equals("access_denied")) {
			this.errorCode = 16;
		} else if (this.errorType.equals("certificate_erorr")) {
			this.errorCode = 17;
		} else {
			this.errorCode = 255;
		}
	}

	/**
	 * Used for certificate failures: the code is 17 and no error type is set.
	 */
	public OAuthException(String detailMessage) {
		super(detailMessage);
		this.errorCode = 17;
	}
}
