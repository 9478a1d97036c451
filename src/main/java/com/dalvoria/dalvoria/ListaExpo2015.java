/*
 * Builds a screen that lists four article titles from string resources as tappable rows, each
 * opening WebViewExpo2015 for the chosen one. onCreate measures the real display into hgt and wdt,
 * loads the fonts, builds a custom action bar with back, profile and cart controls, and only then
 * calls caricaArticoli, which depends on those sizes and on typeFaceLight. Every size is a
 * proportion of the real screen width or height. The cart icon and badge are kept in fields so
 * onResume can refresh them from the application's database whenever the screen comes back.
 */
package com.dalvoria.dalvoria;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.CENTER_VERTICAL;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ListaExpo2015 extends Activity{
	
	/**
	 * Application object cast in onCreate; it supplies the analytics tracker, the cart database
	 * and the smallest-width value used for badge sizing, so it must be set before anything else
	 * touches it.
	 */
	VariabiliGlobaliApplicazione application;
	
	/**
	 * Kept as fields because onResume updates them after onCreate has built them inside the action
	 * bar.
	 */
	ImageView immCarrello;
	TextView testoCarrello;
	
	/**
	 * Real screen height and width in pixels, set in onCreate; every proportional size below
	 * divides by them, so they must be filled before any view is built.
	 */
	int hgt;
	int wdt;
	
	private Typeface typeFaceBold, typeFaceLight, typeFaceRegular, typeFaceMedium;

	//METODO DI INVIO STATO SCHERMATA PER ANALYTICS 
    		public void viewAnalytics(){
    			// Names the screen on the shared app tracker before sending, so the screen view
    			// hit is recorded under that name.
    			Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

    	        t.setScreenName("Explore_Expo2015");
    	        t.send(new HitBuilders.ScreenViewBuilder().build());
    		}
    		
    		public void eventAnalytics(){
    			// Sends an event hit on the same tracker used for screen views.
    			Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
    	         t.send(new HitBuilders.EventBuilder()
    	         .setCategory("")
    	         .setAction("")

    	         .build());
    		}
    		
    		
		
		/**
		 * Treats the device as online when there is an active network that is connected or still
		 * connecting; getActiveNetworkInfo returns null when no network is active, hence the null
		 * check first.
		 */
		private boolean CheckIntConn() {

	        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();

	        if (netInfo != null && netInfo.isConnectedOrConnecting()) {          
	            return true;

	        } else {
	           return false;
	        }

	   }
		
		
		/**
		 * Builds one row per title and appends it to the linearBlog container, so calling it twice
		 * would duplicate every row.
		 */
		private void caricaArticoli(){
			
			String[] listaArticoli = {getString(R.string.testo_lista_expo_1), getString(R.string.testo_lista_expo_2), getString(R.string.testo_lista_expo_3), getString(R.string.testo_lista_expo_4)};
			
			LinearLayout linear = (LinearLayout) findViewById(R.id.linearBlog);

				// The loop index doubles as the row id, so a row's position in the array is what
				// the detail screen receives.
				for(int i=0; i<listaArticoli.length; i++){
					
					RelativeLayout relIcone = new RelativeLayout(this);
					// Multiplying before dividing keeps integer precision: on a 1920-pixel-tall
					// screen the row is (1920*224)/2560 = 168 pixels.
					LinearLayout.LayoutParams relIconeParams = new LinearLayout.LayoutParams(MATCH_PARENT, (hgt*224)/2560);
					relIcone.setLayoutParams(relIconeParams);
					
					
					TextView testoIcone = new TextView(this);
					RelativeLayout.LayoutParams testoIconaParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
					// The right margin is wider than the left to leave room for the arrow on the
					// right edge; at width 1080 the margins are 48 and 97 pixels.
					testoIconaParams.setMargins((wdt*64)/1440, 0, (wdt*130)/1440, 0);
					testoIconaParams.addRule(CENTER_VERTICAL);
					testoIcone.setLayoutParams(testoIconaParams);
					testoIcone.setText(listaArticoli[i]);
					// Long titles are cut at two lines so the text stays within the fixed row
					// height.
					testoIcone.setMaxLines(2);
					testoIcone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					testoIcone.setTypeface(typeFaceLight);
					relIcone.addView(testoIcone);
					
					
					ImageView immagineEspandi = new ImageView(this);
					RelativeLayout.LayoutParams immagineEspandiParams = new RelativeLayout.LayoutParams((wdt*20)/1440, (hgt*40)/2560);
					immagineEspandiParams.addRule(ALIGN_PARENT_RIGHT);
					immagineEspandiParams.addRule(CENTER_VERTICAL);
					immagineEspandiParams.setMargins(0, 0, (wdt*90)/1440, 0);
					immagineEspandi.setLayoutParams(immagineEspandiParams);
					immagineEspandi.setImageResource(R.drawable.freccetta_lista);				
					
					relIcone.addView(immagineEspandi);
					
					// Thin grey separator pinned to the bottom of each row; at height 2560 it is 4
					// pixels tall.
					RelativeLayout rigaGrigia = new RelativeLayout(this);
					RelativeLayout.LayoutParams rigaGrigiaParams = new RelativeLayout.LayoutParams(MATCH_PARENT, (hgt*4)/2560);
					rigaGrigiaParams.addRule(ALIGN_PARENT_BOTTOM);
					rigaGrigia.setLayoutParams(rigaGrigiaParams);
					rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
					
					relIcone.addView(rigaGrigia);
					
					// the row id is the article index passed to the detail screen
					relIcone.setId(i);
					// The title travels in the tag so the shared click listener can read it back
					// from whichever row was tapped.
					relIcone.setTag(listaArticoli[i]+"");
					
					relIcone.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The cast holds because every row's tag was set to a String above.
							String titolo = (String) v.getTag();
							
							Intent lancia = new Intent(ListaExpo2015.this, WebViewExpo2015.class);
							lancia.putExtra("indice", v.getId());
							lancia.putExtra("titolo", titolo);
							
							startActivity(lancia);
							
							
						}
					});
					
					

					

					// Rows are appended in array order, so on-screen order matches the index sent
					// as "indice".
					linear.addView(relIcone);
				}
				
		}
		
		
		@Override
		public void onResume(){
			super.onResume();
			
			
			//Analytics
	        viewAnalytics();
			
			// onResume also runs right after onCreate, so on first start this overwrites the badge
			// text set there with the bottle count rather than the number of cart entries.
			if(application.getDB().getCarrello().size() == 0){
				
				testoCarrello.setVisibility(View.INVISIBLE);
				immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
				
			}
			else{
				
				immCarrello.setImageResource(R.drawable.icona_carrello_piena);
				testoCarrello.setVisibility(View.VISIBLE);
				testoCarrello.setText(application.getDB().getNumeroBottiglieCarrello()+"");
				
			}
			
		}
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout must be set before caricaArticoli looks up linearBlog.
			setContentView(R.layout.lista_blog);
			
			
			Display display = getWindowManager().getDefaultDisplay();
	    	Point pt = new Point();
	    	// getRealSize reports the full display including system bars, so proportions are taken
	    	// from the whole panel, not just the app window.
	    	display.getRealSize(pt);
	    	hgt = pt.y;
	    	wdt = pt.x;
	    	
	    	
			application = (VariabiliGlobaliApplicazione) getApplicationContext();
			typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
			typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
			typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
			typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
			
			// The status bar colour call needs API 21, so older devices keep the default bar.
			if (Build.VERSION.SDK_INT >= 21) {
		        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		        getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		    }
					
			
			ActionBar actionBar = getActionBar();
			
			LayoutInflater inflator = (LayoutInflater) this
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			
			// Inflated with no parent; the action bar takes the view through setCustomView further
			// down.
			View v = inflator.inflate(R.layout.bar_personalizzata, null);
			
			v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
			
			RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
			
			ImageView immMenu = new ImageView(this);
			// Back arrow sized and placed as a fraction of the screen; on a 1080 by 1920 screen it
			// is 48 by 48 pixels, 60 pixels from the left.
			RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams((wdt*64)/1440, (hgt*64)/2560);
			immMenuParams.addRule(CENTER_VERTICAL);
			immMenuParams.setMargins((wdt*80)/1440, 0, 0, 0);
			immMenu.setLayoutParams(immMenuParams);
			immMenu.setImageResource(R.drawable.ic_arrow_back);
			immMenu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
			});
			
			// A transparent button a tenth of the screen wide gives the back arrow a larger tap
			// area; both it and the arrow just finish the activity.
			Button bottoneMenu = new Button(this);
			RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, MATCH_PARENT);
			bottoneMenu.setLayoutParams(bottoneMenuParams);
			bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
			bottoneMenu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			
			// The button is added before the arrow so the arrow image is drawn on top of it.
			relativeMenu.addView(bottoneMenu);
			
			relativeMenu.addView(immMenu);
			
			TextView titoloView = new TextView(this);
			RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			titoloViewParams.setMargins((wdt*286)/1440, 0, 0, 0);
			titoloViewParams.addRule(CENTER_VERTICAL);
			titoloView.setLayoutParams(titoloViewParams);
			titoloView.setTypeface(typeFaceLight);
			titoloView.setTextColor(Color.WHITE);
			titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			titoloView.setText(R.string.testo_expo_2015);
			
			relativeMenu.addView(titoloView);
			
			
			// The right-hand part of the bar holds the profile and cart controls, all aligned to
			// the parent's right edge and separated only by their right margins.
			RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);
			
			immCarrello = new ImageView(this);
			RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams((wdt*76)/1440, (hgt*80)/2560);
			immLenteParams.addRule(CENTER_VERTICAL);
			immLenteParams.addRule(ALIGN_PARENT_RIGHT);
			immLenteParams.setMargins(0, 0, (wdt*60)/1440, 0);
			immCarrello.setLayoutParams(immLenteParams);
			
			if(application.getDB().getCarrello().size() == 0){
				
				immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
				
			}
			else{
				
				immCarrello.setImageResource(R.drawable.icona_carrello_piena);
				
				
			}
			
			immCarrello.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent lancia = new Intent(ListaExpo2015.this, Carrello.class);
					startActivity(lancia);
				}
			});
			
			testoCarrello = new TextView(this);
			// The badge sits over the cart icon; its top margin places the count over the icon
			// rather than centring it.
			RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams((wdt*42)/1440, WRAP_CONTENT);
			testoCarrelloParams.addRule(ALIGN_PARENT_RIGHT);
			testoCarrelloParams.setMargins(0, (hgt*58)/2560, (wdt*63)/1440, 0);
			
			// Both checks can pass, and the later one wins: with a smallest width of 800 the
			// margins end as (hgt*25)/2560 top and (wdt*67)/1440 right.
			if(application.getSWDP() > 590){
				testoCarrelloParams.setMargins(0, (hgt*35)/2560, (wdt*63)/1440, 0);
			}
			if(application.getSWDP() > 700){
				testoCarrelloParams.setMargins(0, (hgt*25)/2560, (wdt*67)/1440, 0);
			}
			
			
			testoCarrello.setLayoutParams(testoCarrelloParams);
			// Shows the number of cart entries here; onResume later replaces it with the bottle
			// count.
			testoCarrello.setText(application.getDB().getCarrello().size()+"");
			testoCarrello.setGravity(Gravity.CENTER);
			
			testoCarrello.setTypeface(typeFaceBold);
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
			
			// Both larger widths end with the same 14 dip text size, while smaller screens keep 8
			// dip.
			if(application.getSWDP() > 590){
				testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			if(application.getSWDP() > 700){
				testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			
			testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
			
			Button bottoneCarrello = new Button(this);
			RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt/10, MATCH_PARENT);
			bottoneLenteParams.addRule(ALIGN_PARENT_RIGHT);
			bottoneCarrello.setLayoutParams(bottoneLenteParams);
			bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
			bottoneCarrello.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent lancia = new Intent(ListaExpo2015.this, Carrello.class);
					startActivity(lancia);
					
				}
			});
			
			Button bottoneProfilo = new Button(this);
			RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt/10, MATCH_PARENT);
			bottoneProfiloParams.addRule(ALIGN_PARENT_RIGHT);
			// Shifted left by (wdt*190)/1440 so the profile tap area sits beside the cart's, which
			// occupies the rightmost tenth.
			bottoneProfiloParams.setMargins(0, 0, (wdt*190)/1440, 0);
			bottoneProfilo.setLayoutParams(bottoneProfiloParams);
			bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
			bottoneProfilo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent lancia = new Intent(ListaExpo2015.this, SchedaProfilo.class);
					startActivity(lancia);
				}
			});
			
			// Transparent buttons are added before the images so the cart image, badge and profile
			// image draw above them.
			relativeBarraDx.addView(bottoneProfilo);
			
			relativeBarraDx.addView(bottoneCarrello);
			
			relativeBarraDx.addView(immCarrello);
			
			// An empty cart hides the badge before it is added; onResume shows it again once the
			// cart holds something.
			if(application.getDB().getCarrello().size() == 0){
				
				testoCarrello.setVisibility(View.GONE);
				
			}
			
			relativeBarraDx.addView(testoCarrello);
			
			ImageView immagineProfilo = new ImageView(this);
			RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams((wdt*66)/1440, (hgt*72)/2560);
			immProfParams.addRule(CENTER_VERTICAL);
			immProfParams.addRule(ALIGN_PARENT_RIGHT);
			immProfParams.setMargins(0, 0, (wdt*208)/1440, 0);
			immagineProfilo.setLayoutParams(immProfParams);
			immagineProfilo.setImageResource(R.drawable.ic_profile);
			
			immagineProfilo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent lancia = new Intent(ListaExpo2015.this, SchedaProfilo.class);
					startActivity(lancia);
					// Tapping the profile image also closes this screen, while the transparent
					// profile button behind it leaves this screen on the back stack.
					finish();
				}
			});
			
			relativeBarraDx.addView(immagineProfilo);
			
			
			// Hiding the home icon and title leaves only the inflated custom view in the action
			// bar.
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(v);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			
			// Runs last because the rows need hgt, wdt and typeFaceLight, all set above.
			caricaArticoli();
		}

}
