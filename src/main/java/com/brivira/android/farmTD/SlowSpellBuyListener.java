/*
 * Handles the buy button of the slow1 dialog, whose cancel side is PropCancelListener. It puts up
 * a wait dialog in helper.waitDialog so a later report can dismiss it, then starts SMS billing
 * point 4.
 */
package com.brivira.android.farmTD;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.webnet.WebNetInterface;

final class SlowSpellBuyListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	SlowSpellBuyListener(PurchaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.helper.waitDialog = new ProgressDialog(this.helper.activity);
		this.helper.waitDialog.setIndeterminate(true);
		View layout = this.helper.activity.getLayoutInflater().inflate(
				R.layout.layout, null);
		this.helper.waitDialog.setView(layout);
		this.helper.waitDialog.setMessage("请稍等....");
		this.helper.waitDialog.show();
		// This description ends in 1 and SlowBuyListener's ends in 2; otherwise the two requests
		// are identical.
		WebNetInterface.SMSBillingPoint(4,"特殊道具|2|获得10个时光之轮1");
	}
}
