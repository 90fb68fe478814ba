/*
 * Dialog button that spends one screen-wide strike item when any remain: it resumes the game,
 * vibrates for one second, sets bishaCharging so Enemy.draw runs the strike, and stamps
 * bishaStartTime for its 800 ms window. It then lowers the count, updates label and icon and saves
 * state.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SpecialItemListener implements DialogInterface.OnClickListener {
  final TNTnew game;

  SpecialItemListener(TNTnew game) {
    this.game = game;
  }
  
  public final void onClick(DialogInterface dialog, int id) {
    if (game.bishaCount > 0){
      game.gameView.engine.unpauseGame();
      game.vibrator.vibrate(1000);
      game.bishaStartTime = System.currentTimeMillis();
      game.bishaCooldownStart = System.currentTimeMillis();
      TNTnew.bishaCharging = true;
      TNTnew.bishaActive = true;
      game.bishaCount--;
      game.shaTotalText.setText(game.bishaCount+"个");
      game.allShaImage.setBackgroundDrawable(game.resources.getDrawable(R.drawable.bisha_an4));
      if(TNTnew.settingsPrefs != null) {
        SharedPreferences.Editor editor = TNTnew.settingsPrefs.edit();
        game.gameView.engine.saveState(editor);
      }
    }
  }
}
