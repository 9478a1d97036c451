/*
 * Builds a filter screen with four collapsible sections (type, region, price band, pairing), each
 * listing values of which the user can pick at most one. The current picks live in indiciFiltri as
 * one list index per section, with -1 meaning none. They are loaded from SharedPreferences under
 * four keys when the screen opens. Row clicks change them only in memory until the show-results
 * action saves them and closes the screen. All views are created in code in onCreate and found
 * again through a fixed numeric id scheme inside linGen.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.db.OggettoRegione;

import java.util.List;

/**
 * The views are built once in onCreate, and the later click handlers rely on that. They look up
 * the sections through linGen and read or change indiciFiltri and the view tags.
 */
public class FiltroScelta extends Activity 
{
	/**
	 * Set in onCreate by casting the application context. It supplies the analytics tracker, the
	 * database and the current language.
	 */
	VariabiliGlobaliApplicazione application;
	/**
	 * Real display size in pixels. Every dimension on the screen is scaled from a 1440x2560
	 * reference; on a 1080x1920 display a row of (1920*190)/2560 is 142 px.
	 */
	int hgt,wdt;
	/**
	 * Holds, in order, each section's header row followed by its detail container. Every handler
	 * finds views by id within it.
	 */
	LinearLayout linGen;
	private String listaRegioni[],listaAbbinamenti[],listaPrezzi[],listaTipi[];
	private Typeface typeFaceRegular,typefaceMedium,typeFaceBold,typeFaceLight;
	SharedPreferences settings;
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * One slot per section, in the order type, region, price, pairing. Each slot holds the
	 * selected row index in the matching list, or -1 for no selection.
	 */
	int[] indiciFiltri;
	/**
	 * Header captions in the same order as indiciFiltri. A selection shows as the caption followed
	 * by " (value)".
	 */
	String[] stringTitoli;
	
