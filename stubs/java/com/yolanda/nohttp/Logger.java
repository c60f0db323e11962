/* Working replacement for NoHttp's Logger: prints request lines while debug is on. */
package com.yolanda.nohttp;

public class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void d(String msg) {
        if (debug) System.out.println(tag + ": " + msg);
    }
}
