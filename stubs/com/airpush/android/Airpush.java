package com.airpush.android;

import android.content.Context;

/**
 * A plain stand-in for the Airpush ad SDK, which is not rebuilt here: it takes the arguments the
 * app's two callers pass and shows no ads.
 */
public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean flag1, boolean flag2, boolean flag3) {
	}
}
