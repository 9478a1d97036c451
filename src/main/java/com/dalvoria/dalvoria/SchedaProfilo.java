/*
 * Shows the logged-in user's profile as rows built in code. onCreate first checks the "uid"
 * preference. With no user it starts Intro and finishes before any layout is set; otherwise it
 * sets the layout, screen size, fonts and a custom back-arrow action bar, and keeps the
 * linearGenerale container. onResume then calls caricaProfilo, which empties that container and
 * refills it from SharedPreferences and the database: header, personal data, addresses, country,
 * orders, other pages and help pages. Each row gets a ready-made Intent from creaRiga's caller, so
 * its target and extras are fixed when the page is built.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvoria.db.OggettoIndirizzo;
import com.dalvoria.db.OggettoOrdine;
import com.dalvoria.dalvoria.VariabiliGlobaliApplicazione.TrackerName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The user's profile, opened from the profile icon of every bar. It shows the stored user and one
 * row for each screen of the profile: data and addresses (ModificaDati), orders (DettaglioOrdine),
 * my reviews, the Wine Profile, privacy and the nine help pages. With nobody logged in it opens
 * Intro instead. The rows are rebuilt in onResume, since ModificaDati saves and then finishes.
 */
public class SchedaProfilo extends Activity {

	/**
	 * Preference file read by this screen for uid, picture, nickname, emailUtente and
	 * country_user.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";

	VariabiliGlobaliApplicazione application;
	ImageLoader imageLoader;
	int hgt;
	int wdt;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceMedium;
	/**
	 * Set only in onCreate after the login check. caricaProfilo depends on it, so it is still null
	 * when onCreate returned early.
	 */
	LinearLayout linGen;

	public void viewAnalytics(){
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Profile");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onResume(){
		super.onResume();
		// onCreate may have sent the user to Intro and finished; then there is nothing to show.
		if(isFinishing())
			return;
		// Analytics is sent on every resume, so each return from a sub-screen counts as a new
		// Profile view.
		viewAnalytics();
		// Building the page here rather than in onCreate makes data saved in sub-screens appear on
		// return.
		caricaProfilo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		application = (VariabiliGlobaliApplicazione) getApplicationContext();

		// Same rule as SplashScreen: an empty "uid" means nobody is logged in.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		if(settings.getString("uid", "").equals("")){
			Intent lancia = new Intent(SchedaProfilo.this, Intro.class);
			startActivity(lancia);
			finish();
			// This return skips all setup below, so hgt, wdt, the fonts and linGen stay unset;
			// onResume relies on isFinishing to avoid using them.
			return;
		}

		setContentView(R.layout.lista_regioni);

		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		display.getRealSize(pt);
		hgt = pt.y;
		// Real display pixels, scaled below against a 1440 by 2560 reference: on a 1080 wide
		// screen wdt*64/1440 gives 48.
		wdt = pt.x;

