/*
 * Reports file upload progress, then either the file id, URL, size and video time, or a failure
 * message.
 */
package com.selvivio.mails.http.model.callback;

/**
 * 文件上传的进度监听回调接口
 */

public interface TxUploadProgressListener {

    void onProgress(float progress);

    void onSuccess(String fileId, String url, int width, int height, int videoTime);

    void onFailure(String msg);
}
