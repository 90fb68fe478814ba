/*
 * Drives TNTnew's purchase and activation dialogs and checks their results in game state and in
 * the "TNTnew" preferences. The helpers read the latest dialog's title and message and press its
 * buttons, draining the main looper after each press. `buy` also checks that a ProgressDialog
 * shows while the billing answer is pending and is gone once it arrives. Tests choose the answer
 * by setting the static WebNetInterface.answerPaid, and call WebNetInterface.Destroy to take
 * billing down. Level-12 resumes reach the activation dialog, which must survive outside taps and
 * the back key.
 */
package com.brivira.android.farmTD;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;
import com.tencent.webnet.WebNetInterface;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Purchases and the full-version activation, through the billing stand-in, which
 * answers unpaid unless a test sets answerPaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Every data source the game's sounds set gets a default MediaInfo, so ShadowMediaPlayer
		// does not reject it when the menu or game starts.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// These static flags would otherwise carry an active slow or strike into the next test.
		TNTnew.slowActive = TNTnew.bishaActive = false;
		// Mode 0 is MODE_PRIVATE; this is the same file the game writes, so assertions on "cash",
		// "ispay" and "ispaycash" see its purchases.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TNTnew", 0);
	}

	@After
	public void tearDown() {
		// answerPaid is static, so a paid test would leave later tests answered as paid without
		// this reset.
		WebNetInterface.answerPaid = false;
	}

	/**
	 * This is the last dialog created, whether or not it still shows, which is why tests check
	 * isShowing() on it separately.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String title() {
		return shadowOf(dialog()).getTitle().toString();
	}

	private static String message() {
		// The message sits in the dialog's custom view, which must be a TextView or the cast
		// fails.
		return ((TextView) shadowOf(dialog()).getView()).getText().toString();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		// Draining the looper lets the click's dismissal and any dialog it opens finish before the
		// next assertion.
		Screens.idle(0);
	}

	/** A buy button: the wait dialog shows until the billing answer brings the result dialog. */
	private static void buy(int button) {
		dialog().getButton(button).performClick();
		// Only one main-looper task runs, so the wait dialog is up but the billing answer has not
		// yet been delivered.
		shadowOf(Looper.getMainLooper()).runOneTask();
		AlertDialog wait = dialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		Screens.idle(0);
		assertFalse(wait.isShowing());
	}

	private static TNTnew menu() {
		return Robolectric.buildActivity(TNTnew.class).setup().get();
	}

	private static TNTnew game() {
		TNTnew a = menu();
		// New game, then map 1, reaches a running game on the first map.
		Screens.tap(a, R.id.new_game_button);
		Screens.tap(a, R.id.map1_button);
		return a;
	}

	@Test
	public void inGameCashSlowAndStrikeAreBoughtOnlyWhenPaid() {
		TNTnew a = game();
		FarmGame g = a.gameView.engine;
		// With the 500 starting cash the cannon cannot be built (it costs 1500 in TurretTest), so
		// the tap opens the cash offer and pauses the game.
		Screens.tap(a, R.id.cannon_button);
		assertEquals("购买金钱", title());
		assertTrue(g.paused);
		press(BUTTON_NEGATIVE);
		assertFalse(g.paused);
		Screens.tap(a, R.id.cannon_button);
		// Accepting the offer opens a second dialog, whose negative button also resumes the game.
		press(BUTTON_POSITIVE);
		press(BUTTON_NEGATIVE);
		assertFalse(g.paused);
		Screens.tap(a, R.id.cannon_button);
		press(BUTTON_POSITIVE);
		buy(BUTTON_POSITIVE);
		assertTrue(message().startsWith("购买不成功"));
		press(BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		// The unpaid answer leaves the starting 500 untouched.
		assertEquals(500, g.cash);

		WebNetInterface.answerPaid = true;
		Screens.tap(a, R.id.cannon_button);
		press(BUTTON_POSITIVE);
		buy(BUTTON_POSITIVE);
		assertTrue(message().startsWith("购买成功"));
		// A paid purchase adds 20000: 500 + 20000 = 20500.
		assertEquals(20500, g.cash);
		press(BUTTON_NEGATIVE);
		assertFalse(g.paused);
		// With billing answering paid, the slow and strike buttons go straight to the purchase,
		// with no offer dialog first.
		Screens.tap(a, R.id.all_slow);
		buy(BUTTON_POSITIVE);
		press(BUTTON_NEGATIVE);
		Screens.tap(a, R.id.all_sha);
		buy(BUTTON_POSITIVE);
		press(BUTTON_NEGATIVE);
		assertFalse(g.paused);
		assertEquals("10个", ((TextView) a.findViewById(R.id.all_slow_total)).getText().toString());
		assertEquals("3个", ((TextView) a.findViewById(R.id.all_sha_total)).getText().toString());
		assertEquals(32098, prefs.getInt("ispay", 0));
	}

	@Test
	public void shopPurchasesCarryIntoTheNextGame() {
		TNTnew a = menu();
		// The shop is reached from the main menu, with no game running.
		Screens.tap(a, R.id.paydj_button);
		Screens.tap(a, R.id.paycash_z);
		assertEquals("购买金钱", title());
		buy(BUTTON_POSITIVE);
		assertTrue(message().startsWith("购买不成功"));
		press(BUTTON_NEGATIVE);
		// A failed purchase writes no "ispaycash" flag at all.
		assertFalse(prefs.contains("ispaycash"));

		WebNetInterface.answerPaid = true;
		for (int id : new int[] { R.id.paycash_z, R.id.payyanshi_z, R.id.paybisha_z }) {
			Screens.tap(a, id);
			buy(BUTTON_POSITIVE);
			assertTrue(message().startsWith("购买成功"));
			press(BUTTON_NEGATIVE);
		}
		// The bought cash is kept in preferences, 500 + 20000, for the next game to start with.
		assertEquals(20500, prefs.getInt("cash", 0));
		Screens.tap(a, R.id.main_menu_button);
		Screens.tap(a, R.id.new_game_button);
		Screens.tap(a, R.id.map1_button);
		press(BUTTON_NEGATIVE); // 不覆盖: keep what was bought
		a.gameView.engine.resumeGame();
		assertEquals(20500, a.gameView.engine.cash);
		assertEquals("10个", ((TextView) a.findViewById(R.id.all_slow_total)).getText().toString());
		assertEquals("3个", ((TextView) a.findViewById(R.id.all_sha_total)).getText().toString());
	}

	@Test
	public void withTheBillingServiceDownNothingIsBilled() {
		TNTnew a = menu();
		WebNetInterface.Destroy();
		Screens.tap(a, R.id.paydj_button);
		Screens.tap(a, R.id.paycash_z);
		assertTrue(message().startsWith("SDK初始化失败"));
		press(BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		// With billing down, a game is still started, to show that the in-game cannon offer fails
		// the same way.
		Screens.tap(a, R.id.main_menu_button);
		Screens.tap(a, R.id.new_game_button);
		Screens.tap(a, R.id.map1_button);
		Screens.tap(a, R.id.cannon_button);
		// With billing down the in-game offer is titled "购买道具" instead of "购买金钱".
		assertEquals("购买道具", title());
		assertTrue(message().startsWith("SDK初始化失败"));
		press(BUTTON_NEGATIVE);
		assertFalse(a.gameView.engine.paused);
	}

	/** The main menu's Resume on a game saved at level 12. */
	private TNTnew resumeAtLevel12(boolean billingUp) {
		// commit() writes synchronously, so the activity built next reads level 12 and an
		// unfinished game.
		prefs.edit().putInt("level", 12).putBoolean("fNewGame", false).commit();
		TNTnew a = menu();
		// Billing is destroyed after the menu is built and before Resume, so the activation dialog
		// finds the service down.
		if (!billingUp) {
			WebNetInterface.Destroy();
		}
		Screens.tap(a, R.id.resume_button);
		return a;
	}

	/** A tap outside and the back key leave the dialog showing and the game paused. */
	private static void tryToDismiss(TNTnew a) {
		AlertDialog d = dialog();
		// The touch lands outside the dialog at (-10, -10); together with the back key below, it
		// would dismiss a cancelable dialog.
		d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.idle(0);
		assertTrue(d.isShowing());
		assertTrue(a.gameView.engine.paused);
	}

	@Test
	public void unpaidActivationFromLevel12ClosesTheGame() {
		TNTnew a = resumeAtLevel12(true);
		assertEquals("游戏正版激活", title());
		tryToDismiss(a);
		buy(BUTTON_POSITIVE);
		assertTrue(message().startsWith("购买不成功"));
		tryToDismiss(a);
		press(BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());

		a = resumeAtLevel12(true);
		press(BUTTON_NEGATIVE); // 退出游戏
		assertTrue(a.isFinishing());

		a = resumeAtLevel12(false);
		assertTrue(message().startsWith("SDK初始化失败"));
		tryToDismiss(a);
		press(BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void paidActivationLetsTheGameGoOnForGood() {
		WebNetInterface.answerPaid = true;
		TNTnew a = resumeAtLevel12(true);
		int cash = a.gameView.engine.cash;
		buy(BUTTON_POSITIVE);
		assertEquals("激活成功", title());
		// A paid activation adds 8000 to whatever cash the resumed game had.
		assertEquals(cash + 8000, a.gameView.engine.cash);
		press(BUTTON_NEGATIVE);
		assertFalse(a.gameView.engine.paused);
		assertFalse(a.isFinishing());

		// The activation is remembered: a second resume at level 12 shows no dialog and the game
		// runs.
		a = resumeAtLevel12(true);
		assertFalse(dialog().isShowing());
		assertFalse(a.gameView.engine.paused);
	}
}
