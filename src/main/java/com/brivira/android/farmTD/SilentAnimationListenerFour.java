package com.brivira.android.farmTD;

import android.view.animation.Animation;

/**
 * An animation listener whose three callbacks are empty; the game reference goes unused.
 */
final class SilentAnimationListenerFour implements Animation.AnimationListener {
  final TNTnew game;

  SilentAnimationListenerFour(TNTnew game) {
    this.game = game;
  }
    
  public final void onAnimationEnd(Animation arg0) {
  }

  public final void onAnimationRepeat(Animation arg0) {
  }

  public final void onAnimationStart(Animation arg0) {
  }
}
