/*
 * Handles the confirm button of the activation prompt built by activateFullVersion. It puts up an
 * indeterminate wait dialog, stores it in the helper's waitDialog so a later show* call can close
 * it, and then starts SMS billing point 1.
 */
package com.brivira.android.farmTD;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.webnet.WebNetInterface;

final class ActivateConfirmListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	ActivateConfirmListener(PurchaseHelper helper) {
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
		WebNetInterface.SMSBillingPoint(1,"关卡|4|开启后续全部关卡");
	}
}
