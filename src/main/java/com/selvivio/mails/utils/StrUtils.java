package com.selvivio.mails.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

/**
 * Text helpers.
 */
public class StrUtils {

    private static Transliterator toLatin;

    private StrUtils() {
    }

    /**
     * Pinyin of the text without tone marks, lower case, e.g. "张三" gives "zhang san"; Latin
     * text is kept. Uses the platform ICU transliterator (Android 10+); on older versions the
     * text is returned as it is. Null gives "".
     */
    public static String getPinYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // android.icu.text.Transliterator is only available from API 29.
        if (Build.VERSION.SDK_INT < 29) {
            return text;
        }
        try {
            // One shared instance, so creation and use are both done under the class lock.
            synchronized (StrUtils.class) {
                if (toLatin == null) {
                    toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
                }
                return toLatin.transliterate(text);
            }
        } catch (RuntimeException e) {
            return text;
        }
    }
}
