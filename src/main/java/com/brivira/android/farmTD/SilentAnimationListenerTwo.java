package com.brivira.android.farmTD;

import android.view.animation.Animation;

/**
 * Every callback does nothing. The stored game reference is never read in this class.
 */
final class SilentAnimationListenerTwo implements Animation.AnimationListener {
  final TNTnew game;

  SilentAnimationListenerTwo(TNTnew game) {
    this.game = game;
  }
  
  public final void onAnimationEnd(Animation arg0) {}

  public final void onAnimationRepeat(Animation arg0) {}

  public final void onAnimationStart(Animation arg0) {}
}
