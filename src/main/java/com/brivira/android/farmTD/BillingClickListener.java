/*
 * Dialog button listener that turns a short purchase key into a billing request. It shows the
 * helper's waiting dialog, then calls WebNetInterface.SMSBillingPoint with a point id and a point
 * string. SmsResultCallback.SendSMSCB and ConfirmDismissListener receive those same point strings
 * and match them by exact equality, so a string changed here must be changed identically there.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

import com.tencent.webnet.WebNetInterface;

final class BillingClickListener implements DialogInterface.OnClickListener {
	private final String key;
	final PurchaseHelper helper;

	BillingClickListener(PurchaseHelper helper, String key) {
		this.helper = helper;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each key maps to one id and string. The "1" and "2" variants of a key share an id, and
		// their strings differ only in the last character. An unknown key shows nothing and sends
		// nothing.
		if(this.key.equals("jh")) {
			PurchaseHelper.showWaitingDialog(this.helper, "请稍等....");
			WebNetInterface.SMSBillingPoint(1, "\u5173\u5361|4|\u5f00\u542f\u540e\u7eed\u5168\u90e8\u5173\u5361");
		} else if(this.key.equals("cash1")) {
			PurchaseHelper.showWaitingDialog(this.helper, "请稍等....");
			WebNetInterface.SMSBillingPoint(2, "\u91d1\u94b1|2|\u83b7\u5f9720000\u91d11");
		} else if(this.key.equals("slow1")) {
			PurchaseHelper.showWaitingDialog(this.helper, "请稍等....");
			WebNetInterface.SMSBillingPoint(4, "\u7279\u6b8a\u9053\u5177|2|\u83b7\u5f9710\u4e2a\u65f6\u5149\u4e4b\u8f6e1");
		} else if(this.key.equals("bisha1")) {
			PurchaseHelper.showWaitingDialog(this.helper, "请稍等....");
			WebNetInterface.SMSBillingPoint(3, "\u7279\u6b8a\u6280\u80fd|2|\u83b7\u5f973\u4e2a\u95ea\u7535\u98ce\u66b41");
		} else if(this.key.equals("cash2")) {
			PurchaseHelper.showWaitingDialog(this.helper, "请稍等....");
			WebNetInterface.SMSBillingPoint(2, "\u91d1\u94b1|2|\u83b7\u5f9720000\u91d12");
		} else if(this.key.equals("slow2")) {
			PurchaseHelper.showWaitingDialog(this.helper, "请稍等....");
			WebNetInterface.SMSBillingPoint(4, "\u7279\u6b8a\u9053\u5177|2|\u83b7\u5f9710\u4e2a\u65f6\u5149\u4e4b\u8f6e2");
		} else if(this.key.equals("bisha2")) {
			PurchaseHelper.showWaitingDialog(this.helper, "请稍等....");
			WebNetInterface.SMSBillingPoint(3, "\u7279\u6b8a\u6280\u80fd|2|\u83b7\u5f973\u4e2a\u95ea\u7535\u98ce\u66b42");
		}

	}
}
