package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class CloseDialogListenerTwo implements DialogInterface.OnClickListener {
  final TNTnew game;

  CloseDialogListenerTwo(TNTnew game) {
    this.game = game;
  }
  
  /**
   * Unpauses the game, then closes the dialog.
   */
  public final void onClick(DialogInterface dialog, int id) {
    game.gameView.engine.unpauseGame();

    dialog.dismiss();
  }
}
