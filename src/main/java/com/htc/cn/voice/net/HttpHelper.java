/*
 * Performs synchronous HTTP GET and POST calls with Apache HttpClient, retrying each request up to
 * four times, and downloads bitmaps. request builds a fresh client per attempt through
 * createClient, puts query parameters, a raw body or a single multipart file into the request, and
 * turns the response into a String through readBytes or NativeNetClient. The multipart boundary is
 * computed once at class load and shared by request, which writes the part header, and writeFile,
 * which must follow it with the file bytes and the closing boundary. Failures in request surface
 * as NetException.
 */
package com.htc.cn.voice.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.request.NativeNetClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

final class HttpHelper {
	/**
	 * Built once per process from the clock, so every multipart body sent in this process uses the
	 * same delimiter.
	 */
	private static final String boundary;
	private static final String boundaryLine;
	private static final String closingBoundary;

	static {
		StringBuffer pkey = new StringBuffer();
		// Eleven passes; each takes the current time plus i and picks a character class from time
		// % 3, so the result depends on when the class loads, e.g. time % 3 == 1 with time % 26 ==
		// 4 appends 'E' (4 + 65).
		for (int i = 1; i < 12; i++) {
			long time = System.currentTimeMillis();
			time += i;
			if (time % 3 == 0) { // 生成随机数字
				pkey.append((char) time % 9);
			} else if (time % 3 == 1) { // 生成随机大写字母
				pkey.append((char) ((time % 26) + 65));
			} else { // 生成随机小写字母
				pkey.append((char) ((time % 26) + 97));
			}
		}
		boundary = pkey.toString();
		// boundaryLine opens the part in request; closingBoundary, with its trailing dashes, ends
		// the body and is written by writeFile.
		boundaryLine = "--" + boundary;
		closingBoundary = "--" + boundary + "--";
	}

