/*
 * Handler that starts the game timer on message 0 and stops it on message 1, ignoring other codes;
 * handling runs on the thread whose looper the handler was bound to.
 */
package com.brivira.android.farmTD;

import android.os.Handler;
import android.os.Message;

final class GameHandler extends Handler {
  final TNTnew game;

  GameHandler(TNTnew game) {
    this.game = game;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        game.startTimer();
        break;
      case 1:
        TNTnew.stopTimer();
        break;
      default:
        break;
    }
  }
}
