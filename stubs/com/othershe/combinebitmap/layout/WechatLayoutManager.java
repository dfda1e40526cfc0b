/* Stand-in for the CombineBitmap library (not served by the registry): WeChat-style group avatar
   grid (1 tile, 2x2 for 2-4 members, 3x3 for 5-9; a short first row is centred). */
package com.othershe.combinebitmap.layout;

import android.graphics.Rect;

public class WechatLayoutManager {

    public static final int MAX_COUNT = 9;

    /**
     * Tile rectangles for count members in a size x size square with gap pixels between and
     * around the tiles.
     */
    public Rect[] layout(int size, int gap, int count) {
        int n = Math.max(1, Math.min(MAX_COUNT, count));
        int columns = n == 1 ? 1 : (n <= 4 ? 2 : 3);
        int rows = (n + columns - 1) / columns;
        int tile = (size - gap * (columns + 1)) / columns;
        int top = (size - rows * tile - (rows - 1) * gap) / 2;
        int firstRow = n % columns == 0 ? columns : n % columns;
        Rect[] rects = new Rect[n];
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : columns;
            int left = (size - inRow * tile - (inRow - 1) * gap) / 2;
            int y = top + row * (tile + gap);
            for (int c = 0; c < inRow; c++) {
                int x = left + c * (tile + gap);
                rects[index++] = new Rect(x, y, x + tile, y + tile);
            }
        }
        return rects;
    }
}
