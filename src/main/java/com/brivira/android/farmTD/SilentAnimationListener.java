package com.brivira.android.farmTD;

import android.view.animation.Animation;

/**
 * Every callback is empty. The game reference is stored but never read here.
 */
final class SilentAnimationListener implements Animation.AnimationListener {
  final TNTnew game;

  SilentAnimationListener(TNTnew game) {
    this.game = game;
  }
  
  public final void onAnimationEnd(Animation arg0) {}

  public final void onAnimationRepeat(Animation arg0) {}

  public final void onAnimationStart(Animation arg0) {}
}
