package com.sydavik.uplus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Process-wide handler set in the constructor. It sends the crash to the server, waits for the
 * send, passes the crash to the previous handler, then kills the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getSimpleName();
    public static CrashHandler instance;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类
    public final Object lock = new Object();
    /**
     * Shared across crashes: fields from an earlier crash stay unless overwritten.
     */
    public JSONObject crashInfo = new JSONObject();

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // The previous handler is kept so the platform's own crash handling still runs afterwards.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final void collectAppInfo() {
        try {
            PackageManager pm = this.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = "" + pi.versionCode;
                String packageName = "" + pi.packageName;
                this.crashInfo.put("vN", versionName);
                this.crashInfo.put("vC", versionCode);
                this.crashInfo.put("pN", packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The lock is held until wait below, so the report thread cannot notify before this thread
        // waits.
        synchronized(this.lock) {
            Field[] fields = Build.class.getDeclaredFields();

            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    // For static fields the argument to get is ignored. A field whose value is
                    // null throws here and is skipped.
                    this.crashInfo.put(field.getName(), field.get("").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.collectAppInfo();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);

            for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(printWriter);
            }

            printWriter.close();
            String trace = stringWriter.toString();

            try {
                this.crashInfo.put("ex", trace);
            } catch (Exception e) {
                e.printStackTrace();
            }

            (new Thread(new CrashReportTask(this))).start();

            try {
                synchronized(this.lock) {
                    // Released by the report task's notify, which runs in its finally whether or
                    // not the send worked.
                    this.lock.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        }

        // The process is killed even when the previous handler returns.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
