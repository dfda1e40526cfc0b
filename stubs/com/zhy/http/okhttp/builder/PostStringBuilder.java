/* Stand-in for the okhttputils library (com.zhy.http.okhttp, not served by the registry): POST
 * with a string body. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Posts the content string with the media type given (plain UTF-8 text by default). */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType DEFAULT_TYPE = MediaType.parse("text/plain;charset=utf-8");

    private String content = "";
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(mediaType != null ? mediaType : DEFAULT_TYPE,
                content != null ? content : "");
        return new RequestCall(newRequestBuilder().post(body).build(), false);
    }
}
