/*
 * Builds, entirely in code, a scrolling list of the reviews stored for the id that arrives as the
 * int extra "vino". It also builds a custom action bar and a floating add image. onCreate does all
 * of this in one pass. It stores the device language so getDB picks the matching database,
 * measures the real screen and fills the action bar. It then loads the reviews into the recensioni
 * array and adds one RelativeLayout row per review to llRecensioni. Most sizes are pixel values
 * for a 1440×2560 reference screen, scaled by the measured width or height, so proportions hold
 * across devices.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoRecensione;

import java.util.Locale;

public class TutteRecensioni extends Activity
{
	
 	private Typeface typeFaceLight;
  	private Typeface typeFaceRegular;
  	private Typeface typeFaceMedium;
  	
  	
  	/**
  	 * Real screen width and height in pixels, read in onCreate; every proportional size below
  	 * divides by them.
  	 */
  	int wdt; 
  	int hgt;
  	VariabiliGlobaliApplicazione application;
  	ImageLoader imageLoader;
  	/**
  	 * Reviews for the requested id, filled once in onCreate; one list row is built per element.
  	 */
  	OggettoRecensione recensioni[];
  	
  	 /**
  	  * Converts dp to pixels with the display density and truncates, so 76 dp at density 3.0 gives
  	  * 228 px.
  	  */
  	 private int returnDpi(int in)
     {
       return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, in, getResources().getDisplayMetrics());
     }
  	 
     /**
      * Sends one screen-view hit through the tracker the application hands out.
      */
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
	protected void onCreate(Bundle savedInstanceState) 
	{
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.tutte_recensioni);
	   // The cast only succeeds when the manifest names VariabiliGlobaliApplicazione as the
	   // application class; otherwise it throws ClassCastException.
	   application=(VariabiliGlobaliApplicazione) getApplicationContext();
	   // Must run before the first getDB call, because the stored language picks which database
	   // getDB returns.
	   application.setLingua(Locale.getDefault().getLanguage());
	   
	   
		 
	   typeFaceLight =  Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
	   typeFaceRegular =  Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
	   typeFaceMedium =  Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
    
	   // Status bar colouring needs API 21, and the draw flag must be set for setStatusBarColor to
	   // apply; older versions skip both.
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
       {
       	getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
       	getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
       }
       
	   android.app.ActionBar actionBar = getActionBar();
       Display display = getWindowManager().getDefaultDisplay();
       Point pt = new Point();
       // getRealSize includes the status and navigation bars, so wdt and hgt are the full panel
       // size rather than the usable area.
       display.getRealSize(pt);
       hgt=pt.y;
       wdt=pt.x;
       
       LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View v = inflator.inflate(R.layout.bar_personalizzata, null);
       v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
       
       RelativeLayout relativeMenu=(RelativeLayout) v.findViewById(R.id.RelativeMenu);
       
       ImageView immMenu=new ImageView(this);
       
       // 56 reference pixels each way: on a 1080×1920 screen this gives a 42×42 px icon, inset by
       // 1080/21 = 51 px.
       RelativeLayout.LayoutParams immMenuParams=new RelativeLayout.LayoutParams(wdt*56/1440, hgt*56/2560);
       immMenuParams.setMargins(wdt/21, 0, 0, 0);
	   immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
	   immMenu.setLayoutParams(immMenuParams);
	   immMenu.setImageResource(R.drawable.ic_close);
	   immMenu.setOnClickListener(new OnClickListener() { 
    	   	   @Override
    		   public void onClick(View view) {
    		     finish();       
    		   }
    	   });

	   // A transparent touch target over the first tenth of the bar width. It is added before
	   // immMenu so the icon draws on top, and taps around the small icon still close the screen.
	   Button bottoneMenu=new Button(this);
	   RelativeLayout.LayoutParams bottoneMenuParams=new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
	   bottoneMenu.setLayoutParams(bottoneMenuParams);
	   bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
	   bottoneMenu.setOnClickListener(new OnClickListener() { 
 	   	   @Override
 		   public void onClick(View view) {
 			finish();
 		   }
 	   });
	   relativeMenu.addView(bottoneMenu);
	   
       
       relativeMenu.addView(immMenu);
       
       TextView titoloTab=new TextView(this);
       RelativeLayout.LayoutParams titoloTabParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       // Same 292/1440 left inset as the review name, stars, date and text, so the title lines up
       // with them.
       titoloTabParams.setMargins(wdt*292/1440, 0, 0, 0);
       titoloTabParams.addRule(RelativeLayout.CENTER_VERTICAL);
       titoloTab.setLayoutParams(titoloTabParams);
       titoloTab.setText(R.string.testo_recensioni);
       titoloTab.setTypeface(typeFaceLight);
       titoloTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
       titoloTab.setTextColor(Color.WHITE);

       relativeMenu.addView(titoloTab);
       
       // Hides the default home icon and title so only the inflated custom view shows.
       actionBar.setDisplayShowCustomEnabled(true);
       actionBar.setDisplayShowHomeEnabled(false);
       actionBar.setDisplayShowTitleEnabled(false);
       actionBar.setCustomView(v);
       ((View)findViewById(android.R.id.home).getParent()).setVisibility(View.GONE);
       
       Intent inte=getIntent();
       // Defaults to 0 when the extra is missing; the same id is passed on to NuovaRecensione
       // below.
       int vino=inte.getIntExtra("vino", 0);
       // Converted to an array so the row loop can index it. With no reviews the loop is skipped
       // and only the trailing spacer is added.
       recensioni=application.getDB().getRecensioniVino(vino).toArray(new OggettoRecensione[application.getDB().getRecensioniVino(vino).size()]);
       
       RelativeLayout relGen=(RelativeLayout) findViewById(R.id.relativeGenerale);
       
       ImageView immaginePiu=new ImageView(this);
       // 240 reference pixels square, anchored to the bottom-right of relativeGenerale with 56 and
       // 52 reference-pixel insets, so it floats over the scroll area.
       RelativeLayout.LayoutParams immaginePiuParams=new RelativeLayout.LayoutParams(wdt*240/1440,hgt*240/2560);
       immaginePiuParams.setMargins(0, 0, wdt*56/1440, hgt*52/2560);
       immaginePiuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
       immaginePiuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
       immaginePiu.setLayoutParams(immaginePiuParams);
       
       immaginePiu.setImageResource(R.drawable.recensioni_add);
       
       immaginePiu.setOnClickListener(new OnClickListener() { 
    	   @Override
    		public void onClick(View view) {
    		   Intent lancia=new Intent(TutteRecensioni.this,NuovaRecensione.class);
    		   // vino is effectively final, which lets the anonymous listener capture it.
    		   lancia.putExtra("vino", vino);
    		   startActivity(lancia);
    		}
    	   });
       
       relGen.addView(immaginePiu);
       
       application.getDB().getVino(vino);
       LinearLayout llRecensioni=(LinearLayout)findViewById(R.id.llRecensioni);
       llRecensioni.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
       int numeroRecensioni=recensioni.length;
 	  
   
       ScrollView scroll=(ScrollView)findViewById(R.id.scroll);
       scroll.setVerticalScrollBarEnabled(false);
      
       // These options replace the application defaults for this call. The placeholder shows while
       // loading, on failure and for an empty URI. RGB_565 with power-of-two sampling keeps
       // decoded bitmaps small.
       DisplayImageOptions options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.tizio)
		.showImageOnFail(R.drawable.tizio) 
		.showImageOnLoading(R.drawable.tizio).build();
	  imageLoader = ImageLoader.getInstance();
       
       
       
       // Each pass builds one self-contained RelativeLayout. Ids 100 to 102 are only resolved
       // among siblings inside that row, so reusing them in every row does not clash.
       for(int i=0;i<numeroRecensioni;i++)
       {
    	   // Top gap of 150 reference pixels before each row, e.g. 1920*150/2560 = 112 px on a
    	   // 1920-high screen.
    	   int distSupp=hgt*150/2560;
    	   OggettoRecensione recensione=recensioni[i];
    	   
    	   RelativeLayout relRecensione=new RelativeLayout(this);
	       LinearLayout.LayoutParams relRecensioneParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	       relRecensioneParams.setMargins(0,distSupp,0,0);
	       relRecensione.setLayoutParams(relRecensioneParams);
	       
	       ImageView immagineProfiloRec=new ImageView(this);
	       RelativeLayout.LayoutParams immagineProfiloRecParams=new RelativeLayout.LayoutParams(wdt*161/1440, wdt*161/1440);
	       immagineProfiloRecParams.setMargins(wdt/21,0, 0, 0);
	       immagineProfiloRec.setLayoutParams(immagineProfiloRecParams);
	       // Without a connection no load starts and the view stays blank, since the placeholders
	       // only apply through displayImage.
	       if(application.CheckIntConn())
		   {
	    	   imageLoader.displayImage(recensione.getImmagine(), immagineProfiloRec, options2);
		   }
	       relRecensione.addView(immagineProfiloRec);
	       
	       TextView nomeRecensore=new TextView(this);
	       RelativeLayout.LayoutParams nomeRecensoreParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	       nomeRecensoreParams.setMargins(wdt*292/1440,0, 0, 0);
	       nomeRecensore.setLayoutParams(nomeRecensoreParams);
	       nomeRecensore.setTypeface(typeFaceRegular);
	       nomeRecensore.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
	       nomeRecensore.setTextColor(Color.WHITE);
	       // toUpperCase() uses the device's default locale.
	       nomeRecensore.setText(recensione.getUsername().toUpperCase());
	       // Id 100 anchors the stars, the date and the clock icon below the name through BELOW
	       // rules.
	       nomeRecensore.setId(100);
	       relRecensione.addView(nomeRecensore);
	       
    	   float numeroStelle=recensione.getScore();
	      // Always five stars. A star is white when the score exceeds its index by at least 0.6,
	      // otherwise purple. Score 3.5 gives white for j = 0..2 (3.5, 2.5, 1.5) and purple for j
	      // = 3 (0.5) and j = 4, while 3.7 also makes j = 3 white (0.7).
	      for(int j=0;j<5;j++)
	    	   {
	    	   		ImageView stellina=new ImageView(this);
	    	   		// Stars start at the name's 292/1440 inset and step by one star width plus
	    	   		// wdt/50. On a 1440-wide screen (int)(1440/37.2) = 38 and 1440/50 = 28, so
	    	   		// star j sits at 292 + 66*j px.
	    	   		int margine=wdt*292/1440+((int) (wdt/37.2)+(wdt/50))*j;
	    	   		RelativeLayout.LayoutParams paramsStellina=new RelativeLayout.LayoutParams((int) (wdt/37.2),(int) (hgt/71.1));
	    	   		paramsStellina.addRule(RelativeLayout.BELOW, 100);
	    	   		paramsStellina.setMargins(margine,hgt/100, 0, 0);
	    	   		stellina.setLayoutParams(paramsStellina);
	    	   		
	    	   		if(numeroStelle-j<0.6)
	   	    		{
	    	   			stellina.setImageResource(R.drawable.star_recensione_purple_grande);
	   	    		}
	   	    		else
	   	    		{
	   	    			stellina.setImageResource(R.drawable.star_recensione_white_grande);
	   	    		}
	    	   		
	    	   		relRecensione.addView(stellina);
	    	   	}
	    	
	    	TextView dataRecensione=new TextView(this);
	       RelativeLayout.LayoutParams dataRecensioneParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	       dataRecensioneParams.addRule(RelativeLayout.BELOW, 100);
	       dataRecensioneParams.setMargins(wdt*292/1440,hgt/30, 0, 0);
	       dataRecensione.setLayoutParams(dataRecensioneParams);
	       dataRecensione.setTypeface(typeFaceLight);
	       dataRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
	       dataRecensione.setTextColor(Color.rgb(187, 170, 195));
	       // getCreated is read as seconds since the epoch. Multiplying by 1000L gives
	       // milliseconds in long arithmetic, and the pattern formats the result in the default
	       // time zone.
	       dataRecensione.setText(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(recensione.getCreated()*1000L)));
	       // Id 101 lets the review text below and the clock icon to its right position themselves
	       // against the date.
	       dataRecensione.setId(101);
	       relRecensione.addView(dataRecensione);
	       
	       ImageView immagineOrologio=new ImageView(this);
	       RelativeLayout.LayoutParams immagineOrologioParams=new RelativeLayout.LayoutParams(wdt*38/1440,hgt*37/2560);
	       immagineOrologioParams.addRule(RelativeLayout.BELOW, 100);
	       immagineOrologioParams.addRule(RelativeLayout.RIGHT_OF, 101);
	       immagineOrologioParams.setMargins(wdt/20,hgt/24, 0, 0);
	       immagineOrologio.setLayoutParams(immagineOrologioParams);
	       immagineOrologio.setImageResource(R.drawable.orologio_recensione);
	       immagineOrologio.setId(102);
	       
	       TextView oraRecensione=new TextView(this);
		       RelativeLayout.LayoutParams oraRecensioneParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		       oraRecensioneParams.addRule(RelativeLayout.BELOW, 100);
		       oraRecensioneParams.addRule(RelativeLayout.RIGHT_OF, 102);
		       oraRecensioneParams.setMargins(wdt/100,hgt/30, 0, 0);
		       oraRecensione.setLayoutParams(oraRecensioneParams);
		       oraRecensione.setTypeface(typeFaceLight);
		       oraRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		       oraRecensione.setTextColor(Color.rgb(187, 170, 195));
		       oraRecensione.setText("12:30");
	       
	       
	       
	       TextView testoRecensione=new TextView(this);
	       RelativeLayout.LayoutParams testoRecensioneParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	       // Sits below the date; the 64 reference-pixel right margin keeps wrapped text off the
	       // screen edge.
	       testoRecensioneParams.addRule(RelativeLayout.BELOW, 101);
	       testoRecensioneParams.setMargins(wdt*292/1440,hgt/100, wdt*64/1440, 0);
	       testoRecensione.setLayoutParams(testoRecensioneParams);
	       testoRecensione.setTypeface(typeFaceLight);
	       testoRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
	       testoRecensione.setTextColor(Color.WHITE);
	       testoRecensione.setText(recensione.getTesto());
	       relRecensione.addView(testoRecensione);
	       
	       llRecensioni.addView(relRecensione);
	       
    	   
       }

       // A transparent 76 dp spacer after the last row adds scroll room, so the final review can
       // move clear of the floating add image.
       RelativeLayout spazioBianco=new RelativeLayout(this);
       LinearLayout.LayoutParams paramsspazioBianco=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,returnDpi(76));
       spazioBianco.setLayoutParams(paramsspazioBianco);
       spazioBianco.setBackgroundColor(Color.TRANSPARENT);
       
       llRecensioni.addView(spazioBianco);
	}
}
