/*
 * Shows a scrollable list of blog articles and opens the chosen one in a separate web view screen.
 * onCreate reads the real screen size, loads the fonts, builds a custom action bar with back, cart
 * and profile controls, then starts a background thread. That thread fetches the articles (only
 * when a network is up) into listaArticoli and posts a message. The handler then builds one row
 * per article in caricaArticoli. onResume sends a screen view and refreshes the cart icon and
 * badge each time the screen returns.
 */
package com.dalvoria.dalvoria;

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
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.db.ArticoloEsplora;
import com.dalvoria.dalvoria.VariabiliGlobaliApplicazione.TrackerName;

public class ListaBlog extends Activity {

	/**
	 * Written by the background fetch thread and read on the UI thread when rows are built and
	 * clicked. It stays null when there is no connection or before the fetch ends.
	 */
	ArticoloEsplora []listaArticoli=null;
	ImageView immCarrello;
	String []listaRegioni;
	
	TextView testoCarrello;
	
	
	VariabiliGlobaliApplicazione application;
	
	/**
	 * Real display size in pixels, including system bars. Every layout size below is scaled from a
	 * 1440x2560 reference screen by these two values.
	 */
	int wdt;
	int hgt;
	
	/**
	 * Loaded once from the app assets in onCreate. They must exist before caricaArticoli runs,
	 * because rows use the light face.
	 */
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceMedium;
	private Typeface typeFaceBold;
	
	
	/**
	 * Called from every onResume, so each return to this screen sends another screen view under
	 * the same name.
	 */
	public void viewAnalytics(){
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		// set screen name.
		t.setScreenName("Explore_Blog");
		t.send(new HitBuilders.ScreenViewBuilder().build());
		
	}
	
