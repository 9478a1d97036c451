/*
 * Builds, entirely in code, a screen that adds wines to the shopping cart. It works in one of two
 * modes, chosen by the "vino" extra: one wine together with its selection, or the whole wine
 * profile stored in preferences. The name, bottle count and total price are laid out in a
 * RelativeLayout chained by view ids, with sizes scaled to the real display. Tapping the cart
 * image starts a worker thread that posts add requests through supportoWS and then reloads the
 * cart. PostAggiuntaSelezione opens at once and this screen finishes without waiting for the
 * network. The fields jsonInvio and risposta are shared between the UI thread and the workers.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.db.OggettoVino;

import java.util.Set;

public class AggiuntaCarrelloSelezione extends Activity {

    /**
     * This preferences file supplies the "wineprofile" string set when the screen runs in profile
     * mode.
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    private Typeface typeFaceMedium;
    private Typeface typeFaceLight;
    private Typeface typeFaceRegular;
    private Typeface typeFaceBold;

    /**
     * This is set only when indice is not -100; every read of it is guarded by that same test.
     */
    OggettoVino vino;
    RelativeLayout relativeAggiungiCarrello;

    supportoWS webService;

    int wdt;
    int hgt;

    /**
     * The workers write the add response here; in profile mode it ends up holding only the last
     * request's reply.
     */
    String risposta;

    /**
     * The "vino" extra, defaulting to 0. The value -100 selects profile mode, and any other value
     * is looked up as a single wine.
     */
    int indice;

    /**
     * In single mode this holds getViniSelezione's result and is used only for the bottle count.
     * In profile mode it holds the parsed profile ids, which are also priced and sent.
     */
    int []vini;

    ImageView immaginechiudi;

    /**
     * In single mode this is built on the UI thread before sendAdd starts. sendAddWP overwrites it
     * once for each wine.
     */
    String jsonInvio;



    VariabiliGlobaliApplicazione application;

    public void viewAnalytics() {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends one analytics event with category Wine, action Add, the given label and nid as its
     * value. It is called from the worker threads.
     */
    public void eventAnalyticsAdd(String titolo, int nid) {
        // Get tracker.
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("Wine").setAction("Add").setLabel(titolo).setValue(nid).build());
    }

    /**
     * Converts dp to pixels with the display metrics and truncates the result; at a density of
     * 3.0, 14 dp gives 42 pixels.
     */
    private int returnDpi(int altezza) {
        int risultato = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, getResources().getDisplayMetrics());
        return risultato;
    }


    /**
     * Worker for single mode. It logs the event, posts the prepared jsonInvio and only then calls
     * leggiCarrello, so the cart is read after the add request has been made.
     */
    private Runnable sendAdd = new Runnable() {
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (risposta.equals("")) {
                    //gestisci errore
                }

            }                               // fine handler
        };

        @Override
        public void run() {
            eventAnalyticsAdd(vino.getNome(), vino.getNid());
            risposta = webService.faiAdd(jsonInvio);
            webService.leggiCarrello();

            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Worker for profile mode. It sends one request per id with quantity 1, logs a single event
     * with value 0, and reads the cart once after all requests.
     */
    private Runnable sendAddWP = new Runnable() {
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                if ("".equals(risposta)) {
                    //gestisci errore
                }

            }                               // fine handler
        };

        @Override
        public void run() {
            eventAnalyticsAdd("Italian Wine Profile", 0);
            for (int j = 0; j < vini.length; j++) {
                OggettoVino vinoS = application.getDB().getVino(vini[j]);
                // The product id is turned into a string by concatenation, and the quantity is
                // always 1.
                jsonInvio = webService.putJsonAggiuntaCarrello(vinoS.getIdProdotto() + "", 1, vinoS.getSku());
                risposta = webService.faiAdd(jsonInvio);
            }
            webService.leggiCarrello();
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agg_carre);

        typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");



        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;

        webService = new supportoWS(this);

        Intent inte = getIntent();

        application = ((VariabiliGlobaliApplicazione) getApplicationContext());
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        indice = inte.getIntExtra("vino", 0);
        vini = null;
        if (indice != -100) {
            // This reads the same extra again, so it always equals indice.
            vino = application.getDB().getVino(inte.getIntExtra("vino", 0));
            vini = application.getDB().getViniSelezione(inte.getIntExtra("vino", 0));
        } else {
            // The set's iteration order is not defined, so vini may hold the ids in any order, for
            // example [12, 7] or [7, 12] for {"12","7"}. Each entry must be a decimal integer, or
            // parseInt throws.
            Set<String> wp = settings.getStringSet("wineprofile",null);
            String[] arrayWP = wp.toArray(new String[wp.size()]);
            vini = new int[wp.size()];
            for(int j = 0; j < wp.size(); j++){
                vini[j] = Integer.parseInt(arrayWP[j]);
            }
        }
        RelativeLayout relGen = (RelativeLayout) findViewById(R.id.relativeAggCarrello);

        relativeAggiungiCarrello = new RelativeLayout(this);
        RelativeLayout.LayoutParams relAggCarrelloParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeAggiungiCarrello.setLayoutParams(relAggCarrelloParams);
        relativeAggiungiCarrello.setBackgroundColor(Color.TRANSPARENT);

        // This is created here but added after textCantina, since its BELOW rule targets id 1001.
        // RelativeLayout resolves rules by id, so adding order changes only the drawing order.
        TextView textquantitaBianco = new TextView(this);
        RelativeLayout.LayoutParams textQuantBiancoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textQuantBiancoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textQuantBiancoParams.addRule(RelativeLayout.BELOW, 1001);
        // Side margins are one seventh of the width, for example 154 pixels each on a 1080-pixel
        // screen.
        textQuantBiancoParams.setMargins(wdt / 7, hgt * 273/2560, wdt / 7, 0);
        textquantitaBianco.setLayoutParams(textQuantBiancoParams);
        textquantitaBianco.setText(R.string.testo_quantita_selezioni);
        textquantitaBianco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textquantitaBianco.setGravity(Gravity.CENTER);
        textquantitaBianco.setTypeface(typeFaceLight);
        textquantitaBianco.setTextColor(Color.WHITE);
        textquantitaBianco.setId(1002);

        TextView textNomeBianco = new TextView(this);
        RelativeLayout.LayoutParams textNomeBiancoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textNomeBiancoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The name has no BELOW rule, so it anchors the chain: 10000, then 1001 below it, then
        // 1002 below that, with the cart and price placed under 1002.
        textNomeBiancoParams.setMargins(wdt / 7, hgt * 327/2560, wdt / 7, 0);
        textNomeBianco.setLayoutParams(textNomeBiancoParams);

        if(indice != -100)
            textNomeBianco.setText("" + vino.getNome());
        else
            textNomeBianco.setText("Italian Wine Profile");

        textNomeBianco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textNomeBianco.setGravity(Gravity.CENTER);
        textNomeBianco.setTypeface(typeFaceMedium);
        textNomeBianco.setId(10000);
        // The name keeps a fixed two-line height, so the views chained below it stay in the same
        // place whatever the name's length.
        textNomeBianco.setLines(2);
        textNomeBianco.setTextColor(Color.WHITE);
        relativeAggiungiCarrello.addView(textNomeBianco);

        TextView textCantina = new TextView(this);
        RelativeLayout.LayoutParams textCantinaParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textCantinaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textCantinaParams.addRule(RelativeLayout.BELOW, 10000);
        textCantinaParams.setMargins(0, 0, 0, 0);
        textCantina.setLayoutParams(textCantinaParams);
        // The count is the array length: the selection size in single mode, the number of profile
        // ids otherwise.
        textCantina.setText(vini.length + " " + getString(R.string.testo_bottiglie));
        textCantina.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textCantina.setGravity(Gravity.CENTER);
        textCantina.setTextColor(Color.WHITE);
        textCantina.setTypeface(typeFaceLight);
        textCantina.setId(1001);
        relativeAggiungiCarrello.addView(textCantina);

        relativeAggiungiCarrello.addView(textquantitaBianco);

        ImageView immagineCarrello = new ImageView(this);
        // On a 1080x1920 screen this is 1080*340/1440 = 255 by 1920*340/2560 = 255, a square.
        RelativeLayout.LayoutParams immagineCarrelloParams = new RelativeLayout.LayoutParams(
                wdt * 340 / 1440,
                hgt * 340 / 2560);
        immagineCarrelloParams.addRule(RelativeLayout.BELOW, 1002);
        immagineCarrelloParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        immagineCarrelloParams.setMargins(0, hgt * 273/2560, 0, 0);
        immagineCarrello.setLayoutParams(immagineCarrelloParams);
        immagineCarrello.setImageResource(R.drawable.carrello_selezione);
        immagineCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single mode the JSON is built before the thread starts; in profile mode the
                // worker builds each request itself.
                if(indice != -100) {
                    jsonInvio = webService.putJsonAggiuntaCarrello(vino.getIdProdotto() + "", 1, vino.getSku());
                    new Thread(sendAdd).start();
                }else{
                    new Thread(sendAddWP).start();
                }
                // The next screen opens and this one finishes straight after the thread starts.
                // The worker keeps running after finish, and the outcome of the add is not checked
                // here.
                Intent lancia = new Intent(AggiuntaCarrelloSelezione.this,PostAggiuntaSelezione.class);
                lancia.putExtra("vino",indice);
                startActivity(lancia);
                // Passing 0 for both animations replaces the activity transition with no
                // animation.
                overridePendingTransition(0, 0);
                finish();
            }
        });

        relativeAggiungiCarrello.addView(immagineCarrello);

        // Prices come in hundredths, so a getPrezzo of 1250 shows as 12.50. In profile mode the
        // prices are summed, and a wine whose lookup throws is simply left out of the total.
        float z = 0.0f;
        if(indice != -100){
            z = (float) vino.getPrezzo() / 100;
        }else{
            for(int j = 0; j < vini.length; j++){
                try {
                    z = z + (float) application.getDB().getVino(vini[j]).getPrezzo() / 100;
                }catch(Exception e){}
            }
        }

        TextView testoPrezzo = new TextView(this);
        RelativeLayout.LayoutParams testoPrezzoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoPrezzoParams.addRule(RelativeLayout.BELOW, 1002);
        testoPrezzoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        testoPrezzoParams.setMargins(0, hgt * 430/2560, 0, 0);
        testoPrezzo.setLayoutParams(testoPrezzoParams);
        // String.format uses the default locale, so an Italian device shows 12.5 as "12,50 €".
        testoPrezzo.setText(String.format("%.02f", z) + " €");
        testoPrezzo.setTypeface(typeFaceMedium);
        testoPrezzo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        testoPrezzo.setTextColor(Color.WHITE);
        relativeAggiungiCarrello.addView(testoPrezzo);

        TextView testoPrezzoScontato = new TextView(this);
        RelativeLayout.LayoutParams testoPrezzoScontatoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoPrezzoScontatoParams.addRule(RelativeLayout.BELOW, 1002);
        testoPrezzoScontatoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        testoPrezzoScontatoParams.setMargins(0, hgt * 490/2560, 0, 0);
        testoPrezzoScontato.setLayoutParams(testoPrezzoScontatoParams);
        testoPrezzoScontato.setText(String.format("%.02f", z) + " €");
        testoPrezzoScontato.setTypeface(typeFaceRegular);
        testoPrezzoScontato.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        testoPrezzoScontato.setTextColor(Color.rgb(187, 170, 195));
        testoPrezzoScontato.setPaintFlags(testoPrezzoScontato.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The close button is sized like the other images and pinned to the bottom-right corner,
        // inset 14 dp from the right and 13 dp from the bottom.
        RelativeLayout.LayoutParams botCarrSchedaParams = new RelativeLayout.LayoutParams(
                wdt*238/1440,
                hgt*238/2560);
        botCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        botCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        botCarrSchedaParams.setMargins(0, 0, returnDpi(14), returnDpi(13));

        immaginechiudi = new ImageView(this);
        immaginechiudi.setLayoutParams(botCarrSchedaParams);
        immaginechiudi.setImageResource(R.drawable.cart_annulla);
        immaginechiudi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        relativeAggiungiCarrello.addView(immaginechiudi);


        // The root layout receives only this container, which holds all the views built above.
        relGen.addView(relativeAggiungiCarrello);
    }
}
