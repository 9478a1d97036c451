/*
 * Builds a scrollable list of wine selections from the app database, plus a custom action bar with
 * back, cart, profile and a title that opens a drop-down of five list views. onCreate measures the
 * real display, builds the bar, picks the starting view from the "wp" extra and calls
 * caricaSelezioni, which rebuilds every row from the current indiceSelezioni. Tapping the title,
 * its arrow or the transparent button over them toggles the drop-down through caricaTendina, and
 * tapping a drop-down row sets indiceSelezioni and reloads the list. onResume refreshes the cart
 * icon and badge each time the activity comes back. Selection rows open SchedaSelezione with the
 * row's wine id.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalvoria.db.OggettoVino;

import java.util.List;
import java.util.Set;

public class ListaSelezioni extends Activity {

	LinearLayout linearTendina;
	/**
	 * Shared by the three toggle handlers and the drop-down rows; caricaTendina itself does not
	 * set it, so every caller that opens the drop-down must set it to true afterwards.
	 */
	boolean tendinaAperta = false;
	ImageLoader imageLoader;
	VariabiliGlobaliApplicazione application;
	private Typeface typeFaceBold;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	/**
	 * Real display height and width in pixels, set in onCreate before any view is built; every
	 * size and margin below is a fraction of these.
	 */
	int hgt;
	int wdt;
	/**
	 * titoliSel and iconaSel are parallel arrays of five entries, and their index is the same
	 * value stored in indiceSelezioni and used as the drop-down row id.
	 */
	String[] titoliSel;
	int[] iconaSel;
	TextView titoloView;
	/**
	 * Chooses which query caricaSelezioni runs (0 to 4). onCreate sets 0 or 1 and drop-down rows
	 * set 0 to 4, so one branch of the query chain always assigns listaSelezioni.
	 */
	int indiceSelezioni=0;
	OggettoVino[] listaSelezioni=null;
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Kept as fields so onResume can swap the cart icon and update the count after the user
	 * returns from the cart screen.
	 */
	ImageView immCarrello;
	TextView testoCarrello;

	/**
	 * Called from onResume, so a screen view is sent on first display and again every time the
	 * activity returns to the foreground.
	 */
	public void viewAnalytics() {
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Shop_Selezioni");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void eventAnalyticsNotifica() {
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("Apertuna_notifica").setAction("Selezioni").build());
	}

	/**
	 * Clears the list container and rebuilds one tappable row per selection for the current
	 * indiceSelezioni, then scrolls back to the top; called from onCreate and from each drop-down
	 * row tap.
	 */
	private void caricaSelezioni(){
		// Images are decoded as RGB_565 with power-of-two downsampling and cached in memory and on
		// disk; with null placeholders and resetViewBeforeLoading the background stays blank until
		// the photo arrives.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).resetViewBeforeLoading(true).showImageForEmptyUri(null)
				.showImageOnFail(null).showImageOnLoading(null).build();	

		ScrollView scroll =(ScrollView) findViewById(R.id.scroll);
		LinearLayout linearGenerale = (LinearLayout) findViewById(R.id.linearGenerale);
		// Without this, switching view from the drop-down would append the new rows below the old
		// ones.
		linearGenerale.removeAllViews();

		// Index 0 loads every selection; indexes 1 to 4 each pass a fixed filter value to
		// getSelezioniViniFiltrate.
		if (indiceSelezioni==0) {
			List<OggettoVino> supporto = application.getDB().getAllSelezioniVini();
			listaSelezioni = supporto.toArray(new OggettoVino[supporto.size()]);
		} else if (indiceSelezioni==1) {
			List<OggettoVino> supporto = application.getDB().getSelezioniViniFiltrate(1268);
			listaSelezioni = supporto.toArray(new OggettoVino[supporto.size()]);
		} else if (indiceSelezioni==2) {
			List<OggettoVino> supporto = application.getDB().getSelezioniViniFiltrate(1269);
			listaSelezioni = supporto.toArray(new OggettoVino[supporto.size()]);
		} else if (indiceSelezioni==3) {
			List<OggettoVino> supporto = application.getDB().getSelezioniViniFiltrate(1267);
			listaSelezioni = supporto.toArray(new OggettoVino[supporto.size()]);

		} else if (indiceSelezioni==4) {
			List<OggettoVino> supporto = application.getDB().getSelezioniViniFiltrate(1266);
			listaSelezioni = supporto.toArray(new OggettoVino[supporto.size()]);

		} 

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		Set<String> wp = null;

		// An empty query gives zero here, so no rows are added and the container stays empty.
		int numeroSelezioni=listaSelezioni.length;
		wp = settings.getStringSet("wineprofile", null);

		if ((indiceSelezioni!=0 && indiceSelezioni!=1) || wp != null) {
		}
		for (int i=0; i<numeroSelezioni; i++) {

			// Only the length of this array is used below, to choose the six-bottle or
			// three-bottle badge.
			int[] vini = application.getDB().getViniSelezione(listaSelezioni[i].getIDVino());

			RelativeLayout relativeSelezione = new RelativeLayout(this);
			// The row id carries the wine id so the shared click listener can read it back from
			// the tapped view.
			relativeSelezione.setId(listaSelezioni[i].getIDVino());
			relativeSelezione.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent lancia = new  Intent(ListaSelezioni.this, SchedaSelezione.class);
					lancia.putExtra("id", arg0.getId());
					startActivity(lancia);
				}
			});

			// Each row is a fixed fraction of screen height, e.g. 2560 / 3.55 gives 721 px per row
			// on a 2560 px tall display.
			LinearLayout.LayoutParams relSelezioneParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (hgt/3.55));
			// Every row gets a thin top gap (2560 / 500 = 5 px), except the first row in views 2,
			// 3 and 4, which sits flush with the top.
			if (i!=0 || indiceSelezioni <2)
				relSelezioneParams.setMargins(0, hgt/500, 0, 0);
			relativeSelezione.setLayoutParams(relSelezioneParams);

			ImageView immagineSfondo = new ImageView(this);
			RelativeLayout.LayoutParams immSfondoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			immagineSfondo.setLayoutParams(immSfondoParams);
			immagineSfondo.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// When getFront returns null the background ImageView is still added but stays empty,
			// leaving only the mask and text visible.
			if (listaSelezioni[i].getFront() != null) {
				// Only the first front URL is used, and its "?small" part is swapped for "?large"
				// before loading.
				imageLoader.displayImage(listaSelezioni[i].getFront()[0].replace("?small", "?large"), immagineSfondo, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view){}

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

			// Children of the RelativeLayout are drawn in the order added, so the photo is at the
			// back, then the mask, the name, the ellipse and the bottle badge on top.
			relativeSelezione.addView(immagineSfondo);

			ImageView immagineMaschera = new ImageView(this);
			RelativeLayout.LayoutParams immMascheraParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			immagineMaschera.setLayoutParams(immMascheraParams);
			immagineMaschera.setScaleType(ImageView.ScaleType.CENTER_CROP);
			immagineMaschera.setImageResource(R.drawable.maschera_shop);

			relativeSelezione.addView(immagineMaschera);

			TextView testoSelezione = new TextView(this);
			RelativeLayout.LayoutParams testoSelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			testoSelParams.setMargins(wdt/20, 0, wdt/20, 0);
			testoSelParams.addRule(RelativeLayout.CENTER_VERTICAL);
			testoSelezione.setLayoutParams(testoSelParams);
			testoSelezione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
			testoSelezione.setTextColor(Color.WHITE);
			testoSelezione.setGravity(Gravity.CENTER);
			// The bottom padding lifts the vertically centred name above the true centre, away
			// from the ellipse anchored at the row's bottom.
			testoSelezione.setPadding(0, 0, 0, hgt/30);
			testoSelezione.setText(listaSelezioni[i].getNome());
			testoSelezione.setTypeface(typeFaceLight);
			testoSelezione.setGravity(Gravity.CENTER);

			relativeSelezione.addView(testoSelezione);

			RelativeLayout relEllisse = new RelativeLayout(this);
			RelativeLayout.LayoutParams relEllisseParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relEllisseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			relEllisseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relEllisse.setLayoutParams(relEllisseParams);

			ImageView immagineSfondoNumero = new ImageView(this);
			// The ellipse scales with the screen, e.g. 1440 / 3.6 = 400 px wide and 2560 / 13.91 =
			// 184 px tall.
			RelativeLayout.LayoutParams immSfondoNumeroParams = new RelativeLayout.LayoutParams((int)(wdt/3.6),(int)(hgt/13.91));
			immSfondoNumeroParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			immSfondoNumeroParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			immagineSfondoNumero.setLayoutParams(immSfondoNumeroParams);
			immagineSfondoNumero.setImageResource(R.drawable.ellisse_selezioni);

			relEllisse.addView(immagineSfondoNumero);

			relativeSelezione.addView(relEllisse);

			// The badge with count and bottle icon is centred at the bottom, raised by hgt/96 (26
			// px at 2560) so it sits inside the ellipse.
			RelativeLayout relbottiglie = new RelativeLayout(this);
			RelativeLayout.LayoutParams relBottiglieParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relBottiglieParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relBottiglieParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			relBottiglieParams.setMargins(0, 0, 0, hgt/96);
			relbottiglie.setLayoutParams(relBottiglieParams);
			
			TextView testoBottiglie = new TextView(this);
			RelativeLayout.LayoutParams testoBottiglieParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			testoBottiglie.setLayoutParams(testoBottiglieParams);
			testoBottiglie.setGravity(Gravity.RIGHT);
			testoBottiglie.setTextColor(Color.WHITE);
			testoBottiglie.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
			testoBottiglie.setTypeface(null, Typeface.BOLD);
			
			relbottiglie.addView(testoBottiglie);

			ImageView immagineBottiglie = new ImageView(this);
			RelativeLayout.LayoutParams immBottiglieParams = null;

			// Only an exact length of six shows "6" and the six-bottle icon; any other length,
			// including zero, shows "3" and the three-bottle icon, slightly shorter (hgt/39
			// instead of hgt/35).
			if (vini.length==6) {
				immBottiglieParams = new RelativeLayout.LayoutParams((int)(wdt/18.62),hgt/35);
				testoBottiglie.setText(""+6);
				immagineBottiglie.setImageResource(R.drawable.sei_bottiglie);

			} else {
				immBottiglieParams = new RelativeLayout.LayoutParams((int)(wdt/18.62),hgt/39);
				testoBottiglie.setText(""+3);
				immagineBottiglie.setImageResource(R.drawable.tre_bottiglie);
			}

			// The count text has no position rule and sits at the badge's left edge, so this left
			// margin places the bottle icon beside it rather than over it.
			immBottiglieParams.setMargins(wdt/25, 0, 0, 0);
			
			
			
			immagineBottiglie.setLayoutParams(immBottiglieParams);
			immagineBottiglie.setScaleType(ImageView.ScaleType.FIT_CENTER);

			relbottiglie.addView(immagineBottiglie);

			relativeSelezione.addView(relbottiglie);
			linearGenerale.addView(relativeSelezione);
		}

		// Resets the scroll position so a newly chosen view starts at its first row instead of
		// keeping the previous offset.
		scroll.scrollTo(0, 0);
	}

	/**
	 * Rebuilds the drop-down from scratch on every opening and makes it visible; it lists every
	 * view except the one currently shown.
	 */
	private void caricaTendina() {
		linearTendina.removeAllViews();

		RelativeLayout divisoreSopra = new RelativeLayout(this);
		// Integer arithmetic on a 2560 px reference: 4 px at 2560, 3 px at 1920.
		LinearLayout.LayoutParams divisoreSopraParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt*4/2560);
		divisoreSopra.setLayoutParams(divisoreSopraParams);
		divisoreSopra.setBackgroundColor(Color.rgb(91, 49, 91));
		linearTendina.addView(divisoreSopra);

		for (int i=0; i<titoliSel.length; i++) {
			RelativeLayout relativeRiga = new RelativeLayout(this);
			LinearLayout.LayoutParams relRigaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt*193/2560);
			relativeRiga.setLayoutParams(relRigaParams); 

			ImageView icona = new ImageView(this);
			// Both icon dimensions use the /1440 ratio, so at 1440 x 2560 the icon is 90 x 160 px.
			RelativeLayout.LayoutParams iconaParams = new RelativeLayout.LayoutParams(wdt*90/1440, hgt*90/1440);
			iconaParams.setMargins(wdt*65/1440, 0, 0, 0);
			iconaParams.addRule(RelativeLayout.CENTER_VERTICAL);
			icona.setLayoutParams(iconaParams);
			icona.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			icona.setImageResource(iconaSel[i]);

			relativeRiga.addView(icona);

			TextView titoloRiga = new TextView(this);
			RelativeLayout.LayoutParams titoloRigaParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titoloRigaParams.setMargins(wdt*290/1440, 0, 0, 0);
			titoloRigaParams.addRule(RelativeLayout.CENTER_VERTICAL);
			titoloRiga.setLayoutParams(titoloRigaParams);
			titoloRiga.setText(titoliSel[i]);
			titoloRiga.setTypeface(typeFaceLight);
			titoloRiga.setTextColor(Color.WHITE);
			titoloRiga.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);

			relativeRiga.addView(titoloRiga);

			RelativeLayout divisore = new RelativeLayout(this);
			RelativeLayout.LayoutParams divisoreParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt*4/2560);
			divisoreParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			divisore.setLayoutParams(divisoreParams);
			divisore.setBackgroundColor(Color.rgb(91, 49, 91));

			relativeRiga.addView(divisore);
			// The row index doubles as its view id so the shared listener can recover which title
			// and index were tapped.
			relativeRiga.setId(i);

			relativeRiga.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Updates the bar title, stores the new index, hides the drop-down, clears the
					// open flag and reloads the list in that order, so caricaSelezioni reads the
					// new index.
					int indice = arg0.getId();
					titoloView.setText(titoliSel[indice]);
					indiceSelezioni=indice;
					linearTendina.setVisibility(View.GONE);
					tendinaAperta = false;
					caricaSelezioni();
				}
			});

			relativeRiga.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

			// Rows are created for all five entries but only the four not currently shown are
			// added, e.g. with index 2 shown the drop-down lists 0, 1, 3 and 4.
			if (indiceSelezioni != i)
				linearTendina.addView(relativeRiga);
		}

		// Callers set tendinaAperta to true after this call; the drop-down rows set it back to
		// false when they close it.
		linearTendina.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs after onCreate and after returning from other screens, so the cart icon and badge
	 * reflect changes made elsewhere.
	 */
	@Override 
	public void onResume() {
		super.onResume();

		viewAnalytics();

		// An empty cart hides the badge (INVISIBLE, replacing the GONE set in onCreate); otherwise
		// the badge shows the bottle count from getNumeroBottiglieCarrello, overwriting the item
		// count written in onCreate.
		if(application.getDB().getCarrello().size()==0){
			testoCarrello.setVisibility(View.INVISIBLE);
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		} else {
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
			testoCarrello.setVisibility(View.VISIBLE);
			testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_selezioni);
		final ActionBar actionBar = getActionBar();

		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// getRealSize reports the full physical display, including areas used by system bars, so
		// hgt and wdt are larger than the usable window.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;

		// The application context is cast directly; application must be set before viewAnalytics
		// or any database call below.
		application = (VariabiliGlobaliApplicazione) getApplicationContext();

		// The extra defaults to true, so a launch without a "notifica" extra also records the
		// notification event; only an explicit false skips it.
		try {
			if (getIntent().getBooleanExtra("notifica",true))
				eventAnalyticsNotifica();
		} catch (Exception ex) {
			System.out.println("NON HA PARENT "+ex.toString());
		}

		imageLoader = ImageLoader.getInstance();

		// Status bar colouring needs API 21; older devices keep the default bar.
		if (Build.VERSION.SDK_INT>=21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		}

		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");

		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The custom bar layout provides the two containers filled below: RelativeMenu on the left
		// and RelativeCerca on the right.
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

		RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);

		ImageView immMenu = new ImageView(this);
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*64/1440, hgt*64/2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(wdt*80/1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);

		immMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// A transparent button one tenth of the screen wide also finishes the activity; it is
		// added before the arrow, so the arrow draws over it.
		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);

		bottoneMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);

		// A "wp" extra of -100 starts on view 1 and later triggers the follow-up launch at the end
		// of onCreate; anything else, or no extra, starts on view 0.
		Intent inte = getIntent();
		if (inte.getIntExtra("wp", 0)==-100) {
			indiceSelezioni=1;
		} else {
			indiceSelezioni=0;
		}

		titoliSel = new String[] {getString(R.string.selezioni_tutte),getString(R.string.selezioni_top), getString(R.string.selezioni_vitigni),getString(R.string.selezioni_regioni), getString(R.string.selezioni_abbinamenti)};
		iconaSel = new int[] {R.drawable.ic_selezioni_tutte,R.drawable.ic_selezioni_top, R.drawable.ic_vitigni,R.drawable.ic_selezioni_regione, R.drawable.ic_selezioni_abbinamenti};

		titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins(wdt*290/1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		titoloView.setText(titoliSel[indiceSelezioni]);
		// Fixed id 20 lets immagineEspandi be placed RIGHT_OF the title inside the same
		// RelativeLayout.
		titoloView.setId(20);

		// The title, the expand arrow and buttonTendina share the same toggle: close if open,
		// otherwise rebuild and show the drop-down.
		titoloView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tendinaAperta) {
					linearTendina.setVisibility(View.GONE);
					tendinaAperta = false;
				} else {
					caricaTendina();
					tendinaAperta = true;
				}
			}
		});
		relativeMenu.addView(titoloView);

		ImageView immagineEspandi = new ImageView(this);
		RelativeLayout.LayoutParams immagineEspandiParams = new RelativeLayout.LayoutParams(wdt*40/1440, hgt*20/2560);
		immagineEspandiParams.addRule(RelativeLayout.RIGHT_OF, 20);
		immagineEspandiParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immagineEspandiParams.setMargins(wdt*20/1440, 0, 0, 0);

		immagineEspandi.setLayoutParams(immagineEspandiParams);
		immagineEspandi.setImageResource(R.drawable.ic_espandi_selezioni);

		immagineEspandi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tendinaAperta) {
					linearTendina.setVisibility(View.GONE);
					tendinaAperta = false;
				} else {
					caricaTendina();
					tendinaAperta = true;
				}
			}
		});

		relativeMenu.addView(immagineEspandi);

		// A transparent button starting at the title's left margin widens the area that toggles
		// the drop-down; being added last, it is on top and receives taps before the title and
		// arrow.
		Button buttonTendina = new Button(this);
		RelativeLayout.LayoutParams buttonTendinaParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, wdt/3);
		buttonTendinaParams.setMargins(wdt*290/1440, 0, 0, 0);

		buttonTendina.setLayoutParams(buttonTendinaParams);
		buttonTendina.setBackgroundColor(Color.TRANSPARENT);
		buttonTendina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tendinaAperta) {
					linearTendina.setVisibility(View.GONE);
					tendinaAperta = false;
				} else {
					caricaTendina();
					tendinaAperta = true;
				}
			}
		});
		relativeMenu.addView(buttonTendina);


		RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);

		// Cart icon on the right side; its empty or full image is chosen now and refreshed in
		// onResume.
		immCarrello = new ImageView(this);
		RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(wdt*76/1440, hgt*80/2560);
		immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immLenteParams.setMargins(0, 0, wdt*60/1440, 0);
		immCarrello.setLayoutParams(immLenteParams);

		if(application.getDB().getCarrello().size()==0){ 
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		} else {
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		}

		immCarrello.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaSelezioni.this, Carrello.class);
				startActivity(lancia);
			}
		});

		// Badge text for the cart count placed over the cart icon; its top margin and size depend
		// on getSWDP.
		testoCarrello = new TextView(this);
		RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(wdt*42/1440,LayoutParams.WRAP_CONTENT);
		testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		testoCarrelloParams.setMargins(0, hgt*58/2560, wdt*63/1440, 0);
		// The checks run in sequence, so the later one wins: getSWDP 720 ends with hgt*25/2560 and
		// wdt*67/1440, 600 uses hgt*35/2560, and 590 or less keeps hgt*58/2560.
		if (application.getSWDP()>590) {
			testoCarrelloParams.setMargins(0, hgt*35/2560, wdt*63/1440, 0);
		}
		if (application.getSWDP()>700) {
			testoCarrelloParams.setMargins(0, hgt*25/2560, wdt*67/1440, 0);
		}

		testoCarrello.setLayoutParams(testoCarrelloParams);
		// This item count is replaced in onResume by the bottle count when the cart is not empty.
		testoCarrello.setText(""+application.getDB().getCarrello().size());
		testoCarrello.setGravity(Gravity.CENTER);
		testoCarrello.setTypeface(typeFaceBold);
		testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);

		// Text is 8 dp up to getSWDP 590 and 14 dp above it; both branches set the same 14 dp.
		if (application.getSWDP()>590) {
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		}
		if (application.getSWDP()>700) {
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		}
		testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));



		// Transparent tap area over the cart icon, opening the same Carrello screen as the icon.
		Button bottoneCarrello = new Button(this);
		RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneCarrello.setLayoutParams(bottoneLenteParams);
		bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
		bottoneCarrello.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaSelezioni.this, Carrello.class);
				startActivity(lancia);
			}
		});


		// Transparent tap area to the left of the cart that opens SchedaProfilo without finishing
		// this activity.
		Button bottoneProfilo = new Button(this);
		RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneProfiloParams.setMargins(0, 0, wdt*190/1440, 0);
		bottoneProfilo.setLayoutParams(bottoneProfiloParams);
		bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
		bottoneProfilo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaSelezioni.this, SchedaProfilo.class);
				startActivity(lancia);
			}
		});


		// Order decides stacking and touch priority: the transparent buttons go first, so the cart
		// icon, badge and profile image added later are drawn above them.
		relativeBarraDx.addView(bottoneProfilo);
		relativeBarraDx.addView(bottoneCarrello);
		relativeBarraDx.addView(immCarrello);
		// Hidden with GONE when the cart is empty; onResume then switches between INVISIBLE and
		// VISIBLE.
		if(application.getDB().getCarrello().size()==0){ 
			testoCarrello.setVisibility(View.GONE);
		}
		relativeBarraDx.addView(testoCarrello);

		ImageView immagineProfilo = new ImageView(this);
		RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(wdt*66/1440, hgt*72/2560);
		immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immProfParams.setMargins(0, 0, wdt*208/1440, 0);
		immagineProfilo.setLayoutParams(immProfParams);
		immagineProfilo.setImageResource(R.drawable.ic_profile);

		// Unlike bottoneProfilo, tapping the profile image also finishes this activity, so back
		// from the profile does not return here.
		immagineProfilo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaSelezioni.this, SchedaProfilo.class);
				startActivity(lancia);
				finish();
			}
		});
		relativeBarraDx.addView(immagineProfilo);

		ImageView immagineLente = new ImageView(this);
		RelativeLayout.LayoutParams immLenteBarParams = new RelativeLayout.LayoutParams(wdt*72/1440, hgt*72/2560);
		immLenteBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immLenteBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immLenteBarParams.setMargins(0, 0, wdt*346/1440, 0);
		immagineLente.setLayoutParams(immLenteBarParams);
		immagineLente.setImageResource(R.drawable.ic_search_bar);


		Button bottoneLente = new Button(this);
		RelativeLayout.LayoutParams bottoneLentParams = new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneLentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneLentParams.setMargins(0, 0, wdt*320/1440, 0);
		bottoneLente.setLayoutParams(bottoneLentParams);
		bottoneLente.setBackgroundColor(Color.TRANSPARENT);
		bottoneLente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		// The inflated bar replaces the standard title and home icon.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		// The list is built before linearTendina is looked up; that is possible because only the
		// drop-down handlers, which run on later clicks, use linearTendina.
		caricaSelezioni();

		linearTendina = (LinearLayout) findViewById(R.id.linearTendina);
		linearTendina.setVisibility(View.GONE);

		// Same "wp" test as the index choice above: after the list is shown, an extra activity is
		// started on top.
		if (inte.getIntExtra("wp", 0)==-100) {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			// Defaults to false, so until "primaImportazione" is stored as true the loading screen
			// opens with indice 1; afterwards SchedaSelezione opens directly with an "id" extra of
			// -100.
			boolean primaImportazione = settings.getBoolean("primaImportazione", false);

			if (!primaImportazione) {
				Intent lancia = new Intent(this,ActivityCaricamento.class);
				lancia.putExtra("indice", 1);
				startActivity(lancia);
				
			} else {
				Intent lancia = new Intent(this,SchedaSelezione.class);
				lancia.putExtra("id", -100);
				startActivity(lancia);
			}
		}
	}
}
