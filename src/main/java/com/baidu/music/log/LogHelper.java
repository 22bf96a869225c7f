/*
 * Builds statistics URLs that describe the device and network, and either sends them over HTTP or
 * stores them in the local log database. The one instance created by getInstance sets the static
 * appContext that the file, device and network helpers read, so getInstance must run before those
 * helpers. asyncWrite hands a URL to SerialPool as a SendUrlTask, which ends in sendUrl.
 * writeUrlToDb encrypts the URL and stores it with its action value through LogStore. A
 * first_launch file in the app's files directory records whether the app has been opened before.
 */
package com.baidu.music.log;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.music.manager.SerialPool;
import com.baidu.music.network.HttpHelper;
import com.baidu.security.crypto.CryptoUtil;
import com.baidu.device.DeviceInfo;
import com.baidu.device.LogUtil;
import com.baidu.device.StringUtil;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 此类负责日志的发送，以及把日志写到数据库中
 */
public final class LogHelper
{

    /**
     * writeUrlToDb refuses to write once this value reaches 20.
     */
    private int      writeCount  = -1;                            // 当前已经存在的记录个数

    private static Context  appContext;                             

    /**
     * Shared client; the constructor creates one, and each SendUrlTask replaces it before sending.
     */
    static DefaultHttpClient httpClient = null;
    
    private static LogHelper instance   = null;
    
    /**
     * Sent as pid by buildUrl; a negative value leaves that parameter empty.
     */
    private int             pid         = 121;

    /**
     * Filled from device info on the first buildUrl call and reused afterwards.
     */
    private String          uid         = "";

    private String          deviceModel = "";
    
    public  int             lastStatus  = -1;
    
    private String          extra       = "";
    
    private DeviceInfo     deviceInfo;
        
    /**
     * The context is stored in a static field, so a later getInstance with a different context
     * still gets the first instance and the first context.
     */
    private LogHelper(Context context)
    {
        appContext = context;
        deviceInfo = new DeviceInfo(appContext);

        // 初始化httpclient
        httpClient = HttpHelper.createHttpClient();
    }

    /**
     * synchronized stops two threads from each building an instance; once the instance exists, the
     * context argument is ignored.
     */
    public static synchronized LogHelper getInstance(Context context)
    {
        if (instance == null) {
            instance = new LogHelper(context);
        }

        return instance;
    }

    /**
     * 发送url日志
     * 
     * @param httpClient
     * @param url最后的发送的url
     * @return
     */
    public static boolean sendUrl(DefaultHttpClient httpClient, String url)
    {
        // A blank URL counts as success and no request is made.
        if (StringUtil.isBlank(url))
            return true;

        boolean result = true;

        // 对空格作处理
        HttpGet httplocation = new HttpGet(url.replace(" ", "%20"));

        try {
            // Any HTTP status counts as success; only an exception makes the result false.
            HttpResponse httpResponse = httpClient.execute(httplocation);
            int statuscode = httpResponse.getStatusLine().getStatusCode();
            // Consuming the entity frees the connection so the same client can reuse it.
            EntityUtils.consumeQuietly(httpResponse.getEntity());
            LogUtil.info("LogHelper","+++sendUrl,statuscode:"
                            + statuscode + ",url:" + url);
        } catch (IllegalArgumentException e) {
            LogUtil.info("LogHelper", "+++Arg exception trying to execute request for  : " + e);
            httplocation.abort();
            result = false;
        } catch (IOException e) {
            LogUtil.info("LogHelper","IOException trying to execute request for " + e);
            httplocation.abort();
            result = false;
        } catch (Exception e) {
            LogUtil.info("LogHelper","Exception trying to execute request for " + e);
            httplocation.abort();
            result = false;
        }

        return result;
    }

    /**
     * 异步发送日志
     * 
     * @param url 待发送的日志
     */
    public final void asyncWrite(String url)
    {
        // 异步发送日志请求，在另外一个线程中处理 通过SerialPool
        // 来将请求序列化成job放到一个线程中排队执行
        SerialPool.enqueue(new SendUrlTask(this, url));
    }

