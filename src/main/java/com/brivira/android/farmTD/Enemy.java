/*
 * Moves one enemy along a level path, tracks its health and draws it with its walk animation,
 * health bar and explosion. A path lists segments, and each segment's step table, picked through
 * LevelTables, gives per-step offsets and angles; update turns elapsed time into whole steps and
 * setPathPosition places the sprite. The state field drives the life cycle: 0 after setType, 1
 * while moving, 20 just after a kill, 2 while the explosion plays and 3 when finished or escaped.
 * Call setType before setMaxHealth, because the health scaling reads type.
 */
package com.brivira.android.farmTD;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;

public final class Enemy extends Sprite {
  /**
   * Rows 0 and 1 hold each segment's base coordinates, row 2 the value that selects its step
   * table, and path[3][0] the segment count.
   */
  protected int[][] path;
  /**
   * Step table of the current segment: rows 0 and 1 are offsets, row 2 the angle, and
   * stepTable[3][0] the number of steps.
   */
  private int[][] stepTable;
  protected int segmentIndex;
  protected int stepIndex;
  /**
   * Elapsed time not yet spent on a whole step, carried between updates so fractional steps are
   * not lost.
   */
  private long accumulator;
  /**
   * Steps per second divided by 30: 1.0 gives 30 steps per second at speedMultiplier 1.
   */
  protected double speed;
  private double maxHealth;
  public double health;
  protected int type;
  protected long delay;
  /**
   * Game time at which the playing explosion ends and the enemy switches to state 3.
   */
  private long explodeUntil;
  protected AnimationDrawable walkAnimation = null;
  protected AnimationDrawable explosionAnimation;
  protected AnimationDrawable bishaAnimation;
  public boolean slowed;
  public boolean boss;
  private int explosionHeight;
  private int explosionWidth;
  private Paint healthPaint = new Paint();
  private Paint barBackPaint;
  private RectF barRect;
  /**
   * Last Enemy constructed; SlowItemListener reaches the strike animation through it.
   */
  public static Enemy instance;
    
  /**
   * Deducts damage and, on the first drop to zero or below while in state 1, reports the kill and
   * moves to state 20 so draw starts the explosion; later hits find another state, so a kill is
   * reported once. When targetCount is zero or less, the game state is saved to settings first.
   */
  public final void takeDamage(double damage) {
    if(game.targetCount <= 0) {
      if(TNTnew.settingsPrefs != null) {
        SharedPreferences.Editor editor = TNTnew.settingsPrefs.edit();
        game.saveState(editor);
        TNTnew.instance.savePreferences();
      }
    }
    
    health -= damage;
        
    if ((health <= 0) && (state == 1)) {
      game.onTargetKilled(this);
      state = 20;
    }
  }
    
  /**
   * Clamps either index to the last valid one, so an oversize index parks the enemy at the path
   * end instead of reading past the tables. The step table is reloaded for the segment, and
   * rotation adds 180 to the table angle: an angle of 90 gives 270.
   */
  public final void setPathPosition(int seg, int step) {
    segmentIndex = seg;
    stepIndex = step;
        
    if (segmentIndex >= path[3][0]) {
      segmentIndex = path[3][0] - 1;
    }
	stepTable = LevelTables.selectTable(path[2][segmentIndex]);
	
    if (stepIndex >= stepTable[3][0]) {
      stepIndex = stepTable[3][0] - 1;
    }
    super.placeAt(path[0][segmentIndex], path[1][segmentIndex], stepTable[0][stepIndex], stepTable[1][stepIndex]);
    rotation = (180 + stepTable[2][stepIndex]);      
  }
    
