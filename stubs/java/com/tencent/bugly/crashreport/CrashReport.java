// Stand-in for Tencent Bugly's CrashReport (a crash-report service, not served on Maven Central):
// nothing is sent anywhere, the calls only log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "initCrashReport: " + appId + " debug=" + isDebug);
    }

    public static void postCatchedException(Throwable thr) {
        Log.e(TAG, "postCatchedException", thr);
    }
}
