/*
 * Splits a contentWidth square into cells for one to four images, each returned as a Region
 * clipped to that square: one fills it, two become left and right halves, three put a full-height
 * left cell beside two stacked right cells, four form a 2×2 grid. imageWidth is not read.
 */
package com.selvivio.mails.region;

import android.graphics.Path;
import android.graphics.Region;

/**
 * 钉钉显示样式
 */

public class DingRegionManager implements IRegionManager {
    @Override
    public Region[] calculateRegion(int contentWidth, int imageWidth, int space, int count) {
        Region[] regions = new Region[count];
        Region global = new Region(0, 0, contentWidth, contentWidth);

        int[][] offsets = new int[][]{{0, 0}, {1, 0}, {1, 1}, {0, 1}};

        for (int i = 0; i < count; i++) {
            float imageW = contentWidth;
            float imageH = contentWidth;
            // 两张图片，或三张图片的第一张：半宽、整高
            if (count == 2 || (count == 3 && i == 0)) {
                imageW = (contentWidth - space) / 2;
            } else if ((count == 3 && (i == 1 || i == 2)) || count == 4) {
                // 其余格子：半宽、半高
                imageW = (contentWidth - space) / 2;
                imageH = imageW;
            }
            // 按偏移计算左上角坐标
            float x = offsets[i][0] * (contentWidth + space) / 2f;
            float y = offsets[i][1] * (contentWidth + space) / 2f;
            Path photoArea = new Path();
            photoArea.addRect(x, y, x + imageW, y + imageH, Path.Direction.CW);
            Region region = new Region();
            region.setPath(photoArea, global);
            regions[i] = region;
        }
        return regions;
    }

}
