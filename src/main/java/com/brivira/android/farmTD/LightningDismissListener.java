/*
 * Handles the cancel button of the bisha2 lightning dialog. It makes the same
 * com.cyvinix.androidsdk.a calls as LightningCancelListener, then dismisses; it holds no view, so
 * the engine is left untouched.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class LightningDismissListener 
implements android.content.DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	LightningDismissListener(PurchaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new com.cyvinix.androidsdk.a(this.helper.activity, LogActivity.appId,LogActivity.appKey, LogActivity.screenWidth,LogActivity.screenHeight);
		com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "41");
		dialog.dismiss();
	}
}
