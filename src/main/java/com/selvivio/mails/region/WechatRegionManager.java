/*
 * Places count square cells of side imageWidth inside a contentWidth square, each returned as a
 * Region clipped to that square. Counts two to nine each get their own rows of at most three,
 * spaced by space; any other count leaves every cell at the top-left corner. The examples use
 * contentWidth 300, imageWidth 90 and space 10, where three cells and four gaps exactly fill the
 * width.
 */
package com.selvivio.mails.region;

import android.graphics.Path;
import android.graphics.Region;

/**
 * 微信分布模式
 */

public class WechatRegionManager implements IRegionManager {
    @Override
    public Region[] calculateRegion(int contentWidth, int imageWidth, int space, int count) {
        Region[] regions = new Region[count];
        // setPath clips each rectangle to this square, so a cell spilling past contentWidth is cut
        // off.
        Region global = new Region(0, 0, contentWidth, contentWidth);

        for (int i = 0; i < count; i++) {
            float x = 0;
            float y = 0;
            // Two cells sit side by side from the left edge, centred vertically: x is 10 and 110,
            // y is (300 - 90) / 2 = 105.
            if (count == 2) {
                x = i * (imageWidth + space) + space;
                y = (contentWidth - imageWidth) / 2f;
            } else if (count == 3) {
                if (i == 0) {
                    x = (contentWidth - imageWidth) / 2f;
                    y = space;
                } else {
                    x = (i - 1) * (imageWidth + space) + space;
                    y = space * 2 + imageWidth;
                }
            } else if (count == 4) {
                x = i % 2 * (imageWidth + space) + space;
                y = i < 2 ? space : space * 2 + imageWidth;
            } else if (count == 5) {
                if (i == 0) {
                    x = (contentWidth - 2 * imageWidth - space) / 2f;
                    y = x;
                } else if (i == 1) {
                    x = (contentWidth + space) / 2f;
                    y = (contentWidth - 2 * imageWidth - space) / 2f;
                } else {
                    // 2, 3, 4
                    if (i <= 1) {
                    x = 0;
                    y = 0;
                    }else{
                    x = space + (i - 2) * (imageWidth + space);
                    y = (contentWidth + space) / 2f;
                    }
                }
            } else if (count == 6) {
                x = space + i % 3 * (imageWidth + space);
                if (i < 3) {
                    y = (contentWidth - 2 * imageWidth - space) / 2f;
                } else {
                    y = (contentWidth + space) / 2f;
                }
            } else if (count == 7) {
                if (i == 0) {
                    x = (contentWidth - imageWidth) / 2f;
                    y = space;
                } else if (i < 4) {
                    x = space + (i - 1) * (imageWidth + space);
                    y = space * 2 + imageWidth;
                } else {
                    x = space + (i - 4) * (imageWidth + space);
                    y = space * 3 + imageWidth * 2;
                }
            } else if (count == 8) {
                if (i < 2) {
                    x = (contentWidth - 2 * imageWidth - space) / 2f + i * (imageWidth + space);
                    y = space;
                } else if (i < 5) {
                    x = space + (i - 2) * (imageWidth + space);
                    y = space * 2 + imageWidth;
                } else {
                    x = space + (i - 5) * (imageWidth + space);
                    y = space * 3 + imageWidth * 2;
                }
            } else if (count == 9) {
                x = space + i % 3 * (imageWidth + space);
                if (i < 3) {
                    y = space;
                } else if (i < 6) {
                    y = space * 2 + imageWidth;
                } else {
                    y = space * 3 + imageWidth * 2;
                }
            }
            Path photoArea = new Path();
            photoArea.addRect(x, y, x + imageWidth, y + imageWidth, Path.Direction.CW);
            Region region = new Region();
            region.setPath(photoArea, global);
            regions[i] = region;
        }
        return regions;
    }
}
