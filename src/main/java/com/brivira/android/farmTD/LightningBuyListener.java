/*
 * Handles the buy button of the bisha1 lightning dialog, the in-game path whose cancel side
 * resumes a view. It shows a wait dialog kept in helper.waitDialog for later dismissal and starts
 * SMS billing point 3.
 */
package com.brivira.android.farmTD;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.webnet.WebNetInterface;

final class LightningBuyListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	LightningBuyListener(PurchaseHelper helper) {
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
		// Differs from LightningBuyTwoListener only in the final digit of this description string.
		WebNetInterface.SMSBillingPoint(3,"特殊技能|2|获得3个闪电风暴1");
	}
}
