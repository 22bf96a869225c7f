/*
 * Process-wide entry point that requests a client-credentials token using the app key, secret and
 * scope read from AuthConfig at call time.
 */
package com.baidu.music.oauth;

import android.content.Context;

import com.baidu.music.AuthConfig;

public class OAuthManager {
	private static OAuthManager instance;
	private Context context;

	private OAuthManager(Context context) {
		this.context = context;
	}

	/**
	 * Double-checked singleton: only the context from the first call is kept, and later contexts
	 * are ignored.
	 */
	public static OAuthManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		synchronized (OAuthManager.class) {
			if (instance == null) {
				instance = new OAuthManager(context);
			}
		}

		return instance;
	}

	public final void requestToken(AuthListener listener) {
		OAuthHelper.requestClientCredentialsToken(this.context,
				AuthConfig.getInstance().getAppKey(), AuthConfig.getInstance()
						.getSecretKey(), AuthConfig.getInstance().getScope(), listener);
	}
}
