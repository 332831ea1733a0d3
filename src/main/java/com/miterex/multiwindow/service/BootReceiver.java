package com.miterex.multiwindow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Starts the floating bar after boot when SecondActivity left it on: startIconService writes
 * "AutoStart" as "restart" when it starts the service and "dontStart" when it stops it.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String autoStart = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("AutoStart", null);
		if ("restart".equals(autoStart)) {
			context.startService(new Intent(context, InstalledIconServices.class));
		}
	}
}
