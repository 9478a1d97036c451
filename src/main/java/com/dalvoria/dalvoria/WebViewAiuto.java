/*
 * Shows one of nine fixed help pages in a WebView, chosen by the int extra "scelta" of the
 * starting Intent and by whether the application reports Italian as its language. onCreate first
 * builds a custom action bar: a back arrow that closes the activity, the page title from a
 * nine-entry string array indexed like the pages, and a cart icon whose picture and bottle-count
 * badge come from the shared application object's database. It then picks one of eighteen HTML
 * strings, nine per language, and loads it with the assets folder as base, so the pages' relative
 * stylesheet and image links resolve to bundled files. The two analytics methods send hits through
 * the application's tracker and depend on onCreate having assigned the application field first.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Activity whose whole setup happens in a single onCreate pass; every on-screen size is a
 * proportion of the real display size stored in hgt and wdt. Fields without a private modifier are
 * package-visible, so other classes in the same package can reach the cart views and the
 * application reference.
 */
public class WebViewAiuto extends Activity {

    /**
     * Real display height in pixels from getRealSize, so it includes the areas under the status
     * and navigation bars. Vertical sizes are scaled against a 2560-pixel reference height: a
     * design value v becomes hgt*v/2560, multiplied first and then divided so integer division
     * keeps precision.
     */
    int hgt;
    /**
     * Real display width in pixels; horizontal sizes are scaled against a 1440-pixel reference as
     * wdt*v/1440. Example with wdt 1080 and v 64: 1080*64 = 69120, divided by 1440 gives 48.
     * Dividing first, 1080/1440 would already truncate to 0 and every size would collapse to
     * nothing.
     */
    int wdt;
    /**
     * Cart icon in the right part of the action bar. Its drawable is chosen once in onCreate from
     * whether the cart list is empty, and both the icon and the transparent button behind it open
     * the Carrello activity when tapped.
     */
    ImageView immCarrello;
    /**
     * Badge showing the number returned by getNumeroBottiglieCarrello. It is always built in
     * onCreate but only attached to the bar when the cart list is non-empty, so with an empty cart
     * it exists without ever being displayed.
     */
    TextView testoCarrello;
    /**
     * Application object obtained by casting getApplicationContext in onCreate; it supplies the
     * language, the cart database, the getSWDP value and the analytics tracker. It stays null
     * until onCreate assigns it, so neither analytics method may run before that point.
     */
    VariabiliGlobaliApplicazione application;
    /**
     * Static, so every instance of this activity shares one reference; each onCreate loads a fresh
     * Typeface from the assets and overwrites the previous one. The bold face is applied to the
     * cart badge text.
     */
    private static Typeface typefaceBold;
    /**
     * Loaded from the Roboto regular asset on every onCreate and shared statically like the other
     * three typefaces.
     */
    private static Typeface typefaceRegular;
    /**
     * Light weight, applied to the action-bar title text built in onCreate.
     */
    private static Typeface typefaceLight;
    /**
     * Medium weight, loaded together with the other three fonts at the start of onCreate.
     */
    private static Typeface typefaceMedium;

