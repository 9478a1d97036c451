/*
 * Shows a detail page either for one selection of wines or, when the "id" extra is -100, for a
 * personal list of wine ids saved in shared preferences under "wineprofile". onCreate first reads
 * the real screen size into wdt and hgt, because every size on the page is computed from them. It
 * then builds the custom action bar, loads the ids into vini and appends views to the layout in
 * this order: header image, buy button and price, description, a two-per-row grid from creaLista,
 * and either related selections or a restart row. Related selections are fetched by
 * chiediCorrelati on a worker thread, and its Handler adds caricaSelezioni's banners on the main
 * thread. Heart taps update the local database at once and send the change through sendWish and
 * mandaPreferito on a separate thread. onScrollChanged recolours the action bar and status bar
 * when scrolling crosses the bottom of the header, and onResume refreshes the cart badge and logs
 * analytics.
 */
package com.dalvoria.dalvoria;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.supporto.ObservableScrollView;
import com.dalvoria.supporto.ScrollViewListener;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements ScrollViewListener so the ObservableScrollView with id ScrollTotale can report scroll
 * positions to onScrollChanged once onCreate registers this activity with it.
 */
public class SchedaSelezione extends Activity implements ScrollViewListener{

	/**
	 * Name of the private shared-preferences file that onCreate reads in profile mode to get the
	 * "wineprofile" set of wine ids.
	 */
	public final static String PREFS_NAME = "MyPrefsFile";
	VariabiliGlobaliApplicazione application;
	ImageView immCarrello;
	TextView testoCarrello;
	supportoWS webservice;
	/**
	 * Written by the chiediCorrelati worker thread and read by that Runnable's Handler on the main
	 * thread. It stays null until the fetch runs, and it stays null if there is no connection.
	 */
	int[] viniCorrelati;
	SharedPreferences settings;
	OggettoVino[] listaSelezioni;
	/**
	 * Real display size in pixels, set at the very start of onCreate. All widths, heights and
	 * margins below are fractions of these two values, so no view-building code may run before
	 * they are assigned.
	 */
	int wdt,hgt;
	ImageLoader imageLoader;
	/**
	 * Holds the request body built by the most recent heart tap. Each tap overwrites it before
	 * handing it to sendWish.
	 */
	String jsonInvio;
	/**
	 * Wine ids shown in the grid. For a selection they come from the database, and in profile mode
	 * they come from preferences. Null means there is nothing to show, and onCreate then opens a
	 * dialog. The index of each id is also used as the view id of its heart icon.
	 */
	int [] vini;
	/**
	 * Value of the "id" extra. -100 selects profile mode, where selezione is never assigned. A
	 * missing extra gives 0, which is treated like any other selection id.
	 */
	int idScelto;
	private Typeface typeFaceLight, typeFaceMedium,typeFaceRegular,typefaceBold;
	TextView testoDescrizione;
	RelativeLayout relativeImmSopra;
	private TextView testoScopriPiù;
	/**
	 * Custom action bar view. onScrollChanged changes its background and subtracts its height from
	 * the header height to find the colour-change point.
	 */
	View v;
	/**
	 * Record returned by getVino(idScelto), set only when idScelto is not -100. Sharing, analytics
	 * and the buy button read it only on that branch.
	 */
	OggettoVino selezione;
	/**
	 * Vertical container from the layout that the page content is appended to. The
	 * related-selections Handler also appends to it later, so it is assigned before that worker
	 * thread starts.
	 */
	LinearLayout relGen;
	
	/**
	 * vini starts null so that onCreate can tell, by a null check, whether any ids were found.
	 */
	public SchedaSelezione() {
		super();
		vini=null;
		listaSelezioni = null;
	}

	 /**
	  * Background task for a heart toggle. It sends the json the click handler built for this tap,
	  * so a later tap cannot change what it sends.
	  */
	 private Runnable sendWish(final String json) { return new Runnable() {
		    Handler parseHandler = new Handler(){ 
		    	
		        public void handleMessage(Message msg) {
		        	

		        }
		    };
		    // Runs on the thread started by a heart tap. mandaPreferito only adds the request to
		    // Volley's queue, so the thread ends right after that and the empty message it posts.
		    public void run() {
		    	mandaPreferito(json);
		        parseHandler.sendMessage(parseHandler.obtainMessage());
		    }}; }
		    
	/**
	 * POSTs json to setWishListItem. The RequestFuture acts as both the response listener and the
	 * error listener. The method returns as soon as the request is queued and does not block on
	 * the future, so Volley completes the call on its own threads.
	 */
	public void mandaPreferito(String json)
	{			
		// The application's one Volley queue is shared by every call.
		RequestQueue queue =application.getCodaPreferiti();
		RequestFuture<JSONObject> future = RequestFuture.newFuture();
		// The endpoint is built by plain concatenation of application.path and the service path,
		// with no separator added between them.
		JsonObjectRequest req= new JsonObjectRequest (Request.Method.POST, application.path + "WineService.svc/setWishListItem", json, future, future);
		queue.add(req);
	}
	
	/**
	 * Turns the selection's HTML description into plain text for testoDescrizione. replaceAll is
	 * called directly on the argument, so a null description throws NullPointerException.
	 */
	private String replaceTagHtml(String html)
	{
		String supporto;
		supporto=html;
		// Order matters here. Complete tags go first, then a tag cut off by a line break, then
		// everything up to the first remaining '>', then the two entities. For example,
		// "<p>Rosso&amp;bianco</p>" becomes " Rosso bianco ". A stray '>' left in the text also
		// takes everything before it.
		supporto=supporto.replaceAll("<(.*?)\\>"," ").replaceAll("<(.*?)\\\n"," ").replaceFirst("(.*?)\\>", " ").replaceAll("&nbsp;", " ").replaceAll("&amp;", " ");
        return supporto;
    }
	
	/**
	 * Tracciamento dello screenview
	 */
	public void viewAnalytics()
	{
		// Called from onResume, so a "Selezioni_Detail" screen view is sent every time the page
		// comes back to the foreground, including returns from the cart or a wine page.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		
		// Set screen name.
		t.setScreenName("Selezioni_Detail");
		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Tracciamento dell'evento di shop di una selezione
	 */
	public void eventAnalyticsShop(String titolo,int nid)
	{
		// Sent by the buy button. In profile mode the button passes the label "Italian Wine
		// Profile" with value 0 instead of a selection's name and nid.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		t.send(new HitBuilders.EventBuilder()
		         .setCategory("Selezioni")
		         .setAction("Shop")
		         .setLabel(titolo)
		         .setValue(nid)
		         .build()); 
	}
	
