/*
 * Static logging entry points used across the package. All shown method bodies are empty apart
 * from exceptionInformation, which sends the exception's class name and message to errorLog and
 * then calls STACK.
 */
package com.android.alog;

class DebugLog {
    public static void debugLog(String tag, String msg) {
    }

    static void warningLog(String tag, String msg) {
    }

    public static void errorLog(String tag, String msg) {
    }

    public static void errorLog(String tag, String msg, Throwable tr) {
    }

    static void exceptionInformation(String tag, Exception exception) {
        errorLog(tag, exception.getClass().getName() + ": " + exception.getMessage());
        STACK(tag, exception);
    }

    private static void STACK(String tag, Exception exception) {
    }

    public static void infoLog(String tag, String msg) {
    }
}
