/*
 * Drives the s3eCharge bridge through chargeFunctionByIndex, whose first argument picks a
 * function, named by the constants below, and whose second picks a charge point. Each test gets a
 * freshly set-up Main activity. The tests show points 0 to 2 in use. GameInterface.paidForTest
 * makes charges succeed, and the @After hook resets it so that no test leaves a paid state behind.
 * Sound answers come from the isNeedSoundEnable.txt file in the app's files directory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calvotor.mobile.platform.ChargePlatform;
import com.calvotor.sonic4epi.Main;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telvebex.gamebilling.api.GameInterface;

/** The native side's calls into s3eCharge, with the billing stand-in unpaid or, here only, paid. */
@RunWith(RobolectricTestRunner.class)
public class S3eChargeTest {

	/**
	 * Function numbers passed as the first argument; numbers outside 1 to 7, such as 8 and 119,
	 * answer -1.
	 */
	private static final int CHARGE = 1, IS_CHARGED = 2, ENTER_TIMES = 3, IS_EXIT = 4, LAST_SUCCESS = 5,
			SOUND = 6, EXIT_PAGE = 7;

	/**
	 * Field initializers run once per test instance, so each test has a freshly set-up Main before
	 * its s3eCharge is made.
	 */
	private final Main main = Robolectric.buildActivity(Main.class).setup().get();
	private s3eCharge bridge = new s3eCharge();

	private int call(int function, int chargeIndex) {
		return bridge.chargeFunctionByIndex(function, chargeIndex, 0);
	}

	@After
	public void unpaid() {
		GameInterface.paidForTest = false;
	}

	@Test
	public void unpaidChargeEndsWithoutBuying() {
		// Unpaid, the charge call returns 1 and has already ended when it returns, yet the point
		// is not bought; the second charge raises the entry count from 1 to 2.
		assertEquals(1, call(CHARGE, 1));
		assertEquals(1, call(IS_EXIT, 1));
		assertEquals(0, call(LAST_SUCCESS, 1));
		assertEquals(0, call(IS_CHARGED, 1));
		assertEquals(1, call(ENTER_TIMES, 1));
		assertEquals(1, call(CHARGE, 1));
		assertEquals(2, call(ENTER_TIMES, 1));
	}

	@Test
	public void paidChargeIsKeptAcrossInit() {
		GameInterface.paidForTest = true;
		assertEquals(1, call(CHARGE, 2));
		assertEquals(1, call(LAST_SUCCESS, 2));
		assertEquals(1, call(IS_CHARGED, 2));

		GameInterface.paidForTest = false;
		// After a new bridge is made with paying turned off, point 2 still reads as bought with
		// one entry, so this state outlives the bridge object.
		bridge = new s3eCharge();
		assertEquals(1, call(IS_CHARGED, 2));
		assertEquals(1, call(ENTER_TIMES, 2));
		assertEquals(0, call(IS_CHARGED, 1));
	}

	@Test
	public void indexOutsideThePointsIsRefused() {
		// Indexes 3 and -1 fall outside the points and get 0 from each function tried.
		assertEquals(0, call(CHARGE, 3));
		assertEquals(0, call(CHARGE, -1));
		assertEquals(0, call(IS_CHARGED, 3));
		assertEquals(0, call(ENTER_TIMES, 3));
	}

	@Test
	public void mainPointActivationIsRestoredFromTheBillingSdk() {
		GameInterface.paidForTest = true;
		call(CHARGE, 0);
		GameInterface.paidForTest = false;
		// Clearing the preferences removes the saved bought flag, so point 0 reading as bought
		// after init can only come from the content's setMainPointIsPayed step; its entry count
		// starts again at 0.
		main.getSharedPreferences("chargeplatform", 0).edit().clear().commit();

		ChargePlatform.init(main);
		assertTrue(ChargePlatform.isChargedByIndex(0));
		assertEquals(0, ChargePlatform.getEnterTimesByIndex(0));
		assertFalse(ChargePlatform.isChargedByIndex(2));
	}

	@Test
	public void soundAnswerComesFromTheOpeningPagesFile() throws Exception {
		// With no file yet, function 6 answers -1; once the file holds "0" or "1", it answers that
		// digit.
		assertEquals(-1, call(SOUND, 0));
		for (String saved : new String[] {"0", "1"}) {
			FileOutputStream out = main.openFileOutput("isNeedSoundEnable.txt", 0);
			out.write(saved.getBytes());
			out.close();
			assertEquals(Integer.parseInt(saved), call(SOUND, 0));
		}
	}

	@Test
	public void emptySoundFileGivesSoundOn() throws Exception {
		// The empty-file read runs on its own thread with a 5 second join, so a read that never
		// returns fails the test instead of hanging it; the daemon flag lets the JVM exit anyway,
		// and the starting -1 tells a missing answer apart from a real one.
		main.openFileOutput("isNeedSoundEnable.txt", 0).close();
		final int[] answer = {-1};
		Thread reader = new Thread(() -> answer[0] = call(SOUND, 0));
		reader.setDaemon(true);
		reader.start();
		reader.join(5000);
		assertFalse("function 6 still reading", reader.isAlive());
		assertEquals(1, answer[0]);
	}

	@Test
	public void exitPageAndUnknownFunctions() {
		// Function 7 returns -1 and starts ExitGameActivity from Main.
		assertEquals(-1, call(EXIT_PAGE, 0));
		assertEquals("com.calvotor.mobile.platform.ExitGameActivity",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(-1, call(119, 0));
		assertEquals(-1, call(8, 0));
	}
}
