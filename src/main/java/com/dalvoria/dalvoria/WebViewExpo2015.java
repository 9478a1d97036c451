/*
 * Shows one of four Expo pages from the app's blog in a WebView, under a custom action bar with
 * back, profile and cart controls built in code. onCreate reads the page index and title from the
 * launching Intent and picks the Italian or English URL list from the app language. It then builds
 * the bar and a dark loading overlay and loads the page; the WebViewClient hides the overlay when
 * a page finishes. The application object supplies the analytics tracker, the blog base URL, the
 * width setting and the cart database. onResume re-reads the cart so the icon and bottle count
 * stay current when this screen returns from another one.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.dalvoria.VariabiliGlobaliApplicazione.TrackerName;

public class WebViewExpo2015 extends Activity {

    // Gestore Statistiche
    VariabiliGlobaliApplicazione application;
    /**
     * Cart icon kept as a field so onResume can swap its empty or full image; its parent, the
     * right-hand part of the bar, is also where onResume attaches the count badge.
     */
    ImageView immCarrello;
    /**
     * Real screen size in pixels, set in onCreate before any layout math; every scaled size below
     * is derived from these two values.
     */
    int wdt, hgt;
    /**
     * Static, so each new instance reloads them from assets and overwrites the shared values.
     */
    private static Typeface typefaceBold, typefaceRegular, typefaceLight,
            typefaceMedium;
    /**
     * Full-screen loading overlay, shown at start and hidden from onPageFinished.
     */
    RelativeLayout relCaricamento;
    TextView testoCaricamento;
    /**
     * Bottle count badge; it is attached to the bar only when the cart is non-empty, either in
     * onCreate or later in onResume.
     */
    TextView testoCarrello;

    /**
     * Records a screen view whose name ends with the given title; a null title becomes the text
     * "null" through string concatenation. It needs application to be set, so onCreate calls it
     * only after the cast.
     */
    public void viewAnalytics(String titolo) {

        Tracker t = application.getTracker(TrackerName.APP_TRACKER);
        t.setScreenName("Explore_Expo2015_Detail " + titolo);
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    public void eventAnalytics() {

        Tracker t = application.getTracker(TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("").setAction("")
                .build());

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_aiuto);

        final ActionBar actionBar = getActionBar();

        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;
        Intent inte = getIntent();
        // Index into the four-entry URL list; the default 0 selects the first page, and any value
        // outside 0 to 3 makes listaIndirizzi[indice] throw ArrayIndexOutOfBoundsException.
        final int indice = inte.getIntExtra("indice", 0);
        // The status bar colour can only be set on API 21 and later, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.viola_status));
        }

        typefaceBold = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/Roboto-Bold.ttf");
        typefaceRegular = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/Roboto-Regular.ttf");
        typefaceLight = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/Roboto-Light.ttf");
        typefaceMedium = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/Roboto-Medium.ttf");
        application = (VariabiliGlobaliApplicazione) getApplicationContext();
        viewAnalytics(inte.getStringExtra("titolo"));
        String[] listaIndirizzi;

        // Only a language equal to "it", ignoring case, gets the Italian paths; every other
        // language gets the English ones. Each URL already carries theme=vwc_app, the same
        // parameter the WebViewClient adds to followed links.
        if (application.getLingua().toLowerCase().equals("it")) {
            listaIndirizzi = new String[4];
            listaIndirizzi[0] = application.urlBlog + "/it/esplora/expo" + "?theme=vwc_app";
            listaIndirizzi[1] = application.urlBlog + "/it/esplora/expo/padiglione"    + "?theme=vwc_app";
            listaIndirizzi[2] = application.urlBlog + "/it/esplora/expo/degustazioni" + "?theme=vwc_app";
            listaIndirizzi[3] = application.urlBlog + "/it/esplora/expo/muvit" + "?theme=vwc_app";
        } else {
            listaIndirizzi = new String[4];
            listaIndirizzi[0] = application.urlBlog + "/en/explore/expo" + "?theme=vwc_app";
            listaIndirizzi[1] = application.urlBlog + "/en/explore/expo/pavilion" + "?theme=vwc_app";
            listaIndirizzi[2] = application.urlBlog + "/en/explore/expo/tastings"+ "?theme=vwc_app";
            listaIndirizzi[3] = application.urlBlog + "/en/explore/expo/muvit" + "?theme=vwc_app";
        }


        // Sistemo la barra
        LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.bar_personalizzata, null);
        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        // Bottone indietro
        RelativeLayout relativeMenu = (RelativeLayout) v
                .findViewById(R.id.RelativeMenu);
        ImageView immMenu = new ImageView(this);

        // Sizes are scaled from a 1440 by 2560 pixel grid to the real screen: on a 1080 by 1920
        // screen, 64*1080/1440 gives 48 px wide and 64*1920/2560 gives 48 px high. Integer
        // division truncates any remainder.
        android.widget.RelativeLayout.LayoutParams immMenuParams = new android.widget.RelativeLayout.LayoutParams(
                64 * wdt / 1440, 64 * hgt / 2560);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(80 * wdt / 1440, 0, 0, 0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.ic_arrow_back);
        immMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Transparent button a tenth of the screen wide and the bar's full height. It is added
        // before the arrow so the arrow draws on top, and both finish the activity, so the tap
        // area is larger than the icon.
        Button bottoneMenu = new Button(this);
        android.widget.RelativeLayout.LayoutParams bottoneMenuParams = new android.widget.RelativeLayout.LayoutParams(
                wdt / 10, LayoutParams.MATCH_PARENT);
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
        // Titolo
        TextView titoloView = new TextView(this);

        // The title starts 286 grid units from the left, past the back area, is held to one line
        // and is cut with an ellipsis past 950 units.
        android.widget.RelativeLayout.LayoutParams titoloViewParams = new android.widget.RelativeLayout.LayoutParams(
                950 * wdt / 1440, LayoutParams.WRAP_CONTENT);
        titoloViewParams.setMargins(286*wdt/1440, 0, 0, 0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typefaceLight);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setMaxLines(1);

        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titoloView.setText(R.string.testo_expo_2015);
        titoloView.setEllipsize(TextUtils.TruncateAt.END);
        relativeMenu.addView(titoloView);
        // Bottoni profilo e carrello

        RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);
        immCarrello = new ImageView(this);
        android.widget.RelativeLayout.LayoutParams immLenteParams = new android.widget.RelativeLayout.LayoutParams(
                76 * wdt / 1440, 80 * hgt / 2560);
        immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteParams.setMargins(0, 0, 60 * wdt / 1440, 0);
        immCarrello.setLayoutParams(immLenteParams);
        // The empty or full cart icon is chosen from the cart size here, and again in onResume.
        if (application.getDB().getCarrello().size() == 0) {
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        } else {
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
        }
        immCarrello.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(WebViewExpo2015.this,
                        Carrello.class);
                startActivity(lancia);
            }
        });
        testoCarrello = new TextView(this);
        android.widget.RelativeLayout.LayoutParams testoCarrelloParams = new android.widget.RelativeLayout.LayoutParams(
                42 * wdt / 1440, LayoutParams.WRAP_CONTENT);
        testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        testoCarrelloParams.setMargins(0, 58 * hgt / 2560, 63 * wdt / 1440, 0);
        // Later checks override earlier ones: a width setting of 720 passes both tests, so the 25
        // and 67 margins win; 600 gets 35 and 63; 590 or less keeps 58 and 63.
        if(application.getSWDP() > 590)
            testoCarrelloParams.setMargins(0, 35 * hgt / 2560, 63 * wdt / 1440, 0);
        if(application.getSWDP() > 700)
            testoCarrelloParams.setMargins(0, 25 * hgt / 2560, 67 * wdt / 1440, 0);
        testoCarrello.setLayoutParams(testoCarrelloParams);
        // The count comes from getNumeroBottiglieCarrello, while the empty or full decision uses
        // the size of getCarrello.
        testoCarrello.setText(""+ application.getDB().getNumeroBottiglieCarrello());
        testoCarrello.setGravity(Gravity.CENTER);
        testoCarrello.setTypeface(typefaceBold);
        testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        // 8 dp text by default and 14 dp above a width setting of 590; the second check sets the
        // same size again.
        if(application.getSWDP() > 590)
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if(application.getSWDP() > 700)
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
        // Bottone del carrello
        Button bottoneCarrello = new Button(this);
        android.widget.RelativeLayout.LayoutParams bottoneLenteParams = new android.widget.RelativeLayout.LayoutParams(
                wdt / 10, LayoutParams.MATCH_PARENT);
        bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneCarrello.setLayoutParams(bottoneLenteParams);
        bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
        bottoneCarrello.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent lancia = new Intent(WebViewExpo2015.this,
                        Carrello.class);
                startActivity(lancia);
            }
        });
        // Bottone del profilo
        Button bottoneProfilo = new Button(this);
        // A 190-unit right margin places the profile tap area to the left of the cart button,
        // which sits flush right.
        android.widget.RelativeLayout.LayoutParams bottoneProfiloParams = new android.widget.RelativeLayout.LayoutParams(
                wdt / 10, LayoutParams.MATCH_PARENT);
        bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneProfiloParams.setMargins(0, 0, 190 * wdt / 1440, 0);
        bottoneProfilo.setLayoutParams(bottoneProfiloParams);
        bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
        bottoneProfilo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent lancia = new Intent(WebViewExpo2015.this,
                        SchedaProfilo.class);
                startActivity(lancia);
            }
        });
        // Add order sets drawing order: the transparent buttons go first, so the icons and the
        // badge added later draw above them.
        relativeBarraDx.addView(bottoneProfilo);
        relativeBarraDx.addView(bottoneCarrello);
        relativeBarraDx.addView(immCarrello);
        // The badge is attached only for a non-empty cart; onResume attaches it later if the cart
        // fills while this screen is away.
        if (application.getDB().getCarrello().size() != 0) {
            relativeBarraDx.addView(testoCarrello);
        }
        ImageView immagineProfilo = new ImageView(this);
        android.widget.RelativeLayout.LayoutParams immProfParams = new android.widget.RelativeLayout.LayoutParams(
                66 * wdt / 1440, 72 * hgt / 2560);
        immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immProfParams.setMargins(0, 0, 208 * wdt / 1440, 0);
        immagineProfilo.setLayoutParams(immProfParams);
        immagineProfilo.setImageResource(R.drawable.ic_profile);
        // Unlike the transparent profile button, tapping the icon also finishes this screen, so
        // pressing back from the profile does not return here.
        immagineProfilo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(WebViewExpo2015.this,
                        SchedaProfilo.class);
                startActivity(lancia);
                finish();
            }
        });
        relativeBarraDx.addView(immagineProfilo);

        // Hides the default home icon and title so only the custom view v fills the action bar.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setCustomView(v);

        // CARICAMENTO INIZIO
        relCaricamento = new RelativeLayout(this);
        android.widget.RelativeLayout.LayoutParams relCaricamentoParams = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        ImageView immagine = new ImageView(this);
        // Loading image 291 by 163 grid units, centred horizontally, 730 units from the top; the
        // caption below it starts at 993 units.
        android.widget.RelativeLayout.LayoutParams immCatalogoParams = new android.widget.RelativeLayout.LayoutParams(
                291 * wdt / 1440, 163 * hgt / 2560);
        immCatalogoParams.setMargins(0 * wdt / 1440, 730 * hgt / 2560, 0, 0);
        immCatalogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        immagine.setLayoutParams(immCatalogoParams);
        immagine.setImageResource(R.drawable.immagine_caricamento);
        relCaricamento.addView(immagine);
        Typeface typefaceMedium = Typeface.createFromAsset(
                getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
        TextView titoloCaricamento = new TextView(this);
        android.widget.RelativeLayout.LayoutParams titoloCaricamentoParams = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titoloCaricamentoParams.setMargins(0, 993 * hgt / 2560, 0, 0);
        titoloCaricamento.setLayoutParams(titoloCaricamentoParams);
        titoloCaricamento.setTypeface(typefaceMedium);
        titoloCaricamento.setTextColor(Color.WHITE);
        titoloCaricamento.setGravity(Gravity.CENTER);

        titoloCaricamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titoloCaricamento.setText(getString(R.string.testo_caricamento)
                .toUpperCase());
        relCaricamento.addView(titoloCaricamento);

        relCaricamento.setLayoutParams(relCaricamentoParams);
        // Black at alpha 229 of 255, about 90 percent opaque, so the page behind stays hidden
        // until the first onPageFinished.
        relCaricamento.setBackgroundColor(Color.argb(229, 0, 0, 0));
        relCaricamento.setVisibility(View.VISIBLE);


        // The overlay is added after the layout's own children, so it draws over them.
        RelativeLayout relGen = (RelativeLayout) findViewById(R.id.relGen);
        relGen.addView(relCaricamento);
        WebView wb = (WebView) findViewById(R.id.webView);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.loadUrl(listaIndirizzi[indice]);
        wb.setWebViewClient(new WebViewClient() {
            // Runs for every finished page, links followed later included; the overlay is only
            // hidden here and never shown again, so later loads show no overlay.
            public void onPageFinished(WebView view, String url) {
                relCaricamento.setVisibility(View.GONE);
            }

            // Every clicked link loads inside this WebView instead of an external browser, with
            // the theme parameter appended when missing.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that has any theme value is loaded as it is. Otherwise the parameter is
                // appended: ".../en/explore/expo?page=2" becomes "...?page=2&theme=vwc_app" and
                // ".../en/explore/expo" becomes "...expo?theme=vwc_app".
                if (Uri.parse(url).getQueryParameter("theme") != null) {
                    view.loadUrl(url);
                } else {
                    view.loadUrl(url + (url.contains("?") ? "&" : "?") + "theme=vwc_app");
                }
                // Returning true tells the WebView the load was handled here, so it does not load
                // the original URL as well.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empty or full is recomputed from the cart list each time the screen comes back, for
        // example from Carrello.
        boolean vuoto = application.getDB().getCarrello().size() == 0;
        immCarrello.setImageResource(vuoto ? R.drawable.icona_carrello_vuota : R.drawable.icona_carrello_piena);
        testoCarrello.setText("" + application.getDB().getNumeroBottiglieCarrello());
        // A null parent means the badge was never attached because the cart was empty in onCreate;
        // it goes into the cart icon's parent, the same right-hand container.
        if (!vuoto && testoCarrello.getParent() == null) {
            ((RelativeLayout) immCarrello.getParent()).addView(testoCarrello);
        }
        // The badge is hidden with visibility rather than removed, so once attached it stays in
        // the bar and is only toggled.
        testoCarrello.setVisibility(vuoto ? View.GONE : View.VISIBLE);
    }

}
