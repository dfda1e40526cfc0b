package com.selvivio.mails.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/**
 * Text coding of user content, small app facts and a list helper.
 * User text goes to the server through {@link #gbEncoding(String)} and server text is shown
 * through {@link #decode(String)}.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * Turns every non-ASCII char (Chinese, emoji surrogate halves, ...) into a {@code \\uXXXX}
     * escape; ASCII chars are kept. A null text gives "".
     * Example: "a中" gives "a\\u4e2d".
     */
    public static String gbEncoding(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // ASCII (below 0x80) passes through. Every other char, including each half of a
            // surrogate pair, gets its own escape.
            if (c < 0x80) {
                sb.append(c);
            } else {
                sb.append("\\u");
                String hex = Integer.toHexString(c);
                for (int k = hex.length(); k < 4; k++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Turns {@code \\uXXXX} escapes back into chars and leaves all other text as it is.
     * A null text gives "".
     */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        // Shortcut: a text with no escape marker is returned unchanged.
        if (text.indexOf("\\u") < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < n && text.charAt(i + 1) == 'u'
                    && i + 6 <= n && isHex(text, i + 2, i + 6)) {
                // One escape gives one char. Surrogate halves escaped separately join back into
                // the original emoji.
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int from, int to) {
        for (int i = from; i < to; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /** True when the text is one or more ASCII digits. */
    public static boolean isNumber(String text) {
        // An empty text gives false, since + needs at least one digit.
        return text != null && text.matches("[0-9]+");
    }

    /** The app's version code, or 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                // Cast to int keeps only the low 32 bits of the long code.
                return (int) info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Sets the list's entry at index, padding the list with nulls up to it first. */
    public static <T> void putAt(List<T> list, int index, T value) {
        // Example: with size 2 and index 4, nulls are added at 2, 3 and 4, then index 4 is set.
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, value);
    }
}
