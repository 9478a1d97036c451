/*
 * Builds an intro screen in code: a background, then an icon, a title, a subtitle and a start
 * button laid out over it. Depending on the width setting and pixel width, either a looping video
 * plays on a SurfaceView or a static image replaces the layout's content. The MediaPlayer follows
 * the surface lifecycle through a SurfaceHolder callback, which creates it when the surface
 * appears and releases it when the surface goes. The button starts DomandaWP with numero set to 1
 * in a fresh task and closes this screen.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.dalvoria.VariabiliGlobaliApplicazione.TrackerName;

public class WineProfile extends Activity {

	// Gestore Statistiche
	VariabiliGlobaliApplicazione application;

	/**
	 * Real screen size in pixels; the layout sizes below are scaled from a 1440 by 2560 grid
	 * against these, for example 452*1080/1440 = 339 px.
	 */
	int wdt,hgt;
	public final String PREFS_NAME = "MyPrefsFile";
	// Font usati
	private Typeface typefaceBold, typefaceRegular, typefaceLight, typefaceMedium;
	private SurfaceHolder holder;
	SurfaceView video;
	/**
	 * Created in onCreate, replaced in surfaceCreated, and released and set to null in
	 * surfaceDestroyed; the null checks let repeated surface events run without error.
	 */
	private MediaPlayer mp;
	/**
	 * Set only in the wide-screen branch; surfaceCreated plays nothing while it is null.
	 */
	Uri videoUri;
	public void viewAnalytics() {
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("WineProfile");
		t.send(new HitBuilders.ScreenViewBuilder().build());

	}
	  public void eventAnalytics(){
		  Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		  t.send(new HitBuilders.EventBuilder()
		  .setCategory("")
		  .setAction("")
		  .build());
		  }
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_profile);
		RelativeLayout relative = (RelativeLayout) findViewById(R.id.RelativeGen);
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		// The immersive flags lay content out behind a hidden navigation bar; IMMERSIVE keeps the
		// bar hidden until the user swipes from the edge.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		if (Build.VERSION.SDK_INT >= 21) {
	        Window window = this.getWindow();
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(getResources().getColor(R.color.grigio_sottotitolo));
	    }
		video = (SurfaceView) findViewById(R.id.videoView);
		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		// Three cases: a width setting above 590 always gets the static image, even on a wide
		// screen; otherwise a pixel width above 900 gets the video; anything else gets the image.
		// For example, setting 400 with wdt 1080 plays the video, while setting 600 with wdt 1600
		// shows the image.
		if(application.getSWDP() > 590){
		    RelativeLayout relVideo = (RelativeLayout)findViewById(R.id.RelativeGen);
		    // Clears everything the layout put in RelativeGen before the image goes in; the views
		    // added later in onCreate draw over it.
		    relVideo.removeAllViews();
		    ImageView sfondo = new ImageView(this);
		    RelativeLayout.LayoutParams sfondoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		    sfondo.setLayoutParams(sfondoParams);
            sfondo.setScaleType(ImageView.ScaleType.FIT_XY);
		    sfondo.setImageResource(R.drawable.sfondo_intro_bassa);
		    relVideo.addView(sfondo);
		}
		else if(wdt > 900){
		    // Resource URI for raw/intro_video inside this app's package.
		    videoUri = Uri.parse("android.resource://" + getPackageName() + "/raw/intro_video");

		holder = video.getHolder();
		// The surface buffer is fixed at the real screen size in pixels.
		holder.setFixedSize(wdt, hgt);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mp = new MediaPlayer();

		video.getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder arg0) {
				if (mp != null) {
					mp.release();
					mp = null;
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder arg0) {

				// Any earlier player is released before a new one is created for this surface; the
				// new one loops until the surface is destroyed.
				holder = arg0;
				if (videoUri != null) {
					if (mp != null) {
						mp.release();
					}
					mp = MediaPlayer.create(getApplicationContext(), videoUri,
							holder);
					mp.setLooping(true);
					mp.start();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
					int arg3) {
			}
		});
		}else{
			    RelativeLayout relVideo = (RelativeLayout)findViewById(R.id.RelativeGen);
			    relVideo.removeAllViews();
		        ImageView sfondo = new ImageView(this);
		        android.widget.RelativeLayout.LayoutParams sfondoParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		        sfondo.setLayoutParams(sfondoParams);
                sfondo.setScaleType(ImageView.ScaleType.FIT_XY);
		        sfondo.setImageResource(R.drawable.sfondo_intro_bassa);
		        relVideo.addView(sfondo);
		}

		// Creo i font
		typefaceBold = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Bold.ttf");
		typefaceRegular = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceLight = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Light.ttf");
		typefaceMedium = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Medium.ttf");
		viewAnalytics();

		ImageView immagine = new ImageView(this);
		RelativeLayout.LayoutParams immagineParams = new RelativeLayout.LayoutParams(
				452 * wdt / 1440, 388 * hgt / 2560);
		immagineParams.setMargins(0 * wdt / 1440, 325 * hgt / 2560, 0, 0);
		immagineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		immagine.setLayoutParams(immagineParams);
		immagine.setImageResource(R.drawable.icona_intro_bianca);
		// Literal ids 100 and 101 let testo1 sit below the icon and testo2 below testo1; changing
		// one id means changing the matching addRule as well.
		immagine.setId(100);
		relative.addView(immagine);

		TextView testo1 = new TextView(this);
		RelativeLayout.LayoutParams testo1Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		testo1Params.setMargins(64 * wdt / 1440, 350 * hgt / 2560, 64 * wdt / 1440, 0);
		testo1Params.addRule(RelativeLayout.BELOW, 100);
		testo1.setLayoutParams(testo1Params);
		testo1.setTextColor(Color.WHITE);
		testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		testo1.setTypeface(typefaceLight);
		testo1.setText(R.string.testo_wp_inizio);
		testo1.setGravity(Gravity.CENTER);
		testo1.setId(101);
		relative.addView(testo1);

		TextView testo2 = new TextView(this);
		RelativeLayout.LayoutParams testo2Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		testo2Params.setMargins(64 * wdt / 1440, 20 * hgt / 2560, 64 * wdt / 1440, 0);
		testo2Params.addRule(RelativeLayout.BELOW, 101);
		testo2.setLayoutParams(testo2Params);
		testo2.setTextColor(Color.WHITE);
		testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testo2.setTypeface(typefaceLight);
		testo2.setText(R.string.testo_wp_sottotitolo);
		testo2.setGravity(Gravity.CENTER);
		relative.addView(testo2);

		TextView bottoneEntra = new TextView(this);
		RelativeLayout.LayoutParams bottoneEntraParams = new RelativeLayout.LayoutParams(
				864*wdt/1440, 140 * hgt / 2560);
		bottoneEntraParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// 864 units wide plus 288 on each side spans the full 1440, so the button is centred. The
		// 2116 of 2560 top margin puts it near the bottom, 1587 px down on a 1920 px high screen.
		bottoneEntraParams.setMargins(288*wdt/1440, 2116 * hgt / 2560, 288*wdt/1440, 0);
		bottoneEntra.setLayoutParams(bottoneEntraParams);
		bottoneEntra.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		bottoneEntra.setText(R.string.testo_label_crea_ora);
		bottoneEntra.setGravity(Gravity.CENTER);
		bottoneEntra.setTextColor(Color.WHITE);
		bottoneEntra.setTypeface(typefaceMedium);
		bottoneEntra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		bottoneEntra.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent  lancia = new Intent(WineProfile.this, DomandaWP.class);
				// NEW_TASK with CLEAR_TASK empties the current task before DomandaWP starts, so
				// back cannot return to this screen; finish() also ends this instance.
				lancia.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				lancia.putExtra("numero", 1);
				startActivity(lancia);
				finish();
			}
		});
		relative.addView(bottoneEntra);

	}
}
