/*
 * Two static filters that each return a new ARGB_8888 bitmap of the input's size. One draws the
 * source through a zero-saturation colour matrix to get a gray copy. The other copies the source
 * and turns every pixel pure black or white by a weighted gray threshold, keeping its alpha.
 */
package com.selvivio.mails.ui.view.customcamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 描述：图片滤镜
 *
 */
public class ImageFilter {

    /*灰度处理*/
    public  static Bitmap grayScale(Bitmap bitmap) {
        int width, height;
        height = bitmap.getHeight();
        width = bitmap.getWidth();

        // The source is only read; the gray result comes from drawing it onto this blank bitmap
        // through the filtered Paint.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bitmap, 0, 0, paint);
        return bmpGrayscale;
    }

    /*二值化处理*/
    public static Bitmap binaryzation(Bitmap pBitmap) {
        // 得到图形的宽度和长度
        int width = pBitmap.getWidth();
        int height = pBitmap.getHeight();
        // 创建二值化图像
        Bitmap binarizationBitmap;
        // A mutable copy is required, since setPixel throws on an immutable bitmap.
        binarizationBitmap = pBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // 依次循环，对图像的像素进行处理
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // 得到当前像素的值
                int col = binarizationBitmap.getPixel(i, j);
                // 得到alpha通道的值
                int alpha = col & 0xFF000000;
                // 得到图像的像素RGB的值
                int red = (col & 0x00FF0000) >> 16;
                int green = (col & 0x0000FF00) >> 8;
                int blue = (col & 0x000000FF);
                // 用公式X = 0.3×R+0.59×G+0.11×B计算出X代替原来的RGB
                int gray = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                // Pure red gives gray 76 and turns black; pure green gives 150 and turns white.
                if (gray <= 95) {
                    gray = 0;
                } else {
                    gray = 255;
                }
                //新的ARGB
                int newColor = alpha | (gray << 16) | (gray << 8) | gray;
                //显示新的颜色
                binarizationBitmap.setPixel(i, j, newColor);
            }
        }
        return binarizationBitmap;
    }
}