	//sezione analytics
	public void viewAnalytics() 
	{
	    // Sends a single screen-view hit under a fixed screen name. onCreate calls it after
	    // application is assigned, which the tracker lookup depends on.
	    Tracker t = application.getTracker(
	        VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
	    t.setScreenName("Shop_CatalogoVini_Filtri");
	    t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public void eventAnalytics() 
	{
	    Tracker t = application.getTracker(
	        VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
	    t.send(new HitBuilders.EventBuilder()
	        .setCategory("")
	        .setAction("")
	        .build());
	}
	
	
	
	/**
	 * Builds one section's vertical list of values; sezione is 1-based (1 type, 2 region, 3 price,
	 * 4 pairing). The list gets id 300+sezione, row i gets id 400+i with tag sezione, and its
	 * check gets id 1000*sezione+i. For example, region row 5 has id 405, tag "2" and check id
	 * 2005. The caller wraps the returned list in a hidden detail container.
	 */
	private LinearLayout creaListaParametri(String[] valori,final int sezione)//metodo che crea la lista dei parametri a seconda di cosa passa la stringa
	{
		LinearLayout linParmetri = new LinearLayout(this);
		LayoutParams linParParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linParParams.setMargins(0, (hgt*20)/2560, 0, 0);
		linParmetri.setLayoutParams(linParParams);
		linParmetri.setBackgroundColor(Color.rgb(243, 243, 244));
		linParmetri.setOrientation(linParmetri.VERTICAL);
		// The row listener and rimuoviFiltri use this id to find the list again through linGen.
		linParmetri.setId(sezione+300);
		
		for (int i = 0; i < valori.length; i++)
		{
			final RelativeLayout relParametro = new RelativeLayout(this);
			LinearLayout.LayoutParams relParametroParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hgt*190)/2560);
			relParametro.setLayoutParams(relParametroParams);
			// Row ids repeat across sections, so the section number travels in the tag and the row
			// index in the id.
			relParametro.setTag(""+sezione);
			relParametro.setId(i+400);
			relParametro.setOnClickListener(new OnClickListener(){
				
				public void onClick(View v)
				{
					// Recovers the section from the tag and the row index from the id, then finds
					// that section's list by id 300+sez.
					int sez = Integer.parseInt((String) v.getTag()); 
					final int indice = v.getId()-400;
					LinearLayout lin = (LinearLayout) linGen.findViewById(300+sez);
					// Each branch applies the same toggle to its own list, checks and header. Only
					// the list, the check id base 1000*sez and the header id 599+sez change.
					if (sez == 1)//sezione tipi
					{
						for (int j = 0; j < listaTipi.length; j++)
						{
							ImageView check = (ImageView) lin.findViewById(1*1000+j);
							// Every check in the section is hidden first, so at most one stays
							// visible after the click.
							check.setVisibility(View.INVISIBLE);
							if (j == indice)//trovato l'indice vero
							{
								// Clicking the current selection clears it to -1 and leaves its
								// check hidden. Clicking any other row records j and shows only
								// that check.
								if (indiciFiltri[0] == j)//lo remuovo ri-cliccandoci sopra
								{
									indiciFiltri[sez-1] = -1;
								}else //ho cliccato su una nuova voce della lista
								{
									indiciFiltri[sez-1] = j;
									check.setVisibility(View.VISIBLE);
								}
							}
						}
						// The header caption has id 600 for the type section. It returns to the
						// plain caption when cleared, otherwise it shows the caption with the
						// chosen value in parentheses.
						TextView titoletto = (TextView) linGen.findViewById(600);
						if (indiciFiltri[sez-1] == -1)
						{
							titoletto.setText(stringTitoli[0]);
						}else
						{
							titoletto.setText(stringTitoli[0] + " (" + listaTipi[indiciFiltri[0]] +")");
						}
						
					}else if (sez == 2) //sezione regioni
					{
						// Same toggle over listaRegioni, with checks at 2000+j and the caption at
						// id 601.
						for (int j = 0; j < listaRegioni.length; j++)
						{
							ImageView check = (ImageView) lin.findViewById(2*1000+j);
							check.setVisibility(View.INVISIBLE);
							if (j == indice)//trovato l'indice vero
							{
								if (indiciFiltri[sez-1] == j)//lo remuovo ri-cliccandoci sopra
								{
									indiciFiltri[sez-1] = -1;
								}else //ho cliccato su una nuova voce della lista
								{
									indiciFiltri[sez-1] = j;
									check.setVisibility(View.VISIBLE);
								}
							}
						}
						TextView titoletto = (TextView) linGen.findViewById(601);
						if (indiciFiltri[1] == -1)
						{
							titoletto.setText(stringTitoli[1]);
						}else
						{
							titoletto.setText(stringTitoli[1] + " (" + listaRegioni[indiciFiltri[1]] +")");
						}
						
					}else if (sez == 3) //sezione prezzi
					{
						// Price example: the stored pick is 1 and row id 403 is clicked, so indice
						// is 3. All checks are hidden, at j=3 the pick 1 differs so it becomes 3
						// and check 3003 shows, and the caption gains " (30€ - 40€)". A second
						// click on that row resets the pick to -1.
						for (int j = 0; j < listaPrezzi.length; j++)
						{
							ImageView check = (ImageView) lin.findViewById(3*1000+j);
							check.setVisibility(View.INVISIBLE);
							if (j == indice)//trovato l'indice vero
							{
								if (indiciFiltri[sez-1] == j)//lo remuovo ri-cliccandoci sopra
								{
									indiciFiltri[sez-1] = -1;
								}else //ho cliccato su una nuova voce della lista
								{
									indiciFiltri[sez-1] = j;
									check.setVisibility(View.VISIBLE);
								}
							}
							
						}
						TextView titoletto = (TextView) linGen.findViewById(602);
						if (indiciFiltri[2] == -1)
						{
							titoletto.setText(stringTitoli[2]);
						}else
						{
							titoletto.setText(stringTitoli[2] + " (" + listaPrezzi[indiciFiltri[2]] +")");
						}
						
					}else if (sez == 4)//sezione abbinamenti
					{
						// Same toggle over listaAbbinamenti, with checks at 4000+j and the caption
						// at id 603.
						for (int j = 0; j < listaAbbinamenti.length; j++)
						{
							ImageView check = (ImageView) lin.findViewById(4*1000+j);
							check.setVisibility(View.INVISIBLE);
							if (j == indice)//trovato l'indice vero
							{
								if (indiciFiltri[sez-1] == j)//lo remuovo ri-cliccandoci sopra
								{
									indiciFiltri[sez-1] = -1;
								}else //ho cliccato su una nuova voce della lista
								{
									indiciFiltri[sez-1] = j;
									check.setVisibility(View.VISIBLE);
								}
							}
							
						}
						TextView titoletto = (TextView) linGen.findViewById(603);
						if (indiciFiltri[3] == -1)
						{
							titoletto.setText(stringTitoli[3]);
						}else
						{
							titoletto.setText(stringTitoli[3] + " (" + listaAbbinamenti[indiciFiltri[3]] +")");
						}
						
					}
					
				}
			});
			TextView testo_Valore = new TextView(this);
			RelativeLayout.LayoutParams testo_ValoreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			testo_ValoreParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Uses the same 290/1440 left margin as the header captions, so the values line up
			// under them.
			testo_ValoreParams.setMargins((wdt*290)/1440, 0, 0, 0);
			testo_Valore.setLayoutParams(testo_ValoreParams);
			testo_Valore.setBackgroundColor(Color.rgb(243, 243, 244));
			testo_Valore.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
			testo_Valore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			testo_Valore.setTypeface(typeFaceLight);
			testo_Valore.setText(valori[i]);
			relParametro.addView(testo_Valore);
			
			final ImageView immagineCheck = new ImageView(this);
			RelativeLayout.LayoutParams immagineCheckParams = new RelativeLayout.LayoutParams((wdt*56)/1440, (hgt*42)/2560);
			immagineCheckParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			immagineCheckParams.addRule(RelativeLayout.CENTER_VERTICAL);
			immagineCheckParams.setMargins(0, 0, (wdt*64)/1440, 0);
			immagineCheck.setLayoutParams(immagineCheckParams);
			immagineCheck.setImageResource(R.drawable.check_filtri);
			immagineCheck.setVisibility(View.INVISIBLE);
			// The check starts visible only for the stored selection, so reopening the screen
			// shows the previous pick.
			if (indiciFiltri[sezione-1] == i)
			{
				immagineCheck.setVisibility(View.VISIBLE);
			}
			immagineCheck.setId(sezione*1000+i);
			relParametro.addView(immagineCheck);
			
			
			linParmetri.addView(relParametro);
			
			RelativeLayout rigaGrigia = new RelativeLayout(this);
			// A grey divider 4/2560 of the height tall follows every row.
			LinearLayout.LayoutParams rigaGrigiaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hgt*4)/2560);
			rigaGrigia.setLayoutParams(rigaGrigiaParams);
			rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
			linParmetri.addView(rigaGrigia);
		}
		return linParmetri;
	}
	
	//metodo rimuovi filtri
	void rimuoviFiltri()
	{
		// Hides every check in all four lists, resets every index to -1 and restores the plain
		// captions. It then commits -1 under all four keys, so the cleared state is stored at once
		// without the show-results action, and the screen stays open.
		for (int j = 0; j < listaTipi.length; j++)
		{
			LinearLayout lin = (LinearLayout) linGen.findViewById(1+300);
			ImageView check = (ImageView) lin.findViewById(j+1*1000);
			check.setVisibility(View.INVISIBLE);
			indiciFiltri[0] = -1;
			TextView titoletto = (TextView) linGen.findViewById(600);
			titoletto.setText(stringTitoli[0]);
		}
		for (int j = 0; j < listaRegioni.length; j++)
		{
			LinearLayout lin = (LinearLayout) linGen.findViewById(2+300);
			ImageView check = (ImageView) lin.findViewById(j+2*1000);
			check.setVisibility(View.INVISIBLE);
			indiciFiltri[1] = -1;
			TextView titoletto = (TextView) linGen.findViewById(601);
			titoletto.setText(stringTitoli[1]);
		}
		for (int j = 0; j < listaPrezzi.length; j++)
		{
			LinearLayout lin = (LinearLayout) linGen.findViewById(3+300);
			ImageView check = (ImageView) lin.findViewById(j+3*1000);
			check.setVisibility(View.INVISIBLE);
			indiciFiltri[2] = -1;
			TextView titoletto = (TextView) linGen.findViewById(602);
			titoletto.setText(stringTitoli[2]);
		}
		for (int j = 0; j < listaAbbinamenti.length; j++)
		{
			LinearLayout lin = (LinearLayout) linGen.findViewById(4+300);
			ImageView check = (ImageView) lin.findViewById(j+4*1000);
			check.setVisibility(View.INVISIBLE);
			indiciFiltri[3] = -1;
			TextView titoletto = (TextView) linGen.findViewById(603);
			titoletto.setText(stringTitoli[3]);
		}
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putInt("filtroTipo", -1);
		prefsEditor.putInt("filtroRegioni", -1);
		prefsEditor.putInt("filtroPrezzo", -1);
		prefsEditor.putInt("filtroAbbinamenti", -1);
		// commit() writes the four keys synchronously before returning.
		prefsEditor.commit();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Order matters here: the content view must exist before findViewById, application must be
		// set before analytics and database calls, and indiciFiltri must be loaded before the
		// headers and lists read it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtro_scelta);
		ActionBar actionBar = getActionBar();
		Display display = getWindowManager().getDefaultDisplay();
		Point pt  = new Point();
		// getRealSize includes the area taken by system bars, so the scaled sizes are fractions of
		// the full panel.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		application = (VariabiliGlobaliApplicazione)getApplicationContext();
		
		//inizio blocco analytics
		viewAnalytics();
		
		// Mode 0 is MODE_PRIVATE. The show-results handler and rimuoviFiltri write to this same
		// file.
		settings = getSharedPreferences(PREFS_NAME, 0);
		
		indiciFiltri = new int[4];
		// A missing key yields -1, so the first opening shows no selection.
		indiciFiltri[0] = settings.getInt("filtroTipo", -1);
		indiciFiltri[1] = settings.getInt("filtroRegioni", -1);
		indiciFiltri[2] = settings.getInt("filtroPrezzo", -1);
		indiciFiltri[3] = settings.getInt("filtroAbbinamenti", -1);
		
		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Custom action bar view. The close icon and the transparent button both call finish
		// without saving, so picks made since the last save are discarded.
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		
		final RelativeLayout relativeMenu = (RelativeLayout)v.findViewById(R.id.RelativeMenu);
		
		final ImageView immMenu = new ImageView(this);
		final RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams((wdt*56)/1440, (hgt*56)/2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins((wdt*74)/1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_close);
		immMenu.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View arg0) {
				finish();
			}
		});
		
		Button bottoneMenu = new Button(this);
		// A transparent button one tenth of the screen wide and the full bar high, giving a larger
		// tap area. It is added before the icon, so the icon draws on top of it.
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View arg0) {
				finish();
			}
		});
		
		relativeMenu.addView(bottoneMenu);
		relativeMenu.addView(immMenu);
		
		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins((wdt*286)/1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typeFaceLight);
		titoloView.setTextColor(Color.WHITE);
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloView.setText(R.string.label_filtra_per);
		relativeMenu.addView(titoloView);
		
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		
		
		// Region names follow the app language: "it", in any case, picks the Italian name and
		// anything else the English one. The array keeps the database order, which is the order a
		// stored region index refers to.
		List<OggettoRegione> regioni = application.getDB().getAllRegioni();
		listaRegioni = new String[regioni.size()];
		for (int i = 0; i < regioni.size(); i++)
		{
			if (application.getLingua().toLowerCase().equals("it"))
			{
				listaRegioni[i] = regioni.get(i).getNome_it();
			}else
			{
				listaRegioni[i] = regioni.get(i).getNome_en();
			}
		}
		listaAbbinamenti = new String[9];
		listaAbbinamenti[0] = getString(R.string.filtri_abbinamento_verdura);
		listaAbbinamenti[1] = getString(R.string.filtri_abbinamento_formaggi);
		listaAbbinamenti[2] = getString(R.string.filtri_abbinamento_pasta);
		listaAbbinamenti[3] = getString(R.string.filtri_abbinamento_riso);
		listaAbbinamenti[4] = getString(R.string.filtri_abbinamento_pesce);
		listaAbbinamenti[5] = getString(R.string.filtri_abbinamento_carni_bianche);
		listaAbbinamenti[6] = getString(R.string.filtri_abbinamento_carni_rosse);
		listaAbbinamenti[7] = getString(R.string.filtri_abbinamento_affettati);
		listaAbbinamenti[8] = getString(R.string.filtri_abbinamento_dolci);
		
		//prep manuale prezzi
		listaPrezzi = new String[5];
		listaPrezzi[0] = "<10€";
		listaPrezzi[1] = "10€ - 20€";
		listaPrezzi[2] = "20€ - 30€";
		listaPrezzi[3] = "30€ - 40€";
		listaPrezzi[4] = ">40€";
		
		
		listaTipi = new String[6];
		listaTipi[0] = getString(R.string.filtri_tipologia_rosso);
		listaTipi[1] = getString(R.string.filtri_tipologia_bianco);
		listaTipi[2] = getString(R.string.filtri_tipologia_rosato);
		listaTipi[3] = getString(R.string.filtri_tipologia_spumante);
		listaTipi[4] = getString(R.string.filtri_tipologia_dolce);
		listaTipi[5] = getString(R.string.filtri_tipologia_passito);
		
		stringTitoli = new String[4];
		stringTitoli[0] = getString(R.string.filtri_tipologia);
		stringTitoli[1] = getString(R.string.filtri_regione);
		stringTitoli[2] = getString(R.string.filtri_prezzo);
		stringTitoli[3] = getString(R.string.filtri_abbinamento);
		
		// Icon drawables in the same section order as stringTitoli. The length of this array
		// drives the header loop below.
		int[] stringImmagini = new int[4];
		stringImmagini[0] = R.drawable.ic_filtro_tipologia;
		stringImmagini[1] = R.drawable.ic_filtri_regione;
		stringImmagini[2] = R.drawable.ic_filtri_prezzo;
		stringImmagini[3] = R.drawable.ic_filtri_abbinamento;
		
		//le liste di tipi e abbinamenti vengono prese dal database
		listaTipi = application.getDB().getTerminiLista(5);
		listaAbbinamenti = application.getDB().getTerminiLista(20);
		
		
		linGen = (LinearLayout) findViewById(R.id.linearGenerale);
		
		
		//creazione bottoni
		for (int i = 0; i < stringImmagini.length; i++)
		{
	        // Header row for section i, with id i and tag "N" meaning collapsed.
	        RelativeLayout relIcone = new RelativeLayout(this);
	        LinearLayout.LayoutParams relIconeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hgt*190)/2560);
	        relIcone.setLayoutParams(relIconeParams);
	        
	        ImageView icona = new ImageView(this);
	        RelativeLayout.LayoutParams iconaParams = new RelativeLayout.LayoutParams((wdt*124)/1440, (hgt*132)/2560);
	        iconaParams.setMargins(wdt/20, 0, 0, 0);
	        iconaParams.addRule(RelativeLayout.CENTER_VERTICAL);
	        icona.setLayoutParams(iconaParams);
	        icona.setImageResource(stringImmagini[i]);
	        icona.setScaleType(ScaleType.CENTER_INSIDE);
	        relIcone.addView(icona);
	        
	        TextView testoIcone = new TextView(this);
	        RelativeLayout.LayoutParams testoIconaParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        testoIconaParams.setMargins((wdt*290)/1440, 0, 0, 0);
	        testoIconaParams.addRule(RelativeLayout.CENTER_VERTICAL);
	        testoIcone.setLayoutParams(testoIconaParams);
	        // With no selection the plain caption shows. For type, region and pairing, a stored
	        // index is used only if it is below the current list length; otherwise the plain
	        // caption shows. The price index is used directly.
	        if (indiciFiltri[i] == -1)
	        {
	        	testoIcone.setText(stringTitoli[i]);
	        }else
	        {
		        if (i == 0)
		        {
		        	if (indiciFiltri[i] < listaTipi.length)
		        	{
		        		testoIcone.setText(stringTitoli[i] + " (" + listaTipi[indiciFiltri[i]] +")");
		        	}else
		        	{
		        		testoIcone.setText(stringTitoli[i]);
		        	}
		        }else if (i == 1)
		        {
		        	if (indiciFiltri[i] < listaRegioni.length)
		        	{
		        		testoIcone.setText(stringTitoli[i] + " (" + listaRegioni[indiciFiltri[i]] +")");
		        	}else
		        	{
		        		testoIcone.setText(stringTitoli[i]);
		        	}
		        }else if (i == 2)
		        {
		        	testoIcone.setText(stringTitoli[i] + " (" + listaPrezzi[indiciFiltri[i]] +")");
		        }else if (i == 3)
		        {
		        	if (indiciFiltri[i] < listaAbbinamenti.length)
		        	{
		        		testoIcone.setText(stringTitoli[i] + " (" + listaAbbinamenti[indiciFiltri[i]] +")");
		        	}else
		        	{
		        		testoIcone.setText(stringTitoli[i]);
		        	}
		        }
	        }
	        
	        
	        testoIcone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	        testoIcone.setTypeface(typeFaceLight);
	        // The id 600+i is the one the row listener and rimuoviFiltri look up to rewrite the
	        // caption.
	        testoIcone.setId(i+600);
	        relIcone.addView(testoIcone);
	        
	        ImageView immagineEspandi = new ImageView(this);
	        RelativeLayout.LayoutParams immagineEspandiParams = new RelativeLayout.LayoutParams((wdt*41)/1440, (hgt*21)/2560);
	        immagineEspandiParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        immagineEspandiParams.addRule(RelativeLayout.CENTER_VERTICAL);
	        immagineEspandiParams.setMargins(0, 0, (wdt*75)/1440, 0);
	        immagineEspandi.setLayoutParams(immagineEspandiParams);
	        immagineEspandi.setImageResource(R.drawable.ic_espandi_profilo);
	        // The arrow id 100+i lets the header listener find it from the header id.
	        immagineEspandi.setId(i+100);
	        relIcone.addView(immagineEspandi);
	        
	        RelativeLayout rigaGrigia = new RelativeLayout(this);
			RelativeLayout.LayoutParams rigaGrigiaParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hgt*4)/2560);
			rigaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rigaGrigia.setLayoutParams(rigaGrigiaParams);
			rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
			relIcone.addView(rigaGrigia);
	        
	        relIcone.setId(i);
	        relIcone.setTag("N");
	        relIcone.setOnClickListener(new OnClickListener(){
				
				public void onClick(View arg0) {
					// Header id i leads to detail container i+200 and arrow i+100. Tag "N" expands
					// the section: tag "S", grey background, collapse icon, container visible.
					// Otherwise it reverses this with a white background and GONE, so a collapsed
					// section takes no space.
					RelativeLayout relIco = (RelativeLayout)linGen.findViewById(arg0.getId());
					LinearLayout linear = (LinearLayout)linGen.findViewById(arg0.getId()+200);
					if (relIco.getTag().equals("N"))//espande
					{
						relIco.setTag("S");
						relIco.setBackgroundColor(Color.rgb(231, 231, 233));
						ImageView imm = (ImageView) relIco.findViewById(arg0.getId()+100);
						imm.setImageResource(R.drawable.ic_riduci_profilo);
						linear.setVisibility(View.VISIBLE);
						
					}else //si riduce
					{
						relIco.setTag("N");
						relIco.setBackgroundColor(0xffffffff);
						ImageView imm = (ImageView) relIco.findViewById(arg0.getId()+100);
						imm.setImageResource(R.drawable.ic_espandi_profilo);
						linear.setVisibility(View.GONE);
					}
					
				}
			});
	        linGen.addView(relIcone);
	        
	        //da fare contestualmente la creazione delle liste dei parametri
	        //parto con la prima
	        if (i == 0)
	        {
				// The detail container gets id i+200 and wraps the list built with sezione i+1. It
				// starts GONE, so every section opens collapsed, and it is added right after its
				// header so it appears beneath it.
				LinearLayout linearDettaglioDati = new LinearLayout(this);
				LinearLayout.LayoutParams linDettDatiParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linearDettaglioDati.setLayoutParams(linDettDatiParams);
				linearDettaglioDati.setOrientation(linearDettaglioDati.VERTICAL);
				linearDettaglioDati.setBackgroundColor(Color.rgb(243, 243, 244));
				linearDettaglioDati.setId(i+200);
	        	linearDettaglioDati.addView(creaListaParametri(listaTipi,1));
	        	linearDettaglioDati.setVisibility(View.GONE);
	        	linGen.addView(linearDettaglioDati);
	        	
	        }else if (i == 1) //lista parametri regioni
	        {
	        	LinearLayout linearDettaglioDati = new LinearLayout(this);
				LinearLayout.LayoutParams linDettDatiParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linearDettaglioDati.setLayoutParams(linDettDatiParams);
				linearDettaglioDati.setOrientation(linearDettaglioDati.VERTICAL);
				linearDettaglioDati.setBackgroundColor(Color.rgb(243, 243, 244));
				linearDettaglioDati.setId(i+200);
	        	linearDettaglioDati.addView(creaListaParametri(listaRegioni,2));
	        	linearDettaglioDati.setVisibility(View.GONE);
	        	linGen.addView(linearDettaglioDati);
	        	
	        }else if (i == 2) //lista parametri prezzo
	        {
	        	LinearLayout linearDettaglioDati = new LinearLayout(this);
				LinearLayout.LayoutParams linDettDatiParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linearDettaglioDati.setLayoutParams(linDettDatiParams);
				linearDettaglioDati.setOrientation(linearDettaglioDati.VERTICAL);
				linearDettaglioDati.setBackgroundColor(Color.rgb(243, 243, 244));
				linearDettaglioDati.setId(i+200);
	        	linearDettaglioDati.addView(creaListaParametri(listaPrezzi,3));
	        	linearDettaglioDati.setVisibility(View.GONE);
	        	linGen.addView(linearDettaglioDati);
	        	
	        }else if (i == 3) //lista parametri abbinamenti
	        {
	        	LinearLayout linearDettaglioDati = new LinearLayout(this);
				LinearLayout.LayoutParams linDettDatiParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linearDettaglioDati.setLayoutParams(linDettDatiParams);
				linearDettaglioDati.setOrientation(linearDettaglioDati.VERTICAL);
				linearDettaglioDati.setBackgroundColor(Color.rgb(243, 243, 244));
				linearDettaglioDati.setId(i+200);
	        	linearDettaglioDati.addView(creaListaParametri(listaAbbinamenti,4));
	        	linearDettaglioDati.setVisibility(View.GONE);
	        	linGen.addView(linearDettaglioDati);
	        	
	        }
		}
		
		//aggiungiamo in coda del linearLayout generale l'aggiunta di una riga che farà da bottone
		linGen.setPadding(0, 0, 0, (hgt*190)/2560);
		
		// Bottom bar, aligned to the bottom of the outer relative layout, holding the
		// remove-filters and show-results actions.
		RelativeLayout relSotto = new RelativeLayout(this);
		RelativeLayout.LayoutParams relSottoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hgt*190)/2560);
		relSottoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relSotto.setLayoutParams(relSottoParams);
		
		relSotto.setBackgroundColor(Color.rgb(187, 170, 195));
		
		TextView testoRimuoviFiltri = new TextView(this);
		RelativeLayout.LayoutParams testoRimuoviFiltriParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		testoRimuoviFiltriParams.setMargins((wdt*200)/1440, 0, 0, 0);
		testoRimuoviFiltriParams.addRule(RelativeLayout.CENTER_VERTICAL);
		testoRimuoviFiltri.setLayoutParams(testoRimuoviFiltriParams);
		testoRimuoviFiltri.setTypeface(typeFaceLight);
		testoRimuoviFiltri.setText(R.string.testo_label_rimuovi_filtri);
		testoRimuoviFiltri.setTextColor(getResources().getColor(R.color.viola_titolo));
		testoRimuoviFiltri.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		testoRimuoviFiltri.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View v) {//all'evento di click del testo sul rimuovi filtri
				// Clears the picks and stores the cleared state immediately, keeping the screen
				// open.
				rimuoviFiltri();
			}
		});
		relSotto.addView(testoRimuoviFiltri);
		
		
		TextView testoMostra = new TextView(this);
		RelativeLayout.LayoutParams testoMostraParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		testoMostraParams.setMargins((wdt*0)/1440, 0, (wdt*140)/1440, 0);
		testoMostraParams.addRule(RelativeLayout.CENTER_VERTICAL);
		testoMostraParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		testoMostra.setLayoutParams(testoMostraParams);
		testoMostra.setTypeface(typefaceMedium);
		testoMostra.setText(R.string.testo_label_mostra_risultati);
		testoMostra.setTextColor(getResources().getColor(R.color.viola_titolo));
		testoMostra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		testoMostra.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View v) {//all'evento di click del testo sul mostra risultati salva i filtri e chiude
				
				// Besides rimuoviFiltri, this is the only path that stores the picks. It writes
				// all four indices, commits, then closes the screen.
				SharedPreferences.Editor prefsEditor = settings.edit();
				prefsEditor.putInt("filtroTipo", indiciFiltri[0]);
				prefsEditor.putInt("filtroRegioni", indiciFiltri[1]);
				prefsEditor.putInt("filtroPrezzo", indiciFiltri[2]);
				prefsEditor.putInt("filtroAbbinamenti", indiciFiltri[3]);
				prefsEditor.commit();
				finish();
			}
		});
		relSotto.addView(testoMostra);
		
		// The bar goes into the relative layout from the content view so that its
		// ALIGN_PARENT_BOTTOM rule takes effect.
		RelativeLayout relGen = (RelativeLayout) findViewById(R.id.relativeFiltro);
		relGen.addView(relSotto);
	
	
		
	}
}
