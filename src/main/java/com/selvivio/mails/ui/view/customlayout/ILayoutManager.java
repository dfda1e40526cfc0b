package com.selvivio.mails.ui.view.customlayout;

import android.graphics.Bitmap;

/**
 * @ClassName: ILayoutManager
 * @Description: 图片布局
 */
public interface ILayoutManager {
    /**
     * 图片合成
     */
    Bitmap combineBitmap(int size, int singleSize, int dividerWidth, int bgColor, Bitmap[] bitmaps);
}
