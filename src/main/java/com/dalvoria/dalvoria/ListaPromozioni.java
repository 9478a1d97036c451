/*
 * Displays the wines on promotion as a scrolling two-column grid of cards built entirely in code,
 * under a custom action bar with back, cart and profile controls. onCreate sizes everything from
 * the real screen pixels held in wdt and hgt, builds the bar, and starts the sendPromozioni
 * worker. That worker fetches promotion indices into listaIndici and signals a main-thread
 * Handler, which either fills the ScrollView through creaLista or shows a no-promotions message.
 * Each card opens SchedaVino with the wine ID stored as the card's view id. Its heart toggles the
 * favorite in the wine object and the local database, then a sendWish thread queues the POST
 * through mandaPreferito.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvoria.db.OggettoVino;

import org.json.JSONObject;

/**
 * The Application object must be a VariabiliGlobaliApplicazione, because onCreate casts
 * getApplicationContext to it and every database, tracker and connectivity call goes through that
 * instance.
 */
public class ListaPromozioni extends Activity {
	
	// Inizializzazione variabili
	VariabiliGlobaliApplicazione application;
	/**
	 * The three Roboto faces are loaded once from assets in onCreate and reused by every TextView
	 * this screen builds.
	 */
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceBold;
	/**
	 * Full physical screen height and width in pixels, from getRealSize in onCreate; nearly every
	 * size and margin here is a fraction of these two values.
	 */
	int hgt;
	int wdt;
	/**
	 * Positions in the promotion list, filled by the sendPromozioni worker; each entry is the key
	 * passed to getDB().getVino, and heart views store an index into this array as their id.
	 */
	int[] listaIndici;
	/**
	 * Activity-wide helper used on the UI thread to build the favorite JSON bodies; sendPromozioni
	 * creates its own instance instead of using this one.
	 */
	supportoWS webservice;
	ImageLoader imageLoader;
	/**
	 * Holds at most one child, the LinearLayout returned by creaLista, so it is cleared before
	 * each fill.
	 */
	ScrollView scroll;
	/**
	 * The cart counter and the cart icon are created in onCreate and refreshed in onResume;
	 * onCreate always runs first, so both are set by the time onResume reads them.
	 */
	TextView testoCarrello;
	ImageView immCarrello;
	
	/**
	 * Request body for the last favorite change. It is written on the UI thread and handed to
	 * sendWish for its worker thread.
	 */
	String jsonInvio;
	/**
	 * Sends one analytics event for an opening from a notification; the tracker comes from
	 * application, so this must not run before onCreate assigns that field.
	 */
	public void eventAnalyticsNotifica(){
	    Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
	    // build and send an event.
	    t.send(new EventBuilder()
           .setCategory("Apertuna_notifica")
           .setAction("Promozioni")
           .build());
	}
	/**
	 * The screen name is set on the shared tracker itself, so later hits from that tracker also
	 * carry it until another screen sets its own.
	 */
	public void viewAnalytics(){
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		t.setScreenName("Shop_Promozioni");
// Send a screen view.
		t.send(new ScreenViewBuilder().build());
	}
	
