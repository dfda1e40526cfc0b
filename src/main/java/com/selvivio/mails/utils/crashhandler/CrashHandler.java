/*
 * Installs a process-wide handler for uncaught exceptions that builds a report with time, thread,
 * device and stack trace, logs it and can also write it to a file. With restart on, it sets an
 * alarm that opens the configured activity and then kills the process; otherwise it passes the
 * crash to the handler that was installed before. init must run first, because it both installs
 * the handler and sets the application that the file and alarm steps use.
 */
package com.selvivio.mails.utils.crashhandler;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.selvivio.mails.utils.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions: logs the crash (and keeps it as a file under the app's files
 * folder "crash"), then restarts the app at the given activity after a delay.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Application app;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean saveToFile;
    private boolean restart;
    private long restartDelayMillis;
    private Class<?> restartActivity;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @param app                the application
     * @param saveToFile         also write each crash report to files/crash/
     * @param restart            restart the app after a crash (otherwise the system handler runs)
     * @param restartDelayMillis delay before the restart
     * @param restartActivity    the activity the restart opens
     */
    public void init(Application app, boolean saveToFile, boolean restart, long restartDelayMillis,
                     Class<?> restartActivity) {
        this.app = app;
        this.saveToFile = saveToFile;
        // Restart is turned off when no activity is given, because the alarm intent needs one.
        this.restart = restart && restartActivity != null;
        this.restartDelayMillis = restartDelayMillis;
        this.restartActivity = restartActivity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself on a second init keeps defaultHandler from pointing back here, which
        // would make the fallback call recurse without end.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String report = buildReport(thread, ex);
        LogUtils.e(report);
        if (saveToFile) {
            save(report);
        }
        // Without restart and without an earlier handler, the method just returns and the process
        // stays alive, though the crashed thread still ends.
        if (!restart) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
            return;
        }
        // The alarm must be set before the process is killed; System.exit only runs if killProcess
        // has not already ended the process.
        scheduleRestart();
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("Crash at " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                + " in thread " + thread.getName());
        pw.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        // printStackTrace also writes the chain of causes.
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private void save(String report) {
        File dir = new File(app.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // File names have one-second resolution, so two crashes in the same second write the same
        // file and the later one replaces the earlier.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        FileWriter w = null;
        try {
            w = new FileWriter(new File(dir, name));
            w.write(report);
        } catch (IOException e) {
            LogUtils.e("CrashHandler save: " + e);
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void scheduleRestart() {
        Intent intent = new Intent(app, restartActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flags = PendingIntent.FLAG_ONE_SHOT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pi = PendingIntent.getActivity(app, 0, intent, flags);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // An RTC alarm does not wake a sleeping device, and a negative delay is clamped so the
            // alarm fires at once; FLAG_ONE_SHOT lets the PendingIntent be used only once.
            am.set(AlarmManager.RTC, System.currentTimeMillis() + Math.max(0, restartDelayMillis), pi);
        }
    }
}
