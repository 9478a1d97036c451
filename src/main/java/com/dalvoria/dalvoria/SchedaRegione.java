/*
 * Shows a detail screen for one wine region, chosen by the integer extra "numero", which indexes
 * every region list built in onCreate. onCreate reads the real screen size into hgt and wdt, and
 * these scale nearly every size and margin on the screen. It then builds a custom action bar with
 * back, cart and profile controls. Below that it stacks a header image, the localized region name
 * and description, a row of at most two of the region's wines from creaLista, and a panel that
 * opens the shop list. Tapping a heart flips that wine's favourite flag locally and posts the
 * change on a background thread through sendWish and mandaPreferito. onScrollChanged recolours the
 * action bar and status bar each time the scroll crosses the bottom of the header, and onResume
 * refreshes the cart badge.
 */
package com.dalvoria.dalvoria;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoRegione;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.supporto.ObservableScrollView;
import com.dalvoria.supporto.ScrollViewListener;
import com.dalvoria.dalvoria.VariabiliGlobaliApplicazione.TrackerName;

import java.util.List;

import org.json.JSONObject;

/**
 * Builds its whole view tree in code inside onCreate, on top of the scheda_selezione layout. It
 * also receives scroll callbacks as the ScrollViewListener of the ObservableScrollView found
 * there.
 */
public class SchedaRegione extends Activity implements ScrollViewListener{

	/**
	 * Set in onCreate from getApplicationContext() before any other use. It supplies the database,
	 * tracker, request queue, server path, language and screen-width bucket (getSWDP) used
	 * throughout.
	 */
	VariabiliGlobaliApplicazione application;
	ImageLoader imageLoader;
	/**
	 * Real display height in pixels, set in onCreate before any view is built. Sizes are mostly
	 * written as hgt*n/2560 or wdt*n/1440, so on a 1080x1920 screen (wdt*64)/1440 gives 48 px and
	 * (hgt*100)/2560 gives 75 px.
	 */
	int hgt;
	int wdt;
	private Typeface typeFaceLight;
	private Typeface typeFaceMedium;
	private Typeface typeFaceRegular;
	private Typeface typefaceBold;
	/**
	 * Holds the JSON built by the last heart tap. Both heart listeners in creaLista write it.
	 */
	String jsonInvio;
	OggettoVino selezione;
	RelativeLayout relativeImmSopra;
	private TextView testoScopriPiù;
	TextView testoDescrizione;
	public static final String PREFS_NAME = "MyPrefsFile";
	supportoWS webservice;
	TextView testoCarrello;
	ImageView immCarrello;
	/**
	 * Wines of the chosen region, loaded in onCreate before creaLista runs. The heart listeners
	 * index it by view id, and the bottom panel shows its length.
	 */
	OggettoVino[] vini;
	OggettoVino[] listaSelezioni = null;
	/**
	 * Index into the 21-entry region arrays and into the region lists read from the database. It
	 * defaults to 0 when the starting Intent has no "numero" extra.
	 */
	int idScelto;
	/**
	 * Region names in the current language, filled in onCreate in the same order as getAllRegioni
	 * returns them, and indexed by idScelto.
	 */
	String[] listaRegioni;
	int[] listaIcone;
	/**
	 * Custom action bar view inflated in onCreate. onScrollChanged reads its height and animates
	 * its background, so it must be set before the first scroll callback.
	 */
	View v;
	
