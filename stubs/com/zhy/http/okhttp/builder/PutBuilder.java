/* Stand-in for the okhttputils library (com.zhy.http.okhttp, not served by the registry): PUT
 * request builder. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.RequestBody;

/** A PUT sending the given request body (an empty body if none is set). */
public class PutBuilder extends OkHttpRequestBuilder<PutBuilder> {

    private RequestBody requestBody;

    public PutBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
        return new RequestCall(newRequestBuilder().put(body).build(), false);
    }
}
