/*
 * Dialog key listener that returns the helper's initialized flag, setting it first when key code 4
 * (back) arrives, so later keys count as handled.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final PurchaseHelper helper;

	BackKeyListener(PurchaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == 4) {
			this.helper.initialized = true;
		}

		return this.helper.initialized;
	}
}
