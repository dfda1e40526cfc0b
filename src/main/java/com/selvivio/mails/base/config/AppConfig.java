package com.selvivio.mails.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvivio.mails.application.MyApplication;

import java.io.File;

/**
 * App settings kept as strings in SharedPreferences, plus the app's file folder.
 */
public class AppConfig {

    private static final String PREFS_NAME = "selvivio_config";

    /**
     * Folder for the app's own files (stickers, images, covers ...), ending with "/": the app's
     * external files folder, or its internal files folder when there is no external storage.
     */
    public static final String BASE_PATH = basePath();

    /** The database version before the last upgrade (0 when there was none). */
    public static int oldVersion;

    private static AppConfig instance;

    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        // The application context is used so the single instance holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            // Created on the first call; later calls ignore their context argument.
            instance = new AppConfig(context);
        }
        return instance;
    }

    /** The stored value, or "" when the key was never set. */
    public String get(String key) {
        return prefs.getString(key, "");
    }

    /** Stores the value; a null value removes the key. */
    public void set(String key, String value) {
        if (value == null) {
            // apply writes to disk in the background, and get sees the new value at once.
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * Runs once when the class loads, so BASE_PATH is fixed by whatever context exists then.
     */
    private static String basePath() {
        Context context = MyApplication.getInstance();
        File dir = null;
        if (context != null) {
            // Null when external storage is not available.
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            // Only reached when used before the Application exists.
            dir = new File(System.getProperty("java.io.tmpdir"), "selvivio");
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
