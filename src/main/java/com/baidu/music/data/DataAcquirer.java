/*
 * Loads a BaseObject either from DataCache or over HTTP. load applies a two-hour time to live and
 * passes through loadWithTtl to loadCached. loadCached keys the cache by the MD5 of the URL plus
 * its query string. A miss, an expired entry or a time to live of zero or less falls through to
 * fetchFromNet. fetchFromNet signs the request with the client-credentials token from OAuthHelper,
 * issues a GET, has the requester parse the body and stores it in the cache. Failures come back as
 * error codes on the requester, not as exceptions.
 */
package com.baidu.music.data;

import android.content.Context;

import com.baidu.cache.CacheExpiredException;
import com.baidu.cache.CacheMissException;
import com.baidu.cache.DataCache;
import com.baidu.music.AuthConfig;
import com.baidu.music.model.BaseObject;
import com.baidu.music.network.HttpHelper;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.device.Md5Util;
import com.baidu.device.LogUtil;
import com.baidu.device.NetworkUtil;
import com.baidu.device.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;

/**
 * 数据获取类。 使用cache及用http访问接口获取数据。
 *
 */
public final class DataAcquirer
{

    /**
     * Two hours in milliseconds: 60 * 1000 * 60 * 2 = 7,200,000.
     */
    private static final long EXPIREDTIME = 60 * 1000 * 60 * 2; // 缓存2小时

    /**
     * 用于获取单个数据。
     *
     * @param context
     * @param url
     * @param params
     * @param dataRequester
     *            dataRequester是一个将特定类型数据封装成对象的类。
     * @return BaseObject
     */
    public static BaseObject load(Context context, String url,
            HashMap params, BaseObject dataRequester)
    {
        return loadWithTtl(context, url, params, dataRequester, EXPIREDTIME);
    }

    /**
     * @param context
     * @param url
     * @param params
     * @param dataRequester
     * @param cacheTime
     *            -数据缓存时间，小于等于0时不使用缓存，返回网络数据。
     * @return BaseObject
     */
    public static BaseObject loadWithTtl(Context context, String url,
            HashMap params, BaseObject dataRequester, long cacheTime)
    {
        return loadCached(context, url, params, dataRequester,
                cacheTime);
    }

    /**
     * 使用cache读取数据。
     *
     * @param url
     * @param params
     * @param dataRequester
     *            -当dataRequester !=null, 将从缓存或网络请求数据并解析dataRequester。
     * @return BaseObject
     */
    private static BaseObject loadCached(Context context, String url,
            HashMap params, BaseObject dataRequester, long cacheTime)
    {
        // A null requester or a blank URL returns the argument unchanged, so a caller can get null
        // back.
        if (dataRequester == null || StringUtil.isBlank(url)) {

            return dataRequester;
        }

        // cache time <=0,使用网络直接返回
        if (cacheTime <= 0) {

            return fetchFromNet(context, url, params, dataRequester,
                    cacheTime, null);
        }

        // The key includes the query string, so the same URL with different parameters gets
        // separate entries. It is computed before fetchFromNet adds timestamp, session_key and
        // sign, which keeps it the same from call to call.
        String key = Md5Util.md5(url + HttpHelper.buildQueryString(params));

        try {
            // DataCache.get either fills the passed requester or reports a miss or expiry by
            // throwing. Both cases fetch fresh data and cache it under this key.
            dataRequester = (BaseObject) DataCache.getInstance(context)
                .get(key, dataRequester);

        } catch (CacheMissException e) {
            dataRequester = fetchFromNet(context, url, params, dataRequester,
                    cacheTime, key);

        } catch (CacheExpiredException e) {
            dataRequester = fetchFromNet(context, url, params, dataRequester,
                    cacheTime, key);
        }

        return dataRequester;
    }

    /**
     * 从网络请求数据。
     *
     * @param context
     *            -context。
     * @param url
     * @param params
     * @param dataRequester
     *            -请求的对象。
     * @param expiredTime
     *            -缓存过期时间
     * @param key
     *            -缓存的key
     * @return BaseObject
     */
    private static BaseObject fetchFromNet(Context context, String url,
            HashMap params, BaseObject dataRequester, long expiredTime,
            String key)
    {

        if (dataRequester != null) {
            // 无网络时设置错误码返回
            if (!NetworkUtil.isNetworkAvailable(context)) {
                // Without a network, -900 is set on the requester and it is returned at once; no
                // request is made and nothing is cached.
                dataRequester.setErrorCode(-900);
                return dataRequester;
            }
            // Clears the code from any earlier load, so the checks below see only this request's
            // result.
            dataRequester.resetErrorCode();

            LogUtil.debugDefaultTag("load from net key : " + url
                    + HttpHelper.buildQueryString(params));

            // A non-null map from the caller is changed in place, so timestamp, session_key and
            // sign remain in it after the call.
            if (params == null) {
                params = new HashMap();
            }
            // The timestamp is local device time, formatted to the second.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date currentTime = new Date(); // 得到当前系统时间
            String time = dateFormat.format(currentTime);
            params.put("timestamp", time);
            // OAuthHelper is asked for the same token twice: once for its session key and once for
            // its session secret.
            String session_key = OAuthHelper.getToken(context,
                    OAuthHelper.PUBLIC_CLIENT_CREDENTIALS_TOKEN).getSessionKey();
            params.put("session_key", session_key);
            
            String sessionSecret = OAuthHelper.getToken(context,
                    OAuthHelper.PUBLIC_CLIENT_CREDENTIALS_TOKEN).getSessionSecret();
            // The signature is computed after timestamp and session_key are added, so it covers
            // both; sign itself is added afterwards and is not covered.
            String sign = HttpHelper.signParams(params, sessionSecret);

            params.put("sign", sign);

            String encodedUrl = url + HttpHelper.buildQueryString(params);

            HttpGet request = new HttpGet(encodedUrl);
            request.addHeader("User-Agent", "1");

            String result = HttpHelper.executeAndParse(context, request,
                    dataRequester);

            // executeAndParse sets the requester's error code. The response text is parsed into
            // the requester only when that code equals -800.
            if (dataRequester.getErrorCode() == -800) {
                dataRequester.parseResponse(result);
            }

            // DataCache keeps only valid results. When caching is off, the key here is null.
            DataCache.getInstance(context).put(key, dataRequester, expiredTime);

            // token无效
            if (dataRequester.getErrorCode() == -905) {
                LogUtil.info("DataAcquirer", "the ordinary  token is invalid");
                AuthConfig.getInstance()
                        .getCallback();

            }

        }
        return dataRequester;
    }

}
