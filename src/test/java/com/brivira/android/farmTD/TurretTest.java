/*
 * Builds turrets in a map-1 game through PlayTest's helpers, then upgrades or sells them through
 * the upgrade frame, checking cash after each step. Games start with an exact cash amount by
 * storing a recorded cash purchase in preferences. When the cash is too low for a turret or an
 * upgrade, the cash offer opens and pauses the game, and `cashOffer` closes it and checks that the
 * game goes on. The prices follow from the cash figures: turrets cost 250, 1500, 2000 and 6000,
 * and a sale returns three quarters of what was paid, rounded down.
 */
package com.brivira.android.farmTD;

import static com.brivira.android.farmTD.PlayTest.build;
import static com.brivira.android.farmTD.PlayTest.dialog;
import static com.brivira.android.farmTD.PlayTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Turrets dragged from the build bar, then tapped to upgrade, sell or close. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.brivira.android.farmTD")
public class TurretTest {

	/** A game on map 1 with the cash of a recorded cash purchase. */
	private static TNTnew game(int cash) {
		// With "ispaycash" set, the new game starts with this stored cash and not the default, as
		// the next line asserts.
		PlayTest.prefs().edit().putBoolean("ispaycash", true).putInt("cash", cash).commit();
		TNTnew g = PlayTest.menu().get();
		assertEquals(cash, PlayTest.play(g, 1).cash);
		return g;
	}

	private static void tap(TNTnew g, Tower t) {
		PlayTest.tapAt(g, t.posX, t.posY);
	}

	private static boolean shown(TNTnew g, int id) {
		return g.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The cash offer is open and the game waits; its "继续游戏" goes on. */
	private static void cashOffer(FarmGame e) {
		assertEquals("购买金钱", shadowOf(dialog()).getTitle().toString());
		assertTrue(e.paused);
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle(0);
		assertFalse(e.paused);
	}

	@Test
	public void turretsAreDraggedIntoPlaceAndPaidForOrCancelled() {
		TNTnew g = game(10000);
		FarmGame e = g.gameView.engine;
		int[] buttons = { R.id.machinegun_button, R.id.cannon_button, R.id.missile_button,
				R.id.laser_button };
		// Cash left after each build: 10000 - 250 = 9750, - 1500 = 8250, - 2000 = 6250, - 6000 =
		// 250.
		int[] cash = { 9750, 8250, 6250, 250 };
		for (int type = 0; type < 4; type++) {
			Tower t = build(g, buttons[type], 3 + type, 8, true);
			assertEquals(type, t.type);
			assertEquals(1, t.state);
			assertEquals(cash[type], e.cash);
			assertTrue(shown(g, R.id.menu_frame));
		}
		assertFalse(e.paused);
		// A drag that is not dropped builds nothing and costs nothing.
		assertNull(build(g, R.id.machinegun_button, 3, 9, false));
		assertEquals(250, e.cash);
		// a drop on the route goes to the nearest free cell
		assertNull(build(g, R.id.machinegun_button, 7, 10, true));
		// The turret dropped at (7, 10) stands at (7, 11), so build returns null for the asked
		// cell and the cell is read directly; its 250 empties the purse.
		assertEquals(0, PlayTest.at(e, 7, 11).type);
		assertEquals(0, e.cash);

		// With 0 cash, a touch on the build button opens the cash offer instead of starting a
		// drag.
		PlayTest.touch(g.findViewById(R.id.machinegun_button), 0, 5, 5);
		cashOffer(e);
		assertTrue(shown(g, R.id.menu_frame));
	}

	@Test
	public void aPlacedTurretIsUpgradedSoldOrLeftAsItIs() {
		TNTnew g = game(10000);
		FarmGame e = g.gameView.engine;
		Tower old = build(g, R.id.machinegun_button, 3, 8, true);
		Tower t = build(g, R.id.machinegun_button, 4, 8, true);
		tap(g, t);
		assertTrue(shown(g, R.id.upgrade_frame));
		// Sell price is 250 * 3 / 4 = 187.5, shown as $187; level 3 from level 1 costs 500 + 1000
		// = $1500.
		assertEquals("$187", text(g, R.id.upgrade_delete_price));
		assertEquals("$500", text(g, R.id.upgrade2_price));
		assertEquals("$1500", text(g, R.id.upgrade3_price));
		Screens.tap(g, R.id.upgrade_cancel_button);
		assertFalse(shown(g, R.id.upgrade_frame));
		// Cancel changes nothing: two machine guns cost 2 * 250, 10000 - 500 = 9500.
		assertEquals(9500, e.cash);

		tap(g, t);
		Screens.tap(g, R.id.upgrade2_button);
		assertEquals(2, t.level);
		assertEquals(9000, e.cash);
		tap(g, t);
		assertFalse(shown(g, R.id.upgrade2_frame));
		// After 500 more is paid, 750 * 3 / 4 = 562.5 shows $562, and the remaining step costs
		// $1000.
		assertEquals("$562", text(g, R.id.upgrade_delete_price));
		assertEquals("$1000", text(g, R.id.upgrade3_price));
		Screens.tap(g, R.id.upgrade3_button);
		assertEquals(3, t.level);
		assertEquals(8000, e.cash);
		tap(g, t);
		assertFalse(shown(g, R.id.upgrade3_frame));
		// All paid: 250 + 500 + 1000 = 1750, and 1750 * 3 / 4 = 1312.5 shows $1312.
		assertEquals("$1312", text(g, R.id.upgrade_delete_price));
		// the newest turret is sold: its cell is free again, the older one stays
		Screens.tap(g, R.id.upgrade_delete_button);
		// 8000 + 1312 = 9312.
		assertEquals(9312, e.cash);
		assertNull(e.findTurretAt(t.posX, t.posY));
		assertSame(old, e.findTurretAt(old.posX, old.posY));
		Tower again = build(g, R.id.cannon_button, 4, 8, true);
		assertEquals(1, again.type);
		// the older one sold: the newer one moves down and stays found
		tap(g, old);
		Screens.tap(g, R.id.upgrade_delete_button);
		// The new cannon cost 1500 (9312 - 1500 = 7812), and selling the level-1 machine gun
		// returns 187.
		assertEquals(7812 + 187, e.cash);
		assertNull(e.findTurretAt(old.posX, old.posY));
		assertSame(again, e.findTurretAt(again.posX, again.posY));
	}

	@Test
	public void anUpgradeBeyondThePurseOpensTheCashOffer() {
		TNTnew g = game(500);
		FarmGame e = g.gameView.engine;
		Tower t = build(g, R.id.machinegun_button, 3, 8, true);
		tap(g, t);
		Screens.tap(g, R.id.upgrade2_button);
		cashOffer(e);
		assertEquals(1, t.level);
		// One machine gun leaves 250, less than the 500 upgrade, so the level stays 1 and nothing
		// is charged.
		assertEquals(250, e.cash);
	}
}
