// Stand-in for the SMS billing and "more games" SDK (com.tencent.webnet), written from the
// project's callers: the answer of WebNetInterface.PreSMSBillingPoint.
package com.tencent.webnet;

/** Answer of a billing pre-check. */
public final class PreSMSReturn {

    /** True when the billing service is ready to bill. */
    public boolean m_bSuccess;

    /** Tariff text the app appends to its purchase dialogs. */
    public String m_contents;

    PreSMSReturn(boolean success, String contents) {
        m_bSuccess = success;
        m_contents = contents;
    }
}
