/*
 * Shows the wines whose ids are stored in the private preferences set "wineprofile", as a
 * scrolling grid of cards with two per row. onCreate loads the fonts and reads the real display
 * size into hgt and wdt. It then installs a custom action bar whose close controls finish the
 * activity, builds a ScrollView around the vertical container llCorrelati, and calls creaLista.
 * creaLista looks up each stored id in the application database and appends, in order, a title
 * block, one row per pair of wines, a tappable block that restarts WineProfile in a cleared task,
 * and a white spacer. Almost every size is scaled from a 1440x2560 reference, so hgt and wdt must
 * be set before creaLista runs. Tapping a card opens SchedaVino with the card's view id as the
 * wine id.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvoria.db.OggettoVino;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WineProfileNoExpo extends Activity {
	/**
	 * Opened in onCreate on the file named by PREFS_NAME; creaLista reads the "wineprofile" string
	 * set from it.
	 */
	SharedPreferences settings;
	ImageLoader imageLoader;

	/**
	 * Full display size in pixels from getRealSize. Every dimension below is scaled from these
	 * values: for example (wdt * 64) / 1440 is 64 px on a 1440-wide screen and 48 px on a
	 * 1080-wide one.
	 */
	int hgt, wdt;

	/**
	 * Application context cast in onCreate; it supplies the database through getDB and the
	 * connectivity check CheckIntConn that decides which image each card loads.
	 */
	VariabiliGlobaliApplicazione application;

	/**
	 * Filled in onCreate with every wine in the database, then replaced in creaLista by only the
	 * wines found from the stored ids; the grid loop iterates this second array.
	 */
	OggettoVino[] listaVini;
	/**
	 * The scroll view takes a single direct child, so all content is appended to llCorrelati,
	 * which grows in height as rows are added.
	 */
	ScrollView scroll;
	LinearLayout llCorrelati;

	ImageView immCarrello;
	TextView testoCarrello;

	/**
	 * Roboto faces loaded from the assets folder in onCreate, before creaLista applies them to its
	 * text views.
	 */
	private Typeface typeFaceBold;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceMedium;

	/**
	 * Name of the preferences file that holds the "wineprofile" id set read by creaLista.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";

	/**
	 * Only delegates to the superclass. The list is built once in onCreate, so the grid shows the
	 * stored set as it was when the activity was created.
	 */
	@Override
	public void onResume() {  // After a pause OR at startup
		super.onResume();
	}
	/**
	 * Order matters here: the content view, fonts, display size, preferences, application
	 * reference and llCorrelati must all exist before creaLista is called on the last line.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findViewById(R.id.RelativeGenerale) below, which would otherwise find
		// no view.
		setContentView(R.layout.activity_lista_vini_shop);
		// Each font file is read from the assets folder; creaLista uses the light and regular
		// faces for titles, producer, year and prices.
		typeFaceBold = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Medium.ttf");


		// Shared loader instance that creaLista uses to fetch each card's bottle image
		// asynchronously.
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true).showImageForEmptyUri(null)
				.showImageOnFail(null).showImageOnLoading(null).build();

		ActionBar actionBar = getActionBar();
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();

		// getRealSize reports the whole panel, system bars included. On a 1080x1920 device this
		// gives hgt = 1920 and wdt = 1080, the figures used in the worked numbers below.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;

		settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		// setStatusBarColor exists only from API 21. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag is
		// needed for the window to paint the chosen status bar color.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		}

		// The custom bar layout is inflated without a parent; it is attached to the action bar
		// later through setCustomView.
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(
				R.color.viola_titolo));


		// The cast works only if the manifest registers VariabiliGlobaliApplicazione as the
		// application class; otherwise it throws ClassCastException.
		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		// getAllVini is called twice, once for the contents and once to size the target array.
		// creaLista overwrites listaVini before any card is drawn from it.
		listaVini = application.getDB().getAllVini()
				.toArray(new OggettoVino[application.getDB().getAllVini().size()]);


		RelativeLayout relativeMenu = (RelativeLayout) v
				.findViewById(R.id.RelativeMenu);
		// Close icon is 64x64 units of the 1440x2560 reference, with an 80-unit left margin,
		// vertically centered. On 1080x1920 this is 48x48 px with a 60 px margin.
		ImageView immMenu = new ImageView(this);
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(
				(wdt * 64) / 1440, (hgt * 64) / 2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins((wdt * 80) / 1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_close);
		immMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Transparent button one tenth of the width and the bar's full height, covering the left
		// edge as a larger touch target. Like the icon, it finishes the activity.
		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(
				wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);

		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		// RelativeLayout draws later children on top, so adding the button first keeps the icon
		// visible above it.
		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);

		// Title starts 286 reference units from the left (214 px on a 1080-wide screen), which
		// places it past the close icon, and is centered vertically at 20sp.
		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins((wdt * 286) / 1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titoloView.setText(R.string.titolo_wine_profile_no_expo);

		relativeMenu.addView(titoloView);

		// Shows the inflated bar and hides the default home icon and title so only the custom view
		// appears.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		RelativeLayout relGen = (RelativeLayout) findViewById(R.id.RelativeGenerale);
		relGen.setBackgroundColor(Color.WHITE);


		// Scroll view filling RelativeGenerale; all list content lives in llCorrelati inside it.
		scroll = new ScrollView(this);
		RelativeLayout.LayoutParams paramsScroll = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		paramsScroll.addRule(RelativeLayout.BELOW, 100);
		scroll.setLayoutParams(paramsScroll);

		// WRAP_CONTENT height lets the container grow past the screen as creaLista adds rows,
		// which is what makes the scroll view scroll.
		llCorrelati = new LinearLayout(this);
		RelativeLayout.LayoutParams paramsllCorrelati = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		llCorrelati.setLayoutParams(paramsllCorrelati);
		llCorrelati.setOrientation(LinearLayout.VERTICAL);

		scroll.addView(llCorrelati);
		relGen.addView(scroll);

		// Runs last because it depends on every field set above.
		creaLista();
	}

	/**
	 * Appends everything inside the scroll view in this order: title block, wine rows, redo block,
	 * spacer. It only appends, so a second call would add a second copy below the first.
	 */
	private void creaLista(){ //Crea la lista di wine profile selezionati
		// A null set (key never written) leaves supportoRecensiti empty; the screen then shows
		// only the title, the redo block and the spacer.
		Set<String> wp = settings.getStringSet("wineprofile", null); //Se ho wine profile, li carico dai preference, li inserisco in un array di OggettoVino e poi li visualizzo
		List<OggettoVino> supportoRecensiti = new ArrayList<>();
		if(wp != null) {
			// A Set has no defined order, so card order follows the set's iteration order, not the
			// order in which ids were saved.
			String[] arrayWP = wp.toArray(new String[wp.size()]);
			for(int j=0;j<arrayWP.length;j++){
				// Each entry must be a decimal integer string, because Integer.parseInt throws
				// NumberFormatException otherwise. Ids for which getVino returns null are skipped,
				// so the grid can have fewer cards than stored ids.
				OggettoVino vino = application.getDB().getVino(Integer.parseInt(arrayWP[j]));
				if(vino!=null)
					supportoRecensiti.add(vino);
			}
		}

		// From here on listaVini holds only the wines that were found, and every index below
		// refers to this array.
		listaVini = supportoRecensiti.toArray(new OggettoVino[supportoRecensiti.size()]);

		// Images are cached in memory and on disc and the view is cleared before each load. Null
		// placeholders leave the image area blank while loading, on an empty URI and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true).showImageForEmptyUri(null)
				.showImageOnFail(null).showImageOnLoading(null).build();

		// Id 100 identifies this title container among llCorrelati's children.
		RelativeLayout relTitolo = new RelativeLayout(this);

		RelativeLayout.LayoutParams paramsrelTitolo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relTitolo.setLayoutParams(paramsrelTitolo);
		relTitolo.setId(100);

		TextView titoloVini = new TextView(this);
		RelativeLayout.LayoutParams paramstitoloVini = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Top margin is 100/2560 of the height, which is 75 px on a 1920-high screen.
		paramstitoloVini.setMargins(0, ((hgt * 100) / 2560), 0, 0);
		paramstitoloVini.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titoloVini.setLayoutParams(paramstitoloVini);
		titoloVini.setText(R.string.titolo_wine_profile_no_expo_vini);
		titoloVini.setTextColor(getResources().getColor(R.color.viola_titolo));
		titoloVini.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		titoloVini.setTypeface(typeFaceLight);
		// Id 1000 is the anchor for the subtitle's BELOW rule. RelativeLayout rules resolve only
		// among siblings, so cards that reuse 1000 in their own layouts do not clash with it.
		titoloVini.setId(1000);
		relTitolo.addView(titoloVini);

		TextView sottotitoloVini = new TextView(this);
		RelativeLayout.LayoutParams paramssottotitoloVini = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Side margins of 64/1440 of the width (48 px at 1080) stop the full-width subtitle from
		// touching the screen edges.
		paramssottotitoloVini.setMargins((wdt * 64) / 1440, (hgt * 80) / 2560,
				(wdt * 64) / 1440, 0);
		paramssottotitoloVini.addRule(RelativeLayout.BELOW, 1000);
		sottotitoloVini.setLayoutParams(paramssottotitoloVini);
		sottotitoloVini.setText(R.string.titolo_wine_profile_no_expo_vini_2);
		sottotitoloVini.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		sottotitoloVini.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		sottotitoloVini.setTypeface(typeFaceLight);
		relTitolo.addView(sottotitoloVini);

		llCorrelati.addView(relTitolo);

			// i always indexes the left card. With 5 wines the rows start at i = 0, 2 and 4. In
			// the last row 4 + 1 < 5 is false, so that row holds only a left card.
			for (int i = 0; i < listaVini.length; i = i + 2) { //Due vini per riga: sinistra e, se presente, destra
				RelativeLayout relRiga = new RelativeLayout(this);
				LinearLayout.LayoutParams rlRigaParams = new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Only the first row gets an extra top gap, 30/2560 of the height (22 px at 1920).
				if (i == 0)
					rlRigaParams.setMargins(0, (hgt * 30) / 2560, 0, 0);
				relRiga.setLayoutParams(rlRigaParams);

				RelativeLayout relSx = new RelativeLayout(this);
				// Card is wdt/2.3 by hgt/1.83 (469x1049 px on 1080x1920), with a left margin of
				// wdt/22.5 and a top margin of hgt/40 (48 px each).
				RelativeLayout.LayoutParams rlSxParams = new RelativeLayout.LayoutParams(
						(int) (wdt / 2.3), (int) (hgt / 1.83));
				rlSxParams.setMargins((int) (wdt / 22.5), (hgt / 40), 0, 0);
				relSx.setLayoutParams(rlSxParams);
				// The card's view id is set to the wine id, so the listener can read it back
				// through v.getId() without capturing the loop index.
				relSx.setId(listaVini[i].getIDVino());
				// Opens SchedaVino with the wine id as the int extra "vino"; this activity stays
				// on the back stack.
				relSx.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent lancia = new Intent(WineProfileNoExpo.this,
								SchedaVino.class);
						lancia.putExtra("vino", v.getId());
						startActivity(lancia);
					}
				});

				// Background added first so it fills the card and every later child draws above
				// it.
				ImageView backgroundSx = new ImageView(this);
				RelativeLayout.LayoutParams immBackSxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				backgroundSx.setLayoutParams(immBackSxParams);
				backgroundSx.setImageResource(R.drawable.sfondo_cella_lista);

				relSx.addView(backgroundSx);

				// The badge is added only when getPadiglione returns a non-empty string; otherwise
				// it is created but never attached.
				ImageView immagineExpoSx = new ImageView(this);

				RelativeLayout.LayoutParams immExpoSxParams = new RelativeLayout.LayoutParams(
						(int) (wdt / 3.21), (int) (hgt / 6.83));
				immExpoSxParams.setMargins(0, (int) (hgt / 10.46), 0, 0);
				immExpoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				immagineExpoSx.setLayoutParams(immExpoSxParams);
				immagineExpoSx.setImageResource(R.drawable.bollo_expo);
				if (!listaVini[i].getPadiglione().equals(""))
					relSx.addView(immagineExpoSx);

				ImageView immagineVinoSx = new ImageView(this);

				RelativeLayout.LayoutParams immSxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (hgt / 3.3));
				immSxParams.setMargins(0, (int) (hgt / 18.46), 0, 0);
				immagineVinoSx.setLayoutParams(immSxParams);
				// Loads the first URL from getFront only when the front array is non-null and
				// CheckIntConn reports a connection. In all other cases it loads the fixed
				// drawable URI through the same loader and options.
				if (listaVini[i].getFront() != null && application.CheckIntConn()) {
					imageLoader.displayImage(listaVini[i].getFront()[0],
							immagineVinoSx, options);
				} else {
					imageLoader.displayImage("drawable://2131165287",
							immagineVinoSx, options);
				}
				immagineVinoSx.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Within this card, 1000 is the anchor for the name's BELOW rule.
				immagineVinoSx.setId(1000);
				relSx.addView(immagineVinoSx);

				ImageView immaginePrefSx = new ImageView(this);
				RelativeLayout.LayoutParams immPrefSxParams = new RelativeLayout.LayoutParams(
						(int) (wdt / 14.4), hgt / 29);
				immPrefSxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				immPrefSxParams.setMargins(0, hgt / 64, wdt / 36, 0);
				immaginePrefSx.setLayoutParams(immPrefSxParams);
				// A preferito value of 0 shows the empty heart; any other value shows the full
				// heart.
				if (listaVini[i].getPreferito() == 0)
					immaginePrefSx.setImageResource(R.drawable.cuore_vuoto);
				else
					immaginePrefSx.setImageResource(R.drawable.cuore_pieno);
				relSx.addView(immaginePrefSx);

				TextView nomeVinoSx = new TextView(this);
				RelativeLayout.LayoutParams nomeSxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Name is centered, at most two lines, and ellipsized at the end; it carries id
				// 1001 so the producer line can sit below it.
				nomeSxParams.setMargins(wdt / 30, hgt / 148, wdt / 30, 0);
				nomeSxParams.addRule(RelativeLayout.BELOW, 1000);
				nomeVinoSx.setLayoutParams(nomeSxParams);
				nomeVinoSx.setText(listaVini[i].getNome());
				nomeVinoSx.setTypeface(null, Typeface.BOLD);
				nomeVinoSx.setTextColor(getResources().getColor(
						R.color.viola_titolo));
				nomeVinoSx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				nomeVinoSx.setGravity(Gravity.CENTER);
				nomeVinoSx.setMaxLines(2);
				nomeVinoSx.setEllipsize(TextUtils.TruncateAt.END);
				nomeVinoSx.setId(1001);
				relSx.addView(nomeVinoSx);

				// One database lookup per card, by the wine's producer id; the result is
				// upper-cased for display.
				String cantina = application.getDB().nomeCantina(listaVini[i].getIdProduttore()); //Il nome del produttore si trova nel database

				TextView cantinaSx = new TextView(this);
				RelativeLayout.LayoutParams cantinaSxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				cantinaSxParams.setMargins(wdt / 30, hgt / 400, wdt / 30, 0);
				cantinaSxParams.addRule(RelativeLayout.BELOW, 1001);
				cantinaSx.setLayoutParams(cantinaSxParams);
				cantinaSx.setText(cantina.toUpperCase());
				cantinaSx.setTypeface(typeFaceLight);
				cantinaSx.setTextColor(getResources().getColor(
						R.color.grigio_sottotitolo));
				cantinaSx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				cantinaSx.setGravity(Gravity.CENTER);
				cantinaSx.setId(1006);
				cantinaSx.setEllipsize(TextUtils.TruncateAt.END);
				cantinaSx.setMaxLines(1);
				relSx.addView(cantinaSx);

				// Year row with id 1002 placed below the producer line (1006); it stacks the year
				// text and the divider in the same centered space.
				RelativeLayout relAnnoSx = new RelativeLayout(this);
				RelativeLayout.LayoutParams relAnnoSxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				relAnnoSxParams.setMargins(0, hgt / 400, 0, 0);
				relAnnoSxParams.addRule(RelativeLayout.BELOW, 1006);
				relAnnoSx.setLayoutParams(relAnnoSxParams);
				relAnnoSx.setId(1002);

				TextView annoSx = new TextView(this);
				RelativeLayout.LayoutParams annoSxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				annoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				annoSx.setLayoutParams(annoSxParams);
				// Concatenating with "" turns the result into a String; a null result would become
				// the text null and would not count as empty in the check further down.
				annoSx.setText("" + application.getDB().getTermine(listaVini[i].getAnnoProd())); //Il campo "termine" e' costituito anche dalla barrettina, la quale viene mostrata solo se i termini non erano vuoti
				annoSx.setTypeface(typeFaceLight);
				annoSx.setTextColor(getResources().getColor(
						R.color.grigio_sottotitolo));
				annoSx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				relAnnoSx.addView(annoSx);
				ImageView immBarreSx = new ImageView(this);
				// Divider is wdt/2.76 wide (391 px at 1080) and a fixed 3 px high, centered in the
				// year row. It is added after the text, so it draws above it.
				RelativeLayout.LayoutParams immBarreSxParams = new RelativeLayout.LayoutParams(
						(int) (wdt / 2.76), 3);
				immBarreSxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				immBarreSx.setLayoutParams(immBarreSxParams);
				immBarreSx.setImageResource(R.drawable.linea_anno);
				relAnnoSx.addView(immBarreSx);

				// The term text is fetched and converted again; when it is empty, the divider is
				// hidden with INVISIBLE, which keeps its layout space.
				if (("" + application.getDB().getTermine(listaVini[i].getAnnoProd()))
						.equals("")) {
					// The replacement bar has the same width and is 3/2560 of the height tall (2
					// px at 1920), in rgb(231, 231, 233).
					immBarreSx.setVisibility(View.INVISIBLE); //Per vini che non hanno la barrettina, la sostituisco con una view azzurrina grigia, piu' chiara sullo sfondo
					TextView barraDritta = new TextView(this);
					RelativeLayout.LayoutParams barraDrittaParams = new RelativeLayout.LayoutParams(
							(int) (wdt / 2.76), (hgt * 3) / 2560);
					barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					barraDritta.setLayoutParams(barraDrittaParams);
					barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));
					relAnnoSx.addView(barraDritta);
				}
				relSx.addView(relAnnoSx);

				// Cast to float before dividing by 100 so the fraction survives: for example, 1250
				// becomes 12.5. String.format below uses the default locale, so it prints 12.50 or
				// 12,50.
				float prezzo_bottiglia = (float) listaVini[i]
						.getPrezzo1bottiglia() / 100;
				float prezzo_originale = (float) listaVini[i].getPrezzo() / 100;
				// Both values go through the same conversion, so equal source prices always
				// compare equal here.
				if (prezzo_originale != prezzo_bottiglia) { //Se il prezzo originale e' diverso da quello per una sola bottiglia, mostro il prezzo originale (barrato) ed il prezzo per una bottiglia
					TextView prezzoSxBarrato = new TextView(this);
					RelativeLayout.LayoutParams prezzoSxParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// The struck price starts at wdt/4.2 (257 px at 1080). The normal price box is
					// wdt/4.6 wide (234 px) with right-aligned text, so the two sit side by side
					// without overlapping. Both are lifted 110/2560 of the height (82 px at 1920)
					// from the card bottom.
					prezzoSxParams.setMargins((int) (wdt / 4.2), 0, 0,
							(hgt * 110) / 2560);
					prezzoSxBarrato.setLayoutParams(prezzoSxParams);
					prezzoSxBarrato.setText(String.format("%.02f",
							prezzo_originale) + " €");
					prezzoSxBarrato.setTypeface(typeFaceLight);
					prezzoSxBarrato.setTextColor(getResources().getColor(
							R.color.grigio_sottotitolo));
					prezzoSxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					// ORs the strike-through bit into the existing paint flags so the other flags
					// are kept.
					prezzoSxBarrato.setPaintFlags(prezzoSxBarrato
							.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
					relSx.addView(prezzoSxBarrato);

					TextView prezzoSxNormale = new TextView(this);
					RelativeLayout.LayoutParams prezzoSxNormaleParams = new RelativeLayout.LayoutParams(
							(int) (wdt / 4.6),
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					prezzoSxNormaleParams
							.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					prezzoSxNormaleParams.setMargins(0, 0, 0, (hgt * 110) / 2560);
					prezzoSxNormale.setLayoutParams(prezzoSxNormaleParams);
					prezzoSxNormale.setText(String.format("%.02f",
							prezzo_bottiglia) + " €");
					prezzoSxNormale.setGravity(Gravity.RIGHT);
					prezzoSxNormale.setTypeface(typeFaceRegular);
					prezzoSxNormale.setTextColor(getResources().getColor(
							R.color.grigio_sottotitolo));
					prezzoSxNormale.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					relSx.addView(prezzoSxNormale);
				} else {
					// Single price centered horizontally, at the same bottom offset as the
					// two-price layout.
					TextView prezzoSx = new TextView(this);
					RelativeLayout.LayoutParams prezzoSxParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					prezzoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					prezzoSxParams.setMargins(0, 0, 0, (hgt * 110) / 2560);
					prezzoSx.setLayoutParams(prezzoSxParams);
					prezzoSx.setText(String
							.format("%.02f", prezzo_bottiglia) + " €");
					prezzoSx.setTextColor(getResources().getColor(
							R.color.grigio_sottotitolo));
					prezzoSx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					relSx.addView(prezzoSx);
				}

				// Star j is purple when the average minus j is at least 0.6. An average of 3.6
				// gives 3.6, 2.6, 1.6 and 0.6 for j = 0 to 3, so four purple stars; 3.5 gives 0.5
				// at j = 3, so three.
				float numeroStelle = listaVini[i].getMediaVoto();
				for (int j = 0; j < 5; j++) {
					ImageView stellina = new ImageView(this);
					// Each star is offset by j times (star width + gap) from a base of wdt/8.12.
					// At 1080 the star is 28 px wide with a 14 px gap, so the stars start at 133,
					// 175, 217, 259 and 301 px.
					int margine = j * ((int) (wdt / 37.4) + (wdt / 77));
					RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams(
							(int) (wdt / 37.4), (int) (hgt / 68.6));
					paramsStellina.setMargins((int) (wdt / 8.12) + margine, 0, 0,
							(hgt / 50));
					paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					stellina.setLayoutParams(paramsStellina);
					if (numeroStelle - j < 0.6)
						stellina.setImageResource(R.drawable.stella_grigia);
					else
						stellina.setImageResource(R.drawable.stella_viola);
					relSx.addView(stellina);
				}

				relRiga.addView(relSx);

				// Builds the right card only when a second wine exists for this row. Its left
				// margin is wdt/45 + wdt/2 (24 + 540 = 564 px at 1080), so it starts just past the
				// middle.
				if (i + 1 < listaVini.length) {
					// The right card repeats the left card's construction for listaVini[i + 1],
					// with anchors 2000, 2001, 2006 and 2002 in place of the 1000 series.
					RelativeLayout relDx = new RelativeLayout(this);
					RelativeLayout.LayoutParams rlDxParams = new RelativeLayout.LayoutParams(
							(int) (wdt / 2.3), (int) (hgt / 1.83));
					rlDxParams.setMargins((wdt / 45) + (wdt / 2), hgt / 40, 0, 0);
					relDx.setLayoutParams(rlDxParams);
					relDx.setBackgroundColor(Color.WHITE);
					relDx.setId(listaVini[i + 1].getIDVino());
					relDx.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent lancia = new Intent(WineProfileNoExpo.this,
									SchedaVino.class);
							lancia.putExtra("vino", v.getId());
							startActivity(lancia);
						}
					});

					ImageView backgroundDx = new ImageView(this);
					RelativeLayout.LayoutParams immBackDxParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					backgroundDx.setLayoutParams(immBackDxParams);
					backgroundDx.setImageResource(R.drawable.sfondo_cella_lista);

					relDx.addView(backgroundDx);

					ImageView immagineExpoDx = new ImageView(this);

					RelativeLayout.LayoutParams immExpoDxParams = new RelativeLayout.LayoutParams(
							(int) (wdt / 3.21), (int) (hgt / 6.83));
					immExpoDxParams.setMargins(0, (int) (hgt / 10.46), 0, 0);
					immExpoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					immagineExpoDx.setLayoutParams(immExpoDxParams);
					immagineExpoDx.setImageResource(R.drawable.bollo_expo);
					if (!listaVini[i + 1].getPadiglione().equals(""))
						relDx.addView(immagineExpoDx);

					ImageView immagineVinoDx = new ImageView(this);

					RelativeLayout.LayoutParams immDxParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							(int) (hgt / 3.3));
					immDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					immDxParams.setMargins(0, (int) (hgt / 18.46), 0, 0);
					immagineVinoDx.setLayoutParams(immDxParams);
					// Same image rule as the left card: the first front URL when available and
					// connected, otherwise the fixed drawable URI.
					if (listaVini[i + 1].getFront() != null && application.CheckIntConn()) {
						imageLoader.displayImage(listaVini[i + 1].getFront()[0],
								immagineVinoDx, options);
					} else {
						imageLoader.displayImage("drawable://2131165287",
								immagineVinoDx, options);
					}

					// Within this card, 2000 is the anchor for the name's BELOW rule (2001).
					immagineVinoDx.setId(2000);
					immagineVinoDx.setScaleType(ImageView.ScaleType.FIT_CENTER);
					relDx.addView(immagineVinoDx);

					ImageView immaginePrefDx = new ImageView(this);
					RelativeLayout.LayoutParams immPrefDxParams = new RelativeLayout.LayoutParams(
							(int) (wdt / 14.4), hgt / 29);
					immPrefDxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					immPrefDxParams.setMargins(0, hgt / 64, wdt / 36, 0);
					immaginePrefDx.setLayoutParams(immPrefDxParams);
					if (listaVini[i + 1].getPreferito() == 0)
						immaginePrefDx.setImageResource(R.drawable.cuore_vuoto);
					else
						immaginePrefDx.setImageResource(R.drawable.cuore_pieno);
					relDx.addView(immaginePrefDx);

					TextView nomeVinoDx = new TextView(this);
					RelativeLayout.LayoutParams nomeDxParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					nomeDxParams.setMargins(wdt / 30, hgt / 148, wdt / 30, 0);
					nomeDxParams.addRule(RelativeLayout.BELOW, 2000);
					nomeVinoDx.setLayoutParams(nomeDxParams);
					nomeVinoDx.setText(listaVini[i + 1].getNome());
					nomeVinoDx.setTypeface(null, Typeface.BOLD);
					nomeVinoDx.setTextColor(getResources().getColor(
							R.color.viola_titolo));
					nomeVinoDx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					nomeVinoDx.setGravity(Gravity.CENTER);
					nomeVinoDx.setMaxLines(2);
					nomeVinoDx.setId(2001);
					nomeVinoDx.setEllipsize(TextUtils.TruncateAt.END);
					relDx.addView(nomeVinoDx);

					// Producer name of the right-hand wine, looked up the same way as on the left
					// card.
					String cantina1 = application.getDB().nomeCantina(listaVini[i + 1].getIdProduttore());

					TextView cantinaDx = new TextView(this);
					RelativeLayout.LayoutParams cantinaDxParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					cantinaDxParams.setMargins(wdt / 30, hgt / 400, wdt / 30, 0);
					cantinaDxParams.addRule(RelativeLayout.BELOW, 2001);
					cantinaDx.setLayoutParams(cantinaDxParams);
					cantinaDx.setText(cantina1.toUpperCase());
					cantinaDx.setTypeface(typeFaceLight);
					cantinaDx.setTextColor(getResources().getColor(
							R.color.grigio_sottotitolo));
					cantinaDx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					cantinaDx.setGravity(Gravity.CENTER);
					cantinaDx.setEllipsize(TextUtils.TruncateAt.END);
					cantinaDx.setMaxLines(1);
					cantinaDx.setId(2006);
					relDx.addView(cantinaDx);

					RelativeLayout relAnnoDx = new RelativeLayout(this);
					RelativeLayout.LayoutParams relAnnoDxParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					relAnnoDxParams.setMargins(0, hgt / 400, 0, 0);
					relAnnoDxParams.addRule(RelativeLayout.BELOW, 2006);
					relAnnoDx.setLayoutParams(relAnnoDxParams);
					relAnnoDx.setId(2002);

					TextView annoDx = new TextView(this);
					RelativeLayout.LayoutParams annoDxParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					annoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					annoDx.setLayoutParams(annoDxParams);
					annoDx.setText("" + application.getDB().getTermine(
							listaVini[i + 1].getAnnoProd()));
					annoDx.setTypeface(typeFaceLight);
					annoDx.setTextColor(getResources().getColor(
							R.color.grigio_sottotitolo));
					annoDx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					annoDx.setId(2002);

					relAnnoDx.addView(annoDx);
					ImageView immBarreDx = new ImageView(this);
					RelativeLayout.LayoutParams immBarreDxParams = new RelativeLayout.LayoutParams(
							(int) (wdt / 2.76), 3);
					immBarreDxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					immBarreDx.setLayoutParams(immBarreDxParams);
					immBarreDx.setImageResource(R.drawable.linea_anno);
					relAnnoDx.addView(immBarreDx);

					// Same empty-term rule as the left card: the divider image is hidden and the
					// flat grey bar is added in its place.
					if (("" + application.getDB().getTermine(
							listaVini[i + 1].getAnnoProd())).equals("")) {
						immBarreDx.setVisibility(View.INVISIBLE);
						TextView barraDritta = new TextView(this);
						RelativeLayout.LayoutParams barraDrittaParams = new RelativeLayout.LayoutParams(
								(int) (wdt / 2.76), (hgt * 3) / 2560);
						barraDrittaParams
								.addRule(RelativeLayout.CENTER_IN_PARENT);
						barraDritta.setLayoutParams(barraDrittaParams);
						barraDritta.setBackgroundColor(Color
								.rgb(231, 231, 233));
						relAnnoDx.addView(barraDritta);
					}
					relDx.addView(relAnnoDx);

					// Reuses the float variables from the left card; they are reassigned before
					// any use.
					prezzo_bottiglia = (float) listaVini[i + 1]
							.getPrezzo1bottiglia() / 100;
					prezzo_originale = (float) listaVini[i + 1].getPrezzo() / 100;
					// Same two-price or single-price choice as the left card, using the same
					// offsets.
					if (prezzo_originale != prezzo_bottiglia) {
						TextView prezzoDxBarrato = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						prezzoDxParams
								.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxParams.setMargins((int) (wdt / 4.2), 0, 0,
								(hgt * 110) / 2560);
						prezzoDxBarrato.setLayoutParams(prezzoDxParams);
						prezzoDxBarrato.setText(String.format("%.02f",
								prezzo_originale) + " €");
						prezzoDxBarrato.setTypeface(typeFaceLight);
						prezzoDxBarrato.setTextColor(getResources().getColor(
								R.color.grigio_sottotitolo));
						prezzoDxBarrato.setTextSize(
								TypedValue.COMPLEX_UNIT_SP, 12);
						prezzoDxBarrato.setPaintFlags(prezzoDxBarrato
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
						relDx.addView(prezzoDxBarrato);

						TextView prezzoDxNormale = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxNormaleParams = new RelativeLayout.LayoutParams(
								(int) (wdt / 4.6),
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						prezzoDxNormaleParams
								.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxNormaleParams.setMargins(0, 0, 0,
								(hgt * 110) / 2560);
						prezzoDxNormale.setLayoutParams(prezzoDxNormaleParams);
						prezzoDxNormale.setText(String.format("%.02f",
								prezzo_bottiglia) + " €");
						prezzoDxNormale.setGravity(Gravity.RIGHT);
						prezzoDxNormale.setTypeface(typeFaceRegular);
						prezzoDxNormale.setTextColor(getResources().getColor(
								R.color.grigio_sottotitolo));
						prezzoDxNormale.setTextSize(
								TypedValue.COMPLEX_UNIT_SP, 12);
						relDx.addView(prezzoDxNormale);
					} else {
						TextView prezzoDx = new TextView(this);
						RelativeLayout.LayoutParams prezzoDxParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						prezzoDxParams
								.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						prezzoDxParams
								.addRule(RelativeLayout.CENTER_HORIZONTAL);
						prezzoDxParams.setMargins(0, 0, 0, (hgt * 110) / 2560);
						prezzoDx.setLayoutParams(prezzoDxParams);
						prezzoDx.setText(String.format("%.02f",
								prezzo_bottiglia) + " €");
						prezzoDx.setTextColor(getResources().getColor(
								R.color.grigio_sottotitolo));
						prezzoDx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						relDx.addView(prezzoDx);
					}

					// Same star rule and spacing as the left card, computed from the right-hand
					// wine's average.
					float numeroStelle1 = listaVini[i + 1].getMediaVoto();
					for (int j = 0; j < 5; j++) {
						ImageView stellina = new ImageView(this);
						int margine = j
								* ((int) (wdt / 37.4) + (wdt / 77));
						RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams(
								(int) (wdt / 37.4), (int) (hgt / 68.6));
						paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						paramsStellina.setMargins((int) (wdt / 8.12) + margine,
								0, 0, (hgt / 50));
						stellina.setLayoutParams(paramsStellina);
						if (numeroStelle1 - j < 0.6)
							stellina.setImageResource(R.drawable.stella_grigia);
						else
							stellina.setImageResource(R.drawable.stella_viola);
						relDx.addView(stellina);
					}

					relRiga.addView(relDx);
				}
				// Each row is appended only after its one or two cards are attached, so rows stack
				// in listaVini order.
				llCorrelati.addView(relRiga);
			}
		// Redo block after all rows, with a top margin of 100/2560 of the height (75 px at 1920).
		RelativeLayout relImmagine = new RelativeLayout(this);
		LinearLayout.LayoutParams relImmagineParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relImmagineParams.setMargins(0, (hgt * 100) / 2560, 0, 0);
		relImmagine.setLayoutParams(relImmagineParams);
		relImmagine.setBackgroundColor(Color.TRANSPARENT);

		// Image is 244x210 reference units, right-aligned with a right margin of 204/1440 (153 px
		// at 1080). Id 1000 is the anchor for the text's rules.
		ImageView immagineRifare = new ImageView(this);
		RelativeLayout.LayoutParams immagineRifareParams = new RelativeLayout.LayoutParams(
				(wdt * 244) / 1440, (hgt * 210) / 2560);
		immagineRifareParams.setMargins(0, (hgt * 70) / 2560,
				(wdt * 204) / 1440, 0);
		immagineRifareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immagineRifare.setLayoutParams(immagineRifareParams);
		immagineRifare.setImageResource(R.drawable.rifai_wine_profilo);
		immagineRifare.setId(1000);
		relImmagine.addView(immagineRifare);

		TextView testoRifare = new TextView(this);
		RelativeLayout.LayoutParams testoRifareParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		testoRifareParams.setMargins(0, 0, (wdt * 70) / 1440, 0);
		// The text sits left of the image with its bottom aligned to the image's bottom, and a
		// 70/1440 gap (52 px at 1080).
		testoRifareParams.addRule(RelativeLayout.LEFT_OF, 1000);
		testoRifareParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1000);
		testoRifare.setLayoutParams(testoRifareParams);
		testoRifare.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		testoRifare.setTypeface(typeFaceLight);
		testoRifare.setTextColor(getResources().getColor(R.color.viola_titolo));
		testoRifare.setText(R.string.testo_rifai_wine_profile);
		relImmagine.addView(testoRifare);

		// A tap anywhere in the block, text or image, opens the WineProfile screen.
		relImmagine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent lancia = new Intent(WineProfileNoExpo.this,
						WineProfile.class);
				// NEW_TASK together with CLEAR_TASK clears the current task before WineProfile
				// starts, so Back does not return to this list; finish() then closes this
				// instance.
				lancia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(lancia);
				finish();
			}
		});
		llCorrelati.addView(relImmagine);

		// Final white block, 168/2560 of the height (126 px at 1920), added below the redo block
		// so blank space ends the scrolled content.
		RelativeLayout spazioBianco = new RelativeLayout(this);
		LinearLayout.LayoutParams paramsspazioBianco = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(hgt * 168) / 2560);
		spazioBianco.setLayoutParams(paramsspazioBianco);
		spazioBianco.setBackgroundColor(Color.WHITE);
		llCorrelati.addView(spazioBianco);

	}

}
