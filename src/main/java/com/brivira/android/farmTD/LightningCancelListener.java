/*
 * Handles the cancel button of the bisha1 lightning dialog. It makes the com.cyvinix.androidsdk.a
 * calls with "pay_dj" twice and "41", resumes the view's engine and closes the dialog.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class LightningCancelListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	LightningCancelListener(PurchaseHelper helper,
			TNTView view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new com.cyvinix.androidsdk.a(this.helper.activity, LogActivity.appId,LogActivity.appKey, LogActivity.screenWidth,LogActivity.screenHeight);
		com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "41");
		this.view.engine.unpauseGame();
		dialog.dismiss();
	}
	private final TNTView view;
}
