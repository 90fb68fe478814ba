// Stand-in for the SMS billing and "more games" SDK (com.tencent.webnet), written from the
// project's callers: the callback the app hands to WebNetInterface.Init.
package com.tencent.webnet;

/** Receives the results of billing requests. */
public interface WebNetEvent {

    /**
     * Result of an SMSBillingPoint request: code 1040 is "paid", 1041-1045 are the ways of not
     * being paid; item is the item string the request named.
     */
    boolean SendSMSCB(int code, String item);

    /** Micro-blog sync result (the stand-in never calls it). */
    boolean SyncMicBlogCB(int type, String message);
}
