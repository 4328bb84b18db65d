/*
 * Callback reporting a purchase's order ID and its new status.
 */
package com.calvotor.mobile.platform;

public interface ChargeCallback {

	public void PurchaseStateChange(String orderID, int status);
}
