/*
 * Shows a confirmation screen after a wine is added to the cart. onCreate builds it from the wine
 * index and the added quantity passed in the launching Intent. The wine's name, producer and a
 * year row are read from the application's database and stacked into the layout's linear
 * container, with every size computed as a fraction of the real screen size. A badge in the
 * bottom-right corner shows the stored bottle count plus the quantity just added, and tapping it
 * opens Carrello. Tapping the background or the cart icon instead starts richiediCarrello on a new
 * thread to re-read the cart through supportoWS, then closes the screen.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class PostAggiuntaCarrello extends Activity {
	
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
	 * Filled in onCreate before any view is sized; vertical offsets below take the form
	 * hgt*N/2560, so 243/2560 of a 1920 px tall screen is 182 px.
	 */
	int hgt;
	
	//Variabili
	int indice;
	
	/**
	 * Re-reads the cart through supportoWS.leggiCarrello(), then posts an empty message to
	 * parseHandler; run() executes on a fresh thread started by the click listeners, so the read
	 * never blocks the UI thread.
	 */
	private Runnable richiediCarrello = new Runnable() {
		//Handler creato sul thread principale insieme all'activity
		Handler parseHandler = new Handler() {
			public void handleMessage(Message msg) {
				
			}	
		};
		
		public void run() {	
			supportoWS webService = new supportoWS(PostAggiuntaCarrello.this);
			webService.leggiCarrello();
			// The no-argument Handler bound itself to the Looper of the thread that constructed
			// the activity, so this message is delivered there rather than on the worker thread.
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}
	};
	
	/**
	 * Sends a screen-view hit through the application's app tracker; the screen name is set on the
	 * tracker first because screen-view hits take it from the tracker.
	 */
	public void viewAnalytics()
	{
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);		
	    t.setScreenName("");
	    t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Sends a single event hit with the given category and action through the same app tracker.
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
	 * Converts a dp value to pixels using the display density and truncates the result: 14 dp at
	 * density 3.0 gives 42 px, and 13 dp at density 1.5 gives 19.5, cut to 19.
	 */
	private int returnDpi(int altezza) {
		
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, getResources().getDisplayMetrics());
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set first, because the lookups for relativeGenerale and
		// linearGenerale below search this layout.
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
		// getRealSize reports the full display without subtracting system decorations, so wdt and
		// hgt can exceed the window's drawable area.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		
		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		Intent inte=getIntent();
		// A missing "vino" extra gives index 0, and a missing "aggiunti" extra gives a count of 1.
		indice = inte.getIntExtra("vino", 0);
		int aggiunti=inte.getIntExtra("aggiunti", 1);
		
		final OggettoVino vinoScelto = application.getDB().getVino(indice);
		
		//////////////////////////////////////////////////////
		//////////////////////////////////////////////////////
		//Relative Layout (generale, contenitore principale)//
		//////////////////////////////////////////////////////
		//////////////////////////////////////////////////////
		
		//Layout relativo generale (tutti gli elementi vengono aggiunti a lui) 
		RelativeLayout relGen = (RelativeLayout) findViewById (R.id.relativeGenerale);
		// Tapping anywhere on the background refreshes the cart on a worker thread and closes the
		// screen at once; finish() does not wait for the thread.
		relGen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				new Thread(richiediCarrello).start();
				PostAggiuntaCarrello.this.finish();
				
			}
		});
		
		//Creazione linear layout
		LinearLayout linear = (LinearLayout) findViewById (R.id.linearGenerale);
		
		//Creazione della textview con il nome del prodotto
		TextView textNome = new TextView(this);
		LayoutParams textNomeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each side margin is a seventh of the width and the top margin scales with the height: on
		// a 1080x1920 screen that is 154 px per side and 1920*243/2560 = 182 px on top.
		// Multiplying before dividing keeps integer precision.
		textNomeParams.setMargins(wdt/7, hgt*243/2560, wdt/7, 0);
		textNome.setLayoutParams(textNomeParams);
		textNome.setText(""+vinoScelto.getNome());
		textNome.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textNome.setGravity(Gravity.CENTER);
		textNome.setTypeface(typeFaceMedium);
		// Exactly two lines are reserved, so the rows below sit at the same height for both short
		// and long names.
		textNome.setLines(2);
		textNome.setTextColor(Color.WHITE);
		linear.addView(textNome);
		
		//Creazione della textview con il nome della azienda
		String cantina = application.getDB().nomeCantina(vinoScelto.getIdProduttore());
		TextView textCantina = new TextView(this);
		LayoutParams textCantinaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textCantinaParams.setMargins(0, hgt/50, 0, 0);
		textCantina.setLayoutParams(textCantinaParams);
		textCantina.setText(""+cantina.toUpperCase());
		textCantina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textCantina.setGravity(Gravity.CENTER);
		textCantina.setTextColor(Color.WHITE);
		textCantina.setTypeface(typeFaceLight);
		textCantina.setId(1001);
		linear.addView(textCantina);
		
		//Relative layout con anno e linee
		RelativeLayout relAnno = new RelativeLayout(this);
		LayoutParams relAnnoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relAnnoParams.setMargins(0, hgt*35/2560, 0, 0);
		relAnno.setLayoutParams(relAnnoParams);
		relAnno.setId(1002);
		
		//Textview dell'anno di produzione del vino
		TextView textAnno = new TextView(this);
		RelativeLayout.LayoutParams textAnnoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textAnnoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textAnno.setLayoutParams(textAnnoParams);
		textAnno.setText(""+application.getDB().getTermine(vinoScelto.getAnnoProd()));
		textAnno.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textAnno.setTextColor(Color.WHITE);
		textAnno.setTypeface(typeFaceLight);
		
		//Immagine delle due linee che si trovano dietro l'anno del vino
		ImageView barreAnno = new ImageView(this);
		// The bars span 1312/1440 of the width and 4/2560 of the height, which is 984 x 3 px on a
		// 1080x1920 screen, and they are centred on the same point as the year.
		android.widget.RelativeLayout.LayoutParams barreAnnoParams = new RelativeLayout.LayoutParams(wdt*1312/1440, hgt*4/2560);
		barreAnnoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		barreAnno.setLayoutParams(barreAnnoParams);
		barreAnno.setImageResource(R.drawable.barre_anno_trasp);
		
		//Layout della linea grigia
		RelativeLayout relBGrigia = new RelativeLayout(this);
		// The grey line's thickness comes from the width, not the height: on a 1080 px wide screen
		// it is 1080*4/1440 = 3 px thick, with side margins of 1080*64/1440 = 48 px.
		RelativeLayout.LayoutParams relBGrigiaParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, wdt*4/1440);
		relBGrigiaParams.setMargins(wdt*64/1440, 0, wdt*64/1440, 0);
		relBGrigiaParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relBGrigia.setLayoutParams(relBGrigiaParams);
		// An alpha of 76 out of 255 makes the line about 30% opaque.
		relBGrigia.setBackgroundColor(Color.argb(76, 231, 231, 233));
    
    	//Mostra la linea grigia oppure l'anno con le barre, a seconda del termine
    	if((""+application.getDB().getTermine(vinoScelto.getAnnoProd())).equals(""))
    	{
    		//Rendiamo invisibili la textview e le barre dell'anno
    		textAnno.setVisibility(View.INVISIBLE);
    		barreAnno.setVisibility(View.INVISIBLE);
    		
    	}
    	else
    	{
    		//Rendiamo invisibile il layout della linea grigia
    		relBGrigia.setVisibility(View.INVISIBLE);
    		
    	}
		
		// All three children are centred in relAnno, so they overlap; in a RelativeLayout, later
		// children are drawn over earlier ones.
		relAnno.addView(textAnno);
		relAnno.addView(relBGrigia);
		relAnno.addView(barreAnno);
		linear.addView(relAnno);
		
		//TextView con messaggio di avvenuto inserimento
		TextView aggiunto = new TextView(this);
		LayoutParams aggiuntoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		aggiuntoParams.setMargins(wdt*200/1440, hgt*284/2560, wdt*200/1440, 0);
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
		immShopParams.setMargins(0, hgt*214/2560, 0, 0);
		immagineShopping.setLayoutParams(immShopParams);
		immagineShopping.setImageResource(R.drawable.cart_icona_fine);
		immagineShopping.setScaleType(ScaleType.CENTER_INSIDE);
		// Behaves like the background tap: it refreshes the cart on a worker thread, then closes.
		immagineShopping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				new Thread(richiediCarrello).start();
				PostAggiuntaCarrello.this.finish();
				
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
		// These margins are fixed dp values converted by returnDpi, not screen fractions, so the
		// gap to the corner keeps its physical size on every screen.
		carrelloParams.setMargins(0, 0, returnDpi(14), returnDpi(13));
		carrelloParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		carrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		vaiCarrello.setLayoutParams(carrelloParams);
		vaiCarrello.setImageResource(R.drawable.cart_numprodotti);
		vaiCarrello.setScaleType(ScaleType.FIT_CENTER);
		// Starting Carrello and then finishing removes this screen from the back stack, so
		// pressing Back in the cart does not return here.
		vaiCarrello.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent lancia=new Intent(PostAggiuntaCarrello.this, Carrello.class);
				
				startActivity(lancia);
				
				PostAggiuntaCarrello.this.finish();
				
			}
		});
		relGen.addView(vaiCarrello);
		
		TextView numeroCarrello = new TextView(this);
		android.widget.RelativeLayout.LayoutParams numeroParams=new RelativeLayout.LayoutParams(wdt*240/1440, LayoutParams.WRAP_CONTENT);
		// The right and bottom margins place the number over the cart image. On the getSWDP() >
		// 590 branch, setMargins replaces these values rather than adding to them.
		numeroParams.setMargins(0, 0, wdt*36/1440, hgt*168/2560);
		
		//Schermi grandi (tablet)
		if(application.getSWDP()>590)
			numeroParams.setMargins(0, 0, wdt*10/1440, hgt*148/2560);
    	
		numeroParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	numeroParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	numeroCarrello.setLayoutParams(numeroParams);
    	// Any negative stored count is treated as zero before the quantity from the Intent is
    	// added: a stored 3 with aggiunti 2 shows 5, and a stored -1 with aggiunti 1 shows 1.
    	int numero=application.getDB().getNumeroBottiglieCarrello();
    	if(numero<0)
    		numero=0;
    	numero+=aggiunti;
    	numeroCarrello.setText(""+numero);
    	// Set to 16 dp here, then overridden to 28 dp when getSWDP() exceeds 590.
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
