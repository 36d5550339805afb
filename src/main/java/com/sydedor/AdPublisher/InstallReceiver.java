/*
 * Stores each broadcast's package and app_id pair in service.cache, the same extras that
 * AppConnect's offer click sends, for PackageReceiver to look up.
 */
package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InstallReceiver extends BroadcastReceiver
{
	private AdsService service;
	
	InstallReceiver(AdsService service)
	{
		this.service = service;
	}
	
	public void onReceive(Context context, Intent intent)
	{
		service.cache.put(intent.getStringExtra("package"), intent.getStringExtra("app_id"));
	}
}
