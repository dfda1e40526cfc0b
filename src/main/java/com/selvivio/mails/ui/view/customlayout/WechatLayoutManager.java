/*
 * Builds a square group avatar of side size on bgColor, which falls back to white when 0, using a
 * fixed layout for each image count from 1 to 9. Each non-null image is scaled to singleSize and
 * drawn at a left/top derived from size, singleSize and dividerWidth. A null entry still keeps its
 * index, so its slot stays blank. With any other count no case matches and images land at the
 * origin.
 */
package com.selvivio.mails.ui.view.customlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * @ClassName: WechatLayoutManager
 * @Description: 微信的沟通群头像，参考微信
 */
public class WechatLayoutManager implements ILayoutManager {

    @Override
    public Bitmap combineBitmap(int size, int singleSize, int dividerWidth, int bgColor, Bitmap[] bitmaps) {
        Bitmap groupBmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(groupBmp);
        canvas.drawColor(bgColor == 0 ? Color.WHITE : bgColor);

        int len = bitmaps.length;
        for (int i = 0; i < len; i++) {
            Bitmap bitmap = null;
            if (bitmaps[i] != null)
                bitmap = Bitmap.createScaledBitmap(bitmaps[i], singleSize, singleSize, true);

            float left = 0, top = 0;
            switch (len) {
                // One image is drawn at the top-left corner, not centered.
                case 1:
                    break;
                case 2:
                    // Side by side and vertically centered; size 100, singleSize 46 and divider 2
                    // give lefts 2 and 50 with top 27.
                    left = dividerWidth + i * (singleSize + dividerWidth);
                    top = (size - singleSize) / 2f;
                    break;
                case 3:
                    // The first image is centered on top; the other two sit in a row below,
                    // starting at the left divider.
                    if (i == 0) {
                        left = (size - singleSize) / 2f;
                        top = dividerWidth;
                    } else {
                        left = dividerWidth + (i - 1) * (singleSize + dividerWidth);
                        top = dividerWidth * 2 + singleSize;
                    }
                    break;
                case 4:
                    // Two rows of two; i % 2 picks the column.
                    left = dividerWidth + (i % 2) * (singleSize + dividerWidth);
                    if (i < 2) {
                        top = dividerWidth;
                    } else {
                        top = dividerWidth * 2 + singleSize;
                    }
                    break;
                case 5:
                    // Two centered on top, three across below. Size 100, singleSize 30 and divider
                    // 2 place the pair at (19,19) and (51,19) and the lower row at top 51.
                    if (i == 0) {
                        left = (size - singleSize * 2 - dividerWidth) / 2f;
                        top = left;
                    } else if (i == 1) {
                        left = (size + dividerWidth) / 2f;
                        top = (size - singleSize * 2 - dividerWidth) / 2f;
                    } else if (i > 1) {
                        left = dividerWidth + (i - 2) * (singleSize + dividerWidth);
                        top = (size + dividerWidth) / 2f;
                    }
                    break;
                case 6:
                    // Two rows of three, placed around the vertical middle as in the five-image
                    // case.
                    left = dividerWidth + (i % 3) * (singleSize + dividerWidth);
                    if (i < 3) {
                        top = (size - singleSize * 2 - dividerWidth) / 2f;
                    } else {
                        top = (size + dividerWidth) / 2f;
                    }
                    break;
                case 7:
                    // One centered on top, then i 1 to 3 and i 4 to 6 fill two rows of three.
                    if (i == 0) {
                        left = (size - singleSize) / 2f;
                        top = dividerWidth;
                    } else if (i < 4) {
                        left = dividerWidth + (i - 1) * (singleSize + dividerWidth);
                        top = dividerWidth * 2 + singleSize;
                    } else {
                        left = dividerWidth + (i - 4) * (singleSize + dividerWidth);
                        top = dividerWidth + (singleSize + dividerWidth) * 2;
                    }
                    break;
                case 8:
                    // Like seven, but with a top pair that is centered horizontally as in five and
                    // pinned to dividerWidth from the top.
                    if (i == 0) {
                        left = (size - singleSize * 2 - dividerWidth) / 2f;
                        top = dividerWidth;
                    } else if (i == 1) {
                        left = (size + dividerWidth) / 2f;
                        top = dividerWidth;
                    } else if (i < 5) {
                        left = dividerWidth + (i - 2) * (singleSize + dividerWidth);
                        top = dividerWidth * 2 + singleSize;
                    } else {
                        left = dividerWidth + (i - 5) * (singleSize + dividerWidth);
                        top = dividerWidth + (singleSize + dividerWidth) * 2;
                    }
                    break;
                case 9:
                    // Full 3x3 grid; with singleSize 30 and divider 2 the rows start at 2, 34 and
                    // 66.
                    left = dividerWidth + (i % 3) * (singleSize + dividerWidth);
                    if (i < 3) {
                        top = dividerWidth;
                    } else if (i < 6) {
                        top = dividerWidth * 2 + singleSize;
                    } else {
                        top = dividerWidth + (singleSize + dividerWidth) * 2;
                    }
                    break;
            }

            // Null entries reach this point with a computed position, but nothing is drawn.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, left, top, null);
            }
        }

        return groupBmp;
    }
}
