package com.brivira.android.farmTD;

import android.content.DialogInterface;

final class ConfirmIndexListener implements DialogInterface.OnClickListener {
  final TNTnew game;
  private final int index;

  ConfirmIndexListener(TNTnew game, int index) {
    this.game = game;
    this.index = index;
  }

  /**
   * Uses the index fixed at construction. The clicked button id is ignored.
   */
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    game.startNewGame(this.index);
  }
}
