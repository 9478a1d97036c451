/*
 * Builds a detail screen for one stored order, reading the order number from the launching Intent
 * and laying out every view in code inside the RelativeLayout from the XML layout. onCreate does
 * all the work in a single pass: it sizes views as fractions of the real screen size, adds a
 * custom action bar with a close control and title, reads the detail rows and the order header
 * from the application database, lists each product row, and collects the shipping, discount, base
 * price, tax and cash-on-delivery amounts into fields. Those fields then decide which lines of the
 * totals block stay visible. Views are placed with RelativeLayout BELOW rules on integer ids, so
 * each view must take its id before a later one anchors on it.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.db.OggettoCantina;
import com.dalvoria.db.OggettoDettaglioOrdine;
import com.dalvoria.db.OggettoOrdine;
import com.dalvoria.db.OggettoVino;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DettaglioOrdine extends Activity {
	
	/**
	 * Name of a private SharedPreferences file; onCreate opens it once and does not keep the
	 * returned object.
	 */
	public static final String PREFS_NAME = "MyPrefsFile" ;
	
	/**
	 * Real screen height and width in pixels, set at the top of onCreate before any size is
	 * computed. They are static, so every instance shares them and the last onCreate to run wins.
	 * Sizes use design units over a 1440 by 2560 reference, so wdt*64/1440 on a 1080 px wide
	 * screen gives 48 px.
	 */
	static int hgt;
	static int wdt;
	
	
	//___________________Oggetti principali__________________
	
	VariabiliGlobaliApplicazione application;
	
	//___________________Layout principale___________________
	
	RelativeLayout relativeCarrello;
	
	//________________________Fonts__________________________
		
	private static Typeface typefaceBold;
	/**
	 * Fonts are static and reassigned from assets on every onCreate, so the views built afterwards
	 * always get the typefaces loaded for this screen.
	 */
	private static Typeface typefaceRegular;
	private static Typeface typefaceLight;
	private static Typeface typefaceMedium;
	
	/**
	 * Amounts copied verbatim from the special detail rows whose title contains "shipping". Each
	 * stays empty until a row whose sku holds the matching keyword is seen. The totals block hides
	 * a label/value pair while its field is still empty. A later row with the same keyword
	 * replaces the earlier value.
	 */
	String costoSpedizione = "";
	String costoBase = "";
	String costoTasse = "";
	String costoDiscount = "";
	String costoContrassegno = "";
	
	/**
	 * Gets the application tracker from VariabiliGlobaliApplicazione, sets its screen name and
	 * sends a screen-view hit. The tracker keeps the screen name it was given, so later hits on
	 * the same tracker carry it too.
	 */
	public void viewAnalytics() {
		Tracker t = application.getTracker(
	          VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
	    t.setScreenName("");
	    t.send(new HitBuilders.ScreenViewBuilder().build());
	}
		 
	/**
	 * Sends a single event hit, built with a category and an action, through the same application
	 * tracker that viewAnalytics uses.
	 */
	public void eventAnalytics() {
		Tracker t = application.getTracker(
	          VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

	    t.send(new HitBuilders.EventBuilder()
	        .setCategory("")
	        .setAction("")
	        .build());
	}
	
	/**
	 * Everything is built here and nothing is rebuilt later, so order data is read once per
	 * creation. The Intent must carry the order number under the extra "numero", because it feeds
	 * both the title and the two database queries.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dettaglio_ordine);
		
		// getRealSize reports the full display, system bars included, so the proportions below
		// scale against the physical screen and not against the area left to the window.
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		
		//Assegno il typeface
		typefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		// All four typefaces are loaded before any TextView is created, since every label reads
		// one of these statics.
		typefaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
		
		// Casting the application context works only if the manifest declares
		// VariabiliGlobaliApplicazione as the application class; the database and the tracker are
		// both reached through it.
		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		
		// getActionBar is dereferenced without a check further down, so the activity theme has to
		// provide an action bar.
		final ActionBar actionBar = getActionBar();
		
		// Creo menu e titolo
		
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The custom bar is inflated with no parent and installed later through setCustomView,
		// which supplies its layout parameters.
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
		
		ImageView immMenu = new ImageView(this);
		// The close icon is a 56 by 56 design-unit square, inset wdt/21 from the left edge. On a
		// 1080 by 1920 screen that is 42 by 42 px with a 51 px inset, so it spans x = 51 to 93.
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*56/1440, hgt*56/2560);
		immMenuParams.setMargins(wdt/21, 0, 0, 0);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_close);
		// Tapping the icon closes this screen and returns to whichever activity started it.
		immMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		
		});
				
		// This transparent button is wdt/10 wide and fills the bar's full height, giving a larger
		// tap target on the left of the bar. It is 108 px on a 1080 px screen, which covers the
		// icon's 51 to 93 px span.
		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
	
		bottoneMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		
		});
		
		// The button is added before the icon, so the icon is drawn on top. Taps on the icon reach
		// the icon's own listener and taps around it reach the button, and both call finish().
		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);
		
		// Devo recuperare l'id dell'ordine passato
		
		Intent inte = getIntent();
		// Returns null when the extra is missing. That null would then appear in the title text
		// and be passed to both database lookups.
		String numeroOrdine = inte.getStringExtra("numero");
		
		TextView titoloTab = new TextView(this);
		RelativeLayout.LayoutParams titoloTabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloTabParams.setMargins(wdt*292/1440, 0, 0, 0);
		titoloTabParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloTab.setLayoutParams(titoloTabParams);
		// The title starts 292 design units from the left, which puts it to the right of the close
		// control.
		titoloTab.setText(getString(R.string.testo_ordine) + " nr. " + numeroOrdine);
		titoloTab.setTypeface(typefaceLight);
		titoloTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloTab.setTextColor(Color.WHITE);
		
		relativeMenu.addView(titoloTab);
		
		// Fine del codice della bar
			
		// Inizio del codice della pagina
		
		actionBar.setDisplayShowCustomEnabled(true);
		// Hiding the home icon and the default title leaves only the custom view in the bar.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(v);
		
		// Hides the container that holds the platform home view, so it takes no space beside the
		// custom bar. This depends on android.R.id.home being present in the current view
		// hierarchy, because the result is used without a check.
		View parent = (View) findViewById(android.R.id.home).getParent();
		parent.setVisibility(View.GONE);
							
		// Root container from the XML layout; all sections of the page are added straight into it
		// and positioned through their ids.
		RelativeLayout relLayout	= (RelativeLayout)findViewById(R.id.dettOrdiniMainRelative);
	
		relativeCarrello = new RelativeLayout(this);
		RelativeLayout.LayoutParams relCarrelloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relCarrelloParams.setMargins(0, 0, 0, 0);
		// The cart container sits under the items header label, id 3003. Its own id 10000 is the
		// anchor for the totals block, and for the payment label when the order has no detail
		// rows.
		relCarrelloParams.addRule(RelativeLayout.BELOW, 3003);
		
		relativeCarrello.setLayoutParams(relCarrelloParams);
		relativeCarrello.setId(10000);
		
		relLayout.addView(relativeCarrello);
		
		//Ora leggo l'ordine dal database
		
		List<OggettoDettaglioOrdine> supporto  = application.getDB().getDettaglioOrdine(numeroOrdine);
		// The detail rows are copied into an array so the loop can index them. Their order is
		// whatever getDettaglioOrdine returns, and the product rows are displayed in that order.
		OggettoDettaglioOrdine[] dettOrdine = supporto.toArray(new OggettoDettaglioOrdine[supporto.size()]);
		// The order header gives the date, total, payment, state and both addresses. It is used
		// without a null check.
		OggettoOrdine ordine = application.getDB().getOrdine(numeroOrdine);
		
		//***********************data dell'ordine*********************************************************
		
		TextView dataLabel = new TextView(this);
		// Header labels occupy ids 3001 to 3005 in a vertical chain: date label, date value, items
		// label, then the price and quantity headings beside it.
		RelativeLayout.LayoutParams dataLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dataLabelParams.setMargins(wdt*64/1440, hgt*74/2560, 0, 0);
		dataLabel.setLayoutParams(dataLabelParams);
		dataLabel.setText(R.string.testo_label_data);
		dataLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
		dataLabel.setTypeface(typefaceRegular);
		dataLabel.setTextColor(getResources().getColor(R.color.viola_labels));
		dataLabel.setId(3001);
		
		relLayout.addView(dataLabel);
		
		TextView dataContent = new TextView(this);
		RelativeLayout.LayoutParams dataContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dataContentParams.setMargins(wdt*64/1440, hgt*10/2560, 0, 0);
		dataContentParams.addRule(RelativeLayout.BELOW, 3001);
		dataContent.setLayoutParams(dataContentParams);
		
		// The stored date is treated as seconds since the epoch. Multiplying by 1000L gives
		// milliseconds in long arithmetic, so a value such as 1,500,000,000 s does not overflow
		// int on its way to Date.
		Date d = new Date(ordine.getData()*1000L);
		// The pattern prints the day, month and four-digit year, then four spaces, then the
		// 24-hour time. It uses the device's default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
		        "dd/MM/yyyy    HH:mm");
		
		String date = dateFormat.format(d);
		
		dataContent.setText(date);
		dataContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		dataContent.setTypeface(typefaceLight);
		dataContent.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		dataContent.setId(3002);
		
		relLayout.addView(dataContent);
		
		//***********************dettaglio articoli*********************************************************
		
		TextView dettArticoliLabel = new TextView(this);
		RelativeLayout.LayoutParams dettArticoliLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The items label, the price heading and the "NR." heading all sit under the date value,
		// 3002, so they share one row. The label is left-aligned, and the other two are
		// right-aligned with different right margins.
		dettArticoliLabelParams.setMargins(wdt*64/1440, hgt*94/2560, 0, hgt*19/2560);
		dettArticoliLabelParams.addRule(RelativeLayout.BELOW, 3002);
		dettArticoliLabel.setLayoutParams(dettArticoliLabelParams);
		dettArticoliLabel.setText(R.string.testo_label_dett_articoli);
		dettArticoliLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
		dettArticoliLabel.setTypeface(typefaceRegular);
		dettArticoliLabel.setTextColor(getResources().getColor(R.color.viola_labels));
		dettArticoliLabel.setId(3003);
		
		relLayout.addView(dettArticoliLabel);
		
		TextView prezzoLabel = new TextView(this);
		RelativeLayout.LayoutParams prezzoLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The price heading keeps a 64-unit right margin, the same one each row's price label
		// uses, so the two columns line up.
		prezzoLabelParams.setMargins(wdt*64/1440, hgt*94/2560, wdt*64/1440, hgt*19/2560);
		prezzoLabelParams.addRule(RelativeLayout.BELOW, 3002);
		prezzoLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		prezzoLabel.setLayoutParams(prezzoLabelParams);
		prezzoLabel.setText(R.string.testo_label_prezzo);
		prezzoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
		prezzoLabel.setTypeface(typefaceRegular);
		prezzoLabel.setTextColor(getResources().getColor(R.color.viola_labels));
		prezzoLabel.setId(3004);
		
		relLayout.addView(prezzoLabel);
		
		TextView nrLabel = new TextView(this);
		// The quantity heading is a fixed 80 units wide with its text centred. Its 296-unit right
		// margin places it left of the price column, close to each row's quantity label at 316
		// units.
		RelativeLayout.LayoutParams nrLabelParams = new RelativeLayout.LayoutParams(wdt*80/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nrLabelParams.setMargins(wdt*64/1440, hgt*94/2560, wdt*296/1440, hgt*19/2560);
		nrLabelParams.addRule(RelativeLayout.BELOW, 3002);
		nrLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nrLabel.setLayoutParams(nrLabelParams);
		nrLabel.setText("NR.");
		nrLabel.setGravity(Gravity.CENTER);
		nrLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
		nrLabel.setTypeface(typefaceRegular);
		nrLabel.setTextColor(getResources().getColor(R.color.viola_labels));
		nrLabel.setId(3005);
		
		relLayout.addView(nrLabel);
		
		//*************************************************************************
		
		int numeroRighe = dettOrdine.length;
		
		// Vertical list holding one container per product row. It goes inside relativeCarrello, so
		// the totals block positioned below 10000 follows whatever height the list takes.
		LinearLayout linearCarrello = new LinearLayout(this);
		RelativeLayout.LayoutParams linearCarrelloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearCarrelloParams.addRule(RelativeLayout.BELOW, 3005);
		linearCarrello.setLayoutParams(linearCarrelloParams);
		linearCarrello.setOrientation(LinearLayout.VERTICAL);
	  
		// Ends up holding 3006 + i for the last product row drawn, or 0 if no product row was
		// drawn. The totals block and the chain of ids after it are derived from this value.
		int lastEntryId = 0;
	    
		// Rows are split by title. A title without "shipping", compared in lowercase, counts as a
		// product row. Any other row is treated as a cost row and sorted by its sku in the else
		// branch.
		for(int i=0;i<numeroRighe;i++) {
	    	
			OggettoDettaglioOrdine dOrdine = dettOrdine[i];
			
			if(!dOrdine.getTitolo().toLowerCase().contains("shipping")) {
			
			// The wine is looked up by sku. When no wine matches, the row is skipped entirely, so
			// it adds no view and no cost.
			OggettoVino vino = application.getDB().getVinoSku(dOrdine.getSku());
			// Each product row gets its own block of ten ids and uses only offsets 0 to 4. Row 0
			// takes 4000 to 4004 and row 1 takes 4010 to 4014, so the rows' internal BELOW rules
			// never collide with each other.
			int baseId = (i+1)*10 + 3990;
			
			if(vino!=null) {
			
			// The producer lookup may return null. The producer line then stays empty unless the
			// bundle branch below fills it.
			OggettoCantina cantina = application.getDB().oggettoCantina(vino.getIdProduttore());
		    
			//--------------------------------------------------------------
			
		    RelativeLayout dettaglioContainer = new RelativeLayout(this);
			LinearLayout.LayoutParams dettaglioContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			
			dettaglioContainer.setLayoutParams(dettaglioContainerParams);
			dettaglioContainer.setBackgroundColor(getResources().getColor(R.color.grigio_cella));
			// The container id is 3006 + i, which follows directly after the header ids, so row 0
			// is 3006 and row 2 is 3008.
			dettaglioContainer.setId(3006+i);
			dettaglioContainer.setPadding(0,0,0,hgt*39/2560);
			
			// Recorded for every drawn row, so after the loop it points at the last product
			// container, not at the last detail row read.
			lastEntryId = 3006+i;
				
			//Creo un separatore
			
			LinearLayout separatore = new LinearLayout(this);
			// A 4-unit divider at the top of the row. Its id, baseId, is the anchor for the name
			// label below it.
			RelativeLayout.LayoutParams separatoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt*4/2560);
			separatore.setLayoutParams(separatoreParams);
			separatore.setBackgroundColor(getResources().getColor(R.color.grigio_cella_separatore));
			separatore.setId(baseId);
			
			dettaglioContainer.addView(separatore);
			
			//Creo il label col nome del vino
			TextView labelVino1 = new TextView(this);
			// The name line is 1000 design units wide and limited to one line ending in an
			// ellipsis, so a long name cannot push into the price column.
			RelativeLayout.LayoutParams labelVino1Params = new RelativeLayout.LayoutParams(wdt*1000/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
			labelVino1Params.setMargins(wdt*64/1440, hgt*36/2560, 0, 0);
			labelVino1Params.addRule(RelativeLayout.BELOW,baseId);
			labelVino1.setLayoutParams(labelVino1Params);
			// The text returned by getTermine is appended as an HTML font span in a lighter
			// colour, with a leading non-breaking space. Because the whole string goes through
			// Html.fromHtml, any markup in the wine name is parsed too.
			String text = "<font color=#a085a6>&nbsp; " + application.getDB().getTermine(vino.getAnnoProd()) + "</font>";
			labelVino1.setText(Html.fromHtml(vino.getNome() + text));
			labelVino1.setEllipsize(TextUtils.TruncateAt.END); 
			labelVino1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			labelVino1.setTypeface(typefaceRegular);
			labelVino1.setTextColor(getResources().getColor(R.color.viola_titolo));
			labelVino1.setId(baseId+1);
			labelVino1.setMaxLines(1);
			
			dettaglioContainer.addView(labelVino1);
			
			//Creo il label col nome della cantina
			TextView labelVino2 = new TextView(this);
			// Here the width divides before it multiplies, so it is truncated earlier than the
			// other sizes. On a 1000 px width this gives 333*2 = 666 instead of 666.67.
			RelativeLayout.LayoutParams labelVino2Params = new RelativeLayout.LayoutParams(wdt/3*2, RelativeLayout.LayoutParams.WRAP_CONTENT);
			labelVino2Params.setMargins(wdt*64/1440, hgt*10/2560, 0, 0);
			labelVino2Params.addRule(RelativeLayout.BELOW, baseId+1);
			labelVino2.setLayoutParams(labelVino2Params);
			// Uppercased producer name, shown only when the producer was found.
			if(cantina!=null) {
				labelVino2.setText(cantina.getNome().toUpperCase());
			}
			
			// For a bundle, marked by getBundle() == 1, the producer name is replaced by the
			// number of entries from getViniSelezione followed by the bottles string. A 6-entry
			// selection shows "6" followed by that string.
			if(vino.getBundle()==1) {
				int[] vini = application.getDB().getViniSelezione(vino.getIDVino());
				labelVino2.setText(vini.length + " " + getString(R.string.testo_label_bottiglie));
			}
			
			labelVino2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
			labelVino2.setTypeface(typefaceLight);
			labelVino2.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
			labelVino2.setId(baseId+2);
			
			dettaglioContainer.addView(labelVino2);
			
			//Creo il label con il codice della bottiglia
			TextView labelVino3 = new TextView(this);
			// The product code line has no id because nothing anchors below it; it is the bottom
			// of the row.
			RelativeLayout.LayoutParams labelVino3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			labelVino3Params.setMargins(wdt*64/1440, hgt*10/2560, 0, 0);
			labelVino3Params.addRule(RelativeLayout.BELOW, baseId+2);
			labelVino3.setLayoutParams(labelVino3Params);
			labelVino3.setText("COD. " + dOrdine.getSku());
			labelVino3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
			labelVino3.setTypeface(typefaceLight);
			labelVino3.setMaxLines(1);
			labelVino3.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
			dettaglioContainer.addView(labelVino3);
			
			//Prezzo bottiglia
			TextView labelPrezzoVino = new TextView(this);
			RelativeLayout.LayoutParams labelPrezzoVinoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			labelPrezzoVinoParams.setMargins(0, 0, wdt*64/1440, 0);
			labelPrezzoVinoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Price and quantity use ALIGN_TOP on the producer line, baseId + 2, so they sit on
			// that line's baseline row at the right edge.
			labelPrezzoVinoParams.addRule(RelativeLayout.ALIGN_TOP, baseId+2);
			labelPrezzoVino.setLayoutParams(labelPrezzoVinoParams);
			// The cost string from the detail row is shown as stored, with no currency symbol
			// appended.
			labelPrezzoVino.setText(dOrdine.getCosto() + "");
			labelPrezzoVino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
			labelPrezzoVino.setTypeface(typefaceLight);
			labelPrezzoVino.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
			labelPrezzoVino.setId(baseId+3);
			dettaglioContainer.addView(labelPrezzoVino);
			
			//Nr bottiglie
			
			TextView labelNrBottiglie = new TextView(this);
			RelativeLayout.LayoutParams labelNrBottiglieParams = new RelativeLayout.LayoutParams(wdt*120/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
			labelNrBottiglieParams.setMargins(0, 0, wdt*316/1440, 0);
			labelNrBottiglieParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			labelNrBottiglieParams.addRule(RelativeLayout.ALIGN_TOP, baseId+2);
			labelNrBottiglie.setLayoutParams(labelNrBottiglieParams);
			// The quantity string is parsed as a float and then cast to int, which truncates.
			// "2.0000" shows 2 and "1.9" shows 1. A non-numeric string throws
			// NumberFormatException and stops onCreate.
			labelNrBottiglie.setText("" + (int)Float.parseFloat(dOrdine.getQuantita()));
			labelNrBottiglie.setGravity(Gravity.RIGHT);
			labelNrBottiglie.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
			labelNrBottiglie.setTypeface(typefaceLight);
			labelNrBottiglie.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
			labelNrBottiglie.setId(baseId+4);
			dettaglioContainer.addView(labelNrBottiglie);
			
			// Only rows with a matching wine reach this point, so the list can be shorter than
			// numeroRighe.
			linearCarrello.addView(dettaglioContainer);
			}
			}else{
				// The sku keywords are tested in this order: shipping, discount, base_price, tax,
				// contrassegno. The first match wins, and an sku that contains none of them is
				// ignored.
				if(dOrdine.getSku().toLowerCase().contains("shipping")){
					costoSpedizione = dOrdine.getCosto();
				}else if(dOrdine.getSku().toLowerCase().contains("discount")){
					costoDiscount = dOrdine.getCosto();
				}else if(dOrdine.getSku().toLowerCase().contains("base_price")){
					costoBase = dOrdine.getCosto();
				}else if(dOrdine.getSku().toLowerCase().contains("tax")){
					costoTasse = dOrdine.getCosto();
				}else if(dOrdine.getSku().toLowerCase().contains("contrassegno")){
					costoContrassegno = dOrdine.getCosto();
				}
			}
	    }
		
		
		// The list is attached only after the loop, once every row container has been built.
		relativeCarrello.addView(linearCarrello);
		
		//_________________________________________________________________________________
		
		getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		//**************************************Totale***************************************************
		
		if(numeroRighe>0) {
		
			// The totals block is built whenever the order has any detail rows, including the case
			// where no product row was drawn and lastEntryId is still 0.
			RelativeLayout relativeSpese = new RelativeLayout(this);
			RelativeLayout.LayoutParams relativeSpeseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeSpeseParams.addRule(RelativeLayout.BELOW, 10000);
			relativeSpese.setLayoutParams(relativeSpeseParams);
		
			// The block id is the last product container id plus 2; with product rows 0 to 2 that
			// is 3008 + 2 = 3010. With no product row drawn it is 0 + 2 = 2.
			relativeSpese.setId(lastEntryId+2);
			
				//Riga del subtotale
			
				TextView labelSpeseDitta = new TextView(this);
				RelativeLayout.LayoutParams labelSpeseDittaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Each label sits 336 design units from the right edge and each amount 54 units
				// from it, which gives two right-aligned columns. On a 1080 px screen those
				// margins are 252 px and 40 px.
				labelSpeseDittaParams.setMargins(0, hgt*37/2560, wdt*336/1440, 0);
				labelSpeseDittaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				labelSpeseDitta.setLayoutParams(labelSpeseDittaParams);
				labelSpeseDitta.setText(getString(R.string.dett_ordine_subtotale));
				labelSpeseDitta.setGravity(Gravity.RIGHT);
				labelSpeseDitta.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelSpeseDitta.setTypeface(typefaceLight);
				labelSpeseDitta.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelSpeseDitta.setId(20000);
				relativeSpese.addView(labelSpeseDitta);
				
				// Both halves of a pair are hidden with GONE when the amount is still empty, so
				// the line takes no space at all.
				if(costoBase.equals(""))
					labelSpeseDitta.setVisibility(View.GONE);
				
				TextView labelPrezzoDitta = new TextView(this);
				RelativeLayout.LayoutParams labelPrezzoDittaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The value has no BELOW rule, just like its label, so the subtotal pair is the
				// top line of the block.
				labelPrezzoDittaParams.setMargins(0, hgt*37/2560, wdt*54/1440, 0);
				labelPrezzoDittaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				labelPrezzoDitta.setLayoutParams(labelPrezzoDittaParams);
				labelPrezzoDitta.setText(costoBase + " \u20AC");
				labelPrezzoDitta.setGravity(Gravity.RIGHT);
				labelPrezzoDitta.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelPrezzoDitta.setTypeface(typefaceLight);
				labelPrezzoDitta.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelPrezzoDitta.setId(20001);
				relativeSpese.addView(labelPrezzoDitta);
				if(costoBase.equals(""))
					labelPrezzoDitta.setVisibility(View.GONE);
				
				
				TextView labelDiscount = new TextView(this);
				RelativeLayout.LayoutParams labelDiscountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelDiscountParams.setMargins(0, hgt*15/2560, wdt*336/1440, 0);
				labelDiscountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				// The lines chain by their label ids: 20000, 20002, 20004, 20006, 20008. When an
				// anchor is GONE, RelativeLayout follows that anchor's own BELOW rule instead.
				// With no discount, for example, the shipping line moves up under the subtotal.
				labelDiscountParams.addRule(RelativeLayout.BELOW, 20000);
				labelDiscount.setLayoutParams(labelDiscountParams);
				labelDiscount.setText(R.string.dett_ordine_discount);
				labelDiscount.setGravity(Gravity.RIGHT);
				labelDiscount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelDiscount.setTypeface(typefaceLight);
				labelDiscount.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelDiscount.setId(20002);
				relativeSpese.addView(labelDiscount);
				
				if(costoDiscount.equals(""))
					labelDiscount.setVisibility(View.GONE);
				
				TextView labelPrezzoDiscount = new TextView(this);
				RelativeLayout.LayoutParams labelPrezzoDiscountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelPrezzoDiscountParams.setMargins(0, hgt*15/2560, wdt*54/1440, 0);
				labelPrezzoDiscountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				labelPrezzoDiscountParams.addRule(RelativeLayout.BELOW, 20000);
				labelPrezzoDiscount.setLayoutParams(labelPrezzoDiscountParams);
				labelPrezzoDiscount.setText(costoDiscount + " \u20AC");
				labelPrezzoDiscount.setGravity(Gravity.RIGHT);
				labelPrezzoDiscount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelPrezzoDiscount.setTypeface(typefaceLight);
				labelPrezzoDiscount.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelPrezzoDiscount.setId(20003);
				relativeSpese.addView(labelPrezzoDiscount);
				if(costoDiscount.equals(""))
					labelPrezzoDiscount.setVisibility(View.GONE);
				
				TextView labelSpedizione = new TextView(this);
				RelativeLayout.LayoutParams labelSpedizioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelSpedizioneParams.setMargins(0, hgt*15/2560, wdt*336/1440, 0);
				labelSpedizioneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				// The shipping line is anchored under the discount label, 20002, which is the next
				// link in the chain.
				labelSpedizioneParams.addRule(RelativeLayout.BELOW, 20002);
				labelSpedizione.setLayoutParams(labelSpedizioneParams);
				labelSpedizione.setText(R.string.testo_carrello_spedizione);
				labelSpedizione.setGravity(Gravity.RIGHT);
				labelSpedizione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelSpedizione.setTypeface(typefaceLight);
				labelSpedizione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelSpedizione.setId(20004);
				relativeSpese.addView(labelSpedizione);
				
				// Hidden by the same rule as the other pairs, so an order with no shipping cost
				// row shows no shipping line.
				if(costoSpedizione.equals(""))
					labelSpedizione.setVisibility(View.GONE);
				
				TextView labelPrezzoSpedizione = new TextView(this);
				RelativeLayout.LayoutParams labelPrezzoSpedizioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelPrezzoSpedizioneParams.setMargins(0, hgt*15/2560, wdt*54/1440, 0);
				labelPrezzoSpedizioneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				labelPrezzoSpedizioneParams.addRule(RelativeLayout.BELOW, 20002);
				labelPrezzoSpedizione.setLayoutParams(labelPrezzoSpedizioneParams);
				labelPrezzoSpedizione.setText(costoSpedizione + " \u20AC");
				labelPrezzoSpedizione.setGravity(Gravity.RIGHT);
				labelPrezzoSpedizione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelPrezzoSpedizione.setTypeface(typefaceLight);
				labelPrezzoSpedizione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelPrezzoSpedizione.setId(20005);
				relativeSpese.addView(labelPrezzoSpedizione);
				if(costoSpedizione.equals(""))
					labelPrezzoSpedizione.setVisibility(View.GONE);
				
				TextView labelContrassegno = new TextView(this);
				RelativeLayout.LayoutParams labelContrassegnoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelContrassegnoParams.setMargins(0, hgt*15/2560, wdt*336/1440, 0);
				labelContrassegnoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				// Cash-on-delivery sits under the shipping label, 20004, and takes id 20006, which
				// the tax line then uses as its anchor.
				labelContrassegnoParams.addRule(RelativeLayout.BELOW, 20004);
				labelContrassegno.setLayoutParams(labelContrassegnoParams);
				labelContrassegno.setText(R.string.dett_ordine_contrassegno);
				labelContrassegno.setGravity(Gravity.RIGHT);
				labelContrassegno.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelContrassegno.setTypeface(typefaceLight);
				labelContrassegno.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelContrassegno.setId(20006);
				relativeSpese.addView(labelContrassegno);
				
				if(costoContrassegno.equals(""))
					labelContrassegno.setVisibility(View.GONE);
				
				TextView labelPrezzoContrassegno = new TextView(this);
				RelativeLayout.LayoutParams labelPrezzoContrassegnoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelPrezzoContrassegnoParams.setMargins(0, hgt*15/2560, wdt*54/1440, 0);
				labelPrezzoContrassegnoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				labelPrezzoContrassegnoParams.addRule(RelativeLayout.BELOW, 20004);
				labelPrezzoContrassegno.setLayoutParams(labelPrezzoContrassegnoParams);
				labelPrezzoContrassegno.setText(costoContrassegno + " \u20AC");
				labelPrezzoContrassegno.setGravity(Gravity.RIGHT);
				labelPrezzoContrassegno.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelPrezzoContrassegno.setTypeface(typefaceLight);
				labelPrezzoContrassegno.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelPrezzoContrassegno.setId(20007);
				relativeSpese.addView(labelPrezzoContrassegno);
				if(costoContrassegno.equals(""))
					labelPrezzoContrassegno.setVisibility(View.GONE);
				
				TextView labelTasse = new TextView(this);
				RelativeLayout.LayoutParams labelTasseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelTasseParams.setMargins(0, hgt*15/2560, wdt*336/1440, 0);
				labelTasseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				// The tax line is the last link in the chain, with id 20008, and the total line is
				// anchored under it.
				labelTasseParams.addRule(RelativeLayout.BELOW, 20006);
				labelTasse.setLayoutParams(labelTasseParams);
				labelTasse.setText(R.string.dett_ordine_tax);
				labelTasse.setGravity(Gravity.RIGHT);
				labelTasse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelTasse.setTypeface(typefaceLight);
				labelTasse.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelTasse.setId(20008);
				relativeSpese.addView(labelTasse);
				
				if(costoTasse.equals(""))
					labelTasse.setVisibility(View.GONE);
				
				TextView labelPrezzoTasse = new TextView(this);
				RelativeLayout.LayoutParams labelPrezzoTasseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelPrezzoTasseParams.setMargins(0, hgt*15/2560, wdt*54/1440, 0);
				labelPrezzoTasseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				labelPrezzoTasseParams.addRule(RelativeLayout.BELOW, 20006);
				labelPrezzoTasse.setLayoutParams(labelPrezzoTasseParams);
				labelPrezzoTasse.setText(costoTasse + " \u20AC");
				labelPrezzoTasse.setGravity(Gravity.RIGHT);
				labelPrezzoTasse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				labelPrezzoTasse.setTypeface(typefaceLight);
				labelPrezzoTasse.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				labelPrezzoTasse.setId(20009);
				relativeSpese.addView(labelPrezzoTasse);
				if(costoTasse.equals(""))
					labelPrezzoTasse.setVisibility(View.GONE);
			
				TextView labelTotale = new TextView(this);
				RelativeLayout.LayoutParams labelTotaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelTotaleParams.setMargins(0, hgt*15/2560, wdt*336/1440, 0);
				// The total line has no id and is always visible. If every line above is hidden,
				// the GONE-skipping walk ends with no anchor and the total moves to the top of the
				// block.
				labelTotaleParams.addRule(RelativeLayout.BELOW,20008);
				labelTotaleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				labelTotale.setLayoutParams(labelTotaleParams);
				labelTotale.setText(R.string.testo_carrello_totale);
				labelTotale.setGravity(Gravity.RIGHT);
				labelTotale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
				labelTotale.setTypeface(typefaceRegular);
				labelTotale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				
				relativeSpese.addView(labelTotale);
				
				
				
				//Prezzo totale
				
				TextView labelTotalePrezzo = new TextView(this);
				RelativeLayout.LayoutParams labelTotaleParamsPrezzo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelTotaleParamsPrezzo.setMargins(0, hgt*15/2560, wdt*54/1440, 0);
				labelTotaleParamsPrezzo.addRule(RelativeLayout.BELOW,20008);
				labelTotaleParamsPrezzo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				labelTotalePrezzo.setLayoutParams(labelTotaleParamsPrezzo);
				// The total comes from the order header, not from adding up the detail rows, and
				// is shown without the euro sign.
				labelTotalePrezzo.setText(ordine.getTotale() + "");
				labelTotalePrezzo.setGravity(Gravity.RIGHT);
				labelTotalePrezzo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
				labelTotalePrezzo.setTypeface(typefaceRegular);
				labelTotalePrezzo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
				
				relativeSpese.addView(labelTotalePrezzo);
				
			
			// The block is added to the root, beneath relativeCarrello, and keeps its computed id
			// so that the payment label can anchor below it.
			relLayout.addView(relativeSpese);
		
		}
			
		// After this step lastEntryId equals the id given to relativeSpese (lastEntryId+2), so the
		// payment label below anchors under the totals block, or under relativeCarrello (10000)
		// when the order has no detail rows and no totals block exists. The chain that follows always
		// anchors a view BELOW the current lastEntryId, gives it an id one step higher, and then
		// advances the counter. Inserting a view means keeping that pattern.
		lastEntryId+=2;	
		
		//******************************Pagato*******************************************
		
		TextView statoPagamento = new TextView(this);
		RelativeLayout.LayoutParams statoPagamentoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		statoPagamentoParams.setMargins(wdt*64/1440, hgt*100/2560, 0, 0);
		// This ternary picks the anchor: the totals block when there are detail rows, otherwise
		// relativeCarrello.
		statoPagamentoParams.addRule(RelativeLayout.BELOW, numeroRighe>0 ? lastEntryId : 10000);
		statoPagamento.setLayoutParams(statoPagamentoParams);
		statoPagamento.setText(R.string.testo_label_paga);
		statoPagamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
		statoPagamento.setTypeface(typefaceRegular);
		statoPagamento.setTextColor(getResources().getColor(R.color.viola_labels));
		// The next id is three past the anchor, so with the totals block at 3010 the payment label
		// becomes 3013. Adding 3 to the counter right after keeps it equal to this id.
		statoPagamento.setId(lastEntryId+3);
		
		relLayout.addView(statoPagamento);
		
		lastEntryId += 3;
		
		TextView pagamentoValoreLabel = new TextView(this);
		RelativeLayout.LayoutParams pagamentoValoreLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pagamentoValoreLabelParams.setMargins(wdt*64/1440, hgt*0/2560, 0, 0);
		// From here on every view anchors on the current counter, takes counter + 1 as its id, and
		// the counter is then incremented. Continuing the example: payment value 3014, state label
		// 3015, state value 3016, and so on.
		pagamentoValoreLabelParams.addRule(RelativeLayout.BELOW, lastEntryId);
		pagamentoValoreLabel.setLayoutParams(pagamentoValoreLabelParams);
		// The payment text is left blank both for a null and for the literal four-character string
		// "null".
		if(ordine.getPagamento()!=null && !ordine.getPagamento().equals("null"))
			pagamentoValoreLabel.setText(ordine.getPagamento());
		pagamentoValoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		pagamentoValoreLabel.setTypeface(typefaceLight);
		pagamentoValoreLabel.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		pagamentoValoreLabel.setId(lastEntryId+1);
		
		relLayout.addView(pagamentoValoreLabel);
		
		//******************************Stato*******************************************
		
		lastEntryId++;
		
		// The state label has a 100-unit top margin, larger than the margin on value lines, which
		// separates it as a new section.
		TextView statoLabel = new TextView(this);
		RelativeLayout.LayoutParams statoLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		statoLabelParams.setMargins(wdt*64/1440, hgt*100/2560, 0, 0);
		statoLabelParams.addRule(RelativeLayout.BELOW, lastEntryId);
		statoLabel.setLayoutParams(statoLabelParams);
		statoLabel.setText(R.string.testo_label_stato);
		statoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
		statoLabel.setTypeface(typefaceRegular);
		statoLabel.setTextColor(getResources().getColor(R.color.viola_labels));
		statoLabel.setId(lastEntryId+1);
		
		relLayout.addView(statoLabel);
		
		lastEntryId ++;
		
		TextView statoValoreLabel = new TextView(this);
		RelativeLayout.LayoutParams statoValoreLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		statoValoreLabelParams.setMargins(wdt*64/1440, hgt*0/2560, 0, 0);
		statoValoreLabelParams.addRule(RelativeLayout.BELOW, lastEntryId);
		statoValoreLabel.setLayoutParams(statoValoreLabelParams);
		// The state is shown exactly as the order header stores it.
		statoValoreLabel.setText(ordine.getStato());
		statoValoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		statoValoreLabel.setTypeface(typefaceLight);
		statoValoreLabel.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		statoValoreLabel.setId(lastEntryId+1);
		
		relLayout.addView(statoValoreLabel);
		
		//******************************Indirizzo di fatturazione*******************************************
		
		lastEntryId ++;
		
		TextView indFatturazioneLabel = new TextView(this);
		RelativeLayout.LayoutParams indFatturazioneLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		indFatturazioneLabelParams.setMargins(wdt*64/1440, hgt*95/2560, 0, 0);
		indFatturazioneLabelParams.addRule(RelativeLayout.BELOW, lastEntryId);
		indFatturazioneLabel.setLayoutParams(indFatturazioneLabelParams);
		indFatturazioneLabel.setText(R.string.testo_label_fatturazione);
		indFatturazioneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
		indFatturazioneLabel.setTypeface(typefaceRegular);
		indFatturazioneLabel.setTextColor(getResources().getColor(R.color.viola_labels));
		indFatturazioneLabel.setId(lastEntryId+1);
		
		relLayout.addView(indFatturazioneLabel);
		
		lastEntryId ++;
		
		TextView ragioneSociale = new TextView(this);
		RelativeLayout.LayoutParams ragioneSocialeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ragioneSocialeParams.setMargins(wdt*64/1440, hgt*0/2560, 0, 0);
		ragioneSocialeParams.addRule(RelativeLayout.BELOW, lastEntryId);
		ragioneSociale.setLayoutParams(ragioneSocialeParams);
		// The company, VAT label and VAT number are joined on one line; a null field is printed as
		// the text "null" by string concatenation.
		ragioneSociale.setText(ordine.getCompany_fatturazione() + " - " + getString(R.string.testo_label_partita_iva) + " " + ordine.getIva_fatturazione());
		ragioneSociale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		ragioneSociale.setTypeface(typefaceRegular);
		ragioneSociale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		ragioneSociale.setId(lastEntryId+1);
		
		relLayout.addView(ragioneSociale);
		
		lastEntryId ++;
		
		TextView indFatturazione = new TextView(this);
		RelativeLayout.LayoutParams indFatturazioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		indFatturazioneParams.setMargins(wdt*64/1440, hgt*0/2560, 0, 0);
		indFatturazioneParams.addRule(RelativeLayout.BELOW, lastEntryId);
		indFatturazione.setLayoutParams(indFatturazioneParams);
		// The billing address spans four lines: name, street, postcode with town and province in
		// parentheses, then country.
		indFatturazione.setText(ordine.getNome_fatturazione() + "\n" + ordine.getVia_fatturazione() + "\n" + ordine.getCap_fatturazione() + " " + ordine.getLoc_fatturazione() + " (" + ordine.getProv_fatturazione() + ")\n" + ordine.getNaz_fatturazione());
		indFatturazione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		indFatturazione.setTypeface(typefaceLight);
		indFatturazione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		indFatturazione.setId(lastEntryId+1);
		
		relLayout.addView(indFatturazione);
		
		//******************************Indirizzo di spedizione*******************************************
		
		lastEntryId ++;
		
		TextView indSpedizioneLabel = new TextView(this);
		RelativeLayout.LayoutParams indSpedizioneLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		indSpedizioneLabelParams.setMargins(wdt*64/1440, hgt*95/2560, 0, 0);
		indSpedizioneLabelParams.addRule(RelativeLayout.BELOW, lastEntryId);
		indSpedizioneLabel.setLayoutParams(indSpedizioneLabelParams);
		indSpedizioneLabel.setText(R.string.testo_label_spedizione);
		indSpedizioneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
		indSpedizioneLabel.setTypeface(typefaceRegular);
		indSpedizioneLabel.setTextColor(getResources().getColor(R.color.viola_labels));
		indSpedizioneLabel.setId(lastEntryId+1);
		
		relLayout.addView(indSpedizioneLabel);
		
		lastEntryId ++;
		
		TextView nomeECognome = new TextView(this);
		RelativeLayout.LayoutParams nomeECognomeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nomeECognomeParams.setMargins(wdt*64/1440, hgt*0/2560, 0, 0);
		nomeECognomeParams.addRule(RelativeLayout.BELOW, lastEntryId);
		nomeECognome.setLayoutParams(nomeECognomeParams);
		nomeECognome.setText(ordine.getNome_spedizione());
		nomeECognome.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		nomeECognome.setTypeface(typefaceRegular);
		nomeECognome.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		nomeECognome.setId(lastEntryId+1);
		
		relLayout.addView(nomeECognome);
		
		lastEntryId ++;
		
		TextView indSpedizione = new TextView(this);
		RelativeLayout.LayoutParams indSpedizioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		indSpedizioneParams.setMargins(wdt*64/1440, hgt*0/2560, 0, 0);
		indSpedizioneParams.addRule(RelativeLayout.BELOW, lastEntryId);
		indSpedizione.setLayoutParams(indSpedizioneParams);
		
		// The shipping address text is set only when the street is non-empty; otherwise the view
		// stays blank and keeps its place in the chain. A null street would throw here.
		if(!ordine.getVia_spedizione().equals("")) {
			indSpedizione.setText(ordine.getVia_spedizione() + "\n" + ordine.getCap_spedizione() + " " + ordine.getLoc_spedizione() + " (" + ordine.getProv_spedizione() + ")\n" + ordine.getNaz_spedizione());
		}
		
		indSpedizione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		indSpedizione.setTypeface(typefaceLight);
		indSpedizione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		indSpedizione.setId(lastEntryId+1);
		
		relLayout.addView(indSpedizione);
		
		//****************************************************************************************************
		
		lastEntryId ++;
		
		LinearLayout separatore1 = new LinearLayout(this);
		RelativeLayout.LayoutParams separatore1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt*4/2560);
		separatore1Params.setMargins(0, hgt*75/2560, 0, 0);
		separatore1Params.addRule(RelativeLayout.BELOW,lastEntryId);		
		
		separatore1.setLayoutParams(separatore1Params);
		separatore1.setBackgroundColor(getResources().getColor(R.color.grigio_cella_separatore));
		separatore1.setId(lastEntryId+1);
		
		lastEntryId ++;
		
		int idSeparatore = lastEntryId;
		
		//****************************************************************************************************
		
		LinearLayout layoutBtnElimina = new LinearLayout(this);
		RelativeLayout.LayoutParams layoutBtnEliminaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, hgt*190/2560);
		layoutBtnEliminaParams.setMargins(0, 0, wdt*64/1440, 0);
		layoutBtnEliminaParams.addRule(RelativeLayout.BELOW, idSeparatore);
		layoutBtnEliminaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutBtnElimina.setLayoutParams(layoutBtnEliminaParams);
		layoutBtnElimina.setGravity(Gravity.CENTER_VERTICAL);
		layoutBtnElimina.setId(lastEntryId+1);
		
		lastEntryId ++;
		
		TextView labelElimina = new TextView(this);
		labelElimina.setText(R.string.testo_label_elimina);
		labelElimina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		labelElimina.setTypeface(typefaceMedium);
		labelElimina.setTextColor(getResources().getColor(R.color.viola_titolo));
		labelElimina.setId(lastEntryId+1);
	
		lastEntryId ++;
		
		//****************************************************************************************************
		
		LinearLayout layoutBtnReplica= new LinearLayout(this);
		RelativeLayout.LayoutParams layoutBtnReplicaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, hgt*190/2560);
		layoutBtnReplicaParams.setMargins(0, 0, wdt*388/1440, 0);
		layoutBtnReplicaParams.addRule(RelativeLayout.BELOW,idSeparatore);
		layoutBtnReplicaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				
		layoutBtnReplica.setLayoutParams(layoutBtnReplicaParams);
		layoutBtnReplica.setGravity(Gravity.CENTER_VERTICAL);
		layoutBtnReplica.setId(lastEntryId+1);
		
		lastEntryId ++;
		
		TextView labelReplica = new TextView(this);
		labelReplica.setText(R.string.testo_label_replica);
		labelReplica.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		labelReplica.setTypeface(typefaceMedium);
		labelReplica.setTextColor(getResources().getColor(R.color.viola_titolo));
		labelReplica.setId(lastEntryId+1);
			
		lastEntryId ++;
		
		//**************************************************************
		
		//*******************Separatore fine menu*************************
		
		LinearLayout separatore2 = new LinearLayout(this);
		RelativeLayout.LayoutParams separatore2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt*4/2560);
		separatore2Params.setMargins(0, 0, 0, hgt*0/2560);
		separatore2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);		
		
		separatore2.setLayoutParams(separatore2Params);
		separatore2.setBackgroundColor(getResources().getColor(R.color.grigio_cella_separatore));
		separatore2.setId(lastEntryId+1);
		
		// The bottom padding keeps the last views clear of the screen edge; 75 design units is
		// about 56 px on a 1920 px tall screen.
		relLayout.setPadding(0, 0, 0, hgt*75/2560);
		
		//___________________ Fine del codice per la pagina___________________

	}

	/**
	 * Returning true tells the framework to show the options menu, but no items are inflated into
	 * it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * No item is handled here; every selection goes straight to the Activity default.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
