package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class IndexDialogListener implements DialogInterface.OnClickListener {
  final TNTnew game;
  private final int index;
  
  IndexDialogListener(TNTnew game, int index) {
    this.game = game;
    this.index = index;
  }
    
  /**
   * Starts the map fixed at construction, not the clicked button id, keeping the records.
   */
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    game.startGame(true, index);
  }
}
