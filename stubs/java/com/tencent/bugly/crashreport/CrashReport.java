// Stand-in for the Bugly crash report SDK (com.tencent.bugly), which no registry serves: accepts the
// reports and sends nothing.
package com.tencent.bugly.crashreport;

public class CrashReport {
    public static void postCatchedException(Throwable thr) {
    }
}
