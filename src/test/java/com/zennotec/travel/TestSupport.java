package com.zennotec.travel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/**
 * The screens load on their own threads and answer through the main looper: run the looper until
 * the condition holds.
 */
final class TestSupport {
	private TestSupport() {
	}

	static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("condition not met in time");
				}
				Thread.sleep(50);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Rows between the list's pull header and load-more footer. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - 2;
	}

	/** Taps the list's footer ("查看更多"), which loads the next page when paging is on. */
	static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Drags the list down by a finger: it scrolls to its top, then the header follows past its height. */
	static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 20; y <= 800; y += 20) {
			list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 10, 800, 0));
	}

	/** The option list of the FilterDialog on screen. */
	static ListView filterOptions() {
		Dialog d = ShadowDialog.getLatestDialog();
		return (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Picks an option of the FilterDialog on screen. */
	static void pick(int position) {
		filterOptions().performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
