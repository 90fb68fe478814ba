/*
 * Drives TNTnew's game screens through Robolectric. Helpers open a map, build turrets by dragging,
 * run frames and read texts. The tests cover map select and difficulty, the records prompt after a
 * purchase, a won level and one with escapes, a frame whose drawing throws, game over, every map's
 * route, pause and speed, and saving then resuming. All state is kept in the TNTnew preferences
 * file, so tests seed it through prefs() before creating the activity.
 */
package com.brivira.android.farmTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Map select, a level played, pause and speed, save and resume. The render
 * thread does not run under Robolectric; the tests run its loop (FarmGame.tick, then draw) one
 * frame each 100 ms of the looper's clock. The game's own classes are instrumented, so their
 * System.nanoTime follows that clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.brivira.android.farmTD")
public class PlayTest {
	/**
	 * Indexed by map number minus one.
	 */
	private static final int[] MAPS = { R.id.map1_button, R.id.map2_button, R.id.map3_button,
			R.id.map4_button, R.id.map5_button, R.id.map6_button };

	/** The activity's preferences, where the game keeps everything. */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("TNTnew", 0);
	}

	/** The main menu; the music tracks get media info so MediaPlayer.create can open them. */
	static ActivityController<TNTnew> menu() {
		// Every track gets an hour-long duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		return Robolectric.buildActivity(TNTnew.class).setup();
	}

	/** New game, then the map's button, then the surface and the render thread's start. */
	static FarmGame play(TNTnew g, int map) {
		Screens.tap(g, R.id.new_game_button);
		Screens.tap(g, MAPS[map - 1]);
		return surface(g);
	}

	/** What surfaceChanged and GameThread.run do before the loop. */
	static FarmGame surface(TNTnew g) {
		TNTView v = g.gameView;
		// Passes the view's current size, so the engine learns it before any frame runs.
		v.surfaceChanged(v.getHolder(), 0, v.getWidth(), v.getHeight());
		v.engine.resumeGame();
		Screens.idle(0);
		return v.engine;
	}

	/** Runs the render loop until done, at most the given seconds; says whether done came. */
	static boolean run(TNTnew g, int seconds, BooleanSupplier done) {
		FarmGame e = g.gameView.engine;
		Canvas c = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// Each pass is one frame, tick then draw, followed by 100 ms of looper time, so there are
		// at most seconds * 10 frames; done is checked before every frame and once more for the
		// result.
		for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
			e.tick();
			e.draw(c);
			Screens.idle(100);
		}
		return done.getAsBoolean();
	}

	static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger down and up on the screen at x, y, as the window delivers it. */
	static void tapAt(TNTnew g, float x, float y) {
		long now = SystemClock.uptimeMillis();
		g.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		Screens.idle(0);
	}

	/**
	 * Drags a turret from its build button to a cell (the finger one cell below it, as the game
	 * lifts the turret above the finger), then accepts or cancels; returns the turret on the cell.
	 */
	static Tower build(TNTnew g, int button, int col, int row, boolean accept) {
		FarmGame e = g.gameView.engine;
		float x = (float) (e.gridOffsetX + (col + .5) * e.cellWidth);
		// Rows count up from the bottom of 14, so a cell's middle is 13.5 - row cells from the
		// top, and 14.5 puts the finger one cell lower; row 8 gives 5.5 cells for the middle and
		// 6.5 for the finger.
		float y = (float) (e.gridOffsetY + (14.5 - row) * e.cellHeight);
		View b = g.findViewById(button);
		// The drag starts on the button itself and ends at the finger point; the accept or cancel
		// tap then settles the build.
		touch(b, MotionEvent.ACTION_DOWN, 5, 5);
		touch(b, MotionEvent.ACTION_MOVE, x, y);
		touch(b, MotionEvent.ACTION_UP, x, y);
		Screens.tap(g, accept ? R.id.accept_button : R.id.cancel_button);
		return at(e, col, row);
	}

	/** The turret on a cell, found by the screen point of the cell's middle. */
	static Tower at(FarmGame e, int col, int row) {
		// Uses the cell's true middle, 13.5 - row, not build's finger point.
		return e.findTurretAt((float) (e.gridOffsetX + (col + .5) * e.cellWidth),
				(float) (e.gridOffsetY + (13.5 - row) * e.cellHeight));
	}

	static String text(TNTnew g, int id) {
		return ((TextView) g.findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void mapSelectShowsEachMapsTrophiesPerDifficultyAndStartsTheTappedMap() {
		// Seeds two trophy flags for map 2; the test expects them to count only at difficulty 3,
		// shown as 4 of 600.
		prefs().edit().putBoolean("tA2,3,1", true).putBoolean("tA2,3,2", true).commit();
		TNTnew g = menu().get();
		Screens.tap(g, R.id.new_game_button);
		Screens.tap(g, R.id.difficulty_down_button);
		assertEquals("1", text(g, R.id.difficulty_text));
		assertEquals("0/300", text(g, R.id.map2_trophy_count));
		Screens.tap(g, R.id.difficulty_up_button);
		Screens.tap(g, R.id.difficulty_up_button);
		assertEquals("3", text(g, R.id.difficulty_text));
		assertEquals("4/600", text(g, R.id.map2_trophy_count));
		assertEquals("0/600", text(g, R.id.map1_trophy_count));
		// Nine more taps from 3 stop at 10, so the difficulty caps there; the seven down taps
		// below then return it to 3.
		for (int i = 0; i < 9; i++) {
			Screens.tap(g, R.id.difficulty_up_button);
		}
		assertEquals("10", text(g, R.id.difficulty_text));
		assertEquals("0/900", text(g, R.id.map2_trophy_count));
		for (int i = 0; i < 7; i++) {
			Screens.tap(g, R.id.difficulty_down_button);
		}
		Screens.tap(g, R.id.map2_button);
		FarmGame e = surface(g);
		assertEquals(2, e.mapType);
		assertEquals(3, e.difficulty);
		assertEquals(1, e.level);
		assertEquals("难度:3", text(g, R.id.difficulty));
	}

	@Test
	public void afterAPurchaseAMapFirstAsksWhetherToOverwriteTheRecords() {
		// With these seeded, a map button opens a dialog instead of the game, so gameView stays
		// null until the dialog is answered.
		prefs().edit().putInt("ispay", 32098).putInt("trophyTotal", 40)
				.putBoolean("tA1,1,1", true).commit();
		TNTnew g = menu().get();
		Screens.tap(g, R.id.new_game_button);
		Screens.tap(g, R.id.map4_button);
		assertNull(g.gameView);
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 不覆盖: keep
		Screens.idle(0);
		assertEquals(4, surface(g).mapType);
		// Keeping leaves the 40 trophies and ispay as they were; overwriting below zeroes both and
		// clears the trophy flag.
		assertEquals(40, g.trophies);
		assertEquals(32098, prefs().getInt("ispay", 0));

		g = menu().get();
		Screens.tap(g, R.id.new_game_button);
		Screens.tap(g, R.id.map3_button);
		assertEquals("覆盖", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 覆盖: wipe
		Screens.idle(0);
		assertEquals(3, surface(g).mapType);
		assertEquals(0, g.trophies);
		assertEquals(0, prefs().getInt("ispay", -1));
		assertFalse(prefs().getBoolean("tA1,1,1", true));
	}

	@Test
	public void aTurretKillsTheWaveAndTheLevelEndsWithItsSummaryAndTheNextWave() {
		TNTnew g = menu().get();
		FarmGame e = play(g, 1);
		// Places a machine gun at column 6, row 8 on map 1; the build leaves 250 cash.
		build(g, R.id.machinegun_button, 6, 8, true);
		assertEquals(250, e.cash);
		assertTrue(run(g, 30, () -> e.targets[0].state == 1));
		int y = (int) e.targets[0].posY;
		// Checks that the enemy's position really moves between frames, not just its state.
		assertTrue(run(g, 2, () -> (int) e.targets[0].posY != y));
		assertTrue(run(g, 60, () -> e.level == 2));
		// ten kills at 50 each, then 5% interest: (250 + 500) * 1.05
		assertEquals(787, e.cash);
		assertEquals("得分:10", text(g, R.id.score));
		assertEquals("完成关卡 1", text(g, R.id.completed_level_text));
		assertTrue(text(g, R.id.interest_text).startsWith("获得利息 5.0% : $"));
		assertEquals("获得功勋点 1", text(g, R.id.trophies_earned_text));
		assertEquals("下一关 2", text(g, R.id.next_level_text));
		assertEquals(1, g.trophies);
		// The next wave starts walking, and its enemies are of type 2.
		assertTrue(run(g, 10, () -> e.targets[0].state == 1));
		assertEquals(2, e.targets[0].type);
	}

	@Test
	public void aLevelWithEscapesEndsWithoutTrophies() {
		TNTnew g = menu().get();
		FarmGame e = play(g, 1);
		Tower t = build(g, R.id.machinegun_button, 6, 8, true);
		assertTrue(run(g, 30, () -> "得分:3".equals(text(g, R.id.score))));
		// Taps the turret where it is drawn to select it, then deletes it so the remaining seven
		// enemies get through.
		tapAt(g, t.posX, t.posY);
		Screens.tap(g, R.id.upgrade_delete_button);
		assertTrue(run(g, 90, () -> e.level == 2));
		assertEquals("逃脱:7/10", text(g, R.id.escapes));
		assertEquals(616, e.cash); // (250 + 3 * 50 + 187) * 1.05
		assertEquals("获得功勋点 0", text(g, R.id.trophies_earned_text));
		assertEquals(0, g.trophies);
	}

	@Test
	public void aFrameThatFailsToDrawStillPostsItsCanvasAndLaterFramesDraw() {
		FarmGame e = play(menu().get(), 1);
		int[] count = { 0, 0 }; // lockCanvas calls, canvases posted
		boolean[] held = { false };
		GameThread[] loop = new GameThread[1];
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap b, float x, float y, Paint p) {
				// Drawing throws on the frame after the first post.
				if (count[1] == 1) {
					throw new IllegalStateException("the first frame fails");
				}
				super.drawBitmap(b, x, y, p);
			}
		};
		// a surface hands out one canvas at a time, until it is posted
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, m, args) -> {
					if (m.getName().equals("lockCanvas")) {
						// The fifth lock sets running to 2, after which run() has to return for
						// the test to finish.
						if (++count[0] == 5) {
							loop[0].running = 2;
						}
						// A second lock before the post gets null, as a busy surface would return.
						if (held[0]) {
							return null;
						}
						held[0] = true;
						return canvas;
					}
					if (m.getName().equals("unlockCanvasAndPost")) {
						held[0] = false;
						count[1]++;
					}
					return null;
				});
		loop[0] = new GameThread(holder, e);
		// run() executes on the test thread rather than as a started thread, so the loop is
		// synchronous.
		loop[0].run();
		// Five locks and five posts: the failing frame still posted its canvas, or held would have
		// stayed true and later locks would have returned null.
		assertEquals(5, count[1]);
	}

	@Test
	public void tenEscapesEndTheRunOnTheScores() {
		TNTnew g = menu().get();
		FarmGame e = play(g, 1);
		Screens.tap(g, R.id.speed_button);
		Screens.tap(g, R.id.speed_button);
		// At speed 4, the loop waits for nine escapes, then the tenth ends the run and the score
		// screen appears.
		assertTrue(run(g, 60, () -> "逃脱:9/10".equals(text(g, R.id.escapes))));
		assertTrue(run(g, 10, () -> g.findViewById(R.id.score_last_map) != null));
		assertEquals("农场一", text(g, R.id.score_last_map));
		assertEquals("L1", text(g, R.id.score_last_level));
		assertEquals("农场一", prefs().getString("hiScore0_0", ""));
		// After the run, newGame is set and the first score slot holds this map's name.
		assertTrue(e.newGame);
	}

	private static String sides(int col, int row) {
		// L and R mark columns 0 and 8 or beyond, B row 0 or below, and T row 13 or above; a cell
		// can carry two letters, as (0, 14) gives LT.
		return (col <= 0 ? "L" : "") + (col >= 8 ? "R" : "") + (row <= 0 ? "B" : "")
				+ (row >= 13 ? "T" : "");
	}

	@Test
	public void onEachMapEnemiesWalkTheirRouteFromOneEdgeToAnother() {
		for (int map = 1; map <= 6; map++) {
			TNTnew g = menu().get();
			FarmGame e = play(g, map);
			Screens.tap(g, R.id.speed_button);
			Screens.tap(g, R.id.speed_button);
			Enemy t = e.targets[0];
			assertTrue(run(g, 10, () -> t.state == 1));
			String from = sides(t.path[0][0], t.path[1][0]);
			int[] seen = new int[t.path[3][0]];
			assertTrue(run(g, 60, () -> {
				if (t.state == 1) {
					// Marks each route index the enemy stands on while walking; the sum must reach
					// the route's cell count, so no cell is skipped.
					seen[t.segmentIndex] = 1;
				}
				return t.state == 3;
			}));
			int last = t.path[3][0] - 1;
			String to = sides(t.path[0][last], t.path[1][last]);
			assertEquals("map " + map, t.path[3][0], Arrays.stream(seen).sum());
			assertFalse("map " + map, from.isEmpty() || to.isEmpty());
			// Entry and exit share no side; for cornerRoute, (1, 14) gives T and (8, 2) gives R.
			assertFalse("map " + map + " " + from + " " + to, from.matches(".*[" + to + "].*"));
			assertEquals("逃脱:1/10", text(g, R.id.escapes));
		}
	}

	@Test
	public void pauseSpeedAndTheMenuButtonsQuitDialog() {
		TNTnew g = menu().get();
		FarmGame e = play(g, 1);
		assertTrue(run(g, 10, () -> e.targets[0].state == 1));
		Screens.tap(g, R.id.pause_button);
		assertTrue(e.paused);
		assertEquals("暂停", text(g, R.id.overlay));
		// While paused, neither the game clock nor the enemy's step index moves over three seconds
		// of frames.
		long time = e.gameTime;
		int step = e.targets[0].stepIndex;
		run(g, 3, () -> false);
		assertEquals(time, e.gameTime);
		assertEquals(step, e.targets[0].stepIndex);
		Screens.tap(g, R.id.pause_button);
		assertFalse(e.paused);
		// Speed cycles from 1 to 2, to 4, then back to 1; ten frames of 100 ms add that many
		// seconds of game time, counted in nanoseconds.
		int[] speeds = { 2, 4, 1 };
		for (int s : speeds) {
			Screens.tap(g, R.id.speed_button);
			long before = e.gameTime;
			run(g, 1, () -> false);
			assertEquals(s, (e.gameTime - before) / 1000000000L);
		}

		Screens.tap(g, R.id.menu_button);
		assertEquals("保存并退出本局游戏吗?", shadowOf(dialog()).getTitle().toString());
		// The negative answer resumes the game; the positive one below saves map and fNewGame,
		// pauses and shows the menu.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle(0);
		assertFalse(e.paused);
		Screens.tap(g, R.id.menu_button);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		assertTrue(e.paused);
		assertTrue(g.findViewById(R.id.new_game_button).isShown());
		assertEquals(1, prefs().getInt("map", 0));
		assertFalse(prefs().getBoolean("fNewGame", true));
	}

	@Test
	public void leavingTheGameSavesItAndResumeBringsItBack() {
		ActivityController<TNTnew> c = menu();
		TNTnew g = c.get();
		FarmGame e = play(g, 1);
		Tower t = build(g, R.id.machinegun_button, 6, 8, true);
		// Stops once level 2 is reached and its second enemy is walking, so the save catches a
		// wave in progress.
		assertTrue(run(g, 60, () -> e.level == 2 && e.targets[1].state == 1));
		tapAt(g, t.posX, t.posY);
		// Upgrading the turret to level 2 leaves 287 cash.
		Screens.tap(g, R.id.upgrade2_button);
		assertEquals(287, e.cash);
		// Pausing the activity saves the game.
		c.pause();

		TNTnew h = menu().get();
		Screens.tap(h, R.id.resume_button);
		FarmGame r = surface(h);
		assertEquals(2, r.level);
		assertEquals(1, r.mapType);
		assertEquals(e.cash, r.cash);
		Tower u = r.findTurretAt(t.posX, t.posY);
		assertEquals(0, u.type);
		assertEquals(2, u.level);
		for (int i = 0; i < 10; i++) {
			assertEquals(e.targets[i].state, r.targets[i].state);
			assertEquals(e.targets[i].segmentIndex, r.targets[i].segmentIndex);
			assertEquals(e.targets[i].stepIndex, r.targets[i].stepIndex);
			assertEquals(e.targets[i].health, r.targets[i].health, 0.01);
		}
		// A resumed game comes back paused, with each enemy's state, cell, step and health as they
		// were.
		assertTrue(r.paused);
	}
}