  /**
   * Advances by as many whole steps as fit into elapsedTime plus the carried remainder;
   * elapsedTime is in nanoseconds, since the interval is 1e9 divided by steps per second.
   */
  public final void update(long elapsedTime) {
    if (state != 1) return;
        
    long stepInterval = 0;
    if (!TNTnew.slowActive){
      // Example: speed 1.0 and multiplier 1 give 1e9 / 30 = 33,333,333 ns per step.
      stepInterval = (long)(1.0E9 / (speed * game.speedMultiplier * 30.0));
    } else {
    	// The slow effect halves the speed and wears off after 5 seconds
    	long now = System.currentTimeMillis();
    	// Once 5000 ms have passed, the slow ends: the start time is reset, enemies are unslowed
    	// and target types refreshed.
    	if (now - TNTnew.instance.slowStartTime >= 5000) {
    		TNTnew.instance.slowStartTime = System.currentTimeMillis();
    		TNTnew.slowActive = false;
    		game.unslowEnemies();
    		game.refreshTargetTypes();
    	}
    	// Halving the speed doubles the interval: about 66,666,666 ns per step at speed 1.0.
    	stepInterval = (long)(1.0E9 / ((speed * game.speedMultiplier /2 ) * 30.0));
    }
    // Example: accumulator 0, 50,000,000 ns elapsed and a 33,333,333 ns interval give one step and
    // leave 16,666,667 ns in the accumulator.
    int steps = (int)((accumulator + elapsedTime) / stepInterval);
    accumulator += elapsedTime - (stepInterval * steps);
        
    if ((state == 1) && (steps > 0)) {
      // Overflow past the last step moves on whole segments; the count divides by the current
      // table's step count, which also stands for any segment skipped over.
      if ((stepIndex + steps) >= stepTable[3][0]) {
        segmentIndex += (stepIndex + steps) / stepTable[3][0];
        // Passing the final segment reports an escape, marks the enemy finished and resets its
        // position to the path start; state 3 then skips the reposition below.
        if (segmentIndex >= path[3][0]) {
          game.onTargetEscaped(this);
          state = 3;
          setPathPosition(0, 0);
        }
        stepIndex = (stepIndex + steps) % stepTable[3][0];
      } else {
        stepIndex += steps;
      }
            
      if (state == 1) {
        setPathPosition(segmentIndex, stepIndex);
        // Type 5 spins its base image 20 degrees per step, wrapped back under 360.
        if (type == 5) {
          baseRotation += (steps * 20);
          if (baseRotation > 360) {
            baseRotation -= 360;
          }
        }
      }
    }
  }
  @Override
  public final void draw(Canvas canvas) {
    // State 1 draws the moving sprite and health bar, state 20 starts the explosion once and
    // switches to 2, and state 2 keeps drawing it until its end time passes.
    if ((state == 1) || (state == 2) || (state == 20)) {
      if (state == 2) {
        if (explodeUntil < game.gameTime) {
          state = 3;
        }
        explosionAnimation.draw(canvas);
      } else if (state == 20) {
        int y = (int)(posY - (explosionHeight / 2));
        int x = (int)(posX - (explosionWidth / 2));                
        explosionAnimation.setBounds(x, y, x + explosionWidth, y + explosionHeight);
        explosionAnimation.setCallback(game.view);
        explosionAnimation.draw(canvas);
        explosionAnimation.start();
        // The explosion lasts 1.6e9 game-time units scaled by speedMultiplier.
        explodeUntil = (game.gameTime + (1600000000L * game.speedMultiplier));
        state = 2;
      } else {
        // The callback lets the animation redraw the game view; start is called only after the
        // sprite has drawn.
        if (walkAnimation != null) {
          if ((walkAnimation.isVisible()) && (!walkAnimation.isRunning())) {
            walkAnimation.setCallback(game.view);
          }
        }
                
        super.draw(canvas);
	        if (walkAnimation != null) {
	          if (walkAnimation.isVisible() && (!walkAnimation.isRunning())) {
	            walkAnimation.start();
	          }
	        }
        // The bar is 20 px wide and 4 px high at the top edge of the image; the red part is 20 *
        // health / maxHealth, so 50 of 100 health fills 10 px.
        int offY = imageHeight / 2;
        barRect.set(posX - 10, posY - offY, posX + 10, posY - offY + 4);
        canvas.drawRect(barRect, barBackPaint);
        barRect.set(posX - 10, posY - offY, posX - 10 + (20 * (((float)health) / ((float)maxHealth))), posY - offY + 4);                
        canvas.drawRect(barRect, healthPaint); 
      }      
    
      // Screen-wide strike: kills every live target and ends after 800 ms
      if (TNTnew.bishaCharging){
        // This runs inside every enemy drawn in states 1, 2 or 20, so each such enemy repeats the
        // strike and time check in the same frame; damage equal to maxHealth drives any live
        // target to zero or below.
        bishaAnimation.setBounds(0,0,bishaAnimation.getIntrinsicWidth(),bishaAnimation.getIntrinsicHeight());
        bishaAnimation.setCallback(game.view);
        bishaAnimation.draw(canvas);
        bishaAnimation.start();
        for(int i = 0;i<game.targetCount;i++ ){
          if(game.targets[i] != null && game.targets[i].state == 1){
            game.targets[i].takeDamage(game.targets[i].maxHealth);
          }
        }
      
        long now = System.currentTimeMillis();
        // bishaStartTime is set by SpecialItemListener when the strike begins; after 800 ms the
        // flag clears and the game resumes.
        if(now - TNTnew.instance.bishaStartTime >= 800){
        
          TNTnew.instance.bishaStartTime = System.currentTimeMillis();
          TNTnew.bishaCharging = false;
          game.unpauseGame();
        }
      }
    }
  }
    
