/* Stand-in for the okhttputils library (com.zhy.http.okhttp, not served by the registry): the
 * request callback that callers subclass. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the events of one request. parseNetworkResponse runs on the OkHttp worker thread; all
 * other methods run on the main thread.
 */
public abstract class Callback<T> {

    /** Before the call is sent. */
    public void onBefore(Request request, int id) {
    }

    /** After onResponse or onError. */
    public void onAfter(int id) {
    }

    /** Upload progress, from 0 to 1, of a body of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns a successful (2xx) response into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
