/*
 * Shows the launch screen while background threads refresh the wine catalogue and related data
 * through supportoWS, then opens Intro or TabBarClass depending on whether a "uid" is stored.
 * onCreate first stores the language, the server path and the screen size in the shared
 * application object, then starts myThreadParse. That thread compares a server timestamp with the
 * stored one and picks a full download, a refresh, a re-download of an empty catalogue or only
 * light updates. Each worker Runnable checks connectivity, calls the web service, prints any
 * exception and always posts to its own Handler, which runs follow-up work on the main thread. The
 * preference file PREFS_NAME is the shared state: "primo", "timestamp", "giorno",
 * "primaImportazione" and "uid" decide which imports run on this launch and on later ones.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dalvoria.supporto.RegistrationIntentService;

import java.util.Calendar;
import java.util.Locale;

public class SplashScreen extends Activity {

    /**
     * Real screen height and width in pixels, set in onCreate before any import thread starts; wdt
     * is also passed to the catalogue and winery parsers.
     */
    int hgt;
    int wdt;
    /**
     * Base web service address, copied from the application object in onCreate before
     * myThreadParse starts, because the wine list URL is built from it.
     */
    String path = "";
    VariabiliGlobaliApplicazione application;
    private MediaPlayer mp;
    Uri videoUri;
    SurfaceView video;
    private SurfaceHolder holder;
    /**
     * One instance shared by faiSilentLog and the per-user imports it triggers; the other workers
     * each build their own supportoWS.
     */
    supportoWS webService;
    TextView testoPowered;
    /**
     * Name of the preference file that holds every launch flag, the stored user id and the
     * catalogue filters read and written here.
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Sends a screen-view hit with an empty screen name through the app tracker.
     */
    public void viewAnalytics() {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Called only from myThreadParse, on the branch where "primo" is still true, and sends the
     * action "AppLaunch".
     */
    public void eventAnalyticsFirst() {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("Startup").setAction("AppLaunch").build());
    }

    /**
     * Called from onCreate, so this event with action "FirstLaunch" is sent on every launch.
     */
    public void eventAnalyticsLaunch() {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("Startup").setAction("FirstLaunch").build());
    }

    /**
     * Returns true when an active network exists and is connected or still connecting. Each worker
     * checks it right before its network calls, so an offline start skips them instead of waiting
     * on failing requests.
     */
    private boolean CheckIntConn() { //Controlla se c'è connessione internet disponibile
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;}
        else {
            return false;}
    }

    /**
     * Timer path used when no video plays. run sleeps on a background thread, then posts to the
     * handler so that the activity switch happens on the main thread.
     */
    private Runnable ThreadAspetta = new Runnable() { //Thread che attende e poi lancia l'activity successiva
        // The Handler is built with the activity object, on the main thread, so handleMessage runs
        // there and may start activities.
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                String regId = settings.getString("uid", "");
                // An empty or missing "uid" sends the user to Intro, otherwise straight to
                // TabBarClass. finish removes the splash screen, so Back does not return to it.
                if (regId.equals("")) {
                    //Lancio Intro e poi Tabbar
                    Intent lancia = new Intent(SplashScreen.this, Intro.class);
                    startActivity(lancia);
                    finish();
                }
                else {
                    //Lancio immediatamente la tabbar
                    Intent lancia = new Intent(SplashScreen.this, TabBarClass.class);
                    startActivity(lancia);
                    finish();
                }
            }
        };

        public void run() {
            try {
                // If the sleep is interrupted, the exception is only printed and navigation
                // happens early, because the message below is still sent.
                Thread.sleep(5000); //Attende 5 secondi
            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Imports countries into the application object and then the wishlist. Its handler only logs,
     * so nothing waits for this thread to finish.
     */
    private Runnable myThreadParseCountry = new Runnable() { //Thread che importa i dati delle country
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                System.out.println("Country finite");
            }
        };
        public void run() {
            try { //Lancio il parse
                supportoWS supp = new supportoWS(SplashScreen.this);
                // Both calls share one condition, so the wishlist is read only when connected. If
                // parseCountry throws, the wishlist step is skipped.
                if (CheckIntConn()) { application.setListaCountry(supp.parseCountry()); supp.parseWishlist(); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Runs the same country and wishlist import as myThreadParseCountry, with the same logging
     * handler.
     */
    private Runnable myThreadParseVini = new Runnable() { //Thread che importa i dati delle country

        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                System.out.println("Country finite");
            }
        };
        public void run() {
            try { //Lancio il parse
                supportoWS supp = new supportoWS(SplashScreen.this);
                if (CheckIntConn()) { application.setListaCountry(supp.parseCountry()); supp.parseWishlist(); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Imports the terms through supportoWS when connected. The handler only logs completion.
     */
    private Runnable myThreadParseTermini = new Runnable() { //Thread che importa i termini

        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                System.out.println("Termini finiti");
            }
        };

        public void run() {
            try { //Lancio il parse
                supportoWS supp = new supportoWS(SplashScreen.this);
                if (CheckIntConn()) { supp.parseTermini(); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };



    /**
     * Imports the user's addresses. It is started only from faiSilentLog's handler, after the
     * silent login call has returned.
     */
    private Runnable myThreadParseIndirizzi = new Runnable() { //Thread che importa gli indirizzi utente

        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                System.out.println("Cantine finite");
            }
        };

        public void run() {
            try { //Lancio il parse
                supportoWS supp = new supportoWS(SplashScreen.this);
                if (CheckIntConn()) { supp.leggiIndirizzi(); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Imports the wineries and passes the screen width. onCreate sets wdt before it starts any
     * thread, so the value is already filled in.
     */
    private Runnable myThreadParseCantine = new Runnable() { //Thread che importa le cantine

        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                System.out.println("Cantine finite");
            }
        };

        public void run() {
            try { //Lancio il parse
                supportoWS supp = new supportoWS(SplashScreen.this);
                if (CheckIntConn()) { supp.parseCantine(wdt); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Imports the regions when connected. The handler only logs completion.
     */
    private Runnable myThreadParseRegioni = new Runnable() { //Thread che importa le regioni

        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                System.out.println("Regioni finite");
            }
        };

        public void run() {
            try { //Lancio il parse
                supportoWS supp = new supportoWS(SplashScreen.this);
                if (CheckIntConn()) { supp.parseRegioni(); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Decides how much catalogue data to fetch on this launch. The branches are: first download,
     * changed server timestamp, empty local catalogue, or nothing changed. An offline start with
     * no usable catalogue ends the app.
     */
    private Runnable myThreadParse = new Runnable() { //Thread che controlla la necessita' di importare i vini

        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                // Sets "primaImportazione" to true after run ends, whatever branch was taken and
                // even after an exception, because the message is sent after the catch. onCreate
                // reads this flag on later launches.
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                SharedPreferences.Editor prefsEditor = settings.edit();
                prefsEditor.putBoolean("primaImportazione", true);
                prefsEditor.commit();
            }
        };

        public void run() {
            try {
                // Only the day of the month is stored as "giorno", so 5 March and 5 April give the
                // same value, 5.
                int giorno = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);  //Recupero la data odierna
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                supportoWS supp = new supportoWS(SplashScreen.this);
                VariabiliGlobaliApplicazione application = ((VariabiliGlobaliApplicazione) getApplicationContext());
                // Empties the staging table only: Vini keeps the last catalogue, so an unchanged
                // timestamp skips the download and an offline start still has its wines.
                application.getDB().deleteVini();

                if (CheckIntConn()) {
                    String timestamp = "";
                    // A failed timestamp request leaves "". If the stored value is "abc", the
                    // comparison below treats the timestamp as changed and runs a refresh. If
                    // nothing was stored yet, "" equals "" and the refresh is skipped.
                    try { timestamp = supp.parseTimestamp(); } catch (Exception e) { timestamp = ""; } //Recupero il timestamp attuale
                    // The default is true when the key is missing, so a fresh install always
                    // enters this branch when online.
                    if (settings.getBoolean("primo", true)) { //Primo download dell'app
                        System.out.println("PRIMO AVVIO ");
                        eventAnalyticsFirst();
                        supp.parseUrlBlogExpo();
                        // With language "it" the request goes to path +
                        // "WineService.svc/getWineList/it/all", and the download runs on this
                        // worker thread.
                        supp.parseAppJSON(path + "WineService.svc/getWineList/" + Locale.getDefault().getLanguage() + "/all", "app", wdt);

                        // The flags are written only after parseAppJSON returns. If it throws,
                        // "primo" stays true and the next launch repeats the first-download path.
                        SharedPreferences.Editor prefsEditor = settings.edit();
                        prefsEditor.putBoolean("primo", false);
                        prefsEditor.putInt("giorno", giorno);
                        prefsEditor.putString("timestamp", timestamp);
                        prefsEditor.commit();
                    }
                    else if (!settings.getString("timestamp","").equals(timestamp)) { //Se il timestamp è cambiato

                        System.out.println("AGGIORNAMENTO TIMESTAMP");
                        supp.parseUrlBlogExpo();
                        //Lanciare i thread
                        new Thread(myThreadParseTermini).start();
                        new Thread(myThreadParseCantine).start();
                        new Thread(myThreadParseCountry).start();
                        new Thread(myThreadParseRegioni).start();
                        String regId = settings.getString("uid", "");
                        // Silent login and the per-user imports after it run only when a user id
                        // is stored.
                        if (!regId.equals("")) { new Thread(faiSilentLog).start(); }
                        supp.parseAppJSON(path + "WineService.svc/getWineList/" + Locale.getDefault().getLanguage() + "/all", "app", wdt);
                        SharedPreferences.Editor prefsEditor = settings.edit();
                        prefsEditor.putInt("giorno", giorno);
                        prefsEditor.putString("timestamp", timestamp);
                        prefsEditor.commit();
                    }
                    else if (application.getDB().getAllVini().size() == 0) { //Se i vini sono vuoti
                        System.out.println("VINI VUOTI TIMESTAMP");
                        SharedPreferences.Editor prefsEditor = settings.edit();
                        // "primo" is committed as true before the download. If the download fails,
                        // the next launch takes the first-download branch.
                        prefsEditor.putBoolean("primo", true);
                        prefsEditor.putInt("giorno", giorno);
                        prefsEditor.commit();

                        supp.parseUrlBlogExpo();

                        String regId = settings.getString("uid", "");
                        if (!regId.equals("")) { new Thread(faiSilentLog).start(); }

                        supp.parseAppJSON(path + "WineService.svc/getWineList/" + Locale.getDefault().getLanguage() + "/all", "app", wdt);
                        //Quando ha finito la query setta i valori nelle preferenze.
                        //Indica di NON eseguire più il download per questa data
                        prefsEditor.putBoolean("primo", false);
                        // The same editor is reused. This second commit switches "primo" back to
                        // false and saves the timestamp, and it happens only after the download
                        // has returned.
                        prefsEditor.putInt("giorno", giorno);
                        prefsEditor.putString("timestamp", timestamp);
                        prefsEditor.commit();
                    }
                    else {
                        // Nothing changed on the server and wines are present: only the blog URL,
                        // the silent login and the country list are refreshed.
                        supp.parseUrlBlogExpo();
                        String regId = settings.getString("uid", "");
                        if (!regId.equals("")) { new Thread(faiSilentLog).start(); }

                        new Thread(myThreadParseCountry).start();
                    }
                }
                else if (settings.getBoolean("primo", true) || application.getDB().getAllVini().size() == 0) { //Primo download dell'app senza connessione o database vuoto. Serve una connessione
                    //Il dialog va creato sul thread della UI
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                            builder.setTitle(R.string.testo_label_attenzione)
                                    .setMessage("")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // System.exit ends the whole process, including any
                                            // import threads still running. setCancelable(false)
                                            // leaves OK as the only way to close the dialog.
                                            System.exit(0);
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    private Runnable faiSilentLog = new Runnable() { //Thread che esegue il silent login e invia le notifiche

        // Runs on the main thread once the login call has returned, and starts the cart, review,
        // order and address imports in parallel. Because the message is always sent, these imports
        // start even if login threw an exception.
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                new Thread(parseCarrello).start();
                new Thread(parseMieRecensioni).start();
                new Thread(parseOrdini).start();
                new Thread(myThreadParseIndirizzi).start();
            }
        };

        public void run() {
            try { //Lancio il parse

                if (CheckIntConn()) {
                    // Notifications are sent only after the silent login call.
                    webService.faiSilentLogin();
                    webService.mandaNotifiche();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Imports the user's cart through the shared webService. Its handler does nothing, so the
     * message marks no further step.
     */
    private Runnable parseCarrello = new Runnable() { //Thread che importa il carrello utente
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {

            }
        };

        public void run() {
            try {

                if (CheckIntConn()) { webService.leggiCarrello(); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Imports the user's orders through the shared webService when connected.
     */
    private Runnable parseOrdini = new Runnable() { //Thread che importa gli ordini utente
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {

            }
        };

        public void run() {
            try {

                if (CheckIntConn()) { webService.parseOrdini(); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Imports the reviews written by the stored user.
     */
    private Runnable parseMieRecensioni = new Runnable() { //Thread che importa le recensioni utente

        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {

            }
        };

        public void run() {
            //Importo le recensioni dell'utente
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

            try { //Lancio il parse
                // faiSilentLog starts only when "uid" is not empty, but a non-numeric id still
                // makes parseInt throw, and the catch below prints that exception.
                if (CheckIntConn()) { webService.parseRecensioni(0, Integer.parseInt(settings.getString("uid", ""))); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    /**
     * Returns true only when Play services report SUCCESS. Only then does onCreate start
     * RegistrationIntentService.
     */
    private boolean checkPlayServices() { //Tentativo di chiedere l'installazione del play service se mancanti
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // A resolvable problem shows Google's dialog. The method still returns false, so
                // registration is not started on this launch.
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                Log.i("", "This device is not supported.");
                // finish closes the splash screen, but threads it has already started keep
                // running.
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        webService = new supportoWS(SplashScreen.this);

        //Variabile con strumenti ed info di uso globale dell'applicazione
        application = ((VariabiliGlobaliApplicazione) getApplicationContext());
        //Recupero in che lingua è il telefono
        application.setLingua(Locale.getDefault().getLanguage()); //Vedo qual è la lingua del telefono
        // Copied before myThreadParse starts, because that thread builds the wine list URL from
        // path.
        path = application.path;

        eventAnalyticsLaunch();
        //Nascondo la barra di navigazione in modalità immersiva
        View decorView = getWindow().getDecorView();
        // These flags hide the navigation bar and lay out content as if it were absent. The
        // IMMERSIVE flag keeps the bar hidden until the user swipes it back.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions); //Imposto la nuova vista

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // The four catalogue filters are set to -1 on every launch, so filters chosen in an
        // earlier session do not carry over.
        SharedPreferences.Editor prefsEditor = settings.edit(); //Azzero i filtri
        prefsEditor.putInt("filtroTipo", -1);
        prefsEditor.putInt("filtroRegioni", -1);
        prefsEditor.putInt("filtroPrezzo", -1);
        prefsEditor.putInt("filtroAbbinamenti", -1);
        prefsEditor.commit();

        getActionBar();

        //Codice per recupero dimensioni schermo
        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        // getRealSize counts the area under the system bars, so hgt and wdt are the full physical
        // pixel size.
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;

        //Variabile per la rilevazione delle dimensioni nelle varie risoluzioni
        Display display2 = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display2.getRealMetrics(outMetrics);
        float x = outMetrics.xdpi;
        float y = outMetrics.ydpi;
        float minore = (hgt < wdt) ? hgt : wdt;
        // Converts the shorter side to dp using the average density. For example, 1080 px at xdpi
        // = ydpi = 480 gives 480 / 160 = 3, and 1080 / 3 = 360.
        int swdp =  (int)(minore / (( (x + y) / 2 ) / 160));
        Log.i("SWDP: ", swdp + "");
        application.setSWDP(swdp);

        // Started only after wdt and path are set, because the thread reads both.
        new Thread(myThreadParse).start(); //Creo il thread per l'importazione dei dati da WebService

        SharedPreferences settings2 = getSharedPreferences(PREFS_NAME, 0);
        // This reads the flag left by earlier launches. myThreadParse, just started, sets it only
        // after it finishes, so on the very first run these four imports run in parallel with it.
        // While "primo" is still true (no catalogue download has finished, as after an offline
        // first start) they run again.
        if (!settings2.getBoolean("primaImportazione",false) || settings2.getBoolean("primo",true)) { //Se si tratta della prima importazione, avvio i thread di importazione
            System.out.println("Lancio cantine e termini");
            new Thread(myThreadParseTermini).start();
            new Thread(myThreadParseCantine).start();
            new Thread(myThreadParseCountry).start();
            new Thread(myThreadParseRegioni).start();
        }

        RelativeLayout relGen = (RelativeLayout) findViewById(R.id.relativeGenerale);
        relGen.setBackgroundColor(Color.rgb(112,55,110));

        // Id 100 is the anchor that the version text's BELOW rule refers to.
        TextView testoStart = new TextView(this); testoStart.setId(100);
        RelativeLayout.LayoutParams testoStartParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoStartParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        testoStart.setLayoutParams(testoStartParams);
        testoStart.setText("Start"); testoStart.setTextColor(Color.WHITE); testoStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        TextView testoVersione = new TextView(this);
        RelativeLayout.LayoutParams testoVersioneParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoVersioneParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        testoVersioneParams.addRule(RelativeLayout.BELOW, 100);
        testoVersione.setLayoutParams(testoVersioneParams); testoVersione.setText("Versione 0.10");  testoVersione.setTextColor(Color.WHITE);  testoVersione.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        TextView testoAggiornamento = new TextView(this);
        RelativeLayout.LayoutParams testoAggiornamentoParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoAggiornamentoParams.addRule(RelativeLayout.CENTER_HORIZONTAL); testoAggiornamentoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); testoAggiornamentoParams.setMargins(0, 0, 0, 100);
        testoAggiornamento.setLayoutParams(testoAggiornamentoParams); testoAggiornamento.setText("Aggiornamento dati in corso..."); testoAggiornamento.setTextColor(Color.WHITE); testoAggiornamento.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        video = (SurfaceView) findViewById(R.id.videoView); //Imposto la SurfaceView
        // For example, 1600 px at 320 dpi gives 1600 / 2 = 800, which is above 590. That screen
        // gets the static image, and the 5-second timer drives navigation.
        if (swdp > 590) { //Su schermi grandi non mostro il video
            video.setVisibility(View.INVISIBLE); //Nascondo il video che comunque non visualizzo
            new Thread(ThreadAspetta).start();
            ImageView immagine = (ImageView) findViewById(R.id.imageView);
            immagine.setVisibility(ImageView.VISIBLE);
            immagine.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        }
        else if (wdt > 900) { //Se lo schermo è largo più di 900 pixel
            videoUri = Uri.parse("android.resource://" + getPackageName() + "/raw/splash_vid");
            holder = video.getHolder(); holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mp = new MediaPlayer();

            video.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    holder = surfaceHolder;
                    if (videoUri != null) {
                        // Releases the player made above before create replaces it. If the surface
                        // is created again, a new player is built and the video starts over.
                        if (mp != null) { mp.release(); }
                        mp = MediaPlayer.create(getApplicationContext(), videoUri, holder);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            // Makes the same destination choice as ThreadAspetta: an empty "uid"
                            // opens Intro, otherwise TabBarClass.
                            public void onCompletion(MediaPlayer mp) {
                                System.out.println("FINITO VIDEO +++++++++ ");
                                //AL TERMINE DEL VIDEO LANCIO INTRO O LA TABBAR
                                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                                String regId = settings.getString("uid", "");
                                if (regId.equals("")) {
                                    //Lancio Intro
                                    Intent lancia = new Intent(SplashScreen.this, Intro.class);
                                    startActivity(lancia);
                                    finish();
                                } else {
                                    Intent lancia = new Intent(SplashScreen.this, TabBarClass.class);
                                    startActivity(lancia);
                                    finish();
                                }
                            }
                        });
                        mp.start();
                    }

                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
                    System.out.println("+++++++++++++++++surface Changed");
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    System.out.println("++++++++++++++++++surface Destroyed");
                }
            });
        }
        else {
            //Se lo schermo è basso faccio l'immagine statica
            try { mp.release(); } catch (Exception e) { }
            // Reached when width is 900 px or less and swdp is 590 or less, for example 720 px at
            // 320 dpi, which gives 360.
            video.setVisibility(View.INVISIBLE); //Nascondo il video che comunque non visualizzo
            new Thread(ThreadAspetta).start();
            ImageView immagine = (ImageView) findViewById(R.id.imageView);
            immagine.setVisibility(ImageView.VISIBLE);
        }

        if (checkPlayServices()) { Intent intent = new Intent(this, RegistrationIntentService.class); startService(intent); }

    }

    /**
     * On the static-image paths mp is never assigned, so release throws and the empty catch
     * absorbs it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mp.release();
        }
        catch (Exception e) { }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only calls the parent method and adds no behaviour of its own.
        super.onWindowFocusChanged(hasFocus);
    }



}
