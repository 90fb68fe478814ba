/*
 * Dialog button listener that closes the game by calling onDestroy and then finish on the helper's
 * activity.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	ExitClickListener(PurchaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.helper.activity.onDestroy();
		this.helper.activity.finish();
	}
}
