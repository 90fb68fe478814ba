/*
 * Handles the cancel button of the slow1 dialog in purchaseProp. It matches
 * LightningCancelListener step for step, resuming the engine of the view captured from
 * activity.gameView before closing the dialog.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class PropCancelListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	PropCancelListener(PurchaseHelper helper,
			TNTView view) {
		this.helper = helper;
		this.view = view;
	}

	//取消时候的事件处理
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new com.cyvinix.androidsdk.a(this.helper.activity, LogActivity.appId,
				LogActivity.appKey, LogActivity.screenWidth,
				LogActivity.screenHeight);
		com.cyvinix.androidsdk.a.a("pay_dj", "pay_dj", "41");
		this.view.engine.unpauseGame();
		dialog.dismiss();
	}

	private final TNTView view;
}
