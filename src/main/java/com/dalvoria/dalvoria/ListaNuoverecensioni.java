/*
 * Shows a scrolling, paged list of recent wine reviews under a custom action bar with back, cart
 * and profile controls, plus a floating button that opens the screen for writing a review.
 * onCreate builds the bar and starts chiediRecensioni on a worker thread, which fills listaRec
 * from the web service starting at position recensioniCaricate+1. The review views are built
 * later, on the main thread, when a broadcast with action nuoveRecensioni reaches mReceiver and it
 * calls caricaRecensioni. caricaRecensioni appends one block per review to llRecensioni and adds
 * the batch size to recensioniCaricate. When the batch held ten or more reviews it also adds a
 * button that removes itself and runs the same fetch again. That button is the only other place
 * that starts a fetch, so fetching and rendering alternate over the shared listaRec and
 * recensioniCaricate.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoRecensione;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.supporto.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListaNuoverecensioni extends Activity {
    /**
     * Application object obtained by casting getApplicationContext() in onCreate; it supplies the
     * local database, the connectivity check and the analytics tracker used throughout the screen.
     */
    VariabiliGlobaliApplicazione application;
    /**
     * Most recent batch returned by the web service; the worker thread writes it and
     * caricaRecensioni reads it. It stays null when the first fetch is skipped for lack of a
     * connection or throws.
     */
    List<OggettoRecensione> listaRec;
    /**
     * Real display height and width in pixels, system bars included, taken from getRealSize in
     * onCreate. Most sizes below are these values scaled against a 1440x2560 reference: for
     * example, wdt*95/1440 on a 1080-pixel-wide screen gives 71.
     */
    int hgt,wdt;
    ImageLoader imageLoader ;
    LinearLayout llRecensioni;
    /**
     * Running total of reviews received across all batches, including reviews skipped because
     * their wine is missing from the local database. The next fetch starts from this value plus
     * one.
     */
    private int recensioniCaricate=0;
    IntentFilter intentFilter;
    /**
     * Receiver for the nuoveRecensioni action. It is created and registered in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver mReceiver;
    /**
     * Cart badge text and cart icon, kept as fields so onResume can refresh them after the cart
     * screen changes the cart.
     */
    TextView testoCarrello;
    ImageView immCarrello;
    private Typeface typeFaceBold,typeFaceLight,typeFaceMedium,typeFaceRegular;

    /**
     * Background fetch of one batch of reviews, started by onCreate and by the load-more button.
     * It only assigns listaRec and builds no views, because the views must be touched on the main
     * thread, which happens in the broadcast receiver.
     */
    private Runnable chiediRecensioni = new Runnable() {
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {

            }
        };
        public void run() {

            try {
                supportoWS supp= new supportoWS(ListaNuoverecensioni.this);
                if(application.CheckIntConn()) {
                    // Asks for reviews starting at recensioniCaricate+1. With 10 already loaded,
                    // the request is for position 11. Without a connection, or if parsing throws,
                    // listaRec keeps its previous value.
                    listaRec=supp.parseNuoveRecensioni(recensioniCaricate+1);
                }
            } catch (Exception e) {

                //potrei chiedere l'offline
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }



    };
    /**
     * Converts a size in dp to whole pixels using the screen density, truncating the result. At
     * density 3.0, 56 dp becomes 168 px.
     */
    private int returnDpi(int altezza)
    {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                altezza, getResources()
                        .getDisplayMetrics());
    }
    /**
     * Sends one screen-view hit named Taste_NuoveRecensioni through the application tracker; it is
     * called on every onResume.
     */
    public void viewAnalytics(){
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        /*VALULRE TRACCIATO**********/
        t.setScreenName("Taste_NuoveRecensioni");
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
    public void eventAnalytics(){
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setCategory("")
                        //azzione
                .setAction("")
                .build());
    }
    /**
     * Appends the current listaRec batch to llRecensioni. Each review becomes a wine header that
     * opens the wine card when tapped, followed by the reviewer's avatar, name, stars, label, date
     * and text. After the batch come an optional load-more button and a white spacer. Any
     * exception is swallowed by the outer catch, which ends rendering of the rest of the batch and
     * also skips the count update and the button.
     */
    private void caricaRecensioni(){
        try{
            // Options for bottle photos: images are cached in memory and on disk and decoded as
            // RGB_565 at a power-of-two sample size, with no placeholder, so the view stays blank
            // while loading or on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(null)
                    .showImageOnFail(null)
                    .showImageOnLoading(null)
                    .build();
            // Same decoding and caching as the bottle options, but with the tizio drawable shown
            // while an avatar loads, when its URI is empty, or when loading fails.
            DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.tizio)
                    .showImageOnFail(R.drawable.tizio)
                    .showImageOnLoading(R.drawable.tizio)
                    .build();
            llRecensioni.setBackgroundColor(Color.WHITE);
            listaRec.size();

            //PRENDO LO SCROLLVIEW
            ScrollView scroll=(ScrollView)findViewById(R.id.scroll);
            // Hides only the scroll bar; scrolling itself still works.
            scroll.setVerticalScrollBarEnabled(false);
            //INIZIO A CREARE RECENSIONI
            for(int i=0;i<listaRec.size();i++){
                final OggettoRecensione recensioneScelta=listaRec.get(i);
                // Each review is matched to a wine in the local database by its wine id. Reviews
                // whose wine is missing produce no views, yet they still count toward
                // recensioniCaricate.
                final OggettoVino vinoScelto=application.getDB().getVino(recensioneScelta.getIdVIno());
                if(vinoScelto!=null){


                    // Top margin between review blocks: 97/2560 of the screen height, which is 72
                    // px on a 1920-pixel-high screen.
                    int distSupp=(hgt*97/2560);

                    //CREO LA RECENSIONE DI UN SOLO VINO
                    RelativeLayout relRecensione=new RelativeLayout(this);
                    LinearLayout.LayoutParams relRecensioneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    relRecensioneParams.setMargins(0,distSupp,0,0);
                    relRecensione.setLayoutParams(relRecensioneParams);
                    //crero la sezione corrispondente alla bottiglia
                    RelativeLayout relativeBottiglia=new RelativeLayout(this);
                    RelativeLayout.LayoutParams relBottigliaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,hgt*320/2560);
                    relativeBottiglia.setLayoutParams(relBottigliaParams);
                    // The id 100 lets the review section below use the BELOW rule against this
                    // header, since both are children of relRecensione.
                    relativeBottiglia.setId(100);
                    // The wine id is stored as a string tag, and the click handler parses it back
                    // with Integer.parseInt before passing it as the vino extra to SchedaVino.
                    relativeBottiglia.setTag(""+vinoScelto.getIDVino());
                    relativeBottiglia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int vino=Integer.parseInt((String)v.getTag());
                            Intent lancia=new Intent(ListaNuoverecensioni.this,SchedaVino.class);
                            // Inserisco i parametri che voglio trasmettere
                            lancia.putExtra("vino",vino);
                            // Lancio l'activity
                            ListaNuoverecensioni.this.startActivity(lancia);
                        }

                    });
                    //riempio la sezione relative.
                    //fotografia bottiglia
                    ImageView immagineBottiglia=new ImageView(this);
                    RelativeLayout.LayoutParams relimmBotParams = new RelativeLayout.LayoutParams(wdt*100/1440,hgt*320/2560);
                    relimmBotParams.setMargins(wdt*95/1440,hgt*0/2560,0,0);
                    immagineBottiglia.setLayoutParams(relimmBotParams);
                    if(application.CheckIntConn()) {
                        imageLoader.displayImage(vinoScelto.getImmagine_gusta(), immagineBottiglia, options);
                    }
                    else{
                        imageLoader.displayImage("drawable://2131165795", immagineBottiglia,options);
                    }

                    immagineBottiglia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The id 1000 anchors the RIGHT_OF rules of the winery name, the grey line and
                    // the wine title.
                    immagineBottiglia.setId(1000);
                    relativeBottiglia.addView(immagineBottiglia);
                    //fine fotografia bottiglia
                    //nome cantina
                    String cantina=application.getDB().nomeCantina(vinoScelto.getIdProduttore());
                    TextView titoloCantina=new TextView(this);
                    RelativeLayout.LayoutParams titCantinaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    titCantinaParams.setMargins(wdt*95/1440,0,wdt*64/1440,hgt*36/2560);
                    titCantinaParams.addRule(RelativeLayout.RIGHT_OF,1000);
                    titCantinaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    titoloCantina.setLayoutParams(titCantinaParams);
                    titoloCantina.setText(cantina.toUpperCase());
                    titoloCantina.setTypeface(typeFaceLight);
                    titoloCantina.setTextSize(12);
                    titoloCantina.setMaxLines(1);
                    titoloCantina.setId(1002);
                    titoloCantina.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    // This second setText replaces the upper-cased text set just above, so the
                    // winery name is shown exactly as returned by nomeCantina.
                    titoloCantina.setText(cantina);
                    // An empty winery name hides the view; the title branch below then takes its
                    // place at the bottom of the header.
                    if(cantina.equals("")){
                        titoloCantina.setVisibility(View.GONE);
                    }
                    //aggiungo in mezzo la linea grigia
                    RelativeLayout lineaGrigia = new RelativeLayout(this);
                    // A rule 4/2560 of the screen height tall, aligned to the bottom of the header
                    // and right of the photo. It sits under the winery name, whose 36/2560 bottom
                    // margin keeps the text above it.
                    RelativeLayout.LayoutParams lineaGrigiaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,hgt*4/2560);
                    lineaGrigiaParams.setMargins(wdt*95/1440,hgt*0/2560,wdt*64/1440,0);
                    lineaGrigiaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
                    lineaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lineaGrigia.setLayoutParams(lineaGrigiaParams);
                    lineaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
                    //fine linea grigia
                    relativeBottiglia.addView(lineaGrigia);

                    relativeBottiglia.addView(titoloCantina);
                    //fine nome cantina
                    //inizio titolo del vino
                    TextView titoloVino=new TextView(this);
                    RelativeLayout.LayoutParams titVinoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    titVinoParams.setMargins(wdt*95/1440,hgt*0/2560,wdt*64/1440,0);
                    titVinoParams.addRule(RelativeLayout.RIGHT_OF,1000);
                    // With a winery name, the title sits just above it (id 1002). Without one, the
                    // title aligns to the header bottom and takes the same 36/2560 bottom margin
                    // the winery name would have had.
                    if(!cantina.equals("")){
                        titVinoParams.setMargins(wdt*95/1440,hgt*0/2560,wdt*64/1440,0);
                        titVinoParams.addRule(RelativeLayout.ABOVE,1002);
                    }
                    else{
                        titVinoParams.setMargins(wdt*95/1440,hgt*0/2560,wdt*64/1440,hgt*36/2560);
                        titVinoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    titVinoParams.addRule(RelativeLayout.RIGHT_OF,1000);
                    titoloVino.setLayoutParams(titVinoParams);
                    titoloVino.setText(""+vinoScelto.getNome());
                    titoloVino.setTypeface(typeFaceRegular);
                    titoloVino.setTextSize(16);
                    // The wine name is followed by a non-breaking space and the value returned by
                    // getTermine for the wine's year field, shown in light grey. The name goes
                    // into the markup unescaped, so any markup characters in it are interpreted by
                    // Html.fromHtml.
                    String text ="<font color=#e7e7e9>&nbsp; " + application.getDB().getTermine(vinoScelto.getAnnoProd()) + "</font>";
                    titoloVino.setText(Html.fromHtml(vinoScelto.getNome()+text));
                    titoloVino.setMaxLines(2);
                    titoloVino.setId(1001);
                    titoloVino.setTextColor(getResources().getColor(R.color.viola_titolo));
                    //fine titolo del vino
                    relativeBottiglia.addView(titoloVino);
                    //add bottiglia
                    relRecensione.addView(relativeBottiglia);
                    RelativeLayout relRec=new RelativeLayout(this);
                    RelativeLayout.LayoutParams relRParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relRParams.setMargins(0,hgt*30/2560,0,0);
                    // Places the review section below the wine header (id 100) inside
                    // relRecensione, with a 30/2560 top gap.
                    relRParams.addRule(RelativeLayout.BELOW,100);
                    relRec.setLayoutParams(relRParams);
                    //gestisco la foto del profilo



                    RoundedImageView immagineProfiloRec=new RoundedImageView(this);

                    // The avatar is a square of 165/1440 of the screen width in both directions,
                    // so it stays round regardless of the screen's aspect ratio.
                    RelativeLayout.LayoutParams immagineProfiloRecParams = new RelativeLayout.LayoutParams(wdt*165/1440,wdt*165/1440);
                    immagineProfiloRecParams.setMargins(0,0,wdt*64/1440,0);
                    immagineProfiloRecParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    immagineProfiloRec.setLayoutParams(immagineProfiloRecParams);

                    // Offline, no load is started at all, so the avatar stays empty instead of
                    // showing the tizio placeholder.
                    if(application.CheckIntConn())
                        imageLoader.displayImage(recensioneScelta.getImmagine(), immagineProfiloRec, options2);

                    immagineProfiloRec.setBorderWidth(1);
                    immagineProfiloRec.setBorderColor(Color.rgb(160,133,166));
                    relRec.addView(immagineProfiloRec);
                    //nome recensore
                    TextView nomeRecensore=new TextView(this);
                    RelativeLayout.LayoutParams nomeRecensoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The left margin of 290/1440 and the right margin of 250/1440 keep the name
                    // between the left column and the avatar. Long names are cut with an ellipsis
                    // on one line.
                    nomeRecensoreParams.setMargins(wdt*290/1440,0,wdt*250/1440,0);

                    nomeRecensore.setLayoutParams(nomeRecensoreParams);
                    nomeRecensore.setTypeface(typeFaceRegular);
                    nomeRecensore.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    nomeRecensore.setTextColor(getResources().getColor(R.color.viola_titolo));
                    nomeRecensore.setText(recensioneScelta.getUsername().toUpperCase());
                    nomeRecensore.setEllipsize(TextUtils.TruncateAt.END);
                    nomeRecensore.setMaxLines(1);
                    // This reuses id 100 inside relRec. RelativeLayout resolves rules only among
                    // siblings, so the BELOW 100 rules in this section refer to the reviewer name,
                    // not to the wine header.
                    nomeRecensore.setId(100);
                    relRec.addView(nomeRecensore);

                    //STELLE
                    //-------
                    float numeroStelle = recensioneScelta.getScore();
                    for(int j=0;j<5;j++){
                        ImageView stellina=new ImageView(this);
                        // Stars are laid out left to right from a 290/1440 offset, each step being
                        // one star width plus wdt/80. At a width of 1440 that is 38+18=56 px,
                        // giving left margins 290, 346, 402, 458 and 514.
                        int margine=wdt*290/1440+((int)(wdt/37.2)+(wdt/80))*j;
                        RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams((int)(wdt/37.2),(int)(hgt/71.1));
                        paramsStellina.addRule(RelativeLayout.BELOW,100);
                        paramsStellina.setMargins(margine,hgt*20/2560,0,0);
                        stellina.setLayoutParams(paramsStellina);
                        //controllo quando va la stella viola.
                        if(numeroStelle-j<0.6){
                            stellina.setImageResource(R.drawable.star_recensione_gray_scheda);
                        }else {
                            stellina.setImageResource(R.drawable.star_recensione_purple_scheda);}
                        //add stella
                        relRec.addView(stellina);
                    }
                    TextView numeroRecensioni=new TextView(this);
                    RelativeLayout.LayoutParams numeroRecensioniParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    numeroRecensioniParams.setMargins(wdt*600/1440,hgt*15/2560,0,0);
                    numeroRecensioniParams.addRule(RelativeLayout.BELOW,100);
                    numeroRecensioni.setLayoutParams(numeroRecensioniParams);
                    numeroRecensioni.setText(""+vinoScelto.getNome());
                    numeroRecensioni.setTypeface(typeFaceRegular);
                    numeroRecensioni.setTextSize(8);
                    numeroRecensioni.setMaxLines(1);
                    numeroRecensioni.setId(1003);
                    numeroRecensioni.setTextColor(getResources().getColor(R.color.viola_titolo));
                    // This resource string replaces the wine name set a few lines above, so the
                    // small label always shows the same fixed text.
                    numeroRecensioni.setText(R.string.testo_voto_personale);
                    relRec.addView(numeroRecensioni);
                    TextView dataRecensione=new TextView(this);
                    //data recensione
                    RelativeLayout.LayoutParams dataRecensioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    dataRecensioneParams.addRule(RelativeLayout.BELOW,1003);
                    dataRecensioneParams.setMargins(wdt*290/1440,hgt*20/2560,0,0);
                    dataRecensione.setLayoutParams(dataRecensioneParams);
                    dataRecensione.setTypeface(typeFaceLight);
                    dataRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                    dataRecensione.setTextColor(Color.rgb(160,133,166));
                    //sistemo la data
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // getCreated() holds seconds, so it is multiplied by 1000 with a long literal
                    // to avoid int overflow. The value is formatted in the device's default time
                    // zone: 86400 becomes 02/01/1970 in UTC.
                    Date d = new Date(recensioneScelta.getCreated()*1000L);
                    String date = dateFormat.format(d);
                    dataRecensione.setText(date);
                    dataRecensione.setId(1004);
                    relRec.addView(dataRecensione);
                    //-----
                    //iciono l'orologio
                    ImageView immagineOrologio=new ImageView(this);
                    RelativeLayout.LayoutParams immagineOrologioParams = new RelativeLayout.LayoutParams(wdt*38/1440,hgt*37/2560);
                    immagineOrologioParams.addRule(RelativeLayout.BELOW,100);
                    immagineOrologioParams.addRule(RelativeLayout.RIGHT_OF,101);
                    immagineOrologioParams.setMargins(wdt/20,hgt*20/2560,0,0);
                    immagineOrologio.setLayoutParams(immagineOrologioParams);
                    immagineOrologio.setImageResource(R.drawable.orologio_recensione);
                    immagineOrologio.setId(102);
                    //ora recensione
                    TextView oraRecensione=new TextView(this);
                    RelativeLayout.LayoutParams oraRecensioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    oraRecensioneParams.addRule(RelativeLayout.BELOW,100);
                    oraRecensioneParams.addRule(RelativeLayout.RIGHT_OF,102);
                    oraRecensioneParams.setMargins(wdt/100,0,0,0);
                    oraRecensione.setLayoutParams(oraRecensioneParams);
                    oraRecensione.setTypeface(typeFaceLight);
                    oraRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                    oraRecensione.setTextColor(Color.rgb(187, 170, 195));
                    oraRecensione.setText("12:30");

                    TextView testoRecensione=new TextView(this);
                    RelativeLayout.LayoutParams testoRecensioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    testoRecensioneParams.addRule(RelativeLayout.BELOW,1004);
                    testoRecensioneParams.setMargins(wdt*290/1440,hgt*20/2560,wdt*250/1440,0);
                    testoRecensione.setLayoutParams(testoRecensioneParams);
                    testoRecensione.setTypeface(typeFaceLight);
                    testoRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                    testoRecensione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    testoRecensione.setText(recensioneScelta.getTesto());
                    relRec.addView(testoRecensione);
                    relRecensione.addView(relRec);
                    llRecensioni.addView(relRecensione);
                }
            }
            // The whole batch size is added, not the number of blocks rendered, so the next
            // request's starting position moves past skipped reviews too.
            recensioniCaricate+=listaRec.size();
            // The load-more button appears only when this batch held ten or more reviews; a
            // smaller batch ends paging.
            if(listaRec.size()>9){
            Button bottoneCaricaAltre=new Button(this);
            LinearLayout.LayoutParams paramsBottoneCarica = new LinearLayout.LayoutParams(wdt*865/1440,hgt*144/2560);
            paramsBottoneCarica.setMargins(wdt*287/1440,hgt*190/2560,0,0);
            bottoneCaricaAltre.setLayoutParams(paramsBottoneCarica);
            bottoneCaricaAltre.setBackgroundColor(Color.rgb(231,231,233));
            bottoneCaricaAltre.setText(R.string.testo_label_vedi_altre);
            bottoneCaricaAltre.setTextColor(getResources().getColor(R.color.viola_titolo));
            bottoneCaricaAltre.setTypeface(typeFaceRegular);
            bottoneCaricaAltre.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            bottoneCaricaAltre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button removes itself before the fetch starts, so one tap triggers one
                    // request. The next batch's button is created again by the following
                    // caricaRecensioni call.
                    llRecensioni.removeView(v);
                    new Thread(chiediRecensioni).start();
                }
            });
            llRecensioni.addView(bottoneCaricaAltre);
            }
            // A white spacer of 97/2560 of the screen height closes each batch. A later batch is
            // appended after it.
            RelativeLayout spazioBianco=new RelativeLayout(this);
            LinearLayout.LayoutParams paramsspazioBianco = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,hgt*97/2560);
            spazioBianco.setLayoutParams(paramsspazioBianco);
            spazioBianco.setBackgroundColor(Color.WHITE);
            llRecensioni.addView(spazioBianco);
        }catch(Exception e){

        }
    }
    @Override
    public void onResume() {
        // Runs after onCreate and on every return to the screen, so the cart badge reflects
        // changes made in the cart or wine screens.
        super.onResume();
        viewAnalytics();
        //aggiorno il carrello
        if(application.getDB().getCarrello().size()==0){
            testoCarrello.setVisibility(View.INVISIBLE);
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }else{
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
            testoCarrello.setVisibility(View.VISIBLE);
            testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());}

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. The screen size and application object are read before any
        // layout sizes are computed, and llRecensioni is found before the fetch thread is started.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutte_recensioni);
        application = (VariabiliGlobaliApplicazione)getApplicationContext();
        //imposto l'imageloader
        imageLoader = ImageLoader.getInstance();
        this.typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Bold.ttf");
        this.typeFaceLight= Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Light.ttf");
        this.typeFaceRegular =  Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        this.typeFaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        // Colouring the status bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and API 21 or later; on
        // older versions the bar keeps the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.viola_status));
        }
        application.setLingua(Locale.getDefault().getLanguage());
        ActionBar actionBar = getActionBar();
        Display display = getWindowManager().getDefaultDisplay();
        final Point pt = new Point();
        // getRealSize includes the status and navigation bars, so hgt is the full panel height
        // rather than the usable window height.
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;
        intentFilter = new IntentFilter("nuoveRecensioni");
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try{//potrebbero non esserci vini
                // Only the caricaRecensioni call depends on listaRec being non-null. The
                // recensioniCaricate check below runs on every broadcast either way.
                if(listaRec!=null)
                    caricaRecensioni();
                    // A count still at zero means no review has been received: listaRec was null,
                    // or the batch was empty. In that case a centred message filling
                    // relativeGenerale is added.
                    if(recensioniCaricate==0){
                        RelativeLayout relGen=(RelativeLayout)findViewById(R.id.relativeGenerale);
                        TextView testoNoPromo=new TextView(ListaNuoverecensioni.this);
                        RelativeLayout.LayoutParams paramsNoPromo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                        testoNoPromo.setLayoutParams(paramsNoPromo);
                        testoNoPromo.setText(R.string.testo_no_nuove_recensioni);
                        testoNoPromo.setGravity(Gravity.CENTER);
                        testoNoPromo.setTypeface(typeFaceLight);
                        testoNoPromo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                        relGen.addView(testoNoPromo);
                    }
                }catch(Exception e){

                }
            }
        };
        // Registered for as long as the activity exists, so a broadcast arriving while the screen
        // is in the background still builds the list.
        this.registerReceiver(mReceiver,intentFilter);
        //inizio a creare la sezione superiore
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated bar is given no parent; it is attached later through
        // actionBar.setCustomView.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);
        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        //inizializzo la top bar
        RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
        ImageView immMenu=new ImageView(this);
        final RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*64/1440,hgt*64/2560);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(wdt*80/1440,0,0,0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.ic_arrow_back);
        immMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This transparent button, one tenth of the screen wide and full height, widens the tap
        // area of the back arrow. It is added first so the arrow is drawn above it, and both call
        // finish().
        Button bottoneMenu=new Button(this);
        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(
                wdt/10,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneMenu.setLayoutParams(bottoneMenuParams);
        bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
        bottoneMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        relativeMenu.addView(bottoneMenu);
        //fine bottone
        relativeMenu.addView(immMenu);
        //titoloLista
        TextView titoloView=new TextView(this);
        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titoloViewParams.setMargins(wdt*286/1440,0,0,0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typeFaceLight); // Fonts
        titoloView.setTextColor(Color.WHITE);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        titoloView.setText(R.string.testo_nuove_recensioni);
        //fine titolo lista
        relativeMenu.addView(titoloView);
        //inizia a scrivere la parte superiore dx
        RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);
        //immagine
        immCarrello=new ImageView(this);
        RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(wdt*76/1440,hgt*80/2560);
        immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteParams.setMargins(0,0,wdt*60/1440,0);
        immCarrello.setLayoutParams(immLenteParams);
        if(application.getDB().getCarrello().size()==0)
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        else
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
        immCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lancia=new Intent(ListaNuoverecensioni.this,Carrello.class);
                ListaNuoverecensioni.this.startActivity(lancia);
            }
        });
        //immagine fine
        //inizio testo fine
        testoCarrello=new TextView(this);
        RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(wdt*42/1440,RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        testoCarrelloParams.setMargins(0,hgt*58/2560,wdt*63/1440,0);
        // The badge position and size step up with application.getSWDP(): above 590 the top margin
        // becomes 35/2560 and the text 14 dp. Above 700 both branches apply and the later one
        // wins, giving 25/2560 and a right margin of 67/1440.
        if(application.getSWDP()>590)
            testoCarrelloParams.setMargins(0,hgt*35/2560,wdt*63/1440,0);
        if(application.getSWDP()>700)
            testoCarrelloParams.setMargins(0,hgt*25/2560,wdt*67/1440,0);
        testoCarrello.setLayoutParams(testoCarrelloParams);
        testoCarrello.setText(""+application.getDB().getCarrello().size());
        testoCarrello.setGravity(Gravity.CENTER);
        testoCarrello.setTypeface(typeFaceBold);
        testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);
        if(application.getSWDP()>590){
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }
        if(application.getSWDP()>700){
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }
        testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
        //fine testo carrello

        final Button bottoneCarrello=new Button(this);
        RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(
                wdt/10,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneCarrello.setLayoutParams(bottoneLenteParams);
        bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
        bottoneCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lancia=new Intent(ListaNuoverecensioni.this,Carrello.class);
                ListaNuoverecensioni.this.startActivity(lancia);
            }
        });
        // A transparent tap area 190/1440 in from the right, behind the profile icon. Tapping the
        // button opens SchedaProfilo and keeps this screen. The icon added later lies on top of
        // it, so a tap on the icon itself also finishes this activity.
        final Button bottoneProfilo=new Button(this);
        RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(
                wdt/10,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneProfiloParams.setMargins(0,0,wdt*190/1440,0);
        bottoneProfilo.setLayoutParams(bottoneProfiloParams);
        bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
        bottoneProfilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lancia=new Intent(ListaNuoverecensioni.this,SchedaProfilo.class);
                ListaNuoverecensioni.this.startActivity(lancia);

            }
        });
        // Add order sets drawing and touch order. The cart icon lies above its button, and the
        // badge text above the icon; the badge has no click listener, so taps on it fall through
        // to the icon.
        relativeBarraDx.addView(bottoneProfilo);
        relativeBarraDx.addView(bottoneCarrello);
        relativeBarraDx.addView(immCarrello);
        if(application.getDB().getCarrello().size()==0){
            testoCarrello.setVisibility(View.GONE);
        }
        relativeBarraDx.addView(testoCarrello);
        //inizio imagine profilo
        ImageView immagineProfilo=new ImageView(this);
        final RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(wdt*66/1440,hgt*72/2560);
        immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immProfParams.setMargins(0,0,wdt*208/1440,0);

        immagineProfilo.setLayoutParams(immProfParams);
        immagineProfilo.setImageResource(R.drawable.ic_profile);
        immagineProfilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lancia=new Intent(ListaNuoverecensioni.this,SchedaProfilo.class);
                ListaNuoverecensioni.this.startActivity(lancia);
                finish();
            }
        });


        //inizio action bar
        relativeBarraDx.addView(immagineProfilo);
        // The custom view replaces the default action bar contents, and the home icon and title
        // are hidden so only the inflated bar shows.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        //scrivo il bottone
        ImageView immaginePiu=new ImageView(this);
        // The add button is 56 dp with 16 dp margins from the bottom-right corner of
        // relativeGenerale, sized in dp rather than scaled to the screen like the other views.
        RelativeLayout.LayoutParams immaginePiuParams = new RelativeLayout.LayoutParams(returnDpi(56),returnDpi(56));
        immaginePiuParams.setMargins(0,0,returnDpi(16),returnDpi(16));
        immaginePiuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        immaginePiuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immaginePiu.setLayoutParams(immaginePiuParams);
        immaginePiu.setImageResource(R.drawable.recensioni_add);
        immaginePiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lancia=new Intent(ListaNuoverecensioni.this,NuovaRecensione.class);
                ListaNuoverecensioni.this.startActivity(lancia);

            }
        });
        ((RelativeLayout)findViewById(R.id.relativeGenerale)).addView(immaginePiu);
        //inizio la scrollview
        llRecensioni = (LinearLayout) findViewById(R.id.llRecensioni);
        // The fetch runs off the main thread. Its result is shown only when a nuoveRecensioni
        // broadcast arrives at the receiver registered above.
        new Thread(chiediRecensioni).start();


    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Balances the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mReceiver);// distruggo operazione broadcast
    }





}
