/*
 * Writes app log lines under one tag and can show the same message as a toast. Every public level
 * method funnels into write, which builds the text with message and picks the Log call by level.
 * message renders the parts as a format string with arguments, as a single value, or as a source
 * name followed by the remaining parts.
 */
package app.devicesetup2;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's log. A call names its source (a class, an object or a tag) and a message, or passes a
 * format string and its arguments, or only a message.
 */
public final class Logger {

    /**
     * Shared by every line, so all output can be filtered by one tag.
     */
    private static final String TAG = "AirApp";

    public enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

    private Logger() {
    }

    public static void verbose(Object... parts) {
        write(LogLevel.VERBOSE, parts);
    }

    public static void debug(Object... parts) {
        write(LogLevel.DEBUG, parts);
    }

    public static void d(Object... parts) {
        write(LogLevel.DEBUG, parts);
    }

    public static void log(Object... parts) {
        write(LogLevel.DEBUG, parts);
    }

    public static void info(Object... parts) {
        write(LogLevel.INFO, parts);
    }

    public static void warn(Object... parts) {
        write(LogLevel.WARN, parts);
    }

    public static void warning(Object... parts) {
        write(LogLevel.WARN, parts);
    }

    public static void error(Object... parts) {
        write(LogLevel.ERROR, parts);
    }

    /** Logs an error from a source, with the error or response (may be null) and a message. */
    public static void logError(Object source, Object error, Object message) {
        // The error is appended after the message when it is not null: logError(Foo.class,
        // "timeout", "load failed") logs "Foo: load failed timeout".
        write(LogLevel.ERROR, source, message + (error == null ? "" : " " + error));
    }

    public static void printTrace(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void showToast(Context context, LogLevel level, Object source, String message, int duration) {
        write(level, source, message);
        Toast.makeText(context, message, duration).show();
    }

    public static void showToastWithGravity(Context context, LogLevel level, Object source, String message,
                                            int duration, int gravity) {
        write(level, source, message);
        Toast toast = Toast.makeText(context, message, duration);
        // A gravity of 0 falls back to the bottom of the screen; both offsets are always 0.
        toast.setGravity(gravity == 0 ? Gravity.BOTTOM : gravity, 0, 0);
        toast.show();
    }

    private static void write(LogLevel level, Object... parts) {
        String message = message(parts);
        switch (level) {
            case VERBOSE: Log.v(TAG, message); break;
            case DEBUG: Log.d(TAG, message); break;
            case INFO: Log.i(TAG, message); break;
            case WARN: Log.w(TAG, message); break;
            // ERROR lands here as the default branch.
            default: Log.e(TAG, message);
        }
    }

    private static String message(Object[] parts) {
        if (parts.length == 0) {
            return "";
        }
        // The parts are treated as a format only when the first part is a String containing % and
        // more parts follow. ("%d devices", 3) gives "3 devices", while ("%d devices") alone is
        // logged as is.
        if (parts[0] instanceof String && ((String) parts[0]).contains("%") && parts.length > 1) {
            Object[] args = new Object[parts.length - 1];
            System.arraycopy(parts, 1, args, 0, args.length);
            return String.format((String) parts[0], args);
        }
        if (parts.length == 1) {
            return String.valueOf(parts[0]);
        }
        // Otherwise the first part names the source: ("Scan", "found", 3) gives "Scan: found 3".
        StringBuilder text = new StringBuilder(tag(parts[0])).append(':');
        for (int i = 1; i < parts.length; i++) {
            text.append(' ').append(parts[i]);
        }
        return text.toString();
    }

    private static String tag(Object source) {
        if (source instanceof Class) {
            return ((Class<?>) source).getSimpleName();
        }
        // Any other object is named by the simple name of its runtime class.
        return source instanceof String ? (String) source : source.getClass().getSimpleName();
    }
}
