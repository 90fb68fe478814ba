/*
 * Exercises TNTnew's main menu under Robolectric. Every menu screen is opened and left both ways,
 * and the quit dialog is reached from the button and from the back key without pressing exit.
 * Sound settings are checked across a restart, and game-over score entry is checked against a
 * seeded table. The menu swaps whole layouts, so a view from one screen is absent, not hidden, on
 * another, which is why shows() checks for null first.
 */
package com.brivira.android.farmTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The main menu, scores, settings, info, about, the back key and quit. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@Before
	public void music() {
		// Gives every media source fake info before each test so the music players can be created.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	private static TNTnew menu() {
		return Robolectric.buildActivity(TNTnew.class).setup().get();
	}

	/**
	 * Sends a down and an up, as a real key press does; the activity must stay open, since back
	 * from these screens returns to the menu or opens a dialog.
	 */
	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.idle(0);
		assertFalse(a.isFinishing());
	}

	private static boolean shows(Activity a, int id) {
		return a.findViewById(id) != null && a.findViewById(id).isShown();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void eachMenuButtonOpensItsScreenAndItsButtonOrTheBackKeyReturns() {
		TNTnew game = menu();
		// Each pair is a menu button and a view found only on the screen it opens; every one of
		// these screens must also have a main_menu_button, since way 1 taps it.
		int[][] screens = { { R.id.new_game_button, R.id.map1_button },
				{ R.id.score_button, R.id.score_last }, { R.id.upgrade_button, R.id.interest_button },
				{ R.id.info_help_button, R.id.help_teach },
				{ R.id.settings_button, R.id.sound_effects_button },
				{ R.id.about_button, R.id.main_menu_button }, { R.id.paydj_button, R.id.paycash_z } };
		for (int[] s : screens) {
			for (int way = 0; way < 2; way++) {
				Screens.tap(game, s[0]);
				assertTrue(shows(game, s[1]));
				// The menu's own button is gone, which shows the screen replaced the menu layout.
				assertNull(game.findViewById(R.id.new_game_button));
				if (way == 0) {
					back(game);
				} else {
					Screens.tap(game, R.id.main_menu_button);
				}
				assertTrue(shows(game, R.id.quitgame_button));
			}
		}
		// The turret upgrade page sits under the upgrade screen, so back steps out one level at a
		// time.
		Screens.tap(game, R.id.upgrade_button);
		Screens.tap(game, R.id.machinegun_button);
		assertTrue(shows(game, R.id.upgrade_A_button));
		back(game);
		assertTrue(shows(game, R.id.interest_button));
		back(game);

		ShadowLog.clear();
		Screens.tap(game, R.id.moregame_button);
		assertTrue(shows(game, R.id.quitgame_button));
		assertTrue(ShadowLog.getLogsForTag("WebNetInterface").stream()
				.anyMatch(l -> l.msg.startsWith("StartWeb")));

		// Back during play pauses the engine and asks about quitting the run instead of leaving.
		Screens.tap(game, R.id.resume_button);
		assertTrue(shows(game, R.id.tntview));
		back(game);
		assertTrue(game.gameView.engine.paused);
		assertEquals(game.getString(R.string.quit_run_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	/** Stops short of the exit button, whose ExitDialogListener ends the process. */
	@Test
	public void quitAsksFromTheMenuButtonAndTheBackKey() {
		TNTnew game = menu();
		// getPreferences(0) is the activity's own file, named after its class, so this is the same
		// TNTnew file the other tests use.
		SharedPreferences prefs = game.getPreferences(0);
		for (int way = 0; way < 2; way++) {
			if (way == 0) {
				Screens.tap(game, R.id.quitgame_button);
			} else {
				// Music is first written on the back-key path, not when the quit dialog is opened
				// from the button.
				assertFalse(prefs.contains("music"));
				back(game);
				assertTrue(prefs.contains("music"));
			}
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals(game.getString(R.string.quit_title), shadowOf(d).getTitle());
			// Reads the positive button's message through the AlertDialog internals, so the exit
			// listener can be identified without clicking it.
			Object alert = ReflectionHelpers.getField(d, "mAlert");
			Message ok = ReflectionHelpers.getField(alert, "mButtonPositiveMessage");
			assertTrue(ok.obj instanceof ExitDialogListener);
			d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Screens.idle(0);
			assertFalse(d.isShowing());
			assertTrue(shows(game, R.id.quitgame_button));
		}
	}

	@Test
	public void soundAndMusicSwitchOffAndOnAndAreKeptAcrossRestarts() {
		ActivityController<TNTnew> c = Robolectric.buildActivity(TNTnew.class).setup();
		Screens.tap(c.get(), R.id.settings_button);
		Screens.tap(c.get(), R.id.sound_effects_button);
		Screens.tap(c.get(), R.id.sound_music_button);
		// The full teardown runs, so whichever lifecycle step stores the settings has run before
		// the new activity reads them.
		c.pause().stop().destroy();
		TNTnew again = menu();
		Screens.tap(again, R.id.settings_button);
		String off = again.getString(R.string.off), on = again.getString(R.string.on);
		assertEquals(off, text(again, R.id.sound_effects_button));
		assertEquals(off, text(again, R.id.sound_music_button));
		Screens.tap(again, R.id.sound_effects_button);
		Screens.tap(again, R.id.sound_music_button);
		assertEquals(on, text(again, R.id.sound_effects_button));
		assertEquals(on, text(again, R.id.sound_music_button));
	}

	/** Plays to the tenth escape, the way the game loop would, with a number of kills. */
	private static void gameOver(TNTnew game, int kills) {
		Screens.tap(game, R.id.new_game_button);
		Screens.tap(game, R.id.map1_button);
		TNTView v = game.gameView;
		v.surfaceChanged(v.getHolder(), 0, v.getWidth(), v.getHeight());
		FarmGame e = v.engine;
		e.resumeGame();
		for (int i = 0; i < kills; i++) {
			e.onTargetKilled(e.targets[0]);
		}
		for (int i = 0; i < 10; i++) {
			e.onTargetEscaped(e.targets[0]);
		}
		Screens.idle(0);
	}

	@Test
	public void gameOverEntersTheScoreBelowEqualOnesAndShowsTheLastRun() {
		SharedPreferences.Editor ed = RuntimeEnvironment.getApplication()
				.getSharedPreferences("TNTnew", 0).edit();
		// Ten seeded scores, all on map M; a run of 5 lands at slot 5, after the existing 5,
		// pushing 4 to 1 down and dropping the last 1.
		int[] old = { 9, 8, 7, 6, 5, 4, 3, 2, 1, 1 };
		for (int i = 0; i < 10; i++) {
			ed.putString("hiScore0_" + i, "M").putString("hiScore3_" + i, "" + old[i]);
		}
		ed.commit();
		TNTnew game = menu();
		gameOver(game, 5);
		String map = game.getString(R.string.map1_title), head = game.getString(R.string.score);
		String scores = head + "\n9\n8\n7\n6\n5\n5\n4\n3\n2\n1\n";
		assertEquals(scores, text(game, R.id.score));
		assertEquals(game.getString(R.string.difficulty_level_text) + "\nM\nM\nM\nM\nM\n" + map
				+ "\nM\nM\nM\nM\n", text(game, R.id.score_map));
		// L1 and D1: the run ended on level 1 at difficulty 1.
		assertEquals(map + " L1 D1 5", text(game, R.id.score_last_map) + " "
				+ text(game, R.id.score_last_level) + " " + text(game, R.id.score_last_difficulty)
				+ " " + text(game, R.id.score_last));
		back(game);

		// A new activity shows the same table, so the entry was stored.
		TNTnew again = menu();
		Screens.tap(again, R.id.score_button);
		assertEquals(scores, text(again, R.id.score));
		back(again);
		// A run of 0 is below the lowest entry, 1, so the table stays the same while the last run
		// still shows 0.
		gameOver(again, 0);
		assertEquals(scores, text(again, R.id.score));
		assertEquals("0", text(again, R.id.score_last));
	}
}