	public void eventAnalytics(){
	    Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
	    // build and send an event.
	    t.send(new EventBuilder()
	           .setCategory("")
	           .setAction("")
	           .build());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		viewAnalytics();
		// Refresh dell'immagine del carrello e della nuvoletta col numero degli articoli
		// Nel caso sia vuoto oppure pieno
		if(application.getDB().getCarrello().size()==0){
			testoCarrello.setVisibility(View.INVISIBLE);
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}else{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
			testoCarrello.setVisibility(View.VISIBLE);
			// The bubble here shows getNumeroBottiglieCarrello, while onCreate first fills it with
			// the number of entries in getCarrello.
			testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());
		}
	}
	
	/**
	 * Builds the whole grid on the UI thread and is called only from the sendPromozioni handler
	 * when listaIndici has at least one entry. Each cell is wdt/2.3 by hgt/1.83; on a 1440x2560
	 * screen that is 626x1398, with the left cell at x=64 (wdt/22.5) and the right cell at x=752
	 * (wdt/45 + wdt/2), so the pair spans 64 to 1378.
	 */
	private LinearLayout creaLista(){
		// Configurazione iniziale delle opzioni di download dell'immagine mediante la api Universal Image Loader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(null)
		.showImageOnFail(null)
		.showImageOnLoading(null).build();
		
		LinearLayout llCorrelati = new LinearLayout(this);
		RelativeLayout.LayoutParams paramsllCorrelati = new RelativeLayout.LayoutParams(
				     LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		llCorrelati.setLayoutParams(paramsllCorrelati);
		llCorrelati.setOrientation(LinearLayout.VERTICAL);
		
		// Creo la lista dividendo in coppie consecutive la lista delle promozioni
		// In questo modo semplifico la configurazione della schermata, separando
		// la parte sinistra(ovvero dove i due elementi della lista occupano la metà 
		// dello schermo in larghezza e una parte in altezza) e la destra
		for(int i=0; i<listaIndici.length; i+=2){
			RelativeLayout relRiga = new RelativeLayout(this);
			android.widget.LinearLayout.LayoutParams rlRigaParams =
			new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			relRiga.setLayoutParams(rlRigaParams);
			// Gestione parte sinistra
			final OggettoVino vino = application.getDB().getVino(listaIndici[i]);
			if(vino!=null){
				RelativeLayout relSx = new RelativeLayout(this);
				RelativeLayout.LayoutParams rlSxParams =
				new RelativeLayout.LayoutParams((int)(wdt/2.3),(int)(hgt/1.83));
				rlSxParams.setMargins((int)(wdt/22.5),hgt/40, 0, 0);
				relSx.setLayoutParams(rlSxParams);
				// The cell's view id is the wine ID itself, which the click listener reads back
				// through v.getId() as the extra for SchedaVino.
				relSx.setId(vino.getIDVino());
				relSx.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Azione al click sulla parte sinistra:
						// lancio l'activity SchedaVino con il riferimento al vino
						// di classe OggettoVino
						Intent lancia = new Intent(ListaPromozioni.this,SchedaVino.class);
						lancia.putExtra("vino", v.getId());
						startActivity(lancia);
					}
				});
				
				// L'immagine di sfondo viene scalata nel caso di dispositivi con schermo grande
				ImageView backgroundSx = new ImageView(this);
				RelativeLayout.LayoutParams immBackSxParams =
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				backgroundSx.setLayoutParams(immBackSxParams);
				backgroundSx.setImageResource(R.drawable.sfondo_cella_lista);
				// Screens wider than 590 dp get a background stretched with FIT_XY to fill the
				// whole cell regardless of the drawable's aspect ratio.
				if(application.getSWDP()>590){
					backgroundSx.setScaleType(ScaleType.FIT_XY);
				}
				relSx.addView(backgroundSx);
				
				ImageView immagineExpoSx = new ImageView(this);
				RelativeLayout.LayoutParams immExpoSxParams =
				new RelativeLayout.LayoutParams((int)(wdt/3.21),(int)(hgt/6.83));
				immExpoSxParams.setMargins(0, (int)(hgt/10.46), 0, 0);
				immExpoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				immagineExpoSx.setLayoutParams(immExpoSxParams);
				
				// L'immagine del vino nella lista è quella della lista
				// L'immagine del vino viene settata come classe di scala CENTER_CROP
				// in modo tale da rispettare il rapporto di aspetto tra altezza e larghezza.
				ImageView immagineVinoSx = new ImageView(this);
				RelativeLayout.LayoutParams immSxParams =
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*920/2560);
				// Sizes are scaled from a 1440x2560 reference: hgt*920/2560 gives 920 px of image
				// height at 2560 and 690 at 1920, and on wider screens the width becomes
				// wdt*614/1440 with no right margin.
				immSxParams.setMargins(wdt*6/1440, hgt*4/2560, wdt*6/1440, 0);
				if(application.getSWDP()>590){
					immSxParams =
						new RelativeLayout.LayoutParams(wdt*614/1440,hgt*920/2560);
				immSxParams.setMargins(wdt*6/1440, hgt*4/2560, wdt*0/1440, 0);
				}
				immagineVinoSx.setLayoutParams(immSxParams);
				if(application.CheckIntConn()){
					imageLoader.displayImage(vino.getImmagine_lista(), immagineVinoSx,options);
				}else{
					imageLoader.displayImage("drawable://2131165796", immagineVinoSx,options);
				}
				immagineVinoSx.setScaleType(ScaleType.CENTER_CROP);
				// The ids 1000, 1001, 1006 and 1002 are anchors for the BELOW rules of sibling
				// views; RelativeLayout resolves rules only among its own children, so every left
				// cell can reuse the same ids.
				immagineVinoSx.setId(1000);
				relSx.addView(immagineVinoSx);
				
				// Il cuore del preferito serve per l'aggiunta ai preferiti
				// Setta come id l'indice del vino nella lista.
				ImageView immaginePrefSx = new ImageView(this);
				RelativeLayout.LayoutParams immPrefSxParams =
				new RelativeLayout.LayoutParams((int)(wdt/14.4), hgt/29);
				immPrefSxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				immPrefSxParams.setMargins(0, hgt/64, wdt/36, 0);
				immaginePrefSx.setLayoutParams(immPrefSxParams);
				if(vino.getPreferito()==0){
					immaginePrefSx.setImageResource(R.drawable.cuore_vuoto);
				}else{
					immaginePrefSx.setImageResource(R.drawable.cuore_pieno);
				}
				// The heart stores its position i in listaIndici, not the wine ID, so the listener
				// can find the wine again from the array.
				immaginePrefSx.setId(i);
				// Listener per l'implementazione del click al cuore del preferito
				immaginePrefSx.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int indice = v.getId();
						// Recupero del vino mediante il riferimento all'immagine e il riferimento
						// all'elemento della lista
						OggettoVino vinoS = application.getDB().getVino(listaIndici[indice]);
						ImageView immPref = (ImageView) v;
						if(vinoS.getPreferito()==0){
							// Preparo l'oggetto Json con il riferimento allo stato preferito
							// del vino
							jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), true);
							immPref.setImageResource(R.drawable.cuore_pieno);
							vinoS.setPreferito(1);
							application.getDB().updatePreferito(vinoS.getIDVino(), 1);
						}else{
							jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), false);
							immPref.setImageResource(R.drawable.cuore_vuoto);
							vinoS.setPreferito(0);
							application.getDB().updatePreferito(vinoS.getIDVino(), 0);
						}
						// Passo la responsabilità del cambiamento di stato del vino
						// al Webservice all'interno del thread parallelo
						new Thread(sendWish(jsonInvio)).start();
					}
				});
				
				relSx.addView(immaginePrefSx);
				
				// Inserimento del titolo del vino nella parte sinistra
				TextView nomeVinoSx = new TextView(this);
				RelativeLayout.LayoutParams nomeSxParams =
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				nomeSxParams.setMargins(wdt/30, hgt/148, wdt/30, 0);
				nomeSxParams.addRule(RelativeLayout.BELOW,1000);
				nomeVinoSx.setLayoutParams(nomeSxParams);
				nomeVinoSx.setText(vino.getNome());
				nomeVinoSx.setTypeface(null,Typeface.BOLD);
				nomeVinoSx.setTextColor(getResources().getColor(R.color.viola_titolo));
				nomeVinoSx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				nomeVinoSx.setGravity(Gravity.CENTER);
				// Titles wrap to at most two lines and the rest is cut with an ellipsis at the
				// end.
				nomeVinoSx.setMaxLines(2);
				nomeVinoSx.setId(1001);
				nomeVinoSx.setEllipsize(TruncateAt.END);
				relSx.addView(nomeVinoSx);
				
				// Recupero informazioni sulla cantina 
				String cantina = application.getDB().nomeCantina(vino.getIdProduttore());
				TextView cantinaSx = new TextView(this);
				RelativeLayout.LayoutParams cantinaSxParams =
				new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				cantinaSxParams.setMargins(wdt/30, hgt/400, wdt/30, 0);
				cantinaSxParams.addRule(RelativeLayout.BELOW,1001);
				cantinaSx.setLayoutParams(cantinaSxParams);
				cantinaSx.setText(cantina.toUpperCase());
				cantinaSx.setTypeface(typeFaceLight);
				cantinaSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				cantinaSx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				cantinaSx.setGravity(Gravity.CENTER);
				cantinaSx.setEllipsize(TruncateAt.END);
				cantinaSx.setId(1006);
				cantinaSx.setMaxLines(1);
				relSx.addView(cantinaSx);

				RelativeLayout relAnnoSx = new RelativeLayout(this);
				RelativeLayout.LayoutParams relAnnoSxParams =
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				relAnnoSxParams.setMargins(0, hgt/400, 0, 0);
				relAnnoSxParams.addRule(RelativeLayout.BELOW,1006);
				relAnnoSx.setLayoutParams(relAnnoSxParams);
				relAnnoSx.setId(1002);
				
				// Gestione dell'anno sotto la cantina
				TextView annoSx = new TextView(this);
				RelativeLayout.LayoutParams annoSxParams =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				annoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				annoSx.setLayoutParams(annoSxParams);
				annoSx.setText(""+application.getDB().getTermine(vino.getAnnoProd()));
				annoSx.setTypeface(typeFaceLight);
				annoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				annoSx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				relAnnoSx.addView(annoSx);
				
				// La barra viene nascosta nel caso l'anno non sia presente
				// e al suo posto viene creata una barra fissa
				ImageView immBarreSx = new ImageView(this);
				RelativeLayout.LayoutParams immBarreSxParams =
				new RelativeLayout.LayoutParams((int)(wdt/2.76),3);
				immBarreSxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				immBarreSx.setLayoutParams(immBarreSxParams);
				immBarreSx.setImageResource(R.drawable.linea_anno);
				relAnnoSx.addView(immBarreSx);
				if((""+application.getDB().getTermine(vino.getAnnoProd())).equals("")){
					immBarreSx.setVisibility(View.INVISIBLE);
					TextView barraDritta = new TextView(this);
					RelativeLayout.LayoutParams barraDrittaParams =
					new RelativeLayout.LayoutParams((int)(wdt/2.76),hgt*3/2560);
					barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					barraDritta.setLayoutParams(barraDrittaParams);
					barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));
					relAnnoSx.addView(barraDritta);
				}

				relSx.addView(relAnnoSx);
				
				// Prices are stored as integer cents, so 1250 becomes 12.50; equal cent amounts
				// always give equal floats, which makes the != test below exact.
				float prezzo_bottiglia = (float) vino.getPrezzo1bottiglia()/100f;
				float prezzo_originale = (float) vino.getPrezzo()/100f;
				
				// Gestione del prezzo. Nel caso il prezzo dell'acquisto di una bottiglia sia uguale
				// al prezzo originale, la classe TextView sarà centrata. Nel caso
				// l'acquisto di singole bottiglie abbia prezzo diverso, saranno creati due 
				// oggetti TextView: il prezzo originale barrato
				// e un campo TextView a gravity a destra per il prezzo di singola bottiglia
				if(prezzo_originale!=prezzo_bottiglia){
					TextView prezzoSxBarrato = new TextView(this);
					RelativeLayout.LayoutParams prezzoSxParams =
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// On a 1440-wide screen the struck-through original price starts at x=342
					// (wdt/4.2), while the discounted price fills a box of width 313 (wdt/4.6)
					// right-aligned against it, so the two prices sit side by side.
					prezzoSxParams.setMargins((int)(wdt/4.2), 0, 0, hgt*110/2560);
					prezzoSxBarrato.setLayoutParams(prezzoSxParams);
					// %.02f formats with the default locale, so the decimal separator follows the
					// device language.
					prezzoSxBarrato.setText(String.format("%.02f",prezzo_originale)+" \u20ac");
					prezzoSxBarrato.setTypeface(typeFaceLight);
					prezzoSxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					prezzoSxBarrato.setPaintFlags(prezzoSxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					relSx.addView(prezzoSxBarrato);
					
					TextView prezzoSxNormale = new TextView(this);
					RelativeLayout.LayoutParams prezzoSxNormaleParams =
					new RelativeLayout.LayoutParams((int)(wdt/4.6),LayoutParams.WRAP_CONTENT);
					prezzoSxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					prezzoSxNormaleParams.setMargins(0, 0, 0, hgt*110/2560);
					prezzoSxNormale.setLayoutParams(prezzoSxNormaleParams);
					prezzoSxNormale.setText(String.format("%.02f",prezzo_bottiglia)+" \u20ac");
					prezzoSxNormale.setGravity(Gravity.RIGHT);
					prezzoSxNormale.setTypeface(typeFaceRegular);
					prezzoSxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSxNormale.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					relSx.addView(prezzoSxNormale);
					
				}else{
					TextView prezzoSx = new TextView(this);
					RelativeLayout.LayoutParams prezzoSxParams =
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					prezzoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					prezzoSxParams.setMargins(0, 0, 0, hgt*110/2560);
					prezzoSx.setLayoutParams(prezzoSxParams);
					prezzoSx.setText(String.format("%.02f",prezzo_bottiglia)+" \u20ac");
					prezzoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					relSx.addView(prezzoSx);
				}
				
				// Lettura del numero di stelle e spazio tra queste
				float numeroStelle = vino.getMediaVoto();
				// Star j is purple when the average exceeds j by at least 0.6: an average of 3.7
				// lights four stars (j=3 leaves 0.7), while 3.5 lights three (j=3 leaves 0.5).
				for(int j=0;j<5;j++){
					ImageView stellina = new ImageView(this);
					// Stars are spaced by their own width plus wdt/77; at 1440 wide that is 38 +
					// 18 = 56, so their left edges sit at 177, 233, 289, 345 and 401.
					int margine = j*((int)(wdt/37.4)+wdt/77);
					RelativeLayout.LayoutParams paramsStellina =
					new RelativeLayout.LayoutParams((int)(wdt/37.4),(int)(hgt/68.6));
					paramsStellina.setMargins((int)(wdt/8.12)+margine, 0, 0, hgt/50);
					paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					stellina.setLayoutParams(paramsStellina);
					if(numeroStelle-j<0.6){
						stellina.setImageResource(R.drawable.stella_grigia);
					}else{
						stellina.setImageResource(R.drawable.stella_viola);
					}
					relSx.addView(stellina);
				}
				relRiga.addView(relSx);
			}
			// Gestione parte destra
			// Se non si è raggiunto l'estremo della lista si prosegue per la realizzazione
			// della parte di destra.
			if(i+1<listaIndici.length){
				final OggettoVino vinoDx = application.getDB().getVino(listaIndici[i+1]);
				if(vinoDx!=null){
					RelativeLayout relDx = new RelativeLayout(this);
					RelativeLayout.LayoutParams rlDxParams =
					new RelativeLayout.LayoutParams((int)(wdt/2.3),(int)(hgt/1.83));
					rlDxParams.setMargins(wdt/45+wdt/2, hgt/40, 0, 0);
					relDx.setLayoutParams(rlDxParams);
					// Unlike the left cell, the right cell also gets a white background under its
					// background image.
					relDx.setBackgroundColor(Color.WHITE);
					relDx.setId(vinoDx.getIDVino());
					relDx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Lancio l'activity SchedaVino mediante il riferimento
							// OggettoVino per la parte destra
							Intent lancia = new Intent(ListaPromozioni.this,SchedaVino.class);
							lancia.putExtra("vino", v.getId());
							startActivity(lancia);
						}
					});
					ImageView backgroundDx = new ImageView(this);
					RelativeLayout.LayoutParams immBackDxParams =
					new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					backgroundDx.setLayoutParams(immBackDxParams);
					backgroundDx.setImageResource(R.drawable.sfondo_cella_lista);
					if(application.getSWDP()>590){
						backgroundDx.setScaleType(ScaleType.FIT_XY);
					}
					relDx.addView(backgroundDx);
					ImageView immagineExpoDx = new ImageView(this);
					RelativeLayout.LayoutParams immExpoDxParams =
					new RelativeLayout.LayoutParams((int)(wdt/3.21),(int)(hgt/6.83));
					immExpoDxParams.setMargins(0, (int)(hgt/10.46), 0, 0);
					immExpoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					immagineExpoDx.setLayoutParams(immExpoDxParams);
					// L'immagine del vino nella lista è quella della lista
					// Anche l'immagine del vino viene centrata e settata come classe di scala CENTER_CROP
					// in modo tale da rispettare il rapporto di aspetto tra altezza e larghezza.
					ImageView immagineVinoDx = new ImageView(this);
					RelativeLayout.LayoutParams immDxParams =
					new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*920/2560);
					immDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					immDxParams.setMargins(wdt*6/1440, hgt*4/2560, wdt*6/1440, 0);
					if(application.getSWDP()>590){
						immDxParams =
								new RelativeLayout.LayoutParams(wdt*614/1440,hgt*920/2560);
						immDxParams.setMargins(wdt*6/1440, hgt*4/2560, wdt*0/1440, 0);
					}
					immagineVinoDx.setLayoutParams(immDxParams);
					if(application.CheckIntConn()){
						imageLoader.displayImage(vinoDx.getImmagine_lista(), immagineVinoDx,options);
					}else{
						imageLoader.displayImage("drawable://2131165796", immagineVinoDx,options);
					}

					// These ids mirror the left cell's 1000-range anchors; they only need to be
					// unique inside relDx.
					immagineVinoDx.setId(2000);
					immagineVinoDx.setScaleType(ScaleType.CENTER_CROP);
					relDx.addView(immagineVinoDx);
					// Gestione cuore preferiti con istanza dell'implementazione del
					// click del preferito sulla parte destra analoga a quella presente
					// nella parte sinistra
					ImageView immaginePrefDx = new ImageView(this);
					RelativeLayout.LayoutParams immPrefDxParams =
					new RelativeLayout.LayoutParams((int)(wdt/14.4), hgt/29);
					immPrefDxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					immPrefDxParams.setMargins(0, hgt/64, wdt/36, 0);
					immaginePrefDx.setLayoutParams(immPrefDxParams);
					if(vinoDx.getPreferito()==0){
						immaginePrefDx.setImageResource(R.drawable.cuore_vuoto);
					}else{
						immaginePrefDx.setImageResource(R.drawable.cuore_pieno);
					}
					// The right heart stores i+1, its position in listaIndici, and the listener
					// below uses it the same way as on the left.
					immaginePrefDx.setId(i+1);
					immaginePrefDx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							int indice = v.getId();
							OggettoVino vinoS = application.getDB().getVino(listaIndici[indice]);
							ImageView immPref = (ImageView) v;
							if(vinoS.getPreferito()==0){
								jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), true);
								immPref.setImageResource(R.drawable.cuore_pieno);
								vinoS.setPreferito(1);
								application.getDB().updatePreferito(vinoS.getIDVino(), 1);
							}else{
								jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), false);
								immPref.setImageResource(R.drawable.cuore_vuoto);
								vinoS.setPreferito(0);
								application.getDB().updatePreferito(vinoS.getIDVino(), 0);
							}
							// As on the left, the POST runs on a fresh thread with the body built
							// by this tap.
							new Thread(sendWish(jsonInvio)).start();
						}
					});
					
					relDx.addView(immaginePrefDx);
					
					// Gestione del titolo della parte destra analoga a quella della parte sinistra
					TextView nomeVinoDx = new TextView(this);
					RelativeLayout.LayoutParams nomeDxParams =
					new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					nomeDxParams.setMargins(wdt/30, hgt/148, wdt/30, 0);
					nomeDxParams.addRule(RelativeLayout.BELOW,2000);
					nomeVinoDx.setLayoutParams(nomeDxParams);
					nomeVinoDx.setText(vinoDx.getNome());
					nomeVinoDx.setTypeface(null,Typeface.BOLD);
					nomeVinoDx.setTextColor(getResources().getColor(R.color.viola_titolo));
					nomeVinoDx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					nomeVinoDx.setGravity(Gravity.CENTER);
					nomeVinoDx.setMaxLines(2);
					nomeVinoDx.setId(2001);
					nomeVinoDx.setEllipsize(TruncateAt.END);
					relDx.addView(nomeVinoDx);

					String cantina = application.getDB().nomeCantina(vinoDx.getIdProduttore());
					TextView cantinaDx = new TextView(this);
					RelativeLayout.LayoutParams cantinaDxParams =
					new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					cantinaDxParams.setMargins(wdt/30, hgt/400, wdt/30, 0);
					cantinaDxParams.addRule(RelativeLayout.BELOW,2001);
					cantinaDx.setLayoutParams(cantinaDxParams);
					cantinaDx.setText(cantina.toUpperCase());
					cantinaDx.setTypeface(typeFaceLight);
					cantinaDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					cantinaDx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					cantinaDx.setGravity(Gravity.CENTER);
					cantinaDx.setEllipsize(TruncateAt.END);
					cantinaDx.setMaxLines(1);
					cantinaDx.setId(2006);
					relDx.addView(cantinaDx);
					
					RelativeLayout relAnnoDx = new RelativeLayout(this);
					RelativeLayout.LayoutParams relAnnoDxParams =
					new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					relAnnoDxParams.setMargins(0, hgt/400, 0, 0);
					relAnnoDxParams.addRule(RelativeLayout.BELOW,2006);
					relAnnoDx.setLayoutParams(relAnnoDxParams);
					relAnnoDx.setId(2002);
					
					TextView annoDx = new TextView(this);
					RelativeLayout.LayoutParams annoDxParams =
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					annoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					annoDx.setLayoutParams(annoDxParams);
					annoDx.setText(""+application.getDB().getTermine(vinoDx.getAnnoProd()));
					annoDx.setTypeface(typeFaceLight);
					annoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					annoDx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					annoDx.setId(2002);
					relAnnoDx.addView(annoDx);
					
					// La barra viene nascosta nel caso l'anno non sia presente
					// e al suo posto viene creata una barra fissa
					ImageView immBarreDx = new ImageView(this);
					RelativeLayout.LayoutParams immBarreDxParams =
					new RelativeLayout.LayoutParams((int)(wdt/2.76),3);
					immBarreDxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					immBarreDx.setLayoutParams(immBarreDxParams);
					immBarreDx.setImageResource(R.drawable.linea_anno);
					relAnnoDx.addView(immBarreDx);
					if((""+application.getDB().getTermine(vinoDx.getAnnoProd())).equals("")){
						immBarreDx.setVisibility(View.INVISIBLE);
						TextView barraDritta = new TextView(this);
						RelativeLayout.LayoutParams barraDrittaParams =
						new RelativeLayout.LayoutParams((int)(wdt/2.76),hgt*3/2560);
						barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						barraDritta.setLayoutParams(barraDrittaParams);
						barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));
						relAnnoDx.addView(barraDritta);
					}
					
					relDx.addView(relAnnoDx);
					
					// Same cents-to-euro conversion as the left cell, for example 990 cents giving
					// 9.90.
					float prezzo_bottiglia = (float) vinoDx.getPrezzo1bottiglia()/100f;
					float prezzo_originale = (float) vinoDx.getPrezzo()/100f;
					
					// Se i due prezzi non sono uguali viene creata
					// un TextView barrato con il prezzo originale e un TextView
					// a gravity a destra con il prezzo della singola bottiglia
					// Nel caso sia uguale si crea un unico TextView centrato
					if(prezzo_originale!=prezzo_bottiglia){
						TextView prezzoDxBarrato = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxParams =
						new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxParams.setMargins((int)(wdt/4.2), 0, 0, hgt*110/2560);
						prezzoDxBarrato.setLayoutParams(prezzoDxParams);
						prezzoDxBarrato.setText(String.format("%.02f",prezzo_originale)+" \u20ac");
						prezzoDxBarrato.setTypeface(typeFaceLight);
						prezzoDxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
						prezzoDxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						prezzoDxBarrato.setPaintFlags(prezzoDxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						relDx.addView(prezzoDxBarrato);
						
						TextView prezzoDxNormale = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxNormaleParams =
						new RelativeLayout.LayoutParams((int)(wdt/4.6),LayoutParams.WRAP_CONTENT);
						prezzoDxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxNormaleParams.setMargins(0, 0, 0, hgt*110/2560);
						prezzoDxNormale.setLayoutParams(prezzoDxNormaleParams);
						prezzoDxNormale.setText(String.format("%.02f",prezzo_bottiglia)+" \u20ac");
						prezzoDxNormale.setGravity(Gravity.RIGHT);
						prezzoDxNormale.setTypeface(typeFaceRegular);
						prezzoDxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
						prezzoDxNormale.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						relDx.addView(prezzoDxNormale);
						
					}else{
						TextView prezzoDx = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxParams =
						new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						prezzoDxParams.setMargins(0, 0, 0, hgt*110/2560);
						prezzoDx.setLayoutParams(prezzoDxParams);
						prezzoDx.setText(String.format("%.02f",prezzo_bottiglia)+" \u20ac");
						prezzoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
						prezzoDx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						relDx.addView(prezzoDx);
					}
					
					// Creo e aggiungo la lista di stelle alla parte destra
					float numeroStelle = vinoDx.getMediaVoto();
					for(int j=0;j<5;j++){
						ImageView stellina = new ImageView(this);
						// Same star spacing as the left cell, measured from the right cell's own
						// left edge.
						int margine = j*((int)(wdt/37.4)+wdt/77);
						RelativeLayout.LayoutParams paramsStellina =
						new RelativeLayout.LayoutParams((int)(wdt/37.4),(int)(hgt/68.6));
						paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						paramsStellina.setMargins((int)(wdt/8.12)+margine, 0, 0, hgt/50);
						stellina.setLayoutParams(paramsStellina);
						if(numeroStelle-j<0.6){
							stellina.setImageResource(R.drawable.stella_grigia);
						}else{
							stellina.setImageResource(R.drawable.stella_viola);
						}
						relDx.addView(stellina);
					}
					relRiga.addView(relDx);
				}
				
				
			}
			// The row is added even when both wines are missing; an empty wrap_content
			// RelativeLayout then takes no height.
			llCorrelati.addView(relRiga);
			
		}
		// A white strip of hgt/40 (64 px at 2560) at the end gives the last row the same gap below
		// it that each cell has above.
		RelativeLayout spazioBianco = new RelativeLayout(this);
		LinearLayout.LayoutParams paramsspazioBianco =
		new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt/40);
		spazioBianco.setLayoutParams(paramsspazioBianco);
		spazioBianco.setBackgroundColor(Color.WHITE);
		llCorrelati.addView(spazioBianco);
		return llCorrelati;
	}
	
	/**
	 * Runs on a worker thread so the POST is queued off the UI thread. It sends the json taken at
	 * click time, so a later tap cannot change what this one sends.
	 */
	private Runnable sendWish(final String json) { return new Runnable(){
		// This Handler is created by the click handler on the main thread, so it is bound to the
		// main thread's Looper. Its empty handleMessage only receives a completion signal.
		Handler parseHandler = new Handler(){
			public void handleMessage(Message msg){
			}
		};
		
		@Override
		public void run() {
			mandaPreferito(json);
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}
	}; }
	
	/**
	 * The Runnable and its Handler are created when the activity object is constructed on the main
	 * thread, so handleMessage runs there and may touch views while run() works on a worker
	 * thread.
	 */
	private Runnable sendPromozioni = new Runnable(){
		Handler parseHandler = new Handler(){
			public void handleMessage(Message msg){
				// ScrollView accepts only one direct child, so it is emptied before the new list
				// is added.
				scroll.removeAllViews();
				if(listaIndici!=null){
					if(listaIndici.length>0){
						scroll.addView(creaLista());
					}else{
						scroll.removeAllViews();
						// Se la lista è vuota (null) oppure ha lunghezza 0
						// Si scrive direttamente sul relGen una classe TextView
						// centrata che informa l'utente del fatto che non è stata
						// trovata nessuna promozione
						RelativeLayout relGen = (RelativeLayout) findViewById(R.id.RelativeGenerale);
						TextView testoNoPromo = new TextView(ListaPromozioni.this);
						RelativeLayout.LayoutParams paramsNoPromo =
						new RelativeLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
						testoNoPromo.setLayoutParams(paramsNoPromo);
						testoNoPromo.setText(R.string.testo_no_promozioni);
						testoNoPromo.setGravity(Gravity.CENTER);
						testoNoPromo.setTypeface(typeFaceLight);
						testoNoPromo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
						relGen.addView(testoNoPromo);
					}
				}else{
					// A null list means no fetch happened on this run (no connection) or the web
					// service returned null.
					scroll.removeAllViews();
					RelativeLayout relGen = (RelativeLayout) findViewById(R.id.RelativeGenerale);
					TextView testoNoPromo = new TextView(ListaPromozioni.this);
					RelativeLayout.LayoutParams paramsNoPromo =
					new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					testoNoPromo.setLayoutParams(paramsNoPromo);
					testoNoPromo.setText(R.string.testo_no_promozioni);
					testoNoPromo.setGravity(Gravity.CENTER);
					testoNoPromo.setTypeface(typeFaceLight);
					testoNoPromo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					relGen.addView(testoNoPromo);
				}
			}
		};
		
		@Override
		public void run() {
			supportoWS ws = new supportoWS(ListaPromozioni.this);
			// Offline, listaIndici is left as it was, which is null on the first run, so the
			// handler shows the no-promotions text.
			if(application.CheckIntConn()){
				listaIndici = ws.getViniPromozione();
			}
			// The message is sent whether or not a fetch happened, so the screen always moves past
			// the empty scroll view.
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}
		
	};
	
	/**
	 * The future is passed as both the success and the error listener and is never waited on. This
	 * returns as soon as the request is queued, and the server's reply is not read. All calls
	 * share the application's RequestQueue.
	 */
	public void mandaPreferito(String json){
	    // The queue comes from the application, so favorite POSTs from every screen go through one
	    // shared RequestQueue.
	    RequestQueue queue = application.getCodaPreferiti();
	    RequestFuture<JSONObject> future = RequestFuture.newFuture();
	    JsonObjectRequest request = new JsonObjectRequest(Method.POST, 
	    		application.path+"WineService.svc/setWishListItem",
	    		json, future, future);
	    queue.add(request);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_vini_shop);
        
        
        // Impostazione delle variabili TypeFace specifiche per ogni font di stile
        typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        webservice = new supportoWS(ListaPromozioni.this);
        
        // Universal Image Loader's process-wide singleton, shared by every card creaLista builds.
        imageLoader = ImageLoader.getInstance();
        new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(null)
		.showImageOnFail(null)
		.showImageOnLoading(null).build();
        
        ActionBar actionBar = getActionBar();
        Display display = getWindowManager().getDefaultDisplay(); 
        
	    Point pt = new Point();
	    // getRealSize returns the full physical resolution including system bars, so a 1440x2560
	    // phone gives wdt=1440 and hgt=2560 even though the window itself is smaller.
	    display.getRealSize(pt);
	    hgt=pt.y;
	    wdt=pt.x;
        
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if(android.os.Build.VERSION.SDK_INT>=21){
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		}
        
        LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The custom bar is inflated without a parent, filled with views below, and installed on
        // the action bar near the end of onCreate.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);
        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

        // From here on the database, tracker and connectivity checks are available; the
        // notification event below depends on this line.
        application = (VariabiliGlobaliApplicazione) getApplicationContext();
	    
	    try{
	    // The default is true, so an intent without the notifica extra is still counted as a
	    // notification opening.
	    boolean notifica = getIntent().getBooleanExtra("notifica",true);
	    if(notifica){
	    	eventAnalyticsNotifica();
	    }
	    }catch(Exception err){}
	    
	    RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
	    ImageView immMenu = new ImageView(this);
	    RelativeLayout.LayoutParams immMenuParams =
	    new RelativeLayout.LayoutParams((64*wdt/1440),(64*hgt/2560));
	    immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    immMenuParams.setMargins((80*wdt)/1440, 0, 0, 0);
	    immMenu.setLayoutParams(immMenuParams);
	    immMenu.setImageResource(R.drawable.ic_arrow_back);
	    immMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	    
	    // A transparent button a tenth of the screen wide covers the left edge of the bar, so a
	    // tap anywhere there also closes the screen, not only a tap on the arrow.
	    Button bottoneMenu = new Button(this);
	    RelativeLayout.LayoutParams bottoneMenuParams =
	    new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
	    bottoneMenu.setLayoutParams(bottoneMenuParams);
	    bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
	    bottoneMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	    relativeMenu.addView(bottoneMenu);
	    // The arrow is added after the button, so it is drawn above it.
	    relativeMenu.addView(immMenu);
	    
	    TextView titoloView = new TextView(this);
	    RelativeLayout.LayoutParams titoloViewParams =
	    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    titoloViewParams.setMargins((286*wdt)/1440, 0, 0, 0);
	    titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    titoloView.setLayoutParams(titoloViewParams);
	    titoloView.setTypeface(typeFaceLight);
	    titoloView.setTextColor(Color.WHITE);
	    titoloView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	    titoloView.setText(R.string.testo_promozioni);
	    relativeMenu.addView(titoloView);
	    
	    RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);
	    // The cart icon is the full or empty drawable depending on whether the cart has any
	    // entries; onResume repeats this choice later.
	    immCarrello = new ImageView(this);
	    RelativeLayout.LayoutParams immLenteParams =
	    new RelativeLayout.LayoutParams((76*wdt/1440),hgt*80/2560);
	    immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    immLenteParams.setMargins(0, 0, 60*wdt/1440, 0);
	    immCarrello.setLayoutParams(immLenteParams);
	    
	    if(application.getDB().getCarrello().size()==0){
	    	immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}else{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		}
	    immCarrello.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaPromozioni.this,Carrello.class);
				startActivity(lancia);
			}
		});
	    
	    testoCarrello = new TextView(this);
	    RelativeLayout.LayoutParams testoCarrelloParams =
	    new RelativeLayout.LayoutParams((42*wdt/1440),LayoutParams.WRAP_CONTENT);
	    testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    testoCarrelloParams.setMargins(0, hgt*58/2560, 63*wdt/1440, 0);
	    // The two screen-size checks run in order, so a screen over 700 dp ends up with the second
	    // set of margins.
	    if(application.getSWDP()>590){
	    	testoCarrelloParams.setMargins(0, hgt*35/2560, 63*wdt/1440, 0);
	    }
	    if(application.getSWDP()>700){
	    	testoCarrelloParams.setMargins(0, hgt*25/2560, 67*wdt/1440, 0);
	    }
	    testoCarrello.setLayoutParams(testoCarrelloParams);
	    testoCarrello.setText(""+application.getDB().getCarrello().size());
	    testoCarrello.setGravity(Gravity.CENTER);
	    testoCarrello.setTypeface(typeFaceBold);
	    testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
	    if(application.getSWDP()>590){
	    	// The counter text is 8 sp by default and 14 sp on screens wider than 590 dp.
	    	testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
	    }
	    if(application.getSWDP()>700){
	    	testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
	    }
	    testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
	    
	    // Like the back button, a transparent button over the cart area widens the touch target;
	    // it and the icon open Carrello without closing this screen.
	    Button bottoneCarrello = new Button(this);
	    RelativeLayout.LayoutParams bottoneLenteParams =
	    new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
	    bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    bottoneCarrello.setLayoutParams(bottoneLenteParams);
	    bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
	    bottoneCarrello.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaPromozioni.this,Carrello.class);
				startActivity(lancia);
			}
		});
	    
	    Button bottoneProfilo = new Button(this);
	    RelativeLayout.LayoutParams bottoneProfiloParams =
	    new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
	    bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    // The profile button is shifted left of the cart by 190/1440 of the width; at 1440 wide
	    // that is 190 px.
	    bottoneProfiloParams.setMargins(0, 0, 190*wdt/1440, 0);
	    bottoneProfilo.setLayoutParams(bottoneProfiloParams);
	    bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
	    bottoneProfilo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaPromozioni.this,SchedaProfilo.class);
				startActivity(lancia);
			}
		});
	    relativeBarraDx.addView(bottoneProfilo);
	    
	    relativeBarraDx.addView(bottoneCarrello);
	    
	    relativeBarraDx.addView(immCarrello);
	    if(application.getDB().getCarrello().size()==0){
	    	// With an empty cart the counter starts hidden; onResume shows it again once the cart
	    	// has entries.
	    	testoCarrello.setVisibility(View.GONE);
	    }
	    relativeBarraDx.addView(testoCarrello);
	    
	    ImageView immagineProfilo = new ImageView(this);
	    RelativeLayout.LayoutParams immProfParams =
	    new RelativeLayout.LayoutParams(66*wdt/1440, hgt*72/2560);
	    immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    immProfParams.setMargins(0, 0, 208*wdt/1440, 0);
	    immagineProfilo.setLayoutParams(immProfParams);
	    immagineProfilo.setImageResource(R.drawable.ic_profile);
	    immagineProfilo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaPromozioni.this,SchedaProfilo.class);
				startActivity(lancia);
				// Tapping the profile icon also finishes this screen, unlike the transparent
				// profile button around it.
				finish();
			}
		});
	    relativeBarraDx.addView(immagineProfilo);
	    
	    ImageView immagineLente = new ImageView(this);
	    RelativeLayout.LayoutParams immLenteBarParams =
	    new RelativeLayout.LayoutParams(72*wdt/1440, hgt*72/2560);
	    immLenteBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    immLenteBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    immLenteBarParams.setMargins(0, 0, 346*wdt/1440, 0);
	    immagineLente.setLayoutParams(immLenteBarParams);
	    immagineLente.setImageResource(R.drawable.ic_search_bar);
	    
	    Button bottoneLente = new Button(this);
	    RelativeLayout.LayoutParams bottoneLentParams =
	    new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
	    bottoneLentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    bottoneLentParams.setMargins(0, 0, 320*wdt/1440, 0);
	    bottoneLente.setLayoutParams(bottoneLentParams);
	    bottoneLente.setBackgroundColor(Color.TRANSPARENT);
	    bottoneLente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
	    
	    // The custom view replaces the standard home icon and title, which are turned off.
	    actionBar.setDisplayShowCustomEnabled(true);
	    actionBar.setCustomView(v);
	    actionBar.setDisplayShowHomeEnabled(false);
	    actionBar.setDisplayShowTitleEnabled(false);
	    
	    RelativeLayout relGen = (RelativeLayout) findViewById(R.id.RelativeGenerale);
	    // A 1 px purple line is drawn at the top of the content area, under the bar.
	    RelativeLayout relRigaViola = new RelativeLayout(this);
	    RelativeLayout.LayoutParams paramsRigaViola =
	    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
	    relRigaViola.setLayoutParams(paramsRigaViola);
	    relRigaViola.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
	    relGen.addView(relRigaViola);
	    
	    RelativeLayout relativeRicerca = new RelativeLayout(this);
	    RelativeLayout.LayoutParams paramsRicerca =
	    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	    relativeRicerca.setLayoutParams(paramsRicerca);
	    relGen.setBackgroundColor(Color.WHITE);
	    relativeRicerca.setId(100);

	    scroll = new ScrollView(this);
	    RelativeLayout.LayoutParams paramsScroll =
	    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	    paramsScroll.addRule(RelativeLayout.BELOW, 100);
	    scroll.setLayoutParams(paramsScroll);
	    // The worker is started before the scroll view is added, but its Handler runs on the main
	    // thread and cannot deliver until onCreate returns, so scroll is attached before the list
	    // is placed in it.
	    new Thread(sendPromozioni).start();
	    relGen.addView(scroll);
         
	}

}
