/*
 * Shows the shop's wine catalogue as a scrolling two-column grid built entirely in code, with a
 * custom action bar, a refine bar that opens the filter screen, and a dark loading overlay.
 * onCreate builds the fixed views and starts richiediLista on a background thread. That thread
 * reads four filter values from shared preferences, asks the local database for matching wines and
 * hands the array to a main-thread Handler, which resets paging and calls creaLista. creaLista
 * appends up to 20 wines per call, and onScrollChanged calls it again near the bottom, with the
 * aggiungi flag allowing only one batch at a time. onResume refreshes the cart badge and reloads
 * the list only after a visit to the filter screen.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.supporto.ObservableScrollView;
import com.dalvoria.supporto.ScrollViewListener;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements ScrollViewListener so the ObservableScrollView created in onCreate can report scroll
 * positions to onScrollChanged, which drives the paging of the grid.
 */
public class ListaViniShop extends Activity implements ScrollViewListener{
    ObservableScrollView scroll;
    LinearLayout llCorrelati;
    RelativeLayout spazioBianco;
    private Typeface typeFaceLight;
    private Typeface typeFaceMedium;
    private Typeface typeFaceBold;
    private Typeface typeFaceRegular;
    /**
     * Start index of the next batch for creaLista. It grows by exactly 20 for each non-empty
     * batch, so after the last batch it can exceed listaVini.length: for 45 wines it goes 0, 20,
     * 40, 60. The list handler resets it to 0 whenever the grid is rebuilt.
     */
    int viniCaricati = 0;
    /**
     * Gate for loading another batch on scroll. onScrollChanged clears it before calling
     * creaLista, and creaLista sets it again only while wines remain, so one scroll gesture cannot
     * start two batches and loading stops once every wine is shown.
     */
    boolean aggiungi = true;
    /**
     * Full physical screen size in pixels from Display.getRealSize, system bars included. Most
     * sizes below are fractions of these, often written as pixels out of 1440 by 2560;
     * wdt*420/1440 on a 1080-pixel-wide screen gives 315.
     */
    int wdt;
    int hgt;
    TextView numeroFiltri;
    TextView numeroVini;
    supportoWS webservice;
    SharedPreferences settings;
    TextView testoCarrello;
    ImageLoader imageLoader;
    VariabiliGlobaliApplicazione application;
    ImageView immCarrello;
    /**
     * Wines currently shown. It starts as every wine in the local database and is replaced by the
     * filtered array from richiediLista. It is swapped only in the handler that also rebuilds
     * every row, since heart views hold indices into it.
     */
    OggettoVino[] listaVini;
    /**
     * Semi-transparent overlay over the whole screen while a list load runs; made visible by
     * onCreate and onResume, hidden by the list handler once the first batch is built.
     */
    RelativeLayout relCaricamento;
    /**
     * JSON for the most recent heart tap, from supportoWS.putJsonPreferito. Its value is passed
     * into sendWish when the thread is created, so a later tap overwriting the field does not
     * alter a request already handed over.
     */
    String jsonInvio;
    /**
     * True only between a tap on the refine bar and the next onResume, which then reloads the
     * filtered list once and clears it. Every other navigation sets it false, so returning from
     * those screens keeps the rows already built.
     */
    boolean arrivaFiltri = false;

