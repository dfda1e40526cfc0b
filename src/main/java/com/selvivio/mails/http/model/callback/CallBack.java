/*
 * Listener for a request's lifecycle events: start, float progress, a typed BaseResponse on
 * success, or a failure message.
 */
package com.selvivio.mails.http.model.callback;

import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;

public interface CallBack<T extends BaseResult> {

    void onStart();

    void onProgress(float progress);

    void onSuccess(BaseResponse<T> response);

    void onFailure(String msg);
}
