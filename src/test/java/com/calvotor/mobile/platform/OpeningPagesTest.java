/*
 * Walks OpeningLogoAnimationActivity's opening pages on an 854 × 480 landscape screen. The sound
 * page is answered by a tap at x 100 or x 700 near the bottom, and the answer is read back from
 * isNeedSoundEnable.txt as "1" or "0". After that, buttons at x 690 are pressed: y 330 must start
 * the game's Main class and finish the activity, and y 410 must bring up a dialog whose positive
 * button opens a VIEW intent and finishes the activity. The last test checks that the menu and
 * back keys are consumed, that back asks first, and that the negative button keeps the activity
 * running.
 */
package com.calvotor.mobile.platform;

import static com.calvotor.mobile.platform.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class OpeningPagesTest {

	/**
	 * The controller is kept in a field so that the helpers and the assertions all work on the
	 * same activity instance.
	 */
	private ActivityController<OpeningLogoAnimationActivity> controller;

	private View launch() {
		controller = Robolectric.buildActivity(OpeningLogoAnimationActivity.class).setup();
		// The first child of the content view is the page that receives the synthetic touches.
		return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void touch(View page, int action, float x, float y) {
		page.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Touches the soft key until the sound page saves the answer. */
	private String answerSoundPage(View page, float x) throws Exception {
		// The file appearing in the files directory is the signal that the sound answer has been
		// saved.
		File file = new File(controller.get().getFilesDir(), "isNeedSoundEnable.txt");
		waitFor("sound answer saved", 10000, () -> {
			touch(page, MotionEvent.ACTION_DOWN, x, 460);
			return file.exists();
		});
		// The file's bytes are decoded with the platform charset; the answer is a single ASCII
		// digit.
		return new String(Files.readAllBytes(file.toPath()));
	}

	/** Presses the about page's button at x, y until the page answers it. */
	private void pressAboutButton(View page, float x, float y, Callable<Boolean> answered) throws Exception {
		// The presses repeat through whatever pages come before the about page, so this wait
		// allows 30 seconds instead of 10.
		waitFor("the about page's answer", 30000, () -> {
			touch(page, MotionEvent.ACTION_DOWN, x, y);
			touch(page, MotionEvent.ACTION_UP, x, y);
			// The pause gives work on other threads time to post to the main looper before idle
			// runs it.
			Thread.sleep(150);
			shadowOf(Looper.getMainLooper()).idle();
			return answered.call();
		});
	}

	@Test
	public void soundYesThenLogoPagesThenStartOpensTheGame() throws Exception {
		View page = launch();
		assertEquals("1", answerSoundPage(page, 100));

		// The start button counts as answered once the activity begins finishing.
		pressAboutButton(page, 690, 330, () -> controller.get().isFinishing());
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("com.calvotor.sonic4epi.Main", started.getComponent().getClassName());
	}

	@Test
	public void soundNoThenMoreGamesAsksAndOpensTheUrl() throws Exception {
		View page = launch();
		assertEquals("0", answerSoundPage(page, 700));

		// The more-games button counts as answered once any dialog exists; until its positive
		// button is clicked, the activity must not be finishing.
		pressAboutButton(page, 690, 410, () -> ShadowDialog.getLatestDialog() != null);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(controller.get().isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's effects are posted to the main looper, so the looper is idled before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent web = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://g.10086.cn", web.getDataString());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void backKeyAsksAndNoKeepsTheActivity() {
		launch();
		OpeningLogoAnimationActivity activity = controller.get();
		// The menu key must also report itself as handled, although nothing is asserted about what
		// it shows.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the negative button's posted work, after which the activity must still be
		// running.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}
}
