/*
 * Lists the wines whose ids are saved in the "wineprofile" preference set and splits them by
 * whether the local database holds a review by the current user. Unreviewed wines come first;
 * reviewed ones follow with their stars, date, text and edit and delete icons. onCreate builds the
 * custom action bar, the scroll container and a hidden loading overlay, and onResume then rebuilds
 * the whole list through creaLista and refreshes the cart badge, so every return to this screen
 * shows current data. Deleting a review sets idRecensione, shows the overlay and runs
 * eliminaRecensione on a new thread, whose handler, on the main thread, reports risposta and
 * rebuilds the list. Most sizes are scaled from the real display size against a 1440 by 2560
 * reference.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dalvoria.db.OggettoRecensione;
import com.dalvoria.db.OggettoVino;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Fields are shared between onCreate, onResume, creaLista and the delete flow; creaLista reassigns
 * the wine and review arrays on each call, and the views it returns index into the arrays set by
 * that same call.
 */
public class ListaViniWineProfile extends Activity {
    /**
     * Loaded once in onCreate from asset fonts; creaLista and the bar views read them, so
     * creaLista must not run before onCreate.
     */
    private Typeface typeFaceBold, typeFaceLight, typeFaceRegular, typeFaceMedium;
    ScrollView scroll;
    /**
     * Real display height and width in pixels, set in onCreate; sizes are written as hgt*n/2560 or
     * wdt*n/1440, so on a 1080 by 1920 screen wdt*95/1440 gives 71 and hgt*320/2560 gives 240.
     */
    int hgt, wdt;
    /**
     * Full-screen dark overlay, hidden until a deletion starts and hidden again by the handler in
     * eliminaRecensione.
     */
    RelativeLayout relCaricamento;
    VariabiliGlobaliApplicazione application;
    ImageLoader imageLoader;
    /**
     * Rebuilt by creaLista: reviewed wines and wines without the user's review, each in the
     * preference set's iteration order, which the code does not sort.
     */
    OggettoVino []listaViniRecensiti, listaViniNoRecensiti;
    /**
     * Parallel to listaViniRecensiti: entry i is the user's review of wine i, looked up one by one
     * in creaLista; the edit icon's tag is this index.
     */
    OggettoRecensione [] recensioni;
    ImageView immCarrello;
    TextView testoCarrello;
    /**
     * Review id of the last tapped delete icon, written on the main thread before the deletion
     * thread starts and read by that thread.
     */
    int idRecensione;
    /**
     * Reply text from the delete web call, written by the background thread and shown by the
     * handler; it keeps its earlier value, null at first, when no call is made or the call throws.
     */
    String risposta;
    SharedPreferences settings;
    /**
     * Name of the shared preferences file that holds "wineprofile", "uid" and "primaImportazione".
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Called from onResume, so a screen view hit is sent each time this screen comes to the front;
     * the screen name is set on the tracker before the hit is built.
     */
    public void viewAnalytics() {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Taste_WineProfile");
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Sends an event hit through the same application tracker that viewAnalytics uses.
     */
    public void eventAnalytics(){
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());
    }

