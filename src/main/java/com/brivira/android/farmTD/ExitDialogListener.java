/*
 * Exit button handler that, after two calls into com.cyvinix.androidsdk with LogActivity's app id,
 * key and screen size, runs onDestroy, finishes the activity and ends the whole process.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
  final TNTnew game;
  
  ExitDialogListener(TNTnew game) {
    this.game = game;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    new com.cyvinix.androidsdk.a(game.getApplicationContext(), LogActivity.appId, LogActivity.appKey, LogActivity.screenWidth, LogActivity.screenHeight);
    com.cyvinix.androidsdk.a.a("exit", "exit", "1");
    game.onDestroy();
    game.finish();
    System.exit(0);
  }
}
