/*
 * Spends trophies in TNTnew's upgrade menu and checks its texts, its star rows and the stored
 * levels. A test seeds "trophyTotal" in the "TNTnew" preferences before the activity is built,
 * then taps each turret's A and B upgrades and the interest and starting-cash upgrades. The stored
 * levels are read back from TNTnew.settingsPrefs. Taps beyond a row's last level, and taps the
 * purse cannot pay, must change nothing. The starting-cash level must carry into a new game.
 */
package com.brivira.android.farmTD;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The upgrade menu, where trophies buy each turret's A and B upgrades, interest and starting cash. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeMenuTest {

	private static String text(TNTnew a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Filled stars (star_1) among the first n of row A or B. */
	private static int stars(TNTnew a, String row, int n) {
		int filled = 0;
		for (int i = 1; i <= n; i++) {
			// getIdentifier returns 0 for a missing name, and findViewById(0) then gives null, so
			// a wrong row or count fails on v.
			View v = a.findViewById(a.getResources().getIdentifier("star" + row + "_" + i, "id", a.getPackageName()));
			filled += shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.star_1 ? 1 : 0;
		}
		return filled;
	}

	private static void buy(TNTnew a, int id, int times) {
		for (int i = 0; i < times; i++) {
			Screens.tap(a, id);
		}
	}

	private static TNTnew upgradeMenu(int trophies) {
		RuntimeEnvironment.getApplication().getSharedPreferences("TNTnew", 0).edit()
				.putInt("trophyTotal", trophies).commit();
		TNTnew a = Robolectric.buildActivity(TNTnew.class).setup().get();
		Screens.tap(a, R.id.upgrade_button);
		return a;
	}

	@Test
	public void trophiesBuyEveryUpgradeUpToItsLastLevelAndNoFurther() {
		// every level of every upgrade: 4 * (2280 + 370) + 1770 + 420 trophies
		TNTnew a = upgradeMenu(12790);
		assertEquals("12790", text(a, R.id.trophy_total_text));
		Screens.tap(a, R.id.machinegun_button);
		assertEquals("伤害 lv1 X1.0", text(a, R.id.upgrade_A_text_A));
		assertEquals("lv2 X1.25需20功勋点", text(a, R.id.upgrade_A_text_B));
		assertEquals("lv2 X1.2需20功勋点", text(a, R.id.upgrade_B_text_B));
		assertEquals(1, stars(a, "A", 6));
		assertEquals(1, stars(a, "B", 4));
		Screens.tap(a, R.id.upgrade_A_button);
		assertEquals(2, stars(a, "A", 6));
		// Level 2 costs 20 trophies: 12790 - 20 = 12770.
		assertEquals("12770", text(a, R.id.trophy_total_text));
		assertEquals("lv3 X1.5需60功勋点", text(a, R.id.upgrade_A_text_B));
		// one tap more than the levels on each row
		buy(a, R.id.upgrade_A_button, 6);
		buy(a, R.id.upgrade_B_button, 5);
		assertEquals("伤害 lv7 X8.0", text(a, R.id.upgrade_A_text_A));
		assertEquals("射程 lv5 X2.0", text(a, R.id.upgrade_B_text_A));
		assertEquals(6, stars(a, "A", 6));
		assertEquals(4, stars(a, "B", 4));
		// At the last level the next-level text is hidden, not emptied.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.upgrade_A_text_B).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.upgrade_B_text_B).getVisibility());
		Screens.tap(a, R.id.back_button);
		for (int id : new int[] { R.id.cannon_button, R.id.missile_button, R.id.laser_button }) {
			Screens.tap(a, id);
			// From lv1, seven taps are needed on row A and five on row B, one beyond the last
			// level of each.
			buy(a, R.id.upgrade_A_button, 7);
			buy(a, R.id.upgrade_B_button, 5);
			Screens.tap(a, R.id.back_button);
		}
		// Every level of one turret's two rows costs 2280 + 370 = 2650 trophies.
		assertEquals(12790 - 4 * 2650, a.trophies);

		Screens.tap(a, R.id.interest_button);
		assertEquals(View.VISIBLE, a.findViewById(R.id.interest_button_layout).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.turret_button_layout).getVisibility());
		assertEquals("利息 lv1 5%", text(a, R.id.upgrade_A_text_A));
		assertEquals("初始资金 L1 $500", text(a, R.id.upgrade_B_text_A));
		buy(a, R.id.upgrade_A_button, 5);
		buy(a, R.id.upgrade_B_button, 5);
		assertEquals("利息 lv5 10%", text(a, R.id.upgrade_A_text_A));
		assertEquals("初始资金 L5 $3000", text(a, R.id.upgrade_B_text_A));
		SharedPreferences prefs = TNTnew.settingsPrefs;
		assertEquals(0, prefs.getInt("trophyTotal", -1));
		// Stored levels are one less than the shown ones (lv7 is 6, lv5 is 4); index 3 is the
		// laser, 2 the missile, and 4 is the interest and starting-cash rows.
		assertEquals(6, prefs.getInt("turretUpgradeA3", 0));
		assertEquals(4, prefs.getInt("turretUpgradeB2", 0));
		assertEquals(4, prefs.getInt("turretUpgradeA4", 0));
		assertEquals(4, prefs.getInt("turretUpgradeB4", 0));

		// a new game starts with the bought starting cash
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		Screens.tap(a, R.id.back_button);
		Screens.tap(a, R.id.main_menu_button);
		Screens.tap(a, R.id.new_game_button);
		Screens.tap(a, R.id.map1_button);
		a.gameView.engine.resumeGame();
		// The starting-cash row's level 5 gives 3000, replacing the default 500.
		assertEquals(3000, a.gameView.engine.cash);
	}

	@Test
	public void tooFewTrophiesBuyNothingAndThePriceShowsRed() {
		TNTnew a = upgradeMenu(570);
		Screens.tap(a, R.id.interest_button);
		// Two interest levels cost 270 of the 570 trophies, leaving 300, short of the 500 that lv4
		// needs.
		buy(a, R.id.upgrade_A_button, 2);
		TextView next = a.findViewById(R.id.upgrade_A_text_B);
		assertEquals("lv4 8% 500功勋点", next.getText().toString());
		assertEquals(Color.RED, next.getCurrentTextColor());
		Screens.tap(a, R.id.upgrade_A_button);
		assertEquals("利息 lv3 7%", text(a, R.id.upgrade_A_text_A));
		// The failed tap spends nothing, so 300 trophies stay stored.
		assertEquals(300, TNTnew.settingsPrefs.getInt("trophyTotal", 0));
	}
}
