/*
 * Mutable holder for one OAuth token and the client credentials it was issued to. The setters are
 * protected in a final class, so only code in the oauth package can fill it, either from a token
 * response or from saved preferences.
 */
package com.baidu.music.oauth;

public final class AccessToken {
	private String accessToken;
	private String clientId;
	private String clientSecret;
	/**
	 * Holds the response's expires_in value as given, a lifetime rather than an absolute time; it
	 * is 0 when loaded with nothing saved.
	 */
	private long expireTime;
	private String refreshToken;
	private String scope;
	private String sessionKey;
	private String sessionSecret;

	public final String getClientId() {
		return clientId;
	}

	protected final void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public final String getClientSecret() {
		return clientSecret;
	}

	protected final void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public final long getExpireTime() {
		return expireTime;
	}

	protected final void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public final String getRefreshToken() {
		return refreshToken;
	}

	protected final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public final String getAccessToken() {
		return this.accessToken;
	}

	protected final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final String getSessionSecret() {
		return this.sessionSecret;
	}

	protected final void setSessionSecret(String sessionSecrect) {
		this.sessionSecret = sessionSecrect;
	}

	public final String getSessionKey() {
		return this.sessionKey;
	}

	protected final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final String getScope() {
		return this.scope;
	}

	protected final void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * Prints the token fields one per line but leaves out the client id and secret.
	 */
	public final String toString() {
		return "expired_Time: " + expireTime + "\naccess_token: " + accessToken + "\nrefresh_token: " + refreshToken + "\nsession_secret: " + sessionSecret
				+ "\nsession_key: " + sessionKey + "\nscope: " + scope;
	}

}
