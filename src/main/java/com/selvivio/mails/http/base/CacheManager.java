/*
 * Persists response JSON strings on disk, keyed by request, and turns them back into BaseResponse
 * objects. A single lazily created instance opens a fresh DiskLruCache each time getDiskCache is
 * called, and whoever receives that cache owns it and must close it. saveCache writes the raw data
 * string from CacheParams under the MD5 of url plus body. getCache looks up the same key and
 * parses the string in two passes: fastjson reads the top level, then org.json's JSONTokener
 * decides whether data is an object, array or scalar before Gson builds instances of clazz.
 */
package com.selvivio.mails.http.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class CacheManager {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. DiskLruCache evicts least recently used entries once
     * the stored total passes this.
     */
    private static final long MAX_SIZE = 1024 * 1024 * 10;//10mb.缓存的最大大小
    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partially
     * constructed instance.
     */
    private static volatile CacheManager instance;

    private CacheManager() {

    }

    /**
     * Checks once without the lock for speed and again inside it, so two threads racing past the
     * first check still create only one instance.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * Opens the cache, deletes its contents, then closes it. If the cache cannot be opened,
     * nothing is removed.
     */
    public void clearAll(Context context) {
        DiskLruCache cache = getDiskCache(context);
        if (cache != null) {
            try {
                cache.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                cache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取基于文件硬盘上的缓存的管理对象
     */
    public DiskLruCache getDiskCache(Context context) {
        // Opens a new DiskLruCache on every call under the "data" cache dir, using the app version
        // code as the cache version. DiskLruCache discards entries written under a different
        // version code when it opens. Each entry holds one value, read and written at index 0. A
        // null return means opening failed.
        File file = FileUtils.getDiskCacheDir(context, "data");
        int vercode = AppUtils.getVersionCode(context);
        try {
            DiskLruCache cache = DiskLruCache.open(file, vercode, 1, MAX_SIZE);
            return cache;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取缓存 并且转换成需要的数据类型
     */

    public BaseResponse getCache(CacheParams cacheParams) {
        // Returns null when the cache cannot be opened, holds no entry for the key, holds an empty
        // string, or the stored code is 901.
        Context ctx = cacheParams.context;
        String url = cacheParams.url;
        String body = cacheParams.body;
        Class clazz = cacheParams.clazz;

        //1.获取到 缓存的key
        String key = MD5Utils.md5(url + body).toLowerCase();
        // The key above is the same one saveCache builds for this url and body. It is lowercased
        // because DiskLruCache accepts only lowercase letters, digits, '_' and '-' in keys.
        LogUtils.http("getCache  key：" + key + "-----" + url + body);
        // 2.根据这个key 去DiskLruCache 里读取Gson 的String字符串
        DiskLruCache cache = getDiskCache(ctx);
        if (cache == null) {
            LogUtils.http("getCache  cache == null");
            return null;
        }

        BaseResponse br = null;
        DiskLruCache.Snapshot snapShot = null; // 快照
        try {
            // get returns null when no entry exists, which leaves br null.
            snapShot = cache.get(key);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (snapShot != null) {

            try {
                // Index 0 because the cache was opened with one value per entry.
                String gsonString = snapShot.getString(0);//缓存中的gson 字符串
                LogUtils.http("getCache  gsonString：" + gsonString);
                if (!TextUtils.isEmpty(gsonString)) {

                    //3.gsonString 转换成list --> BaseResponse

                    Gson gson = new Gson();

                    //第一次解析 第一层
                    JSONObject jsonObject = JSONObject.parseObject(gsonString);
                    // getIntValue yields 0 when code is missing, so such entries fall to the
                    // non-200 branch.
                    if (jsonObject.getIntValue("code") == 200) {


                        //data字段是字符串
                        if (jsonObject.get("data") == null || jsonObject.get("data") instanceof String) {
                            BaseResponse baseResponse = new BaseResponse();

                            baseResponse.setCode(jsonObject.getIntValue("code"));
                            baseResponse.setMsg(jsonObject.getString("msg") + (jsonObject.get("data") == null ? "" : jsonObject.get("data").toString()));
                            baseResponse.setData(null);
                            br = baseResponse;


                        } else {


                            //第二次解析 第二层
                            String strSecond = (jsonObject.get("data")).toString();
                            //用JSONTokener判断data的类型
                            Object objToJson = null;
                            // Re-reads the JSON text of data with org.json to classify it. On a
                            // parse error objToJson stays null, and the scalar branch below
                            // handles it.
                            try {
                                objToJson = new JSONTokener(strSecond).nextValue();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (objToJson instanceof org.json.JSONObject) {////data里是JSONObject

                                List<Object> lsList = new ArrayList<>();
                                // A single object is parsed into clazz and wrapped in a
                                // one-element list, so this case also yields list-shaped data.
                                Object newObject = gson.fromJson(strSecond, clazz);
                                lsList.add(newObject);

                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setCode(jsonObject.getIntValue("code"));
                                baseResponse.setMsg(jsonObject.getString("msg"));
                                baseResponse.setData(lsList);
                                br = baseResponse;

                            } else if (objToJson instanceof JSONArray) {//data里是JSONArray


                                // An array is parsed by Gson together with code and msg as
                                // BaseResponse parameterised with clazz, so its elements are typed
                                // by clazz.
                                BaseResponse baseResponse2 = gson.fromJson(gsonString, type(BaseResponse.class, clazz));
                                br = baseResponse2;


                            } else {//data里既不是JSONObject也不是JSONArray

                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setCode(jsonObject.getIntValue("code"));
                                // Numbers and booleans are appended to the message. Example: data
                                // 5 with msg "n=" gives "n=5".
                                baseResponse.setMsg(jsonObject.getString("msg") + jsonObject.get("data").toString());
                                baseResponse.setData(null);
                                br = baseResponse;
                            }

                        }


                    } else {//code！=200

                        // Code 901 yields no cached response. The cache is closed here because
                        // this early return skips the close at the end.
                        if (jsonObject.getIntValue("code") == 901) {
                            try {
                                cache.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }else {
                            //data字段是字符串
                            if (jsonObject.get("data") instanceof String) {
                                BaseResponse baseResponse = new BaseResponse();

                                baseResponse.setCode(jsonObject.getIntValue("code"));
                                baseResponse.setMsg(jsonObject.getString("msg") + jsonObject.get("data").toString());
                                baseResponse.setData(null);
                                br = baseResponse;
                            } else {
                                BaseResponse baseResponse2 = gson.fromJson(gsonString, type(BaseResponse.class, clazz));
                                br = baseResponse2;
                            }
                        }
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            LogUtils.http("getCache  snapShot != null");
        }
        //4.返回 BaseResponse
        //5.使用完缓存 ，与 注销资源
        try {
            // Closes the instance opened above on the normal path, whether or not anything was
            // found.
            cache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.http("获取到缓存数据：" + (br == null ? "null" : br.toString()));
        return br;
    }


    //对 泛型类BaseResponse 和泛型 类model 的封装
    private ParameterizedType type(final Class raw, final Type... args) {

        // Builds BaseResponse<clazz> as a Type at runtime, since a Class held in a variable cannot
        // be written as a generic argument. A null owner type marks a top-level class.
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


    /**
     * 根据一个请求定义保存他的数据
     */
    public void saveCache(CacheParams cacheParams) {
        // Stores the raw data string unparsed, leaving all conversion to getCache at read time.
        // Nothing is stored when data or clazz is null, and that check runs before the cache is
        // opened.
        Context ctx = cacheParams.context;
        String url = cacheParams.url;
        String body = cacheParams.body;
        String data = cacheParams.data;
        Class clazz = cacheParams.clazz;
        //获取到缓存的key
        String key = MD5Utils.md5(url + body).toLowerCase();
        LogUtils.http("saveCache key:" + key + "-----" + url + body);
        if (data == null || clazz == null) {
            return;
        }

        //把数据存入缓存中
        DiskLruCache cache = getDiskCache(ctx);
        if (cache == null) {
            return;
        }
        DiskLruCache.Editor edit = null;
        try {
            // edit returns null while another editor is open on the same key; in that case nothing
            // is written.
            edit = cache.edit(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (edit == null) {
            return;
        }
        try {
            edit.set(0, data);
            LogUtils.http("保存到缓存：" + cacheParams.toString());
            // commit makes the value visible to later get calls, and flush writes the journal
            // before the cache is closed.
            edit.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            cache.flush();
            cache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
