/*
 * Adapter over CallBack whose start, progress and failure hooks do nothing, so a subclass need
 * only implement success, which receives each response given to onSuccess.
 */
package com.selvivio.mails.http.model.callback;

import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;

public abstract class SimpleCallBack<T extends BaseResult> implements CallBack {

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        success(response);
    }

    @Override
    public void onFailure(String msg) {

    }

    public abstract void success(BaseResponse<T> response);
}
