/*
 * Builds a fixed notice screen in code inside linearNonTrovato. The int extra "sezione" (default
 * 1) picks the image and the second message. Sections 1 and 2 share one logo at one size with
 * different texts. Section 3 shows a badge whose drawable depends on the stored language. Sizes
 * are reference pixels for a 1440×2560 screen scaled to the real size, and both the top arrow and
 * the retry box just finish the activity.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class VinoNonTrovato extends Activity {

	/**
	 * Real screen size in pixels from getRealSize, used for every proportional size below.
	 */
	int wdt; 
	int hgt;
	
	private Typeface typeFaceBold;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceMedium;
	
	VariabiliGlobaliApplicazione application;
	
	public void viewAnalytics() {		
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public void eventAnalytics(){
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder()
    		.setCategory("")
        	.setAction("")
    		.build());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vino_non_trovato);
		
		// From API 21 the status bar is painted grey (204, 204, 204); the draw flag is needed for
		// the colour to apply.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        	getWindow().setStatusBarColor(Color.rgb(204, 204, 204));
        }
		
		Display display = getWindowManager().getDefaultDisplay();
	    Point pt = new Point();
	    display.getRealSize(pt);
	    hgt=pt.y;
	    wdt=pt.x;
	    
	    // The cast needs the custom Application class; getLingua then returns whatever setLingua
	    // stored earlier in the process.
	    application=(VariabiliGlobaliApplicazione) getApplicationContext();
	    
	    Intent inte=getIntent();
		int sezione=inte.getIntExtra("sezione", 1);
		
	    
	    typeFaceBold =  Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        typeFaceLight =  Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular =  Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
        typeFaceMedium =  Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
        
        LinearLayout linear=(LinearLayout)findViewById(R.id.linearNonTrovato);
        
        ImageView immagineClose=new ImageView(this);
        // 64 reference pixels each way, which is 48×48 px on 1080×1920, with an 82 reference-pixel
        // inset from the top-left.
        LinearLayout.LayoutParams paramsImmClose=new LinearLayout.LayoutParams(wdt*64/1440,hgt*64/2560);
        paramsImmClose.setMargins(wdt*82/1440,hgt*82/2560, 0, 0);
        immagineClose.setLayoutParams(paramsImmClose);
        immagineClose.setImageResource(R.drawable.arrow_non_trovato);
        immagineClose.setOnClickListener(new OnClickListener()
	    	{ 
	    	   @Override
	    		public void onClick(View view) {
	    		   finish();
	    		}
	    	});
        
        linear.addView(immagineClose);
        
        ImageView immagine=new ImageView(this);
        // Only sections 1, 2 and 3 assign params here, and setMargins below dereferences them, so
        // callers must pass one of those values.
        LinearLayout.LayoutParams immagineParams = null;
        if(sezione==1)
        {
        	immagine.setImageResource(R.drawable.logo_vinoatasteofitaly_purple);
        	 immagineParams=new LinearLayout.LayoutParams(wdt*432/1440,hgt*328/2560);
        }
        else if(sezione==2)
        {
        	immagine.setImageResource(R.drawable.logo_vinoatasteofitaly_purple);
        	immagineParams=new LinearLayout.LayoutParams(wdt*432/1440,hgt*328/2560);
        }
        else if(sezione==3)
        {
        	// Lower-casing makes "IT" match as well; every other language gets the shop badge.
        	if(application.getLingua().toLowerCase().equals("it"))
        	{
        		immagine.setImageResource(R.drawable.badge_enoteca_purple);
        	}
        	else
        	{
        		immagine.setImageResource(R.drawable.badge_shop_purple);
        	}

        	// Section 3's badge has its own 420×388 reference size, e.g. 315×291 px on 1080×1920.
        	immagineParams=new LinearLayout.LayoutParams(wdt*420/1440,hgt*388/2560);
        }
          
        // Same left inset for every section, 526/1440 of the width, e.g. 394 px on a 1080-wide
        // screen.
        immagineParams.setMargins(wdt*526/1440,hgt*70/2560, 0, 0);
        immagine.setLayoutParams(immagineParams);
        linear.addView(immagine);
        
        TextView testo1=new TextView(this);
        LinearLayout.LayoutParams testo1Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testo1Params.setMargins(wdt*64/1440,hgt*370/2560, wdt*64/1440, 0);
        testo1.setLayoutParams(testo1Params);
        testo1.setTextColor(getResources().getColor(R.color.viola_titolo));
        testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
        testo1.setTypeface(typeFaceLight);
        testo1.setText(R.string.ricerca_attenzione1);
        // Full-width params with equal side margins plus centre gravity centre the text between
        // the margins.
        testo1.setGravity(Gravity.CENTER);
        
        linear.addView(testo1);
        
        TextView testo2=new TextView(this);
        LinearLayout.LayoutParams testo2Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testo2Params.setMargins(wdt*64/1440,hgt*400/2560, wdt*64/1440, 0);
        testo2.setLayoutParams(testo2Params);
        testo2.setTextColor(getResources().getColor(R.color.viola_titolo));
        testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testo2.setTypeface(typeFaceLight);
        // Picks a different message string for each of the three sections.
        if(sezione==1)
        {
        	testo2.setText(R.string.label_errore_ricerca_codice);
        }
        else if(sezione==2)
        {
        	testo2.setText(R.string.label_errore_ricerca_qr);
        }
        else if(sezione==3)
        {
        	testo2.setText(R.string.label_errore_ricerca_libera);
        }
        testo2.setGravity(Gravity.CENTER);
        
        linear.addView(testo2);
        
        TextView testoRiprova=new TextView(this);
        // A fixed 866×145 reference box on a purple background acts as the retry button. Starting
        // at 287 it stays centred on the reference width: 287 + 866 + 287 = 1440.
        LinearLayout.LayoutParams testoRiprovaParams=new LinearLayout.LayoutParams(wdt*866/1440,hgt*145/2560);
        testoRiprovaParams.setMargins(wdt*287/1440,hgt*220/2560, wdt*64/1440, 0);
        testoRiprova.setLayoutParams(testoRiprovaParams);
        testoRiprova.setTextColor(Color.WHITE);
        testoRiprova.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        testoRiprova.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        testoRiprova.setTypeface(typeFaceMedium);
        testoRiprova.setText(R.string.ricerca_riprova);
        testoRiprova.setGravity(Gravity.CENTER);
        testoRiprova.setOnClickListener(new OnClickListener()
    	{ 
    	   @Override
    		public void onClick(View view) {
    		   // Retry only closes this screen, so the user lands back on whichever screen
    		   // launched it.
    		   finish();
    		}
    	});
        
        linear.addView(testoRiprova);
	}

}