	/**
	 * Sets the tracker's screen name to a fixed prefix plus the given region name, then sends one
	 * screen-view hit. onCreate calls it once with the region's filter name.
	 */
	public void viewAnalytics(String titolo){
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Explore_Regioni_Detail " + titolo);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public void eventAnalytics(){
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder()
		.setCategory("")
		.setAction("")
		.build());
	}
	
	//Modifica preferito WebService
	public void mandaPreferito(String json){
		// The application's one RequestQueue is shared.
		RequestQueue queue = application.getCodaPreferiti();
		// The future serves as both the success and the error listener of the request. It is not
		// read here, so the method returns as soon as the request is queued.
		RequestFuture<JSONObject> future = RequestFuture.newFuture();
		// POSTs the JSON string as the body to the setWishListItem endpoint under
		// application.path. The JSON comes from webservice.putJsonPreferito in the heart
		// listeners.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				application.path + "WineService.svc/setWishListItem",
         		json, future, future);

		// Adding to the queue only schedules the request; Volley runs the network call on its own
		// threads.
		queue.add(request);
	}
	
	//Create Scroll view lista
		private LinearLayout creaLista(){
			
			// Images cache in memory and on disk, and each view is cleared before loading. No
			// placeholder is shown for an empty URI, a failure or while loading.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.showImageForEmptyUri(null)
			.showImageOnFail(null)
			.showImageOnLoading(null)
			.build();
			
			// Vertical container that creaLista returns. If vini is null it comes back empty, with
			// only its top margin.
			LinearLayout llCorrelati = new LinearLayout(this);
			LinearLayout.LayoutParams paramsllCorrelati = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Top margin scales the height by 48/1440, so hgt 2560 gives 85 px.
			paramsllCorrelati.setMargins(0, (hgt*48)/1440, 0, 0);
			llCorrelati.setLayoutParams(paramsllCorrelati);
			llCorrelati.setOrientation(LinearLayout.VERTICAL);
			
			// max is at most 2. Because the loop starts at 0 and steps by 2, it runs once when
			// vini has one or more wines and not at all when vini is empty. At most vini[0] and
			// vini[1] are shown.
			int max = 2;
			if(vini != null){
			if(vini.length<2){
				max = vini.length;
			}
			
			//Lista vini suggeriti
			for(int i = 0; i < max; i+=2){
				// The left cell always shows vini[i]. The right cell, below, shows vini[i+1] only
				// when that index exists.
				OggettoVino vino = vini[i];
				
				// One row holds the left and right cells as siblings. The two cells are placed by
				// their left margins, not by relative rules.
				RelativeLayout relRiga = new RelativeLayout(this);
				LinearLayout.LayoutParams rlRigaParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				relRiga.setLayoutParams(rlRigaParams);
				
				//LISTA SX
				RelativeLayout relSx = new RelativeLayout(this);
				// Cell size on a 1440x2560 screen is (int)(1440/2.3) = 626 by (int)(2560/1.83) =
				// 1398 px. Its left margin is (int)(1440/22.5) = 64 px.
				RelativeLayout.LayoutParams rlSxParams = new RelativeLayout.LayoutParams(
						(int) (wdt/2.3), (int) (hgt/1.83));
				rlSxParams.setMargins((int) (wdt/22.5), (hgt/40), 0, 0);
				relSx.setLayoutParams(rlSxParams);	
				// The cell's view id is the wine id. The click listener reads it back with
				// v.getId() and passes it as the "vino" extra to SchedaVino.
				relSx.setId(vino.getIDVino());
				relSx.setOnClickListener(new OnClickListener(){
		    		
		    		@Override
					public void onClick(View v){
		    			Intent lancia = new Intent(SchedaRegione.this, SchedaVino.class);
						lancia.putExtra("vino", v.getId());
						startActivity(lancia);
					}
		    	});
				
				//Immagine Sfondo
				ImageView backgroundSx = new ImageView(this);
				RelativeLayout.LayoutParams immBackSxParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				backgroundSx.setLayoutParams(immBackSxParams);
				backgroundSx.setImageResource(R.drawable.sfondo_cella_lista);
				
				// On screens whose getSWDP() value is above 590, the cell background stretches
				// with FIT_XY to fill the cell. Otherwise the ImageView's default scale type is
				// kept.
				if(application.getSWDP()>590){
					backgroundSx.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				
				relSx.addView(backgroundSx);
				
				//Immagine Tappo
				ImageView immagineExpoSx = new ImageView(this);
				RelativeLayout.LayoutParams immExpoSxParams = new RelativeLayout.LayoutParams(
						(int) (wdt/3.21), (int) (hgt/6.83));
				immExpoSxParams.setMargins(0, (int) (hgt/10.46), 0, 0);
				immExpoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				immagineExpoSx.setLayoutParams(immExpoSxParams);
				immagineExpoSx.setImageResource(R.drawable.bollo_expo);
				
				// The badge is added only when getPadiglione() returns a non-empty string. It is
				// placed centred, (int)(hgt/10.46) from the top.
				if(!vino.getPadiglione().equals("")){
					relSx.addView(immagineExpoSx);
				}
				
				//Immagine Vino
				ImageView immagineVinoSx = new ImageView(this);
				RelativeLayout.LayoutParams immSxParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						((hgt*920)/2560));
				immSxParams.setMargins((wdt*6)/1440, (hgt*4)/2560, (wdt*6)/1440, 0);
				
				// On screens above 590, the full-width wine image is replaced by a fixed width of
				// (wdt*614)/1440, which is 614 px at 1440 wide, with no right margin.
				if(application.getSWDP()>590){
					immSxParams = new RelativeLayout.LayoutParams(
							(wdt*614)/1440,
							((hgt*920)/2560));
					immSxParams.setMargins((wdt*6)/1440,
							(hgt*4)/2560,
							(wdt*0)/1440, 0);
				}
				
				immagineVinoSx.setLayoutParams(immSxParams);
				
				// With a connection, the wine's list image URL is loaded. Without one, a fixed
				// drawable URI is loaded into the same view.
				if(application.CheckIntConn()){
					imageLoader.displayImage(vino.getImmagine_lista(), immagineVinoSx, options);
				}
				else{
					imageLoader.displayImage("drawable://2131165796", immagineVinoSx, options);
				}
				immagineVinoSx.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Id 1000 is the anchor for the name below it (BELOW 1000). Ids only need to be
				// unique inside this cell's RelativeLayout, which is why the right cell uses the
				// 2000 range.
				immagineVinoSx.setId(1000);
				
				relSx.addView(immagineVinoSx);
				
				//Immagine Preferito
				ImageView immaginePrefSx = new ImageView(this);
				RelativeLayout.LayoutParams immPrefSxParams = new RelativeLayout.LayoutParams(
						(int) (wdt/14.4), (hgt/29));
				immPrefSxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				immPrefSxParams.setMargins(0, hgt/64, wdt/36, 0);
				immaginePrefSx.setLayoutParams(immPrefSxParams);
				
				// The heart starts filled or empty from the wine's stored flag. Any non-zero value
				// counts as favourite.
				if(vino.getPreferito() == 0){
					immaginePrefSx.setImageResource(R.drawable.cuore_vuoto);
				}
				else{
					immaginePrefSx.setImageResource(R.drawable.cuore_pieno);
				}
				// The heart's id is the wine's index in vini, not its wine id. This differs from
				// the cell, whose id is the wine id.
				immaginePrefSx.setId(i);
				immaginePrefSx.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// indice is valid in vini because it was set from the loop index.
						// The clicked view v is this same heart.
						int indice = v.getId();
	  					OggettoVino vinoS = vini[indice];
	  					ImageView immPref = (ImageView) v;
	  					// Toggle order: build the JSON for the new state, swap the icon, update
	  					// the in-memory wine, then write the local database. All of this happens
	  					// on the UI thread before the network send starts, so the screen does not
	  					// wait for the server.
	  					if(vinoS.getPreferito() == 0){
	  						jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), true);
	  						immPref.setImageResource(R.drawable.cuore_pieno);
	  						vinoS.setPreferito(1);
	  						application.getDB().updatePreferito(vinoS.getIDVino(), 1);
	  					}
	  					else{
	  						jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), false);
	  						immPref.setImageResource(R.drawable.cuore_vuoto);
	  						vinoS.setPreferito(0);
	  						application.getDB().updatePreferito(vinoS.getIDVino(), 0);
	  					}
	  					// jsonInvio is read here on the UI thread and handed to sendWish, so a
	  					// later tap cannot change what this one sends.
	  					new Thread(sendWish(jsonInvio)).start();
	  				}
				});
				
				relSx.addView(immaginePrefSx);
				
				//Nome Scuro
				TextView nomeVinoSx = new TextView(this);
				RelativeLayout.LayoutParams nomeSxParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				nomeSxParams.setMargins(wdt/30, hgt/148, wdt/30, 0);
				// Vertical chain inside the cell: image 1000, name 1001, producer 1006, year row
				// 1002. Each item is placed BELOW the one before, so changing an id means changing
				// the rule that points at it.
				nomeSxParams.addRule(RelativeLayout.BELOW, 1000);
				nomeVinoSx.setLayoutParams(nomeSxParams);
				nomeVinoSx.setText(vino.getNome());
				nomeVinoSx.setTypeface(null, Typeface.BOLD);
				nomeVinoSx.setTextColor(getResources().getColor(R.color.viola_titolo));
				nomeVinoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				nomeVinoSx.setGravity(Gravity.CENTER);
				nomeVinoSx.setMaxLines(2);
				nomeVinoSx.setId(1001);
				nomeVinoSx.setEllipsize(TextUtils.TruncateAt.END);
				relSx.addView(nomeVinoSx);
				
				// Looks up the producer name in the local database once per cell. It is shown
				// upper-cased with the device's default locale.
				String cantina = application.getDB().nomeCantina(vino.getIdProduttore());
				//Nome Chiaro
				TextView cantinaSx = new TextView(this);
				RelativeLayout.LayoutParams cantinaSxParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				cantinaSxParams.setMargins(wdt/30, hgt/400, wdt/30, 0);
				cantinaSxParams.addRule(RelativeLayout.BELOW, 1001);
				cantinaSx.setLayoutParams(cantinaSxParams);
				cantinaSx.setText(cantina.toUpperCase());
				cantinaSx.setTypeface(typeFaceLight);
				cantinaSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				cantinaSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				cantinaSx.setGravity(Gravity.CENTER);
				cantinaSx.setId(1006);
				cantinaSx.setEllipsize(TextUtils.TruncateAt.END);
				cantinaSx.setMaxLines(1);
				relSx.addView(cantinaSx);
				
				//Numeri Anno
				RelativeLayout relAnnoSx = new RelativeLayout(this);
				RelativeLayout.LayoutParams relAnnoSxParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				relAnnoSxParams.setMargins(0, hgt/400, 0, 0);
				relAnnoSxParams.addRule(RelativeLayout.BELOW, 1006);
				relAnnoSx.setLayoutParams(relAnnoSxParams);
				// The year row stacks the year text and the line image centred on top of each
				// other. The text sits on the line.
				relAnnoSx.setId(1002);
				
				TextView annoSx = new TextView(this);
				RelativeLayout.LayoutParams annoSxParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				annoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				annoSx.setLayoutParams(annoSxParams);
				// Prefixing "" turns the result of getTermine into a String. A null result would
				// show as "null" rather than as an empty string.
				annoSx.setText(""+application.getDB().getTermine(vino.getAnnoProd()));
				annoSx.setTypeface(typeFaceLight);
				annoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				annoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				relAnnoSx.addView(annoSx);
				
				ImageView immBarreSx = new ImageView(this);
				RelativeLayout.LayoutParams immBarreSxParams = new RelativeLayout.LayoutParams(
						(int) (wdt/2.76), 3);
				immBarreSxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				immBarreSx.setLayoutParams(immBarreSxParams);
				immBarreSx.setImageResource(R.drawable.linea_anno);
				
				relAnnoSx.addView(immBarreSx);
				// When the year text is empty, the line image is hidden and a plain light-grey bar
				// of the same width and (hgt*3)/2560 height is drawn in its place.
				if((""+application.getDB().getTermine(vino.getAnnoProd())).equals("")){
					immBarreSx.setVisibility(View.INVISIBLE);
					
					TextView barraDritta = new TextView(this);
					RelativeLayout.LayoutParams barraDrittaParams = new RelativeLayout.LayoutParams(
							(int) (wdt/2.76), (hgt*3)/2560);
					barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					barraDritta.setLayoutParams(barraDrittaParams);
					barraDritta.setBackgroundColor(Color.rgb(231,231,233));
					relAnnoSx.addView(barraDritta);
				}
				relSx.addView(relAnnoSx);
				
				//Prezzo Sx *BARRATO*
				float prezzo_bottiglia = vino.getPrezzo1bottiglia()/100f;
				// Both prices are stored as integer hundredths, so 1250 becomes 12.50 and, through
				// "%.02f" in the default locale, shows as "12.50 €" or "12,50 €".
				float prezzo_originale = vino.getPrezzo()/100f;
				// When the list price differs from the one-bottle price, both are shown, with the
				// list price struck through. Otherwise a single centred price is shown.
				if(prezzo_originale!=prezzo_bottiglia){
					TextView prezzoSxBarrato = new TextView(this);
					RelativeLayout.LayoutParams prezzoSxParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Struck price starts (int)(wdt/4.2) from the left, which is 342 px at 1440
					// wide.
					prezzoSxParams.setMargins((int)(wdt/4.2), 0, 0, (hgt*110)/2560);
					prezzoSxBarrato.setLayoutParams(prezzoSxParams);
					prezzoSxBarrato.setText(String.format("%.02f", prezzo_originale)+" €");
					prezzoSxBarrato.setTypeface(typeFaceLight);
					prezzoSxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					prezzoSxBarrato.setPaintFlags(prezzoSxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					relSx.addView(prezzoSxBarrato);
					
					//Prezzo Sx
					TextView prezzoSxNormale = new TextView(this);
					// The current price box is (int)(wdt/4.6) wide, 313 px at 1440, and
					// right-aligned. Its text therefore ends just before the struck price at 342
					// px.
					RelativeLayout.LayoutParams prezzoSxNormaleParams = new RelativeLayout.LayoutParams(
							(int) (wdt/4.6),
							LayoutParams.WRAP_CONTENT);
					prezzoSxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					prezzoSxNormaleParams.setMargins(0, 0, 0, (hgt*110)/2560);
					prezzoSxNormale.setLayoutParams(prezzoSxNormaleParams);
					prezzoSxNormale.setText(String.format("%.02f", prezzo_bottiglia)+" €");
					prezzoSxNormale.setGravity(Gravity.RIGHT);
					prezzoSxNormale.setTypeface(typeFaceRegular);
					prezzoSxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSxNormale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					relSx.addView(prezzoSxNormale);
				}
			    else{
			    	TextView prezzoSx = new TextView(this);
				  	RelativeLayout.LayoutParams prezzoSxParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// The single price is centred horizontally and sits the same (hgt*110)/2560
					// above the cell bottom as the paired prices.
					prezzoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					prezzoSxParams.setMargins(0, 0, 0, (hgt*110)/2560);
					prezzoSx.setLayoutParams(prezzoSxParams);
					prezzoSx.setText(String.format("%.02f", prezzo_bottiglia)+" €");
					prezzoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					prezzoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					relSx.addView(prezzoSx);	
			    }
				
				//Calcolo Media Stelle Sx
				float numeroStelle = vino.getMediaVoto();
				// Draws five stars in a row at the bottom. Each star is purple unless the mean
				// vote minus the star index is below 0.6.
				for(int j = 0; j< 5; j++){
					ImageView stellina = new ImageView(this);
					// Each star is offset by j times (star width + gap). At 1440 wide that is (38
					// + 18) = 56 px per star, after a start of (int)(1440/8.12) = 177 px.
					int margine = j*(((int) (wdt/37.4))+(wdt/77));
					RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams(
							(int) (wdt/37.4),
							(int) (hgt/68.6));
					paramsStellina.setMargins((int) (wdt/8.12)+margine, 0, 0, hgt/50);
					paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					stellina.setLayoutParams(paramsStellina);
					// With a mean of 3.7, the differences for j = 0..4 are 3.7, 2.7, 1.7, 0.7 and
					// -0.3, giving four purple stars and one grey. A mean of 3.5 gives 0.5 at j =
					// 3, so three purple stars.
					if((numeroStelle - j)<0.6){
						stellina.setImageResource(R.drawable.stella_grigia);
					}
					else{
						stellina.setImageResource(R.drawable.stella_viola);
					}
					relSx.addView(stellina);
				}
				
				// The left cell is complete. The row gets a right cell only when a second wine
				// exists.
				relRiga.addView(relSx);
				//FINE LISTA SX
				
				if(i+1<vini.length){
					// Reuses the vino variable, so everything below in this block refers to
					// vini[i+1].
					vino = vini[(i+1)];
					
					//Lista Dx
					RelativeLayout relDx = new RelativeLayout(this);
					RelativeLayout.LayoutParams rlDxParams = new RelativeLayout.LayoutParams(
							(int) (wdt/2.3), (int) (hgt/1.83));
					// Right cell starts at wdt/45 + wdt/2, which is 32 + 720 = 752 px at 1440
					// wide. Unlike the left cell it also gets a white background.
					rlDxParams.setMargins(((wdt/45))+(wdt/2), (hgt/40), 0, 0);
					relDx.setLayoutParams(rlDxParams);
					relDx.setBackgroundColor(Color.WHITE);
					relDx.setId(vino.getIDVino());
					relDx.setOnClickListener(new OnClickListener(){
			    		
			    		@Override
						public void onClick(View v){
			    			Intent lancia = new Intent(SchedaRegione.this, SchedaVino.class);
							lancia.putExtra("vino", v.getId());
							startActivity(lancia);
						}
			    	});

					//Immagine Sfondo
					ImageView backgroundDx = new ImageView(this);
					RelativeLayout.LayoutParams immBackDxParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					backgroundDx.setLayoutParams(immBackDxParams);
					backgroundDx.setImageResource(R.drawable.sfondo_cella_lista);
					
					if(application.getSWDP()>590){
						backgroundDx.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					
					relDx.addView(backgroundDx);
					
					//Immagine Tappo
					ImageView immagineExpoDx = new ImageView(this);
					RelativeLayout.LayoutParams immExpoDxParams = new RelativeLayout.LayoutParams(
							(int) (wdt/3.21), (int) (hgt/6.83));
					immExpoDxParams.setMargins(0, (int) (hgt/10.46), 0, 0);
					immExpoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					immagineExpoDx.setLayoutParams(immExpoDxParams);
					immagineExpoDx.setImageResource(R.drawable.bollo_expo);
					
					if(!vino.getPadiglione().equals("")){
						relDx.addView(immagineExpoDx);
					}
					
					//Immagine Vino
					ImageView immagineVinoDx = new ImageView(this);
					RelativeLayout.LayoutParams immDxParams = new RelativeLayout.LayoutParams(
							(ViewGroup.LayoutParams.MATCH_PARENT),
							((hgt*920)/2560));
					// CENTER_HORIZONTAL only matters on wide screens, where the block below
					// replaces these params with a fixed-width set that does not carry that rule.
					immDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					immDxParams.setMargins((wdt*6)/1440, (hgt*4)/2560, ((wdt*6)/1440), 0);
					
					if(application.getSWDP()>590){
						immDxParams = new RelativeLayout.LayoutParams(
								(wdt*614)/1440,
								((hgt*920)/2560));
						immDxParams.setMargins((wdt*6)/1440,
								(hgt*4)/2560,
								(wdt*0)/1440, 0);
					}
					
					immagineVinoDx.setLayoutParams(immDxParams);
					
					if(application.CheckIntConn()){
						imageLoader.displayImage(vino.getImmagine_lista(), immagineVinoDx, options);
					}
					else{
						imageLoader.displayImage("drawable://2131165796", immagineVinoDx, options);
					}
					// Id 2000 is the anchor for the right cell's name (BELOW 2000). It mirrors
					// 1000 in the left cell.
					immagineVinoDx.setId(2000);
					immagineVinoDx.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
					//Immagine Preferito
					ImageView immaginePrefDx = new ImageView(this);
					RelativeLayout.LayoutParams immPrefDxParams = new RelativeLayout.LayoutParams(
							(int) (wdt/14.4), (hgt/29));
					immPrefDxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					immPrefDxParams.setMargins(0, hgt/64, wdt/36, 0);
					immaginePrefDx.setLayoutParams(immPrefDxParams);

					if(vino.getPreferito() == 0){
						immaginePrefDx.setImageResource(R.drawable.cuore_vuoto);
					}
					else{
						immaginePrefDx.setImageResource(R.drawable.cuore_pieno);
					}
					// i+1 matches the index of vini[i+1], so the listener below toggles the wine
					// shown in this cell.
					immaginePrefDx.setId(i+1);
					immaginePrefDx.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							int indice = v.getId();
		  					OggettoVino vinoS = vini[indice];
		  					ImageView immPref = (ImageView) v;
		  					if(vinoS.getPreferito() == 0){
		  						jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), true);
		  						immPref.setImageResource(R.drawable.cuore_pieno);
		  						vinoS.setPreferito(1);
		  						application.getDB().updatePreferito(vinoS.getIDVino(), 1);
		  					}
		  					else{
		  						jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), false);
		  						immPref.setImageResource(R.drawable.cuore_vuoto);
		  						vinoS.setPreferito(0);
		  						application.getDB().updatePreferito(vinoS.getIDVino(), 0);
		  					}
		  					// Same toggle and background send as the left heart, for the right
		  					// cell's wine.
		  					new Thread(sendWish(jsonInvio)).start();
		  				}
					});
					
					// Children added later draw above earlier ones. Adding the image before the
					// heart keeps the heart visible on top of it.
					relDx.addView(immagineVinoDx);	
					relDx.addView(immaginePrefDx);

					//Nome Scuro
					TextView nomeVinoDx = new TextView(this);
					RelativeLayout.LayoutParams nomeDxParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					nomeDxParams.setMargins(wdt/30, hgt/148, wdt/30, 0);
					// Right-cell chain: image 2000, name 2001, producer 2006, year row 2002, each
					// BELOW the previous.
					nomeDxParams.addRule(RelativeLayout.BELOW, 2000);
					nomeVinoDx.setLayoutParams(nomeDxParams);
					nomeVinoDx.setText(vino.getNome());
					nomeVinoDx.setTypeface(null, Typeface.BOLD);
					nomeVinoDx.setTextColor(getResources().getColor(R.color.viola_titolo));
					nomeVinoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					nomeVinoDx.setGravity(Gravity.CENTER);
					nomeVinoDx.setMaxLines(2);
					nomeVinoDx.setId(2001);
					nomeVinoDx.setEllipsize(TextUtils.TruncateAt.END);
					relDx.addView(nomeVinoDx);
					
					String cantina1 = application.getDB().nomeCantina(vino.getIdProduttore());
					//Nome Chiaro
					TextView cantinaDx = new TextView(this);
					RelativeLayout.LayoutParams cantinaDxParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					cantinaDxParams.setMargins(wdt/30, hgt/400, wdt/30, 0);
					cantinaDxParams.addRule(RelativeLayout.BELOW, 2001);
					cantinaDx.setLayoutParams(cantinaDxParams);
					cantinaDx.setText(cantina1.toUpperCase());
					cantinaDx.setTypeface(typeFaceLight);
					cantinaDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					cantinaDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					cantinaDx.setGravity(Gravity.CENTER);
					cantinaDx.setEllipsize(TextUtils.TruncateAt.END);
					cantinaDx.setMaxLines(1);
					cantinaDx.setId(2006);
					
					relDx.addView(cantinaDx);
					
					//Numeri Anno
					RelativeLayout relAnnoDx = new RelativeLayout(this);
					RelativeLayout.LayoutParams relAnnoDxParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					relAnnoDxParams.setMargins(0, hgt/400, 0, 0);
					relAnnoDxParams.addRule(RelativeLayout.BELOW, 2006);
					relAnnoDx.setLayoutParams(relAnnoDxParams);
					relAnnoDx.setId(2002);
					
					TextView annoDx = new TextView(this);
					RelativeLayout.LayoutParams annoDxParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					annoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					annoDx.setLayoutParams(annoDxParams);
					annoDx.setText(""+application.getDB().getTermine(vino.getAnnoProd()));
					annoDx.setTypeface(typeFaceLight);
					annoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					annoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					annoDx.setId(2002);
					relAnnoDx.addView(annoDx);
					
					ImageView immBarreDx = new ImageView(this);
					RelativeLayout.LayoutParams immBarreDxParams = new RelativeLayout.LayoutParams(
							(int) (wdt/2.76), 3);
					immBarreDxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					immBarreDx.setLayoutParams(immBarreDxParams);
					immBarreDx.setImageResource(R.drawable.linea_anno);
					
					relAnnoDx.addView(immBarreDx);
					// As in the left cell, an empty year text hides the line image and draws a
					// flat grey bar in its place.
					if((""+application.getDB().getTermine(vino.getAnnoProd())).equals("")){
						immBarreDx.setVisibility(View.INVISIBLE);
						
						TextView barraDritta = new TextView(this);
						RelativeLayout.LayoutParams barraDrittaParams = new RelativeLayout.LayoutParams(
								(int) (wdt/2.76), (hgt*3)/2560);
						barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						barraDritta.setLayoutParams(barraDrittaParams);
						barraDritta.setBackgroundColor(Color.rgb(231,231,233));
						relAnnoDx.addView(barraDritta);
					}
					relDx.addView(relAnnoDx);
					
				  	//Prezzo Dx *BARRATO*
					prezzo_bottiglia = vino.getPrezzo1bottiglia()/100f;
					// Same price rule as the left cell. prezzo_bottiglia is reassigned here for
					// the second wine.
					float prezzo_originale1 = vino.getPrezzo()/100f;
					if(prezzo_originale1!=prezzo_bottiglia){
						TextView prezzoDxBarrato = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxParams.setMargins((int)(wdt/4.2), 0, 0, (hgt*110)/2560);
						prezzoDxBarrato.setLayoutParams(prezzoDxParams);
						prezzoDxBarrato.setText(String.format("%.02f", prezzo_originale1)+" €");
						prezzoDxBarrato.setTypeface(typeFaceLight);
						prezzoDxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
						prezzoDxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						prezzoDxBarrato.setPaintFlags(prezzoDxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						relDx.addView(prezzoDxBarrato);
						
						//Prezzo Dx
						TextView prezzoDxNormale = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxNormaleParams = new RelativeLayout.LayoutParams(
								(int) (wdt/4.6),
								LayoutParams.WRAP_CONTENT);
						prezzoDxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxNormaleParams.setMargins(0, 0, 0, (hgt*110)/2560);
						prezzoDxNormale.setLayoutParams(prezzoDxNormaleParams);
						prezzoDxNormale.setText(String.format("%.02f", prezzo_bottiglia)+" €");
						prezzoDxNormale.setGravity(Gravity.RIGHT);
						prezzoDxNormale.setTypeface(typeFaceRegular);
						prezzoDxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
						prezzoDxNormale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						relDx.addView(prezzoDxNormale);
					}
				    else{
				    	TextView prezzoDx = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						prezzoDxParams.setMargins(0, 0, 0, (hgt*110)/2560);
						prezzoDx.setLayoutParams(prezzoDxParams);
						prezzoDx.setText(String.format("%.02f", prezzo_bottiglia)+" €");
						prezzoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
						prezzoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						relDx.addView(prezzoDx);	
				    }
					
					//Calcolo Media Stelle Dx
					float numeroStelle1 = vino.getMediaVoto();
					// Same five-star rule and spacing as the left cell, using this wine's mean
					// vote.
					for(int j = 0; j< 5; j++){
						ImageView stellina = new ImageView(this);
						int margine = j*(((int) (wdt/37.4))+(wdt/77));
						RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams(
								(int) (wdt/37.4),
								(int) (hgt/68.6));
						paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						paramsStellina.setMargins((int) (wdt/8.12)+margine, 0, 0, hgt/50);
						stellina.setLayoutParams(paramsStellina);
						if((numeroStelle1 - j)<0.6){
							stellina.setImageResource(R.drawable.stella_grigia);
						}
						else{
							stellina.setImageResource(R.drawable.stella_viola);
						}
						relDx.addView(stellina);
					}
					
					relRiga.addView(relDx);
					//FINE LISTA DX
				}
				
				// Each row is added once both cells are built. With at most one loop pass there is
				// at most one row.
				llCorrelati.addView(relRiga);
			}
		  }
			// Returned to onCreate, which appends it under the "most popular" label.
			return llCorrelati;
		}
	
	//Trasforma DPI in pixel
	private int returnDpi(int altezza){
		// Converts a dp value to whole pixels with the display's density. For example, 64 dp at
		// density 3.0 gives 192 px; the fraction is truncated by the int cast.
		Resources r = getResources();
		int px = (int) TypedValue.applyDimension(
		        TypedValue.COMPLEX_UNIT_DIP, 
		        altezza, 
		        r.getDisplayMetrics());

		return px;
	}

	/**
	 * Runs after onCreate and again on every return to this screen, for example back from the
	 * cart. It refreshes the cart icon and counter from the database.
	 */
	@Override
	public void onResume(){
		super.onResume();
		// An empty cart hides the counter with INVISIBLE and shows the empty cart icon.
		if(application.getDB().getCarrello().size()==0){
			testoCarrello.setVisibility(View.INVISIBLE);
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}
		else{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
			testoCarrello.setVisibility(View.VISIBLE);
			// The counter shows the bottle total from getNumeroBottiglieCarrello. Because onResume
			// follows onCreate, this replaces the item count onCreate set into the same view.
			testoCarrello.setText(application.getDB().getNumeroBottiglieCarrello()+"");
		}
	}
	
    /**
     * Builds the whole screen once. The order matters: screen size and the application object
     * first, then the action bar, the region data, the wines, and finally the content views that
     * depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheda_selezione);
        ActionBar actionBar = getActionBar();
        
        Display display = getWindowManager().getDefaultDisplay();
	    Point pt = new Point();
	    // getRealSize reports the full display including system bars, so hgt and wdt are the
	    // physical panel size rather than the window's usable area.
	    display.getRealSize(pt);
	    hgt = pt.y;
	    wdt = pt.x;
	    
	    Intent inte = getIntent();
		// The region index comes from the "numero" extra; a missing extra gives 0. Values outside
		// 0..20 would break the fixed 21-entry arrays indexed below.
		idScelto = inte.getIntExtra("numero", 0);
		
        // The window draws its own system bar background on API 21 and above, which makes
        // setStatusBarColor take effect. The status bar starts grey and is recoloured on scroll.
        if(android.os.Build.VERSION.SDK_INT >= 21){
        	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    		getWindow().setStatusBarColor(getResources().getColor(R.color.grigio_sottotitolo));
    	}
        
        webservice = new supportoWS(this);
        
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		typefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		
		// Must be assigned before any database or tracker access below. Earlier lines in this
		// method do not touch it.
		application = (VariabiliGlobaliApplicazione)getApplicationContext();
        OggettoRegione[] listaregioni;
		List<OggettoRegione> supportoRegioni = application.getDB().getAllRegioni();
		// Region objects copied into an array. They are indexed by idScelto for the description,
		// so they are read in the same order as the names in listaRegioni.
		listaregioni = supportoRegioni.toArray(new OggettoRegione[supportoRegioni.size()]);
		
		imageLoader = ImageLoader.getInstance();
		
		// Header images decode at reduced power-of-two sample sizes in RGB_565, which uses less
		// memory per pixel than ARGB_8888. They are cached in memory and on disk.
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
		
		
		//ACTION BAR
	    LayoutInflater inflator = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent; its size comes from the action bar once setCustomView is
		// called. Its references are kept in v for the scroll animation.
		v = inflator.inflate(R.layout.bar_personalizzata, null);
		
		// The bar starts transparent over the header image. onScrollChanged later gives it a solid
		// purple background.
		v.setBackgroundColor(Color.TRANSPARENT);
		
		//ImageView Back barra sx
		RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
		
		ImageView immMenu = new ImageView(this);
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(
				(wdt*64)/1440, (hgt*64)/2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins((wdt*80)/1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);
		immMenu.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0){
				finish();
			}	
		});
		
		// A transparent full-height button wdt/10 wide (144 px at 1440) widens the touch area
		// around the 64 px arrow. Both the button and the arrow call finish().
		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(
				(wdt/10), LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0){
				finish();
			}
		});
		
		// The arrow is added after the button so it draws on top. Taps on the arrow itself go to
		// the arrow's own listener.
		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);
		
		
		//TextView Titolo
		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins((wdt*286)/1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloView.setText("");
		
		relativeMenu.addView(titoloView);
		
		//ImageView Carrello barra dx
		RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);

		// The cart icon is kept in a field because onResume swaps its image.
		immCarrello = new ImageView(this);
		RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(
				(wdt*76)/1440, (hgt*80)/2560);
		immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immLenteParams.setMargins(0, 0, (wdt*60)/1440, 0);
		immCarrello.setLayoutParams(immLenteParams);
		
		// Initial icon from the cart's item count. onResume repeats this check each time the
		// screen becomes visible.
		if(application.getDB().getCarrello().size()==0){
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}
		else{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		}
		immCarrello.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0){		
				
				Intent lancia = new Intent(SchedaRegione.this, Carrello.class);
				startActivity(lancia);
			}	
		});
		
		//Contatore carrello
		testoCarrello = new TextView(this);
		RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(
				(wdt*42)/1440, LayoutParams.WRAP_CONTENT);
		testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		testoCarrelloParams.setMargins(0, (hgt*58)/2560, (wdt*63)/1440, 0);
		
		// Wider screens override the counter's margins. Above 700 both blocks run and the later
		// one wins, so a value of 720 gives a top margin of (hgt*25)/2560.
		if(application.getSWDP()>590){
			testoCarrelloParams.setMargins(0, (hgt*35)/2560, (wdt*63)/1440, 0);
		}
		
		if(application.getSWDP()>700){
			testoCarrelloParams.setMargins(0, (hgt*25)/2560, (wdt*67)/1440, 0);
		}
		
		testoCarrello.setLayoutParams(testoCarrelloParams);

		// Initially the item count. onResume replaces it with the bottle count before the screen
		// is shown.
		testoCarrello.setText(application.getDB().getCarrello().size()+"");
		testoCarrello.setGravity(Gravity.CENTER);
		testoCarrello.setTypeface(typefaceBold);
		testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
		
		// Counter text is 8 dp on narrow screens and 14 dp above 590. The block for above 700 sets
		// the same 14 dp.
		if(application.getSWDP()>590){
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		
		if(application.getSWDP()>700){
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		
		testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
		
		// A transparent wdt/10 wide touch strip at the right edge. Like the cart icon, it opens
		// the cart.
		Button bottoneCarrello = new Button(this);
		RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(
				(wdt/10), LayoutParams.MATCH_PARENT);
		bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneCarrello.setLayoutParams(bottoneLenteParams);
		bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
		bottoneCarrello.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0){
				Intent lancia = new Intent(SchedaRegione.this, Carrello.class);
				startActivity(lancia);
			}
		});
		
		//Bottone profilo
		Button bottoneProfilo = new Button(this);
		RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(
				(wdt/10), LayoutParams.MATCH_PARENT);
		bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneProfiloParams.setMargins(0, 0, (wdt*190)/1440, 0);
		bottoneProfilo.setLayoutParams(bottoneProfiloParams);
		bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
		bottoneProfilo.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0){
				Intent lancia = new Intent(SchedaRegione.this, SchedaProfilo.class);
				startActivity(lancia);
			}
		});
		
		// Add order sets the drawing order: the buttons first, then the cart icon, then the
		// counter on top of the icon.
		relativeBarraDx.addView(bottoneProfilo);
		relativeBarraDx.addView(bottoneCarrello);
		relativeBarraDx.addView(immCarrello);
		
		// An empty cart hides the counter with GONE here, while onResume uses INVISIBLE. Either
		// way it is not drawn.
		if(application.getDB().getCarrello().size()==0){
			testoCarrello.setVisibility(View.GONE);
		}
		relativeBarraDx.addView(testoCarrello);
		
		//ImageView Profilo barra dx
		ImageView immagineProfilo = new ImageView(this);
		RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(
				(wdt*66)/1440, (hgt*72)/2560);
		immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immProfParams.setMargins(0, 0, (wdt*208)/1440, 0);
		immagineProfilo.setLayoutParams(immProfParams);
		
		immagineProfilo.setImageResource(R.drawable.ic_profile);
		// The profile icon opens the profile and also finishes this screen. The transparent
		// profile button next to it opens the profile without finishing.
		immagineProfilo.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0){
					Intent lancia = new Intent(SchedaRegione.this, SchedaProfilo.class);
					startActivity(lancia);
					finish();
			}	
		});
		
		relativeBarraDx.addView(immagineProfilo);
		
		//ImageView Condividi barra dx
		ImageView immagineCondividi = new ImageView(this);
		RelativeLayout.LayoutParams immLenteBarParams = new RelativeLayout.LayoutParams(
				(wdt*69)/1440, (hgt*71)/2560);
		immLenteBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immLenteBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immLenteBarParams.setMargins(0, 0, (wdt*346)/1440, 0);
		immagineCondividi.setLayoutParams(immLenteBarParams);
		
		immagineCondividi.setImageResource(R.drawable.ic_share_white);
		
		Button bottoneCondividi = new Button(this);
		RelativeLayout.LayoutParams bottoneLentParams = new RelativeLayout.LayoutParams(
				(wdt/10), LayoutParams.MATCH_PARENT);
		bottoneLentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneLentParams.setMargins(0, 0, (wdt*320)/1440, 0);
		bottoneCondividi.setLayoutParams(bottoneLentParams);
		bottoneCondividi.setBackgroundColor(Color.TRANSPARENT);
		bottoneCondividi.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0){
			}
		});
		
		//ACTIONBAR
		actionBar.setDisplayShowCustomEnabled(true);
		// The title and home icon are turned off, so only the custom view v fills the bar.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		actionBar.setCustomView(v);
        
		//SCROLL VIEW
		ObservableScrollView scroll = (ObservableScrollView) findViewById(R.id.ScrollTotale);
		// Registers this activity for scroll callbacks, which drive the bar colour changes in
		// onScrollChanged.
		scroll.setScrollViewListener(this);
		
		List<OggettoRegione> regioni = application.getDB().getAllRegioni();
		listaRegioni = new String[regioni.size()];
		for(int i = 0; i < regioni.size(); i++){
			// The language is compared case-insensitively. "it" picks Italian names and any other
			// value picks English.
			if(application.getLingua().toLowerCase().equals("it")){
				listaRegioni[i] = regioni.get(i).getNome_it();
			}
			else{
				listaRegioni[i] = regioni.get(i).getNome_en();
			}
		}
		
		// Header images in a fixed 21-entry order. The same idScelto indexes this array, the
		// filter names and the icons, so all three must keep the same order.
		int[] listaRegioniImmagini = new int[21];
		listaRegioniImmagini[0] = R.drawable.regione_abruzzo;
		listaRegioniImmagini[1] = R.drawable.regione_altoadige;
		listaRegioniImmagini[2] = R.drawable.regione_basilicata;
		listaRegioniImmagini[3] = R.drawable.regione_calabria;
		listaRegioniImmagini[4] = R.drawable.regione_campania;
		listaRegioniImmagini[5] = R.drawable.regione_emiliaromagna;
		listaRegioniImmagini[6] = R.drawable.regione_friuli;
		listaRegioniImmagini[7] = R.drawable.regione_lazio;
		listaRegioniImmagini[8] = R.drawable.regione_liguria;
		listaRegioniImmagini[9] = R.drawable.regione_lombardia;
		listaRegioniImmagini[10] = R.drawable.regione_marche;
		listaRegioniImmagini[11] = R.drawable.regione_molise;
		listaRegioniImmagini[12] = R.drawable.regione_piemonte;
		listaRegioniImmagini[13] = R.drawable.regione_puglia;
		listaRegioniImmagini[14] = R.drawable.regione_sardegna;
		listaRegioniImmagini[15] = R.drawable.regione_sicilia;
		listaRegioniImmagini[16] = R.drawable.regione_toscana;
		listaRegioniImmagini[17] = R.drawable.regione_trentino;
		listaRegioniImmagini[18] = R.drawable.regione_umbria;
		listaRegioniImmagini[19] = R.drawable.regione_valledaosta;
		listaRegioniImmagini[20] = R.drawable.regione_veneto;
		
		// Region names used as database lookup keys and in the analytics screen name. They are
		// fixed and not translated.
		String[] listaRegioniFiltri = new String[21];
		listaRegioniFiltri[0] = "Abruzzo";
		listaRegioniFiltri[1] = "Adige";
		listaRegioniFiltri[2] = "Basilicata";
		listaRegioniFiltri[3] = "Calabria";
		listaRegioniFiltri[4] = "Campania";
		listaRegioniFiltri[5] = "Emilia Romagna";
		listaRegioniFiltri[6] = "Friuli Venezia Giulia";
		listaRegioniFiltri[7] = "Lazio";
		listaRegioniFiltri[8] = "Liguria";
		listaRegioniFiltri[9] = "Lombardia";
		listaRegioniFiltri[10] = "Marche";
		listaRegioniFiltri[11] = "Molise";
		listaRegioniFiltri[12] = "Piemonte";
		listaRegioniFiltri[13] = "Puglia";
		listaRegioniFiltri[14] = "Sardegna";
		listaRegioniFiltri[15] = "Sicilia";
		listaRegioniFiltri[16] = "Toscana";
		listaRegioniFiltri[17] = "Trentino";
		listaRegioniFiltri[18] = "Umbria";
		listaRegioniFiltri[19] = "Valle d'Aosta";
		listaRegioniFiltri[20] = "Veneto";
		
		listaIcone = new int[]{
				R.drawable.ic_regioni_abruzzo,
				R.drawable.ic_regioni_altoadige,
				R.drawable.ic_regioni_basilicata,
				R.drawable.ic_regioni_calabria,
				R.drawable.ic_regioni_campania,
				R.drawable.ic_regioni_emiliaromagna,
				R.drawable.ic_regioni_friuliveneziagiulia,
				R.drawable.ic_regioni_lazio,
				R.drawable.ic_regioni_liguria,
				R.drawable.ic_regioni_lombardia,
				R.drawable.ic_regioni_marche,
				R.drawable.ic_regioni_molise,
				R.drawable.ic_regioni_piemonte,
				R.drawable.ic_regioni_puglia,
				R.drawable.ic_regioni_sardegna,
				R.drawable.ic_regioni_sicilia,
				R.drawable.ic_regioni_toscana,
				R.drawable.ic_regioni_trentino,
				R.drawable.ic_regioni_umbria,
				R.drawable.ic_regioni_valledaosta,
				R.drawable.ic_regioni_veneto,
		};
		
		// One screen-view hit per creation, named after the region's fixed filter name.
		viewAnalytics(listaRegioniFiltri[idScelto]);
		
		// Maps the region's filter name to a term code with getCodTermineEsatto, then loads that
		// region's wines. The result fills vini before creaLista reads it.
		List<OggettoVino> supporto = application.getDB().getViniRegione(application.getDB().getCodTermineEsatto(listaRegioniFiltri[idScelto]));
		vini = supporto.toArray(new OggettoVino[supporto.size()]);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeSuperiore);
		
		LinearLayout relGen = (LinearLayout) findViewById(R.id.relativeGenerale);

		//IMMAGINE SOPRA
		relativeImmSopra = new RelativeLayout(this);
		// The header block is (hgt*1300)/2560 tall, 1300 px at 2560. onScrollChanged reads its
		// measured height to place the colour switch point.
		LinearLayout.LayoutParams relativeImmSopraParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hgt*1300)/2560);
		relativeImmSopra.setLayoutParams(relativeImmSopraParams);
		
		
		ImageView immagineSopra = new ImageView(this);
		RelativeLayout.LayoutParams immagineSopraParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hgt*1200)/2560);
		immagineSopra.setLayoutParams(immagineSopraParams);
		immagineSopra.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLoader.displayImage("drawable://" + listaRegioniImmagini[idScelto], immagineSopra, options);
		relativeImmSopra.addView(immagineSopra);
		
		//IMMAGINE MASCHERA
		ImageView immagineMaschera = new ImageView(this);
		// The mask covers only the top (hgt*598)/2560 of the header and is stretched with FIT_XY.
		RelativeLayout.LayoutParams immagineMascheraParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hgt*598)/2560);
		immagineMaschera.setLayoutParams(immagineMascheraParams);
		immagineMaschera.setImageResource(R.drawable.maschera_regione);
		immagineMaschera.setScaleType(ImageView.ScaleType.FIT_XY);
		
		relativeImmSopra.addView(immagineMaschera);
		
		//ELLISSE
		RelativeLayout relEllisse = new RelativeLayout(this);
		RelativeLayout.LayoutParams relEllisseParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The ellipse sits 100/2560 of the height above the header bottom and is centred
		// horizontally.
		relEllisseParams.setMargins(0, 0, 0, (hgt*100)/2560);
		relEllisseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relEllisseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		relEllisse.setLayoutParams(relEllisseParams);
		
		ImageView immagineSfondoNumero = new ImageView(this);
		RelativeLayout.LayoutParams immSfondoNumeroParams = new RelativeLayout.LayoutParams(
				(int) (wdt/3.6), (int) (hgt/13.91));
		immSfondoNumeroParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		immSfondoNumeroParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		immagineSfondoNumero.setLayoutParams(immSfondoNumeroParams);
		immagineSfondoNumero.setImageResource(R.drawable.ellisse_selezioni);
		// Each tap writes all four shop filters: the type, price and pairing filters get -1 and
		// the region filter gets idScelto. Then the shop list opens.
		immagineSfondoNumero.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0){
				
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor prefsEditor = settings.edit();
				prefsEditor.putInt("filtroTipo", -1);
				prefsEditor.putInt("filtroRegioni", idScelto);

				prefsEditor.putInt("filtroPrezzo", -1);
				prefsEditor.putInt("filtroAbbinamenti", -1);
				// commit() writes to storage before returning, so the filters are saved before
				// startActivity runs.
				prefsEditor.commit();
				
				Intent lancia = new Intent(SchedaRegione.this, ListaViniShop.class);
				startActivity(lancia);
			}
		});
		
		relEllisse.addView(immagineSfondoNumero);
		relativeImmSopra.addView(relEllisse);
		
		ImageView iconaRegione = new ImageView(this);
		// The region icon is 240 px square at the 1440x2560 reference and is anchored to the
		// header bottom. Its click writes the same filters as the ellipse.
		RelativeLayout.LayoutParams iconaRegioneParams = new RelativeLayout.LayoutParams(
				(wdt*240)/1440, (hgt*240)/2560);
		iconaRegioneParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		iconaRegioneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iconaRegione.setLayoutParams(iconaRegioneParams);
		
		// Icon chosen by the same idScelto index as the header image.
		iconaRegione.setImageResource(listaIcone[idScelto]);
		iconaRegione.setScaleType(ScaleType.CENTER_INSIDE);
		iconaRegione.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0){
				
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor prefsEditor = settings.edit();
				prefsEditor.putInt("filtroTipo", -1);
				prefsEditor.putInt("filtroRegioni", idScelto);

				prefsEditor.putInt("filtroPrezzo", -1);
				prefsEditor.putInt("filtroAbbinamenti", -1);
				prefsEditor.commit();
				
				Intent lancia = new Intent(SchedaRegione.this, ListaViniShop.class);
				startActivity(lancia);
			}
		});
		
		relativeImmSopra.addView(iconaRegione);
		
		// The header block is the first child added to relGen. Its height is what onScrollChanged
		// compares against.
		relGen.addView(relativeImmSopra);
		
		//Titolo Regione
		TextView nomeRegione = new TextView(this);
		LinearLayout.LayoutParams nomeRegioneParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		nomeRegioneParams.setMargins((wdt*64)/1440, (hgt*100)/2560, (wdt*64)/1440, 0);

		nomeRegione.setLayoutParams(nomeRegioneParams);
		nomeRegione.setGravity(Gravity.CENTER);
		// The region name comes from the database list in the current language, not from the fixed
		// filter names.
		nomeRegione.setText(listaRegioni[idScelto]+"");
		nomeRegione.setTypeface(typeFaceLight);
		nomeRegione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		nomeRegione.setTextColor(getResources().getColor(R.color.viola_titolo));
		
		relGen.addView(nomeRegione);
		
		testoDescrizione = new TextView(this);
		LinearLayout.LayoutParams testoDescrParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		testoDescrParams.setMargins((wdt*64)/1440, (hgt*90)/2560, (wdt*64)/1440, 0);

		testoDescrizione.setLayoutParams(testoDescrParams);
		testoDescrizione.setGravity(Gravity.LEFT);
		testoDescrizione.setTypeface(typeFaceLight);
		testoDescrizione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testoDescrizione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		// The description is parsed with Html.fromHtml, so tags in the stored Italian or English
		// text render as styled text.
		if(application.getLingua().toLowerCase().equals("it")){
			testoDescrizione.setText(Html.fromHtml(listaregioni[idScelto].getDescrizione_it()));
		}
		else{
			testoDescrizione.setText(Html.fromHtml(listaregioni[idScelto].getDescrizione_en()));
		}
		
		relGen.addView(testoDescrizione);
		
		//Testo Scopri di più
		testoScopriPiù = new TextView(this);
		LinearLayout.LayoutParams testScopriParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		testScopriParams.setMargins(0, (hgt*72)/2560, 0, 0);
		testoScopriPiù.setLayoutParams(testScopriParams);
		testoScopriPiù.setGravity(Gravity.CENTER);
		testoScopriPiù.setText(R.string.testo_scopri);
		testoScopriPiù.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		testoScopriPiù.setTextColor(getResources().getColor(R.color.viola_titolo));
		testoScopriPiù.setTypeface(typeFaceMedium);
		testoScopriPiù.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0){
				testoScopriPiù.setVisibility(View.INVISIBLE);
				testoDescrizione.setMaxLines(Integer.MAX_VALUE);
			}	
		});
		
		TextView testoViniSelezione = new TextView(this);
		LinearLayout.LayoutParams testoVSParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// This margin uses real dp via returnDpi instead of a screen fraction, so it stays the
		// same physical size on every screen.
		testoVSParams.setMargins(0, returnDpi(64), 0, 0);
		testoViniSelezione.setLayoutParams(testoVSParams);
		testoViniSelezione.setText(R.string.testo_label_piu_popolari);
		testoViniSelezione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		testoViniSelezione.setTypeface(typeFaceMedium);
		testoViniSelezione.setGravity(Gravity.CENTER);
		testoViniSelezione.setTextColor(getResources().getColor(R.color.viola_titolo));
		relGen.addView(testoViniSelezione);
		
		// The wine row is added here, after vini was loaded above.
		relGen.addView(creaLista());
		
		//  ---------------------------  RIQUADRO SOTTO  --------------------------------
		
		RelativeLayout relativeSelezione = new RelativeLayout(this);
		// The whole bottom panel is a tap target that writes the same four filters and opens the
		// shop list, like the header icon and ellipse.
		relativeSelezione.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0){
				
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor prefsEditor = settings.edit();
				prefsEditor.putInt("filtroTipo", -1);
				prefsEditor.putInt("filtroRegioni", idScelto);

				prefsEditor.putInt("filtroPrezzo", -1);
				prefsEditor.putInt("filtroAbbinamenti", -1);
				prefsEditor.commit();
				
				Intent lancia = new Intent(SchedaRegione.this, ListaViniShop.class);
				startActivity(lancia);
			}
		});
		// The panel is (int)(hgt/3.55) tall, 721 px at 2560, with a (hgt*130)/2560 top margin.
		LinearLayout.LayoutParams relSelezioneParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (hgt/3.55));
		relSelezioneParams.setMargins(0, (hgt*130)/2560, 0, 0);
		relativeSelezione.setLayoutParams(relSelezioneParams);

		
		ImageView immagineSfondo = new ImageView(this);
		RelativeLayout.LayoutParams immSfondoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		immagineSfondo.setLayoutParams(immSfondoParams);
		immagineSfondo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The same region image as the header, loaded with the same options, so it can be served
		// from the loader's cache.
		imageLoader.displayImage("drawable://" + listaRegioniImmagini[idScelto], immagineSfondo, options);
		
		relativeSelezione.addView(immagineSfondo);
		
	    ImageView immagineMascheraSotto = new ImageView(this);
	    RelativeLayout.LayoutParams immMascheraParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    immagineMascheraSotto.setLayoutParams(immMascheraParams);
	    immagineMascheraSotto.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    immagineMascheraSotto.setImageResource(R.drawable.maschera_shop);

		relativeSelezione.addView(immagineMascheraSotto);
		
		TextView testoSelezione = new TextView(this);
		RelativeLayout.LayoutParams testoSelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		testoSelParams.setMargins(wdt/20, 0, wdt/20, 0);
		testoSelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		testoSelezione.setLayoutParams(testoSelParams);
		testoSelezione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		testoSelezione.setTextColor(Color.WHITE);
		testoSelezione.setGravity(Gravity.CENTER);
		// Bottom padding of hgt/30 lifts the centred title above the ellipse and wine count at the
		// panel bottom.
		testoSelezione.setPadding(0, 0, 0, (hgt/30));
		// Joins the localized label with the region name from the database list.
		testoSelezione.setText(getString(R.string.testo_label_vini_regione)+" "+listaRegioni[idScelto]);
		testoSelezione.setTypeface(typeFaceLight);
		testoSelezione.setGravity(Gravity.CENTER);
		
		relativeSelezione.addView(testoSelezione);
		
		RelativeLayout relEllisseSotto = new RelativeLayout(this);
		RelativeLayout.LayoutParams relEllisse2Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relEllisse2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relEllisse2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		relEllisseSotto.setLayoutParams(relEllisse2Params);
		
		ImageView immagineSfondoNumero2 = new ImageView(this);
		RelativeLayout.LayoutParams immSfondoNumeroParams2 = new RelativeLayout.LayoutParams(
				(int) (wdt/3.6), (int) (hgt/13.91));
		immSfondoNumeroParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		immSfondoNumeroParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		immagineSfondoNumero2.setLayoutParams(immSfondoNumeroParams2);
		immagineSfondoNumero2.setImageResource(R.drawable.ellisse_selezioni);
		
		relEllisseSotto.addView(immagineSfondoNumero2);
		relativeSelezione.addView(relEllisseSotto);
		
		//testo NUMERO VINI
		TextView testoNumeroVini = new TextView(this);
		RelativeLayout.LayoutParams testoBottiglieParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		testoBottiglieParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		testoBottiglieParams.setMargins(0, 0, 0, (hgt*30)/2560);

		testoNumeroVini.setLayoutParams(testoBottiglieParams);
		testoNumeroVini.setGravity(Gravity.CENTER);
		testoNumeroVini.setTextColor(Color.WHITE);
		testoNumeroVini.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testoNumeroVini.setTypeface(typeFaceMedium);
		// Shows the total number of the region's wines loaded into vini, not just the ones in the
		// row above.
		testoNumeroVini.setText(vini.length+" "+getString(R.string.testo_label_vini_minuscolo));
		
		relativeSelezione.addView(testoNumeroVini);
		
		relGen.addView(relativeSelezione);
    }
	
	//THREAD PREFERITI
	private Runnable sendWish(final String json) { return new Runnable() {
        // Runs on the new thread started by a heart tap. Queuing the request here keeps the UI
        // thread free.
        public void run() {
        	mandaPreferito(json);
            // The message goes to parseHandler, which the heart's click handler created on the
            // main thread, so it runs there. Its handleMessage is empty.
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }

        Handler parseHandler = new Handler(){
            @Override
            public void handleMessage(Message msg){
            }
        };
    }; }

	/**
	 * Called on every scroll step. It acts only when the scroll position crosses the point where
	 * the header's bottom meets the action bar, so each crossing starts one pair of animations.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Switch point in pixels. For example, a 1300 px header under a 168 px bar gives 1132, so
		// the bar turns solid once 1132 px have scrolled past.
		int valore = relativeImmSopra.getHeight() - v.getHeight();
		
		// Scrolling down: the colours change only if this step moves from at or above the switch
		// point to below it.
		if(oldy < y){
			if(oldy <= valore && y > valore){
				 Integer colorStatusFrom = getResources().getColor(R.color.grigio_sottotitolo);
				 Integer colorStatusTo = getResources().getColor(R.color.viola_status);

				 ValueAnimator colorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorStatusFrom, colorStatusTo);

				 colorStatusAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				     @Override
				     public void onAnimationUpdate(ValueAnimator animator) {
				        // The status bar colour is set only on API 21 and above. Older versions
				        // still run the animator, but each update does nothing.
				        if(android.os.Build.VERSION.SDK_INT >= 21){
				 			getWindow().setStatusBarColor((Integer)animator.getAnimatedValue());
				 		}
				     }
				 });
				 
				 // Going down, the bar fades from translucent purple to solid purple over 500 ms
				 // through a TransitionDrawable that replaces its background.
				 ColorDrawable[] color = {	new ColorDrawable(getResources().getColor(R.color.viola_trasparente)),
						 					new ColorDrawable(getResources().getColor(R.color.viola_titolo)) };
				    TransitionDrawable trans = new TransitionDrawable(color);
				    v.setBackground(trans);
				    trans.startTransition(500); 
  						  
  				  // The status bar animation starts at once and lasts 500 ms, the same as the bar
  				  // transition.
  				  colorStatusAnimation.setDuration(500);
  		          colorStatusAnimation.setStartDelay(0);
  	              colorStatusAnimation.start();
			}
		}
		else if(oldy > valore && y <= valore){
			
			//Barra e Status Bar
			Integer colorFrom = getResources().getColor(R.color.viola_titolo);
		    // Scrolling back up past the switch point reverses both colours: the bar from solid to
		    // translucent purple, and the status bar back to grey.
		    Integer colorTo = getResources().getColor(R.color.viola_trasparente);
		    
			Integer colorStatusFrom = getResources().getColor(R.color.viola_status);
		    Integer colorStatusTo = getResources().getColor(R.color.grigio_sottotitolo);
		    
		    // ArgbEvaluator interpolates each colour channel separately between the two colours as
		    // the animation runs.
		    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
		    ValueAnimator colorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorStatusFrom, colorStatusTo);
		    
		    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		        @Override
		        public void onAnimationUpdate(ValueAnimator animator) {
		        	// Each frame sets a plain colour on v, which replaces the TransitionDrawable
		        	// set by the downward branch.
		        	v.setBackgroundColor((Integer)animator.getAnimatedValue());
		        }

		    });
		    
		    colorAnimation.addListener(new AnimatorListenerAdapter() {

		        @Override
		        public void onAnimationEnd(Animator animation) {

		        }

		    });
		    
		    colorStatusAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			     @Override
			     public void onAnimationUpdate(ValueAnimator animator) {
			        if(android.os.Build.VERSION.SDK_INT >= 21){
			 			getWindow().setStatusBarColor((Integer)animator.getAnimatedValue());
			 		}
			     }
			 });
		  
		  // Both upward animations start together and last 500 ms, mirroring the downward change.
		  colorAnimation.setDuration(500);
          colorAnimation.setStartDelay(0);
          colorAnimation.start();
          
          colorStatusAnimation.setDuration(500);
          colorStatusAnimation.setStartDelay(0);
          colorStatusAnimation.start();
		}
	}
}
