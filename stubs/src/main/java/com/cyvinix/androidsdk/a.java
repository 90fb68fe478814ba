// Stand-in for the push and statistics SDK (com.cyvinix.androidsdk), written from the project's
// callers. It keeps what it is given and writes every call and every reported event to the log
// (android.util.Log); it sends nothing anywhere.
package com.cyvinix.androidsdk;

import android.content.Context;
import android.util.Log;

/** The SDK's entry class: one instance per configuration, static calls act on the latest. */
public final class a {

    private static final String TAG = "PushSdk";

    /** The most recently constructed instance; the static calls report against it. */
    private static a current;

    final Context context;
    final String appId;
    final String appKey;
    final int screenWidth;
    final int screenHeight;

    /** Keeps the app's identity and screen size. */
    public a(Context context, String appId, String appKey, int screenWidth, int screenHeight) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        current = this;
        Log.i(TAG, "new a(appId=" + appId + ", appKey=" + appKey + ", screen=" + screenWidth
                + "x" + screenHeight + ")");
    }

    /** First start-up call (LogActivity and BootReceiver call a(), b(), d(), c() in that order). */
    public static void a() {
        Log.i(TAG, "a() " + describe());
    }

    /** Second start-up call. */
    public static void b() {
        Log.i(TAG, "b() " + describe());
    }

    /** Last start-up call. */
    public static void c() {
        Log.i(TAG, "c() " + describe());
    }

    /** Start-up call on this instance. */
    public void d() {
        Log.i(TAG, "d() appId=" + appId);
    }

    /** Reports a statistics event; the stand-in only logs it. */
    public static void a(String event, String label, String value) {
        Log.i(TAG, "event " + event + " label=" + label + " value=" + value + " " + describe());
    }

    private static String describe() {
        a last = current;
        return last == null ? "(no instance)" : "appId=" + last.appId;
    }
}
