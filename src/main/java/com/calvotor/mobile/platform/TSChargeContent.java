/*
 * Bridges the game's generic charge flow to the GameInterface billing library. loadConfig must run
 * first: entry 0 of the config array fills the static account and game settings, each later entry
 * becomes a charge point, and GameInterface is initialized on the activity thread. charge then
 * bills the point chosen by ChargePlatform.getIndex(), and its callbacks report the result back to
 * ChargePlatform and set infoStr for getInfoText. initCharge resets the per-charge state, and
 * setMainPointIsPayed uses the library's order and activation checks to mark record 0 as bought.
 */
package com.calvotor.mobile.platform;

import android.app.Activity;
import android.view.View;

import cn.telvebex.gamebilling.api.GameInterface;

import java.util.Hashtable;

public class TSChargeContent implements Chargeable {

	protected static String mCpId;
	/**
	 * 游戏ID
	 */
	protected static String mGameId;
	/**
	 * 渠道伪码
	 */
	protected static String mChannelId;
	
	/**
	 * 渠道代码
	 */
	protected static String mChannelCode;
	/**
	 * 登陆ID
	 */
	protected static String mSender;
	/**
	 * 公司sign
	 */
	protected static String mCpSign;
	/**
	 * 费用类型
	 */
	protected static String mFeeType;
	/**
	 * smsNum
	 */
	protected static String mSmsNum;
	/**
	 * wapUrl
	 */
	protected static String mWapUrl;
	
	/**
	 * 是否包月（激活方式不为0时）
	 */
	protected static boolean isMonthPay = false;
	
	/*激活方式
	 * 0：初始化时不带计时器
	 * 其它：包月，初始化时带计时器
	 */
	protected static int mActivationType;
	/**
	 * 游戏玩家版计时器（毫秒），默认60000
	 */
	protected static int mTimer;
	/**
	 * userAgent
	 */
	protected static String mUserAgent;
	/**
	 * 游戏名称
	 */
	protected static String mGameName;
	/**
	 * 公司名称
	 */
	protected static String mSPName;
	/**
	 * 客服电话
	 */
	protected static String mTel;
	
	protected static String mPackageID;
	
	protected static String mCpParam;
	
	private ChargePlatform.PointInfo[] mPointList;
	
	@Override
	public void close() {

	}

	@Override
	public void charge(int index) {

		// Billing is posted to the activity through ChargePlatform.postActivity, and the point
		// billed is the one ChargePlatform.getIndex() returns at each use.
		ChargePlatform.postActivity(new Runnable() {
			public void run() {
				// The point's repeat flag and consume code go straight to doBilling, and the three
				// callbacks below close the flow.
				GameInterface.doBilling(true, mPointList[ChargePlatform.getIndex()].repeat, mPointList[ChargePlatform.getIndex()].consumeCode, new GameInterface.BillingCallback() {

			        	public void onBillingSuccess() {
			                System.out.println("onBillingSuccess");
	                        infoStr = "收费成功";
	                        // The point's configured price is passed to ChargePlatform.chargeFee
	                        // only on success, and exit then sets mExit so the check after
	                        // doBilling skips the dismiss.
	                        ChargePlatform.chargeFee(mPointList[ChargePlatform.getIndex()].price);
	                        exit();
			            }
			        	
			        	public void onBillingFail() {
			                System.out.println("onBillingFailed");
	                        infoStr = "收费失败";
	                        ChargePlatform.notifyChargeFail();
	                        exit();
	                    }
			        	
			        	public void onUserOperCancel() {
			                System.out.println("onUserOperCancel");
			                infoStr = "用户取消，退出收费";
			                ChargePlatform.notifyChargeFail();
			                exit();
			            }
			    });

				// If no callback has called exit by the time doBilling returns, the dialog is
				// dismissed; mExit goes back to false only in initCharge.
				if (mExit == false) {
					ChargePlatform.notifyDismiss();
				}
						
			}
		});
	}

	@Override
	public String getChargeText(int index) {
		return "";
	}

	@Override
	public String getInfoText(int index) {
		// Null until a billing callback sets it or after initCharge clears it.
		return infoStr;
	}

	@Override
	public String getConnectText(int index) {
		return "";
	}

