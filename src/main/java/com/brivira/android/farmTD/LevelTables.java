/*
 * Builds, once at class load, the four per-direction step tables and every map's routes, expanding
 * each route from a few corner cells into one entry per cell. The codes in route[2] are the
 * indexes selectTable takes, so a route cell and a step table meet through that code. Every array
 * is static and shared, so a write into one changes it for all users.
 */
package com.brivira.android.farmTD;

/**
 * Routes and step tables for the six maps. The board is 9 columns by 14 rows, row 0 lowest;
 * column 9 and row 14 are the cells just off the right and top edges.
 * <p>
 * A route has four rows: route[0] columns, route[1] rows, route[2] the direction code from each
 * cell to the next (for the last cell, the way out of the board) and route[3][0] the cell count.
 * A step table has four rows: x and y offsets in 1/30 of a cell (y up), the angle (down 0, left
 * 90, up 180, right 270) and steps[3][0] the step count. Each table walks from the middle of a
 * cell (15,15) to one step short of the next cell's middle.
 */
public final class LevelTables {
	private static final int DOWN = 0;
	private static final int LEFT = 1;
	private static final int UP = 2;
	private static final int RIGHT = 3;
	/** Steps per cell; Tower.fire counts 30 a cell. */
	static final int STEPS = 30;

	// Indexed by direction code, so the angle is 90 * code.
	private static final int[][][] tables = {
		walk(0, -1, 0),
		walk(-1, 0, 90),
		walk(0, 1, 180),
		walk(1, 0, 270)
	};

	// Map 1: a serpentine from the top down to the right edge.
	public static final int[][] cornerRoute = route(RIGHT,
			1, 14, 1, 10, 7, 10, 7, 6, 1, 6, 1, 2, 8, 2);

	// Map 2: down the left edge, and a staircase down the right half.
	public static final int[][] edgeRoute = route(DOWN,
			0, 14, 0, 9, 3, 9, 3, 0);
	public static final int[][] diagonalRoute = route(DOWN,
			8, 14, 8, 11, 7, 11, 7, 8, 6, 8, 6, 5, 5, 5, 5, 0);

	// Map 3: a span from the right edge and back, and a frame along the left and bottom.
	public static final int[][] spanRoute = route(RIGHT,
			9, 11, 1, 11, 1, 6, 8, 6);
	public static final int[][] frameRoute = route(DOWN,
			0, 14, 0, 1, 8, 1, 8, 0);

	// Map 4: a loop round the board out to the right edge.
	public static final int[][] cycleRoute = route(RIGHT,
			4, 14, 4, 11, 1, 11, 1, 2, 7, 2, 7, 8, 8, 8);

	// Map 5: two parallel staircases, left to right and top to left.
	public static final int[][] stepRoute = route(RIGHT,
			0, 2, 2, 2, 2, 5, 4, 5, 4, 8, 6, 8, 6, 11, 8, 11);
	public static final int[][] offsetRoute = route(LEFT,
			5, 14, 5, 12, 3, 12, 3, 9, 1, 9, 1, 4, 0, 4);

	// Map 6: three roads from the top, right and left join column 4 down to the bottom.
	public static final int[][] turnRoute = route(DOWN,
			2, 14, 2, 9, 4, 9, 4, 0);
	public static final int[][] bendRoute = route(DOWN,
			9, 11, 6, 11, 6, 6, 4, 6, 4, 0);
	public static final int[][] jumpRoute = route(DOWN,
			0, 5, 2, 5, 2, 2, 4, 2, 4, 0);
	// Only marked (blocks turrets), never walked.
	public static final int[][] shiftRoute = route(DOWN,
			9, 3, 7, 3, 7, 0);

	// Flying routes: straight down columns 1 and 7 (maps 1, 4), across rows 10 and 4 (others).
	public static final int[][] columnFlight = route(DOWN, 1, 14, 1, 0);
	public static final int[][] columnFlightAlt = route(DOWN, 7, 14, 7, 0);
	public static final int[][] rowFlight = route(LEFT, 9, 10, 0, 10);
	public static final int[][] rowFlightAlt = route(RIGHT, 0, 4, 8, 4);

	private LevelTables() {
	}

	/**
	 * Returns the step table for a direction code: 0 down, 1 left, 2 up, 3 right. Other codes get
	 * down.
	 */
	public static int[][] selectTable(int code) {
		if (code < 0 || code >= tables.length) {
			code = DOWN;
		}
		return tables[code];
	}

	/**
	 * One cell's walk: offsets from 15,15 moving dx, dy per step.
	 */
	private static int[][] walk(int dx, int dy, int angle) {
		int[][] t = new int[4][];
		t[0] = new int[STEPS];
		t[1] = new int[STEPS];
		t[2] = new int[STEPS];
		t[3] = new int[] { STEPS };
		for (int s = 0; s < STEPS; s++) {
			// Right (dx 1) runs x from 15 to 44, one short of the next middle at 45; left runs
			// from 15 down to -14, and up and down do the same in y.
			t[0][s] = 15 + dx * s;
			t[1][s] = 15 + dy * s;
			t[2][s] = angle;
		}
		return t;
	}

	/**
	 * Builds a route from its corner cells, given as column, row pairs joined by straight runs.
	 * exit is the way out from the last cell.
	 */
	private static int[][] route(int exit, int... corners) {
		// Starts at 1 for the last corner, which the runs never write; edgeRoute gives 1 + 5 + 3 +
		// 9 = 18 cells.
		int count = 1;
		// Corners must come in column, row pairs, at least one pair; an odd count makes corners[i
		// + 1] read past the end.
		for (int i = 2; i < corners.length; i += 2) {
			count += Math.abs(corners[i] - corners[i - 2])
					+ Math.abs(corners[i + 1] - corners[i - 1]);
		}
		int[][] r = new int[4][];
		r[0] = new int[count];
		r[1] = new int[count];
		r[2] = new int[count];
		r[3] = new int[] { count };
		int x = corners[0];
		int y = corners[1];
		int n = 0;
		for (int i = 2; i < corners.length; i += 2) {
			int dx = Integer.signum(corners[i] - x);
			int dy = Integer.signum(corners[i + 1] - y);
			// Consecutive corners share a row or a column, so one of dx and dy is zero; a
			// horizontal run picks left or right, and a vertical one picks up or down by the sign
			// of dy.
			int dir = (dx > 0) ? RIGHT : (dx < 0) ? LEFT : (dy > 0) ? UP : DOWN;
			// Writes from the run's start up to, but not including, its end corner, which the next
			// run writes as its start.
			while (x != corners[i] || y != corners[i + 1]) {
				r[0][n] = x;
				r[1][n] = y;
				r[2][n] = dir;
				n++;
				x += dx;
				y += dy;
			}
		}
		// n is count - 1 here, so the final corner fills the last slot with the exit code; for
		// edgeRoute that is cell (3, 0) going down.
		r[0][n] = x;
		r[1][n] = y;
		r[2][n] = exit;
		return r;
	}
}