	/**
	 * Tracciamento dell'evento di share di una selezione
	 */
	public void eventAnalyticsShare(String titolo,int nid)
	{
		// Sent only by the share button, which onCreate adds to the bar only in selection mode.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		t.send(new HitBuilders.EventBuilder()
		         .setCategory("Selezioni")
		         .setAction("Share")
		         .setLabel(titolo)
		         .setValue(nid)
		         .build()); 
	}
	
	/**
	 * Tracciamento dell'evento di view di una selezione
	 */
	public void eventAnalyticsView(String titolo,int nid)
	{
		// Sent from onResume right after the screen view. In profile mode the label is "Italian
		// Wine Profile" and the value is 0.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		t.send(new HitBuilders.EventBuilder()
		         .setCategory("Selezioni")
		         .setAction("View")
		         .setLabel(titolo)
		         .setValue(nid)
		         .build()); 
	}
	
	/**
	 * Tracciamento del restart del percorso
	 */
	public void eventAnalyticsRestart()
	{
		// Sent by the restart row just before WineProfile is launched. The label is fixed and the
		// value is always 0.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		t.send(new HitBuilders.EventBuilder()
		         .setCategory("Selezioni")
		         .setAction("Restart")
		         .setLabel("Italian Wine Profile")
		         .setValue(0)
		         .build()); 
	}
	
	/**
	 * Metodo per la creazione della lista dei vini della selezione, due per riga
	 * @return un view contente la lista dei vini della selezione
	 */
	 private LinearLayout creaLista()
	 {
		 		// Generates options for loading images
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.resetViewBeforeLoading(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.showImageForEmptyUri(null)
						.showImageOnFail(null)
						.showImageOnLoading(R.drawable.placeholder_bottiglia_lista)
						.build();
		 
		 
		   // Builds one RelativeLayout row per pair of ids: a left card for vini[i] and a right
		   // card for vini[i+1]. With an odd count, the last row has only a left card. When
		   // getVino returns null for an id, that slot stays empty, but the row is still added.
		   LinearLayout llCorrelati = new LinearLayout(this);
		   LinearLayout.LayoutParams paramsllCorrelati=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		   // The top gap is hgt*48/1440. For example, with hgt 2560 it is 122880/1440 = 85 px.
		   paramsllCorrelati.setMargins(0, hgt*48/1440, 0, 0);
		   llCorrelati.setLayoutParams(paramsllCorrelati);
		   llCorrelati.setOrientation(LinearLayout.VERTICAL);
		   
		   // The array is sized vini.length, but the loop steps by 2, so only even indices ever
		   // hold a row. For example, 5 ids fill relRiga[0], [2] and [4].
		   RelativeLayout[] relRiga=new RelativeLayout[vini.length];
			
		   
			for(int i=0; i< vini.length; i+=2)
			{
				// Each wine is read again from the local database, so the preferito flag and
				// prices reflect the last stored values.
				OggettoVino vino=application.getDB().getVino(vini[i]);
			relRiga[i]=new RelativeLayout(this);
			LinearLayout.LayoutParams rlRigaParams= new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relRiga[i].setLayoutParams(rlRigaParams);
			
			if(vino!=null)
			{
				
				//  RELATIVE LAYOUT SINISTRO
				final RelativeLayout relSx;
				// On a 1440x2560 screen a card is (int)(1440/2.3) = 626 px wide and
				// (int)(2560/1.83) = 1398 px tall, with 64 px left and top margins. The right card
				// starts at x = 752, so there is a gap between the two cards.
				relSx=new RelativeLayout(this);
				RelativeLayout.LayoutParams rlSxParams= new RelativeLayout.LayoutParams(
						(int)(wdt/2.3), (int)(hgt/1.83));
				rlSxParams.setMargins((int)(wdt/22.5), hgt/40, 0, 0);
				relSx.setLayoutParams(rlSxParams);
				// The card carries the wine's database id as its view id. The click listener reads
				// it back through v.getId() and passes it to SchedaVino as the "vino" extra.
				relSx.setId(vino.getIDVino());
				relSx.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent lancia= new Intent(SchedaSelezione.this,SchedaVino.class);
						lancia.putExtra("vino", v.getId());
					
						startActivity(lancia);
					}
				});
						

				
				//  BACKGROUND SX
				ImageView backgroundSx;
				backgroundSx=new ImageView(this);
				RelativeLayout.LayoutParams immBackSxParams= new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				backgroundSx.setLayoutParams(immBackSxParams);
				backgroundSx.setImageResource(R.drawable.sfondo_cella_lista);
				// When getSWDP() is above 590, the cell background is stretched with FIT_XY to
				// fill the whole card.
				if(application.getSWDP()>590)
					backgroundSx.setScaleType(ScaleType.FIT_XY);
				relSx.addView(backgroundSx);

				
				//  IMMAGINE EXPO SX (creata ma non aggiunta al layout)
				ImageView immagineExpoSx;
				immagineExpoSx=new ImageView(this);
				RelativeLayout.LayoutParams immExpoSxParams= new RelativeLayout.LayoutParams(
						(int)(wdt/3.21), (int)(hgt/6.83));
				immExpoSxParams.setMargins(0, (int)(hgt/10.46), 0, 0);
				immExpoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				immagineExpoSx.setLayoutParams(immExpoSxParams);
				immagineExpoSx.setImageResource(R.drawable.bollo_expo);
				
				//  IMMAGINE SX
				ImageView immagineVinoSx;
				immagineVinoSx=new ImageView(this);
				RelativeLayout.LayoutParams immSxParams= new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 
						(hgt*920/2560));
				// Default image size is full card width and 920/2560 of the screen height. On
				// 1440x2560 that is 920 px tall, with 6 px side margins and a 4 px top margin.
				immSxParams.setMargins((wdt*6/1440), (hgt*4/2560), (wdt*6/1440), 0);
				if(application.getSWDP()>590)
				{
					// Above 590, a new params object with a fixed width of wdt*614/1440 replaces
					// the old one. Its margins therefore have to be set again, this time without a
					// right margin.
					immSxParams= new RelativeLayout.LayoutParams(
							(wdt*614/1440), 
							(hgt*920/2560));
					immSxParams.setMargins((wdt*6/1440), (hgt*4/2560), (wdt*0/1440), 0);
				}
				immagineVinoSx.setLayoutParams(immSxParams);
				// A local drawable is shown first. The network image is requested only when
				// CheckIntConn() is true, so offline the cell keeps the local image. For the
				// network image, the loader's options show the bottle placeholder while it loads.
				imageLoader.displayImage("drawable://2131165796", immagineVinoSx,options);
				if(application.CheckIntConn())
					imageLoader.displayImage(vino.getImmagine_lista(), immagineVinoSx,options);
				
				immagineVinoSx.setScaleType(ScaleType.CENTER_CROP);
				// Id 1000 is the anchor for the name's BELOW rule, and 1001, 1006 and 1002 chain
				// the rest of the card. These ids only need to be unique inside one card, because
				// RelativeLayout resolves its rules among its own children.
				immagineVinoSx.setId(1000);
				relSx.addView(immagineVinoSx);
				
				//  IMMAGINE PREFERITO
				ImageView immaginePrefSx;
				immaginePrefSx=new ImageView(this);
				RelativeLayout.LayoutParams immPrefSxParams= new RelativeLayout.LayoutParams(
					(int)(wdt/14.4), hgt/29);
				immPrefSxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				immPrefSxParams.setMargins(0, hgt/64, wdt/36, 0); 
				immaginePrefSx.setLayoutParams(immPrefSxParams);
				// A preferito value of 0 shows the empty heart, and any other value shows the full
				// heart.
				if(vino.getPreferito()==0)
				{
					immaginePrefSx.setImageResource(R.drawable.cuore_vuoto);
				}
				else
					immaginePrefSx.setImageResource(R.drawable.cuore_pieno);
				// The heart's view id is its index in vini, not the wine id. The click handler
				// uses that index to read the wine again and to find this icon inside llCorrelati.
				immaginePrefSx.setId(i);
				immaginePrefSx.setOnClickListener(new View.OnClickListener() 
	            {
	            public void onClick(View v) {
	            	int indice ;
	            	indice = v.getId();
	            	// The wine is re-read from the database instead of using the captured vino, so
	            	// repeated taps alternate. For example, a first tap stores 1 and fills the
	            	// heart, and a second tap reads that 1 and clears it.
	            	OggettoVino vinoS = application.getDB().getVino(vini[indice]);
	            	// The icon is looked up through the grid by its id rather than through a
	            	// captured reference.
	            	ImageView immPref=(ImageView) llCorrelati.findViewById(indice);
	            	
	            	if (vinoS.getPreferito()==0)
	            	{
	            		// The icon, the in-memory object and the local database all change before
	            		// anything is sent, so the screen never waits for the web service.
	            		jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(),true);
	            		immPref.setImageResource(R.drawable.cuore_pieno);
	            		vinoS.setPreferito(1);
	            		application.getDB().updatePreferito(vinoS.getIDVino(), 1);
	            		
	            	}
	            	else
	            	{
	            		jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(),false);
	            		immPref.setImageResource(R.drawable.cuore_vuoto);	
	            		vinoS.setPreferito(0);
	            		application.getDB().updatePreferito(vinoS.getIDVino(), 0);
	            	}
	            	// Each tap starts its own thread, which sends the jsonInvio built for this
	            	// tap.
	            	Thread thread2 = new Thread(sendWish(jsonInvio));
				    thread2.start();

	            	}
	            });
				relSx.addView(immaginePrefSx);
				
				//  NOME VINO
				TextView nomeVinoSx;
				nomeVinoSx=new TextView(this);
				RelativeLayout.LayoutParams nomeSxParams=new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The name sits below the image (id 1000), is limited to two lines and is cut with
				// an ellipsis at the end.
				nomeSxParams.setMargins((wdt/30),(hgt/148),(wdt/30), 0);
				nomeSxParams.addRule(RelativeLayout.BELOW, 1000);
				nomeVinoSx.setLayoutParams(nomeSxParams);
				nomeVinoSx.setText(vino.getNome());
				nomeVinoSx.setTypeface(null, Typeface.BOLD);
				nomeVinoSx.setTextColor(getResources().getColor(R.color.viola_titolo));
				nomeVinoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				nomeVinoSx.setGravity(Gravity.CENTER);
				nomeVinoSx.setMaxLines(2);
				nomeVinoSx.setId(1001);
				nomeVinoSx.setEllipsize(TruncateAt.END);
				relSx.addView(nomeVinoSx);
				
				//NOME CANTINA
				 String cantina = application.getDB().nomeCantina(vino.getIdProduttore());
				TextView cantinaSx;
				cantinaSx=new TextView(this);
				RelativeLayout.LayoutParams cantinaSxParams=new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				cantinaSxParams.setMargins((wdt/30),(hgt/400),(wdt/30), 0);
				cantinaSxParams.addRule(RelativeLayout.BELOW, 1001);
				cantinaSx.setLayoutParams(cantinaSxParams);
				cantinaSx.setText(cantina.toUpperCase());
				cantinaSx.setTypeface(typeFaceLight);
				cantinaSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				cantinaSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				cantinaSx.setGravity(Gravity.CENTER);
				cantinaSx.setId(1006);
				cantinaSx.setEllipsize(TruncateAt.END);
				cantinaSx.setMaxLines(1);
				relSx.addView(cantinaSx);
				
				
				//  RELATIVE PER ANNO
				RelativeLayout relAnnoSx;
				// This holder sits below the producer name (id 1006) and overlays the year text
				// and the dashed line in one centred block.
				relAnnoSx= new RelativeLayout(this);
				RelativeLayout.LayoutParams relAnnoSxParams= new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				relAnnoSxParams.setMargins(0, hgt/400, 0, 0);
				relAnnoSxParams.addRule(RelativeLayout.BELOW, 1006);
				relAnnoSx.setLayoutParams(relAnnoSxParams);
				relAnnoSx.setId(1002);
				
				//  ANNO
				TextView annoSx;
				annoSx=new TextView(this);
				RelativeLayout.LayoutParams annoSxParams=new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				annoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
				annoSx.setLayoutParams(annoSxParams);
				// "" + forces string concatenation, so whatever getTermine returns is shown as
				// text, and a null becomes the word "null".
				annoSx.setText("" + application.getDB().getTermine(vino.getAnnoProd()));
				annoSx.setTypeface(typeFaceLight);
				annoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				annoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				relAnnoSx.addView(annoSx);
				
				//  LINEA ANNO SX
				ImageView immBarreSx;
				immBarreSx=new ImageView(this);
				RelativeLayout.LayoutParams immBarreSxParams= new RelativeLayout.LayoutParams(
						(int)(wdt/2.76), 3);
				immBarreSxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				immBarreSx.setLayoutParams(immBarreSxParams);
				immBarreSx.setImageResource(R.drawable.linea_anno);
				relAnnoSx.addView(immBarreSx);
				
				// Because of the "" + conversion, only an actual empty string from getTermine
				// takes this branch. A null result gives "null" and keeps the dashed line.
				if((""+application.getDB().getTermine(vino.getAnnoProd())).equals("") )
				{
					// senza anno la linea interrotta viene sostituita da una barra continua
					 immBarreSx.setVisibility(View.INVISIBLE);
					TextView barraDritta;
					barraDritta= new TextView(this);
					RelativeLayout.LayoutParams barraDrittaParams= new RelativeLayout.LayoutParams(
							(int)(wdt/2.76), hgt*3/2560);
					barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					barraDritta.setLayoutParams(barraDrittaParams);
					barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));
					relAnnoSx.addView(barraDritta);
					
				}
				relSx.addView(relAnnoSx);
				
				//  PREZZO
				float prezzo_bottiglia = ((float) vino.getPrezzo1bottiglia())/100;
				float prezzo_originale = ((float) vino.getPrezzo())/100;
				// Both values come from the same int-to-float division, so equal cents always
				// compare equal. For example, prices 1500 and 1200 give a struck-through "15.00 €"
				// starting at wdt/4.2 (342 px on 1440) and "12.00 €" right-aligned in a box
				// wdt/4.6 (313 px) wide.
				if (prezzo_originale!=prezzo_bottiglia)
				{

					TextView prezzoSxBarrato;
					prezzoSxBarrato=new TextView(this);
					RelativeLayout.LayoutParams prezzoSxParams=new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					prezzoSxParams.setMargins((int)(wdt/4.2), 0, 0, (hgt*110/2560));
					prezzoSxBarrato.setLayoutParams(prezzoSxParams);
					prezzoSxBarrato.setText(String.format("%.02f",prezzo_originale)+" "+"€");
					prezzoSxBarrato.setTypeface(typeFaceLight);
					prezzoSxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					prezzoSxBarrato.setPaintFlags(prezzoSxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					relSx.addView(prezzoSxBarrato);

					TextView prezzoSxNormale;
					prezzoSxNormale=new TextView(this);
					RelativeLayout.LayoutParams prezzoSxNormaleParams=new RelativeLayout.LayoutParams(
						((int)(wdt/4.6)), RelativeLayout.LayoutParams.WRAP_CONTENT);
					prezzoSxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					prezzoSxNormaleParams.setMargins((0), 0, 0, (hgt*110/2560));
					prezzoSxNormale.setLayoutParams(prezzoSxNormaleParams);
					prezzoSxNormale.setText(String.format("%.02f",prezzo_bottiglia)+" "+"€");
					prezzoSxNormale.setGravity(Gravity.RIGHT);
					prezzoSxNormale.setTypeface(typeFaceRegular);
					prezzoSxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSxNormale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					relSx.addView(prezzoSxNormale);
				}
				else
				{
				
					// When the two prices match, a single price is centred above the stars.
					TextView prezzoSx;
					prezzoSx=new TextView(this);
					RelativeLayout.LayoutParams prezzoSxParams=new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					prezzoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
					prezzoSxParams.setMargins(0, 0, 0, (hgt*110/2560));
					prezzoSx.setLayoutParams(prezzoSxParams);
					 prezzoSx.setText(String.format("%.02f",prezzo_bottiglia)+" "+"€");
					prezzoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					relSx.addView(prezzoSx);
				}
				
				//STELLE
				float  numeroStelle=vino.getMediaVoto();
				for(int j=0;j<5;j++)
				{
					ImageView stellina = new ImageView(this);
					// On a 1440-px screen each star is 38 px wide, and stars are spaced (38 + 18)
					// = 56 px apart. The first star starts at 177 px, so the row spans from 177 to
					// 438 px.
					final int margine= j*((int)(wdt/37.4)+(wdt/77));
					RelativeLayout.LayoutParams paramsStellina= new RelativeLayout.LayoutParams(
						(int)(wdt/37.4), (int)(hgt/68.6));
					paramsStellina.setMargins((int)(wdt/8.12)+margine, 0, 0, (hgt/50));
					paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					stellina.setLayoutParams(paramsStellina);
					if(numeroStelle-j<0.6)
						stellina.setImageResource(R.drawable.stella_grigia);
					else
						stellina.setImageResource(R.drawable.stella_viola);
					relSx.addView(stellina);
				}
				// The left card goes in at the row's even index. The right card is added to the
				// same RelativeLayout and positioned only by its left margin.
				relRiga[i].addView(relSx);
			
			}
				
					//  RELATIVE LAYOUT DESTRO
				if((i+1 < vini.length))
				{
						// vino is reused for the right card. A null result leaves the right half
						// of the row empty.
						vino=application.getDB().getVino(vini[i+1]);
				
					if(vino!=null)
					{
						final RelativeLayout relDx;
						relDx= new RelativeLayout(this);
						RelativeLayout.LayoutParams rlDxParams= new RelativeLayout.LayoutParams(
								(int)(wdt/2.3), (int)(hgt/1.83));
								// The left margin is half the screen plus wdt/45. On 1440 that is
								// 720 + 32 = 752 px, which mirrors the left card's 64-px outer
								// margin.
								rlDxParams.setMargins((wdt/45)+(wdt/2), hgt/40, 0, 0);
								relDx.setLayoutParams(rlDxParams);
								relDx.setId(vino.getIDVino());
								relDx.setBackgroundColor(Color.WHITE);
								relDx.setOnClickListener(new View.OnClickListener() 
								{
									public void onClick(View v) 
									{
										Intent lancia= new Intent(SchedaSelezione.this,SchedaVino.class);
										lancia.putExtra("vino", v.getId());
									
										startActivity(lancia);
									}
								});

								
								//  BACKGROUND DX
								ImageView backgroundDx;
								backgroundDx=new ImageView(this);
								RelativeLayout.LayoutParams immBackDxParams= new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
								backgroundDx.setLayoutParams(immBackDxParams);
								backgroundDx.setImageResource(R.drawable.sfondo_cella_lista);
								if(application.getSWDP()>590)
									backgroundDx.setScaleType(ScaleType.FIT_XY);
								relDx.addView(backgroundDx);


								//  IMMAGINE EXPO DX (creata ma non aggiunta al layout)
								ImageView immagineExpoDx;
								immagineExpoDx=new ImageView(this);
								RelativeLayout.LayoutParams immExpoDxParams= new RelativeLayout.LayoutParams(
										(int)(wdt/3.21), (int)(hgt/6.83));
								immExpoDxParams.setMargins(0, (int)(hgt/10.46), 0, 0);
								immExpoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
								immagineExpoDx.setLayoutParams(immExpoDxParams);
								immagineExpoDx.setImageResource(R.drawable.bollo_expo);

								
								//  IMMAGINE DX
								ImageView immagineVinoDx;
								immagineVinoDx=new ImageView(this);
								RelativeLayout.LayoutParams immDxParams= new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT, (hgt*920/2560));
								// The default right image is also centred horizontally. The
								// replacement params used above 590 drop that rule and use the
								// fixed width instead.
								immDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
								immDxParams.setMargins((wdt*6/1440), (hgt*4/2560), (wdt*6/1440), 0);
								if(application.getSWDP()>590)
								{
								immDxParams= new RelativeLayout.LayoutParams(
										(wdt*614/1440), (hgt*920/2560));
								immDxParams.setMargins((wdt*6/1440), (hgt*4/2560), (wdt*0/1440), 0);
								}
								immagineVinoDx.setLayoutParams(immDxParams);
								
								imageLoader.displayImage("drawable://2131165796", immagineVinoDx,options);
								if(application.CheckIntConn())
									imageLoader.displayImage(vino.getImmagine_lista(), immagineVinoDx,options);
							
								
								// The right card uses ids 2000, 2001, 2006 and 2002 for the same
								// BELOW chain as the left card.
								immagineVinoDx.setId(2000);
								immagineVinoDx.setScaleType(ScaleType.CENTER_CROP);
								relDx.addView(immagineVinoDx);
								
								//  IMMAGINE PREFERITO
								ImageView immaginePrefDx;
								immaginePrefDx=new ImageView(this);
								RelativeLayout.LayoutParams immPrefDxParams= new RelativeLayout.LayoutParams(
									(int)(wdt/14.4), hgt/29);
								immPrefDxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								immPrefDxParams.setMargins(0, hgt/64, wdt/36, 0);
								immaginePrefDx.setLayoutParams(immPrefDxParams);
								if(vino.getPreferito()==0)
								{
									immaginePrefDx.setImageResource(R.drawable.cuore_vuoto);
								}
								else
									immaginePrefDx.setImageResource(R.drawable.cuore_pieno);
								// The right heart's id is i+1, which is the index of this wine in
								// vini, so the shared handler logic reads the right entry.
								immaginePrefDx.setId(i+1);
								immaginePrefDx.setOnClickListener(new View.OnClickListener() 
					            {
					            public void onClick(View v) {
					            	int indice ;
					            	indice = v.getId();
					            	// This handler does the same as the left one: it re-reads the
					            	// wine by index, flips the heart, writes the local database,
					            	// then starts a thread to send the change.
					            	OggettoVino vinoS = application.getDB().getVino(vini[indice]);
					            	ImageView immPref=(ImageView) llCorrelati.findViewById(indice);
					            	
					            	if (vinoS.getPreferito()==0)
					            	{
					            		jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(),true);
					            		immPref.setImageResource(R.drawable.cuore_pieno);
					            		vinoS.setPreferito(1);
					            		application.getDB().updatePreferito(vinoS.getIDVino(), 1);
					            		
					            	}
					            	else
					            	{
					            		jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(),false);
					            		immPref.setImageResource(R.drawable.cuore_vuoto);	
					            		vinoS.setPreferito(0);
					            		application.getDB().updatePreferito(vinoS.getIDVino(), 0);
					            	}
					            	Thread thread2 = new Thread(sendWish(jsonInvio));
								    thread2.start();

									}
					            });
								relDx.addView(immaginePrefDx);
									
							
								TextView nomeVinoDx;
								nomeVinoDx=new TextView(this);
								RelativeLayout.LayoutParams nomeDxParams=new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								nomeDxParams.setMargins((wdt/30),(hgt/148),(wdt/30), 0);
								nomeDxParams.addRule(RelativeLayout.BELOW, 2000);
								nomeVinoDx.setLayoutParams(nomeDxParams);
								nomeVinoDx.setText(vino.getNome());
								nomeVinoDx.setTypeface(null, Typeface.BOLD);
								nomeVinoDx.setTextColor(getResources().getColor(R.color.viola_titolo));
								nomeVinoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
								nomeVinoDx.setGravity(Gravity.CENTER);
								nomeVinoDx.setMaxLines(2);
								nomeVinoDx.setId(2001);
								nomeVinoDx.setEllipsize(TruncateAt.END);
								relDx.addView(nomeVinoDx);
								
								//NOME CANTINA
										 String cantina = application.getDB().nomeCantina(vino.getIdProduttore());
								TextView cantinaDx;
								cantinaDx=new TextView(this);
								RelativeLayout.LayoutParams cantinaDxParams=new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								cantinaDxParams.setMargins((wdt/30),(hgt/400),(wdt/30), 0);
								cantinaDxParams.addRule(RelativeLayout.BELOW, 2001);
								cantinaDx.setLayoutParams(cantinaDxParams);
								cantinaDx.setText(cantina.toUpperCase());
								cantinaDx.setTypeface(typeFaceLight);
								cantinaDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
								cantinaDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
								cantinaDx.setGravity(Gravity.CENTER);
								cantinaDx.setEllipsize(TruncateAt.END);
								cantinaDx.setMaxLines(1);
								cantinaDx.setId(2006);
								relDx.addView(cantinaDx);
								
								//  RELATIVE PER ANNO
								RelativeLayout relAnnoDx;
								relAnnoDx= new RelativeLayout(this);
								RelativeLayout.LayoutParams relAnnoDxParams= new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								relAnnoDxParams.setMargins(0, hgt/400, 0, 0);
								relAnnoDxParams.addRule(RelativeLayout.BELOW, 2006);
								relAnnoDx.setLayoutParams(relAnnoDxParams);
								relAnnoDx.setId(2002);
								
								//  ANNO
								TextView annoDx;
								annoDx=new TextView(this);
								RelativeLayout.LayoutParams annoDxParams=new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								annoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
								annoDx.setLayoutParams(annoDxParams);
								annoDx.setText("" + application.getDB().getTermine(vino.getAnnoProd()));
								annoDx.setTypeface(typeFaceLight);
								annoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
								annoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
								annoDx.setId(2002);
								relAnnoDx.addView(annoDx);
								
								//  LINEA ANNO DX
								ImageView immBarreDx;
								immBarreDx=new ImageView(this);
								RelativeLayout.LayoutParams immBarreDxParams= new RelativeLayout.LayoutParams(
										(int)(wdt/2.76), 3);
								immBarreDxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
								immBarreDx.setLayoutParams(immBarreDxParams);
								immBarreDx.setImageResource(R.drawable.linea_anno);
								relAnnoDx.addView(immBarreDx);
								
								// As on the left card, only an empty string from getTermine swaps
								// the dashed line for the solid bar.
								if((""+application.getDB().getTermine(vino.getAnnoProd())).equals("") )
								{
									// senza anno la linea interrotta viene sostituita da una barra continua
									 immBarreDx.setVisibility(View.INVISIBLE);
									TextView barraDritta;
									barraDritta= new TextView(this);
									RelativeLayout.LayoutParams barraDrittaParams= new RelativeLayout.LayoutParams(
											(int)(wdt/2.76), hgt*3/2560);
									barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
									barraDritta.setLayoutParams(barraDrittaParams);
									barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));
									relAnnoDx.addView(barraDritta);
									
								}
								relDx.addView(relAnnoDx);
								
								//  PREZZO
								float prezzo_bottiglia = ((float) vino.getPrezzo1bottiglia())/100;
								float prezzo_originale = ((float) vino.getPrezzo())/100;

								// The price layout follows the same rule as the left card: a
								// struck original price plus the bottle price when the two differ,
								// otherwise one centred price.
								if (prezzo_originale!=prezzo_bottiglia)
								{
									TextView prezzoDxBarrato;
									prezzoDxBarrato=new TextView(this);
									RelativeLayout.LayoutParams prezzoDxParams=new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
									prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									prezzoDxParams.setMargins((int)(wdt/4.2), 0, 0, (hgt*110/2560));
									prezzoDxBarrato.setLayoutParams(prezzoDxParams);
									prezzoDxBarrato.setText(String.format("%.02f",prezzo_originale)+" "+"€");
									
									prezzoDxBarrato.setTypeface(typeFaceLight);
									prezzoDxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
									prezzoDxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
									prezzoDxBarrato.setPaintFlags(prezzoDxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
									relDx.addView(prezzoDxBarrato);
									
									TextView prezzoDxNormale;
									prezzoDxNormale=new TextView(this);
									RelativeLayout.LayoutParams prezzoDxNormaleParams=new RelativeLayout.LayoutParams(
										((int)(wdt/4.6)), RelativeLayout.LayoutParams.WRAP_CONTENT);
									prezzoDxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									prezzoDxNormaleParams.setMargins(0, 0, 0, (hgt*110/2560));
									prezzoDxNormale.setLayoutParams(prezzoDxNormaleParams);
									prezzoDxNormale.setText(String.format("%.02f",prezzo_bottiglia)+" "+"€");
									prezzoDxNormale.setGravity(Gravity.RIGHT);
									prezzoDxNormale.setTypeface(typeFaceRegular);
									prezzoDxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
									prezzoDxNormale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
									relDx.addView(prezzoDxNormale);
								}
								else
								{
								
									TextView prezzoDx;
									prezzoDx=new TextView(this);
									RelativeLayout.LayoutParams prezzoDxParams=new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
									prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									prezzoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
									prezzoDxParams.setMargins(0, 0, 0, (hgt*110/2560));
									prezzoDx.setLayoutParams(prezzoDxParams);
									prezzoDx.setText(String.format("%.02f",prezzo_bottiglia)+" "+"€");
									prezzoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
									prezzoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
									relDx.addView(prezzoDx);
								}
										
								
								//STELLE
								float  numeroStelle=vino.getMediaVoto();
								// The star rule and spacing are identical to the left card's: a
								// star is grey when the average minus its index is below 0.6.
								for(int j=0;j<5;j++)
								{
									ImageView stellina = new ImageView(this);
									final int margine= j*((int)(wdt/37.4)+(wdt/77));
									RelativeLayout.LayoutParams paramsStellina= new RelativeLayout.LayoutParams(
										(int)(wdt/37.4), (int)(hgt/68.6));
									paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									paramsStellina.setMargins((int)(wdt/8.12)+margine, 0, 0, (hgt/50));
									stellina.setLayoutParams(paramsStellina);
					           
									if(numeroStelle-j<0.6)
										stellina.setImageResource(R.drawable.stella_grigia);
									else
										stellina.setImageResource(R.drawable.stella_viola);
									relDx.addView(stellina);
								}	
								relRiga[i].addView(relDx);

								
					}
				}			llCorrelati.addView(relRiga[i]);
			}
		
		return llCorrelati;
	 }
	
	
	/**
	 * Metodo per la generazione delle selezioni correlate (al massimo 2)
	 * @return un view contenente le selezioni correlate da aggiungere al layout
	 */
	 private LinearLayout caricaSelezioni()
	 {
         // Builds up to two full-width banners for the related selection ids in viniCorrelati. The
         // caller's Handler only calls this when the array has at least one entry.
         LinearLayout linearGenerale= new LinearLayout(this);
         LinearLayout.LayoutParams llParams= new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         llParams.setMargins(0, (hgt*96/2560), 0, 0);
         linearGenerale.setLayoutParams(llParams);
         linearGenerale.setOrientation(LinearLayout.VERTICAL);
         
         // The count is the smaller of 2 and the array length. For example, 5 related ids give 2
         // banners, and 1 gives 1.
         int numeroSelezioni=2;
         if(viniCorrelati.length<2)
                 numeroSelezioni=viniCorrelati.length;

		// Generates options for loading images
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.showImageOnLoading(null)
				 .build();
		
         for(int i=0 ; i<numeroSelezioni ;i++)
         {
                 // Ids that getVino does not find are skipped without a replacement, so fewer
                 // banners than numeroSelezioni may appear.
                 OggettoVino selezioneCorrelata=application.getDB().getVino(viniCorrelati[i]);
                 if(selezioneCorrelata!=null)
                 {
                         // The related selection's own wine list is loaded only to choose between
                         // the 6-bottle and 3-bottle badge.
                         int[] viniAltri=application.getDB().getViniSelezione(selezioneCorrelata.getIDVino());
                         RelativeLayout relativeSelezione= new RelativeLayout(this);
                         relativeSelezione.setId(selezioneCorrelata.getIDVino());
                         // Opens a fresh SchedaSelezione for the banner's id, taken from the view
                         // id, and finishes this page. Hopping between related selections
                         // therefore replaces the page instead of stacking pages.
                         relativeSelezione.setOnClickListener(new View.OnClickListener()
                         {
                                 @Override
                                 public void onClick(View view)
                                 {
                                         Intent lancia = new Intent(SchedaSelezione.this, SchedaSelezione.class);
                                         lancia.putExtra("id", view.getId());
                                         startActivity(lancia);
                                         finish();
                                 }
                         });
                         LinearLayout.LayoutParams relSelezioneParams= new LinearLayout.LayoutParams(
                                 LinearLayout.LayoutParams.MATCH_PARENT, (int)(hgt/3.55));
                         if(i!=0)
                         relSelezioneParams.setMargins(0, hgt/500, 0, 0);
                         
                         relativeSelezione.setLayoutParams(relSelezioneParams);
                         
                         //BACKGROUND
                         ImageView immagineSfondo;
                         immagineSfondo=new ImageView(this);
                         RelativeLayout.LayoutParams immSfondoParams= new RelativeLayout.LayoutParams(
                                 RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                         immagineSfondo.setLayoutParams(immSfondoParams);
                         immagineSfondo.setScaleType(ScaleType.CENTER_CROP);
                         
                         // Without front images, the banner is shown without a photo. Otherwise
                         // the first URL is used, with its "?small" query swapped for "?large".
                         if(selezioneCorrelata.getFront()!=null)
                        	 imageLoader.displayImage(selezioneCorrelata.getFront()[0].replace("?small", "?large"), immagineSfondo,options, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}
	
								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}
	
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									
								}
	
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									
								}
							});
                         
                         relativeSelezione.addView(immagineSfondo);
                         
                         //MASCHERA
                         ImageView immagineMaschera;
                         immagineMaschera=new ImageView(this);
                         RelativeLayout.LayoutParams immMascheraParams= new RelativeLayout.LayoutParams(
                                 RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                         immagineMaschera.setLayoutParams(immMascheraParams);
                         immagineMaschera.setScaleType(ScaleType.CENTER_CROP);
                         // The mask is added after the photo, so it is drawn over it and under the
                         // title that follows.
                         immagineMaschera.setImageResource(R.drawable.maschera_shop);
                         relativeSelezione.addView(immagineMaschera);
                         
                         
                         //TESTO
                         TextView testoSelezione;
                         testoSelezione = new TextView(this);
                         RelativeLayout.LayoutParams testoSelParams= new RelativeLayout.LayoutParams(
                                 RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                         testoSelParams.setMargins(wdt/20, 0,  wdt/20, 0);
                         testoSelParams.addRule(RelativeLayout.CENTER_VERTICAL);
                         testoSelezione.setLayoutParams(testoSelParams);
                         testoSelezione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                         testoSelezione.setTextColor(Color.WHITE);
                         testoSelezione.setGravity(Gravity.CENTER);
                         testoSelezione.setPadding(0, 0, 0, hgt/30);
                         testoSelezione.setText(selezioneCorrelata.getNome());
                         testoSelezione.setTypeface(typeFaceLight);
                         testoSelezione.setGravity(Gravity.CENTER);
                         relativeSelezione.addView(testoSelezione);
                         
                         //RELATIVE ELLISSE
                         RelativeLayout relEllisse;
                         // The ellipse and the bottle badge are both aligned to the bottom centre,
                         // so the badge sits on top of the ellipse image.
                         relEllisse= new RelativeLayout (this);
                         RelativeLayout.LayoutParams relEllisseParams= new RelativeLayout.LayoutParams(
                                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                         relEllisseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                         relEllisseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                         relEllisse.setLayoutParams(relEllisseParams);
                         
                         ImageView immagineSfondoNumero;
                         immagineSfondoNumero=new ImageView(this);
                         RelativeLayout.LayoutParams immSfondoNumeroParams= new RelativeLayout.LayoutParams(
                                 (int)(wdt/3.6), (int)(hgt/13.91));
                         immSfondoNumeroParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                         immSfondoNumeroParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                         immagineSfondoNumero.setLayoutParams(immSfondoNumeroParams);
                         immagineSfondoNumero.setImageResource(R.drawable.ellisse_selezioni);
                         relEllisse.addView(immagineSfondoNumero);
                         
                         relativeSelezione.addView(relEllisse);
                         

                         // RELATIVE PER BOTTIGLIE
                         RelativeLayout relbottiglie;
                         relbottiglie= new RelativeLayout(this);
                         RelativeLayout.LayoutParams relBottiglieParams= new RelativeLayout.LayoutParams(
                                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                         relBottiglieParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                         relBottiglieParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                         relBottiglieParams.setMargins(0,0,0,(hgt/96));
                         relbottiglie.setLayoutParams(relBottiglieParams);
                         
                         //TESTO X BOTTIGLIE
                         TextView testoBottiglie;
                         testoBottiglie = new TextView(this);
                         RelativeLayout.LayoutParams testoBottiglieParams= new RelativeLayout.LayoutParams(
                                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                         testoBottiglie.setLayoutParams(testoBottiglieParams);
                         testoBottiglie.setGravity(Gravity.RIGHT);
                         testoBottiglie.setTextColor(Color.WHITE);
                         testoBottiglie.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                         testoBottiglie.setTypeface(null, Typeface.BOLD);
                         relbottiglie.addView(testoBottiglie);

                         ImageView immagineBottiglie;
                         immagineBottiglie=new ImageView(this);
                         RelativeLayout.LayoutParams immBottiglieParams;
                     // Only a list of exactly 6 wines shows the "6" badge. Every other length,
                     // including 0, shows "3".
                     if (viniAltri.length==6)
                         {
 						immBottiglieParams= new RelativeLayout.LayoutParams(
                                 (int)(wdt/18.62), hgt/35);
                         testoBottiglie.setText("6");
                         immagineBottiglie.setImageResource(R.drawable.sei_bottiglie);
                         }
                         else
                         {
						immBottiglieParams= new RelativeLayout.LayoutParams(
                                 (int)(wdt/18.62), hgt/39);
                         testoBottiglie.setText("3");
                         immagineBottiglie.setImageResource(R.drawable.tre_bottiglie);
                         }
                         // The icon's left margin of wdt/25 keeps it clear of the number text,
                         // which is added first in the same holder.
                         immBottiglieParams.setMargins(wdt/25,0, 0, 0);
                         immagineBottiglie.setLayoutParams(immBottiglieParams);
                         immagineBottiglie.setScaleType(ScaleType.FIT_CENTER);
                        
                         relbottiglie.addView(immagineBottiglie);
                         relativeSelezione.addView(relbottiglie);
                         
                         
                         // Banners stack vertically inside linearGenerale, which the caller
                         // appends to relGen below the "testo_piacerti" label.
                         linearGenerale.addView(relativeSelezione);
                 }
         }
         
         return linearGenerale;
	 }
	
	/**
	 * Converte in pixel una dimensione espressa in dp
	 */
	private int returnDpi(int altezza)
	{
		// applyDimension multiplies dp by the display density, and the cast truncates. For
		// example, at density 1.5, 64 dp gives 96 px.
		float f= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, getResources().getDisplayMetrics());
		return (int)f;
	}
	
	@Override
		public void onResume() {
			// Runs after onCreate and on every return to the page, so cart changes made in
			// Carrello or AggiuntaCarrelloSelezione show up here.
			super.onResume();

			viewAnalytics();
		    // An empty cart hides the count with INVISIBLE, which keeps its space, whereas
		    // onCreate uses GONE. A non-empty cart shows getNumeroBottiglieCarrello(), which
		    // replaces the getCarrello().size() text set in onCreate.
		    if (application.getDB().getCarrello().size() == 0) {
		    	testoCarrello.setVisibility(View.INVISIBLE);
		    	immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		    }
		    else
		    {
		    	immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		    	testoCarrello.setVisibility(ImageView.VISIBLE);
		    	testoCarrello.setText("" + application.getDB().getNumeroBottiglieCarrello());
		    }
		    
		    // selezione is set only in selection mode, so profile mode logs the fixed label with
		    // value 0 instead.
		    if(idScelto!=-100)
		    	eventAnalyticsView(selezione.getNome(), selezione.getNid());
		    else
		    	eventAnalyticsView("Italian Wine Profile", 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be inflated first, because later steps look up ScrollTotale,
		// relativeSuperiore and relativeGenerale by id.
		setContentView(R.layout.scheda_selezione);
		final ActionBar actionBar = getActionBar();
		Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        // getRealSize includes the system bars. Sizes written as x*N/1440 and y*N/2560 scale a
        // 1440x2560 design to the actual screen. For example, on a 1080-wide screen wdt*64/1440
        // gives 48 px.
        display.getRealSize(pt);
        hgt=pt.y;
        wdt=pt.x;
		
		Intent inte=getIntent();
		// A missing extra yields 0, which is not -100, so the page then loads the selection with
		// id 0.
		idScelto=inte.getIntExtra("id", 0);
        
        // For status bar
     		if (android.os.Build.VERSION.SDK_INT >= 21) {
     	    // setStatusBarColor exists only from API 21 on, which is why this block and both
     	    // scroll animations check the version.
     	    Window window = this.getWindow();
     	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
     	    window.setStatusBarColor(getResources().getColor(R.color.grigio_sottotitolo));
     		}
		
		// The four typefaces are loaded once here and reused by every view built later, including
		// those in creaLista and the related banners.
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		typeFaceMedium= Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		typefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf"); 

		// All database, tracker, language and connectivity calls go through this object, so it
		// must be set before the first of them (the cart check below).
		application=(VariabiliGlobaliApplicazione) getApplicationContext();
		webservice=new supportoWS(this);


		// The library expects the shared loader to have been initialised with a configuration
		// before displayImage is first called.
		imageLoader = ImageLoader.getInstance();



		// Generates options for loading images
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

		   LayoutInflater inflator = (LayoutInflater) this 
			         .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			       // The bar is inflated with no parent and a transparent background, so the
			       // header image shows through until onScrollChanged turns it violet.
			       v = inflator.inflate(R.layout.bar_personalizzata, null);
			       v.setBackgroundColor(Color.TRANSPARENT);
			TextView titoloView;
			ImageView immMenu;

			RelativeLayout relativeMenu= (RelativeLayout)v.findViewById(R.id.RelativeMenu);
			immMenu= new ImageView(this);
			RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(
					(wdt*64/1440),(hgt*64/2560));
			
			immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
			immMenuParams.setMargins(wdt*80/1440, 0, 0, 0);
			immMenu.setLayoutParams(immMenuParams);
			  
			immMenu.setImageResource(R.drawable.ic_arrow_back);
			// The back arrow and the wider transparent button beside it both just finish this
			// activity.
			immMenu.setOnClickListener(new View.OnClickListener()
			{
			    public void onClick(View v)
			    {
			    	SchedaSelezione.this.finish();
			    }
			});

			Button bottoneMenu;
			bottoneMenu = new Button(this);
			RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(
					(wdt/10),RelativeLayout.LayoutParams.MATCH_PARENT);
			// This button is wdt/10 wide and the full bar height. It is added before the arrow, so
			// the arrow is drawn on top and both areas respond to taps.
			bottoneMenu.setLayoutParams(bottoneMenuParams);
			bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
			bottoneMenu.setOnClickListener(new View.OnClickListener()
			{
			    public void onClick(View v)
			    {
			        SchedaSelezione.this.finish();
			    }
			});

			relativeMenu.addView(bottoneMenu);
			relativeMenu.addView(immMenu);
			
			titoloView = new TextView(this);
			final RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			titoloViewParams.setMargins(wdt*286/1440, 0, 0, 0);
			titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			titoloView.setLayoutParams(titoloViewParams);
			titoloView.setTypeface(typeFaceLight);
			titoloView.setTextColor(Color.WHITE);
			titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			// The title is left empty; the selection name appears in the header instead.
			titoloView.setText("");
			relativeMenu.addView(titoloView);
				
			RelativeLayout relativeBarraDx= (RelativeLayout)v.findViewById(R.id.RelativeCerca);				

			ImageView immCondividi, immProfilo;
			
			immCarrello=new ImageView(this);
			RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(
			(wdt*76/1440),(hgt*80/2560));
			
			immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
			immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The cart icon sits wdt*60/1440 from the right edge, which is 60 px on a 1440-px
			// screen. The count text is placed over it with its own margins.
			immLenteParams.setMargins(0, 0, wdt*60/1440, 0);
			immCarrello.setLayoutParams(immLenteParams);
			
			if(application.getDB().getCarrello().size()==0)
				immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
			else
				immCarrello.setImageResource(R.drawable.icona_carrello_piena);
			
			 immCarrello.setOnClickListener(new View.OnClickListener()
			 					{
			 					public void onClick(View v)
			 			    	{		  
			 			    	   	Intent lancia= new Intent(SchedaSelezione.this, Carrello.class);
			 			    		startActivity(lancia);
			 					 
			 					}
			 					});

			testoCarrello = new TextView(this);
			RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(
					((wdt*42/1440)),RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			testoCarrelloParams.setMargins(0, hgt*58/2560, wdt*63/1440, 0);
			// The thresholds are applied in order, so a later one overrides an earlier one. For
			// example, with getSWDP() at 720 both checks pass and the 25/2560 top margin and 14 dp
			// size win.
			if(application.getSWDP()>590)
				testoCarrelloParams.setMargins(0, hgt*35/2560, wdt*63/1440, 0);
			if(application.getSWDP()>700)
				testoCarrelloParams.setMargins(0, hgt*25/2560, wdt*67/1440, 0);
			testoCarrello.setLayoutParams(testoCarrelloParams);
			// The initial count is the number of cart entries. onResume later overwrites it with
			// the bottle count.
			testoCarrello.setText("" + application.getDB().getCarrello().size());
			testoCarrello.setGravity(Gravity.CENTER);
			testoCarrello.setTypeface(typefaceBold);
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
			if(application.getSWDP()>590)
				testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			if(application.getSWDP()>700)
				testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
			

			// bottone trasparente sopra l'icona del carrello
			Button bottoneLente;
			bottoneLente = new Button(this);
			RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(
					(wdt/10),RelativeLayout.LayoutParams.MATCH_PARENT);
			bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// This button spans the full bar height at the right edge under the cart icon, which
			// is added after it, so taps near the icon also open the cart.
			bottoneLente.setLayoutParams(bottoneLenteParams);
			bottoneLente.setBackgroundColor(Color.TRANSPARENT);
			bottoneLente.setOnClickListener(new View.OnClickListener() 
            {
            public void onClick(View v) 
            {
    	    	Intent lancia = new Intent(SchedaSelezione.this,Carrello.class);
    			startActivity(lancia);
            }
            });
			
			Button bottoneProfilo;
			bottoneProfilo = new Button(this);
			RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(
					(wdt/10),RelativeLayout.LayoutParams.MATCH_PARENT);
			bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// This transparent button sits wdt*190/1440 from the right, under the profile icon. It
			// opens SchedaProfilo but keeps this page open.
			bottoneProfiloParams.setMargins(0, 0, (wdt*190/1440), 0); 
			bottoneProfilo.setLayoutParams(bottoneProfiloParams);
			bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
			bottoneProfilo.setOnClickListener(new View.OnClickListener() 
            {
            public void onClick(View v) 
            {
    	    	Intent lancia = new Intent(SchedaSelezione.this,SchedaProfilo.class);
    			startActivity(lancia);
            }
            });
			
			relativeBarraDx.addView(bottoneProfilo);
			relativeBarraDx.addView(bottoneLente);
			relativeBarraDx.addView(immCarrello);
			
			// An empty cart hides the count with GONE at creation; onResume shows or hides it
			// again on every return.
			if(application.getDB().getCarrello().size()==0)
				testoCarrello.setVisibility(View.GONE);
			relativeBarraDx.addView(testoCarrello);
			
			//ICONA PROFILO
			immProfilo = new ImageView(this);
			RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(
					(wdt*66/1440),(hgt*72/2560));
			immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
			immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			immProfParams.setMargins(0, 0, (wdt*208/1440), 0);
			immProfilo.setLayoutParams(immProfParams);
			immProfilo.setImageResource(R.drawable.ic_profile);
			
			//INTENT PROFILO
			immProfilo.setOnClickListener(new View.OnClickListener()
					{
					public void onClick(View v)
			    	{		  
			    	   	// Unlike the transparent button under it, the icon also finishes this page
			    	   	// after opening the profile.
			    	   	Intent lancia= new Intent(SchedaSelezione.this, SchedaProfilo.class);
			    		startActivity(lancia);
			    		SchedaSelezione.this.finish();
					 
					}
					});
			
			relativeBarraDx.addView(immProfilo);
			//ICONA CONDIVIDI
			immCondividi = new ImageView(this);
			RelativeLayout.LayoutParams immCondividiParams = new RelativeLayout.LayoutParams(
			(wdt*69/1440),(hgt*71/2560));
			immCondividiParams.addRule(RelativeLayout.CENTER_VERTICAL);
			immCondividiParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The share icon is wdt*346/1440 from the right and its button is 320/1440 from the
			// right, so they overlap to the left of the profile controls.
			immCondividiParams.setMargins(0, 0, (wdt*346/1440), 0);
			immCondividi.setLayoutParams(immCondividiParams);
			immCondividi.setImageResource(R.drawable.ic_share_white);
			
			
			//bottone per condividi
			Button bottoneCondividi;
			bottoneCondividi = new Button(this);
			RelativeLayout.LayoutParams bottoneCondividiParams = new RelativeLayout.LayoutParams(
					(wdt/10),RelativeLayout.LayoutParams.MATCH_PARENT);
			bottoneCondividiParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bottoneCondividiParams.setMargins(0, 0, (wdt*320/1440), 0); 
			bottoneCondividi.setLayoutParams(bottoneCondividiParams);
			bottoneCondividi.setBackgroundColor(Color.TRANSPARENT);
			bottoneCondividi.setOnClickListener(new View.OnClickListener() 
            {
            public void onClick(View v) 
            {
            	// This handler reads selezione, which exists only in selection mode, so the button
            	// is added only on that branch below.
            	eventAnalyticsShare(selezione.getNome(), selezione.getNid());
        		Intent sendIntent = new Intent();
        		sendIntent.setAction(Intent.ACTION_SEND);
        		// The shared link uses the "/it/node/" path when the app language is "it" in any
        		// case, and "/en/node/" for every other language, followed by the selection's nid.
        		if(application.getLingua().toLowerCase().equals("it"))
        			sendIntent.putExtra(Intent.EXTRA_TEXT, application.urlBlog + "/it/node/" + selezione.getNid());
        		else
        			sendIntent.putExtra(Intent.EXTRA_TEXT, application.urlBlog + "/en/node/" + selezione.getNid());
        		sendIntent.setType("text/plain");
        		startActivity(sendIntent);
            }
            });
			
			if(idScelto!=-100)
			{
			relativeBarraDx.addView(bottoneCondividi);
			relativeBarraDx.addView(immCondividi);
			}
			

			// The inflated bar replaces the default action bar, with the home icon and title
			// turned off.
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setCustomView(v);
		
			final ObservableScrollView scroll = (ObservableScrollView) findViewById(R.id.ScrollTotale);
			// From here on, every scroll of the main scroll view calls onScrollChanged, which
			// reads relativeImmSopra and v.
			scroll.setScrollViewListener(this);
		
			
			
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		List<OggettoVino> supporto=application.getDB().getAllSelezioniVini();
		listaSelezioni=supporto.toArray(new OggettoVino [supporto.size()]);
				 
		 
				try
				{ 
					// A real selection gets its wine list from the database. Profile mode parses
					// the saved string set, and a missing set leaves vini null.
					if(idScelto!=-100)
					{
						selezione = application.getDB().getVino(idScelto);
						vini= application.getDB().getViniSelezione(idScelto); 
					}
					else
					{
						Set<String> wp=settings.getStringSet("wineprofile", null);
						if(wp!=null)
						{
							// The ids keep the order in which the set iterates, which for a Set is
							// not guaranteed to be the order they were saved in.
							String [] arrayWP=wp.toArray(new String[wp.size()]);
							vini=new int[wp.size()];
	
							for(int j=0; j< wp.size(); j++)
							{	
								vini[j] = Integer.parseInt(arrayWP[j]);	
								
							}
						}
					}
			
					// Any non-null array builds the page, even an empty one. A null array shows a
					// dialog whose OK button closes the page.
					if(vini!=null)
					{
					RelativeLayout relativeSup = (RelativeLayout) findViewById(R.id.relativeSuperiore);
					
					
					ImageView bottoneCarrelloScheda = new ImageView(this);
					// On 1440x2560 the buy button is 240x240 px in the bottom-right corner of
					// relativeSuperiore, 56 px from the right and 52 px from the bottom.
					RelativeLayout.LayoutParams botCarrSchedaParams = new RelativeLayout.LayoutParams(
						wdt*240/1440, hgt*240/2560);
					
					botCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					botCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					botCarrSchedaParams.setMargins(0, 0, wdt*56/1440, hgt*52/2560);
					bottoneCarrelloScheda.setLayoutParams(botCarrSchedaParams);
					bottoneCarrelloScheda.setImageResource(R.drawable.btn_buy);
					
					bottoneCarrelloScheda.setOnClickListener(new View.OnClickListener()
					{
					    public void onClick(View v)
					    {
					    	// The "vino" extra carries the selection id, or -100 in profile mode,
					    	// so AggiuntaCarrelloSelezione can tell the two cases apart.
					    	Intent lancia=new Intent(SchedaSelezione.this, AggiuntaCarrelloSelezione.class);
					    	if(idScelto!=-100)
					    	{
					    		lancia.putExtra("vino", selezione.getIDVino());
					    		eventAnalyticsShop(selezione.getNome(), selezione.getNid()); 
					    	}
					    	else
					    	{
					    		lancia.putExtra("vino", -100);
					    		eventAnalyticsShop("Italian Wine Profile", 0);
					    	}
					    	startActivity(lancia);
				            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					    }
					});
					
					// PREZZO
					float z = 0;
					// A selection shows its own price. Profile mode sums the wines' prices, for
					// example 1200 and 1550 cents give 12.00 + 15.50 = 27.50.
					if(idScelto!=-100)
						z=((float)selezione.getPrezzo())/100; 
					else
						for(int j=0; j< vini.length; j++)
						{	
							// Each wine is summed in its own try, so a wine whose lookup or price
							// read throws adds nothing and the sum continues with the next one.
							try{
								z+=((float)application.getDB().getVino(vini[j]).getPrezzo())/100; 
							}catch(Exception e){}
						}
					
					TextView prezzoBottone= new TextView(this);
					RelativeLayout.LayoutParams testCarrSchedaParams = new RelativeLayout.LayoutParams(
						wdt*240/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
					testCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					testCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					// The price label shares the button's width and right margin, and its 124-px
					// bottom margin places it over the upper part of the button.
					testCarrSchedaParams.setMargins(0, 0, wdt*56/1440, hgt*124/2560);
					prezzoBottone.setLayoutParams(testCarrSchedaParams);
					prezzoBottone.setGravity(Gravity.CENTER);
					prezzoBottone.setTypeface(typeFaceMedium);
					prezzoBottone.setTextColor(Color.WHITE);
					prezzoBottone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					prezzoBottone.setText(String.format("%.02f", z) + " €");
					
					relativeSup.addView(bottoneCarrelloScheda);
					relativeSup.addView(prezzoBottone);
					
					relGen= (LinearLayout) findViewById(R.id.relativeGenerale);
					
					relativeImmSopra= new RelativeLayout(this);
					LinearLayout.LayoutParams relativeImmSopraParams= new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, hgt*1200/2560);
					relativeImmSopra.setLayoutParams(relativeImmSopraParams);

					//IMMAGINE
					ImageView immagineSopra;
					immagineSopra=new ImageView(this);
					RelativeLayout.LayoutParams immagineSopraParams= new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, hgt*1200/2560);
					immagineSopra.setLayoutParams(immagineSopraParams);
					immagineSopra.setScaleType(ScaleType.CENTER_CROP);
					if(idScelto!=-100)
					{
						if(selezione.getFront()!=null)
							imageLoader.displayImage(selezione.getFront()[0].replace("small", "large"), immagineSopra,options, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}
	
								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}
	
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									
								}
	
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									
								}
							});
					}
					else
						imageLoader.displayImage("drawable://2131165882", immagineSopra, options);
					
					relativeImmSopra.addView(immagineSopra);
					
					//MASCHERA
					ImageView immagineMaschera;
					immagineMaschera=new ImageView(this);
					RelativeLayout.LayoutParams immagineMascheraParams= new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, hgt*1200/2560);
					immagineMaschera.setLayoutParams(immagineMascheraParams);
					immagineMaschera.setImageResource(R.drawable.maschera_grande_selezione);
					// The mask is stretched with FIT_XY to the exact header size, while the photo
					// beneath it is centre-cropped.
					immagineMaschera.setScaleType(ScaleType.FIT_XY);
					relativeImmSopra.addView(immagineMaschera);
					
					//TESTO
					TextView titoloSelezione;
					titoloSelezione= new TextView(this);
					RelativeLayout.LayoutParams titSelezioneParams= new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					titSelezioneParams.setMargins(wdt/20, hgt*382/2560, wdt/20,0);
					titoloSelezione.setLayoutParams(titSelezioneParams);
					titoloSelezione.setGravity(Gravity.CENTER);
					// The title always takes exactly two lines of height, whether the name is
					// short or long.
					titoloSelezione.setLines(2);
					titoloSelezione.setTypeface(typeFaceLight);
					titoloSelezione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
					titoloSelezione.setTextColor(Color.WHITE);
					if(idScelto==-100)
						titoloSelezione.setText(R.string.titolo_selezione_wp);
					else
						titoloSelezione.setText(selezione.getNome());
					relativeImmSopra.addView(titoloSelezione);
					
					//RELATIVE ELLISSE
					RelativeLayout relEllisse;
					relEllisse= new RelativeLayout (this);
					RelativeLayout.LayoutParams relEllisseParams= new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					relEllisseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relEllisseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					relEllisse.setLayoutParams(relEllisseParams);
					
					ImageView immagineSfondoNumero;
					immagineSfondoNumero=new ImageView(this);
					RelativeLayout.LayoutParams immSfondoNumeroParams= new RelativeLayout.LayoutParams(
							(int)(wdt/3.6), (int)(hgt/13.91));
					immSfondoNumeroParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					immSfondoNumeroParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					immagineSfondoNumero.setLayoutParams(immSfondoNumeroParams);
					immagineSfondoNumero.setImageResource(R.drawable.ellisse_selezioni);
					relEllisse.addView(immagineSfondoNumero);
					
					relativeImmSopra.addView(relEllisse);
					

					// RELATIVE PER BOTTIGLIE
					RelativeLayout relbottiglie;
					relbottiglie= new RelativeLayout(this);
					RelativeLayout.LayoutParams relBottiglieParams= new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					relBottiglieParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					relBottiglieParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relBottiglieParams.setMargins(0,0,0,(hgt/96));

					relbottiglie.setLayoutParams(relBottiglieParams);
					
					//TESTO X BOTTIGLIE
					TextView testoBottiglie;
					testoBottiglie = new TextView(this);
					RelativeLayout.LayoutParams testoBottiglieParams= new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					testoBottiglie.setLayoutParams(testoBottiglieParams);
					testoBottiglie.setGravity(Gravity.RIGHT);
					testoBottiglie.setTextColor(Color.WHITE);
					testoBottiglie.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					testoBottiglie.setTypeface(null, Typeface.BOLD);
					relbottiglie.addView(testoBottiglie);

					ImageView immagineBottiglie;
					immagineBottiglie=new ImageView(this);
					RelativeLayout.LayoutParams immBottiglieParams;
					// As with the related banners, only exactly 6 ids show the "6" badge, and
					// every other count shows "3".
					if (vini.length==6)
						{
					immBottiglieParams= new RelativeLayout.LayoutParams(
							(int)(wdt/18.62), hgt/35);
					testoBottiglie.setText("6");
					immagineBottiglie.setImageResource(R.drawable.sei_bottiglie);
						}
					else
						{
					immBottiglieParams= new RelativeLayout.LayoutParams(
							(int)(wdt/18.62), hgt/39);
					testoBottiglie.setText("3");
					immagineBottiglie.setImageResource(R.drawable.tre_bottiglie);
					}
					immBottiglieParams.setMargins(wdt/25,0, 0, 0);
					immagineBottiglie.setLayoutParams(immBottiglieParams);
					immagineBottiglie.setScaleType(ScaleType.FIT_CENTER);
					
					relbottiglie.addView(immagineBottiglie);
					relativeImmSopra.addView(relbottiglie);
					
					
					relGen.addView(relativeImmSopra);
					
					testoDescrizione= new TextView(this);
					LinearLayout.LayoutParams testoDescrParams= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					testoDescrParams.setMargins(wdt*64/1440, hgt*104/2560, wdt*64/1440, 0);
					testoDescrizione.setLayoutParams(testoDescrParams);
					testoDescrizione.setGravity(Gravity.LEFT);
					testoDescrizione.setTypeface(typeFaceLight);
					// The description is cut at six lines until the "testo_scopri" text below is
					// tapped.
					testoDescrizione.setMaxLines(6);
					testoDescrizione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					testoDescrizione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					if(idScelto!=-100)
						testoDescrizione.setText(replaceTagHtml(selezione.getDescrizione()));
					else
					{
						if(application.getLingua().toLowerCase().equals("it"))
							testoDescrizione.setText("5 semplici domande per una selezione personalizzata di fantastici vini italiani. Ciascuno di questi vini è legato ai tuoi cinque sensi e alle tue personali preferenze. Rosso o bianco, montagna o mare, dolce o amaro, qualsiasi vino assaggerai, c'è sempre un incredibile vino italiano che aspetta solo di essere degustato!");
        		        else		        	
        		        		 testoDescrizione.setText("5 simple questions to generate a personalized selection of wonderful Italian wines. Each of these wines is related to your five senses and your individual preferences. Red or white, mountains or sea, sweet or bitter, whatever your taste, there is always a great Italian wine waiting for you!");
					}
					
					relGen.addView(testoDescrizione);
					
					testoScopriPiù= new TextView(this);
					LinearLayout.LayoutParams testScopriParams= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					testScopriParams.setMargins(0, hgt*72/2560, 0, 0);
					testoScopriPiù.setLayoutParams(testScopriParams);
					testoScopriPiù.setGravity(Gravity.CENTER);
					testoScopriPiù.setText(R.string.testo_scopri);
					testoScopriPiù.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					testoScopriPiù.setTextColor(getResources().getColor(R.color.viola_titolo));
					testoScopriPiù.setTypeface(typeFaceMedium);
					
					testoScopriPiù.setOnClickListener(new View.OnClickListener()
					{
					    public void onClick(View v)
					    {
					    	// The link becomes INVISIBLE rather than GONE, so its space stays, and
					    	// the description then shows every line.
					    	testoScopriPiù.setVisibility(View.INVISIBLE);
					    	testoDescrizione.setMaxLines(Integer.MAX_VALUE);
					    }
					});
					
					relGen.addView(testoScopriPiù);
					

					
					ImageView rigaGrigia= new ImageView(this);
					LinearLayout.LayoutParams rigaGrigiaParams= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					rigaGrigiaParams.setMargins(wdt*64/1440, hgt*141/2560, 0,0);
					rigaGrigia.setLayoutParams(rigaGrigiaParams);
					rigaGrigia.setImageResource(R.drawable.separatore_grigio);
					
					
					TextView testoViniSelezione;
					testoViniSelezione= new TextView(this);
					LinearLayout.LayoutParams testoVSParams= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// This margin is a fixed 64 dp converted by returnDpi, not a fraction of the
					// screen like most other sizes.
					testoVSParams.setMargins(0, returnDpi(64) , 0, 0);
					testoViniSelezione.setLayoutParams(testoVSParams);
					// The label wraps the number of ids in vini between two string resources.
					testoViniSelezione.setText(getString(R.string.testo_label_i)+" "+ vini.length+" "+getString(R.string.testo_label_vini_selezione));
					testoViniSelezione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					testoViniSelezione.setTypeface(typeFaceMedium);
					testoViniSelezione.setGravity(Gravity.CENTER);
					testoViniSelezione.setTextColor(getResources().getColor(R.color.viola_titolo));
					relGen.addView(testoViniSelezione);
					
					// creaLista needs vini, wdt, hgt, the typefaces and imageLoader, all of which
					// are set earlier in onCreate.
					relGen.addView(creaLista());
					
					ImageView separatoreViola= new ImageView(this);
					LinearLayout.LayoutParams sepViolaParams= new LinearLayout.LayoutParams(
						wdt*1312/1440, hgt*192/2560);
					sepViolaParams.setMargins(wdt*64/1440, hgt*127/2560, 0,0);
					separatoreViola.setLayoutParams(sepViolaParams);
					separatoreViola.setImageResource(R.drawable.separatore_scheda_sel);
					
					relGen.addView(separatoreViola);
					if(idScelto!=-100)
					{
					// Related selections are fetched only in selection mode. relGen is already
					// assigned, so the Handler can append to it when the worker finishes.
					Thread thread2 = new Thread(chiediCorrelati);
				    thread2.start();
					}
					else
					{
						RelativeLayout relImmagine= new RelativeLayout(this);
						LinearLayout.LayoutParams relImmagineParams= new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						relImmagineParams.setMargins(0, hgt*30/2560, 0, 0);
						relImmagine.setLayoutParams(relImmagineParams);
						relImmagine.setBackgroundColor(Color.TRANSPARENT);
						
						ImageView immagineRifare= new ImageView(this);
						RelativeLayout.LayoutParams immagineRifareParams= new RelativeLayout.LayoutParams(
								wdt*244/1440, hgt*210/2560);
						immagineRifareParams.setMargins(0, hgt*70/2560, wdt*204/1440, 0);
						immagineRifareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						immagineRifare.setLayoutParams(immagineRifareParams);
						immagineRifare.setImageResource(R.drawable.rifai_wine_profilo);
						// Id 1000 only needs to be unique inside relImmagine, where the text uses
						// it for its LEFT_OF and ALIGN_BOTTOM rules.
						immagineRifare.setId(1000);
						relImmagine.addView(immagineRifare);
						
						TextView testoRifare= new TextView(this);
						RelativeLayout.LayoutParams testoRifareParams= new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						testoRifareParams.setMargins(0, 0, wdt*70/1440, 0);
						testoRifareParams.addRule(RelativeLayout.LEFT_OF, 1000);
						testoRifareParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1000);
						testoRifare.setLayoutParams(testoRifareParams);
						testoRifare.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
						testoRifare.setTypeface(typeFaceLight);
						testoRifare.setTextColor(getResources().getColor(R.color.viola_titolo));
						testoRifare.setText(R.string.testo_rifai_wine_profile);
						
						relImmagine.setOnClickListener(new View.OnClickListener()
			            {
			            public void onClick(View v) 
			            {
			                eventAnalyticsRestart();
			            	Intent lancia= new Intent(SchedaSelezione.this,WineProfile.class);
			            	// NEW_TASK combined with CLEAR_TASK removes the existing task, so Back
			            	// from WineProfile does not return to this page or the pages before
			            	// it.
			            	lancia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			            	startActivity(lancia);
			            	SchedaSelezione.this.finish();
			    	
			            }
			            });
						
						relImmagine.addView(testoRifare);
						relGen.addView(relImmagine);
						
						
						RelativeLayout spazioBianco= new RelativeLayout(this);
						LinearLayout.LayoutParams paramsspazioBianco= new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, hgt*310/2560);
								spazioBianco.setLayoutParams(paramsspazioBianco);
								spazioBianco.setBackgroundColor(Color.WHITE);
								// The page ends with a white block hgt*310/2560 px tall below the
								// restart row.
								relGen.addView(spazioBianco);	
						
					}
					}
					else
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						// The dialog cannot be dismissed with Back, so the user has to press OK,
						// which cancels it and finishes the activity.
						builder.setMessage(R.string.no_vini_in_selezione)
				    				   .setCancelable(false)
				    				   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    				       public void onClick(final DialogInterface dialog, final int id) 
				    				       {
				    				    	   dialog.cancel();
				    				    	   SchedaSelezione.this.finish();
				    				       }
				    				   });

						final AlertDialog alert = builder.create();
				    alert.show();
					}
				}catch(Exception e){}
	}
	
	 @Override
	 public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) 
	 {
		 // The colour change happens where the header's bottom reaches the bar's bottom. For
		 // example, a 1200-px header and a 168-px bar give 1032.
		 int valore = relativeImmSopra.getHeight() - v.getHeight();
	     if(oldy < y) // scroll verso il basso
		 {
	    	 //Animazione barra verso il viola
	    	 if(oldy <= valore && y > valore)
		     {
		    	 Integer colorStatusFrom = getResources().getColor(R.color.grigio_sottotitolo);
			     Integer colorStatusTo = getResources().getColor(R.color.viola_status);
			    	 
			     ValueAnimator colorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorStatusFrom, colorStatusTo);
		    	 colorStatusAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		             @Override
		             public void onAnimationUpdate(final ValueAnimator animator) {
		                 if (android.os.Build.VERSION.SDK_INT >= 21) 
		                 {
		                     getWindow().setStatusBarColor((Integer)animator.getAnimatedValue());
		                 }
		             }

		         });
		    
		    	//Animation viola
		    	 ColorDrawable[] color={new ColorDrawable(getResources().getColor(R.color.viola_trasparente)), new ColorDrawable(getResources().getColor(R.color.viola_titolo))};
				 TransitionDrawable trans = new TransitionDrawable(color); 
				
		    	 // Each downward crossing installs a new transition drawable, which fades from the
		    	 // translucent violet to the solid violet over 500 ms together with the status bar
		    	 // colour.
		    	 v.setBackground(trans);
		    	 
		    	 trans.startTransition(500);
		    	 colorStatusAnimation.setDuration(500);
		    	 colorStatusAnimation.setStartDelay(0);
		    	 colorStatusAnimation.start();
		    }
		} 
		else if (oldy > y) // verso l'alto
		{ 
	    	 //Animazione barra verso il trasparente
		    if(oldy > valore && y <= valore)
		    {
		    	Integer colorFrom = getResources().getColor(R.color.viola_titolo);
			    Integer colorTo = getResources().getColor(R.color.viola_trasparente);
			    Integer colorStatusFrom = getResources().getColor(R.color.viola_status);
			    Integer colorStatusTo = getResources().getColor(R.color.grigio_sottotitolo);
			    
			    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
			    ValueAnimator colorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorStatusFrom, colorStatusTo);
		    	colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		             @Override
		             public void onAnimationUpdate(final ValueAnimator animator) {
		                 // Each animation frame replaces the bar background with a plain colour,
		                 // so the transition drawable from the downward crossing is discarded.
		                 v.setBackgroundColor((Integer) animator.getAnimatedValue());
		             }

		         });

		    	colorAnimation.addListener(new AnimatorListenerAdapter() {
		             @Override
		             public void onAnimationEnd(final Animator animation) {
		            	 
		             }
		         });
		    	 
		    	colorStatusAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		             @Override
		             public void onAnimationUpdate(final ValueAnimator animator) {
		                 if (android.os.Build.VERSION.SDK_INT >= 21) 
		                 {
		                     getWindow().setStatusBarColor((Integer)animator.getAnimatedValue());
		                 }
		             }

		         });

		    	colorAnimation.setDuration(500);
		    	colorAnimation.setStartDelay(0);
		    	colorAnimation.start();
				 
		    	
		    	colorStatusAnimation.setDuration(500);
		    	colorStatusAnimation.setStartDelay(0);
		    	colorStatusAnimation.start();
		    }
		}
	 }
	 
	/**
	 * The Runnable and its Handler are created while the activity itself is being constructed on
	 * the main thread. The Handler therefore delivers its message on the main thread, where views
	 * can be added.
	 */
	private Runnable chiediCorrelati =  new Runnable(){

	    Handler parseHandler = new Handler(){ 
	    	
	        public void handleMessage(Message msg) {
	        	RelativeLayout layout = (RelativeLayout) findViewById(R.id.llScroll);
	        	try{
	        			        		
						// The related section is added only when at least one related id came
						// back. When no fetch ran, viniCorrelati is still null, the length check
						// throws, and the catch leaves the page without that section.
						if(viniCorrelati.length>0)
						{
							
							
							TextView testoPiacerti= new TextView(SchedaSelezione.this);
							LinearLayout.LayoutParams testoPiacertiParams= new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							testoPiacertiParams.setMargins(0, hgt*96/2560, 0, 0);
							testoPiacerti.setLayoutParams(testoPiacertiParams);
							testoPiacerti.setText(R.string.testo_piacerti);
		        			testoPiacerti.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		        			testoPiacerti.setTypeface(typeFaceMedium);
		        			testoPiacerti.setGravity(Gravity.CENTER);
		        			testoPiacerti.setTextColor(getResources().getColor(R.color.viola_titolo));
		        			relGen.addView(testoPiacerti);
		        			
							// caricaSelezioni shows at most two of the returned ids, below the
							// label added just above.
							relGen.addView(caricaSelezioni());
							
						}
					
	        	}catch(Exception e){}
				

	        }
	    };
	    public void run() {
	    	// Runs on the worker thread started in onCreate, so the network call does not block
	    	// the screen.
	    	supportoWS supp = new supportoWS(SchedaSelezione.this);

	    	// Offline, viniCorrelati is not assigned, and the message below still tells the
	    	// Handler to check it.
	    	if(application.CheckIntConn())
	    	{
	    viniCorrelati = supp.getViniCorrelati(selezione.getIDVino());
	    
	    	}
	    	
	        // The message is posted whether or not a fetch ran, so the Handler always makes
	        // exactly one attempt to add the section.
	        parseHandler.sendMessage(parseHandler.obtainMessage());
	    }};
}
