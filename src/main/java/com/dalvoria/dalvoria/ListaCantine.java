/*
 * Shows a scrollable list of wineries read from the app database, with a custom action bar (back
 * arrow, title, cart icon with badge, profile shortcut) and an A to Z jump index. onCreate builds
 * the bar and a dark loading overlay, then starts a worker thread that fills listaCantine and
 * signals a Handler. The Handler builds one row per winery, adds the letter column and hides the
 * overlay. Sizes are proportions of a 1440x2560 reference applied to the real screen size. Rows
 * open SchedaCantina with their list index, and onResume refreshes the cart icon and badge each
 * time the screen returns.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.db.OggettoCantina;

import java.util.List;

/**
 * Keeps no saved state, so a recreated activity reloads the whole list from the database.
 */
public class ListaCantine extends Activity {

	/**
	 * Scrolled by the letter index; the letter column computes offsets inside its content from the
	 * fixed row height.
	 */
	ScrollView scroll;
	VariabiliGlobaliApplicazione application;

	/**
	 * Full physical screen height and width in pixels, set in onCreate. Every size below scales by
	 * them against 1440x2560, multiplying before the integer division.
	 */
	int hgt;
	int wdt;

	/**
	 * Dark overlay covering the screen while the list loads; the Handler sets it to GONE once rows
	 * are built.
	 */
	RelativeLayout relCaricamento;

	/**
	 * Written by the worker thread and then read on the UI thread by the Handler and the letter
	 * listeners. It stays null until loading finishes.
	 */
	OggettoCantina[] listaCantine = null;
	private Typeface typeFaceBold;
	private Typeface typeFaceLight;
	private Typeface typeFaceMedium;
	private Typeface typeFaceRegular;

	/**
	 * Cart badge and icon are fields because onResume updates them after onCreate has created
	 * them.
	 */
	TextView testoCarrello;
	ImageView immCarrello;

	/**
	 * Records a screen view under a fixed screen name; it is called from onResume, so each return
	 * to this screen is counted.
	 */
	public void viewAnalytics() {
		Tracker t = application
				.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Explore_Cantine");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Sends an event hit through the same application tracker used for screen views.
	 */
	public void eventAnalytics() {
		Tracker t = application
				.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("").setAction("")
				.build());
	}

