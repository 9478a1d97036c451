/*
 * Shows the detail screen for one wine, whose id arrives in the launching Intent's "vino" extra,
 * reading the wine and its terms from the application's local database and building every view in
 * code, sized against a 1440x2560 reference. onCreate builds the custom action bar, the buy
 * controls and the scrolling page, then starts three worker threads (sendVotoMedio,
 * chiediRecensioni, chiediCorrelati). Each thread refreshes data through supportoWS and posts to a
 * main-thread Handler, which fills the rating row, the reviews block or the related-wines grid.
 * Wishlist taps update the database at once and send the change through sendWish and
 * mandaPreferito on a fresh thread. onScrollChanged recolours the action bar and the status bar
 * when the bottle photo scrolls past, and MyPagerAdapter with caricaRelativePallini drives the
 * awards carousel and its dots.
 */
package com.dalvoria.dalvoria;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvoria.db.OggettoRecensione;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.supporto.ObservableScrollView;
import com.dalvoria.supporto.PagerContainer;
import com.dalvoria.supporto.PremioElement;
import com.dalvoria.supporto.RoundedImageView;
import com.dalvoria.supporto.ScrollViewListener;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ScrollViewListener so that the ObservableScrollView from the layout reports each
 * scroll step to onScrollChanged; onCreate registers this activity as that listener.
 */
public class SchedaVino extends Activity implements ScrollViewListener {

    /**
     * Number of award pages. It is set in onCreate only when the wine has at least one award, and
     * stays 0 otherwise; caricaRelativePallini draws exactly this many dots.
     */
    int numeropremi = 0;

    /**
     * Written on the main thread just before it is handed to sendWish for the worker thread.
     */
    String jsonInvio;

    
    /**
     * The four faces are loaded from assets in onCreate before any text view is built. The review
     * builder, the related grid and the pager adapter all read them, so they must be set before
     * any of those run.
     */
    private Typeface typeFaceBold;
    private Typeface typeFaceMedium;
    private Typeface typeFaceLight;
    private Typeface typeFaceRegular;
    /**
     * Builds the wishlist JSON in every heart click handler and is created in onCreate; each
     * worker runnable makes its own supportoWS instead of using this one.
     */
    private supportoWS webService;
    
    /**
     * Real display height and width in pixels, from Display.getRealSize in onCreate. Almost every
     * size is written as hgt * n / 2560 or wdt * n / 1440, scaling a 1440x2560 design: on a
     * 1080-wide screen, 36 * wdt / 1440 gives 27 px. Multiplying before dividing keeps the integer
     * result close to the exact value.
     */
    int hgt;
    int wdt;
    /**
     * Base radius for getFinalPositionX/Y, computed in onCreate as 75 * wdt / 1440 in int
     * arithmetic and then widened to float; a 1080-wide screen gives 56.
     */
    private float raggio;

    /**
     * Awards carousel and its adapter, created in onCreate only when the wine has at least one
     * award; both stay null otherwise.
     */
    public ViewPager viewPager;
    public MyPagerAdapter adapter;
    PagerContainer pageContainer;

    /**
     * Full-screen black layer at alpha 230, built in onCreate and starting invisible, holding the
     * wine name and a quantity prompt; the close icon hides it again.
     */
    RelativeLayout relativeAggiungiCarrello;
    /**
     * Custom action-bar view inflated in onCreate; onScrollChanged animates its background colour.
     */
    View v;

    /**
     * Holds the award dots and is emptied and rebuilt on each caricaRelativePallini call.
     */
    RelativeLayout relativePallini;
    /**
     * Badge with the number of bottles in the cart, drawn over the cart icon and hidden when the
     * cart has no rows.
     */
    TextView testoCarrello;

    /**
     * Share and wishlist icons in the action bar; onScrollChanged crossfades them between their
     * purple and white drawables.
     */
    ImageView immagineCondividi;
    ImageView immaginePreferito;
    /**
     * Icon placed so that it straddles the bottom edge of the reviews block; caricaRecensioni
     * hides it when the wine has no reviews.
     */
    ImageView immagineBic;

    /**
     * Bottle photo. Its bottom edge (getY plus getHeight) is the threshold that onScrollChanged
     * compares with the scroll position.
     */
    ImageView immagineBottiglia;
    ImageView immagineProfilo;
    /**
     * Image loader singleton, fetched in onCreate and used by creaLista and caricaRecensioni as
     * well.
     */
    ImageLoader imageLoader;

    /**
     * Application object that supplies the database, the analytics trackers, the wishlist Volley
     * queue, a connectivity check, the base URLs and getSWDP.
     */
    VariabiliGlobaliApplicazione application;

    /**
     * The wine on screen, loaded in onCreate and read by every handler. sendVotoMedio writes its
     * average score from a worker thread, and the action-bar heart toggles its preferito flag.
     */
    OggettoVino vinoScelto;
    /**
     * Array of the wine's reviews, taken by caricaRecensioni from the database after
     * chiediRecensioni has refreshed it.
     */
    OggettoRecensione[] recensioni;
    /**
     * Expand links: a tap lifts the six-line cap on the wine description, or on the winery
     * description, and hides the link.
     */
    TextView testoScopriPiù;
    TextView testoScopriPiùCantina;
    TextView descCantina;

    ObservableScrollView scroll;
    /**
     * Container for the average-score stars, id 3000, placed below the bottle photo and filled by
     * caricaVotoMedio once sendVotoMedio finishes.
     */
    RelativeLayout relativeRatingMedio;
    /**
     * Reviews block, id 1013, filled by caricaRecensioni; the related-wines title and the glass
     * icon are anchored below it.
     */
    LinearLayout llRecensioni;

    /**
     * Wine description, capped at six lines until its expand link is tapped.
     */
    TextView descrizioneBreve;
    TextView descrizioneCompleta;
    TextView leggiTuttaDescrCantina;

    /**
     * Ids of related wines. They are written on the chiediCorrelati worker thread and read on the
     * main thread only after that runnable's Handler message arrives, so the message hand-off
     * orders the write before the reads. The array stays null when offline, and the grid heart
     * handlers index into it using the heart's view id.
     */
    int[] correlati;

    /**
     * Cart and back icons in the action bar; onScrollChanged replaces their drawables with
     * crossfade transitions.
     */
    ImageView immCarrello;
    ImageView immMenu;

    /**
     * True while the action bar shows its light colours, that is, while the scroll position is at
     * or above the bottle's bottom edge. onScrollChanged flips it on each crossing, and the
     * action-bar heart reads it to choose the purple or the white drawable, so a toggle matches
     * the bar's current scheme.
     */
    private boolean barraBianca = true;

    /**
     * Printed by the sendWish Handler after each wishlist request has been queued.
     */
    private String risposta = "";
    TextView leggiTuttaDescr;

    RelativeLayout relimmagine1;
    RelativeLayout relimmagine2;
    RelativeLayout relimmagine3;

    /**
     * Close icon for the overlay. It shares the buy button's LayoutParams object, so it occupies
     * the same spot and any change to those params moves both.
     */
    ImageView immaginechiudi;
    /**
     * Indeterminate progress indicator in the scroll content; it is made invisible in onCreate,
     * and handlerImmagine sets it to GONE.
     */
    ProgressBar bar;

    supportoWS webservice;

    /**
     * Created together with the activity, so it is bound to the main looper and may touch bar. It
     * is handed to the image loader through options2 in creaLista, and any message it handles sets
     * bar to GONE.
     */
    Handler handlerImmagine = new Handler() {
        public void handleMessage(Message msg) {
            bar.setVisibility(View.GONE);
        }
    };

