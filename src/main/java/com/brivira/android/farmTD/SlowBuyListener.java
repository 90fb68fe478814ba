/*
 * Handles the buy button of the slow2 dialog. It shows an indeterminate wait dialog, stores it in
 * helper.waitDialog for the helper to dismiss, and starts SMS billing point 4.
 */
package com.brivira.android.farmTD;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.webnet.WebNetInterface;

final class SlowBuyListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	SlowBuyListener(PurchaseHelper helper) {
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
		// Same request as SlowSpellBuyListener apart from the description's final digit.
		WebNetInterface.SMSBillingPoint(4,"特殊道具|2|获得10个时光之轮2");
	}
}
