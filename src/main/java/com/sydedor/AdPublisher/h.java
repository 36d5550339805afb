package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class h extends BroadcastReceiver
{
	private AdsService service;
	
	h(AdsService service)
	{
		this.service = service;
	}
	
	public void onReceive(Context context, Intent intent)
	{
		String packageName = intent.getData().getSchemeSpecificPart();
		Object appId = service.cache.remove(packageName);
		if (appId != null)
		{
			((j) service.worker).a(packageName, appId);
		}
	}
}
