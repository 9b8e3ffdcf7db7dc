/*
 * Handles a broadcast whose action equals APP_RUN by starting this app's own launcher activity; a
 * null intent or any other action is ignored.
 */
package com.galrevan.exmanuser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExternalReceiver extends BroadcastReceiver
{
	public static final String APP_RUN = "com.galrevan.exmanuser.external.apprun";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// nothing to do
		if (intent == null)
		{
			return;
		}

		if (APP_RUN.equals(intent.getAction()))
		{
			Intent launchInput = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			intent.hasExtra("params1");
			context.startActivity(launchInput);
		}
	}
}
