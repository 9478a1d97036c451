/*
 * Builds at runtime one edit form, chosen by the integer extra "sezione" (0 to 4), and hands the
 * edited values to supportoWS methods on a worker thread. onCreate measures the screen, installs a
 * custom action bar with close and save controls, calls the form builder for that section and lays
 * a translucent overlay on top. Saving shows the overlay and starts salvaIndirizzi or
 * ThreadSalvaPaese. Each worker writes a result string into a field and posts to a Handler created
 * on the main thread, and an empty string there means success. A successful address save goes on
 * to ricaricaIndirizzi before the activity closes, and the country dialogs built by
 * setAlertNazione write the picked country back into testoPaese and, in section 4, paeseCodice.
 */
package com.dalvoria.dalvoria;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.db.OggettoCountry;
import com.dalvoria.db.OggettoIndirizzo;

import java.util.Calendar;
import java.util.Locale;

/**
 * Holds every form widget as a field because the builder methods create them while the save
 * workers and dialog buttons read them later. Which fields are non-null depends on the builder
 * onCreate ran, so a field belonging to another section stays null.
 */
public class ModificaDati extends Activity {
    
  /**
   * Name of the SharedPreferences file opened in onCreate; the key "country_user" in it holds the
   * saved country code.
   */
  public static final String PREFS_NAME = "MyPrefsFile";    
    
    ImageView immCarrello;
    LinearLayout llGenerale;
    TextView testoCarrello;
    /**
     * Application object shared with other screens; it supplies the country list, the connectivity
     * check, the object returned by getDB() and the analytics tracker used below.
     */
    VariabiliGlobaliApplicazione application;
    
    /**
     * Loaded from assets once in onCreate, before any form builder runs, because every builder
     * applies them to its labels and fields.
     */
    private Typeface typeFaceLight;
    private Typeface typeFaceBold;
    private Typeface typeFaceRegular;
    private Typeface typeFaceMedium;
    
    /**
     * True until caricaFatturazione finds a stored billing address; salvaIndirizzi reads it in
     * section 1 to choose between adding a billing address and changing the one identified by
     * idIndirizzo.
     */
    boolean fatturazioneNuovo = true;
    
    /**
     * Real screen width and height in pixels. Layout sizes are written as fractions of a 1440 by
     * 2560 reference, multiplying before dividing so integer math keeps a result: wdt 1080 gives
     * 1080*64/1440 = 48 px, where 64/1440 alone would be 0.
     */
    int wdt;
    int hgt;
    
    EditText testoNick;
    EditText testoMail;
    EditText testoPass;
    EditText testoFB;
    EditText testoGoogle;
    ImageView immagineOcchio;
    /**
     * Mirrors testoPass's input type: false while the text is masked, which is how the field is
     * created, and flipped by each tap on immagineOcchio.
     */
    boolean passwordVisibile=false;
    EditText testoCompleanno;
    
    EditText testoRagioneSociale;
    EditText testoIva;
    EditText testoNome;
    EditText testoCognome;
    EditText testoIndirizzo;
    EditText testoCitta;
    EditText testoProvincia;
    EditText testoCAP;
    EditText testoPaese;
    EditText testoFisso;
    EditText testoCellulare;
    EditText testoLingua;
    CheckBox checkB;
    
    /**
     * Full-screen translucent overlay; the save button shows it and the result handlers hide it or
     * close the activity, so its visibility marks a save in progress.
     */
    ImageView immSfondo;
    
    /**
     * Shared by setAlertNazione and setAlertLingua: each build that passes its null check replaces
     * both, so alertDw holds the dialog from the latest successful build, or null if none has run
     * yet.
     */
    AlertDialog.Builder alertBw;
    AlertDialog alertDw;
    /**
     * The wheel of the most recently built dialog; the Ok handlers read its value at the moment
     * they are pressed.
     */
    NumberPicker aNumberPicker;
    /**
     * Refreshed from the application by each setAlertNazione call; arrayPaesi and arrayCodicePaesi
     * are filled from it so that index i in both arrays refers to listaCountry[i].
     */
    OggettoCountry[] listaCountry = null;
    String[] arrayPaesi;
    String[] arrayCodicePaesi;
    
    /**
     * Opened in onCreate, then read for paeseCodice at the end of onCreate and written by
     * ThreadSalvaPaese's handler after a successful country change.
     */
    SharedPreferences settings;
    
    int sezione;    			// 0 dati personali, 1 fatturazione, 2 modifica spedizione, 3 nuova spedizione, 4 paese
    int idIndirizzo=0;      	// utilizzabile solo in caso di spedizione o fatturazione
    
    /**
     * Result of the last address save: empty means success, while a service reply, an exception
     * string or the no-connection text makes the handler show the error dialog.
     */
    String rispostaSalvataggio = "";   
    
    /**
     * Rebuilds the country dialog from the application's current country list each time a country
     * control is tapped, starting the wheel on the entry whose description is "italy" in any
     * letter case. It only creates alertDw; the caller shows it. When the list is null nothing is
     * replaced, so alertDw keeps the previous dialog or null, and the callers' show() runs inside
     * a try that catches Exception.
     */
    public void setAlertNazione() {
	    RelativeLayout linearLayout = new RelativeLayout(ModificaDati.this);
	    
	    		listaCountry = application.getListaCountry();
	    
		    	if (listaCountry!=null) {
		    		
		    	 	// Stays 0, the first country, when no description matches; if several match,
		    	 	// the loop keeps the last one.
		    	 	int indiceItalia = 0;
		    		arrayPaesi = new String[listaCountry.length];
		    		arrayCodicePaesi = new String[listaCountry.length];
		    		// Example: descriptions Austria, Italy, Spain give arrayPaesi [Austria, Italy,
		    		// Spain], arrayCodicePaesi holding their three ids in the same order, and
		    		// indiceItalia 1.
		    		for (int i=0; i < listaCountry.length; i++) {
		    			arrayPaesi[i] = listaCountry[i].getDescrizione();
		    			arrayCodicePaesi[i] = listaCountry[i].getId();
		    			// Lower-casing first lets "Italy" and "ITALY" both match.
		    			if (listaCountry[i].getDescrizione().toLowerCase().equals("italy")) {
		    				indiceItalia = i;
		    			}
		    		}
		    		
		    		 	 aNumberPicker = new NumberPicker(ModificaDati.this);
		    	     	 // The wheel range 0 to length-1 matches the array indices, so getValue()
		    	     	 // can index arrayPaesi and arrayCodicePaesi directly, and
		    	     	 // setDisplayedValues receives exactly one label per wheel position.
		    	     	 aNumberPicker.setMaxValue(listaCountry.length-1);
		    	     	 aNumberPicker.setMinValue(0);
		    	     	 // Without wrap-around, scrolling stops at the first and last country
		    	     	 // instead of cycling.
		    	     	 aNumberPicker.setWrapSelectorWheel(false);
		    	     	 aNumberPicker.setClickable(false);
		    	     	 aNumberPicker.setEnabled(true);
		    	     	 aNumberPicker.setDisplayedValues(arrayPaesi);
		    	     	 // Opens on the Italy entry every time, not on the country currently in
		    	     	 // testoPaese, because the dialog is rebuilt on each tap.
		    	     	 aNumberPicker.setValue(indiceItalia);
		    	     	 
		    	     	 RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(50,50);
		    	           
		    	        // The picker keeps its natural size and is centred horizontally inside the
		    	        // container the dialog hosts.
		    	        RelativeLayout.LayoutParams numPicerParams = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	        numPicerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    	       linearLayout.setLayoutParams(params);
		    	                 
		    	        linearLayout.addView(aNumberPicker,numPicerParams);
		    	        linearLayout.isClickable();
	    	   
		    	        
		    	     	// The listener does nothing; the choice is read only through getValue()
		    	     	// when Ok is pressed, so scrolling alone changes no field.
		    	     	aNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
		    	     		
		    	     		@Override
		 	    		      public void onValueChange(NumberPicker picker, int oldVal, int newVal){
		    	     			
		 	    		      }
		    	     	});
		    	     	
		    	     	alertBw = new AlertDialog.Builder(ModificaDati.this);
		    	     	alertBw.setTitle(R.string.title_scegli_paese);
		    	     	alertBw.setView(linearLayout);

		    	     	// The positive slot carries the title_annulla label and only dismisses,
		    	     	// leaving testoPaese and paeseCodice unchanged; the confirming action is
		    	     	// the neutral "Ok" button below.
		    	     	alertBw.setPositiveButton(R.string.title_annulla, new DialogInterface.OnClickListener() {
		    	    		@Override
		    	    		            public void onClick(DialogInterface dialog, int which) {
		    	    		               dialog.dismiss();
		    	    		            }
		    	     	});

