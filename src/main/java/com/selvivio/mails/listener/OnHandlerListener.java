package com.selvivio.mails.listener;

import android.graphics.Bitmap;

/**
 * 单张图片生成多个边框的处理监听
 */
public interface OnHandlerListener {
    /***
     * 处理完毕
     *
     * @param bitmapList 处理完返回的多个边框位图
     */
    void onComplete(Bitmap[] bitmapList);
}
