/*
 * Drives the wine search screen. It loads two background images through Universal Image Loader,
 * then adds a close icon, a logo, headings, a text field with an underline, a search button and a
 * QR-scan shortcut to a vertical LinearLayout, in that order. The search button requires at least
 * three characters. It first looks for an exact code match with getVinoQR, which opens SchedaVino.
 * Otherwise it runs getRicercaVini: a non-empty result opens RisultatoRicercaVino with the term,
 * and an empty one opens VinoNonTrovato. Each search outcome logs a Tastiera analytics event, and
 * a screen view is sent on every onResume, including returns from those screens. Sizes follow a
 * 1440x2560 reference grid scaled to the real display.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoVino;

import java.util.List;

public class SezioneRicerca extends Activity{
	private Typeface typeFaceBold;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceMedium;
	int wdt;
	int hgt;
	VariabiliGlobaliApplicazione application;
	/**
	 * Kept as a field because the search button's click listener reads its text on each click.
	 */
	EditText testoRicercaId;
	EditText testoRicercaCatalogo;
	ImageLoader imageLoader;

	/**
	 * onResume runs after onCreate has assigned application, so the tracker lookup is safe here;
	 * since the search screens are started without finish(), coming back from them sends another
	 * screen view.
	 */
	@Override
	public void onResume(){
		super.onResume();
		viewAnalytics();
	}
	
	public void viewAnalytics(){
		// Method to track screen view in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Search_Main");
		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());

	}

	/**
	 * The Expo and Full methods send fixed hits with category "Search", action "Expo" or "Full",
	 * and an OK or KO label; they take no input.
	 */
	public void eventAnalyticsExpoOK(){
		// Method to track event in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder()
		.setCategory("Search")
		.setAction("Expo")
		.setLabel("Search Expo OK")
		.build());
	}

	public void eventAnalyticsExpoKO(){
		// Method to track event in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder()
		.setCategory("Search")
		.setAction("Expo")
		.setLabel("Search Expo KO")
		.build());
	}
	
	public void eventAnalyticsFullOK(){
		// Method to track event in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder()
		.setCategory("Search")
		.setAction("Full")
		.setLabel("Search Full OK")
		.build());
	}

	public void eventAnalyticsFullKO(){
		// Method to track event in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder()
		.setCategory("Search")
		.setAction("Full")
		.setLabel("Search Full KO")
		.build());
	}
	
	/**
	 * The label carries the typed term, e.g. "barolo" gives "Search Tastiera OK barolo"; the KO
	 * variant below works the same way.
	 */
	public void eventAnalyticsTastieraOK(String ricerca){
		// Method to track event in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder()
		.setCategory("Search")
		.setAction("Tastiera")
		.setLabel("Search Tastiera OK " + ricerca)
		.build());
	}

	public void eventAnalyticsTastieraKO(String ricerca){
		// Method to track event in Google Analytics
		// Get tracker.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder()
		.setCategory("Search")
		.setAction("Tastiera")
		.setLabel("Search Tastiera KO " + ricerca)
		.build());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sezione_ricerca);
		// set the color of the status bar
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		}
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		display.getRealSize(pt);
		// The shared ImageLoader instance must already be initialised with a configuration
		// elsewhere, or displayImage throws.
		imageLoader = ImageLoader.getInstance();
		hgt=pt.y;
		wdt=pt.x;
		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/Roboto-Medium.ttf");
		LinearLayout linear = (LinearLayout) findViewById(R.id.linearRicerca);
		ImageView immsfondo1 = (ImageView) findViewById(R.id.imageViewSotto);
		ImageView immsfondo2 = (ImageView) findViewById(R.id.imageView2);
		// Images are cached in memory and on disk and subsampled by powers of two. RGB_565 uses 2
		// bytes per pixel instead of 4 for ARGB_8888. The null placeholders mean the views stay
		// empty while loading or on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(null)
		.showImageOnFail(null)
		.showImageOnLoading(null)
		.build();
		imageLoader.displayImage("drawable://2131165891", immsfondo1, options);
		imageLoader.displayImage("drawable://2131165269", immsfondo2, options);
		
		ImageView immagineClose = new ImageView(this);
		// On a 1080x1920 screen the close icon becomes 42x42 px (56*1080/1440, 56*1920/2560) with
		// 63 px margins.
		LinearLayout.LayoutParams paramsImmClose = new LinearLayout.LayoutParams (56*wdt/1440, 56*hgt/2560);
		paramsImmClose.setMargins(84*wdt/1440, 84*hgt/2560, 0, 0);
		immagineClose.setLayoutParams(paramsImmClose);
		immagineClose.setImageResource(R.drawable.ic_close);
		immagineClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		linear.addView(immagineClose);
		
		ImageView immagine = new ImageView(this);
		LinearLayout.LayoutParams immagineParams = new LinearLayout.LayoutParams (416*wdt/1440, 386*hgt/2560);
		// The left margin of 512 plus the width of 416 leaves 512 on the right of the 1440 grid,
		// so the logo is centred horizontally.
		immagineParams.setMargins(512*wdt/1440, 84*hgt/2560, 0, 0);
		immagine.setLayoutParams(immagineParams);
		immagine.setImageResource(R.drawable.logo_intro_nuovo);
		linear.addView(immagine);
		
		TextView testo1 = new TextView (this);
		LinearLayout.LayoutParams testo1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		testo1Params.setMargins(0*wdt/1440, 330*hgt/2560, 0*wdt/1440, 0);
		testo1.setLayoutParams(testo1Params);
		testo1.setTextColor(Color.WHITE);
		testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		testo1.setTypeface(typeFaceLight);
		testo1.setText(R.string.nuova_search_testo1);
		testo1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		linear.addView(testo1);
		
		TextView sottotesto1 = new TextView (this);
		LinearLayout.LayoutParams sottotesto1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sottotesto1Params.setMargins(0*wdt/1440, 30*hgt/2560, 0*wdt/1440, 0);
		sottotesto1.setLayoutParams(sottotesto1Params);
		sottotesto1.setTextColor(Color.WHITE);
		sottotesto1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sottotesto1.setTypeface(typeFaceLight);
		sottotesto1.setText(R.string.nuova_search_testo2);
		sottotesto1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		linear.addView(sottotesto1);
		
		RelativeLayout relRicercaId = new RelativeLayout(this);
		LinearLayout.LayoutParams relRicercaIdParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A top margin of 120/2560 of the height separates the field from the subtitle; the
		// wrapper RelativeLayout lets the underline be drawn in the same row.
		relRicercaIdParams.setMargins(0, 120*hgt/2560, 0, 0);
		relRicercaId.setLayoutParams(relRicercaIdParams);
		
		testoRicercaId = new EditText(this);
		// The field and the underline share the width 865/1440 and both centre horizontally, so
		// the line sits exactly under the text.
		RelativeLayout.LayoutParams testoMailParams = new RelativeLayout.LayoutParams(865*wdt/1440, LayoutParams.WRAP_CONTENT);
		testoMailParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		testoRicercaId.setLayoutParams(testoMailParams);
		testoRicercaId.setBackgroundColor(Color.TRANSPARENT);
		testoRicercaId.setTextColor(Color.WHITE);
		testoRicercaId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testoRicercaId.setTypeface(typeFaceLight);
		testoRicercaId.setHint(R.string.ricerca_codice_vini);
		testoRicercaId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		testoRicercaId.setHintTextColor(Color.rgb(160,133,166));
		testoRicercaId.setPadding(0, 0, 0, 0);
		// With plain text input and one max line, the field stays a single row.
		testoRicercaId.setMaxLines(1);
		testoRicercaId.setId(1002);
		relRicercaId.addView(testoRicercaId);

		RelativeLayout riga1 = new RelativeLayout(this);
		// The underline is 4/2560 of the height tall; with no BELOW rule, the 83/2560 top margin
		// alone places it under the field's text.
		RelativeLayout.LayoutParams riga1Params = new RelativeLayout.LayoutParams(865*wdt/1440,4*hgt/2560);
		riga1Params.setMargins(0,83*hgt/2560,0, 0);
		riga1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		riga1.setLayoutParams(riga1Params);
		riga1.setBackgroundColor(Color.rgb(187, 170, 195));
		relRicercaId.addView(riga1);

		linear.addView(relRicercaId);

		TextView cercaTastiera = new TextView(this);
		LinearLayout.LayoutParams cercaTastieraParams = new LinearLayout.LayoutParams(865*wdt/1440,145*hgt/2560);
		// 288 + 865 = 1153 leaves 287 on the right of the 1440 grid, so the button is centred like
		// the field above it.
		cercaTastieraParams.setMargins(288*wdt/1440, 70*hgt/2560, 0, 0);
		cercaTastiera.setLayoutParams(cercaTastieraParams);
		cercaTastiera.setBackgroundColor(Color.WHITE);
		cercaTastiera.setTextColor(getResources().getColor(R.color.viola_titolo));
		cercaTastiera.setTypeface(typeFaceMedium);
		// Unlike the DIP sizes used elsewhere, SP also scales with the user's system font-size
		// setting.
		cercaTastiera.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		cercaTastiera.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		cercaTastiera.setText(R.string.nuova_search_cerca);
		cercaTastiera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Spaces count toward the length, e.g. "ab" shows the warning dialog and runs no
				// query, while "ab " passes.
				if(testoRicercaId.getText().toString().length()<3){
					AlertDialog.Builder builder = new AlertDialog.Builder(SezioneRicerca.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setTitle(R.string.testo_label_attenzione)
					.setMessage(R.string.testo_label_almeno_3_caratteri)
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}); 
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					// An exact code match is tried first; the broader text search below runs only
					// when it returns null.
					OggettoVino ogg = application.getDB().getVinoQR(testoRicercaId.getText().toString());
					if (ogg != null) {
						eventAnalyticsTastieraOK(testoRicercaId.getText().toString());
						Intent lancia = new Intent(SezioneRicerca.this,SchedaVino.class);
						// Only the wine's id is passed, and the detail screen is opened directly,
						// skipping the result list.
						lancia.putExtra("vino", ogg.getIDVino());
						startActivity(lancia);
					} else {
						// Only the size of this list is used here; the results screen receives the
						// raw search term, not the list.
						List<OggettoVino> supporto = application.getDB().getRicercaVini(testoRicercaId.getText().toString());
						if(supporto.size()>0){
							eventAnalyticsTastieraOK(testoRicercaId.getText().toString());
							Intent lancia = new Intent(SezioneRicerca.this,RisultatoRicercaVino.class);
							lancia.putExtra("ricerca", testoRicercaId.getText().toString());
							startActivity(lancia);
						} else {
							eventAnalyticsTastieraKO(testoRicercaId.getText().toString());
							Intent lancia = new Intent(SezioneRicerca.this,VinoNonTrovato.class);
							// This activity is not finished on any branch, so back returns to this
							// screen with the typed text still in the field.
							lancia.putExtra("sezione", 3);
							startActivity(lancia);
						}
						
					}
				}
			}
		});
		linear.addView(cercaTastiera);
		
		RelativeLayout relQrCode = new RelativeLayout(this);
		LinearLayout.LayoutParams relQrCodeParams = new LinearLayout.LayoutParams (865*wdt/1440, LayoutParams.WRAP_CONTENT);
		// The QR row matches the button's width and left margin, placed 350/2560 of the height
		// below it.
		relQrCodeParams.setMargins(288*wdt/1440, 350*hgt/2560, 0, 0);
		relQrCode.setLayoutParams(relQrCodeParams);
		
		
		ImageView immagineFoto = new ImageView(this);
		RelativeLayout.LayoutParams immagineFotoParams = new RelativeLayout.LayoutParams (224*wdt/1440, 224*hgt/2560);
		// The 224-unit camera icon is pinned to the right edge of the 865-wide row; the text below
		// spans the full row width and is centred vertically against it.
		immagineFotoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immagineFotoParams.setMargins(0*wdt/1440, 0, 0, 0);
		immagineFoto.setLayoutParams(immagineFotoParams);
		immagineFoto.setImageResource(R.drawable.immagine_qr_nuova);
		immagineFoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starts the scanner without finishing, so back from the scanner returns to this
				// search screen.
				Intent lancia = new Intent(SezioneRicerca.this,ScanQRCode.class);
				startActivity(lancia);
			}
		});
		relQrCode.addView(immagineFoto);
		
		TextView testo2 = new TextView(this);
		RelativeLayout.LayoutParams testo2Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		testo2Params.setMargins(0*wdt/1440, 0*hgt/2560, 0, 0);
		testo2Params.addRule(RelativeLayout.CENTER_VERTICAL);
		testo2.setLayoutParams(testo2Params);
		testo2.setTextColor(Color.WHITE);
		testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		testo2.setTypeface(typeFaceLight);
		testo2.setText(R.string.nuova_search_testo3);
		relQrCode.addView(testo2);
		linear.addView(relQrCode);
		
	}
	
}
