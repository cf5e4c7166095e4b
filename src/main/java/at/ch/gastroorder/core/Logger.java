package at.ch.gastroorder.core;

import android.util.Log;

/**
 * Logger class.
 */
public class Logger {

    /**
     * Logs an info message to the Logcat.
     *
     * @param className Name of the class
     * @param message   which gets logged
     */
    public static void info(String className, String message) {
        // className becomes the Logcat tag, so output can be filtered by the calling class.
        Log.i(className, message);
    }

    /**
     * Logs an debug message to the Logcat.
     *
     * @param className Name of the class
     * @param message   which gets logged
     */
    public static void debug(String className, String message) {
        Log.d(className, message);
    }
}
