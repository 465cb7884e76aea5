/*
 * Writes debug messages to Android's error log under a tag that can be changed, and only while
 * mIsDebugMode is true. Each message is tagged with the calling class, method, line and file,
 * taken from the current thread's stack trace.
 */
package io.vov.vitamio.utils;

import android.util.Log;

public final class LogHelper1 {
    private static final String CLASS_METHOD_LINE_FORMAT = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd%s.%s()  \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd:%d  \ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\ufffd\ufffd%s";
    private static String mLogTag = "MRR";
    private static boolean mIsDebugMode = false;

    public static void setLogTag(String logTag) {
        mLogTag = logTag;
    }

    public static void trace(String tittle, String showContent) {
        // Because mIsDebugMode starts as false, both trace overloads return here before reading
        // the stack trace.
        if (!mIsDebugMode) {
            return;
        }

        // Takes the stack frame at depth 3 and fills the format with its class, method, line
        // number and file name, in that order.
        StackTraceElement traceElement = Thread.currentThread().getStackTrace()[3];
        String classMethodLineFormatStr = String.format(CLASS_METHOD_LINE_FORMAT, traceElement.getClassName(), traceElement.getMethodName(), traceElement.getLineNumber(), traceElement.getFileName());
        classMethodLineFormatStr += "\nTITTLE\ufffd\ufffd" + tittle + "   VALUE\ufffd\ufffd" + showContent;
        Log.e(mLogTag, classMethodLineFormatStr);
    }

    public static void trace(String showContent) {
        if (!mIsDebugMode) {
            return;
        }

        StackTraceElement traceElement = Thread.currentThread().getStackTrace()[3];
        String classMethodLineFormatStr = String.format(CLASS_METHOD_LINE_FORMAT, traceElement.getClassName(), traceElement.getMethodName(), traceElement.getLineNumber(), traceElement.getFileName());
        // Produces the same output as the two-argument overload, but without the title part.
        classMethodLineFormatStr += "\n   VALUE\ufffd\ufffd" + showContent;
        Log.e(mLogTag, classMethodLineFormatStr);
    }
}
