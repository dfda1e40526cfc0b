package com.selvivio.mails.utils.photos;

import android.content.Context;

import com.selvivio.mails.model.entity.JPhotosInfos;

/**
 * Scale figures for the image viewer animations.
 */
public class JBitmapUtils {

    private JBitmapUtils() {
    }

    /**
     * How big the thumbnail is compared with the full-screen picture: its width over the window
     * width (the viewer shows pictures at full width). 1 when unknown.
     */
    public static float getCurrentPicOriginalScale(Context context, JPhotosInfos info) {
        int windowWidth = JWindowUtil.getWindowWidth(context);
        // Guards the division and covers missing or non-positive sizes; 1 means no scaling.
        if (info == null || info.getWidth() <= 0 || windowWidth <= 0) {
            return 1f;
        }
        // Example: a 270px thumbnail in a 1080px window gives 0.25.
        return (float) info.getWidth() / windowWidth;
    }
}