    /**
     * Builds a fresh vertical column of rows on each call and returns it without attaching it;
     * callers must clear the ScrollView first. Unreviewed rows come first, then reviewed rows,
     * then the redo-profile block and a white bottom spacer.
     */
    private LinearLayout creaLista(){
        listaViniRecensiti=null;
        listaViniNoRecensiti=null;
        // A missing key yields null, which leaves both lists empty, so only the footer and the
        // spacer are shown.
        Set <String> wp= settings.getStringSet("wineprofile", null);
        List<OggettoVino> supportoRecensiti = new ArrayList<OggettoVino>();
        List<OggettoVino> supportononRecensiti = new ArrayList<OggettoVino>();
        if(wp!=null) {
            // Each entry must be a wine id in decimal text; parseInt here and the uid parse below
            // throw NumberFormatException otherwise, including for the empty uid default.
            String [] arrayWP = wp.toArray(new String[wp.size()]);
            for(int j=0;j<arrayWP.length;j++){
                // getMiaRecensione decides the group. In either branch a wine that getVino cannot
                // find is dropped, so the arrays can be shorter than the preference set.
                if(application.getDB().getMiaRecensione(Integer.parseInt(settings.getString("uid", "")),Integer.parseInt(arrayWP[j]))) {
                    OggettoVino vino= application.getDB().getVino(Integer.parseInt(arrayWP[j]));
                    if (vino != null)
                        supportoRecensiti.add(vino);
                }
                else {
                    OggettoVino vino= application.getDB().getVino(Integer.parseInt(arrayWP[j]));
                    if (vino != null)
                        supportononRecensiti.add(vino);
                }
            }
        }

        // Converts the working lists into the fields that the loops below and the edit icons read.
        listaViniRecensiti = supportoRecensiti.toArray(new OggettoVino[supportoRecensiti.size()]);
        listaViniNoRecensiti = supportononRecensiti.toArray(new OggettoVino[supportononRecensiti.size()]);
        if (listaViniRecensiti!=null) {
            // Each reviewed wine gets its review fetched again, keeping recensioni index-aligned
            // with listaViniRecensiti; an entry may be null, and such a wine gets no row below.
            recensioni=new OggettoRecensione[listaViniRecensiti.length];
            for (int i=0;i<listaViniRecensiti.length;i++) {
                recensioni[i]=application.getDB().getMiaRecensioneReale(Integer.parseInt(settings.getString("uid","")),listaViniRecensiti[i].getIDVino());
            }
        }
        // One options object is shared by every image in this build: images are cached in memory
        // and on disk, each view is cleared before loading, and no placeholder is set for empty,
        // failed or loading states.
        DisplayImageOptions options=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).showImageForEmptyUri(null).showImageOnFail(null).showImageOnLoading(null).build();
        // Column returned to the caller; every row, the footer and the spacer are appended to it
        // in display order.
        LinearLayout llCorrelati= new LinearLayout(ListaViniWineProfile.this );
        RelativeLayout.LayoutParams paramsllCorrelati= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llCorrelati.setLayoutParams(paramsllCorrelati);
        llCorrelati.setOrientation(LinearLayout.VERTICAL);
        if (listaViniNoRecensiti!=null) {
            for (int i = 0; i < listaViniNoRecensiti.length; i++) {

                final OggettoVino vinoScelto = listaViniNoRecensiti[i];
                // Top gap before each row: on a 1920 px tall screen 1920*97/2560 = 72.75,
                // truncated to 72 px.
                int distSupp = hgt * 97 / 2560;
                RelativeLayout relRecensione = new RelativeLayout(ListaViniWineProfile.this);
                LinearLayout.LayoutParams relRecensioneParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relRecensioneParams.setMargins(0, distSupp, 0, 0);
                relRecensione.setLayoutParams(relRecensioneParams);

                RelativeLayout relativeBottiglia = new RelativeLayout(ListaViniWineProfile.this);
                // Bottle strip one eighth of the screen height (320/2560), holding the image, wine
                // name, winery name and divider. Id 100 repeats in every row, but RelativeLayout
                // rules resolve only among siblings, so each row's BELOW 100 finds its own strip.
                RelativeLayout.LayoutParams relBottigliaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 320 / 2560);
                relativeBottiglia.setLayoutParams(relBottigliaParams);
                relativeBottiglia.setId(100);


                ImageView immagineBottiglia = new ImageView(ListaViniWineProfile.this);
                // Image width is 100/1440 of the screen; its id 1000 is the anchor that every text
                // in the strip is placed RIGHT_OF.
                RelativeLayout.LayoutParams relimmBotParams = new RelativeLayout.LayoutParams(wdt * 100 / 1440, hgt * 320 / 2560);
                relimmBotParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, 0, 0);
                immagineBottiglia.setLayoutParams(relimmBotParams);



                // When connected, the wine's tasting image URL is loaded; offline, a fixed
                // drawable URI is loaded instead through the same loader and options.
                if (application.CheckIntConn())
                    imageLoader.displayImage(vinoScelto.getImmagine_gusta(), immagineBottiglia, options);
                else
                    imageLoader.displayImage("drawable://2131165795", immagineBottiglia, options);


                immagineBottiglia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                immagineBottiglia.setId(1000);
                relativeBottiglia.addView(immagineBottiglia);

