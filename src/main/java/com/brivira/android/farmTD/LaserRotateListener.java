/*
 * Implements Android's animation listener with empty start, repeat and end callbacks, so the
 * animation it is attached to behaves as if it had no listener.
 */
package com.brivira.android.farmTD;

import android.view.animation.Animation;

/**
 * Every callback is empty. The game reference is stored but never read here.
 */
final class LaserRotateListener implements Animation.AnimationListener {
  final TNTnew game;

  LaserRotateListener(TNTnew game) {
    this.game = game;
  }
  
  public final void onAnimationEnd(Animation animation) {}

  public final void onAnimationRepeat(Animation animation) {}

  public final void onAnimationStart(Animation animation) {}
}
