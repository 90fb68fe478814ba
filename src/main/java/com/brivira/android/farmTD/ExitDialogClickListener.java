/*
 * Dialog button listener whose action depends on the purchase key it was built with. The dialog is
 * dismissed afterwards unless the process has already exited.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	private final TNTView view;
	private final String key;
	final PurchaseHelper helper;

	ExitDialogClickListener(PurchaseHelper helper, String key, TNTView view) {
		this.helper = helper;
		this.key = key;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Key "jh" ends the activity and the process through System.exit(0). "cash1", "slow1" and
		// "bisha1" resume the engine, and any other key only dismisses.
		if(this.key.equals("jh")) {
			this.helper.activity.onDestroy();
			this.helper.activity.finish();
			System.exit(0);
		} else if(this.key.equals("cash1")) {
			this.view.engine.unpauseGame();
		} else if(this.key.equals("slow1")) {
			this.view.engine.unpauseGame();
		} else if(this.key.equals("bisha1")) {
			this.view.engine.unpauseGame();
		}

		dialog.dismiss();
	}
}
