/*
 * Handler that passes every message it receives to the game's handleUiMessage, on the handler's
 * own thread.
 */
package com.brivira.android.farmTD;

import android.os.Handler;
import android.os.Message;

final class MessageRelayHandler extends Handler {
  final TNTnew game;

  MessageRelayHandler(TNTnew game) {
    this.game = game;
  }
    
  @Override
  public final void handleMessage(Message message) {
    game.handleUiMessage(message);
  }
}
