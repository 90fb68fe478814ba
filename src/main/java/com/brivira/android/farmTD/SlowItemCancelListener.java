/*
 * Dialog button handler that sets the game going again through the engine's unpauseGame and closes
 * the dialog, whichever button id it receives.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class SlowItemCancelListener implements DialogInterface.OnClickListener {
  final TNTnew game;
  
  SlowItemCancelListener(TNTnew game) {
    this.game = game;
  }
    
  /**
   * Resumes the game before dismissing the dialog.
   */
  public final void onClick(DialogInterface dialog, int id) {
    game.gameView.engine.unpauseGame();
    dialog.dismiss();
  }
}
