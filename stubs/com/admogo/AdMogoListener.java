// Stand-in for the AdMogo banner SDK's listener.
package com.admogo;

public interface AdMogoListener {
	void onRealClickAd();
	void onClickAd();
	void onCloseAd();
	void onCloseMogoDialog();
	void onFailedReceiveAd();
	void onReceiveAd();
	void onRequestAd();
}