                // The wine id is stored as a string tag and parsed back in the listener, so one
                // listener shape serves every row; tapping the strip opens SchedaVino with the id
                // as the int extra "vino".
                relativeBottiglia.setTag(""+vinoScelto.getIDVino());
                relativeBottiglia.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int vino=Integer.parseInt((String)view.getTag());
                        Intent lancia = new Intent(ListaViniWineProfile.this, SchedaVino.class);
                        lancia.putExtra("vino", vino);
                        startActivity(lancia);
                    }
                });

                // Winery name looked up by producer id; an empty name hides its label and changes
                // where the wine name is placed below.
                String cantina=application.getDB().nomeCantina(vinoScelto.getIdProduttore());

                TextView titoloCantina= new TextView(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams titCantinaParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Full-width label pinned to the strip's bottom with a 36/2560 bottom margin,
                // right of the image, with a 64/1440 right margin.
                titCantinaParams.setMargins(wdt * 95 / 1440, 0, wdt * 64 / 1440, hgt * 36 / 2560);
                titCantinaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
                titCantinaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                titoloCantina.setLayoutParams(titCantinaParams);
                titoloCantina.setText(cantina.toUpperCase());
                titoloCantina.setTypeface(typeFaceLight);
                titoloCantina.setTextSize(12);

                titoloCantina.setMaxLines(1);
                titoloCantina.setId(1002);
                titoloCantina.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));

                // GONE rather than INVISIBLE, so the label takes no space; the wine name then
                // takes its bottom slot.
                if (cantina.equals(""))
                    titoloCantina.setVisibility(View.GONE);

                RelativeLayout lineaGrigia = new RelativeLayout(ListaViniWineProfile.this);
                // Divider 4/2560 of the height along the bottom of the strip, starting right of
                // the image.
                RelativeLayout.LayoutParams lineaGrigiaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 4 / 2560);
                lineaGrigiaParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, wdt * 64 / 1440, 0);
                lineaGrigiaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
                lineaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lineaGrigia.setLayoutParams(lineaGrigiaParams);
                lineaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));

                // Added before the labels, so the labels draw above the divider.
                relativeBottiglia.addView(lineaGrigia);
                relativeBottiglia.addView(titoloCantina);

                TextView titoloVino = new TextView(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams titVinoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titVinoParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, wdt * 64 / 1440, 0);
                titVinoParams.addRule(RelativeLayout.RIGHT_OF, 1000);

                // With a winery name, the wine name sits above it (id 1002). Without one, it takes
                // the winery label's place at the bottom with the same 36/2560 bottom margin, 36
                // px on a 2560 px tall screen.
                if (!cantina.equals("")) {
                    titVinoParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, wdt * 64 / 1440, 0);
                    titVinoParams.addRule(RelativeLayout.ABOVE, 1002);
                } else {
                    titVinoParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, wdt * 64 / 1440, hgt * 36 / 2560);
                    titVinoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                titVinoParams.addRule(RelativeLayout.RIGHT_OF, 1000);
                titoloVino.setLayoutParams(titVinoParams);
                titoloVino.setText(""+vinoScelto.getNome());
                titoloVino.setTypeface(typeFaceRegular);
                titoloVino.setTextSize(16);
                // Builds a gray HTML font span of a non-breaking space plus the term that
                // getTermine returns for getAnnoProd.
                String text = "<font color=#d5d5d6>" + "&nbsp; " + application.getDB().getTermine(vinoScelto.getAnnoProd()) + "</font>";

               // Replaces the plain name set above with the name followed by the gray span, parsed
               // as HTML and capped to two lines.
               titoloVino.setText(Html.fromHtml(vinoScelto.getNome() + text));
                titoloVino.setMaxLines(2);
                titoloVino.setId(1001);
                titoloVino.setTextColor(getResources().getColor(R.color.viola_titolo));

                relativeBottiglia.addView(titoloVino);
                relRecensione.addView(relativeBottiglia);

                TextView testoDegustalo = new TextView(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams testoDegustaloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The left margin of 290/1440 lines this text up under the names rather than under
                // the image; BELOW 100 places it under this row's strip.
                testoDegustaloParams.setMargins(wdt * 290 / 1440, hgt * 30 / 2560, wdt * 64 / 1440, 0);
                testoDegustaloParams.addRule(RelativeLayout.BELOW, 100);
                testoDegustalo.setLayoutParams(testoDegustaloParams);
                testoDegustalo.setTypeface(typeFaceLight);
                testoDegustalo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                testoDegustalo.setText(R.string.testo_label_degustalo);
                testoDegustalo.setTextColor(getResources().getColor(R.color.viola_titolo));
                testoDegustalo.setId(2000);


                // The hint and the pavilion text are both added only when the pavilion is
                // non-empty, so the pavilion's BELOW 2000 always finds the hint among its
                // siblings.
                if (!vinoScelto.getPadiglione().equals(""))
                    relRecensione.addView(testoDegustalo);


                TextView testoPadiglione = new TextView(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams testoPadiglioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                testoPadiglioneParams.setMargins(wdt * 290 / 1440, hgt * 10 / 2560, wdt * 64 / 1440, 0);
                testoPadiglioneParams.addRule(RelativeLayout.BELOW, 2000);
                testoPadiglione.setLayoutParams(testoPadiglioneParams);
                testoPadiglione.setTypeface(typeFaceMedium);
                testoPadiglione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                testoPadiglione.setText(vinoScelto.getPadiglione());
                testoPadiglione.setTextColor(getResources().getColor(R.color.viola_titolo));


                if (!vinoScelto.getPadiglione().equals(""))
                    relRecensione.addView(testoPadiglione);

                // Each unreviewed wine always adds its row, even without a pavilion; the row is
                // then just the strip.
                llCorrelati.addView(relRecensione);
            }
        }
        // Reviewed rows reuse the strip layout above, with a different fallback image, a
        // WRAP_CONTENT winery label without a right margin, and a darker divider.
        if (listaViniRecensiti!=null) {
            for (int i = 0; i < listaViniRecensiti.length; i++) {

                final OggettoVino vinoScelto = listaViniRecensiti[i];
                int distSupp = hgt * 97 / 2560;
                RelativeLayout relRecensione = new RelativeLayout(ListaViniWineProfile.this);
                LinearLayout.LayoutParams relRecensioneParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relRecensioneParams.setMargins(0, distSupp, 0, 0);
                relRecensione.setLayoutParams(relRecensioneParams);

                RelativeLayout relativeBottiglia = new RelativeLayout(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams relBottigliaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 320 / 2560);
                relativeBottiglia.setLayoutParams(relBottigliaParams);
                relativeBottiglia.setId(100);


                ImageView immagineBottiglia = new ImageView(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams relimmBotParams = new RelativeLayout.LayoutParams(wdt * 100 / 1440, hgt * 320 / 2560);
                relimmBotParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, 0, 0);
                immagineBottiglia.setLayoutParams(relimmBotParams);

                // The first front image is used only when getFront is non-null and a connection
                // exists, and a non-null array is assumed to hold at least one URL; otherwise a
                // fixed drawable URI is loaded.
                if(vinoScelto.getFront()!=null&&application.CheckIntConn())
                    imageLoader.displayImage(vinoScelto.getFront()[0], immagineBottiglia, options);
                else
                    imageLoader.displayImage("drawable://2131165287",immagineBottiglia,options);

                immagineBottiglia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                immagineBottiglia.setId(1000);
                relativeBottiglia.addView(immagineBottiglia);

                relativeBottiglia.setTag(""+vinoScelto.getIDVino());
                relativeBottiglia.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int vino=Integer.parseInt((String)view.getTag());
                        Intent lancia = new Intent(ListaViniWineProfile.this, SchedaVino.class);
                        lancia.putExtra("vino", vino);
                        startActivity(lancia);
                    }
                });

                String cantina=application.getDB().nomeCantina(vinoScelto.getIdProduttore());

                TextView titoloCantina= new TextView(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams titCantinaParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titCantinaParams.setMargins(wdt * 95 / 1440, 0, 0, hgt * 36 / 2560);
                titCantinaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
                titCantinaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                titoloCantina.setLayoutParams(titCantinaParams);
                titoloCantina.setText(""+cantina.toUpperCase());
                titoloCantina.setTypeface(typeFaceLight);

                titoloCantina.setTextSize(12);
                titoloCantina.setMaxLines(1);
                titoloCantina.setId(1002);
                titoloCantina.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));

                if(cantina.equals(""))
                    titoloCantina.setVisibility(View.GONE);

                RelativeLayout lineaGrigia= new RelativeLayout(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams lineaGrigiaParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,hgt*4/2560);
                lineaGrigiaParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, wdt * 64 / 1440, 0);
                lineaGrigiaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
                lineaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lineaGrigia.setLayoutParams(lineaGrigiaParams);
                lineaGrigia.setBackgroundColor(Color.rgb(213, 213, 214));

                relativeBottiglia.addView(lineaGrigia);
                relativeBottiglia.addView(titoloCantina);

                TextView titoloVino= new TextView(ListaViniWineProfile.this);
                RelativeLayout.LayoutParams titVinoParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titVinoParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, wdt * 64 / 1440, 0);
                titVinoParams.addRule(RelativeLayout.RIGHT_OF, 1000);

                if(!cantina.equals("")) {
                    titVinoParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, wdt * 64 / 1440, 0);
                    titVinoParams.addRule(RelativeLayout.ABOVE, 1002);
                }
                else {
                    titVinoParams.setMargins(wdt * 95 / 1440, hgt * 0 / 2560, wdt * 64 / 1440, hgt * 36 / 2560);
                    titVinoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                titVinoParams.addRule(RelativeLayout.RIGHT_OF, 1000);
                titoloVino.setLayoutParams(titVinoParams);
                titoloVino.setText(""+vinoScelto.getNome());
                titoloVino.setTypeface(typeFaceRegular);
                titoloVino.setTextSize(16);
                String text = "<font color=#d5d5d6>" + "&nbsp; " + application.getDB().getTermine(vinoScelto.getAnnoProd()) + "</font>";
                titoloVino.setText(Html.fromHtml(vinoScelto.getNome() + text));

                titoloVino.setMaxLines(2);
                titoloVino.setId(1001);
                titoloVino.setTextColor(getResources().getColor(R.color.viola_titolo));
                relativeBottiglia.addView(titoloVino);

                relRecensione.addView(relativeBottiglia);

                // Same index i as listaViniRecensiti, because recensioni was filled in that order.
                // When the review is null, nothing from this iteration reaches llCorrelati, since
                // the row is added only inside this branch.
                OggettoRecensione rece=recensioni[i];
                if (rece!=null) {

                    ImageView immagineCestino = new ImageView(ListaViniWineProfile.this);

                    // Square delete icon, both sides wdt*96/1440, right-aligned 64/1440 from the
                    // edge just below the strip.
                    RelativeLayout.LayoutParams immagineProfiloRecParams = new RelativeLayout.LayoutParams(wdt * 96 / 1440, wdt * 96 / 1440);
                    immagineProfiloRecParams.setMargins(0,  hgt * 26 / 2560, wdt * 64 / 1440, 0);
                    immagineProfiloRecParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    immagineProfiloRecParams.addRule(RelativeLayout.BELOW, 100);

                    immagineCestino.setLayoutParams(immagineProfiloRecParams);
                    immagineCestino.setImageResource(R.drawable.ic_cancella_recensione);
                    // The tag carries the review id itself, not a list index; it is copied into
                    // idRecensione when tapped.
                    immagineCestino.setTag(""+rece.getIdRecensione());

                    immagineCestino.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            idRecensione=Integer.parseInt((String)view.getTag());

                            // The confirm dialog cannot be dismissed by back or outside taps. The
                            // positive slot is labeled No and only closes it, while the negative
                            // slot, labeled with testo_label_si, shows the overlay and starts
                            // eliminaRecensione on a new thread.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ListaViniWineProfile.this);
                            builder.setMessage(R.string.testo_label_elimina_rec)
                                    .setCancelable(false)
                                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton(R.string.testo_label_si, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // The overlay is shown before the thread starts, so it
                                            // stays up for the whole call; the handler hides it.
                                            relCaricamento.setVisibility(View.VISIBLE);
                                            new Thread(eliminaRecensione).start();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });

                    relRecensione.addView(immagineCestino);



                    ImageView immagineModifica = new ImageView(ListaViniWineProfile.this);

                    RelativeLayout.LayoutParams immagineModificaParams = new RelativeLayout.LayoutParams(wdt * 96 / 1440, wdt * 96 / 1440);
                    // Edit icon left of the delete icon: the delete icon spans 64 to 160 of 1440
                    // from the right edge, so this 180/1440 margin leaves a 20/1440 gap.
                    immagineModificaParams.setMargins(0,  hgt * 26 / 2560, wdt * 180 / 1440, 0);
                    immagineModificaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    immagineModificaParams.addRule(RelativeLayout.BELOW, 100);

                    immagineModifica.setLayoutParams(immagineModificaParams);
                    immagineModifica.setImageResource(R.drawable.ic_modifica_recensione);
                    // Tags the position in recensioni, which the listener reads at tap time; each
                    // rebuild replaces icons and array together, so the index matches the array of
                    // the build that created this icon.
                    immagineModifica.setTag(""+i);

                    immagineModifica.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Opens NuovaRecensione prefilled with the review's text, score, wine
                            // id and review id under "recensione", "stelle", "vino" and "rid";
                            // onResume rebuilds the list on return.
                            Intent lancia=new Intent(ListaViniWineProfile.this,NuovaRecensione.class);
                            int indice=Integer.parseInt((String)view.getTag());
                            OggettoRecensione rec =recensioni[indice];
                            lancia.putExtra("recensione",rec.getTesto());
                            lancia.putExtra("stelle",rec.getScore());
                            lancia.putExtra("vino",rec.getIdVIno());
                            lancia.putExtra("rid",rec.getIdRecensione());
                            startActivity(lancia);
                        }
                    });

                    relRecensione.addView(immagineModifica);

                    // Review block below the strip holding stars, caption, date and text,
                    // positioned against each other by ids 1003 and 1004 inside this layout.
                    RelativeLayout relRec=new RelativeLayout(ListaViniWineProfile.this);

                    RelativeLayout.LayoutParams relRParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relRParams.setMargins(0, hgt * 36 / 2560, 0, 0);
                    relRParams.addRule(RelativeLayout.BELOW,100);
                    relRec.setLayoutParams(relRParams);


                    // The score decides how many of the five stars are purple.
                    float numeroStelle=rece.getScore();

                    for (int j = 0; j < 5; j++) {
                        ImageView stellina = new ImageView(ListaViniWineProfile.this);

                        // Star step is star width plus a gap: on a 1440 px wide screen
                        // (int)(1440/37.2) = 38 and 1440/80 = 18, so the step is 56 and star j
                        // starts at 290 + 56*j, star 2 at 402.
                        int margine=(int) (wdt/37.2) + (wdt / 80);
                        margine=margine*j+(wdt*290/1440);
                        // Each star is (int)(wdt/37.2) wide and (int)(hgt/71.1) tall, 38 by 36 px
                        // on a 1440 by 2560 screen.
                        RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams((int) (wdt / 37.2), (int) (hgt / 71.1));
                        paramsStellina.setMargins(margine, hgt * 20 / 2560, 0, 0);
                        stellina.setLayoutParams(paramsStellina);

                        // A star is gray when less than 0.6 of it remains: a score of 3.5 leaves
                        // 0.5 at j=3 and lights three stars; 4.0 lights four; 3.7 leaves about 0.7
                        // at j=3 and also lights four.
                        if ((numeroStelle - j) < 0.6)
                            stellina.setImageResource(R.drawable.star_recensione_gray_scheda);
                        else
                            stellina.setImageResource(R.drawable.star_recensione_purple_scheda);

                        relRec.addView(stellina);
                    }

                    TextView numeroRecensioni=new TextView(ListaViniWineProfile.this);
                    RelativeLayout.LayoutParams numeroRecensioniParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    numeroRecensioniParams.setMargins(wdt * 600 / 1440, hgt * 15 / 2560, 0, 0);
                    numeroRecensioni.setLayoutParams(numeroRecensioniParams);
                    // The wine name set here is replaced by the testo_mia_valutazione string a few
                    // lines below; this caption is 8 sp with a 600/1440 left margin.
                    numeroRecensioni.setText(""+vinoScelto.getNome());
                    numeroRecensioni.setTypeface(typeFaceRegular);
                    numeroRecensioni.setTextSize(8);
                    numeroRecensioni.setMaxLines(1);
                    numeroRecensioni.setId(1003);
                    numeroRecensioni.setTextColor(getResources().getColor(R.color.viola_titolo));
                    numeroRecensioni.setText(R.string.testo_mia_valutazione);


                    relRec.addView(numeroRecensioni);

                    TextView dataRecensione=new TextView(ListaViniWineProfile.this);
                    RelativeLayout.LayoutParams dataRecensioneParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    dataRecensioneParams.addRule(RelativeLayout.BELOW, 1003);
                    dataRecensioneParams.setMargins( wdt * 290 / 1440, hgt * 20 / 2560,0, 0);
                    dataRecensione.setLayoutParams(dataRecensioneParams);
                    dataRecensione.setTypeface(typeFaceLight);
                    dataRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    dataRecensione.setTextColor(Color.rgb(160, 133, 166));
                    // getCreated is treated as seconds since the epoch. Multiplying by 1000L makes
                    // the product a long, so it becomes milliseconds without int overflow, and the
                    // date is formatted in the device's default time zone.
                    dataRecensione.setText(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(rece.getCreated()*1000L)));
                    dataRecensione.setId(1004);
                    relRec.addView(dataRecensione);

                    ImageView immagineOrologio=new ImageView(ListaViniWineProfile.this);
                    RelativeLayout.LayoutParams immagineOrologioParams= new RelativeLayout.LayoutParams(wdt * 38 / 1440, hgt * 37 / 2560);
                    immagineOrologioParams.addRule(RelativeLayout.BELOW, 100);
                    immagineOrologioParams.addRule(RelativeLayout.RIGHT_OF, 101);

                    immagineOrologioParams.setMargins(wdt / 20,hgt * 20 / 2560, 0, 0);
                    immagineOrologio.setLayoutParams(immagineOrologioParams);
                    immagineOrologio.setImageResource(R.drawable.orologio_recensione);
                    immagineOrologio.setId(102);

                    TextView oraRecensione=new TextView(ListaViniWineProfile.this);
                    RelativeLayout.LayoutParams oraRecensioneParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    oraRecensioneParams.addRule(RelativeLayout.BELOW, 100);
                    oraRecensioneParams.addRule(RelativeLayout.RIGHT_OF, 102);
                    oraRecensioneParams.setMargins(wdt / 100, 0, 0, 0);
                    oraRecensione.setLayoutParams(oraRecensioneParams);
                    oraRecensione.setTypeface(typeFaceLight);
                    oraRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    oraRecensione.setTextColor(Color.rgb(187, 170, 195));
                    oraRecensione.setText("12:30");


                    TextView testoRecensione=new TextView(ListaViniWineProfile.this);
                    RelativeLayout.LayoutParams testoRecensioneParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Text goes below the date (id 1004), which sits below the caption (id 1003),
                    // so these three stack in this order whatever the add order.
                    testoRecensioneParams.addRule(RelativeLayout.BELOW, 1004);
                    testoRecensioneParams.setMargins( wdt * 290 / 1440, hgt * 20 / 2560,wdt * 64 / 1440, 0);
                    testoRecensione.setLayoutParams(testoRecensioneParams);
                    testoRecensione.setTypeface(typeFaceLight);
                    testoRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    testoRecensione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    testoRecensione.setText(rece.getTesto());
                    relRec.addView(testoRecensione);
                    // The row is appended to the column only here, after its review block is
                    // complete.
                    relRecensione.addView(relRec);
                    llCorrelati.addView(relRecensione);
                }
            }
        }
        //blocco "Rifai wine profile?"
        RelativeLayout relImmagine=new RelativeLayout(ListaViniWineProfile.this);
        // Footer that offers redoing the wine profile, separated from the last row by 100/2560 of
        // the height.
        LinearLayout.LayoutParams relImmagineParams=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relImmagineParams.setMargins(0, hgt * 100 / 2560, 0, 0);
        relImmagine.setLayoutParams(relImmagineParams);
        relImmagine.setBackgroundColor(Color.TRANSPARENT);

        ImageView immagineRifare= new ImageView(ListaViniWineProfile.this);
        // Image right-aligned with a 204/1440 right margin; the text is placed LEFT_OF it and
        // aligned with its bottom edge through id 1000 within this footer.
        RelativeLayout.LayoutParams immagineRifareParams= new RelativeLayout.LayoutParams(wdt*244/1440,hgt*210/2560);
        immagineRifareParams.setMargins(0,hgt*70/2560,wdt*204/1440,0);
        immagineRifareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immagineRifare.setLayoutParams(immagineRifareParams);
        immagineRifare.setImageResource(R.drawable.rifai_wine_profilo);
        immagineRifare.setId(1000);
        relImmagine.addView(immagineRifare);

        TextView testoRifare=new TextView(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams testoRifareParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoRifareParams.setMargins(0,0,wdt*70/1440,0);
        testoRifareParams.addRule(RelativeLayout.LEFT_OF,1000);
        testoRifareParams.addRule(RelativeLayout.ALIGN_BOTTOM,1000);
        testoRifare.setLayoutParams(testoRifareParams);
        testoRifare.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        testoRifare.setTypeface(typeFaceLight);
        testoRifare.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoRifare.setText(R.string.testo_rifai_wine_profile);
        relImmagine.addView(testoRifare);

        // The whole footer is clickable. The flags start WineProfile in a fresh task and clear the
        // current one, and finish ends this screen as well.
        relImmagine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lancia=new Intent(ListaViniWineProfile.this,WineProfile.class);
                lancia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(lancia);
                finish();
            }
        });

        llCorrelati.addView(relImmagine);

        //spazio Bianco in fondo
        RelativeLayout spazioBianco=new RelativeLayout(ListaViniWineProfile.this);
        // Fixed white spacer of 168/2560 of the height, which leaves blank space below the footer
        // at the end of the scroll.
        LinearLayout.LayoutParams paramsspazioBianco= new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt*168/2560);
        spazioBianco.setLayoutParams(paramsspazioBianco);
        spazioBianco.setBackgroundColor(Color.WHITE);

        llCorrelati.addView(spazioBianco);



        return llCorrelati;
    }

    /**
     * Runs after onCreate and again whenever the screen returns, so the list is rebuilt from the
     * preferences and database each time, which picks up reviews edited in NuovaRecensione.
     */
    @Override
    public void onResume(){
        super.onResume();
        viewAnalytics();
        // The old column must go first because a ScrollView accepts one direct child and throws
        // IllegalStateException on a second.
        scroll.removeAllViews();
        scroll.addView(creaLista());

        // Overrides the badge set up in onCreate. An empty cart shows the empty icon and hides the
        // count with INVISIBLE; otherwise the badge shows the bottle count from
        // getNumeroBottiglieCarrello in place of the item count set in onCreate.
        if(application.getDB().getCarrello().size()==0){
            testoCarrello.setVisibility(View.INVISIBLE);
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }
        else{
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
            testoCarrello.setVisibility(View.VISIBLE);
            testoCarrello.setText("" + application.getDB().getNumeroBottiglieCarrello());
        }
    }

    /**
     * Background job for the delete icon: it reads idRecensione and the uid preference, stores the
     * web reply in risposta and signals parseHandler when done.
     */
    private Runnable eliminaRecensione = new Runnable() {

        // Created with the Runnable while the activity instance is constructed on the main thread,
        // so it is bound to the main looper and handleMessage may touch views.
        Handler parseHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Hides the overlay shown before the thread started, then shows the reply text in
                // a dialog whose OK button rebuilds the list.
                relCaricamento.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(ListaViniWineProfile.this);
                builder.setMessage(""+risposta)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Rebuilt as in onResume, so a deleted review leaves the list.
                                scroll.removeAllViews();
                                scroll.addView(creaLista());
                            }
                        });
                AlertDialog alert = builder.create();
                // Showing is skipped once the activity is finishing, since its window may already
                // be going away.
                if (!isFinishing())
                    alert.show();
            }
        };

        @Override
        public void run() {
            try {
                // The call runs only when CheckIntConn reports a connection, and the uid is passed
                // as its raw preference string; any exception is caught and ignored so the message
                // below is still sent.
                supportoWS supp = new supportoWS(ListaViniWineProfile.this);
                    if (application.CheckIntConn())
                        risposta = supp.eliminaReview(idRecensione, settings.getString("uid", "") );
            } catch (Exception e) {
            }
            // This is sent unconditionally, after success, failure or no connection alike. So the
            // overlay is always hidden and a dialog follows, unless the screen has closed.
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Builds the static parts once: fonts, screen size, status bar color, the custom action bar
     * with back, profile and cart controls, the scroll container and the loading overlay. The list
     * itself is built later by onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_vini_wp);

        // Typefaces load first because creaLista and the bar views below use them.
        typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        typeFaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        imageLoader=ImageLoader.getInstance();
        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).showImageForEmptyUri(null).showImageOnFail(null).showImageOnLoading(null).build();
        ActionBar actionBar = getActionBar();

        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        // getRealSize reports the full physical display in pixels, system bars included; hgt and
        // wdt then drive every proportional size in this class.
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;

        // Status bar coloring needs Lollipop or later; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
        }

        LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.bar_personalizzata, null );
        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        // application and settings are set here, before the cart checks below and before onResume
        // uses them.
        application=(VariabiliGlobaliApplicazione)getApplicationContext();
        settings = getSharedPreferences(PREFS_NAME, 0);

        RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
        ImageView immMenu = new ImageView(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt * 64 / 1440, hgt * 64 / 2560);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(wdt * 80 / 1440, 0, 0, 0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.ic_arrow_back);
        // The back arrow and the transparent button next to it both just finish this screen.
        immMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button bottoneMenu = new Button(ListaViniWineProfile.this);
        // The transparent button, a tenth of the screen width and the full bar height, widens the
        // back touch area.
        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneMenu.setLayoutParams(bottoneMenuParams);
        bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
        bottoneMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });


        relativeMenu.addView(bottoneMenu);
        relativeMenu.addView(immMenu);

        TextView titoloView = new TextView(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titoloViewParams.setMargins(wdt * 286 / 1440, 0, 0, 0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typeFaceLight);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titoloView.setText(R.string.testo_wine_profile_tab);

        relativeMenu.addView(titoloView);

        RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);

        // The cart icon starts empty or full from the current cart size; onResume refreshes it on
        // every return.
        immCarrello=new ImageView(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams immLenteParams= new RelativeLayout.LayoutParams(wdt*76/1440,hgt*80/2560);
        immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteParams.setMargins(0,0,wdt*60/1440,0);
        immCarrello.setLayoutParams(immLenteParams);
        if(application.getDB().getCarrello().size()==0){

            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }
        else{
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);

        }
        immCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lancia=new Intent(ListaViniWineProfile.this,Carrello.class);
                startActivity(lancia);
            }
        });

        testoCarrello=new TextView(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams testoCarrelloParams=new RelativeLayout.LayoutParams(wdt *42/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        testoCarrelloParams.setMargins(0,hgt*58/2560,wdt*63/1440,0);


        // Applied in order, so a value above 700 ends with the second margins: 720 gives top
        // 25/2560 and right 67/1440, 600 gives 35/2560 and 63/1440, and 590 or less keeps 58/2560.
        if(application.getSWDP()>590)
            testoCarrelloParams.setMargins(0,hgt*35/2560,wdt*63/1440,0);

        if(application.getSWDP()>700)
            testoCarrelloParams.setMargins(0,hgt*25/2560,wdt*67/1440,0);

        testoCarrello.setLayoutParams(testoCarrelloParams);
        testoCarrello.setText(""+application.getDB().getCarrello().size());
        testoCarrello.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        testoCarrello.setTypeface(typeFaceBold);
        testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);

        // Text stays 8 dip up to 590 and is 14 dip above it; the second test sets the same size.
        if(application.getSWDP()>590)
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

        if(application.getSWDP()>700)
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

        testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));

        Button bottoneCarrello = new Button(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        bottoneCarrello.setLayoutParams(bottoneLenteParams);
        bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
        // Transparent button over the cart icon that opens Carrello like the icon itself,
        // enlarging the touch target.
        bottoneCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lancia=new Intent(ListaViniWineProfile.this,Carrello.class);
                startActivity(lancia);
            }
        });
        Button bottoneProfilo = new Button(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneProfiloParams.setMargins(0,0,wdt*190/1440,0);
        bottoneProfilo.setLayoutParams(bottoneProfiloParams);
        bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
        // The transparent profile button opens SchedaProfilo and keeps this screen on the stack,
        // while the profile icon below also opens it but finishes this screen.
        bottoneProfilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lancia=new Intent(ListaViniWineProfile.this,SchedaProfilo.class);
                startActivity(lancia);
            }
        });


        // Add order sets drawing order: the count text is added after the cart icon, so it draws
        // over it.
        relativeBarraDx.addView(bottoneProfilo);
        relativeBarraDx.addView(bottoneCarrello);
        relativeBarraDx.addView(immCarrello);

        // Hidden with GONE here; onResume switches it to VISIBLE or INVISIBLE.
        if(application.getDB().getCarrello().size()==0)
            testoCarrello.setVisibility(View.GONE);

        relativeBarraDx.addView(testoCarrello);

        ImageView immagineProfilo=new ImageView(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams immProfParams= new RelativeLayout.LayoutParams(wdt*66/1440,hgt*72/2560);
        immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immProfParams.setMargins(0,0,wdt*208/1440,0);
        immagineProfilo.setLayoutParams(immProfParams);
        immagineProfilo.setImageResource(R.drawable.ic_profile);
        immagineProfilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lancia=new Intent(ListaViniWineProfile.this,SchedaProfilo.class);

                startActivity(lancia);
                finish();
            }
        });
        relativeBarraDx.addView(immagineProfilo);

        ImageView immagineLente=new ImageView(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams immLenteBarParams= new RelativeLayout.LayoutParams(wdt*72/1440,hgt*72/2560);
        immLenteBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteBarParams.setMargins(0,0,wdt*346/1440,0);
        immagineLente.setLayoutParams(immLenteBarParams);
        immagineLente.setImageResource(R.drawable.ic_search_bar);
        Button bottoneLente = new Button(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams bottoneLentParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneLentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneLentParams.setMargins(0,0,wdt*320/1440,0);
        bottoneLente.setLayoutParams(bottoneLentParams);
        bottoneLente.setBackgroundColor(Color.TRANSPARENT);

        bottoneLente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        // The inflated bar replaces the default home icon and title.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        RelativeLayout relGen=(RelativeLayout) findViewById(R.id.RelativeGenerale);

        RelativeLayout relRigaViola=new RelativeLayout(ListaViniWineProfile.this);
        // A 1 px purple line across the top of the content area.
        RelativeLayout.LayoutParams paramsRigaViola= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,1);
        relRigaViola.setLayoutParams(paramsRigaViola);

        relRigaViola.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        relGen.addView(relRigaViola);

        RelativeLayout relativeRicerca=new RelativeLayout(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams paramsRicerca= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeRicerca.setLayoutParams(paramsRicerca);
        relGen.setBackgroundColor(Color.WHITE);
        relativeRicerca.setId(100);


        // The scroll view holds the single column that creaLista returns; onResume fills it.
        scroll=new ScrollView(ListaViniWineProfile.this);
        RelativeLayout.LayoutParams paramsScroll= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsScroll.addRule(RelativeLayout.BELOW, 100);
        scroll.setLayoutParams(paramsScroll);
        relGen.addView(scroll);


        //Caricamento
        relCaricamento=new RelativeLayout(ListaViniWineProfile.this);
        // Added after the scroll view so it draws above it; the black color with alpha 229 darkens
        // the list while a deletion runs.
        RelativeLayout.LayoutParams relCaricamentoParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        relCaricamento.setLayoutParams(relCaricamentoParams);
        relCaricamento.setBackgroundColor(Color.argb(229, 0, 0, 0));
        relCaricamento.setVisibility(View.GONE);
        relGen.addView(relCaricamento);

        // If the first import has not been flagged in preferences, ActivityCaricamento is started
        // on top; this activity is not finished and remains below it.
        if(!settings.getBoolean("primaImportazione",false)){
            Intent lancia = new Intent(ListaViniWineProfile.this, ActivityCaricamento.class);
            startActivity(lancia);
        }

    }
}
