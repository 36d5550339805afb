package com.sydedor.AdPublisher;

import android.os.Binder;

class n extends Binder
{
	n(AdsService service)
	{
	}
}