    /**
     * Refreshes the wine's average score off the main thread and then draws the stars; onCreate
     * starts it once.
     */
    private Runnable sendVotoMedio = new Runnable() {

        // Built when the activity object is constructed, on the main thread, so handleMessage runs
        // there and may add views; the worker thread only posts to it.
        Handler parseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Draws the stars from the average that run() has just stored on vinoScelto, or
                // from the stored value when offline.
                caricaVotoMedio();
            }
        };

        @Override
        public void run() {

            supportoWS supp = new supportoWS(SchedaVino.this);
            // Offline, both the network fetch and the recount are skipped, and the stars keep the
            // average already on vinoScelto.
            if (CheckIntConn()) {
                // Fetches the wine's reviews through supportoWS before the local list is read, so
                // the average below is taken over what the database holds after this call.
                supp.parseRecensioni(vinoScelto.getIDVino(), 0);
                List<OggettoRecensione> lette = application.getDB().getRecensioniVino(vinoScelto.getIDVino());
                // Rounded mean of the scores, with 0 when there are no reviews so the division
                // never runs on an empty list: scores 4, 5 and 3 give 12 / 3 = 4, and scores 4 and
                // 5 give 4.5, which Math.round turns into 5.
                int somma = 0;
                for (OggettoRecensione r : lette)
                    somma = somma + r.getScore();
                int media = lette.isEmpty() ? 0 : Math.round((float) somma / lette.size());
                // The average goes both to the in-memory wine and to the database, so the star
                // rows drawn here and later reads agree.
                vinoScelto.setMediaVoto(media);
                application.getDB().updateVoto(vinoScelto.getIDVino(), media);
            }

            // Posted even when offline, so the star row is always drawn.
            parseHandler.sendMessage(parseHandler.obtainMessage());

        }

    };

    /**
     * Redraws the row of award dots and highlights the one at posizione. The left margin grows by
     * 36 + 50 reference units per dot, so at wdt = 1440 the dots start at 0, 86 and 172 px. The
     * selected dot is 36 units square; the others are 24 with a 6-unit top margin, which centres
     * them on the larger dot because (36 - 24) / 2 = 6. It is called from onCreate with 0 and from
     * MyPagerAdapter.premioScelto.
     */
    private void caricaRelativePallini(int posizione) {


        // Clearing first is needed; without it each call would stack another full row of dots.
        relativePallini.removeAllViews();

        int margine = 0;
        for (int i = 0; i < numeropremi; i++) {
            if (i == posizione) {
                ImageView pallino = new ImageView(SchedaVino.this);
                RelativeLayout.LayoutParams pallinoParams = new RelativeLayout.LayoutParams(wdt * 36 / 1440, hgt * 36 / 2560);
                pallinoParams.setMargins(margine, 0, 0, 0);
                pallino.setLayoutParams(pallinoParams);
                pallino.setImageResource(R.drawable.pager_purple);
                relativePallini.addView(pallino);
            } else {
                ImageView pallino = new ImageView(SchedaVino.this);
                RelativeLayout.LayoutParams pallinoParams = new RelativeLayout.LayoutParams(wdt * 24 / 1440, hgt * 24 / 2560);
                pallinoParams.setMargins(margine, hgt * 6 / 2560, 0, 0);
                pallino.setLayoutParams(pallinoParams);
                pallino.setImageResource(R.drawable.pager_gray);
                relativePallini.addView(pallino);
            }
            // The step always uses the large dot's width, so the gap after a small dot is 62 units
            // and the gap after the selected dot is 50.
            margine = margine + wdt * 36 / 1440 + wdt * 50 / 1440;
            System.out.println("--------margine " + margine);
        }

    }

    /**
     * Refreshes the reviews on a worker thread and then builds the reviews block on the main
     * thread. onCreate starts it after llRecensioni exists, because caricaRecensioni fills that
     * layout.
     */
    @SuppressWarnings("deprecation")
    private Runnable chiediRecensioni = new Runnable() {

        // Bound to the main looper for the same reason as in sendVotoMedio: it is created while
        // the activity is constructed.
        Handler parseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                caricaRecensioni();
            }
        };

        @Override
        public void run() {

            // Any exception from the fetch is swallowed, so the message below is still sent and
            // the block is built from whatever the database already holds.
            try {
                supportoWS supp = new supportoWS(SchedaVino.this);
                if (CheckIntConn()) {
                    supp.parseRecensioni(vinoScelto.getIDVino(), 0);
                }
            } catch (Exception ex) {

            }
            parseHandler.sendMessage(parseHandler.obtainMessage());

        }

    };

    /**
     * Fetches the related wine ids on a worker thread; back on the main thread it appends the
     * related-wines title, the grid and a bottom spacer to the scroll content.
     */
    private Runnable chiediCorrelati = new Runnable() {

        Handler parseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // The scroll container is looked up again because onCreate only held it in a local
                // variable; this Handler runs after onCreate has returned.
                RelativeLayout relScroll = (RelativeLayout) findViewById(R.id.llScroll);

                // Nothing is added when offline (correlati is still null) or when the service
                // returns no ids.
                if (correlati != null && correlati.length > 0) {
                    TextView titoloCorrelati = new TextView(SchedaVino.this);
                    RelativeLayout.LayoutParams titoloCorrelatiParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The title sits below the reviews block (1013) and takes id 1014, which
                    // creaLista's container uses as its anchor.
                    titoloCorrelatiParams.addRule(RelativeLayout.BELOW, 1013);
                    titoloCorrelatiParams.setMargins(0, 139 * hgt / 2560, 0, 0);
                    titoloCorrelati.setLayoutParams(titoloCorrelatiParams);
                    titoloCorrelati.setText(getString(R.string.testo_piacerti));
                    titoloCorrelati.setGravity(Gravity.CENTER);
                    titoloCorrelati.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    titoloCorrelati.setTextColor(getResources().getColor(R.color.viola_titolo));
                    titoloCorrelati.setTypeface(typeFaceMedium);
                    titoloCorrelati.setId(1014);
                    relScroll.addView(titoloCorrelati);

                    // creaLista returns the grid with id 1015, which anchors the spacer below.
                    relScroll.addView(creaLista());

                    // A 75 dp empty strip under the grid keeps room at the bottom of the page;
                    // applyDimension turns 75 dp into pixels, for example 150 px at density 2.
                    final int heightFinale = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources()
                            .getDisplayMetrics());

                    RelativeLayout relSpazio = new RelativeLayout(SchedaVino.this);
                    RelativeLayout.LayoutParams relSpazioParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, heightFinale);
                    relSpazioParams.addRule(RelativeLayout.BELOW, 1015);
                    relSpazio.setLayoutParams(relSpazioParams);
                    relScroll.addView(relSpazio);
                }
            }
        };

        @Override
        public void run() {

            supportoWS supp = new supportoWS(SchedaVino.this);
            // recupero i vini correlati
            if (CheckIntConn()) {
                // Written only when connected; the Handler checks for null before it reads the
                // array.
                correlati = supp.getViniCorrelati(vinoScelto.getIDVino());
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());

        }

    };

    /**
     * Sends the json built for one heart tap, so a later tap cannot change what this one sends.
     */
    private Runnable sendWish(final String json) { return new Runnable() {

        // Created inside sendWish, which the click handlers call on the main thread, so this
        // Handler is bound to the main looper.
        Handler parseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Runs on the main thread once mandaPreferito has queued the request; it does not
                // wait for the server's reply.
                System.out.println("Login effettuato " + risposta);
            }
        };

        @Override
        public void run() {

            // Queues the POST on the shared Volley queue and returns at once, so the message below
            // follows the queuing, not the response.
            mandaPreferito(json);
            parseHandler.sendMessage(parseHandler.obtainMessage());

        }

    }; }

    /**
     * Converts a dp value to whole pixels for the current display density and truncates the
     * result: 75 dp at density 2.625 gives 196.
     */
    private int returnDpi(int altezza) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, getResources().getDisplayMetrics());
    }

    /**
     * Builds the related-wines container (vertical, id 1015, below the title 1014) with one row of
     * up to two cards. max is capped at 2 and the loop steps by 2, so only i = 0 runs: the left
     * card shows correlati[0], and the right card shows correlati[1] when it exists. Five ids
     * still show only two cards, and one id shows only the left card. Must run on the main thread
     * with correlati non-empty, which chiediCorrelati ensures.
     */
    private LinearLayout creaLista() {

        // options caches in memory and on disk, decodes at a power-of-two sample size in RGB_565
        // to save memory, and shows nothing while loading, for an empty URI or on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(null)
                .showImageOnFail(null).showImageOnLoading(null).build();

        // options2 caches the same way but sets no downsampling or bitmap config, and it passes
        // handlerImmagine to the loader as its handler.
        DisplayImageOptions options2 = new DisplayImageOptions.Builder().cacheInMemory(true).resetViewBeforeLoading(true).cacheOnDisk(true)
                .showImageForEmptyUri(null) // resource or drawable
                .showImageOnFail(null) // resource or drawable
                .handler(handlerImmagine)
                .showImageOnLoading(null).build();

        LinearLayout llCorrelati = new LinearLayout(this);
        RelativeLayout.LayoutParams paramsllCorrelati = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsllCorrelati.setMargins(0, 16 * hgt / 1440, 0, 0);
        paramsllCorrelati.addRule(RelativeLayout.BELOW, 1014);
        llCorrelati.setLayoutParams(paramsllCorrelati);
        llCorrelati.setOrientation(LinearLayout.VERTICAL);
        llCorrelati.setId(1015);

        // max is the smaller of 2 and correlati.length, so a one-element array is never read past
        // its end.
        int max = 2;
        if (correlati.length < 2)
            max = correlati.length;

        for (int i = 0; i < max; i = i + 2) {

            RelativeLayout relRiga = new RelativeLayout(this);
            LinearLayout.LayoutParams rlRigaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            relRiga.setLayoutParams(rlRigaParams);

            OggettoVino vinoSinistro = null;
            // A missing database row skips the left card, but the right card is still tried.
            vinoSinistro = application.getDB().getVino(correlati[i]);

            if (vinoSinistro != null) {

                RelativeLayout relSx = new RelativeLayout(this);
                RelativeLayout.LayoutParams rlSxParams = new RelativeLayout.LayoutParams((int) (wdt / 2.3), (int) (hgt / 1.83));
                rlSxParams.setMargins((int) (wdt / 22.5), hgt / 40, 0, 0);
                relSx.setLayoutParams(rlSxParams);
                // The card's id is the wine id, which the click listener reads back to open that
                // wine.
                relSx.setId(vinoSinistro.getIDVino());
                relSx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens a fresh detail screen for the tapped wine and finishes this one,
                        // so Back does not return to the previous wine's screen.
                        Intent lancia = new Intent(SchedaVino.this, SchedaVino.class);
                        lancia.putExtra("vino", v.getId());
                        startActivity(lancia);
                        finish();
                    }
                });

                ImageView backgroundSx = new ImageView(this);
                RelativeLayout.LayoutParams immBackSxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                backgroundSx.setLayoutParams(immBackSxParams);
                backgroundSx.setImageResource(R.drawable.sfondo_cella_lista);
                // Where getSWDP exceeds 590, the background is stretched with FIT_XY to fill the
                // card.
                if (application.getSWDP() > 590) {
                    backgroundSx.setScaleType(ScaleType.FIT_XY);
                }
                relSx.addView(backgroundSx);

                ImageView immagineExpoSx = new ImageView(this);
                RelativeLayout.LayoutParams immExpoSxParams = new RelativeLayout.LayoutParams((int) (wdt / 3.21), (int) (hgt / 6.83));

                immExpoSxParams.setMargins(0, (int) (hgt / 10.46), 0, 0);
                immExpoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                immagineExpoSx.setLayoutParams(immExpoSxParams);
                // The marker image is loaded into the view every time, but it is attached to the
                // card only when the wine's padiglione is not empty.
                imageLoader.displayImage("drawable://2131165285", immagineExpoSx, options);
                if (!vinoSinistro.getPadiglione().equals(""))
                    relSx.addView(immagineExpoSx);

                ImageView immagineVinoSx = new ImageView(this);

                RelativeLayout.LayoutParams immSxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 920 * hgt / 2560);
                immSxParams.setMargins(6 * wdt / 1440, 4 * hgt / 2560, (6 * wdt / 1440), 0);
                // Above 590 the photo gets a fixed width of 614 reference units instead of
                // matching the card, and no right margin.
                if (application.getSWDP() > 590) {
                    immSxParams = new RelativeLayout.LayoutParams(614 * wdt / 1440, 920 * hgt / 2560);
                    immSxParams.setMargins((6 * wdt / 1440), 4 * hgt / 2560, (0 * wdt / 1440), 0);
                }

                immagineVinoSx.setLayoutParams(immSxParams);
                // Offline, a bundled drawable takes the place of the remote list image.
                if (application.CheckIntConn())
                    imageLoader.displayImage(vinoSinistro.getImmagine_lista(), immagineVinoSx, options2);
                else
                    imageLoader.displayImage("drawable://2131165796", immagineVinoSx, options);
                immagineVinoSx.setScaleType(ScaleType.CENTER_CROP);
                // Id 1000 anchors the name text below the photo; the ids 1000, 1001, 1006 and 1002
                // only need to be unique inside this card's RelativeLayout.
                immagineVinoSx.setId(1000);
                relSx.addView(immagineVinoSx);

                ImageView immaginePrefSx = new ImageView(this);
                RelativeLayout.LayoutParams immPrefSxParams = new RelativeLayout.LayoutParams((int) (wdt / 14.4), hgt / 29);

                immPrefSxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                immPrefSxParams.setMargins(0, hgt / 64, wdt / 36, 0);

                immaginePrefSx.setLayoutParams(immPrefSxParams);

                // The heart drawable reflects the wine's preferito flag as read from the database
                // when the grid is built.
                if (vinoSinistro.getPreferito() == 0) {
                    immaginePrefSx.setImageResource(R.drawable.cuore_vuoto);
                } else {
                    immaginePrefSx.setImageResource(R.drawable.cuore_pieno);
                }

                // The heart's id is its index in correlati (0 here, 1 for the right card). The
                // click handler uses it both to fetch the wine and to find this heart view again.
                immaginePrefSx.setId(i);
                immaginePrefSx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int indice = v.getId();


                        // The wine is read again from the database, so the toggle starts from the
                        // stored flag and not from the state when the card was built.
                        OggettoVino vinoS = application.getDB().getVino(correlati[indice]);

                        ImageView immPref = (ImageView) llCorrelati.findViewById(indice);

                        // An unset flag becomes 1 with a full heart, and a set flag becomes 0 with
                        // an empty heart. The in-memory object and the database are both updated
                        // before the request is sent.
                        if (vinoS.getPreferito() == 0) {
                            jsonInvio = webService.putJsonPreferito(vinoS.getIDVino(), true);
                            immPref.setImageResource(R.drawable.cuore_pieno);
                            vinoS.setPreferito(1);
                            application.getDB().updatePreferito(vinoS.getIDVino(), 1);
                        } else {
                            jsonInvio = webService.putJsonPreferito(vinoS.getIDVino(), false);
                            immPref.setImageResource(R.drawable.cuore_vuoto);
                            vinoS.setPreferito(0);
                            application.getDB().updatePreferito(vinoS.getIDVino(), 0);
                        }
                        // Each tap starts a thread of its own; nothing here orders the threads of
                        // two quick taps against each other.
                        Thread thread = new Thread(sendWish(jsonInvio));
                        thread.start();
                    }
                });

                relSx.addView(immaginePrefSx);

                TextView nomeVinoSx = new TextView(this);
                RelativeLayout.LayoutParams nomeSxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The name sits below the photo (1000), takes at most two lines and ends with an
                // ellipsis.
                nomeSxParams.setMargins(wdt / 30, hgt / 148, wdt / 30, 0);
                nomeSxParams.addRule(RelativeLayout.BELOW, 1000);
                nomeVinoSx.setLayoutParams(nomeSxParams);
                nomeVinoSx.setText(vinoSinistro.getNome());
                nomeVinoSx.setTypeface(null, Typeface.BOLD);
                nomeVinoSx.setTextColor(getResources().getColor(R.color.viola_titolo));
                nomeVinoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                nomeVinoSx.setGravity(Gravity.CENTER);
                nomeVinoSx.setMaxLines(2);
                nomeVinoSx.setId(1001);
                nomeVinoSx.setEllipsize(TruncateAt.END);

                relSx.addView(nomeVinoSx);

                // Winery name looked up by producer id; it is shown upper-cased on one line below
                // the name (1001).
                String cantina = application.getDB().nomeCantina(vinoSinistro.getIdProduttore());

                // nome cantina riga 2
                TextView cantinaSx = new TextView(this);
                RelativeLayout.LayoutParams cantinaSxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                cantinaSxParams.setMargins(wdt / 30, hgt / 400, wdt / 30, 0);
                cantinaSxParams.addRule(RelativeLayout.BELOW, 1001);
                cantinaSx.setLayoutParams(cantinaSxParams);
                cantinaSx.setText(cantina.toUpperCase());
                cantinaSx.setTypeface(typeFaceLight);
                cantinaSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                cantinaSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                cantinaSx.setGravity(Gravity.CENTER);
                cantinaSx.setId(1006);
                cantinaSx.setEllipsize(TruncateAt.END);
                cantinaSx.setMaxLines(1);
                relSx.addView(cantinaSx);

                // Year row, id 1002, placed below the winery line (1006).
                RelativeLayout relAnnoSx = new RelativeLayout(this);
                RelativeLayout.LayoutParams relAnnoSxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relAnnoSxParams.setMargins(0, hgt / 400, 0, 0);
                relAnnoSxParams.addRule(RelativeLayout.BELOW, 1006);
                relAnnoSx.setLayoutParams(relAnnoSxParams);
                relAnnoSx.setId(1002);

                RelativeLayout relBGrigia = new RelativeLayout(this);
                RelativeLayout.LayoutParams relBGrigiaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relBGrigiaParams.setMargins((64 * wdt / 1440), 0, (64 * wdt / 1440), 0);

                TextView annoSx = new TextView(this);
                RelativeLayout.LayoutParams annoSxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                annoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                annoSx.setLayoutParams(annoSxParams);
                // getTermine maps the year code to its display text, and the "" + prefix makes the
                // result a String.
                annoSx.setText("" + application.getDB().getTermine(vinoSinistro.getAnnoProd()));
                annoSx.setTypeface(typeFaceLight);
                annoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                annoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                relAnnoSx.addView(annoSx);

                ImageView immBarreSx = new ImageView(this);
                // The decorative bar image is always 3 px tall, whatever the screen size.
                RelativeLayout.LayoutParams immBarreSxParams = new RelativeLayout.LayoutParams((int) (wdt / 2.76), 3);
                immBarreSxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                immBarreSx.setLayoutParams(immBarreSxParams);
                immBarreSx.setImageResource(R.drawable.linea_anno);
                relAnnoSx.addView(immBarreSx);

                // With no year text, the decorative image is hidden and a flat light-grey line of
                // the same width, 3 reference units tall, takes its place, so the row keeps its
                // look.
                if (("" + application.getDB().getTermine(vinoSinistro.getAnnoProd())).equals("")) {
                    immBarreSx.setVisibility(View.INVISIBLE);

                    TextView barraDritta = new TextView(this);
                    RelativeLayout.LayoutParams barraDrittaParams = new RelativeLayout.LayoutParams((int) (wdt / 2.76), hgt * 3 / 2560);
                    barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    barraDritta.setLayoutParams(barraDrittaParams);
                    barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));
                    relAnnoSx.addView(barraDritta);
                }

                relSx.addView(relAnnoSx);

                // prezzo sinistro

                float prezzo_bottiglia = vinoSinistro.getPrezzo1bottiglia() / 100.0f;
                // Both prices are in cents: 1250 becomes 12.5f and is printed by %.02f with two
                // decimals, as 12.50 or 12,50 depending on the default locale that String.format
                // uses.
                float prezzo_originale = vinoSinistro.getPrezzo() / 100.0f;

                // When the two values differ, getPrezzo is shown struck through and
                // getPrezzo1bottiglia beside it in the regular face; when they are equal, one
                // centred getPrezzo1bottiglia label is shown.
                if (prezzo_originale != prezzo_bottiglia) {
                    TextView prezzoSxBarrato = new TextView(this);
                    RelativeLayout.LayoutParams prezzoSxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoSxParams.setMargins((int) (wdt / 4.2), 0, 0, 0);
                    prezzoSxBarrato.setLayoutParams(prezzoSxParams);
                    prezzoSxBarrato.setText(String.format("%.02f", prezzo_originale) + " €");
                    prezzoSxBarrato.setTypeface(typeFaceLight);
                    prezzoSxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoSxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    prezzoSxBarrato.setPaintFlags(prezzoSxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    relSx.addView(prezzoSxBarrato);

                    TextView prezzoSxNormale = new TextView(this);
                    RelativeLayout.LayoutParams prezzoSxNormaleParams = new RelativeLayout.LayoutParams((int) (wdt / 4.6),
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    prezzoSxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoSxNormaleParams.setMargins(0, 0, 0, 110 * hgt / 2560);
                    prezzoSxNormale.setLayoutParams(prezzoSxNormaleParams);
                    prezzoSxNormale.setText(String.format("%.02f", prezzo_bottiglia) + " €");
                    prezzoSxNormale.setGravity(Gravity.RIGHT);
                    prezzoSxNormale.setTypeface(typeFaceRegular);
                    prezzoSxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoSxNormale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    relSx.addView(prezzoSxNormale);
                } else {
                    // prezzo sinistro --
                    TextView prezzoSx = new TextView(this);
                    RelativeLayout.LayoutParams prezzoSxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    prezzoSxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoSxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    prezzoSxParams.setMargins(0, 0, 0, 110 * hgt / 2560);
                    prezzoSx.setLayoutParams(prezzoSxParams);
                    prezzoSx.setText(String.format("%.02f", prezzo_bottiglia) + " €");
                    prezzoSx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoSx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    relSx.addView(prezzoSx);
                }

                // A FIANCO DEL PREZZO
                // stellina media voti
                float numeroStelle = vinoSinistro.getMediaVoto();

                for (int j = 0; j < 5; j++) {
                    ImageView stellina = new ImageView(this);
                    // Each star is offset by its own width plus a wdt/77 gap, starting from
                    // wdt/8.12. At wdt = 1440 that is 18 + 38 = 56 px per star, starting at 177
                    // px.
                    int margine  = (wdt/77 + (int) (wdt / 37.4))*j;
                    RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams((int) (wdt / 37.4),
                            (int) (hgt / 68.6));
                    paramsStellina.setMargins((int) (wdt / 8.12)+ margine, 0, 0, hgt / 50);

                    paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    stellina.setLayoutParams(paramsStellina);

                    if (numeroStelle - j < 0.6) {
                        stellina.setImageResource(R.drawable.stella_grigia);
                    } else
                        stellina.setImageResource(R.drawable.stella_viola);

                    relSx.addView(stellina);
                }


                relRiga.addView(relSx);
            }


            // The right card exists only when there is a second id; with one id this whole block
            // is skipped.
            if (i + 1 < correlati.length) {
                OggettoVino vinoDestro = application.getDB().getVino(correlati[i + 1]);

                if (vinoDestro != null) {

                RelativeLayout relDx = new RelativeLayout(this);
                RelativeLayout.LayoutParams rlDxParams = new RelativeLayout.LayoutParams((int) (wdt / 2.3), (int) (hgt / 1.83));
                // The left margin puts the right card past the middle of the row: wdt/2 plus
                // wdt/45, which is 752 px at wdt = 1440, while the left card spans 64 to 690.
                rlDxParams.setMargins(wdt / 45 + wdt / 2, hgt / 40, 0, 0);
                relDx.setLayoutParams(rlDxParams);
                relDx.setBackgroundColor(Color.WHITE);
                relDx.setId(vinoDestro.getIDVino());
                relDx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent lancia = new Intent(SchedaVino.this, SchedaVino.class);
                        lancia.putExtra("vino", v.getId());
                        startActivity(lancia);
                        finish();
                    }
                });

                ImageView backgroundDx = new ImageView(this);
                RelativeLayout.LayoutParams immBackDxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                backgroundDx.setLayoutParams(immBackDxParams);
                backgroundDx.setImageResource(R.drawable.sfondo_cella_lista);
                if (application.getSWDP() > 590) {
                    backgroundDx.setScaleType(ScaleType.FIT_XY);
                }
                relDx.addView(backgroundDx);

                ImageView immagineExpoDx = new ImageView(this);
                RelativeLayout.LayoutParams immExpoDxParams = new RelativeLayout.LayoutParams((int) (wdt / 3.21), (int) (hgt / 6.83));

                immExpoDxParams.setMargins(0, (int) (hgt / 10.46), 0, 0);
                immExpoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                immagineExpoDx.setLayoutParams(immExpoDxParams);

                ImageView immagineVinoDx = new ImageView(this);

                RelativeLayout.LayoutParams immDxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 920 * hgt / 2560);
                immDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                immDxParams.setMargins(6 * wdt / 1440, 4 * hgt / 2560, (6 * wdt / 1440), 0);
                if (application.getSWDP() > 590) {
                    immDxParams = new RelativeLayout.LayoutParams(614 * wdt / 1440, 920 * hgt / 2560);
                    immDxParams.setMargins((6 * wdt / 1440), 4 * hgt / 2560, (0 * wdt / 1440), 0);
                }


                immagineVinoDx.setLayoutParams(immDxParams);
                // Unlike the left card, the right photo is loaded with options, so its loading
                // does not go through handlerImmagine.
                if (application.CheckIntConn())
                    imageLoader.displayImage(vinoDestro.getImmagine_lista(), immagineVinoDx, options);
                else
                    imageLoader.displayImage("drawable://2131165796", immagineVinoDx, options);
                // Id 2000 anchors the right card's name (2001), which anchors the winery line
                // (2006), which anchors the year row (2002).
                immagineVinoDx.setId(2000);
                immagineVinoDx.setScaleType(ScaleType.CENTER_CROP);
                relDx.addView(immagineVinoDx);

                // cuore dx
                ImageView immaginePrefDx = new ImageView(this);

                RelativeLayout.LayoutParams immPrefDxParams = new RelativeLayout.LayoutParams((int) (wdt / 14.4), hgt / 29);

                immPrefDxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                immPrefDxParams.setMargins(0, hgt / 64, wdt / 36, 0);
                immaginePrefDx.setLayoutParams(immPrefDxParams);

                if (vinoDestro.getPreferito() == 0) {
                    immaginePrefDx.setImageResource(R.drawable.cuore_vuoto);
                } else {
                    immaginePrefDx.setImageResource(R.drawable.cuore_pieno);
                }
                // Index 1 into correlati, the same scheme as the left heart.
                immaginePrefDx.setId(i + 1);
                immaginePrefDx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int indice = v.getId();


                        // Same toggle as the left heart: the wine is read again and the heart is
                        // found again using the index stored in the view id.
                        OggettoVino vinoS = application.getDB().getVino(correlati[indice]);

                        ImageView immPref = (ImageView) llCorrelati.findViewById(indice);

                        if (vinoS.getPreferito() == 0) {
                            jsonInvio = webService.putJsonPreferito(vinoS.getIDVino(), true);
                            immPref.setImageResource(R.drawable.cuore_pieno);
                            vinoS.setPreferito(1);
                            application.getDB().updatePreferito(vinoS.getIDVino(), 1);
                        } else {
                            jsonInvio = webService.putJsonPreferito(vinoS.getIDVino(), false);
                            immPref.setImageResource(R.drawable.cuore_vuoto);
                            vinoS.setPreferito(0);
                            application.getDB().updatePreferito(vinoS.getIDVino(), 0);
                        }
                        Thread thread = new Thread(sendWish(jsonInvio));
                        thread.start();


                    }
                });

                relDx.addView(immaginePrefDx);

                TextView nomeVinoDx = new TextView(this);
                RelativeLayout.LayoutParams nomeDxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nomeDxParams.setMargins(wdt / 30, hgt / 148, wdt / 30, 0);
                nomeDxParams.addRule(RelativeLayout.BELOW, 2000);
                nomeVinoDx.setLayoutParams(nomeDxParams);
                nomeVinoDx.setText(vinoDestro.getNome());
                nomeVinoDx.setTypeface(null, Typeface.BOLD);
                nomeVinoDx.setTextColor(getResources().getColor(R.color.viola_titolo));
                nomeVinoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                nomeVinoDx.setGravity(Gravity.CENTER);
                nomeVinoDx.setMaxLines(2);
                nomeVinoDx.setId(2001);
                nomeVinoDx.setEllipsize(TruncateAt.END);
                relDx.addView(nomeVinoDx);

                String cantina = application.getDB().nomeCantina(vinoDestro.getIdProduttore());

                // nome cantina riga 2
                TextView cantinaDx = new TextView(this);
                RelativeLayout.LayoutParams cantinaDxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                cantinaDxParams.setMargins(wdt / 30, hgt / 400, wdt / 30, 0);
                cantinaDxParams.addRule(RelativeLayout.BELOW, 2001);
                cantinaDx.setLayoutParams(cantinaDxParams);
                cantinaDx.setText(cantina.toUpperCase());
                cantinaDx.setTypeface(typeFaceLight);
                cantinaDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                cantinaDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                cantinaDx.setGravity(Gravity.CENTER);
                cantinaDx.setEllipsize(TruncateAt.END);
                cantinaDx.setMaxLines(1);
                cantinaDx.setId(2006);
                relDx.addView(cantinaDx);

                RelativeLayout relAnnoDx = new RelativeLayout(this);
                RelativeLayout.LayoutParams relAnnoDxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relAnnoDxParams.setMargins(0, hgt / 400, 0, 0);
                relAnnoDxParams.addRule(RelativeLayout.BELOW, 2006);
                relAnnoDx.setLayoutParams(relAnnoDxParams);
                relAnnoDx.setId(2002);

                TextView annoDx = new TextView(this);
                RelativeLayout.LayoutParams annoDxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                       RelativeLayout.LayoutParams.WRAP_CONTENT);
                annoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                annoDx.setLayoutParams(annoDxParams);
                annoDx.setText("" + application.getDB().getTermine(vinoDestro.getAnnoProd()));
                annoDx.setTypeface(typeFaceLight);
                annoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                annoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                annoDx.setId(2002);
                relAnnoDx.addView(annoDx);

                ImageView immBarreDx = new ImageView(this);
                RelativeLayout.LayoutParams immBarreDxParams = new RelativeLayout.LayoutParams((int) (wdt / 2.76), 3);
                immBarreDxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                immBarreDx.setLayoutParams(immBarreDxParams);
                immBarreDx.setImageResource(R.drawable.linea_anno);
                relAnnoDx.addView(immBarreDx);

                // The same fallback line as in the left card when the year text is empty.
                if (("" + application.getDB().getTermine(vinoDestro.getAnnoProd())).equals("")) {
                    immBarreDx.setVisibility(View.INVISIBLE);

                    TextView barraDritta = new TextView(this);
                    RelativeLayout.LayoutParams barraDrittaParams = new RelativeLayout.LayoutParams((int) (wdt / 2.76), hgt * 3 / 2560);
                    barraDrittaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    barraDritta.setLayoutParams(barraDrittaParams);
                    barraDritta.setBackgroundColor(Color.rgb(231, 231, 233));
                    relAnnoDx.addView(barraDritta);
                }

                relDx.addView(relAnnoDx);

                // prezzo destro
                float prezzo_bottiglia = vinoDestro.getPrezzo1bottiglia() / 100.0f;
                float prezzo_originale = vinoDestro.getPrezzo() / 100.0f;

                // prezzo DX
                if (prezzo_originale != prezzo_bottiglia) {

                    TextView prezzoDxBarrato = new TextView(this);
                    RelativeLayout.LayoutParams prezzoDxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoDxParams.setMargins((int) (wdt / 4.2), 0, 0, 110 * hgt / 2560);
                    prezzoDxBarrato.setLayoutParams(prezzoDxParams);
                    prezzoDxBarrato.setText(String.format("%.02f", prezzo_originale) + " €");
                    prezzoDxBarrato.setTypeface(typeFaceLight);
                    prezzoDxBarrato.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoDxBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    prezzoDxBarrato.setPaintFlags(prezzoDxBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    relDx.addView(prezzoDxBarrato);

                    TextView prezzoDxNormale = new TextView(this);
                    RelativeLayout.LayoutParams prezzoDxNormaleParams = new RelativeLayout.LayoutParams((int) (wdt / 4.6),
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    prezzoDxNormaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoDxNormaleParams.setMargins(0, 0, 0, 110 * hgt / 2560);
                    prezzoDxNormale.setLayoutParams(prezzoDxNormaleParams);
                    prezzoDxNormale.setText(String.format("%.02f", prezzo_bottiglia) + " €");
                    prezzoDxNormale.setGravity(Gravity.RIGHT);
                    prezzoDxNormale.setTypeface(typeFaceRegular);
                    prezzoDxNormale.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoDxNormale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    relDx.addView(prezzoDxNormale);
                } else {
                    TextView prezzoDx = new TextView(this);
                    RelativeLayout.LayoutParams prezzoDxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    prezzoDxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    prezzoDxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    prezzoDxParams.setMargins(0, 0, 0, 110 * hgt / 2560);
                    prezzoDx.setLayoutParams(prezzoDxParams);
                    prezzoDx.setText(String.format("%.02f", prezzo_bottiglia) + " €");
                    prezzoDx.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
                    prezzoDx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    relDx.addView(prezzoDx);
                }
                // fine prezzo dx
                // stellina media voti
                float numeroStelle = vinoDestro.getMediaVoto();

                // The same 0.6 threshold and star spacing as the left card.
                for (int j = 0; j < 5; j++) {
                    ImageView stellina = new ImageView(this);
                    int margine = (wdt/77 + (int) (wdt / 37.4))*j;
                    RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams((int) (wdt / 37.4),
                            (int) (hgt / 68.6));

                    paramsStellina.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    paramsStellina.setMargins((int) (wdt / 8.12) + margine, 0, 0, hgt / 50);
                    stellina.setLayoutParams(paramsStellina);

                    if (numeroStelle - j < 0.6) {
                        stellina.setImageResource(R.drawable.stella_grigia);
                    } else
                        stellina.setImageResource(R.drawable.stella_viola);

                    relDx.addView(stellina);
                }


                relRiga.addView(relDx);
                }
            }


            // The row is added even when both database lookups returned null; it is then empty.
            llCorrelati.addView(relRiga);

        }


        return llCorrelati;
    }


    /**
     * Encodes a drawable resource as JPEG at quality 100 and returns the bytes. The resource must
     * be one that BitmapFactory can decode into a bitmap.
     */
    byte[] comprimi(int risorsa) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), risorsa);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(CompressFormat.JPEG, 100, bos);

        return bos.toByteArray();

    }

    /**
     * Horizontal offset of a point at angolo degrees on a circle of radius raggio + 298 * wdt /
     * 1440, negated. At wdt = 1440 the radius is 75 + 298 = 373, so angle 0 gives -373 and angle
     * 180 gives +373. An angle of exactly 90 returns 0 directly, because the float cosine of 90
     * degrees is not exactly zero.
     */
    public float getFinalPositionX(float angolo) {
        float x;
        if (angolo == 90)
            x = 0;
        else {
            float angleRad = (float) Math.toRadians(angolo);
            // 298 * wdt / 1440 is evaluated in integer arithmetic before it is multiplied by the
            // cosine.
            x = (float) (raggio * Math.cos(angleRad) + 298 * wdt / 1440 * Math.cos(angleRad));
            Log.i("", "raggio: " + raggio + "angolo: " + angolo + " angleRad: " + angleRad + "x:" + x);
            x = -x;
        }
        return x;
    }


    /**
     * Vertical counterpart using the sine, negated so that positive angles move up the screen,
     * where y grows downward: at wdt = 1440, angle 90 gives -373 and angle 0 gives -0.0.
     */
    public float getFinalPositionY(float angolo) {
        float y;
        float angleRad = (float) Math.toRadians(angolo);
        y = (float) (raggio * Math.sin(angleRad) + 298 * wdt / 1440 * Math.sin(angleRad));
        Log.i("", "raggio: " + raggio + "angolo: " + angolo + " angleRad: " + angleRad + "y:" + y);
        return -y;
    }


    /**
     * Sends a screen-view hit named Wine_Detail on the app tracker.
     */
    public void viewAnalytics() {
        Tracker t = application.getTracker(
                VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Wine_Detail");
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Each eventAnalytics method sends one event in category Wine, with the title as label and nid
     * as value; only the action differs. Shop comes from the buy button, Share from the share
     * button, Love from mandaPreferito, View from onResume and Review from the rating bars.
     */
    public void eventAnalyticsShop(String titolo, int nid) {
        Tracker t2 = application.getTracker(
                VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t2.send(new HitBuilders.EventBuilder()
                .setCategory("Wine")
                .setAction("Shop")
                .setLabel(titolo)
                .setValue(nid)
                .build());
    }

    public void eventAnalyticsShare(String titolo, int nid) {
        Tracker t2 = application.getTracker(
                VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t2.send(new HitBuilders.EventBuilder()
                .setCategory("Wine")
                .setAction("Share")
                .setLabel(titolo)
                .setValue(nid)
                .build());
    }

    public void eventAnalyticsLove(String titolo, int nid) {
        Tracker t2 = application.getTracker(
                VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t2.send(new HitBuilders.EventBuilder()
                .setCategory("Wine")
                .setAction("Love")
                .setLabel(titolo)
                .setValue(nid)
                .build());
    }


    public void eventAnalyticsView(String titolo, int nid) {
        Tracker t2 = application.getTracker(
                VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t2.send(new HitBuilders.EventBuilder()
                .setCategory("Wine")
                .setAction("View")
                .setLabel(titolo)
                .setValue(nid)
                .build());
    }

    public void eventAnalyticsReview(String titolo, int nid) {
        Tracker t2 = application.getTracker(
                VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t2.send(new HitBuilders.EventBuilder()
                .setCategory("Wine")
                .setAction("Review")
                .setLabel(titolo)
                .setValue(nid)
                .build());
    }

    /**
     * Runs on the sendWish worker thread. The Love event always carries vinoScelto's name and nid.
     * The application's shared Volley queue takes the request, and the RequestFuture is both
     * listener and error listener; nothing here waits on it.
     */
    public void mandaPreferito(String json) {
        eventAnalyticsLove(vinoScelto.getNome(), vinoScelto.getNid());

        RequestQueue queue = application.getCodaPreferiti();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // The endpoint is application.path followed by the service path, and the prepared json
        // string is the request body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, application.path + "WineService.svc/setWishListItem",
                json, future, future);
        queue.add(request);
    }


    /**
     * Runs when the screen first appears and again each time the user returns, for example from
     * the cart or review screens, so every return adds another screen view and another View event.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewAnalytics();
        eventAnalyticsView(vinoScelto.getNome(), vinoScelto.getNid());
    }

    /**
     * Adds five large stars to relativeRatingMedio from vinoScelto's average, with the same 0.6
     * threshold as the grid. Star i sits at i * (64 * wdt / 1440 + wdt / 22.5), which is i * 128
     * px at wdt = 1440. It only appends, so it must run once per screen, and sendVotoMedio calls
     * it once.
     */
    private void caricaVotoMedio() {

        float numeroStelle = vinoScelto.getMediaVoto();

        for (int i = 0; i < 5; i++) {

            ImageView stellona = new ImageView(this);

            int margine = i * (64 * wdt / 1440 + (int) (wdt / 22.5));
            RelativeLayout.LayoutParams paramsStellona = new RelativeLayout.LayoutParams(64 * wdt / 1440, hgt * 64 / 2560);
            paramsStellona.setMargins(margine, 0, 0, 0);
            stellona.setLayoutParams(paramsStellona);

            if (numeroStelle - i < 0.6)
                stellona.setImageResource(R.drawable.stella_grigia_nospace);
            else
                stellona.setImageResource(R.drawable.stella_viola_nospace);

            relativeRatingMedio.addView(stellona);

        }


    }

    /**
     * Builds the reviews block from the database: a count heading, a row of average stars, at most
     * the first three reviews, and a link to all of them. With no reviews, the block and the glass
     * icon under it are hidden. Runs on the main thread through chiediRecensioni's Handler.
     */
    private void caricaRecensioni() {

        // The list is fetched twice, once for its contents and once to size the target array.
        recensioni = application.getDB().getRecensioniVino(vinoScelto.getIDVino()).toArray(
                new OggettoRecensione[application.getDB().getRecensioniVino(vinoScelto.getIDVino()).size()]);

        // ---------------------------------------------------------------------------------
        // INIZIO LISTA RECENSIONI
        if (recensioni.length == 0) {
            llRecensioni.setVisibility(View.GONE);
            immagineBic.setVisibility(View.GONE);
        } else {

            TextView scriviRec2 = new TextView(SchedaVino.this);
            LinearLayout.LayoutParams scriviRec2Params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            scriviRec2Params.setMargins(0, hgt * 124 / 2560, 0, 0);
            scriviRec2.setLayoutParams(scriviRec2Params);
            // The heading is the review count followed by a space and the localized label.
            scriviRec2.setText(recensioni.length + " " + getString(R.string.testo_recensioni));
            scriviRec2.setTypeface(typeFaceMedium);
            scriviRec2.setGravity(Gravity.CENTER);
            scriviRec2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            scriviRec2.setTextColor(Color.WHITE);
            llRecensioni.addView(scriviRec2);


            RelativeLayout relativeStellone = new RelativeLayout(SchedaVino.this);
            LinearLayout.LayoutParams relativeStelloneParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeStelloneParams.setMargins(0, hgt / 30, 0, 0);
            relativeStellone.setLayoutParams(relativeStelloneParams);

            //RIGA STELLE IN TESTA
            for (int i = 0; i < 5; i++) {

                ImageView stellona = new ImageView(SchedaVino.this);

                // The stars start at 432 reference units and step 128 at wdt = 1440, which centres
                // five 64-wide stars: 432 + 4 * 128 + 64 = 1008, leaving 432 on the right.
                int margine = 432 * wdt / 1440 + (64 * wdt / 1440 + (int) (wdt / 22.5))*i;
                RelativeLayout.LayoutParams paramsStellona = new RelativeLayout.LayoutParams(64 * wdt / 1440, hgt * 64 / 2560);
                paramsStellona.setMargins(margine, 0, 0, 0);
                stellona.setLayoutParams(paramsStellona);

                // On the purple background the lit stars use the white drawable: with an average
                // of 4, stars 0 to 3 are white and star 4 is dark purple.
                if (vinoScelto.getMediaVoto() - i < 0.6)
                    stellona.setImageResource(R.drawable.stella_viola_scuro_scheda);
                else
                    stellona.setImageResource(R.drawable.stella_bianca_scheda);
                relativeStellone.addView(stellona);
            }
            ImageView barreRecensioni = new ImageView(SchedaVino.this);
            RelativeLayout.LayoutParams barreRecensioniParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            barreRecensioniParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            barreRecensioni.setLayoutParams(barreRecensioniParams);
            barreRecensioni.setImageResource(R.drawable.barre_recensioni);
            relativeStellone.addView(barreRecensioni);
            llRecensioni.addView(relativeStellone);

            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(null)
                    .showImageOnFail(null).showImageOnLoading(null).build();

            // Profile photos use one placeholder drawable while loading, for an empty URI and on
            // failure.
            DisplayImageOptions options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.tizio)
                    .showImageOnFail(R.drawable.tizio).showImageOnLoading(R.drawable.tizio).build();

            int i;
            // LA SINGOLA RECENSIONE
            int numeroRecensioni = recensioni.length;
            // At most three reviews are listed: seven reviews give three, two give two.
            int max = 3;
            if (numeroRecensioni < 3)
                max = numeroRecensioni;

            for (i = 0; i < max; i++) {
                OggettoRecensione recensione = recensioni[i];
                // Each review is placed 150 reference units below the previous element of the
                // block.
                int distSupp = 150 * hgt / 2560;
                RelativeLayout relRecensione = new RelativeLayout(SchedaVino.this);
                LinearLayout.LayoutParams relRecensioneParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relRecensioneParams.setMargins(0, distSupp, 0, 0);
                relRecensione.setLayoutParams(relRecensioneParams);

                //IMMAGINE PROFILO
                RoundedImageView immagineProfiloRec = new RoundedImageView(this);
                RelativeLayout.LayoutParams immagineProfiloRecParams = new RelativeLayout.LayoutParams(wdt * 161 / 1440, wdt * 161 / 1440);
                immagineProfiloRecParams.setMargins(wdt / 21, 0, 0, 0);
                immagineProfiloRec.setLayoutParams(immagineProfiloRecParams);
                immagineProfiloRec.setBorderWidth(4 * hgt / 2560);
                immagineProfiloRec.setBorderColor(Color.rgb(160, 133, 166));

                // The profile photo is requested only when connected; offline the round view stays
                // empty.
                if (application.CheckIntConn())
                    imageLoader.displayImage(recensione.getImmagine(), immagineProfiloRec, options2);

                relRecensione.addView(immagineProfiloRec);
                // NOME PROFILO --

                TextView nomeRecensore = new TextView(this);
                RelativeLayout.LayoutParams nomeRecensoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                nomeRecensoreParams.setMargins(wdt * 292 / 1440, 0, 0, 0);
                nomeRecensore.setLayoutParams(nomeRecensoreParams);
                nomeRecensore.setTypeface(typeFaceRegular);
                nomeRecensore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                nomeRecensore.setTextColor(Color.WHITE);
                nomeRecensore.setText(recensione.getUsername().toUpperCase());
                // Id 100 is the anchor for the stars, the date and the other views placed below
                // the name inside this review's layout.
                nomeRecensore.setId(100);


                relRecensione.addView(nomeRecensore);

                // 5 stellina dx
                float numeroStelle = recensione.getScore();

                for (int j = 0; j < 5; j++) {
                    ImageView stellina = new ImageView(this);
                    // Star j starts at 292 units, the same left edge as the name, and steps by its
                    // width plus wdt/50: 38 + 28 = 66 px at wdt = 1440.
                    int margine = ((int) (wdt / 37.2) + wdt / 50)*j + 292*wdt/1440;
                    RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams((int) (wdt / 37.2), (int) (hgt / 71.1));
                    paramsStellina.addRule(RelativeLayout.BELOW, 100);
                    paramsStellina.setMargins(margine, hgt / 100, 0, 0);
                    stellina.setLayoutParams(paramsStellina);

                    // The first score stars use the white drawable and the rest purple: a score of
                    // 3 lights stars 0 to 2.
                    if (numeroStelle - j < 0.6) {
                        stellina.setImageResource(R.drawable.star_recensione_purple_grande);
                    } else
                        stellina.setImageResource(R.drawable.star_recensione_white_grande);

                    relRecensione.addView(stellina);
                }


                // data
                TextView dataRecensione = new TextView(this);
                RelativeLayout.LayoutParams dataRecensioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                dataRecensioneParams.addRule(RelativeLayout.BELOW, 100);
                dataRecensioneParams.setMargins(wdt * 292 / 1440, hgt / 30, 0, 0);
                dataRecensione.setLayoutParams(dataRecensioneParams);
                dataRecensione.setTypeface(typeFaceLight);
                dataRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                dataRecensione.setTextColor(Color.rgb(187, 170, 195));
                // The pattern is formatted in the device's default time zone and locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "dd/MM/yyyy");
                // getCreated is in seconds. Multiplying by 1000L keeps the milliseconds in long
                // arithmetic; an int product would overflow for any value above 2,147,483.
                Date d = new Date(recensione.getCreated() * 1000L);


                dataRecensione.setText(dateFormat.format(d));
                dataRecensione.setId(101);
                relRecensione.addView(dataRecensione);

                // immagine orologio piccola
                ImageView immagineOrologio = new ImageView(this);
                RelativeLayout.LayoutParams immagineOrologioParams = new RelativeLayout.LayoutParams((38 * wdt) / 1440, (hgt * 37) / 2560);
                immagineOrologioParams.addRule(RelativeLayout.BELOW, 100);
                immagineOrologioParams.addRule(RelativeLayout.RIGHT_OF, 101);
                immagineOrologioParams.setMargins(wdt / 20, hgt / 24, 0, 0);
                immagineOrologio.setLayoutParams(immagineOrologioParams);
                immagineOrologio.setImageResource(R.drawable.orologio_recensione);
                immagineOrologio.setId(102);


                // orario recensione
                TextView oraRecensione = new TextView(this);
                RelativeLayout.LayoutParams oraRecensioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                oraRecensioneParams.addRule(RelativeLayout.BELOW, 100);
                oraRecensioneParams.addRule(RelativeLayout.RIGHT_OF, 102);
                oraRecensioneParams.setMargins(wdt / 100, hgt / 30, 0, 0);
                oraRecensione.setLayoutParams(oraRecensioneParams);
                oraRecensione.setTypeface(typeFaceLight);
                oraRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                oraRecensione.setTextColor(Color.rgb(187, 170, 195));
                oraRecensione.setText("12:30");

                // testo recensione
                TextView testoRecensione = new TextView(this);
                RelativeLayout.LayoutParams testoRecensioneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                testoRecensioneParams.addRule(RelativeLayout.BELOW, 101);
                testoRecensioneParams.setMargins(wdt * 292 / 1440, hgt / 100, wdt * 64 / 1440, 0);
                testoRecensione.setLayoutParams(testoRecensioneParams);
                testoRecensione.setTypeface(typeFaceLight);
                testoRecensione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                testoRecensione.setTextColor(Color.WHITE);
                testoRecensione.setText("Li Europan lingues es membres del sam familie. Lor separat existentie es un myth. Por scientie, musica, sport etc, litot Europa usa li sam vocabular. Li lingues differe solmen in li grammatica,");
                testoRecensione.setText(recensione.getTesto());

                relRecensione.addView(testoRecensione);


                llRecensioni.addView(relRecensione);


            }

            TextView leggiTutte = new TextView(this);
            LinearLayout.LayoutParams leggiTutteParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            leggiTutteParams.setMargins(0, hgt / 20, 0, 0);
            leggiTutte.setLayoutParams(leggiTutteParams);
            leggiTutte.setTypeface(typeFaceMedium);
            leggiTutte.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            leggiTutte.setPadding(0, 0, 0, 250 * hgt / 2560);
            leggiTutte.setTextColor(Color.WHITE);
            leggiTutte.setGravity(Gravity.CENTER_HORIZONTAL);
            // The link label ends with the total in parentheses, for example (7), even though at
            // most three reviews are listed above it.
            leggiTutte.setText(getString(R.string.testo_tutte_recensioni) + " (" + numeroRecensioni + ")");
            leggiTutte.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Opens the full review list for this wine's id.
                    Intent lancia = new Intent(SchedaVino.this, TutteRecensioni.class);
                    lancia.putExtra("vino", vinoScelto.getIDVino());
                    startActivity(lancia);
                }
            });
            llRecensioni.addView(leggiTutte);

            // With three or fewer reviews all of them are already listed, so the link is hidden,
            // and a 100-unit spacer keeps a similar bottom gap in its place.
            if (numeroRecensioni < 4) {
                leggiTutte.setVisibility(View.GONE);
                RelativeLayout relativeSpazio = new RelativeLayout(SchedaVino.this);
                LinearLayout.LayoutParams relativeSpazioParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        hgt * 100 / 2560);
                relativeSpazio.setLayoutParams(relativeSpazioParams);

                llRecensioni.addView(relativeSpazio);

            }

        }

    }

    /**
     * True when an active network exists and is connected or connecting. The worker runnables call
     * it as well as the main thread.
     */
    private boolean CheckIntConn() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnectedOrConnecting();

    }

    /**
     * Builds the whole screen in code, top to bottom, and starts three worker threads. Order
     * matters: hgt, wdt, typefaces, application and vinoScelto are set first because every later
     * step reads them, and llRecensioni and relativeRatingMedio exist before the threads whose
     * Handlers fill them. Those Handlers run on this same main thread, so they only run after
     * onCreate returns.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheda_vino);

        ActionBar actionBar = getActionBar();

        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        // getRealSize includes the status and navigation bars, so hgt is the full panel height
        // rather than the usable area.
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;


        webService = new supportoWS(SchedaVino.this);

        raggio = 75 * wdt / 1440;


        imageLoader = ImageLoader.getInstance();

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(null) // resource or drawable
                .showImageOnFail(null) // resource or drawable
                .showImageOnLoading(null).build();

        // The four faces come from the assets fonts folder; every text view built below uses one
        // of them.
        typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Bold.ttf");
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Light.ttf");
        typeFaceRegular = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Regular.ttf");
        typeFaceMedium = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");

        application = ((VariabiliGlobaliApplicazione) getApplicationContext());

        Intent inte = getIntent();
        // Wine id from the "vino" extra, with a fixed fallback id when the extra is absent.
        vinoScelto = application.getDB().getVino(inte.getIntExtra("vino", 498));

        // Colouring the status bar needs API 21; older devices keep their default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.grigio_status));
        }

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then handed to the action bar as its custom view further
        // down.
        v = inflator.inflate(R.layout.bar_personalizzata, null);

        v.setBackgroundColor(getResources().getColor(R.color.grigio_action_bar));

        RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);

        immMenu = new ImageView(this);
        RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams((64 * wdt) / 1440, 64 * hgt / 2560);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(80 * wdt / 1440, 0, 0, 0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.ic_back_grigio);
        immMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The transparent button covers a tenth of the width over the back icon, giving a larger
        // touch area than the 64-unit icon; both finish the activity.
        Button bottoneMenu = new Button(this);
        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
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


        RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);

        immCarrello = new ImageView(this);
        RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams((76 * wdt) / 1440, 80 * hgt / 2560);
        immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteParams.setMargins(0, 0, 60 * wdt / 1440, 0);
        immCarrello.setLayoutParams(immLenteParams);

        // The cart icon variant is chosen from the cart's row count at creation; onScrollChanged
        // checks the cart again when it swaps drawables.
        if (application.getDB().getCarrello().size() == 0)
            immCarrello.setImageResource(R.drawable.ic_cart_vuoto_viola);
        else
            immCarrello.setImageResource(R.drawable.ic_cart_pieno_viola);

        immCarrello.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(SchedaVino.this, Carrello.class);
                startActivity(lancia);
            }
        });

        testoCarrello = new TextView(this);
        RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams((42 * wdt) / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        testoCarrelloParams.setMargins(0, hgt * 58 / 2560, 63 * wdt / 1440, 0);
        // Later checks override earlier ones. A getSWDP of 720 passes both and ends with the 25/67
        // margins and 14 dp text; 600 gets 35/63 and 14 dp; 590 or less keeps 58/63 and 8 dp.
        if (application.getSWDP() > 590) {
            testoCarrelloParams.setMargins(0, hgt * 35 / 2560, 63 * wdt / 1440, 0);
        }
        if(application.getSWDP() > 700) {
            testoCarrelloParams.setMargins(0, hgt * 25 / 2560, 67 * wdt / 1440, 0);
        }
        testoCarrello.setLayoutParams(testoCarrelloParams);
        testoCarrello.setText("" + application.getDB().getNumeroBottiglieCarrello());
        testoCarrello.setGravity(Gravity.CENTER);
        testoCarrello.setTypeface(typeFaceBold);
        testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        if (application.getSWDP() > 590) {
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        if(application.getSWDP() > 700)
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));

        // A transparent button a tenth of the width wide, at the right edge, enlarges the cart's
        // touch target.
        Button bottoneCarrello = new Button(this);
        RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneCarrello.setLayoutParams(bottoneLenteParams);
        bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
        bottoneCarrello.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(SchedaVino.this, Carrello.class);
                startActivity(lancia);
            }
        });

        // The profile button and the profile icon both open SchedaProfilo and finish this screen.
        Button bottoneProfilo = new Button(this);
        RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneProfiloParams.setMargins(0, 0, 190 * wdt / 1440, 0);
        bottoneProfilo.setLayoutParams(bottoneProfiloParams);
        bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
        bottoneProfilo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(SchedaVino.this, SchedaProfilo.class);
                startActivity(lancia);
                finish();
            }
        });

        // Children added later are drawn on top, so each icon sits over its transparent button.
        relativeBarraDx.addView(bottoneProfilo);
        relativeBarraDx.addView(bottoneCarrello);
        relativeBarraDx.addView(immCarrello);

        // The badge is still added, but it is hidden while the cart has no rows.
        if (application.getDB().getCarrello().size() == 0)
            testoCarrello.setVisibility(View.GONE);
        relativeBarraDx.addView(testoCarrello);


        immagineProfilo = new ImageView(this);
        RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams((66 * wdt) / 1440, (72 * hgt) / 2560);
        immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immProfParams.setMargins(0, 0, 208 * wdt / 1440, 0);
        immagineProfilo.setLayoutParams(immProfParams);
        immagineProfilo.setImageResource(R.drawable.ic_profile_viola);
        immagineProfilo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(SchedaVino.this, SchedaProfilo.class);
                startActivity(lancia);
                finish();
            }
        });
        relativeBarraDx.addView(immagineProfilo);

        // CONDIVIDI
        immagineCondividi = new ImageView(this);
        RelativeLayout.LayoutParams immLenteBarParams = new RelativeLayout.LayoutParams((69 * wdt) / 1440, 71 * hgt / 2560);
        immLenteBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteBarParams.setMargins(0, 0, 346 * wdt / 1440, 0);
        immagineCondividi.setLayoutParams(immLenteBarParams);
        immagineCondividi.setImageResource(R.drawable.ic_share_viola);

        Button bottoneCondividi = new Button(this);
        RelativeLayout.LayoutParams bottoneLentParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneLentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneLentParams.setMargins(0, 0, 320 * wdt / 1440, 0);
        bottoneCondividi.setLayoutParams(bottoneLentParams);
        bottoneCondividi.setBackgroundColor(Color.TRANSPARENT);
        bottoneCondividi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                eventAnalyticsShare(vinoScelto.getNome(), vinoScelto.getNid());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is urlBlog plus /it/node/ or /en/node/ and the wine's nid,
                // chosen by whether the app language is "it" ignoring case; any other language
                // gets the English path.
                if (application.getLingua().toLowerCase().equals("it")) {

                    sendIntent.putExtra(Intent.EXTRA_TEXT, application.urlBlog + "/it/node/" +
                            vinoScelto.getNid());

                } else {

                    sendIntent.putExtra(Intent.EXTRA_TEXT, application.urlBlog + "/en/node/" +
                            vinoScelto.getNid());
                }
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        relativeBarraDx.addView(bottoneCondividi);
        relativeBarraDx.addView(immagineCondividi);
        // FINE CONDIVIDI

        //-PREFERITI
        immaginePreferito = new ImageView(this);
        RelativeLayout.LayoutParams immPreferitoBarParams = new RelativeLayout.LayoutParams((82 * wdt) / 1440, 72 * hgt / 2560);
        immPreferitoBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immPreferitoBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immPreferitoBarParams.setMargins(0, 0, 487 * wdt / 1440, 0);
        immaginePreferito.setLayoutParams(immPreferitoBarParams);

        if (vinoScelto.getPreferito() == 0)
            immaginePreferito.setImageResource(R.drawable.ic_wish_viola);
        else
            immaginePreferito.setImageResource(R.drawable.ic_wish_viola_full);

        // Toggles the flag and draws the heart from the drawable set that matches barraBianca,
        // then stores the flag and sends it, as the grid hearts do.
        immaginePreferito.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (vinoScelto.getPreferito() == 0) {

                    vinoScelto.setPreferito(1);
                    if(barraBianca)
                        immaginePreferito.setImageResource(R.drawable.ic_wish_viola_full);
                    else
                        immaginePreferito.setImageResource(R.drawable.ic_wish_white_full);
                    application.getDB().updatePreferito(vinoScelto.getIDVino(), 1);
                    jsonInvio = webService.putJsonPreferito(vinoScelto.getIDVino(), true);
                    Thread thread = new Thread(sendWish(jsonInvio));
                    thread.start();
                } else {

                    vinoScelto.setPreferito(0);
                    if(barraBianca)
                        immaginePreferito.setImageResource(R.drawable.ic_wish_viola);
                    else
                        immaginePreferito.setImageResource(R.drawable.ic_wish_white);
                    application.getDB().updatePreferito(vinoScelto.getIDVino(), 0);
                    jsonInvio = webService.putJsonPreferito(vinoScelto.getIDVino(), false);
                    Thread thread = new Thread(sendWish(jsonInvio));
                    thread.start();
                }


            }
        });

        Button bottonePreferito = new Button(this);
        RelativeLayout.LayoutParams bottonePrefParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottonePrefParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottonePrefParams.setMargins(0, 0, 467 * wdt / 1440, 0);
        bottonePreferito.setLayoutParams(bottonePrefParams);
        bottonePreferito.setBackgroundColor(Color.TRANSPARENT);
        bottonePreferito.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        relativeBarraDx.addView(bottonePreferito);
        relativeBarraDx.addView(immaginePreferito);
        // FINE PREFERITI


        actionBar.setDisplayShowCustomEnabled(true);
        // Only the custom view is shown; the home icon and the title are turned off.
        actionBar.setCustomView(v);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);



        // IMMAGINE SELEZIONAMENTO BOTTIGLIA
        RelativeLayout relGen = (RelativeLayout) findViewById(R.id.relativeGenerale);

        relativeAggiungiCarrello = new RelativeLayout(this);
        RelativeLayout.LayoutParams relAggCarrelloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeAggiungiCarrello.setLayoutParams(relAggCarrelloParams);
        relativeAggiungiCarrello.setVisibility(View.INVISIBLE);
        relativeAggiungiCarrello.setBackgroundColor(Color.argb(230, 0, 0, 0));

        TextView textquantitaBianco = new TextView(this);
        RelativeLayout.LayoutParams textQuantBiancoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textQuantBiancoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textQuantBiancoParams.addRule(RelativeLayout.BELOW, 10000);
        textQuantBiancoParams.setMargins(wdt / 7, 145 * hgt / 2560, wdt / 7, 0);
        textquantitaBianco.setLayoutParams(textQuantBiancoParams);
        textquantitaBianco.setText(R.string.testo_quantita);
        textquantitaBianco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textquantitaBianco.setGravity(Gravity.CENTER);
        textquantitaBianco.setTypeface(typeFaceLight);
        textquantitaBianco.setTextColor(Color.WHITE);

        TextView textNomeBianco = new TextView(this);
        RelativeLayout.LayoutParams textNomeBiancoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textNomeBiancoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textNomeBiancoParams.setMargins(wdt / 7, hgt / 50, wdt / 7, 0);
        textNomeBianco.setLayoutParams(textNomeBiancoParams);
        textNomeBianco.setText("" + vinoScelto.getNome());
        textNomeBianco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textNomeBianco.setGravity(Gravity.CENTER);
        textNomeBianco.setTypeface(typeFaceMedium);
        // Id 10000 anchors the quantity prompt, which is placed below the name inside the overlay.
        textNomeBianco.setId(10000);
        textNomeBianco.setLines(2);
        textNomeBianco.setTextColor(Color.WHITE);

        relativeAggiungiCarrello.addView(textNomeBianco);
        relativeAggiungiCarrello.addView(textquantitaBianco);



        ImageView bottoneCarrelloScheda = new ImageView(this);

        RelativeLayout.LayoutParams botCarrSchedaParams = new RelativeLayout.LayoutParams((240 * wdt) / 1440, (240 * hgt) / 2560);
        botCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        botCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        botCarrSchedaParams.setMargins(0, 0, 56 * wdt / 1440, 52*hgt/2560);
        bottoneCarrelloScheda.setLayoutParams(botCarrSchedaParams);
        bottoneCarrelloScheda.setImageResource(R.drawable.btn_buy);
        bottoneCarrelloScheda.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Records the Shop event, then opens AggiuntaCarrello for this wine with a fade in
                // place of the default transition.
                eventAnalyticsShop(vinoScelto.getNome(), vinoScelto.getNid());
                Intent lancia = new Intent(SchedaVino.this, AggiuntaCarrello.class);
                lancia.putExtra("vino", vinoScelto.getIDVino());
                startActivity(lancia);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        // The buy button and its price labels are attached only when getVolume() is 0 and
        // getRegioneUva() is not 0; otherwise the labels are built but never shown.
        boolean disattivo = false;
        if (vinoScelto.getRegioneUva() == 0)
            disattivo = true;

        if (vinoScelto.getVolume() == 0 && !disattivo)
            relGen.addView(bottoneCarrelloScheda);

        // The buy price is getPrezzo1bottiglia in cents divided by 100. When getPrezzo differs, it
        // is shown struck through just below, with a bottom margin of 88 against 124.
        float z = vinoScelto.getPrezzo1bottiglia() / 100.0f;

        TextView prezzoBottone = new TextView(this);
        RelativeLayout.LayoutParams testCarrSchedaParams = new RelativeLayout.LayoutParams((240 * wdt) / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        testCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        testCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        testCarrSchedaParams.setMargins(0, 0, 56 * wdt / 1440, 124*hgt/2560);
        prezzoBottone.setLayoutParams(testCarrSchedaParams);
        prezzoBottone.setGravity(Gravity.CENTER);
        prezzoBottone.setTypeface(typeFaceMedium);
        prezzoBottone.setTextColor(Color.WHITE);
        prezzoBottone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        prezzoBottone.setText(String.format("%.02f", z) + " €");
        if (vinoScelto.getVolume() == 0 && !disattivo)
            relGen.addView(prezzoBottone);

        if (vinoScelto.getPrezzo() != vinoScelto.getPrezzo1bottiglia()) {
            z = vinoScelto.getPrezzo() / 100.0f;
            TextView prezzoBottoneBarrato = new TextView(this);
            RelativeLayout.LayoutParams testCarrSchedaBarratoParams = new RelativeLayout.LayoutParams((240 * wdt) / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
            testCarrSchedaBarratoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            testCarrSchedaBarratoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            testCarrSchedaBarratoParams.setMargins(0, 0, 56 * wdt / 1440, 88*hgt/2560);
            prezzoBottoneBarrato.setLayoutParams(testCarrSchedaBarratoParams);
            prezzoBottoneBarrato.setGravity(Gravity.CENTER);
            prezzoBottoneBarrato.setTypeface(typeFaceRegular);
            prezzoBottoneBarrato.setTextColor(Color.rgb(187, 170, 195));
            prezzoBottoneBarrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            prezzoBottoneBarrato.setPaintFlags(prezzoBottoneBarrato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            prezzoBottoneBarrato.setText(String.format("%.02f", z) + " €");

            if (vinoScelto.getVolume() == 0 && !disattivo)
                relGen.addView(prezzoBottoneBarrato);
        }

        // bottone undo
        immaginechiudi = new ImageView(this);
        // The same LayoutParams instance as the buy button, so the close icon lies exactly over
        // it.
        immaginechiudi.setLayoutParams(botCarrSchedaParams);
        immaginechiudi.setImageResource(R.drawable.cart_annulla);
        immaginechiudi.setVisibility(View.INVISIBLE);
        immaginechiudi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Hides the overlay and this icon and removes the relimmagine layouts from the
                // overlay.
                relativeAggiungiCarrello.setVisibility(View.INVISIBLE);
                relativeAggiungiCarrello.removeView(relimmagine1);
                relativeAggiungiCarrello.removeView(relimmagine2);
                relativeAggiungiCarrello.removeView(relimmagine3);
                immaginechiudi.setVisibility(View.INVISIBLE);
            }
        });
        relGen.addView(immaginechiudi);


        // PARTE SCROLLVIEW

        scroll = (ObservableScrollView) findViewById(R.id.ScrollTotale);
        // Registers this activity, so onScrollChanged is called on each scroll step.
        scroll.setScrollViewListener(this);
        scroll.setVerticalScrollBarEnabled(false);


        // All page content is stacked in this RelativeLayout by BELOW rules on numeric ids: name
        // 1000, winery 1001, year 1002, info columns (the last is 1003), bottle 1005, rating 3000,
        // marker 3001, review prompt 1006, rating bar 1007, description 1008 to 1010, details
        // 1011, awards 1012, reviews 1013 and related wines 1014 and 1015. Changing an id breaks
        // the chain below it.
        RelativeLayout relScroll = (RelativeLayout) findViewById(R.id.llScroll);
        relScroll.setBackgroundColor(Color.WHITE);

        // NOME E CANTINA TESTA
        TextView textNome = new TextView(this);
        RelativeLayout.LayoutParams textNomeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textNomeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textNomeParams.setMargins(wdt / 7, hgt / 50, wdt / 7, 0);
        textNome.setLayoutParams(textNomeParams);
        textNome.setText("" + vinoScelto.getNome());
        textNome.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textNome.setGravity(Gravity.CENTER);
        textNome.setTypeface(typeFaceMedium);
        textNome.setId(1000);
        textNome.setLines(2);
        textNome.setTextColor(getResources().getColor(R.color.viola_titolo));
        relScroll.addView(textNome);

        String cantina = application.getDB().nomeCantina(vinoScelto.getIdProduttore());

        // nome cantina riga 2
        TextView textCantina = new TextView(this);
        RelativeLayout.LayoutParams textCantinaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textCantinaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textCantinaParams.addRule(RelativeLayout.BELOW, 1000);
        textCantinaParams.setMargins(0, hgt / 50, 0, 0);
        textCantina.setLayoutParams(textCantinaParams);
        textCantina.setText("" + cantina.toUpperCase());
        textCantina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textCantina.setGravity(Gravity.CENTER);
        textCantina.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        textCantina.setTypeface(typeFaceLight);
        textCantina.setId(1001);
        relScroll.addView(textCantina);

        // RIGA ANNO
        RelativeLayout relAnno = new RelativeLayout(SchedaVino.this);
        RelativeLayout.LayoutParams relAnnoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relAnnoParams.addRule(RelativeLayout.BELOW, 1001);
        relAnnoParams.setMargins(0, 35 * hgt / 2560, 0, 0);
        relAnno.setLayoutParams(relAnnoParams);
        relAnno.setId(1002);

        TextView textAnno = new TextView(this);
        RelativeLayout.LayoutParams textAnnoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textAnnoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textAnno.setLayoutParams(textAnnoParams);
        textAnno.setText("" + application.getDB().getTermine(vinoScelto.getAnnoProd()));
        textAnno.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textAnno.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        textAnno.setTypeface(typeFaceLight);

        ImageView barreAnno = new ImageView(this);
        RelativeLayout.LayoutParams barreAnnoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barreAnnoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        barreAnno.setLayoutParams(barreAnnoParams);
        barreAnno.setImageResource(R.drawable.barre_anno);


        RelativeLayout relBGrigia = new RelativeLayout(this);
        RelativeLayout.LayoutParams relBGrigiaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, wdt * 4 / 1440);
        relBGrigiaParams.setMargins((64 * wdt / 1440), 0, (64 * wdt / 1440), 0);
        relBGrigiaParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relBGrigia.setLayoutParams(relBGrigiaParams);
        relBGrigia.setBackgroundColor(Color.rgb(231, 231, 233));


        // With no year text, the text and the decorative bars are hidden and the plain grey line
        // shows; otherwise the grey line is the one hidden.
        if (("" + application.getDB().getTermine(vinoScelto.getAnnoProd())).equals("")) {
            textAnno.setVisibility(View.INVISIBLE);
            barreAnno.setVisibility(View.INVISIBLE);
        } else
            relBGrigia.setVisibility(View.INVISIBLE);


        relAnno.addView(textAnno);
        relAnno.addView(relBGrigia);
        relAnno.addView(barreAnno);
        relScroll.addView(relAnno);

        // PROGRESSBAR
        bar = new ProgressBar(this);
        bar.setIndeterminate(true);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressBarParams.setMargins(0, 1040 * hgt / 2560, 0, 0);
        progressBarParams.addRule(RelativeLayout.BELOW, 1003);
        progressBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bar.setLayoutParams(progressBarParams);
        bar.setVisibility(View.VISIBLE);
        bar.setIndeterminate(true);
        relScroll.addView(bar);


        //PARTE CON BACKGROUND BIANCO
        //relativeBicchiere
        RelativeLayout relativeBicchiere = new RelativeLayout(SchedaVino.this);
        // Four columns, each 328 units wide, at left margins 64, 392, 720 and 1048. Each step is
        // 328, so they tile the width with 64 units free at both ends: 1048 + 328 + 64 = 1440.
        RelativeLayout.LayoutParams paramsRelBic = new RelativeLayout.LayoutParams(wdt * 328 / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsRelBic.addRule(RelativeLayout.BELOW, 1002);
        paramsRelBic.setMargins(wdt * 64 / 1440, hgt * 78 / 2560, 0, 0);
        relativeBicchiere.setLayoutParams(paramsRelBic);

        ImageView imageBicchiere = new ImageView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsImmBic = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 192 / 2560);
        paramsImmBic.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageBicchiere.setLayoutParams(paramsImmBic);
        imageBicchiere.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageBicchiere.setImageResource(R.drawable.ic_bicchiere);
        imageBicchiere.setId(2000);

        TextView testoBicchiere = new TextView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsTestoBic = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsTestoBic.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsTestoBic.addRule(RelativeLayout.BELOW, 2000);
        paramsTestoBic.setMargins(0, hgt * 14 / 2560, 0, 0);
        testoBicchiere.setLayoutParams(paramsTestoBic);
        testoBicchiere.setGravity(Gravity.CENTER);
        // Two lines: the grape colour term above the glass type term, both upper-cased.
        testoBicchiere.setText(application.getDB().getTermine(vinoScelto.getColoreUva()).toUpperCase() + "\n" + application.getDB().getTermine(vinoScelto.getTipoBicchiere()).toUpperCase());
        testoBicchiere.setLines(2);
        testoBicchiere.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        testoBicchiere.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        testoBicchiere.setTypeface(typeFaceLight);

        relativeBicchiere.addView(imageBicchiere);
        relativeBicchiere.addView(testoBicchiere);

        relScroll.addView(relativeBicchiere);

        //--- relativeRegione
        RelativeLayout relativeRegione = new RelativeLayout(SchedaVino.this);
        RelativeLayout.LayoutParams paramsRelRegione = new RelativeLayout.LayoutParams(wdt * 328 / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsRelRegione.addRule(RelativeLayout.BELOW, 1002);
        paramsRelRegione.setMargins(wdt * 392 / 1440, hgt * 78 / 2560, 0, 0);
        relativeRegione.setLayoutParams(paramsRelRegione);

        //IMMAGINE
        ImageView imageRegione = new ImageView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsImmReg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 192 / 2560);
        paramsImmReg.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageRegione.setLayoutParams(paramsImmReg);
        imageRegione.setImageResource(R.drawable.ic_regione);
        imageRegione.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageRegione.setId(2002);

        TextView testoRegione = new TextView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsTestoReg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsTestoReg.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsTestoReg.addRule(RelativeLayout.BELOW, 2002);
        paramsTestoReg.setMargins(0, hgt * 14 / 2560, 0, 0);
        testoRegione.setLayoutParams(paramsTestoReg);
        testoRegione.setText(application.getDB().getTermine(vinoScelto.getRegione()).toUpperCase());
        testoRegione.setLines(2);
        testoRegione.setGravity(Gravity.CENTER);
        testoRegione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        testoRegione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        testoRegione.setTypeface(typeFaceLight);

        relativeRegione.addView(imageRegione);
        relativeRegione.addView(testoRegione);

        relScroll.addView(relativeRegione);

        //--- relativeAromatico
        RelativeLayout relativeAromatico = new RelativeLayout(SchedaVino.this);
        RelativeLayout.LayoutParams paramsRelAromatico = new RelativeLayout.LayoutParams(wdt * 328 / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsRelAromatico.addRule(RelativeLayout.BELOW, 1002);
        paramsRelAromatico.setMargins(wdt * 720 / 1440, hgt * 78 / 2560, 0, 0);
        relativeAromatico.setLayoutParams(paramsRelAromatico);

        //IMMAGINE

        ImageView imageAromatico = new ImageView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsImmAro = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 192 / 2560);
        paramsImmAro.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageAromatico.setLayoutParams(paramsImmAro);
        imageAromatico.setImageResource(R.drawable.ic_aroma);
        imageAromatico.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageAromatico.setId(2003);

        //making only one string of all aromas
        String aromiVino = "";
        int[] codiceAromi = application.getDB().getAromi(vinoScelto.getIDVino());
        for (int j = 0; j< codiceAromi.length; j++) {
            if(codiceAromi[j] !=0){
                if(!aromiVino.equals(""))
                    aromiVino+=",";
                aromiVino = aromiVino + application.getDB().getTermine(codiceAromi[j]);
            }
        }
        // Pairings are joined the same way; both strings are reused in the details table below.
        String abbinamentoVino = "";
        int[] codiceAbbinamenti = application.getDB().getAbbinamenti(vinoScelto.getIDVino());
        for (int j = 0; j< codiceAbbinamenti.length; j++) {
            if(codiceAbbinamenti[j] !=0) {
                if (!abbinamentoVino.equals(""))
                    abbinamentoVino += ",";
                abbinamentoVino = abbinamentoVino + application.getDB().getTermine(codiceAbbinamenti[j]);
            }
        }

        TextView testoAromatico = new TextView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsTestoArom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsTestoArom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsTestoArom.addRule(RelativeLayout.BELOW, 2003);
        paramsTestoArom.setMargins(0, hgt * 14 / 2560, 0, 0);

        testoAromatico.setLayoutParams(paramsTestoArom);
        testoAromatico.setText(""+aromiVino.toUpperCase());
        testoAromatico.setLines(2);
        testoAromatico.setGravity(Gravity.CENTER);
        testoAromatico.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        testoAromatico.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        testoAromatico.setTypeface(typeFaceLight);

        relativeAromatico.addView(imageAromatico);
        relativeAromatico.addView(testoAromatico);

        relScroll.addView(relativeAromatico);


        //--- relativeAbbinamento
        RelativeLayout relativeAbbinamento = new RelativeLayout(SchedaVino.this);
        RelativeLayout.LayoutParams paramsRelAbbinamento = new RelativeLayout.LayoutParams(wdt * 328 / 1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsRelAbbinamento.addRule(RelativeLayout.BELOW, 1002);
        paramsRelAbbinamento.setMargins(wdt * 1048 / 1440, hgt * 78 / 2560, 0, 0);
        // This last column carries id 1003, the anchor for the bottle photo and the progress bar.
        relativeAbbinamento.setId(1003);
        relativeAbbinamento.setLayoutParams(paramsRelAbbinamento);

        //IMMAGINE
        ImageView imageAbbinamento = new ImageView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsImmAbb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 192 / 2560);
        paramsImmAbb.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageAbbinamento.setLayoutParams(paramsImmAbb);
        imageAbbinamento.setImageResource(R.drawable.ic_abbinamenti);
        imageAbbinamento.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageAbbinamento.setId(2004);

        TextView testoAbbinamento = new TextView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsTestoAbbina = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsTestoAbbina.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsTestoAbbina.addRule(RelativeLayout.BELOW, 2004);
        paramsTestoAbbina.setMargins(0, hgt * 14 / 2560, 0, 0);
        testoAbbinamento.setLayoutParams(paramsTestoAbbina);
        testoAbbinamento.setText(""+abbinamentoVino.toUpperCase());
        testoAbbinamento.setLines(2);
        testoAbbinamento.setGravity(Gravity.CENTER);
        testoAbbinamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        testoAbbinamento.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        testoAbbinamento.setTypeface(typeFaceLight);

        relativeAbbinamento.addView(imageAbbinamento);
        relativeAbbinamento.addView(testoAbbinamento);

        relScroll.addView(relativeAbbinamento);


        // SFONDO BOTTIGLIA

        ImageView immagineSfondobott = new ImageView(SchedaVino.this);

        RelativeLayout.LayoutParams paramsImmSfondoB = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 1800 / 2560);
        paramsImmSfondoB.addRule(RelativeLayout.BELOW, 1003);
        paramsImmSfondoB.setMargins(0, hgt * 96 / 2560, 0, 0);
        immagineSfondobott.setLayoutParams(paramsImmSfondoB);
        immagineSfondobott.setScaleType(ScaleType.FIT_XY);


        ImageView immagineBolloExpo = new ImageView(SchedaVino.this);
        RelativeLayout.LayoutParams paramsImmBollo = new RelativeLayout.LayoutParams((int) (wdt / 1.61), (int) (hgt / 3.42));
        paramsImmBollo.addRule(RelativeLayout.BELOW, 1003);
        paramsImmBollo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsImmBollo.setMargins(0, hgt * 480 / 2560, 0, 0);
        immagineBolloExpo.setLayoutParams(paramsImmBollo);
        imageLoader.displayImage("drawable://2131165284", immagineBolloExpo, options);


        immagineBottiglia = new ImageView(this);
        RelativeLayout.LayoutParams immagineBottigliaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2000 * hgt / 2560);
        immagineBottigliaParams.setMargins(0, hgt * 96 / 2560, 0, 0);
        immagineBottigliaParams.addRule(RelativeLayout.BELOW, 1003);
        immagineBottiglia.setLayoutParams(immagineBottigliaParams);
        bar.setVisibility(View.INVISIBLE);


        // The placeholder shows first. When connected, the listener swaps in the downloaded bitmap
        // on success; on failure or offline the placeholder stays.
        immagineBottiglia.setImageResource(R.drawable.placeholder_bottiglia_scheda);
        if (application.CheckIntConn()) {


            imageLoader.loadImage(vinoScelto.getImmagine_scheda(), options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    immagineBottiglia.setImageBitmap(loadedImage);


                }
            });

        }

        immagineBottiglia.setScaleType(ScaleType.CENTER_CROP);
        immagineBottiglia.setId(1005);
        relScroll.addView(immagineBottiglia);

        // relativeRatingMedio

        relativeRatingMedio = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeRatMedioParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeRatMedioParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeRatMedioParams.addRule(RelativeLayout.BELOW, 1005);
        relativeRatMedioParams.setMargins(0, hgt * 75 / 2560, 0, 0);
        relativeRatingMedio.setLayoutParams(relativeRatMedioParams);
        relativeRatingMedio.setId(3000);
        // Started before relativeRatingMedio is added below. Its Handler message can only be
        // handled after onCreate returns, and by then the container is in place.
        Thread thread = new Thread(sendVotoMedio);
        thread.start();

        ImageView barreRecensioni1 = new ImageView(SchedaVino.this);
        RelativeLayout.LayoutParams barreRecensioni1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barreRecensioni1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        barreRecensioni1.setLayoutParams(barreRecensioni1Params);
        barreRecensioni1.setImageResource(R.drawable.barre_rating);

        relScroll.addView(relativeRatingMedio);


        //Bollo expo
        RelativeLayout relativeBollo = new RelativeLayout(this);
        RelativeLayout.LayoutParams relBolloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relBolloParams.addRule(RelativeLayout.BELOW, 3000);
        relBolloParams.setMargins(0, hgt * 170 / 2560, 0, 0);
        relativeBollo.setLayoutParams(relBolloParams);

        ImageView imageViewBollo = new ImageView(SchedaVino.this);

        RelativeLayout.LayoutParams immBolloneParams = new RelativeLayout.LayoutParams(wdt * 1312 / 1440, hgt * 676 / 2560);
        immBolloneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageViewBollo.setLayoutParams(immBolloneParams);
        imageViewBollo.setImageResource(R.drawable.bollo_expo_nuovo);
        relativeBollo.addView(imageViewBollo);

        TextView testoPadiglione = new TextView(this);
        RelativeLayout.LayoutParams testoPadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoPadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        testoPadParams.setMargins(0, hgt * 359 / 2560, 0, 0);
        testoPadiglione.setLayoutParams(testoPadParams);
        testoPadiglione.setText(getString(R.string.testo_label_degustalo).toUpperCase());
        testoPadiglione.setTypeface(typeFaceLight);
        testoPadiglione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        testoPadiglione.setTextColor(getResources().getColor(R.color.viola_titolo));
        relativeBollo.addView(testoPadiglione);

        TextView numeroPadiglione = new TextView(this);
        RelativeLayout.LayoutParams numeroPadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        numeroPadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        numeroPadParams.setMargins(0, hgt * 440 / 2560, 0, 0);
        numeroPadiglione.setLayoutParams(numeroPadParams);
        numeroPadiglione.setText("" + vinoScelto.getPadiglione());
        numeroPadiglione.setTypeface(typeFaceMedium);
        numeroPadiglione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        numeroPadiglione.setTextColor(getResources().getColor(R.color.viola_titolo));
        relativeBollo.addView(numeroPadiglione);

        relativeBollo.setId(3001);

        // Set to GONE when padiglione is empty. RelativeLayout then resolves BELOW 3001 through
        // the hidden view's own BELOW 3000, so the review prompt moves up under the rating.
        if (vinoScelto.getPadiglione().equals(""))
            relativeBollo.setVisibility(View.GONE);
        relScroll.addView(relativeBollo);


        TextView testoScriviRec = new TextView(this);
        RelativeLayout.LayoutParams paramsTestoScrRec = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsTestoScrRec.setMargins(0, hgt * 170 / 2560, 0, 0);
        paramsTestoScrRec.addRule(RelativeLayout.BELOW, 3001);
        testoScriviRec.setLayoutParams(paramsTestoScrRec);
        testoScriviRec.setText(R.string.testo_scrivi_recensione);
        testoScriviRec.setGravity(Gravity.CENTER);
        testoScriviRec.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        testoScriviRec.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoScriviRec.setTypeface(typeFaceMedium);
        testoScriviRec.setId(1006);
        relScroll.addView(testoScriviRec);

        TextView testoValuta = new TextView(this);
        RelativeLayout.LayoutParams paramsTestoValuta = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsTestoValuta.setMargins(0, hgt / 200, 0, 0);
        paramsTestoValuta.addRule(RelativeLayout.BELOW, 1006);
        testoValuta.setLayoutParams(paramsTestoValuta);
        testoValuta.setText(R.string.testo_valuta);
        testoValuta.setGravity(Gravity.CENTER);
        testoValuta.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        testoValuta.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        testoValuta.setTypeface(typeFaceLight);
        relScroll.addView(testoValuta);


        // RatingBar personalizzato
        LinearLayout relativeStelleVal = new LinearLayout(SchedaVino.this);
        RelativeLayout.LayoutParams relStelleValParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relStelleValParams.setMargins(0, hgt / 15, 0, 0);
        relStelleValParams.addRule(RelativeLayout.BELOW, 1006);
        relativeStelleVal.setLayoutParams(relStelleValParams);
        relativeStelleVal.setOrientation(LinearLayout.VERTICAL);
        relativeStelleVal.setId(1007);

        // le RatingBar del layout vengono staccate e riposizionate nel contenitore delle stelle
        RatingBar rb = (RatingBar) findViewById(R.id.ratingBar);
        relScroll.removeView(rb);
        RatingBar rbTablet = (RatingBar) findViewById(R.id.ratingBarTablet);
        relScroll.removeView(rbTablet);


        // When getSWDP is above 590 the tablet bar is used; the other bar is detached and never
        // re-added.
        if (application.getSWDP() > 590) {
            RelativeLayout.LayoutParams layParamsTablet = new RelativeLayout.LayoutParams((int) (wdt / 1.95), (int) (hgt / 27.5));

            RelativeLayout.LayoutParams ratBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ratBarParams.setMargins(wdt * 0 / 1440, hgt * 0 / 2560, 0, 0);
            ratBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rbTablet.setLayoutParams(ratBarParams);
            // Whole-star steps, so the (int) cast passed on loses nothing.
            rbTablet.setStepSize(1.0f);
            // Any rating change records the Review event and starts NuovaRecensione with the
            // chosen stars and the wine id; fromUser is not checked.
            rbTablet.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {
                    eventAnalyticsReview(vinoScelto.getNome(), vinoScelto.getNid());
                    Intent lancia = new Intent(SchedaVino.this, NuovaRecensione.class);
                    lancia.putExtra("stelle", (int) rating);
                    lancia.putExtra("vino", vinoScelto.getIDVino());
                    startActivity(lancia);
                }
            });
        } else {
            RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (hgt / 27.5));
            layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rb.setLayoutParams(layParams);
            rb.setMinimumHeight((int) (hgt / 27.5));
            rb.setStepSize(1.0f);
            rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {
                    eventAnalyticsReview(vinoScelto.getNome(), vinoScelto.getNid());
                    Intent lancia = new Intent(SchedaVino.this, NuovaRecensione.class);
                    lancia.putExtra("stelle", (int) rating);
                    lancia.putExtra("vino", vinoScelto.getIDVino());
                    startActivity(lancia);
                }
            });
        }

        TextView barraGrigietta1 = new TextView(this);
        LinearLayout.LayoutParams barraGrigietta1Params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 4 / 2560);
        barraGrigietta1Params.setMargins((64 * wdt / 1440), 0, (64 * wdt / 1440), 0);
        barraGrigietta1.setLayoutParams(barraGrigietta1Params);
        barraGrigietta1.setBackgroundColor(Color.rgb(231, 231, 233));
        relativeStelleVal.addView(barraGrigietta1);

        RelativeLayout relBarRating = new RelativeLayout(SchedaVino.this);
        LinearLayout.LayoutParams relBarRatingParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relBarRatingParams.setMargins(0, hgt*37/2560, 0, 0);
        relBarRating.setLayoutParams(relBarRatingParams);

        // Must use the same condition as the earlier getSWDP check, so the bar that received
        // params and a listener is the one attached.
        if (application.getSWDP() > 590)
            relBarRating.addView(rbTablet);
        else
            relBarRating.addView(rb);

        relativeStelleVal.addView(relBarRating);

        TextView barraGrigietta2 = new TextView(this);
        LinearLayout.LayoutParams barraGrigietta2Params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt * 4 / 2560);
        barraGrigietta2Params.setMargins((64 * wdt / 1440), hgt * 37 / 2560, (64 * wdt / 1440), 0);
        barraGrigietta2.setLayoutParams(barraGrigietta2Params);
        barraGrigietta2.setBackgroundColor(Color.rgb(231, 231, 233));
        relativeStelleVal.addView(barraGrigietta2);

        relScroll.addView(relativeStelleVal);


        // DESCRIZIONE
        TextView labelDescrizioneBreve = new TextView(this);
        RelativeLayout.LayoutParams labdescrBreveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        labdescrBreveParams.setMargins(wdt * 64 / 1440, hgt * 149 / 2560, 0, 0);
        labdescrBreveParams.addRule(RelativeLayout.BELOW, 1007);
        labelDescrizioneBreve.setLayoutParams(labdescrBreveParams);
        labelDescrizioneBreve.setGravity(Gravity.LEFT);
        labelDescrizioneBreve.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        labelDescrizioneBreve.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        labelDescrizioneBreve.setTypeface(typeFaceRegular);
        labelDescrizioneBreve.setText(R.string.testo_descrizione_vino);
        labelDescrizioneBreve.setId(1008);
        relScroll.addView(labelDescrizioneBreve);


        // descrizione breve

        descrizioneBreve = new TextView(this);
        RelativeLayout.LayoutParams descrBreveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descrBreveParams.setMargins(wdt * 64 / 1440, hgt / 40, wdt / 21, 0);
        descrBreveParams.addRule(RelativeLayout.BELOW, 1008);
        descrizioneBreve.setLayoutParams(descrBreveParams);
        // The description is HTML, rendered by Html.fromHtml and capped at six lines until the
        // expand link is tapped.
        descrizioneBreve.setText(Html.fromHtml(vinoScelto.getDescrizione()));
        descrizioneBreve.setGravity(Gravity.LEFT);
        descrizioneBreve.setEllipsize(TruncateAt.MARQUEE);
        descrizioneBreve.setMaxLines(6);
        descrizioneBreve.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descrizioneBreve.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        descrizioneBreve.setTypeface(typeFaceLight);
        descrizioneBreve.setId(1009);
        relScroll.addView(descrizioneBreve);

        testoScopriPiù = new TextView(this);
        RelativeLayout.LayoutParams testScopriParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        testScopriParams.setMargins(0, hgt * 72 / 2560, 0, 0);
        testScopriParams.addRule(RelativeLayout.BELOW, 1009);
        testoScopriPiù.setLayoutParams(testScopriParams);
        testoScopriPiù.setText(vinoScelto.getDescrizione());
        testoScopriPiù.setGravity(Gravity.CENTER);
        testoScopriPiù.setText(R.string.testo_scopri);
        testoScopriPiù.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        testoScopriPiù.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoScopriPiù.setTypeface(typeFaceMedium);
        testoScopriPiù.setId(1010);
        testoScopriPiù.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lifts the cap. The link becomes INVISIBLE and keeps its space, unlike the winery
                // link, which becomes GONE.
                descrizioneBreve.setMaxLines(Integer.MAX_VALUE);
                testoScopriPiù.setVisibility(View.INVISIBLE);

            }
        });

        relScroll.addView(testoScopriPiù);

        LinearLayout linearParametriVino = new LinearLayout(this);
        RelativeLayout.LayoutParams paramsllParVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsllParVino.setMargins(0, hgt / 40, 0, 0);
        paramsllParVino.addRule(RelativeLayout.BELOW, 1010);
        linearParametriVino.setLayoutParams(paramsllParVino);
        linearParametriVino.setOrientation(LinearLayout.VERTICAL);
        linearParametriVino.setId(1011);

        // Parallel lists: a row is appended to both only when its text is non-empty, so index j
        // always pairs a label with its value.
        List<String> listaTitoli = new ArrayList<String>();
        List<String> listaTesti = new ArrayList<String>();

        if (!vinoScelto.getNome().equals("")) {
            listaTitoli.add(getString(R.string.testo_nome));
            listaTesti.add("" + vinoScelto.getNome());
        }
        if (!application.getDB().getTermine(vinoScelto.getClassificazione()).equals("")) {
            listaTitoli.add(getString(R.string.testo_denominazione));
            listaTesti.add("" + application.getDB().getTermine(vinoScelto.getClassificazione()));
        }
        if (!application.getDB().getTermine(vinoScelto.getTipoUva()).equals("")) {
            listaTitoli.add(getString(R.string.testo_vitigni));
            listaTesti.add("" + application.getDB().getTermine(vinoScelto.getTipoUva()));
        }
        if (!application.getDB().getTermine(vinoScelto.getGradoAlcolico()).equals("")) {
            listaTitoli.add(getString(R.string.testo_grado));
            listaTesti.add("" + application.getDB().getTermine(vinoScelto.getGradoAlcolico()));
        }
        if (!application.getDB().getTermine(vinoScelto.getAnnoProd()).equals("")) {
            listaTitoli.add(getString(R.string.testo_annata));
            listaTesti.add("" + application.getDB().getTermine(vinoScelto.getAnnoProd()));
        }
        if (!aromiVino.equals("")) {
            listaTitoli.add(getString(R.string.testo_aromi));
            listaTesti.add(aromiVino);
        }
        if (!abbinamentoVino.equals("")) {
            listaTitoli.add(getString(R.string.testo_abbinamenti));
            listaTesti.add(abbinamentoVino);
        }
        if (!application.getDB().getTermine(vinoScelto.getQuantBott()).equals("")) {
            listaTitoli.add(getString(R.string.testo_formato));
            listaTesti.add(application.getDB().getTermine(vinoScelto.getQuantBott()));
        }
        if (!application.getDB().getTermine(vinoScelto.getTempBere()).equals("")) {
            listaTitoli.add(getString(R.string.testo_servire));
            listaTesti.add(application.getDB().getTermine(vinoScelto.getTempBere()));
        }
        if (!application.getDB().getTermine(vinoScelto.getScadenza()).equals("")) {
            listaTitoli.add(getString(R.string.testo_entro));
            listaTesti.add(application.getDB().getTermine(vinoScelto.getScadenza()));
        }

        String[] stringTitoli = listaTitoli.toArray(new String[listaTitoli.size()]);
        String[] stringTesti = listaTesti.toArray(new String[listaTesti.size()]);

        // Row j gets the light-grey background when j is odd, which stripes the table: with five
        // rows, rows 1 and 3 are shaded. Only the first row has a top margin.
        for (int j = 0; j < stringTesti.length; j++) {

            RelativeLayout rigaPar = new RelativeLayout(SchedaVino.this);
            LinearLayout.LayoutParams rigaParParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (j == 0)
                rigaParParams.setMargins(0, hgt / 60, 0, 0);
            rigaPar.setLayoutParams(rigaParParams);

            TextView t_titolo = new TextView(this);
            RelativeLayout.LayoutParams rigaTitParams = new RelativeLayout.LayoutParams(wdt / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Id 500 repeats in every row; it only has to be unique inside each row's
            // RelativeLayout for the RIGHT_OF rule to work.
            t_titolo.setId(500);
            t_titolo.setLayoutParams(rigaTitParams);

            TextView t_testo = new TextView(this);
            RelativeLayout.LayoutParams rigaTesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rigaTesParams.addRule(RelativeLayout.RIGHT_OF, 500);
            t_testo.setLayoutParams(rigaTesParams);

            t_titolo.setText(stringTitoli[j]);
            t_testo.setText(stringTesti[j]);
            t_titolo.setPadding(wdt / 21, hgt / 60, 0, hgt / 60);
            t_testo.setPadding(wdt / 120, hgt / 60, wdt / 21, hgt / 60);

            t_titolo.setTypeface(typeFaceRegular);
            t_titolo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            t_titolo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            t_testo.setTypeface(typeFaceLight);
            t_testo.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            t_testo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            rigaPar.addView(t_titolo);
            rigaPar.addView(t_testo);

            if (j % 2 == 1)
                rigaPar.setBackgroundColor(Color.rgb(240, 240, 241));

            linearParametriVino.addView(rigaPar);

        }
        //-----------------------------------------------------------parte cantina -- ovviamente se esiste

        TextView nomeCantina = new TextView(this);
        LinearLayout.LayoutParams descrCompletaParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        descrCompletaParams.setMargins(wdt * 64 / 1440, hgt * 100 / 2560, 0, 0);
        nomeCantina.setLayoutParams(descrCompletaParams);
        nomeCantina.setTypeface(typeFaceRegular);
        nomeCantina.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        nomeCantina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nomeCantina.setText(cantina.toUpperCase());
        nomeCantina.setGravity(Gravity.LEFT);

        // The winery name, its description and its expand link are shown only when both the winery
        // name and its description are non-empty.
        if (cantina.equals("") || application.getDB().getDescrizioneCantina(vinoScelto.getIdProduttore()).equals(""))
            nomeCantina.setVisibility(View.GONE);

        linearParametriVino.addView(nomeCantina);

        descCantina = new TextView(this);
        LinearLayout.LayoutParams descrCantinaParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        descrCantinaParams.setMargins(wdt * 64 / 1440, hgt / 40, wdt / 21, 0);
        descCantina.setLayoutParams(descrCantinaParams);
        descCantina.setTypeface(typeFaceLight);
        descCantina.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        descCantina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descCantina.setText(Html.fromHtml(application.getDB().getDescrizioneCantina(vinoScelto.getIdProduttore())));
        descCantina.setGravity(Gravity.LEFT);
                descCantina.setEllipsize(TruncateAt.END);
        descCantina.setMaxLines(6);

        linearParametriVino.addView(descCantina);

        testoScopriPiùCantina = new TextView(this);
        LinearLayout.LayoutParams testScopriCantinaParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
               RelativeLayout.LayoutParams.WRAP_CONTENT);
        testScopriCantinaParams.setMargins(0, hgt * 72 / 2560, 0, 0);
        testoScopriPiùCantina.setLayoutParams(testScopriCantinaParams);
        testoScopriPiùCantina.setText(vinoScelto.getDescrizione());
        testoScopriPiùCantina.setGravity(Gravity.CENTER);
        testoScopriPiùCantina.setText(getString(R.string.testo_scopri));
        testoScopriPiùCantina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        testoScopriPiùCantina.setTextColor(getResources().getColor(R.color.viola_titolo));
        testoScopriPiùCantina.setTypeface(typeFaceMedium);
        testoScopriPiùCantina.setGravity(Gravity.CENTER);
        linearParametriVino.addView(testoScopriPiùCantina);

        if (cantina.equals("") || application.getDB().getDescrizioneCantina(vinoScelto.getIdProduttore()).equals("")) {
           descCantina.setVisibility(View.GONE);
           testoScopriPiùCantina.setVisibility(View.GONE);
        }
        testoScopriPiùCantina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lifts the six-line cap and removes the link with GONE, closing its space.
                descCantina.setMaxLines(Integer.MAX_VALUE);
                testoScopriPiùCantina.setVisibility(View.GONE);

            }
        });

        relScroll.addView(linearParametriVino);
        // ---------------------------------------------------------------------------------
        //PARTE PREMI

        final RelativeLayout relativePremi = new RelativeLayout(SchedaVino.this);
        // Awards panel, id 1012, a fixed hgt / 2.54 tall; it is set to GONE when there are no
        // awards.
        RelativeLayout.LayoutParams relativePremiParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (hgt / 2.54));
        relativePremiParams.setMargins(0, hgt * 144 / 2560, 0, 0);
        relativePremiParams.addRule(RelativeLayout.BELOW, 1011);
        relativePremi.setLayoutParams(relativePremiParams);
        relativePremi.setBackgroundColor(Color.rgb(240, 240, 241));
        relativePremi.setId(1012);

        TextView titoloPremi = new TextView(this);
        RelativeLayout.LayoutParams titoloPremiParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titoloPremiParams.setMargins(0, hgt * 94 / 2560, 0, 0);
        titoloPremi.setLayoutParams(titoloPremiParams);
        titoloPremi.setGravity(Gravity.CENTER);
        titoloPremi.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titoloPremi.setTextColor(getResources().getColor(R.color.viola_titolo));
        titoloPremi.setTypeface(typeFaceMedium);
        titoloPremi.setText(getString(R.string.testo_premi));
        relativePremi.addView(titoloPremi);

        List<String> supportoPremi = new ArrayList<String>();
        List<String> supportoTitoli = new ArrayList<String>();

        // Each nonzero score code adds a source title and its display term. The titles must match,
        // in lowercase, the names checked in MyPagerAdapter.instantiateItem to get an image.
        if (vinoScelto.getGamberoScore() != 0) {
            supportoTitoli.add("Gambero Rosso");
            supportoPremi.add(application.getDB().getTermine(vinoScelto.getGamberoScore()));
        }
        if (vinoScelto.getEspressoScore() != 0) {
            supportoTitoli.add("L'Espresso");
            supportoPremi.add(application.getDB().getTermine(vinoScelto.getEspressoScore()));
        }
        if (vinoScelto.getSlowScore() != 0) {
            supportoTitoli.add("Slow Wine");
            supportoPremi.add(application.getDB().getTermine(vinoScelto.getSlowScore()));
        }
        if (vinoScelto.getWinScore() != 0) {
            supportoTitoli.add("Wine Inspector");
            supportoPremi.add(application.getDB().getTermine(vinoScelto.getWinScore()));
        }
        if (vinoScelto.getParkerScore() != 0) {
            supportoTitoli.add("Parker");
            supportoPremi.add(application.getDB().getTermine(vinoScelto.getParkerScore()));
        }


        final String[] premiTit = supportoTitoli.toArray(new String[supportoTitoli.size()]);
        String[] premiTesto = supportoPremi.toArray(new String[supportoPremi.size()]);
        if (premiTit.length > 0) {

            pageContainer = new PagerContainer(SchedaVino.this);
            RelativeLayout.LayoutParams pageContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hgt / 5);
            pageContainerParams.setMargins(0, hgt * 286 / 2560, 0, 0);
            pageContainer.setLayoutParams(pageContainerParams);

            viewPager = new ViewPager(this);
            // The pager is half the screen wide and centred. With clipChildren off and a 90-unit
            // page margin, the neighbouring award pages show at the sides inside PagerContainer.
            FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(wdt / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
            viewPagerParams.gravity = Gravity.CENTER_HORIZONTAL;
            viewPager.setLayoutParams(viewPagerParams);
            adapter = new MyPagerAdapter(premiTit, premiTesto);
            viewPager.setAdapter(adapter);
            // The offscreen limit equals the page count, so every page is instantiated and kept;
            // that fills every slot of the adapter's premi array, which premioScelto walks.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setPageMargin(90 * wdt / 1440);
            viewPager.setClipChildren(false);
            pageContainer.addView(viewPager);
            pageContainer.setPager(viewPager);
            relativePremi.addView(pageContainer);
            numeropremi = premiTit.length;

            //  PALLINI
            relativePallini = new RelativeLayout(SchedaVino.this);
            RelativeLayout.LayoutParams relPalliniParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relPalliniParams.setMargins(0, hgt * 871 / 2560, 0, 0);
            relPalliniParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativePallini.setLayoutParams(relPalliniParams);


            // Dots are drawn only when there is more than one award; with a single award,
            // relativePallini is added empty.
            if (premiTit.length > 1) {

                caricaRelativePallini(0);
            }
            relativePremi.addView(relativePallini);
        } else
            relativePremi.setVisibility(View.GONE);

        relScroll.addView(relativePremi);
        // ---------------------------------------------------------------------------------

        int marginPremi = 0;
        // When the awards panel is gone, the reviews block gets a 72-unit top margin instead of 0.
        if (premiTit.length == 0)
            marginPremi = 72;

        // INIZIO LISTA RECENSIONI

        llRecensioni = new LinearLayout(SchedaVino.this);
        RelativeLayout.LayoutParams relRecensioniParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relRecensioniParams.setMargins(0, hgt * marginPremi / 2560, 0, 0);
        relRecensioniParams.addRule(RelativeLayout.BELOW, 1012);
        llRecensioni.setLayoutParams(relRecensioniParams);
        llRecensioni.setOrientation(LinearLayout.VERTICAL);
        llRecensioni.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        llRecensioni.setId(1013);

        // Started once llRecensioni exists, because its Handler fills that layout.
        Thread t4 = new Thread(chiediRecensioni);
        t4.start();


        relScroll.addView(llRecensioni);

        //Immagine Bicchiere
        immagineBic = new ImageView(SchedaVino.this);
        RelativeLayout.LayoutParams immBicParams = new RelativeLayout.LayoutParams(wdt*192/1440, hgt*192/2560);
        immBicParams.addRule(RelativeLayout.BELOW, 1013);
        immBicParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A negative top margin of half the icon's 192-unit height (96) centres the icon on the
        // bottom edge of the reviews block.
        immBicParams.setMargins(0, -(hgt*96/2560),0,0);
        immagineBic.setLayoutParams(immBicParams);
        immagineBic.setImageResource(R.drawable.ic_suggerimenti);
        relScroll.addView(immagineBic);

        // Started last; its Handler anchors the related-wines title below 1013.
        Thread t3 = new Thread(chiediCorrelati);
        t3.start();


    }

    /**
     * Switches the bars between the light scheme and the purple scheme when the scroll position
     * crosses valore, the bottle photo's bottom edge. Only a crossing triggers a switch: with
     * valore at 1200, scrolling from 1150 to 1260 turns the bars purple, 1260 to 1190 turns them
     * back, and 1300 to 1250 or 900 to 1000 does nothing. Each switch runs 500 ms colour
     * animations on v and, from API 21, on the status bar, plus 500 ms crossfades on five icons.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Bottom edge of the bottle photo in the scroll content's coordinates, the same space as
        // the scroll y.
        int valore = immagineBottiglia.getHeight() + (int) immagineBottiglia.getY();

        // The page is moving further down. Equal positions fall to the else branch, where the
        // strict oldy > valore test blocks a switch.
        if(oldy < y){
            if(oldy <= valore && y > valore){
                barraBianca = false;
                Integer colorFrom = getResources().getColor(R.color.grigio_action_bar);
                Integer colorTo = getResources().getColor(R.color.viola_titolo);
                Integer colorStatusFrom = getResources().getColor(R.color.grigio_status);
                Integer colorStatusTo = getResources().getColor(R.color.viola_status);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                ValueAnimator colorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorStatusFrom, colorStatusTo);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        v.setBackgroundColor((int)animator.getAnimatedValue());
                    }
                });

                colorAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }
                });

                colorStatusAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor((int)animator.getAnimatedValue());
                        }
                    }
                });

                // Each TransitionDrawable starts on layer 0, the purple icon, and fades to layer
                // 1, the white one, over 500 ms.
                Drawable[] layersProfilo = {
                        getResources().getDrawable(R.drawable.ic_profile_viola),
                        getResources().getDrawable(R.drawable.ic_profile)
                };


                TransitionDrawable transitionProfilo = new TransitionDrawable(layersProfilo);
                immagineProfilo.setImageDrawable(transitionProfilo);
                transitionProfilo.startTransition(500);

                Drawable[] layersBack = {
                        getResources().getDrawable(R.drawable.ic_back_grigio),
                        getResources().getDrawable(R.drawable.ic_arrow_back)
                };

                TransitionDrawable transitionBack = new TransitionDrawable(layersBack);
                immMenu.setImageDrawable(transitionBack);
                transitionBack.startTransition(500);

                Drawable[] layersCarrello = new Drawable[2];
                // The cart layers follow the cart's current row count, so the icon keeps showing
                // full or empty correctly.
                if(application.getDB().getCarrello().size() != 0){
                    layersCarrello[0] = getResources().getDrawable(R.drawable.ic_cart_pieno_viola);
                    layersCarrello[1] = getResources().getDrawable(R.drawable.icona_carrello_piena);
                }else{
                    layersCarrello[0] = getResources().getDrawable(R.drawable.ic_cart_vuoto_viola);
                    layersCarrello[1] = getResources().getDrawable(R.drawable.icona_carrello_vuota);
                }

                TransitionDrawable transitionCarrello = new TransitionDrawable(layersCarrello);
                immCarrello.setImageDrawable(transitionCarrello);
                transitionCarrello.startTransition(500);



                Drawable[] layersCondividi = {
                        getResources().getDrawable(R.drawable.ic_share_viola),
                        getResources().getDrawable(R.drawable.ic_share_white)
                };

                TransitionDrawable transitionCondividi = new TransitionDrawable(layersCondividi);
                immagineCondividi.setImageDrawable(transitionCondividi);
                transitionCondividi.startTransition(500);

                Drawable[] layersPreferito = new Drawable[2];

                // The heart layers follow vinoScelto's current flag, so a toggle made earlier
                // keeps the right fill.
                if (vinoScelto.getPreferito() == 0){
                    layersPreferito[0] = getResources().getDrawable(R.drawable.ic_wish_viola);
                    layersPreferito[1] = getResources().getDrawable(R.drawable.ic_wish_white);
                }else {
                    layersPreferito[0] = getResources().getDrawable(R.drawable.ic_wish_viola_full);
                    layersPreferito[1] = getResources().getDrawable(R.drawable.ic_wish_white_full);
                }
                TransitionDrawable transitionPreferito = new TransitionDrawable(layersPreferito);
                immaginePreferito.setImageDrawable(transitionPreferito);
                transitionPreferito.startTransition(500);

                colorAnimation.setDuration(500);
                colorAnimation.setStartDelay(0);
                colorAnimation.start();
                colorStatusAnimation.setDuration(500);
                colorStatusAnimation.setStartDelay(0);
                colorStatusAnimation.start();
            }
        }else {
            if(oldy > valore && y <= valore){
                // Upward crossing: barraBianca returns to true, and every animation runs the other
                // way, from purple back to the light colours.
                barraBianca = true;
                Integer colorFrom = getResources().getColor(R.color.viola_titolo);
                Integer colorTo = getResources().getColor(R.color.grigio_action_bar);
                Integer colorStatusFrom = getResources().getColor(R.color.viola_status);
                Integer colorStatusTo = getResources().getColor(R.color.grigio_status);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                ValueAnimator colorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorStatusFrom, colorStatusTo);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        v.setBackgroundColor((int)animator.getAnimatedValue());
                    }
                });

                colorAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }
                });

                colorStatusAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor((int)animator.getAnimatedValue());
                        }
                    }
                });

                Drawable[] layersProfilo = {
                        getResources().getDrawable(R.drawable.ic_profile),
                        getResources().getDrawable(R.drawable.ic_profile_viola)
                };


                TransitionDrawable transitionProfilo = new TransitionDrawable(layersProfilo);
                immagineProfilo.setImageDrawable(transitionProfilo);
                transitionProfilo.startTransition(500);

                Drawable[] layersBack = {
                        getResources().getDrawable(R.drawable.ic_arrow_back),
                        getResources().getDrawable(R.drawable.ic_back_grigio)
                };

                TransitionDrawable transitionBack = new TransitionDrawable(layersBack);
                immMenu.setImageDrawable(transitionBack);
                transitionBack.startTransition(500);

                Drawable[] layersCarrello = new Drawable[2];
                if(application.getDB().getCarrello().size() != 0){
                    // The slots are filled in reverse order, so the fade runs from the white icon
                    // at layer 0 to the purple one at layer 1.
                    layersCarrello[1] = getResources().getDrawable(R.drawable.ic_cart_pieno_viola);
                    layersCarrello[0] = getResources().getDrawable(R.drawable.icona_carrello_piena);
                }else{
                    layersCarrello[1] = getResources().getDrawable(R.drawable.ic_cart_vuoto_viola);
                    layersCarrello[0] = getResources().getDrawable(R.drawable.icona_carrello_vuota);
                }

                TransitionDrawable transitionCarrello = new TransitionDrawable(layersCarrello);
                immCarrello.setImageDrawable(transitionCarrello);
                transitionCarrello.startTransition(500);



                Drawable[] layersCondividi = {
                        getResources().getDrawable(R.drawable.ic_share_white),
                        getResources().getDrawable(R.drawable.ic_share_viola)
                };

                TransitionDrawable transitionCondividi = new TransitionDrawable(layersCondividi);
                immagineCondividi.setImageDrawable(transitionCondividi);
                transitionCondividi.startTransition(500);

                Drawable[] layersPreferito = new Drawable[2];

                if (vinoScelto.getPreferito() == 0){
                    layersPreferito[0] = getResources().getDrawable(R.drawable.ic_wish_white);
                    layersPreferito[1] = getResources().getDrawable(R.drawable.ic_wish_viola);
                }else {
                    layersPreferito[0] = getResources().getDrawable(R.drawable.ic_wish_white_full);
                    layersPreferito[1] = getResources().getDrawable(R.drawable.ic_wish_viola_full);
                }
                TransitionDrawable transitionPreferito = new TransitionDrawable(layersPreferito);
                immaginePreferito.setImageDrawable(transitionPreferito);
                transitionPreferito.startTransition(500);


                colorAnimation.setDuration(500);
                colorAnimation.setStartDelay(0);
                colorAnimation.start();
                colorStatusAnimation.setDuration(500);
                colorStatusAnimation.setStartDelay(0);
                colorStatusAnimation.start();
            }
        }
    }

    /**
     * Supplies one PremioElement page per award from parallel arrays of source titles and score
     * texts, and keeps each page it creates in premi so that premioScelto can restyle all of them.
     */
    public class MyPagerAdapter extends PagerAdapter {

        /**
         * Last position passed to premioScelto; 0 until the first call.
         */
        int posizioneAttuale = 0;
        String[] titoliPremio;
        String[] testiPremio;

        /**
         * Slot i holds the page that instantiateItem built for position i, and is null until then.
         */
        PremioElement[] premi;

        public MyPagerAdapter(String[] titoliPremio, String[] testiPremio) {

            this.titoliPremio = titoliPremio;
            this.testiPremio = testiPremio;
            // Sized from the titles while getCount uses the texts; both arrays come from lists
            // filled together in onCreate, so their lengths match.
            premi = new PremioElement[this.titoliPremio.length];

        }

        /**
         * Marks position as selected: its image at full alpha with purple text, every other page
         * at alpha 100 with grey text, then redraws the dots. It reads every slot of premi, so all
         * pages must already be instantiated, which the offscreen limit set in onCreate arranges.
         */
        public void premioScelto(int position) {
            posizioneAttuale = position;
            for (int j = 0; j < premi.length; j++) {
                PremioElement element = premi[j];
                if (j == position) {
                    element.setAlphaImmagine(255);
                    element.setFirstLine(testiPremio[j], typeFaceMedium, getResources().getColor(R.color.viola_titolo));

                } else {
                    element.setAlphaImmagine(100);
                    element.setFirstLine(testiPremio[j], typeFaceMedium, Color.rgb(187, 187, 187));

                }

            }
            caricaRelativePallini(position);

        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            // Each page is told the total page count and its own position.
            PremioElement element = new PremioElement(SchedaVino.this, getCount(), position);
            // The image is chosen by the lowercased source title; a title outside the five known
            // names leaves the page without an image.
            if (titoliPremio[position].toLowerCase().equals("gambero rosso"))
                element.setImagePremio(R.drawable.premi_gambero_rosso, 255);
            else if (titoliPremio[position].toLowerCase().equals("wine inspector"))
                element.setImagePremio(R.drawable.premi_wine_spect, 255);
            else if (titoliPremio[position].toLowerCase().equals("slow wine"))
                element.setImagePremio(R.drawable.premi_slow_wine, 255);
            else if (titoliPremio[position].toLowerCase().equals("l'espresso"))
                element.setImagePremio(R.drawable.premi_espresso, 255);
            else if (titoliPremio[position].toLowerCase().equals("parker"))
                element.setImagePremio(R.drawable.icona_premio_parker, 255);

            // The starting style mirrors premioScelto(0): the first page highlighted, the others
            // grey at alpha 100. Here the text uses the regular face, while premioScelto later
            // uses the medium face.
            if (position == 0)
                element.setFirstLine(testiPremio[position], typeFaceRegular, getResources().getColor(R.color.viola_titolo));
            else {
                element.setFirstLine(testiPremio[position], typeFaceRegular, Color.rgb(187, 187, 187));
                element.setAlphaImmagine(100);
            }
            // The page must be added to the container and the same object returned, because
            // isViewFromObject compares the two by identity.
            container.addView(element);

            premi[position] = element;
            return element;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the container; its premi slot still refers to it.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page per score text.
            return testiPremio.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, so identity decides which view belongs to which item.
            return view == object;
        }

        /**
         * Returns the position last passed to premioScelto, or 0 before any call.
         */
        public int getPosizioneAttuale() {
            return posizioneAttuale;
        }

    }
}
