/*
 * Installs itself as the process-wide default uncaught exception handler. When a thread dies, it
 * reports the stack trace through ErrorReporter and shows a Toast on a helper thread. It then
 * gathers the app version and Build fields into deviceInfo, writes them with the trace to a log
 * file when external storage is mounted, and sends the same text through RemoteConfig. init must
 * run first: it stores the Context and the previous handler, and both getters throw while their
 * field is unset. handleException returns false for every input, so uncaughtException then passes
 * the throwable to the previous handler, and the Companion lazily creates one shared instance.
 */
package com.ralvovio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * UncaughtException处理类,当程序崩溃的时候捕获崩溃信息，储存、上报等
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Key-value pairs written at the top of each crash log. collectDeviceInfo fills it and the map
     * is kept between calls, so a later collection overwrites keys with the same name.
     */
    private final HashMap<String, String> deviceInfo;

    /**
     * Backing field for the Companion singleton, read and written only through getSharedInstance
     * and setSharedInstance.
     */
    private static CrashHandler instance;

    /**
     * Set by init; getContext throws instead of returning null while it is unset.
     */
    public Context context;

    /**
     * The handler that was installed before this one; init captures it, and uncaughtException
     * hands it the throwable after logging.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Built through the marker constructor, which delegates to the private no-argument one.
     */
    public static final Companion Companion = new Companion(null);

    public CrashHandler() {
        this.deviceInfo = new HashMap<>();
    }

    public static final CrashHandler getSharedInstance() {
        return instance;
    }

    public static final void setSharedInstance(CrashHandler crashHandler) {
        instance = crashHandler;
    }

    /**
     * Builds the log text as one key=value line per deviceInfo entry, then the printed stack
     * trace, then the cause's trace, writes it to a file, and uploads it. The name has the form
     * crash-<yyyy-MM-dd HH:mm:ss>-<millis>.log, so two crashes in the same second still differ by
     * the millisecond part.
     */
    private final void saveCrashLog(Throwable e) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        if (cause != null) {
            cause.printStackTrace(pw);
        }
        pw.close();
        sb.append(writer.toString());
        long timestamp = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA).format(new Date());
        String fileName = "crash" + "-" + time + "-" + timestamp + ".log";

        // 保存文件，设置路径
        if (Intrinsics.areEqual(Environment.getExternalStorageState(),
                Environment.MEDIA_MOUNTED)) {
            String path = ResourceProvider.getInstance().getLogDir();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            FileOutputStream fos = null;
            try {
                // The file name is appended to the directory string with no separator added here.
                // A write failure is printed and swallowed, so the upload still happens.
                fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        upload(sb.toString());
    }

    /**
     * For a null throwable it returns false with no side effects. Otherwise it shows the Toast,
     * collects device info and saves the log, and still returns false.
     */
    private final boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                // Toast needs a thread with a Looper, so the helper thread prepares one and loops
                // to keep the message shown; the crashing thread does not wait for it.
                Looper.prepare();
                Toast.makeText(getContext(), "Some error happened, restart app now!", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        collectDeviceInfo();
        saveCrashLog(throwable);
        return false;
    }

    private final void upload(final String log) {
        // 上传日志
        com.ralvovio.presentation.remote.RemoteConfig.Companion.send(log);
    }

    /**
     * Returns the stored Context, or throws an uninitialized-property exception named mContext
     * when init has not set it.
     */
    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        return null;
    }

    /**
     * Returns the saved previous handler, or throws an uninitialized-property exception named
     * mDefaultHandler when init has not run.
     */
    public final Thread.UncaughtExceptionHandler getDefaultHandler() {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            return uncaughtExceptionHandler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDefaultHandler");
        return null;
    }

    /**
     * The previous handler must be read before this one is installed. In the other order the saved
     * handler would be this instance, and delegating to it would call back into this method.
     */
    public final void init(Context context) {
        setContext(context);
        setDefaultHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setDefaultHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     * @param thread Thread
     * @param throwable Throwable
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
        // Reporting comes first, and any Throwable it raises is swallowed so that a failing
        // reporter cannot stop the local logging and delegation below.
        try {
            String built;
            // The message falls back from the stack trace text to getMessage to "unknown",
            // which also covers a null throwable.
            if (throwable == null
                    || (built = ExceptionsKt.stackTraceToString(throwable)) == null) {
                if (throwable != null) {
                    built = throwable.getMessage();
                } else {
                    built = null;
                }
                if (built == null) {
                    built = "unknown";
                }
            }
            com.ralvovio.presentation.remote.ErrorReporter.report("crash", built);
        } catch (Throwable ignore) {
        }

        // handleException returns false here, so the previous default handler receives the
        // throwable once the log has been written.
        if (!handleException(throwable)) {
            // 如果用户没有处理则系统默认的异常处理机制处理
            getDefaultHandler().uncaughtException(thread, throwable);
        } else {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 重新启动app
            Intent intent = null;
            if (getContext() != null) {
                PackageManager pm = getContext().getPackageManager();
                if (pm != null) {
                    String packageName = getContext() != null && getContext().getPackageName() != null
                            ? getContext().getPackageName() : "";
                    intent = pm.getLaunchIntentForPackage(packageName);
                }
            }

            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            if (getContext() != null) {
                getContext().startActivity(intent);
            }

            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 采集手机信息
     */
    private final void collectDeviceInfo() {
        PackageManager pm = getContext().getPackageManager();
        try {
            // A NameNotFoundException jumps to the outer catch, so the Build fields below are not
            // collected either in that case.
            PackageInfo pi = pm != null ? pm.getPackageInfo(getContext().getPackageName(),
                    PackageManager.GET_ACTIVITIES) : null;
            if (pi != null) {
                // A null or empty versionName is stored as the text "null"; versionCode is stored
                // as a decimal string.
                String versionName = TextUtils.isEmpty(pi.versionName) ? "null" : pi.versionName;
                String versionCode = "" + pi.versionCode;
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }

            // Each public field of Build is read with a null receiver. A field that cannot be read
            // that way, or whose value is null and so fails on toString, raises an exception that
            // is caught, printed and skipped, and the loop goes on.
            Field[] fields = Build.class.getFields();
            if (fields != null && !(fields.length == 0)) {
                for (Field field : fields) {
                    field.setAccessible(true);

                    try {
                        deviceInfo.put(field.getName(), field.get(null).toString());
                    } catch (IllegalAccessException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final static class Companion {
        private Companion() {

        }

        /**
         * Creation is double-checked under the class lock, so the first caller creates the
         * instance and later callers get the same one. It only constructs the instance; init must
         * still be called on the result.
         */
        public final CrashHandler getInstance() {
            if (getInstanceOrNull() == null) {
                synchronized (CrashHandler.class) {
                    if (getInstanceOrNull() == null) {
                        synchronized (CrashHandler.class) {
                            setInstance(new CrashHandler());
                        }
                    }
                }
            }

            return getInstanceOrNull();
        }

        public final CrashHandler getInstanceOrNull() {
            return CrashHandler.getSharedInstance();
        }

        public final void setInstance(CrashHandler crashHandler) {
            CrashHandler.setSharedInstance(crashHandler);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
