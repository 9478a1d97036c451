/*
 * Shows a confirmation screen with a language-specific image, two text lines and two background
 * images loaded through Universal Image Loader, then after three seconds opens FineWineProfile and
 * finishes. Sizes and margins scale the real display size against a 1440 by 2560 reference, as in
 * FineWineProfile. The wait runs on a background thread. Its Handler is created when the activity
 * is constructed on the main thread, so the message comes back on the UI thread. There the
 * activity checks it is still alive before it launches the next screen.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FinitoWineProfile extends Activity {
	VariabiliGlobaliApplicazione application;
	private Typeface typefaceBold;	
	private Typeface typefaceRegular;
	private Typeface typefaceLight;	
	private Typeface typefaceMedium;	
	int hgt;
	int wdt;
	ImageLoader imageLoader;

	public final String PREFS_NAME = "MyPrefsFile";
	
	public void viewAnalytics()
	{		
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("");	
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public void eventAnalytics()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finito_wp);
        RelativeLayout relative = (RelativeLayout)findViewById(R.id.RelativeGen);
		this.overridePendingTransition(R.anim.enter_right, R.anim.out_left);
        Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));	
		}
		
		imageLoader = ImageLoader.getInstance();
	    // Images are cached in memory and on disk and downsampled by powers of two, and RGB_565
	    // uses two bytes per pixel instead of four; the null images mean no placeholder is shown
	    // while loading, for an empty URI or on failure.
	    DisplayImageOptions options = new DisplayImageOptions.Builder()
	    	.cacheInMemory(true)
	    	.cacheOnDisc(true)
	    	.resetViewBeforeLoading(true)
	    	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    	.bitmapConfig(Bitmap.Config.RGB_565)
	    	.showImageForEmptyUri(null)
	        .showImageOnFail(null)
	    	.showImageOnLoading(null)
	       .build();
		
		ImageView immSfondo1 = (ImageView) findViewById(R.id.imageViewSotto);
	    imageLoader.displayImage("drawable://2131165891", immSfondo1, options);  

	    ImageView immSfondo2 = (ImageView) findViewById(R.id.imageView2);
	    imageLoader.displayImage("drawable://2131165269", immSfondo2, options);

		typefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		typefaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

		// Must be set before getLingua() is read below.
		application = ((VariabiliGlobaliApplicazione)this.getApplicationContext());
		
		
				ImageView immagine = new ImageView(this);
				RelativeLayout.LayoutParams immagineParams = new RelativeLayout.LayoutParams
				        (wdt*421/1440,hgt*388/2560);
				// Only "it" selects the Italian image; every other language code falls back to the
				// English one.
				if(application.getLingua().equals("it"))
				{
					immagine.setImageResource(R.drawable.conferma_wp_it);
				}else
				{
					immagine.setImageResource(R.drawable.conferma_wp_en);
				}
				immagineParams.setMargins(0, hgt*325/2560, 0, 0);
				immagineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				immagine.setLayoutParams(immagineParams);
				immagine.setId(100);
				relative.addView(immagine);
				
				TextView testo1 = new TextView(this);
		        RelativeLayout.LayoutParams testo1Params = new RelativeLayout.LayoutParams
		        	        (LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		        testo1Params.setMargins((wdt*64)/1440, (hgt*964)/2560, (wdt*64)/1440, 0);
		        testo1.setLayoutParams(testo1Params);
		        testo1.setTextColor(Color.WHITE);
		        testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		        testo1.setTypeface(typefaceLight);
		        testo1.setText(R.string.testo_wp_fine_1);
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
		        testo2.setText(R.string.testo_wp_fine_2);
		        testo2.setGravity(Gravity.CENTER);
		        testo2.setId(102);
		        relative.addView(testo2);
		        // Started after all views are added, so the three seconds count from the end of
		        // onCreate.
		        new Thread(ThreadSleep).start();
		
    }
	
	// Waits three seconds off the UI thread, then opens FineWineProfile
	private Runnable ThreadSleep = new Runnable() {
	    // Created when the activity is constructed on the main thread, so it binds to the main
	    // looper and handleMessage runs on the UI thread.
	    Handler parseHandler = new Handler(){
	     
	        @Override
	        public void handleMessage(Message msg) {
	        	// If the user left during the wait, nothing is launched, so a closed screen does
	        	// not start FineWineProfile later.
	        	if (FinitoWineProfile.this.isFinishing() || FinitoWineProfile.this.isDestroyed()) {
	        		return;
	        	}
       			Intent lancia = new Intent(FinitoWineProfile.this, FineWineProfile.class);
    	   		FinitoWineProfile.this.startActivity(lancia);
    	   		FinitoWineProfile.this.finish();
	        }
	    };

	    @Override
	    public void run() {
	        try {
	            // An interrupt is only printed, and the message is still sent, so an interrupted
	            // wait launches early rather than never.
	            Thread.sleep(3000);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // The message carries no data; its arrival alone is the signal to move on.
	        parseHandler.sendMessage(parseHandler.obtainMessage());
	    }
	};
	
}
