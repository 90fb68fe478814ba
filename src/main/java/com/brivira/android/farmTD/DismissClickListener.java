/*
 * Dialog button listener that just dismisses the clicked dialog and changes no game or purchase
 * state.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	DismissClickListener(PurchaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
