/*
 * Callbacks for AppConnect.SpendAmount: amount carries the total left after spending, or the
 * failure text.
 */
package com.sydedor.AdPublisher;

public interface SpendNotifier
{
	void GetSpendResponse(String currency_name, float amount);
	void GetSpendResponseFailed(String error);
}
