/*
 * Dialog button handler that resumes the game engine and then closes the dialog.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  final TNTnew game;

  DismissDialogListener(TNTnew game) {
    this.game = game;
  }
  
  public final void onClick(DialogInterface dialog, int id) {
    game.gameView.engine.unpauseGame();
    dialog.dismiss();
  }
}
