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
   * Starts or resumes using the index fixed at construction, not the clicked button id.
   */
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    game.startNewOrResumeGame(index);
  }
}
