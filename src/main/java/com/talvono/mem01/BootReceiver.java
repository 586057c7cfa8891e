package com.talvono.mem01;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {

	/**
	 * The intent's action is never checked, so any delivered broadcast does this.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		new Airpush(context, "YOUR_APP_ID", "YOUR_API_KEY", false, true, true);

	}
}
