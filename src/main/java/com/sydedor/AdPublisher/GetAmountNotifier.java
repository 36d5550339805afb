/*
 * Callbacks for AppConnect.GetAmount: the currency name and server total, or the failure text.
 */
package com.sydedor.AdPublisher;

public interface GetAmountNotifier
{
	void GetAmountResponse(String currency_name, float amount);
	void GetAmountResponseFailed(String error);
}
