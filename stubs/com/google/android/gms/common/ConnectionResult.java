// Stand-in for Google Play services' ConnectionResult, which no reachable registry serves.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {
	private final PendingIntent resolution;

	/**
	 * Ignores errorCode; the library class keeps it for getErrorCode.
	 */
	public ConnectionResult(int errorCode, PendingIntent resolution) {
		this.resolution = resolution;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (resolution != null) {
			activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
		}
	}
}
