/*
 * Installs a process-wide handler for uncaught exceptions that records a crash report and then
 * passes the exception on. getInstance lazily creates one shared instance. init must run before
 * any crash, because it stores the Context used to read the version name and saves the previous
 * default handler before replacing it. On a crash the stack trace is rendered to text and prefixed
 * with the OS release, app version, manufacturer and product, and a short excerpt of the cause.
 * The result is logged and written through CrashReporter.
 */
package app.editor;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alvaza.base.lib.utils.CoreUtils;

import app.editor.utils.CrashReporter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    public static CrashHandler instance;
    //程序的Context对象
    public Context context;
    //用来存储系统版本和应用版本信息
    public String versionInfo;


    /**
     * 单例模式，保证只有一个CrashHandler实例
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance=new CrashHandler();
        }
        return instance;
    }

    /**
     * 1.获取系统默认的UncaughtException处理器
     * 2.设置该CrashHandler为程序的默认处理器
     */
    public void init(Context ctx ) {
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while building or writing the report is caught here, so the hand-off to the
        // saved default handler below still happens.
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            printWriter.close();
            String result = writer.toString();

            // Stays empty when the trace has no "Caused by:" section, so only the full trace
            // follows the header.
            String log = "";
            int index = result.indexOf("Caused by:");
            if (index >= 0) {
                // Stack frame lines in a printed trace begin with a tab, so splitting on
                // newline-tab puts the first "Caused by:" line in splits[0] and the frames after
                // it in the following parts.
                String[] splits = result.substring(index).split("\n\t");
                // Up to three parts after the split; a shorter cause puts all of its parts.
                for (int i = 0; i < Math.min(3, splits.length); i++) {
                    log += splits[i] + "\n\t";
                }
            }

            versionInfo = Build.VERSION.RELEASE + "\nversion:" + CoreUtils.getVersionName(context);
            // The header lines are joined with CRLF, then the cause excerpt, then the full trace,
            // so the excerpted lines appear twice in the report.
            result = "Crached:\r\nos_version:" + versionInfo + "\r\ndeviceid:" + Build.MANUFACTURER + Build.PRODUCT + "\r\n" + log + result;
            Log.w("CrashHandler", result);
            CrashReporter.writeLog(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果系统提供了默认的异常处理器，则交给系统去处理
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
