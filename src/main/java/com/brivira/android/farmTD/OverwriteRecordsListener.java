/*
 * Closes the dialog it serves and then starts a new game on the stored map via
 * TNTnew.startNewGame, whichever button it is attached to.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class OverwriteRecordsListener implements DialogInterface.OnClickListener {
  final TNTnew game;
  private final int map;

  OverwriteRecordsListener(TNTnew game, int map) {
    this.game = game;
    this.map = map;
  }

  /**
   * Uses the map fixed at construction. The clicked button id is ignored.
   */
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    game.startNewGame(this.map);
  }
}
