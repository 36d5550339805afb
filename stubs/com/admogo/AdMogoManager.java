// Stand-in for the AdMogo banner SDK's manager.
package com.admogo;

import android.util.Log;

public class AdMogoManager {
	public static void clear() {
		Log.i("AdMogo", "clear");
	}
}
