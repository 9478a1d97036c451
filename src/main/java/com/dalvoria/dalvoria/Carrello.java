/*
 * Shows the shopping cart as a view tree built entirely in code, with every size scaled against a
 * 1440 by 2560 reference screen. onCreate builds the action bar, column headers, bottom action bar
 * and a loading overlay, then starts richiediCarrello on a worker thread. When that thread's
 * Handler runs on the main thread, caricaCarrello rebuilds the rows from the local database and
 * hides the overlay. The edit, remove and empty-cart dialogs store the chosen line id in the
 * shared field linea and start a similar Runnable, which calls the web service helper, calls
 * leggiCarrello again and triggers a redraw. Checkout asks faiAutologin for a string and passes it
 * to SceltaPostCheckout, while the tracker records a screen view and the cart events.
 */
package com.dalvoria.dalvoria;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvoria.db.OggettoCantina;
import com.dalvoria.db.OggettoCarrello;
import com.dalvoria.db.OggettoVino;

import java.util.List;

/**
 * Classe che rappresenta l'attivita' del carrello
 */

public class Carrello extends Activity {

    //Oggetti dell'attivita'
    supportoWS webService;
    /**
     * Snapshot of the cart rows as caricaCarrello last read them from the database. It is replaced
     * on every redraw, and the loop index over it drives the generated view ids.
     */
    OggettoCarrello[] listaCarrello;
    /**
     * Application object, cast in onCreate. Every database read and every tracker call goes
     * through it, so it must be assigned before onResume or any Runnable's Handler runs.
     */
    VariabiliGlobaliApplicazione application;
    ImageLoader imageLoader;
    /**
     * Full-screen translucent overlay. It is shown before each background request and hidden by
     * that request's Handler once the cart has been redrawn.
     */
    RelativeLayout relCaricamento;
    /**
     * Parent of the rows built by caricaCarrello. It has id 1000 so that relativeTotale can be
     * placed below it.
     */
    RelativeLayout relativeCarrello;
    /**
     * Holds the shipping and total labels. caricaCarrello clears and refills it, and the
     * empty-cart confirmation also clears it at once.
     */
    RelativeLayout relativeTotale;
    /**
     * Quantity field of the most recent edit dialog. sendChange reads its text on the worker
     * thread after the dialog has been dismissed.
     */
    EditText editTextModifica;

    //Costanti identificativi dei file profili
    public static final String PREFS_NAME = "MyPrefsFile";

    //Wdth e height dello schermo
    int hgt, wdt;

    /**
     * Cart line id from the row whose edit or remove label was tapped last, parsed from that
     * view's tag. sendChange and sendEliminaRiga read it, so it is set in the click handler before
     * the dialog can start either thread.
     */
    int linea = 0;

    //Testi
    String costoSpedizione="";
    /**
     * Result of faiAutologin. The empty string means checkout was not attempted or failed, and
     * faiCheckOut's Handler branches on exactly that value.
     */
    String rispostaCheckout = "";

    private Typeface typeFaceBold;
    private Typeface typeFaceLight;
    private Typeface typeFaceRegular;
    private Typeface typefaceMedium;

    ScrollView scroll;

