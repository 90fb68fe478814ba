/*
 * Dialog button listener that unpauses the view's engine when a view exists and always dismisses
 * the dialog.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class ResumeClickListener implements DialogInterface.OnClickListener {
	private final TNTView view;

	final PurchaseHelper helper;

	ResumeClickListener(PurchaseHelper helper, TNTView view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With a null view the resume is skipped, but the dialog still closes.
		if(this.view != null) {
			this.view.engine.unpauseGame();
		}

		dialog.dismiss();
	}
}
