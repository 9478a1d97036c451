/*
 * Shows the signed-in user's wine reviews as pages of up to ten rows, under a custom action bar
 * with back, profile and cart controls. Each onResume clears the list and starts the
 * chiediRecensioni thread, which asks supportoWS to download the reviews and then posts to its
 * handler so that ricaricaRecensioni rebuilds the rows from the local database. Deleting goes from
 * the trash icon through a confirm dialog to the eliminaRecensione thread, whose handler shows the
 * reply and rebuilds the list from zero. The threads and the UI share idRecensione, risposta,
 * recensioni, recensioniCaricate and llRecensioni.
 */
package com.dalvoria.dalvoria;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvoria.db.OggettoRecensione;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.dalvoria.VariabiliGlobaliApplicazione.TrackerName;

import java.text.SimpleDateFormat;

public class MieRecensioni extends Activity {

	/**
	 * Name of the SharedPreferences file that holds the user's "uid", which is read before every
	 * download, rebuild and delete.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	private Typeface typeFaceRegular, typeFaceLight, typeFaceBold, typeFaceMedium;
	/**
	 * Real display height and width in pixels, including system bars because they come from
	 * getRealSize; every layout size below is a fraction of these two.
	 */
	int hgt, wdt;
	VariabiliGlobaliApplicazione application;
	ImageView immCarrello;
	TextView testoCarrello;
	/**
	 * Reviews from the latest rebuild; the edit icons store an index into this array, not a review
	 * id.
	 */
	OggettoRecensione[] recensioni;
	/**
	 * Index of the first review the next call to ricaricaRecensioni will draw; only the "see more"
	 * branch moves it forward, and it is reset to 0 before a full rebuild.
	 */
	private int recensioniCaricate=0;
	/**
	 * Id of the review picked for deletion, written on the UI thread before the delete thread
	 * starts and read by that thread.
	 */
	int idRecensione;

	//Creo un oggetto capace di scaricare e memorizzare le immagini
	ImageLoader imageLoader;
	/**
	 * Near-opaque overlay that covers the screen while a delete request runs.
	 */
	RelativeLayout relCaricamento;

	/**
	 * Server reply or error text that the delete handler shows in its dialog.
	 */
	String risposta="";

