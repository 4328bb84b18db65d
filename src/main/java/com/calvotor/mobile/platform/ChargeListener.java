package com.calvotor.mobile.platform;

public interface ChargeListener {
	/**
	 * 支付开始
	 * charge start
	 */
	public void chargeStart(int index);
	/**
	 * 支付成功
	 * trade successed
	 */
	public void chargeSuccessed(int index);
	/**
	 * 支付失败
	 * trade failed
	 */
	public void chargeFailed(int index);
	/**
	 * 关闭当前的支付
	 * close current charge to move to next step
	 */
	public void chargeExit(int index);
	
	/**
	 * 付费更新回调函数
	 * update charge callback function
	 * 
	 * @param productid
	 * @param purchasestate
	 */
	public void chargeStateChange(String productid, int purchasestate);
}