    /**
     * Sends one analytics event through the application's app tracker recording that the catalogue
     * was opened from a notification; onCreate decides whether to call it.
     */
    public void eventAnalyticsNotifica(){
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("Apertuna_notifica").setAction("CatalogoVini").build());
    }

    /**
     * Records a screen view under a fixed screen name. onResume calls it, so each return to this
     * screen counts as a new view.
     */
    public void viewAnalytics(){
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Shop_CatalogoVini");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void eventAnalytics(){
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());
    }

    /**
     * Shared preferences file opened in onCreate with mode 0 (MODE_PRIVATE). The four filter
     * values are read from it under the keys filtroTipo, filtroRegioni, filtroPrezzo and
     * filtroAbbinamenti, with -1 meaning the filter is unset.
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Adds to the application's shared Volley queue a POST of the JSON body to
     * WineService.svc/setWishListItem under application.path. The future is both the success and
     * the error listener.
     */
    public void mandaPreferito(String json){
         RequestQueue queue = application.getCodaPreferiti();
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, application.path+"WineService.svc/setWishListItem", json, future, future);
            queue.add(request);
    }

    /**
     * Appends the next batch of up to 20 wines to llCorrelati as rows of two cells, starting at
     * viniCaricati; it creates and attaches views, so it runs on the main thread. For 45 wines the
     * calls cover indices 0 to 19, 20 to 39, then 40 to 44, where the row at i = 44 has no right
     * cell because 45 is not below listaVini.length. An empty list instead shows a badge and a
     * message and leaves viniCaricati unchanged.
     */
    private void creaLista(){

            // Image options for bottle photos: cached in memory and on disc, decoded with
            // power-of-two subsampling into RGB_565 (two bytes per pixel), the view reset before
            // each load and the list bottle drawable shown while a load is in progress.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisc(true).resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(null)
                    .showImageOnFail(null)
                    .showImageOnLoading(R.drawable.placeholder_bottiglia_lista)
                    .build();


        // Exclusive end index of this batch, capped at the array length: with 45 wines and
        // viniCaricati at 40 it becomes 45 rather than 60.
        int max = viniCaricati + 20;
        if(viniCaricati + 20 > listaVini.length){
            max = listaVini.length;
        }

        // Each batch ends with a white spacer; removing the previous one before appending keeps a
        // single spacer below the last row. On the first batch the container has just been
        // cleared, so there is nothing to remove.
        if(viniCaricati != 0){
            llCorrelati.removeView(spazioBianco);
        }

        // No wine matches: a badge and a centred message take the place of rows. viniCaricati and
        // aggiungi are left as they are in this branch.
        if(listaVini.length == 0){

            ImageView immagine = new ImageView(this);

            // Choice of badge depends on the lowercased value of getLingua(): "it" gets the
            // enoteca badge, any other value the shop badge.
            if(application.getLingua().toLowerCase().equals("it")){
                immagine.setImageResource(R.drawable.badge_enoteca_purple);
            }else{
                immagine.setImageResource(R.drawable.badge_shop_purple);
            }

            // Badge is 420 by 388 out of 1440 by 2560 and starts 510 from the left, so 510 + 420 +
            // 510 = 1440 leaves equal space on both sides and the badge sits horizontally centred.
            LinearLayout.LayoutParams immagineParams = new LinearLayout.LayoutParams(wdt*420/1440, hgt*388/2560);

            immagineParams.setMargins(wdt * 510 / 1440, hgt * 400 / 2560, 0, 0);
            immagine.setLayoutParams(immagineParams);

            llCorrelati.addView(immagine);
            
            TextView testo2 = new TextView(this);

            LinearLayout.LayoutParams testo2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            testo2Params.setMargins(wdt * 64 / 1440, hgt * 100 / 2560, wdt * 64 / 1440, 0);
            testo2.setLayoutParams(testo2Params);

            testo2.setTextColor(getResources().getColor(R.color.viola_titolo));
            testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            testo2.setTypeface(typeFaceLight);
            testo2.setText(R.string.label_errore_ricerca_filtri);
            testo2.setGravity(Gravity.CENTER);

            llCorrelati.addView(testo2);

        }else{

            // Each pass builds one row, index i on the left and i+1 on the right. Because
            // viniCaricati is always a multiple of 20, i is always even.
            for(int i = viniCaricati; i < max; i+=2){

                // A wine whose getRegioneUva() is 0 is flagged vinoDisattivo: its price reads "-"
                // and it never gets the struck-through price pair.
                boolean vinoDisattivo = false;
                if(listaVini[i].getRegioneUva() == 0){
                    vinoDisattivo = true;
                }


                // Row container; the two cells inside it are placed by left margins rather than by
                // layout rules.
                RelativeLayout relRiga = new RelativeLayout(this);
                LinearLayout.LayoutParams rlRigaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relRiga.setLayoutParams(rlRigaParams);

                RelativeLayout relSx = new RelativeLayout(this);

                // Left cell is wdt/2.3 wide and hgt/1.83 tall; on a 1080 by 1920 screen that is
                // 469 by 1049 pixels, with a left margin of 1080/22.5 = 48.
                RelativeLayout.LayoutParams rlSxParams = new RelativeLayout.LayoutParams((int)(wdt / 2.3), (int)(hgt /1.83));
                rlSxParams.setMargins((int)(wdt / 22.5), hgt/40, 0, 0);
                relSx.setLayoutParams(rlSxParams);

                // The tag carries the wine id as text and the click listener reads it back from
                // the clicked view, so the listener needs no captured index.
                relSx.setTag(""+listaVini[i].getIDVino());

                relSx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing arrivaFiltri keeps onResume from reloading the list when the
                        // user comes back from the wine sheet.
                        arrivaFiltri = false;

                        Intent lancia = new Intent(ListaViniShop.this, SchedaVino.class);

                        // The id is parsed back from the tag string and passed to SchedaVino as an
                        // int under the key "vino".
                        lancia.putExtra("vino",Integer.parseInt(((String)v.getTag())));

                        startActivity(lancia);

                    }
                });

                    ImageView backgroundSx = new ImageView(this);
                    RelativeLayout.LayoutParams immBackSxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    backgroundSx.setLayoutParams(immBackSxParams);
                    backgroundSx.setImageResource(R.drawable.sfondo_cella_lista);

                    // Where getSWDP() exceeds 590 the background is stretched to the cell with
                    // FIT_XY; otherwise the ImageView default FIT_CENTER keeps its proportions.
                    if(application.getSWDP()>590){
                        backgroundSx.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    relSx.addView(backgroundSx);

                ImageView immagineExpoSx = new ImageView(this);
                RelativeLayout.LayoutParams immExpoSxParams = new RelativeLayout.LayoutParams((int)(wdt/3.21), (int)(hgt/6.83));
                immExpoSxParams.setMargins(0, (int)(hgt/10.46), 0, 0);
                immExpoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                immagineExpoSx.setLayoutParams(immExpoSxParams);

                ImageView immagineVinoSx = new ImageView(this);
                // Bottle image spans the cell width minus 6/1440 of the screen on each side and is
                // 920/2560 of the screen tall.
                RelativeLayout.LayoutParams immSxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hgt*920/2560);
                immSxParams.setMargins(wdt*6/1440, hgt*4/2560, wdt*6/1440, 0);

                // Above 590 the image instead gets a fixed width of 614/1440 of the screen and no
                // right margin.
                if(application.getSWDP()>590){
                    immSxParams = new RelativeLayout.LayoutParams(wdt * 614 / 1440, hgt * 920 / 2560);
                    immSxParams.setMargins(wdt * 6 / 1440, hgt * 4 / 2560, wdt * 0 / 1440, 0);
                }

                immagineVinoSx.setLayoutParams(immSxParams);


                // The loader first gets a bundled drawable URI; only when the connection check
                // passes is the wine's list image URL then requested for the same view, so cells
                // built offline keep the bundled picture.
                imageLoader.displayImage("drawable://2131165796",immagineVinoSx,options);

                if(application.CheckIntConn()){
                    imageLoader.displayImage(listaVini[i].getImmagine_lista(),immagineVinoSx,options);
                }

                immagineVinoSx.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Fixed id 1000 lets the name be placed BELOW the image. The ids 1000, 1001, 1006
                // and 1002 repeat in every left cell; RelativeLayout resolves rules among the
                // children of one layout, so each cell chains within itself.
                immagineVinoSx.setId(1000);

                relSx.addView(immagineVinoSx);

                ImageView immaginePrefSx = new ImageView(this);
                RelativeLayout.LayoutParams immPrefSxParams = new RelativeLayout.LayoutParams((int)(wdt/14.4), hgt/29);
                immPrefSxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                immPrefSxParams.setMargins(0, hgt/64, wdt/36, 0);
                immaginePrefSx.setLayoutParams(immPrefSxParams);

                // Heart state comes from getPreferito(): 0 shows the empty heart, any other value
                // the full one.
                if(listaVini[i].getPreferito() == 0){
                    immaginePrefSx.setImageResource(R.drawable.cuore_vuoto);
                }else{
                    immaginePrefSx.setImageResource(R.drawable.cuore_pieno);
                }

                // the heart's id is the wine's index in listaVini
                immaginePrefSx.setId(i);

                immaginePrefSx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v ) {

                        // The view id, set before this listener, selects the current object from
                        // listaVini at the time of the tap.
                        int indice = v.getId();

                        OggettoVino vinoS = listaVini[indice];

                        ImageView immPref = (ImageView)v;

                        // Toggle: 0 becomes favourite, any other value becomes not favourite. The
                        // heart picture, the in-memory object and the local database change on the
                        // main thread before the request is posted, so the screen updates at once
                        // whatever the server answers.
                        if(vinoS.getPreferito() == 0){

                            // jsonInvio must be assigned before the thread starts, because it is
                            // handed to sendWish from the field.
                            jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), true);

                            immPref.setImageResource(R.drawable.cuore_pieno);
                            vinoS.setPreferito(1);

                            application.getDB().updatePreferito(vinoS.getIDVino(), 1);

                        }else{
                            jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), false);

                            immPref.setImageResource(R.drawable.cuore_vuoto);
                            vinoS.setPreferito(0);

                            application.getDB().updatePreferito(vinoS.getIDVino(), 0);
                        }

                        // The post runs on its own thread; sendWish captures the JSON string at
                        // this moment.
                        new Thread(sendWish(jsonInvio)).start();

                    }
                }); //end setOnClickListener del tasto preferito


                relSx.addView(immaginePrefSx);

                // Name sits under the image (id 1000), bold and centred, at most two lines with an
                // ellipsis at the end.
                TextView nomeVinoSx = new TextView(this);
                RelativeLayout.LayoutParams nomeSxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nomeSxParams.setMargins(wdt/30, hgt/148, wdt/30, 0);
                nomeSxParams.addRule(RelativeLayout.BELOW, 1000);
                nomeVinoSx.setLayoutParams(nomeSxParams);
                nomeVinoSx.setText(listaVini[i].getNome());
                nomeVinoSx.setTypeface(null, Typeface.BOLD);
                nomeVinoSx.setTextColor(getResources().getColor(R.color.viola_titolo));
                nomeVinoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                nomeVinoSx.setGravity(Gravity.CENTER);
                nomeVinoSx.setMaxLines(2);
                nomeVinoSx.setEllipsize(TextUtils.TruncateAt.END);
                nomeVinoSx.setId(1001);


                relSx.addView(nomeVinoSx);


                // Winery name is looked up in the local database by producer id for each cell and
                // shown uppercased on a single line.
                String cantina = application.getDB().nomeCantina(listaVini[i].getIdProduttore());

                TextView cantinaSx = new TextView(this);
                RelativeLayout.LayoutParams cantinaSxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cantinaSxParams.setMargins(wdt / 30, hgt / 400, wdt / 30, 0);
                cantinaSxParams.addRule(RelativeLayout.BELOW, 1001);
                cantinaSx.setLayoutParams(cantinaSxParams);
                cantinaSx.setText(cantina.toUpperCase());
                cantinaSx.setTypeface(typeFaceLight);
                cantinaSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                cantinaSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                cantinaSx.setGravity(Gravity.CENTER);
                cantinaSx.setId(1006);
                cantinaSx.setEllipsize(TextUtils.TruncateAt.END);
                cantinaSx.setMaxLines(1);

                relSx.addView(cantinaSx);

                // Year row, id 1002, sits below the winery (id 1006) and stacks a centred text
                // with a line image across its middle.
                RelativeLayout relAnnoSx = new RelativeLayout(this);
                RelativeLayout.LayoutParams relAnnoSxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relAnnoSxParams.setMargins(0, hgt/400, 0, 0);
                relAnnoSxParams.addRule(RelativeLayout.BELOW, 1006);
                relAnnoSx.setLayoutParams(relAnnoSxParams);
                relAnnoSx.setId(1002);

                    TextView annoSx = new TextView(this);
                    RelativeLayout.LayoutParams annoSxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    annoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    annoSx.setLayoutParams(annoSxParams);
                    annoSx.setText("" + application.getDB().getTermine(listaVini[i].getAnnoProd()));
                    annoSx.setTypeface(typeFaceLight);
                    annoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    annoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                    relAnnoSx.addView(annoSx);

                    ImageView immBarreSx = new ImageView(this);
                    // Line image is wdt/2.76 wide and a fixed 3 pixels tall, centred in the year
                    // row.
                    RelativeLayout.LayoutParams immBarreSxParams = new RelativeLayout.LayoutParams((int)(wdt/2.76), 3);
                    immBarreSxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    immBarreSx.setLayoutParams(immBarreSxParams);
                    immBarreSx.setImageResource(R.drawable.linea_anno);

                    relAnnoSx.addView(immBarreSx);

                    // Concatenating with "" turns a null result into the text "null", so only a
                    // real empty string takes this branch. The line image is then hidden with
                    // INVISIBLE, which keeps its space, and a plain grey bar of the same width is
                    // drawn in its place.
                    if(("" + application.getDB().getTermine(listaVini[i].getAnnoProd())).equals("")){
                        immBarreSx.setVisibility(View.INVISIBLE);

                        TextView barraDritta = new TextView(this);
                        RelativeLayout.LayoutParams barraDrittaParams = new RelativeLayout.LayoutParams((int)(wdt/2.76), hgt*3/2560);
                        barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        barraDritta.setLayoutParams(barraDrittaParams);
                        barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));

                        relAnnoSx.addView(barraDritta);
                    }

                    relSx.addView(relAnnoSx);


                // Both prices are divided by 100 before display, so a stored 1250 becomes 12.50;
                // String.format prints two decimals using the device's default locale for the
                // separator.
                float prezzo_bottiglia = listaVini[i].getPrezzo1bottiglia()/100f;

                float prezzo_originale = listaVini[i].getPrezzo() / 100f;

                // Two prices appear only when the original differs from the single-bottle price
                // and the wine is not flagged: the original struck through, starting wdt/4.2 from
                // the left, and the single-bottle price right-aligned in a box wdt/4.6 wide, 257
                // and 234 pixels on a 1080-wide screen. The comparison is exact on floats.
                if((prezzo_originale != prezzo_bottiglia)&&(vinoDisattivo == false)){

                    TextView prezzoSxBarrato = new TextView(this);
                    RelativeLayout.LayoutParams prezzoSxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoSxParams.setMargins((int)(wdt / 4.2), 0, 0, (hgt * 110 / 2560));
                    prezzoSxBarrato.setLayoutParams(prezzoSxParams);
                    prezzoSxBarrato.setText(String.format("%.02f", prezzo_originale) + " €");
                    prezzoSxBarrato.setTypeface(typeFaceLight);
                    prezzoSxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoSxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    // STRIKE_THRU_TEXT_FLAG is OR-ed into the current paint flags so the text
                    // keeps the flags it already had.
                    prezzoSxBarrato.setPaintFlags(prezzoSxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    relSx.addView(prezzoSxBarrato);


                    TextView prezzoSxNormale = new TextView(this);
                    RelativeLayout.LayoutParams prezzoSxNormaleParams = new RelativeLayout.LayoutParams((int)(wdt / 4.6), ViewGroup.LayoutParams.WRAP_CONTENT);
                    prezzoSxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoSxNormaleParams.setMargins(0, 0, 0, (hgt * 110 / 2560));
                    prezzoSxNormale.setLayoutParams(prezzoSxNormaleParams);
                    prezzoSxNormale.setText(String.format("%.02f", prezzo_bottiglia) + " €");
                    prezzoSxNormale.setGravity(Gravity.RIGHT);
                    prezzoSxNormale.setTypeface(typeFaceRegular);
                    prezzoSxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoSxNormale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                    relSx.addView(prezzoSxNormale);

                }else{


                    // Single price centred at the bottom, 110/2560 of the screen up; for a flagged
                    // wine the text is replaced by "-".
                    TextView prezzoSx = new TextView(this);
                    RelativeLayout.LayoutParams prezzoSxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    prezzoSxParams.setMargins(0, 0, 0, (hgt * 110 / 2560));
                    prezzoSx.setLayoutParams(prezzoSxParams);
                    prezzoSx.setText(String.format("%.02f", prezzo_bottiglia) + " €");

                   if(vinoDisattivo){
                       prezzoSx.setText("-");
                   }

                    prezzoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                    relSx.addView(prezzoSx);



                }



                // Five stars follow from the average rating: star j is purple when rating minus j
                // is at least 0.6. A rating of 2.8 gives purple for j = 0, 1 and 2 (2.8, 1.8, 0.8)
                // and grey for j = 3 and 4, so three purple stars.
                float numeroStelle = listaVini[i].getMediaVoto();


                for(int j=0; j < 5; j++){

                    ImageView stellina = new ImageView(this);

                    // Horizontal step between stars is one star width plus wdt/77; on a 1080-wide
                    // screen that is 28 + 14 = 42, so the stars start at 133, 175, 217, 259 and
                    // 301 from the cell's left edge.
                    int margine = j * ((int)(wdt/37.4) + wdt/77);

                    RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams((int)(wdt/37.4), (int)(hgt/68.6));

                    // Stars sit hgt/50 above the cell bottom, lower than the price, which sits
                    // 110/2560 of the screen up.
                    paramsStellina.setMargins((int)(wdt/8.12) + margine, 0, 0, hgt/50);
                    paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    stellina.setLayoutParams(paramsStellina);

                    if(numeroStelle - j < 0.6){
                        stellina.setImageResource(R.drawable.stella_grigia);
                    }else{
                        stellina.setImageResource(R.drawable.stella_viola);
                    }

                    relSx.addView(stellina);

                }


                relRiga.addView(relSx);



                // Right cell only when a partner exists; a list of odd length ends with a single
                // left cell.
                if(i+1 < listaVini.length){
                    //colonna dx

                    vinoDisattivo = false;
                    // The flag was cleared just above so the right wine is judged only on its own
                    // getRegioneUva().
                    if(listaVini[i+1].getRegioneUva() == 0){
                        vinoDisattivo = true;
                    }


                    RelativeLayout relDx = new RelativeLayout(this);
                    RelativeLayout.LayoutParams rlDxParams = new RelativeLayout.LayoutParams((int)(wdt/2.3), (int)(hgt/1.83));
                    // Right cell starts at wdt/45 + wdt/2, 24 + 540 = 564 on a 1080-wide screen;
                    // with the left cell at 48 and 469 wide, ending at 517, the gap between the
                    // cells is 47 pixels.
                    rlDxParams.setMargins(wdt/45+wdt/2, hgt/40, 0, 0);
                    relDx.setLayoutParams(rlDxParams);
                    relDx.setBackgroundColor(Color.WHITE);



                    relDx.setTag(""+listaVini[i+1].getIDVino());

                    relDx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            arrivaFiltri = false;

                            Intent lancia = new Intent(ListaViniShop.this, SchedaVino.class);

                            lancia.putExtra("vino",Integer.parseInt(((String)v.getTag())));

                            startActivity(lancia);

                        }
                    });

                    ImageView backgroundDx = new ImageView(this);
                    RelativeLayout.LayoutParams immBackDxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    backgroundDx.setLayoutParams(immBackDxParams);
                    backgroundDx.setImageResource(R.drawable.sfondo_cella_lista);

                    if(application.getSWDP()>590){
                        backgroundDx.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    relDx.addView(backgroundDx);

                    ImageView immagineExpoDx = new ImageView(this);
                    RelativeLayout.LayoutParams immExpoDxParams = new RelativeLayout.LayoutParams((int)(wdt/3.21), (int)(hgt/6.83));
                    immExpoDxParams.setMargins(0, (int)(hgt/10.46), 0, 0);
                    immExpoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    immagineExpoDx.setLayoutParams(immExpoDxParams);

                    ImageView immagineVinoDx = new ImageView(this);
                    RelativeLayout.LayoutParams immDxParams =  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hgt*920/2560);
                    immDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    immDxParams.setMargins(wdt * 6 / 1440, hgt * 4 / 2560, wdt * 6 / 1440, 0);

                    // Same wide-screen sizing as the left image: fixed width of 614/1440 of the
                    // screen, no right margin.
                    if(application.getSWDP()>590){
                        immDxParams = new RelativeLayout.LayoutParams(wdt * 614 / 1440, hgt * 920 / 2560);
                        immDxParams.setMargins(wdt * 6 / 1440, hgt * 4 / 2560, wdt * 0 / 1440, 0);
                    }


                    immagineVinoDx.setLayoutParams(immDxParams);

                    // As in the left cell, the bundled drawable URI comes first and the network
                    // image only after a passing connection check.
                    imageLoader.displayImage("drawable://2131165796", immagineVinoDx, options);

                    if(application.CheckIntConn()) {
                        imageLoader.displayImage(listaVini[i + 1].getImmagine_lista(), immagineVinoDx, options);
                    }

                    // Right cells use their own series of ids, 2000, 2001, 2006 and 2002, for the
                    // same BELOW chain of image, name, winery and year.
                    immagineVinoDx.setId(2000);

                    immagineVinoDx.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    relDx.addView(immagineVinoDx);

                    ImageView immaginePrefDx = new ImageView(this);
                    RelativeLayout.LayoutParams immPrefDxParams = new RelativeLayout.LayoutParams((int)(wdt/14.4), hgt/29);
                    immPrefDxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    immPrefDxParams.setMargins(0, hgt/64, wdt/36, 0);
                    immaginePrefDx.setLayoutParams(immPrefDxParams);

                    if(listaVini[i+1].getPreferito() == 0){
                        immaginePrefDx.setImageResource(R.drawable.cuore_vuoto);
                    }else{
                        immaginePrefDx.setImageResource(R.drawable.cuore_pieno);
                    }

                    // The right heart's id is i+1, the right wine's own index in listaVini, so its
                    // handler toggles that wine.
                    immaginePrefDx.setId(i+1);

                    immaginePrefDx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v ) {

                            int indice = v.getId();

                            OggettoVino vinoS = listaVini[indice];

                            ImageView immPref = (ImageView)v;

                            // Same toggle as the left heart: picture, object and local database
                            // change first, then the JSON is posted on a separate thread.
                            if(vinoS.getPreferito() == 0){

                                jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), true);

                                immPref.setImageResource(R.drawable.cuore_pieno);
                                vinoS.setPreferito(1);

                                application.getDB().updatePreferito(vinoS.getIDVino(), 1);

                            }else{
                                jsonInvio = webservice.putJsonPreferito(vinoS.getIDVino(), false);

                                immPref.setImageResource(R.drawable.cuore_vuoto);
                                vinoS.setPreferito(0);

                                application.getDB().updatePreferito(vinoS.getIDVino(), 0);
                            }

                            new Thread(sendWish(jsonInvio)).start();

                        }
                    }); //end setOnClickListener del tasto preferito

                    relDx.addView(immaginePrefDx);

                    TextView nomeVinoDx = new TextView(this);
                    RelativeLayout.LayoutParams nomeDxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nomeDxParams.setMargins(wdt/30, hgt/148, wdt/30, 0);
                    nomeDxParams.addRule(RelativeLayout.BELOW, 2000);
                    nomeVinoDx.setLayoutParams(nomeDxParams);
                    nomeVinoDx.setText(listaVini[i+1].getNome());
                    nomeVinoDx.setTypeface(null, Typeface.BOLD);
                    nomeVinoDx.setTextColor(getResources().getColor(R.color.viola_titolo));
                    nomeVinoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    nomeVinoDx.setGravity(Gravity.CENTER);
                    nomeVinoDx.setMaxLines(2);
                    nomeVinoDx.setId(2001);
                    nomeVinoDx.setEllipsize(TextUtils.TruncateAt.END);

                    relDx.addView(nomeVinoDx);

                    // Winery for the right wine, looked up by its producer id and shown uppercased
                    // on one line.
                    String cantina1 = application.getDB().nomeCantina(listaVini[i + 1].getIdProduttore());
                    TextView cantinaDx = new TextView(this);
                    RelativeLayout.LayoutParams cantinaDxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    cantinaDxParams.setMargins(wdt / 30, hgt / 400, wdt / 30, 0);
                    cantinaDxParams.addRule(RelativeLayout.BELOW, 2001);
                    cantinaDx.setLayoutParams(cantinaDxParams);
                    cantinaDx.setText(cantina1.toUpperCase());
                    cantinaDx.setTypeface(typeFaceLight);
                    cantinaDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    cantinaDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    cantinaDx.setGravity(Gravity.CENTER);
                    cantinaDx.setEllipsize(TextUtils.TruncateAt.END);
                    cantinaDx.setMaxLines(1);
                    cantinaDx.setId(2006);

                    relDx.addView(cantinaDx);



                    RelativeLayout relAnnoDx = new RelativeLayout(this);
                    RelativeLayout.LayoutParams relAnnoDxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relAnnoDxParams.setMargins(0, hgt / 400, 0, 0);
                    relAnnoDxParams.addRule(RelativeLayout.BELOW, 2006);
                    relAnnoDx.setLayoutParams(relAnnoDxParams);
                    relAnnoDx.setId(2002);

                        TextView annoDx = new TextView(this);
                        RelativeLayout.LayoutParams annoDxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        annoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        annoDx.setLayoutParams(annoDxParams);
                        annoDx.setText(""+application.getDB().getTermine(listaVini[i + 1].getAnnoProd()));
                        annoDx.setTypeface(typeFaceLight);
                        annoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                        annoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        annoDx.setId(2002);

                        relAnnoDx.addView(annoDx);

                    ImageView immBarreDx = new ImageView(this);
                    RelativeLayout.LayoutParams immBarreDxParams = new RelativeLayout.LayoutParams((int)(wdt/2.76), 3);
                    immBarreDxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    immBarreDx.setLayoutParams(immBarreDxParams);
                    immBarreDx.setImageResource(R.drawable.linea_anno);

                    relAnnoDx.addView(immBarreDx);

                        // Same empty-year handling as the left cell: hidden line image, grey bar
                        // of the same width in its place.
                        if(("" + application.getDB().getTermine(listaVini[i + 1].getAnnoProd())).equals("")){
                            immBarreDx.setVisibility(View.INVISIBLE);

                            TextView barraDritta = new TextView(this);
                            RelativeLayout.LayoutParams barraDrittaParams = new RelativeLayout.LayoutParams((int)(wdt/2.76), hgt*3/2560);
                            barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            barraDritta.setLayoutParams(barraDrittaParams);
                            barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));

                            relAnnoDx.addView(barraDritta);
                        }

                    relDx.addView(relAnnoDx);


                    // prezzo_bottiglia is reassigned for the right wine after the left cell's text
                    // has already been formatted from it.
                    prezzo_bottiglia = listaVini[i+1].getPrezzo1bottiglia()/100f;

                    float prezzo_originale1 = listaVini[i + 1].getPrezzo() / 100f;

                    if((prezzo_originale1 != prezzo_bottiglia)&&(vinoDisattivo == false)){

                        TextView prezzoDxBarrato = new TextView(this);
                        RelativeLayout.LayoutParams prezzoDxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        prezzoDxParams.setMargins((int)(wdt / 4.2), 0, 0, (hgt * 110 / 2560));
                        prezzoDxBarrato.setLayoutParams(prezzoDxParams);
                        prezzoDxBarrato.setText(String.format("%.02f", prezzo_originale1) + " €");
                        prezzoDxBarrato.setTypeface(typeFaceLight);
                        prezzoDxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                        prezzoDxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        prezzoDxBarrato.setPaintFlags(prezzoDxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        relDx.addView(prezzoDxBarrato);


                        TextView prezzoDxNormale = new TextView(this);
                        RelativeLayout.LayoutParams prezzoDxNormaleParams = new RelativeLayout.LayoutParams((int)(wdt / 4.6), ViewGroup.LayoutParams.WRAP_CONTENT);
                        prezzoDxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        prezzoDxNormaleParams.setMargins(0, 0, 0, (hgt * 110 / 2560));
                        prezzoDxNormale.setLayoutParams(prezzoDxNormaleParams);
                        prezzoDxNormale.setText(String.format("%.02f", prezzo_bottiglia) + " €");
                        prezzoDxNormale.setGravity(Gravity.RIGHT);
                        prezzoDxNormale.setTypeface(typeFaceRegular);
                        prezzoDxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                        prezzoDxNormale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                        relDx.addView(prezzoDxNormale);

                    }else{

                        TextView prezzoDx = new TextView(this);
                        RelativeLayout.LayoutParams prezzoDxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        prezzoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        prezzoDxParams.setMargins(0, 0, 0, (hgt * 110 / 2560));
                        prezzoDx.setLayoutParams(prezzoDxParams);
                        prezzoDx.setText(String.format("%.02f", prezzo_bottiglia) + " €");
                        if(vinoDisattivo){
                            prezzoDx.setText("-");
                        }
                        prezzoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                        prezzoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                        relDx.addView(prezzoDx);
                    }



                    // Same five-star rule as the left cell, from the right wine's average rating.
                    float numeroStelle1 = listaVini[i+1].getMediaVoto();

                    for(int j=0; j < 5; j++){

                        ImageView stellina = new ImageView(this);

                        int margine = j * ((int)(wdt/37.4) + wdt/77);

                        RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams((int)(wdt/37.4), (int)(hgt/68.6));

                        paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        paramsStellina.setMargins((int)(wdt/8.12) + margine, 0, 0, hgt/50);

                        stellina.setLayoutParams(paramsStellina);

                        if(numeroStelle1 - j < 0.6){
                            stellina.setImageResource(R.drawable.stella_grigia);
                        }else{
                            stellina.setImageResource(R.drawable.stella_viola);
                        }

                        relDx.addView(stellina);

                    }


                    relRiga.addView(relDx);

                }

                // The row is attached only after both of its cells are complete.
                llCorrelati.addView(relRiga);


            } //end for

            // A new white spacer, hgt/40 tall, closes each batch; the next call removes it before
            // adding rows.
            spazioBianco = new RelativeLayout(this);
            LinearLayout.LayoutParams paramsspazioBianco = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hgt/40);
            spazioBianco.setLayoutParams(paramsspazioBianco);
            spazioBianco.setBackgroundColor(Color.WHITE);

            llCorrelati.addView(spazioBianco);

            // Always advances by 20, even for a shorter last batch. aggiungi is set only while
            // unshown wines remain; after the last batch it stays false, as onScrollChanged left
            // it, and no further batch is requested.
            viniCaricati += 20;

            if(viniCaricati < listaVini.length){
                aggiungi = true;
            }



        } //end else

    }

    /**
     * Posts the favourite change built for one heart tap. It runs on a plain Thread started by the
     * heart handlers.
     */
    private Runnable sendWish(final String json) { return new Runnable(){

        @Override
        public void run(){

            // mandaPreferito only adds the request to the Volley queue, which sends it on Volley's
            // own threads, so this thread ends right after the message below is posted.
            mandaPreferito(json);

            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
        // A Handler built without a Looper binds to the thread that creates it. This one is built
        // by the heart handler on the main thread, so messages are handled there.
        Handler parseHandler = new Handler(){

            @Override
            public void handleMessage(Message msg){



            }
        };
    }; }


    @Override
    public void onResume(){
        super.onResume();

        viewAnalytics();

        // An empty cart hides the count with INVISIBLE and shows the empty icon; otherwise the
        // full icon and the bottle count from getNumeroBottiglieCarrello() are shown.
        if(application.getDB().getCarrello().size() == 0){
            testoCarrello.setVisibility(View.INVISIBLE);
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }else{
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
            testoCarrello.setVisibility(View.VISIBLE);
            testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());
        }

        // Consumed once: cleared before the reload so a later onResume without a fresh tap on the
        // refine bar does not reload again.
        if(arrivaFiltri == true){
            arrivaFiltri = false;

            // Overlay is shown before the thread starts; the list handler hides it after
            // rebuilding.
            relCaricamento.setVisibility(View.VISIBLE);

            int[] filtriscelti = {settings.getInt("filtroTipo", -1), settings.getInt("filtroRegioni", -1), settings.getInt("filtroPrezzo", -1), settings.getInt("filtroAbbinamenti", -1)};

            // richiediLista reads the four filter values itself, so the load uses whatever values
            // are stored when the thread runs.
            new Thread(richiediLista).start();

        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_vini_shop);

        // Fonts are loaded from assets once and kept in fields for the cells built later by
        // creaLista.
        typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
        typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .showImageOnLoading(null)
                .build();

        ActionBar actionBar = this.getActionBar();


        Display display = this.getWindowManager().getDefaultDisplay();

        Point pt = new Point();
        // getRealSize gives the full display including system bars, so layout fractions are of the
        // whole panel rather than the usable area.
        display.getRealSize(pt);

        hgt = pt.y;
        wdt = pt.x;


        webservice = new supportoWS(this);
        settings = this.getSharedPreferences(PREFS_NAME, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // status bar colour, lollipop and above
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
            // which is why the flag is added first.
            getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));

        }



        /*  RELATIVE LAYOUT BARRA DI NAVIGAZIONE */
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Custom action bar view; its RelativeMenu and RelativeCerca containers receive the back,
        // title, cart and profile views built below, and the view is installed on the action bar
        // further down.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);

        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

        application = (VariabiliGlobaliApplicazione) getApplicationContext();


        // Initial list is every wine in the database, used for the first wine count; the filtered
        // array from richiediLista replaces it once the background load finishes. getAllVini() is
        // called twice, once for the size and once for the contents.
        listaVini = application.getDB().getAllVini().toArray(new OggettoVino[application.getDB().getAllVini().size()]);


        // getBooleanExtra defaults to true, so an intent without the "notifica" extra also sends
        // the notification event; only an explicit false skips it. Any exception in this block is
        // caught and ignored.
        try {
            boolean notifica = getIntent().getBooleanExtra("notifica", true);

            if(notifica){
                eventAnalyticsNotifica();
            }

        }catch (Exception e){

        }


        //menu
        RelativeLayout relativeMenu = (RelativeLayout)v.findViewById(R.id.RelativeMenu);

        // Both the arrow and the transparent button behind it call finish(). On a 1080-wide screen
        // the button spans 0 to 108 and the arrow 60 to 108, and the button is added first so the
        // arrow draws on top.
        ImageView immMenu = new ImageView(this);

        RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*64/1440, hgt*64/2560);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(wdt*80/1440, 0, 0, 0);
        immMenu.setLayoutParams(immMenuParams);

        immMenu.setImageResource(R.drawable.ic_arrow_back);

        immMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                finish();



            }
        }); //end setOnClickListener del tasto home


        Button bottoneMenu = new Button(this);

        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, ViewGroup.LayoutParams.MATCH_PARENT);

        bottoneMenu.setLayoutParams(bottoneMenuParams);
        bottoneMenu.setBackgroundColor(Color.TRANSPARENT);

        bottoneMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //go home

                finish();

            }
        });

        relativeMenu.addView(bottoneMenu);

        relativeMenu.addView(immMenu);



        //titolo
        TextView titoloView = new TextView(this);

        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Title starts 286/1440 of the screen from the left, past the back arrow, and is
        // vertically centred in the bar.
        titoloViewParams.setMargins(wdt*286/1440, 0, 0, 0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);

        titoloView.setLayoutParams(titoloViewParams);

        titoloView.setTypeface(typeFaceLight);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titoloView.setText(R.string.testo_catalogo_vini);

        relativeMenu.addView(titoloView);



        //lente e carrello
        RelativeLayout relativeBarraDx = (RelativeLayout)v.findViewById(R.id.RelativeCerca);

        // Cart icon sits wdt*60/1440 from the right edge; its picture depends on whether the local
        // cart is empty.
        immCarrello = new ImageView(this);
        RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(wdt*76/1440, hgt*80/2560);
        immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteParams.setMargins(0, 0, wdt*60/1440, 0);
        immCarrello.setLayoutParams(immLenteParams);

        if(application.getDB().getCarrello().size() == 0){
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }else{
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
        }


        immCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                arrivaFiltri = false;

                Intent lancia = new Intent(ListaViniShop.this, Carrello.class);

                startActivity(lancia);


            }
        }); //end setOnClickListener del carrello


        // Bottle count drawn over the cart icon near its top right; its offsets and text size
        // change with getSWDP().
        testoCarrello = new TextView(this);

        RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(wdt*42/1440, ViewGroup.LayoutParams.WRAP_CONTENT);
        testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        testoCarrelloParams.setMargins(0, hgt*58/2560, wdt*63/1440, 0);

        // The two thresholds are checked in order, so above 700 the second call overrides the
        // first: a getSWDP() of 720 ends with top margin 25/2560 and right margin 67/1440.
        if(application.getSWDP()>590){
            testoCarrelloParams.setMargins(0, hgt*35/2560, wdt*63/1440, 0);
        }
        if(application.getSWDP()>700){
            testoCarrelloParams.setMargins(0, hgt*25/2560, wdt*67/1440, 0);
        }

        testoCarrello.setLayoutParams(testoCarrelloParams);

        testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());

        testoCarrello.setGravity(Gravity.CENTER);
        testoCarrello.setTypeface(typeFaceBold);
        testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);

        if(application.getSWDP()>590){
           testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        if(application.getSWDP()>700){
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));



        // Transparent hit area wdt/10 wide at the right edge, over the cart icon, leading to the
        // same Carrello screen.
        Button bottoneCarrello = new Button(this);

        RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt/10, ViewGroup.LayoutParams.MATCH_PARENT);
        bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        bottoneCarrello.setLayoutParams(bottoneLenteParams);
        bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);

        bottoneCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arrivaFiltri = false;

                Intent lancia = new Intent(ListaViniShop.this, Carrello.class);

                startActivity(lancia);

            }
        });

        //profilo



        Button bottoneProfilo = new Button(this);

        // Profile hit area is wdt/10 wide, 190/1440 of the screen from the right. It opens
        // SchedaProfilo and keeps this screen, whereas the profile image's own listener also calls
        // finish().
        RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt/10, ViewGroup.LayoutParams.MATCH_PARENT);
        bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneProfiloParams.setMargins(0, 0, wdt*190/1440, 0);

        bottoneProfilo.setLayoutParams(bottoneProfiloParams);
        bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);

        bottoneProfilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arrivaFiltri = false;

                Intent lancia = new Intent(ListaViniShop.this, SchedaProfilo.class);

                startActivity(lancia);


            }
        });


        // Add order is drawing order: the transparent buttons first, then the cart icon, the count
        // and the profile icon above them.
        relativeBarraDx.addView(bottoneProfilo);

        relativeBarraDx.addView(bottoneCarrello);

        relativeBarraDx.addView(immCarrello);


        // An empty cart hides the count with GONE here; the refresh at the end of onCreate then
        // sets it INVISIBLE.
        if(application.getDB().getCarrello().size() == 0){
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



        immagineProfilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arrivaFiltri = false;

                Intent lancia = new Intent(ListaViniShop.this, SchedaProfilo.class);

                startActivity(lancia);
                finish();


            }
        }); //end setOnClickListener del profilo




        relativeBarraDx.addView(immagineProfilo);

        ImageView immagineLente = new ImageView(this);

        RelativeLayout.LayoutParams immLenteBarParams = new RelativeLayout.LayoutParams(wdt*72/1440, hgt*72/2560);
        immLenteBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        immLenteBarParams.setMargins(0, 0, wdt*346/1440, 0);
        immagineLente.setLayoutParams(immLenteBarParams);

        immagineLente.setImageResource(R.drawable.ic_search_bar);



        Button bottoneLente = new Button(this);

        RelativeLayout.LayoutParams bottoneLentParams = new RelativeLayout.LayoutParams(wdt/10, ViewGroup.LayoutParams.MATCH_PARENT);
        bottoneLentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneLentParams.setMargins(0, 0, wdt*320/1440, 0);

        bottoneLente.setLayoutParams(bottoneLentParams);
        bottoneLente.setBackgroundColor(Color.TRANSPARENT);

        bottoneLente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });





        // The custom view takes the place of the action bar's title and home icon.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);









        RelativeLayout relGen = (RelativeLayout)findViewById(R.id.RelativeGenerale);

        RelativeLayout relRigaViola = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsRigaViola = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        relRigaViola.setLayoutParams(paramsRigaViola);
        relRigaViola.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

        relGen.addView(relRigaViola);

        // Refine bar, 195/2560 of the screen tall, has id 100 so the scroll view can be placed
        // BELOW it; the whole bar is the tap target that opens FiltroScelta.
        RelativeLayout relativeRicerca = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsRicerca = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hgt*195/2560);
        relativeRicerca.setLayoutParams(paramsRicerca);
        relativeRicerca.setBackgroundColor(Color.rgb(187, 170, 195));
        relativeRicerca.setId(100);




        TextView testoRaffina = new TextView(this);

        RelativeLayout.LayoutParams paramstestoRaffina = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramstestoRaffina.setMargins(wdt*64/1440, 0, 0, 0);
        paramstestoRaffina.addRule(RelativeLayout.CENTER_VERTICAL);
        testoRaffina.setLayoutParams(paramstestoRaffina);
        testoRaffina.setTypeface(typeFaceMedium);
        testoRaffina.setText(R.string.testo_label_raffina);
        testoRaffina.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoRaffina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        relativeRicerca.addView(testoRaffina);

        RelativeLayout relativeScritta = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsrelativeScritta = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, hgt*195/2560);
        paramsrelativeScritta.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsrelativeScritta.setMargins(0, 0, wdt*64/1440, 0);
        relativeScritta.setLayoutParams(paramsrelativeScritta);

        // The texts on the right chain with RIGHT_OF: filter count (500), filter label (501), wine
        // count (502), then the wine label.
        numeroFiltri = new TextView(this);
        RelativeLayout.LayoutParams paramsnumeroFiltri = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsnumeroFiltri.setMargins(wdt*0/1440, 0, wdt*0/1440, 0);
        paramsnumeroFiltri.addRule(RelativeLayout.CENTER_VERTICAL);
        numeroFiltri.setLayoutParams(paramsnumeroFiltri);
        numeroFiltri.setTypeface(typeFaceMedium);
        numeroFiltri.setText("0 ");
        numeroFiltri.setId(500);
        numeroFiltri.setTextColor(getResources().getColor(R.color.viola_titolo));
        numeroFiltri.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        relativeScritta.addView(numeroFiltri);

        TextView testoFiltri = new TextView(this);

        RelativeLayout.LayoutParams paramstestoFiltri = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramstestoFiltri.setMargins(wdt*10/1440, 0, wdt*0/1440, 0);
        paramstestoFiltri.addRule(RelativeLayout.CENTER_VERTICAL);
        paramstestoFiltri.addRule(RelativeLayout.RIGHT_OF, 500);
        testoFiltri.setLayoutParams(paramstestoFiltri);
        testoFiltri.setTypeface(typeFaceLight);
        // The white bar after the label is HTML markup. &nbsp; keeps the spaces from collapsing.
        testoFiltri.setText(Html.fromHtml(getString(R.string.testo_label_filtri) + "<font color=#ffffff>&nbsp;&nbsp;&nbsp;|</font>"));
        testoFiltri.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoFiltri.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        testoFiltri.setId(501);

        relativeScritta.addView(testoFiltri);

        numeroVini = new TextView(this);
        RelativeLayout.LayoutParams paramsnumeroVini = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsnumeroVini.setMargins(wdt*20/1440, 0, wdt*0/1440, 0);
        paramsnumeroVini.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsnumeroVini.addRule(RelativeLayout.RIGHT_OF, 501);
        numeroVini.setLayoutParams(paramsnumeroVini);
        numeroVini.setTypeface(typeFaceMedium);
        numeroVini.setText(" "+listaVini.length);
        numeroVini.setTextColor(getResources().getColor(R.color.viola_titolo));
        numeroVini.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        numeroVini.setId(502);

        relativeScritta.addView(numeroVini);

        TextView testoVini = new TextView(this);

        RelativeLayout.LayoutParams paramstestoVini = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramstestoVini.setMargins(wdt*10/1440, 0, wdt*0/1440, 0);
        paramstestoVini.addRule(RelativeLayout.CENTER_VERTICAL);
        paramstestoVini.addRule(RelativeLayout.RIGHT_OF, 502);
        testoVini.setLayoutParams(paramstestoVini);
        testoVini.setTypeface(typeFaceLight);
        testoVini.setText(R.string.testo_label_vini);
        testoVini.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoVini.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        relativeScritta.addView(testoVini);

        relativeRicerca.addView(relativeScritta);

        relativeRicerca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting arrivaFiltri before leaving makes the next onResume reload with whatever
                // filter values are stored by then.
                arrivaFiltri = true;

                Intent lanciaFiltri = new Intent(ListaViniShop.this, FiltroScelta.class);

                startActivity(lanciaFiltri);

            }
        });

        relGen.addView(relativeRicerca);



        relGen.setBackgroundColor(Color.WHITE);

        // The scroll view reports scroll positions to onScrollChanged through this activity.
        scroll = new ObservableScrollView(this);
        scroll.setScrollViewListener(this);
        scroll.setDelta(hgt/4);


        RelativeLayout.LayoutParams paramsScroll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placed below the refine bar (id 100) and filling the rest of relGen; llCorrelati inside
        // it is vertical and wraps its content, so its height grows with each batch.
        paramsScroll.addRule(RelativeLayout.BELOW, 100);

        scroll.setLayoutParams(paramsScroll);

        llCorrelati = new LinearLayout(this);

        RelativeLayout.LayoutParams paramsllCorrelati = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        llCorrelati.setLayoutParams(paramsllCorrelati);



        llCorrelati.setOrientation(LinearLayout.VERTICAL);

        scroll.addView(llCorrelati);

        relGen.addView(scroll);






        // Paging state is reset before the first load; the handler resets it again when the array
        // arrives.
        llCorrelati.removeAllViews();

        viniCaricati = 0;
        aggiungi = true;

        // First load runs off the main thread; until it arrives the grid is empty behind the
        // overlay.
        new Thread(richiediLista).start();

        if(application.getDB().getCarrello().size() == 0){
            testoCarrello.setVisibility(View.INVISIBLE);
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }else{
            testoCarrello.setVisibility(View.VISIBLE);
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
            testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());
        }

        // Counts how many of the four filter keys hold a value other than -1: with filtroTipo 2
        // and filtroPrezzo 0 set and the others unset, the label shows 2.
        int nfiltri = 0;

        if(settings.getInt("filtroTipo", -1) != -1){
            nfiltri++;
        }

        if(settings.getInt("filtroRegioni", -1) != -1){
            nfiltri++;
        }

        if(settings.getInt("filtroPrezzo", -1) != -1){
            nfiltri++;
        }

        if(settings.getInt("filtroAbbinamenti", -1) != -1){
            nfiltri++;
        }

        numeroFiltri.setText(""+nfiltri);

        // Count of the initial, unfiltered list; the list handler overwrites it with the filtered
        // count.
        numeroVini.setText(" "+listaVini.length);

        // Loading overlay: a centred picture and an uppercased loading text on a dark background
        // filling relGen.
        relCaricamento = new RelativeLayout(this);


        RelativeLayout.LayoutParams relCaricamentoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView immagine = new ImageView(this);
        RelativeLayout.LayoutParams immCatalogoParams = new RelativeLayout.LayoutParams(wdt*291/1440, hgt*163/2560);
        immCatalogoParams.setMargins(wdt * 0 / 1440, hgt * 730 / 2560, 0, 0);
        immCatalogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        immagine.setLayoutParams(immCatalogoParams);

        immagine.setImageResource(R.drawable.immagine_caricamento);

        relCaricamento.addView(immagine);

        Typeface typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

        TextView titoloCaricamento = new TextView(this);
        RelativeLayout.LayoutParams titoloCaricamentoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titoloCaricamentoParams.setMargins(0, hgt*993/2560, 0, 0);

        titoloCaricamento.setLayoutParams(titoloCaricamentoParams);

        titoloCaricamento.setTypeface(typefaceMedium);
        titoloCaricamento.setTextColor(Color.WHITE);
        titoloCaricamento.setGravity(Gravity.CENTER);
        titoloCaricamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titoloCaricamento.setText(getString(R.string.testo_caricamento).toUpperCase());

        relCaricamento.addView(titoloCaricamento);

        relCaricamento.setLayoutParams(relCaricamentoParams);

        // Alpha 229 of 255 gives black at about 90 percent opacity.
        relCaricamento.setBackgroundColor(Color.argb(229, 0, 0, 0));

        relCaricamento.setVisibility(View.VISIBLE);


        // Added last, so it draws above the refine bar and the list while visible.
        relGen.addView(relCaricamento);

    }

    /**
     * Loads the filtered wines on a background thread. Its Handler is created when this field is
     * initialised along with the activity, on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Runnable richiediLista = new Runnable(){

        @Override
        public void run(){

            // Missing keys read as -1, the same unset value the filter counts test for.
            int[] filtriScelti = {settings.getInt("filtroTipo", -1), settings.getInt("filtroRegioni", -1), settings.getInt("filtroPrezzo", -1), settings.getInt("filtroAbbinamenti", -1)};

            // Database query runs on the thread started by onCreate or onResume, not on the main
            // thread.
            List<OggettoVino> supporto = application.getDB().getViniFiltrati(filtriScelti);

            // The new array is handed to the main thread, which replaces listaVini before the
            // rebuild. Cells built afterwards index into the new array.
            OggettoVino[] nuovaLista = supporto.toArray(new OggettoVino[supporto.size()]);

            parseHandler.sendMessage(parseHandler.obtainMessage(0, nuovaLista));
        }
        Handler parseHandler = new Handler(){

            @Override
            public void handleMessage(Message msg){

                // Swap the array, clear all rows and the spacer, reset paging, then build the
                // first batch; with viniCaricati at 0, creaLista does not try to remove the old
                // spacer.
                listaVini = (OggettoVino[]) msg.obj;
                llCorrelati.removeAllViews();
                viniCaricati = 0;
                aggiungi = true;

                creaLista();

                // Overlay hides only after the first batch is attached.
                relCaricamento.setVisibility(View.GONE);

                // Filter count is recomputed here because the values may have changed on the
                // filter screen since onCreate.
                int nfiltri = 0;

                if(settings.getInt("filtroTipo", -1) != -1){
                    nfiltri++;
                }

                if(settings.getInt("filtroRegioni", -1) != -1){
                    nfiltri++;
                }

                if(settings.getInt("filtroPrezzo", -1) != -1){
                    nfiltri++;
                }

                if(settings.getInt("filtroAbbinamenti", -1) != -1){
                    nfiltri++;
                }

                numeroFiltri.setText(""+nfiltri);

                numeroVini.setText(" "+listaVini.length);



            }
        };
    };

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Height of the list container, which grows after each batch and moves the threshold
        // further down.
        int ipsilonScroll = llCorrelati.getHeight();

        if((y>oldy)&&(y>ipsilonScroll-2*hgt)&&(aggiungi)){

            // Cleared before creaLista so further scroll events in the same gesture do not start
            // another batch; creaLista sets it back only if wines remain.
            aggiungi = false;

            System.out.println("--------------------------aggiungi a lista");

            creaLista();
        }

    }
}
