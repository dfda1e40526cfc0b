/*
 * Sends the app's HTTP requests through one shared OkHttp client and turns each reply into a
 * BaseResponse for the caller's CallBack. Every public request method first requires a non-empty
 * base URL, then picks an online sender, or notNetwork when offline, which either fails or reads
 * the cache. The online senders resolve relative paths against the base URL, attach the token kept
 * by MyApplication where they add one, and hand a MyCallBack to OkHttpUtils, which caches, logs
 * and parses the reply. A 901 reply code runs logout, which stops the socket service, ends the
 * RongIM session and opens the login screen.
 */
package com.selvivio.mails.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.base.BaseNetService;
import com.selvivio.mails.http.base.CacheFactory;
import com.selvivio.mails.http.base.CacheManager;
import com.selvivio.mails.http.base.CacheParams;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.service.JWebSocketClientNewService;
import com.selvivio.mails.ui.activity.LoginActivity;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NetUtils;
import com.selvivio.mails.utils.SignUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class NetCore implements BaseNetService {

    /**
     * Published by double-checked locking in getInstance; volatile keeps other threads from seeing
     * a half-built instance.
     */
    private static volatile NetCore instance = null;
    private static Context mContext = MyApplication.getInstance().getApplicationContext();
    private Object objecjTag;
    /**
     * Set once, in getInstance, when the instance is created, and emptied by clearBaseUrl; it is
     * never set again while the instance lives.
     */
    private static String mBaseUrl;  // 网络配置地址

    public static Handler mHandler;

    /**
     * Last server message seen with reply code 200 or 901; it is shared by all requests.
     */
    private static String msg = ""; //服务器信息

    /**
     * The first call builds the client and picks the base URL: with the system property it becomes
     * http plus the host:port plus /Api/, otherwise the fixed https address.
     */
    public static NetCore getInstance() {
        if (instance == null) {
            synchronized (NetCore.class) {
                if (instance == null) {
                    instance = new NetCore();
                    // The setting selvivio.backend (host:port) points the app at a backend on this machine.
                    String backend = System.getProperty("selvivio.backend");
                    mBaseUrl = backend == null ? "https://api.backend.example/Api/" : "http://" + backend + "/Api/";
                }
            }
        }
        return instance;
    }

    /**
     * After this, prepareNetConfig is false, so every public request method reports the
     * expired-address failure for the rest of the process.
     */
    public void clearBaseUrl() {
        this.mBaseUrl = "";
    }

    /**
     * Stores the class name rather than the object. Because this is a singleton, the most recent
     * call tags every later request from any caller, and cancelTag with an object of the same
     * class cancels those requests.
     */
    public void setUrlTag(Object object) {
        objecjTag = object.getClass().getName();
    }

    /**
     * Installs the shared client on OkHttpUtils, with 60-second connect, read and write timeouts,
     * for every request below.
     */
    private NetCore() {
        // 统一配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Cancels every queued and running call; MyCallBack.onError then skips the caller's failure
     * callback because the call is canceled.
     */
    public static void cancelAll() {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    public void cancelTag(Object object) {
        OkHttpUtils.getInstance().cancelTag(object.getClass().getName());
    }

    // 补齐类型信息
    private ParameterizedType type(final Class raw, final Type... args) {
        // Gives Gson BaseResponse parameterised by clazz in place of the raw class, so the generic
        // parts of the reply are built as clazz objects instead of maps.
        return new ParameterizedType() {

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    // post请求
    @Override
    public void post(String url, BaseRequest request, CallBack<? extends BaseResult> callBack, Class clazz) {
        // The base-URL check comes before the connectivity check, so a cleared base URL fails even
        // when a network is available.
        if (!prepareNetConfig()) {
            callBack.onFailure("网络地址已过期，请重启软件");
            return;
        }
        if (NetUtils.isNetworkConnected(mContext)) {
            hasNetwork(url, request, callBack, clazz);
        } else {
            // Passes false, so an offline POST always fails with the no-connection message and
            // never reads the cache.
            notNetwork(url, request, callBack, clazz, false);
        }
    }

    @Override
    public void put(String url, BaseRequest request, CallBack<? extends BaseResult> callBack, Class clazz) {
        if (!prepareNetConfig()) {
            callBack.onFailure("网络地址已过期，请重启软件");
            return;
        }
        if (NetUtils.isNetworkConnected(mContext)) {
            putNetwork(url, request, callBack, clazz);
        } else {
            notNetwork(url, request, callBack, clazz, false);
        }
    }

    // post请求文件
    @Override
    public void postFile(String url, BaseRequest request, File file, CallBack<? extends BaseResult> callBack, Class clazz) {
        if (!prepareNetConfig()) {
            callBack.onFailure("网络地址已过期，请重启软件");
            return;
        }
        if (NetUtils.isNetworkConnected(mContext)) {
            uploadFile(url, request, file, callBack, clazz);

        } else {
            notNetwork(url, request, callBack, clazz, false);
        }
    }

    @Override
    public void get(String url, BaseRequest request, CallBack<? extends BaseResult> callBack, Class clazz) {
        if (!prepareNetConfig()) {
            callBack.onFailure("网络地址已过期，请重启软件");
            return;
        }
        if (NetUtils.isNetworkConnected(mContext)) {
            // This overload never caches: online replies are not saved, and offline calls fail.
            getNetWork(url, request, callBack, clazz, false);
        } else {
            notNetwork(url, request, callBack, clazz, false);
        }
    }

    // get请求
    @Override
    public void get(String url, BaseRequest request, CallBack<? extends BaseResult> callBack, Class clazz, boolean isSave) {
        if (!prepareNetConfig()) {
            callBack.onFailure("网络地址已过期，请重启软件");
            return;
        }
        if (NetUtils.isNetworkConnected(mContext)) {
            // With isSave true, an online reply is written to the cache in
            // MyCallBack.parseNetworkResponse, and an offline call is answered from that cache by
            // notNetwork.
            getNetWork(url, request, callBack, clazz, isSave);
        } else {
            notNetwork(url, request, callBack, clazz, isSave);
        }

    }

    // post 请求
    private void hasNetwork(String url, BaseRequest request, CallBack<? extends BaseResult> callBack, Class clazz) {
        // 拼接完整的URL
        String fullUrl = (!url.equals("") && !url.startsWith("http")) ? mBaseUrl + url : url;
        // 转成JSON
        String body = getGson().toJson(request.getData());

        if (this.objecjTag != null) {
            LogUtils.eHttpLong(MessageFormat.format("NetCore->请求开始：tag：{0}\n请求地址：{1}\n请求参数：{2}",
                    this.objecjTag, fullUrl, body));
        } else {
            LogUtils.eHttpLong(MessageFormat.format("NetCore->请求开始：tag：未知\n请求地址：{0}\n请求参数：{1}",
                    fullUrl, body));
        }

        // The token header is added only when a token exists. The body is Gson JSON of
        // request.getData(), sent under a form-urlencoded media type.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getToken())){
            OkHttpUtils
                    .postString()
                    .url(fullUrl)
                    .addHeader("token", MyApplication.getInstance().getToken())
                    .mediaType(MediaType.parse("application/x-www-form-urlencoded"))
                    .content(body)
                    .tag(objecjTag)
                    .build()
                    .execute(new MyCallBack(fullUrl, body, callBack, clazz));
        } else {
            OkHttpUtils
                    .postString()
                    .url(fullUrl)
                    .mediaType(MediaType.parse("application/x-www-form-urlencoded"))
                    .content(body)
                    .tag(objecjTag)
                    .build()
                    .execute(new MyCallBack(fullUrl, body, callBack, clazz));
        }
    }

    private void putNetwork(String url, BaseRequest request, CallBack<? extends BaseResult> callBack, Class clazz) {
        // 拼接完整的URL
        String fullUrl = (!url.equals("") && !url.startsWith("http")) ? mBaseUrl + url : url;
        // 转成JSON
        String body = getGson().toJson(request.getData());

        if (this.objecjTag != null) {
            LogUtils.eHttpLong(MessageFormat.format("NetCore->请求开始：tag：{0}\n请求地址：{1}\n请求参数：{2}",
                    this.objecjTag, fullUrl, body));
        } else {
            LogUtils.eHttpLong(MessageFormat.format("NetCore->请求开始：tag：未知\n请求地址：{0}\n请求参数：{1}",
                    fullUrl, body));
        }
        // Unlike hasNetwork, this sends the same JSON as application/json and adds no token
        // header.
        OkHttpUtils
                .put()
                .url(fullUrl)
                .requestBody(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), body))
                .tag(objecjTag)
                .build()
                .execute(new MyCallBack(fullUrl, body, callBack, clazz));
    }


    // post请求上传文件
    private void uploadFile(String url, BaseRequest request, File file,
                            CallBack<? extends BaseResult> callBack, Class clazz) {
        // 拼接完整的URL
        String fullUrl = (!url.equals("") && !url.startsWith("https")) ? mBaseUrl + url : url;
        // 转成JSON
        String body = getGson().toJson(request.getData());

        if (this.objecjTag != null) {
            LogUtils.eHttpLong(MessageFormat.format("NetCore->请求开始：tag：{0}\n请求地址：{1}\n请求参数：{2}",
                    this.objecjTag, fullUrl, body));
        } else {
            LogUtils.eHttpLong(MessageFormat.format("NetCore->请求开始：tag：未知\n请求地址：{0}\n请求参数：{1}",
                    fullUrl, body));
        }

        if (!TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
            Map<String, String> params = new HashMap<>();
            HashMap<String, Object> data = request.getData();

            // Every data entry whose key contains "content" is left out of the form fields; the
            // file is sent under that key instead. Example: {type:"1", id:5, content:"x"} gives
            // the fields type="1" and id="5", and a file part named content[].
            String key = "content";
            if (data != null) {
                for (Map.Entry<String, Object> entry : request.getData().entrySet()) {
                    if (!(entry.getKey().toString().contains(key)))
                    params.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }
            // type 为 1 时以数组形式上传
            if (data != null && "1".equals(data.get("type"))) {
                // Matches only the String "1"; an Integer 1 in data keeps the plain "content" key.
                key += "[]";
            }

            // The multipart upload is built only when a token is present; no tag is set, so
            // cancelTag does not reach it.
            OkHttpUtils
                    .post()
                    .url(fullUrl)
                    .addFile(key, file.getName(), file)
                    .params(params)
                    .addHeader("Content-Type", "multipart/form-data")
                    .build()
                    .execute(new MyCallBack(fullUrl, body, callBack, clazz));
        }
    }

    // get 网络请求
    private void getNetWork(String url, BaseRequest request, CallBack<? extends BaseResult> callBack, Class clazz, boolean isSave) {
        String newUrl;
        // 拼接完整的URL
        newUrl = (!url.equals("") && !url.startsWith("http")) ? mBaseUrl + url : url;
        // Non-empty data becomes a query string from SignUtils.buildSignParam; for example,
        // "user/info" with data becomes the base URL plus "user/info?" plus that string.
        if (!request.getData().isEmpty()) {
            String s = SignUtils.buildSignParam(request.getData());
            String param = "?" + s;
            newUrl = newUrl + param;
        }
        if (TextUtils.isEmpty(mBaseUrl)) {
            return;
        }
        if (this.objecjTag != null) {
            LogUtils.eHttpLong(MessageFormat.format("NetCore->请求开始：tag：{0}\n请求地址：{1}\n请求参数：{2}",
                    this.objecjTag, newUrl, request.getData()));
        } else {
            LogUtils.eHttpLong(MessageFormat.format("NetCore->请求开始：tag：未知\n请求地址：{0}\n请求参数：{1}",
                    newUrl));
        }
        // The token header is always sent, with an empty value when no token is stored.
        String token = TextUtils.isEmpty(MyApplication.getInstance().getToken()) ? "" : MyApplication.getInstance().getToken();
        // 网络请求
        OkHttpUtils
                .get()
                .url(newUrl)
                .addHeader("token", token)
                .tag(objecjTag)
                .build()
                .execute(new MyCallBack(newUrl, "", callBack, clazz, isSave));
    }

    // 无网络加载缓存数据
    public void notNetwork(String url, BaseRequest request,
                           CallBack<? extends BaseResult> callBack, Class clazz, boolean isSave) {
        // Offline without isSave, the caller fails at once with the no-connection message.
        if (isSave) {
            String newUrl;
            // 拼接完整的URL
            newUrl = (!url.equals("") && !url.startsWith("http")) ? mBaseUrl + url : url;
            if (!request.getData().isEmpty()) {
                String s = SignUtils.buildSignParam(request.getData());
                String param = "?" + s;
                newUrl = newUrl + param;
            }
            // 转成JSON
            String body = getGson().toJson(request);
            CacheParams cacheParams = new CacheParams<>();
            cacheParams.context = mContext;
            cacheParams.url = newUrl;
            // Empty, like the body that getNetWork gives MyCallBack when it saves, so both sides
            // describe the same cache entry.
            cacheParams.body = "";
            cacheParams.callBack = callBack;
            cacheParams.clazz = clazz;
            // CacheFactory reads the cached reply for this URL and delivers it to callBack.
            CacheFactory.process(new CacheFactory.MyCacheProcessor(), cacheParams);
        } else {
            callBack.onFailure("没有网络连接");
        }

    }

    private boolean prepareNetConfig() {
        return !TextUtils.isEmpty(mBaseUrl) ? true : false;
    }

    private Gson mGson;

    /**
     * Built lazily and reused. Pretty printing and no HTML escaping shape both the request bodies
     * sent and the text logged.
     */
    private Gson getGson() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .setPrettyPrinting()
                    .create();
        }
        return mGson;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * Inner class so that onError can read the NetCore tag. What parseNetworkResponse returns is
     * what OkHttpUtils passes to onResponse.
     */
    public class MyCallBack extends Callback<BaseResponse> {

        private String url;
        private String body;
        private CallBack<? extends BaseResult> callBack;
        private Class clazz;
        private boolean isSave = false;

        // 初始化请求信息
        public MyCallBack(String url, String body, CallBack<? extends BaseResult> callBack, Class clazz) {
            this.url = url;
            this.body = body;
            this.callBack = callBack;
            this.clazz = clazz;
        }

        public MyCallBack(String url, String body, CallBack<? extends BaseResult> callBack, Class clazz, boolean isSave) {
            this.url = url;
            this.body = body;
            this.callBack = callBack;
            this.clazz = clazz;
            this.isSave = isSave;
        }

        // 请求之前调用

        @Override
        public void onBefore(Request request, int id) {
            callBack.onStart();
        }

        // 请求过程中，回调进度
        @Override
        public void inProgress(float progress, long total, int id) {
            callBack.onProgress(progress);
        }

        // 解析网络返回结果
        @Override
        public BaseResponse parseNetworkResponse(Response response, int id) throws IOException {
            // The body can be read only once, so this string is used for the cache, the log and
            // the parse.
            String responseData = response.body().string();
            // 判断缓存是否存储
            if (isSave) {
                // The raw reply is cached before its code is checked, so replies with error codes
                // are stored too.
                CacheParams cacheParams = new CacheParams<>();
                cacheParams.context = mContext;
                cacheParams.url = url;
                cacheParams.body = body;
                cacheParams.data = responseData;
                cacheParams.clazz = clazz;
                CacheManager.getInstance().saveCache(cacheParams);
            }
            LogUtils.eHttpLong("responseData:URL:" + url + "\n返回结果:" + AppUtils.decode(responseData));
            // 统一结构解析头部

            JSONObject object = JSONObject.parseObject(responseData);
            // 无 data 字段时按空字符串处理
            if (object.get("data") == null) {
                // Ensures data is never null, so the getClass checks below cannot throw and a
                // missing data field takes the plain-text branch.
                object.put("data", "");
            }
            BaseResponse baseResponse;
            if (object.getIntValue("code") == 200) {
                msg = object.getString("msg");
                //Object--String 无结果集
                if (object.get("data").getClass().equals(String.class)) {
                    // A text data value is appended to msg, with data left null:
                    // {"code":200,"msg":"ok","data":"done"} gives msg "okdone".
                    baseResponse = new BaseResponse();
                    baseResponse.setCode(object.getIntValue("code"));
                    baseResponse.setMsg(object.getString("msg") + object.get("data").toString());
                    baseResponse.setData(null);
                } else {
                    //Json对象and数组
                    String data = object.get("data").toString();
                    // Re-parses data with org.json to tell an object from an array. If the parse
                    // throws, json stays null and the final else branch handles it as plain text.
                    Object json = null;
                    try {
                        json = new JSONTokener(data).nextValue();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (json instanceof org.json.JSONObject) {
                        ArrayList arrayList = new ArrayList();
                        // A single JSON object is parsed as one clazz instance and wrapped in a
                        // one-item list, so callers receive a list for objects and arrays alike.
                        arrayList.add(getGson().fromJson(data, clazz));
                        baseResponse = new BaseResponse();
                        baseResponse.setCode(object.getIntValue("code"));
                        baseResponse.setMsg(object.getString("msg"));
                        baseResponse.setData(arrayList);
                    } else if (json instanceof JSONArray) {
                        // For an array, the whole reply is parsed as BaseResponse of clazz, so
                        // code, msg and data come straight from the server JSON.
                        baseResponse = getGson().fromJson(responseData, type(BaseResponse.class, clazz));
                    } else {
                        // Numbers, booleans and unparseable data are appended to msg as text, as
                        // in the string case.
                        baseResponse = new BaseResponse();
                        baseResponse.setCode(object.getIntValue("code"));
                        baseResponse.setMsg(object.getString("msg") + object.get("data").toString());
                        baseResponse.setData(null);
                    }

                }

            } else if (object.getIntValue("code") == 901) {
                msg = object.getString("msg");
                // The session is torn down before the response is built, so the caller's callback
                // still runs afterwards with the 901 code.
                logout(msg);

                if (object.get("data").getClass().equals(String.class)) {
                    baseResponse = new BaseResponse();
                    baseResponse.setCode(object.getIntValue("code"));
                    baseResponse.setMsg(object.getString("msg") + object.get("data").toString());
                    baseResponse.setData(null);
                } else {
                    baseResponse = getGson().fromJson(responseData, type(BaseResponse.class, clazz));
                }
            } else {
                // Other codes keep the server's code, and callers decide on failure. Unlike code
                // 200, a single-object data value is not wrapped here but goes straight to Gson
                // with the whole reply.
                if (object.get("data").getClass().equals(String.class)) {
                    baseResponse = new BaseResponse();
                    baseResponse.setCode(object.getIntValue("code"));
                    baseResponse.setMsg(object.getString("msg") + object.get("data").toString());
                    baseResponse.setData(null);
                } else {
                    baseResponse = getGson().fromJson(responseData, type(BaseResponse.class, clazz));
                }

            }

            return baseResponse;
        }

        // 请求失败
        @Override
        public void onError(Call call, Exception e, int id) {
            if (objecjTag != null) {
                LogUtils.eHttpLong(MessageFormat.format("NetCore->请求结束：tag：{0}\n请求地址：{1}\n请求异常：{2}",
                        objecjTag, call.request().url(), e.getMessage()));
            } else {
                LogUtils.eHttpLong(MessageFormat.format("NetCore->请求结束：tag：未知\n请求地址：{0}\n请求异常：{1}",
                        call.request().url(), e.getMessage()));
            }
            // Canceled calls end silently; only real failures reach the caller.
            if (!call.isCanceled()) {
                // OkHttpUtils reports a non-success status with this exact message; for a 404 it
                // becomes a generic try-later message, and any other error message is passed on as
                // is.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().equals("request failed , reponse's code is : 404")) {
                    callBack.onFailure("暂无网络，请稍后再试");
                } else {
                    callBack.onFailure(e.getMessage());
                }
            }
        }

        // 请求成功
        @Override
        public void onResponse(BaseResponse response, int id) {
            // 返回结果为空
            if (response == null) {
                // A null parse result becomes a failure with an empty message, so onSuccess never
                // gets null.
                callBack.onFailure("");
            } else {
                callBack.onSuccess(response);
            }
        }
    }

    /**
     * The service and RongIM session are always stopped, but the token is cleared and the login
     * screen opened only when the stored login row is actually deleted.
     */
    private void logout(String msg) {
        stopJWebSClientService();
        RongIM.getInstance().logout();
        TLoginDao tLoginDao = new TLoginDao(mContext);
        if (tLoginDao.deleteLogin()) {
            ((MyApplication) MyApplication.getInstance()).setProperty("user_token_key", "");
            LoginActivity.launch(mContext);
        }
    }

    /**
     * Also public, so other code can stop the socket service without a full logout.
     */
    public void stopJWebSClientService() {
        Intent intent = new Intent(mContext, JWebSocketClientNewService.class);
        mContext.stopService(intent);
    }
}
