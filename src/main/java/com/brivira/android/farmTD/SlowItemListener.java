/*
 * Dialog button that spends one slow item when any remain: it slows the enemies, stamps the start
 * time Enemy.update checks for its 5 second limit, updates label and icon, saves state and resumes
 * play.
 */
package com.brivira.android.farmTD;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SlowItemListener implements DialogInterface.OnClickListener {
  final TNTnew game;

  SlowItemListener(TNTnew game) {
    this.game = game;
  }

  public void onClick(DialogInterface dialog, int id) {
    if (game.slowCount > 0){
      game.gameView.engine.slowEnemies();
      game.gameView.engine.refreshTargetTypes();
      // Reads Enemy.instance, so at least one Enemy must have been built before this click.
      Enemy.instance.bishaAnimation.isStateful();
      Enemy.instance.bishaAnimation.stop();
      game.slowCount--;
      game.allSlowText.setText(game.slowCount+"个");
      TNTnew.slowActive = true;
      game.slowTimerActive = true;
      game.slowStartTime = System.currentTimeMillis();
      game.yanshiStartTime = System.currentTimeMillis();
      game.allSlowImage.setBackgroundDrawable(game.resources.getDrawable(R.drawable.yanshi4));
      if(TNTnew.settingsPrefs != null) {
        SharedPreferences.Editor editor = TNTnew.settingsPrefs.edit();
        game.gameView.engine.saveState(editor);
      }
      // saveState pauses the game: the slow runs with the game going on
      game.gameView.engine.unpauseGame();
    }
  }
}
