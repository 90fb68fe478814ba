/*
 * Applies WebNetInterface billing results, delivered through the WebNetEvent callback, to game
 * state. SendSMSCB switches on the result type. Type 1040 grants what the point string stands for,
 * saves it, updates the screen and records a payment code. Types 1041 to 1045 grant nothing and
 * hand the same string back to showPurchaseDialog. Matching uses exact equality with the strings
 * BillingClickListener sends.
 */
package com.brivira.android.farmTD;

import android.content.SharedPreferences;

import com.tencent.webnet.WebNetEvent;

public final class SmsResultCallback implements WebNetEvent {
	final PurchaseHelper helper;

	public SmsResultCallback(PurchaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean SendSMSCB(int nSMSType, String sSMSPoint) {
		new com.cyvinix.androidsdk.a(this.helper.activity, LogActivity.appId,
				LogActivity.appKey, LogActivity.screenWidth, LogActivity.screenHeight);
		switch(nSMSType) {
		case 1040:
			// The activation string adds 8000 cash. It then calls savePreferences and passes the
			// game view to showActivationSuccess.
			if(sSMSPoint.equals("\u5173\u5361|4|\u5f00\u542f\u540e\u7eed\u5168\u90e8\u5173\u5361")) {
				TNTnew.markQqPaid();
				this.helper.activity.gameView.engine.addCash(8000);
				this.helper.activity.savePreferences();
				PurchaseHelper.showActivationSuccess(this.helper,
						this.helper.activity.gameView);
				com.cyvinix.androidsdk.a.a("game_jh", "game_jh", "2");
			} else if(sSMSPoint.equals("\u91d1\u94b1|2|\u83b7\u5f9720000\u91d11")) {
				this.helper.activity.gameView.engine.addCash(20000);
				this.helper.activity.saveCashPurchase();
				this.helper.activity.savePreferences();
				PurchaseHelper.resumeAfterPurchase(this.helper,
						this.helper.activity.gameView);
				com.cyvinix.androidsdk.a.a("pay_cash", "pay_cash", "3");
			} else if(sSMSPoint.equals("\u7279\u6b8a\u9053\u5177|2|\u83b7\u5f9710\u4e2a\u65f6\u5149\u4e4b\u8f6e1")) {
				// Adds 10 to slowCount and rewrites allSlowText from the new total before
				// savePreferences runs, so 5 becomes 15.
				this.helper.activity.slowCount = this.helper.activity.slowCount + 10;
				this.helper.activity.allSlowText.setText(this.helper.activity.slowCount + "个");
				this.helper.activity.savePreferences();
				PurchaseHelper.resumeAfterPurchase(this.helper,
						this.helper.activity.gameView);
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "4");
			} else if(sSMSPoint.equals("\u7279\u6b8a\u6280\u80fd|2|\u83b7\u5f973\u4e2a\u95ea\u7535\u98ce\u66b41")) {
				// Same pattern with a step of 3: bishaCount 2 becomes 5, and shaTotalText shows
				// it.
				this.helper.activity.bishaCount = this.helper.activity.bishaCount + 3;
				this.helper.activity.shaTotalText
						.setText(this.helper.activity.bishaCount + "个");
				this.helper.activity.savePreferences();
				PurchaseHelper.resumeAfterPurchase(this.helper,
						this.helper.activity.gameView);
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "4");
			} else if(sSMSPoint.equals("\u91d1\u94b1|2|\u83b7\u5f9720000\u91d12")) {
				// The "2" strings change FarmGame's static state and end with showPurchaseSuccess
				// rather than resumeAfterPurchase on the game view.
				FarmGame.defaultGame.bonusCash();
				this.helper.activity.saveCashPurchase();
				// When settingsPrefs is null, the FarmGame save is skipped, but the success dialog
				// still shows.
				if(TNTnew.settingsPrefs != null) {
					SharedPreferences.Editor e = TNTnew.settingsPrefs.edit();
					FarmGame.defaultGame.saveCash(e);
				}

				PurchaseHelper.showPurchaseSuccess(this.helper);
				com.cyvinix.androidsdk.a.a("pay_cash", "pay_cash", "3");
			} else if(sSMSPoint.equals("\u7279\u6b8a\u9053\u5177|2|\u83b7\u5f9710\u4e2a\u65f6\u5149\u4e4b\u8f6e2")) {
				// The total reaches both savePreferences and FarmGame.saveSlow, and allSlowText is
				// not rewritten here.
				this.helper.activity.slowCount = this.helper.activity.slowCount + 10;
				this.helper.activity.savePreferences();
				if(TNTnew.settingsPrefs != null) {
					SharedPreferences.Editor e = TNTnew.settingsPrefs.edit();
					FarmGame.saveSlow(e);
				}

				PurchaseHelper.showPurchaseSuccess(this.helper);
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "4");
			} else if(sSMSPoint.equals("\u7279\u6b8a\u6280\u80fd|2|\u83b7\u5f973\u4e2a\u95ea\u7535\u98ce\u66b42")) {
				this.helper.activity.bishaCount = this.helper.activity.bishaCount + 3;
				if(TNTnew.settingsPrefs != null) {
					SharedPreferences.Editor e = TNTnew.settingsPrefs.edit();
					FarmGame.saveBisha(e);
				}

				this.helper.activity.savePreferences();
				PurchaseHelper.showPurchaseSuccess(this.helper);
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "4");
			}

			// Runs for every type 1040 result, even one whose point string matched no branch.
			TNTnew.savePaymentCode(32098);
			break;
		// These five types share one path that grants nothing and only reopens the purchase dialog
		// for the matching string.
		case 1041:
		case 1042:
		case 1043:
		case 1044:
		case 1045:
			if(sSMSPoint.equals("\u5173\u5361|4|\u5f00\u542f\u540e\u7eed\u5168\u90e8\u5173\u5361")) {
				com.cyvinix.androidsdk.a.a("game_jh", "game_jh", "22");
				PurchaseHelper.showPurchaseDialog(this.helper,
						"\u5173\u5361|4|\u5f00\u542f\u540e\u7eed\u5168\u90e8\u5173\u5361");
			} else if(sSMSPoint.equals("\u91d1\u94b1|2|\u83b7\u5f9720000\u91d11")) {
				com.cyvinix.androidsdk.a.a("pay_cash", "pay_cash", "32");
				PurchaseHelper.showPurchaseDialog(this.helper,
						"\u91d1\u94b1|2|\u83b7\u5f9720000\u91d11");
			} else if(sSMSPoint.equals("\u7279\u6b8a\u9053\u5177|2|\u83b7\u5f9710\u4e2a\u65f6\u5149\u4e4b\u8f6e1")) {
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "42");
				PurchaseHelper.showPurchaseDialog(this.helper,
						"\u7279\u6b8a\u9053\u5177|2|\u83b7\u5f9710\u4e2a\u65f6\u5149\u4e4b\u8f6e1");
			} else if(sSMSPoint.equals("\u7279\u6b8a\u6280\u80fd|2|\u83b7\u5f973\u4e2a\u95ea\u7535\u98ce\u66b41")) {
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "42");
				PurchaseHelper.showPurchaseDialog(this.helper,
						"\u7279\u6b8a\u6280\u80fd|2|\u83b7\u5f973\u4e2a\u95ea\u7535\u98ce\u66b41");
			} else if(sSMSPoint.equals("\u91d1\u94b1|2|\u83b7\u5f9720000\u91d12")) {
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "42");
				PurchaseHelper.showPurchaseDialog(this.helper,
						"\u91d1\u94b1|2|\u83b7\u5f9720000\u91d12");
			} else if(sSMSPoint.equals("\u7279\u6b8a\u9053\u5177|2|\u83b7\u5f9710\u4e2a\u65f6\u5149\u4e4b\u8f6e2")) {
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "42");
				PurchaseHelper.showPurchaseDialog(this.helper,
						"\u7279\u6b8a\u9053\u5177|2|\u83b7\u5f9710\u4e2a\u65f6\u5149\u4e4b\u8f6e2");
			} else if(sSMSPoint.equals("\u7279\u6b8a\u6280\u80fd|2|\u83b7\u5f973\u4e2a\u95ea\u7535\u98ce\u66b42")) {
				com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "42");
				PurchaseHelper.showPurchaseDialog(this.helper,
						"\u7279\u6b8a\u6280\u80fd|2|\u83b7\u5f973\u4e2a\u95ea\u7535\u98ce\u66b42");
			}
			break;
		default:
			break;
		}

		// Returns true for every type, including ignored ones.
		return true;
	}

	@Override
	public boolean SyncMicBlogCB(int iType, String sMsg) {
		return false;
	}
}
