/*
 * Runs one tower defense game: ten enemies walk fixed cell routes, towers on a 9 by 14 cell grid
 * shoot at them, and the player's cash, score and escape count carry over from level to level. The
 * host wires it up through setHandler, setHost and init, then calls resize and startLevel or
 * resumeGame; loadMap must run before resize, because resize repositions the enemies that loadMap
 * creates. tick moves a game clock in 100 ms steps, starts enemies whose delay has passed, makes
 * towers fire and moves to the next level once every enemy is in state 3. draw renders each frame
 * and calls updateEntities, which moves everything by real elapsed time. HUD changes leave as
 * Handler messages keyed by small integers, and saveState and loadState store the game in
 * SharedPreferences under matching keys.
 */
package com.brivira.android.farmTD;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class FarmGame {
	/**
	 * Parallel price tables with five tiers; interestRates is indexed by host.turretUpgradeA[4] at
	 * the end of a level, and startCashAmounts by host.turretUpgradeB[4] in resetGame.
	 */
	public static float[] interestRates;
	public static int[] interestCosts;
	public static int[] startCashCosts;
	public static int[] startCashAmounts;
	public static FarmGame game = null;
	private static Activity myActivity = null;
	/**
	 * Built during class initialization, before savedCash gets its initializer, so savedCash is
	 * still 0 here and startCashAmounts[0] falls back to 500.
	 */
	public static FarmGame defaultGame = new FarmGame();
	public static long startMillis = 500000000L;
	/**
	 * Becomes startCashAmounts[0] whenever the tables are rebuilt; a stored value of 0 is replaced
	 * by 500.
	 */
	public static int savedCash = 500;
	protected Enemy[] targets;
	public int gridOffsetX;
	public int gridOffsetY;
	private int screenHeight;
	private int screenWidth;
	private int deadCount;
	private boolean showGrid;
	private int escapes;
	private int frameCount;
	/**
	 * Indexed [gx][gy]; a null cell is free, a cell holding blocker is part of an enemy route, and
	 * any other value is a placed tower.
	 */
	private Tower[][] turretGrid;
	private long lastUpdateNanos;
	private long lastFpsNanos;
	private long lastTickNanos;
	private Bitmap backgroundBitmap;
	private Handler handler;
	private Paint gridPaint;
	/**
	 * Shared placeholder written into route cells by markPath; it is never added to turrets.
	 */
	private Tower blocker;
	private int score;
	private int bonusTotal;
	/**
	 * tick does no work until System.nanoTime() passes this, which gives the 4 s break after each
	 * level.
	 */
	private long nextSpawnNanos;
	private int turretCount;
	/**
	 * Packed: entries 0..turretCount-1 are live, and removeTurret shifts later entries down to
	 * keep them so.
	 */
	private Tower[] turrets;
	/**
	 * Zoom factor, kept within 1..2 by draw; zoomDirection is +1 while zooming in, -1 while
	 * zooming out and 0 when still.
	 */
	private float zoomScale;
	private long zoomStartNanos;
	private float zoomPivotX;
	private float zoomPivotY;
	private int zoomDirection;
	public int remainingTargets;
	public int displayCash;
	protected int difficulty;
	protected boolean newGame;
	/**
	 * Game clock in nanoseconds, advanced by tick as 100 ms times speedMultiplier per step and
	 * compared with each enemy's spawn delay.
	 */
	protected long gameTime;
	/**
	 * Pixels per route step, set in resize as cell size / LevelTables.STEPS.
	 */
	public double moveStepX, moveStepY;
	public double cellWidth;
	public double cellHeight;
	protected int level;
	TNTnew host;
	TNTView view;
	protected int mapType;
	protected boolean paused;
	protected int projectileCount;
	protected Projectile[] projectiles;
	Resources resources;
	/**
	 * Cycles through 1, 2 and 4 in cycleSpeed.
	 */
	protected int speedMultiplier;
	private final int lives = 5;
	/**
	 * loadMap's level % 20 branch sets types on indices 0..9, so it relies on at least ten
	 * targets.
	 */
	protected int targetCount = 10;
	public int cash;

	public FarmGame() {
		// Without a registered activity neither cash nor savedCash is touched, so an instance made
		// this way starts with cash 0.
		if (myActivity != null) {
			TNTnew.instance.loadCashPurchase();
			if (TNTnew.cashPaid == true) {
				SharedPreferences prefs = myActivity.getPreferences(0);
				savedCash = prefs.getInt("cash", 0);
				cash = prefs.getInt("cash", 0);
			} else {
				savedCash = 500;
				cash = 500;
			}
		}
		interestRates = new float[] { 0.05f, 0.06f, 0.07f, 0.08f, 0.10f };
		interestCosts = new int[] { 0, 20, 250, 500, 1000 };
		// Saved cash of 2300 gives a first tier of 2300; saved cash of 0 gives 500.
		startCashAmounts = new int[] { savedCash == 0 ? 500 : savedCash, 750,
				1000, 1500, 3000 };
		startCashCosts = new int[] { 0, 20, 50, 100, 250 };
	}

	/**
	 * The static price tables are rebuilt on every call, even when the instance already exists, so
	 * a changed savedCash reaches startCashAmounts[0].
	 */
	public static FarmGame getInstance() {
		if (myActivity != null) {
			TNTnew.instance.loadCashPurchase();
			if (TNTnew.cashPaid == true) {
				SharedPreferences prefs = myActivity.getPreferences(0);
				savedCash = prefs.getInt("cash", 0);
			} else {
				savedCash = 500;
			}
		}
		interestRates = new float[] { 0.05f, 0.06f, 0.07f, 0.08f, 0.10f };
		interestCosts = new int[] { 0, 20, 250, 500, 1000 };
		startCashAmounts = new int[] { savedCash == 0 ? 500 : savedCash, 750,
				1000, 1500, 3000 };
		startCashCosts = new int[] { 0, 20, 50, 100, 250 };
		// Created once; later calls only refresh the static tables and return the same object.
		if (game == null) {
			game = new FarmGame();
		}
		return game;
	}
	private void sendMessage(int what, String message, int visibility) {
		// handler must already be set through setHandler, or this call fails; key, text and
		// visibility travel in a Bundle under "key", "text" and "viz".
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("key", what);
		bundle.putString("text", message);
		bundle.putInt("viz", visibility);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	public static void setActivity(Activity activity) {
		myActivity = activity;
	}
	private int gridX(float x) {
		// Casting to int truncates toward zero: offset 15, cell width 45 and x = 100 give 85 / 45
		// = 1.88, so column 1.
		return (int) ((x - gridOffsetX) / cellWidth);
	}
	/**
	 * Health grows with the square of the level. Difficulty 1 at level 1: effectiveLevel = 1,
	 * health = (1 + 3) * 2 * 1 = 8.
	 */
	private void initTarget(Enemy t, int[][] route, int type, int map, long delay, boolean boss) {
		t.setState(0);
		t.setPath(route);
		t.setPathPosition(0, 0);
		t.setDelay(delay);
		t.setType(type);
		// Every two difficulty steps add one level: difficulty 3 at level 1 gives (3 - 1) / 2 + 1
		// = 2.
		int effectiveLevel = (difficulty - 1) / 2 + level;
		int health = (effectiveLevel * effectiveLevel + 3) * 2 * difficulty;
		// Difficulty 2 uses a factor of 1.75 instead of 2. At level 3, effectiveLevel = 3 and
		// health = (9 + 3) * 2 * 1.75 = 42.
		if (difficulty == 2) {
			health = (int) ((effectiveLevel * effectiveLevel + 3) * 2 * 1.75);
		}
		// These factors use integer division, so they rise in steps; at level 170 they are
		// 120/150+1 = 1, 70/20+1 = 4 and 20/20+1 = 2, giving eight times the health.
		if (level > 50) {
			health *= (level - 50) / 150 + 1;
		}
		if (level > 100) {
			health *= (level - 100) / 20 + 1;
		}
		if (level > 150) {
			health *= (level - 150) / 20 + 1;
		}
		// Maps 5 and 6 get 90% and 80% of the health.
		if (map == 5) {
			health = (int) (0.9 * health);
		}
		if (map == 6) {
			health = (int) (0.8 * health);
		}
		if (boss) {
			// A boss ends with three times the health, after the map reduction.
			health += health * 2;
		}
		t.setMaxHealth(health);
	}
	private void markPath(int[][] route) {
		// route[0] holds the column and route[1] the row of each cell, and route[3][0] holds the
		// cell count.
		for (int a = 0; a < route[3][0]; a++) {
			turretGrid[route[0][a]][route[1][a]] = blocker;
		}
	}
	private int gridY(float y) {
		// Rows count up from the bottom of the screen: with screen height 800, offset 50 and y =
		// 100 the value is 650 / cellHeight.
		return (int) ((screenHeight - (gridOffsetY + y)) / cellHeight);
	}
	public static void saveBisha(Editor editor) {
		// Each save helper commits at once instead of leaving the commit to its caller.
		editor.putInt("bisha", TNTnew.instance.bishaCount);
		editor.commit();
	}
	public static void saveSlow(Editor editor) {
		editor.putInt("slow", TNTnew.instance.slowCount);
		editor.commit();
	}
	public static void saveTrophyTotal(Editor editor, int trophyTotal) {
		editor.putInt("trophyTotal", trophyTotal);
		editor.commit();
	}
	public static void moveTurret(Tower t, float x, float y) {
		// Only the pixel position changes; turretGrid is left alone.
		t.setPosition(x, y);
	}
	private boolean isSpecialTarget(int a) {

		// on every fourth level the sixth target is a boss
		return (level%4 ==0)&&(a==5);
	}
	private void setDifficulty(int difficulty) {
		sendMessage(9, resources.getString(R.string.difficulty) + ":"
				+ difficulty, 0);
		this.difficulty = difficulty;
	}
	private void loadMap() {
		Bitmap mapImage;
		// Loads the level held in level and mapType; the setup must come first, because init
		// creates the arrays and setHandler the message target.
		for (int a = 0; a < 14; a++) {
			for (int b = 0; b < 9; b++) {
				turretGrid[b][a] = null;
			}
		}
		// Existing towers are put back after the clear, and markPath runs later, so a route cell
		// always ends up holding blocker.
		for (int a = 0; a < turretCount; a++) {
			setGridCell(turrets[a], turrets[a].gridX, turrets[a].gridY);
		}
		for (int a = 0; a < targetCount; a++) {
			if (targets[a] == null) {
				targets[a] = new Enemy(this);
			}
			targets[a].boss=isSpecialTarget(a);
		}
		boolean specialTarget=false;
		
		switch (mapType) {
		case 2:
			mapImage = BitmapFactory.decodeResource(resources, R.drawable.tilemap2);
			markPath(LevelTables.edgeRoute);
			markPath(LevelTables.diagonalRoute);
			for (int t = 0; t < targetCount; t++) {
				specialTarget = isSpecialTarget(t);
				// On levels where level % 6 == 5 the enemy type is 5 and spawns come twice as
				// often: target t starts after 1.5 s * (t + 1), so 1.5 s for t = 0 and 15 s for t
				// = 9.
				if (level % 6 == 5) { // check for a special level
					if (t % 2 == 0) {
						initTarget(targets[t], LevelTables.rowFlight, level
								% 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					} else {
						initTarget(targets[t], LevelTables.rowFlightAlt,
								level % 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					}
				} else {
					// Levels divisible by 6 or 20 alternate the two routes by target index, so
					// both paths are used at once.
					if ((level % 6 != 0) && (level % 20 != 0)) {
						// all targets share one route, chosen by the level's parity
						int route[][] = null;
						if ((level % 2) == 0) {
							route = LevelTables.edgeRoute;
						} else {
							route = LevelTables.diagonalRoute;
						}
						initTarget(targets[t], route, level % 6,
								mapType, 3000000000L * (t + 1), specialTarget);
					} else {
						if (t % 2 == 0) {
							initTarget(targets[t], LevelTables.edgeRoute, level
									% 6, mapType, 3000000000L * (t + 1), specialTarget);
						} else {
							initTarget(targets[t], LevelTables.diagonalRoute,
									level % 6, mapType, 3000000000L * (t + 1), specialTarget);
						}
					}
				}
			}
			break;
		case 3:
			mapImage = BitmapFactory.decodeResource(resources, R.drawable.tilemap3);
			markPath(LevelTables.spanRoute);
			markPath(LevelTables.frameRoute);
			for (int t = 0; t < targetCount; t++) {
				specialTarget = isSpecialTarget(t);
				if (level % 6 == 5) { // check for a special level
					if (t % 2 == 0) {
						initTarget(targets[t], LevelTables.rowFlight, level
								% 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					} else {
						initTarget(targets[t], LevelTables.rowFlightAlt,
								level % 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					}
				} else {
					if ((level % 6 != 0) && (level % 20 != 0)) {
						int route[][] = null;
						if ((level % 2) == 0) {
							route = LevelTables.spanRoute;
						} else {
							route = LevelTables.frameRoute;
						}
						initTarget(targets[t], route, level % 6,
								mapType, 3000000000L * (t + 1), specialTarget);
					} else {
						if (t % 2 == 0) {
							initTarget(targets[t], LevelTables.spanRoute, level
									% 6, mapType, 3000000000L * (t + 1), specialTarget);
						} else {
							initTarget(targets[t], LevelTables.frameRoute, level
									% 6, mapType, 3000000000L * (t + 1), specialTarget);
						}
					}
				}
			}
			break;
		case 4:
			mapImage = BitmapFactory.decodeResource(resources, R.drawable.tilemap4);
			markPath(LevelTables.cycleRoute);
			for (int t = 0; t < targetCount; t++) {
				specialTarget = isSpecialTarget(t);
				if (level % 6 == 5) { // check for a special level
					if (t % 2 == 0) {
						initTarget(targets[t], LevelTables.columnFlight, level
								% 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					} else {
						initTarget(targets[t], LevelTables.columnFlightAlt,
								level % 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					}
				} else {
					initTarget(targets[t], LevelTables.cycleRoute, level % 6,
							mapType, 3000000000L * (t + 1), specialTarget);
				}
			}
			break;
		case 5:
			mapImage = BitmapFactory.decodeResource(resources, R.drawable.tilemap5);
			markPath(LevelTables.stepRoute);
			markPath(LevelTables.offsetRoute);
			for (int t = 0; t < targetCount; t++) {
				specialTarget = isSpecialTarget(t);
				if (level % 6 == 5) {
					if (t % 2 == 0) {
						initTarget(targets[t], LevelTables.rowFlight, level
								% 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					} else {
						initTarget(targets[t], LevelTables.rowFlightAlt,
								level % 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					}
				} else {
					if ((level % 6 != 0) && (level % 20 != 0)) {
						int route[][] = null;
						if ((level % 2) == 0) {
							route = LevelTables.stepRoute;
						} else {
							route = LevelTables.offsetRoute;
						}
						initTarget(targets[t], route, level % 6,
								mapType, 3000000000L * (t + 1), specialTarget);
					} else {
						if (t % 2 == 0) {
							initTarget(targets[t], LevelTables.stepRoute, level
									% 6, mapType, 3000000000L * (t + 1), specialTarget);
						} else {
							initTarget(targets[t], LevelTables.offsetRoute,
									level % 6, mapType, 3000000000L * (t + 1), specialTarget);
						}
					}
				}
			}
			break;
		case 6:
			mapImage = BitmapFactory.decodeResource(resources, R.drawable.tilemap6);
			markPath(LevelTables.turnRoute);
			markPath(LevelTables.bendRoute);
			markPath(LevelTables.jumpRoute);
			markPath(LevelTables.shiftRoute);
			for (int t = 0; t < targetCount; t++) {
				specialTarget = isSpecialTarget(t);
				if (level % 6 == 5) {
					if (t % 2 == 0) {
						initTarget(targets[t], LevelTables.rowFlight, level
								% 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					} else {
						initTarget(targets[t], LevelTables.rowFlightAlt,
								level % 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					}
				} else {
					if ((level % 6 != 0) && (level % 20 != 0)) {
						int route[][] = null;
						// Map 6 picks one of three routes by level % 3; on mixed levels t % 3 = 0,
						// 2 and 1 choose the turn, bend and jump routes.
						if ((level % 3) == 0) {
							route = LevelTables.turnRoute;
						} else if ((level % 3) == 1) {
							route = LevelTables.bendRoute;
						} else {
							route = LevelTables.jumpRoute;
						}
						initTarget(targets[t], route, level % 6,
								mapType, 3000000000L * (t + 1), specialTarget);
					} else {
						if ((t % 3) == 0) {
							initTarget(targets[t], LevelTables.turnRoute, level
									% 6, mapType, 3000000000L * (t + 1), specialTarget);
						} else if ((t % 3) == 2) {
							initTarget(targets[t], LevelTables.bendRoute, level
									% 6, mapType, 3000000000L * (t + 1), specialTarget);
						} else {
							initTarget(targets[t], LevelTables.jumpRoute, level
									% 6, mapType, 3000000000L * (t + 1), specialTarget);
						}
					}
				}
			}
			break;
		default:
			// Map 1 and any mapType not listed above use this layout.
			mapImage = BitmapFactory.decodeResource(resources, R.drawable.tilemap1);
			markPath(LevelTables.cornerRoute);
			for (int t = 0; t < targetCount; t++) {
				specialTarget = isSpecialTarget(t);
				if (level % 6 == 5) {
					if (t % 2 == 0) {
						initTarget(targets[t], LevelTables.columnFlight, level
								% 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					} else {
						initTarget(targets[t], LevelTables.columnFlightAlt,
								level % 6, mapType, 3000000000L * (t + 1) / 2, specialTarget);
					}
				} else {
					initTarget(targets[t], LevelTables.cornerRoute, level % 6,
							mapType, 3000000000L * (t + 1), specialTarget);
				}
			}
			break;
		}
		
		// every 20th level uses a fixed mix of target types

		if (level % 20 == 0) {
			// These calls come after initTarget and replace the type level % 6 that it set.
			targets[0].setType(2);
			targets[1].setType(2);
			targets[2].setType(1);
			targets[3].setType(1);
			targets[4].setType(3);
			targets[5].setType(3);
			targets[6].setType(4);
			targets[7].setType(4);
			targets[8].setType(0);
			targets[9].setType(0);
		}

		// Before the first resize, screenHeight is 0 and the bitmap stays unscaled; resize scales
		// it later.
		if (screenHeight > 0) {
			mapImage = Bitmap.createScaledBitmap(mapImage, screenWidth,
					screenHeight, true);
		}
		backgroundBitmap = mapImage;
		sendMessage(8, "" + level, 0);
		sendMessage(5, resources.getString(R.string.score) + ":" + score, 0);
		sendMessage(6, resources.getString(R.string.escapes) + ":" + escapes + "/"
				+ targetCount, 0);
		sendMessage(7, resources.getString(R.string.cash) + ":$" + cash, 0);
		sendMessage(9, resources.getString(R.string.difficulty) + ":" + difficulty, 0);
		// Message 16 is sent on special levels, and on level 1 and levels divisible by 6, with "1"
		// for maps up to 3 and "2" above; no other level sends it.
		if (level % 6 == 5) {
			sendMessage(16, "0", 0);
		} else if (level % 6 == 0 || level == 1) {
			if (mapType <= 3) {
				sendMessage(16, "1", 0);
			} else {
				sendMessage(16, "2", 0);
			}
		}
	}

	private void updateEntities() {
		long now = System.nanoTime();
		long deltaNanos = now - lastUpdateNanos;
		// Caps a step at 200 ms, so after a pause, a stall or a reset to 0 things move at most 0.2
		// s of real time.
		if (deltaNanos > 200000000L) {
			deltaNanos = 200000000L;
		}
		if (!paused) {
			for (int a = 0; a < targetCount; a++) {
				targets[a].update(deltaNanos);
			}
			for (int a = 0; a < turretCount; a++) {
				turrets[a].aimAt(deltaNanos);
			}
			for (int a = 0; a < projectileCount; a++) {
				projectiles[a].update(deltaNanos);
			}
			// Advanced only while running, so the time spent paused ends up in the capped first
			// delta after unpausing.
			lastUpdateNanos = now;
		}
	}
	private void resetGame() {
		speedMultiplier = 1;
		sendMessage(1, "fast", 0);
		frameCount = 0;
		gameTime = 0;
		escapes = 0;
		// Adding the difference sets cash to the start amount exactly: cash 1200 with a start of
		// 750 adds -450.
		addCash(startCashAmounts[host.turretUpgradeB[4]] - cash);
		// Cleared before loadMap so that no old towers are put back on the fresh grid.
		turretCount = 0;
		projectileCount = 0;
		lastTickNanos = 0;
		lastUpdateNanos = 0;
		score = 0;
		level = 1;
		deadCount = 0;
		loadMap();
		resetZoom();
	}
	public Tower findTurretAt(float x, float y) {
		Tower t = null;
		int gx = gridX(x), gy = gridY(y);
		// Keeps scanning after a match, so the last tower in the cell wins; null if none is there.
		for (int a = 0; a < turretCount; a++) {
			if ((turrets[a].gridX == gx) && (turrets[a].gridY == gy)) {
				t = turrets[a];
			}
		}
		return t;
	}
	public void addCash(int amount) {
		cash += amount;
		// Clamped only from above; a negative amount can take cash below zero.
		if (cash > 99999999) {
			cash = 99999999;
		}
		displayCash = cash;
		sendMessage(12, "" + cash, 0);
	}
	public void startLevel(int mapType, int difficulty) {
		// Only sets up the start: the next resumeGame sees newGame and calls resetGame, which
		// builds level 1.
		newGame = true;
		unpauseGame();
		this.mapType = mapType;
		setDifficulty(difficulty);
	}
	public void sendText(int what, String text) {
		sendMessage(what, text, 0);
	}
	public void saveCash(Editor editor) {
		editor.putInt("cash", cash);
		editor.commit();
	}
	public void loadProgress(SharedPreferences prefs) {
		TNTnew.instance.loadCashPurchase();
		// Reads stored cash only after loadCashPurchase has set cashPaid; otherwise both values
		// reset to 500.
		if (TNTnew.cashPaid == true) {
			cash = prefs.getInt("cash", 0);
			savedCash = prefs.getInt("cash", 0);
		} else {
			cash = 500;
			savedCash = 500;
		}

		TNTnew.instance.slowCount = prefs.getInt("slow", 0);
		TNTnew.instance.bishaCount = prefs.getInt("bisha", 0);
		TNTnew.instance.trophies = prefs.getInt("trophyTotal",0);
		TNTnew.instance.savedTrophies = prefs.getInt("trophyTotal", 0);
	}
	public void draw(Canvas canvas) {
		long now = System.nanoTime();
		frameCount++;
		// Counts calls to draw and reports them about once a second as message 4.
		if (now - lastFpsNanos > 1000000000L) {
			sendMessage(4, frameCount + "fps", 0);
			frameCount = 0;
			lastFpsNanos = now;
		}
		if (zoomDirection != 0) {
			if (zoomStartNanos == 0) {
				zoomStartNanos = now;
			}
			// The increase is measured from the zoom's start, so each frame adds more than the
			// last: with 16 ms frames it adds 0, then 0.032, then 0.064, until the clamp stops it.
			zoomScale += zoomDirection * (now - zoomStartNanos)
					/ 500000000f;
			if (zoomScale < 1) {
				zoomScale = 1;
				zoomDirection = 0;
			}
			if (zoomScale > 2) {
				zoomScale = 2;
				zoomDirection = 0;
			}
		}
		if (zoomScale != 1) {
			canvas.scale(Math.abs(zoomScale), Math.abs(zoomScale),
					zoomPivotX, zoomPivotY);
		}
		// Draw our background
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		// Columns step by cellWidth, a whole number of pixels; rows are counted, as cellHeight is not.
		if (showGrid) {
			// Draw grid columns
			for (int a = 0; a < cellWidth * 9; a += cellWidth) {
				float x = gridOffsetX + a;
				canvas.drawLine(x, gridOffsetY, x, (float) (gridOffsetY
						+ (cellHeight * 14)), gridPaint);
			}
			// Draw grid rows
			for (int a = 0; a < 14; a++) {
				float y = (float) (gridOffsetY + a * cellHeight);
				canvas.drawLine(gridOffsetX, y, (float) (gridOffsetX
						+ (cellWidth * 9)), y, gridPaint);
			}
		}
		// Advance all entities
		updateEntities();
		
		// Drawn in this order so that towers cover projectiles and enemies cover both.
		for (int a = 0; a < projectileCount; a++) {
			projectiles[a].draw(canvas);
		}
		for (int a = 0; a < turretCount; a++) {
			turrets[a].draw(canvas);
		}
		for (int a = 0; a < targetCount; a++) {
			if (targets[a] != null) {
				targets[a].draw(canvas);
			}
		}
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public void init(TNTView v, Resources res) {
		this.resources = res;
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setARGB(255, 0, 0, 0);
		
		// Enemies are made lazily in loadMap; 126 tower slots equal the 9 by 14 cells.
		targets = new Enemy[targetCount];
		turretCount = 0;
		turrets = new Tower[126];
		view = v;
		
		projectiles = new Projectile[1000];
		turretGrid = new Tower[10][15];
		blocker = new Tower(this);
		newGame = true;
		backgroundBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.empty);
	}
	public void setHost(TNTnew host) {
		this.host = host;
	}
	public void confirmTurret(Tower t) {
		// Finishes the placement that buildTurret started by resuming the game and hiding the
		// grid.
		t.place();
		unpauseGame();
		showGrid = false;
	}
	public void setGridCell(Tower t, int gx, int gy) {
		turretGrid[gx][gy] = t;
	}
	public void onTargetKilled(Enemy enemy) {

		if ((mapType == 2)||(mapType == 5)){
			score += (level) * (2) * (difficulty);
		} else if ((mapType == 3)||(mapType == 5)){
			score += (level) * (3) * (difficulty);
		} else {
			score += (level) * (difficulty);
		}
		sendMessage(15, "" + host.explodeSoundId, 0);
		sendMessage(5, resources.getString(R.string.score) + ":" + score, 0);
		// Fifty cash per kill, plus 50 for every ten levels: level 25 pays 150 and a boss there
		// pays 750.
		int bonus = ((level / 10) + 1) * 50;
		if (enemy.boss==true){
			addCash(bonus*5);
		}else{
			addCash(bonus);
		}
		deadCount++;
	}
	public Tower buildTurret(int type) {
		// Reuses the Tower object already in the slot; a type outside 1..3 becomes type 0.
		if (turrets[turretCount] == null) {
			turrets[turretCount] = new Tower(this);
		}
		switch (type) {
		case 1:
			turrets[turretCount].setType(1);
			break;
		case 2:
			turrets[turretCount].setType(2);
			break;
		case 3:
			turrets[turretCount].setType(3);
			break;
		default:
			turrets[turretCount].setType(0);
			break;
		}
		turrets[turretCount].setState(0);
		turrets[turretCount].setGridPosition(0, 0);
		turrets[turretCount].reset();
		turretCount++;
		// Leaves the game paused with the grid shown until confirmTurret or cancelTurret is
		// called.
		showGrid = true;
		pauseGame();
		return turrets[turretCount - 1];
	}
	public void slowEnemies() {
		for (int a = 0; a < targetCount; a++) {
			if (targets[a] != null) {
				targets[a].slowed = true;
			}
		}
	}
	public void resize(int sHeight, int sWidth) {
		screenHeight = sHeight;
		screenWidth = sWidth;
		backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,
				sWidth, sHeight, true);
		// Cell width is a whole number of pixels: width 480 gives (480 - 75) / 9 = 45, and height
		// 800 gives cellHeight (800 - 148) / 13 = 50.15.
		cellWidth = (int) Math.round((sWidth - .15625 * sWidth) / 9);
		cellHeight = ((sHeight - .185 * sHeight) / 13);
		moveStepX = cellWidth / LevelTables.STEPS;
		moveStepY = cellHeight / LevelTables.STEPS;
		gridOffsetX = (int) Math.round(.03125 * sWidth);
		
		gridOffsetY = (int) Math.round(0.0625 * sHeight);
		// Recomputes pixel positions from the stored path and grid indices; every target must
		// already exist, as loadMap creates them.
		for (int a=0; a< targetCount; a++){
			targets[a].setPathPosition(targets[a].segmentIndex,targets[a].stepIndex);
		}
		for (int a = 0; a < turretCount; a++) {
			turrets[a].setGridPosition(turrets[a].gridX, turrets[a].gridY);
			turrets[a].setLevel(turrets[a].level);
		}

	}
	public void loadState(SharedPreferences prefs) {
		int a, savedTurretCount;
		newGame = prefs.getBoolean("fNewGame", true);
		// mapType, difficulty and level are read before loadMap, which builds the level from them.
		mapType = prefs.getInt("map", 1);
		setDifficulty(prefs.getInt("difficulty", 1));
		level = prefs.getInt("level", 1);
		score = prefs.getInt("score", 0);
		escapes = prefs.getInt("escapes", 0);
		host.loadCashPurchase();
		if (TNTnew.cashPaid == true) {
			cash = prefs.getInt("cash", 0);
			savedCash = prefs.getInt("cash", 0);
		} else {
			// Without the purchase, stored cash is still used unless the host marks a new game,
			// which starts at 500.
			if (host.startedNewGame == false) {
				cash = prefs.getInt("cash", 0);
				savedCash = prefs.getInt("cash", 0);
			} else {
				cash = 500;
				savedCash = 500;
			}
		}
		host.slowCount = prefs.getInt("slow", 0);
		host.bishaCount = prefs.getInt("bisha", 0);
		TNTnew.instance.trophies = prefs.getInt("trophyTotal", 0);
		TNTnew.instance.savedTrophies = prefs.getInt("trophyTotal", 0);
		loadMap();
		speedMultiplier = prefs.getInt("speedMult", 1);
		switch (speedMultiplier) {
		case 1:
			sendMessage(1, "fast", 0);
			break;
		case 2:
			sendMessage(1, "faster", 0);
			break;
		case 4:
			sendMessage(1, "fastest", 0);
			break;
		}
		gameTime = prefs.getLong("gameTime", 0);
		deadCount = prefs.getInt("deadCount", 0);
		Log.v("deadCount","="+deadCount);
		// Runs after loadMap, so the saved route positions and health replace the fresh values it
		// set.
		for (a = 0; a< targetCount; a++){
			targets[a].setState(prefs.getInt("targets"+a+"state", 0));
			targets[a].setPathPosition(prefs.getInt("targets"+a+"routePos", 0),
						   			   prefs.getInt("targets"+a+"mapPos", 0));
			targets[a].health = prefs.getFloat("targets"+a+"health", 100.0f);
		}
		savedTurretCount = prefs.getInt("turretCount", 0);
		Log.v("turretCount","turretCount="+savedTurretCount);
		// buildTurret counts up from zero; it also pauses and shows the grid, so showGrid is
		// cleared after the loop.
		turretCount = 0;
		for (a = 0; a < savedTurretCount; a++) {
			Tower t = buildTurret(prefs.getInt("turrets" + a + "type", 1));
			t.setGridPosition(prefs.getInt("turrets" + a + "gX", 0),
					prefs.getInt("turrets" + a + "gY", 0));
			t.range = prefs.getInt("turrets" + a + "range", 50);
			t.place();
			t.setLevel(prefs.getInt("turrets" + a + "level", 1));
			t.reset();
		}
		showGrid = false;
		resetZoom();
		// Set to now so the first tick does not replay the time since the save.
		lastTickNanos = System.nanoTime();
	}
	public void cancelTurret(Tower t) {
		// Only the count drops, so this undoes the last buildTurret, whose object stays in its
		// slot for reuse.
		t.setState(3);
		turretCount--;
		unpauseGame();
		showGrid = false;
	}
	public void onTargetEscaped(Enemy enemy) {
		// Escapes of type 5, the type used on levels where level % 6 == 5, do not count.
		if (enemy.type != 5) {
			escapes++;
			if (escapes >= 10) {
				newGame = true;
				sendMessage(14, score + "," + difficulty + "," + level + "," + mapType + ","
						+ bonusTotal, 0);
				// Captured before resetGame puts level back to 1, so message 13 reports the level
				// reached.
				int reachedLevel = level;
				resetGame();
				pauseGame();
				sendMessage(13, "" + reachedLevel, 0);
			} else {
				sendMessage(6, resources.getString(R.string.escapes) + ":" + escapes + "/"
						+ targetCount, 0);
			}
		}
	}
	public boolean placeTurretNear(Tower t, float x, float y) {
		int l, b, c;
		int gX, gY;
		gX = gridX(x);
		gY = gridY(y);
		// Tries squares of growing size l around the tapped cell; each offset (c, b) is checked
		// first towards higher column and row, then towards lower, and the first free cell is
		// taken. Row 0 is never chosen, because rows must be above 0.
		for (l = 0; l < 14; l++) {
			for (c = 0; c <= l; c++) {
				for (b = 0; b <= l; b++) {
					if ((gX + c) >= 0 && (gX + c) < 9 && (gY + b) > 0
							&& (gY + b) < 14
							&& turretGrid[gX + c][gY + b] == null) {
						t.setGridPosition(gX + c, gY + b);
						return true;
					} else if ((gX - c) >= 0 && (gX - c) < 9 && (gY - b) > 0
							&& (gY - b) < 14
							&& turretGrid[gX - c][gY - b] == null) {
						t.setGridPosition(gX - c, gY - b);
						return true;
					}
				}
			}
		}
		return false;
	}
	public void unslowEnemies() {
		for (int a = 0; a < targetCount; a++) {
			if (targets[a] != null) {
				targets[a].slowed = false;
			}
		}
	}
	public void startZoom(int x, int y) {
		// Zooms from 1 to 2 about the pivot; zoomStartNanos of 0 makes draw record the start on
		// the next frame.
		zoomDirection = 1;
		zoomPivotX = x;
		zoomPivotY = y;
		zoomScale = 1;
		zoomStartNanos = 0;
	}
	/**
	 * Removes the turret, frees its cell and shifts later entries down to keep the array packed.
	 * The shift stops at the last entry, since it reads a + 1.
	 */
	public void removeTurret(Tower t) {
		for (int a = 0; a < turretCount; a++) {
			if (turrets[a] == t) {
				turretGrid[t.gridX][t.gridY] = null;
				turrets[a] = null;
			}
			// With [A, B, C] and B removed at index 1, C moves into slot 1 and slot 2 is cleared;
			// at index 2 the check a + 1 < 3 fails, and the count becomes 2.
			if ((turrets[a] == null) && (a + 1 < turretCount)) {
				turrets[a] = turrets[a + 1];
				turrets[a + 1] = null;
			}
		}
		turretCount--;
	}
	public void refreshTargetTypes() {
		for (int a = 0; a < targetCount; a++) {
			// setType restarts a target: one that escaped (state 3) must stay gone
			if ((targets[a] != null) && (targets[a].health > 0) && (targets[a].state != 3)) {
				targets[a].setType(level % 6);
			}
		}
	}
	public void saveState(Editor editor) {
		int a;
		// Pauses first and writes the same keys that loadState reads, with each enemy's segment
		// and step index under "routePos" and "mapPos".
		pauseGame();
		editor.putBoolean("fNewGame", newGame);
		editor.putInt("speedMult", speedMultiplier);
		editor.putLong("gameTime", gameTime);
		editor.putInt("difficulty", difficulty);
		editor.putInt("map", mapType);
		editor.putInt("level", level);
		editor.putInt("escapes", escapes);
		editor.putInt("cash", cash);
		editor.putInt("score", score);
		editor.putInt("deadCount", deadCount);
		editor.putInt("bisha", host.bishaCount);
		editor.putInt("slow", host.slowCount);
		editor.putInt("turretCount", turretCount);
		editor.putInt("trophyTotal", host.trophies);
		for (a = 0; a< targetCount; a++){
			editor.putInt("targets"+a+"state", targets[a].state);
			editor.putInt("targets"+a+"routePos", targets[a].segmentIndex);
			editor.putInt("targets"+a+"mapPos", targets[a].stepIndex);
			editor.putFloat("targets"+a+"health", (float) targets[a].health);
		}
		for (a = 0; a < turretCount; a++) {
			
			editor.putInt("turrets" + a + "type", turrets[a].type);
			editor.putInt("turrets" + a + "level", turrets[a].level);
			editor.putInt("turrets" + a + "gX", turrets[a].gridX);
			editor.putInt("turrets" + a + "gY", turrets[a].gridY);
		}
		editor.commit();
	}
	public void tick() {
		int a, b, c;
		long elapsedNanos, nowNanos = System.nanoTime();
		elapsedNanos = nowNanos - lastTickNanos;

		// While paused or waiting for nextSpawnNanos, lastTickNanos catches up to now, so the wait
		// is never replayed as game steps.
		if (paused || nextSpawnNanos > nowNanos) {
			lastTickNanos += elapsedNanos;
		} else {
			if (elapsedNanos > 200000000L) {
				elapsedNanos = 200000000L;
			}
			// At most two 100 ms steps per call because of the cap; 150 ms gives one step.
			for (b = 0, c = (int) (elapsedNanos / 100000000L); b < c; b++) {
				gameTime += 100000000L * speedMultiplier;
				int remaining = targetCount;
				for (a = 0; a < targetCount; a++) {
					if (gameTime >= targets[a].delay
							&& targets[a].getState() == 0) {
						targets[a].setState(1);
					}
					// remaining can only reach 0 at the last index, after every target has been
					// seen in state 3, so the level ends only once all are finished.
					if (targets[a].state == 3) {
						remaining--;
					}
					remainingTargets = remaining;
					if (remaining <= 0) {

						// Message 10 is sent when every enemy was killed and 11 when some escaped.
						if (deadCount == targetCount) {
							sendMessage(10, "" + level, 0);
						}else{
							sendMessage(11, "" + level, 0);
						}
						// Interest is truncated: cash 1000 at 0.05 adds 50.
						addCash((int) (cash * interestRates[host.turretUpgradeA[4]]));
						// Below difficulty 10, finishing level 300 or later ends the game instead
						// of starting another level.
						if (difficulty < 10 && level >= 300){
						newGame = true;
						sendMessage(14, score + "," + difficulty + "," + level + "," + mapType, 0);
						int reachedLevel = level;
						resetGame();
						sendMessage(13, "" + reachedLevel, 0);
						pauseGame();
						} else {
							level++;
							gameTime = 0;
							projectileCount = 0;
							lastTickNanos = 0;
							lastUpdateNanos = 0;
							deadCount = 0;
							loadMap();
							nextSpawnNanos = 4000000000L + System.nanoTime();
						}
						// Returns at once, skipping tower fire and any remaining step for this
						// call.
						return;
					}
				}
				for (a = 0; a < turretCount; a++) {
					turrets[a].fire();
				}
			}
			if (c > 0) {
				// The part of elapsed time below a full step is carried over: 150 ms gives one
				// step and leaves 50 ms for the next call.
				lastTickNanos = nowNanos - (elapsedNanos - (100000000L * c));
			}
		}
	}
	public void bonusCash() {
		// Changes cash directly rather than through addCash, so no message 12 is sent; it is
		// stored at once when settingsPrefs exists.
		cash += 20000;
		if (cash > 99999999) {
			cash = 99999999;
		}
		displayCash = cash;
		if (TNTnew.settingsPrefs != null) {
			Editor editor = TNTnew.settingsPrefs.edit();
			saveCash(editor);
		}
	}
	public void resetZoom() {
		zoomDirection = 0;
		zoomScale = 1;
	}
	public void pauseGame() {
		sendMessage(3, resources.getString(R.string.paused), 0);
		sendMessage(2, "true", 0);
		paused = true;
	}
	public void resumeGame() {
		// A game in progress comes back paused, and enemies are rebuilt only if none exist yet; a
		// new game is reset instead.
		if (!newGame) {
			pauseGame();
			if (targets[0] == null) {
				loadMap();
			}
		} else {
			resetGame();
			newGame = false;
		}
	}
	public void togglePause() {
		if (paused) {
			unpauseGame();
		} else {
			pauseGame();
		}
	}
	public void cycleSpeed() {
		// Goes 1, 2, 4 and back to 1; any other value restarts at 1.
		switch (speedMultiplier) {
		case 1: {
			speedMultiplier = 2;
			sendMessage(1, "faster", 0);
			break;
		}
		case 2: {
			speedMultiplier = 4;
			sendMessage(1, "fastest", 0);
			break;
		}
		default: {
			speedMultiplier = 1;
			sendMessage(1, "fast", 0);
			break;
		}
		}
	}
	public void unpauseGame() {
		sendMessage(3, "", 4);
		sendMessage(2, "false", 0);
		paused = false;
	}
	public void zoomOut() {
		// Runs the zoom animation in reverse, from 2 down to 1, about the last pivot.
		zoomDirection = -1;
		zoomScale = 2;
		zoomStartNanos = 0;
		
	}
}
