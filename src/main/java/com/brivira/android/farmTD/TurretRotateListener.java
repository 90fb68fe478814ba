/*
 * Android animation listener that ignores the start, repeat and end of whatever animation it is
 * attached to, holding a TNTnew in a final field.
 */
package com.brivira.android.farmTD;

import android.view.animation.Animation;

/**
 * Every callback does nothing. The stored game reference is never read in this class.
 */
final class TurretRotateListener implements Animation.AnimationListener {
  final TNTnew game;

  TurretRotateListener(TNTnew game) {
    this.game = game;
  }
  
  public final void onAnimationEnd(Animation animation) {}

  public final void onAnimationRepeat(Animation animation) {}

  public final void onAnimationStart(Animation animation) {}
}
