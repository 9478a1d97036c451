/*
 * Shows the screen for choosing a payment method after checkout. It builds a custom action bar
 * with a back arrow and a title, then two centred texts and two side-by-side buttons inside the
 * layout's root RelativeLayout. One button forwards the "indirizzo" extra from the launching
 * intent to WebViewCheckout. The other opens CreateQRCode without that extra. Both buttons finish
 * this activity after starting the next one. Every size comes from the real display size measured
 * in onCreate, scaled from a 1440x2560 reference grid.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SceltaPostCheckout extends Activity{
	private Typeface typeFaceBold;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceMedium;
	/**
	 * Full physical display width and height in pixels, read with getRealSize in onCreate, so they
	 * include areas under the system bars; every layout size below is a fraction of these.
	 */
	int wdt;
	int hgt;
	/**
	 * Replaced in onCreate by the intent extra; if the launching intent has no "indirizzo" extra
	 * this becomes null and is forwarded unchanged.
	 */
	String indirizzo="";
	VariabiliGlobaliApplicazione application;
	
	/**
	 * Needs application to be assigned already, which is why onCreate sets it on the line before
	 * calling this.
	 */
	public void viewAnalytics(){
		// Method to track screen view in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Checkout");
		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());

	}

	/**
	 * Sends a single event hit through the same app tracker as viewAnalytics; it has the same
	 * requirement that application be assigned first.
	 */
	public void eventAnalytics(){
		// Method to track event in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder()
		.setCategory("")
		.setAction("")
		.build());
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scelta_post_checkout);
		RelativeLayout relative = (RelativeLayout) findViewById(R.id.relativeGenerale);
		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/Roboto-Medium.ttf");
		// Must run before viewAnalytics(), whose tracker lookup goes through this field.
		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		viewAnalytics();
		ActionBar actionBar = getActionBar();
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// The dimensions must be known here, before any of the proportional layout params below
		// are computed.
		display.getRealSize(pt);
		hgt=pt.y;
		wdt=pt.x;
		Intent inte = getIntent();
		indirizzo = inte.getStringExtra("indirizzo");
		
		// set the color of the status bar
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		}
		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the action bar applies its own layout to the custom view
		// when it is set.
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
		ImageView immMenu = new ImageView(this);
		// On a 1440x2560 screen this gives a 64x64 px arrow (1440/22.5, 2560/40) with a 72 px left
		// margin (1440/20).
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams( (int)(wdt/22.5),hgt/40);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(wdt/20, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);
		immMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// A transparent button wdt/10 wide (144 px on 1440) gives the back arrow a larger touch
		// area; it is added before the arrow, so the arrow is drawn on top, and both finish the
		// activity.
		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10,LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);
		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Multiplying before dividing keeps integer precision, e.g. width 1080 gives 286*1080/1440
		// = 214 px rather than 0 from 286/1440 first.
		titoloViewParams.setMargins(286*wdt/1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloView.setText(R.string.testo_carrello);
		relativeMenu.addView(titoloView);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		TextView testo1 = new TextView (this);
		RelativeLayout.LayoutParams testo1Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		testo1Params.setMargins(64*wdt/1440, 350*hgt/2560, 64*wdt/1440, 0);
		testo1.setLayoutParams(testo1Params);
		testo1.setTextColor(getResources().getColor(R.color.viola_titolo));
		testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		testo1.setTypeface(typeFaceLight);
		testo1.setText(R.string.testo_metodo_pagamento);
		testo1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// The ids 101 and 102 let testo2 be placed BELOW testo1 inside the RelativeLayout.
		testo1.setId(101);
		relative.addView(testo1);
		
		TextView testo2 = new TextView (this);
		RelativeLayout.LayoutParams testo2Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		testo2Params.setMargins(130*wdt/1440, 20*hgt/2560, 130*wdt/1440, 0);
		testo2Params.addRule(RelativeLayout.BELOW, 101);
		testo2.setLayoutParams(testo2Params);
		testo2.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testo2.setTypeface(typeFaceLight);
		testo2.setText(R.string.testo_metodo_pagamento_2);
		testo2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		testo2.setId(102);
		relative.addView(testo2);
		
		
		TextView bottoneNoExpo = new TextView(this);
		// On the 1440 grid the two 636-wide buttons sit at left margins 56 and 748: 56+636=692, a
		// 56 gap, 748+636=1384, leaving 56 on the right, so the pair is symmetric.
		RelativeLayout.LayoutParams bottoneEntraParams = new RelativeLayout.LayoutParams (636*wdt/1440 , 144*hgt/2560);
		bottoneEntraParams.setMargins(56*wdt/1440, 1790*hgt/2560, 0, 112*hgt/2560);
		bottoneNoExpo.setLayoutParams(bottoneEntraParams);
		bottoneNoExpo.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		bottoneNoExpo.setText(R.string.testo_prosegui_via_web);
		bottoneNoExpo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		bottoneNoExpo.setTextColor(Color.WHITE);
		bottoneNoExpo.setTypeface(typeFaceMedium);
		bottoneNoExpo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		bottoneNoExpo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes on the address received by this screen; finish() removes this screen, so
				// back from the web checkout skips it.
				Intent lancia = new Intent(SceltaPostCheckout.this, WebViewCheckout.class);
				lancia.putExtra("indirizzo",indirizzo);
				startActivity(lancia);
				finish();

			}
		});
		relative.addView(bottoneNoExpo);
		
		
		TextView bottoneExpo = new TextView(this);
		RelativeLayout.LayoutParams bottoneExpoParams = new RelativeLayout.LayoutParams (636*wdt/1440 , 144*hgt/2560);
		bottoneExpoParams.setMargins(748*wdt/1440, 1790*hgt/2560, 0, 112*hgt/2560);
		bottoneExpo.setLayoutParams(bottoneExpoParams);
		bottoneExpo.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		bottoneExpo.setText(R.string.testo_genera_qr_code);
		bottoneExpo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		bottoneExpo.setTextColor(Color.WHITE);
		bottoneExpo.setTypeface(typeFaceMedium);
		bottoneExpo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		bottoneExpo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Unlike the web path, this intent carries no extra.
				Intent lancia = new Intent(SceltaPostCheckout.this, CreateQRCode.class);
				startActivity(lancia);
				finish();

			}
		});
		relative.addView(bottoneExpo);
		
	}
}
