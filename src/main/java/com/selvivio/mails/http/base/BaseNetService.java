/*
 * Declares the request operations a network service offers (get, post, put and a file upload),
 * each taking a url, a BaseRequest, a callback bound to a BaseResult subtype and a raw Class.
 * Every method returns void, so results can only come back through the callback.
 */
package com.selvivio.mails.http.base;

import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResult;

import java.io.File;

public interface BaseNetService {


    void get(String url, BaseRequest request, CallBack<? extends BaseResult> callback, Class clazz);

    void get(String url, BaseRequest request, CallBack<? extends BaseResult> callback, Class clazz, boolean isGetFirst);

    void post(String url, BaseRequest request, CallBack<? extends BaseResult> callback, Class clazz);

    void postFile(String url, BaseRequest request, File file, CallBack<? extends BaseResult> callBack, Class clazz);

    void put(String url, BaseRequest request, CallBack<? extends BaseResult> callBack, Class clazz);

}
