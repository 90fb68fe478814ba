/*
 * Dialog button handler that closes the dialog, then calls TNTnew.startGame with true and the map
 * number it was built with.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class KeepRecordsListener implements DialogInterface.OnClickListener {
  final TNTnew game;
  /**
   * One listener is made per map choice, and the id passed to onClick never replaces this value.
   */
  private final int map;
  
  KeepRecordsListener(TNTnew game, int map) {
    this.game = game;
    this.map = map;
  }
    
  /**
   * Starts the map fixed at construction, not the clicked button id, keeping the records.
   */
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    game.startGame(true, map);
  }
}
