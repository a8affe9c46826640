/*
 * Every method writes to logcat under TAG: the formatting methods pass their arguments through
 * String.format first, while the throwable methods also log the stack trace.
 */
package logging;

import android.util.Log;

/**
 * The app's log: formats with String.format and writes to logcat under one tag.
 */
public final class Logger {

    public static final String TAG = "PPNewsApp";

    private Logger() {
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void logError(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void logException(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so the log line is written
        // anyway.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
