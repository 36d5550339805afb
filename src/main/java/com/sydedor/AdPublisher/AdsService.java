/*
 * Android service that starts a background feedback worker thread and two broadcast receivers when
 * it is created, and turns an XML feedback response into a reward broadcast addressed to this
 * app's own package. handleFeedback reads the context field, which onCreate sets, so it must only
 * run after the service has been created. onDestroy unregisters both receivers that onCreate
 * registered.
 */
package com.sydedor.AdPublisher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class AdsService extends Service
{
	/**
	 * Set to the service itself in onCreate, and null before that, so handleFeedback fails if it
	 * is called earlier.
	 */
	Context context;
	/**
	 * A bare Binder with no methods of its own, so a bound client gets only a handle and no calls.
	 */
	private Binder binder = new Binder();
	
	Map cache = new HashMap();
	
	// Parses the ActivityFeedback server response and broadcasts the reward on success
	static Boolean handleFeedback(AdsService service, String response)
	{
		Document document = Xml.parse(response);
		Log.i("DTN.AdPublisher", "ActivityFeedback server response:" + response);
		// An unparsable response returns false with only the info log above.
		if (document != null)
		{
			String success = Xml.text(document.getElementsByTagName("Success"));
			if (success != null)
			{
				// Only the exact text "true" counts: "TRUE" or "1" falls through to the error log
				// and returns false.
				if (success.equals("true"))
				{
					String currencyName = Xml.text(document.getElementsByTagName("CurrencyName"));
					String receiveAmount = Xml.text(document.getElementsByTagName("ReceiveAmount"));
					String totalAmount = Xml.text(document.getElementsByTagName("TotalAmount"));
					String serverOrderId = Xml.text(document.getElementsByTagName("ServerOrderID"));
					String appId = Xml.text(document.getElementsByTagName("AppID"));
					
					Intent intent = new Intent();
					intent.setAction("com.sydedor.AdPublish.ActivityAdsApp");
					// setPackage limits delivery to receivers inside this app.
					intent.setPackage(service.context.getPackageName());
					// All five values are forwarded as the raw element text, with no numeric
					// parsing.
					intent.putExtra("app_id", appId);
					intent.putExtra("currency_name", currencyName);
					intent.putExtra("receive_amount", receiveAmount);
					intent.putExtra("total_amount", totalAmount);
					intent.putExtra("server_orderid", serverOrderId);
					service.context.sendBroadcast(intent);
					return true;
				}
				Log.e("DTN.AdPublisher", "ActivityFeedback server response error:" + response);
			}
			else
			{
				Log.e("DTN.AdPublisher", "ActivityFeedback server response error.");
			}
		}
		return false;
	}
	
	public IBinder onBind(Intent arg0)
	{
		return binder;
	}
	
	public void onCreate()
	{
		super.onCreate();
		
		context = this;
		Log.i("DTN.AdPublisher", "com.sydedor.AdPunlisher.AdsService create.");
		// Field initializers run when the instance is constructed, before onCreate, so worker and
		// both receivers already exist here; a Thread can be started only once.
		worker.start();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sydedor.AdPublisher.WatchInstall");
		registerReceiver(installReceiver, filter);
		
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// ACTION_PACKAGE_ADDED broadcasts carry package: URIs, so without this scheme the filter
		// would match none of them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}
	
	private BroadcastReceiver packageReceiver = new PackageReceiver(this);
	private BroadcastReceiver installReceiver = new InstallReceiver(this);
	
	public void onDestroy()
	{
		// unregisterReceiver throws for a receiver that is not registered, so this relies on
		// onCreate having registered both.
		unregisterReceiver(installReceiver);
		unregisterReceiver(packageReceiver);
		
		super.onDestroy();
	}
	
	Thread worker = new FeedbackWorker(this);
}
