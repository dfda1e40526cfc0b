/*
 * Builds a square group avatar of side size on bgColor, which falls back to white when 0. Images
 * are placed in a 2x2 grid by the pos table, and null entries leave their cell empty.
 */
package com.selvivio.mails.ui.view.customlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * @ClassName: DingLayoutManager
 * @Description: 钉钉的沟通群头像，4张图片为4宫格；3张图片为3宫格（第一张大图，后面两张小图）；2张图片为并排。
 */
public class DingLayoutManager implements ILayoutManager {
    @Override
    public Bitmap combineBitmap(int size, int singleSize, int dividerWidth, int bgColor, Bitmap[] bitmaps) {
        Bitmap groupBmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(groupBmp);
        canvas.drawColor(bgColor == 0 ? Color.WHITE : bgColor);

        int len = bitmaps.length;
        int[][] pos = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};

        for (int i = 0; i < len; i++) {
            Bitmap bitmap = null;
            if (bitmaps[i] != null) {
                // 调整大小
                bitmap = Bitmap.createScaledBitmap(bitmaps[i], size, size, true);
                // Each image is first scaled to the whole square, then center-cropped. Two images,
                // or the first of three, become half-width strips; the others become quarter
                // tiles. With size 100 and divider 4 the crop starts at 26 and is 48 wide.
                if (len == 2 || (len == 3 && i == 0)) {
                    bitmap = Bitmap.createBitmap(bitmap, (size + dividerWidth) / 4, 0, (size - dividerWidth) / 2, size);
                } else if ((len == 3 && (i == 1 || i == 2)) || (len == 4)) {
                    bitmap = Bitmap.createBitmap(bitmap, (size + dividerWidth) / 4, (size + dividerWidth) / 4, (size - dividerWidth) / 2, (size - dividerWidth) / 2);
                }

                // Cells start at 0 or (size + divider) / 2, e.g. 52, leaving a divider-wide gap
                // between them.
                float left = pos[i][0] * (size + dividerWidth) / 2f;
                float top = pos[i][1] * (size + dividerWidth) / 2f;

                canvas.drawBitmap(bitmap, left, top, null);
            }
        }
        return groupBmp;
    }
}
