/*
 * Sends debug, info, warning and error messages to Android's Log and, once a listener is set
 * through setLogListener, also hands it one combined line of text. The listener sits in a single
 * static field shared by every caller, and each logging method returns 0 whatever happens.
 */
package com.elronex.util;

import text.Strings;

import android.util.Log;

import com.elronex.listener.LogListener;

public class Logger {

    private static LogListener logListener;

    public static int d(String header, String msg) {
        Log.d(header, msg);
        executeLogListener(header, msg, null);
        return 0;
    }

    public static int d(String header, String msg, Throwable e) {
        Log.d(header, msg, e);
        executeLogListener(header, msg, e);
        return 0;
    }

    public static int e(String header, String msg) {
        Log.e(header, msg);
        executeLogListener(header, msg, null);
        return 0;
    }

    public static int e(String header, String msg, Throwable e) {
        Log.e(header, msg, e);
        executeLogListener(header, msg, e);
        return 0;
    }

    /**
     * Builds the listener text from the header and message joined with ": ", and adds the
     * throwable's message after another ": " when one is given.
     */
    private static void executeLogListener(String header, String msg, Throwable e) {
        // Without a listener only the Log call has effect.
        if (logListener == null) {
            return;
        }

        String data = Strings.join(header, ": ", msg);

        if (e != null) {
            // Only getMessage reaches the listener, not the stack trace.
            data = Strings.startBuilder(data, ": ").append(e.getMessage()).toString();
        }

        logListener.log(data);
    }

    public static int i(String header, String msg) {
        Log.i(header, msg);
        executeLogListener(header, msg, null);
        return 0;
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static int w(String header, String msg) {
        Log.w(header, msg);
        executeLogListener(header, msg, null);
        return 0;
    }
}
