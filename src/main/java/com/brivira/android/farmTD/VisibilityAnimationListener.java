/*
 * Keeps the slide-out frame visible and input ignored while the animation runs, then hides the
 * frame and accepts input again when it ends.
 */
package com.brivira.android.farmTD;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {
  final TNTnew game;

  VisibilityAnimationListener(TNTnew game) {
    this.game = game;
  }
  
  public final void onAnimationEnd(Animation animation) {
    game.slideoutFrame.setVisibility(View.INVISIBLE);
    game.ignoreInput = false;
  }

  public final void onAnimationRepeat(Animation animation) {}

  public final void onAnimationStart(Animation animation) {
    game.slideoutFrame.setVisibility(View.VISIBLE);
    game.ignoreInput = true;
  }
}
