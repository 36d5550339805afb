/*
 * Reward callback from AppConnect's receiver; message carries the broadcast's server_orderid
 * extra.
 */
package com.sydedor.AdPublisher;

public interface ReceiveNotifier
{
	void GetReceiveResponse(String currency_name, float amount, float total, String message);
}
