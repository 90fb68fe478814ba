/*
 * Runs a board tower that picks a target, turns toward it and deals damage on a cooldown, either
 * directly or through a projectile. setType loads level 1 stats and images and leaves the tower in
 * state 0, where draw shows a translucent range circle. place registers the tower in its grid cell
 * and sets state 1, the only state in which aimAt and fire act. Behaviour for each type, 0 to 3,
 * lives in setLevel, getFireInterval and fire, which read upgrade levels from
 * game.host.turretUpgradeA and turretUpgradeB to index the static scale tables.
 */
package com.brivira.android.farmTD;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 各类Tower各自工作关键之处在下边三个方法的type处理     setLevel()     setType()    fire()
 */

public class Tower extends Sprite
{
	
	/**
	 * Indexed by game.host.turretUpgradeA[1] in fire(). It has seven entries, so that level must stay
	 * within 0..6.
	 */
	public static final float gunDamageScale[] = { 1, 1.25f, 1.5f, 2, 4, 6, 8 };
	

    /**
     * Multiplies only the type 0 range, indexed by game.host.turretUpgradeB[0] (0..4), in both draw()
     * and fire().
     */
    public static final float rangeScale[] = { 1, 1.2f, 1.5f, 1.75f, 2 };
    /**
     * rangeValues has five entries, one for each rangeScale level.
     */
    public static final int rangeValues[] = { 0, 20, 50, 100, 200 };
	
	//各项能力的倍率及所需升级点数
    public static final float damageScale[] = { 1, 1.25f, 1.5f, 2, 4, 6, 8 }; //1,1.25,1.5,2,4,6,8
    /**
     * gunCooldownScale and laserCooldownScale divide the base interval in getFireInterval(). They
     * are indexed by turretUpgradeB[1] and turretUpgradeB[3] (0..4).
     */
    public static final float gunCooldownScale[] = { 1, 1.1f, 1.2f, 1.3f, 1.4f }; //1,1.1,1.2,1.3,1.4
    public static final int gunDamageValues[] = { 0, 20, 60, 200, 400, 600, 1000 };
    public static final int gunCooldownValues[] = { 0, 20, 50, 100, 200 };
    /**
     * damageScale, missileDamageScale and laserDamageScale are indexed by turretUpgradeA[0], [2] and
     * [3] (0..6). missileAirScale uses turretUpgradeB[2] (0..4) and applies only against enemy
     * type 5.
     */
    public static final float missileDamageScale[] = { 1, 1.25f, 1.5f, 2, 4, 6, 8 }; //1,1.25,1.5,2,4,6,8
	public static final float laserCooldownScale[] = { 1, 1.1f, 1.2f, 1.3f, 1.4f }; //1,1.1,1.2,1.3,1.4
	public static final float missileAirScale[] = { 1, 2, 4, 8, 16 };
	public static final float laserDamageScale[] = { 1, 1.25f, 1.5f, 2, 4, 6, 8 }; //1,1.25,1.5,2,4,6,8

	public static final int damageValues[] = { 0, 20, 60, 200, 400, 600, 1000  };

	public static final int laserDamageValues[] = { 0, 20, 60, 200, 400, 600, 1000  };

	public static final int missileAirValues[] = { 0, 20, 50, 100, 200 };
	public static final int missileDamageValues[] = { 0, 20, 60, 200, 400, 600, 1000 };
	public static final int laserCooldownValues[] = { 0, 20, 50, 100, 200 };


    /**
     * Selects the behaviour: 0 to 3 each get their own images and stats in setLevel, and any other
     * value takes setLevel's default branch, as type 0 does.
     */
    public int type;

    /**
     * Time of the last shot, in game.gameTime units. fire advances it by whole intervals, and
     * aimAt pushes it forward to hold fire while the tower turns far.
     */
    protected long lastFireTime;
    /**
     * Base cooldown set by setLevel. It is read only through getFireInterval, which applies the
     * cooldown upgrades.
     */
    private long fireInterval;
    
    /**
     * Only levels 1 to 3 select images; setLevel also squares the level into damage.
     */
    protected int level;  //等级
    /**
     * Compared against pixel distances and used as the circle radius. setLevel derives it from
     * game.moveStepY, and type 0 scales it further in draw and fire.
     */
    protected int range;  //射程
    /**
     * Base damage per shot after setLevel's level squared factor; fire applies the upgrade and
     * enemy type multipliers on each shot.
     */
    private double damage;//伤害
    
