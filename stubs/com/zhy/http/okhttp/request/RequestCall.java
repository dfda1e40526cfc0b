/* Stand-in for the okhttputils library (com.zhy.http.okhttp, not served by the registry): a built
 * request, run asynchronously on the shared client. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * execute(Callback) enqueues the request: onBefore on the main thread, parseNetworkResponse on
 * the worker thread, then onResponse or onError and finally onAfter on the main thread. A
 * non-2xx status is an error "request failed , reponse's code is : CODE".
 */
public class RequestCall {

    private final Request request;
    private final boolean trackUpload;
    /**
     * Every callback event here gets the fixed id 0, where the real okhttputils passes on the id
     * that was set on the request builder.
     */
    private final int id = 0;
    private Call call;

    public RequestCall(Request request, boolean trackUpload) {
        this.request = request;
        this.trackUpload = trackUpload;
    }

    public Request getRequest() {
        return request;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request toSend = request;
        if (trackUpload && callback != null && request.body() != null) {
            toSend = request.newBuilder()
                    .method(request.method(), new CountingRequestBody(request.body(),
                            new CountingRequestBody.Listener() {
                                @Override
                                public void onProgress(final long written, final long total) {
                                    utils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.inProgress(total > 0 ? written * 1.0f / total : 0f, total, id);
                                        }
                                    });
                                }
                            }))
                    .build();
        }
        if (callback != null) {
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
        }
        call = utils.getOkHttpClient().newCall(toSend);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(utils, callback, call, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(utils, callback, call,
                                new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    Object result = callback != null ? callback.parseNetworkResponse(response, id) : null;
                    deliverResult(utils, callback, result);
                } catch (Exception e) {
                    deliverError(utils, callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /** Cancels the running call, if execute was called. */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void deliverError(OkHttpUtils utils, final Callback callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliverResult(OkHttpUtils utils, final Callback callback, final Object result) {
        if (callback == null) {
            return;
        }
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }
}
