/* Stand-in for the okhttputils library (com.zhy.http.okhttp, not served by the registry): GET
 * request builder. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/** A GET to the given url (query string included in the url). */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(newRequestBuilder().get().build(), false);
    }
}
