/*
 * Fetches and stores an OAuth client-credentials token. requestClientCredentialsToken queues a
 * TokenRequestTask, which calls fetchClientCredentials. That method builds the URL in
 * requestTokenJson, sends it through executeOAuthRequest on the shared HTTP client, parses the
 * JSON with parseToken and writes every field to the private preferences file
 * PUBLIC_CLIENT_CREDENTIALS_TOKEN. getToken reads back through loadToken from the file named after
 * the token type whenever the matching static field is null. Failures reach callers as
 * OAuthException with a code.
 */
package com.baidu.music.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.music.AppConfig;
import com.baidu.music.manager.JobPool;
import com.baidu.music.network.SharedHttpClient;
import com.baidu.device.LogUtil;
import com.baidu.device.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class OAuthHelper {
	public static final String PUBLIC_CLIENT_CREDENTIALS_TOKEN = "public_client_credentials_token";
	static final String USER_IMPLICIT_GRANT_TOKEN = "user_implicit_grant_token";
	private static AccessToken clientToken;
	private static AccessToken userToken;
	public static String successUrl = "bdconnect://success";

	/**
	 * Throws code 255 when there is no response body, which covers blank credentials, a status
	 * other than 200 or 400, and swallowed I/O errors. Error and malformed JSON fail in
	 * parseToken, and certificate failures become code 17. Nothing is stored unless a token
	 * parses.
	 */
	static void fetchClientCredentials(Context context, String appkey, String secretKey,
			String scope) throws OAuthException {
		LogUtil.debug("OAuthHelper", "requestClientCredentialsToken appkey : " + appkey);
		try {
			String json = requestTokenJson(appkey, secretKey, scope);
			if (!StringUtil.isBlank(json)) {
				AccessToken token = parseToken(json);

				if (token != null) {
					token.setClientId(appkey);
					token.setClientSecret(secretKey);

					SharedPreferences.Editor editor = context.getSharedPreferences(PUBLIC_CLIENT_CREDENTIALS_TOKEN, Context.MODE_PRIVATE).edit();
					editor.putString("client_id", token.getClientId());
					editor.putString("client_secret", token.getClientSecret());
					editor.putString("scope", token.getScope());
					editor.putString("access_token", token.getAccessToken());
					editor.putString("refresh_token", token.getRefreshToken());
					editor.putString("session_key", token.getSessionKey());
					editor.putString("session_secret", token.getSessionSecret());
					// Saved in seconds since the epoch, next to the relative expire_time.
					editor.putLong("save_time", System.currentTimeMillis() / 1000L);
					editor.putLong("expire_time", token.getExpireTime());
					editor.commit();
				}
			} else {
				LogUtil.debug("OAuthHelper", "getClientCredentialsToken json is empty.");
				throw new OAuthException("no_response", "no token response");
			}
		} catch (SSLPeerUnverifiedException e) {
			throw new OAuthException(e.getMessage());
		}
	}

	/**
	 * Returns the static token if set. Otherwise it returns a fresh AccessToken read from
	 * preferences on every call, without caching it. A never-saved token comes back with empty
	 * strings and expiry 0 rather than null. Unknown types give null, and a null type throws.
	 */
	public static AccessToken getToken(Context context, String tokenType) {
		if (tokenType.equals(USER_IMPLICIT_GRANT_TOKEN)) {
			if (userToken == null) {
				return loadToken(context, USER_IMPLICIT_GRANT_TOKEN);
			}
			return userToken;
		} else if (tokenType.equals(PUBLIC_CLIENT_CREDENTIALS_TOKEN)) {
			if (clientToken == null) {
				return loadToken(context, PUBLIC_CLIENT_CREDENTIALS_TOKEN);
			}
			return clientToken;
		}
		return null;
	}

	public static void requestClientCredentialsToken(Context context, String appkey, String secretKey,
			String scope, final AuthListener listener) {
		JobPool.enqueue(new TokenRequestTask(context, appkey, secretKey, scope, listener));
	}

	/**
	 * Returns null without a request when the id or secret is blank. The id and secret go into the
	 * query unencoded, and only scope is URL-encoded, so "basic music" becomes "basic+music".
	 */
	static String requestTokenJson(String clientId, String clientSecret, String scope)
			throws SSLPeerUnverifiedException {
		if (StringUtil.isBlank(clientId) || StringUtil.isBlank(clientSecret)) {
			return null;
		}

		StringBuilder getUrl = new StringBuilder();

		getUrl.append("https://openapi.example/oauth/2.0/token?grant_type=client_credentials");
		getUrl.append("&client_id=").append(clientId);
		getUrl.append("&client_secret=").append(clientSecret);

		if (!StringUtil.isBlank(scope)) {
			getUrl.append("&scope=");
			try {
				getUrl.append(URLEncoder.encode(scope, AppConfig.charsetName));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return executeOAuthRequest(getUrl.toString());
	}

	private static AccessToken loadToken(Context context, String tokenType) {
		AccessToken token = new AccessToken();
		SharedPreferences preference = context.getSharedPreferences(tokenType, Context.MODE_PRIVATE);
		token.setAccessToken(preference.getString("access_token", ""));
		token.setClientId(preference.getString("client_id", ""));
		token.setClientSecret(preference.getString("client_secret", ""));
		token.setRefreshToken(preference.getString("refresh_token", ""));
		token.setScope(preference.getString("scope", ""));
		token.setSessionKey(preference.getString("session_key", ""));
		token.setSessionSecret(preference.getString("session_secret", ""));
		token.setExpireTime(preference.getLong("expire_time", 0L));
		return token;
	}

	/**
	 * expires_in is read with getString, which also accepts a JSON number, then parsed: "2592000"
	 * gives 2592000. An error field throws OAuthException of that type. A missing field, including
	 * a missing error_description, or a non-numeric expiry throws invalid_response (code 255).
	 * Blank input returns null.
	 */
	static AccessToken parseToken(String json) throws OAuthException {
		if (!StringUtil.isBlank(json)) {
			AccessToken token = new AccessToken();
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.has("error")) {
					String error = obj.getString("error");
					String msg = obj.getString("error_description");
					throw new OAuthException(error, msg);
				}
				long expTime = Long.parseLong(obj.getString("expires_in"));
				token.setExpireTime(expTime);

				token.setAccessToken(obj.getString("access_token"));
				token.setRefreshToken(obj.getString("refresh_token"));
				token.setSessionSecret(obj.getString("session_secret"));
				token.setSessionKey(obj.getString("session_key"));
				token.setScope(obj.getString("scope"));

				return token;
			} catch (JSONException e) {
				throw new OAuthException("invalid_response", e.getMessage());
			} catch (NumberFormatException e) {
				throw new OAuthException("invalid_response", e.getMessage());
			}
		}

		return null;
	}

	private static String executeOAuthRequest(String url) throws SSLPeerUnverifiedException {
		// keep the client secret out of the log
		String logUrl = url.replaceAll("client_secret=[^&]*", "client_secret=***");
		LogUtil.debug("OAuthHelper", logUrl);
		DefaultHttpClient httpClient = SharedHttpClient.getInstance();

		HttpGet getRequest = new HttpGet(url);

		HttpResponse response = null;
		String responseStr = null;
		try {
			LogUtil.debug("ExecuteOAuthRequest", "ExecuteOAuthRequest url : " + logUrl);
			response = httpClient.execute(getRequest);
			int responseCode = response.getStatusLine().getStatusCode();
			LogUtil.debug("ExecuteOAuthRequest", "response.getStatusLine().getStatusCode() : " + responseCode);
			// A 400 body is read too, because OAuth error responses arrive with that status and
			// parseToken turns them into an OAuthException. Other statuses are drained and give
			// null.
			if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_BAD_REQUEST) {
				responseStr = EntityUtils.toString(response.getEntity());
			} else {
				EntityUtils.consumeQuietly(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			LogUtil.debug("OAuthHelper", "NumberFormatException : " + e.getMessage().toString());
		} catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return responseStr;
	}
}
