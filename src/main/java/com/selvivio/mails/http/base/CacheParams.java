/*
 * Carries one cache request. Context, url and body select the disk entry; data is the JSON string
 * saveCache stores; clazz is the model type getCache parses into; and callBack receives the result
 * in CacheFactory.
 */
package com.selvivio.mails.http.base;

import android.content.Context;

import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.response.BaseResult;

public class CacheParams <T extends BaseResult> {

    public Context context;
    public String url;
    public String body;
    public String data;
    public CallBack<T> callBack;

    public Class clazz;




    public String toString() {
        return "CacheParams{" +
                "context=" + context +
                ", url='" + url + '\'' +
                ", body='" + body + '\'' +
                ", data='" + data + '\'' +
                ", callBack=" + callBack +
                ", clazz=" + clazz
                + '}';
    }
}