    private Paint paint = new Paint();    
    /**
     * Chosen again on each fire call and cleared by reset; aimAt reads it to turn.
     */
    private Enemy target;
    /**
     * Grid cell stored by setGridPosition and used by place to register the tower.
     */
    protected int gridX;
    protected int gridY;

    public Tower(FarmGame pGame)
    {
        super(pGame);
        // Translucent red, alpha 100 of 255, used only for the range circle in draw.
        paint.setAntiAlias(true); //启用抗锯齿
        paint.setARGB(100, 0xFF, 0, 0);
    }


    /**
     * Swaps in the firing image for the current type and level, keeping the same base drawable and
     * offset as the idle image. fire restores the idle image at the start of its next call, so the
     * firing frame lasts until then. Levels outside 1 to 3 leave the images unchanged.
     */
    private void playFireAnimation()
    {
        switch (type)
        {
            case 1:
                {
                    if (level == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.gun_1_firing_small), game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
                    }
					else if (level == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.gun_2_firing_small), game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
					}
					else if (level == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.gun_3_firing_small), game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
					}
                    break;
                }

            case 2:
                {
                    if (level == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.launcher_1_firing_small), game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
                    }
					else if (level == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.launcher_2_firing_small), game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
					}
					else if (level == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.launcher_3_firing_small), game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
					}
                    break;
                }

            case 3:
                {
                    if (level == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.laser_red_firing_small), 
						       game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
                    }
					else if (level == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.laser_green_firing_small), game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
					}
					else if (level == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.laser_blue_firing_small), game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
					}
                    break;
                }

            case 0:
                {
                    if (level == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.mg_1_firing_small), game.resources.getDrawable(R.drawable.base_bags_small), 0.16d);
                    }
					else if (level == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.mg_2_firing_small), game.resources.getDrawable(R.drawable.base_bags_small), 0.16d);
					}
					else if (level == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.mg_3_firing_small), game.resources.getDrawable(R.drawable.base_bags_small), 0.16d);
					}
                    break;
                }
        }
    }


    /**
     * Moves the sprite in pixels without touching gridX and gridY, so place still uses the last
     * cell from setGridPosition.
     */
    public final void setPosition(float x, float y)
    {
        this.posX = x;
        this.posY = y;
    }


    /**
     * Offsets of 15, 15 give posX = gridOffsetX + (int)(15 * moveStepX + gridX * cellWidth). A
     * larger gridY gives a smaller posY, counted up from 14 cell heights below gridOffsetY.
     */
    public final void setGridPosition(int gridX, int gridY)
    {
        super.placeAt(gridX, gridY, 15, 15);
        this.gridX = gridX;
        this.gridY = gridY;
    }


    /**
     * Example: a gun base of 500000000 with turretUpgradeB[1] at 4 gives 500000000 / 1.4 = 357142857.
     * Types 0 and 2 have no cooldown upgrade.
     */
    private long getFireInterval()
    {
        float result = fireInterval;
        switch (type)
        {
            default:
                break;

            case 1:
                {
                    result /= gunCooldownScale[game.host.turretUpgradeB[1]];
                    break;
                }

            case 3:
                {
                    result /= laserCooldownScale[game.host.turretUpgradeB[3]];
                    break;
                }
        }

        return (long)result;
    }

    /**
     * Turns toward the target the shorter way round; rotationTo is the bearing from the target to
     * the tower in degrees, plus 90. Example: rotation 10 and rotationTo 350 give a difference of
     * 340, folded to -20. rotation is below rotationTo, so -20 is added, reaching -10, which wraps
     * to 350.
     */
    public final void aimAt(long pTimePassed)
    {
        if (this.state != 1 || this.target == null)
        {
            return;
        }
        float rotationTo = (float)(360 * Math.atan2(posY - target.posY, posX - target.posX) / (2d * Math.PI)) + 90F;
        float rotationDiff = Math.abs(rotation - rotationTo);
        if (rotationDiff > 180F)//如果大于180度，可反转过来加速转头
        {
            rotationDiff -= 360F;
        }
        if (rotationDiff < -180F)
        {
            rotationDiff += 360F;
        }
        // Differences of 60 or less snap at once. Larger ones are scaled by pTimePassed /
        // 100000000 at speedMultiplier 1, and in the 120 to 240 band also at speed 2; at any other
        // speed the full turn is applied.
        if (rotationDiff > 60F && rotationDiff < 300F) //如果角度过大，按时间缓慢转动
        {
            if (rotationDiff > 120F && rotationDiff < 240F) //角度更大时同时推迟开火
            {
                // In this band the shot is also delayed by pTimePassed. Example at speed 1: a 150
                // degree gap with pTimePassed 50000000 turns 150 * 0.5 / 2 = 37.5 degrees this
                // call.
                lastFireTime += pTimePassed;
                if (game.speedMultiplier == 1)
                    rotationDiff = rotationDiff * ((float) pTimePassed / 100000000f) / 2.0f; //游戏速度为1时，转角再减半
                if (game.speedMultiplier == 2)
                    rotationDiff *= (float) pTimePassed / 100000000f;
            }
            else
            {
                if (game.speedMultiplier == 1)
                    rotationDiff *= (float) pTimePassed / 100000000f;
            }
        }
        // The sign of rotation - rotationTo picks the direction. With a folded negative difference
        // this reverses the step, which gives the shorter turn.
        if (rotation - rotationTo > 0)
        {
            rotation -= rotationDiff;
        }
        else
        {
            rotation += rotationDiff;
        }
        // Wraps the result by a single 360 degree step in either direction.
        if (rotation > 359)
        {
            rotation -= 360;
        }
        if (rotation < 0) //修正角度，让角度保持在0~360之间
        {
            rotation += 360;
        }

    }


    /**
     * The range circle shows only in state 0, before place, and only type 0 range is scaled by its
     * upgrade, as in fire. Example: range 100 with turretUpgradeB[0] at 2 draws a radius of 150.
     * The sprite is then drawn over the circle.
     */
    @Override
    public final void draw(Canvas canvas)
    {
        int towerRange = range;
        switch (type)
        {
            default:
                break;

            case 0:
                {
                    towerRange = (int)(towerRange * rangeScale[game.host.turretUpgradeB[0]]);
                    break;
                }
        }

        if (this.state == 0)
        {
            canvas.drawCircle(posX, posY, towerRange, paint);
        }

        super.draw(canvas);
    }


    /**
     * Must run after type is set, because the switch reads it; setType takes care of this. Each
     * call sets damage, range and fireInterval afresh and then multiplies damage by level squared,
     * so repeated calls don't compound. Example: type 1 at level 2 gives 14 * 4 = 56. Levels other
     * than 1 to 3 keep the previous images but still set the stats.
     */
    public final void setLevel(int ilevel)
    {
        this.level = ilevel;
        switch (type)
        {
            // This default branch covers type 0 and any type not listed below.
            default:
                {
                    switch (ilevel)
                    {
                        case 1:
                            {
                                this.setImages(game.resources.getDrawable(R.drawable.mg_1_small), 
		                               game.resources.getDrawable(R.drawable.base_bags_small), 0.16d); //0.16
                                break;
                            }
                        case 2:
                            {
                                this.setImages(game.resources.getDrawable(R.drawable.mg_2_small), 
		               				   game.resources.getDrawable(R.drawable.base_bags_small), 0.16d);
                                break;
                            }
						case 3:
							{
								this.setImages(game.resources.getDrawable(R.drawable.mg_3_small), 
		               				   game.resources.getDrawable(R.drawable.base_bags_small), 0.16d);
								break;
							}
                    }

                    this.damage = 1.35d;
                    range = (int)(50 * game.moveStepY);
                    fireInterval = 200000000;
                    break;
                }
            case 1:
                {
                    if (ilevel == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.gun_1_small),game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
                    }
					else if (ilevel == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.gun_2_small),game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
					}
					else if (ilevel == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.gun_3_small),game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
					}
                    damage = 14;
                    range = (int)(75 * game.moveStepY);
                    fireInterval = 500000000;
                    break;
                }
            case 2:
                {
                    if (ilevel == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.launcher_1_small),game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
                    }
					else if (ilevel == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.launcher_2_small),game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
					}
					else if (ilevel == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.launcher_3_small),game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
					}
                    damage = 50;
                    range = (int)(112 * game.moveStepY);
                    fireInterval = 1500000000;
                    break;
                }
            case 3:
                {
                    if (ilevel == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.laser_red_small),game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
                    }
					else if (ilevel == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.laser_green_small),game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
					}
					else if (ilevel == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.laser_blue_small),game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
					}
                    damage = 200;
                    range = (int)(100 * game.moveStepY);
                    fireInterval = 2000000000;
                    break;
                }
        }

        this.damage *= level * level;
    }


    /**
     * Registers the tower in the cell from setGridPosition and sets state 1, which enables aimAt
     * and fire and hides the range circle.
     */
    public final void place()
    {
        game.setGridCell(this, gridX, gridY);
        this.state = 1;
    }


    /**
     * Loads level 1 stats and images and returns to state 0. lastFireTime is set one interval
     * back, so the tower can shoot on the first fire call after it is placed and finds a target.
     */
    public final void setType(int pType)
    {
        this.type = pType;
        setLevel(1);

        this.state = 0;
        lastFireTime = game.gameTime - getFireInterval();
    }


    public final void fire()
    {
    	
        if (this.state != 1) //判断状态
        {
            return;
        }

        // Restoring the idle image here ends the firing frame that playFireAnimation set on the
        // previous shot.
        switch (type) //根据type，恢复炮塔的非开火外形
        {
            case 0:
                {
                    if (level == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.mg_1_small), 
		                       game.resources.getDrawable(R.drawable.base_bags_small), 0.16d);
                    }
					else if (level == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.mg_2_small), 
		           				game.resources.getDrawable(R.drawable.base_bags_small), 0.16d);
					}
					else if (level == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.mg_3_small), 
		           				game.resources.getDrawable(R.drawable.base_bags_small), 0.16d);
					}
                    break;
                }
            case 1:
                {
                    if (level == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.gun_1_small),
		    		                   game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
                    }
					else if (level == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.gun_2_small),
		    		                   game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
					}
					else if (level == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.gun_3_small),
		    		                   game.resources.getDrawable(R.drawable.base_concrete_small), 0.24d);
					}
                    break;
                }
            case 2:
                {
                    if (level == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.launcher_1_small), 
		    	               	game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
                    }
					else if (level == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.launcher_2_small), 
		    	               	game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
					}
					else if (level == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.launcher_3_small), 
		    	               	game.resources.getDrawable(R.drawable.base_d_small), 0.0d);
					}
                    break;
                }
            case 3:
                {
                    if (level == 1)
                    {
                        this.setImages(game.resources.getDrawable(R.drawable.laser_red_small),
		         				game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
                    }
					else if (level == 2)
					{
						this.setImages(game.resources.getDrawable(R.drawable.laser_green_small),
		         				game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
					}
					else if (level == 3)
					{
						this.setImages(game.resources.getDrawable(R.drawable.laser_blue_small),
		         				game.resources.getDrawable(R.drawable.base_blue_small), 0.07d);
					}
                    break;
                }
        }
        

		// Among enemies in state 1 strictly inside towerRange, the one with the smallest remaining
		// value wins, and ties keep the lower index. An enemy whose remaining value is 1000000 or
		// more is never chosen.
		int shortestRemaining = 1000000; //离出口最近敌人的剩余路程，初始为一个较大的值

		float towerRange = range; //取初始射程

		if (type == 0)
		{
			towerRange *= rangeScale[game.host.turretUpgradeB[0]]; //炮台射程
		}

		target = null; //每次刷新时都试图先把目标设置为空，以重新寻找目标

		for (int i = 0; i < game.targetCount; i++) //遍历所有目标
		{
			Enemy foundTarget = game.targets[i];

			if (foundTarget.state == 1) //找到一个敌人
			{
				double dx = Math.abs(foundTarget.posX - posX);
				double dy = Math.abs(foundTarget.posY - posY);

				// The distance is truncated to an int before the strict comparison with the range.
				int distanceToTarget = (int)Math.sqrt(dy * dy + dx * dx); //GET 距离

				if (distanceToTarget < towerRange) //与炮台距离小于射程，是可攻击的敌人
				{
					// Counts STEPS for each segment left up to path[3][0], plus the current
					// stepIndex.
					int remaining = LevelTables.STEPS * (foundTarget.path[3][0] - foundTarget.segmentIndex) + foundTarget.stepIndex; //剩余路程

					if (remaining < shortestRemaining) //更接近出口的敌人成为新的目标
					{
						shortestRemaining = remaining;
						target = foundTarget;
					}
				}
				
			}
		}

		//没有目标或尚未到开火时间时，重置冷却
        if (target == null || lastFireTime > game.gameTime)
        {
            // Setting lastFireTime one interval back keeps the tower ready: the next call that
            // finds a target sees exactly one interval elapsed and fires at once. The same reset
            // runs when aimAt has pushed lastFireTime ahead of gameTime.
            lastFireTime = game.gameTime - getFireInterval();
            return;
        }

        if (game.gameTime - lastFireTime >= getFireInterval()) //间隔时间大于冷却时间时可发射
        {
            Projectile projectile = null;
            int projectileType = 0;
            // Shots missed between calls are folded into one hit. Example: with an interval of
            // 200000000 and 450000000 elapsed, numFired is 2. lastFireTime moves by 400000000 and
            // the remaining 50000000 carries over.
            int numFired = (int)((game.gameTime - lastFireTime) / getFireInterval());
            lastFireTime += numFired * getFireInterval();
            switch (type)
            {
                // Type 0 deals direct damage, 2.5 times as much against enemy type 2, scaled by
                // damageScale at turretUpgradeA[0].
                case 0:
                    {
                        if (target.type == 2)
                        {
                            target.takeDamage(2.5d * (damage * numFired) * damageScale[game.host.turretUpgradeA[0]]);
                        }
                        else
                        {
                            target.takeDamage(damage * numFired * damageScale[game.host.turretUpgradeA[0]]);
                        }
                        this.playFireAnimation();
                        game.sendText(15, "" + game.host.artillerySoundId);
                        break;
                    }
                // Type 1 deals direct damage, 1.5 times against enemy type 0 and 0.57 times
                // against type 5. Example: a level 1 base of 14, one shot and turretUpgradeA[1] at
                // 2, against type 0, give 1.5 * 14 * 1.5 = 31.5.
                case 1:
                    {
                        if (target.type == 0)
                        {
                            target.takeDamage(1.5d * (damage * numFired) * gunDamageScale[game.host.turretUpgradeA[1]]);
                        }
						else if (target.type == 5)
						{
							target.takeDamage(0.57 * (damage * numFired) * gunDamageScale[game.host.turretUpgradeA[1]]);
						}
                        else
                        {
                            target.takeDamage(damage * numFired * gunDamageScale[game.host.turretUpgradeA[1]]);
                        }
                        this.playFireAnimation();
                        game.sendText(15, "" + game.host.gunSoundId);
                        break;
                    }
                // Type 2, type 3 and any other type fire a projectile that carries the damage
                // instead of applying it here.
                default:
                {
                        this.playFireAnimation();

                        // Reuses the first inactive projectile. Otherwise it appends at projectileCount,
                        // so game.projectiles must have a slot there. An object already in that slot
                        // is reused, not replaced.
                        for (int i = 0; i < game.projectileCount; i++)
                        {
                            if (game.projectiles[i].state != 1)
                            {
                                projectile = game.projectiles[i];
                                break;
                            }
                        }

                        if (projectile == null)
                        {
                            if (game.projectiles[game.projectileCount] == null)
                            {
                                game.projectiles[game.projectileCount] = new Projectile(game);
                            }

                            projectile = game.projectiles[game.projectileCount];
                            game.projectileCount++;
                        }

                        projectile.setTarget(target);
                        // Missiles use projectileType 1. Lasers use 3 at level 2 and 4 at level 3,
                        // and every other level falls to 2.
                        projectileType = 1;
                        if (type == 3)
                        {
                            projectile.setDamage(damage * numFired * laserDamageScale[game.host.turretUpgradeA[3]]);
                            game.sendText(15, "" + game.host.blastSoundId);
                            switch (level)
                            {
                            	case 2:
                            		projectileType = 3;
                            		break;
                            		
								case 3:
									projectileType = 4;
									break;
                            			
									
                            	default:
                            		projectileType = 2;
                            		break;
                            	
                            }
                        }
                        else
                        {
                            if (target.type == 5)
                            {
                                // Against enemy type 5, missiles use the air scale from
                                // turretUpgradeB[2] times 3.6 instead of the damage scale.
                                projectile.setDamage(3.6d * (damage * numFired) * missileAirScale[game.host.turretUpgradeB[2]]);
                            }
                            else
                            {
                                projectile.setDamage(damage * numFired * missileDamageScale[game.host.turretUpgradeA[2]]);
                            }
                            game.sendText(15, "" + game.host.missileSoundId);
                        }
                        // The projectile starts at the tower's centre, and update(1L) runs only
                        // after its position, type and state 1 are set.
                        projectile.setPosition(posX, posY);
                        projectile.setType(projectileType);
                        projectile.setState(1);
                        projectile.update(1L);
                        break;
                }
            }
        }

    }


    /**
     * Clears the target and rotation and sets lastFireTime one interval back, as setType does, so
     * the next shot is ready. state, level and type are left unchanged.
     */
    public final void reset()
    {
        this.target = null;
        rotation = 0;
        lastFireTime = game.gameTime - getFireInterval();
    }

}