		imageLoader = ImageLoader.getInstance();

		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		}

		//ACTION BAR
		ActionBar actionBar = getActionBar();
		LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

		RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);

		ImageView immMenu = new ImageView(this);
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*64/1440, hgt*64/2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(wdt*80/1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);
		immMenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0){
				finish();
			}
		});

		// Transparent button under the arrow: a wider tap area, a tenth of the screen.
		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0){
				finish();
			}
		});

		// Added after the button so the arrow is drawn above it and receives its own taps.
		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);

		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins(wdt*286/1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloView.setText(R.string.titolo_profilo);
		relativeMenu.addView(titoloView);

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		// Kept so caricaProfilo can clear and refill it on every resume.
		linGen = (LinearLayout) findViewById(R.id.linearGenerale);
	}

	/**
	 * Builds the whole page again from the preferences and the database.
	 */
	private void caricaProfilo(){
		// Without this step, every resume would append a second copy of the page below the first.
		linGen.removeAllViews();
		// Read again on each rebuild, so edits saved by ModificaDati are picked up.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

		//INTESTAZIONE: immagine, nickname, email, paese
		RelativeLayout relUtente = new RelativeLayout(this);
		LinearLayout.LayoutParams relUtenteParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		relUtenteParams.setMargins(wdt*64/1440, hgt*64/2560, wdt*64/1440, hgt*40/2560);
		relUtente.setLayoutParams(relUtenteParams);

		ImageView immagineProfilo = new ImageView(this);
		// Both sides are scaled by wdt alone (257 by 256 reference pixels), so the picture stays
		// nearly square on any aspect ratio.
		RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(wdt*257/1440, wdt*256/1440);
		immagineProfilo.setLayoutParams(immProfParams);
		immagineProfilo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Fixed id that the text column refers to through RIGHT_OF below; the two values must
		// match.
		immagineProfilo.setId(100);
		String indirizzoImmagine = settings.getString("picture", "");
		// The remote picture loads only when online and a URL is stored; otherwise the bundled gb
		// drawable is shown.
		if(application.CheckIntConn() && !indirizzoImmagine.equals("")){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.resetViewBeforeLoading(true)
					.showImageForEmptyUri(null)
					.showImageOnFail(null)
					.showImageOnLoading(null).build();
			imageLoader.displayImage(indirizzoImmagine, immagineProfilo, options);
		}
		else{
			immagineProfilo.setImageResource(R.drawable.gb);
		}
		relUtente.addView(immagineProfilo);

		LinearLayout linUtente = new LinearLayout(this);
		RelativeLayout.LayoutParams linUtenteParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linUtenteParams.addRule(RelativeLayout.RIGHT_OF, 100);
		linUtenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		linUtenteParams.setMargins(wdt*48/1440, 0, 0, 0);
		linUtente.setLayoutParams(linUtenteParams);
		linUtente.setOrientation(LinearLayout.VERTICAL);

		// Missing preferences show as empty lines, since each read defaults to "".
		linUtente.addView(creaTesto(settings.getString("nickname", ""), typeFaceLight, 20, R.color.viola_titolo));
		linUtente.addView(creaTesto(settings.getString("emailUtente", ""), typeFaceLight, 14, R.color.grigio_sottotitolo));
		linUtente.addView(creaTesto(application.getNomeCountry(settings.getString("country_user", "")), typeFaceLight, 14, R.color.grigio_sottotitolo));
		relUtente.addView(linUtente);
		linGen.addView(relUtente);

		//DATI E INDIRIZZI (ModificaDati, extra "sezione")
		linGen.addView(creaRiga(getString(R.string.testo_label_dati_personali), settings.getString("nickname", ""), lanciaModifica(0)));

		// testoIndirizzo returns "" for a null billing address, and creaRiga then shows the title
		// alone.
		linGen.addView(creaRiga(getString(R.string.testo_label_dati_fatturazione),
				testoIndirizzo(application.getDB().getIndirizzoFatturazione()), lanciaModifica(1)));

		linGen.addView(creaLabel(getString(R.string.testo_label_dati_spedizione)));
		List<OggettoIndirizzo> indirizzi = application.getDB().getIndirizziSpedizione();
		// One row per shipping address, each opening section 2 with that address id. An empty list
		// leaves only the label and the new-address row.
		for(int i = 0; i < indirizzi.size(); i++){
			OggettoIndirizzo indirizzo = indirizzi.get(i);
			Intent lancia = lanciaModifica(2);
			lancia.putExtra("id", indirizzo.getIdIndirizzo());
			linGen.addView(creaRiga(indirizzo.getNome() + " " + indirizzo.getCognome(), testoIndirizzo(indirizzo), lancia));
		}
		linGen.addView(creaRiga(getString(R.string.testo_nuovo_indirizzo), "", lanciaModifica(3)));

		linGen.addView(creaRiga(getString(R.string.titolo_paese_view),
				application.getNomeCountry(settings.getString("country_user", "")), lanciaModifica(4)));

		//ORDINI (DettaglioOrdine, extra String "numero")
		List<OggettoOrdine> ordini = application.getDB().getOrdini();
		// The orders label appears only when at least one order exists; the loop below adds
		// nothing when there are none.
		if(ordini.size() > 0){
			linGen.addView(creaLabel(getString(R.string.testo_label_ordini)));
		}
		// Formats in the device's default time zone, so the day shown follows the phone's zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		for(int i = 0; i < ordini.size(); i++){
			// The date is multiplied by 1000L so the product is a long. For example, 1,500,000,000
			// seconds becomes 1.5e12 ms, far beyond the int range. The subtitle joins date, bottle
			// count, total and status with bars.
			OggettoOrdine ordine = ordini.get(i);
			// getData is in seconds, as in DettaglioOrdine.
			String sotto = dateFormat.format(new Date(ordine.getData()*1000L))
					+ "   |   " + application.getDB().getNumeroBottiglieOrdine(ordine.getIdOrdine())
					+ " " + getString(R.string.testo_label_bottiglie)
					+ "   |   " + ordine.getTotale()
					+ "   |   " + ordine.getStato();
			Intent lancia = new Intent(SchedaProfilo.this, DettaglioOrdine.class);
			lancia.putExtra("numero", ordine.getIdOrdine());
			// The row title is the order label followed by " nr. " and the same id passed in the
			// extra.
			linGen.addView(creaRiga(getString(R.string.testo_ordine) + " nr. " + ordine.getIdOrdine(), sotto, lancia));
		}

		//RECENSIONI, WINE PROFILE, PRIVACY
		linGen.addView(creaRiga(getString(R.string.testo_mie_recensioni), "", new Intent(SchedaProfilo.this, MieRecensioni.class)));
		// Fixed rows with no subtitle, each opening its screen without extras.
		linGen.addView(creaRiga(getString(R.string.titolo_wine_profile_no_expo), "", new Intent(SchedaProfilo.this, WineProfileNoExpo.class)));
		linGen.addView(creaRiga(getString(R.string.testo_label_privacy_termini), "", new Intent(SchedaProfilo.this, WebViewPrivacy.class)));

		//AIUTO (WebViewAiuto, extra "scelta" 0..8, titoli nello stesso ordine di WebViewAiuto)
		linGen.addView(creaLabel(getString(R.string.testo_label_aiuto)));
		// The index i in this array becomes the "scelta" extra, so moving a title here changes
		// which help page that row opens.
		int[] titoliAiuto = {R.string.testo_spedizioni, R.string.testo_wine_pagamenti, R.string.testo_resi,
				R.string.testo_faq, R.string.testo_termini, R.string.testo_cond_gen, R.string.testo_privacy,
				R.string.testo_about, R.string.testo_contatti};
		for(int i = 0; i < titoliAiuto.length; i++){
			Intent lancia = new Intent(SchedaProfilo.this, WebViewAiuto.class);
			lancia.putExtra("scelta", i);
			linGen.addView(creaRiga(getString(titoliAiuto[i]), "", lancia));
		}
	}

	/**
	 * Section codes used here: 0 personal data, 1 billing address, 2 an existing shipping address
	 * (with "id"), 3 a new address, 4 the country.
	 */
	private Intent lanciaModifica(int sezione){
		Intent lancia = new Intent(SchedaProfilo.this, ModificaDati.class);
		lancia.putExtra("sezione", sezione);
		return lancia;
	}

	/**
	 * One line of an address: street, postcode, town, province and country. "" for no address.
	 */
	private String testoIndirizzo(OggettoIndirizzo indirizzo){
		if(indirizzo == null)
			return "";
		// Produces "street, postcode town (province) country". Fields are joined without checks,
		// so an empty field still leaves its separators.
		return indirizzo.getVia() + ", " + indirizzo.getCap() + " " + indirizzo.getLoc()
				+ " (" + indirizzo.getProv() + ") " + indirizzo.getNaz();
	}

	/**
	 * Wrap-content width and a single line, so long e-mails or addresses stay on one line and do
	 * not push the fixed-height rows taller.
	 */
	private TextView creaTesto(String testo, Typeface font, int dimensione, int colore){
		TextView testoView = new TextView(this);
		testoView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		testoView.setText(testo);
		testoView.setTypeface(font);
		testoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dimensione);
		testoView.setTextColor(getResources().getColor(colore));
		testoView.setSingleLine(true);
		return testoView;
	}

	/**
	 * Small purple section label, as the labels of DettaglioOrdine.
	 */
	private TextView creaLabel(String testo){
		// Uppercased in 10 dip regular type, with 74 reference pixels above and 19 below to set it
		// apart from the rows.
		TextView label = new TextView(this);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(wdt*64/1440, hgt*74/2560, wdt*64/1440, hgt*19/2560);
		label.setLayoutParams(labelParams);
		label.setText(testo.toUpperCase());
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		label.setTypeface(typeFaceRegular);
		label.setTextColor(getResources().getColor(R.color.viola_labels));
		return label;
	}

	/**
	 * A list row as in ListaRegioni: title, optional grey line under it, arrow and divider. A tap
	 * starts the given intent.
	 */
	private RelativeLayout creaRiga(String titolo, String sottotitolo, final Intent lancia){
		// Every row is 224/2560 of the screen high, so the title and optional subtitle have to fit
		// within it.
		RelativeLayout relativeRiga = new RelativeLayout(this);
		LinearLayout.LayoutParams paramsRiga = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, hgt*224/2560);
		relativeRiga.setLayoutParams(paramsRiga);

		LinearLayout linearTesto = new LinearLayout(this);
		RelativeLayout.LayoutParams paramsTesto = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The text column stops 110 reference pixels from the right to leave room for the arrow.
		paramsTesto.setMargins(wdt*64/1440, 0, wdt*110/1440, 0);
		paramsTesto.addRule(RelativeLayout.CENTER_VERTICAL);
		linearTesto.setLayoutParams(paramsTesto);
		linearTesto.setOrientation(LinearLayout.VERTICAL);
		linearTesto.addView(creaTesto(titolo, typeFaceRegular, 14, R.color.viola_titolo));
		// An empty subtitle adds no view, so the title alone is centred vertically.
		if(!sottotitolo.equals("")){
			linearTesto.addView(creaTesto(sottotitolo, typeFaceLight, 12, R.color.grigio_sottotitolo));
		}
		relativeRiga.addView(linearTesto);

		ImageView immagineFreccia = new ImageView(this);
		RelativeLayout.LayoutParams paramsFreccia = new RelativeLayout.LayoutParams(wdt*20/1440, hgt*40/2560);
		paramsFreccia.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsFreccia.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsFreccia.setMargins(0, 0, wdt*64/1440, 0);
		immagineFreccia.setLayoutParams(paramsFreccia);
		immagineFreccia.setImageResource(R.drawable.freccetta_lista);
		relativeRiga.addView(immagineFreccia);

		RelativeLayout rigaGrigia = new RelativeLayout(this);
		RelativeLayout.LayoutParams rigaGrigiaParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, hgt*4/2560);
		rigaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rigaGrigia.setLayoutParams(rigaGrigiaParams);
		rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
		relativeRiga.addView(rigaGrigia);

		// The same Intent object is started on every tap. Its extras were set when the row was
		// built and stay the same until the next rebuild.
		relativeRiga.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0){
				startActivity(lancia);
			}
		});
		return relativeRiga;
	}
}
