/*
 * Application subclass that keeps a static instance, tracks the current activity through lifecycle
 * callbacks, and fronts the AppConfig key-value store with cached user and chat tokens. onCreate
 * sets the instance before anything reads properties, then runs ApplicationInit.Init only when the
 * stored FIRSTOPEN value is non-empty and not "false". It also answers foreground/background
 * questions through ActivityManager and can bring the app's task to the front. It binds, starts
 * and stops JWebSocketClientNewService, and it supplies the CameraX configuration.
 */
package com.selvivio.mails.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;

import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.service.JWebSocketClient;
import com.selvivio.mails.service.JWebSocketClientNewService;
import com.selvivio.mails.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application implements CameraXConfig.Provider {

    /**
     * Most recently created or resumed activity. It is cleared only when that same activity is
     * destroyed, and it can be null.
     */
    private Activity currentActivity;
    private static MyApplication mInstance;
    /**
     * In-memory copies of the stored tokens, filled lazily by getToken and getRYToken and kept in
     * step by setProperty. token starts empty and rytoken starts null, and both states count as
     * not loaded.
     */
    private static String token = "";
    private static String rytoken;
    public static String ChattingTargetId = "";
    /**
     * final fixes only the reference; the list contents stay mutable and are shared through this
     * static field.
     */
    public static final List<AllLikePics> likePicsListData = new ArrayList<>();
    public static MyApplication getInstance() {
        return mInstance;
    }

    private static void setInstance(MyApplication application) {
        mInstance = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the getProperty call below, which goes through getInstance.
        setInstance(this);
        initCurrentActivityCallBack(this);
        String mTitle = MyApplication.getInstance().getProperty("FIRSTOPEN");
        // Startup wiring is skipped when FIRSTOPEN is missing, empty or "false"; any other value,
        // such as "true", runs it.
        if (!TextUtils.isEmpty(mTitle) && !mTitle.equals("false")) {
            ApplicationInit.Init(this);
        }


    }

    private void initCurrentActivityCallBack(Application mApplication) {

        mApplication.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both create and resume set the field, so returning to an existing activity also
                // updates it.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The identity check keeps a newer activity from being cleared when an older one
                // is destroyed after it.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isActivityOnTop(Class<? extends Activity> activity) {
        Activity activityTop = getCurrentActivity();
        // Requires an exact class match, so a subclass of the given class does not count; a null
        // current activity gives false.
        return activityTop != null && activityTop.getClass() == activity;
    }

    public String getPath(String file) {
        // Plain concatenation with no separator added; for example, getPath("Image") gives
        // AppConfig.BASE_PATH + "Image".
        return AppConfig.BASE_PATH+file;
    }


    /**
     * 保存配置项
     *
     * @param key
     * @param value
     */
    public void setProperty(String key, String value) {
        AppConfig.getInstance(this).set(key, value);
        // Only these two keys update the caches, so getToken and getRYToken return the new value
        // without reading storage again.
        if (key.equals("user_token_key")) {
            token = value;
        }
        if (key.equals("ry_token_key")) {
            rytoken = value;
        }
    }

    /**
     * 获取配置项
     *
     * @param key
     * @return
     */
    public String getProperty(String key) {
        return AppConfig.getInstance(this).get(key);
    }

    public String getToken() {
        // Reads storage again on every call while the cached value is empty, so a token saved
        // after startup is picked up.
        if (TextUtils.isEmpty(token)) {
            token = getProperty("user_token_key");
        }
        return token;
    }

    public float getLatitude() {
        // A missing value gives 0. A stored value that is not a number makes Float.parseFloat
        // throw NumberFormatException.
        if (TextUtils.isEmpty(getProperty("LOCATION_LATITUDE"))) {
            return 0f;
        } else {
            return Float.parseFloat(getProperty("LOCATION_LATITUDE"));
        }
    }

    public float getLongitude() {
        // Same rule as getLatitude, applied to LOCATION_LONGITUDE.
        if (TextUtils.isEmpty(getProperty("LOCATION_LONGITUDE"))) {
            return 0f;
        } else {
            return Float.parseFloat(getProperty("LOCATION_LONGITUDE"));
        }
    }

    public String getRYToken() {
        // A null or empty cache triggers a read, the same as in getToken.
        if (TextUtils.isEmpty(rytoken)) {
            rytoken = getProperty("ry_token_key");
        }
        return rytoken;
    }


    /**
     * True only when the top activity of the first running task has the same class name as the
     * given context's class; no tasks, or any exception, gives false.
     */
    public static boolean isAPPBroughtToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;//获得当前显示的Activity
                if (topActivity.getClassName().equals(context.getClass().getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * APP是否处于后台模式
     *
     * @return
     */
    public boolean isBackground(Context context) {
        boolean flag = true; // default is background
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If no process matches the package name, the result stays true. A null list throws on
            // iteration, which the catch absorbs, and that also returns true.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

            // the last matching process decides the result
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    String processName = appProcess.processName;

                    // Visible or foreground importance counts as foreground; every other
                    // importance, such as a process holding only services, counts as background.
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        flag = true;

                    } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * webscoket
     **/

    public JWebSocketClientNewService jWebSClientService;
    private JWebSocketClientNewService.JWebSocketClientBinder binder;
    private JWebSocketClient client;
    /**
     * Bind callbacks arrive asynchronously, so jWebSClientService and client stay null until
     * onServiceConnected has run after bindWebSocketService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("服务与活动成功绑定");
            // The cast requires the service's onBind to return a JWebSocketClientBinder; any other
            // binder type throws ClassCastException here.
            binder = (JWebSocketClientNewService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; binder, jWebSClientService and client keep their last values.
            LogUtils.e("服务与活动成功断开");
        }
    };

    public void setTopApp(Context context) {
        // Does nothing while isBackground reports that the app is in the foreground.
        if (isBackground(context)) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
                // Scans up to 100 running tasks and brings the first one whose top activity
                // belongs to this package to the front, then stops; errors are printed and
                // ignored.
                List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo recentTaskInfo : recentTasks) {
                    if (recentTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                        am.moveTaskToFront(recentTaskInfo.id, 0);
                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void bindWebSocketService() {
        Intent bindIntent = new Intent(MyApplication.this, JWebSocketClientNewService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the result arrives through
        // serviceConnection.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    public void startJWebSClientService() {
        Intent intent = new Intent(MyApplication.this, JWebSocketClientNewService.class);
        // Start and stop target the same service class, so stopService ends a service started
        // here; a service that is still bound stays alive until it is unbound.
        startService(intent);
    }

    public void stopJWebSClientService() {
        Intent intent = new Intent(MyApplication.this, JWebSocketClientNewService.class);
        stopService(intent);
    }

    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        // Supplies the default Camera2-backed configuration that CameraX requests through
        // CameraXConfig.Provider.
        return Camera2Config.defaultConfig();
    }
}
