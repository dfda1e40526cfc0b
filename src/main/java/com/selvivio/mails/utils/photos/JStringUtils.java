package com.selvivio.mails.utils.photos;

/**
 * Colour strings for the image viewer background.
 */
public class JStringUtils {

    private JStringUtils() {
    }

    /**
     * White with the given opacity (0..1, clamped) as "#AARRGGBB" for Color.parseColor,
     * e.g. 1f gives "#FFFFFFFF" and 0.5f gives "#80FFFFFF".
     */
    public static String getWhiteAlphaBg(float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        // Rounds rather than truncating, so 0.5f gives 128 (0x80) and not 127 (0x7F).
        int value = Math.round(a * 255);
        return String.format("#%02XFFFFFF", value);
    }
}