	@Override
	public String getMainPointNotifyID() {
		return null;
	}

	@Override
	public int loadConfig(Hashtable<String, String>[] pointInfo) {
		// Entry 0 holds the global settings, and a missing text key becomes an empty string.
		String tmp = pointInfo[0].get("公司ID");
		mCpId = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("游戏ID");
		mGameId = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("渠道伪码");
		mChannelId = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("渠道代码");
		mChannelCode = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("登陆ID");
		mSender = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("公司SIGN");
		mCpSign = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("费用类型");
		mFeeType = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("SMS");
		mSmsNum = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("URL");
		mWapUrl = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("激活方式");
		// This key has no default: parseInt throws NumberFormatException on a missing or
		// non-numeric value.
		mActivationType = Integer.parseInt(tmp);
		tmp = pointInfo[0].get("游戏玩家版计时器（毫秒）");
		// With no timer entry the value is 60000 milliseconds.
		mTimer = Integer.parseInt(tmp == null ? "60000" : tmp);
		tmp = pointInfo[0].get("URL");
		mUserAgent = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("游戏名称");
		mGameName = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("公司名称");
		mSPName = tmp == null ? "" : tmp;
		tmp = pointInfo[0].get("客服电话");
		mTel = tmp == null ? "" : tmp;
		
		// Entries 1 to n become points 0 to n-1, so four tables give three points, and the second
		// table becomes index 0 with id "1".
		mPointList = new ChargePlatform.PointInfo[pointInfo.length - 1];
		for (int i = 1; i < pointInfo.length; i++) {
			int idx = i - 1;
			String id = i + "";
			String type = pointInfo[i].get("收费点类型"); 
			// Defaults for a point are type "01", price 0 and a stock prompt, and repeat is true
			// only for the exact text "true".
			type = type == null ? "01" : type;
			tmp = pointInfo[i].get("收费点价格");
			int price = tmp == null ? 0 : Integer.parseInt(tmp);
			tmp = pointInfo[i].get("收费点提示文字");
			String infoStr = tmp == null ? "是否激活游戏?" : tmp;
			
			tmp = pointInfo[i].get("可重复收费点");
			boolean repeat = tmp == null ? false : pointInfo[i].get("可重复收费点").equals("true");
			tmp = pointInfo[i].get("消费代码");
			String consumeCode = tmp == null ? "" : tmp;
			mPointList[i - 1] = new ChargePlatform.PointInfo(idx, id, type, infoStr, price, repeat, consumeCode);
		}
		
		
		if(mActivationType == 0){
			isMonthPay = false;
		}else{
			isMonthPay = true;
			
		}
		// Activation type 0 initializes the library without a timer, and any other value passes
		// mTimer for monthly play.
		ChargePlatform.postActivity(new Runnable() {
		    public void run() {
		        if(mActivationType == 0){
                    GameInterface.initializeApp((Activity)ChargePlatform.getContext());
                }else{
                    GameInterface.initializeApp((Activity)ChargePlatform.getContext(), mTimer);
                }
		    }
		});
		
        // The count of charge points, which is one less than the number of config tables.
        return pointInfo.length - 1;
	}

	private static boolean mInited = false;
	@Override
	public void initCharge() {
			
		// Clears the per-charge state so the info text and the exit check in charge start fresh
		// for each charge.
		infoStr = null;
		mExit = false;
		mView = null;
	}
	
	private String infoStr = null;
	
	private static boolean mExit = false;
	private static View mView = null;
	@Override
	public void exitCharge() {

	}
	
	/**
	 * Called by every billing callback to mark the charge as finished and tell ChargePlatform.
	 */
	public void exit() {
		mExit = true;
		ChargePlatform.notifyFinishCharge();
	}
	
	@Override
	public void setMainPointIsPayed() {
		// The two checks are independent, so either a monthly order or the first point's
		// activation flag marks record 0 as bought; mPointList must already be loaded.
		if (isMonthPay) {
			if (GameInterface.isOrdered()) {
				ChargePlatform.mRecordList[0].isBought = true;
			}
		}
		if (GameInterface.getActivateFlag(mPointList[0].consumeCode)) {
			ChargePlatform.mRecordList[0].isBought = true;
		}
	}

}
