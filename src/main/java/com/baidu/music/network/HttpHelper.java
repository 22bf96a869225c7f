/*
 * Static HTTP helpers for API calls: building URL-encoded query strings, making an MD5 signature
 * over sorted parameters plus a secret, and running any HttpRequestBase through executeAndParse.
 * executeAndParse first checks connectivity. executeRequest then configures the client from
 * createHttpClient, picks a carrier gateway proxy from the active network's extra info and
 * executes. parseResponse turns the status into the body text or a negative error code set on the
 * BaseObject. Callers get an empty string on most failures and must read the error code from that
 * object to tell a failure from an empty body.
 */
package com.baidu.music.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.baidu.music.AppConfig;
import com.baidu.music.model.BaseObject;
import com.baidu.device.Md5Util;
import com.baidu.device.GzipUtil;
import com.baidu.device.LogUtil;
import com.baidu.device.NetworkUtil;
import com.baidu.device.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {

	/**
	 * Keys are appended raw and only values are URL-encoded with AppConfig.charsetName. Order
	 * follows HashMap iteration, so it is not fixed. Example: {q: "a b"} gives "q=a+b".
	 */
	public static String buildQueryString(HashMap param) {
		if (null == param || param.isEmpty()) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		Iterator it = param.keySet().iterator();

		String key;
		String value;
		while (it.hasNext()) {
			key = (String) it.next();
			value = (String) param.get(key);
			// A null value becomes an empty one, so the key still appears as "key=".
			if (value == null) {
				value = "";
			}
			try {
				value = URLEncoder.encode(value, AppConfig.charsetName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			sb.append("&").append(key).append("=").append(value);
		}

		// Every pair is prefixed with "&", so dropping the first character removes the leading
		// one.
		return sb.substring(1);
	}

	// TreeMap是Map的一个实现类，基于红黑树数据结构，实现SortedMap接口，能够对保存的记录根据键进行排序。
	public static String signParams(HashMap params, String secretKey) {
		TreeMap<String, String> sortedParams = new TreeMap<String, String>(
				params);
		Set<String> paramNames = sortedParams.keySet();
		StringBuilder plainTextBuilder = new StringBuilder();
		// Pairs are joined with no separator and the secret goes last: for {b: "2", a: "1"} and
		// secret "s" the hashed text is "a=1b=2s". A null value is appended as the text "null".
		for (String paramName : paramNames) {
			plainTextBuilder.append(paramName)
					.append("=")
					.append(sortedParams.get(paramName));
		}
		plainTextBuilder.append(secretKey);

		return Md5Util.md5(plainTextBuilder.toString());
	}

	/**
	 * Asks for gzip so parseResponse may receive compressed bodies. On an IOException the request
	 * is aborted to release its connection, and the exception is rethrown for executeAndParse to
	 * classify.
	 */
	private static HttpResponse executeRequest(Context context,
			HttpRequestBase request) throws IOException {
		try {
			LogUtil.debug("HttpHelper", "request : " + request.getURI().toString());
			request.addHeader("Accept-Encoding", "gzip");

			DefaultHttpClient httpClient = createHttpClient();

			HttpParams params = httpClient.getParams();

			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connManager.getActiveNetworkInfo();
			// The active network's extra info decides the proxy. A known WAP prefix sets the
			// matching carrier gateway as the default proxy, while a known NET prefix goes direct;
			// both return at once.
			if ((info != null) && (info.getExtraInfo() != null)) {
				String proxyStr = info.getExtraInfo().toLowerCase();
				if (proxyStr != null) {
					if (proxyStr.startsWith("cmwap")
							|| proxyStr.startsWith("uniwap")
							|| proxyStr.startsWith("3gwap")) {
						params.setParameter("http.route.default-proxy",
								new HttpHost("10.0.0.172", 80));
						return httpClient.execute(request);
					} else if (proxyStr.startsWith("ctwap")) {
						params.setParameter("http.route.default-proxy",
								new HttpHost("10.0.0.200", 80));
						return httpClient.execute(request);
					} else if (proxyStr.startsWith("cmnet")
							|| proxyStr.startsWith("uninet")
							|| proxyStr.startsWith("ctnet")
							|| proxyStr.startsWith("3gnet")) {
						return httpClient.execute(request);
					}
				}

				// Reached only when the extra info matched no known prefix. The system default
				// proxy is used only if its host equals one of the two gateway hosts; the first
				// keeps the system port, the second forces port 80, and any other proxy is
				// ignored.
				String defHost = Proxy.getDefaultHost();
				int defProt = Proxy.getDefaultPort();
				if ((defHost != null) && (defHost.length() > 0)) {
					if ("10.0.0.172".equals(defHost.trim())) {
						params.setParameter("http.route.default-proxy",
								new HttpHost("10.0.0.172", defProt));
					} else if ("10.0.0.200".equals(defHost.trim())) {
						params.setParameter("http.route.default-proxy",
								new HttpHost("10.0.0.200", 80));
					}
				}
			}

			// Also the path when there is no active network info or no extra info; the request
			// then goes out with no proxy set here.
			return httpClient.execute(request);
		} catch (IOException ex) {
			LogUtil.error("HttpHelper", "execute IOException : " + ex.getMessage());
			request.abort();
			throw ex;
		}
	}

	/**
	 * Returns the object from SharedHttpClient.getInstance() after replacing its parameters: 30 s
	 * connect and read timeouts, an 8 KB socket buffer, redirects followed and stale checking off.
	 * Any parameter set earlier on that client, such as a proxy, is dropped with the old parameter
	 * object.
	 */
	public static final DefaultHttpClient createHttpClient() {
		SharedHttpClient httpClient = SharedHttpClient.getInstance();

		final HttpParams mDefaultHttpParams = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(mDefaultHttpParams, false);
		HttpConnectionParams.setConnectionTimeout(mDefaultHttpParams, 30 * 1000);
		HttpConnectionParams.setSoTimeout(mDefaultHttpParams, 30 * 1000);
		HttpConnectionParams.setSocketBufferSize(mDefaultHttpParams, 8192);
		HttpClientParams.setRedirecting(mDefaultHttpParams, true);
		httpClient.setParams(mDefaultHttpParams);
		return httpClient;
	}

	public static String executeAndParse(Context context, HttpRequestBase request,
			BaseObject out) {
		// Error codes here and in parseResponse: -900 no network, -901 timeout, -904 HTTP 400,
		// -905 HTTP 401, -907 anything else.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			out.setErrorCode(-900);
			return "";
		}
		try {
			return parseResponse(out, executeRequest(context, request));
		} catch (IOException ex) {
			String errStr = ex.getMessage();
			LogUtil.error("HttpHelper", "executeAndParse IOException : " + errStr);
			// A timeout is recognised only by a message ending in "timed out". Any other
			// IOException, including one with no message, maps to -907.
			if (!StringUtil.isBlank(errStr) && errStr.endsWith("timed out")) {
				out.setErrorCode(-901);
			} else {
				out.setErrorCode(-907);
			}
		}
		return "";
	}

	/**
	 * Only a 200 yields a body, read as gzip or plain text according to Content-Encoding. The
	 * result is null when a 200 has no entity. A read failure sets -907 and returns null, since
	 * nothing was assigned yet.
	 */
	private static String parseResponse(BaseObject out, HttpResponse response) {
		String resp = null;
		int statusCode = response.getStatusLine().getStatusCode();
		LogUtil.debug("HttpHelper", "statusCode: " + statusCode);
		switch (statusCode) {
		case HttpStatus.SC_OK:
			try {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					boolean isGzip = isGzipHttpMethod(entity);
					if (isGzip) {
						resp = GzipUtil.readGzipContent(entity);
					} else {
						resp = EntityUtils.toString(entity);
					}
				}
				LogUtil.debug("HttpHelper", "response: " + resp);
				return resp;
			} catch (IOException e) {
				if (out != null) {
					out.setErrorCode(-907);
				}
				return resp;
			}
		case HttpStatus.SC_BAD_REQUEST:
			out.setErrorCode(-904);
			break;
		case HttpStatus.SC_UNAUTHORIZED:
			out.setErrorCode(-905);
			break;

		case HttpStatus.SC_REQUEST_TIMEOUT:
			out.setErrorCode(-901);
			break;
		default:
			out.setErrorCode(-907);
			break;
		}
		// Non-200 entities are drained so their connection is released before the empty string is
		// returned.
		EntityUtils.consumeQuietly(response.getEntity());
		return "";
	}

	/**
	 * True only when the entity's Content-Encoding value contains "gzip"; a missing header or null
	 * entity means plain text.
	 */
	private static boolean isGzipHttpMethod(HttpEntity entity) {
		boolean isGzip = false;
		if (entity != null) {
			Header hd = entity.getContentEncoding();
			if (null != hd) {
				String val = hd.getValue();
				if ((null != val) && val.contains("gzip")) {
					isGzip = true;
				}
			}
		}
		return isGzip;
	}
}
