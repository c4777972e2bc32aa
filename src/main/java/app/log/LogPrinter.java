package app.log;

/**
 * Prints the lines that {@link Logger} lets through; {@link AndroidLogger} prints them to the
 * Android log.
 */
public interface LogPrinter {

    void debug(String tag, String msg);

    void verbose(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void errorMessage(String tag, String message);

    void debugThrowable(String tag, String msg, Throwable tr);

    void warnThrowable(String tag, String msg, Throwable tr);

    void errorThrowable(String tag, String msg, Throwable tr);

    void wtfThrowable(String tag, String msg, Throwable tr);

    boolean isLoggable(int level);
}
