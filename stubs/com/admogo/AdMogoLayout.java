// Stand-in for the AdMogo banner SDK's layout: a plain banner placeholder, no ads fetched.
package com.admogo;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class AdMogoLayout extends TextView {
	private AdMogoListener listener;

	public AdMogoLayout(Activity activity, String key, boolean expressMode) {
		super(activity);
		if (activity instanceof AdMogoListener)
			listener = (AdMogoListener) activity;
		setText("AD");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
		setClickable(true);
	}

	public boolean performClick() {
		if (listener != null)
			listener.onClickAd();
		return super.performClick();
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Fires both callbacks on attach without loading an ad, unlike the real SDK.
		if (listener != null) {
			listener.onRequestAd();
			listener.onReceiveAd();
		}
	}
}