	/**
	 * Runs after onCreate and again after returning from the cart or other screens, so the cart
	 * state is read fresh each time.
	 */
	public void onResume() {
		super.onResume();
		viewAnalytics();
		// An empty cart shows the empty icon and makes the badge INVISIBLE, which keeps its space,
		// while onCreate uses GONE.
		if (application.getDB().getCarrello().size() == 0) {
			testoCarrello.setVisibility(View.INVISIBLE);
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		} else {
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
			testoCarrello.setVisibility(View.VISIBLE);
			// The badge is set to the database bottle count here, replacing the cart entry count
			// set in onCreate.
			testoCarrello.setText(""
					+ application.getDB().getNumeroBottiglieCarrello());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_regioni);

		// recupero grezza dell'altezza
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// getRealSize includes system bars, so proportions use the whole display. On a 1080x1920
		// screen, wdt is 1080 and hgt is 1920.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;

		// The application object is cast to the app's own Application subclass, which gives access
		// to the tracker, the database and getSWDP.
		application = (VariabiliGlobaliApplicazione) getApplicationContext();

		scroll = (ScrollView) findViewById(R.id.scrollLista);
		typeFaceBold = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Medium.ttf");

		// setStatusBarColor exists only from Lollipop and takes effect only with
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the version guard and the flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));

		}

		ActionBar actionBar = getActionBar();
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

		// INIZIO GESTIONE A SINISTRA

		RelativeLayout relativeMenu = (RelativeLayout) v
				.findViewById(R.id.RelativeMenu);

		ImageView immMenu = new ImageView(this);
		// With a 1080-pixel width, 1080*64/1440 gives a 48-pixel arrow, and the left margin is
		// 1080*80/1440 = 60 pixels.
		LayoutParams immMenuParams = new LayoutParams(wdt * 64 / 1440,
				hgt * 64 / 2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(wdt * 80 / 1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);
		immMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});

		// A transparent button a tenth of the screen wide and the full bar height widens the back
		// tap area. It is added before the arrow so the arrow draws on top, and both close the
		// screen.
		Button bottoneMenu = new Button(this);
		LayoutParams bottoneMenuParams = new LayoutParams(wdt / 10,
				RelativeLayout.LayoutParams.MATCH_PARENT);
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

		TextView titoloView = new TextView(this);
		LayoutParams titoloViewParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins(wdt * 286 / 1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloView.setText(R.string.testo_cantine);
		relativeMenu.addView(titoloView);

		//INIZIO GESTIONE RELATIVE DESTRA

		RelativeLayout relativeBarraDx = (RelativeLayout) v
				.findViewById(R.id.RelativeCerca);


		// Cart icon anchored to the right edge and vertically centred; tapping it opens the cart.
		immCarrello = new ImageView(this);
		LayoutParams immLenteParams = new LayoutParams(wdt * 76 / 1440,
				hgt * 80 / 2560);
		immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immLenteParams.setMargins(0, 0, wdt * 60 / 1440, 0);
		immCarrello.setLayoutParams(immLenteParams);
		// Picks the full or empty cart icon from the number of cart entries at creation time.
		if (application.getDB().getCarrello().size() == 0) {
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		} else {
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		}
		immCarrello.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent lancia = new Intent(ListaCantine.this, Carrello.class);
				startActivity(lancia);

			}

		});

		// Badge width is fixed at 42/1440 of the screen, and its top margin drops it onto the cart
		// icon.
		testoCarrello = new TextView(this);
		LayoutParams testoCarrelloParams = new LayoutParams(wdt * 42 / 1440,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		testoCarrelloParams.setMargins(0, hgt * 58 / 2560, wdt * 63 / 1440, 0);
		// Wider screens (smallest width in dp) override the margins in steps. At 600 only the
		// first override applies; at 720 the second replaces it, with a top of hgt*25/2560 and a
		// right margin of wdt*67/1440.
		if (application.getSWDP() > 590)
			testoCarrelloParams.setMargins(0, hgt * 35
					/ 2560, wdt * 63 / 1440, 0);
		if (application.getSWDP() > 700)
			testoCarrelloParams.setMargins(0, hgt * 25
					/ 2560, wdt * 67 / 1440, 0);
		testoCarrello.setLayoutParams(testoCarrelloParams);
		// Shows the number of cart entries; onResume later replaces it with the bottle count.
		testoCarrello.setText("" + application.getDB().getCarrello().size());
		testoCarrello.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		testoCarrello.setTypeface(typeFaceBold);
		testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
		// Text grows from 8 dip to 14 dip for smallest widths above 590. The test above 700 sets
		// the same value.
		if (application.getSWDP() > 590)
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		if (application.getSWDP() > 700)
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testoCarrello.setTextColor(getResources().getColor(
				R.color.viola_titolo));

		// Invisible tap area over the cart icon, also on the right edge, opening the same cart
		// screen.
		Button bottoneCarrello = new Button(this);
		LayoutParams bottoneLenteParams = new LayoutParams(wdt / 10,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneCarrello.setLayoutParams(bottoneLenteParams);
		bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
		bottoneCarrello.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaCantine.this, Carrello.class);
				startActivity(lancia);
			}
		});

		// Invisible tap area shifted 190/1440 from the right, under the profile icon, opening the
		// profile screen without closing this one.
		Button bottoneProfilo = new Button(this);
		LayoutParams bottoneProfiloParams = new LayoutParams(wdt / 10,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneProfiloParams.setMargins(0, 0, wdt * 190 / 1440, 0);
		bottoneProfilo.setLayoutParams(bottoneProfiloParams);
		bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
		bottoneProfilo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaCantine.this,
						SchedaProfilo.class);
				startActivity(lancia);
			}
		});

		// Add order sets drawing order: the tap buttons sit beneath, the cart icon above them and
		// the badge above the icon.
		relativeBarraDx.addView(bottoneProfilo);
		relativeBarraDx.addView(bottoneCarrello);
		relativeBarraDx.addView(immCarrello);
		// When the cart is empty the badge starts GONE. onResume switches it to VISIBLE or
		// INVISIBLE later.
		if (application.getDB().getCarrello().size() == 0)
			testoCarrello.setVisibility(View.GONE);
		relativeBarraDx.addView(testoCarrello);

		// Profile icon placed 208/1440 from the right, just left of the cart.
		ImageView immagineProfilo = new ImageView(this);
		LayoutParams immProfParams = new LayoutParams(wdt * 66 / 1440, hgt*72/2560);
		immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immProfParams.setMargins(0, 0, wdt * 208 / 1440, 0);
		immagineProfilo.setLayoutParams(immProfParams);
		immagineProfilo.setImageResource(R.drawable.ic_profile);
		immagineProfilo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(ListaCantine.this,
						SchedaProfilo.class);
				startActivity(lancia);
				// This tap path also finishes the activity, so Back from the profile skips this
				// list, unlike the transparent profile button.
				finish();
			}
		});

		relativeBarraDx.addView(immagineProfilo);


		// Swaps the standard action bar content for the inflated custom view, hiding the home icon
		// and default title.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		// Loading starts before the overlay exists. The Handler runs on the main thread, which
		// cannot process the message until onCreate returns, so relCaricamento is set by then.
		new Thread(richiediLista).start();

		// Inizializzo il layout caricamento per visualizzare il caricamento
		RelativeLayout relGen = (RelativeLayout) findViewById(R.id.relativeGenerale);
		relCaricamento = new RelativeLayout(this);

		LayoutParams relCaricamentoParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		ImageView immagine = new ImageView(this);
		// Loading image 291x163 of the reference size, centred horizontally with its top at
		// 730/2560 of the height; the text below starts at 993/2560.
		LayoutParams immCatalogoParams = new LayoutParams(wdt * 291 / 1440,
				hgt * 163 / 2560);
		immCatalogoParams.setMargins(wdt * 0 / 1440, hgt * 730 / 2560, 0, 0);
		immCatalogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		immagine.setLayoutParams(immCatalogoParams);
		immagine.setImageResource(R.drawable.immagine_caricamento);
		relCaricamento.addView(immagine);

		Typeface typefaceMedium = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Medium.ttf");

		TextView titoloCaricamento = new TextView(this);
		LayoutParams titoloCaricamentoParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloCaricamentoParams.setMargins(0, hgt * 993 / 2560, 0, 0);
		titoloCaricamento.setLayoutParams(titoloCaricamentoParams);
		titoloCaricamento.setTypeface(typefaceMedium);
		titoloCaricamento.setTextColor(Color.WHITE);
		titoloCaricamento.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		titoloCaricamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titoloCaricamento.setText(getString(R.string.testo_caricamento)
				.toUpperCase());
		relCaricamento.addView(titoloCaricamento);

		relCaricamento.setLayoutParams(relCaricamentoParams);
		// Alpha 229 of 255 makes the overlay nearly opaque black over the list being built.
		relCaricamento.setBackgroundColor(Color.argb(229, 0, 0, 0));
		relCaricamento.setVisibility(View.VISIBLE);
		// Added last, so it draws above everything already in the root layout.
		relGen.addView(relCaricamento);

	}

	// THREAD PER IL CARICAMENTO DELLE CANTINE
	private Runnable richiediLista = new Runnable() {
		@Override
		public void run() {
			// Reads the whole winery list on a background thread to keep the database query off
			// the UI thread.
			List<OggettoCantina> supporto = application.getDB()
					.getAllCantine();
			// The array is sized exactly to the list, so the list order becomes the row order and
			// the row index.
			listaCantine = supporto.toArray(new OggettoCantina[supporto.size()]);
			// Only signals completion; the data travels through the listaCantine field, not the
			// message.
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		// The no-argument Handler binds to the looper of the thread that creates it. This field is
		// set when the Runnable is built during activity construction, not inside run, so
		// handleMessage runs on that thread and can touch views.
		Handler parseHandler = new Handler() {
			public void handleMessage(Message msg) {
				LinearLayout linGen = (LinearLayout) findViewById(R.id.linearGenerale);
				// An empty result adds no rows but still builds the letter index and hides the
				// overlay.
				for (int i = 0; i < listaCantine.length; i++) {
					final OggettoCantina cantina = listaCantine[i];

					RelativeLayout relativeRegione = new RelativeLayout(
							ListaCantine.this);
					// Each row is hgt*224/2560 tall (168 pixels on a 1920-pixel screen). The
					// letter scroll depends on this exact height, and the 110/1440 right margin
					// leaves room for the 100/1440 letter column.
					LinearLayout.LayoutParams paramsrelativeRegione = new LinearLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							hgt*224/2560);
					paramsrelativeRegione.setMargins(0, 0, wdt * 110
							/ 1440, 0);
					relativeRegione.setLayoutParams(paramsrelativeRegione);
					// The row id equals its index in listaCantine and is what the click listener
					// sends to SchedaCantina.
					relativeRegione.setId(i);

					RelativeLayout relativeTesto = new RelativeLayout(
							ListaCantine.this);
					RelativeLayout.LayoutParams paramsrelativeTesto = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					paramsrelativeTesto.setMargins(wdt * 64 / 1440, 0, 0, 0);
					paramsrelativeTesto
							.addRule(RelativeLayout.CENTER_VERTICAL);
					relativeTesto.setLayoutParams(paramsrelativeTesto);
					relativeTesto.setId(1000);

					TextView testoRegione = new TextView(ListaCantine.this);
					RelativeLayout.LayoutParams paramsTestoRegione = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					testoRegione.setLayoutParams(paramsTestoRegione);
					testoRegione.setText(cantina.getNome());
					testoRegione.setTypeface(typeFaceRegular);
					testoRegione.setId(100);
					testoRegione.setTextColor(getResources().getColor(
							R.color.viola_titolo));
					testoRegione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					relativeTesto.addView(testoRegione);

					TextView testoSotto = new TextView(ListaCantine.this);
					RelativeLayout.LayoutParams paramstestoSotto = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// BELOW 100 and RIGHT_OF 101 resolve only among siblings in the same
					// RelativeLayout, so reusing these ids in every row does not mix rows.
					paramstestoSotto.addRule(RelativeLayout.BELOW, 100);
					paramstestoSotto.setMargins(0, hgt*10/2560, 0, 0);
					testoSotto.setLayoutParams(paramstestoSotto);
					testoSotto.setTypeface(typeFaceLight);
					String text;
					text = "<font color=#e7e7e9>&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;</font>";
					testoSotto.setId(101);
					testoSotto.setText(Html.fromHtml(application.getDB()
							.getTermine(cantina.getCodiRegione())
							+ text
							+ application.getDB().getNumeroViniCantine(
									cantina.getIdCantina())));
					testoSotto.setText(application.getDB().getTermine(cantina.getCodiRegione()));
					testoSotto.setTextColor(getResources().getColor(
							R.color.grigio_sottotitolo));
					testoSotto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					relativeTesto.addView(testoSotto);

					ImageView immagineBott = new ImageView(ListaCantine.this);
					RelativeLayout.LayoutParams paramsimmagineBott = new RelativeLayout.LayoutParams(
							wdt * 14 / 1440, hgt*54/2560);
					paramsimmagineBott.setMargins(wdt * 18 / 1440, hgt*10/2560, 0, 0);
					paramsimmagineBott.addRule(RelativeLayout.RIGHT_OF, 101);
					paramsimmagineBott.addRule(RelativeLayout.BELOW, 100);
					immagineBott.setLayoutParams(paramsimmagineBott);
					immagineBott.setImageResource(R.drawable.icona_bottiglia_lista);

					relativeRegione.addView(relativeTesto);

					// Aggiungo la linea grigia sotto il layout
					RelativeLayout rigaGrigia3 = new RelativeLayout(
							ListaCantine.this);
					LayoutParams rigaGrigiaParams3 = new LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							hgt*4/2560);
					// A 4/2560-high grey line aligned to the row bottom acts as the separator.
					rigaGrigiaParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					rigaGrigia3.setLayoutParams(rigaGrigiaParams3);
					rigaGrigia3.setBackgroundColor(Color.rgb(231, 231, 233));

					relativeRegione.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent lancia = new Intent(ListaCantine.this,
									SchedaCantina.class);
							// Passes the row index under the key numero, so SchedaCantina must
							// read the winery by this position.
							lancia.putExtra("numero", arg0.getId());
							startActivity(lancia);
						}
					});

					ImageView immagineFreccia = new ImageView(
							ListaCantine.this);
					RelativeLayout.LayoutParams paramsimmagineFreccia = new RelativeLayout.LayoutParams(
							wdt * 20 / 1440, hgt*40/2560);
					paramsimmagineFreccia
							.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					paramsimmagineFreccia
							.addRule(RelativeLayout.CENTER_VERTICAL);
					paramsimmagineFreccia.setMargins(0, 0, wdt * 30
							/ 1440, 0);
					immagineFreccia.setLayoutParams(paramsimmagineFreccia);
					immagineFreccia.setImageResource(R.drawable.freccetta_lista);

					relativeRegione.addView(immagineFreccia);
					relativeRegione.addView(rigaGrigia3);

					linGen.addView(relativeRegione);
				}

				RelativeLayout relGen = (RelativeLayout) findViewById(R.id.relativeGenerale);
				// Builds a fixed column of uppercase letters on the right edge, added over the
				// scroll area in the root layout.
				final String[] alfabeto = { "A", "B", "C", "D", "E", "F", "G",
						"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
						"S", "T", "U", "V", "W", "X", "Y", "Z" };
				LinearLayout linearAlfabeto = new LinearLayout(
						ListaCantine.this);
				RelativeLayout.LayoutParams paramsAlfabeto = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				paramsAlfabeto.addRule(RelativeLayout.CENTER_VERTICAL);
				paramsAlfabeto.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				paramsAlfabeto.setMargins(0, 0, 0, 0);
				linearAlfabeto.setLayoutParams(paramsAlfabeto);
				linearAlfabeto.setOrientation(LinearLayout.VERTICAL);
				linearAlfabeto.setBackgroundColor(Color.WHITE);

				for (int i = 0; i < alfabeto.length; i++) {
					TextView lettera = new TextView(ListaCantine.this);
					LinearLayout.LayoutParams paramsLettera = new LinearLayout.LayoutParams(
							wdt * 100 / 1440,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lettera.setLayoutParams(paramsLettera);
					lettera.setText(alfabeto[i]);
					lettera.setTextColor(getResources().getColor(
							R.color.viola_titolo));
					lettera.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					lettera.setTypeface(typeFaceMedium);
					lettera.setGravity(Gravity.RIGHT);
					lettera.setPadding(0, 0, wdt * 20 / 1440, 0);
					// The tag stores the letter index as a string and is parsed back on click.
					lettera.setTag("" + i);
					lettera.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							int lettera = Integer.parseInt((String) v.getTag());
							boolean posizione = false;
							int indice = -1;
							// Starts at the tapped letter and steps back toward A until some name
							// starts with that letter. Tapping D with no D names but a C name at
							// index 5 uses index 5.
							while (posizione == false && lettera > -1) {
								String scelta = alfabeto[lettera];
								// Takes the first match in list order; startsWith is
								// case-sensitive and empty names are skipped.
								for (int j = 0; j < listaCantine.length; j++) {
									if (!listaCantine[j].getNome().equals("")
											&& listaCantine[j].getNome()
													.startsWith(scelta)) {
										indice = j;
										posizione = true;
										break;
									}
								}
								lettera--;
							}
							// If no letter up to the tapped one matches, the list scrolls to the
							// top.
							if (indice == -1)
								indice = 0;
							// The offset is the index times the row height: index 5 on a
							// 1920-pixel screen scrolls to 5*168 = 840 pixels.
							scroll.scrollTo(0, (hgt * 224/2560)
									* indice);
						}
					});
					linearAlfabeto.addView(lettera);
				}

				relGen.addView(linearAlfabeto);
				// The overlay is hidden only after all rows and the index exist, so the list never
				// shows half built.
				relCaricamento.setVisibility(View.GONE);

			}
		};
	};

}
