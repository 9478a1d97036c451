/*
 * Shows the confirmation screen after a whole selection of wines is added to the cart, reusing the
 * post_aggiunta_carrello layout. For any index other than -100, onCreate loads that wine and its
 * selection list from the application's database. For -100 it builds the list from the integers
 * stored in the "wineprofile" string set of shared preferences. The length of the list sets both
 * the bottle label and the number added to the stored cart count on the badge. Tapping the
 * background or the cart icon only closes the screen, while the badge opens Carrello.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.dalvoria.VariabiliGlobaliApplicazione.TrackerName;

import java.util.Set;

public class PostAggiuntaSelezione extends Activity {
	
	//Tipi di fonts
	private Typeface typeFaceMedium;
	private Typeface typeFaceLight;
	private Typeface typeFaceBold;
	
	//Universal Image Loader
	ImageLoader imageLoader;
	
	//Variabili classi globali
	VariabiliGlobaliApplicazione application;
	
	//Dimensioni schermo
	int wdt;
	/**
	 * Filled in onCreate from the real display size; every margin below is a fraction of this or
	 * of wdt.
	 */
	int hgt;
	
	//Variabili
	int indice;
	
	/**
	 * Name of the shared preferences file that onCreate opens with mode 0, which is MODE_PRIVATE.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	
	/**
	 * Sends a screen-view hit through the application's app tracker, taking the screen name set on
	 * the tracker just before.
	 */
	public void viewAnalytics()
	{
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);		
	    t.setScreenName("");
	    t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Sends a single event hit with the given category and action.
	 */
	public void eventAnalytics()
	{
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder()
	    .setCategory("")
	    .setAction("")
	    .build());
	}
	
	/**
	 * Converts dp to pixels by display density and truncates: 14 dp at density 2.0 gives 28 px.
	 */
	private int returnDpi(int altezza) {
		
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, getResources().getDisplayMetrics());
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout as PostAggiuntaCarrello; the relativeGenerale and linearGenerale
		// containers found below come from it.
		setContentView(R.layout.post_aggiunta_carrello);
		
		typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Roboto-Medium.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Roboto-Light.ttf");
		typeFaceBold = Typeface.createFromAsset(getAssets(),  "fonts/Roboto-Bold.ttf");
		
		//Inizializzazione Universal Image Loader
		imageLoader = ImageLoader.getInstance();
		
		@SuppressWarnings("unused")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(null).showImageOnFail(null).showImageOnLoading(null).build();
		
		getActionBar();
		
		//Metodi per recuperare l'altezza e la larghezza del device
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// getRealSize includes the areas under system bars, so these values can exceed the
		// window's drawable area.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		
		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		
		Intent inte=getIntent();
		indice = inte.getIntExtra("vino", 0);

		// Stays null on the wine-profile path; the only later use, the name label, is guarded by
		// the same indice check.
		OggettoVino vinoScelto = null;

		// Holds the wines added by this action; only its length is read below.
		int[] vini;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		
		//-100 indica il wine profile salvato nelle preferenze
		if(indice!=-100) {
			vinoScelto = application.getDB().getVino(indice);
			// Reads the same extra again, so the argument equals indice.
			vini = application.getDB().getViniSelezione(inte.getIntExtra("vino", 0));
		} else {
			// The -100 path expects the "wineprofile" set to have been stored and each entry to be
			// a decimal integer, because parseInt throws NumberFormatException on anything else.
			// The set's iteration order is unspecified, but only the count is used here.
			Set<String> wp = settings.getStringSet("wineprofile", null);
			String[] arrayWP = wp.toArray(new String[wp.size()]);
			vini = new int[wp.size()];
			
			// Fills exactly one slot per set entry, so vini.length equals the set size.
			for (int j = 0; j < wp.size(); j++)
				vini[j] = Integer.parseInt(arrayWP[j]);
		}
		
		//////////////////////////////////////////////////////
		//////////////////////////////////////////////////////
		//Relative Layout (generale, contenitore principale)//
		//////////////////////////////////////////////////////
		//////////////////////////////////////////////////////
		
		//Layout relativo generale (tutti gli elementi vengono aggiunti a lui) 
		RelativeLayout relGen = (RelativeLayout) findViewById (R.id.relativeGenerale);
		// Unlike PostAggiuntaCarrello, this tap only closes the screen and starts no cart refresh.
		relGen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				PostAggiuntaSelezione.this.finish();
				
			}
		});
		
		//Creazione linear layout
		LinearLayout linear = (LinearLayout) findViewById (R.id.linearGenerale);
		
		//Creazione della textview con il nome del vino
		TextView textNome = new TextView(this);
		LayoutParams textNomeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The top margin scales with the height: 1920*327/2560 = 245 px on a 1920 px tall screen,
		// and the side margins are a seventh of the width each.
		textNomeParams.setMargins(wdt/7, hgt*327/2560, wdt/7, 0);
		textNome.setLayoutParams(textNomeParams);
		// The profile path has no single wine, so it shows a fixed title instead.
		if(indice!=-100)
			textNome.setText(""+vinoScelto.getNome());
		else
			textNome.setText("Italian Wine Profile");
		textNome.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textNome.setGravity(Gravity.CENTER);
		textNome.setTypeface(typeFaceMedium);
		textNome.setLines(2);
		textNome.setTextColor(Color.WHITE);
		linear.addView(textNome);
		
		//Creazione della textview con il numero di bottiglie
		TextView textCantina = new TextView(this);
		LayoutParams textCantinaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textCantinaParams.setMargins(0, 0, 0, 0);
		textCantina.setLayoutParams(textCantinaParams);
		// A selection of 6 wines, for example, reads as "6" followed by a space and the localized
		// bottles string.
		textCantina.setText(vini.length+" "+getString(R.string.testo_bottiglie));
		textCantina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textCantina.setGravity(Gravity.CENTER);
		textCantina.setTextColor(Color.WHITE);
		textCantina.setTypeface(typeFaceLight);
		textCantina.setId(1001);
		linear.addView(textCantina);
		
		//TextView con messaggio di avvenuto inserimento
		TextView aggiunto = new TextView(this);
		LayoutParams aggiuntoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// On a 1080x1920 screen this gives 150 px side margins and a 1920*273/2560 = 204 px top
		// margin.
		aggiuntoParams.setMargins(wdt*200/1440, hgt*273/2560, wdt*200/1440, 0);
		aggiunto.setLayoutParams(aggiuntoParams);
		aggiunto.setText(R.string.testo_label_prodotto_aggiunto);
		aggiunto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		aggiunto.setGravity(Gravity.CENTER);
		aggiunto.setTypeface(typeFaceLight);
		aggiunto.setTextColor(Color.WHITE);
		linear.addView(aggiunto);
		
		//ImageView con icona del carrello
		ImageView immagineShopping = new ImageView(this);
		LayoutParams immShopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt*327/2560);
		// The icon box is 327/2560 of the height tall, 245 px on a 1920 px screen, and the image
		// is shrunk to fit inside it without cropping.
		immShopParams.setMargins(0, hgt*273/2560, 0, 0);
		immagineShopping.setLayoutParams(immShopParams);
		immagineShopping.setImageResource(R.drawable.cart_icona_fine);
		immagineShopping.setScaleType(ScaleType.CENTER_INSIDE);
		immagineShopping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				PostAggiuntaSelezione.this.finish();
				
			}
		});
		linear.addView(immagineShopping);
		
		TextView continua = new TextView(this);
		LayoutParams continuaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		continuaParams.setMargins(0, hgt*45/2560, 0, 0);
		continua.setLayoutParams(continuaParams);
		continua.setText(R.string.testo_label_continua_shopping);
		continua.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		continua.setGravity(Gravity.CENTER);
		continua.setTypeface(typeFaceLight);
		continua.setTextColor(Color.WHITE);
		linear.addView(continua);
		
		//ImageView con Carrello e numero dei vini
		ImageView vaiCarrello = new ImageView(this);
		RelativeLayout.LayoutParams carrelloParams = new RelativeLayout.LayoutParams(wdt*238/1440, hgt*238/2560);
		// These margins are fixed dp values, not screen fractions, so the gap to the corner keeps
		// its physical size across screens.
		carrelloParams.setMargins(0, 0, returnDpi(14), returnDpi(13));
		carrelloParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		carrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		vaiCarrello.setLayoutParams(carrelloParams);
		vaiCarrello.setImageResource(R.drawable.cart_numprodotti);
		vaiCarrello.setScaleType(ScaleType.FIT_CENTER);
		// Finishing after starting Carrello means pressing Back in the cart does not return to
		// this screen.
		vaiCarrello.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent lancia=new Intent(PostAggiuntaSelezione.this, Carrello.class);
				
				startActivity(lancia);
				
				PostAggiuntaSelezione.this.finish();
				
			}
		});
		relGen.addView(vaiCarrello);
		
		TextView numeroCarrello = new TextView(this);
		android.widget.RelativeLayout.LayoutParams numeroParams=new RelativeLayout.LayoutParams(wdt*240/1440, LayoutParams.WRAP_CONTENT);
		// On the getSWDP() > 590 branch, setMargins replaces these values rather than adding to
		// them.
		numeroParams.setMargins(0, 0, wdt*36/1440, hgt*168/2560);
		
		//Schermi grandi (tablet)
		if(application.getSWDP()>590)
			numeroParams.setMargins(0, 0, wdt*10/1440, hgt*148/2560);
    	
		numeroParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	numeroParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	numeroCarrello.setLayoutParams(numeroParams);
    	int numero=application.getDB().getNumeroBottiglieCarrello();
    	// An empty cart reads -1 and counts as 0; then the bottles just added, one per wine in vini.
    	if(numero<0)
    		numero=0;
    	numero+=vini.length;
    	// A stored count of 4 plus a 6-wine selection shows 10.
    	numeroCarrello.setText(""+numero);
    	numeroCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    	//Schermi grandi (tablet)
    	if(application.getSWDP()>590)
    		numeroCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
    	numeroCarrello.setGravity(Gravity.CENTER);
    	numeroCarrello.setTypeface(typeFaceBold);
    	numeroCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
    	relGen.addView(numeroCarrello);
		
	}
	
}