  /**
   * Replaces the path and moves to the first step of its first segment.
   */
  public final void setPath(int[][] path) {
    this.path = path;
    setPathPosition(0, 0);
  }
    
  /**
   * Scales the given health by type: 100 becomes 150 for type 0 and 75 for type 2, others
   * unchanged; health restarts full.
   */
  public final void setMaxHealth(int health) {
    maxHealth = health;
    if (type == 2) {
		maxHealth *= 0.75;
	} else if (type == 0) {
		maxHealth *= 1.5;
	}
    this.health = maxHealth;
  }
    
  public final void setDelay(long delay) {
    this.delay = delay;
  }
    
  /**
   * slowed selects the _q art and boss the boss art, so set both before this call. Type 5 ignores
   * slowed and adds a rotor image. Always leaves state 0.
   */
  public final void setType(int type) {
    // Speed feeds the step interval in update: type 5 at 0.55 gives 16.5 steps per second at
    // multiplier 1.
    this.type = type;
    switch (this.type) {
    case 0: 
      speed = 1.0;
      if (slowed) {
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic_q);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.tanks_small_arctic_q);
      }
      else {
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.tanks_small_arctic);
      }
      setImages(walkAnimation);
      break;
    case 1: 
      speed = 1.35;
      if (slowed) {
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic_q);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_small_arctic_q);
      }
      else { 
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_small_arctic);
      }
      setImages(walkAnimation);
      break;
    case 2: 
      speed = 2.0;
      if (slowed) {
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic_q);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.bike_small_arctic_q);
      }
      else { 
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.bike_small_arctic);
      }
      setImages(walkAnimation);
      break;
    case 3:
      speed = 1.35;
      if (slowed) {
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic_q);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.humvee_small_arctic_q);
      }
      else { 
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.humvee_small_arctic);
      }
      setImages(walkAnimation);
      break;
    case 4:
      speed = 1.35;
      if (slowed) {
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic_q);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.jeep_small_arctic_q);
      }
      else { 
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.apc_boss_arctic);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.jeep_small_arctic);
      }
      setImages(walkAnimation);
      break;
    case 5: 
      speed = 0.55;
      if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.chopper_boss_arctic);
      else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.chopper_small_arctic);
      setImages(walkAnimation, game.resources.getDrawable(R.drawable.chopper_small_rotor), 0.06, true);
      break;
    default: 
      speed = 1.35;
      if (slowed) {
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.jeep_boss_arctic_q);
        else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.jeep_small_arctic_q);
      }
      else { 
        if (boss) walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.jeep_boss_arctic);
	    else walkAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.jeep_small_arctic);
      }
      setImages(walkAnimation);
      break;
    }
    // The walk animation loops; fresh explosion and strike animations are loaded for each new
    // type.
    if (walkAnimation != null) walkAnimation.setOneShot(false);
    explosionAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.explosion);
    bishaAnimation = (AnimationDrawable)game.resources.getDrawable(R.anim.all_bisha);
    state = 0;
  }
    
  /**
   * Sets up the red health paint and white backing paint and measures the explosion once; draw
   * centres the explosion on the enemy with these sizes.
   */
  public Enemy(FarmGame game) {
    super(game);
    healthPaint.setAntiAlias(true);
    healthPaint.setARGB(255, 255, 0, 0);
    barBackPaint = new Paint();
    barBackPaint.setAntiAlias(true);
    barBackPaint.setARGB(255, 255, 255, 255);
    barRect = new RectF(0, 0, 0, 0);
    explosionAnimation = (AnimationDrawable)this.game.resources.getDrawable(R.anim.explosion);
    bishaAnimation = (AnimationDrawable)this.game.resources.getDrawable(R.anim.all_bisha);
    explosionHeight = explosionAnimation.getIntrinsicHeight();
    explosionWidth = explosionAnimation.getIntrinsicWidth();
    state = 0;
    instance = this;
  }
}
