/*
 * Handles the buy button of the bisha2 lightning dialog. It does the same steps as
 * LightningBuyListener on the same billing point 3; the two differ only in the description's final
 * digit.
 */
package com.brivira.android.farmTD;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.webnet.WebNetInterface;

final class LightningBuyTwoListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	LightningBuyTwoListener(PurchaseHelper helper) {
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
		// waitDialog is replaced before billing starts, so the helper's dismissing methods act on
		// this dialog rather than an earlier one.
		WebNetInterface.SMSBillingPoint(3,"特殊技能|2|获得3个闪电风暴2");
	}
}
