// Stand-in for Google Play services: the services are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

	private static final GoogleApiAvailability istanza = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return istanza;
	}

	/**
	 * Always SUCCESS, whatever the device; the SDK checks the installed services.
	 */
	public int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public boolean isUserResolvableError(int errorCode) {
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		return GooglePlayServicesUtil.getErrorDialog(errorCode, activity, requestCode);
	}
}
