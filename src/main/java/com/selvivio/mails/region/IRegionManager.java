/*
 * Computes one Region per image for a count, cell size and gap inside a square.
 */
package com.selvivio.mails.region;

import android.graphics.Region;

/**
 * 计算展示模式
 */

public interface IRegionManager {
    Region[] calculateRegion(int contentWidth, int imageWidth, int space, int count);
}
