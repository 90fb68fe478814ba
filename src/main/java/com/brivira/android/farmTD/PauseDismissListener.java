/*
 * Dialog button listener that unpauses the given view's game engine and then dismisses the dialog.
 * The view must be non-null, or dismiss is never reached.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class PauseDismissListener implements DialogInterface.OnClickListener {
	private final TNTView view;

	final PurchaseHelper helper;

	PauseDismissListener(PurchaseHelper helper, TNTView view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.view.engine.unpauseGame();
		dialog.dismiss();
	}
}
