/*
 * Builds a winery page in code from the application's database and adds it under the layout's
 * relativeGenerale container. onCreate reads the screen size once and picks the winery by its list
 * position. It then sets a custom purple action bar with a back arrow. After that it appends, in
 * this order, the picture gallery, logo, name, region, HTML description, a wine count and one
 * tappable row per wine. Every size is the real screen size scaled against a 1440 by 2560
 * reference, and remote pictures load through the shared image loader only when CheckIntConn
 * reports a connection.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoCantina;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.dalvoria.VariabiliGlobaliApplicazione.TrackerName;

import java.util.List;

/**
 * Winery card, opened from ListaCantine. The "numero" extra is the row position in
 * getAllCantine(), not the winery id. It shows the gallery, the logo, name, region and
 * description, and the winery's wines; each wine opens SchedaVino.
 */
public class SchedaCantina extends Activity {

	VariabiliGlobaliApplicazione application;
	ImageLoader imageLoader;
	/**
	 * Real screen height and width in pixels, set in onCreate. Sizes are written as reference
	 * pixels over 2560 or 1440, so on a 1080 by 1920 screen both hgt*64/2560 and wdt*64/1440 give
	 * 48, with integer division rounding down.
	 */
	int hgt;
	int wdt;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceMedium;

	/**
	 * The screen name includes the winery name, so each winery is reported as a separate screen.
	 */
	public void viewAnalytics(String titolo){
		Tracker t = application.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Explore_Cantine_Detail " + titolo);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scheda_selezione);

		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// getRealSize includes the system bars, so the scaled sizes are fractions of the whole
		// display rather than of the app window.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;

		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		imageLoader = ImageLoader.getInstance();

		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

		// Setting the status bar colour needs Lollipop; older versions keep their default bar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		}

		// A missing "numero" extra falls back to 0, the first winery. The index must be within the
		// range of getAllCantine(), which is read again here instead of being passed in.
		Intent inte = getIntent();
		// Position in the list sorted by name, as ListaCantine built its rows.
		OggettoCantina cantina = application.getDB().getAllCantine().get(inte.getIntExtra("numero", 0));

		viewAnalytics(cantina.getNome());

		//ACTION BAR
		ActionBar actionBar = getActionBar();
		LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

		RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);

