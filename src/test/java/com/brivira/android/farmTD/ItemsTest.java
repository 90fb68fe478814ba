/*
 * Plays map 1 under Robolectric with one slow item and one strike item seeded in the preferences.
 * It then checks each item's dialog, its counter, its effect on the enemies and its timed end.
 * Finally it checks that, with none left, each button offers a purchase whose cancel keeps the
 * game running. The render loop is driven by hand through frames(), and item timers are hurried by
 * moving their start fields back instead of waiting.
 */
package com.brivira.android.farmTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The slow (时光之轮) and strike (闪电风暴) items in a game. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	/**
	 * Off-screen bitmap canvas for draw() to paint into, since no surface exists here.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

	/** Frames of the render loop (GameThread.run), which does not run by itself here; its clock is real time. */
	private void frames(FarmGame g, int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(100);
			g.tick();
			g.draw(canvas);
			Screens.idle(0);
		}
	}

	/** Taps the item's button and answers the dialog it opens; returns the dialog's title. */
	private static String use(TNTnew a, int id, int button) {
		Screens.tap(a, id);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		String title = shadowOf(d).getTitle().toString();
		d.getButton(button).performClick();
		Screens.idle(0);
		return title;
	}

	private static String count(TNTnew a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void itemsSlowAndStrikeTheEnemiesForAWhileThenOfferPurchases() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("TNTnew", 0).edit()
				.putInt("slow", 1).putInt("bisha", 1).commit();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// These flags are static and outlive an activity, so they are cleared before the game
		// reads them.
		TNTnew.slowActive = TNTnew.bishaActive = TNTnew.bishaCharging = false;
		TNTnew a = Robolectric.buildActivity(TNTnew.class).setup().get();
		Screens.tap(a, R.id.new_game_button);
		Screens.tap(a, R.id.map1_button);
		assertEquals("1个", count(a, R.id.all_slow_total));
		FarmGame g = a.gameView.engine;
		g.resize(800, 480);
		g.resumeGame();
		// Two taps take the speed from 1 to 4, the order PlayTest checks, so the first enemy
		// escapes within the 300-frame cap.
		Screens.tap(a, R.id.speed_button);
		Screens.tap(a, R.id.speed_button);
		Enemy first = g.targets[0];
		// Waits for state 3, which the other tests treat as an escape, for at most 300 frames of
		// 100 ms each.
		for (int i = 0; i < 300 && first.state != 3; i++) {
			frames(g, 1);
		}
		assertEquals("first enemy escaped", 3, first.state);

		assertEquals("使用道具", use(a, R.id.all_slow, AlertDialog.BUTTON_POSITIVE));
		assertEquals("0个", count(a, R.id.all_slow_total));
		assertTrue(TNTnew.slowActive);
		assertEquals(R.drawable.yanshi4, shadowOf(a.allSlowImage.getBackground()).getCreatedFromResId());
		assertFalse(g.paused);
		frames(g, 2);
		for (Enemy e : g.targets) {
			assertTrue(e.slowed);
		}
		assertEquals("an escaped enemy stays gone", 3, first.state);
		// the item timers read the real clock: their start is moved back past each limit
		a.slowStartTime -= 5000;
		a.yanshiStartTime -= 5000;
		// Eleven frames give the game time to notice that both timers have run out.
		frames(g, 11);
		assertFalse(TNTnew.slowActive || a.slowTimerActive);
		assertEquals(R.drawable.yanshi, shadowOf(a.allSlowImage.getBackground()).getCreatedFromResId());
		for (Enemy e : g.targets) {
			assertFalse(e.slowed);
		}

		// Cash before the strike; the kills the strike makes must raise it.
		int cash = g.cash;
		assertEquals("使用道具", use(a, R.id.all_sha, AlertDialog.BUTTON_POSITIVE));
		assertEquals("0个", count(a, R.id.all_sha_total));
		frames(g, 1);
		for (Enemy e : g.targets) {
			// State 1 is walking, so after one frame no enemy is still on the route.
			assertNotEquals(1, e.state);
		}
		assertTrue(g.cash > cash);
		// Moving both starts back ends the strike and its cooldown at the next frame.
		a.bishaStartTime -= 800;
		a.bishaCooldownStart -= 1500;
		frames(g, 1);
		assertFalse(TNTnew.bishaCharging || TNTnew.bishaActive || g.paused);

		// none left: each button offers a purchase instead; its cancel goes on with the game
		assertEquals("购买道具", use(a, R.id.all_slow, AlertDialog.BUTTON_NEGATIVE));
		assertFalse(g.paused);
		assertEquals("购买特殊技能", use(a, R.id.all_sha, AlertDialog.BUTTON_NEGATIVE));
		assertFalse(g.paused);
	}
}
