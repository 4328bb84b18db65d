/*
 * Launches ExitGameActivity on an 854 × 480 landscape screen and taps near the bottom edge, at y
 * 460. A tap on the left, at x 100, must open an ACTION_VIEW intent and finish the activity; a tap
 * on the right, at x 700, must finish it without opening anything. A third test constructs Exit
 * with its exit-page flag switched off and expects the activity to finish at once.
 */
package com.calvotor.mobile.platform;

import static com.calvotor.mobile.platform.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ExitPageTest {

	private final ExitGameActivity activity = Robolectric.buildActivity(ExitGameActivity.class).setup().get();

	/**
	 * The tap is repeated on every poll until the activity is finishing, for up to 10 seconds, and
	 * waitFor runs main-looper work between tries.
	 */
	private void touchSoftKeyUntilClosed(float x) throws Exception {
		View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		waitFor("the exit page closed", 10000, () -> {
			// Only ACTION_DOWN is sent; no ACTION_UP follows it.
			page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 460, 0));
			return activity.isFinishing();
		});
	}

	@Test
	public void okOpensTheMoreGamesUrlAndCloses() throws Exception {
		touchSoftKeyUntilClosed(100);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://g.10086.cn", web.getDataString());
	}

	@Test
	public void exitClosesWithoutOpeningAnything() throws Exception {
		touchSoftKeyUntilClosed(700);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noExitPageClosesAtOnce() throws Exception {
		// The anonymous subclass rewrites the loaded settings from IS_NEED_EXIT_PAGE=1 to 0, and
		// constructing it is the only step the test takes.
		new Exit(activity) {
			@Override
			protected String getLocalData() {
				return super.getLocalData().replace("IS_NEED_EXIT_PAGE=1", "IS_NEED_EXIT_PAGE=0");
			}
		};
		// A 1-second limit is enough, because no taps are needed in this case.
		waitFor("the activity finished", 1000, activity::isFinishing);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
