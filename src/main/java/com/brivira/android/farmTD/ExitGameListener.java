/*
 * Handles the exit button of the activation prompt. It makes the same com.cyvinix.androidsdk.a
 * construction and a.a call as the cancel listeners, this time with "game_jh" and "21". It then
 * calls the activity's onDestroy and finish, and unpauses the engine after that.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class ExitGameListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	ExitGameListener(PurchaseHelper helper,
			TNTView view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new com.cyvinix.androidsdk.a(this.helper.activity, LogActivity.appId, 
			LogActivity.appKey, LogActivity.screenWidth, 
			LogActivity.screenHeight);
		com.cyvinix.androidsdk.a.a("game_jh", "game_jh", "21");
		this.helper.activity.onDestroy();
		this.helper.activity.finish();
		this.view.engine.unpauseGame();
	}

	private final TNTView view;
}