		ImageView immMenu = new ImageView(this);
		// The back arrow is 64 reference pixels square, placed 80 from the left edge. Both it and
		// the transparent button call finish, returning to the previous screen.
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
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0){
				finish();
			}
		});

		// The button is added before the arrow, so the arrow is drawn above it and still receives
		// its own taps.
		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);

		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title starts 286 reference pixels from the left, to the right of the arrow and its
		// wider tap area.
		titoloViewParams.setMargins(wdt*286/1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloView.setText(R.string.testo_cantine);
		relativeMenu.addView(titoloView);

		// The custom view takes the place of the home icon and the default title, which are both
		// switched off.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		// Large pictures decoded as RGB_565 and sampled down, as the SchedaRegione header.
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

		// This container from scheda_selezione receives every section, in the order they are added
		// below.
		LinearLayout relGen = (LinearLayout) findViewById(R.id.relativeGenerale);

		//GALLERIA: one picture a screen wide each, scrolled sideways
		String[] immagini = application.getDB().getImmaginiCantina(cantina.getIdCantina());
		// With no pictures the gallery is left out, and the page starts with the logo or the name.
		if(immagini.length > 0){
			HorizontalScrollView scrollGalleria = new HorizontalScrollView(this);
			// The gallery is 1000/2560 of the screen high. Each picture is exactly as wide as the
			// screen, so the user scrolls sideways one screen per picture.
			scrollGalleria.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt*1000/2560));
			scrollGalleria.setHorizontalScrollBarEnabled(false);
			LinearLayout linGalleria = new LinearLayout(this);
			linGalleria.setOrientation(LinearLayout.HORIZONTAL);
			for(int i = 0; i < immagini.length; i++){
				ImageView immagine = new ImageView(this);
				immagine.setLayoutParams(new LinearLayout.LayoutParams(wdt, hgt*1000/2560));
				immagine.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Offline the image views are still added, empty, so the gallery keeps its full
				// size.
				if(application.CheckIntConn()){
					imageLoader.displayImage(immagini[i], immagine, options);
				}
				linGalleria.addView(immagine);
			}
			scrollGalleria.addView(linGalleria);
			relGen.addView(scrollGalleria);
		}

		//LOGO
		if(!cantina.getLogo().equals("") && application.CheckIntConn()){
			// The logo box is 400 by 240 reference pixels and centred. CENTER_INSIDE keeps the
			// whole logo visible without cropping. The logo is shown only when its URL is
			// non-empty and a connection exists.
			ImageView immagineLogo = new ImageView(this);
			LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(wdt*400/1440, hgt*240/2560);
			logoParams.setMargins(0, hgt*64/2560, 0, 0);
			logoParams.gravity = Gravity.CENTER_HORIZONTAL;
			immagineLogo.setLayoutParams(logoParams);
			immagineLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageLoader.displayImage(cantina.getLogo(), immagineLogo, options);
			relGen.addView(immagineLogo);
		}

		//NOME, REGIONE, DESCRIZIONE
		TextView nomeCantina = creaTesto(cantina.getNome(), typeFaceLight, 28, R.color.viola_titolo, Gravity.CENTER);
		((LinearLayout.LayoutParams) nomeCantina.getLayoutParams()).setMargins(wdt*64/1440, hgt*64/2560, wdt*64/1440, 0);
		// The name is in 28 dip light type, centred, with 64 reference pixel side margins.
		relGen.addView(nomeCantina);

		// Region name from the terms table, as in the ListaCantine rows.
		TextView regioneCantina = creaTesto(application.getDB().getTermine(cantina.getCodiRegione()).toUpperCase(),
				typeFaceRegular, 12, R.color.grigio_sottotitolo, Gravity.CENTER);
		// The region line has no margins of its own, so it sits directly under the name.
		relGen.addView(regioneCantina);

		// The view is created with empty text so its margins can be set before the parsed HTML is
		// put in.
		TextView testoDescrizione = creaTesto("", typeFaceLight, 14, R.color.grigio_sottotitolo, Gravity.LEFT);
		((LinearLayout.LayoutParams) testoDescrizione.getLayoutParams()).setMargins(wdt*64/1440, hgt*90/2560, wdt*64/1440, 0);
		// The description is stored as HTML.
		testoDescrizione.setText(Html.fromHtml(cantina.getDescrCantina()));
		relGen.addView(testoDescrizione);

		//VINI DELLA CANTINA
		List<OggettoVino> vini = application.getDB().getViniCantina(cantina.getIdCantina());

		// The count uses the list size, so a winery with three wines reads "3" followed by the
		// lowercase wines label. With no wines it reads "0" and no rows follow.
		TextView testoVini = creaTesto(vini.size() + " " + getString(R.string.testo_label_vini_minuscolo),
				typeFaceMedium, 20, R.color.viola_titolo, Gravity.CENTER);
		((LinearLayout.LayoutParams) testoVini.getLayoutParams()).setMargins(0, hgt*100/2560, 0, hgt*40/2560);
		relGen.addView(testoVini);

		// Bottle pictures use the loader's default decoding with no power-of-two downsampling,
		// unlike the gallery and logo options.
		DisplayImageOptions optionsVino = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.showImageOnLoading(null)
				.build();

		// One row per wine, each 300/2560 of the screen high, in the order getViniCantina returns
		// them.
		for(int i = 0; i < vini.size(); i++){
			OggettoVino vino = vini.get(i);

			RelativeLayout relativeVino = new RelativeLayout(this);
			relativeVino.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt*300/2560));
			// The row id is the wine id, passed to SchedaVino as "vino" like every list does.
			relativeVino.setId(vino.getIDVino());
			relativeVino.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					Intent lancia = new Intent(SchedaCantina.this, SchedaVino.class);
					// The id is read back from the tapped view, so the listener needs no reference
					// to the wine object.
					lancia.putExtra("vino", v.getId());
					startActivity(lancia);
				}
			});

			ImageView immagineVino = new ImageView(this);
			RelativeLayout.LayoutParams immVinoParams = new RelativeLayout.LayoutParams(wdt*200/1440, hgt*280/2560);
			immVinoParams.addRule(RelativeLayout.CENTER_VERTICAL);
			immVinoParams.setMargins(wdt*64/1440, 0, 0, 0);
			immagineVino.setLayoutParams(immVinoParams);
			immagineVino.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Offline the loader is given a local drawable URI in place of the remote list
			// picture.
			if(application.CheckIntConn()){
				imageLoader.displayImage(vino.getImmagine_lista(), immagineVino, optionsVino);
			}
			else{
				imageLoader.displayImage("drawable://2131165796", immagineVino, optionsVino);
			}
			relativeVino.addView(immagineVino);

			LinearLayout linearTesto = new LinearLayout(this);
			RelativeLayout.LayoutParams paramsTesto = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The text starts 300 reference pixels from the left, past the 64 margin and the 200
			// wide bottle. It stops 110 from the right to leave room for the arrow.
			paramsTesto.setMargins(wdt*300/1440, 0, wdt*110/1440, 0);
			paramsTesto.addRule(RelativeLayout.CENTER_VERTICAL);
			linearTesto.setLayoutParams(paramsTesto);
			linearTesto.setOrientation(LinearLayout.VERTICAL);

			TextView nomeVino = creaTesto(vino.getNome(), typeFaceRegular, 14, R.color.viola_titolo, Gravity.LEFT);
			// Names longer than two lines end with an ellipsis, so every row keeps its fixed
			// height.
			nomeVino.setMaxLines(2);
			nomeVino.setEllipsize(TextUtils.TruncateAt.END);
			linearTesto.addView(nomeVino);
			// Vintage term and the one-bottle price, in cents as everywhere.
			String anno = application.getDB().getTermine(vino.getAnnoProd());
			// The cents value is divided by 100, so 1250 gives "12.50 €". String.format uses the
			// default locale, so the decimal separator may be a comma.
			String prezzo = String.format("%.02f", vino.getPrezzo1bottiglia()/100f) + " €";
			// With an empty vintage term only the price is shown; otherwise vintage and price are
			// separated by a bar.
			linearTesto.addView(creaTesto(anno.equals("") ? prezzo : anno + "   |   " + prezzo,
					typeFaceLight, 12, R.color.grigio_sottotitolo, Gravity.LEFT));
			relativeVino.addView(linearTesto);

			ImageView immagineFreccia = new ImageView(this);
			RelativeLayout.LayoutParams paramsFreccia = new RelativeLayout.LayoutParams(wdt*20/1440, hgt*40/2560);
			paramsFreccia.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsFreccia.addRule(RelativeLayout.CENTER_VERTICAL);
			paramsFreccia.setMargins(0, 0, wdt*64/1440, 0);
			immagineFreccia.setLayoutParams(paramsFreccia);
			immagineFreccia.setImageResource(R.drawable.freccetta_lista);
			relativeVino.addView(immagineFreccia);

			RelativeLayout rigaGrigia = new RelativeLayout(this);
			// A divider 4 reference pixels high, pinned to the bottom of each row.
			RelativeLayout.LayoutParams rigaGrigiaParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, hgt*4/2560);
			rigaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rigaGrigia.setLayoutParams(rigaGrigiaParams);
			rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
			relativeVino.addView(rigaGrigia);

			relGen.addView(relativeVino);
		}
	}

	/**
	 * Returns a text view that fills the width of a LinearLayout parent. Callers cast its params
	 * to LinearLayout.LayoutParams to add margins, so that type must stay. colore is a colour
	 * resource id resolved here, and dimensione is in dip.
	 */
	private TextView creaTesto(String testo, Typeface font, int dimensione, int colore, int gravita){
		TextView testoView = new TextView(this);
		testoView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		testoView.setText(testo);
		testoView.setTypeface(font);
		testoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dimensione);
		testoView.setTextColor(getResources().getColor(colore));
		testoView.setGravity(gravita);
		return testoView;
	}
}