	public void eventAnalytics(){
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder()
	      .setCategory("")
	      .setAction("")
	      .build());
	}
	
	/**
	 * Runs on a worker thread so the network call does not block the UI. It then hands control
	 * back through parseHandler to build the rows.
	 */
	private Runnable richiestaListaBlog = new Runnable() {
		
		// The no-argument Handler binds to the looper of the thread that creates it. This Runnable
		// is created while the activity is constructed on the main thread, so handleMessage runs
		// on the UI thread where views may be changed.
		Handler parseHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if(listaArticoli!=null)
					caricaArticoli();
			}
		};

		@Override
		public void run() {
			
			supportoWS supp = new supportoWS(ListaBlog.this);
			// With no connection the fetch is skipped and listaArticoli keeps its previous value,
			// null on first launch.
			if(CheckIntConn()){
				listaArticoli = supp.getArticoliEsplora();
			}
			// The message is sent even when nothing was fetched; the null check in handleMessage
			// then leaves the list empty.
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}
	};
	
	/**
	 * Runs after onCreate and again on every return from another screen, such as the cart. The
	 * badge and icon therefore reflect cart changes made elsewhere.
	 */
	@Override
	public void onResume(){
		super.onResume();
		
		viewAnalytics();
		
		// A non-empty cart shows the bottle count here, which replaces the cart-size text set in
		// onCreate, since onResume always follows onCreate.
		if(application.getDB().getCarrello().size() == 0){
			testoCarrello.setVisibility(View.INVISIBLE);
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}
		else
		{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
			testoCarrello.setVisibility(View.VISIBLE);
			testoCarrello.setText(application.getDB().getNumeroBottiglieCarrello()+"");
		}

	}
	
	/**
	 * Returns true only when a default network exists and is connected or connecting.
	 * getActiveNetworkInfo returns null when there is none, hence the null check first.
	 */
	private boolean CheckIntConn(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()){
			return true;
		}
		return false;
	}
	
	/**
	 * Appends one clickable row per article to linearBlog, in array order. It assumes
	 * listaArticoli is non-null, which the handler checks before calling.
	 */
	private void caricaArticoli(){
	
		LinearLayout linear = (LinearLayout)findViewById(R.id.linearBlog);


		for(int i=0; i<listaArticoli.length; i++){


			final ArticoloEsplora articolo = listaArticoli[i];


			RelativeLayout relIcone = new RelativeLayout(this);
			// Row height is scaled from 224 px on a 2560 px tall screen; on a 1920 px tall screen
			// it is 1920*224/2560 = 168 px.
			LayoutParams relIconeParams = new LayoutParams(LayoutParams.MATCH_PARENT, hgt*224/2560);
			relIcone.setLayoutParams(relIconeParams);


			TextView testoIcone = new TextView(this);
			RelativeLayout.LayoutParams testoIconaParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The right margin (130/1440 of the width) is larger than the left, leaving room for
			// the arrow icon. With maxLines 2, long titles do not overlap it.
			testoIconaParams.setMargins(wdt*64/1440, 0,wdt*130/1440 , 0);
			testoIconaParams.addRule(RelativeLayout.CENTER_VERTICAL);
			testoIcone.setLayoutParams(testoIconaParams);
			testoIcone.setText(articolo.getTitolo());
			testoIcone.setMaxLines(2);
			testoIcone.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

			testoIcone.setTypeface(typeFaceLight);

			relIcone.addView(testoIcone);


			ImageView immagineEspandi = new ImageView(this);
			// Arrow size is scaled on each axis separately: 20x40 px at 1440x2560, or 15x30 px at
			// 1080x1920.
			RelativeLayout.LayoutParams immagineEspandiParams = new RelativeLayout.LayoutParams(wdt*20/1440,hgt*40/2560);
			immagineEspandiParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			immagineEspandiParams.addRule(RelativeLayout.CENTER_VERTICAL);
			immagineEspandiParams.setMargins(0, 0, wdt*90/1440, 0);
			immagineEspandi.setLayoutParams(immagineEspandiParams);
			immagineEspandi.setImageResource(R.drawable.freccetta_lista);
			relIcone.addView(immagineEspandi);			


			RelativeLayout rigaGrigia = new RelativeLayout(this);
			// A 4/2560-of-height strip pinned to the row bottom acts as a separator between rows.
			RelativeLayout.LayoutParams rigaGrigiaParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt*4/2560);
			rigaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rigaGrigia.setLayoutParams(rigaGrigiaParams);
			rigaGrigia.setBackgroundColor(Color.rgb(231,231,233));
			relIcone.addView(rigaGrigia);


			// the row id is the index of the article in the list
			relIcone.setId(i);

			relIcone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The row id set above equals the article's index, so this lookup finds the
					// tapped article. It only works while listaArticoli is the same array the rows
					// were built from.
					ArticoloEsplora arti = listaArticoli[v.getId()];

					Intent lancia = new Intent(ListaBlog.this, WebViewBlog.class);
					lancia.putExtra("titolo", arti.getTitolo());
					lancia.putExtra("indirizzo", arti.getPath());

					startActivity(lancia);

				}
			});
			linear.addView(relIcone);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_blog);
		

		Display display = getWindowManager().getDefaultDisplay();

		Point pt = new Point();
		// getRealSize gives the full physical size rather than the area left after system bars, so
		// the ratios below apply to the whole screen.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		
		
		application = (VariabiliGlobaliApplicazione)getApplicationContext();
		
		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Medium.ttf");
		
		
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.viola_status));
        }
		
		ActionBar actionBar = getActionBar();
		LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		
		
		RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
		ImageView immMenu= new ImageView(this);
		// A 64x64 px back arrow at 1440x2560, scaled to the actual screen; tapping it closes this
		// activity.
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*64/1440,hgt*64/2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(wdt*80/1440, 0, 0, 0);	
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);
		immMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		// A transparent button one tenth of the screen wide, covering the left of the bar. It
		// widens the touch area for going back beyond the small arrow.
		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams= new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		// Children added later draw on top in a RelativeLayout, so the arrow is added after the
		// transparent button to stay visible.
		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);
		
		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins(wdt*286/1440, 0,0,0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		titoloView.setText(R.string.testo_blog);
		
		relativeMenu.addView(titoloView);
		
		
		RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);
		immCarrello = new ImageView(this);
		RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(wdt*76/1440,hgt*80/2560);
		immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immLenteParams.setMargins(0, 0, wdt*60/1440, 0);	
		immCarrello.setLayoutParams(immLenteParams);
		// The icon reflects whether the cart is empty. onResume repeats this check, because the
		// cart can change while another screen is open.
		if(application.getDB().getCarrello().size() == 0){
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}else{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		}
		
		
		immCarrello.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaBlog.this, Carrello.class);
				startActivity(lancia);
			}
		});
		
		testoCarrello = new TextView(this);
		
		RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(wdt*42/1440,LayoutParams.WRAP_CONTENT);
		testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		testoCarrelloParams.setMargins(0, hgt*58/2560, wdt*63/1440, 0);	


		// The two checks are not exclusive. Above 700 the second overwrites the first, so for
		// example 720 uses a top margin of hgt*25/2560 and a right margin of wdt*67/1440, while
		// 650 uses 35 and 63.
		if(application.getSWDP()>590){
			testoCarrelloParams.setMargins(0, hgt*35/2560, wdt*63/1440, 0);	
		}
		if(application.getSWDP()>700){
			testoCarrelloParams.setMargins(0, hgt*25/2560, wdt*67/1440, 0);	
		}

		testoCarrello.setLayoutParams(testoCarrelloParams);
		// The text set here is the number of cart entries; onResume replaces it with the bottle
		// count when the cart is not empty.
		testoCarrello.setText(application.getDB().getCarrello().size()+"");
		testoCarrello.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		testoCarrello.setTypeface(typeFaceBold);
		testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);
		// The badge text is 8 dip by default and 14 dip on any width above 590; the second check
		// sets the same value again.
		if(application.getSWDP()>590){
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		}
		if(application.getSWDP()>700){
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		}
		testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));

		
		// A transparent, screen-tenth-wide touch target on the right edge, doing the same as
		// tapping the cart icon.
		Button bottoneCarrello = new Button(this);
		RelativeLayout.LayoutParams bottoneLenteParams= new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneCarrello.setLayoutParams(bottoneLenteParams);
		bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
		bottoneCarrello.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaBlog.this, Carrello.class);
				startActivity(lancia);
			}
		});
		
		Button bottoneProfilo = new Button(this);
		RelativeLayout.LayoutParams bottoneProfiloParams= new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneProfiloParams.setMargins(0,0,wdt*190/1440,0);
		bottoneProfilo.setLayoutParams(bottoneProfiloParams);
		bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
		bottoneProfilo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaBlog.this, SchedaProfilo.class);
				startActivity(lancia);
			}
		});
		
		
		// The transparent buttons are added before the cart icon and badge so that the visible
		// images draw above them.
		relativeBarraDx.addView(bottoneProfilo);
		relativeBarraDx.addView(bottoneCarrello);
		relativeBarraDx.addView(immCarrello);
		relativeBarraDx.addView(testoCarrello);
		
		
		// onCreate hides an empty badge with GONE, while onResume uses INVISIBLE. Both keep it off
		// screen until the cart has items.
		if(application.getDB().getCarrello().size() == 0)
			testoCarrello.setVisibility(View.GONE);
		
		ImageView immagineProfilo = new ImageView(this);
		RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(wdt*66/1440,hgt*72/2560);
		immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immProfParams.setMargins(0, 0, wdt*208/1440, 0);	
		immagineProfilo.setLayoutParams(immProfParams);
		immagineProfilo.setImageResource(R.drawable.ic_profile);
		// Unlike the transparent profile button, tapping this icon also finishes the list, so
		// going back from the profile skips this screen.
		immagineProfilo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaBlog.this, SchedaProfilo.class);
				startActivity(lancia);
				finish();

			}
		});
		
		relativeBarraDx.addView(immagineProfilo);
		// Replaces the standard bar content with the inflated custom view and hides the home icon
		// and title so only the custom view shows.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		

		
		// Started last, after all views and sizes are set, because the handler's caricaArticoli
		// uses findViewById and wdt/hgt.
		Thread threadRichiesta = new Thread(richiestaListaBlog);
		threadRichiesta.start();
		
	}
	
}
