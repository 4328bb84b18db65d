/*
 * Starts the app the way its host would, with Robolectric as the device: it launches the
 * manifest's launcher activity, touches the soft keys and buttons as a player would until the end
 * page starts the game, creates the game activity from that intent, then plays the engine's native
 * side by calling s3eCharge and prints each answer. It is run by the README's start command and
 * asserts nothing; the normal test run leaves it out.
 */
import static com.calvotor.mobile.platform.MainLooperWait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StartGame {

	private static Activity create(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("started " + type.getName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void touch(View page, int action, float x, float y) {
		page.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity logo = create(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		View page = ((ViewGroup) logo.findViewById(android.R.id.content)).getChildAt(0);

		File sound = new File(logo.getFilesDir(), "isNeedSoundEnable.txt");
		waitFor("the sound page", 10000, () -> {
			touch(page, MotionEvent.ACTION_DOWN, 100, 460);
			return sound.exists();
		});
		System.out.println("sound page: touched the left soft key (yes), saved " + new String(Files.readAllBytes(sound.toPath())));

		System.out.println("logo pages: waiting for their timers, then touching start on the about page");
		waitFor("the about page", 30000, () -> {
			touch(page, MotionEvent.ACTION_DOWN, 690, 330);
			touch(page, MotionEvent.ACTION_UP, 690, 330);
			Thread.sleep(150);
			return logo.isFinishing();
		});
		System.out.println("end page: the logo activity finished");
		create(shadowOf(logo).getNextStartedActivity());

		s3eCharge bridge = new s3eCharge();
		int[][] calls = { { 6, 0 }, { 1, 1 }, { 4, 1 }, { 5, 1 }, { 2, 1 }, { 3, 1 }, { 7, 0 } };
		for (int[] call : calls) {
			System.out.println("chargeFunctionByIndex(" + call[0] + ", " + call[1] + ", 0) = "
					+ bridge.chargeFunctionByIndex(call[0], call[1], 0));
		}
		System.out.println("function 7 opened " + shadowOf(LoaderActivity.m_Activity).getNextStartedActivity().getComponent().getClassName());
	}
}
