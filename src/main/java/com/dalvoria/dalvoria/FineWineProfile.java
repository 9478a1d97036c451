/*
 * Shows a full-screen closing screen with a background, an icon, two lines of text and two
 * buttons. The background is a looping raw video when getSWDP() is at most 590 and the width is
 * over 900 pixels, and a stretched static image otherwise. onCreate measures the real display
 * first, because every later size and margin scales wdt and hgt against a 1440 by 2560 reference.
 * Each button logs an analytics event, starts TabBarClass with an "expo" extra chosen by the
 * button and by saved preferences, and then finishes this screen. The video player follows the
 * surface callbacks: it is built on surfaceCreated and released on surfaceDestroyed.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Set;

public class FineWineProfile extends Activity {
	VariabiliGlobaliApplicazione application;
	private Typeface typefaceBold;	
	private Typeface typefaceRegular;
	private Typeface typefaceLight;	
	private Typeface typefaceMedium;	
	/**
	 * Real display size in pixels, system bar areas included; set once in onCreate before any of
	 * the scaled layout math reads it.
	 */
	int hgt;
	int wdt;
	private SurfaceHolder holder;
	Uri videoUri;
	SurfaceView video;
	/**
	 * Replaced on each surfaceCreated and released then nulled on surfaceDestroyed, so the null
	 * check there also covers a destroy that comes before any create.
	 */
	private MediaPlayer mp;

	public final String PREFS_NAME = "MyPrefsFile";
	boolean expo = true;
	
	/**
	 * Records a screen view named ExpoPicker; it goes through the application field, so it must
	 * run after that field is assigned in onCreate.
	 */
	public void viewAnalytics()
	{		
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("ExpoPicker");	
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * This and eventAnalyticsExpo differ only in the action, and share the ExpoPicker label with
	 * the screen view so the button choice can be related to it.
	 */
	public void eventAnalyticsNoExpo()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("Startup").setAction("NotExpo").setLabel("ExpoPicker").build());
	}
	
	public void eventAnalyticsExpo()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("Startup").setAction("Expo").setLabel("ExpoPicker").build());
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_profile);
        RelativeLayout relative = (RelativeLayout)findViewById(R.id.RelativeGen);
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// getRealSize includes the area behind the navigation bar, which matches the immersive
		// flags below that hide that bar, so the scaled layout spans the whole physical screen.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		getWindow().getDecorView().setSystemUiVisibility(
	            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.grigio_sottotitolo));	
		}

		// Must be assigned before the getSWDP() check and viewAnalytics() below, which both read
		// it.
		application = ((VariabiliGlobaliApplicazione)this.getApplicationContext());
		video = (SurfaceView) findViewById(R.id.videoView);
		// Above 590 no video is set up: all children of RelativeGen are cleared, the SurfaceView
		// included, and a stretched image takes their place.
		if(application.getSWDP()>590)
		{
			RelativeLayout relVideo = (RelativeLayout) findViewById(R.id.RelativeGen);
			// RelativeGen is the same layout as relative, so the icon, texts and buttons added
			// later are drawn on top of this image.
			relVideo.removeAllViews();
			ImageView sfondo = new ImageView(this);
	        RelativeLayout.LayoutParams sfondoParams = new RelativeLayout.LayoutParams(
	        			LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	        sfondo.setLayoutParams(sfondoParams);
	        sfondo.setScaleType(ImageView.ScaleType.FIT_XY);
	        sfondo.setImageResource(R.drawable.sfondo_intro_bassa);
	        relVideo.addView(sfondo);
		}
		else 
		{
			// Width in raw pixels decides: a 1080-wide screen plays the video, while a 720-wide
			// one gets the static image.
			if(wdt>900)
			{
				videoUri = Uri.parse("android.resource://"+ getPackageName() +"/raw/intro_video");

				holder = video.getHolder();
				holder.setFixedSize(wdt, hgt);
				holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				mp = new MediaPlayer();

				// A MediaPlayer can only draw once the surface exists, so playback is started from
				// surfaceCreated rather than here.
				video.getHolder().addCallback(new SurfaceHolder.Callback() 
				{

					@Override
					public void surfaceDestroyed(SurfaceHolder arg0) {
						if (mp != null) {
							mp.release();
							mp = null;
						}
					}

					@Override
					public void surfaceCreated(SurfaceHolder holder) {
						// Keeps the live holder so that MediaPlayer.create draws to the current
						// surface and not to a stale one.
						FineWineProfile.this.holder = holder;
						if(videoUri != null){
							// Releases the previous player, including the unprepared one built in
							// onCreate, before replacing it, so a player is not left behind each
							// time the surface is recreated.
							if (mp != null) {
								mp.release();
							}
							mp = MediaPlayer.create(getApplicationContext(), videoUri, 
									FineWineProfile.this.holder);
							// Looping with no stop call means the video plays until its surface is
							// destroyed.
							mp.setLooping(true);
							mp.start(); 
						}
					}

					@Override
					public void surfaceChanged(SurfaceHolder arg0,int arg1, int arg2, int arg3) {}
				});
			}
			else
			{
				RelativeLayout relVideo = (RelativeLayout) findViewById(R.id.RelativeGen);
				relVideo.removeAllViews();
				ImageView sfondo = new ImageView(this);
		        RelativeLayout.LayoutParams sfondoParams = new RelativeLayout.LayoutParams(
		        			LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		        sfondo.setLayoutParams(sfondoParams);
		        sfondo.setScaleType(ImageView.ScaleType.FIT_XY);
		        sfondo.setImageResource(R.drawable.sfondo_intro_bassa);
		        relVideo.addView(sfondo);
			}
		}
		
		
		typefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		typefaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

		viewAnalytics();

		ImageView immagine = new ImageView(this);
		RelativeLayout.LayoutParams immagineParams = new RelativeLayout.LayoutParams
		        (wdt*430/1440,hgt*327/2560);
		immagine.setImageResource(R.drawable.icona_fine_wp);
		immagineParams.setMargins(0, hgt*325/2560, 0, 0);
		immagineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		immagine.setLayoutParams(immagineParams);
		// Fixed ids 100 to 102 let later views anchor to earlier ones; the second text is placed
		// BELOW id 101.
		immagine.setId(100);
		relative.addView(immagine);
		
		TextView testo1 = new TextView(this);
        RelativeLayout.LayoutParams testo1Params = new RelativeLayout.LayoutParams
        	        (LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Placed by top margin alone, 964/2560 of the height down, which is 723 pixels on a
        // 1920-tall screen.
        testo1Params.setMargins((wdt*64)/1440, (hgt*964)/2560, (wdt*64)/1440, 0);
        testo1.setLayoutParams(testo1Params);
        testo1.setTextColor(Color.WHITE);
        testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        testo1.setTypeface(typefaceLight);
        testo1.setText(R.string.testo_wp_fine_ultimo_1);
        testo1.setGravity(Gravity.CENTER);
        testo1.setId(101);
        relative.addView(testo1);
        
        TextView testo2 = new TextView(this);
        RelativeLayout.LayoutParams testo2Params = new RelativeLayout.LayoutParams
                (LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testo2Params.setMargins((wdt*64)/1440, (hgt*20)/2560, (wdt*64)/1440, 0);
        testo2Params.addRule(RelativeLayout.BELOW,101);
        testo2.setLayoutParams(testo2Params);
        testo2.setTextColor(Color.WHITE);
        testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        testo2.setTypeface(typefaceLight);
        testo2.setText(R.string.testo_wp_fine_ultimo_2);
        testo2.setGravity(Gravity.CENTER);
        testo2.setId(102);
        relative.addView(testo2);
        
        TextView bottoneNoExpo = new TextView(this);
        RelativeLayout.LayoutParams bottoneEntraParams = new RelativeLayout.LayoutParams(
        		(wdt*636)/1440,(hgt*144)/2560);
        // Both buttons are 636/1440 wide with left margins 56 and 748; on the reference width this
        // gives 56 + 636 = 692, a 56 gap, then 748 + 636 = 1384, leaving 56 on the right.
        bottoneEntraParams.setMargins((wdt*56)/1440,(hgt*2016)/2560,0,(hgt*112)/2560);
        bottoneNoExpo.setLayoutParams(bottoneEntraParams);
        bottoneNoExpo.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        bottoneNoExpo.setText(R.string.testo_wp_no_expo);
        bottoneNoExpo.setGravity(Gravity.CENTER);
        bottoneNoExpo.setTextColor(Color.WHITE);
        bottoneNoExpo.setTypeface(typefaceMedium);
        bottoneNoExpo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        bottoneNoExpo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventAnalyticsNoExpo();
		   		Intent lancia = new Intent(FineWineProfile.this, TabBarClass.class);
		   		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		   		Set<String> wp = settings.getStringSet("wineprofile", null);
		   		// The extra "expo"=1 is added only when a "wineprofile" string set was saved
		   		// earlier; otherwise TabBarClass gets no "expo" extra at all.
		   		if (wp != null) {
		   			lancia.putExtra("expo", 1);
		   		} 
		   		startActivity(lancia);
		   		// Finishing removes this screen from the back stack, so Back from TabBarClass does
		   		// not return here.
		   		FineWineProfile.this.finish();
			}
		});   
        relative.addView(bottoneNoExpo);
        
        TextView bottoneExpo = new TextView(this);
        RelativeLayout.LayoutParams bottoneExpoParams = new RelativeLayout.LayoutParams(
        		(wdt*636)/1440,(hgt*144)/2560);
        bottoneExpoParams.setMargins((wdt*748)/1440,(hgt*2016)/2560,0,(hgt*112)/2560);
        bottoneExpo.setLayoutParams(bottoneExpoParams);
        bottoneExpo.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        bottoneExpo.setText(R.string.testo_wp_expo);
        bottoneExpo.setGravity(Gravity.CENTER);
        bottoneExpo.setTextColor(Color.WHITE);
        bottoneExpo.setTypeface(typefaceMedium);
        bottoneExpo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        bottoneExpo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventAnalyticsExpo();
		   		Intent lancia = new Intent(FineWineProfile.this, TabBarClass.class);
	   			// This button always sends 2, whatever the saved preferences hold.
	   			lancia.putExtra("expo", 2);
		   		startActivity(lancia);
		   		FineWineProfile.this.finish();
			}
		});   
        relative.addView(bottoneExpo);
		
    }
	
}
