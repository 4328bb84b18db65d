/*
 * Stand-in for the carrier billing SDK's entry class. It is no billing service: it sells nothing,
 * answers every billing as unpaid through onBillingFail, and activates no consume code. It keeps
 * the game's first activity (recorded when the SDK's network manager is initialized), serves the
 * SDK's main-thread handler, and ends the game by finishing that activity. In monthly mode (a
 * timer) it ends the game once the trial time has run out and nothing is ordered.
 */
package cn.telvebex.gamebilling.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import cn.telvebex.sdk.common.NetworkManager;

public class GameInterface {

	public interface BillingCallback {
		void onBillingSuccess();

		void onBillingFail();

		void onUserOperCancel();
	}

	/** Set only by test code: billings are then answered as paid. */
	public static boolean paidForTest = false;

	private static final GameInterface instance = new GameInterface();
	private static final Set<String> paidCodes = new HashSet<String>();
	private static Handler mainHandler;
	private Activity firstActivity;

	public static GameInterface getInstance() {
		return instance;
	}

	public void setFirstActivity(Activity activity) {
		firstActivity = activity;
	}

	public static void initializeApp(Activity activity) {
		new NetworkManager(activity).initialize(activity);
	}

	public static void initializeApp(Activity activity, int timer) {
		initializeApp(activity);
		getMainHandler().postDelayed(new Runnable() {
			public void run() {
				if (!isOrdered()) {
					killApp(true);
				}
			}
		}, timer);
	}

	public static void doBilling(boolean useSms, boolean isRepeated, String consumeCode, BillingCallback callback) {
		if (paidForTest) {
			paidCodes.add(consumeCode);
			callback.onBillingSuccess();
		} else {
			callback.onBillingFail();
		}
	}

	public static boolean isOrdered() {
		return !paidCodes.isEmpty();
	}

	public static boolean getActivateFlag(String consumeCode) {
		return paidCodes.contains(consumeCode);
	}

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public static String getPackageName() {
		return instance.firstActivity.getPackageName();
	}

	public static void killApp(boolean flag) {
		if (instance.firstActivity != null) {
			instance.firstActivity.finish();
		}
	}
}
