/*
 * Starts a QR scanner through an implicit Intent, then looks up the scanned code as a wine.
 * onCreate launches the scan with request code 0 and logs a screen view. onActivityResult opens
 * SchedaVino for a found wine or VinoNonTrovato otherwise, finishing this activity on success and
 * on cancel.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.db.OggettoVino;

public class ScanQRCode extends Activity {

	VariabiliGlobaliApplicazione application;

	public void viewAnalytics() {
		// Get tracker.
		Tracker t = this.application.getTracker(
				VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Search_QR");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void eventAnalyticsOK() {
		// Get tracker.
		Tracker t = this.application.getTracker(
				VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder()
				.setCategory("Search")
				.setAction("QR")
				.setLabel("Search QR OK")
				.build());
	}

	public void eventAnalyticsKO() {
		// Get tracker.
		Tracker t = this.application.getTracker(
				VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder()
				.setCategory("Search")
				.setAction("QR")
				.setLabel("Search QR KO")
				.build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.application = (VariabiliGlobaliApplicazione) getApplicationContext();


		// The scanner is selected by this action string and asked for QR mode; its answer returns
		// to onActivityResult under request code 0.
		Intent intent = new Intent("it.pearapps.dalvoria.SCAN");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		this.startActivityForResult(intent, 0);
		this.viewAnalytics();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				intent.getStringExtra("SCAN_RESULT_FORMAT");
				// Handle successful scan
				String risultato = "";
				// The lookup key is characters 2–5 of the scan, which needs at least six
				// characters: "AB1234XY" yields "1234". Shorter scans leave the key empty.
				if (contents.length() > 5)
					risultato = contents.substring(2, 6);
				// A null result means no matching wine; it logs the KO event and opens
				// VinoNonTrovato with sezione 2.
				OggettoVino oggetto = this.application.getDB().getVinoQR(risultato);
				if (oggetto == null) {
					this.eventAnalyticsKO();
					Intent lancia = new Intent(ScanQRCode.this,VinoNonTrovato.class);
					// Ricerca qr
					lancia.putExtra("sezione", 2);
					startActivity(lancia);
					this.finish();
				} else {
					this.eventAnalyticsOK();
					Intent lancia = new Intent(this,SchedaVino.class);
					lancia.putExtra("vino", oggetto.getIDVino());
					startActivity(lancia);
					this.finish();
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Handle cancel
				this.finish();
			}
		}
	}

}
