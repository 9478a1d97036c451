// Stand-in for the Google Analytics SDK: hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static final GoogleAnalytics istanza = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return istanza;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
