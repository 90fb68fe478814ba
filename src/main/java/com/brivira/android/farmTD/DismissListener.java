/*
 * Handles the cancel button of the cash2 coin dialog; it just dismisses the dialog and leaves the
 * game engine as it is.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class DismissListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	DismissListener(PurchaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
