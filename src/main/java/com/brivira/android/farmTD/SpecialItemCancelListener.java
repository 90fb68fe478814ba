/*
 * Handles a dialog button by letting the game engine run again and then closing the dialog; the
 * button id is never read.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class SpecialItemCancelListener implements DialogInterface.OnClickListener {
  final TNTnew game;

  SpecialItemCancelListener(TNTnew game) {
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
