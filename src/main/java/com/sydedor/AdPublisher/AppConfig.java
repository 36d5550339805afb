/*
 * Settings that AppConnect reads straight from these fields: the credentials appended to each
 * request, the Context it registers, binds and shows dialogs with, and the reward listener; set
 * them before AppConnect.getInstance.
 */
package com.sydedor.AdPublisher;

import android.content.Context;

public class AppConfig
{
	String appID;
	String secretKey;
	Context ctx;
	ReceiveNotifier receiveNotifier;
	
	public void setAppID(String appID)
	{
		this.appID = appID;
	}
	
	public void setSecretKey(String secretKey)
	{
		this.secretKey = secretKey;
	}
	
	public void setCtx(Context ctx)
	{
		this.ctx = ctx;
	}
	
	public void setReceiveNotifier(ReceiveNotifier receiveNotifier)
	{
		this.receiveNotifier = receiveNotifier;
	}
}
