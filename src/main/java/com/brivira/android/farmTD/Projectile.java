/*
 * Drives one shot at an Enemy: bullets and missiles fly toward the target each update, while laser
 * beams stretch from the firing point and hit after a delay. setType picks image and speed,
 * setPosition the start point, setTarget the victim; state 1 is active and 3 finished, and any
 * other state makes update and draw do nothing. A missile hit plays a short explosion that follows
 * the target before the shot ends.
 */
package com.brivira.android.farmTD;

import android.graphics.Canvas;

public final class Projectile extends Sprite {
  private Enemy target;
  /**
   * Nanoseconds to cross one cell.
   */
  private long interval;
  private float startX;
  private float startY;
  /**
   * Update countdown for the missile explosion; 0 means none is playing.
   */
  private int explodeFrames = 0;
  /**
   * Remaining laser delay in nanoseconds; 0 means not yet started.
   */
  private long lifeTimer = 0;
  private double damage;
  private int weaponType;
  
  /**
   * 150 cells per second gives 1e9 / 150 = 6,666,666 ns per cell; lasers pass 0 but never move by
   * interval.
   */
  private void setInterval(double cellsPerSecond) {
    interval = (long)(1.0E9 / cellsPerSecond);
  }
  
  public final void setDamage(double damage) {
    this.damage = damage;
  }
    
  /**
   * Also records the firing point, the fixed end that lasers stretch from.
   */
  public final void setPosition(float x, float y) {
    posX = x;
    posY = y;
    startX = x;
    startY = y;
  }
    
  public final void update(long elapsedTime) {
    if (state != 1) return;
        
    // At 11 the image switches to the explosion; it then follows the target for ten updates and
    // ends on the eleventh.
    if (explodeFrames > 1) {
      if (explodeFrames == 11) {
        setImages(game.resources.getDrawable(R.drawable.missile_explosion));
      }
      posX = target.posX;
      posY = target.posY;
      explodeFrames--;
    } else if (explodeFrames == 1) {
      state = 3;
      explodeFrames = 0;
    } else {
      // A target that died or escaped first cancels the shot with no damage.
      if (target.state != 1) {
        lifeTimer = 0;
        explodeFrames = 0;
        state = 3;
        return;
      }
            
      // Laser beams stretch from the start point to the target and hit after a short delay
      if (weaponType == 2 || weaponType == 3 || weaponType == 4) {
        // The delay is 200,000,000 ns, 0.2 s; damage lands on the update where it drops below
        // zero.
        if (lifeTimer == 0) lifeTimer = 200000000;
        lifeTimer -= elapsedTime;
        if (lifeTimer < 0) {
          state = 3;
          lifeTimer = 0;
          target.takeDamage(damage);
        }
        double dx = target.posX - startX;
        double dy = target.posY - startY;                
            
        // The beam is centred midway and widened to the full distance: dx 30 and dy 40 give length
        // 50, centre at start plus (15, 20) and rotation about 53.13 + 90 = 143.13 degrees.
        if (dx != 0 || dy != 0) {
          double length = Math.sqrt((dx * dx) + (dy * dy));
                
          rotation = (float)(360 * Math.atan2(dy, dx) / (2 * Math.PI)) + 90;
                
          posX = (float)(dx / 2) + startX;
          posY = startY + (float)(dy / 2);
          imageWidth = (int)length;
        }
      } else {
        double dx = target.posX - posX;
        double dy = target.posY - posY;
        double distance = Math.sqrt((dx * dx) + (dy * dy));
        // Rotation holds the direction angle plus 90, which the sin and cos below turn back into a
        // move toward the target.
        rotation = (float)(360 * Math.atan2(dy, dx) / (2 * Math.PI)) + 90;
                
        // Cells travelled this update: a bullet at 6,666,666 ns per cell over 33,333,333 ns at
        // multiplier 1 moves 5 cells.
        double moveFactor = (double)(game.speedMultiplier * elapsedTime) / interval;
                
        // A hit counts when this move would reach the target's half-width edge; missiles start the
        // explosion, other shots end at once.
        if ((game.cellWidth * moveFactor) > (distance - (target.imageWidth / 2))) {
          target.takeDamage(damage);
          if (weaponType == 1) {
            explodeFrames = 11;
          } else {
            state = 3;
          }
        } else {
          // Moves are rounded to whole pixels, horizontally by cell width and vertically by cell
          // height.
          posX += (float)Math.round(Math.sin(rotation * (Math.PI / 180)) * moveFactor * game.cellWidth);
          posY -= (float)Math.round(Math.cos(rotation * (Math.PI / 180)) * moveFactor * game.cellHeight);
        }
      }
    }
  }
    
  @Override
  public final void draw(Canvas canvas) {
    if (state != 1) return;
        
    // Removes the 90 degree offset only for drawing and restores it, so the next update sees the
    // same angle.
    rotation -= 90;
    super.draw(canvas);
    rotation += 90;
  }
    
  /**
   * Clears any explosion countdown so a reused projectile starts in flight.
   */
  public final void setTarget(Enemy target) {
    this.target = target;
    explodeFrames = 0;
  }
    
  @Override
  public final void resetRotation() {
    rotation = 0;
  }
    
  /**
   * Weapon 1 is a missile at 6 cells per second, 2 to 4 are lasers with their own beam images, and
   * any other value a bullet at 150 cells per second; state 0 leaves it inactive.
   */
  public final void setType(int weapon) {
    this.weaponType = weapon;
    switch (weapon) {
    case 1:
      setImages(game.resources.getDrawable(R.drawable.missile));
      setInterval(6.0);
      break;
    case 2:
      setImages(game.resources.getDrawable(R.drawable.laserbeam));
      setInterval(0.0);
      break;
    case 3:
      setImages(game.resources.getDrawable(R.drawable.laserbeam2));
      setInterval(0.0);
      break;
    case 4:
      setImages(game.resources.getDrawable(R.drawable.laserbeam3));
      setInterval(0.0);
      break;
    default:
      setImages(game.resources.getDrawable(R.drawable.bullet));
      setInterval(150.0);
    }
    state = 0;
  }
    
  public Projectile(FarmGame game) {
    super(game);        
    state = 0;
  }
}
