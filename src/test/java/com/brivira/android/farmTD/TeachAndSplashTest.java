/*
 * Drives TeachActivity's page flipper with synthetic swipes and checks the shown page against the
 * lit indicator dot. Turning past the fifth page finishes the tutorial and starts Splash. Splash
 * is waited on in real time because it works from its own thread, and it must start TNTnew no
 * sooner than one second after creation. A BOOT_COMPLETED broadcast must reach BootReceiver
 * through the manifest and leave a "PushSdk" log line.
 */
package com.brivira.android.farmTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;
import java.time.Duration;
import java.time.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The tutorial, Splash and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class TeachAndSplashTest {
	/**
	 * Dot i is the indicator for page i, which `page` relies on when it compares dots to
	 * getDisplayedChild().
	 */
	private static final int[] DOTS = { R.id.teach_1, R.id.teach_2, R.id.teach_3, R.id.teach_4,
			R.id.teach_5 };

	/** A finger's swipe across the middle of the screen, dx pixels leftwards, in 100 ms. */
	private static void swipe(Activity a, float dx) {
		long t = SystemClock.uptimeMillis();
		// The swipe is centred on x = 160; for dx = 200 the finger goes from 260 to 60 in steps of
		// 50, three moves then the up at 100 ms.
		float x = 160 + dx / 2, y = 200;
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * i,
					i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x - dx * i / 4, y, 0));
		}
		Screens.idle(0);
	}

	/** The page shown, checked against the one lit dot (help01; the others help02). */
	private static int page(Activity a) {
		int page = ((ViewFlipper) a.findViewById(R.id.viewflipper)).getDisplayedChild();
		for (int i = 0; i < 5; i++) {
			// The drawable's resource id tells which of help01 and help02 the dot was given.
			int res = shadowOf(a.findViewById(DOTS[i]).getBackground()).getCreatedFromResId();
			assertEquals("dot " + i, i == page ? R.drawable.help01 : R.drawable.help02, res);
		}
		return page;
	}

	@Test
	public void swipesTurnThePagesAndPastTheFifthOpenSplash() {
		Activity teach = Robolectric.buildActivity(TeachActivity.class).setup().get();
		// The swipes of 200 pixels leftwards turn forward to pages 1 and 2, while the 40-pixel
		// swipe back between them turns nothing.
		swipe(teach, 200);
		swipe(teach, -40);
		swipe(teach, 200);
		assertEquals(2, page(teach));
		swipe(teach, -200);
		assertEquals(1, page(teach));
		swipe(teach, 40);
		assertEquals(1, page(teach));
		swipe(teach, -200);
		// A swipe back on page 0 has no earlier page to go to, so page 0 stays.
		swipe(teach, -200);
		assertEquals(0, page(teach));
		// Skip lands on page 1, as the loop's first forward swipe then reaches page 2.
		Screens.tap(teach, R.id.skipteach);
		for (int i = 2; i <= 4; i++) {
			swipe(teach, 200);
			assertEquals(i, page(teach));
		}
		// On the last page nothing has been started yet; only the next forward swipe leaves the
		// tutorial.
		assertNull(shadowOf(teach).getNextStartedActivity());
		swipe(teach, 200);
		assertTrue(teach.isFinishing());
		assertEquals(Splash.class, Screens.follow(teach).getClass());
	}

	@Test
	public void splashOpensTheGameAfterOneSecondFromItsThread() throws Exception {
		Instant start = Instant.now();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Splash is polled every 50 ms, up to 100 times (5 s), because the delay runs on Splash's
		// thread and not on the main looper.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(50);
		}
		assertTrue(Duration.between(start, Instant.now()).toMillis() >= 1000);
		// A further 100 ms and a looper drain let the thread's last steps and anything it posted
		// land before the started intent is read.
		Thread.sleep(100);
		Screens.idle(0);
		assertEquals(TNTnew.class, Screens.follow(splash).getClass());
	}

	@Test
	public void bootCompletedStartsThePushSdkThroughTheManifestReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		assertTrue(shadowOf(app).getReceiversForIntent(boot).stream()
				.anyMatch(r -> r instanceof BootReceiver));
		// The log is cleared so only lines from this broadcast are matched.
		ShadowLog.clear();
		app.sendBroadcast(boot);
		Screens.idle(0);
		assertTrue(ShadowLog.getLogsForTag("PushSdk").stream().anyMatch(l -> l.msg.startsWith("d()")));
	}
}