    //Tracker
    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen view each time the activity comes to the foreground, for example when
        // returning from SchedaProfilo, not only on first creation. application is already
        // assigned because onCreate runs before onResume.
        viewAnalytics();
    }

    /**
     * Reports the screen name Cart_Main to the app tracker as a single screen-view hit.
     */
    public void viewAnalytics()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Cart_Main");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Cart/Edit event, sent as soon as the edit label is tapped, before the user saves or cancels
     * the dialog.
     */
    public void eventAnalyticsEdit()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("Cart").setAction("Edit").build());
    }

    /**
     * Cart/Remove event, sent when the remove label is tapped, whether or not the removal is later
     * confirmed.
     */
    public void eventAnalyticsRemove()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("Cart").setAction("Remove").build());
    }

    /**
     * Cart/RemoveAll event, sent when the remove-all text is tapped, before its confirmation
     * dialog is answered.
     */
    public void eventAnalyticsRemoveAll()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("Cart").setAction("RemoveAll").build());
    }

    //Metodo che carica il carrello
    void caricaCarrello(){

        //Leggo dal DB
        List<OggettoCarrello> supporto = application.getDB().getCarrello();
        // The array keeps the database order, and index i sets each row's view ids. The same data
        // therefore gives the same ids on every redraw.
        listaCarrello = supporto.toArray(new OggettoCarrello[supporto.size()]);

        // Both containers are cleared first, so repeated calls after each reload, edit or removal
        // replace the rows and totals instead of stacking copies.
        relativeCarrello.removeAllViews();
        relativeTotale.removeAllViews();
        int numeroRighe = listaCarrello.length;

        // Stays 0 when no wine row is drawn. Otherwise it ends as the container id of the last
        // drawn row, and the totals below derive their ids and BELOW rules from it.
        int lastEntryId=0;

        //Container delle righe del carrello
        LinearLayout linearCarrello = new LinearLayout(this);
        RelativeLayout.LayoutParams linearCarrelloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The rule names id 3005, the Nr column header created in onCreate.
        linearCarrelloParams.addRule(RelativeLayout.BELOW,3005);
        linearCarrello.setLayoutParams(linearCarrelloParams);
        linearCarrello.setOrientation(LinearLayout.VERTICAL);

        // With no rows at all, every child of relativeGenerale is removed and a centred empty-cart
        // message is the only view left. That includes the bottom bar and the loading overlay
        // added in onCreate. The loop and the totals block are then skipped because numeroRighe is
        // 0.
        if(numeroRighe==0){
            //Carrello vuoto
            RelativeLayout relGen = (RelativeLayout)findViewById(R.id.relativeGenerale);
            relGen.removeAllViews();

            TextView testoNoPromo = new TextView(this);
            RelativeLayout.LayoutParams paramsNoPromo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            testoNoPromo.setLayoutParams(paramsNoPromo);
            testoNoPromo.setText(R.string.carrello_vuoto);
            testoNoPromo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            testoNoPromo.setTypeface(typeFaceLight);
            testoNoPromo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));

            relGen.addView(testoNoPromo);
        }

        for(int i=0;i<numeroRighe;i++){
            // Each row falls into one of three cases: the shipping fee, a wine found by sku, or a
            // row that is skipped.
            OggettoCarrello ogg = listaCarrello[i];

            //Caso Spedizioni, non stampo ma memorizzo il costo
            if(ogg.getTitolo().toLowerCase().contains("shipping")){
                // Any title containing "shipping" in any letter case is treated as the fee: it is
                // not drawn, and only its formatted cost is kept for the totals. If several rows
                // match, the last one wins. Nothing here resets the field, so without such a row
                // the earlier value stays.
                costoSpedizione = ogg.getCostoFormattato();
            }
            else {
                //Logico caso normale

                //Leggo il vino con lo sku
                OggettoVino vino = application.getDB().getVinoSku(ogg.getSku());

                // A row whose sku matches no wine in the local database is skipped without a view.
                // The number of drawn rows can therefore be lower than numeroRighe.
                if (vino != null) {
                    //Leggo il produttore
                    OggettoCantina cantina = application.getDB().oggettoCantina(vino.getIdProduttore());

                    // Each drawn row reserves ten ids from 4000 upward. For i = 2 the separator
                    // gets 4020, the name 4021, the producer 4022, the price 4023 and the bottle
                    // count 4024, and the labels' RelativeLayout rules refer to these.
                    int baseId = (i * 10) + 4000;

                    //Relative che contiene le info dei vini
                    RelativeLayout dettaglioContainer = new RelativeLayout(this);
                    LinearLayout.LayoutParams dettaglioContainerParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    dettaglioContainer.setLayoutParams(dettaglioContainerParams);
                    dettaglioContainer.setBackgroundColor(getResources().getColor(R.color.grigio_cella));
                    // Container id is i + 3006, for example 3008 for i = 2. It is recorded in
                    // lastEntryId right after.
                    dettaglioContainer.setId(i+3006);
                    // Sizes are real pixels scaled to the 2560 reference height. On a 1920 px tall
                    // screen, 1920 * 39 / 2560 = 29.25, which integer division truncates to 29 px
                    // of bottom padding.
                    dettaglioContainer.setPadding(0,0,0,(hgt*39)/2560);
                    lastEntryId = (i+3006);

                    LinearLayout separatore = new LinearLayout(this);
                    // The separator is 4/2560 of the screen height, 3 px on a 1920 px tall screen,
                    // and sits at the top of the container as the anchor for the name.
                    RelativeLayout.LayoutParams separatoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (hgt*4)/2560);
                    separatore.setLayoutParams(separatoreParams);
                    separatore.setBackgroundColor(getResources().getColor(R.color.grigio_cella_separatore));
                    separatore.setId(baseId);

                    dettaglioContainer.addView(separatore);

                    //TextView Nome Vino
                    TextView labelVino1 = new TextView(this);
                    // The name column is 1000/1440 of the width, 750 px on a 1080 px wide screen,
                    // with a 64/1440 left margin. This leaves the right side free for the count
                    // and price.
                    RelativeLayout.LayoutParams labelVino1Params = new RelativeLayout.LayoutParams((wdt * 1000) / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    labelVino1Params.setMargins((wdt * 64) / 1440, (hgt * 36) / 2560, 0, 0);
                    labelVino1Params.addRule(RelativeLayout.BELOW, baseId);
                    labelVino1.setLayoutParams(labelVino1Params);
                    // Appends the term for the vintage year returned by getTermine, in a lighter
                    // purple after a non-breaking space. Html.fromHtml turns name and term into
                    // one styled text.
                    String text = "<font color=#a085a6>"+"&nbsp; "+application.getDB().getTermine(vino.getAnnoProd())+"</font>";
                    labelVino1.setText(Html.fromHtml(vino.getNome()+text));
                    labelVino1.setEllipsize(TextUtils.TruncateAt.END);
                    labelVino1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    labelVino1.setTypeface(typeFaceRegular);
                    labelVino1.setTextColor(getResources().getColor(R.color.viola_titolo));
                    labelVino1.setId(baseId + 1);

                    dettaglioContainer.addView(labelVino1);

                    //TextView Cantina
                    TextView labelVino2 = new TextView(this);
                    RelativeLayout.LayoutParams labelVino2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    labelVino2Params.setMargins((wdt * 64) / 1440, (hgt * 10) / 2560, (wdt * 400) / 1440, 0);
                    labelVino2Params.addRule(RelativeLayout.BELOW, baseId + 1);
                    labelVino2.setLayoutParams(labelVino2Params);
                    // Without a producer record the label stays empty but keeps its id. The price
                    // and count, aligned to its top, still find their anchor.
                    if (cantina != null)
                        labelVino2.setText(cantina.getNome().toUpperCase());
                    labelVino2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    labelVino2.setTypeface(typeFaceLight);
                    labelVino2.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    labelVino2.setId(baseId + 2);

                    dettaglioContainer.addView(labelVino2);

                    //TextView Prezzo
                    TextView labelPrezzoVino = new TextView(this);
                    RelativeLayout.LayoutParams labelPrezzoVinoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    labelPrezzoVinoParams.setMargins(0, 0, (wdt * 64) / 1440, 0);
                    labelPrezzoVinoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The price is aligned to the top of the producer label (baseId + 2), so
                    // producer, count and price share one line under the name.
                    labelPrezzoVinoParams.addRule(RelativeLayout.ALIGN_TOP, baseId + 2);
                    labelPrezzoVino.setLayoutParams(labelPrezzoVinoParams);
                    labelPrezzoVino.setText(""+ogg.getCostoFormattato());
                    labelPrezzoVino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    labelPrezzoVino.setTypeface(typeFaceLight);
                    labelPrezzoVino.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    labelPrezzoVino.setId(baseId + 3);

                    dettaglioContainer.addView(labelPrezzoVino);

                    //TextView Numero Bottiglie
                    TextView labelNrBottiglie = new TextView(this);
                    RelativeLayout.LayoutParams labelNrBottiglieParams = new RelativeLayout.LayoutParams((wdt * 120) / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The count column is 120/1440 wide with a 316/1440 right margin. This places
                    // it left of the price, which has a 64/1440 right margin.
                    labelNrBottiglieParams.setMargins(0, 0, (wdt * 316) / 1440, 0);
                    labelNrBottiglieParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    labelNrBottiglieParams.addRule(RelativeLayout.ALIGN_TOP, baseId + 2);
                    labelNrBottiglie.setLayoutParams(labelNrBottiglieParams);
                    // The quantity is a string that may carry decimals. parseFloat followed by the
                    // int cast truncates, so "3.0" shows 3 and "2.9" shows 2. A non-numeric string
                    // makes parseFloat throw NumberFormatException, and this method does not catch
                    // it.
                    labelNrBottiglie.setText(""+(int)Float.parseFloat(ogg.getQuantita()));
                    labelNrBottiglie.setGravity(Gravity.RIGHT);
                    labelNrBottiglie.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    labelNrBottiglie.setTypeface(typeFaceLight);
                    labelNrBottiglie.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    labelNrBottiglie.setId(baseId + 4);

                    dettaglioContainer.addView(labelNrBottiglie);

                    //Aggiungo
                    linearCarrello.addView(dettaglioContainer);

                    //Relative Layout che contiene i pulsanti
                    RelativeLayout relativeModifica = new RelativeLayout(this);
                    // White action strip 155/2560 of the height tall, placed under each wine's
                    // detail block. It holds the edit and remove labels and a closing separator.
                    LinearLayout.LayoutParams relativeModificaParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (hgt * 155) / 2560);
                    relativeModifica.setLayoutParams(relativeModificaParams);
                    relativeModifica.setBackgroundColor(Color.WHITE);

                    //Testo modifica
                    TextView testoModifica = new TextView(this);
                    RelativeLayout.LayoutParams testoModificaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The 435/1440 right margin puts the edit label to the left of the remove
                    // label, which uses 64/1440 in the same strip.
                    testoModificaParams.setMargins(0, (hgt * 20) / 2560, (wdt * 435) / 1440, 0);
                    testoModificaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    testoModifica.setLayoutParams(testoModificaParams);
                    testoModifica.setTypeface(typefaceMedium);
                    testoModifica.setText(R.string.testo_carrello_modifica);
                    testoModifica.setTextColor(getResources().getColor(R.color.viola_labels));
                    testoModifica.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    // The tag carries this row's line id as a string. The listener is the same for
                    // every row and reads the id back from the tapped view.
                    testoModifica.setTag("" + ogg.getIdLinea());
                    testoModifica.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            eventAnalyticsEdit();
                            // The tag is parsed back into linea before the dialog opens, so a
                            // later Save updates the row that was tapped.
                            linea = Integer.parseInt((String) v.getTag());
                            AlertDialog.Builder builder = new AlertDialog.Builder(Carrello.this);
                            //Alert dialog
                            editTextModifica = new EditText(Carrello.this);
                            // Number-class input shows a digits keyboard without sign or decimal
                            // keys, which suits the Integer.parseInt call in sendChange.
                            editTextModifica.setInputType(InputType.TYPE_CLASS_NUMBER);

                            builder.setMessage(R.string.testo_carrello_nuova_quantita)
                                    .setView(editTextModifica)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.title_annulla, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton(R.string.testo_carrello_salva, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // The overlay is shown before the thread starts.
                                            // sendChange's Handler hides it after redrawing the
                                            // cart.
                                            relCaricamento.setVisibility(View.VISIBLE);
                                            new Thread(sendChange).start();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });

                    relativeModifica.addView(testoModifica);

                    //Testo elimina
                    TextView testoElimina = new TextView(this);
                    RelativeLayout.LayoutParams testoEliminaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    testoEliminaParams.setMargins(0, (hgt * 20) / 2560, (wdt * 64) / 1440, 0);
                    testoEliminaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    testoElimina.setLayoutParams(testoEliminaParams);
                    testoElimina.setTypeface(typefaceMedium);
                    testoElimina.setText(R.string.testo_carrello_rimuovi);
                    testoElimina.setTextColor(getResources().getColor(R.color.viola_labels));
                    testoElimina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    testoElimina.setTag("" + ogg.getIdLinea());
                    testoElimina.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            eventAnalyticsRemove();
                            // Same tag-to-linea step as the edit label, so sendEliminaRiga removes
                            // the tapped row.
                            linea = Integer.parseInt((String) v.getTag());
                            AlertDialog.Builder builder = new AlertDialog.Builder(Carrello.this);                            //Alert dialog
                            builder.setMessage(R.string.testo_carrello_elimina_vino)
                                    .setCancelable(false)
                                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton(R.string.testo_label_si, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            relCaricamento.setVisibility(View.VISIBLE);
                                            new Thread(sendEliminaRiga).start();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });


                    relativeModifica.addView(testoElimina);

                    //Linea
                    LinearLayout separatore2 = new LinearLayout(this);
                    RelativeLayout.LayoutParams separatore2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (hgt * 4) / 2560);
                    // A top margin of 108/2560 puts this lower separator inside the 155/2560
                    // strip, below the two labels, closing off each row.
                    separatore2Params.setMargins(0, (hgt * 108) / 2560, 0, 0);
                    separatore2.setLayoutParams(separatore2Params);
                    separatore2.setBackgroundColor(getResources().getColor(R.color.grigio_cella_separatore));

                    relativeModifica.addView(separatore2);

                    //Aggiungo tutto
                    linearCarrello.addView(relativeModifica);

                }
            }




        }

        // The row list is attached once after the loop. When every row was skipped or was
        // shipping, only an empty LinearLayout is added.
        relativeCarrello.addView(linearCarrello);

        //Leggo il totale
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        //Se c'e' qualche riga a listaCarrello mostro il totale altrimenti viene scritto carrello vuoto sopra
        if(numeroRighe > 0){
            //TextView spedizione
            TextView labelSpedizione = new TextView(this);
            RelativeLayout.LayoutParams labelSpedizioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelSpedizioneParams.setMargins(0, (hgt * 37) / 2560, (wdt * 336) / 1440, 0);
            labelSpedizioneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            labelSpedizione.setLayoutParams(labelSpedizioneParams);
            labelSpedizione.setText(R.string.testo_carrello_spedizione);
            labelSpedizione.setGravity(Gravity.RIGHT);
            labelSpedizione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            labelSpedizione.setTypeface(typeFaceLight);
            labelSpedizione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            // Ids are lastEntryId + 2 and + 3; when the last drawn container is 3008, that gives
            // 3010 and 3011. The total labels name lastEntryId + 2 in their BELOW rules.
            labelSpedizione.setId(lastEntryId+2);
            labelSpedizione.setVisibility(View.GONE);
            relativeTotale.addView(labelSpedizione);

            //TextView valore spedizione
            TextView labelSpedizioneValore = new TextView(this);
            RelativeLayout.LayoutParams labelSpedizioneValoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelSpedizioneValoreParams.setMargins(0, (hgt * 37) / 2560, (wdt * 54) / 1440, 0);
            labelSpedizioneValoreParams.addRule(RelativeLayout.BELOW, lastEntryId);
            labelSpedizioneValoreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            labelSpedizioneValore.setLayoutParams(labelSpedizioneValoreParams);
            // Shows the cost kept from the shipping row, or the empty string the field starts
            // with.
            labelSpedizioneValore.setText(""+costoSpedizione);
            labelSpedizioneValore.setGravity(Gravity.RIGHT);
            labelSpedizioneValore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            labelSpedizioneValore.setTypeface(typeFaceLight);
            labelSpedizioneValore.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            labelSpedizioneValore.setId(lastEntryId+3);
            labelSpedizioneValore.setVisibility(View.GONE);
            relativeTotale.addView(labelSpedizioneValore);

            //TextView totale
            TextView labelTotale = new TextView(this);
            RelativeLayout.LayoutParams labelTotaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelTotaleParams.setMargins(0, (hgt * 10) / 2560, (wdt * 336) / 1440, 0);
            labelTotaleParams.addRule(RelativeLayout.BELOW, lastEntryId+2);
            labelTotaleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            labelTotale.setLayoutParams(labelTotaleParams);
            labelTotale.setText(R.string.testo_carrello_totale);
            labelTotale.setGravity(Gravity.RIGHT);
            labelTotale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            labelTotale.setTypeface(typeFaceRegular);
            labelTotale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            labelTotale.setVisibility(View.GONE);
            relativeTotale.addView(labelTotale);

            //TextView costo
            TextView labelTotaleValore = new TextView(this);
            RelativeLayout.LayoutParams labelTotaleValoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelTotaleValoreParams.setMargins(0, (hgt * 10) / 2560, (wdt * 54) / 1440, 0);
            labelTotaleValoreParams.addRule(RelativeLayout.BELOW, lastEntryId+2);
            labelTotaleValoreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            labelTotaleValore.setLayoutParams(labelTotaleValoreParams);
            // The order total comes from the preferences as stored. It is an empty string when the
            // key is missing.
            labelTotaleValore.setText("" + settings.getString("TotaleOrdine", ""));
            labelTotaleValore.setGravity(Gravity.RIGHT);
            labelTotaleValore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            labelTotaleValore.setTypeface(typeFaceRegular);
            labelTotaleValore.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            labelTotaleValore.setVisibility(View.GONE);
            relativeTotale.addView(labelTotaleValore);
        }
    }

    /**
     * Builds the static parts of the screen once: fonts, display size, custom action bar, column
     * headers, the rows and totals containers, the bottom bar and the loading overlay. It then
     * starts richiediCarrello. caricaCarrello refers to these views by field and by id, so
     * everything here must exist before the first Handler message arrives.
     */
    @SuppressLint({"DefaultLocale"})
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrello);

        // The fonts are loaded from assets into fields. Every label here and in caricaCarrello
        // reuses them.
        typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

        imageLoader = ImageLoader.getInstance();

        // Image options with memory and disk caching, the view reset before each load, and no
        // placeholder for empty, failed or loading images.
        DisplayImageOptions optionsZoomLight = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .showImageOnLoading(null)
                .build();


        ActionBar actionBar = getActionBar();

        Display display = getWindowManager().getDefaultDisplay();

        Point pt = new Point();
        // getRealSize gives the full display size in pixels, including system bars. hgt and wdt
        // feed every (value * size) / reference formula here and in caricaCarrello.
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;

        // The status bar is coloured only on API 21 and above, where setStatusBarColor exists and
        // takes effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.viola_status));
        }

        LayoutInflater inflator = (LayoutInflater) this .getSystemService(LAYOUT_INFLATER_SERVICE);
        // The custom bar layout is inflated without a parent. Its RelativeMenu and RelativeCerca
        // children receive the back, title and profile views below.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);

        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

        // Assigned here, before any database or tracker use. onResume and every Handler depend on
        // it.
        application = (VariabiliGlobaliApplicazione)getApplicationContext();

        //Menu

        RelativeLayout relativeMenu = (RelativeLayout)v.findViewById(R.id.RelativeMenu);
        ImageView immMenu = new ImageView(this);
        // The icon is wdt/22.5 by hgt/40, which is 48 by 48 px on a 1080 by 1920 screen, inset by
        // wdt/20 from the left.
        RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams( (int)(wdt/22.5), (hgt/40));
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(wdt / 20, 0, 0, 0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.ic_arrow_back);
        immMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // A transparent button, wdt/10 wide and full bar height, widens the tap area for going
        // back. Both it and the arrow icon call finish. It is added before the icon, so the icon
        // is drawn above it.
        Button bottoneMenu = new Button(this);
        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneMenu.setLayoutParams(bottoneMenuParams);
        bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
        bottoneMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();

            }
        });
        relativeMenu.addView(bottoneMenu);
        relativeMenu.addView(immMenu);

        TextView titoloView = new TextView(this);
        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titoloViewParams.setMargins((wdt*286)/1440, 0, (0), 0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typeFaceLight);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        titoloView.setText(R.string.testo_carrello);

        relativeMenu.addView(titoloView);

        RelativeLayout layout = (RelativeLayout)v.findViewById(R.id.RelativeCerca);

        //ProfileIcon
        ImageView pulsanteProfilo = new ImageView(this);

        Button bottoneProfilo = new Button(this);
        RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneProfiloParams.setMargins(0,0,0,0);
        bottoneProfilo.setLayoutParams(bottoneProfiloParams);
        bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
        // This transparent button opens SchedaProfilo and leaves the cart in the back stack. The
        // profile icon below also calls finish, so the cart closes.
        bottoneProfilo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(Carrello.this, SchedaProfilo.class);
                startActivity(lancia);
            }
        });

        ImageView immagineProfilo = new ImageView(this);
        RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams( (int)(wdt/22.5), (hgt/40));
        immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immProfParams.setMargins(0, 0, (wdt * 60) / 1440, 0);
        immagineProfilo.setLayoutParams(immProfParams);
        immagineProfilo.setImageResource(R.drawable.ic_profile);
        immagineProfilo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(Carrello.this, SchedaProfilo.class);
                startActivity(lancia);
                finish();
            }
        });

        layout.addView(bottoneProfilo);
        layout.addView(immagineProfilo);

        //Setto la custom bar
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v);

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        RelativeLayout relIntestazione = (RelativeLayout)findViewById(R.id.relativeIntestazione);

        //TextView Dettaglio Articoli
        TextView dettArticoliLabel = new TextView(this);
        RelativeLayout.LayoutParams dettArticoliLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dettArticoliLabelParams.setMargins((wdt*64)/1440, (hgt*94)/2560, 0, (hgt*19)/2560);
        dettArticoliLabel.setLayoutParams(dettArticoliLabelParams);
        dettArticoliLabel.setText(R.string.testo_label_dett_articoli);
        dettArticoliLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        dettArticoliLabel.setTypeface(typeFaceRegular);
        dettArticoliLabel.setTextColor(getResources().getColor(R.color.viola_labels));
        // Ids 3003 to 3005 are the header anchors. relativeCarrello is placed below 3003, and
        // caricaCarrello's row list names 3005.
        dettArticoliLabel.setId(3003);

        relIntestazione.addView(dettArticoliLabel);

        //TextView Prezzo
        TextView prezzoLabel = new TextView(this);
        RelativeLayout.LayoutParams prezzoLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        prezzoLabelParams.setMargins((wdt * 64) / 1440, (hgt * 94) / 2560, (wdt * 64) / 1440, (hgt * 19) / 2560);
        prezzoLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        prezzoLabel.setLayoutParams(prezzoLabelParams);
        prezzoLabel.setText(R.string.testo_label_prezzo);
        prezzoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        prezzoLabel.setTypeface(typeFaceRegular);
        prezzoLabel.setTextColor(getResources().getColor(R.color.viola_labels));
        prezzoLabel.setId(3004);

        relIntestazione.addView(prezzoLabel);

        //TextView Nr
        TextView nrLabel = new TextView(this);
        // The Nr header is 80/1440 wide with a 276/1440 right margin. It sits between the details
        // label on the left and the price label on the right.
        RelativeLayout.LayoutParams nrLabelParams = new RelativeLayout.LayoutParams((wdt * 80) / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nrLabelParams.setMargins((wdt * 64) / 1440, (hgt * 94) / 2560, (wdt * 276) / 1440, (hgt * 19) / 2560);
        nrLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nrLabel.setLayoutParams(nrLabelParams);
        nrLabel.setText(R.string.testo_carrello_nr);
        nrLabel.setGravity(Gravity.CENTER);
        nrLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        nrLabel.setTypeface(typeFaceRegular);
        nrLabel.setTextColor(getResources().getColor(R.color.viola_labels));
        nrLabel.setId(3005);

        relIntestazione.addView(nrLabel);

        //Relative layout carrello
        relativeCarrello = new RelativeLayout(this);
        RelativeLayout.LayoutParams relCarrelloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relCarrelloParams.setMargins(0,0,0,0);
        relCarrelloParams.addRule(RelativeLayout.BELOW,3003);
        relativeCarrello.setLayoutParams(relCarrelloParams);
        // Id 1000 is the anchor that relativeTotale's BELOW rule names.
        relativeCarrello.setId(1000);

        relIntestazione.addView(relativeCarrello);

        //Relative layout Totale
        relativeTotale = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeTotaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeTotaleParams.setMargins(0,0,0,0);
        relativeTotaleParams.addRule(RelativeLayout.BELOW,1000);
        relativeTotale.setLayoutParams(relativeTotaleParams);
        // Bottom padding of 200/2560 of the height, slightly more than the 190/2560 bottom bar,
        // leaves space under the totals.
        relativeTotale.setPadding(0,0,0,(hgt*200)/2560);

        relIntestazione.addView(relativeTotale);

        //Relative Generale
        final RelativeLayout relGen = (RelativeLayout)findViewById(R.id.relativeGenerale);

        //Button CHEKOUt
        Button button_checkout = new Button(this);
        RelativeLayout.LayoutParams button_checkoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        button_checkoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button_checkoutParams.setMargins(0,0,0,(hgt*50)/2560);
        button_checkout.setLayoutParams(button_checkoutParams);
        button_checkout.setText("CheckOut");
        button_checkout.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        button_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is created GONE. If made visible, its tap starts faiCheckOut without
                // showing the overlay, unlike the proceed text.
                new Thread(faiCheckOut).start();
            }
        });

        button_checkout.setVisibility(View.GONE);

        relGen.addView(button_checkout);

        //Relative layout sotto
        RelativeLayout relSotto = new RelativeLayout(this);
        RelativeLayout.LayoutParams relSottoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (hgt*190)/2560);
        relSottoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relSotto.setLayoutParams(relSottoParams);
        // Bottom bar 190/2560 of the height tall, pinned to the bottom of relativeGenerale. It
        // holds the remove-all and proceed texts.
        relSotto.setBackgroundColor(Color.rgb(187, 170, 195));

        //Testo Rimuovi prodotti
        TextView testoRimuoviFiltri = new TextView(this);
        RelativeLayout.LayoutParams testoRimuoviFiltriParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoRimuoviFiltriParams.setMargins((wdt * 200) / 1440, 0, 0, 0);
        testoRimuoviFiltriParams.addRule(RelativeLayout.CENTER_VERTICAL);
        testoRimuoviFiltri.setLayoutParams(testoRimuoviFiltriParams);
        testoRimuoviFiltri.setTypeface(typeFaceLight);
        testoRimuoviFiltri.setText(R.string.testo_carrello_rimuovi_prodotti);
        testoRimuoviFiltri.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoRimuoviFiltri.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        testoRimuoviFiltri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventAnalyticsRemoveAll();
                AlertDialog.Builder builder = new AlertDialog.Builder(Carrello.this);
                //Alert dialog
                builder.setMessage(R.string.testo_carrello_elimina_tutto)
                        .setCancelable(false)
                        .setPositiveButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Rispondo NO
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.testo_label_si, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // The overlay is shown, the thread is started and the totals are
                                // cleared at once. The old total disappears before the server
                                // answers, and caricaCarrello rebuilds the area when the Handler
                                // runs.
                                relCaricamento.setVisibility(View.VISIBLE);
                                new Thread(sendEliminaCarrello).start();
                                relativeTotale.removeAllViews();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        relSotto.addView(testoRimuoviFiltri);

        //Testo Procedi all'acquisto
        TextView testoMostra = new TextView(this);
        RelativeLayout.LayoutParams testoMostraParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoMostraParams.setMargins((wdt * 0) / 1440, 0, (wdt * 140) / 1440, 0);
        testoMostraParams.addRule(RelativeLayout.CENTER_VERTICAL);
        testoMostraParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        testoMostra.setLayoutParams(testoMostraParams);
        testoMostra.setTypeface(typefaceMedium);
        testoMostra.setText(R.string.testo_carrello_procedi_acquisto);
        testoMostra.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoMostra.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        testoMostra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Carrello.this);
                //Alert dialog
                builder.setMessage(R.string.testo_carrello_vuoi_procedere_acquisto)
                        .setCancelable(false)
                        .setPositiveButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Rispondo NO
                                dialog.cancel();

                            }
                        })
                        .setNegativeButton(R.string.testo_label_si, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                relCaricamento.setVisibility(View.VISIBLE);
                                // A confirmed purchase shows the overlay and runs faiCheckOut. Its
                                // Handler hides the overlay in both the failure and the success
                                // branch.
                                new Thread(faiCheckOut).start();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        relSotto.addView(testoMostra);

        relGen.addView(relSotto);

        //Relativo che spiega la caricamento
        relCaricamento = new RelativeLayout(this);
        RelativeLayout.LayoutParams relCaricamentoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        ImageView immagine = new ImageView(this);
        RelativeLayout.LayoutParams immCatalogoParams = new RelativeLayout.LayoutParams((wdt*291)/1440,(hgt*163)/2560);
        immCatalogoParams.setMargins((wdt*0)/1440, (hgt*730)/2560, 0, 0);
        immCatalogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        immagine.setLayoutParams(immCatalogoParams);
        immagine.setImageResource(R.drawable.immagine_caricamento);

        relCaricamento.addView(immagine);

        // A local Medium font is loaded again for the overlay title.
        Typeface typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

        TextView titoloCaricamento = new TextView(this);
        RelativeLayout.LayoutParams titoloCaricamentoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titoloCaricamentoParams.setMargins(0, (hgt*993)/2560, 0, 0);
        titoloCaricamento.setLayoutParams(titoloCaricamentoParams);
        titoloCaricamento.setTypeface(typefaceMedium);
        titoloCaricamento.setTextColor(Color.WHITE);
        titoloCaricamento.setGravity(Gravity.CENTER);
        titoloCaricamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        titoloCaricamento.setText(getString(R.string.testo_caricamento).toUpperCase());

        relCaricamento.addView(titoloCaricamento);

        relCaricamento.setLayoutParams(relCaricamentoParams);
        // Alpha 229 out of 255 is about 90% opaque black over the whole screen.
        relCaricamento.setBackgroundColor(Color.argb(229, 0, 0, 0));
        relCaricamento.setVisibility(View.VISIBLE);

        relGen.addView(relCaricamento);

        // The first load starts only after the overlay and containers exist, because its Handler
        // uses them.
        new Thread(richiediCarrello).start();

    }

    //Runnable che richiede il carrello al server
    private Runnable richiediCarrello = new Runnable(){
        // Each Runnable's Handler uses the no-argument constructor while the activity is being
        // constructed on the main thread. handleMessage therefore runs on the main thread and may
        // touch views, while run() works on a worker thread.
        Handler parseHandler = new Handler(){
            public void handleMessage(Message msg)
            {
                caricaCarrello();
                relCaricamento.setVisibility(View.GONE);
            }
        };
        public void run() {
            try {
                //Provo a fare i parsing dei dati
                webService = new supportoWS(Carrello.this);
                // Without a connection no request is made, but the message below still makes the
                // Handler redraw from the database.
                if(application.CheckIntConn()){
                    webService.leggiCarrello();
                }
            } catch (Exception e) {
                System.out.println("" + e.getMessage());
            }
            // The message is sent after the try block, so the overlay is hidden even when the
            // request threw.
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    //Ricevo risposta a chiamata per fare il checkout
    private Runnable faiCheckOut = new Runnable(){
        Handler parseHandler = new Handler(){
            public void handleMessage(Message msg)
            {
                // An empty answer (offline, an exception, or an empty result) shows the failure
                // dialog. Any other string is passed to SceltaPostCheckout as the "indirizzo" extra.
                if(rispostaCheckout.equals("")){
                    relCaricamento.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Carrello.this);
                    //Alert dialog
                    builder.setMessage(R.string.testo_checkout_non_riuscito)
                            .setTitle(R.string.testo_label_attenzione)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    // The failure dialog is shown only while the activity is not finishing, so it
                    // is never attached to a window that is being closed.
                    if (!isFinishing())
                        alert.show();
                }
                else {
                    //Lancio la pagina di checkout
                    final Intent lancia = new Intent(Carrello.this, SceltaPostCheckout.class);
                    // The extra key "indirizzo" carries the faiAutologin string unchanged to
                    // SceltaPostCheckout.
                    lancia.putExtra("indirizzo", rispostaCheckout);
                    startActivity(lancia);
                    relCaricamento.setVisibility(View.GONE);
                }
            }
        };
        public void run() {
            // Reset before each attempt, so an earlier checkout's string is not reused when
            // offline or when the call throws.
            rispostaCheckout = "";
            try {
                //Provo a fare i parsing dei dati
                if(application.CheckIntConn()){
                    // Only a connected attempt calls faiAutologin. Its returned string decides the
                    // Handler's branch.
                    rispostaCheckout = webService.faiAutologin();
                }
            } catch (Exception e) {
                System.out.println("" + e.getMessage());
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    //Runnable che invia la modifica al carrello
    private Runnable sendChange = new Runnable(){
        Handler parseHandler = new Handler(){
            public void handleMessage(Message msg)
            {
                // Redraws from the database and hides the overlay, whether or not the change
                // reached the server.
                caricaCarrello();
                relCaricamento.setVisibility(View.GONE);
            }
        };
        public void run() {
            try {
                //Provo a fare i parsing dei dati
                int cambio = Integer.parseInt(editTextModifica.getText().toString());
                // Sends the new quantity for line linea. leggiCarrello is called right after,
                // before the Handler redraws from the local database.
                webService.cambiaQuantita(linea, cambio);
                webService.leggiCarrello();

            } catch (Exception e) {
                System.out.println("" + e.getMessage());
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    //Runnable che elimina una riga dal carrello
    private Runnable sendEliminaRiga = new Runnable(){
        Handler parseHandler = new Handler(){
            public void handleMessage(Message msg)
            {
                // Redraws after the removal attempt. The removed row is gone only if the database
                // changed in the meantime.
                caricaCarrello();
                relCaricamento.setVisibility(View.GONE);
            }
        };
        public void run() {
            try {
                //Provo a fare i parsing dei dati
                String risposta = webService.cancellaRiga(linea);
                System.out.println("Linea "+risposta);
                webService.leggiCarrello();

            } catch (Exception e) {
                System.out.println("" + e.getMessage());
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    //Runnable che svuota il carrello
    private Runnable sendEliminaCarrello = new Runnable(){
        Handler parseHandler = new Handler(){
            public void handleMessage(Message msg)
            {
                // Redraws after emptying. An empty database result produces the empty-cart message
                // in caricaCarrello.
                caricaCarrello();
                relCaricamento.setVisibility(View.GONE);
            }
        };
        public void run() {
            try {
                //Provo a fare i parsing dei dati
                webService.cancellaCarrello();
                webService.leggiCarrello();

            } catch (Exception e) {
                System.out.println("" + e.getMessage());
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

}