    /**
     * 把日志写到数据库
     * 
     * @param url 待写入的日志
     */
    public final boolean writeUrlToDb(String url)
    {
        boolean result = true;

        // 当url为空的时候，过滤掉
        if (StringUtil.isBlank(url)) {
            return result;
        }

        // 当前url转换成的过滤过的 action
        int at = url.indexOf("action=");
        // Takes the text from action= up to the next &, keeping the key itself: for a URL ending
        // in &action=install&x=1 the value is action=install. A URL without action= gets an empty
        // value and is skipped as a success.
        String actionValue = at < 0 ? "" : url.substring(at).split("&")[0];

        if (StringUtil.isBlank(actionValue)) {
            return result;
        }
        
        LogUtil.info("LogHelper","+++writeUrltoDb..");
        // This is the only path that returns false; the row is not written.
        if (writeCount >= 20) {
            return false;
        }

        ContentValues cValue = new ContentValues();

        // If encryption throws, the row is still inserted, without log_data.
        try {
            cValue.put("log_data", CryptoUtil.encrypt("YOUR_LOG_KEY", url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 日志的类型，里面存放的是日志的类型
        cValue.put("action", actionValue);

        // 写入数据库
        LogStore.insertLog(appContext, cValue);

        return result;
    }

    /**
     * 根据当前的日志type生成说明其类型的字符串
     * 
     * @param type
     * @return
     */
    public static String actionName(int actionType)
    {
        // Codes 0 to 10 map to short names and any other code gives an empty value; for example,
        // actionName(1) returns action=play and actionName(42) returns action=.
        String action = "";
        // 开启action
        if (0 == actionType) {
            action = "start";
        } else
        // 播放
        if (1 == actionType) {
            action = "play";
        } else
        // 下载
        if (2 == actionType) {
            action = "dl";
        } else
        // 下载歌词
        if (3 == actionType) {
            action = "lrc";
        } else
        // 下载专辑封面
        if (4 == actionType) {
            action = "img";
        } else if (5 == actionType) {
            action = "af";
        } else if (6 == actionType) {
            action = "cf";
        } else
        // 设置
        if (7 == actionType) {
            action = "setting";
        } else
        // 搜索
        if (8 == actionType) {
            action = "search";
        } else
        // 分享
        if (9 == actionType) {
            action = "share";
        } else
        // 安装首次使用
        if (10 == actionType) {
            action = "install";  
        }
        return buildParam("action", action);
    }

    /**
     * 生成日志的url
     * 
     * @return 日志的url
     */
    public final String buildUrl()
    {
        // Parameters are joined with & in a fixed order: pid, type, mc, mcs, mod, uid, dm, then ns
        // last with no & after it.
        StringBuilder urlBuilder = new StringBuilder();

        // 为url添加默认参数
        //
        // url头
        urlBuilder.append("http://stats.example/v.gif?");

        // PID 业务id
        StringBuilder builder = new StringBuilder();
        builder.append("pid");
        builder.append("=");
        // With the default pid of 121, this writes pid=121.
        if (pid >= 0) {
            builder.append(pid);
        }
        urlBuilder.append(builder.toString());
        urlBuilder.append("&"); 

        urlBuilder.append("type=7" + "&" + mcParam() + "&" + mcsParam())
            .append("&");

        // 客户端机型
        urlBuilder.append(buildParam("mod", "android"))
                .append("&");
        
        // 用户id
        if (StringUtil.isBlank(uid)) {
            // GSM phones get an [IMEI] prefix and CDMA phones an [MEID] prefix; other types use
            // the bare device id.
            String typeName = deviceInfo.getPhoneType();
            String deviceId = deviceInfo.getDeviceId();
            StringBuilder b = new StringBuilder();

            if (typeName.equalsIgnoreCase("GSM")) {
                b.append("[");
                b.append("IMEI");
                b.append("]");
            } else if (typeName.equalsIgnoreCase("CDMA")) {
                b.append("[");
                b.append("MEID");
                b.append("]");
            }
            b.append(deviceId);

            uid = b.toString();

        }
        urlBuilder.append(buildParam("uid", uid));
        urlBuilder.append("&");

        // 手机型号
        if (deviceModel == null || deviceModel.length() == 0) {
            deviceModel = DeviceInfo.getModel();
        }
        urlBuilder.append(buildParam("dm", deviceModel));
        urlBuilder.append("&");

        // ns=1
        urlBuilder.append(networkParam());
        return urlBuilder.toString();
    }
    
    /**
     * 生成mcs参数的字符串的辅助方法
     * 
     * @return mcs=00efdebac
     */
    private static String mcsParam()
    {
        // Returns mcs= followed by the encrypted device id; if encryption throws, it returns null.
        String deviceId = new DeviceInfo(appContext).getDeviceId();
        
        String result = null;
        try {
            result = CryptoUtil.encrypt("YOUR_LOG_KEY", deviceId);
            result = buildParam("mcs", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 生成mc参数的字符串的辅助方法
     * 
     * @return mc=0000deadbeefbbb
     */
    public static String mcParam()
    {
        // Sends the device id as plain text, whereas mcsParam sends it encrypted.
        return buildParam("mc", new DeviceInfo(appContext).getDeviceId());
    }

    public static String firstLaunchParam()
    {
        StringBuilder b = new StringBuilder();
        b.append("fl");
        b.append("=");
        // The first call returns fl=1 and creates the flag file, so later calls, even after a
        // restart, return fl=0.
        if (isFirstLaunch()) {
            b.append("1");
            // 标记为已打开过应用程序
            try {
                String filePath = appContext.getFilesDir() + "/first_launch";
                File  flag = new File(filePath);
                flag.createNewFile();
                
            } catch (IOException e) {
                e.printStackTrace();
            }
            
        } else {
            b.append("0");
        }
        return b.toString();
    }
    
    public static boolean isFirstLaunch()
    {
        // A first launch means the flag file is missing, so clearing the app's files makes the
        // next launch count as first again.
        String filePath = appContext.getFilesDir() + "/first_launch";
        File  flag = new File(filePath);
        if (flag.exists()) {
            return false;
        } else {
            return true;
        }
    }
    
    public static void markFirstLaunch()
    {
        String filePath = appContext.getFilesDir() + "/first_launch";
        File file = new File(filePath);
        // The flag is created only when it is missing; creation errors are printed and otherwise
        // ignored.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拼装参数的辅助方法
     * 
     * @param key
     * @param value
     * @return 参数的拼装结果，如example = "",如果是空的话，返回example=
     */
    public static String buildParam(String key, String value)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        builder.append("=");

        // A blank value gives an empty value, e.g. buildParam("carrier", "") returns carrier=. The
        // value is not URL-encoded.
        if (!StringUtil.isBlank(value)) {
            builder.append(value);
        }

        return builder.toString();
    }


    /**
     * 获取当前的网络状况,返回ns=0 代表无网络 ns=1 代表移动网络 ns=2 代表wifi
     * 
     */
    public static String networkParam()
    {
        // The active network is read on every call. Any type name other than wifi or mobile
        // reports 0, the same as no network.
        NetworkInfo mActNetwork = ((ConnectivityManager) appContext
            .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // 当前无网络连接，ns的状态为0
        int ns = 0;
        if (mActNetwork != null) {
            // 网络类型名称,wifi或者mobile
            if ("wifi".equalsIgnoreCase(mActNetwork.getTypeName())) {
                ns = 2;
            } else if ("mobile".equalsIgnoreCase(mActNetwork.getTypeName())) {
                ns = 1;
            }
        }
        return "ns" + "=" + ns;

    }

}
