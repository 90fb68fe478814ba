/*
 * Dialog button listener with the same effect as PauseDismissListener: it unpauses the view's
 * engine, then dismisses, and a null view throws before the dismiss.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	private final TNTView view;

	final PurchaseHelper helper;

	RetryClickListener(PurchaseHelper helper, TNTView view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.view.engine.unpauseGame();
		dialog.dismiss();
	}
}
