/*
 * STAND-IN for the analytics service, which can't be had here: events are only logged. The
 * session and device ids are random and last for the process.
 */
package com.dralatix.analytics;

import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class QuickAnalytics {

    private static final String TAG = "QuickAnalytics";
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final String UDID = UUID.randomUUID().toString();

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getUDID() {
        return UDID;
    }

    public static void reportEvent(String name, String... params) {
        Log.i(TAG, "event " + name + " " + Arrays.toString(params) + " session " + SESSION_ID);
    }

    public static void stopSession() {
        Log.i(TAG, "session " + SESSION_ID + " stopped");
    }
}
