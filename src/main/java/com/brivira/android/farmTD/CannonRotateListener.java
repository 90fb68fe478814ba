/*
 * Receives an Android view animation's start, repeat and end callbacks and reacts to none of them,
 * so attaching it changes nothing about how the animation runs.
 */
package com.brivira.android.farmTD;

import android.view.animation.Animation;

/**
 * An animation listener whose three callbacks are empty; the game reference goes unused.
 */
final class CannonRotateListener implements Animation.AnimationListener {
  final TNTnew game;

  CannonRotateListener(TNTnew game) {
    this.game = game;
  }
    
  public final void onAnimationEnd(Animation animation) {
  }

  public final void onAnimationRepeat(Animation animation) {
  }

  public final void onAnimationStart(Animation animation) {
  }
}
