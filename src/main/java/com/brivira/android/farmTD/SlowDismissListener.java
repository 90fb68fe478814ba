/*
 * Handles the cancel button of the slow2 dialog. It makes the com.cyvinix.androidsdk.a calls with
 * "pay_dj" twice and "41", then dismisses; holding no view, it leaves the engine untouched.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class SlowDismissListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	SlowDismissListener(PurchaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new com.cyvinix.androidsdk.a(this.helper.activity, LogActivity.appId,LogActivity.appKey, LogActivity.screenWidth,LogActivity.screenHeight);
		com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "41");
		dialog.dismiss();
	}
}