	/**
	 * Sends a screen view to Google Analytics through the application's APP_TRACKER, called on
	 * every onResume.
	 */
	public void viewAnalytics() { 
		//schermata su google analytics
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Taste_MieRecensioni");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	public void eventAnalytics() {
		//evento su google analytics
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);    
		t.send(new HitBuilders.EventBuilder()        
		.setCategory("")        
		.setAction("")        
		.build());
	}

	/**
	 * Converts a dp value to pixels for the current density and truncates it, so 10 dp on a
	 * density-3 screen gives 30.
	 */
	@SuppressLint("NewApi")
	private int returnDpi(int altezza ){
		//passo le dimensioni in dpi per i testi
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, r.getDisplayMetrics());
		return (int)px;
	}




	/**
	 * Builds the action bar and the hidden loading overlay; the list itself is filled later,
	 * because onResume, which always follows onCreate, starts the download.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutte_recensioni);
		application=(VariabiliGlobaliApplicazione) getApplicationContext();

		// Stores the device's language code in the application object before any content is built.
		application.setLingua(java.util.Locale.getDefault().getLanguage());
	
		//setFont
		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"); 
		typeFaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"); 

		//Configuro il colore per la status bar
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			// setStatusBarColor exists only from API 21, so older devices keep their default
			// status bar.
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.viola_status));
		}

		imageLoader=ImageLoader.getInstance();

		ActionBar actionBar=getActionBar();
		Display display=getWindowManager().getDefaultDisplay();
		Point pt=new Point();
		// Sizes use a 1440x2560 reference screen, so on a 1080-pixel-wide screen wdt*64/1440 gives
		// 48 px, with integer division dropping fractions.
		display.getRealSize(pt);
		hgt=pt.y;
		wdt=pt.x;

		//Imposto la barra personalizzata
		LayoutInflater inflator=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v=inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

		RelativeLayout relativeMenu=(RelativeLayout)v.findViewById(R.id.RelativeMenu);

		ImageView immMenu=new ImageView(this);
		RelativeLayout.LayoutParams immMenuParams=new RelativeLayout.LayoutParams(wdt*64/1440, hgt*64/2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(wdt*80/1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);
		immMenu.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}
				);

		// A transparent button a tenth of the bar wide and full height; it is added before the
		// arrow, so the arrow is drawn on top, and both close the screen.
		Button bottoneMenu=new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams=new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}
				);

		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);

		TextView titoloView= new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins(wdt*286/1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloView.setText(R.string.testo_mie_recensioni);
		relativeMenu.addView(titoloView);


		RelativeLayout relativeBarraDx=(RelativeLayout)v.findViewById(R.id.RelativeCerca);

		immCarrello=new ImageView(this);
		RelativeLayout.LayoutParams immLenteParams=new RelativeLayout.LayoutParams(wdt*76/1440, hgt*80/2560);
		immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immLenteParams.setMargins(0, 0, wdt*60/1440, 0);
		immCarrello.setLayoutParams(immLenteParams);

		//Inserisco l'immagine a seconda del numero di elementi nel carrello
		if(application.getDB().getCarrello().size()==0){
			// Empty or full cart icon depending on whether the cart list from the database has
			// items; onResume sets this again.
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}else{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		}


		immCarrello.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent lancia=new Intent(MieRecensioni.this, Carrello.class);

						MieRecensioni.this.startActivity(lancia);

					}
				}
				);

		testoCarrello=new TextView(this);
		RelativeLayout.LayoutParams testoCarrelloParams=new RelativeLayout.LayoutParams(wdt*42/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
		testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		testoCarrelloParams.setMargins(0, hgt*58/2560, wdt*63/1440, 0);
		// The checks run in order, so a getSWDP() value above 700 also passes the 590 test and the
		// later margins win; at 720 the top margin ends up hgt*25/2560.
		if(application.getSWDP()>590)
			testoCarrelloParams.setMargins(0, hgt*35/2560, wdt*63/1440, 0);
		if(application.getSWDP()>700)
			testoCarrelloParams.setMargins(0, hgt*25/2560, wdt*67/1440, 0);
		testoCarrello.setLayoutParams(testoCarrelloParams);
		// This count is the size of the cart list, but onResume runs right after onCreate and
		// replaces it with getNumeroBottiglieCarrello().
		testoCarrello.setText(""+application.getDB().getCarrello().size());
		testoCarrello.setGravity(Gravity.CENTER);
		testoCarrello.setTypeface(typeFaceBold);
		testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
		if(application.getSWDP()>590)
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		if(application.getSWDP()>700)
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));

		Button bottoneCarrello=new Button(this);
		RelativeLayout.LayoutParams bottoneLenteParams=new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
		bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneCarrello.setLayoutParams(bottoneLenteParams);
		bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);

		bottoneCarrello.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent lancia=new Intent(MieRecensioni.this, Carrello.class);
						MieRecensioni.this.startActivity(lancia);
					}
				}
				);

		Button bottoneProfilo=new Button(this);
		RelativeLayout.LayoutParams bottoneProfiloParams=new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
		bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneProfiloParams.setMargins(0, 0, wdt*190/1440, 0);
		bottoneProfilo.setLayoutParams(bottoneProfiloParams);
		bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);

		bottoneProfilo.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent lancia=new Intent(MieRecensioni.this, SchedaProfilo.class);
						MieRecensioni.this.startActivity(lancia);
					}
				}
				);
		// Views added later are drawn above earlier ones, so the cart icon and count sit over the
		// transparent cart button.
		relativeBarraDx.addView(bottoneProfilo);
		relativeBarraDx.addView(bottoneCarrello);
		relativeBarraDx.addView(immCarrello);
		// GONE here, while onResume switches between INVISIBLE and VISIBLE, so after the first
		// resume an empty cart still keeps the text's space.
		if(application.getDB().getCarrello().size()==0)
			testoCarrello.setVisibility(View.GONE);
		relativeBarraDx.addView(testoCarrello);

		ImageView immagineProfilo=new ImageView(this);
		RelativeLayout.LayoutParams immProfParams=new RelativeLayout.LayoutParams(wdt*66/1440, hgt*72/2560);
		immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immProfParams.setMargins(0, 0, wdt*208/1440, 0);
		immagineProfilo.setLayoutParams(immProfParams);
		immagineProfilo.setImageResource(R.drawable.ic_profile);
		// Unlike the transparent profile button, tapping the profile image also finishes this
		// screen after opening the profile.
		immagineProfilo.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent lancia=new Intent(MieRecensioni.this, SchedaProfilo.class);
						MieRecensioni.this.startActivity(lancia);
						MieRecensioni.this.finish();
					}
				}
				);
		relativeBarraDx.addView(immagineProfilo);

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		RelativeLayout relGen=(RelativeLayout)findViewById(R.id.relativeGenerale);
		// Added last to the root layout so it lies over the list; alpha 229 of 255 makes it about
		// 90% opaque black.
		relCaricamento=new RelativeLayout(this);
		RelativeLayout.LayoutParams relCaricamentoParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relCaricamento.setLayoutParams(relCaricamentoParams);
		relCaricamento.setBackgroundColor(Color.argb(229, 0, 0, 0));
		relCaricamento.setVisibility(View.GONE);
		relGen.addView(relCaricamento);

	}


	/**
	 * Container of the review rows, looked up again in onResume and in each rebuild.
	 */
	LinearLayout llRecensioni;

	/**
	 * Background job that deletes the review in idRecensione and then reports on the UI thread.
	 */
	private Runnable eliminaRecensione = new Runnable() {
		// Created as the activity is built, so its messages are handled on the thread that built
		// the activity, where views may be touched.
		Handler parseHandler = new Handler() {
			public void handleMessage(Message messaggio)  {

				relCaricamento.setVisibility(View.GONE);

				AlertDialog.Builder builder = new AlertDialog.Builder(MieRecensioni.this);
				builder.setMessage(""+risposta)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					// OK clears every row and redraws from index 0 using the local database,
					// without starting a new download.
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						llRecensioni.removeAllViews();
						recensioniCaricate=0;
						ricaricaRecensioni();
					}
				});
				AlertDialog alert = builder.create();
				// No dialog is shown once the activity is finishing, because it would have no live
				// window.
				if (!isFinishing())
					alert.show();
			}
		};

		@Override
		public void run() {
			//Thread in background tramite il quale elimino la recensione
			try {

				supportoWS supp=new supportoWS(MieRecensioni.this);					

				// An empty string is the default uid, which is sent as it is to eliminaReview.
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

				if (CheckIntConn()) {

					risposta=supp.eliminaReview(idRecensione,  settings.getString("uid", ""));

				} 

			}
			catch (Exception errore) {
				// Any exception becomes the dialog text; a null message prints as the word null
				// through string concatenation.
				risposta=""+errore.getLocalizedMessage();
			}
			// The message is sent even when there is no connection or the call threw, so the
			// overlay is always hidden and, unless the screen has closed, the dialog appears.
			// Without a connection risposta is not updated and keeps whatever it held before.
			parseHandler.sendMessage(parseHandler.obtainMessage()); 
		}
	};

	/**
	 * Background job that refreshes the user's reviews from the server and then rebuilds the list
	 * on the UI thread.
	 */
	private Runnable chiediRecensioni = new Runnable() {
		Handler parseHandler = new Handler() {
			public void handleMessage(Message messaggio)  {

				ricaricaRecensioni();
				
				
			}
		};

		@Override
		public void run() {
			//Thread in background tramite il quale scarico le recensioni

			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			
			try {
				supportoWS supp=new supportoWS(MieRecensioni.this);	
				// An empty uid makes parseInt throw NumberFormatException; the empty catch
				// swallows it, and that skips only the download.
				if (CheckIntConn())
					supp.parseRecensioni( 0, Integer.parseInt(settings.getString("uid", "")));
			}
			catch (Exception errore) {

			}

			// Sent in every case, so the list is always rebuilt from whatever the local database
			// holds, even offline or after a failed download.
			parseHandler.sendMessage(parseHandler.obtainMessage()); 
		}
	};

	/**
	 * True while a network is connected or still connecting; a false result skips the server call
	 * but not the follow-up handler.
	 */
	private boolean CheckIntConn() {
		//Controlla se c'è connessione ad internet
		ConnectivityManager connec=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo=connec.getActiveNetworkInfo();

		return (netInfo != null && netInfo.isConnectedOrConnecting());
	}

	/**
	 * Appends the next page of up to ten rows starting at recensioniCaricate, or the empty-list
	 * text when the user has no reviews.
	 */
	private void ricaricaRecensioni(){


		try{

			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

			// Reads the user's reviews from the local database into a fresh array; a uid that does
			// not parse throws, the outer catch stops the build, and nothing is drawn.
			recensioni=application.getDB().getMieRecensioni(Integer.parseInt(settings.getString("uid", ""))).toArray(new OggettoRecensione[application.getDB().getMieRecensioni(Integer.parseInt(settings.getString("uid", ""))).size()] );
			llRecensioni=(LinearLayout)findViewById(R.id.llRecensioni);
			llRecensioni.setBackgroundColor(Color.WHITE);
			
	
			
			int numRecensioni=recensioni.length;
			
			ScrollView scroll=(ScrollView)findViewById(R.id.scroll);
			scroll.setVerticalScrollBarEnabled(false);

			if(numRecensioni==0){

				// The empty-list message goes inside the emptied list, which stays in the
				// ScrollView for the next onResume.
				llRecensioni.removeAllViews();

				TextView testoNoWish=new TextView(this);
				// The list turns these into its own parameters, keeping the margins.
				FrameLayout.LayoutParams testoNoWishParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				testoNoWishParams.gravity=Gravity.CENTER;
				testoNoWishParams.setMargins(wdt*64/1440, 0, wdt*64/1440, 0);
				testoNoWish.setLayoutParams(testoNoWishParams);
				testoNoWish.setGravity(Gravity.CENTER);
				testoNoWish.setTypeface(typeFaceLight);
				testoNoWish.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				testoNoWish.setText(R.string.testo_no_mie_rec);
				llRecensioni.addView(testoNoWish);


			}else{

			// Page bound: with 23 reviews, pages run 0–9, then 10–19, then 20–22, since at 20 the
			// test 30<23 fails and max stays 23.
			int max= numRecensioni; 
			if(recensioniCaricate+10<numRecensioni)
				max= recensioniCaricate+10;
			
			for(int i=recensioniCaricate; i< max; i++){

				// Images are cached in memory and on disk, the view is cleared before each load,
				// and no placeholder is shown while loading, on failure or for an empty URI.
				DisplayImageOptions options = new DisplayImageOptions
				.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.showImageOnLoading(null)      
				.build();
				
				OggettoRecensione recensione=recensioni[i];
				final OggettoVino vinoScelto=application.getDB().getVino(recensione.getIdVIno());

				// Reviews whose wine is not in the local database draw nothing yet still use a
				// slot of the page, so a page may show fewer than ten rows.
				if(vinoScelto!=null){

					int distSupp=hgt*97/2560;

					RelativeLayout  relRecensione= new RelativeLayout(this);
					LinearLayout.LayoutParams relRecensioneParams=new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					relRecensioneParams.setMargins(0, distSupp, 0, 0);
					relRecensione.setLayoutParams(relRecensioneParams);

					RelativeLayout  relativeBottiglia= new RelativeLayout(this);
					RelativeLayout.LayoutParams relBottigliaParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT ,hgt*320/2560);
					relativeBottiglia.setLayoutParams(relBottigliaParams);
					// Ids 100 and 1000–1004 repeat in every row, which works because each row's
					// RelativeLayout resolves its rules only among its own children.
					relativeBottiglia.setId(100);

					// Wine id stored as text, parsed back on tap and passed to SchedaVino as the
					// "vino" extra.
					relativeBottiglia.setTag(""+vinoScelto.getIDVino());

					ImageView immagineBottiglia=new ImageView(this);
					RelativeLayout.LayoutParams relimmBotParams=new RelativeLayout.LayoutParams(
							wdt*100/1440 ,hgt*320/2560);
					relimmBotParams.setMargins(wdt*95/1440, hgt*0/2560, 0, 0);
					immagineBottiglia.setLayoutParams(relimmBotParams);
					// Offline the bottle image loads from a fixed drawable URI instead of the
					// wine's image address.
					if(application.CheckIntConn()==true){	
						imageLoader.displayImage(vinoScelto.getImmagine_gusta(), immagineBottiglia, options);	
						}
					else
						imageLoader.displayImage("drawable://2131165795", immagineBottiglia, options);
					immagineBottiglia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					immagineBottiglia.setId(1000);
					relativeBottiglia.addView(immagineBottiglia);
					relativeBottiglia.setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									int vino;
									vino=Integer.parseInt((String)v.getTag());
									Intent lancia=new Intent(MieRecensioni.this , SchedaVino.class);
									lancia.putExtra("vino", vino);
									MieRecensioni.this.startActivity(lancia);
								}
							}
							);
					String cantina = application.getDB().nomeCantina(vinoScelto.getIdProduttore());

					TextView titoloCantina=new TextView(this);
					RelativeLayout.LayoutParams titCantinaParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					titCantinaParams.setMargins(wdt*95/1440, 0, wdt*64/1440, hgt*36/2560);
					// Winery name sits at the bottom of the bottle block, to the right of the
					// bottle image (id 1000), above the grey divider.
					titCantinaParams.addRule(RelativeLayout.RIGHT_OF,1000);
					titCantinaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					titoloCantina.setLayoutParams(titCantinaParams);
					titoloCantina.setText(""+cantina.toUpperCase());
					titoloCantina.setTypeface(typeFaceLight);
					titoloCantina.setTextSize(12);
					titoloCantina.setMaxLines(1);
					titoloCantina.setId(1002);
					titoloCantina.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					// With no winery name the name view is hidden, and the wine title takes its
					// bottom position and bottom margin instead.
					if(cantina.equals(""))
						titoloCantina.setVisibility(View.GONE);

					RelativeLayout lineaGrigia = new RelativeLayout(this);
					RelativeLayout.LayoutParams lineaGrigiaParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, hgt*4/2560);
					lineaGrigiaParams.setMargins(wdt*95/1440, hgt*0/2560, wdt*64/1440, 0);
					lineaGrigiaParams.addRule(RelativeLayout.RIGHT_OF,1000);
					lineaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lineaGrigia.setLayoutParams(lineaGrigiaParams);
					lineaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));

					relativeBottiglia.addView(lineaGrigia);
					relativeBottiglia.addView(titoloCantina);

					TextView titoloVino=new TextView(this);
					RelativeLayout.LayoutParams titVinoParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					titVinoParams.setMargins(wdt*95/1440, hgt*0/2560, wdt*64/1440, 0);
					titVinoParams.addRule(RelativeLayout.RIGHT_OF,1000);
					if(!cantina.equals("")){
						titVinoParams.setMargins(wdt*95/1440, hgt*0/2560, wdt*64/1440, 0);
						titVinoParams.addRule(RelativeLayout.ABOVE,1002);
					}else{
						titVinoParams.setMargins(wdt*95/1440, hgt*0/2560, wdt*64/1440, hgt*36/2560);
						titVinoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					}
					titoloVino.setLayoutParams(titVinoParams);
					titoloVino.setText(""+vinoScelto.getNome());
					titoloVino.setTypeface(typeFaceRegular);
					titoloVino.setTextSize(16);
					// The wine name is followed by the term that getTermine returns for the
					// production year, in light grey, through HTML; this replaces the plain text
					// set just before.
					String text = "<font color=#d5d5d6>&nbsp; " + application.getDB().getTermine(vinoScelto.getAnnoProd()) + "</font>";
					titoloVino.setText(Html.fromHtml(vinoScelto.getNome() + text));
					titoloVino.setMaxLines(2);
					titoloVino.setId(1001);
					titoloVino.setTextColor(getResources().getColor(R.color.viola_titolo));

					relativeBottiglia.addView(titoloVino);				
					relRecensione.addView(relativeBottiglia);

					ImageView immagineCestino=new ImageView(this);
					// Square icon whose two sides both come from the width.
					RelativeLayout.LayoutParams immagineCestinoParams=new RelativeLayout.LayoutParams(wdt*96/1440 ,wdt*96/1440);
					immagineCestinoParams.setMargins(0, hgt*26/2560, wdt*64/1440, 0);
					immagineCestinoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					immagineCestinoParams.addRule(RelativeLayout.BELOW,100);
					immagineCestino.setLayoutParams(immagineCestinoParams);
					immagineCestino.setImageResource(R.drawable.ic_cancella_recensione);
					// Review id stored as text, parsed back into idRecensione when the icon is
					// tapped.
					immagineCestino.setTag(""+recensione.getIdRecensione());

					immagineCestino.setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {

									idRecensione=Integer.parseInt((String)v.getTag());

									// The positive button, labelled "No", only closes the dialog;
									// the negative button with the "yes" string starts the
									// deletion.
									AlertDialog.Builder builder = new AlertDialog.Builder(MieRecensioni.this);
									builder.setMessage(R.string.testo_label_elimina_rec)
									.setCancelable(false)
									.setPositiveButton("No", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
									.setNegativeButton(R.string.testo_label_si, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// The overlay is shown before the thread starts, and
											// the delete handler hides it again.
											dialog.cancel();

											//Rendo la relativa di caricamento visibile
											relCaricamento.setVisibility(View.VISIBLE);
											(new Thread(eliminaRecensione)).start();		

										}
									});
									AlertDialog alert = builder.create();
									alert.show();

								}
							}
							);
					relRecensione.addView(immagineCestino);			


					ImageView immagineModifica=new ImageView(this);
					RelativeLayout.LayoutParams immagineModificaParams=new RelativeLayout.LayoutParams(wdt*96/1440 ,wdt*96/1440);
					immagineModificaParams.setMargins(0, hgt*26/2560, wdt*180/1440, 0);
					immagineModificaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					immagineModificaParams.addRule(RelativeLayout.BELOW,100);
					immagineModifica.setLayoutParams(immagineModificaParams);
					// Array index of this row; on tap it is read against recensioni as it stands
					// then, which the latest rebuild set.
					immagineModifica.setTag(""+i);
					immagineModifica.setImageResource(R.drawable.ic_modifica_recensione);

					immagineModifica.setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent lancia=new Intent(MieRecensioni.this , NuovaRecensione.class);
									int indice=Integer.parseInt((String)v.getTag());
									
									OggettoRecensione rec=recensioni[indice];
									lancia.putExtra("recensione", rec.getTesto());
									lancia.putExtra("stelle", rec.getScore());
									lancia.putExtra("vino", rec.getIdVIno());
									lancia.putExtra("rid",rec.getIdRecensione());
									MieRecensioni.this.startActivity(lancia);
								}
							}
							);

					relRecensione.addView(immagineModifica);

					RelativeLayout  relRec= new RelativeLayout(this);
					RelativeLayout.LayoutParams relRParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
					relRParams.setMargins(0, hgt*36/2560, 0, 0);
					relRParams.addRule(RelativeLayout.BELOW,100);
					relRec.setLayoutParams(relRParams);

					// Five stars, where star j is purple when score minus j is at least 0.6: a
					// score of 3.5 gives three purple stars (0.5 falls short) and 4.0 gives four.
					float numeroStelle=recensione.getScore();

					for( int j=0; j<5; j++){

						ImageView stellina=new ImageView(this);
						// Star j starts at x = (wdt/37.2 truncated + wdt/80) * j + wdt*290/1440;
						// on a 1440-wide screen that is 38 + 18 = 56 per step from 290, so star 2
						// is at 402.
						int margine=((int)(wdt/37.2) + wdt/80)*j + wdt*290/1440;
						RelativeLayout.LayoutParams paramsStellina= new RelativeLayout.LayoutParams((int)(wdt/37.2), (int)(hgt/71.1));
						paramsStellina.setMargins(margine, hgt*20/2560, 0, 0);
						stellina.setLayoutParams(paramsStellina);

						if(numeroStelle-j<0.6)
							stellina.setImageResource(R.drawable.star_recensione_gray_scheda);
						else
							stellina.setImageResource(R.drawable.star_recensione_purple_scheda);

						relRec.addView(stellina);
					}

					TextView numeroRecensioni=new TextView(this);
					RelativeLayout.LayoutParams numeroRecensioniParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The rating label sits at a fixed x of 600/1440 of the width, to the right of
					// the stars; its wine-name text is replaced by the label string.
					numeroRecensioniParams.setMargins(wdt*600/1440, hgt*15/2560, 0, 0);
					numeroRecensioni.setLayoutParams(numeroRecensioniParams);
					numeroRecensioni.setText(""+vinoScelto.getNome());
					numeroRecensioni.setTypeface(typeFaceRegular);
					numeroRecensioni.setTextSize(8);
					numeroRecensioni.setMaxLines(1);
					numeroRecensioni.setId(1003);
					numeroRecensioni.setTextColor(getResources().getColor(R.color.viola_titolo));
					numeroRecensioni.setText(R.string.testo_mia_valutazione);

					relRec.addView(numeroRecensioni);		

					// Date of the review, formatted dd/MM/yyyy in the device's default time zone
					// and placed under the rating label (id 1003).
					TextView dataRecensione=new TextView(this);
					RelativeLayout.LayoutParams dataRecensioneParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					dataRecensioneParams.addRule(RelativeLayout.BELOW,1003);
					dataRecensioneParams.setMargins(wdt*290/1440, hgt*20/2560, 0, 0);
					dataRecensione.setLayoutParams(dataRecensioneParams);
					dataRecensione.setTypeface(typeFaceLight);
					dataRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
					dataRecensione.setTextColor(Color.rgb(160, 133, 166));
					java.util.Date d = new java.util.Date(recensione.getCreated()*1000L);  // *1000 is to convert seconds to milliseconds
			         String date = new SimpleDateFormat("dd/MM/yyyy").format(d);
					dataRecensione.setText(date);
					dataRecensione.setId(1004);

					relRec.addView(dataRecensione);

					ImageView immagineOrologio= new ImageView(this);
					RelativeLayout.LayoutParams immagineOrologioParams=new RelativeLayout.LayoutParams(wdt*38/1440 , hgt*37/2560);
					immagineOrologioParams.addRule(RelativeLayout.BELOW,100);
					immagineOrologioParams.addRule(RelativeLayout.RIGHT_OF,101);
					immagineOrologioParams.setMargins(wdt/20, hgt*20/2560, 0, 0);
					immagineOrologio.setLayoutParams(immagineOrologioParams);
					immagineOrologio.setImageResource(R.drawable.orologio_recensione);
					immagineOrologio.setId(102);

					TextView oraRecensione=new TextView(this);
					RelativeLayout.LayoutParams oraRecensioneParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					oraRecensioneParams.addRule(RelativeLayout.BELOW,100);
					oraRecensioneParams.addRule(RelativeLayout.RIGHT_OF,102);
					oraRecensioneParams.setMargins(wdt/100, 0, 0, 0);
					oraRecensione.setLayoutParams(oraRecensioneParams);
					oraRecensione.setTypeface(typeFaceLight);
					oraRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
					oraRecensione.setTextColor(Color.rgb(187, 170, 195));
					oraRecensione.setText("12:30");

					//Creo il testo della recensione
					TextView testoRecensione=new TextView(this);
					RelativeLayout.LayoutParams testoRecensioneParams=new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Review text sits under the date (id 1004) and is aligned with the stars'
					// left edge.
					testoRecensioneParams.addRule(RelativeLayout.BELOW,1004);
					testoRecensioneParams.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
					testoRecensione.setLayoutParams(testoRecensioneParams);
					testoRecensione.setTypeface(typeFaceLight);
					testoRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
					testoRecensione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
					testoRecensione.setText(recensione.getTesto());

					relRec.addView(testoRecensione);

					relRecensione.addView(relRec);

					llRecensioni.addView(relRecensione);
				}
			}
			
			// Only when more reviews remain does the counter advance and a "see more" button go at
			// the end of the list.
			if(recensioniCaricate+10<numRecensioni){
				recensioniCaricate+=10;
				
				Button bottoneCaricaAltre=new Button(this);
				LinearLayout.LayoutParams paramsBottoneCarica= new LinearLayout.LayoutParams(wdt*865/1440, hgt*144/2560);
				paramsBottoneCarica.setMargins(wdt*287/1440, hgt*190/2560, 0, 0);
				bottoneCaricaAltre.setLayoutParams(paramsBottoneCarica);
				bottoneCaricaAltre.setBackgroundColor(Color.rgb(231,231,231));
				bottoneCaricaAltre.setText(R.string.testo_label_vedi_altre);
				bottoneCaricaAltre.setTextColor(getResources().getColor(R.color.viola_titolo));
				bottoneCaricaAltre.setTypeface(typeFaceRegular);
				bottoneCaricaAltre.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
				bottoneCaricaAltre.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The button removes itself before the next page is appended, so
								// it never stays among the rows.
								llRecensioni.removeView(v);
								ricaricaRecensioni();
								
							}
						}
						);
				llRecensioni.addView(bottoneCaricaAltre);
			}
			
			// White spacer of the same height as the gap between rows, closing the drawn page.
			RelativeLayout spazioBianco=new RelativeLayout(this);
			LinearLayout.LayoutParams paramsspazioBianco=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hgt*97/2560);
			spazioBianco.setLayoutParams(paramsspazioBianco);
			spazioBianco.setBackgroundColor(Color.WHITE);
			llRecensioni.addView(spazioBianco);
			}
			
		}catch(Exception e){
		}
	}	

	/**
	 * Runs on first show and on every return from cart, profile, wine or edit screens, so each
	 * return downloads and redraws the whole list.
	 */
	@Override
	public void onResume(){
		super.onResume();

		viewAnalytics();

		// The cart badge here shows the number of bottles rather than the number of cart entries.
		if(application.getDB().getCarrello().size()==0){
			testoCarrello.setVisibility(View.INVISIBLE);
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}else{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
			testoCarrello.setVisibility(View.VISIBLE);
			testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());
		}

		llRecensioni=(LinearLayout)findViewById(R.id.llRecensioni);
		llRecensioni.removeAllViews();
		// Reset together with the cleared view so the next rebuild starts again at the first
		// review.
		recensioniCaricate=0;
		
		
		//Chiedo le recensioni al thread
		(new Thread(chiediRecensioni)).start();




	}

}
