/*
 * Writes log lines to the Android system log through Log.println, putting a fixed prefix before
 * every tag and, for the throwable variants, adding the stack trace after a newline. Only one
 * instance exists: the constructor is private, and getInstance returns the instance created
 * eagerly. The print methods do no level filtering themselves. isLoggable compares a requested
 * level against the stored threshold, and Logger asks it before each call.
 */
package app.log;

import android.util.Log;

public class AndroidLogger implements LogPrinter {

    private String prefix = "unknown";
    private int level = Log.WARN;

    public static AndroidLogger getInstance() {
        return instance;
    }

    public static final AndroidLogger instance = new AndroidLogger();

    private static String joinWithStackTrace(String msg, Throwable tr) {
        // A null throwable gives an empty trace, so the message is still logged but ends with a
        // trailing newline.
        return msg + "\n" + stackTraceOf(tr);
    }

    private static String stackTraceOf(Throwable err) {
        return err == null ? "" : Log.getStackTraceString(err);
    }

    private String withPrefix(String tag) {
        // With the default prefix, a tag "Player" becomes "unknown:Player"; a null prefix leaves
        // the tag unchanged.
        return prefix != null
                ? prefix + ":" + tag
                : tag;
    }

    private void printLine(int level, String tag, String message) {
        Log.println(level, withPrefix(tag), message);
    }

    private void printLineWithStackTrace(int level, String tag, String message, Throwable tr) {
        Log.println(level, withPrefix(tag), joinWithStackTrace(message, tr));
    }

    @Override
    public void warn(String tag, String message) {
        printLine(Log.WARN, tag, message);
    }

    @Override
    public void error(String tag, String message) {
        printLine(Log.ERROR, tag, message);
    }

    @Override
    public void debug(String tag, String msg) {
        printLine(Log.DEBUG, tag, msg);
    }

    @Override
    public void wtfThrowable(String tag, String msg, Throwable tr) {
        printLineWithStackTrace(Log.ERROR, tag, msg, tr);
    }

    @Override
    public void warnThrowable(String tag, String msg, Throwable tr) {
        printLineWithStackTrace(Log.WARN, tag, msg, tr);
    }

    @Override
    public void verbose(String tag, String message) {
        printLine(Log.VERBOSE, tag, message);
    }

    @Override
    public void errorMessage(String tag, String message) {
        printLine(Log.ERROR, tag, message);
    }

    @Override
    public void errorThrowable(String tag, String msg, Throwable tr) {
        printLineWithStackTrace(Log.ERROR, tag, msg, tr);
    }

    @Override
    public void debugThrowable(String tag, String msg, Throwable tr) {
        printLineWithStackTrace(Log.DEBUG, tag, msg, tr);
    }

    @Override
    public boolean isLoggable(int level) {
        // Android priorities grow with severity, so with the WARN threshold (5) a request for
        // ERROR (6) returns true and one for DEBUG (3) returns false.
        return this.level <= level;
    }

    private AndroidLogger() {
    }
}
