/*
 * Callbacks for AppConnect.AddAmount: amount carries the server's new total, or the failure text.
 */
package com.sydedor.AdPublisher;

public interface AddNotifier
{
	void GetAddResponse(String currency_name, float amount);
	void GetAddResponseFailed(String error);
}
