/*
 * Walks the launcher path twice. A first run goes from LogActivity through five tutorial pages and
 * Splash to TNTnew's menu, and a second run skips the tutorial. Logo delays are passed on the
 * looper's clock, but SplashThread is a real thread, so throughSplash waits in real time.
 */
package com.brivira.android.farmTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch, and the README's start command: starts LogActivity as the launcher does, lets
 * its logo delays pass, follows each activity the app opens to the main menu and prints each
 * screen's words.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.brivira.android.farmTD", "com.brivira.android.farmTD.LogActivity");
		LogActivity log = Robolectric.buildActivity(LogActivity.class, intent).setup().get();
		show("LogActivity (logo)", log);
		// The two idles, 2000 then 1500 ms, carry the looper past both logo delays; LogActivity
		// must be finishing before follow looks for the next activity.
		Screens.idle(2000);
		show("LogActivity (second logo)", log);
		Screens.idle(1500);
		assertTrue(log.isFinishing());
		return Screens.follow(log);
	}

	private static void show(String name, Activity activity) {
		System.out.println("== " + name + ": " + Screens.words(activity));
	}

	/** Follows Splash's thread, which sleeps one second before it opens the game. */
	private static Activity throughSplash(Activity splash) throws InterruptedException {
		// Up to 50 sleeps of 100 ms, five seconds of real time, to cover the thread's one-second
		// sleep.
		for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
		}
		// An extra 200 ms and a drain of the looper give the activity the thread started time to
		// be recorded.
		Thread.sleep(200);
		Screens.idle(0);
		return Screens.follow(splash);
	}

	@Test
	public void firstRunGoesThroughTheTutorialAndLaterRunsThroughSplashToTheMenu() throws Exception {
		Activity teach = launch();
		assertEquals(TeachActivity.class, teach.getClass());
		// The second launch finds 100001 under isMMlog and goes to Splash instead of the tutorial.
		assertEquals(100001, teach.getSharedPreferences("LogActivity", 0).getInt("isMMlog", 0));
		for (int page = 1; page <= 5; page++) {
			show("TeachActivity (page " + page + ")", teach);
			Screens.tap(teach, R.id.skipteach);
		}
		Activity splash = Screens.follow(teach);
		assertEquals(Splash.class, splash.getClass());
		show("Splash", splash);
		Activity game = throughSplash(splash);
		assertEquals(TNTnew.class, game.getClass());
		show("TNTnew (main menu)", game);
		assertTrue(game.findViewById(R.id.new_game_button).isShown());

		Activity again = launch();
		assertEquals(Splash.class, again.getClass());
		assertEquals(TNTnew.class, throughSplash(again).getClass());
	}
}
