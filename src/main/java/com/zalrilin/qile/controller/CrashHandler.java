/*
 * Installs itself as the default uncaught-exception handler. On a crash it logs the thread and
 * exception, writes the stack trace to a timestamped file, and then passes the crash to the
 * handler that was installed before it. init must run first, because it stores the Context used
 * for the file path and captures the previous handler.
 */
package com.zalrilin.qile.controller;

import android.content.Context;

import com.zalrilin.qile.util.LocationPath;
import com.zalrilin.qile.util.LogUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 全局异常捕获：记录崩溃信息（日志和应用存储中的文件），再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler crashHandler;
    private Context mContext;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (crashHandler == null) {
            synchronized (CrashHandler.class) {
                if (crashHandler == null) {
                    crashHandler = new CrashHandler();
                }
            }
        }
        return crashHandler;
    }

    public void init(Context context) {
        mContext = context;
        // 已经设置过时不重复设置，避免把自己当作原来的处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            // Captured before the replacement; if none was set, nothing is chained and handling
            // ends after the file is written.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.i(TAG, "程序崩溃 thread = " + thread.getName() + " ," + ex);
        // One file per crash, named crash_ plus the epoch milliseconds, in a crash folder resolved
        // by LocationPath.
        String path = LocationPath.creatRootFile(mContext, "crash", "crash_" + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(path))) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached even when the file could not be written, since write errors are only printed.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
