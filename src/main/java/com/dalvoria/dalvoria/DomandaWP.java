/*
 * Shows one of five numbered questions, the number coming from the launching intent's "numero"
 * extra and defaulting to 1. onCreate builds the screen in code on top of the layout: two
 * background images loaded through the image loader, a language-specific icon, the question text
 * placed below it, an "n/5" counter over a bar, and a button. All sizes are scaled from a
 * 1440x2560 reference to the real display size. Views are stacked by giving them fixed ids (100,
 * 101) and BELOW rules. The button opens RispostaWP with the same number and closes this screen.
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
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DomandaWP extends Activity {

	public final String PREFS_NAME ="MyPrefsFile";
	
	/**
	 * Full display size in pixels from getRealSize; every size below is value*wdt/1440 or
	 * value*hgt/2560.
	 */
	int hgt,wdt;
	
	private Typeface typefaceRegular,typefaceLight,typefaceBold, typefaceMedium;
	
	/**
	 * Only values 1 to 5 pick an icon and question text; any other value leaves both unset while
	 * the counter still shows it, e.g. "7/5".
	 */
	int domanda;
	
	ImageLoader imageLoader;
	
	
	VariabiliGlobaliApplicazione application;
	
	
	
public void viewAnalytics() {
		
		
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("");
		t.send(new HitBuilders.ScreenViewBuilder().build());
		
	}

	public void eventAnalytics() {
		
		Tracker t = application.getTracker(
				VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		t.send(new HitBuilders.EventBuilder()
				.setCategory("")
				.setAction("")
				.build());
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.domanda_wp);
		
		imageLoader=ImageLoader.getInstance();
		
		// Called right after setContentView so the enter-from-right animation applies to this
		// activity's arrival.
		overridePendingTransition( R.anim.enter_right, R.anim.out_left);
		
		RelativeLayout relative=(RelativeLayout)findViewById(R.id.RelativeGen);
		
		//recupero le dimensioni dello schermo
		Display display=getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// getRealSize returns the whole display, not reduced by system bar areas.
		display.getRealSize(pt);
		hgt=pt.y;
		wdt=pt.x;
		
		// Status bar colouring is only available from Lollipop on, hence the version check.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
	       {
	    	 Window window= getWindow();
	    	 window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    	 //finally change the color
	    	 window.setStatusBarColor(getResources().getColor(R.color.viola_status));
	    	
	       }
	
		Intent inte=getIntent();
		domanda=inte.getIntExtra("numero", 1);
		
		typefaceBold=Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		typefaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
		// Must be set before the language checks below, which read it.
		application = (VariabiliGlobaliApplicazione) getApplicationContext();

		
		// prendo le 2 immagini di background
		ImageView immsfondo1 = (ImageView) findViewById(R.id.imageViewSotto);
		ImageView immsfondo2 = (ImageView) findViewById(R.id.imageView2);
		

		// Images are cached in memory and on disc, downsampled by powers of two and decoded as
		// RGB_565 (2 bytes per pixel instead of 4); the null placeholders mean nothing is shown
		// while loading, on failure or for an empty URI.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(null).showImageOnFail(null)
				.showImageOnLoading(null).build();

		// carico le immagini con lo sfondo
		imageLoader.displayImage("drawable://2131165891", immsfondo1, options);
		imageLoader.displayImage("drawable://2131165269", immsfondo2, options);
		
		ImageView immagine=new ImageView(this);
		// On a 1080x1920 display the icon is 1080*384/1440 = 288 by 1920*384/2560 = 288 px, with a
		// top margin of 1920*225/2560 = 168 px.
		RelativeLayout.LayoutParams immagineParams= new RelativeLayout.LayoutParams(wdt*384/1440,hgt*384/2560);
		immagineParams.setMargins(0, hgt*225/2560, 0, 0);
		immagineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		immagine.setLayoutParams(immagineParams);
		
		if(domanda==1)
		{
			// toLowerCase lets "IT" match too; any language other than Italian gets the English
			// icon.
			if(application.getLingua().toLowerCase().equals("it"))
			{
				immagine.setImageResource(R.drawable.icona_it_vista);
			}
			else
			{
				immagine.setImageResource(R.drawable.icona_en_vista);
			}
		}
		else if(domanda==2)
		{
			if(application.getLingua().toLowerCase().equals("it"))
			{
				immagine.setImageResource(R.drawable.icona_it_olfatto);
			}
			else
			{
				immagine.setImageResource(R.drawable.icona_olfatto_en);
			}
			
			
		}
		else if(domanda==3)
		{
			
			if(application.getLingua().toLowerCase().equals("it"))
			{
				immagine.setImageResource(R.drawable.icona_it_tatto);
			}
			else
			{
				immagine.setImageResource(R.drawable.icona_tatto_en);
			}
			
		}
		else if(domanda==4)
		{
			if(application.getLingua().toLowerCase().equals("it"))
			{
				immagine.setImageResource(R.drawable.icona_it_udito);
			}
			else
			{
			 	immagine.setImageResource(R.drawable.icona_udito_en);	
			}
			
		}
		else if(domanda==5)
		{
			if(application.getLingua().toLowerCase().equals("it"))
			{
				immagine.setImageResource(R.drawable.icona_it_gusto);
			}
			else
			{
			 	immagine.setImageResource(R.drawable.icona_en_gusto);	
			}
			
		}
		// A manual id so the question text can use RelativeLayout.BELOW to sit under the icon.
		immagine.setId(100);
		relative.addView(immagine);
		
		
		TextView testo1=new TextView(this);
		RelativeLayout.LayoutParams testo1Params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Side margins of 64/1440 of the width (48 px on a 1080-wide screen) and a top gap of
		// 350/2560 of the height below the icon.
		testo1Params.setMargins(wdt*64/1440, hgt*350/2560, wdt*64/1440, 0);
		testo1Params.addRule(RelativeLayout.BELOW,100);
		testo1.setLayoutParams(testo1Params);
		testo1.setTextColor(Color.WHITE);
		testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		testo1.setTypeface(typefaceLight);
		
		if(domanda==1)
		{
			testo1.setText(R.string.testo_wp_domanda_1);
		}
		else if(domanda==2)
		{
			testo1.setText(R.string.testo_wp_domanda_2);
		}
		else if(domanda==3)
		{
			testo1.setText(R.string.testo_wp_domanda_3);
		}
		else if(domanda==4)
		{
			testo1.setText(R.string.testo_wp_domanda_4);
		}
		else if(domanda==5)
		{
			testo1.setText(R.string.testo_wp_domanda_5);
		}
		testo1.setGravity(Gravity.CENTER);
		// Anchor for the counter row, which is placed BELOW this id.
		testo1.setId(101);
		relative.addView(testo1);
		
		// Groups the bar and the counter text so they share one row under the question.
		RelativeLayout relNumero= new RelativeLayout(this);
		RelativeLayout.LayoutParams relNumeroParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		relNumeroParams.setMargins(0,hgt*20/2560,0,0);
		relNumeroParams.addRule(RelativeLayout.BELOW,101);
		relNumero.setLayoutParams(relNumeroParams);
		
		TextView testo2=new TextView(this);
		RelativeLayout.LayoutParams testo2Params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		testo2Params.setMargins(wdt*64/1440, hgt*0/2560, wdt*64/1440, 0);
		testo2.setLayoutParams(testo2Params);
		testo2.setTextColor(Color.WHITE);
		testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testo2.setTypeface(typefaceLight);
		testo2.setText(domanda+"/5");
		testo2.setGravity(Gravity.CENTER);
		
		ImageView barre=new ImageView(this);
		// The bar is 864/1440 of the width and 4/2560 of the height, e.g. 648 by 3 px on
		// 1080x1920.
		RelativeLayout.LayoutParams barreParams= new RelativeLayout.LayoutParams(wdt*864/1440,hgt*4/2560);
		barreParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		barre.setLayoutParams(barreParams);
		barre.setImageResource(R.drawable.barre_domande_wp);
		
		
		
		relNumero.addView(barre);
		// Added after the bar, so the counter text is drawn over it.
		relNumero.addView(testo2);
		
		relative.addView(relNumero);


		
		TextView bottoneEntra= new TextView(this);
		// Side margins of 288/1440 plus a width of 864/1440 add up to 1440/1440, so the button is
		// centred; its 2016/2560 top margin places it from the parent's top, not relative to the
		// other views.
		RelativeLayout.LayoutParams bottoneEntraParams= new RelativeLayout.LayoutParams(wdt*864/1440,hgt*140/2560);
		bottoneEntraParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottoneEntraParams.setMargins(wdt*288/1440,hgt*2016/2560, wdt*288/1440, 0);
		bottoneEntra.setLayoutParams(bottoneEntraParams);
		bottoneEntra.setBackgroundColor(Color.WHITE);
		bottoneEntra.setText(R.string.testo_label_scegli);
		bottoneEntra.setTextColor(getResources().getColor(R.color.viola_titolo));
		bottoneEntra.setTypeface(typefaceMedium);
		bottoneEntra.setGravity(Gravity.CENTER);
		bottoneEntra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		bottoneEntra.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes the same question number on, then finishes so Back does not return to
				// this question.
				Intent lancia= new Intent(DomandaWP.this,RispostaWP.class);
				lancia.putExtra("numero", domanda);
				startActivity(lancia);
				finish();
			}
		});
		
		
		relative.addView(bottoneEntra);
		
		
	}

}