	/**
	 * Returns the response body as a String; a non-200 status or any exception makes the attempt
	 * sleep 1 s and retry, and the fourth failure is thrown as NetException. Method names are
	 * compared case-insensitively.
	 */
	public static String request(String url, String method, RequestParams requestParams) throws NetException {

		HttpUriRequest request = null;
		HttpClient client = null;
		String response = "";
		int retryCount = 0;
		while (true) {
			try {
				// A new client per attempt; it is shut down both after success and in the catch
				// block, so no connection manager outlives its attempt.
				client = createClient();
				// 联网发送的时候，将proxy实时更新一次
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, NetStateManager.getDefaultProxy());

				if (method.equalsIgnoreCase("GET")) {
					// 处理GET请求的URL参数，每次重试都从原始URL重新拼接
					String requestUrl = url;
					if (requestParams != null && requestParams.params != null && !requestParams.params.isEmpty()) {
						if (!requestUrl.contains("?")) {
							requestUrl += "?";
						}

						HashMap<String, String> params = requestParams.params;
						requestUrl += com.baidu.music.network.HttpHelper.buildQueryString(params);
					}

					request = new HttpGet(requestUrl);

				} else if (method.equalsIgnoreCase("POST")) {
					// 处理POST请求的参数
					HttpPost httpPost = new HttpPost(url);
					request = httpPost;

					HttpEntity entity;
					// A raw body longer than 20 bytes takes precedence over files and params and
					// is sent as-is; the same test later decides how the response is decoded, so
					// the two checks must stay in step.
					if (requestParams != null && requestParams.body != null && requestParams.body.length > 20) {
						LogUtil.debug("http.time.HttpManager.openUrl", "request data size: " + requestParams.body.length);
						entity = new ByteArrayEntity(requestParams.body);

					} else if (requestParams != null && requestParams.files != null && !requestParams.files.isEmpty()) {
						ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
						// Only the first map entry is sent; its key becomes the part's filename
						// and its value must be a File.
						Map.Entry entry = (Map.Entry) requestParams.files.entrySet().iterator().next();
						String key = (String) entry.getKey();
						File file = (File) entry.getValue();
						// With an empty key or a missing file no part is written, and the POST
						// goes out with an empty body and no multipart Content-Type header.
						if (!TextUtils.isEmpty(key) && file.exists()) {

							StringBuilder frame = new StringBuilder(10);
							frame.setLength(0);
							frame.append(boundaryLine).append("\r\n")
									.append("content-disposition: form-data; name=\"file1\";filename=\"").append(key).append("\"\r\n\r\n");
							// getBytes uses the platform default charset, so a non-ASCII filename
							// is encoded that way.
							byte[] buff = frame.toString().getBytes();
							try {
								bodyStream.write(buff);
							} catch (IOException ex) {
								throw NetException.fromNetworkError(ex);
							}

							httpPost.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);

							// Appends the file bytes, CRLF and the closing boundary after the part
							// header written above.
							writeFile(bodyStream, file);

						}

						byte[] data = bodyStream.toByteArray();
						entity = new ByteArrayEntity(data);
					} else {
						// Form parameters are sent as the UTF-8 bytes of the built query string;
						// with null requestParams the body is empty.
						String param = "";
						if (requestParams != null) {
							param = com.baidu.music.network.HttpHelper.buildQueryString(requestParams.params);
						}
						entity = new ByteArrayEntity(param.getBytes("UTF-8"));
					}

					httpPost.setEntity(entity);

				}

				@SuppressWarnings("resource")
				HttpResponse httpResponse = client.execute(request);
				int statusCode = httpResponse.getStatusLine().getStatusCode();

				if (statusCode == HttpStatus.SC_OK) {
					// Same over-20-byte test as on the request side: packed requests have their
					// response bytes unpacked by NativeNetClient, all others are read as text.
					if (requestParams != null && requestParams.body != null && requestParams.body.length > 20) {
						byte[] data = readBytes(httpResponse);
						LogUtil.debug("http.time.HttpManager.openUrl", new String(data));
						LogUtil.debug("http.time.HttpManager.openUrl", Arrays.toString(data));
						response = NativeNetClient.getInstance().unpackDataPacket(data);
					} else {
						response = readString(httpResponse);
					}
				} else {
					// 联网失败
					LogUtil.error("http.HttpManager.openUrl", "联网失败：statusCode: " + statusCode);
					// Thrown inside the try, so a bad status is caught below and retried like any
					// other failure.
					throw NetException.fromStatusCode(statusCode);
				}
				client.getConnectionManager().shutdown();
				break;
			} catch (Exception e) {
				// 最多尝试4次，每次失败后等待1秒再重试
				retryCount++;
				// Releases this attempt's connections before the next attempt creates a new
				// client.
				client.getConnectionManager().shutdown();

				// retryCount reaches 4 on the fourth failure, giving four attempts and three 1 s
				// sleeps; ClientProtocolException becomes an http error, IOException a network
				// error, and anything else is rethrown if already a NetException or wrapped by
				// fromHttpError.
				if (e instanceof ClientProtocolException) {
					if (retryCount >= 4) {
						e.printStackTrace();
						throw NetException.fromException(e);
					}
					// An interrupt during the sleep is ignored and the retry goes ahead.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException interruptEx) {

					}
				} else if (e instanceof IOException) {
					if (retryCount >= 4) {
						e.printStackTrace();
						throw NetException.fromNetworkError(e);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException interruptEx) {

					}
				} else {
					if (retryCount >= 4) {
						e.printStackTrace();
						throw e instanceof NetException ? (NetException) e : NetException.fromHttpError(e);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException interruptEx) {

					}
				}
			}
		}

		return response;
	}

	/**
	 * Builds an HTTP/1.1 client with UTF-8 content charset, plain sockets on port 80 and the
	 * library's default SSL factory on 443, a 5 s connect timeout and a 10 s read timeout; any
	 * exception falls back to a default-configured DefaultHttpClient.
	 */
	private static HttpClient createClient() {
		DefaultHttpClient client;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			// The timeouts are set on the same params object that the client below receives.
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			client = new DefaultHttpClient();
		}
		return client;
	}

	/**
	 * Decodes with the platform default charset, ignoring any charset named in the response
	 * headers.
	 */
	private static String readString(HttpResponse httpResponse) {
		String response = "";
		byte[] byteArray = readBytes(httpResponse);
		response = new String(byteArray);
		return response;
	}

	/**
	 * Reads the whole entity into memory in 512-byte chunks, unwrapping gzip when Content-Encoding
	 * contains "gzip" case-insensitively; returns null if reading fails.
	 */
	private static byte[] readBytes(HttpResponse httpResponse) {
		byte[] byteArray = null;
		HttpEntity entity = httpResponse.getEntity();
		InputStream in = null;

		try {
			in = entity.getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().toLowerCase().indexOf("gzip") >= 0) {
				in = new GZIPInputStream(in);
			}

			int length = 0;
			byte[] data = new byte[512];
			while (-1 != (length = in.read(data))) {
				baos.write(data, 0, length);
			}
			byteArray = baos.toByteArray();
		} catch (IllegalStateException e) {

		} catch (IOException e) {

		}
		return byteArray;

	}

	/**
	 * Appends the whole file in 50 KB chunks, then CRLF and the closing boundary, ending the
	 * multipart body; a null file writes nothing. Read and close errors become NetException.
	 */
	private static void writeFile(ByteArrayOutputStream buffer, File file) throws NetException {
		if (file != null) {
			FileInputStream fin = null;
			try {
				fin = new FileInputStream(file);
				int length = 0;
				byte[] data = new byte[50 * 1024];
				while (-1 != (length = fin.read(data))) {
					buffer.write(data, 0, length);
				}
				buffer.write("\r\n".getBytes());
				StringBuilder frame = new StringBuilder(10);
				frame.append(closingBoundary).append("\r\n");
				buffer.write(frame.toString().getBytes());
			} catch (IOException e) {
				throw NetException.fromNetworkError(e);
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
						throw NetException.fromNetworkError(e);
					}
				}
			}
		}
	}

	/**
	 * Synchronous GET decoded to a Bitmap; a non-200 status throws NetException after draining the
	 * body, while protocol and I/O errors are printed and yield null, as does data BitmapFactory
	 * cannot decode.
	 */
	public static Bitmap downloadBitmap(String url) throws NetException {
		Bitmap bitmap = null;

		InputStream is = null;
		try {

			HttpClient client = createClient();

			// 联网发送的时候，将proxy实时更新一次
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, NetStateManager.getDefaultProxy());

			HttpUriRequest request = new HttpGet(url);

			HttpResponse response = client.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				readString(response);
				throw NetException.fromStatusCode(statusCode);
			}

			is = openStream(response);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
		return bitmap;
	}

	/**
	 * Same gzip handling as readBytes but returns the stream instead of reading it; returns null
	 * if the entity cannot be opened.
	 */
	private static InputStream openStream(HttpResponse httpResponse) {
		HttpEntity entity = httpResponse.getEntity();
		InputStream in = null;
		try {
			in = entity.getContent();
			Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().toLowerCase().indexOf("gzip") >= 0) {
				in = new GZIPInputStream(in);
			}
		} catch (IllegalStateException e) {

		} catch (IOException e) {

		}
		return in;
	}
}
