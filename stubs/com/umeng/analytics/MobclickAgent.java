// Stand-in for Umeng's analytics: logs each call, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	/**
	 * Unlike Umeng's, catches and reports no uncaught exceptions.
	 */
	public static void onError(Context context) {
		Log.i("MobclickAgent", "onError");
	}

	public static void updateOnlineConfig(Context context) {
		Log.i("MobclickAgent", "updateOnlineConfig");
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause");
	}
}