    /**
     * Reports a screen view: gets the application's app tracker, sets its screen name and sends a
     * screen-view hit built by HitBuilders. It reads the application field, so it only works after
     * onCreate has assigned that field; called earlier, its first line throws
     * NullPointerException.
     */
    public void viewAnalytics()
    {
        // getTracker receives the tracker kind from the application's TrackerName enum;
        // eventAnalytics asks for the same APP_TRACKER kind, so both methods report under one
        // tracker configuration.
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        // In the Google Analytics library the screen name is stored on the tracker itself, so it
        // is attached to later hits sent through that tracker as well, not only to the screen view
        // sent on the next line.
        t.setScreenName("");
        // ScreenViewBuilder().build() produces the parameter map of a screen-view hit; send hands
        // that map to the library, which takes care of dispatching it to the analytics service.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Reports a single analytics event carrying a category and an action, with no label or value,
     * through the same tracker kind as viewAnalytics. Like that method it needs the application
     * field that onCreate assigns.
     */
    public void eventAnalytics()
    {
        // The tracker is requested again on every call rather than cached in a field, so each
        // event goes through whatever getTracker returns at that moment.
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        // EventBuilder gathers category and action into a hit map that build returns for send. A
        // screen name set earlier on this tracker by viewAnalytics travels with the event, which
        // ties the event to that screen in reports.
        t.send(new HitBuilders.EventBuilder()
                .setCategory("")
                .setAction("")
                .build());
    }

    /**
     * Runs the whole screen setup in one pass: fonts, application reference, display size,
     * status-bar colour, the custom action bar with back, title and cart views, then the HTML
     * choice and the WebView load. Nothing is restored from savedInstanceState, so after a
     * rotation or recreation the activity rebuilds everything from the same Intent extra,
     * recomputing sizes from the new display orientation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first; Activity throws SuperNotCalledException if
        // onCreate returns without having made it.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds the WebView. It must run before the findViewById at the
        // end of this method; without it that lookup would find no view and the load would fail.
        setContentView(R.layout.webview_aiuto);

        // Titles for the action bar, indexed exactly like the HTML branches below: 0 shipping, 1
        // payments, 2 returns, 3 FAQ, 4 terms, 5 conditions of sale, 6 privacy, 7 about, 8
        // contacts. The array length of nine fixes the valid range of the "scelta" extra.
        final String[] stringTitoli = new String[9];
        // getString resolves against the resource configuration in effect, independently of the
        // getLingua check that selects the page body, so the title language and the body language
        // are decided separately and need not agree.
        stringTitoli[0] = getString(R.string.testo_spedizioni);
        // Index 1, payments. The order in this array must follow the order of the HTML branches,
        // otherwise the title shown in the bar would name a different page than the one displayed.
        stringTitoli[1] = getString(R.string.testo_wine_pagamenti);
        // Index 2, returns.
        stringTitoli[2] = getString(R.string.testo_resi);
        // Index 3, the FAQ page whose body navigates through in-page anchor links.
        stringTitoli[3] = getString(R.string.testo_faq);
        // Index 4, terms of use, a separate entry from index 5, the general conditions of sale.
        stringTitoli[4] = getString(R.string.testo_termini);
        // Index 5, conditions of sale, the longest page in both languages.
        stringTitoli[5] = getString(R.string.testo_cond_gen);
        // Index 6, privacy, the page that carries links to external privacy policies.
        stringTitoli[6] = getString(R.string.testo_privacy);
        // Index 7, about.
        stringTitoli[7] = getString(R.string.testo_about);
        // Last slot, index 8, contacts; so valid choices run from 0 to 8 inclusive, and both
        // language branches have one page for each of these nine values.
        stringTitoli[8] = getString(R.string.testo_contatti);

        // Reads the Intent that started this activity; which page appears depends solely on its
        // "scelta" extra and on the application's language.
        Intent inte = getIntent();
        // Defaults to 0, the shipping page, when the extra is absent. The value must lie between 0
        // and 8: any other number makes stringTitoli[indice] throw ArrayIndexOutOfBoundsException
        // when the title text is set, before any HTML branch is reached.
        final int indice = inte.getIntExtra("scelta",0);
        //CHIAMATA DEI TYPEFACE
        typefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        // createFromAsset throws a RuntimeException when the font file cannot be found, so each of
        // these four paths must exist under the fonts folder of the app's assets or the activity
        // fails during creation.
        typefaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
        // Reloaded on every onCreate; the previous static Typeface is simply replaced by the new
        // one.
        typefaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        // Last of the four font loads; all of them finish before any view that uses a typeface is
        // built further down.
        typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

        // The cast works only when the manifest names VariabiliGlobaliApplicazione as the
        // application class; otherwise it throws ClassCastException. The later steps read the
        // cart, language, getSWDP and tracker through this reference, so it has to be assigned
        // before them, as it is here.
        application =(VariabiliGlobaliApplicazione)getApplicationContext();
        //Configuring the actionbar
        ActionBar actionBar = getActionBar();
        //Get the width and the height of the display
        Display display = getWindowManager().getDefaultDisplay();
        // Starts at 0,0; getRealSize below replaces both coordinates.
        Point pt = new Point();
        // getRealSize gives the full panel size including the system-bar areas, unlike getSize,
        // which leaves out window decorations. In portrait on a 1080x1920 panel it yields x 1080
        // and y 1920; after rotation the two swap, so every proportion follows the current
        // orientation.
        display.getRealSize(pt);
        // Stored in fields rather than locals, so all layout lines below scale against the same
        // pair of numbers.
        hgt = pt.y;
        // Width in pixels for the current orientation; every horizontal margin and width in the
        // bar is derived from it.
        wdt = pt.x;
        // setStatusBarColor only exists from Lollipop on, so older devices skip both calls and
        // keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status-bar colour is only painted when the window draws the system-bar
            // backgrounds itself, which this flag turns on; without it the setStatusBarColor call
            // on the next line has no visible effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Colour comes from the viola_status resource, a separate resource from viola_titolo,
            // which paints the bar and the badge text.
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.viola_status));
        }
        //Implementing the custom actionbar
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout attributes on the layout's root element are not
        // applied here; the action bar gives the view its size once it is handed over through
        // setCustomView.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);
        // Overrides whatever background the inflated layout defines, painting the whole custom bar
        // in viola_titolo.
        v.setBackgroundColor(this.getResources().getColor(R.color.viola_titolo));
        // Left container of the bar, receiving the invisible back button, the back arrow and the
        // title. The cast requires the layout to declare this id as a RelativeLayout, since the
        // children below carry RelativeLayout rules such as CENTER_VERTICAL.
        RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);
        //Creating the back button with a click listener with the aim of reach the previous activity
        ImageView immMenu = new ImageView(this);
        // Back arrow of 64 by 64 reference pixels. On a 1080x1920 screen: 1080*64/1440 = 48 wide
        // and 1920*64/2560 = 48 high, so the icon stays square whenever the screen has the same
        // 9:16 shape as the 1440x2560 reference.
        RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*64/1440,hgt*64/2560);
        // Centres the arrow vertically inside the bar, whatever height the action bar ends up
        // having.
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Left margin of 80 reference pixels. With the 64-pixel width the arrow ends at 144/1440
        // of the screen width, which is exactly the wdt/10 span of the invisible button added
        // below, so the icon sits entirely inside that button's touch area.
        immMenuParams.setMargins(wdt*80/1440, 0, 0, 0);
        // The parent reads these params when the view is added, so they are attached before the
        // addView call.
        immMenu.setLayoutParams(immMenuParams);
        // The ic_arrow_back drawable is scaled into the computed box following the ImageView's
        // default scale type.
        immMenu.setImageResource(R.drawable.ic_arrow_back);
        // Tapping the arrow itself closes the activity; this listener handles touches that land on
        // the icon, which is drawn above the button.
        immMenu.setOnClickListener(new View.OnClickListener() {
            // onClick runs on the main thread, so finish can be called directly from it.
            @Override
            public void onClick(View arg0) {
                // finish ends this activity and returns to whichever activity lies below it in the
                // task; no result is set for the caller.
                finish();
            }
        });

        //Invisible button in order to have a larger area clickable
        Button bottoneMenu = new Button(this);
        // Transparent button one tenth of the screen wide and as tall as its container, widening
        // the tap target around the small arrow. Having no alignment rule, it sits at the
        // container's top-left corner. On a 1080-wide screen it spans 108 pixels.
        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10,RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneMenu.setLayoutParams(bottoneMenuParams);
        // A transparent background removes the default button look while the button keeps
        // receiving clicks.
        bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
        // Same action as the arrow, so a tap anywhere in the left tenth of the bar leaves the
        // screen.
        bottoneMenu.setOnClickListener(new View.OnClickListener()
        {
            // Anonymous listener like the arrow's; if the back behaviour ever changes, both
            // listeners must be changed together to stay consistent.
            @Override
            public void onClick(View arg0)
            {
                // Closes the activity exactly as the arrow does.
                finish();
            }
        });
        // Added before the arrow: RelativeLayout draws children in insertion order, so the arrow
        // is drawn above the transparent button and receives the touches that land on it, while
        // the rest of the tenth goes to the button.
        relativeMenu.addView(bottoneMenu);
        //Adding the items
        relativeMenu.addView(immMenu);

        //Creating the title view and define his params
        TextView titoloView = new TextView(this);
        // Wrap-content title, so a long title grows to the right from its margin with no width
        // limit.
        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left margin of 286 reference pixels places the title to the right of the back area. On a
        // 1080-wide screen: 1080*286 = 308880, divided by 1440 is 214.5, truncated to 214 pixels.
        titoloViewParams.setMargins(wdt*286/1440,0,0,0);
        // Vertically centred like the arrow, so the two share the same middle line.
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Params are set before the view joins its parent, so the title is measured with its
        // margin from the first layout pass.
        titoloView.setLayoutParams(titoloViewParams);
        // typefaceLight is static and was assigned a few lines earlier in this same onCreate, so
        // it is already loaded here.
        titoloView.setTypeface(typefaceLight);
        // White text over the viola_titolo background of the bar.
        titoloView.setTextColor(Color.WHITE);
        // DIP units scale with screen density but ignore the user's font-size setting; 20dip at a
        // density of 3.0 renders 60 pixels tall.
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        // First use of indice as an array index, and the point where an out-of-range value fails.
        // Concatenation produces a String, so the CharSequence overload of setText receives the
        // title text.
        titoloView.setText(""+stringTitoli[indice]);
        //ADDING EVERY ITEM
        relativeMenu.addView(titoloView);

        // Right container of the bar, holding the cart button, icon and badge; cast to
        // RelativeLayout for the same reason as the left container.
        RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);
        //Creating the imm of the cart and define his params with the aim of reach the cart
        immCarrello = new ImageView(this);
        // Cart icon box of 76 by 80 reference pixels. On 1080x1920 this is 1080*76/1440 = 57 wide
        // and 1920*80/2560 = 60 high.
        RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(wdt*76/1440,hgt*80/2560);
        // Vertically centred in the right container, matching the arrow and the title on the left.
        immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Aligned to the right edge of the container, so the right margin below is measured from
        // that edge.
        immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right margin 60 plus width 76 gives 136 reference pixels, which stays inside the 144
        // (wdt/10) span of the right-hand invisible button.
        immLenteParams.setMargins(0, 0, wdt*60/1440, 0);
        // Assigned to the field immCarrello rather than a local, so the icon stays reachable after
        // onCreate returns.
        immCarrello.setLayoutParams(immLenteParams);
        //MONITORING THE CART FOR DISPLAY THE RIGHT PICTURE
        if (application.getDB().getCarrello().size()==0) immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        else immCarrello.setImageResource(R.drawable.icona_carrello_piena);
        // Opens the cart screen on a tap on the icon; the transparent button drawn under it does
        // the same for taps around the icon.
        immCarrello.setOnClickListener(new View.OnClickListener() {
            // Runs on the main thread like the other click listeners.
            @Override
            public void onClick(View arg0) {
                // WebViewAiuto.this is needed inside the anonymous listener, where plain this
                // would be the listener and not a Context.
                Intent lancia = new Intent(WebViewAiuto.this,Carrello.class);
                // Starts Carrello on top of this activity without finishing it, so leaving the
                // cart screen returns to this help page.
                startActivity(lancia);
            }
        });
        // Badge text view whose margins and size vary with getSWDP in three bands: 590 or less,
        // above 590, and above 700.
        testoCarrello = new TextView(this);
        // Width 42 reference pixels with wrap-content height; on a 1080-wide screen this is
        // 1080*42/1440 = 31 pixels.
        RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(wdt*42/1440,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Right-aligned like the icon, so the badge overlaps the icon: the icon spans 60 to 136
        // reference pixels from the right edge, the badge 63 to 105.
        testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Default top offset 58 and right margin 63, kept when getSWDP is 590 or less. On a
        // 1920-high screen the top is 1920*58/2560 = 43 pixels.
        testoCarrelloParams.setMargins(0,hgt*58/2560,wdt*63/1440,0);
        // Above 590 the top offset drops to 35. Each setMargins call replaces all four margins, so
        // whichever matching line runs last decides the result.
        if (application.getSWDP()>590) testoCarrelloParams.setMargins(0,hgt*35/2560,wdt*63/1440,0);
        // Above 700 both conditions match and this later call wins: top 25, right 67. Example:
        // getSWDP 600 ends with top 35 and right 63; getSWDP 720 ends with top 25 and right 67;
        // getSWDP 500 keeps top 58 and right 63.
        if (application.getSWDP()>700) testoCarrelloParams.setMargins(0,hgt*25/2560,wdt*67/1440,0);
        // Applied after all the getSWDP adjustments, so the final margins are the ones the parent
        // uses.
        testoCarrello.setLayoutParams(testoCarrelloParams);
        // Concatenation yields a String, so setText(CharSequence) is used; if the count is an int,
        // passing it directly would select setText(int), which treats the number as a string
        // resource id and fails at runtime.
        testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());
        // Centres the number horizontally and vertically inside the fixed 42-unit width.
        testoCarrello.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Bold face loaded at the start of this onCreate.
        testoCarrello.setTypeface(typefaceBold);
        // 8dip is the size kept when getSWDP is 590 or less.
        testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);
        // Above 590 the text grows to 14dip.
        if (application.getSWDP()>590) testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        // Above 700 the size is also 14dip, so the two upper bands share one text size and differ
        // only in their margins.
        if (application.getSWDP()>700) testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        // Text colour uses viola_titolo, the same resource as the bar background.
        testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
        //Invisible button in order to have a larger area clickable
        Button bottoneCarrello = new Button(this);
        // Right-hand transparent button, wdt/10 wide and as tall as the container; on a 1080-wide
        // screen it covers the rightmost 108 pixels of the bar, including the whole cart icon.
        RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt/10,RelativeLayout.LayoutParams.MATCH_PARENT);
        // This rule pins the button to the right edge; without it the button would sit at the
        // container's left.
        bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneCarrello.setLayoutParams(bottoneLenteParams);
        // Transparent like the left button, so only the icon and badge are visible over it.
        bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
        // Same destination as the icon listener, so a tap anywhere in the right tenth of the bar
        // opens the cart.
        bottoneCarrello.setOnClickListener(new View.OnClickListener()
        {
            // Anonymous listener mirroring the icon's; both must be kept in step if the cart
            // action changes.
            @Override
            public void onClick(View arg0)
            {
                // A new Intent is built on every tap, so repeated taps can each start another
                // Carrello instance unless its launch mode in the manifest says otherwise.
                Intent lancia = new Intent(WebViewAiuto.this,Carrello.class);
                // Starts the cart activity on top of this one, exactly as the icon tap does.
                startActivity(lancia);
            }
        });
        // Insertion order sets drawing order: the button first, then the icon over it, then the
        // badge on top of the icon.
        relativeBarraDx.addView(bottoneCarrello);
        //ADDING THE ITEMS IN ORDER THAT WE WANT TO APPEAR
        relativeBarraDx.addView(immCarrello);
        // Same emptiness test as the one choosing the icon picture, so the badge appears exactly
        // when the full-cart picture does. The cart list is read again here rather than reusing
        // the earlier result.
        if (application.getDB().getCarrello().size() != 0) {
            // Added last so the number is drawn over the cart picture.
            relativeBarraDx.addView(testoCarrello);
        }

        //Setting the properties of the actionbar
        actionBar.setDisplayShowCustomEnabled(true);
        // getActionBar returns null when the theme provides no action bar, and then these calls
        // throw NullPointerException, so the activity's theme must include one. Turning off the
        // home display leaves the bar to the custom view.
        actionBar.setDisplayShowHomeEnabled(false);
        // Hides the built-in title; the custom titoloView shows the page title instead.
        actionBar.setDisplayShowTitleEnabled(false);
        // Installs the inflated bar with its left and right containers and every child added
        // above.
        actionBar.setCustomView(v);
        // Starts empty and is assigned in each branch reachable for indices 0 to 8; other indices
        // already failed at the title lookup, so the WebView always receives one of the eighteen
        // pages.
        String html="";
        // Italian is chosen when getLingua, lower-cased, equals "it", so "IT" also counts; any
        // other value gets the English branch. getLingua must not return null, or this line throws
        // NullPointerException.
        if (application.getLingua().toLowerCase().equals("it")) {
            // Branches test indice one value at a time, in the same 0 to 8 order as stringTitoli.
            if (indice == 0) {
                // Italian shipping page. Every page repeats the same head: UTF-8 charset, a
                // viewport meta setting the layout width to the device width at scale 1, and links
                // to style.css then android.css, both resolved from the asset base URL. Because
                // android.css is linked second, its rules win over style.css where selectors have
                // equal specificity.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Spedizioni e consegne</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <p>Consegniamo in tutta Italia ed in Europa. In Italia, Se il tuo ordine supera i 99€, la spedizione è GRATUITA. Se il valore dell’ordine non supera i 99€, il costo di spedizione è 7,90€. Per tutta l’Europa e per il resto del Mondo, la spedizione ha un costo variabile in base al Paese di spedizione.</p>\n" +
                        "        <p>Consegniamo il tuo ordine con la massima tempestività, normalmente in 24/48h in Italia. Per l’Europa e per il resto del Mondo, i tempi di consegna variano in base al Paese di spedizione.<br>\n" +
                        "        Ricorda però che i tempi di consegna sono indicativi, dipendendo dal carico di spedizioni del Corriere Espresso.</p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 1) {
                // Italian payments page, a single paragraph listing the accepted payment methods,
                // with the shared head.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Pagamenti</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <p>Accettiamo: VISA, VISA ELECTRON, MASTERCARD, MAESTRO,  AMERICAN EXPRESS, PostePay, Carte Prepagate. Puoi pagare anche con PayPal. Basta scegliere questa modalità di pagamento ed accedere al tuo conto PayPal inserendo la tua e-mail e password.</p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 2) {
                // Italian returns page with three paragraphs. Its typographic apostrophes are raw
                // characters, which display correctly only because the string is loaded with UTF-8
                // encoding, matching its meta charset.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Resi e rimborsi</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <p>All’atto della consegna della merce da parte del corriere, sei tenuto a verificare che l’imballo risulti integro, non danneggiato e che non presenti fuoriuscita di liquido, contestando eventuali danni all’imballo e/o al prodotto.</p>\n" +
                        "        <p>Al rifiuto della consegna, il nostro magazzino provvederà quindi a spedire il un nuovo ordine.</p>\n" +
                        "        <p>Se stappando la tua bottiglia ti accorgi che il tuo vino sa proprio di tappo o presenta altri difetti, hai diritto alla sostituzione del prodotto.</p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 3) {
                // Italian FAQ: a bulleted list of thirteen links, q1 to q13, each pointing to the
                // anchor with the same id among the answers below. Adding a question means adding
                // both a list link and an anchor whose id matches it, or the link leads nowhere.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>FAQ</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <ul class=\"disc\">\n" +
                        "          <li><a href=\"#q1\">Come si aggiungono i vini al carrello?</a></li>\n" +
                        "          <li><a href=\"#q2\">Come si aggiunge una recensione ad un vino che ho degustato?</a></li>\n" +
                        "          <li><a href=\"#q3\">Come posso trovare i vini che voglio degustare all’interno del Padiglione del Vino Italiano?</a></li>\n" +
                        "          <li><a href=\"#q4\">Ho risposto alle domande del Wine Profile e ora dove trovo l’elenco dei vini che mi avete proposto?</a></li>\n" +
                        "          <li><a href=\"#q5\">Posso ripetere il mio Wine Profile?</a></li>\n" +
                        "          <li><a href=\"#q6\">Possiedo una Calice Store Card o un Codice Sconto: come posso utilizzarlo?</a></li>\n" +
                        "          <li><a href=\"#q7\">Non essendo solitamente a casa in orario d’ufficio, posso farmi consegnare i vostri vini sul posto di lavoro?</a></li>\n" +
                        "          <li><a href=\"#q8\">Posso far ricevere i vostri pacchi da mio figlio non ancora maggiorenne?</a></li>\n" +
                        "          <li><a href=\"#q9\">In quanto tempo avviene la consegna in Italia?</a></li>\n" +
                        "          <li><a href=\"#q10\">Cosa sono le flash sales?</a></li>\n" +
                        "          <li><a href=\"#q11\">Esiste un volume di ordine minimo per quanto riguarda i vini in offerta nell’area flash sales?</a></li>\n" +
                        "          <li><a href=\"#q12\">I vini presenti in offerta nell’area flash sales godono della stessa garanzia di qualità offerte per i vini dell’area Enoteca?</a></li>\n" +
                        "          <li><a href=\"#q13\">Perché i tempi di spedizione sono più lunghi per i vini dell’area flash rispetto alle tempistiche standard?</a></li>\n" +
                        "        </ul>\n" +
                        "        <p><a id=\"q1\"><strong>Come si aggiungono i vini al carrello?</strong></a><br>\n" +
                        "        Entra nella scheda del vino o della selezione che vuoi acquistare e nella versione IOS della tua App scorri verso il basso fino al pulsante “Acquista subito”, mentre nella versione Android troverai sempre presente il pulsante dell’acquisto in basso a destra. Scegli la quantità, se 1, 3 oppure 6 bottiglie e vai al Check Out dell’ordine.</p>\n" +
                        "        <p><a id=\"q2\"><strong>Come si aggiunge una recensione ad un vino che ho degustato?</strong></a><br>\n" +
                        "    Per aggiungere una recensione e dare un voto al vino che hai degustato, entra nella scheda del vino che vuoi recensire, scorri il dito sulle stelle che trovi sotto la foto ed inserisci il tuo commento.</p>\n" +
                        "        <p><a id=\"q3\"><strong>Come posso trovare i vini che voglio degustare all’interno del Padiglione del Vino Italiano?</strong></a><br>\n" +
                        "    I vini che sono presenti all’interno del Padiglione del Vino li trovi contrassegnati da un’indicazione grafica “Expo” sul catalogo dei vini. Entrando sulla scheda del vino che ti interessa, trovi sotto la foto il codice del posizionamento.</p>\n" +
                        "        <p><a id=\"q4\"><strong>Ho risposto alle domande del Wine Profile e ora dove trovo l’elenco dei vini che mi avete proposto?</strong></a><br>\n" +
                        "    Trovi l’elenco dei vini del tuo Wine Profile nel sezione Mio Profilo della tua area privata. </p>\n" +
                        "        <p><a id=\"q5\"><strong>Posso ripetere il mio Wine Profile?</strong></a><br>\n" +
                        "    Certo! Puoi rifarlo entrando nella sezione Mio Profilo, all’interno della tua area privata.</p>\n" +
                        "        <p><a id=\"q6\"><strong>Possiedo una Calice Store Card o un Codice Sconto: come posso utilizzarlo?</strong></a><br>\n" +
                        "    Usa il tuo codice sconto al momento del pagamento: basta inserirlo nell'apposito spazio (“codice sconto”) per vedere applicato lo sconto associato al codice. Tale codice sconto è applicabile solo sul prezzo di listino e non è cumulabile con altre promozioni.</p>\n" +
                        "        <p><a id=\"q7\"><strong>Non essendo solitamente a casa in orario d’ufficio, posso farmi consegnare i vostri vini sul posto di lavoro?</strong></a><br>\n" +
                        "    Certamente sì, è sempre possibile indicare un indirizzo di spedizione (il tuo ufficio, i tuoi vicini di casa, amici, …), che può essere anche diverso dall’indirizzo di fatturazione (il tuo indirizzo di casa, per esempio).</p>\n" +
                        "        <p><a id=\"q8\"><strong>Posso far ricevere i vostri pacchi da mio figlio non ancora maggiorenne?</strong></a><br>\n" +
                        "    No, nel rispetto delle leggi vigenti in materia di acquisto di vini e alcolici, Calice Store non vende vino e alcolici a persone che siano sotto i 18 anni di età ed anche la persona che riceverà la spedizione da parte di Calice Store dovrà essere maggiorenne. Anche l’uso della nostra App è riservato a persone di età superiore ad anni 18.</p>\n" +
                        "        <p><a id=\"q9\"><strong>In quanto tempo avviene la consegna in Italia?</strong></a><br>\n" +
                        "    La consegna in Italia avviene tipicamente in due giorni lavorativi dal ricevimento del pagamento, ma può slittare per effetto della difficoltà a raggiungere certe zone geografiche oppure per indisponibilità del prodotto o del ricevente. La data di consegna viene sempre comunicata e ti sarà sempre possibile tracciare la spedizione.</p>\n" +
                        "        <p><a id=\"q10\"><strong>Cosa sono le flash sales?</strong></a><br>\n" +
                        "    Le flash sales, o vendite a tempo, sono offerte speciale a durata limitata (3 giorni massimo) caratterizzate da un forte sconto applicato ai vini in offerta.</p>\n" +
                        "        <p><a id=\"q11\"><strong>Esiste un volume di ordine minimo per quanto riguarda i vini in offerta nell’area flash sales?</strong></a><br>\n" +
                        "    Si, l’ordine minimo per i vini in offerta nell’area Flash sales per l’Italia è di 3 bottiglie, o multipli di 3, mentre per l’Europa ed il Mondo (non tutti i paesi), l’ordine minimo è di 6 bottiglie, o multipli di 6.</p>\n" +
                        "        <p><a id=\"q12\"><strong>I vini presenti in offerta nell’area flash sales godono della stessa garanzia di qualità offerte per i vini dell’area Enoteca?</strong></a><br>\n" +
                        "    Assolutamente si, tutti i vini sono garantiti al 100%. I vini vengono acquistati direttamente dalla cantina, e sono sottoposti ai nostri soliti rigorosi controlli di qualità.</p>\n" +
                        "        <p><a id=\"q13\"><strong>Perché i tempi di spedizione sono più lunghi per i vini dell’area flash rispetto alle tempistiche standard?</strong></a><br>\n" +
                        "    Gli ordini riguardanti le Flash sales vengono elaborati al termine dell’offerta. I vini vengono spediti dal giorno successivo alla chiusura dell’offerta. Abbiamo sempre una scorta di vini disponibili per la pronta consegna, ma in alcuni così potremmo dover ordinare ulteriori bottiglie alle cantine interessante, e questo porta a tempi di consegna più lunghi. La consegna in Italia, viene garantita entro 2 settimane dalla chiusura dell’offerta; per l’estero, in Europa e nel Mondo (non in tutti i paesi) è variabile da pese a paese.</p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 4) {
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Termini e condizioni</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <ol>\n" +
                        "          <li><strong>Accettazione e modifica delle condizioni di utilizzo </strong><br>\n" +
                        "            1.1.\tL'accesso e l'uso dei siti web (&quot;Siti&quot;) e della sua applicazione mobile Calice Store App (“App”) di Acme Cantine Srl e delle sue consociate (&quot;Calice Store&quot;) così come l'acquisto delle Selezioni Calice Store ed in generale dei prodotti offerti su calicestore.example, sono regolati dai presenti Termini e Condizioni (“Termini”) e presuppongono la lettura, la conoscenza e l'accettazione delle medesime.<br>\n" +
                        "            1.2.\tCalice Store può modificare o aggiornare, in tutto o in parte, questi Termini. Le modifiche e gli aggiornamenti dei Termini sono vincolanti non appena pubblicate sui Siti in questa stessa sezione. Ti invitiamo pertanto ad accedere con regolarità a questa sezione per verificare la pubblicazione delle più recenti e aggiornate di utilizzo. Gli utenti che continuino ad utilizzare i Siti o la App successivamente alla pubblicazione delle suddette modifiche, accettano senza riserva i nuovi Termini.</li>\n" +
                        "          <li><strong>Diritti di proprietà intellettuale</strong><br>\n" +
                        "            2.1.\tI contenuti dei Siti e della App, quali a titolo esemplificativo e non esaustivo, le immagini, i video, le fotografie, i dialoghi, le musiche, le opere, i suoni, i testi ed ogni altro materiale in qualsiasi formato, compreso, a titolo esemplificativo e non esaustivo, i menu, gli strumenti, i metodi, i processi, i caratteri, il design, i diagrammi, i layouts, le pagine web, la grafica, i colori, gli schemi,  le funzioni ed il software (individualmente e/o collettivamente &quot;Contenuti&quot;) ed i relativi segni distintivi e/o loghi sono di proprietà esclusiva di Calice Store, nella sua esclusiva disponibilità o comunque in licenza a Calice Store. I Contenuti sono protetti dal diritto d'autore. I Contenuti non possono essere in alcun modo e/o forma, neanche parzialmente, riprodotti, distribuiti, venduti, trasferiti o modificati salvo quanto specificamente disciplinato.\u2028<br>\n" +
                        "            2.2.\tNell'ipotesi in cui sui Siti e/o sulla App vengano forniti codici link embedded relativi a specifici contenuti, tali codici possono essere utilizzati dagli utenti solo per proprio uso diretto, personale e privato e purché l'uso ora detto non avvenga per scopi di tipo direttamente o indirettamente commerciale e/o a fini di lucro.<br>\n" +
                        "            2.3.\tOgni utilizzo dei codici e/o dei Contenuti in violazione dei limiti indicati nei Termini, o comunque contrario alle norme di legge, è illecito e  attribuisce a Calice Store il diritto di risolvere unilateralmente il contratto a norma dell’art. 1456 c.c..<br>\n" +
                        "            2.4.\tI marchi e i loghi, compresi i nomi a dominio, sono nella disponibilità esclusiva di Calice Store. Detti marchi, loghi e domini non possono essere utilizzati in alcun modo senza il preventivo consenso scritto di Calice Store.</li>\n" +
                        "          <li><strong>Contenuti forniti dall’utente o da terzi</strong><br>\n" +
                        "            3.1.\tGli Utenti sono responsabili per i contenuti propri e di terzi che condividono sui Siti e sulla App, mediante il loro caricamento, l'inserimento di contenuti o con qualsiasi altra modalità. Gli Utenti manlevano Calice Store da ogni responsabilità in relazione alla diffusione illecita di contenuti di terzi o all'utilizzo dei Siti e della App, con modalità contrarie alla legge. Calice Store non svolge alcun tipo di moderazione dei contenuti pubblicati dall’Utente o da terzi, ma si impegna ad intervenire a fronte di segnalazioni degli Utenti o di ordini impartiti da pubbliche autorità in relazione a contenuti ritenuti offensivi o illeciti.<br>\n" +
                        "            3.2.\tCon l’invio, la pubblicazione o visualizzazione di contenuti su o mediante i Siti o la App, l’Utente concede a Calice Store una licenza senza limiti territoriali, non esclusiva, gratuita e con diritto di sublicenza, per utilizzo, copia, riproduzione, elaborazione, adattamento, modifica, pubblicazione, trasmissione, visualizzazione e distribuzione di tali contenuti con qualsiasi supporto o metodo di distribuzione attualmente disponibile o sviluppato in seguito.</li>\n" +
                        "          <li><strong>Links ad altri siti web</strong><br>\n" +
                        "            4.1.\tI Siti e la App possono contenere collegamenti testuali (i &quot;links&quot;) ad altri siti web che non hanno alcun collegamento con i Siti o con la App stessi. Calice Store non controlla né compie operazioni di monitoraggio su tali siti web, sui loro contenuti e sulle loro regole.<br>\n" +
                        "            4.2.\tL'eventuale link di collegamento ad altri siti web non deve essere in alcun modo inteso come attività, da parte di Calice Store, di promozione degli stessi e/o dei contenuti in essi pubblicati.</li>\n" +
                        "          <li><strong>Cookies </strong><br>\n" +
                        "            5.1.\tSui Siti possono essere presenti dei &quot;cookies&quot; con il fine di consentire agli utenti una migliore fruibilità del Sito. Gli utenti che preferiscono non ricevere cookies, possono impostare il proprio browser con l'intento di essere avvertiti della presenza di cookies e di decidere quindi se accettarli o meno. Il browser può anche essere impostato per rifiutare automaticamente tutti i cookies; in tal caso, tuttavia, all'utente potrebbe non essere possibile accedere a tutti i servizi disponibili sul Sito.</li>\n" +
                        "          <li><strong>Limitazioni di responsabilità</strong><br>\n" +
                        "            6.1.\tL'utente prende atto e comunque conviene che il proprio accesso ai, e navigazione dei, Siti e della App è interamente a suo rischio e sotto la sua esclusiva responsabilità.<br>\n" +
                        "            6.2.\tL'utente prende inoltre atto e comunque conviene che i Siti e la App sono forniti &quot;come è&quot; e &quot;come disponibile&quot; e che potrebbero essere temporaneamente inaccessibile o comunque contenere difetti ovvero presentare ritardi.\u2028Calice Store si riserva il diritto di aggiungere, rimuovere funzionalità o caratteristiche ovvero sospendere o interrompere del tutto la fornitura del servizio, sia in via temporanea che definitiva. In caso di interruzione definitiva, Calice Store agirà come possibile per permettere agli utenti di prelevare le proprie informazioni ospitate presso Calice Store.<br>\n" +
                        "            6.3.\tCalice Store non sarà responsabile di alcuna perdita o danno derivante o in qualunque modo collegato all'uso o al funzionamento dei Siti, ivi compresi - senza limitazione alcuna - danni per perdita di affari, perdita di utili, interruzione dell'attività, perdita di informazioni commerciali e/o qualsiasi altro tipo di perdita pecuniaria.</li>\n" +
                        "          <li><strong>Registrazione ai siti e alla app</strong><br>\n" +
                        "            7.1.\t L'accesso e la registrazione ai Siti e alla App sono riservati esclusivamente agli utenti di età superiore ai 18 anni.<br>\n" +
                        "            7.2.\t L'utente si impegna a fornire i Dati Personali richiesti durante la registrazione, assicurando che questi siano aggiornati, completi e veritieri e ad aggiornarli tempestivamente mantenendoli riservati e ad accettare la privacy policy e i presenti Termini.</li>\n" +
                        "          <li><strong>Legge applicabile</strong><br>\n" +
                        "            8.1.\tI presenti Termini sono regolate dalla legge italiana.</li>\n" +
                        "        </ol>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 5) {
                // Conditions-of-sale page (indice 5). It is the longest Italian string. Entities
                // such as &quot; are decoded by the WebView, while typographic quotes and accented
                // letters rely on the UTF-8 encoding.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Condizioni generali di vendita</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "    <p>La vendita di vino, delle selezioni di vino Calice Store e di tutti i prodotti legati al mondo del vino in genere offerti sul nostro sito web &quot;calicestore.example&quot; e sulla nostra applicazione mobile Calice Store App sono regolate dalle presenti Condizioni Generali di Vendita. <br>\n" +
                        "          Tutti i prodotti acquistati su calicestore.example e sulla Calice Store App sono venduti direttamente da Acme Cantine S.r.l. (da qui in avanti denominata “Calice Store”), con sede legale in Italia, Via Esempio, 1 - 00000 Città Esempio (XX), Iscr. Reg. Imp. Di Città Esempio, C.F. e P.IVA n. 00000000000, Cap. Soc. Euro 80.087,00 int. vers.<br>\n" +
                        "          Per informazioni legali aggiuntive è possibile consultare le sezioni: Privacy Policy e Condizioni Generali d’Uso. <br>\n" +
                        "        Qualunque altra informazione può essere richiesta direttamente a Calice Store, scrivendoci una e-mail a info@calicestore.example o telefonicamente al numero (+39) 000 0000000.</p>\n" +
                        "        <ol>\n" +
                        "          <li><strong>Politica commerciale Calice Store\u2028</strong><br>\n" +
                        "            1.1.\tCalice Store offre selezioni di vino (“Selezioni Calice Store”) ed altri prodotti legati al mondo del vino sul proprio sito calicestore.example e sulla propria applicazione mobile Calice Store App. La propria attività di commercio elettronico si rivolge esclusivamente a propri utenti finali che siano &quot;consumatori&quot; esclusivamente maggiori di 18 (diciotto) anni e comunque secondo la legge vigente e le normative in materia di commercio elettronico.\u2028<br>\n" +
                        "            1.2.\t Per &quot;consumatore&quot;, Calice Store intende qualunque persona fisica che operi sul proprio sito calicestore.example con finalità non riferibili alla propria attività professionale, commerciale o imprenditoriale, eventualmente svolta. Nel caso lei sia un soggetto diverso dal “consumatore” e per qualunque dubbio, contatti i nostri uffici al seguente indirizzo di posta elettronica: info@calicestore.example.<br>\n" +
                        "            1.3.\t Nel rispetto delle leggi vigenti in materia di acquisto di vini e alcolici ed in considerazione della propria politica commerciale, Calice Store si riserva il diritto di non dare seguito ad ordini provenienti da soggetti diversi dal &quot;consumatore&quot; in conformità della propria politica commerciale ed in rispetto dei limiti di età fissati per legge sia per l’acquisto che per la consegna di vino ed alcolici. Calice Store non vende vino e alcolici a persone che siano sotto i 18 anni di età. Attraverso l’uso del nostro sito calicestore.example, lei garantisce di essere di età superiore ad anni 18 e che anche la persona che riceverà la spedizione da parte di Calice Store sarà di età superiore ad anni 18.<br>\n" +
                        "            1.4.\t Le Condizioni Generali di Vendita Calice Store regolano esclusivamente l'offerta, la trasmissione, l'accettazione, la spedizione, le modalità di acquisto ed il diritto di recesso di ordini d'acquisto di prodotti sul sito calicestore.example tra gli utenti di calicestore.example e la società Calice Store.<br>\n" +
                        "          1.5.\t Le Condizioni Generali Calice Store non regolano invece la fornitura di servizi o la vendita di prodotti da parte di soggetti diversi da Calice Store, che siano presenti sul sito calicestore.example tramite collegamenti ipertestuali, link o banner. Prima di acquistare prodotti e servizi da soggetti diversi da Calice Store, Calice Store si raccomanda di verificarne le condizioni di vendita, perché Calice Store non è responsabile della fornitura di servizi da parte di soggetti terzi diversi da Calice Store o della conclusione di operazioni di commercio elettronico tra gli utenti di calicestore.example e soggetti terzi. Per qualunque dubbio, la invitiamo a contattarci direttamente inviandoci una e-mail all’indirizzo info@calicestore.example.</li>\n" +
                        "          <li>\t<strong>Il contratto di vendita Calice Store</strong><br>\n" +
                        "            2.1.\t Per concludere il contratto di acquisto di uno o più prodotti offerti su calicestore.example, è necessario compilare il modulo d'ordine in formato elettronico e trasmetterlo a Calice Store via e-mail o via fax, seguendo le relative istruzioni. Nel modulo d'ordine è contenuto un riepilogo delle principali condizioni commerciali, tra cui il prezzo, i mezzi di pagamento e le modalità di consegna, oltre ad informazioni sulle caratteristiche principali del prodotto ordinato ed un rinvio alle Condizioni Generali di Vendita.<br>\n" +
                        "            2.2.\t Il contratto di vendita Calice Store è da considerarsi concluso quando Calice Store riceve via e-mail o via fax il suo modulo d'ordine, ne verifica la correttezza dei dati e le invia una ricevuta dell'ordine d'acquisto, contenente un riepilogo delle informazioni già contenute nel modulo d'ordine.<br>\n" +
                        "            2.3.\t Concluso il contratto, Calice Store prenderà in carico il suo ordine d'acquisto.<br>\n" +
                        "            2.4.\t Ad ogni acquisto di Selezioni Calice Store e di prodotti in genere offerti sul sito calicestore.example, prima della trasmissione dell’ordine d’acquisto, Calice Store le chiederà di correggere eventuali errori di inserimento dati, di leggere attentamente le Condizioni Generali di Vendita incluso il diritto di recesso, di stamparne una copia e di memorizzarne o di riprodurne una copia per suoi usi personali.<br>\n" +
                        "            2.5.\t Il contratto con Calice Store è in italiano ma è disponibile una traduzione in inglese.<br>\n" +
                        "            2.6.\t Calice Store può rifiutare o comunque non dare corso ad ordini d'acquisto che risultino incompleti o scorretti, in caso di indisponibilità dei prodotti o per ordini che non diano sufficienti garanzie di solvibilità. In questi casi, Calice Store provvederà ad informarla per posta elettronica che il contratto non è concluso e che Calice Store non ha dato seguito al suo ordine d'acquisto specificandone i motivi ed eventualmente suggerendo una possibile soluzione.<br>\n" +
                        "            2.7.\t Qualora qualche Selezione Calice Store o alcune delle bottiglie di vino o dei prodotti in genere presentati su calicestore.example, non siano più disponibili o in vendita al momento dell'invio del modulo d'ordine, sarà cura di Calice Store comunicarle prontamente ed in ogni caso entro trenta (30) giorni, a decorrere dal giorno successivo a quello della trasmissione dell’ordine a Calice Store, l'eventuale indisponibilità della intera Selezione Calice Store di vino o delle singole bottiglie di vino incluse nella Selezione Calice Store o dei prodotti in genere ordinati. Nel caso in cui lei abbia già inoltrato il modulo d'ordine e pagato il prezzo, Calice Store provvederà in prima battuta a suggerirle una o più possibili alternative, di valore commerciale pari o superiore all’ordine, che La possano soddisfare, viceversa Calice Store provvederà al rimborso di quanto già da Lei anticipato.<br>\n" +
                        "            2.8.\t Con la trasmissione via e-mail del modulo d'ordine, lei dichiara di accettare incondizionatamente le Condizioni Generali di Vendita Calice Store e si impegna ad osservarle in tutti i rapporti con Calice Store. Nel caso in cui lei non condividesse e non intenda accettare anche solo parzialmente i termini riportati nelle Condizioni Generali di Vendita Calice Store, la invitiamo a non inoltrare il modulo d'ordine per l'acquisto delle Selezioni Calice Store e tutti i prodotti venduti su calicestore.example.\u2028<br>\n" +
                        "          2.9.\t Trasmettendo a Calice Store il modulo d'ordine, lei conferma di conoscere ed accettare le Condizioni Generali di Vendita Calice Store e le ulteriori informazioni contenute nel sito calicestore.example, inclusi eventuali richiami tramite link, la Privacy Policy e le Condizioni Generali d’Uso.</li>\n" +
                        "          <li><strong>Garanzie ed indicazione dei prezzi dei vini e altri prodotti in vendita</strong><br>\n" +
                        "            3.1.\t Tutte le Selezioni Calice Store in vendita, tutte le bottiglie di vino ed in generale tutti i prodotti offerti da Calice Store sul proprio sito calicestore.example sono esclusivamente prodotti considerati “premium” e di prima qualità. I prodotti offerti sono frutto di una meticolosa e continua ricerca ed acquistati direttamente da Calice Store presso aziende vitivinicole, cantine, produttori e rivenditori accuratamente selezionati per la loro attenzione e cura nel produrre prodotti di prima qualità e per il rigoroso controllo qualitativo. Calice Store non vende prodotti irregolari o di qualità inferiore ai corrispondenti standard offerti sul mercato.<br>\n" +
                        "            3.2.\t Tutte le informazioni ed indicazioni contenute sulle etichette delle bottiglie di vino offerte da Calice Store sono per legge a cura e garantite dalle singole aziende produttrici. Calice Store seleziona continuamente le aziende che producono i prodotti con i più alti standard qualitativi ma, pur mettendo in atto controlli generici sulla veridicità delle informazioni contenute sulle etichette, non risponde e non garantisce in alcun modo per le informazioni contenute sulle etichette e che queste rispecchino pienamente le caratteristiche del prodotto. Per qualunque suo dubbio o per qualunque sua eventuale segnalazione, ci contatti direttamente via e-mail all’indirizzo info@calicestore.example . Calice Store avrà cura di attivarsi con il produttore per richiedere qualunque ulteriore garanzia o informazione aggiuntiva richiesta e di segnalare eventuali irregolarità alle autorità di polizia competenti.<br>\n" +
                        "            3.3.\t Le caratteristiche essenziali dei prodotti offerti da Calice Store sono presentate con apposite schede prodotto, visibili direttamente sul sito calicestore.example. Le immagini ed i colori dei prodotti offerti in vendita su calicestore.example potrebbero tuttavia non essere corrispondenti a quelli reali a causa del browser Internet e del monitor utilizzato. Le Selezioni Calice Store potrebbero essere soggette ad aggiornamenti e modifiche, sempre con vini di qualità e nel rispetto delle caratteristiche e del tema indicato nel nome della Selezione Calice Store.<br>\n" +
                        "            3.4.\t I prezzi dei prodotti offerti sono tutti IVA inclusi. Per maggiore trasparenza il costo del trasporto è riportato separatamente nel modulo d’ordine ed in fattura. I prezzi sono soggetti ad aggiornamenti, quindi la invitiamo sempre ad accertarsi del prezzo finale di vendita prima di inoltrare il relativo modulo d'ordine.<br>\n" +
                        "            3.5.\t Le Selezioni Calice Store ed in generale tutti i prodotti offerti da Calice Store sono venduti solo in alcuni Paesi. Le chiediamo pertanto di controllare la lista dei Paesi in cui Calice Store opera al momento del suo acquisto, poiché richieste di acquisto provenienti da Paesi non compresi fra quelli visualizzati non potranno essere accettate da Calice Store. Calice Store si riserva di aggiornare periodicamente la lista dei Paesi, quindi Le suggeriamo di controllare periodicamente la disponibilità geografica sul ns. sito calicestore.example.<br>\n" +
                        "            3.6.\t Nel caso di merce ritenuta difettosa, le chiediamo innanzitutto di informarci via e-mail all’indirizzo clienti@calicestore.example o telefonicamente al numero (+39) 000 0000000, in modo da poter immediatamente individuare l’eventuale problema e trovare insieme a lei una soluzione. La merce difettosa verrà sostituita e rispedita a carico di Calice Store o rimborsata, se esaurita.\u2028<br>\n" +
                        "          3.7.\t In caso lei decidesse di avvalersi del suo diritto di recesso, Calice Store ha la facoltà di non accettare la restituzione dei prodotti che siano stati alterati nelle loro caratteristiche essenziali e qualitative o che siano stati danneggiati o parzialmente consumati.</li>\n" +
                        "          <li><strong>Pagamenti\u2028</strong><br>\n" +
                        "            4.1.\t Le modalità di pagamento del prezzo del vino e delle Selezioni Calice Store di vino e di tutti i prodotti legati al mondo del vino in genere offerti sul nostro sito calicestore.example sono indicate nel modulo d'ordine Calice Store.<br>\n" +
                        "            4.2.\t Il prezzo per l'acquisto dei prodotti non è comprensivo delle spese di spedizione (visibili separatamente) e sarà addebitato sul suo conto corrente al momento della spedizione dei prodotti acquistati, come indicato nel modulo d'ordine.<br>\n" +
                        "          4.3.\t Le modalità di pagamento accettate da Calice Store sono: Carta di Credito, Carta prepagata, PayPal, Bonifico Bancario o Contanti alla Consegna (contrassegno). Tutte le informazioni finanziarie necessarie per la transazione saranno trasmesse, tramite protocollo crittografato, a WireCard, BCC Gatteo, American Express, PayPal, BRT Spa o ad altre banche, che forniscono i relativi servizi di pagamento elettronico a distanza, senza che terzi possano avervi accesso. Tali informazioni non saranno mai utilizzate da Calice Store se non per completare le procedure inerenti al suo acquisto e per emettere i relativi rimborsi a suo favore in caso di eventuali restituzioni dei prodotti, a seguito di esercizio del suo diritto di recesso, ovvero qualora si renda necessario prevenire o segnalare alle forze di polizia la commissione di frodi su calicestore.example.</li>\n" +
                        "          <li><strong>Spedizione e consegna dei prodotti\u2028</strong><br>\n" +
                        "            5.1.\t Calice Store consegna selezioni di vino (“Selezioni Calice Store”), bottiglie di vino ed altri prodotti legati al mondo del vino in vendita sul proprio sito calicestore.example esclusivamente a propri utenti finali che siano &quot;consumatori&quot; esclusivamente maggiori di 18 (diciotto) anni e comunque secondo la legge vigente e le normative vigenti.<br>\n" +
                        "            5.2.\t Calice Store utilizza per le consegne imballaggi brevettati che, grazie alle sue particolari caratteristiche, garantiscono l’integrità dei prodotti trasportati. Calice Store effettua la consegna dei prodotti ordinati all'indirizzo da lei indicato nella procedura di acquisto del nostro sito calicestore.example, attraverso corrieri nazionali ed internazionali, che si assumono la piena responsabilità della consegna dalla presa in carico presso la nostra azienda, fino alla consegna all’indirizzo da lei indicato. Calice Store non si assume alcuna responsabilità per eventuali danni o comportamenti dei corrieri.\u2028<br>\n" +
                        "            5.3.\t Le consegne vengono effettuate solo nei Paesi indicati nel sito calicestore.example. Periodicamente, Calice Store aggiorna la lista dei Paesi, quindi le consigliamo di verificare la disponibilità della consegna prima di procedere nella compilazione del Suo ordine di acquisto.<br>\n" +
                        "            5.4.\t Per l'esecuzione della consegna sono indispensabili i seguenti dati:<br>\n" +
                        "            o\tDati Fatturazione, ossia nominativo di fatturazione, indirizzo fatturazione, indirizzo e-mail.<br>\n" +
                        "            o\tDati Consegna, ossia nominativo di consegna, indirizzo di consegna, un recapito telefonico, indirizzo e-mail.<br>\n" +
                        "            5.5.\tQualora lei riceva dei pacchi da Calice Store visibilmente danneggiati dal corriere, rotti o macchiati dalla fuoriuscita di vino dalle eventuali bottiglie rotte, la preghiamo di respingere la spedizione al mittente e ci occuperemmo noi del rientro e ripristino della spedizione. Se la spedizione fosse di più colli e non tutti fossero danneggiati, la preghiamo di respingere il pacco danneggiato al mittente firmando la bolla del corriere &quot;Con Riserva&quot;. Calice Store provvederà al rientro del pacco danneggiato ed alla sostituzione dello stesso. Qualora il prodotto da sostituire fosse esaurito, la contatteremo direttamente per una eventuale sostituzione o l’accredito del valore residuo. Le eventuali spese di spedizione per il rientro al mittente del pacco danneggiato e riconsegna di quello nuovo sono a carico di Calice Store.<br>\n" +
                        "            5.6.\tLa consegna tipicamente avviene nei giorni feriali, in un periodo di tempo che va da due a quattro giorni lavorativi dalla data di inserimento dell'ordine sul nostro sito calicestore.example con relativo pagamento tramite Carta di Credito, PayPal, Carta prepagata e contrassegno. Nel caso di pagamento tramite Bonifico Bancario, la consegna avverrà con la stessa tempistica, ma a partire dalla data di conferma del trasferimento dei fondi.<br>\n" +
                        "          5.7.\tPer qualunque informazione o segnalazione relativa alla spedizione dei suoi ordini, può contattare direttamente il nostro Servizio Clienti via e-mail all’indirizzo spedizioni@calicestore.example oppure telefonicamente al numero (+39) 000 0000000.</li>\n" +
                        "          <li><strong>Assistenza clienti\u2028</strong><br>\n" +
                        "          6.1.\tPer qualsiasi informazione sono attivi i nostri servizi di assistenza Clienti via e-mail all’indirizzo clienti@calicestore.example oppure al numero (+39) 000 0000000.</li>\n" +
                        "          <li><strong>Informativa sul diritto di recesso\u2028</strong><br>\n" +
                        "            7.1.\t Secondo la disciplina del D.Lgs. 206/05 (“Codice del Consumo”), lei ha diritto di recedere dal contratto di acquisto dei prodotti, senza alcuna penalità, entro 14 (quattordici) giorni solari dal ricevimento della merce e previa comunicazione scritta da inoltrare a Calice Store, utilizzando la procedure di gestione del reso prevista da Calice Store. Non è invece possibile cambiare la singola bottiglia di vino, la selezione o il prodotto scelto con un altro, senza costi aggiuntivi. Il nostro servizio di assistenza clienti è sempre a sua disposizione per cercare di risolvere qualunque sua esigenza relativa al suo ordine, quindi la preghiamo di mettersi in contatto diretto con Calice Store via e-mail all’indirizzo clienti@calicestore.example oppure al numero (+39) 000 0000000.<br>\n" +
                        "            7.2.\t Nella comunicazione, lei dovrà indicare il prodotto o i prodotti per i quali intende esercitare il diritto di recesso, il numero d'ordine e la data dell’ordine, il numero fattura, le proprie coordinate bancarie (codice IBAN). Effettuata la comunicazione, le verrà richiesto di attendere riscontro da parte del nostro Servizio Clienti che autorizzi il rientro. Lei potrà quindi rispedire la merce oggetto di rientro consegnandola al corriere per la spedizione entro 14 (quattordici) giorni lavorativi che decorrono da quando lei ha ricevuto i prodotti, purché integri, nelle modalità e nei termini concordati, salvo sua eventuale rinuncia alla restituzione di detti prodotti.<br>\n" +
                        "            7.3.\t Le uniche spese che dovrà sostenere sono quelle di restituzione dei prodotti acquistati, in conformità all'art.67, comma3 del Codice del Consumo.\u2028<br>\n" +
                        "            7.4.\t Il Diritto di Recesso, oltre al rispetto dei termini e delle modalità descritte ai precedenti punti 7.1, 7.2, 7.3, si intende esercitato correttamente qualora siano interamente rispettate le seguenti Condizioni del diritto di recesso:<br>\n" +
                        "            -\ti prodotti acquistati dovranno essere sostanzialmente integri;<br>\n" +
                        "            -\ti prodotti devono essere restituiti nella loro confezione originale (nel caso delle Selezioni di Vino, è necessario restituire tutte le bottiglie che la compongono);<br>\n" +
                        "            -\ti prodotti resi devono essere inviati a Calice Store in una sola spedizione. Calice Store si riserva il diritto di non accettare bottiglie o prodotti di uno stesso ordine, resi e spediti in momenti diversi;<br>\n" +
                        "            -\tle spese di rientro della merce saranno a Suo carico, ivi compresa la responsabilità in caso di smarrimento o danneggiamento dei prodotti.<br>\n" +
                        "            -\ti prodotti arrivati in magazzino saranno esaminati per valutare eventuali danni o manomissioni (la sostanziale integrità del bene restituito è condizione essenziale per l'esercizio del diritto di recesso) – Le raccomandiamo massima attenzione nella preparazione del pacco;<br>\n" +
                        "            -\ti prodotti non devono essere stati utilizzati o danneggiati;<br>\n" +
                        "            -\tIl diritto di recesso è riservato solo alle persone fisiche, già precedentemente definiti “consumatori” nel paragrafo 1.2, rimangono quindi esclusi eventuali acquisti effettuati da rivenditori o da soggetti che a qualsiasi titolo acquistino per la rivendita;<br>\n" +
                        "            -\til modulo di reso deve essere correttamente compilato e trasmesso a Calice Store entro 14 (quattordici) giorni solari dal ricevimento dei prodotti.<br>\n" +
                        "            7.5.\t Se il Diritto di Recesso è esercitato seguendo le modalità ed i termini indicati in questo paragrafo 7, Calice Store provvede a rimborsare le eventuali somme già incassate per prodotti acquistati direttamente dal sito calicestore.example, che le saranno rimborsate nel minore tempo possibile ed, in ogni caso, entro trenta (30) giorni dalla data in cui il Calice Store è venuto a conoscenza dell'esercizio del tuo diritto di recesso. La procedura di rimborso sarà attivata una volta verificata la corretta esecuzione dei termini e delle condizioni sopra indicate, come indicato nel successivo paragrafo 8.<br>\n" +
                        "          7.6.\t Se non fossero state rispettati i termini e le modalità per l'esercizio del diritto di recesso, Lei non avrà diritto al rimborso delle somme già corrisposte al Calice Store o all’emissione del credito richiesto. Sarà sempre comunque possibile riottenere, a Sue spese, i prodotti nello stato in cui sono stati restituiti a Calice Store. In caso contrario, Calice Store potrà trattenere i prodotti, oltre alle somme già pagate per il loro acquisto.</li>\n" +
                        "          <li><strong>Tempi e modalità di rimborso</strong><br>\n" +
                        "            8.1.\t Eseguita la restituzione dei prodotti, Calice Store provvede ai necessari accertamenti relativi alla conformità degli stessi, alle condizioni ed i termini indicati nel paragrafo 7. Nel caso in cui le verifiche si concludano positivamente, Calice Store provvede ad inviarle, via posta elettronica, la relativa conferma dell'accettazione dei prodotti così restituiti.<br>\n" +
                        "            8.2.\t Qualunque sia la modalità di pagamento utilizzata da lei, il rimborso viene attivato da Calice Store nel minore tempo possibile e comunque entro trenta (30) giorni dalla data in cui Calice Store è venuto a conoscenza dell'esercizio del suo diritto di recesso, previa verifica della corretta esecuzione del diritto di recesso stesso ed accettazione dei prodotti restituiti.<br>\n" +
                        "          8.3.\t Nel caso in cui non vi fosse corrispondenza tra il destinatario dei prodotti indicato nel modulo d'ordine e chi ha eseguito il pagamento delle somme dovute per il loro acquisto, il rimborso delle somme, in caso di esercizio del diritto di recesso, sarà eseguito da Calice Store, in ogni caso, nei confronti di chi ha eseguito il pagamento.</li>\n" +
                        "          <li><strong>Garanzia</strong><br>\n" +
                        "          9.1.\tL’utente consumatore ha diritto alla garanzia sulla conformità dei prodotti e servizi acquistati. La garanzia ha una durata di 24 mesi a partire dalla consegna del bene e il difetto di conformità deve essere comunicato a Calice Store entro 2 mesi dalla scoperta. Per esercitare il diritto di garanzia, deve inviare un’e-mail al Calice Store indicando obbligatoriamente il numero d’ordine e la descrizione accurata del vizio (si consiglia di allegare anche materiale fotografico). Tutti gli elementi sono essenziali e saranno verificati da Calice Store prima di dare risposta. Qualora fosse accertato il difetto di conformità del prodotto, Lei ha il diritto di ottenere, previa restituzione a Calice Store del prodotto difettoso, la sua riparazione (salvo il caso si tratti di prodotti enologici) o sostituzione. Ha inoltre il diritto di richiedere al Titolare una congrua riduzione del prezzo o la risoluzione del contratto qualora (i) la riparazione e la sostituzione risultassero impossibili o eccessivamente onerose, (ii) Calice Store non abbia provveduto alla riparazione o alla sostituzione del bene entro un termine congruo oppure (iii) la sostituzione o la riparazione precedentemente effettuata Le abbia arrecato notevoli inconvenienti. Per esercitare il diritto di garanzia e per ulteriori informazioni in proposito, può contattare direttamente i nostri servizi di assistenza Clienti via e-mail all’indirizzo clienti@calicestore.example oppure al numero (+39) 000 0000000.</li>\n" +
                        "          <li><strong>Privacy</strong><br>\n" +
                        "            10.1.\t Tutte le informazioni relative al trattamento dei Suoi dati personali possono essere ottenute consultando la Privacy Policy Calice Store e la invitiamo a leggere anche le nostre Condizioni Generali d’Uso Calice Store perché contengono importanti indicazioni sui sistemi di sicurezza adottati sul nostro sito calicestore.example e su come trattiamo i dati personali dei nostri utenti.<br>\n" +
                        "            10.2.\t Per ogni informazione sulla nostra Privacy Policy è possibile inviare richieste al nostro indirizzo di posta elettronica: info@calicestore.example o all'indirizzo della sede legale di Calice Store, in Via Esempio, 1 - 00000 Città Esempio (XX), Italia.</li>\n" +
                        "          <li><strong>Legge applicabile e soluzione delle controversie</strong><br>\n" +
                        "            11.1.\t Le Condizioni Generali di Vendita Calice Store sono regolate dalla legge italiana ed in particolare dal decreto legislativo 6 settembre 2005 n. 206, sul codice del consumo, con specifico riferimento alla normativa in materia di contratti a distanza e dal decreto legislativo 9 aprile 2003 n. 70 su alcuni aspetti concernenti il commercio elettronico.<br>\n" +
                        "            11.2.\tLa vendita di prodotti e/o prestazioni di servizi avviene nel territorio dello Stato Italiano ed è sottoposta alle leggi vigenti nella Repubblica Italiana. Foro competente per la risoluzione di qualunque controversia sarà quello previsto dalla legislazione italiana vigente nel momento della conclusione del contratto.</li>\n" +
                        "          <li><strong>Aggiornamenti e Modifiche</strong><br>\n" +
                        "            12.1.\tLe Condizioni Generali di Vendita Calice Store sono periodicamente modificate in base allo sviluppo del proprio business e del mercato, nonché in ottemperanza agli eventuali aggiornamenti e modifiche legislative. Ogni aggiornamento e modifica verrà regolarmente pubblicata sul nostro sito calicestore.example e sull’applicazione mobile Calice Store App e saranno immediatamente efficaci dalla data stessa della pubblicazione su calicestore.example. Gli utenti che continuino ad utilizzare il sito o l’applicazione mobile successivamente alla pubblicazione delle suddette modifiche, accettano senza riserva i nuovi Termini.</li>\n" +
                        "        </ol>\n" +
                        "    </body>\n" +
                        "</html>\n";
            } else if (indice == 6) {
                // Privacy page (indice 6). It mixes named entities like &rsquo; with raw UTF-8
                // characters; both render correctly only because charset and encoding agree. The
                // external links open absolute addresses and do not depend on the base URL.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Privacy</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "    <p>Benvenuto sul nostro sito web (&quot;calicestore.example&quot;). Ti preghiamo di leggere attentamente la nostra Privacy Policy, che si applica in ogni caso in cui tu acceda al sito web e decida di navigare al suo interno e di utilizzare i suoi servizi, indipendentemente dall&rsquo;acquisto di prodotti. Ti preghiamo inoltre di leggere Termini e Condizioni di calicestore.example, perché contengono importanti indicazioni anche sulla privacy e sui sistemi di sicurezza adottati dal sito web.</p>\n" +
                        "    <p><strong>Informativa art. 13 D. Lgs. 196/2003 – integrativa delle informative presenti sul sito </strong><a href=\"http://www.calicestore.example\"><strong>www.calicestore.example</strong></a><strong> </strong></p>\n" +
                        "        <h4>Titolare dei trattamenti</h4>\n" +
                        "        <p>Il titolare dei trattamenti dei dati raccolti tramite questo sito è Acme Cantine S.r.l., con sede legale in Italia, Via Esempio, 1 - 00000 Città Esempio (XX), Iscr. Reg. Imp. Di Città Esempio, C.F. e P.IVA n. 00000000000, Cap. Soc. Euro 80.078,00 int. vers. (nel seguito: &quot;Calice Store&quot;): esso decide in modo autonomo sulle finalità e sulle modalità del trattamento, nonché sulle procedure di sicurezza da applicare per garantire la riservatezza, l&rsquo;integrità e la disponibilità dei dati.</p>\n" +
                        "    <h4>Natura facoltativa o obbligatoria del conferimento dei dati </h4>\n" +
                        "        <p>Il conferimento a Calice Store dei tuoi dati personali che vengono richiesti nelle diverse occasioni di raccolta può essere necessario per il perseguimento delle finalità identificate nell&rsquo;apposita informativa, oppure facoltativo.<br>\n" +
                        "          La natura obbligatoria o facoltativa del conferimento è specificata di volta in volta – con riferimento alle singole informazioni richieste - all&rsquo;atto della singola raccolta di dati, apponendo uno specifico carattere (*) all'informazione di carattere obbligatorio.<br>\n" +
                        "          L&rsquo;eventuale rifiuto a comunicare a Calice Store taluni tuoi dati contrassegnati come obbligatori rende impossibile il perseguimento della finalità principale della specifica raccolta: tale rifiuto potrebbe ad esempio comportare l&rsquo;impossibilità per Calice Store di eseguire il contratto di acquisto dei prodotti su calicestore.example, ovvero di fornire gli altri servizi disponibili su calicestore.example (i servizi di Assistenza Clienti, l'invio della Calice Store Newsletter, l'uso della&nbsp;Calice Store Community,&nbsp;Calice Store Card, i servizi del Calice Store, la Calice Store WishList).</p>\n" +
                        "        <p>Il conferimento a Calice Store di ulteriori dati, diversi da quelli contrassegnati come essenziali è invece facoltativo e non comporta alcuna conseguenza in ordine al perseguimento della finalità principale della raccolta (ad esempio, a seconda dei casi, l'uso del sito web e dei suoi servizi o l'acquisto di prodotti e delle selezioni di vino).</p>\n" +
                        "        <h4>Responsabili del trattamento</h4>\n" +
                        "        <p>Allo stato attuale, i responsabili che trattano i tuoi dati sono i seguenti:</p>\n" +
                        "        <ol>\n" +
                        "          <li>Bartolini spa, che si occupa del trattamento dei dati necessari ad eseguire le attività di spedizione, consegna e restituzione dei prodotti acquistati sul nostro sito; </li>\n" +
                        "          <li>Acme Tech per il trattamento dei dati con riguardo ai servizi di gestione e di manutenzione dei server di Calice Store;</li>\n" +
                        "          <li>Altri spedizionieri che potrebbero essere utilizzati per consegne e ritiri: UPS Srl, Fercam Spa, I-Dika Spa, DHL Spa, TNT Spa</li>\n" +
                        "          <li>Partner di pagamento (PayPal, Visa, Visa Electron, MasterCard, American Express, Wirecard e altri partner di pagamento che possono essere utilizzate da Calice Store di volta in volta) per elaborare i dati necessari per concludere i pagamenti dei prodotti acquistati da Calice Store.</li>\n" +
                        "        </ol>\n" +
                        "    <h4>I tuoi diritti </h4>\n" +
                        "        <p>Hai sempre il diritto di ottenere da Calice Store la conferma del trattamento o meno di dati personali che ti riguardano, anche se non ancora registrati, e la loro comunicazione in forma intelligibile. <br>\n" +
                        "          Hai il diritto inoltre di ottenere da Calice Store informazioni circa l'origine dei tuoi dati personali; la finalità e la modalità del trattamento dei tuoi dati personali; la logica applicata in caso di trattamento effettuato con l'ausilio di strumenti elettronici; gli estremi identificativi del titolare e dei responsabili del trattamento; l'indicazione dei soggetti o delle categorie di soggetti ai quali i dati personali possono essere comunicati o che possono venirne a conoscenza in qualità, ad esempio, di responsabili del trattamento. Tutte queste informazioni sono contenute in questa Privacy Policy.<br>\n" +
                        "          Inoltre, hai sempre il diritto di ottenere da Calice Store:<br>\n" +
                        "          a) l'aggiornamento, la rettifica, l'integrazione dei tuoi dati personali; <br>\n" +
                        "          b) la cancellazione, la trasformazione in forma anonima o il blocco dei tuoi dati personali trattati in violazione di legge, compresi quelli di cui non è necessaria la conservazione in relazione agli scopi per i quali i dati sono stati raccolti o successivamente trattati;<br>\n" +
                        "          c) l'attestazione che le operazioni di cui alle lettere a) e b) sono state portate a conoscenza, anche per quanto riguarda il loro contenuto, di coloro ai quali i dati sono stati comunicati o diffusi, eccettuato il caso in cui tale adempimento si rivela impossibile o comporta un impiego di mezzi manifestamente sproporzionato rispetto al diritto tutelato.<br>\n" +
                        "          Hai, comunque, il diritto di opporti in tutto o in parte:<br>\n" +
                        "          a) per motivi legittimi, al trattamento dei dati personali che ti riguardano, ancorché pertinenti allo scopo della raccolta; <br>\n" +
                        "          b) al trattamento di dati personali che ti riguardano a fini di invio di materiale pubblicitario o di marketing diretto o per il compimento di ricerche di mercato o di comunicazione commerciale. <br>\n" +
                        "          Puoi liberamente e in qualsiasi momento esercitare i tuoi diritti, con richiesta scritta rivolta a Calice Store - all&rsquo;indirizzo postale o all'indirizzo di posta elettronica <a href=\"mailto:info@calicestore.example\">info@calicestore.example</a> -, alla quale daremo tempestivo riscontro.<br>\n" +
                        "    Per garantire che i tuoi dati personali siano sempre esatti, aggiornati, pertinenti e completi, ti preghiamo di segnalarci - all&rsquo;indirizzo info@calicestore.example - ogni modifica intervenuta.</p>\n" +
                        "        <p><u>- Art. 130, comma 4, d. lgs 196/200</u>3<br>\n" +
                        "    Ti segnaliamo che la normativa sulla protezione dei dati personali ammette che Calice Store - senza necessità di acquisire il tuo consenso espresso - possa utilizzare i tuoi dati per attività di vendita diretta di prodotti analoghi a quelli che hai già acquistato, a condizione che tu non rifiuti tale uso dell&rsquo;indirizzo e-mail rilasciato.</p>\n" +
                        "        <p>-<u> Provvedimento del Garante del 19 giugno 2008, in materia di semplificazioni di adempimenti rispetto a trattamenti per finalità amministrative e contabil</u>i<br>\n" +
                        "          Ti segnaliamo altresì che il Garante con proprio provvedimento ha consentito che Calice Store possa utilizzare il tuo recapito postale per inviarti – insieme a documenti amministrativi e contabili - pubblicità relativa a prodotti analoghi a quelli che hai già acquistato, a condizione che tu non rifiuti tale uso dell&rsquo;indirizzo postale rilasciato.</p>\n" +
                        "    <p><u>Quelle sin qui esposte sono le informazioni minime che Calice Store è obbligata a fornirti: per qualsiasi approfondimento relativo al trattamento dei tuoi dati personali da parte di Calice Store, ti invitiamo a leggere integralmente la presente Privacy Polic</u>y.</p>\n" +
                        "        <h4>La nostra privacy policy in sintesi </h4>\n" +
                        "        <p>I principi su cui si basa la nostra privacy policy sono i seguenti:</p>\n" +
                        "        <ol>\n" +
                        "          <li>trattare i dati esclusivamente per le finalità e secondo le modalità illustrate nell'informativa presentata all&rsquo;atto della loro raccolta;</li>\n" +
                        "          <li>utilizzare i dati per finalità ulteriori rispetto a quelle per le quali i dati sono stati specificamente rilasciati solo ove presente il consenso espresso dell&rsquo;utente; </li>\n" +
                        "          <li>rendere disponibili i dati a società terze solo per fini strumentali all&rsquo;erogazione del servizio richiesto e nell&rsquo;ambito di una nomina a responsabile del trattamento; non comunicare i dati, cederli o trasferirli a soggetti terzi per trattamenti propri di questi ultimi senza che gli utenti ne siano stati previamente informati e abbiano concesso il loro consenso; </li>\n" +
                        "          <li>rispondere alle richieste di cancellazione, modifica, integrazione dei dati forniti, opposizione al trattamento dei dati per fini di invio di informazioni commerciali e pubblicitarie; </li>\n" +
                        "          <li>assicurare una corretta e lecita gestione dei dati, salvaguardando la privacy degli utenti, nonché applicare misure idonee di sicurezza a tutela della riservatezza, dell&rsquo;integrità e della disponibilità dei dati conferiti.</li>\n" +
                        "        </ol>\n" +
                        "    <h4>Come e perché trattiamo i tuoi dati personali </h4>\n" +
                        "        <p>I trattamenti sui dati personali sono eseguiti con modalità prevalentemente elettroniche e telematiche da Calice Store e da altri soggetti che, opportunamente selezionati quanto ad affidabilità e competenza, svolgono operazioni strumentali al perseguimento delle finalità strettamente connesse all'uso del sito web, dei suoi servizi e all'acquisto di prodotti tramite il sito web (vedi oltre, paragrafo &quot;Soggetti che possono trattare i tuoi dati personali&quot;).<br>\n" +
                        "          Le specifiche finalità per le quali i dati sono trattati sono riepilogate, di volta in volta, nell&rsquo;informativa ex art. 13, d. lgs 196/2003, che è presentata all&rsquo;utente quando rilascia dati personali.<br>\n" +
                        "          In linea generale, i dati sono trattati per l&rsquo;erogazione dei seguenti servizi disponibili accedendo al nostro sito:</p>\n" +
                        "        <ol>\n" +
                        "          <li>registrazione al sito, per fruire dei relativi servizi; </li>\n" +
                        "          <li>adesione a servizi specifici e ulteriori, quali il ns. Calice Store, la nostra newsletter Calice Store e altri simili servizi informativi sulla nostra attività, la creazione della tua Calice Store WishList e la condivisione dei suoi contenuti, l&rsquo;invito ai tuoi amici ad aderire al mondo Calice Store, farti conoscere dagli altri utenti inviandoci la tua foto e i tuoi commenti; </li>\n" +
                        "          <li>scelta delle selezioni di vino e dei prodotti, evasione di ordini e attività connesse; </li>\n" +
                        "          <li>gestione delle tue richieste: tecniche, di carattere commerciale, sullo stato di avanzamento dei tuoi ordini e richieste di informazioni in senso lato; </li>\n" +
                        "          <li>presa di contatto con i referenti dei nostri servizi (Ufficio Stampa, Business Development, Web Marketing, Ufficio Acquisti, Servizio Clienti);</li>\n" +
                        "        </ol>\n" +
                        "        <p>Nel trattamento dei dati che possono, direttamente o indirettamente, identificare la tua persona, rispettiamo il principio di stretta necessità. Per questo motivo abbiamo configurato il sito in modo tale che l'uso dei tuoi dati personali sia ridotto al minimo: pertanto, è escluso il trattamento dei tuoi dati quando le finalità perseguite nei singoli casi possono essere realizzate mediante l'uso di dati anonimi (come, ad esempio, nelle ricerche di mercato finalizzate al miglioramento dei servizi) o mediante altre modalità che consentono di identificare l'interessato solo in caso di necessità o su richiesta delle autorità e delle forze di polizia (come, ad esempio, per i dati relativi al traffico ed alla tua permanenza nel sito web o al tuo indirizzo IP).</p>\n" +
                        "        <p>In alcuni casi, come espressamente indicato nell&rsquo;informativa, i tuoi dati saranno sottoposti - previo tuo consenso espresso - a elaborazioni volte alla creazione di profili in base alle tue preferenze e ai tuoi acquisti. Ciò ha la finalità di inviarti informazioni mirate alle tue esigenze e interessi. Salvo che nel caso previsto dall&rsquo; art. 130, comma 4, d. lgs 196/2003 (in cui il titolare potrà utilizzare i dati per l&rsquo;invio di e-mail pubblicitarie su propri prodotti e servizi, analoghi a quanto già acquistato, a meno che non si rifiuti tale uso), Calice Store potrà utilizzare i tuoi dati per inviarti pubblicità su propri servizi e prodotti, solo previo tuo consenso.</p>\n" +
                        "        <p>I tuoi dati saranno comunicati a terzi soltanto con il tuo consenso espresso, salvo i casi in cui la comunicazione sia obbligatoria per legge o sia necessaria per finalità previste dalla legge per il perseguimento delle quali non sia richiesto il consenso dell&rsquo;interessato; in tali casi, i dati potranno essere resi disponibili a terzi soggetti che li tratteranno in modo autonomo e unicamente per le suddette finalità (ad esempio, nel caso di richiesta avanzata dalle forze di polizia o dalla magistratura o altri enti competenti) oppure per eseguire obblighi derivanti dal contratto con te concluso, come è il caso della comunicazione a PayPal, Visa, Visa Electron, MasterCard, American Express, Wirecard e altri partner di pagamento per i pagamenti dei prodotti acquistati. I servizi di gestione dei pagamenti permettono a Calice Store di processare pagamenti tramite carta di credito, bonifico bancario o altri strumenti. I dati utilizzati per il pagamento vengono acquisiti direttamente dal gestore del servizio di pagamento richiesto senza essere in alcun modo trattati da Calice Store. Alcuni di questi servizi potrebbero inoltre permettere l'invio programmato di messaggi, come email contenenti fatture o notifiche riguardanti il pagamento.</p>\n" +
                        "        <p><em><u>PayPal</u></em><em><u> </u></em><br>\n" +
                        "          PayPal è un servizio di pagamento fornito da PayPal Inc., che ti consente di effettuare pagamenti online utilizzando le proprie credenziali PayPal.<br>\n" +
                        "  <em>Dati personali raccolti</em>: Varie tipologie di Dati secondo quanto specificato dalla <u>Privacy Policy</u> del servizio.</p>\n" +
                        "        <p><em>Wirecard</em><br>\n" +
                        "          Wirecard è un servizio di pagamento fornito da Wirecard AG. <br>\n" +
                        "          Dati personali raccolti: Varie tipologie di Dati secondo quanto specificato dalla <a href=\"http://www.wirecard.com/privacy-protection/\">Privacy Policy</a> del servizio.</p>\n" +
                        "        <p>Alcuni servizi erogati dal nostro sito prevedono inoltre la diffusione dei tuoi dati personali presso gli altri utenti registrati: è il caso delle&nbsp;Calice Store Community,&nbsp;Calice Store Card, del Calice Store, dell&rsquo;adesione alla tua WishList.</p>\n" +
                        "        <p>Qualsiasi finalità di trattamento diversa da quella specifica per la quale hai fornito i tuoi dati personali sarà evidenziata nell&rsquo;informativa e sarà perseguita da Calice Store soltanto previa acquisizione del tuo consenso espresso (ciò che accade, ad esempio, attività di profilazione del cliente in base alle preferenze e abitudini di acquisto).</p>\n" +
                        "        <p>Vi sono, peraltro, trattamenti per i quali la normativa prevede l&rsquo;esclusione del consenso: ad esempio, ti informiamo che Calice Store può trattare i tuoi dati personali senza ottenere il tuo consenso quando ciò sia necessario per adempiere a un obbligo di legge ovvero quando sia necessario per dare esecuzione agli obblighi assunti contrattualmente nei tuoi confronti (come nel caso in cui tu abbia acquistato prodotti ovvero abbia richiesto di usufruire di specifici servizi tramite il nostro sito).</p>\n" +
                        "        <p>Ti informiamo, infine, che i tuoi dati personali non saranno trasferiti all'estero verso Paesi, diversi da quelli appartenenti all'Unione Europea, che non assicurino livelli di tutela delle persone adeguati. Nel caso ciò fosse necessario per fornirti i servizi o per concludere un contratto con Calice Store per l'acquisto dei prodotti, ti assicuriamo che il trasferimento dei tuoi dati personali verso i Paesi che non appartengono all'Unione Europea e che non assicurano un adeguato livello di tutela saranno eseguiti solo previa conclusione tra Calice Store e detti soggetti di specifici contratti in conformità alla legge e ai regolamenti applicabili.</p>\n" +
                        "        <p>Può accadere che Calice Store si trovi a trattare dati personali di terzi soggetti comunicati direttamente dai propri utenti a Calice Store, per esempio nel caso in cui l'utente abbia acquistato un prodotto da recapitare a un amico ovvero quando il soggetto che corrisponde il prezzo per l'acquisto del prodotto sia diverso dal soggetto cui il prodotto è destinato, ovvero ancora quando l'utente intenda segnalare a un amico un servizio di calicestore.example o l'offerta in vendita di un particolare prodotto.</p>\n" +
                        "        <p>In queste occasioni, Calice Store farà in modo di recapitare al soggetto terzo l&rsquo;informativa prescritta dall&rsquo;art. 13, d. lgs 196/2003 nel momento in cui registra nel proprio archivio i suoi dati, ma resta a tuo carico l&rsquo;eventuale onere di ottenere il consenso della persona cui i dati si riferiscono prima di comunicarli a Calice Store e di informarla circa questa Privacy Policy, perché sarai l'unico e il solo responsabile per la comunicazione di informazioni e di dati relativi a terzi soggetti senza che questi abbiano espresso il loro consenso o per il loro eventuale uso non corretto o contrario alla legge.</p>\n" +
                        "    <p>Ti informiamo che il consenso di queste persone non è necessario quando i dati di questo soggetto sono comunicati a Calice Store per la conclusione del contratto, con Calice Store, a favore del terzo.<br>\n" +
                        "          Calice Store si riserva il diritto di eliminare gli account e tutti i dati relativi nel caso siano rilevati contenuti illeciti, lesivi dell&rsquo;immagine di Calice Store e/o dei suoi prodotti o di terzi, o comunque contenuti offensivi o che promuovano attività illegali o diffamanti, contenuti pornografici, che incitano alla violenza, che promuovono discriminazioni relative a razza, sesso, religione e orientamento sessuale.</p>\n" +
                        "        <h4>Calice Store App</h4>\n" +
                        "        <p>Puoi accedere a tutti i servizi erogati da Calice Store anche attraverso la nostra applicazione mobile Calice Store App. La presente informativa è applicabile sia al trattamento dei tuoi dati raccolti tramite il sito web <a href=\"http://www.calicestore.example\">www.calicestore.example</a> e tramite l&rsquo;applicazione mobile Calice Store App.</p>\n" +
                        "        <p>Puoi registrarti alla nostra applicazione mobile compilando il form di registrazione e fornendo il tuo nome, cognome, il tuo paese di provenienza e la definizione di una tua password personale. In alternativa puoi registrarti alla nostra applicazione mobile tramite il tuo account Facebook o il tuo account Google +. In tal caso il servizio di registrazione e di autenticazione sarà fornito con l&rsquo;ausilio dei servizi terzi Facebook Authentication e Google OAuth e la nostra applicazione mobile potrà accedere ad alcuni dei dati personali conservati dal servizio terzo usato per la registrazione.</p>\n" +
                        "        <p><em><u>Facebook Authentication </u></em><br>\n" +
                        "          Facebook Authentication è un servizio di registrazione e autenticazione fornito da Facebook Inc. e collegato al social network Facebook.<br>\n" +
                        "  <em>Dati personali raccolti</em>: Varie tipologie di Dati secondo quanto specificato dalla <u>Privacy Policy</u> del servizio.</p>\n" +
                        "        <p><em><u>Permessi Facebook richiesti da Calice Store App</u></em><u> </u><br>\n" +
                        "          Calice Store App può richiedere alcuni permessi Facebook che le consentono di eseguire azioni con il tuo account Facebook e di raccogliere informazioni, inclusi i dati personali necessari per la registrazione e l&rsquo;autenticazione, da esso. Per maggiorni informazioni sui permessi che seguono, fai riferimento alla&nbsp;documentazione dei permessi Facebook&nbsp;ed alla&nbsp;<u>Privacy Policy</u> di Facebook.<br>\n" +
                        "          I permessi richiesti sono i seguenti: Email e Informazioni di base. </p>\n" +
                        "    <p><em><u>Google OAuth</u></em><br>\n" +
                        "          Google OAuth è un servizio di registrazione ed autenticazione fornito da Google Inc. e collegato al network Google.<br>\n" +
                        "  <em>Dati personali raccolti</em>: Varie tipologie di Dati secondo quanto specificato dalla <a href=\"https://developers.google.com/accounts/docs/OAuth2\">Privacy Policy</a> del servizio.</p>\n" +
                        "        <h4>Soggetti che possono trattare i tuoi dati personali </h4>\n" +
                        "        <p>Calice Store ha deciso di avvalersi di soggetti terzi per il trattamento dei tuoi dati personali, per determinate attività. I soggetti terzi che svolgono queste operazioni sono stati adeguatamente selezionati e risultano dotati di esperienza, capacità e affidabilità e offrono idonea garanzia del pieno rispetto delle vigenti disposizioni in materia di trattamento, ivi compreso il profilo della sicurezza dei dati.</p>\n" +
                        "        <p>Tali soggetti terzi sono stati all&rsquo;uopo nominati &quot;responsabili del trattamento&quot; e svolgono la loro attività secondo le istruzioni impartite da Calice Store e sotto il suo controllo. Periodicamente verifichiamo che i responsabili abbiano assolto puntualmente i compiti loro affidati e che continuino a prestare idonee garanzie del pieno rispetto delle disposizioni in materia di protezione dei dati personali.</p>\n" +
                        "    <p>I tuoi dati sono poi trattati dai nostri incaricati preposti ai singoli servizi; le categorie degli addetti che svolgono queste attività dipendono dalle finalità per le quali sono stati conferiti i dati e sono sempre indicate nell&rsquo;informativa che ti presentiamo all&rsquo;atto del rilascio dei tuoi dati personali.</p>\n" +
                        "        <h4>Cookies </h4>\n" +
                        "        <p>Il nostro sito utilizza sistemi automatici di raccolta dei dati non direttamente rilasciati dall&rsquo;utente, come i cookies. Il cookie è un dispositivo che è trasmesso all'hard disk dell'utente; esso non contiene informazioni comprensibili ma permette di associare l'utente alle informazioni personali da esso rilasciate sul sito. I cookies sono collocati sul nostro server e nessuno può accedere alle informazioni contenute su di esso.</p>\n" +
                        "        <p>Solo Calice Store tratta le informazioni raccolte attraverso i cookies e soltanto in forma anonima e aggregata per ottimizzare i propri servizi e il proprio sito in rapporto alle specifiche esigenze e preferenze dei propri utenti.<br>\n" +
                        "    Abbiamo predisposto i cookies, per esempio, con riguardo alle funzioni di browsing del catalogo, dell'acquisto online dei prodotti e della fornitura dei servizi Calice Store.</p>\n" +
                        "    <p>Il browser Internet consente di cancellare i cookies dopo ciascuna sessione. Il browser Internet contiene le istruzioni su come operare tali procedure di cancellazione. Consultalo.<br>\n" +
                        "          L'accettazione delle procedure automatiche di raccolta dei dati e l'uso dei cookies sono necessari per l'uso del sito e dei suoi servizi, compreso l'acquisto dei prodotti. Qualora tu abbia attivato la procedura di cancellazione dei cookies, Calice Store non può garantirti la visualizzazione completa di alcune pagine web o la fornitura di alcuni servizi, come ad esempio la memorizzazione e visualizzazione all'interno delle pagine web, da parte tua, dei prodotti da te scelti nell'ambito dei processi di acquisto online.</p>\n" +
                        "        <h4>Misure di sicurezza </h4>\n" +
                        "        <p>Adottiamo misure di sicurezza adeguate al fine di ridurre al minimo i rischi di distruzione o di perdita - anche accidentale - dei dati, di accesso non autorizzato o di trattamento non consentito o non conforme alle finalità di raccolta indicate nella nostra Privacy Policy.</p>\n" +
                        "        <p>Tuttavia Calice Store non può garantire ai propri utenti che le misure adottate per la sicurezza del sito e della trasmissione dei dati e delle informazioni sul sito limitino o escludano qualsiasi rischio di accesso non consentito o di dispersione dei dati da parte di dispositivi di pertinenza dell&rsquo;utente: ti consigliamo di assicurarti che il tuo computer sia dotato di software adeguati per la protezione della trasmissione in rete di dati, sia in entrata sia in uscita (come sistemi antivirus aggiornati) e che il tuo fornitore di servizi Internet abbia adottato misure idonee per la sicurezza della trasmissione di dati in rete (come ad esempio firewall e filtri antispamming).</p>\n" +
                        "        <h4>Link ad altri siti web </h4>\n" +
                        "        <p>Il nostro sito contiene dei link ad altri siti web che possono non avere alcun collegamento con noi.<br>\n" +
                        "          Calice Store non controlla né compie operazioni di monitoraggio di tali siti web e dei loro contenuti. Calice Store non potrà essere ritenuta responsabile dei contenuti di questi siti e delle regole da essi adottate, anche con riguardo alla tua privacy e al trattamento dei tuoi dati personali durante le tue operazioni di navigazione. Ti preghiamo quindi di prestare attenzione, quando ti colleghi a questi siti, tramite i link presenti sul nostro sito e di leggere attentamente le loro condizioni d'uso e politiche sulla privacy. La nostra Privacy Policy non si applica ai siti web di terzi. Il nostro sito fornisce dei link a questi siti unicamente per facilitare l'utente nella ricerca e nella propria navigazione e per agevolare il collegamento ipertestuale su Internet verso altri siti. L'attivazione dei link non comporta nessuna raccomandazione o segnalazione di Calice Store per l'accesso e la navigazione in questi siti, né alcuna garanzia circa i loro contenuti, i servizi o i beni da questi forniti e venduti agli utenti Internet.</p>\n" +
                        "    <h4>Contatti </h4>\n" +
                        "        <p>Se desideri ricevere maggiori informazioni su come Calice Store tratta i tuoi dati personali, ti preghiamo di scrivere un&rsquo;e-mail all&rsquo;indirizzo di posta elettronica info@calicestore.example.<br>\n" +
                        "    Per conoscere i tuoi diritti ed essere sempre aggiornato sulla normativa in materia di tutela delle persone rispetto al trattamento dei dati personali, ti consigliamo di visitare il sito web del Garante per la protezione dei dati personali all'indirizzo<u> </u><a href=\"http://www.garanteprivacy.it/\">http://www.garanteprivacy.it/</a>.</p>\n" +
                        "    <h4>Legge applicabile </h4>\n" +
                        "        <p>Questa Privacy Policy è regolata dalla legge italiana e in particolare dal Codice in materia di protezione dei dati personali (decreto legislativo 30 giugno 2003 n. 196) che disciplina il trattamento dei dati personali - anche detenuti all'estero - effettuato da chiunque è residente o ha sede in Italia.<br>\n" +
                        "    Il Codice garantisce che il trattamento dei dati personali si svolga nel rispetto dei diritti e delle libertà fondamentali, nonché della dignità dell'interessato, con particolare riferimento alla riservatezza, all'identità personale e al diritto alla protezione dei dati personali.</p>\n" +
                        "        <h4>Modifiche e aggiornamenti della Privacy Policy di Calice Store </h4>\n" +
                        "        <p>Calice Store potrà modificare o semplicemente aggiornare, in tutto o in parte, la Privacy Policy del sito, anche in considerazione della modifica delle norme di legge o di regolamento che disciplinano questa materia e proteggono i tuoi diritti. Le modifiche e gli aggiornamenti della Privacy Policy saranno notificati agli utenti nella Home Page non appena adottati e saranno vincolanti non appena pubblicati sul sito web. Ti preghiamo pertanto di accedere con regolarità a questa sezione per verificare la pubblicazione della più recente ed aggiornata Privacy Policy. </p>\n" +
                        "</body>\n" +
                        "</html>";
            } else if (indice == 7) {
                // About page (indice 7), three paragraphs using &rsquo; entities for apostrophes.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>About</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "    <p>In partnership con Fiera Esempio e l&rsquo;Ente Autonomo per le Fiere di Verona, Calice Store è leader nel mondo del vino italiano. Sviluppando collaborazioni dirette con le più famose cantine italiane ed i nuovi produttori emergenti, offriamo la possibilità di scoprire ed acquistare vini selezionati con cura nelle migliori cantine italiane, attraverso tutta la penisola.</p>\n" +
                        "    <p>Calice Store non è un semplice club di vino, ma un nuovo modo di esplorare il mondo del vino italiano.<br>\n" +
                        "      Scoprirne la ricchezza dei dettagli, la storia ed apprezzarne il gusto, acquistando la bottiglia di vino più adatta alle proprie esigenze, attraverso un&rsquo;esperienza d&rsquo;acquisto unica. </p>\n" +
                        "    <p>Con un servizio altamente professionale ed una struttura interna dedicata alla gestione web, selezione del vino, customer service, stoccaggio e logistica del prodotto, siamo in grado di garantirti un servizio di qualità, accompagnandoti dalla scoperta all&rsquo;acquisto, sino al post vendita, per aiutarti a gustare al meglio i vini acquistati.</p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 8) {
                // Italian contacts page: two centred columns whose images load clear.png from the
                // asset base with classes defined in the linked stylesheets. The English branch
                // holds an identical copy, so any change here has to be made in both places.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Contatti</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <div class=\"row\">\n" +
                        "            <div class=\"blocco-colonne contatti\">\n" +
                        "                <div class=\"colonne n2 text-center\">\n" +
                        "                    <img class=\"sprite phone\" src=\"clear.png\" height=\"31\" width=\"31\" alt=\"\">\n" +
                        "                    <br>\n" +
                        "                    <small>+39 000 0000000</small>\n" +
                        "                </div>\n" +
                        "                \n" +
                        "                <div class=\"colonne n2 text-center\">\n" +
                        "                    <a href=\"mailto:\">\n" +
                        "                        <img class=\"sprite mail\" src=\"clear.png\" height=\"31\" width=\"31\" alt=\"\">\n" +
                        "                        <br>\n" +
                        "                        <small>info@calicestore.example</small>\n" +
                        "                    </a>\n" +
                        "                </div>\n" +
                        "            </div>\n" +
                        "        </div><!--row-->\n" +
                        "    </body>\n" +
                        "</html>";
            }
        } else {
            // English branch, reached for every language value other than Italian; the same nine
            // indices select English texts, in the same order as the Italian branch and the title
            // array.
            if (indice == 0) {
                // English shipping page: one paragraph covering what the Italian version spreads
                // over two.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Spedizioni e consegne</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <p>We deliver throughout Italy, Europe and worldwide. In Italy, if your order exceeds 99€, it's FREE shipping. If the value of the order does not exceed 99€, shipping cost is € 7.90. Throughout Europe and all around the world, shpment has a variable cost, depending on the shipping Country. Remember though that delivery time is approximate, depending on shipments load of our courier. We dispatch your order as soon as possible, usually within 24/48h in Italy. For Europe, considers tentatively 3-4gg working.</p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 1) {
                // English payments page, with the same head as all the other pages.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Pagamenti</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <p>We accept: VISA, VISA ELECTRON, MASTERCARD, MAESTRO,  AMERICAN EXPRESS, PostePay, Pre-paid Cards. You can pay also with PayPal. Just choose this payment method and sign-in your PayPal account, with your email and password.</p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 2) {
                // English returns page. Its <title> stays in Italian; the WebView does not display
                // the document title, because the visible heading is the action-bar title taken
                // from stringTitoli.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Resi e rimborsi</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "    <p>When courier delivers your goods, you are required to verify that packaging is not damaged and there are no leakage, disputing any damage to packaging and/or product.</p>\n" +
                        "    <p>Refusing the delivery, our warehouse will then ship a new order.</p>\n" +
                        "    <p>If uncorking your bottle you realize that your wine smells of cork or has other flaws, you have the right to replace the product.</p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 3) {
                // English FAQ with twelve questions: the ids run q1 to q8 and then q10 to q13, and
                // every list link still has a matching anchor among the answers. Named entities
                // such as &rsquo; and &ldquo; are decoded by the WebView, so those characters do
                // not rely on the UTF-8 encoding.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>FAQ</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <ul class=\"disc\">\n" +
                        "          <li><a href=\"#q1\">How can I add wines to cart?</a></li>\n" +
                        "          <li><a href=\"#q2\">How can I add tasting notes to a wine I tasted?</a></li>\n" +
                        "          <li><a href=\"#q3\">How can I find the wines I want to taste into the Expo Italian Wine Pavilion?</a></li>\n" +
                        "          <li><a href=\"#q4\">I answered Wine Profile&rsquo;s questions and now where I find the list of wines that you proposed?</a></li>\n" +
                        "          <li><a href=\"#q5\">Can I repeat my Wine Profile?</a></li>\n" +
                        "          <li><a href=\"#q6\">I have a Calice Store Card or Discount Code: how can I use it?</a></li>\n" +
                        "          <li><a href=\"#q7\">I may not be home during the day. Can you deliver to my workplace?</a></li>\n" +
                        "          <li><a href=\"#q8\">Should the parcel be delivered to me damaged or wine-stained, what should I do?</a></li>\n" +
                        "          <li><a href=\"#q10\">What are the flash sales?</a></li>\n" +
                        "          <li><a href=\"#q11\">Is there a minimum order volume for promotion wines in flash sales?</a></li>\n" +
                        "          <li><a href=\"#q12\">The wines on offer with the flash sales enjoy the same guarantee of quality offers for wines in Shop catalogue?</a></li>\n" +
                        "          <li><a href=\"#q13\">Why delivery times are longer for flash sales&rsquo; wines compared to the standard timing?</a></li>\n" +
                        "        </ul>\n" +
                        "        <p><a id=\"q1\"><strong>How can I add wines to cart?</strong></a><br>\n" +
                        "        Select the wine or selection you want to buy and in your IOS App scroll down till the &ldquo;Buy Now&rdquo; button, while in the Android version you always have the Add to Cart button  down on the right. Choose you quantity, if 1, 3 or 6 bottles and go to Check Out the order.</p>\n" +
                        "<p><a id=\"q2\"><strong>How can I add tasting notes to a wine I tasted?</strong></a><br>\n" +
                        "  To add your tasting note and rate the wines you've tasted, select the wine you want to vote from the wine catalogue, slide your finger on the five stars located under the photo and enter your comments.</p>\n" +
                        "<p><a id=\"q3\"><strong>How can I find the wines I want to taste into the Expo Italian Wine Pavilion?</strong></a><br>\n" +
                        "  The Wines that are present inside the Wine Pavilion are marked with a graphical &quot;Expo&quot; sign, directly in wine catalogue. Select the wine you're interested and you will find placement under the photo.</p>\n" +
                        "<p><a id=\"q4\"><strong>I answered Wine Profile&rsquo;s questions and now where I find the list of wines that you proposed?</strong></a><br>\n" +
                        "  You find the list of  your Wine Profile wines in &ldquo;My Profile&rdquo; section of your private area.    </p>\n" +
                        "<p><a id=\"q5\"><strong>Can I repeat my Wine Profile?</strong></a><br>\n" +
                        "  Sure! You can do it again just entering &ldquo;My Profile&rdquo; section in your private area.</p>\n" +
                        "<p><a id=\"q6\"><strong>I have a Calice Store Card or Discount Code: how can I use it?</strong></a><br>\n" +
                        "  Use your discount code when you are paying: just add it in the dedicated area  (e.g.&quot;discount code&quot;) to see your discount associated with the code. This discount code is valid only on list price and can not be combined with other discounts or promotions.</p>\n" +
                        "<p><a id=\"q7\"><strong>I may not be home during the day. Can you deliver to my workplace?</strong></a><br>\n" +
                        "  Yes, you can always enter a shipping address (your office, your next door neighbours, your friends, etc.), which can be different from the invoicing address (your home address, for example). You will always receive an email or text message informing you on the delivery status. Moreover, you can monitor your shipment online at any time.</p>\n" +
                        "<p><a id=\"q8\"><strong>Should the parcel be delivered to me damaged or wine-stained, what should I do?</strong></a><br>\n" +
                        "  Should you receive some visibly damaged, broken or wine-stained parcels from the Calice Store appointed courier, please reject the delivery. We will take care of the recovery of the goods and the issue of a new shipment. Should the shipment include multiple boxes and not all of them be damaged, please reject the faulty box only and sign the delivery slip &quot;with reserve&quot;. Calice Store will take care of the damaged box and will substitute it for a new one. Any delivery expense for the return of a damaged box and shipment of a new one are entirely covered by Calice Store.</p>\n" +
                        "<p><a id=\"q10\"><strong>What are the flash sales?</strong></a><br>\n" +
                        "        Flash sales are special offers and promotions with limited time (3 days maximum) and strong discount applied to the wines on offer.</p>\n" +
                        "<p><a id=\"q11\"><strong>Is there a minimum order volume for promotion wines in flash sales?</strong></a><br>\n" +
                        "  Yes, the minimum order fro promotion wines in flash sales in Italy is 3 bottles, or multiples of 3, while for Europe and the World (not all countries), the minimum order is for 6 bottles, or multiple of 6.</p>\n" +
                        "<p><a id=\"q12\"><strong>The wines on offer with the flash sales enjoy the same guarantee of quality offers for wines in Shop catalogue?</strong></a><br>\n" +
                        "  Absolutely yes, all wines are 100% guaranteed. They are purchased directly from the wineries and are subject to our usual strict quality controls.</p>\n" +
                        "<p><a id=\"q13\"><strong>Why delivery times are longer for flash sales&rsquo; wines compared to the standard timing?</strong></a><br>\n" +
                        "  Flash sales orders are processed at the end of the offer. Wines are shipped the day after flash sale&rsquo;s end. We always have a stock of wines available for immediate delivery, but in some cases we have to order more bottles to wineries, and this leads to longer delivery times. Delivery in Italy, is guaranteed within 2 weeks after the end of the offer; abroad, instead, in Europe and in the World (not in all countries) is variable to weigh country.</p>\n" +
                        "</body>\n" +
                        "</html>";
            } else if (indice == 4) {
                // English terms page: an opening all-caps disclaimer paragraph and short list,
                // then eight numbered sections. Runs of spaces and tabs inside the string are
                // collapsed into single spaces by HTML rendering, so the indentation in the source
                // does not show.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Termini e condizioni</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "    <p>WITHOUT PREJUDICE TO SECTION 6 HEREINAFTER, ANY MATERIAL, INFORMATION AND ALL THAT YOU FIND ON THE WEBSITES ARE FURNISHED TO YOU “AS IS”, IN FUNCTION OF THEIR AVAILABILITY, AND WITHOUT GUARANTY OF ANY SORT, EXPRESS OR IMPLIED, INCLUDING, AMONG OTHERS, THE IMPLIED WARRANTY OF MERCHANTIBILITY, OR FITNESS FOR ANY PARTICULAR PURPOSE.</p>\n" +
                        "    <ol>\n" +
                        "      <li>Calice Store DOES NOT GUARANTEE THAT ITS WEBSITES OR THEIR CONTENT WILL CORRESPOND TO YOUR EXPECTATIONS, WILL NOT BE INTERRUPTED, TIMELY, SECURE AND FREE OF ERROR.</li>\n" +
                        "      <li>SOME JURISDICTION MAY NOT ALLOW CERTAIN LIMITATIONS OF WARRANTIES, SO SOME OF THE ABOVE EXCLUSIONS MAY NOT APPLY TO YOU.</li>\n" +
                        "      <li>Any advise or information, be it oral or written, obtained from Calice Store or during the use of services made available on the Sites, shall not give rise to any guarantees which are not expressly provided for in the present Terms and Conditions.</li>\n" +
                        "    </ol>\n" +
                        "    <p>The content of our Websites and of our App may contain inaccuracies or errors. Calice Store reserves the right to make changes, corrections and/or improvements to such content any time without prior notice but does not assume any responsibility to do so.</p>\n" +
                        "    <ol>\n" +
                        "      <li><strong>ACCEPTANCE, AGE RESTRICTIONS AND MODIFICATION OF THE TERMS AND CONDITIONS </strong><br>\n" +
                        "        1.1\tYour access and use of the websites (the “Websites”) and on our mobile app Calice Store App (the “App”). of Acme Cantine Srl (“Calice Store”), which includes Calice Store’s affiliated companies, are governed by the present terms and conditions (the “Terms”). By accessing, browsing and using our Websites and/or our App you acknowledge that you have read, understood and accepted, without reserve, these Terms, as modified from time to time by us and that you are at least 18 years of age. <br>\n" +
                        "        1.2\t\u2028If we decide to modify our Terms, we will post a new dated version on our Websites and on our App. Therefore, we invite you to consult these Terms from time to time in order to familiarise yourself with any changes. Users who continue to use the Websites or the App after the publication of the changes accept the new Terms in their entirety.</li>\n" +
                        "      <li><strong>COPYRIGHT AND INTELLECTUAL PROPERTY </strong><br>\n" +
                        "        2.1\tThe content of our Websites and of our App and namely but not exclusively the texts, marks, logos, diagrams, photographs, videos, sounds, music, layout, designs, know-how, technologies, products, and processes are the property of Calice Store or its affiliated companies or are used with the authorization of the owners, and accordingly are protected by copyright, trademarks, patents and all other intellectual or industrial property rights which exist under applicable law. \u2028Except as provided in Section 3 hereinafter, nothing contained on our Websites and/or App shall be interpreted or construed as granting you a license or a right to use any such content of our Websites and/or App.<br>\n" +
                        "        2.2\tYou may download, display or print the content of our Websites and/or App solely for personal, non-commercial use, thereby retaining and reproducing each and every copyright notice or other proprietary rights notice contained in any information or other material you download. <br>\n" +
                        "        2.3\tAny other use, including the reproduction, modification, distribution, transmission, or broadcast of the content of the Websites and/or App, in whole or in part and by any means, is strictly prohibited, except upon prior written consent of Calice Store, and Calice Store has the right to terminate the contract under article 1456 civil code. <br>\n" +
                        "        2.4\tCalice Store neither warrants nor represents that your use of any content displayed on its Websites and/or App will not infringe rights of third parties.</li>\n" +
                        "      <li><strong>CONTENTS PROVIDED BY THE USERS AND BY THISRD PARTIES</strong><br>\n" +
                        "        3.1\tUsers are responsible for their own content and that of third parties that they share through the Websites and the App, that they upload and post on or through the Websites and the App, or that they transfer by any other means. Users confirm that they have all the necessary consents from third parties whose data and/or content they share with Calice Store and hereby indemnify Calice Store for any liability or claim arising against the Owner in connection with illegal distribution of third-party content or unlawful use of the Websites and the App. Calice Store does not moderate the content provided by Users or by third parties but will act if complaints are received from Users or if orders are issued by the public authorities regarding content deemed offensive or illegal.<br>\n" +
                        "        3.2\tBy submitting, posting or displaying content on or through the Websites and the App, the User grants a non-exclusive and royalty-free license without territorial limits to Calice Store, with the right to sublicense, to use, copy, reproduce, process, adapt, modify, publish, transmit, display, and distribute such content in any media or via any distribution methods currently available or developed later.</li>\n" +
                        "      <li><strong>LINK TO OTHER WEBSITES</strong><br>\n" +
                        "        4.1\tThe Websites and the App can contain text links (the &quot;links&quot;) to other websites that have no connection with the Sites or with the App. Calice Store does not control these websites, their content and their rules.<br>\n" +
                        "        4.2\tAny link to other websites, and their content, should not be in any way intended as activities or promotion of or by Calice Store.</li>\n" +
                        "      <li><strong>COOKIES</strong><br>\n" +
                        "        5.1\tOn the Webites there may be &quot;cookies&quot;. Cookies have the aim of allowing to Users a better use of the Websites. Users who prefer not to receive cookies may set their browser with the intent to be warned of the presence of cookies and then decide whether or not to accept their use. The browser can also be set to reject all cookies; in this case, however, Users may not be able to access all the services available on the Website.</li>\n" +
                        "      <li><strong>LIMITATION OF LIABILITY </strong><br>\n" +
                        "        6.1\tYou access, use, browse and navigate on our Websites and on our App at your own risk and peril. \u2028YOU RECOGNIZE AND ACCEPT THAT, TO THE FULLEST EXTENT PERMITTED BY APPLICABLE REGULATIONS, NEITHER Calice Store, ANY OF ITS AFFILIATED COMPANIES, NOR ANY OTHER PARTY INVOLVED IN CREATING, PRODUCING OR DELIVERING THE WEBSITES AND/OR THE APP, MAY BE HELD LIABLE FOR ANY DIRECT, INDIRECT, OR CONSEQUENTIAL DAMAGES, ANY INJURY TO REPUTATION, COSTS, LOSSES, DECREASE IN TURNOVER OR PROFITS OR LIABILITIES OF ANY NATURE WHATSOEVER (EVEN IF THE ADVENT OF SUCH DAMAGE WAS KNOWN OR COULD HAVE BEEN KNOWN BY Calice Store), CAPABLE OF ARISING FROM YOUR ACCESS TO, OR USE OF, OR ON THE CONTRARY THE IMPOSSIBILITY TO USE, THE WEBSITES AND/OR THE APP OR THEIR CONTENT.\u2028ALL MATERIALS WHICH ARE DOWNLOADED OR OBTAINED BY ANY OTHER MANNER DURING THE USE OF OUR WEBSITES OR OF OUR APP ARE AT YOUR OWN RISK AND PERIL. Calice Store assumes no liability for any damage or virus which could affect your computer equipment or other property by reason of your access to, use or downloading of any material from its Websites or from its App for any illegal intrusion or intervention in the IT systems\u2028Calice Store reserves the right to interrupt or discontinue any or all of the functionality of its Websites and of its App. Calice Store reserves the right to add and remove functionalities or features as well as suspend or even discontinue the Service, either temporarily or permanently. In case of final discontinuation, Calice Store will do the utmost to allow users to withdraw their information held by Calice Store. Calice Store accepts no responsibility or liability whatsoever for any interruption or discontinuance of any or all functionality of its Websites and of its App resulting from actions or omissions of Calice Store or any third party.<br>\n" +
                        "        6.2\tIn case of “force majeure”, Calice Store will do its best to discharge its obligations but can not be considered as responsible for the delays or non delivery resulting from external circumstances, like strikes, wars, natural disaster or other factors which provide from the production, transportation or delivery of goods. In the case of a delay, Calice Store will discharge its obligations as soon as it is possible and reserves the right to share out the remaining stock of products fairly to the customers.</li>\n" +
                        "      <li><strong>REGISTRATION</strong><br>\n" +
                        "        7.1\tThe access and the registration to the Websites and Apps are reserved only to Users over the age of 18 years.<br>\n" +
                        "        7.2\tIn order to proceed to the registration on our Wensites or App, you agree to provide all Personal Information requested and t ensure that they are up to date, complete and truthful. You also agree to update your Personal Information, to keep them confidential and to accept the Privacy Policy and these Terms.</li>\n" +
                        "      <li><strong>APPLICABLE LAWS</strong><br>\n" +
                        "        8.1\tThese Terms are governed by Italian law.</li>\n" +
                        "    </ol>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 5) {
                // English conditions of sale, the longest English page. Every part is a string
                // literal, so the + chain is a compile-time constant stored as one constant-pool
                // entry, which the class-file format limits to 65535 bytes of modified UTF-8; each
                // page must stay under that size after edits or the class will not compile.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Condizioni generali di vendita</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "    <p>The following General Terms and Sales Conditions Calice Store rule the offer and sale of products on our web site (&quot;calicestore.example&quot;) and on our mobile app (Calice Store App). The products purchased on calicestore.example/calicestore-uk.example and on Calice Store Appare sold directly by Acme Cantine S.r.l. (&quot;Calice Store&quot;), with registered office in Italy, Via Esempio, 1 - 00000 Città Esempio (XX) - Italy, business register number, tax code and VAT numbers IT00000000000 / GB000000000, fully paid share capital of EUR 80.078,00.</p>\n" +
                        "    <p>For any additional legal information please consult the sections: Privacy Policy Calice Store and Terms and Conditions  Calice Store.<br>\n" +
                        "    For any further information, you can contact Calice Store directly by writing an e-mail to info@calicestore.example or by calling Calice Store Customer Service at<strong> </strong>+39 000 0000000 (International).    </p>\n" +
                        "    <ol>\n" +
                        "      <li><strong>Calice Store Business Policy </strong><br>\n" +
                        "        1.1 Calice Store offers Selections of wine (&quot;Calice Store Selections&quot;) and other products related to the world of wine sold on its site calicestore.example / calicestore-uk.example and on its mobile app Calice Store App. Calice Store e-commerce activity is directed exclusively to its end users, which means consumers only over 18 (eighteen) years old or older if required by the resident country of the &quot;consumer&quot;, and still under applicable law and regulations regarding electronic commerce.\u2028<br>\n" +
                        "        1.2 The “consumer” for Calice Store means any natural person acting on its websites calicestore.example/calicestore-uk.example and on its mobile app (Calice Store App) with any purpose not related to his occupation, trade or business. If you were someone other than the &quot;consumer&quot; and for any questions, please contact our Sales Department at the following email address: info@calicestore.example<br>\n" +
                        "        1.3 In accordance with the laws regarding the purchase of wines and spirits and in consideration of its commercial policy, Calice Store reserves the right not to accept orders from persons other than the &quot;consumer&quot; in accordance with its commercial policy and in compliance age limits set by law or by the purchase for delivery of wine and spirits. Calice Store does not sell wine and spirits to people who are under 18 years of age. Through the use of our website calicestore.example and of our mobile app (Calice Store App), you warrant that you are older than 18 years and that the person who will receive the shipment by Calice Store will be older than 18 years of age.\u2028<br>\n" +
                        "        1.4 The General Terms and Sales Conditions Calice Store exclusively regulate the offer, the transmission, receipt, shipment, purchasing methods and the right to cancel orders for purchase on the website calicestore.example and on the mobile app (Calice Store App) between the users of calicestore.example/calicestore-uk.example and/or of Calice Store App and the Calice Store company.\u2028<br>\n" +
                        "        1.5 The General Terms and Sales Conditions Calice Store do not regulate the provision of services or sale of products by anyone other than Calice Store, which are present on the website calicestore.example/calicestore-uk.example and on our mobile app (Calice Store App) through hyperlinks, links or banners. Before purchasing goods and services from entities other than Calice Store, Calice Store recommends to check the conditions of sale, because Calice Store is not responsible for the provision of services by third parties other than Calice Store or the conclusion of e-commerce transactions between users of calicestore.example and of Calice Store App and third parties. For any questions, please contact us directly by sending an e-mail at info@calicestore.example.</li>\n" +
                        "      <li><strong>The Sales Contract Calice Store </strong><br>\n" +
                        "        2.1 In order to place an order and purchase of one or more products offered on calicestore.example/calicestore-uk.example and on our mobile app (Calice Store App), you have to complete the order form and send it electronically to Calice Store by e-mail or by fax, following the instructions. The order form contains a summary of the main commercial conditions, including price, terms of payment and shipment informations, along with information on the main characteristics of the ordered products and a reference to the General Conditions of Sale.\u2028<br>\n" +
                        "        2.2 The sales contract is considered concluded when Calice Store receives by e-mail or by fax your order form, verifies that the data input are correct and sends you the order’s confirmation of the purchase, containing a summary of the information contained in the order form.\u2028<br>\n" +
                        "        2.3 An order shall be deemed submitted when Calice Store receives your order form electronically and the order’s information has been verified as correct.\u2028<br>\n" +
                        "        2.4 For every purchase of wine Calice Store and/or any product generally available on the site calicestore.example/calicestore-uk.example and on our mobile app (Calice Store App), before sending the purchase order, Calice Store will ask you to correct errors in data entry, read the Terms and Conditions including the right to withdrawal, print a copy and save or reproduce a copy for your personal use.<br>\n" +
                        "        2.5 The contract with Calice Store is in Italian but an English translation is available.\u2028<br>\n" +
                        "        2.6 Calice Store may refuse or not follow orders that are incomplete or incorrect, or in case of unavailability of products or orders that do not give sufficient guarantees of solvency. In these cases, Calice Store will inform you by e-mail that the contract is not concluded and that Calice Store will not follow your purchase order specifying the reasons and possibly suggesting a solution.\u2028<br>\n" +
                        "        2.7 If some Calice Store Selections or some of the bottles of wine or products presented on calicestore.example and on our mobile app (Calice Store App) in general, are no longer available for sale or when you sent the order form, Calice Store will promptly inform you and propose various options or substitutions. In any case within thirty (30) days from the following day of sending the order, Calice Store will communicate to you the unavailability of Calice Store Selection or of any single bottle of wine included in the Calice Store Selection or products generally ordered. In case you have already sent the order form and paid the price, Calice Store will at first suggest one or more alternatives, with a commercial value in line with your order, which can meet your expectations. If you are not happy of any alternative offered, Calice Store will pay you back what you have already anticipated.<br>\n" +
                        "        2.8 By submitting your e-mail order form, you certify that you unconditionally accept the General Terms Calice Store and undertake to observe them in all dealings with Calice Store. In case you do not intend to accept the terms listed in the General Terms Calice Store in full, please do not submit your order form for the purchase of the Calice Store Selections or any other product sold on calicestore.example and on our mobile app (Calice Store App).<br>\n" +
                        "        2.9 Transmitting to Calice Store the order form, you confirm you agree and accept the General Terms Calice Store and all the other information included on the website calicestore.example and on our mobile app (Calice Store App), including any recall through the links, the Privacy Policy and Terms and Conditions.</li>\n" +
                        "      <li><strong>Guarantees and Product Prices </strong><br>\n" +
                        "        3.1 All Calice Store Selections, all bottles of wine and in general all the products offered by Calice Store on its website calicestore.example and on our mobile app (Calice Store App) are considered &quot;premium&quot; and first quality products. The products offered are the result of a meticulous and continuous research and the wines of Calice Store Selections are purchased directly from Calice Store at wineries, cellars and producers carefully selected for their attention and care in producing quality products and strict quality control. Calice Store does not sell illegal products or lower quality than the corresponding standards offered on the market.\u2028<br>\n" +
                        "        3.2 Calice Store does not remove any bottle label or modify any information written on it. All information and details on the labels of the wine bottles offered by Calice Store are guaranteed by the wine producers and the company which bottles by law. Calice Store continuously selects the companies that produce products with the highest quality standards but, while putting in place controls on the general accuracy of the information contained on labels, does not respond and does not guarantee in any way for the information contained on labels and that they fully reflect product characteristics. For any doubt or if you notice any possible modification or incorrect information, please contact us immediately via email at info@calicestore.example. Calice Store will take care of asking to the manufacturer any additional warranty or additional requested information and report any irregularities to the police authorities.\u2028<br>\n" +
                        "        3.3 The essential characteristics of the products offered by Calice Store are presented with the relevant product information sheets, directly visible on the site calicestore.example. The images and colors of products offered for sale on calicestore.example and on our mobile app (Calice Store App) may not exactly correspond to reality because of the Internet browser and monitor. The Calice Store Selections could be subject to updates and changes, always with quality wines and in respect of the characteristics and the theme mentioned in the name of the Calice Store Selection.\u2028<br>\n" +
                        "        3.4 The prices of products offered are VAT and shipping included, unless otherwise noted. Prices are subject to updates, therefore we kindly ask you to always check the final purchase price before submitting and sending the order form.<br>\n" +
                        "        3.5 The Calice Store Selections and in general all the products offered by Calice Store are sold in certain countries only. We ask you to check the updated list of countries on calicestore.example where Calice Store operates at the time of your purchase. For countries not included among those displayed on the list, you have to contact us directly by email at info@calicestore.example or by phone at +39 000 0000000 Calice Store reserves the right to periodically update the list of countries and suggests you to check periodically our geographical availability. Orders made from a Country site different from the one you are shipping to or to addresses to which Calice Store cannot ship, will be automatically cancelled.<br>\n" +
                        "        3.6 In case of items that are deemed defective, we ask you first of all to inform us by email at info@calicestore.example, enabling us to immediately identify any problems and find a solution. In case that you will be asked to return to Calice Store the defective merchandise, you will have to use its original packaging and send it back within 10 days after delivery. Shipping and packaging for return shipment shall be at your expense while the defect will be replaced and returned against Calice Store or reimbursed if the product is no longer available.<br>\n" +
                        "        3.7 Should you decide to exercise your right to return purchased products, Calice Store has the right to not accept returned products that are returned without the original packaging or that have been altered from their original status or have been damaged or partially consumed or used.</li>\n" +
                        "      <li><strong>Payments </strong><br>\n" +
                        "        4.1 The prices and terms of payment for the Calice Store Selections of wine and all the products offered on our site calicestore.example and on our mobile app (Calice Store App) are indicated in the order form Calice Store.<br>\n" +
                        "        4.2 The price for the purchase of the products includes shipping costs, but they are typically evidenced separately and will be debited to your account before shipment, as indicated in the order form.\u2028<br>\n" +
                        "        4.3 The preferred terms of payment are PayPal, Credit Card or Prepaid Card and Bank’ Transfer. All the financial information necessary for the payment transaction will be sent by SECURE encrypted protocol to Wirecard, PayPal, Banca Sella, BCC or other banks, providing its electronic payment services at a distance, without the access of third parties. This information will never be used by Calice Store except to complete the procedures relating to your purchase and for issuing refunds in your favour in case of returns, or if it becomes necessary to prevent or report to police fraud or other illegal acts.</li>\n" +
                        "      <li><strong>Shipping and delivery of the products</strong><br>\n" +
                        "        5.1 Calice Store delivers selections of wine (&quot;Select Calice Store&quot;), wine bottles and other related products to the world of wine sold on its site calicestore.example and on its app (Calice Store App) exclusively to &quot;consumers&quot; only over 18 (eighteen) years old and in any case still under applicable law and regulations.<br>\n" +
                        "        5.2 Calice Store uses for deliveries only patented packaging, thanks to its particular characteristics, its guarantees the integrity of the products transported. Calice Store organizes the delivery of goods ordered by you to the address you indicated in the purchase process on our website calicestore.example and on our app (Calice Store App), through national and international couriers, who assume full responsibility for the delivery by loading at our company, transporting and delivering to the address you indicated. Calice Store assumes no liability for any damage or conduct of the couriers.<br>\n" +
                        "        5.3 The cost of shipment is listed with each order. Deliveries are available only for the countries indicated on the website calicestore.example and on the app (Calice Store App), but we suggest you to contact us directly at info@calicestore.example if you wish to place an order for a different country. Periodically, Calice Store updates the list of countries, so we recommend to check the availability of the delivery before the completion of your purchasing order.\u2028<br>\n" +
                        "        5.4 Orders that are shipped to countries outside Italy may be subject to import taxes, customs duties, fees levied by the destination country (&quot;Import Fees&quot;) and additional charges/broker fees for customs clearance. For deliveries outside Italy, all duties and import taxes are to be quoted separately and have to be paid by the client.\u2028<br>\n" +
                        "        5.5 For the execution of the delivery, the following data are essential:<br>\n" +
                        "        o\tInvoicing data (invoicing name and address) and e-mail.<br>\n" +
                        "        o\tDelivery data (delivery name and address), telephone number and e-mail.<br>\n" +
                        "        5.6 If you receive packages by the couriers used by Calice Store visibly damaged, cracked or stained by any leakage from broken bottles of wine, please reject the shipment to the sender and Calice Store will take care of the return of the shipping. If the shipment is composed by more packages and not all of them are damaged, please refuse the damaged package to the sender signing the bill of the courier with &quot;conditional&quot;. The shipping courier of Calice Store will return the damaged package and Calice Store will replace it for you. If the product that should be replaced is exhausted, Calice Store will contact you directly to find a solution with a different Calice Store Selection, wines or other products for the replacement or credit the residual value of your order. The shipping costs for returning the damaged package and returning to you the new one are at charge of Calice Store.\u2028<br>\n" +
                        "        5.7 Delivery typically takes place on weekdays, in two to four business days from the date of your order entry on calicestore.example with payments by credit card, PayPal and prepaid cards. In case of payment by bank transfer, the delivering time will remain the same, but starting from the date of the confirmation of transfer of funds.\u2028<br>\n" +
                        "        5.8 For any information or reporting on the shipment of your order, you may contact our Customer Service via e-mail at info@calicestore.example or call +39 000 0000000 (International)</li>\n" +
                        "      <li><strong>Customer Care </strong><br>\n" +
                        "        6.1 For any information, you can contact Calice Store customer service by e-mail at info@calicestore.example or by phone at +39 000 0000000 (International).</li>\n" +
                        "      <li> <strong>Right of withdrawal and returns </strong><br>\n" +
                        "        7.1 According to the regulation of Legislative Decree no. 206/05, you have the right to terminate the contract of purchase without penalty, within fourteen (14) solar days from receipt of goods and with written communication to be sent to Calice Store, using the Returns procedures provided by Calice Store. After your purchasing, you cannot change the single bottle of wine, the Calice Store Selection or any other selected product without additional charges. On the other hand, our customer service is always at your disposal with the purpose to satisfy your requests concerning your order, so do not hesitate to get in contact with Calice Store at info@calicestore.example or by phone +39 000 0000000 (International).\u2028<br>\n" +
                        "        7.2 In your communication of withdrawal, you must indicate the product or products for which you intend to exercise your right, the number and order date, invoice number, your bank details (IBAN). Once your communication is sent, the Customer Service of Calice Store will send to you a number of authorization for the return. Then you can return the goods with the carrier indicated by Calice Store within fourteen (14) working days starting from the date you received the goods, provided that the goods will be intact and that you will follow the return terms, unless your possible waiver of recovery of these products.\u2028<br>\n" +
                        "        7.3 The only charges that will support are those to return products purchased pursuant to Art. 65, paragraph 3of Decree No. 206 of 06/09/2005.\u2028<br>\n" +
                        "        7.4 To exercise properly your return right means to fully respect the terms and conditions described in paragraphs 7.1, 7.2, 7.3 and to strictly follow also the following terms and conditions:<br>\n" +
                        "        o\tthe products purchased will have to be substantially intact;<br>\n" +
                        "        o\tthe products must be returned in their original packaging (in case of a Calice Store Selection of wine, you must return all bottles of wines that compose the Calice Store Selection);<br>\n" +
                        "        o\tall the items you wish to return have to be sent to Calice Store in a single shipment. Calice Store reserves the right not to accept bottles or products of a single order returned and delivered at different times;<br>\n" +
                        "        o\tthe cost of returning the goods will be at your cost, including liability for lost or damaged products.<br>\n" +
                        "        o\tsince the substantial integrity of the products returned is an essential condition for exercising the right of withdrawal, all the products arrived in stock will be examined for any damage or tampering and we recommend to carefully prepare the package.<br>\n" +
                        "        o\tthe products have not been used or damaged;<br>\n" +
                        "        o\tthe return form must be properly completed and submitted to Calice Store within fourteen (14) solar days from receipt of goods.<br>\n" +
                        "        o\tyou have to be a “consumer”. The rights of withdrawal and returns are reserved for individuals, previously known as &quot;consumer&quot; in section 1.2, therefore any purchases made by retailers or any person in whatever capacity buys for resale are excluded.<br>\n" +
                        "        7.5 If the return right is exercised following the procedures and time limits specified in this paragraph 7, Calice Store shall refund the sums already received for products purchased directly on calicestore.example, which will be reimbursed as quickly as possible and in any case within thirty (30) days from the date on which Calice Store became aware of the exercise of your right of withdrawal with written notice. The refund procedure indicated in paragraph 8 will be activated once the correct execution of the terms and conditions of withdrawal and return is confirmed.\u2028<br>\n" +
                        "        7.6 If the terms and conditions for exercising the right of withdrawal are not respected, you will not be entitled to the reimbursement of the sums already paid to Calice Store or of the issue of the credit if requested. It will always be possible to regain, at your expense, the products in the same state they were returned to Calice Store. Otherwise, the Calice Store can keep the products in addition to sums already paid for their purchase.</li>\n" +
                        "      <li><strong>Refund Times and Procedures</strong><br>\n" +
                        "        8.1 Once the products are returned to Calice Store, Calice Store will check that all the terms and conditions set out in paragraph 7 are fulfilled. In the event that the checks are successfully concluded, Calice Store will send you via email a confirmation of acceptance of the returned products.\u2028<br>\n" +
                        "        8.2 Whatever payment terms you used, the refund procedure shall be started by Calice Store within thirty (30) days from when Calice Store was informed of your decision to exercise your return right, after checking that the return right has been correctly exercised and that the returned products have been accepted.\u2028<br>\n" +
                        "        8.3 In case of no correspondence between the recipient of the goods specified in the order form and the individual that has provided the payment of the sums due for its purchase, the reimbursement of the amounts in the event of exercise of the right of withdrawal will be refunded without any interest by Calice Store to the person that have done the payment.</li>\n" +
                        "      <li><strong>Guarantee</strong><br>\n" +
                        "        9.1 The User who buys has the right to a guarantee of conformity for products and services bought within 24 months of their delivery, provided that notice is given to Calice Store within 2 months of their discovery.<br>\n" +
                        "        To exercise the right of guarantee of conformity, the User must send an email to Calice Store in which he must specify the order number and a precise description of the defect (it is recommended to attach a photo of the defective product).<br>\n" +
                        "        All above elements are essential and will be verified by Calice Store before communicating the answer. <br>\n" +
                        "        If the defect of conformity of the product is verified, the User has the right, after returning the product, of its repair (unless the case of oenological products) or its replacement.<br>\n" +
                        "        In addition, the User has the right to ask the Owner for an appropriate price reduction or for the termination of the contract, if (i) the repair and replacement are proven to be impossible or prohibitively expensive, (ii) Calice Store has failed to repair or replace the goods within a reasonable period, (iii) replacement or previously carried out repairs have caused significant inconvenience to the User. To exercise the right of guarantee and for more information regarding it, the User can directly contact our Customer Service via email at customercare@calicestore.example or by telephone (+39) 000 0000000.</li>\n" +
                        "      <li><strong>Privacy </strong><br>\n" +
                        "        10.1 All information relating to the processing of personal data may be obtained by visiting the Privacy Policy Calice Store and Calice Store recommends you to read also the Terms and Conditions of Calice Store that contains important information on security systems adopted on our website calicestore.example and on our app (Calice Store App) and how Calice Store handles personal information of its users.\u2028<br>\n" +
                        "        10.2 For any further information about Privacy Policy Calice Store, you can send a requests to our e-mail address: info@calicestore.example or to the registered address of Acme Cantine srl, Via Esempio, 1 - 00000 Città Esempio (XX), Italy.</li>\n" +
                        "      <li><strong>Applicable Law and Disputes</strong><br>\n" +
                        "        11.1 The General Terms Calice Store are governed by Italian law and in particular by Legislative Decree dated 6th September 2005 no. 206, the Consumer Code, in particular the rules on distance contracts and by Legislative Decree dated 9th April 2003 no. 70 on some specific aspects of electronic commerce.\u2028<br>\n" +
                        "        11.2 In case of disputes arising for the Conditions of Sale, we suggests you to contact us directly at Acme Cantine Customer Service info@calicestore.example by email address or by telephone number or +39 000 0000000 (International).\u2028<br>\n" +
                        "        11.3 The sale of products or services takes place within the Italian state and is subject to the laws of the Italian Republic. Jurisdiction for the resolution of any dispute will be the one required by Italian legislation in force when the contract is concluded.</li>\n" +
                        "      <li><strong>Amendments and updates </strong><br>\n" +
                        "        12.1 The General Terms and Sales Conditions Calice Store are periodically amended according to the development of Calice Store business and the market, in compliance with any updates and changes to legislation. Any change will be regularly updated and published on our websites calicestore.example and on the mobile app Calice Store App and will be immediately effective as of the date of publication on calicestore.example. Users who continue to use our websites calicestore.example and our mobile app Calice Store App after the publication of the changes accept the new Terms in their entirety.</li>\n" +
                        "        </ol>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 6) {
                // English privacy page with numbered and bulleted lists and h4 section headings,
                // whose look comes from the two linked stylesheets like every other page.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Privacy</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "    \t<p>Welcome to our calicestore.example web site! We kindly ask you to read our Privacy Policy carefully that applies each time you visit our site, surf through our pages or use our services, regardless of whether you purchase any products.<br>\n" +
                        "   \t    We also invite you to read the General Conditions Calice Store, because they also contain important indications about privacy and the security systems adopted by this web site.</p>\n" +
                        "<p><strong>Notice pursuant to art. 13 of Legislative Decree 196/2003 – integration of notices published on </strong><a href=\"http://www.calicestore.example\"><strong>www.calicestore.example</strong></a> </p>\n" +
                        "        <h4>Data controller</h4>\n" +
                        "        <p>The data controller of the information collected through this website is Acme Cantine Srl (&quot;Calice Store&quot;), with registered office in Italy at Via Esempio n.1, 00000, Città Esempio (XX), business register number, tax code and VAT number IT00000000000 / GB000000000, fully paid share capital of EUR 80,078.00 (hereinafter &quot;Calice Store&quot;): Calice Store independently establishes the purposes and methods of data processing and the implementation of security procedures to guarantee the privacy, integrity and availability of such data.</p>\n" +
                        "<h4>Communication of personal data</h4>\n" +
                        "        <p>Communicating your personal data to Calice Store when requested in any of the many instances where personal data is collected through the site may be essential in order to achieve the purposes set down by the communication itself, or not prejudicial in this regard.<br>\n" +
                        "  The compulsory or optional nature of the data provision is specified each time – with reference to the specific data requested – at the point of input for each data collection, by marking compulsory information with an asterisk (*).<br>\n" +
                        "  If you refuse to communicate the information marked as compulsory to Calice Store, it will be impossible to achieve the main purpose of the specific data collection, for example it might became impossible for Calice Store to fulfill the product sale agreement on calicestore.example or provide the other services available on&nbsp;calicestore.example like the&nbsp;Calice Store Community,&nbsp;Calice Store, Calice Store Newsletter, Calice Store WishList and others.</p>\n" +
                        "    <p>Communicating additional data to Calice Store, other than those marked as compulsory is optional and will not produce any consequences with regard to the main purposes of the collection (such as using the web site and its services or purchasing the wine selections, for example).    </p>\n" +
                        "    <h4>Personal data supervisors</h4>\n" +
                        "<p>Currently the data supervisors charged with processing your personal data are the following:</p>\n" +
                        "<ol>\n" +
                        "  <li>Technical Partners (Acme Tech and other technical partners that may be used by Calice Store from time to time) to \u2028processes the data required to manage and maintain the Calice Store servers and databases;</li>\n" +
                        "  <li>Shipping Partners (EHD, Fercam, UPS, Bartolini, FedEx, SDA, and other shipping agents that may be used by Calice Store from time to time) to process the data required to organize and carry out shipment, delivery and return of products purchased from Calice Store;</li>\n" +
                        "  <li>Payment partners (Banca Sella, Pay Pal, Wire Card, Visa, MasterCard, American Express, and other Payment partners that may be used by Calice Store from time to time) \u2028to process the data required to conclude the payments of products purchased from Calice Store.</li>\n" +
                        "  </ol>\n" +
                        "<p>We invite you to read this section on a regular basis, to keep up to date with any possible changes in the data supervisors listed above.</p>\n" +
                        "    <h4>I tuoi diritti </h4>\n" +
                        "        <p>You are entitled, at any time, to obtain confirmation from Calice Store that your personal data is or is not being processed, even if not yet registered.&nbsp;You are also entitled to obtain information from Calice Store about the source of your personal data, the purposes and methods of data processing that apply to your personal data; the type of logic applied when electronic instruments are used for data processing; full identification of the data controller and data supervisors; the names of the persons or categories of persons to whom personal data may be communicated or who may become privy to personal data while performing their duties as, by way of example, the data supervisors. All this information is included in this Privacy Policy.<br>\n" +
                        "In addition, you may always be entitled to obtain from Calice Store:</p>\n" +
                        "        <ol>\n" +
                        "          <li>Cancellation, transformation into an anonymous form or the blocking of your personal data if processed in violation of the law, including the data deemed unnecessary for the purposes for which the data was collected or subsequently processed in the first place;</li>\n" +
                        "          <li>Updating, correction and integration of your personal data;</li>\n" +
                        "          <li>Certification that the operations described at letters a) and b) have been notified, even with regard to their contents, to the persons to whom your data has been communicated or disseminated, except in those instances where such certification turns out to be impossible or would require a clearly disproportionate deployment of means compared to the right protected.</li>\n" +
                        "        </ol>\n" +
                        "        <p>You do, in any case, have the right to totally or partially oppose: lower-alpha processing of your personal data, for valid reasons, even if pertinent to the purpose of collection; the processing of your personal data for the purposes of advertisement or direct marketing mailings, or if used for the purposes of market surveys or commercial communications.<br>\n" +
                        "          You may freely exercise your rights at any time by sending a written request to Calice Store – to the mailing address or to the e-mail address info@calicestore.example - and we will reply promptly.<br>\n" +
                        "          To ensure that your personal data is always exact, up to date, pertinent and complete, please advise us of any variations by writing to info@calicestore.example.</p>\n" +
                        "    <p><strong>Art. 130, paragraph 4, Legislative Decree 196/2003</strong> <br>\n" +
                        "          We wish to inform you that the law regulating protection of personal data permits Calice Store – without any obligation to obtain your prior consent – to use your data for direct selling activities involving products similar to those you have already purchased, unless you refuse to allow such use of the e-mail address you communicate to us.<br>\n" +
                        "  <strong>Italian Privacy Authority Provision of 19 June 2008 on simplification of requirements for processing operations for administrative or accounting purposes</strong> <br>\n" +
                        "          We also wish to inform you that the Italian Privacy Authority's provision permits Calice Store to use your postal address for sending you - with administrative and accounting documents - adverts about products similar to those you have already purchased, unless you refuse to allow such use of the postal address you communicate to us.</p>\n" +
                        "<h4>Our privacy policy in brief</h4>\n" +
                        "        <p>The principles on which our privacy policy is based are listed below:</p>\n" +
                        "        <ul>\n" +
                        "          <li>Ensure that data processing is conducted fairly and legally, protecting user privacy and implementing appropriate measures for security and protection of the privacy, integrity and availability of the data provided by users.</li>\n" +
                        "          <li>Process data exclusively for the purposes and according to the methods illustrated in the notice presented to users at the time of its collection;</li>\n" +
                        "          <li>Answer all requests for cancellation, variation and integration of personal data, opposition to data processing for the purpose of sending commercial information and advertising;</li>\n" +
                        "          <li>Make data available to third party companies only for purposes that are strictly necessary to provide the requested service(s) and only where monitored by a data supervisor; not communicate, cede or transfer data to third parties for purposes exclusive to the third party unless the users have received prior warning and have granted their consent;</li>\n" +
                        "          <li>Use data for other purposes, with respect to those specified at the time of collection, only where the user has expressed its express consent to such use.</li>\n" +
                        "        </ul>\n" +
                        "    <h4>Processing your personal data</h4>\n" +
                        "        <p>Personal data processing is conducted primarily by means of information systems and electronic devices by Calice Store and other parties who, selected with care for their reliability and competence, conduct operations that are essential in order to achieve the purposes strictly related to the use of the web site, its services and sale of products via the web site (see below, &lsquo;Parties who may process your personal data&rsquo;).<br>\n" +
                        "The specific purposes for which your personal data is processed are summarized each time you communicate your personal data, in the notice presented in compliance with art. 13 of Legislative Decree 196/2003. <br>\n" +
                        "In general, data is processed in order to provide the following services available to those who visit our site:</p>\n" +
                        "        <ul>\n" +
                        "          <li>registration on the site, to enjoy the services we offer;</li>\n" +
                        "          <li>subscription to became member of the Calice Store and additional specific services like our Calice Store Newsletter and promotions, the creation of your WishList and sharing its content, inviting your friends to join the Calice Store world, making yourself known to other users by sending us your comments and eventually your picture;</li>\n" +
                        "          <li>choice of wine selections and other products, deal with orders and related activities;</li>\n" +
                        "          <li>handling of your requests: be they technical, commercial, concerning progress reports on your orders and generally speaking all information requests;</li>\n" +
                        "          <li>contacting us.</li>\n" +
                        "        </ul>\n" +
                        "        <p>For this reason we have set up the site in such a way as to reduce use of your personal data to the absolute minimum: therefore, your personal data is not processed when the purpose of the specific activity can be achieved by using anonymous data (such as market surveys intended to improve services) or by means of other methods that make it possible to identify the person involved only if strictly necessary or at the request of authorities or the police (such as site traffic data, the time you spend visiting our site or your IP address).<br>\n" +
                        "          In some cases, as expressly cited in the notice, your personal data will be processed, if you expressly grant your consent, to create a user profile based on your preferences and your purchases, so that we can send you information that is pertinent to your needs and interests. With the exception of the case specified at art. 130, paragraph 4, of Legislative Decree 196/2003 (authorizing the data controller to use your data to send you advertising e-mails about products and services similar to those you have already purchased, unless you refuse your consent for such use), Calice Store may use your personal data to send you advertising about its products and services only if you grant your consent.</p>\n" +
                        "        <p>Your personal data will be communicated to third parties only with your express consent, except for the cases when such communication is obligatory by law or is required for purposes envisaged by the law, for which the person&rsquo;s consent is not required; in these cases the personal data may be made available to third parties who will process the data autonomously and exclusively for such purposes (for example, in reply to a request from police or the courts or other competent authorities) or in order to fulfill duties that descend from a completed contract with you, such as communicating your personal data to <u>Payment Partners</u> for payment of the products you have bought. Payment processing services enable Calice Store to process payments by credit card, bank transfer or other means. To ensure greater security, Calice Store shares only the information necessary to execute the transaction with the financial intermediaries handling the transaction. Some of these services may also enable the sending of timed messages to the User, such as emails containing invoices or notifications concerning the payment.</p>\n" +
                        "        <p><em><u>PayPal</u></em><em><u> </u></em><br>\n" +
                        "          PayPal is a payment service provided by PayPal Inc., which allows Users to make online payments using their PayPal credentials.<br>\n" +
                        "  <em>Personal Data collected</em>: Various types of Data as specified in the <a href=\"https://www.paypal.com/cgi-bin/webscr?cmd=p/gen/ua/policy_privacy-outside\">Privacy Policy</a> of the service.</p>\n" +
                        "        <p><em>Wirecard</em><br>\n" +
                        "          Wirecard is a payment service provided by Wirecard AG.<br>\n" +
                        "  <em>Personal Data collected</em>: Various types of Data as specified in the <a href=\"http://www.wirecard.com/privacy-protection/\">Privacy Policy</a> of the service.</p>\n" +
                        "        <p>Some of the services provided through our site also include diffusion of your personal data to other registered users: this is the case of the Calice Store GiftCards or Calice Store WishList or Calice Store or Calice Store Community.<br>\n" +
                        "          Any other type of processing, other than related to the specific purpose for which you have communicated your personal data will be indicated in the information notice and will be carried out by Calice Store only if you have expressly granted your consent. <br>\n" +
                        "          There are, however, instances of data processing for which the law established that your consent is not required: for example, we wish to inform you that Calice Store can process your personal data without your consent if this is necessary to comply with the provisions of the law or whenever this is necessary to fulfill the contractual obligations it may have entered into with you (for example, when you have bought products or have requested specific services through our web site).<br>\n" +
                        "          Finally, we wish to inform you that your personal data will not be transferred abroad to countries that do not belong to the European Union that do not provide a sufficient level of privacy protection. If such a transfer should be necessary to provide you with the services or to conclude a contract with Calice Store for purchasing our products, we wish to assure you that your personal data will not be transferred to countries that do not belong to the European Union and do not provide a sufficient level of privacy protection unless specific agreements are concluded by Calice Store with such parties, in accordance with applicable laws and regulations. <br>\n" +
                        "          It could happen that Calice Store may find itself processing personal data of third parties, communicated directly to Calice Store by its own users, such as when a user has bought a product to be delivered to a friend, or when the person who pays for a product is different from the addressee, or again, when a user wishes to inform a friend about a service or the sale of a specific product on calicestore.example. <br>\n" +
                        "          In these circumstances, Calice Store will deliver the notice pursuant to art. 13 of Legislative Decree 196/2003 to the third party, when the personal data of the same is registered in its archives, it is however your own responsibility to obtain consent from this person before communicating his/her personal data to Calice Store and to inform him/her about this Privacy Policy, because you will be the sole person responsible for communication of information and data about third parties without them having granted their consent or in the event that such data be used in an illicit or improper way. <br>\n" +
                        "          We wish to inform you that the consent of these persons is not required when their data is communicated to Calice Store in order to conclude a contract with Calice Store in their favor. </p>\n" +
                        "Calice Store reserves the right to eliminate accounts and all related data if illicit contents is discovered that is harmful to the image of Calice Store and/or its products or those of third parties or, in any case, may be considered offensive, may be seen to promote illegal or libelous activities, includes pornographic material, incite to violence, or promote discrimination based on race, gender, religion or sexual preferences.\n" +
                        "        <h4>Calice Store App</h4>\n" +
                        "        <p>You can access all the services provided by Calice Store through our mobile application Calice Store App. This information is applicable to the processing of your personal data collected via the website www.calicestore.example and via the mobile application Calice Store App.</p>\n" +
                        "        <p>You can sign up for our mobile application by filling out the registration form and provide your name, your country of origin and defining your personal password. Alternatively you can sign up for our mobile application via your Facebook account or your Google Account +. In this case the service registration and authentication will be provided with the help of third party services Facebook and Google OAuth Authentication and Calice Store will access some of the personal data held by the third party service used for the registration.</p>\n" +
                        "        <p><em><u>Facebook Authentication</u></em><br>\n" +
                        "          Facebook Authentication is a registration and authentication service provided by Facebook Inc. and is connected to the Facebook social network.<br>\n" +
                        "          Personal Data collected: Various types of Data as specified in the <a href=\"http://www.facebook.com/help/?page=229348490415842\">Privacy Policy</a> of the service.</p>\n" +
                        "        <p><em><u>Facebook permisisons asked by Calice Store</u></em> <br>\n" +
                        "          Calice Store may ask for some Facebook permissions allowing it to perform actions with the user's Facebook account and to retrieve information, including personal data, from it. For more information about the following permissions, refer to the <a href=\"https://developers.facebook.com/docs/authentication/permissions//\">Facebook permissions documentation</a> and to <u>Facebook </u><a href=\"https://www.facebook.com/about/privacy//%22%20target=/%22_blank/\">privacy policy</a>. </p>\n" +
                        "    <p><em><u>Google OAuth</u></em> <br>\n" +
                        "          Google OAuth is a registration and authentication service provided by Google Inc. and is connected to the Google network. </p>\n" +
                        "Personal Data collected: Various types of Data as specified in the <a href=\"https://developers.google.com/accounts/docs/OAuth2\">Privacy Policy</a> of the service.\n" +
                        "        <h4>Parties who may process your personal data</h4>\n" +
                        "        <p>Calice Store has chosen to call on other companies for processing your personal data, for certain specific activities. The companies that conduct such operations have been carefully selected and are experienced, capable and trustworthy, and offer sufficient guarantees that they abide by the applicable laws and regulations that regulate data processing, including the security profile of such data.<br>\n" +
                        "          These companies have therefore been appointed data supervisors, and they conduct their activities according to the instructions and under the control of Calice Store. We verify on a regular basis that they have fulfilled the duties assigned to them and that they continue to offer sufficient guarantees of compliance with the provisions that govern the protection of personal data.<br>\n" +
                        "        Your personal data is also processed by our employees assigned to specific services; the categories of employees involved in these activities depend on the purposes for which the data was communicated and are always specified in the notice displayed when you communicate your personal data.</p>\n" +
                        "<h4>Cookies </h4>\n" +
                        "        <p>Our site uses automatic systems to collect data that is not directly communicated by the user, such as cookies. A cookie is an application transmitted to the user&rsquo;s hard disk; it does not contain any comprehensible information but associates the user with the personal information registered on the web site. Cookies are stored on our server and no one has access to the information they contain. Only Calice Store processes the information collected through cookies, only in anonymous and aggregate status, in order to optimize our services and our site in relation to the specific requirements and preferences of our users.<br>\n" +
                        "We have set up cookies, for example, connected to catalogue browsing, online purchasing of Calice Store products and services.<br>\n" +
                        "Internet browsers have a function that makes it possible to cancel cookies after each session. The browser provides instructions on the cancellation procedure. Familiarize yourself with it. </p>\n" +
                        "Acceptance of automatic data collection and use of cookies are both necessary to make use of the site and its services, including online sales. If you have activated cookie cancellation, Calice Store cannot guarantee that you will have access to full visualization of certain web pages, or be entitled to obtain certain services, such as for example the memorization and visualization, on given web pages, of the products you have selected during the process of online buying.\n" +
                        "        <h4>Security measures </h4>\n" +
                        "        <p>We adopt security measures that are sufficient to reduce the risks of destruction or loss of data – even if accidental – to a minimum, to impede unauthorized access, illicit types of processing and processing that is not in accordance with the purposes of collection as indicated in our Privacy Policy.<br>\n" +
                        "        However, Calice Store cannot guarantee its users that the security measures adopted to protect the site, data transmission and information on the site, limit or exclude any risk whatsoever of unauthorized access or dispersion of data via user devices: we advise you to ensure that your computer is equipped with appropriate software to protect data transmission on the network, both incoming and outgoing (such as up to date antivirus systems) and that your Internet service provider has also adopted adequate security measures to protect network data transmission (such as a firewall and antispamming filters).</p>\n" +
                        "    <h4><strong>Links to other web sites</strong>        </h4>\n" +
                        "    <p>Our site includes links to other web sites that may have no relation to us. Calice Store does not control or monitor such web sites or their contents. Calice Store may not be held responsible for the contents of such sites and the rules they apply, even with regard to your privacy and processing of your personal data during your navigation on their pages. We therefore invite you to be careful when you enter these sites via links on our site and to read their privacy policy and conditions of use very carefully. Our Privacy Policy does not apply to the web sites of other companies. </p>\n" +
                        "    <p>Our site provides links to these sites exclusively to facilitate our users in their research and navigation and to facilitate hypertextual links to other sites on the Internet. Such links do not represent any sort of recommendation or promotion of access or navigation by Calice Store, or any guarantee of their contents, or the services and goods they may offer or sell to Internet users. </p>\n" +
                        "    <h4>Contacts </h4>\n" +
                        "    <p>If you wish to receive more information about how Calice Store processes your personal data, please write a message and send it by e-mail to info@calicestore.example.</p>\n" +
                        "    <h4>Jurisdiction </h4>\n" +
                        "    <p>This Privacy Policy is regulated by Italian law and, in particular, by the code governing protection of personal data (Legislative Decree no. 196 dated 30 June 2003), which regulates treatment of personal data – including data stored abroad – effected by anyone who resides or has a business office in Italy.<br>\n" +
                        "    The code guarantees that the processing of personal data must be conducted in accordance with the fundamental rights and liberties as well as the dignity of the person, with particular reference to confidentiality, personal identity and the right to protection of personal data.</p>\n" +
                        "    <h4>Calice Store Group Companies </h4>\n" +
                        "    <p>Calice Store operates on the Internet, through calicestore.example, in Italy and countries other than Italy – even outside of the European Union – by means of subsidiaries that belong to the Calice Store Group.<br>\n" +
                        "      Your personal data will not be communicated to these companies without your consent or the existence of equivalent requirements.<br>\n" +
                        "      These companies also adopt – with reference to the provision of services to their users and sales of products through the www.calicestore.example web site – their own privacy policies that are, in any case, in accordance with this Privacy Policy.<br>\n" +
                        "      We do wish to remind you, however, that Italian law applies to all cases of personal data processing conducted by anyone who uses devices situated in Italian territory, even if not electronic devices (unless they are used exclusively for transit through the territory of the European Union), regardless of whether they may be located in another country, even if not a member of the European Union.<br>\n" +
                        "    Whenever companies of the Calice Store Group process your personal data, they nominate Calice Store as their representative on the Italian territory, for the purposes of applying the Italian provisions that regulate processing of personal data.</p>\n" +
                        "    <h4>Variations and updates of the Calice Store Privacy Policy</h4>\n" +
                        "    <p>Calice Store may modify or simply update this site Privacy Policy, in part or completely, even owing to variations of the laws and regulations that govern this matter and protect your rights. Such variations and updates of the Privacy Policy will be notified to users on the Home Page as soon as they are introduced and will be binding as soon as published on the web site. We therefore invite you to visit this section often to read the most recent and updated version of this Privacy Policy. </p>\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 7) {
                // English about page: a single block of text placed directly in the body, with the
                // partner names wrapped in em for emphasis.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>About</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "    In partnership with <em>Fiera Esempio and Ente Autonomo per le Fiere Verona</em>, Calice Store is leader in Italian wine world. Developing direct collaborations with the most famous Italian wine producers and new emerging wine makers, we offer the opportunity to discover and buy wines selected with care and attention among the best Italian wine producers, throughout the whole Italian peninsula. Calice Store is not just a wine club, but a new way to explore the world of Italian wine.\n" +
                        "    </body>\n" +
                        "</html>";
            } else if (indice == 8) {
                // English contacts page, the same markup as the Italian contacts page.
                html = "<html>\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <title>Contatti</title>\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "        \n" +
                        "        <meta name=\"description\" content=\"\">\n" +
                        "        <meta name=\"keywords\" content=\"\">\n" +
                        "        <meta name=\"keyphrases\" content=\"\">\n" +
                        "        <meta name=\"author\" content=\"\">\n" +
                        "        \n" +
                        "        <!--CSS-->\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
                        "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n" +
                        "    </head>\n" +
                        "\n" +
                        "    <body>\n" +
                        "        <div class=\"row\">\n" +
                        "            <div class=\"blocco-colonne contatti\">\n" +
                        "                <div class=\"colonne n2 text-center\">\n" +
                        "                    <img class=\"sprite phone\" src=\"clear.png\" height=\"31\" width=\"31\" alt=\"\">\n" +
                        "                    <br>\n" +
                        "                    <small>+39 000 0000000</small>\n" +
                        "                </div>\n" +
                        "                \n" +
                        "                <div class=\"colonne n2 text-center\">\n" +
                        "                    <a href=\"mailto:\">\n" +
                        "                        <img class=\"sprite mail\" src=\"clear.png\" height=\"31\" width=\"31\" alt=\"\">\n" +
                        "                        <br>\n" +
                        "                        <small>info@calicestore.example</small>\n" +
                        "                    </a>\n" +
                        "                </div>\n" +
                        "            </div>\n" +
                        "        </div><!--row-->\n" +
                        "    </body>\n" +
                        "</html>";
            }
        }


        // Finds the WebView in the layout set by setContentView at the start of onCreate; the cast
        // requires R.id.webView to be a WebView in that layout.
        WebView wb = (WebView) findViewById(R.id.webView);
        // The base URL points at the app's assets folder, so relative references in the page, such
        // as style.css, android.css and clear.png, load from there. The MIME type is text/html and
        // the encoding UTF-8 matches each page's meta charset; the final null is the history URL.
        wb.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
