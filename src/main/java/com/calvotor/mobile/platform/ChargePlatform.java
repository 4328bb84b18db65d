/*
 * Keeps the state of one charge at a time in static fields that every caller shares, and init must
 * run before anything else. init stores the activity and hands the parsed charge.ini tables to the
 * chargeable content; the content returns the point count, which sizes mRecordList. Each record is
 * then restored from shared preferences, and after that the content may mark its main point as
 * paid. chargeByIndex counts an entry, saves, can show a progress dialog and starts the content's
 * charge. chargeFee, notifyChargeFail and notifyFinishCharge set the volatile flags that a waiting
 * caller polls.
 */
package com.calvotor.mobile.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 收费平台：读取收费配置，交给当前的付费内容(Chargeable)，并保存各收费点的购买状态与进入次数<br>
 * charge platform: loads the charge config into the chargeable content and keeps each charge
 * point's bought flag and enter count across runs
 */
public class ChargePlatform {

	/**
	 * 收费配置：[名称]开始一个表，key=value填充它；第一个表为游戏参数，其后每个表为一个收费点
	 * charge config: a line [name] starts a table, key=value lines fill it
	 */
	private static final String CONFIG_FILE = "charge.ini";
	/**
	 * Private preferences file; its keys are "bought" or "enterTimes" plus the point index, for
	 * example bought2 and enterTimes2 for point 2.
	 */
	private static final String PREFS_NAME = "chargeplatform";

	/**
	 * 收费点信息
	 * charge point info
	 */
	public static class PointInfo {
		public int idx;
		public String id;
		public String type;
		public String infoStr;
		public int price;
		public boolean repeat;
		public String consumeCode;

		public PointInfo(int idx, String id, String type, String infoStr, int price, boolean repeat, String consumeCode) {
			this.idx = idx;
			this.id = id;
			this.type = type;
			this.infoStr = infoStr;
			this.price = price;
			this.repeat = repeat;
			this.consumeCode = consumeCode;
		}
	}

	/**
	 * 收费点记录：是否已购买，进入次数
	 * charge point record: bought flag and enter count
	 */
	public static class Record {
		public boolean isBought;
		public int enterTimes;
	}

	/**
	 * One record per charge point, sized by the count loadConfig returns; it stays null until init
	 * runs.
	 */
	public static Record[] mRecordList;

	private static Activity mActivity;
	private static Chargeable mContent;
	/**
	 * Index of the charge started last; chargeFee marks this record as bought.
	 */
	private static int mIndex;
	/**
	 * Volatile so that the 50 ms polling loop in chargeByIndex sees changes made on another
	 * thread.
	 */
	private static volatile boolean mIsExit = false;
	private static volatile boolean mIsSuccess = false;
	/**
	 * Whether chargeByIndex shows a progress dialog.
	 */
	private static boolean mDialogEvent = true;
	/**
	 * Whether a caller off the main thread waits in chargeByIndex until the charge ends.
	 */
	private static boolean mHoldOnLogic = true;
	private static ProgressDialog mDialog;

	public static void init(Activity activity) {
		mActivity = activity;
		mContent = ChargeManager.getChargeContent();
		// loadConfig gets every table, the game parameter table first, and returns the number of
		// charge points.
		int count = mContent.loadConfig(loadConfigTables());
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mRecordList = new Record[count];
		for (int i = 0; i < count; i++) {
			mRecordList[i] = new Record();
			// Missing keys default to not bought and zero entries, so on a first run every point
			// starts with a clean record.
			mRecordList[i].isBought = prefs.getBoolean("bought" + i, false);
			mRecordList[i].enterTimes = prefs.getInt("enterTimes" + i, 0);
		}
		// Runs after the records are filled, so the stored values do not overwrite what this step
		// sets.
		mContent.setMainPointIsPayed();
	}

