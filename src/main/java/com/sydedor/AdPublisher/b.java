package com.sydedor.AdPublisher;

import android.util.Log;

class b
{
	static void b(String tag, String message)
	{
		Log.e(tag, message);
	}
	
	static void c(String tag, String message)
	{
		Log.i(tag, message);
	}
}
