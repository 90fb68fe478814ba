/*
 * Handles the continue button of the cash1 dialog. It constructs com.cyvinix.androidsdk.a from
 * LogActivity's app id, key and screen size, and calls a.a with "pay_cash" twice and "31". It then
 * resumes the engine and closes the dialog without buying.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class ContinueGameListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	ContinueGameListener(PurchaseHelper helper,
			TNTView view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		new com.cyvinix.androidsdk.a(this.helper.activity, LogActivity.appId,
				LogActivity.appKey, LogActivity.screenWidth,
				LogActivity.screenHeight);
		com.cyvinix.androidsdk.a.a("pay_cash", "pay_cash", "31");
		this.view.engine.unpauseGame();
		dialog.dismiss();
	}

	private final TNTView view;
}
