package com.calvotor.mobile.platform;

public class ChargeManager {

	private static Chargeable content = null;
	
	/**
	 *返回当前的付费内容
	 *get current chargeable object
	 */
	public static Chargeable getChargeContent(){
		content = new TSChargeContent();
		return content;
	}
}
