// Stand-in for the SMS billing and "more games" SDK (com.tencent.webnet), written from the
// project's callers. It sends no SMS and opens no page: every billing request is answered
// "not paid" (1041), and StartWeb only logs. Nothing in the app can make it answer "paid";
// only a test may, through answerPaid.
package com.tencent.webnet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Entry points of the billing service; all static. */
public final class WebNetInterface {

    private static final String TAG = "WebNetInterface";

    /** Answer code of a paid request. */
    private static final int PAID = 1040;

    /** Answer code of a request that was not paid. */
    private static final int NOT_PAID = 1041;

    /**
     * Test switch: when true, SMSBillingPoint answers 1040 (paid) instead of 1041. Only tests set
     * it; the app never does.
     */
    public static boolean answerPaid = false;

    private static Activity currentActivity;
    private static WebNetEvent listener;
    private static boolean ready;

    private WebNetInterface() {
    }

    /** Starts the service; results of billing requests go to event. */
    public static void Init(Activity activity, WebNetEvent event) {
        Log.i(TAG, "Init " + activity);
        currentActivity = activity;
        listener = event;
        ready = true;
    }

    /** Records the activity now in front. */
    public static void SetCurActivity(Activity activity) {
        Log.i(TAG, "SetCurActivity " + activity);
        currentActivity = activity;
    }

    /** Stops the service; pre-checks fail from now on until Init is called again. */
    public static void Destroy() {
        Log.i(TAG, "Destroy");
        ready = false;
        listener = null;
        currentActivity = null;
    }

    /** Would show the "more games" page; the stand-in has no page, so it logs the request. */
    public static void StartWeb(Activity activity, int page) {
        Log.i(TAG, "StartWeb page=" + page + " from " + activity + " (no page to show)");
    }

    /**
     * Pre-check of billing point: succeeds while Init has been called and Destroy has not. The
     * stand-in knows no tariff, so m_contents is empty.
     */
    public static PreSMSReturn PreSMSBillingPoint(int point) {
        Log.i(TAG, "PreSMSBillingPoint point=" + point + " ready=" + ready);
        return new PreSMSReturn(ready, "");
    }

    /**
     * Bills point for item. No SMS is sent: the answer, 1041 (not paid), or 1040 if a test set
     * answerPaid, is posted to the main thread, as a real answer would arrive later.
     */
    public static void SMSBillingPoint(int point, final String item) {
        final WebNetEvent event = listener;
        final int code = answerPaid ? PAID : NOT_PAID;
        Log.i(TAG, "SMSBillingPoint point=" + point + " item=" + item + " -> " + code);
        if (event == null) {
            Log.w(TAG, "SMSBillingPoint before Init or after Destroy: no one to answer");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                event.SendSMSCB(code, item);
            }
        });
    }
}
