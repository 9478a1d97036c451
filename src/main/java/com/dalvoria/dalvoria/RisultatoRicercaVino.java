/*
 * Shows wine search results as a list built entirely in code. onCreate reads the screen's real
 * pixel size, loads fonts, and fills a custom action bar with a back arrow, a search field, a
 * magnifier and a clear icon. It then calls creaLista with the query from the launching Intent's
 * "ricerca" extra. creaLista asks the application's database for matching wines and rebuilds the
 * R.id.linear container with one tappable card per wine, each opening SchedaVino. The field ric
 * holds the current query and is shared by the text watcher, the magnifier click and creaLista;
 * wdt and hgt must be set before any size is computed.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoVino;

import java.util.List;

public class RisultatoRicercaVino extends Activity {

	/**
	 * Search field in the action bar, created in onCreate and read by the magnifier's click
	 * handler.
	 */
	EditText testoRicerca;
	private Typeface typeFaceBold;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceMedium;
	/**
	 * Real display width and height in pixels, set in onCreate. Every size below is scaled from a
	 * 1440 x 2560 reference with truncating integer division: wdt * 95 / 1440 is 95 px at width
	 * 1440 and 71 px at width 1080.
	 */
	int wdt;
	int hgt;
	/**
	 * Results of the latest database search, replaced on each creaLista call.
	 */
	OggettoVino[] listaVini;
	/**
	 * Current query passed to getRicercaVini. It is set from the Intent in onCreate and later from
	 * the search field.
	 */
	String ric = "";
	VariabiliGlobaliApplicazione application;
	ImageLoader imageLoader;
	/**
	 * Sets the screen name on the application-wide APP_TRACKER before sending the screen-view hit,
	 * so the hit carries that name.
	 */
	public void viewAnalytics() {
		// Get tracker.
		Tracker t = this.application.getTracker(
						VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Sends one event hit with a category and an action through the same application-wide tracker.
	 */
	public void eventAnalytics() {
		// Get tracker.
		Tracker t = this.application.getTracker(
				VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder()
				.setCategory("")
				.setAction("")
				.build());

	}

	/**
	 * Rebuilds the result list from scratch. It clears the container, queries getRicercaVini(ric),
	 * and for each wine adds a card with a bottle image, title, winery line, divider, five rating
	 * stars, a label and optional pavilion text. A white spacer follows the last card. The
	 * per-wine database lookups (nomeCantina, getTermine) run inside this loop on the calling
	 * thread.
	 */
	private void creaLista(){


		// Images are cached in memory and on disk. The view is reset before each load so a card
		// never shows a previous bitmap while loading. Power-of-two downsampling and RGB_565 (2
		// bytes per pixel instead of 4) keep decoded bitmaps small.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(null) // resource or drawable
				.showImageOnFail(null) // resource or drawable
				.showImageOnLoading(null) // resource or drawable
				.build();

		LinearLayout llCorrelati = (LinearLayout) this.findViewById(R.id.linear);
		// Clearing first makes each repeated call replace the list instead of appending to it.
		// Repeated calls come from every keystroke past three characters and every magnifier tap.
		llCorrelati.removeAllViews();
		List<OggettoVino> supporto = application.getDB().getRicercaVini(ric);
		// An empty result gives a zero-length array, so the loop adds no cards and only the
		// trailing spacer remains.
		this.listaVini= supporto.toArray(new OggettoVino[supporto.size()]);
        int numeroTopVini = this.listaVini.length;
		// creo una linearlayout per ciascun vino da consigliare

		for (int i = 0; i < numeroTopVini; i++) {
			final OggettoVino vinoScelto = this.listaVini[i];
			// aggiungi distanziatore
			int distSupp = this.hgt * 97 / 2560;
			// Inizializzo il relative layout che racchiude la recensione

			RelativeLayout relRecensione = new RelativeLayout(this);
			LinearLayout.LayoutParams relRecensioneParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Top margin of 97/2560 of the screen height separates cards: 97 px on a 2560 px
			// screen, 72 px on 1920.
			relRecensioneParams.setMargins(0, distSupp, 0, 0);
			relRecensione.setLayoutParams(relRecensioneParams);

			// Inizializzo il relative layout che racchiude l'immagine ed il titolo
			RelativeLayout relativeBottiglia = new RelativeLayout(this);
			// The header row is one eighth of the screen height (320/2560); image, title, winery
			// line and divider are positioned inside it.
			LayoutParams relBottigliaParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.hgt * 320 / 2560);

			relativeBottiglia.setLayoutParams(relBottigliaParams);
			// Id 100 lets the rating block be placed BELOW this header. The ids 100, 1000–1003 and
			// 2000 repeat in every card, but RelativeLayout rules resolve only among siblings, so
			// each card's rules refer to its own children.
			relativeBottiglia.setId(100);
			// Inizializzo l'immagine della bottiglia

			ImageView immagineBottiglia = new ImageView(this);

			LayoutParams relimmBotParams = new LayoutParams(this.wdt * 100 / 1440, this.hgt * 320 / 2560);
			// The image is 100/1440 of the width wide and as tall as the header, indented 95/1440
			// from the left edge.
			relimmBotParams.setMargins(this.wdt * 95 / 1440, this.hgt * 0 / 2560, 0, 0);
			immagineBottiglia.setLayoutParams(relimmBotParams);


            if(application.CheckIntConn()){
                imageLoader.displayImage(vinoScelto.getImmagine_gusta(), immagineBottiglia, options);
            } else {
                imageLoader.displayImage("drawable://2131165795", immagineBottiglia, options);
            }

			immagineBottiglia.setScaleType(ScaleType.CENTER_INSIDE);
			// il 1000 e' l'id dell'immagine
			immagineBottiglia.setId(1000);

			relativeBottiglia.addView(immagineBottiglia);

			// The wine id is stored on the header as a String tag, and the click handler reads it
			// back from the clicked view.
			relativeBottiglia.setTag(vinoScelto.getIDVino() + "");
			relativeBottiglia.setOnClickListener(new OnClickListener() {
                 @Override
                 public void onClick(View arg0) {
                    // The tag was built as getIDVino() + "", so parseInt sees that int's decimal
                    // form and restores the same id for SchedaVino.
                    int vino = Integer.parseInt((String) arg0.getTag());
                    Intent lancia = new Intent(RisultatoRicercaVino.this, SchedaVino.class);
                    lancia.putExtra("vino", vino);
                    startActivity(lancia);
                }
           });

			// One database lookup per wine for the winery name. An empty name hides the winery
			// line and moves the title down to the bottom of the header.
			String cantina = this.application.getDB().nomeCantina(vinoScelto.getIdProduttore());
			TextView titoloCantina = new TextView(this);
			LayoutParams titCantinaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titCantinaParams.setMargins(this.wdt * 95 / 1440, 0, this.wdt * 64 / 1440, this.hgt * 36 / 2560);
			// Placed right of the image (id 1000) and pinned to the header's bottom. The 36/2560
			// bottom margin lifts the text above the divider that shares that edge.
			titCantinaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
			titCantinaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			titoloCantina.setLayoutParams(titCantinaParams);
			titoloCantina.setTypeface(this.typeFaceLight);
			titoloCantina.setTextSize(12);
			titoloCantina.setMaxLines(1);
			titoloCantina.setId(1002);
			titoloCantina.setTextColor(getResources().getColor( R.color.grigio_sottotitolo));

			titoloCantina.setText(cantina.toUpperCase());
			if(cantina.equals("")){
				titoloCantina.setVisibility(View.GONE);
			}
			RelativeLayout lineaGrigia = new RelativeLayout(this);
			// Divider 4/2560 of the screen height tall, also bottom-aligned right of the image, so
			// it lies under the winery line.
			LayoutParams lineaGrigiaParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.hgt * 4 / 2560);
			lineaGrigiaParams.setMargins(this.wdt * 95 / 1440, this.hgt * 0 / 2560, this.wdt * 64 / 1440, 0);
			lineaGrigiaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
			lineaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lineaGrigia.setLayoutParams(lineaGrigiaParams);
			lineaGrigia.setBackgroundColor(Color.rgb(231,231,233));
			relativeBottiglia.addView(lineaGrigia);


			relativeBottiglia.addView(titoloCantina);
			TextView titoloVino = new TextView(this);
			LayoutParams titVinoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// aggiungi i margini
			titVinoParams.setMargins(this.wdt * 95 / 1440, this.hgt * 0 / 2560, this.wdt * 64 / 1440, 0);
			titVinoParams.addRule(RelativeLayout.RIGHT_OF, 1000);
			// With a winery name the title stacks above it (id 1002). Without one, the title takes
			// the winery line's place at the bottom with the same 36/2560 margin.
			if (!cantina.equals("")) {
				titVinoParams.setMargins(this.wdt * 95 / 1440, this.hgt * 0 / 2560, this.wdt * 64 / 1440, 0);
				titVinoParams.addRule(RelativeLayout.ABOVE, 1002);
			} else {
				titVinoParams.setMargins(this.wdt * 95 / 1440, this.hgt * 0 / 2560, this.wdt * 64 / 1440, this.hgt * 36 / 2560);
				titVinoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			// id della colonna su cui deve allinearsi la prima parte del titolo
			titVinoParams.addRule(RelativeLayout.RIGHT_OF, 1000);
			titoloVino.setLayoutParams(titVinoParams);
			titoloVino.setText(vinoScelto.getNome() + "");
			titoloVino.setTypeface(this.typeFaceRegular);
			titoloVino.setTextSize(16);
			// The vintage term from getTermine is appended in a light gray font tag after a
			// non-breaking space and rendered with Html.fromHtml. The wine name is placed into
			// that HTML as it is.
			String text = "<font color=#d5d5d6>&nbsp; " + this.application.getDB().getTermine(vinoScelto.getAnnoProd()) + "</font>";
			titoloVino.setText(Html.fromHtml(vinoScelto.getNome() + text));
			// At most two lines, so a long name plus term cannot grow the fixed-height header past
			// its bounds.
			titoloVino.setMaxLines(2);
			// questo id apparterrà alla prima parte del titolo del vino
			titoloVino.setId(1001);
			titoloVino.setTextColor(getResources().getColor(R.color.viola_titolo));
			relativeBottiglia.addView(titoloVino);

			relRecensione.addView(relativeBottiglia);

			//Inizializzo il relative layout che contiene le informazioni sulla recensione

			RelativeLayout relRec = new RelativeLayout(this);
			RelativeLayout.LayoutParams relRParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			relRParams.setMargins(0, this.hgt * 30 / 2560, 0, 0);
			// The rating block sits below the header (id 100) with a 30/2560 gap.
			relRParams.addRule(RelativeLayout.BELOW, 100);
			relRec.setLayoutParams(relRParams);

			// ORA DEVI AGGIUNGERE LE STELLE
			float numeroStelle = vinoScelto.getMediaVoto();
			// Five stars, each wdt / 37.2 wide, stepped by that width plus wdt / 80 and starting
			// at 290/1440 of the width. At wdt 1440 a star is 38 px wide and the step is 38 + 18 =
			// 56 px, so star j starts at 290 + 56·j px.
			for (int j = 0; j < 5; j++) {
				// Crea la stella e aggiungila al relative layout
				ImageView stellina = new ImageView(this);
				int margine = ((int) (this.wdt / 37.2) + this.wdt / 80) * j;
				int margineSinistro = this.wdt * 290 / 1440 + margine;
				// dichiaro e poi assegno la larghezza ad un parametro di layout
				// relativo
				RelativeLayout.LayoutParams paramsStellina = new
						RelativeLayout.LayoutParams((int) (this.wdt / 37.2), (int) (this.hgt / 71.1));
				// setto i margini anche verticali della stella
				paramsStellina.setMargins(margineSinistro, this.hgt * 20 / 2560, 0, 0);

				stellina.setLayoutParams(paramsStellina);

				// Invio della stella vuota o della stella piena

				if (numeroStelle - j < 0.6) {
					// Star j is filled only when the average exceeds j by at least 0.6. An average
					// of 3.7 fills stars 0–3 (four stars), while 3.5 fills only three because 3.5
					// − 3 = 0.5.
					stellina.setImageResource(R.drawable.star_recensione_gray_scheda);
				} else {
					stellina.setImageResource(R.drawable.star_recensione_purple_scheda);
				}
				relRec.addView(stellina);

			}

			TextView numeroRecensioni = new TextView(this);
            RelativeLayout.LayoutParams numeroRecensioniParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The label sits at 600/1440 of the width, to the right of the fifth star, which ends
			// near 290 + 4·56 + 38 = 552 px at width 1440.
			numeroRecensioniParams.setMargins(this.wdt * 600 / 1440, this.hgt * 15 / 2560, 0, 0);
			numeroRecensioni.setLayoutParams(numeroRecensioniParams);
			numeroRecensioni.setText(vinoScelto.getNome() + "");
			numeroRecensioni.setTypeface(this.typeFaceRegular);
			numeroRecensioni.setTextSize(8);
			numeroRecensioni.setMaxLines(1);
			// Id 1003 is the anchor that the tasting label is placed BELOW.
			numeroRecensioni.setId(1003);
			numeroRecensioni.setTextColor(getResources().getColor(R.color.viola_titolo));
			numeroRecensioni.setText(R.string.testo_label_voto_medio);
			relRec.addView(numeroRecensioni);

			// riquadro de degustalo
			TextView testoDegustalo = new TextView(this);
			LayoutParams testoDegustaloParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			testoDegustaloParams.setMargins(this.wdt * 290 / 1440, this.hgt * 30 / 2560, this.wdt * 64 / 1440, 0);

			testoDegustaloParams.addRule(RelativeLayout.BELOW, 1003);
			testoDegustalo.setLayoutParams(testoDegustaloParams);
			testoDegustalo.setTypeface(this.typeFaceLight);

			testoDegustalo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			testoDegustalo.setText(R.string.testo_label_degustalo);
			testoDegustalo.setTextColor(getResources().getColor(R.color.viola_titolo));
			testoDegustalo.setId(2000);

			// The tasting label and the pavilion text are added only when getPadiglione() is
			// non-empty. The pavilion text anchors BELOW id 2000, which is the tasting label, so
			// the two appear together or not at all.
			if (!vinoScelto.getPadiglione().equals(""))
				relRec.addView(testoDegustalo);
			// testo relativo al padiglione

			TextView testoPadiglione = new TextView(this);
			LayoutParams testoPadiglioneParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			testoPadiglioneParams.setMargins(this.wdt * 290 / 1440, this.hgt * 10 / 2560, this.wdt * 64 / 1440, 0);

			testoPadiglioneParams.addRule(RelativeLayout.BELOW, 2000);
			testoPadiglione.setLayoutParams(testoPadiglioneParams);
			testoPadiglione.setTypeface(this.typeFaceMedium);

			testoPadiglione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			testoPadiglione.setText(vinoScelto.getPadiglione());
			testoPadiglione.setTextColor(getResources().getColor(R.color.viola_titolo));
			// se il padiglione è un campo vuoto, non lo aggiungere
			if (!vinoScelto.getPadiglione().equals("")){
				relRec.addView(testoPadiglione);}

			relRecensione.addView(relRec);
			llCorrelati.addView(relRecensione);
		}
            // A white spacer one fortieth of the screen height closes the list; it is added even
            // when there are no results.
            RelativeLayout spazioBianco = new RelativeLayout(this);

            LinearLayout.LayoutParams paramsspazioBianco = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt/40);
            spazioBianco.setLayoutParams(paramsspazioBianco);
            spazioBianco.setBackgroundColor(Color.WHITE);
            llCorrelati.addView(spazioBianco);


		
	}
	

	
	
	
	/**
	 * Sets the layout and colors the status bar on API 21+. It reads the display size into wdt and
	 * hgt before any scaled size is computed, loads fonts, builds the action bar and renders the
	 * first results.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.risultato_ricerca_vino);

		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.viola_status));
		}
		Display display = getWindowManager().getDefaultDisplay();

		Point pt = new Point();

		// getRealSize includes the system bars, so every proportion is taken from the full panel
		// rather than the usable window.
		display.getRealSize(pt);

		this.hgt=pt.y;
		this.wdt=pt.x;
// inizialziare le variabili globali dell'applicazione
		application= (VariabiliGlobaliApplicazione) this.getApplicationContext();
		this.typeFaceBold  = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Bold.ttf");
		this.typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Light.ttf");
		this.typeFaceRegular = Typeface.createFromAsset (getApplicationContext().getAssets(),"fonts/Roboto-Regular.ttf");
		this.typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

		// getInstance returns the process-wide loader that creaLista uses to display bottle
		// images.
		imageLoader = ImageLoader.getInstance();
		new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(null) // resource or drawable
				.showImageOnFail(null) // resource or drawable
				.showImageOnLoading(null) // resource or drawable
				.build();

		ActionBar actionBar = getActionBar();
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.viola_status));
		}
		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The action-bar content is inflated without a parent; its RelativeMenu receives the
		// controls below, and the view is installed with setCustomView at the end of onCreate.
		View v = inflator.inflate(R.layout.bar_personalizzata, null);

        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		Intent inte =getIntent();
		// A missing "ricerca" extra makes getStringExtra return null, and that null becomes the
		// query for the first creaLista call.
		ric =inte.getStringExtra("ricerca");
		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		
		RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
		/** AGGIUNGERE FRECCIA DA DIETRO **/

		ImageView immMenu =new ImageView(this);
		// Back arrow, 64/1440 by 64/2560 of the screen, vertically centred and indented 80/1440
		// from the left.
		LayoutParams immMenuParams = new LayoutParams(this.wdt*64/1440,this.hgt*64/2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(this.wdt * 80 / 1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);
		immMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		Button bottoneMenu = new Button(this);
		// A transparent button a tenth of the width wide, full bar height, at the left edge. At
		// 1440 px it spans 0–144 px, exactly the arrow's extent (80 + 64), and it is added before
		// the arrow so the arrow draws over it.
		LayoutParams bottoneMenuParams = new LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);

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

        ImageView imageLente = new ImageView(this);

        LayoutParams imageLenteParams = new LayoutParams(this.wdt*72/1440,this.hgt*72/2560);
        imageLenteParams.setMargins(this.wdt * 286 / 1440, 0, 0, 0);
		imageLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageLente.setLayoutParams(imageLenteParams);
        imageLente.setImageResource(R.drawable.lente_barra);

        // Searches with the field's current text at any length, including fewer than four
        // characters, which the watcher ignores.
        imageLente.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ric = testoRicerca.getText().toString();
                creaLista();
            }
        });
        relativeMenu.addView(imageLente);
		testoRicerca = new EditText(this);
		LayoutParams testoRicercaParams = new LayoutParams(wdt*620/1440, LayoutParams.WRAP_CONTENT);
		testoRicercaParams.setMargins(wdt * 430 / 1440, hgt*0/2560, 0, 0);
		testoRicercaParams.addRule(RelativeLayout.CENTER_VERTICAL);
		testoRicerca.setLayoutParams(testoRicercaParams);
		testoRicerca.setBackgroundColor(Color.TRANSPARENT);
		testoRicerca.setTextColor(Color.WHITE);
		testoRicerca.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		testoRicerca.setTypeface(typeFaceLight);
		testoRicerca.setPadding(0, 0, 0, 0);
		testoRicerca.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// The text is set before the watcher is attached, so prefilling runs no search; the first
		// search is the creaLista call at the end of onCreate.
		testoRicerca.setText(inte.getStringExtra("ricerca"));
		testoRicerca.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
					// Searches only when the text is longer than three characters. Typing "vino"
					// (4) searches; "vin" leaves ric and the list unchanged, so deleting back to
					// three characters keeps the previous results.
					if(s.length()>3){
						ric=s.toString();
					creaLista();
					}
					
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		relativeMenu.addView(testoRicerca);
		
		ImageView imageCancella = new ImageView(this);
		LayoutParams imageCancellaParams = new LayoutParams(this.wdt*56/1440,this.hgt*56/2560);
		imageCancellaParams.setMargins(this.wdt * 1072 / 1440, 0, 0, 0);
		imageCancellaParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageCancella.setLayoutParams(imageCancellaParams);
		imageCancella.setImageResource(R.drawable.chiudi_ricerca);
        imageCancella.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing fires the watcher with length 0, below its threshold, so the results
                // currently shown stay until a new search.
                testoRicerca.setText("");
            }
        });
		relativeMenu.addView(imageCancella);
		
		ImageView imageSottoTesto = new ImageView(this);
		// Underline image 800/1440 wide and 16/2560 tall, bottom-aligned under the search field at
		// 387/1440 from the left.
		LayoutParams imageSottoTestoParams = new LayoutParams(wdt*800/1440,hgt*16/2560);
		imageSottoTestoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imageSottoTestoParams.setMargins(wdt*387/1440,0,0,hgt*35/2560);
		imageSottoTesto.setLayoutParams(imageSottoTestoParams);
		imageSottoTesto.setImageResource(R.drawable.barra_sotto_ricerca);
		relativeMenu.addView(imageSottoTesto);
		
		// The custom view replaces the default home icon and title.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		creaLista();
	}
	
	

}
