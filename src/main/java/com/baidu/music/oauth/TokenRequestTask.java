/*
 * Job that fetches and stores a client-credentials token through
 * OAuthHelper.fetchClientCredentials, holding the constructor arguments for that call.
 */
package com.baidu.music.oauth;

import android.content.Context;

import com.baidu.music.manager.Job;

final class TokenRequestTask extends Job{

	private final String clientId;
	private final String clientSecret;
	private final Context context;
	private final AuthListener listener;
	private final String scope;
	/**
	 * Stays 0 on success; otherwise it holds the OAuthException code, such as 17 for a certificate
	 * failure or 255 for no response.
	 */
	private int errorCode = 0;

	TokenRequestTask(Context context, String clientId, String clientSecret,
			String scope, AuthListener listener) {
		this.context = context;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.scope = scope;
		this.listener = listener;
	}

	@Override
	public final void runInBackground() {
		try {
			OAuthHelper.fetchClientCredentials(this.context, this.clientId,
					this.clientSecret, this.scope);
		} catch (OAuthException e) {
			errorCode = e.getErrorCode();
		}

	}

	@Override
	protected final void onComplete() {
	}
}
