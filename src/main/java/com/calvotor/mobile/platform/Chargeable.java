package com.calvotor.mobile.platform;

import java.util.Hashtable;

public interface Chargeable {
	//更新用户的返回主程序消费状态
	//set user return main point is payed
	public void setMainPointIsPayed();
	
	public void initCharge();
	//开始支付的处理函数
	//method for charge start
	public void charge(int chargeIndex);
	//退出支付处理函数
	//method for exit from charge page to last page
	public void exitCharge();
	
	public int loadConfig(Hashtable<String,String>[] pointInfo);
	public String getChargeText(int chargeIndex);
	public String getInfoText(int infoIndex);
	public String getConnectText(int connectIndex);
	
	public String getMainPointNotifyID();
	
	public void close();
}
