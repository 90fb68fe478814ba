/*
 * Confirms leaving a running game: it saves the engine state, pauses the engine and switches
 * TNTnew back to its main menu, in that order.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SaveAndShowMenuListener implements DialogInterface.OnClickListener {
  final TNTnew game;

  SaveAndShowMenuListener(TNTnew game) {
    this.game = game;
  }
  
  /**
   * Saves only when settings preferences exist. The game is paused and the main menu shown either
   * way.
   */
  public final void onClick(DialogInterface dialog, int id) {
    if (TNTnew.settingsPrefs != null) {
      // Nothing here commits the editor, so saveState must commit or apply it itself.
      SharedPreferences.Editor editor = TNTnew.settingsPrefs.edit();
      game.gameView.engine.saveState(editor);
    }

    game.gameView.engine.pauseGame();
    game.showMainMenu();
  }
}
