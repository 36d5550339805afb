/*
 * Background thread that sends install reports to the server one at a time, in the order report
 * queued them, and passes each reply to AdsService.handleFeedback.
 */
package com.sydedor.AdPublisher;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.privozo.runcool.R;

class FeedbackWorker extends Thread
{
	private AdsService service;
	private BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
	
	FeedbackWorker(AdsService service)
	{
		this.service = service;
		setDaemon(true);
	}
	
	void report(String packageName, Object appId)
	{
		queue.add("ActivityFeedback?app_id=" + appId + "&package=" + packageName);
	}
	
	public void run()
	{
		while (true)
		{
			try
			{
				// take blocks until a report is queued; any failure is logged, and the loop waits
				// for the next report.
				AdsService.handleFeedback(service, Xml.fetch(service.context.getString(R.string.dtn_server) + queue.take()));
			}
			catch (Exception e)
			{
				Log.e("DTN.AdPublisher", "ActivityFeedback failed: " + e);
			}
		}
	}
}
