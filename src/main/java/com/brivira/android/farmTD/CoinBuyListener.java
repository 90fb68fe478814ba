/*
 * Handles the buy button of the cash2 coin dialog in purchaseProp. It shows a wait dialog, keeps
 * it in helper.waitDialog for the helper to dismiss later, and then starts SMS billing point 2.
 */
package com.brivira.android.farmTD;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.webnet.WebNetInterface;

final class CoinBuyListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	CoinBuyListener(PurchaseHelper helper) {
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
		// The second argument is a description string of three '|'-separated fields sent with the
		// billing request.
		WebNetInterface.SMSBillingPoint(2,"金钱|2|获得20000金2");
	}
}
