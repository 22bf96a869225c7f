/*
 * Adds preemptive Basic authentication to Apache HttpClient. Before a request is sent, if the
 * target auth state has no scheme yet, it looks up credentials for the target host and port in the
 * context's credentials provider. When it finds some, it installs a Basic scheme with them, so the
 * first request carries them without waiting for a challenge.
 */
package com.baidu.music.network;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class CredentialsInterceptor implements HttpRequestInterceptor {

	public final void process(final HttpRequest request, final HttpContext context) {
		AuthState authState = (AuthState) context.getAttribute(
				ClientContext.TARGET_AUTH_STATE);

		// If no auth scheme avaialble yet, try to initialize it preemptively
		if (authState.getAuthScheme() == null) {
			CredentialsProvider credsProvider = (CredentialsProvider) context
					.getAttribute(ClientContext.CREDS_PROVIDER);
			HttpHost targetHost = (HttpHost) context
					.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
			Credentials creds = credsProvider.getCredentials(new AuthScope(
					targetHost.getHostName(), targetHost.getPort()));
			// With no matching credentials the auth state is left untouched and the request goes
			// out unauthenticated.
			if (creds != null) {
				authState.setAuthScheme(new BasicScheme());
				authState.setCredentials(creds);
			}
		}
	}
}
