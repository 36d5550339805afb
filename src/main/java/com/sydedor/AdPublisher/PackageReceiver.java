/*
 * Queues an install report for a package broadcast only when service.cache.remove yields an app id
 * for that package.
 */
package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageReceiver extends BroadcastReceiver
{
	private AdsService service;
	
	PackageReceiver(AdsService service)
	{
		this.service = service;
	}
	
	public void onReceive(Context context, Intent intent)
	{
		// For the data package:com.example.racer, this gives com.example.racer.
		String packageName = intent.getData().getSchemeSpecificPart();
		Object appId = service.cache.remove(packageName);
		if (appId != null)
		{
			((FeedbackWorker) service.worker).report(packageName, appId);
		}
	}
}
