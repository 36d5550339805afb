/*
 * Talks to the currency server through one shared instance, whose creation registers a receiver
 * that forwards reward broadcasts to config.receiveNotifier and binds AdsService. Every public
 * call goes through ask, which fetches an XML reply in the background. Back on the main thread,
 * ask reports CurrencyName and TotalAmount, or an error, to the matching notifier. With no
 * notifier, as in ShowAdsOffers, a successful reply opens a list of offers instead.
 */
package com.sydedor.AdPublisher;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

import org.privozo.runcool.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppConnect
{
	private static AppConnect instance;
	private AppConfig config;
	
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			// Amounts arrive as strings and are parsed here; the server order id goes to the
			// notifier's message argument.
			config.receiveNotifier.GetReceiveResponse(intent.getStringExtra("currency_name"), Float.parseFloat(intent.getStringExtra("receive_amount")), Float.parseFloat(intent.getStringExtra("total_amount")), intent.getStringExtra("server_orderid"));
		}
	};
	
	/**
	 * The callbacks are empty: the binding exists so that BIND_AUTO_CREATE creates AdsService and
	 * keeps it running while bound.
	 */
	private ServiceConnection connection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
		}
		
		public void onServiceDisconnected(ComponentName name)
		{
		}
	};
	
	private AppConnect(AppConfig config)
	{
		this.config = config;
		config.ctx.registerReceiver(receiver, new IntentFilter("com.sydedor.AdPublish.ActivityAdsApp"));
		config.ctx.bindService(new Intent(config.ctx, AdsService.class), connection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Later calls return the first instance and ignore their config.
	 */
	public static AppConnect getInstance(AppConfig config)
	{
		if (instance == null)
		{
			instance = new AppConnect(config);
		}
		return instance;
	}
	
	public void finalize()
	{
		if (instance == this)
		{
			instance = null;
			config.ctx.unregisterReceiver(receiver);
			config.ctx.unbindService(connection);
		}
	}
	
	public void GetAmount(GetAmountNotifier notifier)
	{
		ask("GetAmount?", notifier);
	}
	
	public void SpendAmount(int amount, SpendNotifier notifier)
	{
		ask("SpendAmount?amount=" + amount + "&", notifier);
	}
	
	public void AddAmount(int amount, AddNotifier notifier)
	{
		ask("AddAmount?amount=" + amount + "&", notifier);
	}
	
	public void ShowAdsOffers()
	{
		ask("Offers?", null);
	}
	
	private void ask(final String request, final Object notifier)
	{
		new AsyncTask<Void, Void, String>()
		{
			protected String doInBackground(Void... nothing)
			{
				try
				{
					// For SpendAmount(7) with app id A and key K, this requests the dtn_server
					// string followed by SpendAmount?amount=7&app_id=A&secret_key=K; the trailing
					// & in each request lets the credentials follow directly.
					return Xml.fetch(config.ctx.getString(R.string.dtn_server) + request + "app_id=" + config.appID + "&secret_key=" + config.secretKey);
				}
				catch (IOException e)
				{
					return e.toString();
				}
			}
			
			protected void onPostExecute(String response)
			{
				Document document = Xml.parse(response);
				// Success requires the first Success element's text to be exactly lower-case true.
				boolean ok = document != null && "true".equals(Xml.text(document.getElementsByTagName("Success")));
				// The error is the raw response when it did not parse, which covers the exception
				// text returned above; otherwise it is the Message element, for example Balance 6
				// is below 7.
				String error = ok ? null : document == null ? response : Xml.text(document.getElementsByTagName("Message"));
				if (!ok)
				{
					Log.e("DTN.AdPublisher", request + " failed: " + error);
				}
				if (notifier == null)
				{
					if (ok)
					{
						showOffers(document.getElementsByTagName("Offer"));
					}
					return;
				}
				String name = ok ? Xml.text(document.getElementsByTagName("CurrencyName")) : null;
				float total = ok ? Float.parseFloat(Xml.text(document.getElementsByTagName("TotalAmount"))) : 0;
				// The request prefix picks the notifier type, and AddAmount falls to the else
				// branch; Offers never reaches here because its notifier is null.
				if (request.startsWith("GetAmount"))
				{
					if (ok) ((GetAmountNotifier) notifier).GetAmountResponse(name, total);
					else ((GetAmountNotifier) notifier).GetAmountResponseFailed(error);
				}
				else if (request.startsWith("SpendAmount"))
				{
					if (ok) ((SpendNotifier) notifier).GetSpendResponse(name, total);
					else ((SpendNotifier) notifier).GetSpendResponseFailed(error);
				}
				else
				{
					if (ok) ((AddNotifier) notifier).GetAddResponse(name, total);
					else ((AddNotifier) notifier).GetAddResponseFailed(error);
				}
			}
		}.execute();
	}
	
	private void showOffers(final NodeList offers)
	{
		String[] names = new String[offers.getLength()];
		for (int k = 0; k < names.length; k++)
		{
			// Dialog rows follow NodeList order, so the clicked index maps back to the same Offer
			// element.
			names[k] = Xml.text(((Element) offers.item(k)).getElementsByTagName("Name"));
		}
		new AlertDialog.Builder(config.ctx).setItems(names, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Element offer = (Element) offers.item(which);
				// The broadcast carries the package and app_id extras that InstallReceiver stores,
				// and it is sent before the download opens.
				config.ctx.sendBroadcast(new Intent("com.sydedor.AdPublisher.WatchInstall").putExtra("package", Xml.text(offer.getElementsByTagName("Package"))).putExtra("app_id", config.appID));
				config.ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Xml.text(offer.getElementsByTagName("Url")))));
			}
		}).show();
	}
}