		    	     	alertBw.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    	    		@Override
		    	    		            public void onClick(DialogInterface dialog, int which) {
		    	    		            	// In sections 1 to 3 the field receives the country
		    	    		            	// id, not its description, and salvaIndirizzi later
		    	    		            	// sends this text as the country argument.
		    	    		            	testoPaese.setText(""+arrayCodicePaesi[aNumberPicker.getValue()]);
		    	    		            	// In section 4 the id goes to paeseCodice, which
		    	    		            	// ThreadSalvaPaese sends, and the field is overwritten
		    	    		            	// with the description: picking index 1 in the example
		    	    		            	// above shows "Italy" while paeseCodice takes
		    	    		            	// arrayCodicePaesi[1].
		    	    		            	if (sezione == 4) {
		    	    		            		paeseCodice = arrayCodicePaesi[aNumberPicker.getValue()];
		    	    		            		testoPaese.setText(""+arrayPaesi[aNumberPicker.getValue()]);
		    	    		            	}
		    	    		               dialog.dismiss();
		    	    		            }
		    	     	});
		    	     	
		    	     	// create() does not show the dialog; the tap handlers call alertDw.show()
		    	     	// right after this method returns.
		    	     	alertDw = alertBw.create();
		    	}
	   }
 
	 /**
	  * Builds a language dialog over the two-entry arrayLingue in the same way as setAlertNazione,
	  * but it starts on index 0 and writes the chosen display name, not a code, into testoLingua.
	  * It assigns alertBw and alertDw too, replacing any country dialog built earlier.
	  */
	 public void setAlertLingua() {
		    RelativeLayout linearLayout = new RelativeLayout(ModificaDati.this);
		    
		     	// arrayLingue starts as a two-element array in its declaration, so this branch
		     	// runs unless the field has been set to null.
		     	if (arrayLingue!=null) {
			     		 aNumberPicker = new NumberPicker(ModificaDati.this);
			     	     	 aNumberPicker.setMaxValue(arrayLingue.length-1);
			     	     	 aNumberPicker.setMinValue(0);
			     	     	 aNumberPicker.setWrapSelectorWheel(false);
			     	     	 aNumberPicker.setClickable(false);
			     	     	 aNumberPicker.setEnabled(true);
			     	     	 aNumberPicker.setDisplayedValues(arrayLingue);
			     	     	 // Starts on "Italiano", index 0, whatever testoLingua currently
			     	     	 // holds.
			     	     	 aNumberPicker.setValue(0);
			     	     	 
			     	     	 RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(50,50);
			     	           
			     	        RelativeLayout.LayoutParams numPicerParams = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			     	        numPicerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			     	       linearLayout.setLayoutParams(params);
			     	                 
			     	        linearLayout.addView(aNumberPicker,numPicerParams);
			     	        linearLayout.isClickable();
		     	   
			     	        
			     	     	// As in the country dialog, the wheel listener is empty and the value
			     	     	// is read only on Ok.
			     	     	aNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			     	     		
			     	     		@Override
			  	    		      public void onValueChange(NumberPicker picker, int oldVal, int newVal){
			     	     			
			  	    		      }
			     	     	});
			     	     	
			     	     	alertBw = new AlertDialog.Builder(ModificaDati.this);
			     	     	// Title and cancel text are fixed strings here, while setAlertNazione
			     	     	// takes them from string resources.
			     	     	alertBw.setTitle("Scegli la lingua");
			     	     	alertBw.setView(linearLayout);

			     	     	alertBw.setPositiveButton("Annulla", new DialogInterface.OnClickListener() {
			     	    		@Override
			     	    		            public void onClick(DialogInterface dialog, int which) {
			     	    		               dialog.dismiss();
			     	    		            }
			     	     	});

			     	     	alertBw.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			     	    		@Override
			     	    		            public void onClick(DialogInterface dialog, int which) {
			     	    		            	// Writes the display name, for example "English" for
			     	    		            	// index 1; no setting is saved here.
			     	    		            	testoLingua.setText(""+arrayLingue[aNumberPicker.getValue()]);
			     	    		               dialog.dismiss();
			     	    		            }
			     	     	});
			     	     	
			     	     	alertDw = alertBw.create();
		     	}
	    }
	
	/**
	 * Sends one screen-view hit with the given name through the application's app tracker;
	 * onCreate calls it once per opening with a name such as "Profile_ModificaDati".
	 */
	public void viewAnalytics(String titolo) {
	    	
	    	// The tracker is fetched from the application on each call, so every screen reporting
	    	// this way goes through the same app-level tracker.
	    	Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
	   	 	t.setScreenName(titolo);
	   	 	t.send(new HitBuilders.ScreenViewBuilder().build());
	    	
	  }
	
	/**
	 * Sends one event hit through the same tracker, with category and action taken from the
	 * literals in the builder chain.
	 */
	public void eventAnalytics() {
    	
    	Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
    	t.send(new HitBuilders.EventBuilder()
	     .setCategory("")
	     .setAction("")
	      .build());
	     
		}
	
	/**
	 * Worker for the section 4 save: asks supportoWS to change the country to paeseCodice and
	 * reports through its own main-thread handler, which stores the code in preferences only when
	 * the reply is empty.
	 */
	private Runnable ThreadSalvaPaese = new Runnable() { 
 		 
  	  public void run() { 
  		  
  		try {
  			
  			// A new supportoWS is built for each run with the activity as context; nothing is kept
  			// between saves.
  			supportoWS supp = new supportoWS(ModificaDati.this);
  				  
  			if (application.CheckIntConn()) {
  				// The returned text is treated as an error message: empty means the change was
  				// accepted, as the handler checks.
  				erroreCambiaPaese = supp.cambiaCountry(paeseCodice);
  			}
  			// Without a connection nothing is sent, and the handler shows the failure.
  			else
  				erroreCambiaPaese = getString(R.string.no_paese_selezionabile);
  		}
  		
  		catch ( Exception e ) { 
  		    // Any exception becomes its toString in erroreCambiaPaese; that text always holds at
  		    // least the exception's class name, so the handler takes the failure branch.
  		    e.printStackTrace(); 
  		    erroreCambiaPaese = e.toString();
  		};
  		
  	  // Posted in every outcome, including after an exception, so the handler runs once per save;
  	  // the message itself carries nothing, the result travels in erroreCambiaPaese.
  	  parseHandler.sendMessage(parseHandler.obtainMessage()); 
  		 
  	  }
  	  // Created while the activity object is constructed, which Android does on the main thread,
  	  // so this Handler uses the main looper and handleMessage may touch views and finish the
  	  // activity.
  	  private Handler parseHandler = new Handler() { 

  	   @Override 
  	   public void handleMessage(Message msg) { 
  		   
  		if (erroreCambiaPaese.equals("")) {   	
        SharedPreferences.Editor editor = settings.edit();
	    // Stores the code under "country_user", the key onCreate reads into paeseCodice, so the
	    // next opening of this screen shows the new country.
	    editor.putString("country_user",paeseCodice);
	    // commit writes synchronously and returns after the write completes, so the value is
	    // stored before finish() runs.
	    editor.commit();  
	   
	    finish();
  		}
  		
  		else {
  			 // Non-cancelable, so back or an outside tap does not dismiss it; only OK does, and OK
  			 // also finishes the activity.
  			 AlertDialog.Builder builder = new AlertDialog.Builder(ModificaDati.this);
  			    // Shows the fixed no_paese_selezionabile text rather than erroreCambiaPaese, so
  			    // neither the service reply nor an exception's text appears on screen.
  			    builder.setMessage(R.string.no_paese_selezionabile).setCancelable(false)
  			    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
  			           public void onClick(DialogInterface dialog, int id) {
                      // Both outcomes end the activity; after a failure the saved code in
                      // preferences is left unchanged.
                      finish();
  			           }
  			       });
  			    
  			    AlertDialog alert = builder.create();	
  			    // No dialog is shown once the activity is finishing, since adding a window for a
  			    // finishing activity can throw WindowManager.BadTokenException.
  			    if (!isFinishing())
  			    	alert.show();
  		}
  			
  		
  	  	} 
  	  	};
	};
	
	/**
	 * Formats the date picked in the birthday dialog as DD/MM/YYYY into testoCompleanno; because
	 * that field takes no keyboard input, this and the clear icon are the only ways its text
	 * changes.
	 */
	private DatePickerDialog.OnDateSetListener mDatesetListener = new DatePickerDialog.OnDateSetListener() {

      public void onDateSet(DatePicker arg0,
              int year, int month, int dayOfMonth) {
          // DatePicker months run 0 to 11, so 1 is added: 7 September 2001 arrives as month 8,
          // becomes 9 and is shown as "07/09/2001".
          month = month+1;
          String giorno;
          String mese;
          // Day and month are zero-padded to two digits; the year is written exactly as received.
          if(dayOfMonth<10)
              giorno = "0"+dayOfMonth;
          else
              giorno = ""+dayOfMonth;
          if(month<10)
              mese = "0"+month;
          else
              mese = ""+month;

          testoCompleanno.setText(giorno + "/" + mese + "/" +year);

      }
  };
	
	/**
	 * Worker for sections 0 to 3: it reads the fields of the current form, calls the matching
	 * supportoWS add or change method and stores the reply in rispostaSalvataggio for its handler.
	 * The fields it reads must exist for the section: section 1 needs the billing builder's
	 * fields, and sections 2 and 3 need the shipping builder's fields including checkB.
	 */
	private Runnable salvaIndirizzi = new Runnable() {  	 
  	  public void run() { 
  		  
  		try {
  			
  			supportoWS supp = new supportoWS(ModificaDati.this);
  			  
  			// With no connection nothing is sent, and rispostaSalvataggio is set to a non-empty
  			// text, which the handler reads as failure.
  			if (!application.CheckIntConn())
  				rispostaSalvataggio = getString(R.string.alert_indirizzi);
  			else {
  				// Section 0 matches none of these branches, so with a connection no service call
  				// is made and rispostaSalvataggio keeps its previous value, which starts empty.
  				if (sezione==1) {
  				   // caricaFatturazione clears fatturazioneNuovo when a billing address is already
  				   // stored, so an existing address is changed by its id and a first one is added.
  				   if (fatturazioneNuovo) {
  					rispostaSalvataggio = supp.addIndirizzoFatturazione(testoPaese.getText().toString(),testoProvincia.getText().toString(),testoCitta.getText().toString(),testoCAP.getText().toString(),testoIndirizzo.getText().toString(),testoNome.getText().toString(),testoCognome.getText().toString(),testoRagioneSociale.getText().toString(),testoIva.getText().toString());
  				      
  				   }
  					
  					else
  					    rispostaSalvataggio = supp.modificaIndirizzoFatturazione(idIndirizzo,testoPaese.getText().toString(),testoProvincia.getText().toString(),testoCitta.getText().toString(),testoCAP.getText().toString(),testoIndirizzo.getText().toString(),testoNome.getText().toString(),testoCognome.getText().toString(),testoRagioneSociale.getText().toString(),testoIva.getText().toString());
  				}
  				
  				else if (sezione==2) {
  					// The checkbox is sent as an int, 1 when checked and 0 otherwise, the same
  					// encoding caricaSpedizione reads back from getPrincipale().
  					int principale = 0;
  					if (checkB.isChecked()) {
  						principale = 1;
  					}
  					// Changes the shipping address with the id from the intent extra; the field
  					// texts follow the same order as the add call below, followed by the flag.
  					rispostaSalvataggio = supp.modificaIndirizzoSpedizione(idIndirizzo,testoPaese.getText().toString(),testoProvincia.getText().toString(),testoCitta.getText().toString(),testoCAP.getText().toString(),testoIndirizzo.getText().toString(),testoNome.getText().toString(),testoCognome.getText().toString(),principale);
  				    
  				}
  				
  				else if (sezione==3) {
  					int principale = 0;
  					if (checkB.isChecked()) {
  						principale = 1;
  					}
  					// Section 3 adds a new shipping address, so idIndirizzo is not sent.
  					rispostaSalvataggio = supp.addIndirizzoSpedizione(testoPaese.getText().toString(),testoProvincia.getText().toString(),testoCitta.getText().toString(),testoCAP.getText().toString(),testoIndirizzo.getText().toString(),testoNome.getText().toString(),testoCognome.getText().toString(),principale);
  				    
  				}
  				
  				
  			}
  		}
  		
  		catch ( Exception e ) { 
  		    e.printStackTrace(); 
  		    // As in ThreadSalvaPaese, an exception's text is never empty and so counts as failure.
  		    rispostaSalvataggio = e.toString();
  		};
  		
  	  // Posted whatever happened, so the handler always runs once and decides what to do with the
  	  // overlay shown by the save button.
  	  parseHandler.sendMessage(parseHandler.obtainMessage()); 
  		 
  	  }
  	  private Handler parseHandler = new Handler() { 

  	   @Override 
  	   public void handleMessage(Message msg) { 
  		   
  		 // On success the overlay stays visible while a second worker refreshes the addresses;
  		 // that worker's handler hides it and closes the activity.
  		 if (rispostaSalvataggio.equals("")) {
  			 new Thread(ricaricaIndirizzi).start();
  		 }
  		 
  		else {
  			// The overlay is hidden only on failure, so the form can be edited again and the save
  			// button's visibility check lets a new save start.
  			immSfondo.setVisibility(View.GONE);
  			AlertDialog.Builder builder = new AlertDialog.Builder(ModificaDati.this);
 			    // Shows the fixed alert_indirizzi text whatever rispostaSalvataggio holds.
 			    builder.setTitle(R.string.title_errore).setMessage(R.string.alert_indirizzi)
 			    .setCancelable(false)
 		    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		               public void onClick(DialogInterface dialog, int id) {
 		                    // cancel() closes only the dialog; the activity stays open with the
 		                    // entered values.
 		                    dialog.cancel();
 		               }
 		    });
 			AlertDialog alert = builder.create();	
 			// Same guard as in ThreadSalvaPaese: no dialog once the activity is finishing.
 			if (!isFinishing())
 				alert.show();
  		}
  		
  	  	} 
  	  	};
	};
	
	/**
	 * Runs after a successful address save: refreshes the address data through supp.leggiIndirizzi
	 * when connected, then closes the activity; no connection or an exception skips the refresh,
	 * but the screen still closes.
	 */
	private Runnable ricaricaIndirizzi = new Runnable() {  	 
  	  public void run() { 
  		  
  		try {
  			
  			supportoWS supp = new supportoWS(ModificaDati.this);
  			  
  			if (application.CheckIntConn()) {
  			    supp.leggiIndirizzi();
  			}
  		}
  		
  		catch ( Exception e ) { 
  		    // Exceptions are only printed; the handler below closes the screen in every case.
  		    e.printStackTrace(); 
  		};
  		
  	  parseHandler.sendMessage(parseHandler.obtainMessage()); 
  		 
  	  }
  	  // Main-thread handler, created during construction like the other two.
  	  private Handler parseHandler = new Handler() { 

  	   @Override 
  	   public void handleMessage(Message msg) { 
  		   
  		  // Hides the overlay, then finish() returns to the previous screen without any result.
  		  immSfondo.setVisibility(View.GONE);
  		  finish();
  		  
  	  	} 
  	  	};
	};
  
  /**
   * Order matters here: the layout is set before any findViewById, fonts and screen size are ready
   * before a form builder runs, paeseCodice is read before caricaLinguaPaese uses it, and the
   * overlay is added after the form so it sits on top.
   */
  @SuppressWarnings("deprecation")
