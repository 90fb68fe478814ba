/*
 * Shared test helpers that act on views as a user would and read what the screen shows. `tap`
 * sends a down and an up to a view's middle, then drains the main looper so posted work runs
 * before the caller checks anything. `follow` builds the activity named by another activity's last
 * started intent, and `words` walks the visible view tree to collect its texts.
 */
package com.brivira.android.farmTD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.robolectric.Robolectric;

/** Test helper: touches views as a finger would, follows started activities, reads screens. */
final class Screens {
	private Screens() {
	}

	/** A finger down and up on the middle of the view, then the main looper runs. */
	static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		// The coordinates are the view's own, since the events go straight to the view; a view
		// that has not been laid out gets (0, 0).
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		// The up comes 50 ms after the down, a short press that a view should treat as a click.
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		idle(0);
	}

	static void tap(Activity activity, int id) {
		View v = activity.findViewById(id);
		if (v == null) {
			// The failure names the id's resource entry, not its number.
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		}
		tap(v);
	}

	static void idle(long millis) {
		// idleFor(0) runs every task due now without moving the clock, so delayed tasks stay
		// queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Builds and starts the activity that {@code from} started last, from its intent. */
	static Activity follow(Activity from) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the next
		// one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// The activity is built with the started intent itself, so its extras reach the new
			// activity.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The words of every shown text and button, in layout order. */
	static String words(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden view is skipped together with all its children, even children that are VISIBLE
		// themselves.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews, so their labels are collected too; empty texts add nothing.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