	@SuppressWarnings("unchecked")
	private static Hashtable<String, String>[] loadConfigTables() {
		Vector<Hashtable<String, String>> tables = new Vector<Hashtable<String, String>>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mActivity.getAssets().open(CONFIG_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int eq = line.indexOf('=');
				// A line starting with "[" opens a new table whatever follows it. A key=value line
				// needs a non-empty key and an open table, and any other line is ignored. For
				// example "price = 200" is split at the first "=" and both sides are trimmed; a
				// later duplicate key replaces the earlier one.
				if (line.startsWith("[")) {
					tables.add(new Hashtable<String, String>());
				} else if (eq > 0 && !tables.isEmpty()) {
					tables.lastElement().put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			// A missing or unreadable file is only printed, and the tables read so far, possibly
			// none, are still returned.
			e.printStackTrace();
		}
		return tables.toArray(new Hashtable[tables.size()]);
	}

	private static void saveRecords() {
		SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		for (int i = 0; i < mRecordList.length; i++) {
			editor.putBoolean("bought" + i, mRecordList[i].isBought);
			editor.putInt("enterTimes" + i, mRecordList[i].enterTimes);
		}
		// commit writes synchronously, so the records are stored before chargeByIndex starts the
		// charge.
		editor.commit();
	}

	/**
	 * 开始收费；在非UI线程且开启等待逻辑时，等到收费结束并返回是否成功
	 * start a charge; off the UI thread with the hold-on logic on, waits for its end and returns
	 * whether it succeeded
	 */
	public static boolean chargeByIndex(final int index) {
		// Out-of-range indexes, negatives included, return false before any state changes.
		if (index < 0 || index >= mRecordList.length) {
			return false;
		}
		mIndex = index;
		// Both flags are reset before the charge starts, so the wait below cannot end on the
		// previous charge's result.
		mIsExit = false;
		mIsSuccess = false;
		// The entry is counted and saved even if the charge later fails; two charges of point 1
		// give an enter count of 2.
		mRecordList[index].enterTimes++;
		saveRecords();
		if (mDialogEvent) {
			// A ProgressDialog must be built on the UI thread, so it is posted there through the
			// activity; on the UI thread runOnUiThread runs it at once.
			postActivity(new Runnable() {
				public void run() {
					mDialog = ProgressDialog.show(mActivity, null, mContent.getConnectText(index));
				}
			});
		}
		mContent.initCharge();
		mContent.charge(index);
		// Only a caller off the main looper waits, because sleeping on the UI thread would block
		// the dialog runnables posted above; otherwise true only means the charge was started.
		if (mHoldOnLogic && Looper.myLooper() != Looper.getMainLooper()) {
			while (!mIsExit) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// An interrupt ends the wait early, and the method returns whatever mIsSuccess
					// holds at that moment.
					break;
				}
			}
			return mIsSuccess;
		}
		return true;
	}

	public static boolean isChargedByIndex(int index) {
		// Out-of-range indexes read as not bought instead of throwing.
		return index >= 0 && index < mRecordList.length && mRecordList[index].isBought;
	}

	public static int getEnterTimesByIndex(int index) {
		return index >= 0 && index < mRecordList.length ? mRecordList[index].enterTimes : 0;
	}

	/**
	 * 收费成功，当前收费点已购买
	 * the current charge succeeded
	 */
	public static void chargeFee(int price) {
		mIsSuccess = true;
		// Marks the record of the charge started last, not an index the caller gives.
		mRecordList[mIndex].isBought = true;
		saveRecords();
	}

	public static void notifyChargeFail() {
		// Does not end the wait; a waiting caller returns only after notifyFinishCharge sets
		// mIsExit.
		mIsSuccess = false;
	}

	public static void notifyFinishCharge() {
		// exitCharge runs before mIsExit is set, so a waiting caller resumes only after the
		// content has left the charge.
		mContent.exitCharge();
		mIsExit = true;
		notifyDismiss();
	}

	public static void notifyDismiss() {
		postActivity(new Runnable() {
			public void run() {
				// The null check covers a charge that ran with the dialog turned off and a second
				// dismiss.
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		});
	}

	public static boolean getIsExit() {
		return mIsExit;
	}

	public static boolean isLastChargeSuccess() {
		return mIsSuccess;
	}

	public static int getIndex() {
		return mIndex;
	}

	public static Context getContext() {
		return mActivity;
	}

	public static void postActivity(Runnable runnable) {
		mActivity.runOnUiThread(runnable);
	}

	public static void setChargeDialogEvent(boolean on) {
		mDialogEvent = on;
	}

	public static void setHoldOnLogicEvent(boolean on) {
		mHoldOnLogic = on;
	}
}
