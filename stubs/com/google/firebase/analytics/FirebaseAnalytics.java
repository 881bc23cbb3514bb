// Stand-in for Firebase Analytics (an analytics service that needs Google's backend): a plain
// replacement that lets the app's code run; events go to the Android log, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Only writes to the Android log; Firebase Analytics queues the event for upload.
        Log.i("Analytics", name + " " + params);
    }
}
