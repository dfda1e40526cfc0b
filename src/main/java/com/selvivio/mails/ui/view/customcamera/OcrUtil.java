/*
 * Holds an OCR language code and a data path built once from the external storage root, and
 * ScanChinese starts a new background thread on each call.
 */
package com.selvivio.mails.ui.view.customcamera;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * 描述：OCR图片识别
 */

public class OcrUtil {
    private static final String DEFAULT_LANGUAGE = "chi_sim";//使用英文只需要把这里改成eng
    private static final String DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;//获得SDCard读取的路径

    public static void ScanChinese(Bitmap bitmap, final MyCallBack callBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

}
