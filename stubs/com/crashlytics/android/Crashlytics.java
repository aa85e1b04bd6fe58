// Stand-in for Crashlytics, which no registry serves: reported exceptions go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Reported exception", throwable);
    }
}