@SuppressLint("InlinedApi")
@Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must precede every findViewById below, which look up RelativeMenu-free views such as
      // linearGenerale and relativeGenerale in this layout.
      setContentView(R.layout.modifica_dati);
      
      // The cast works only when the manifest declares VariabiliGlobaliApplicazione as the
      // application class; otherwise it throws ClassCastException.
      application = (VariabiliGlobaliApplicazione) getApplicationContext();
		
		// createFromAsset throws when the file is missing, so each path must match a file under
		// assets/fonts.
		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");   	
		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typeFaceRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		typeFaceMedium = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Medium.ttf");
		
		// setStatusBarColor exists from API 21 on, and the system-bar flag is needed for the
		// colour to be drawn.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { 
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        	getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
    		} 
		
		// Passes the device's current language code, such as "it" or "en", to the application on
		// every creation of this screen.
		application.setLingua(Locale.getDefault().getLanguage());
		
		// Mode 0 is Context.MODE_PRIVATE.
		settings = getSharedPreferences(PREFS_NAME, 0);
      
      // The theme must provide an action bar: getActionBar() returns null otherwise, and the
      // custom-view setup further down would throw.
      ActionBar actionBar = getActionBar();
      
      
      Display display = getWindowManager().getDefaultDisplay();
      Point pt = new Point();
      // getRealSize measures the whole display including the status and navigation bar areas, so
      // sizes scale with the physical panel rather than with the space left for content.
      display.getRealSize(pt);
     
      hgt = pt.y;
      wdt = pt.x;
      
        Intent inte = getIntent();
        // Both extras default to 0, so an intent without them opens the personal-data form with no
        // address id.
        sezione= inte.getIntExtra("sezione", 0);
        idIndirizzo = inte.getIntExtra("id", 0);
        
        String titolo="";
        
        // Sections 2 and 3 share a title; a value outside 0 to 4 leaves the title empty and builds
        // no form below.
        if (sezione==0) {
        	titolo = getString(R.string.testo_label_dati_personali);
        }
        
        else if (sezione ==1) {
        	titolo = getString(R.string.testo_label_dati_fatturazione);
        }
        
        else if (sezione ==2) {
        	titolo = getString(R.string.testo_label_dati_spedizione);
        }
        
        else if (sezione ==3) {
        	titolo = getString(R.string.testo_label_dati_spedizione);
        }
        
        else if (sezione ==4) {
        	titolo = getString(R.string.titolo_paese_view);
        }
        
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          // The inflated bar layout must contain RelativeMenu and RelativeCerca, which receive the
          // controls built here.
          View v = inflator.inflate(R.layout.bar_personalizzata, null);
          
          v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
          
          RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
          
           ImageView immMenu = new ImageView(this);
            // Example on a 1080 by 1920 screen: the close icon is 1080*56/1440 = 42 by
            // 1920*56/2560 = 42 px, with a left margin of 1080*74/1440 = 55 px (55.5 truncated).
            RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*56/1440,hgt*56/2560);
            immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
            immMenuParams.setMargins(wdt*74/1440, 0, 0, 0);
            immMenu.setLayoutParams(immMenuParams);
            immMenu.setImageResource(R.drawable.ic_close);
            
            immMenu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                 finish();
              }
          });
            
            Button bottoneMenu = new Button(this);
            // Transparent button a tenth of the screen wide, 108 px at width 1080, over the left
            // edge of the bar; like the icon it finishes without saving, giving the close control
            // a larger tap area.
            RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10,LayoutParams.MATCH_PARENT);
            bottoneMenu.setLayoutParams(bottoneMenuParams);
            bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
            bottoneMenu.setOnClickListener(new View.OnClickListener() {
            	    public void onClick(View arg0) {
            		finish();
            	}
            });

                RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The title starts at 286/1440 of the width, 214 px at width 1080, to the right of
                // the close control.
                titoloViewParams.setMargins(wdt*286/1440, 0, 0, 0);
                titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
          
           TextView titoloView = new TextView(this);
           titoloView.setLayoutParams(titoloViewParams);
           titoloView.setTypeface(typeFaceLight);
           titoloView.setTextColor(Color.WHITE);
           titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
           titoloView.setText(titolo);
           
          // Right-hand container of the custom bar; it receives only the save button.
          RelativeLayout relativeBarraDx  = (RelativeLayout) v.findViewById(R.id.RelativeCerca);
          
          Button bottoneSalva = new Button(this);
          // Wrap-content width and full bar height, pinned to the right edge of RelativeCerca.
          RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
          bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
          bottoneSalva.setLayoutParams(bottoneLenteParams);
          bottoneSalva.setBackgroundColor(Color.TRANSPARENT);
          bottoneSalva.setText(R.string.testo_label_salva);
          bottoneSalva.setTextColor(Color.WHITE);
          bottoneSalva.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
          bottoneSalva.setTypeface(typeFaceMedium);
          
          bottoneSalva.setOnClickListener(new View.OnClickListener() {
              public void onClick(View arg0) {
              	// The overlay is shown before the thread starts and is hidden only by a handler,
              	// so it marks the whole save and refresh, and a tap while it is visible is ignored.
              	if (immSfondo.getVisibility() == View.VISIBLE) return;
              	immSfondo.setVisibility(View.VISIBLE);
              	 
              	 // Sections 0 to 3 all use salvaIndirizzi, which picks the service call by
              	 // sezione; section 4 saves only the country.
              	 if (sezione<4) 
              	 	 new Thread(salvaIndirizzi).start();
              	 
              	 else if (sezione==4) {
              		new Thread(ThreadSalvaPaese).start();
              	 }
              	 
              	 
                }
            });
          
          
          // Added before the icon and title, so in the RelativeLayout the icon and title draw
          // above the transparent button.
          relativeMenu.addView(bottoneMenu);
          relativeMenu.addView(immMenu);
          relativeMenu.addView(titoloView);
          relativeBarraDx.addView(bottoneSalva);
          
         
          
          // Replaces the standard home icon and title with the inflated bar.
          actionBar.setDisplayShowCustomEnabled(true);
          actionBar.setCustomView(v);
          // With home and title hidden, only the custom view shows in the action bar.
          actionBar.setDisplayShowHomeEnabled(false);
          actionBar.setDisplayShowTitleEnabled(false);
          
          // The container every builder appends to; it must be found before the builder call
          // below.
          llGenerale = (LinearLayout) findViewById(R.id.linearGenerale);
          
          // Read before the builders because caricaLinguaPaese shows the country name for this
          // code; an empty string is used when no country has been saved.
          paeseCodice = settings.getString("country_user","");
        
        // One builder per section; sections 2 and 3 share caricaSpedizione and differ in whether
        // idIndirizzo loads a stored address and in which service call saves.
        if (sezione == 0) {
        		caricaDati();
        		viewAnalytics("Profile_ModificaDati");
        }
        
        else if (sezione == 1) {
        	caricaFatturazione();
        	viewAnalytics("Profile_GestisciIndirizzi");
        }
        
        else if (sezione == 2) {
        	caricaSpedizione();
        	viewAnalytics("Profile_GestisciIndirizzi");
        }
        
        else if (sezione == 3) {
        	caricaSpedizione();
        	viewAnalytics("Profile_GestisciIndirizzi");
        }
        
        else if (sezione == 4) {
        	viewAnalytics("Profile_ModificaDati");
        	caricaLinguaPaese();
        }
        
        // Created after the form so that adding it last to relativeGenerale puts it above the form
        // in drawing order.
        immSfondo = new ImageView(this);
        RelativeLayout.LayoutParams immSfondoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
          immSfondo.setLayoutParams(immSfondoParams);
          // Alpha 100 of 255, about 39% opaque white, dims the form while keeping it readable.
          immSfondo.setBackgroundColor(Color.argb(100, 255, 255, 255));
          // Hidden until the save button shows it.
          immSfondo.setVisibility(View.GONE);
          
          // Root container of modifica_dati; it must be a RelativeLayout for this cast and for the
          // RelativeLayout params given to the overlay.
          RelativeLayout relative = (RelativeLayout) findViewById(R.id.relativeGenerale);
        
          relative.addView(immSfondo);
        
  };
  
  /**
   * Converts a size in dp to whole pixels with the display density: at density 3.0, 20 dp becomes
   * 60 px; the cast drops any fraction.
   */
  private int returnDpi(int altezza) {
	  Resources r = getResources();
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, r.getDisplayMetrics());
  }
  
  /**
   * Appends the personal-data rows to llGenerale: nickname, email, a password field with a
   * show/hide toggle, two more text fields and a birthday row, each followed by a thin grey
   * separator. All fields start empty; nothing in this method loads stored values.
   */
  private void caricaDati() {

      TextView titoloNick = new TextView(this);
        LinearLayout.LayoutParams titoloNickParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Only the first label gets a top margin of 120/2560 of the height, 90 px at height 1920;
        // the later labels use 70/2560, 52 px at that height.
        titoloNickParams.setMargins(wdt*64/1440, hgt*120/2560, 0, 0);
        titoloNick.setLayoutParams(titoloNickParams);
        titoloNick.setTextColor(Color.rgb(160, 133, 166));
        titoloNick.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloNick.setTypeface(typeFaceRegular);
         titoloNick.setText("NICKNAME");
      llGenerale.addView(titoloNick);

        testoNick = new EditText(this);
        LinearLayout.LayoutParams testoNickParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoNickParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoNick.setLayoutParams(testoNickParams);
        testoNick.setBackgroundColor(Color.TRANSPARENT);
        testoNick.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoNick.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoNick.setTypeface(typeFaceLight);
        testoNick.setPadding(0,0,0,0);
        testoNick.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        llGenerale.addView(testoNick);

        RelativeLayout rigaGrigia1 = new RelativeLayout(this);
        // Separator height is 4/2560 of the screen height: 3 px at 1920, while any height under
        // 640 px gives 0 after the integer division.
        LinearLayout.LayoutParams rigaGrigiaParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams1.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia1.setLayoutParams(rigaGrigiaParams1);
        rigaGrigia1.setBackgroundColor(Color.rgb(231, 231, 233));
        llGenerale.addView(rigaGrigia1);
        
        TextView titoloMail = new TextView(this);
        LinearLayout.LayoutParams titoloMailParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloMailParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloMail.setLayoutParams(titoloMailParams);
        titoloMail.setTextColor(Color.rgb(160, 133, 166));
        titoloMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloMail.setTypeface(typeFaceRegular);
        titoloMail.setText("EMAIL");
    llGenerale.addView(titoloMail);
        
        testoMail = new EditText(this);
        LinearLayout.LayoutParams testoMailParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoMailParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoMail.setLayoutParams(testoMailParams);
        testoMail.setBackgroundColor(Color.TRANSPARENT);
        testoMail.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        testoMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoMail.setTypeface(typeFaceLight);
        testoMail.setPadding(0,0,0,0);
        testoMail.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        llGenerale.addView(testoMail);
        
        RelativeLayout rigaGrigia = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia.setLayoutParams(rigaGrigiaParams);
        rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
        llGenerale.addView(rigaGrigia);
        
        TextView titoloPassword = new TextView(this);
        LinearLayout.LayoutParams titoloPassParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloPassParams.setMargins(wdt*64/1440, hgt*56/2560, 0, 0);
        titoloPassword.setLayoutParams(titoloPassParams);
        titoloPassword.setTextColor(Color.rgb(160, 133, 166));
          titoloPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloPassword.setTypeface(typeFaceRegular);
        titoloPassword.setText("PASSWORD");
        llGenerale.addView(titoloPassword);
        
        RelativeLayout relativePass = new RelativeLayout(this);
        LinearLayout.LayoutParams relativePassParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        relativePass.setLayoutParams(relativePassParams);
        
        // The password field and the eye icon share a RelativeLayout so the icon can sit over the
        // right end of the field.
        testoPass = new EditText(this);
        RelativeLayout.LayoutParams testoPassParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoPassParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoPass.setLayoutParams(testoPassParams);
        testoPass.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
          testoPass.setTypeface(typeFaceLight);
          testoPass.setBackgroundColor(Color.TRANSPARENT);
          testoPass.setPadding(0,0,0,0);
          // Starts masked, matching the initial passwordVisibile value of false.
          testoPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          
          
          relativePass.addView(testoPass);
          
          immagineOcchio = new ImageView(this);
        // Icon box of 80/1440 by 69/2560 of the screen, 60 by 51 px at 1080 by 1920, pinned right
        // with the same 64/1440 side margin as the fields.
        RelativeLayout.LayoutParams immagineOcchioParams = new RelativeLayout.LayoutParams(wdt*80/1440,hgt*69/2560);
        immagineOcchioParams.addRule(RelativeLayout.BELOW,1004);
        immagineOcchioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        immagineOcchioParams.setMargins(0, hgt*15/2560,wdt*64/1440, 0);
        immagineOcchio.setLayoutParams(immagineOcchioParams);
        immagineOcchio.setImageResource(R.drawable.ic_hide_pass);
        immagineOcchio.setScaleType(ScaleType.CENTER_INSIDE);
        immagineOcchio.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View arg0) {
            	 // Each tap swaps the input type between the masked password variation and plain
            	 // text, sets the matching icon and flips passwordVisibile so the next tap
            	 // reverses it; the typed text is kept across the switch.
            	 if (passwordVisibile) {
                 	passwordVisibile = false;
                 	testoPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                 	immagineOcchio.setImageResource(R.drawable.ic_hide_pass);
                 }
                 
                 else {
                 	passwordVisibile = true;
                 	testoPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                 	immagineOcchio.setImageResource(R.drawable.ic_show_pass);
                 }
               }
         });
        
        relativePass.addView(immagineOcchio);
          
        llGenerale.addView(relativePass);
          
          RelativeLayout rigaGrigia2 = new RelativeLayout(this);
          LinearLayout.LayoutParams rigaGrigiaParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
          rigaGrigiaParams2.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
          rigaGrigia2.setLayoutParams(rigaGrigiaParams2);
          rigaGrigia2.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia2);
          
          TextView titoloFB = new TextView(this);
          LinearLayout.LayoutParams titoloFBParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
          titoloFBParams.setMargins(wdt*64/1440, hgt*70/2560, 0, 0);
          titoloFB.setLayoutParams(titoloFBParams);
          titoloFB.setTextColor(Color.rgb(160, 133, 166));
          titoloFB.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
          titoloFB.setTypeface(typeFaceRegular);
          titoloFB.setText("FACEBOOK");
          llGenerale.addView(titoloFB);
          
          testoFB = new EditText(this);
          LinearLayout.LayoutParams testoFBParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
          testoFBParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
          testoFB.setLayoutParams(testoFBParams);
          testoFB.setBackgroundColor(Color.TRANSPARENT);
          testoFB.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            testoFB.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
          testoFB.setTypeface(typeFaceLight);
          testoFB.setPadding(0,0,0,0);
          testoFB.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoFB);
          
          RelativeLayout rigaGrigia3 = new RelativeLayout(this);
          LinearLayout.LayoutParams rigaGrigiaParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
          rigaGrigiaParams3.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
          rigaGrigia3.setLayoutParams(rigaGrigiaParams3);
          rigaGrigia3.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia3);
          
          TextView titoloGoogle = new TextView(this);
          LinearLayout.LayoutParams titoloGoogleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
          titoloGoogleParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
          titoloGoogle.setLayoutParams(titoloGoogleParams);
          titoloGoogle.setTextColor(Color.rgb(160, 133, 166));
          titoloGoogle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
          titoloGoogle.setTypeface(typeFaceRegular);
          titoloGoogle.setText("GOOGLE+");
          llGenerale.addView(titoloGoogle);
          
          testoGoogle = new EditText(this);
          LinearLayout.LayoutParams testoGoogleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
          testoGoogleParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
          testoGoogle.setLayoutParams(testoGoogleParams);
          testoGoogle.setBackgroundColor(Color.TRANSPARENT);
          testoGoogle.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            testoGoogle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
          testoGoogle.setTypeface(typeFaceLight);
          testoGoogle.setPadding(0,0,0,0);
          testoGoogle.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoGoogle);
          
          RelativeLayout rigaGrigia4 = new RelativeLayout(this);
          LinearLayout.LayoutParams rigaGrigiaParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
          rigaGrigiaParams4.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
          rigaGrigia4.setLayoutParams(rigaGrigiaParams4);
          rigaGrigia4.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia4);
          
          TextView titoloCompleanno = new TextView(this);
          LinearLayout.LayoutParams titoloCompleannoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
          titoloCompleannoParams.setMargins(wdt*64/1440, hgt*70/2560, 0, 0);
          titoloCompleanno.setLayoutParams(titoloCompleannoParams);
          titoloCompleanno.setTextColor(Color.rgb(160, 133, 166));
          titoloCompleanno.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
          titoloCompleanno.setTypeface(typeFaceRegular);
          titoloCompleanno.setText("COMPLEANNO");
          llGenerale.addView(titoloCompleanno);
          
          // Holds the birthday field, its arrow, an invisible tap button and a clear icon, all
          // placed by fractions of the screen width.
          RelativeLayout relCompleanno = new RelativeLayout(this);
          LinearLayout.LayoutParams relCompleannoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
          relCompleannoParams.setMargins(0, hgt*20/2560, 0, 0);
          relCompleanno.setLayoutParams(relCompleannoParams);
          
          testoCompleanno = new EditText(this);
          RelativeLayout.LayoutParams testoCompleannoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
          testoCompleannoParams.setMargins(wdt*64/1440, hgt*0/2560, wdt*64/1440, 0);
          testoCompleanno.setLayoutParams(testoCompleannoParams);
          testoCompleanno.setBackgroundColor(Color.TRANSPARENT);
          testoCompleanno.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoCompleanno.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
          testoCompleanno.setTypeface(typeFaceLight);
          testoCompleanno.setPadding(0,0,0,0);
            // Disabled and without a key listener, the field accepts no typing; its text changes
            // only through mDatesetListener or the clear icon.
            testoCompleanno.setEnabled(false);
            testoCompleanno.setKeyListener(null);
            // The hint uses the same day/month/year order that onDateSet writes.
            testoCompleanno.setHint("GG/MM/AAAA");
            relCompleanno.addView(testoCompleanno);
          
            ImageView frecciaViola = new ImageView(this);
            RelativeLayout.LayoutParams frecciaViolaParams = new RelativeLayout.LayoutParams(wdt*41/1440,hgt*21/2560);
          // The arrow is drawn at 1118/1440 of the width, 838 px at width 1080, and measures 30 by
          // 15 px there.
          frecciaViolaParams.setMargins(wdt*1118/1440, 0, 0, 0);
          frecciaViolaParams.addRule(RelativeLayout.CENTER_VERTICAL);
          frecciaViola.setLayoutParams(frecciaViolaParams);
          frecciaViola.setImageResource(R.drawable.lancia_calendario);
          relCompleanno.addView(frecciaViola);

            Button lanciaCalendario = new Button(this);
          RelativeLayout.LayoutParams lanciaCalendarioParams = new RelativeLayout.LayoutParams(wdt*150/1440,hgt*30/2560);
          // Invisible tap area starting at 1050/1440 of the width, 787 px at width 1080, 112 by 22
          // px in size, so it covers the arrow drawn from 838 to 868 px.
          lanciaCalendarioParams.setMargins(wdt*1050/1440, 0, 0, 0);
          lanciaCalendarioParams.addRule(RelativeLayout.CENTER_VERTICAL);
          lanciaCalendario.setLayoutParams(lanciaCalendarioParams);
          lanciaCalendario.setBackgroundColor(Color.TRANSPARENT);

            lanciaCalendario.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog opens on today's date each time, not on the date already in the
                    // field.
                    Calendar calender = Calendar.getInstance();

                    DatePickerDialog mDialog = new DatePickerDialog(ModificaDati.this, mDatesetListener,
                            calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
                    // Asks the picker not to show its calendar view next to the spinners.
                    mDialog.getDatePicker().setCalendarViewShown(false);
                mDialog.show();

                }
            });

            relCompleanno.addView(lanciaCalendario);

            ImageView imageCancella = new ImageView(this);
            // Clear icon of 42 by 42 px at 1080 by 1920, right-aligned with a 48 px margin;
            // tapping it empties the birthday text.
            RelativeLayout.LayoutParams imageCancellaParams = new RelativeLayout.LayoutParams(wdt*56/1440,hgt*56/2560);
            imageCancellaParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageCancellaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageCancellaParams.setMargins(0, 0, wdt*64/1440, 0);
            imageCancella.setLayoutParams(imageCancellaParams);
            imageCancella.setImageResource(R.drawable.cancella_compleanno);

            imageCancella.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                         testoCompleanno.setText("");
                }
            });

            relCompleanno.addView(imageCancella);


            llGenerale.addView(relCompleanno);
          
          
          
          
          RelativeLayout rigaGrigia5 = new RelativeLayout(this);
          LinearLayout.LayoutParams rigaGrigiaParams5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
          rigaGrigiaParams5.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
          rigaGrigia5.setLayoutParams(rigaGrigiaParams5);
          rigaGrigia5.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia5);
          
          
  }
  
  /**
   * Appends one label, field and separator per billing value to llGenerale, with the country row
   * made of a read-only field, an arrow, an invisible tap area and a clear icon. The stored
   * billing address is read first and, when present, fills the fields, clears fatturazioneNuovo
   * and replaces idIndirizzo with its id, so salvaIndirizzi changes that address instead of adding
   * one.
   */
  private void caricaFatturazione() {
	  
	  // null means no billing address is stored; the form then stays empty and fatturazioneNuovo
	  // stays true.
	  OggettoIndirizzo indirizzo = application.getDB().getIndirizzoFatturazione();
	  
	  TextView titoloRagioneSociale = new TextView(this);
        LinearLayout.LayoutParams titoloRagioneSocialeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloRagioneSocialeParams.setMargins(wdt*64/1440, hgt*120/2560, 0, 0);
        titoloRagioneSociale.setLayoutParams(titoloRagioneSocialeParams);
        titoloRagioneSociale.setTextColor(Color.rgb(160, 133, 166));
          titoloRagioneSociale.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloRagioneSociale.setTypeface(typeFaceRegular);
        titoloRagioneSociale.setText(R.string.testo_label_ragione_sociale);
          llGenerale.addView(titoloRagioneSociale);
        
        testoRagioneSociale = new EditText(this);
        LinearLayout.LayoutParams testoRagioneSocialeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoRagioneSocialeParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoRagioneSociale.setLayoutParams(testoRagioneSocialeParams);
        testoRagioneSociale.setBackgroundColor(Color.TRANSPARENT);
        testoRagioneSociale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoRagioneSociale.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoRagioneSociale.setTypeface(typeFaceLight);
        testoRagioneSociale.setPadding(0,0,0,0);
        testoRagioneSociale.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoRagioneSociale);
        
        RelativeLayout rigaGrigia1 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams1.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia1.setLayoutParams(rigaGrigiaParams1);
        rigaGrigia1.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia1);
        
        TextView titoloIVA = new TextView(this);
        LinearLayout.LayoutParams titoloIVAParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloIVAParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloIVA.setLayoutParams(titoloIVAParams);
        titoloIVA.setTextColor(Color.rgb(160, 133, 166));
          titoloIVA.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloIVA.setTypeface(typeFaceRegular);
        titoloIVA.setText(R.string.testo_label_partita_iva);
          llGenerale.addView(titoloIVA);
        
        testoIva = new EditText(this);
        LinearLayout.LayoutParams testoIvaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoIvaParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoIva.setLayoutParams(testoIvaParams);
        testoIva.setBackgroundColor(Color.TRANSPARENT);
        testoIva.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoIva.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoIva.setTypeface(typeFaceLight);
        testoIva.setPadding(0,0,0,0);
        testoIva.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoIva);
        
        RelativeLayout rigaGrigia2 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams2.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia2.setLayoutParams(rigaGrigiaParams2);
        rigaGrigia2.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia2);
        
        TextView titoloNome = new TextView(this);
        LinearLayout.LayoutParams titoloNomeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloNomeParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloNome.setLayoutParams(titoloNomeParams);
        titoloNome.setTextColor(Color.rgb(160, 133, 166));
          titoloNome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloNome.setTypeface(typeFaceRegular);
        titoloNome.setText(R.string.testo_label_nome);
          llGenerale.addView(titoloNome);
        
        testoNome = new EditText(this);
        LinearLayout.LayoutParams testoNomeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoNomeParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoNome.setLayoutParams(testoNomeParams);
        testoNome.setBackgroundColor(Color.TRANSPARENT);
        testoNome.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoNome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoNome.setTypeface(typeFaceLight);
        testoNome.setPadding(0,0,0,0);
        testoNome.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoNome);
        
        RelativeLayout rigaGrigia3 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams3.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia3.setLayoutParams(rigaGrigiaParams3);
        rigaGrigia3.setBackgroundColor(Color.rgb(231, 231, 233));
        llGenerale.addView(rigaGrigia3);
        
        TextView titoloCognome = new TextView(this);
        LinearLayout.LayoutParams titoloCognomeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloCognomeParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloCognome.setLayoutParams(titoloCognomeParams);
        titoloCognome.setTextColor(Color.rgb(160, 133, 166));
          titoloCognome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloCognome.setTypeface(typeFaceRegular);
        titoloCognome.setText(R.string.testo_label_cognome);
          llGenerale.addView(titoloCognome);
        
        testoCognome = new EditText(this);
        LinearLayout.LayoutParams testoCognomeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoCognomeParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoCognome.setLayoutParams(testoCognomeParams);
        testoCognome.setBackgroundColor(Color.TRANSPARENT);
        testoCognome.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoCognome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoCognome.setTypeface(typeFaceLight);
        testoCognome.setPadding(0,0,0,0);
        testoCognome.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoCognome);
        
        RelativeLayout rigaGrigia4 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams4.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia4.setLayoutParams(rigaGrigiaParams4);
        rigaGrigia4.setBackgroundColor(Color.rgb(231, 231, 233));
        llGenerale.addView(rigaGrigia4);
        
        TextView titoloIndirizzo = new TextView(this);
        LinearLayout.LayoutParams titoloIndirizzoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloIndirizzoParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloIndirizzo.setLayoutParams(titoloIndirizzoParams);
        titoloIndirizzo.setTextColor(Color.rgb(160, 133, 166));
          titoloIndirizzo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloIndirizzo.setTypeface(typeFaceRegular);
        titoloIndirizzo.setText(R.string.testo_label_indirizzo);
          llGenerale.addView(titoloIndirizzo);
        
        testoIndirizzo = new EditText(this);
        LinearLayout.LayoutParams testoIndirizzoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoIndirizzoParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoIndirizzo.setLayoutParams(testoIndirizzoParams);
        testoIndirizzo.setBackgroundColor(Color.TRANSPARENT);
        testoIndirizzo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoIndirizzo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoIndirizzo.setTypeface(typeFaceLight);
        testoIndirizzo.setPadding(0,0,0,0);
        testoIndirizzo.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoIndirizzo);
        
        RelativeLayout rigaGrigia5 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams5.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia5.setLayoutParams(rigaGrigiaParams5);
        rigaGrigia5.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia5);
        
        TextView titoloCitta = new TextView(this);
        LinearLayout.LayoutParams titoloCittaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloCittaParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloCitta.setLayoutParams(titoloCittaParams);
        titoloCitta.setTextColor(Color.rgb(160, 133, 166));
          titoloCitta.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloCitta.setTypeface(typeFaceRegular);
        titoloCitta.setText(R.string.testo_label_citta);
          llGenerale.addView(titoloCitta);
        
        testoCitta = new EditText(this);
        LinearLayout.LayoutParams testoCittaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoCittaParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoCitta.setLayoutParams(testoCittaParams);
        testoCitta.setBackgroundColor(Color.TRANSPARENT);
        testoCitta.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoCitta.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoCitta.setTypeface(typeFaceLight);
        testoCitta.setPadding(0,0,0,0);
        testoCitta.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoCitta);
        
        RelativeLayout rigaGrigia6 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams6.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia6.setLayoutParams(rigaGrigiaParams5);
        rigaGrigia6.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia6);
        
        TextView titoloProvincia= new TextView(this);
        LinearLayout.LayoutParams titoloProvinciaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloProvinciaParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloProvincia.setLayoutParams(titoloProvinciaParams);
        titoloProvincia.setTextColor(Color.rgb(160, 133, 166));
          titoloProvincia.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloProvincia.setTypeface(typeFaceRegular);
        titoloProvincia.setText(R.string.testo_label_provincia);
          llGenerale.addView(titoloProvincia);
        
        testoProvincia = new EditText(this);
        LinearLayout.LayoutParams testoProvinciaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoProvinciaParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoProvincia.setLayoutParams(testoProvinciaParams);
        testoProvincia.setBackgroundColor(Color.TRANSPARENT);
        testoProvincia.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoProvincia.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoProvincia.setTypeface(typeFaceLight);
        testoProvincia.setPadding(0,0,0,0);
        testoProvincia.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoProvincia);
        
        RelativeLayout rigaGrigia7 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams7.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia7.setLayoutParams(rigaGrigiaParams7);
        rigaGrigia7.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia7);
        
        TextView titoloCAP= new TextView(this);
        LinearLayout.LayoutParams ttitoloCAPParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        ttitoloCAPParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloCAP.setLayoutParams(ttitoloCAPParams);
        titoloCAP.setTextColor(Color.rgb(160, 133, 166));
          titoloCAP.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloCAP.setTypeface(typeFaceRegular);
        titoloCAP.setText(R.string.testo_label_cap);
          llGenerale.addView(titoloCAP);
        
        testoCAP = new EditText(this);
        LinearLayout.LayoutParams testoCAPParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoCAPParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoCAP.setLayoutParams(testoCAPParams);
        testoCAP.setBackgroundColor(Color.TRANSPARENT);
        testoCAP.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoCAP.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoCAP.setTypeface(typeFaceLight);
        testoCAP.setPadding(0,0,0,0);
        testoCAP.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoCAP);
        
        RelativeLayout rigaGrigia8 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams8.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia8.setLayoutParams(rigaGrigiaParams8);
        rigaGrigia8.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia8);
        
        TextView titoloPaese= new TextView(this);
        LinearLayout.LayoutParams titoloPaeseParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloPaeseParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloPaese.setLayoutParams(titoloPaeseParams);
        titoloPaese.setTextColor(Color.rgb(160, 133, 166));
          titoloPaese.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloPaese.setTypeface(typeFaceRegular);
        titoloPaese.setText(R.string.testo_label_paese);
          llGenerale.addView(titoloPaese);

            // The country row is a RelativeLayout so the arrow, tap area and clear icon can
            // overlay the full-width field, laid out with the same fractions as the birthday row
            // in caricaDati.
            RelativeLayout relPaese = new RelativeLayout(this);
            LinearLayout.LayoutParams relPaeseParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            relPaeseParams.setMargins(0, hgt*20/2560, 0, 0);
            relPaese.setLayoutParams(relPaeseParams);

            testoPaese = new EditText(this);
            RelativeLayout.LayoutParams testoPaeseParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            testoPaeseParams.setMargins(wdt*64/1440, hgt*0/2560, wdt*64/1440, 0);
            testoPaese.setLayoutParams(testoPaeseParams);
            testoPaese.setBackgroundColor(Color.TRANSPARENT);
            testoPaese.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            testoPaese.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            testoPaese.setTypeface(typeFaceLight);
            testoPaese.setPadding(0, 0, 0, 0);
            testoPaese.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Without a key listener the country cannot be typed; it is set by the picker dialog
            // or cleared by the clear icon.
            testoPaese.setKeyListener(null);
            testoPaese.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The dialog is rebuilt on each tap so it reflects the application's current
                // country list; any exception while building or showing it, including a null
                // alertDw, is caught and the tap then does nothing.
                try {

                                setAlertNazione();
                                alertDw.show();

                } catch (Exception e) {

                }


                }
            });

            relPaese.addView(testoPaese);

            // The arrow reuses the lancia_calendario drawable as the cue for the country picker.
            ImageView frecciaViola2 = new ImageView(this);
            RelativeLayout.LayoutParams frecciaViola2Params = new RelativeLayout.LayoutParams(wdt*41/1440,hgt*21/2560);
            frecciaViola2Params.setMargins(wdt*1118/1440, 0, 0, 0);
            frecciaViola2Params.addRule(RelativeLayout.CENTER_VERTICAL);
            frecciaViola2.setLayoutParams(frecciaViola2Params);
            frecciaViola2.setImageResource(R.drawable.lancia_calendario);
            relPaese.addView(frecciaViola2);

            // Same 112 by 22 px invisible tap area as in the birthday row, here opening the
            // country dialog.
            Button lanciaLingua2 = new Button(this);
            RelativeLayout.LayoutParams lanciaCalendarioParams2 = new RelativeLayout.LayoutParams(wdt*150/1440,hgt*30/2560);
            lanciaCalendarioParams2.setMargins(wdt*1050/1440, 0, 0, 0);
            lanciaCalendarioParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            lanciaLingua2.setLayoutParams(lanciaCalendarioParams2);
            lanciaLingua2.setBackgroundColor(Color.TRANSPARENT);
            lanciaLingua2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {

                            setAlertNazione();
                            alertDw.show();

                    } catch (Exception e) {

                    }

                }
            });
            relPaese.addView(lanciaLingua2);

            ImageView imageCancella2 = new ImageView(this);
            RelativeLayout.LayoutParams imageCancellaParams2 = new RelativeLayout.LayoutParams(wdt*56/1440,hgt*56/2560);
            imageCancellaParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            imageCancellaParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageCancellaParams2.setMargins(0, 0, wdt*64/1440, 0);
            imageCancella2.setLayoutParams(imageCancellaParams2);
            imageCancella2.setImageResource(R.drawable.cancella_compleanno);

            // Clearing empties the field, so a following save sends an empty country text.
            imageCancella2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    testoPaese.setText("");
                }
            });

            relPaese.addView(imageCancella2);


            llGenerale.addView(relPaese);
        
      RelativeLayout rigaGrigia9 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams9.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia9.setLayoutParams(rigaGrigiaParams9);
        rigaGrigia9.setBackgroundColor(Color.rgb(231, 231, 233));
        llGenerale.addView(rigaGrigia9);
        
        TextView titoloTel= new TextView(this);
        LinearLayout.LayoutParams titoloTelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloTelParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloTel.setLayoutParams(titoloTelParams);
        titoloTel.setTextColor(Color.rgb(160, 133, 166));
          titoloTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloTel.setTypeface(typeFaceRegular);
        titoloTel.setText(R.string.testo_label_telefono_fisso);
        
        testoFisso = new EditText(this);
        LinearLayout.LayoutParams testoFissoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoFissoParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoFisso.setLayoutParams(testoFissoParams);
        testoFisso.setBackgroundColor(Color.TRANSPARENT);
        testoFisso.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoFisso.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoFisso.setTypeface(typeFaceLight);
        testoFisso.setPadding(0,0,0,0);
        testoFisso.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        
        RelativeLayout rigaGrigia10 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams10.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia10.setLayoutParams(rigaGrigiaParams10);
        rigaGrigia10.setBackgroundColor(Color.rgb(231, 231, 233));
        
        TextView titoloCellulare= new TextView(this);
        LinearLayout.LayoutParams titoloCellulareParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloCellulareParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloCellulare.setLayoutParams(titoloCellulareParams);
        titoloCellulare.setTextColor(Color.rgb(160, 133, 166));
          titoloCellulare.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloCellulare.setTypeface(typeFaceRegular);
        titoloCellulare.setText(R.string.testo_label_cellulare);
        
        testoCellulare = new EditText(this);
        LinearLayout.LayoutParams testoCellulareParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoCellulareParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoCellulare.setLayoutParams(testoCellulareParams);
        testoCellulare.setBackgroundColor(Color.TRANSPARENT);
        testoCellulare.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoCellulare.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoCellulare.setTypeface(typeFaceLight);
        testoCellulare.setPadding(0,0,0,0);
        testoCellulare.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        
        RelativeLayout rigaGrigia11 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams11.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia11.setLayoutParams(rigaGrigiaParams10);
        rigaGrigia11.setBackgroundColor(Color.rgb(231, 231, 233));
        
        // Fields are filled only when a stored address exists, each from the matching getter.
        if (indirizzo!=null) {
                 fatturazioneNuovo = false;
                 
                 // Overrides the id extra, so the billing change call targets the stored address
                 // id.
                 idIndirizzo= indirizzo.getIdIndirizzo();
                
                 
                 testoCAP.setText(indirizzo.getCap());
                 testoRagioneSociale.setText(indirizzo.getCompany());
                 testoIva.setText(indirizzo.getIva());
                 testoNome.setText(indirizzo.getNome());
                 testoCognome.setText(indirizzo.getCognome());
                 testoIndirizzo.setText(indirizzo.getVia());
                 testoCitta.setText(indirizzo.getLoc());
                 testoProvincia.setText(indirizzo.getProv());
                 // The stored country value is shown as it was stored and is sent back unchanged
                 // unless the picker replaces it.
                 testoPaese.setText(indirizzo.getNaz());
             }
  }
  
  /**
   * Builds the shipping form for sections 2 and 3: the same address rows as the billing form
   * without the company and VAT rows, then a checkbox flag. A non-zero idIndirizzo loads that
   * shipping address through the application's getDB() and fills the fields and the checkbox; with
   * id 0 the form stays empty.
   */
  private void caricaSpedizione() {
		  
        TextView titoloNome = new TextView(this);
        LinearLayout.LayoutParams titoloNomeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloNomeParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloNome.setLayoutParams(titoloNomeParams);
        titoloNome.setTextColor(Color.rgb(160, 133, 166));
          titoloNome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloNome.setTypeface(typeFaceRegular);
        titoloNome.setText(R.string.testo_label_nome);
          llGenerale.addView(titoloNome);
        
        testoNome = new EditText(this);
        LinearLayout.LayoutParams testoNomeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoNomeParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoNome.setLayoutParams(testoNomeParams);
        testoNome.setBackgroundColor(Color.TRANSPARENT);
        testoNome.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoNome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoNome.setTypeface(typeFaceLight);
        testoNome.setPadding(0,0,0,0);
        testoNome.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoNome);
        
        RelativeLayout rigaGrigia3 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams3.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia3.setLayoutParams(rigaGrigiaParams3);
        rigaGrigia3.setBackgroundColor(Color.rgb(231, 231, 233));
        llGenerale.addView(rigaGrigia3);
        
        TextView titoloCognome = new TextView(this);
        LinearLayout.LayoutParams titoloCognomeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloCognomeParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloCognome.setLayoutParams(titoloCognomeParams);
        titoloCognome.setTextColor(Color.rgb(160, 133, 166));
          titoloCognome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloCognome.setTypeface(typeFaceRegular);
        titoloCognome.setText(R.string.testo_label_cognome);
          llGenerale.addView(titoloCognome);
        
        testoCognome = new EditText(this);
        LinearLayout.LayoutParams testoCognomeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoCognomeParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoCognome.setLayoutParams(testoCognomeParams);
        testoCognome.setBackgroundColor(Color.TRANSPARENT);
        testoCognome.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoCognome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoCognome.setTypeface(typeFaceLight);
        testoCognome.setPadding(0,0,0,0);
        testoCognome.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoCognome);
        
        RelativeLayout rigaGrigia4 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams4.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia4.setLayoutParams(rigaGrigiaParams4);
        rigaGrigia4.setBackgroundColor(Color.rgb(231, 231, 233));
        llGenerale.addView(rigaGrigia4);
        
        TextView titoloIndirizzo = new TextView(this);
        LinearLayout.LayoutParams titoloIndirizzoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloIndirizzoParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloIndirizzo.setLayoutParams(titoloIndirizzoParams);
        titoloIndirizzo.setTextColor(Color.rgb(160, 133, 166));
          titoloIndirizzo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloIndirizzo.setTypeface(typeFaceRegular);
        titoloIndirizzo.setText(R.string.testo_label_indirizzo);
          llGenerale.addView(titoloIndirizzo);
        
        testoIndirizzo = new EditText(this);
        LinearLayout.LayoutParams testoIndirizzoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoIndirizzoParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoIndirizzo.setLayoutParams(testoIndirizzoParams);
        testoIndirizzo.setBackgroundColor(Color.TRANSPARENT);
        testoIndirizzo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoIndirizzo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoIndirizzo.setTypeface(typeFaceLight);
        testoIndirizzo.setPadding(0,0,0,0);
        testoIndirizzo.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoIndirizzo);
        
        RelativeLayout rigaGrigia5 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams5.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
          rigaGrigia5.setLayoutParams(rigaGrigiaParams5);
          rigaGrigia5.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia5);
        
        TextView titoloCitta = new TextView(this);
        LinearLayout.LayoutParams titoloCittaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloCittaParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloCitta.setLayoutParams(titoloCittaParams);
        titoloCitta.setTextColor(Color.rgb(160, 133, 166));
          titoloCitta.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloCitta.setTypeface(typeFaceRegular);
        titoloCitta.setText(R.string.testo_label_citta);
          llGenerale.addView(titoloCitta);
        
        testoCitta = new EditText(this);
        LinearLayout.LayoutParams testoCittaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoCittaParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoCitta.setLayoutParams(testoCittaParams);
        testoCitta.setBackgroundColor(Color.TRANSPARENT);
        testoCitta.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoCitta.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoCitta.setTypeface(typeFaceLight);
        testoCitta.setPadding(0,0,0,0);
        testoCitta.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoCitta);
        
        RelativeLayout rigaGrigia6 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams6.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia6.setLayoutParams(rigaGrigiaParams5);
        rigaGrigia6.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia6);
        
        TextView titoloProvincia= new TextView(this);
        LinearLayout.LayoutParams titoloProvinciaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloProvinciaParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
        titoloProvincia.setLayoutParams(titoloProvinciaParams);
        titoloProvincia.setTextColor(Color.rgb(160, 133, 166));
          titoloProvincia.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        titoloProvincia.setTypeface(typeFaceRegular);
        titoloProvincia.setText(R.string.testo_label_provincia);
          llGenerale.addView(titoloProvincia);
        
        testoProvincia = new EditText(this);
        LinearLayout.LayoutParams testoProvinciaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoProvinciaParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoProvincia.setLayoutParams(testoProvinciaParams);
        testoProvincia.setBackgroundColor(Color.TRANSPARENT);
        testoProvincia.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoProvincia.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoProvincia.setTypeface(typeFaceLight);
        testoProvincia.setPadding(0,0,0,0);
        testoProvincia.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoProvincia);
        
        RelativeLayout rigaGrigia7 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams7.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia7.setLayoutParams(rigaGrigiaParams7);
        rigaGrigia7.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia7);
        
        TextView titoloCAP= new TextView(this);
        LinearLayout.LayoutParams ttitoloCAPParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        ttitoloCAPParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
          titoloCAP.setLayoutParams(ttitoloCAPParams);
          titoloCAP.setTextColor(Color.rgb(160, 133, 166));
          titoloCAP.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
          titoloCAP.setTypeface(typeFaceRegular);
          titoloCAP.setText(R.string.testo_label_cap);
          llGenerale.addView(titoloCAP);
        
        testoCAP = new EditText(this);
        LinearLayout.LayoutParams testoCAPParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoCAPParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
        testoCAP.setLayoutParams(testoCAPParams);
        testoCAP.setBackgroundColor(Color.TRANSPARENT);
        testoCAP.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
          testoCAP.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoCAP.setTypeface(typeFaceLight);
        testoCAP.setPadding(0,0,0,0);
        testoCAP.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          llGenerale.addView(testoCAP);
        
        RelativeLayout rigaGrigia8 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams8.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia8.setLayoutParams(rigaGrigiaParams8);
        rigaGrigia8.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia8);
        
        TextView titoloPaese= new TextView(this);
        LinearLayout.LayoutParams titoloPaeseParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloPaeseParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
          titoloPaese.setLayoutParams(titoloPaeseParams);
          titoloPaese.setTextColor(Color.rgb(160, 133, 166));
          titoloPaese.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
          titoloPaese.setTypeface(typeFaceRegular);
          titoloPaese.setText(R.string.testo_label_paese);
          llGenerale.addView(titoloPaese);

            RelativeLayout relPaese = new RelativeLayout(this);
            LinearLayout.LayoutParams relPaeseParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            relPaeseParams.setMargins(0, hgt*20/2560, 0, 0);
            relPaese.setLayoutParams(relPaeseParams);

            testoPaese = new EditText(this);
            RelativeLayout.LayoutParams testoPaeseParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            testoPaeseParams.setMargins(wdt*64/1440, hgt*0/2560, wdt*64/1440, 0);
            testoPaese.setLayoutParams(testoPaeseParams);
            testoPaese.setBackgroundColor(Color.TRANSPARENT);
            testoPaese.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            testoPaese.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            testoPaese.setTypeface(typeFaceLight);
            testoPaese.setPadding(0, 0, 0, 0);
            testoPaese.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            testoPaese.setKeyListener(null);
            // Same read-only country field as in caricaFatturazione; since sezione is 2 or 3 here,
            // the dialog's Ok writes the country id into it.
            testoPaese.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        setAlertNazione();
                        alertDw.show();

                    } catch (Exception e) {

                    }


                }
            });

            relPaese.addView(testoPaese);

            ImageView frecciaViola2 = new ImageView(this);
            RelativeLayout.LayoutParams frecciaViola2Params = new RelativeLayout.LayoutParams(wdt*41/1440,hgt*21/2560);
            frecciaViola2Params.setMargins(wdt*1118/1440, 0, 0, 0);
            frecciaViola2Params.addRule(RelativeLayout.CENTER_VERTICAL);
            frecciaViola2.setLayoutParams(frecciaViola2Params);
            frecciaViola2.setImageResource(R.drawable.lancia_calendario);
            relPaese.addView(frecciaViola2);

            Button lanciaLingua2 = new Button(this);
            RelativeLayout.LayoutParams lanciaCalendarioParams2 = new RelativeLayout.LayoutParams(wdt*150/1440,hgt*30/2560);
            lanciaCalendarioParams2.setMargins(wdt*1050/1440, 0, 0, 0);
            lanciaCalendarioParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            lanciaLingua2.setLayoutParams(lanciaCalendarioParams2);
            lanciaLingua2.setBackgroundColor(Color.TRANSPARENT);
            lanciaLingua2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {

                        setAlertNazione();
                        alertDw.show();

                    } catch (Exception e) {

                    }

                }
            });
            relPaese.addView(lanciaLingua2);

            ImageView imageCancella2 = new ImageView(this);
            RelativeLayout.LayoutParams imageCancellaParams2 = new RelativeLayout.LayoutParams(wdt*56/1440,hgt*56/2560);
            imageCancellaParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            imageCancellaParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageCancellaParams2.setMargins(0, 0, wdt*64/1440, 0);
            imageCancella2.setLayoutParams(imageCancellaParams2);
            imageCancella2.setImageResource(R.drawable.cancella_compleanno);

            imageCancella2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                        testoPaese.setText("");
                }
            });

            relPaese.addView(imageCancella2);


            llGenerale.addView(relPaese);
            
            RelativeLayout rigaGrigia9 = new RelativeLayout(this);
            LinearLayout.LayoutParams rigaGrigiaParams9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
            rigaGrigiaParams9.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
            rigaGrigia9.setLayoutParams(rigaGrigiaParams9);
            rigaGrigia9.setBackgroundColor(Color.rgb(231, 231, 233));
            llGenerale.addView(rigaGrigia9);
              
        TextView titoloTel= new TextView(this);
        LinearLayout.LayoutParams titoloTelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titoloTelParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
          titoloTel.setLayoutParams(titoloTelParams);
          titoloTel.setTextColor(Color.rgb(160, 133, 166));
          titoloTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
          titoloTel.setTypeface(typeFaceRegular);
          // The label is upper-cased at runtime with the device's default locale.
          titoloTel.setText(getString(R.string.testo_label_indirizzo_principale).toUpperCase());
          llGenerale.addView(titoloTel);
        
        // checkB is created only in this builder; salvaIndirizzi reads it in sections 2 and 3 and
        // turns it into the 1/0 flag.
        checkB = new CheckBox(this);
        LinearLayout.LayoutParams testoFissoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        testoFissoParams.setMargins(wdt*64/1440, hgt*20/2560, 0, 0);
          checkB.setLayoutParams(testoFissoParams);
          // Starts unchecked; only the stored-address fill below can check it.
          checkB.setChecked(false);
          llGenerale.addView(checkB);
        
        RelativeLayout rigaGrigia10 = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams10.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
          rigaGrigia10.setLayoutParams(rigaGrigiaParams10);
          rigaGrigia10.setBackgroundColor(Color.rgb(231, 231, 233));
          llGenerale.addView(rigaGrigia10);
          
          TextView titoloCellulare= new TextView(this);
          LinearLayout.LayoutParams titoloCellulareParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
          titoloCellulareParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
            titoloCellulare.setLayoutParams(titoloCellulareParams);
            titoloCellulare.setTextColor(Color.rgb(160, 133, 166));
            titoloCellulare.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
            titoloCellulare.setTypeface(typeFaceRegular);
            titoloCellulare.setText(R.string.testo_label_cellulare);
          
          testoCellulare = new EditText(this);
          LinearLayout.LayoutParams testoCellulareParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
          testoCellulareParams.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
            testoCellulare.setLayoutParams(testoCellulareParams);
            testoCellulare.setBackgroundColor(Color.TRANSPARENT);
            testoCellulare.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            testoCellulare.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            testoCellulare.setTypeface(typeFaceLight);
            testoCellulare.setPadding(0,0,0,0);
            testoCellulare.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          
          RelativeLayout rigaGrigia11 = new RelativeLayout(this);
          LinearLayout.LayoutParams rigaGrigiaParams11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
          rigaGrigiaParams11.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
            rigaGrigia11.setLayoutParams(rigaGrigiaParams10);
            rigaGrigia11.setBackgroundColor(Color.rgb(231, 231, 233));
            
            // 0 is the intent default, so a missing id extra skips the lookup and leaves the form
            // empty.
            if (idIndirizzo!=0) {
                 OggettoIndirizzo indirizzo = application.getDB().getIndirizzoSpedizione(idIndirizzo);
                 
                 testoNome.setText(indirizzo.getNome());
                 testoCognome.setText(indirizzo.getCognome());
                 testoIndirizzo.setText(indirizzo.getVia());
                 testoCitta.setText(indirizzo.getLoc());
                 testoProvincia.setText(indirizzo.getProv());
                 testoCAP.setText(indirizzo.getCap());
                 testoPaese.setText(indirizzo.getNaz());

                 // Only the value 1 checks the box; any other stored value leaves it unchecked.
                 if(indirizzo.getPrincipale() == 1)
                      checkB.setChecked(true);
                 else
                     checkB.setChecked(false);
             }
            
           
  }

  /**
   * Country code for the section 4 save: read from preferences in onCreate, replaced by the
   * picker's Ok when sezione is 4, sent by ThreadSalvaPaese and written back to preferences on
   * success.
   */
  String paeseCodice= "";

    /**
     * Display names for setAlertLingua; the index chosen on its wheel selects one of these two
     * strings.
     */
    String[] arrayLingue= {"Italiano","English"};

    /**
     * Holds the reply from cambiaCountry, the no-connection text or an exception string;
     * ThreadSalvaPaese's handler treats only the empty string as success.
     */
    String erroreCambiaPaese = "";
  
  /**
   * Builds the section 4 screen. llGenerale receives the country label, the country row and a
   * separator; the country field starts with the name for paeseCodice, and its picker, built by
   * setAlertNazione while sezione is 4, stores the chosen code in paeseCodice and shows the
   * matching description.
   */
  private void caricaLinguaPaese() {
		  
	  TextView titoloNome = new TextView(this);
      LinearLayout.LayoutParams titoloNomeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
      titoloNomeParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
      titoloNome.setLayoutParams(titoloNomeParams);
      titoloNome.setTextColor(Color.rgb(160, 133, 166));
      titoloNome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
      titoloNome.setTypeface(typeFaceRegular);
      titoloNome.setText("LINGUA");

      RelativeLayout relLingua = new RelativeLayout(this);
      LinearLayout.LayoutParams relLinguaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
      relLinguaParams.setMargins(0, hgt*20/2560, 0, 0);
      relLingua.setLayoutParams(relLinguaParams);

      testoLingua = new EditText(this);
      RelativeLayout.LayoutParams testoNomeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
      testoNomeParams.setMargins(wdt*64/1440, hgt*0/2560, wdt*64/1440, 0);
      testoLingua.setLayoutParams(testoNomeParams);
      testoLingua.setBackgroundColor(Color.TRANSPARENT);
      testoLingua.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
      testoLingua.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
      testoLingua.setTypeface(typeFaceLight);
      testoLingua.setPadding(0,0,0,0);
      testoLingua.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      testoLingua.setKeyListener(null);
      testoLingua.setOnClickListener(new View.OnClickListener() {
          @Override
        public void onClick(View v) {
              try {

                  setAlertNazione();
                  alertDw.show();

              } catch (Exception e) {

              }


          }
        });

      ImageView frecciaViola = new ImageView(this);
      RelativeLayout.LayoutParams frecciaViolaParams = new RelativeLayout.LayoutParams(wdt*41/1440,hgt*21/2560);
      frecciaViolaParams.setMargins(wdt*1118/1440, 0, 0, 0);
      frecciaViolaParams.addRule(RelativeLayout.CENTER_VERTICAL);
      frecciaViola.setLayoutParams(frecciaViolaParams);
      frecciaViola.setImageResource(R.drawable.lancia_calendario);
      relLingua.addView(frecciaViola);

      Button lanciaLingua = new Button(this);
      RelativeLayout.LayoutParams lanciaCalendarioParams = new RelativeLayout.LayoutParams(wdt*150/1440,hgt*30/2560);
      lanciaCalendarioParams.setMargins(wdt*1050/1440, 0, 0, 0);
      lanciaCalendarioParams.addRule(RelativeLayout.CENTER_VERTICAL);
      lanciaLingua.setLayoutParams(lanciaCalendarioParams);
      lanciaLingua.setBackgroundColor(Color.TRANSPARENT);

      lanciaLingua.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              try {

                  setAlertNazione();
                  alertDw.show();

              } catch (Exception e) {
              }


          }
      });

      ImageView imageCancella = new ImageView(this);
      RelativeLayout.LayoutParams imageCancellaParams = new RelativeLayout.LayoutParams(wdt*56/1440,hgt*56/2560);
      imageCancellaParams.addRule(RelativeLayout.CENTER_VERTICAL);
      imageCancellaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      imageCancellaParams.setMargins(0, 0, wdt*64/1440, 0);
      imageCancella.setLayoutParams(imageCancellaParams);
      imageCancella.setImageResource(R.drawable.cancella_compleanno);

      imageCancella.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {


                 testoLingua.setText("");
          }
      });

      relLingua.addView(imageCancella);

     
      
      RelativeLayout rigaGrigia3 = new RelativeLayout(this);
      LinearLayout.LayoutParams rigaGrigiaParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
      rigaGrigiaParams3.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
      rigaGrigia3.setLayoutParams(rigaGrigiaParams3);
      rigaGrigia3.setBackgroundColor(Color.rgb(231, 231, 233));
      
      TextView titoloCognome = new TextView(this);
      LinearLayout.LayoutParams titoloCognomeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
      titoloCognomeParams.setMargins(wdt*64/1440, hgt*70/2560, wdt*64/1440, 0);
      titoloCognome.setLayoutParams(titoloCognomeParams);
      titoloCognome.setTextColor(Color.rgb(160, 133, 166));
      titoloCognome.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
      titoloCognome.setTypeface(typeFaceRegular);
      titoloCognome.setText(R.string.testo_label_paese_dati);
      llGenerale.addView(titoloCognome);

        RelativeLayout relPaese = new RelativeLayout(this);
        LinearLayout.LayoutParams relPaeseParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        relPaeseParams.setMargins(0, hgt*20/2560, 0, 0);
        relPaese.setLayoutParams(relPaeseParams);

        // Section 4 country field; tapping it or the tap area beside it rebuilds and shows the
        // country dialog.
        testoPaese = new EditText(this);
        RelativeLayout.LayoutParams testoCognomeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        testoCognomeParams.setMargins(wdt*64/1440, hgt*0/2560, wdt*64/1440, 0);
        testoPaese.setLayoutParams(testoCognomeParams);
        testoPaese.setBackgroundColor(Color.TRANSPARENT);
        testoPaese.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        testoPaese.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        testoPaese.setTypeface(typeFaceLight);
        testoPaese.setPadding(0,0,0,0);
        // Depends on paeseCodice having been read from preferences in onCreate before this builder
        // ran; with no saved code the empty string is passed.
        testoPaese.setText(application.getNomeCountry(paeseCodice));
        testoPaese.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        testoPaese.setKeyListener(null);
        // With sezione 4 the dialog's Ok puts the description here and the code into paeseCodice,
        // so the field shows a name while the save sends the code.
        testoPaese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                        setAlertNazione();
                        alertDw.show();

                } catch (Exception e) {

                }


            }
        });

        relPaese.addView(testoPaese);

        ImageView frecciaViola2 = new ImageView(this);
        RelativeLayout.LayoutParams frecciaViola2Params = new RelativeLayout.LayoutParams(wdt*41/1440,hgt*21/2560);
        frecciaViola2Params.setMargins(wdt*1118/1440, 0, 0, 0);
        frecciaViola2Params.addRule(RelativeLayout.CENTER_VERTICAL);
        frecciaViola2.setLayoutParams(frecciaViola2Params);
        frecciaViola2.setImageResource(R.drawable.lancia_calendario);
        relPaese.addView(frecciaViola2);

        Button lanciaLingua2 = new Button(this);
        RelativeLayout.LayoutParams lanciaCalendarioParams2 = new RelativeLayout.LayoutParams(wdt*150/1440,hgt*30/2560);
        lanciaCalendarioParams2.setMargins(wdt*1050/1440, 0, 0, 0);
        lanciaCalendarioParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        lanciaLingua2.setLayoutParams(lanciaCalendarioParams2);
        lanciaLingua2.setBackgroundColor(Color.TRANSPARENT);
        lanciaLingua2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    setAlertNazione();
                    alertDw.show();

                } catch (Exception e) {

                }

            }
        });

        relPaese.addView(lanciaLingua2);

        ImageView imageCancella2 = new ImageView(this);
        RelativeLayout.LayoutParams imageCancellaParams2 = new RelativeLayout.LayoutParams(wdt*56/1440,hgt*56/2560);
        imageCancellaParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        imageCancellaParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageCancellaParams2.setMargins(0, 0, wdt*64/1440, 0);
        imageCancella2.setLayoutParams(imageCancellaParams2);
        imageCancella2.setImageResource(R.drawable.cancella_compleanno);

        imageCancella2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Clearing empties only the displayed name; paeseCodice keeps its value, so a save
                // still sends the last picked or saved code.
                testoPaese.setText("");
            }
        });

        relPaese.addView(imageCancella2);


        llGenerale.addView(relPaese);

        RelativeLayout rigaGrigia = new RelativeLayout(this);
        LinearLayout.LayoutParams rigaGrigiaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt*4/2560);
        rigaGrigiaParams.setMargins(wdt*64/1440, hgt*10/2560, wdt*64/1440, 0);
        rigaGrigia.setLayoutParams(rigaGrigiaParams);
        rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
        llGenerale.addView(rigaGrigia);
      
      
  }

}
