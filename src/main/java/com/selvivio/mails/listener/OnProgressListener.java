package com.selvivio.mails.listener;

import android.graphics.Bitmap;

/***
 * 回调的接口
 */
public interface OnProgressListener {

    /***
     * 开始
     */
    void onStart();

    /***
     * 结束
     *
     * @param bitmap 返回合成生成结果位图
     */
    void onComplete(Bitmap bitmap);
}
