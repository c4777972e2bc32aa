/*
 * Static logging facade that forwards every call to one LogPrinter, the AndroidLogger singleton.
 * Each public method first asks the printer whether its level is loggable, and only then works out
 * a tag or formats the message, so filtered calls skip the String.format work. Methods taking a
 * Class use its simple name as the tag; the others take the tag as given. The Format variants
 * build their text with String.format and no locale before forwarding it.
 */
package app.log;

import android.util.Log;

public abstract class Logger {

    /**
     * Every method reads this printer, and its isLoggable answer decides whether anything reaches
     * the log at all.
     */
    private static LogPrinter delegate = AndroidLogger.getInstance();

    /**
     * AndroidLogger's threshold is WARN, so debug and verbose calls, this one included, return
     * without printing.
     */
    public static void debugFormat(Class caller, String format, Object arg) {
        if (isLoggable(Log.DEBUG)) {
            delegate.debug(tag(caller), format(format, arg));
        }
    }

    public static void debug(
            String tag,
            String msg) {
        if (isLoggable(Log.DEBUG)) {
            delegate.debug(tag, msg);
        }
    }

    public static void debugThrowable(
            String tag,
            String msg,
            Throwable tr) {
        if (isLoggable(Log.DEBUG)) {
            delegate.debugThrowable(tag, msg, tr);
        }
    }

    public static void error(Class caller, String message) {
        if (isLoggable(Log.ERROR)) {
            delegate.error(tag(caller), message);
        }
    }

    public static void errorThrowable(Class caller, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            delegate.errorThrowable(tag(caller), msg, tr);
        }
    }

    public static void errorFormat(Class caller, String message, Object... args) {
        if (isLoggable(Log.ERROR)) {
            delegate.error(tag(caller), format(message, args));
        }
    }

    /**
     * Forwards to the printer's error method. errorFormatLog below uses errorMessage instead, and
     * AndroidLogger prints both at ERROR priority.
     */
    public static void errorMessage(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            delegate.error(tag, message);
        }
    }

    public static void errorThrowableMessage(
            String tag,
            String msg,
            Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            delegate.errorThrowable(tag, msg, tr);
        }
    }

    public static void errorFormatMessage(
            String tag,
            String message,
            Object... args) {
        if (isLoggable(Log.ERROR)) {
            delegate.error(tag, format(message, args));
        }
    }

    private static String format(String format, Object... args) {
        // A null Locale makes String.format apply no localization, so numbers get no
        // locale-specific digits or separators. A format with more placeholders than arguments
        // throws MissingFormatArgumentException.
        return String.format(null, format, args);
    }

    private static String tag(Class caller) {
        // getSimpleName drops the package, so app.x.PlayerView logs as "PlayerView"; an anonymous
        // class gives an empty tag.
        return caller.getSimpleName();
    }

    public static boolean isLoggable(int level) {
        return delegate.isLoggable(level);
    }

    public static void verbose(Class caller, String message) {
        if (isLoggable(Log.VERBOSE)) {
            delegate.verbose(tag(caller), message);
        }
    }

    public static void verboseFormat(Class caller, String format, Object arg1) {
        if (isLoggable(Log.VERBOSE)) {
            delegate.verbose(tag(caller), format(format, arg1));
        }
    }

    public static void verboseFormat(Class caller, String format, Object arg1, Object arg2) {
        if (isLoggable(Log.VERBOSE)) {
            delegate.verbose(tag(caller), format(format, arg1, arg2));
        }
    }

    public static void verboseFormat(Class caller, String format, Object arg1, Object arg2, Object arg3) {
        if (isLoggable(Log.VERBOSE)) {
            // Goes through verbose, which checks the level a second time before printing.
            verbose(caller, format(format, arg1, arg2, arg3));
        }
    }

    public static void verboseFormat(Class caller, String format, Object arg1, Object arg2, Object arg3, Object arg4) {
        if (isLoggable(Log.VERBOSE)) {
            delegate.verbose(tag(caller), format(format, arg1, arg2, arg3, arg4));
        }
    }

    public static void verboseFormatArgs(Class caller, String format, Object... args) {
        if (isLoggable(Log.VERBOSE)) {
            delegate.verbose(tag(caller), format(format, args));
        }
    }

    public static void warn(Class caller, String msg) {
        if (isLoggable(Log.WARN)) {
            delegate.warn(tag(caller), msg);
        }
    }

    public static void warnThrowable(Class caller, String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            delegate.warnThrowable(tag(caller), msg, tr);
        }
    }

    public static void warnFormat(Class caller, String format, Object... args) {
        if (isLoggable(Log.WARN)) {
            delegate.warn(tag(caller), format(format, args));
        }
    }

    /**
     * The throwable comes before the format so the variable arguments can stay last. The formatted
     * text is then passed to warnThrowable, which checks WARN again.
     */
    public static void warnThrowableFormat(Class caller, Throwable tr, String format, Object... args) {
        if (isLoggable(Log.WARN)) {
            warnThrowable(caller, format(format, args), tr);
        }
    }

    public static void warnFormatMessage(String tag, String msg, Object... args) {
        if (isLoggable(Log.WARN)) {
            delegate.warn(tag, format(msg, args));
        }
    }

    /**
     * Goes to the printer's wtfThrowable, which AndroidLogger prints at ERROR priority with the
     * stack trace added.
     */
    public static void _wtf(Class caller, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            delegate.wtfThrowable(tag(caller), msg, tr);
        }
    }

    public static void errorFormatLog(String tag, String msg, Object... args) {
        if (isLoggable(Log.ERROR)) {
            delegate.errorMessage(tag, format(msg, args));
        }
    }
}
