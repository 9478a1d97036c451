/*
 * Shows a fixed legal page, a privacy policy followed by terms and conditions, inside a WebView,
 * under a custom action bar whose close controls end the activity. All the work happens in
 * onCreate, in this order: it measures the physical screen, tints the status bar on API 21 and
 * later, and loads four typefaces from the assets folder. It then builds the bar, with sizes taken
 * as fractions of 1440 of the screen's width or height, and picks an Italian or an English HTML
 * string by the application's language. That string is loaded with the assets folder as base URL,
 * so its stylesheet links resolve. The application object, cast to VariabiliGlobaliApplicazione,
 * is shared state: it is read for the language choice and by both analytics methods, so those
 * methods work only after onCreate has stored it.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Activity with a single lifecycle hook. Every view, font and page string is built inside
 * onCreate, so each time the system creates this activity the whole bar and page are built and
 * loaded again from scratch. There are no other lifecycle overrides and no listeners outside the
 * two close handlers.
 */
public class WebViewPrivacy extends Activity
{

    /**
     * Static, so the four typefaces belong to the class rather than to one screen. Every instance
     * shares them, and each onCreate overwrites all four with freshly loaded copies, so their
     * values are only guaranteed once onCreate has run at least once. The light face styles the
     * bar title.
     */
    private static Typeface typefaceLight;
    /**
     * Filled together with the other three faces in onCreate, from the regular-weight font file in
     * the assets folder.
     */
    private static Typeface typefaceRegular;
    /**
     * Filled in onCreate from the bold font file. Because the field is static, another instance's
     * onCreate may replace the object at any time.
     */
    private static Typeface typefaceBold;
    /**
     * Filled in onCreate from the medium-weight font file, alongside the other three.
     */
    private static Typeface typefaceMedium;

    //variabili globali
    VariabiliGlobaliApplicazione application;

    
    //Variabili
    int width;
    /**
     * Physical screen size in pixels, set from Display.getRealSize in onCreate before any bar view
     * is sized. Width feeds the icon width, the margins and the button width, and height feeds
     * only the icon height. Both stay 0 until onCreate runs, so a size computed from them earlier
     * would collapse to zero.
     */
    int height;


    TextView testoCarrello;
    ImageView immCarrello;


    //-------------------------------------VOIDS PER Google Analytics-------------------------------------

    /*
    *Inviare i dati alle analytics di Google quando l'utente accede ad una view*/
    public void viewAnalytics()
    {
        // Get tracker.
        Tracker t = this.application.getTracker(
                VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("");//metti il testo corrispondente alla view in cui si trova

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /*
    *Inviare i dati alle analytics di Google quando l'utente effettua un evento*/
    public void eventAnalytics()
    {
        // Get tracker.
        Tracker t = this.application.getTracker(
                VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

        // EventBuilder.build() turns the category and action into the parameter map that
        // Tracker.send dispatches as an event hit, through the same app tracker as viewAnalytics.
        // Like viewAnalytics, it reads this.application, which is assigned only in onCreate, so
        // calling it before onCreate throws a NullPointerException.
        t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());
        //Category e Action sono le informazioni riguardanti l'evento
    }



    /**
     * Builds the whole screen in one pass, and the order matters in three places. The content view
     * must be set before the WebView is looked up at the end. The screen size must be read before
     * any bar view is sized from it. The application object must be stored before its language
     * decides which page to load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Activity requires the superclass call here. Leaving it out makes the framework throw
        // SuperNotCalledException once onCreate returns.
        super.onCreate(savedInstanceState);
        // Inflates the screen layout, which must contain a view with id webView. The findViewById
        // call at the end searches this hierarchy and returns null if the id is missing, which
        // would make the final loadDataWithBaseURL call throw.
        setContentView(R.layout.webview_aiuto);
        // The window's action bar, or null when the activity's theme provides none. The custom-bar
        // calls further down use it without a null check, so the theme must supply an action bar
        // or onCreate fails there.
        ActionBar actionBar = getActionBar();

        //prendo l'altezza e la larghezza dello schermo
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getRealSize fills this Point with the full display size in pixels, system bars
        // included, and follows the current rotation. A 1080 by 1920 phone held upright gives x
        // 1080 and y 1920; turned sideways, the two values swap. Display.getRealSize exists from
        // API 17 on, so this screen needs at least that platform level.
        Point size = new Point();
        display.getRealSize(size);
        // Plain ints copied out of the Point. Every bar size below is an integer product of one of
        // them divided by 1440, or the width divided by 10.
        height = size.y;
        width = size.x;

        // Nine titles fetched from string resources in a fixed order. getString resolves each
        // against the current resource configuration, so their language follows the device or app
        // locale settings rather than any value stored in the application object.
        String [] titoli={getString(R.string.testo_spedizioni),getString(R.string.testo_wine_pagamenti),getString(R.string.testo_resi),getString(R.string.testo_faq),getString(R.string.testo_termini),getString(R.string.testo_cond_gen),getString(R.string.testo_privacy),getString(R.string.testo_about),getString(R.string.testo_contatti)};

        //prendoi l'extra mandato dall'intent
        Intent intent = getIntent();
        // Reads the int extra named scelta from the launching intent. getIntExtra returns the
        // default 0 when the extra is missing, so a launch without extras yields 0. Declaring it
        // final allows anonymous classes in this method to capture it.
        final int scelta=intent.getIntExtra("scelta", 0);

        //se la versione del telefono è >= 5.0
        if(Build.VERSION.SDK_INT >= 21)
        {
            //coloro la status bar
            Window window = getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //finally change the color
            window.setStatusBarColor(Color.rgb(196, 196, 196));
        }
        // Typeface.createFromAsset resolves each path inside the APK's assets folder. A missing or
        // unreadable file makes it throw a RuntimeException, which aborts onCreate before the bar
        // or page is built. All four loads run on the main thread on every creation, because the
        // static fields are reassigned unconditionally. The application context is used only to
        // reach the shared AssetManager.
        typefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Bold.ttf");
        // Regular and light faces are loaded the same way as the bold one. The light face must be
        // in place before the title view takes it a few lines below.
        typefaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Regular.ttf");
        typefaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Light.ttf");
        // Last of the four loads; after this line every static typeface field holds a value.
        typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Medium.ttf");

        // The application context is cast to the app's own Application subclass. The cast succeeds
        // only when the manifest declares that class as the application; otherwise onCreate throws
        // ClassCastException here. The result is kept in a field because the language check below
        // and both analytics methods read it.
        application = ((VariabiliGlobaliApplicazione)getApplicationContext());
        // getSystemService returns Object, hence the cast. LAYOUT_INFLATER_SERVICE is a static
        // constant of Context, read here through the instance.
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout_* attributes on the root of
        // bar_personalizzata are ignored at this point. The bar's final size is settled by the
        // action bar when setCustomView attaches it further down.
        View customView = mInflater.inflate(R.layout.bar_personalizzata, null);
        // Light grey fill for the whole custom bar. The title text and the status bar use the
        // darker grey 196, 196, 196.
        customView.setBackgroundColor(Color.rgb(245,245,245));

        // Container inside the custom bar that receives the transparent button, the close icon and
        // the title. The cast throws ClassCastException if the view with id RelativeMenu is
        // another type. If the id is absent, findViewById returns null and the first addView below
        // throws.
        RelativeLayout relativeMenu= (RelativeLayout) customView.findViewById(R.id.RelativeMenu);
        // Close icon created in code rather than in XML, so its size and margin can follow the
        // measured screen.
        ImageView immMenu= new ImageView(this);
        // The icon box is 64/1440 of the width by 64/1440 of the height, multiplied before
        // dividing so integer division truncates only once. On a 1080 by 1920 screen this gives
        // 64*1080/1440 = 48 by 64*1920/1440 = 85 pixels (85.33 truncated). Dividing 64/1440 first
        // would give 0 and a zero-sized icon. Width and height use different bases, so the box is
        // square only when the screen is.
        RelativeLayout.LayoutParams paramImmMenu=new RelativeLayout.LayoutParams(64*width/1440,64*height/1440);
        // Centres the icon vertically inside RelativeMenu, whatever height the action bar gives
        // the custom view.
        paramImmMenu.addRule(RelativeLayout.CENTER_VERTICAL);
        // Left margin of 80/1440 of the width, 80*1080/1440 = 60 pixels on a 1080-wide screen.
        // With the 48-pixel icon, the icon then spans 60 to 108 pixels horizontally, which lies
        // within the 108-pixel strip covered by the transparent button added below.
        paramImmMenu.setMargins(80*width/1440,0,0,0);
        // Params must be attached before the view is added to the RelativeLayout, or the size,
        // margin and centring rule would not apply when it is laid out.
        immMenu.setLayoutParams(paramImmMenu);
        // The visible close mark. Clicks on it are handled by the listener set next.
        immMenu.setImageResource(R.drawable.chiudi_gray);

        // Tapping the icon ends the activity, and the user returns to the previous screen on the
        // back stack.
        immMenu.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // No result is set before finishing, so a caller that started this activity for a
                // result receives RESULT_CANCELED.
                finish();
            }
        });

        // Invisible button that widens the close target. It has no positioning rules, so
        // RelativeLayout places it at the top-left corner of RelativeMenu, one tenth of the screen
        // width wide and as tall as the container.
        Button bottoneMenu = new Button(this);
        // Width is width/10, for example 1080/10 = 108 pixels. MATCH_PARENT height makes the touch
        // strip cover the full bar height, not only the icon.
        RelativeLayout.LayoutParams paramBottoneMenu=new RelativeLayout.LayoutParams(width/10,RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneMenu.setLayoutParams(paramBottoneMenu);
        // A transparent colour replaces the default button background drawable, leaving an
        // invisible touch area with no text.
        bottoneMenu.setBackgroundColor(Color.TRANSPARENT);

        // Same action as the icon: a tap anywhere in the left tenth of the bar closes the screen,
        // not only a tap on the small icon.
        bottoneMenu.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Finishes exactly as the icon handler does. The icon and button overlap
                // horizontally, so whichever view receives a touch in the shared area, the result
                // is the same.
                finish();
            }
        });
        // The button is added before the icon so the icon follows it in RelativeMenu's child list.
        // Both views stay in the container for the life of the bar.
        relativeMenu.addView(bottoneMenu);


        // The icon joins RelativeMenu after the button. Its own params place it by margin and
        // vertical centring, independent of the button.
        relativeMenu.addView(immMenu);

        // Title label built in code, styled to match the bar's greys.
        TextView titoloView= new TextView(this);
        // WRAP_CONTENT in both directions sizes the label to its text at the chosen font size.
        RelativeLayout.LayoutParams titoloViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left margin of 286/1440 of the width puts the title to the right of the close area. On a
        // 1080-wide screen that is 286*1080/1440 = 214 pixels (214.5 truncated), clear of the
        // 108-pixel button strip.
        titoloViewParams.setMargins(286*width/1440,0,0,0);
        // Vertical centring keeps the title on the same centre line as the close icon, which uses
        // the same rule.
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        // Uses the static light typeface loaded above, so those loads must stay ahead of this
        // line.
        titoloView.setTypeface(typefaceLight);
        // The same grey as the status bar tint set on API 21 and later.
        titoloView.setTextColor(Color.rgb(196,196,196));
        // The size is given in density-independent pixels. It scales with screen density but not
        // with the user's font-size setting, as sp units would.
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // Fixed literal, shown in the bar whichever language the page body below is chosen in.
        titoloView.setText("Privacy");
        // With this third child added, RelativeMenu holds the button, the icon and the title.
        relativeMenu.addView(titoloView);


        // Custom view display must be switched on, or setCustomView has no visible effect.
        actionBar.setDisplayShowCustomEnabled(true);
        // Hiding the home icon leaves the left edge of the bar free for the custom close controls.
        actionBar.setDisplayShowHomeEnabled(false);
        // Hiding the default title avoids showing it next to the custom title label.
        actionBar.setDisplayShowTitleEnabled(false);

        // Hands the bar, built on customView, to the action bar; from here the close controls and
        // title are on screen.
        actionBar.setCustomView(customView);
        
        
        
        // Assigned in exactly one branch of the if/else below. That satisfies Java's
        // definite-assignment rule before loadDataWithBaseURL reads it.
        String html;
        
        //se la lingua dell'applicazione è italiana
        if(application.getLingua().toLowerCase().equals("it"))
        {
        	html = "<html>\n"
        			+ "    <head>\n"
        			+ "        <meta charset=\"UTF-8\">\n"
        			+ "        <title>Privacy</title>\n"
        			+ "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
        			+ "        \n"
        			+ "        <meta name=\"description\" content=\"\">\n"
        			+ "        <meta name=\"keywords\" content=\"\">\n"
        			+ "        <meta name=\"keyphrases\" content=\"\">\n"
        			+ "        <meta name=\"author\" content=\"\">\n"
        			+ "        \n"
        			+ "        <!--CSS-->\n"
        			+ "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n"
        			+ "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n"
        			+ "    </head>\n"
        			+ "\n"
        			+ "    <body>\n"
        			+ "    \t<h1>Tutela della privacy</h1>\n"
        			+ "    \t<p>Benvenuto sul nostro sito web (&quot;cantinaesempio.example&quot;). Ti preghiamo di leggere attentamente la nostra Privacy Policy, che si applica in ogni caso in cui tu acceda al sito web e decida di navigare al suo interno e di utilizzare i suoi servizi, indipendentemente dall&rsquo;acquisto di prodotti. Ti preghiamo inoltre di leggere Termini e Condizioni di cantinaesempio.example, perch\u00e9 contengono importanti indicazioni anche sulla privacy e sui sistemi di sicurezza adottati dal sito web.</p>\n"
        			+ "    <p><strong>Informativa art. 13 D. Lgs. 196/2003 \u2013 integrativa delle informative presenti sul sito </strong><a href=\"http://www.cantinaesempio.example\"><strong>www.cantinaesempio.example</strong></a><strong> </strong></p>\n"
        			+ "        <h4>Titolare dei trattamenti</h4>\n"
        			+ "        <p>Il titolare dei trattamenti dei dati raccolti tramite questo sito \u00e8 Alfa S.r.l., con sede legale in Italia, Via Esempio, 1 - 00100 Citt\u00e0 Esempio (XX), Iscr. Reg. Imp. Di Citt\u00e0 Esempio, C.F. e P.IVA n. 00000000000, Cap. Soc. Euro 80.078,00 int. vers. (nel seguito: &quot;Cantina Esempio&quot;): esso decide in modo autonomo sulle finalit\u00e0 e sulle modalit\u00e0 del trattamento, nonch\u00e9 sulle procedure di sicurezza da applicare per garantire la riservatezza, l&rsquo;integrit\u00e0 e la disponibilit\u00e0 dei dati.</p>\n"
        			+ "    <h4>Natura facoltativa o obbligatoria del conferimento dei dati </h4>\n"
        			+ "        <p>Il conferimento a Cantina Esempio dei tuoi dati personali che vengono richiesti nelle diverse occasioni di raccolta pu\u00f2 essere necessario per il perseguimento delle finalit\u00e0 identificate nell&rsquo;apposita informativa, oppure facoltativo.<br>\n"
        			+ "          La natura obbligatoria o facoltativa del conferimento \u00e8 specificata di volta in volta \u2013 con riferimento alle singole informazioni richieste - all&rsquo;atto della singola raccolta di dati, apponendo uno specifico carattere (*) all'informazione di carattere obbligatorio.<br>\n"
        			+ "          L&rsquo;eventuale rifiuto a comunicare a Cantina Esempio taluni tuoi dati contrassegnati come obbligatori rende impossibile il perseguimento della finalit\u00e0 principale della specifica raccolta: tale rifiuto potrebbe ad esempio comportare l&rsquo;impossibilit\u00e0 per Cantina Esempio di eseguire il contratto di acquisto dei prodotti su cantinaesempio.example, ovvero di fornire gli altri servizi disponibili su cantinaesempio.example (i servizi di Assistenza Clienti, l'invio della Cantina Esempio Newsletter, l'uso della&nbsp;Cantina Esempio Community,&nbsp;Cantina Esempio Card, i servizi del Cantina Esempio, la Cantina Esempio WishList).</p>\n"
        			+ "        <p>Il conferimento a Cantina Esempio di ulteriori dati, diversi da quelli contrassegnati come essenziali \u00e8 invece facoltativo e non comporta alcuna conseguenza in ordine al perseguimento della finalit\u00e0 principale della raccolta (ad esempio, a seconda dei casi, l'uso del sito web e dei suoi servizi o l'acquisto di prodotti e delle selezioni di vino).</p>\n"
        			+ "        <h4>Responsabili del trattamento</h4>\n"
        			+ "        <p>Allo stato attuale, i responsabili che trattano i tuoi dati sono i seguenti:</p>\n"
        			+ "        <ol>\n"
        			+ "          <li>Bartolini spa, che si occupa del trattamento dei dati necessari ad eseguire le attivit\u00e0 di spedizione, consegna e restituzione dei prodotti acquistati sul nostro sito; </li>\n"
        			+ "          <li>Gamma Servizi per il trattamento dei dati con riguardo ai servizi di gestione e di manutenzione dei server di Cantina Esempio;</li>\n"
        			+ "          <li>Altri spedizionieri che potrebbero essere utilizzati per consegne e ritiri: UPS Srl, Fercam Spa, I-Dika Spa, DHL Spa, TNT Spa</li>\n"
        			+ "          <li>Partner di pagamento (PayPal, Visa, Visa Electron, MasterCard, American Express, Wirecard e altri partner di pagamento che possono essere utilizzate da Cantina Esempio di volta in volta) per elaborare i dati necessari per concludere i pagamenti dei prodotti acquistati da Cantina Esempio.</li>\n"
        			+ "        </ol>\n"
        			+ "    <h4>I tuoi diritti </h4>\n"
        			+ "        <p>Hai sempre il diritto di ottenere da Cantina Esempio la conferma del trattamento o meno di dati personali che ti riguardano, anche se non ancora registrati, e la loro comunicazione in forma intelligibile. <br>\n"
        			+ "          Hai il diritto inoltre di ottenere da Cantina Esempio informazioni circa l'origine dei tuoi dati personali; la finalit\u00e0 e la modalit\u00e0 del trattamento dei tuoi dati personali; la logica applicata in caso di trattamento effettuato con l'ausilio di strumenti elettronici; gli estremi identificativi del titolare e dei responsabili del trattamento; l'indicazione dei soggetti o delle categorie di soggetti ai quali i dati personali possono essere comunicati o che possono venirne a conoscenza in qualit\u00e0, ad esempio, di responsabili del trattamento. Tutte queste informazioni sono contenute in questa Privacy Policy.<br>\n"
        			+ "          Inoltre, hai sempre il diritto di ottenere da Cantina Esempio:<br>\n"
        			+ "          a) l'aggiornamento, la rettifica, l'integrazione dei tuoi dati personali; <br>\n"
        			+ "          b) la cancellazione, la trasformazione in forma anonima o il blocco dei tuoi dati personali trattati in violazione di legge, compresi quelli di cui non \u00e8 necessaria la conservazione in relazione agli scopi per i quali i dati sono stati raccolti o successivamente trattati;<br>\n"
        			+ "          c) l'attestazione che le operazioni di cui alle lettere a) e b) sono state portate a conoscenza, anche per quanto riguarda il loro contenuto, di coloro ai quali i dati sono stati comunicati o diffusi, eccettuato il caso in cui tale adempimento si rivela impossibile o comporta un impiego di mezzi manifestamente sproporzionato rispetto al diritto tutelato.<br>\n"
        			+ "          Hai, comunque, il diritto di opporti in tutto o in parte:<br>\n"
        			+ "          a) per motivi legittimi, al trattamento dei dati personali che ti riguardano, ancorch\u00e9 pertinenti allo scopo della raccolta; <br>\n"
        			+ "          b) al trattamento di dati personali che ti riguardano a fini di invio di materiale pubblicitario o di marketing diretto o per il compimento di ricerche di mercato o di comunicazione commerciale. <br>\n"
        			+ "          Puoi liberamente e in qualsiasi momento esercitare i tuoi diritti, con richiesta scritta rivolta a Cantina Esempio - all&rsquo;indirizzo postale o all'indirizzo di posta elettronica <a href=\"mailto:info@cantinaesempio.example\">info@cantinaesempio.example</a> -, alla quale daremo tempestivo riscontro.<br>\n"
        			+ "    Per garantire che i tuoi dati personali siano sempre esatti, aggiornati, pertinenti e completi, ti preghiamo di segnalarci - all&rsquo;indirizzo info@cantinaesempio.example - ogni modifica intervenuta.</p>\n"
        			+ "        <p><u>- Art. 130, comma 4, d. lgs 196/200</u>3<br>\n"
        			+ "    Ti segnaliamo che la normativa sulla protezione dei dati personali ammette che Cantina Esempio - senza necessit\u00e0 di acquisire il tuo consenso espresso - possa utilizzare i tuoi dati per attivit\u00e0 di vendita diretta di prodotti analoghi a quelli che hai gi\u00e0 acquistato, a condizione che tu non rifiuti tale uso dell&rsquo;indirizzo e-mail rilasciato.</p>\n"
        			+ "        <p>-<u> Provvedimento del Garante del 19 giugno 2008, in materia di semplificazioni di adempimenti rispetto a trattamenti per finalit\u00e0 amministrative e contabil</u>i<br>\n"
        			+ "          Ti segnaliamo altres\u00ec che il Garante con proprio provvedimento ha consentito che Cantina Esempio possa utilizzare il tuo recapito postale per inviarti \u2013 insieme a documenti amministrativi e contabili - pubblicit\u00e0 relativa a prodotti analoghi a quelli che hai gi\u00e0 acquistato, a condizione che tu non rifiuti tale uso dell&rsquo;indirizzo postale rilasciato.</p>\n"
        			+ "    <p><u>Quelle sin qui esposte sono le informazioni minime che Cantina Esempio \u00e8 obbligata a fornirti: per qualsiasi approfondimento relativo al trattamento dei tuoi dati personali da parte di Cantina Esempio, ti invitiamo a leggere integralmente la presente Privacy Polic</u>y.</p>\n"
        			+ "        <h4>La nostra privacy policy in sintesi </h4>\n"
        			+ "        <p>I principi su cui si basa la nostra privacy policy sono i seguenti:</p>\n"
        			+ "        <ol>\n"
        			+ "          <li>trattare i dati esclusivamente per le finalit\u00e0 e secondo le modalit\u00e0 illustrate nell'informativa presentata all&rsquo;atto della loro raccolta;</li>\n"
        			+ "          <li>utilizzare i dati per finalit\u00e0 ulteriori rispetto a quelle per le quali i dati sono stati specificamente rilasciati solo ove presente il consenso espresso dell&rsquo;utente; </li>\n"
        			+ "          <li>rendere disponibili i dati a societ\u00e0 terze solo per fini strumentali all&rsquo;erogazione del servizio richiesto e nell&rsquo;ambito di una nomina a responsabile del trattamento; non comunicare i dati, cederli o trasferirli a soggetti terzi per trattamenti propri di questi ultimi senza che gli utenti ne siano stati previamente informati e abbiano concesso il loro consenso; </li>\n"
        			+ "          <li>rispondere alle richieste di cancellazione, modifica, integrazione dei dati forniti, opposizione al trattamento dei dati per fini di invio di informazioni commerciali e pubblicitarie; </li>\n"
        			+ "          <li>assicurare una corretta e lecita gestione dei dati, salvaguardando la privacy degli utenti, nonch\u00e9 applicare misure idonee di sicurezza a tutela della riservatezza, dell&rsquo;integrit\u00e0 e della disponibilit\u00e0 dei dati conferiti.</li>\n"
        			+ "        </ol>\n"
        			+ "    <h4>Come e perch\u00e9 trattiamo i tuoi dati personali </h4>\n"
        			+ "        <p>I trattamenti sui dati personali sono eseguiti con modalit\u00e0 prevalentemente elettroniche e telematiche da Cantina Esempio e da altri soggetti che, opportunamente selezionati quanto ad affidabilit\u00e0 e competenza, svolgono operazioni strumentali al perseguimento delle finalit\u00e0 strettamente connesse all'uso del sito web, dei suoi servizi e all'acquisto di prodotti tramite il sito web (vedi oltre, paragrafo &quot;Soggetti che possono trattare i tuoi dati personali&quot;).<br>\n"
        			+ "          Le specifiche finalit\u00e0 per le quali i dati sono trattati sono riepilogate, di volta in volta, nell&rsquo;informativa ex art. 13, d. lgs 196/2003, che \u00e8 presentata all&rsquo;utente quando rilascia dati personali.<br>\n"
        			+ "          In linea generale, i dati sono trattati per l&rsquo;erogazione dei seguenti servizi disponibili accedendo al nostro sito:</p>\n"
        			+ "        <ol>\n"
        			+ "          <li>registrazione al sito, per fruire dei relativi servizi; </li>\n"
        			+ "          <li>adesione a servizi specifici e ulteriori, quali il ns. Cantina Esempio, la nostra newsletter Cantina Esempio e altri simili servizi informativi sulla nostra attivit\u00e0, la creazione della tua Cantina Esempio WishList e la condivisione dei suoi contenuti, l&rsquo;invito ai tuoi amici ad aderire al mondo Cantina Esempio, farti conoscere dagli altri utenti inviandoci la tua foto e i tuoi commenti; </li>\n"
        			+ "          <li>scelta delle selezioni di vino e dei prodotti, evasione di ordini e attivit\u00e0 connesse; </li>\n"
        			+ "          <li>gestione delle tue richieste: tecniche, di carattere commerciale, sullo stato di avanzamento dei tuoi ordini e richieste di informazioni in senso lato; </li>\n"
        			+ "          <li>presa di contatto con i referenti dei nostri servizi (Ufficio Stampa, Business Development, Web Marketing, Ufficio Acquisti, Servizio Clienti);</li>\n"
        			+ "        </ol>\n"
        			+ "        <p>Nel trattamento dei dati che possono, direttamente o indirettamente, identificare la tua persona, rispettiamo il principio di stretta necessit\u00e0. Per questo motivo abbiamo configurato il sito in modo tale che l'uso dei tuoi dati personali sia ridotto al minimo: pertanto, \u00e8 escluso il trattamento dei tuoi dati quando le finalit\u00e0 perseguite nei singoli casi possono essere realizzate mediante l'uso di dati anonimi (come, ad esempio, nelle ricerche di mercato finalizzate al miglioramento dei servizi) o mediante altre modalit\u00e0 che consentono di identificare l'interessato solo in caso di necessit\u00e0 o su richiesta delle autorit\u00e0 e delle forze di polizia (come, ad esempio, per i dati relativi al traffico ed alla tua permanenza nel sito web o al tuo indirizzo IP).</p>\n"
        			+ "        <p>In alcuni casi, come espressamente indicato nell&rsquo;informativa, i tuoi dati saranno sottoposti - previo tuo consenso espresso - a elaborazioni volte alla creazione di profili in base alle tue preferenze e ai tuoi acquisti. Ci\u00f2 ha la finalit\u00e0 di inviarti informazioni mirate alle tue esigenze e interessi. Salvo che nel caso previsto dall&rsquo; art. 130, comma 4, d. lgs 196/2003 (in cui il titolare potr\u00e0 utilizzare i dati per l&rsquo;invio di e-mail pubblicitarie su propri prodotti e servizi, analoghi a quanto gi\u00e0 acquistato, a meno che non si rifiuti tale uso), Cantina Esempio potr\u00e0 utilizzare i tuoi dati per inviarti pubblicit\u00e0 su propri servizi e prodotti, solo previo tuo consenso.</p>\n"
        			+ "        <p>I tuoi dati saranno comunicati a terzi soltanto con il tuo consenso espresso, salvo i casi in cui la comunicazione sia obbligatoria per legge o sia necessaria per finalit\u00e0 previste dalla legge per il perseguimento delle quali non sia richiesto il consenso dell&rsquo;interessato; in tali casi, i dati potranno essere resi disponibili a terzi soggetti che li tratteranno in modo autonomo e unicamente per le suddette finalit\u00e0 (ad esempio, nel caso di richiesta avanzata dalle forze di polizia o dalla magistratura o altri enti competenti) oppure per eseguire obblighi derivanti dal contratto con te concluso, come \u00e8 il caso della comunicazione a PayPal, Visa, Visa Electron, MasterCard, American Express, Wirecard e altri partner di pagamento per i pagamenti dei prodotti acquistati. I servizi di gestione dei pagamenti permettono a Cantina Esempio di processare pagamenti tramite carta di credito, bonifico bancario o altri strumenti. I dati utilizzati per il pagamento vengono acquisiti direttamente dal gestore del servizio di pagamento richiesto senza essere in alcun modo trattati da Cantina Esempio. Alcuni di questi servizi potrebbero inoltre permettere l'invio programmato di messaggi, come email contenenti fatture o notifiche riguardanti il pagamento.</p>\n"
        			+ "        <p><em><u>PayPal</u></em><em><u> </u></em><br>\n"
        			+ "          PayPal \u00e8 un servizio di pagamento fornito da PayPal Inc., che ti consente di effettuare pagamenti online utilizzando le proprie credenziali PayPal.<br>\n"
        			+ "  <em>Dati personali raccolti</em>: Varie tipologie di Dati secondo quanto specificato dalla <u>Privacy Policy</u> del servizio.</p>\n"
        			+ "        <p><em>Wirecard</em><br>\n"
        			+ "          Wirecard \u00e8 un servizio di pagamento fornito da Wirecard AG. <br>\n"
        			+ "          Dati personali raccolti: Varie tipologie di Dati secondo quanto specificato dalla <a href=\"http://www.wirecard.com/privacy-protection/\">Privacy Policy</a> del servizio.</p>\n"
        			+ "        <p>Alcuni servizi erogati dal nostro sito prevedono inoltre la diffusione dei tuoi dati personali presso gli altri utenti registrati: \u00e8 il caso delle&nbsp;Cantina Esempio Community,&nbsp;Cantina Esempio Card, del Cantina Esempio, dell&rsquo;adesione alla tua WishList.</p>\n"
        			+ "        <p>Qualsiasi finalit\u00e0 di trattamento diversa da quella specifica per la quale hai fornito i tuoi dati personali sar\u00e0 evidenziata nell&rsquo;informativa e sar\u00e0 perseguita da Cantina Esempio soltanto previa acquisizione del tuo consenso espresso (ci\u00f2 che accade, ad esempio, attivit\u00e0 di profilazione del cliente in base alle preferenze e abitudini di acquisto).</p>\n"
        			+ "        <p>Vi sono, peraltro, trattamenti per i quali la normativa prevede l&rsquo;esclusione del consenso: ad esempio, ti informiamo che Cantina Esempio pu\u00f2 trattare i tuoi dati personali senza ottenere il tuo consenso quando ci\u00f2 sia necessario per adempiere a un obbligo di legge ovvero quando sia necessario per dare esecuzione agli obblighi assunti contrattualmente nei tuoi confronti (come nel caso in cui tu abbia acquistato prodotti ovvero abbia richiesto di usufruire di specifici servizi tramite il nostro sito).</p>\n"
        			+ "        <p>Ti informiamo, infine, che i tuoi dati personali non saranno trasferiti all'estero verso Paesi, diversi da quelli appartenenti all'Unione Europea, che non assicurino livelli di tutela delle persone adeguati. Nel caso ci\u00f2 fosse necessario per fornirti i servizi o per concludere un contratto con Cantina Esempio per l'acquisto dei prodotti, ti assicuriamo che il trasferimento dei tuoi dati personali verso i Paesi che non appartengono all'Unione Europea e che non assicurano un adeguato livello di tutela saranno eseguiti solo previa conclusione tra Cantina Esempio e detti soggetti di specifici contratti in conformit\u00e0 alla legge e ai regolamenti applicabili.</p>\n"
        			+ "        <p>Pu\u00f2 accadere che Cantina Esempio si trovi a trattare dati personali di terzi soggetti comunicati direttamente dai propri utenti a Cantina Esempio, per esempio nel caso in cui l'utente abbia acquistato un prodotto da recapitare a un amico ovvero quando il soggetto che corrisponde il prezzo per l'acquisto del prodotto sia diverso dal soggetto cui il prodotto \u00e8 destinato, ovvero ancora quando l'utente intenda segnalare a un amico un servizio di cantinaesempio.example o l'offerta in vendita di un particolare prodotto.</p>\n"
        			+ "        <p>In queste occasioni, Cantina Esempio far\u00e0 in modo di recapitare al soggetto terzo l&rsquo;informativa prescritta dall&rsquo;art. 13, d. lgs 196/2003 nel momento in cui registra nel proprio archivio i suoi dati, ma resta a tuo carico l&rsquo;eventuale onere di ottenere il consenso della persona cui i dati si riferiscono prima di comunicarli a Cantina Esempio e di informarla circa questa Privacy Policy, perch\u00e9 sarai l'unico e il solo responsabile per la comunicazione di informazioni e di dati relativi a terzi soggetti senza che questi abbiano espresso il loro consenso o per il loro eventuale uso non corretto o contrario alla legge.</p>\n"
        			+ "    <p>Ti informiamo che il consenso di queste persone non \u00e8 necessario quando i dati di questo soggetto sono comunicati a Cantina Esempio per la conclusione del contratto, con Cantina Esempio, a favore del terzo.<br>\n"
        			+ "          Cantina Esempio si riserva il diritto di eliminare gli account e tutti i dati relativi nel caso siano rilevati contenuti illeciti, lesivi dell&rsquo;immagine di Cantina Esempio e/o dei suoi prodotti o di terzi, o comunque contenuti offensivi o che promuovano attivit\u00e0 illegali o diffamanti, contenuti pornografici, che incitano alla violenza, che promuovono discriminazioni relative a razza, sesso, religione e orientamento sessuale.</p>\n"
        			+ "        <h4>Cantina Esempio App</h4>\n"
        			+ "        <p>Puoi accedere a tutti i servizi erogati da Cantina Esempio anche attraverso la nostra applicazione mobile Cantina Esempio App. La presente informativa \u00e8 applicabile sia al trattamento dei tuoi dati raccolti tramite il sito web <a href=\"http://www.cantinaesempio.example\">www.cantinaesempio.example</a> e tramite l&rsquo;applicazione mobile Cantina Esempio App.</p>\n"
        			+ "        <p>Puoi registrarti alla nostra applicazione mobile compilando il form di registrazione e fornendo il tuo nome, cognome, il tuo paese di provenienza e la definizione di una tua password personale. In alternativa puoi registrarti alla nostra applicazione mobile tramite il tuo account Facebook o il tuo account Google +. In tal caso il servizio di registrazione e di autenticazione sar\u00e0 fornito con l&rsquo;ausilio dei servizi terzi Facebook Authentication e Google OAuth e la nostra applicazione mobile potr\u00e0 accedere ad alcuni dei dati personali conservati dal servizio terzo usato per la registrazione.</p>\n"
        			+ "        <p><em><u>Facebook Authentication </u></em><br>\n"
        			+ "          Facebook Authentication \u00e8 un servizio di registrazione e autenticazione fornito da Facebook Inc. e collegato al social network Facebook.<br>\n"
        			+ "  <em>Dati personali raccolti</em>: Varie tipologie di Dati secondo quanto specificato dalla <u>Privacy Policy</u> del servizio.</p>\n"
        			+ "        <p><em><u>Permessi Facebook richiesti da Cantina Esempio App</u></em><u> </u><br>\n"
        			+ "          Cantina Esempio App pu\u00f2 richiedere alcuni permessi Facebook che le consentono di eseguire azioni con il tuo account Facebook e di raccogliere informazioni, inclusi i dati personali necessari per la registrazione e l&rsquo;autenticazione, da esso. Per maggiorni informazioni sui permessi che seguono, fai riferimento alla&nbsp;documentazione dei permessi Facebook&nbsp;ed alla&nbsp;<u>Privacy Policy</u> di Facebook.<br>\n"
        			+ "          I permessi richiesti sono i seguenti: Email e Informazioni di base. </p>\n"
        			+ "    <p><em><u>Google OAuth</u></em><br>\n"
        			+ "          Google OAuth \u00e8 un servizio di registrazione ed autenticazione fornito da Google Inc. e collegato al network Google.<br>\n"
        			+ "  <em>Dati personali raccolti</em>: Varie tipologie di Dati secondo quanto specificato dalla <a href=\"https://developers.google.com/accounts/docs/OAuth2\">Privacy Policy</a> del servizio.</p>\n"
        			+ "        <h4>Soggetti che possono trattare i tuoi dati personali </h4>\n"
        			+ "        <p>Cantina Esempio ha deciso di avvalersi di soggetti terzi per il trattamento dei tuoi dati personali, per determinate attivit\u00e0. I soggetti terzi che svolgono queste operazioni sono stati adeguatamente selezionati e risultano dotati di esperienza, capacit\u00e0 e affidabilit\u00e0 e offrono idonea garanzia del pieno rispetto delle vigenti disposizioni in materia di trattamento, ivi compreso il profilo della sicurezza dei dati.</p>\n"
        			+ "        <p>Tali soggetti terzi sono stati all&rsquo;uopo nominati &quot;responsabili del trattamento&quot; e svolgono la loro attivit\u00e0 secondo le istruzioni impartite da Cantina Esempio e sotto il suo controllo. Periodicamente verifichiamo che i responsabili abbiano assolto puntualmente i compiti loro affidati e che continuino a prestare idonee garanzie del pieno rispetto delle disposizioni in materia di protezione dei dati personali.</p>\n"
        			+ "    <p>I tuoi dati sono poi trattati dai nostri incaricati preposti ai singoli servizi; le categorie degli addetti che svolgono queste attivit\u00e0 dipendono dalle finalit\u00e0 per le quali sono stati conferiti i dati e sono sempre indicate nell&rsquo;informativa che ti presentiamo all&rsquo;atto del rilascio dei tuoi dati personali.</p>\n"
        			+ "        <h4>Cookies </h4>\n"
        			+ "        <p>Il nostro sito utilizza sistemi automatici di raccolta dei dati non direttamente rilasciati dall&rsquo;utente, come i cookies. Il cookie \u00e8 un dispositivo che \u00e8 trasmesso all'hard disk dell'utente; esso non contiene informazioni comprensibili ma permette di associare l'utente alle informazioni personali da esso rilasciate sul sito. I cookies sono collocati sul nostro server e nessuno pu\u00f2 accedere alle informazioni contenute su di esso.</p>\n"
        			+ "        <p>Solo Cantina Esempio tratta le informazioni raccolte attraverso i cookies e soltanto in forma anonima e aggregata per ottimizzare i propri servizi e il proprio sito in rapporto alle specifiche esigenze e preferenze dei propri utenti.<br>\n"
        			+ "    Abbiamo predisposto i cookies, per esempio, con riguardo alle funzioni di browsing del catalogo, dell'acquisto online dei prodotti e della fornitura dei servizi Cantina Esempio.</p>\n"
        			+ "    <p>Il browser Internet consente di cancellare i cookies dopo ciascuna sessione. Il browser Internet contiene le istruzioni su come operare tali procedure di cancellazione. Consultalo.<br>\n"
        			+ "          L'accettazione delle procedure automatiche di raccolta dei dati e l'uso dei cookies sono necessari per l'uso del sito e dei suoi servizi, compreso l'acquisto dei prodotti. Qualora tu abbia attivato la procedura di cancellazione dei cookies, Cantina Esempio non pu\u00f2 garantirti la visualizzazione completa di alcune pagine web o la fornitura di alcuni servizi, come ad esempio la memorizzazione e visualizzazione all'interno delle pagine web, da parte tua, dei prodotti da te scelti nell'ambito dei processi di acquisto online.</p>\n"
        			+ "        <h4>Misure di sicurezza </h4>\n"
        			+ "        <p>Adottiamo misure di sicurezza adeguate al fine di ridurre al minimo i rischi di distruzione o di perdita - anche accidentale - dei dati, di accesso non autorizzato o di trattamento non consentito o non conforme alle finalit\u00e0 di raccolta indicate nella nostra Privacy Policy.</p>\n"
        			+ "        <p>Tuttavia Cantina Esempio non pu\u00f2 garantire ai propri utenti che le misure adottate per la sicurezza del sito e della trasmissione dei dati e delle informazioni sul sito limitino o escludano qualsiasi rischio di accesso non consentito o di dispersione dei dati da parte di dispositivi di pertinenza dell&rsquo;utente: ti consigliamo di assicurarti che il tuo computer sia dotato di software adeguati per la protezione della trasmissione in rete di dati, sia in entrata sia in uscita (come sistemi antivirus aggiornati) e che il tuo fornitore di servizi Internet abbia adottato misure idonee per la sicurezza della trasmissione di dati in rete (come ad esempio firewall e filtri antispamming).</p>\n"
        			+ "        <h4>Link ad altri siti web </h4>\n"
        			+ "        <p>Il nostro sito contiene dei link ad altri siti web che possono non avere alcun collegamento con noi.<br>\n"
        			+ "          Cantina Esempio non controlla n\u00e9 compie operazioni di monitoraggio di tali siti web e dei loro contenuti. Cantina Esempio non potr\u00e0 essere ritenuta responsabile dei contenuti di questi siti e delle regole da essi adottate, anche con riguardo alla tua privacy e al trattamento dei tuoi dati personali durante le tue operazioni di navigazione. Ti preghiamo quindi di prestare attenzione, quando ti colleghi a questi siti, tramite i link presenti sul nostro sito e di leggere attentamente le loro condizioni d'uso e politiche sulla privacy. La nostra Privacy Policy non si applica ai siti web di terzi. Il nostro sito fornisce dei link a questi siti unicamente per facilitare l'utente nella ricerca e nella propria navigazione e per agevolare il collegamento ipertestuale su Internet verso altri siti. L'attivazione dei link non comporta nessuna raccomandazione o segnalazione di Cantina Esempio per l'accesso e la navigazione in questi siti, n\u00e9 alcuna garanzia circa i loro contenuti, i servizi o i beni da questi forniti e venduti agli utenti Internet.</p>\n"
        			+ "    <h4>Contatti </h4>\n"
        			+ "        <p>Se desideri ricevere maggiori informazioni su come Cantina Esempio tratta i tuoi dati personali, ti preghiamo di scrivere un&rsquo;e-mail all&rsquo;indirizzo di posta elettronica info@cantinaesempio.example.<br>\n"
        			+ "    Per conoscere i tuoi diritti ed essere sempre aggiornato sulla normativa in materia di tutela delle persone rispetto al trattamento dei dati personali, ti consigliamo di visitare il sito web del Garante per la protezione dei dati personali all'indirizzo<u> </u><a href=\"http://www.garanteprivacy.it/\">http://www.garanteprivacy.it/</a>.</p>\n"
        			+ "    <h4>Legge applicabile </h4>\n"
        			+ "        <p>Questa Privacy Policy \u00e8 regolata dalla legge italiana e in particolare dal Codice in materia di protezione dei dati personali (decreto legislativo 30 giugno 2003 n. 196) che disciplina il trattamento dei dati personali - anche detenuti all'estero - effettuato da chiunque \u00e8 residente o ha sede in Italia.<br>\n"
        			+ "    Il Codice garantisce che il trattamento dei dati personali si svolga nel rispetto dei diritti e delle libert\u00e0 fondamentali, nonch\u00e9 della dignit\u00e0 dell'interessato, con particolare riferimento alla riservatezza, all'identit\u00e0 personale e al diritto alla protezione dei dati personali.</p>\n"
        			+ "        <h4>Modifiche e aggiornamenti della Privacy Policy di Cantina Esempio </h4>\n"
        			+ "        <p>Cantina Esempio potr\u00e0 modificare o semplicemente aggiornare, in tutto o in parte, la Privacy Policy del sito, anche in considerazione della modifica delle norme di legge o di regolamento che disciplinano questa materia e proteggono i tuoi diritti. Le modifiche e gli aggiornamenti della Privacy Policy saranno notificati agli utenti nella Home Page non appena adottati e saranno vincolanti non appena pubblicati sul sito web. Ti preghiamo pertanto di accedere con regolarit\u00e0 a questa sezione per verificare la pubblicazione della pi\u00f9 recente ed aggiornata Privacy Policy. </p>\n"
        			+ "        <p>&nbsp;</p>\n"
        			+ "        <p>&nbsp;</p>\n"
        			+ "        \n"
        			+ "        <h1>Termini e condizioni</h1>\n"
        			+ "        <ol>\n"
        			+ "          <li><strong>Accettazione e modifica delle condizioni di utilizzo </strong><br>\n"
        			+ "            1.1.\tL'accesso e l'uso dei siti web (&quot;Siti&quot;) e della sua applicazione mobile Cantina Esempio App (\u201cApp\u201d) di Alfa Srl e delle sue consociate (&quot;Cantina Esempio&quot;) cos\u00ec come l'acquisto delle Selezioni Cantina Esempio ed in generale dei prodotti offerti su cantinaesempio.example, sono regolati dai presenti Termini e Condizioni (\u201cTermini\u201d) e presuppongono la lettura, la conoscenza e l'accettazione delle medesime.<br>\n"
        			+ "            1.2.\tCantina Esempio pu\u00f2 modificare o aggiornare, in tutto o in parte, questi Termini. Le modifiche e gli aggiornamenti dei Termini sono vincolanti non appena pubblicate sui Siti in questa stessa sezione. Ti invitiamo pertanto ad accedere con regolarit\u00e0 a questa sezione per verificare la pubblicazione delle pi\u00f9 recenti e aggiornate di utilizzo. Gli utenti che continuino ad utilizzare i Siti o la App successivamente alla pubblicazione delle suddette modifiche, accettano senza riserva i nuovi Termini.</li>\n"
        			+ "          <li><strong>Diritti di propriet\u00e0 intellettuale</strong><br>\n"
        			+ "            2.1.\tI contenuti dei Siti e della App, quali a titolo esemplificativo e non esaustivo, le immagini, i video, le fotografie, i dialoghi, le musiche, le opere, i suoni, i testi ed ogni altro materiale in qualsiasi formato, compreso, a titolo esemplificativo e non esaustivo, i menu, gli strumenti, i metodi, i processi, i caratteri, il design, i diagrammi, i layouts, le pagine web, la grafica, i colori, gli schemi,  le funzioni ed il software (individualmente e/o collettivamente &quot;Contenuti&quot;) ed i relativi segni distintivi e/o loghi sono di propriet\u00e0 esclusiva di Cantina Esempio, nella sua esclusiva disponibilit\u00e0 o comunque in licenza a Cantina Esempio. I Contenuti sono protetti dal diritto d'autore. I Contenuti non possono essere in alcun modo e/o forma, neanche parzialmente, riprodotti, distribuiti, venduti, trasferiti o modificati salvo quanto specificamente disciplinato.\u2028<br>\n"
        			+ "            2.2.\tNell'ipotesi in cui sui Siti e/o sulla App vengano forniti codici link embedded relativi a specifici contenuti, tali codici possono essere utilizzati dagli utenti solo per proprio uso diretto, personale e privato e purch\u00e9 l'uso ora detto non avvenga per scopi di tipo direttamente o indirettamente commerciale e/o a fini di lucro.<br>\n"
        			+ "            2.3.\tOgni utilizzo dei codici e/o dei Contenuti in violazione dei limiti indicati nei Termini, o comunque contrario alle norme di legge, \u00e8 illecito e  attribuisce a Cantina Esempio il diritto di risolvere unilateralmente il contratto a norma dell\u2019art. 1456 c.c..<br>\n"
        			+ "            2.4.\tI marchi e i loghi, compresi i nomi a dominio, sono nella disponibilit\u00e0 esclusiva di Cantina Esempio. Detti marchi, loghi e domini non possono essere utilizzati in alcun modo senza il preventivo consenso scritto di Cantina Esempio.</li>\n"
        			+ "          <li><strong>Contenuti forniti dall\u2019utente o da terzi</strong><br>\n"
        			+ "            3.1.\tGli Utenti sono responsabili per i contenuti propri e di terzi che condividono sui Siti e sulla App, mediante il loro caricamento, l'inserimento di contenuti o con qualsiasi altra modalit\u00e0. Gli Utenti manlevano Cantina Esempio da ogni responsabilit\u00e0 in relazione alla diffusione illecita di contenuti di terzi o all'utilizzo dei Siti e della App, con modalit\u00e0 contrarie alla legge. Cantina Esempio non svolge alcun tipo di moderazione dei contenuti pubblicati dall\u2019Utente o da terzi, ma si impegna ad intervenire a fronte di segnalazioni degli Utenti o di ordini impartiti da pubbliche autorit\u00e0 in relazione a contenuti ritenuti offensivi o illeciti.<br>\n"
        			+ "            3.2.\tCon l\u2019invio, la pubblicazione o visualizzazione di contenuti su o mediante i Siti o la App, l\u2019Utente concede a Cantina Esempio una licenza senza limiti territoriali, non esclusiva, gratuita e con diritto di sublicenza, per utilizzo, copia, riproduzione, elaborazione, adattamento, modifica, pubblicazione, trasmissione, visualizzazione e distribuzione di tali contenuti con qualsiasi supporto o metodo di distribuzione attualmente disponibile o sviluppato in seguito.</li>\n"
        			+ "          <li><strong>Links ad altri siti web</strong><br>\n"
        			+ "            4.1.\tI Siti e la App possono contenere collegamenti testuali (i &quot;links&quot;) ad altri siti web che non hanno alcun collegamento con i Siti o con la App stessi. Cantina Esempio non controlla n\u00e9 compie operazioni di monitoraggio su tali siti web, sui loro contenuti e sulle loro regole.<br>\n"
        			+ "            4.2.\tL'eventuale link di collegamento ad altri siti web non deve essere in alcun modo inteso come attivit\u00e0, da parte di Cantina Esempio, di promozione degli stessi e/o dei contenuti in essi pubblicati.</li>\n"
        			+ "          <li><strong>Cookies </strong><br>\n"
        			+ "            5.1.\tSui Siti possono essere presenti dei &quot;cookies&quot; con il fine di consentire agli utenti una migliore fruibilit\u00e0 del Sito. Gli utenti che preferiscono non ricevere cookies, possono impostare il proprio browser con l'intento di essere avvertiti della presenza di cookies e di decidere quindi se accettarli o meno. Il browser pu\u00f2 anche essere impostato per rifiutare automaticamente tutti i cookies; in tal caso, tuttavia, all'utente potrebbe non essere possibile accedere a tutti i servizi disponibili sul Sito.</li>\n"
        			+ "          <li><strong>Limitazioni di responsabilit\u00e0</strong><br>\n"
        			+ "            6.1.\tL'utente prende atto e comunque conviene che il proprio accesso ai, e navigazione dei, Siti e della App \u00e8 interamente a suo rischio e sotto la sua esclusiva responsabilit\u00e0.<br>\n"
        			+ "            6.2.\tL'utente prende inoltre atto e comunque conviene che i Siti e la App sono forniti &quot;come \u00e8&quot; e &quot;come disponibile&quot; e che potrebbero essere temporaneamente inaccessibile o comunque contenere difetti ovvero presentare ritardi.\u2028Cantina Esempio si riserva il diritto di aggiungere, rimuovere funzionalit\u00e0 o caratteristiche ovvero sospendere o interrompere del tutto la fornitura del servizio, sia in via temporanea che definitiva. In caso di interruzione definitiva, Cantina Esempio agir\u00e0 come possibile per permettere agli utenti di prelevare le proprie informazioni ospitate presso Cantina Esempio.<br>\n"
        			+ "            6.3.\tCantina Esempio non sar\u00e0 responsabile di alcuna perdita o danno derivante o in qualunque modo collegato all'uso o al funzionamento dei Siti, ivi compresi - senza limitazione alcuna - danni per perdita di affari, perdita di utili, interruzione dell'attivit\u00e0, perdita di informazioni commerciali e/o qualsiasi altro tipo di perdita pecuniaria.</li>\n"
        			+ "          <li><strong>Registrazione ai siti e alla app</strong><br>\n"
        			+ "            7.1.\t L'accesso e la registrazione ai Siti e alla App sono riservati esclusivamente agli utenti di et\u00e0 superiore ai 18 anni.<br>\n"
        			+ "            7.2.\t L'utente si impegna a fornire i Dati Personali richiesti durante la registrazione, assicurando che questi siano aggiornati, completi e veritieri e ad aggiornarli tempestivamente mantenendoli riservati e ad accettare la privacy policy e i presenti Termini.</li>\n"
        			+ "          <li><strong>Legge applicabile</strong><br>\n"
        			+ "            8.1.\tI presenti Termini sono regolate dalla legge italiana.</li>\n"
        			+ "        </ol>\n"
        			+ "\t</body>\n"
        			+ "</html>";
        }else
        {
        	// English page, used for every language value other than Italian. It has the same
        	// head, meta tags and stylesheet links, and the same order of sections: privacy policy
        	// first, then terms and conditions under a second h1. The two pages are independent
        	// literals with no shared template, so an edit to one does not reach the other.
        	html = "<html>\n"
        			+ "    <head>\n"
        			+ "        <meta charset=\"UTF-8\">\n"
        			+ "        <title>Privacy</title>\n"
        			+ "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
        			+ "        \n"
        			+ "        <meta name=\"description\" content=\"\">\n"
        			+ "        <meta name=\"keywords\" content=\"\">\n"
        			+ "        <meta name=\"keyphrases\" content=\"\">\n"
        			+ "        <meta name=\"author\" content=\"\">\n"
        			+ "        \n"
        			+ "        <!--CSS-->\n"
        			+ "        <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n"
        			+ "        <link rel=\"stylesheet\" type=\"text/css\" href=\"android.css\">\n"
        			+ "    </head>\n"
        			+ "\n"
        			+ "    <body>\n"
        			+ "    \t<h1>Privacy Policy</h1>\n"
        			+ "<p>Welcome to our cantinaesempio.example web site! We kindly ask you to read our Privacy Policy carefully that applies each time you visit our site, surf through our pages or use our services, regardless of whether you purchase any products.<br>\n"
        			+ "   \t    We also invite you to read the General Conditions Cantina Esempio, because they also contain important indications about privacy and the security systems adopted by this web site.</p>\n"
        			+ "<p><strong>Notice pursuant to art. 13 of Legislative Decree 196/2003 \u2013 integration of notices published on </strong><a href=\"http://www.cantinaesempio.example\"><strong>www.cantinaesempio.example</strong></a> </p>\n"
        			+ "        <h4>Data controller</h4>\n"
        			+ "        <p>The data controller of the information collected through this website is Alfa Srl (&quot;Cantina Esempio&quot;), with registered office in Italy at Via Esempio n.1, 00100, Citt\u00e0 Esempio (XX), business register number, tax code and VAT number IT00000000000 / GB000000000, fully paid share capital of EUR 80,078.00 (hereinafter &quot;Cantina Esempio&quot;): Cantina Esempio independently establishes the purposes and methods of data processing and the implementation of security procedures to guarantee the privacy, integrity and availability of such data.</p>\n"
        			+ "<h4>Communication of personal data</h4>\n"
        			+ "        <p>Communicating your personal data to Cantina Esempio when requested in any of the many instances where personal data is collected through the site may be essential in order to achieve the purposes set down by the communication itself, or not prejudicial in this regard.<br>\n"
        			+ "  The compulsory or optional nature of the data provision is specified each time \u2013 with reference to the specific data requested \u2013 at the point of input for each data collection, by marking compulsory information with an asterisk (*).<br>\n"
        			+ "  If you refuse to communicate the information marked as compulsory to Cantina Esempio, it will be impossible to achieve the main purpose of the specific data collection, for example it might became impossible for Cantina Esempio to fulfill the product sale agreement on cantinaesempio.example or provide the other services available on&nbsp;cantinaesempio.example like the&nbsp;Cantina Esempio Community,&nbsp;Cantina Esempio, Cantina Esempio Newsletter, Cantina Esempio WishList and others.</p>\n"
        			+ "    <p>Communicating additional data to Cantina Esempio, other than those marked as compulsory is optional and will not produce any consequences with regard to the main purposes of the collection (such as using the web site and its services or purchasing the wine selections, for example).    </p>\n"
        			+ "    <h4>Personal data supervisors</h4>\n"
        			+ "<p>Currently the data supervisors charged with processing your personal data are the following:</p>\n"
        			+ "<ol>\n"
        			+ "  <li>Technical Partners (Gamma Servizi and other technical partners that may be used by Cantina Esempio from time to time) to \u2028processes the data required to manage and maintain the Cantina Esempio servers and databases;</li>\n"
        			+ "  <li>Shipping Partners (EHD, Fercam, UPS, Bartolini, FedEx, SDA, and other shipping agents that may be used by Cantina Esempio from time to time) to process the data required to organize and carry out shipment, delivery and return of products purchased from Cantina Esempio;</li>\n"
        			+ "  <li>Payment partners (Banca Sella, Pay Pal, Wire Card, Visa, MasterCard, American Express, and other Payment partners that may be used by Cantina Esempio from time to time) \u2028to process the data required to conclude the payments of products purchased from Cantina Esempio.</li>\n"
        			+ "  </ol>\n"
        			+ "<p>We invite you to read this section on a regular basis, to keep up to date with any possible changes in the data supervisors listed above.</p>\n"
        			+ "    <h4>I tuoi diritti </h4>\n"
        			+ "        <p>You are entitled, at any time, to obtain confirmation from Cantina Esempio that your personal data is or is not being processed, even if not yet registered.&nbsp;You are also entitled to obtain information from Cantina Esempio about the source of your personal data, the purposes and methods of data processing that apply to your personal data; the type of logic applied when electronic instruments are used for data processing; full identification of the data controller and data supervisors; the names of the persons or categories of persons to whom personal data may be communicated or who may become privy to personal data while performing their duties as, by way of example, the data supervisors. All this information is included in this Privacy Policy.<br>\n"
        			+ "In addition, you may always be entitled to obtain from Cantina Esempio:</p>\n"
        			+ "        <ol>\n"
        			+ "          <li>Cancellation, transformation into an anonymous form or the blocking of your personal data if processed in violation of the law, including the data deemed unnecessary for the purposes for which the data was collected or subsequently processed in the first place;</li>\n"
        			+ "          <li>Updating, correction and integration of your personal data;</li>\n"
        			+ "          <li>Certification that the operations described at letters a) and b) have been notified, even with regard to their contents, to the persons to whom your data has been communicated or disseminated, except in those instances where such certification turns out to be impossible or would require a clearly disproportionate deployment of means compared to the right protected.</li>\n"
        			+ "        </ol>\n"
        			+ "        <p>You do, in any case, have the right to totally or partially oppose: lower-alpha processing of your personal data, for valid reasons, even if pertinent to the purpose of collection; the processing of your personal data for the purposes of advertisement or direct marketing mailings, or if used for the purposes of market surveys or commercial communications.<br>\n"
        			+ "          You may freely exercise your rights at any time by sending a written request to Cantina Esempio \u2013 to the mailing address or to the e-mail address info@cantinaesempio.example - and we will reply promptly.<br>\n"
        			+ "          To ensure that your personal data is always exact, up to date, pertinent and complete, please advise us of any variations by writing to info@cantinaesempio.example.</p>\n"
        			+ "    <p><strong>Art. 130, paragraph 4, Legislative Decree 196/2003</strong> <br>\n"
        			+ "          We wish to inform you that the law regulating protection of personal data permits Cantina Esempio \u2013 without any obligation to obtain your prior consent \u2013 to use your data for direct selling activities involving products similar to those you have already purchased, unless you refuse to allow such use of the e-mail address you communicate to us.<br>\n"
        			+ "  <strong>Italian Privacy Authority Provision of 19 June 2008 on simplification of requirements for processing operations for administrative or accounting purposes</strong> <br>\n"
        			+ "          We also wish to inform you that the Italian Privacy Authority's provision permits Cantina Esempio to use your postal address for sending you - with administrative and accounting documents - adverts about products similar to those you have already purchased, unless you refuse to allow such use of the postal address you communicate to us.</p>\n"
        			+ "<h4>Our privacy policy in brief</h4>\n"
        			+ "        <p>The principles on which our privacy policy is based are listed below:</p>\n"
        			+ "        <ul>\n"
        			+ "          <li>Ensure that data processing is conducted fairly and legally, protecting user privacy and implementing appropriate measures for security and protection of the privacy, integrity and availability of the data provided by users.</li>\n"
        			+ "          <li>Process data exclusively for the purposes and according to the methods illustrated in the notice presented to users at the time of its collection;</li>\n"
        			+ "          <li>Answer all requests for cancellation, variation and integration of personal data, opposition to data processing for the purpose of sending commercial information and advertising;</li>\n"
        			+ "          <li>Make data available to third party companies only for purposes that are strictly necessary to provide the requested service(s) and only where monitored by a data supervisor; not communicate, cede or transfer data to third parties for purposes exclusive to the third party unless the users have received prior warning and have granted their consent;</li>\n"
        			+ "          <li>Use data for other purposes, with respect to those specified at the time of collection, only where the user has expressed its express consent to such use.</li>\n"
        			+ "        </ul>\n"
        			+ "    <h4>Processing your personal data</h4>\n"
        			+ "        <p>Personal data processing is conducted primarily by means of information systems and electronic devices by Cantina Esempio and other parties who, selected with care for their reliability and competence, conduct operations that are essential in order to achieve the purposes strictly related to the use of the web site, its services and sale of products via the web site (see below, &lsquo;Parties who may process your personal data&rsquo;).<br>\n"
        			+ "The specific purposes for which your personal data is processed are summarized each time you communicate your personal data, in the notice presented in compliance with art. 13 of Legislative Decree 196/2003. <br>\n"
        			+ "In general, data is processed in order to provide the following services available to those who visit our site:</p>\n"
        			+ "        <ul>\n"
        			+ "          <li>registration on the site, to enjoy the services we offer;</li>\n"
        			+ "          <li>subscription to became member of the Cantina Esempio and additional specific services like our Cantina Esempio Newsletter and promotions, the creation of your WishList and sharing its content, inviting your friends to join the Cantina Esempio world, making yourself known to other users by sending us your comments and eventually your picture;</li>\n"
        			+ "          <li>choice of wine selections and other products, deal with orders and related activities;</li>\n"
        			+ "          <li>handling of your requests: be they technical, commercial, concerning progress reports on your orders and generally speaking all information requests;</li>\n"
        			+ "          <li>contacting us.</li>\n"
        			+ "        </ul>\n"
        			+ "        <p>For this reason we have set up the site in such a way as to reduce use of your personal data to the absolute minimum: therefore, your personal data is not processed when the purpose of the specific activity can be achieved by using anonymous data (such as market surveys intended to improve services) or by means of other methods that make it possible to identify the person involved only if strictly necessary or at the request of authorities or the police (such as site traffic data, the time you spend visiting our site or your IP address).<br>\n"
        			+ "          In some cases, as expressly cited in the notice, your personal data will be processed, if you expressly grant your consent, to create a user profile based on your preferences and your purchases, so that we can send you information that is pertinent to your needs and interests. With the exception of the case specified at art. 130, paragraph 4, of Legislative Decree 196/2003 (authorizing the data controller to use your data to send you advertising e-mails about products and services similar to those you have already purchased, unless you refuse your consent for such use), Cantina Esempio may use your personal data to send you advertising about its products and services only if you grant your consent.</p>\n"
        			+ "        <p>Your personal data will be communicated to third parties only with your express consent, except for the cases when such communication is obligatory by law or is required for purposes envisaged by the law, for which the person&rsquo;s consent is not required; in these cases the personal data may be made available to third parties who will process the data autonomously and exclusively for such purposes (for example, in reply to a request from police or the courts or other competent authorities) or in order to fulfill duties that descend from a completed contract with you, such as communicating your personal data to <u>Payment Partners</u> for payment of the products you have bought. Payment processing services enable Cantina Esempio to process payments by credit card, bank transfer or other means. To ensure greater security, Cantina Esempio shares only the information necessary to execute the transaction with the financial intermediaries handling the transaction. Some of these services may also enable the sending of timed messages to the User, such as emails containing invoices or notifications concerning the payment.</p>\n"
        			+ "        <p><em><u>PayPal</u></em><em><u> </u></em><br>\n"
        			+ "          PayPal is a payment service provided by PayPal Inc., which allows Users to make online payments using their PayPal credentials.<br>\n"
        			+ "  <em>Personal Data collected</em>: Various types of Data as specified in the <a href=\"https://www.paypal.com/cgi-bin/webscr?cmd=p/gen/ua/policy_privacy-outside\">Privacy Policy</a> of the service.</p>\n"
        			+ "        <p><em>Wirecard</em><br>\n"
        			+ "          Wirecard is a payment service provided by Wirecard AG.<br>\n"
        			+ "  <em>Personal Data collected</em>: Various types of Data as specified in the <a href=\"http://www.wirecard.com/privacy-protection/\">Privacy Policy</a> of the service.</p>\n"
        			+ "        <p>Some of the services provided through our site also include diffusion of your personal data to other registered users: this is the case of the Cantina Esempio GiftCards or Cantina Esempio WishList or Cantina Esempio or Cantina Esempio Community.<br>\n"
        			+ "          Any other type of processing, other than related to the specific purpose for which you have communicated your personal data will be indicated in the information notice and will be carried out by Cantina Esempio only if you have expressly granted your consent. <br>\n"
        			+ "          There are, however, instances of data processing for which the law established that your consent is not required: for example, we wish to inform you that Cantina Esempio can process your personal data without your consent if this is necessary to comply with the provisions of the law or whenever this is necessary to fulfill the contractual obligations it may have entered into with you (for example, when you have bought products or have requested specific services through our web site).<br>\n"
        			+ "          Finally, we wish to inform you that your personal data will not be transferred abroad to countries that do not belong to the European Union that do not provide a sufficient level of privacy protection. If such a transfer should be necessary to provide you with the services or to conclude a contract with Cantina Esempio for purchasing our products, we wish to assure you that your personal data will not be transferred to countries that do not belong to the European Union and do not provide a sufficient level of privacy protection unless specific agreements are concluded by Cantina Esempio with such parties, in accordance with applicable laws and regulations. <br>\n"
        			+ "          It could happen that Cantina Esempio may find itself processing personal data of third parties, communicated directly to Cantina Esempio by its own users, such as when a user has bought a product to be delivered to a friend, or when the person who pays for a product is different from the addressee, or again, when a user wishes to inform a friend about a service or the sale of a specific product on cantinaesempio.example. <br>\n"
        			+ "          In these circumstances, Cantina Esempio will deliver the notice pursuant to art. 13 of Legislative Decree 196/2003 to the third party, when the personal data of the same is registered in its archives, it is however your own responsibility to obtain consent from this person before communicating his/her personal data to Cantina Esempio and to inform him/her about this Privacy Policy, because you will be the sole person responsible for communication of information and data about third parties without them having granted their consent or in the event that such data be used in an illicit or improper way. <br>\n"
        			+ "          We wish to inform you that the consent of these persons is not required when their data is communicated to Cantina Esempio in order to conclude a contract with Cantina Esempio in their favor. </p>\n"
        			+ "Cantina Esempio reserves the right to eliminate accounts and all related data if illicit contents is discovered that is harmful to the image of Cantina Esempio and/or its products or those of third parties or, in any case, may be considered offensive, may be seen to promote illegal or libelous activities, includes pornographic material, incite to violence, or promote discrimination based on race, gender, religion or sexual preferences.\n"
        			+ "        <h4>Cantina Esempio App</h4>\n"
        			+ "        <p>You can access all the services provided by Cantina Esempio through our mobile application Cantina Esempio App. This information is applicable to the processing of your personal data collected via the website www.cantinaesempio.example and via the mobile application Cantina Esempio App.</p>\n"
        			+ "        <p>You can sign up for our mobile application by filling out the registration form and provide your name, your country of origin and defining your personal password. Alternatively you can sign up for our mobile application via your Facebook account or your Google Account +. In this case the service registration and authentication will be provided with the help of third party services Facebook and Google OAuth Authentication and Cantina Esempio will access some of the personal data held by the third party service used for the registration.</p>\n"
        			+ "        <p><em><u>Facebook Authentication</u></em><br>\n"
        			+ "          Facebook Authentication is a registration and authentication service provided by Facebook Inc. and is connected to the Facebook social network.<br>\n"
        			+ "          Personal Data collected: Various types of Data as specified in the <a href=\"http://www.facebook.com/help/?page=229348490415842\">Privacy Policy</a> of the service.</p>\n"
        			+ "        <p><em><u>Facebook permisisons asked by Cantina Esempio</u></em> <br>\n"
        			+ "          Cantina Esempio may ask for some Facebook permissions allowing it to perform actions with the user's Facebook account and to retrieve information, including personal data, from it. For more information about the following permissions, refer to the <a href=\"https://developers.facebook.com/docs/authentication/permissions//\">Facebook permissions documentation</a> and to <u>Facebook </u><a href=\"https://www.facebook.com/about/privacy//%22%20target=/%22_blank/\">privacy policy</a>. </p>\n"
        			+ "    <p><em><u>Google OAuth</u></em> <br>\n"
        			+ "          Google OAuth is a registration and authentication service provided by Google Inc. and is connected to the Google network. </p>\n"
        			+ "Personal Data collected: Various types of Data as specified in the <a href=\"https://developers.google.com/accounts/docs/OAuth2\">Privacy Policy</a> of the service.\n"
        			+ "        <h4>Parties who may process your personal data</h4>\n"
        			+ "        <p>Cantina Esempio has chosen to call on other companies for processing your personal data, for certain specific activities. The companies that conduct such operations have been carefully selected and are experienced, capable and trustworthy, and offer sufficient guarantees that they abide by the applicable laws and regulations that regulate data processing, including the security profile of such data.<br>\n"
        			+ "          These companies have therefore been appointed data supervisors, and they conduct their activities according to the instructions and under the control of Cantina Esempio. We verify on a regular basis that they have fulfilled the duties assigned to them and that they continue to offer sufficient guarantees of compliance with the provisions that govern the protection of personal data.<br>\n"
        			+ "        Your personal data is also processed by our employees assigned to specific services; the categories of employees involved in these activities depend on the purposes for which the data was communicated and are always specified in the notice displayed when you communicate your personal data.</p>\n"
        			+ "<h4>Cookies </h4>\n"
        			+ "        <p>Our site uses automatic systems to collect data that is not directly communicated by the user, such as cookies. A cookie is an application transmitted to the user&rsquo;s hard disk; it does not contain any comprehensible information but associates the user with the personal information registered on the web site. Cookies are stored on our server and no one has access to the information they contain. Only Cantina Esempio processes the information collected through cookies, only in anonymous and aggregate status, in order to optimize our services and our site in relation to the specific requirements and preferences of our users.<br>\n"
        			+ "We have set up cookies, for example, connected to catalogue browsing, online purchasing of Cantina Esempio products and services.<br>\n"
        			+ "Internet browsers have a function that makes it possible to cancel cookies after each session. The browser provides instructions on the cancellation procedure. Familiarize yourself with it. </p>\n"
        			+ "Acceptance of automatic data collection and use of cookies are both necessary to make use of the site and its services, including online sales. If you have activated cookie cancellation, Cantina Esempio cannot guarantee that you will have access to full visualization of certain web pages, or be entitled to obtain certain services, such as for example the memorization and visualization, on given web pages, of the products you have selected during the process of online buying.\n"
        			+ "        <h4>Security measures </h4>\n"
        			+ "        <p>We adopt security measures that are sufficient to reduce the risks of destruction or loss of data \u2013 even if accidental \u2013 to a minimum, to impede unauthorized access, illicit types of processing and processing that is not in accordance with the purposes of collection as indicated in our Privacy Policy.<br>\n"
        			+ "        However, Cantina Esempio cannot guarantee its users that the security measures adopted to protect the site, data transmission and information on the site, limit or exclude any risk whatsoever of unauthorized access or dispersion of data via user devices: we advise you to ensure that your computer is equipped with appropriate software to protect data transmission on the network, both incoming and outgoing (such as up to date antivirus systems) and that your Internet service provider has also adopted adequate security measures to protect network data transmission (such as a firewall and antispamming filters).</p>\n"
        			+ "    <h4><strong>Links to other web sites</strong>        </h4>\n"
        			+ "    <p>Our site includes links to other web sites that may have no relation to us. Cantina Esempio does not control or monitor such web sites or their contents. Cantina Esempio may not be held responsible for the contents of such sites and the rules they apply, even with regard to your privacy and processing of your personal data during your navigation on their pages. We therefore invite you to be careful when you enter these sites via links on our site and to read their privacy policy and conditions of use very carefully. Our Privacy Policy does not apply to the web sites of other companies. </p>\n"
        			+ "    <p>Our site provides links to these sites exclusively to facilitate our users in their research and navigation and to facilitate hypertextual links to other sites on the Internet. Such links do not represent any sort of recommendation or promotion of access or navigation by Cantina Esempio, or any guarantee of their contents, or the services and goods they may offer or sell to Internet users. </p>\n"
        			+ "    <h4>Contacts </h4>\n"
        			+ "    <p>If you wish to receive more information about how Cantina Esempio processes your personal data, please write a message and send it by e-mail to info@cantinaesempio.example.</p>\n"
        			+ "    <h4>Jurisdiction </h4>\n"
        			+ "    <p>This Privacy Policy is regulated by Italian law and, in particular, by the code governing protection of personal data (Legislative Decree no. 196 dated 30 June 2003), which regulates treatment of personal data \u2013 including data stored abroad \u2013 effected by anyone who resides or has a business office in Italy.<br>\n"
        			+ "    The code guarantees that the processing of personal data must be conducted in accordance with the fundamental rights and liberties as well as the dignity of the person, with particular reference to confidentiality, personal identity and the right to protection of personal data.</p>\n"
        			+ "    <h4>Cantina Esempio Group Companies </h4>\n"
        			+ "    <p>Cantina Esempio operates on the Internet, through cantinaesempio.example, in Italy and countries other than Italy \u2013 even outside of the European Union \u2013 by means of subsidiaries that belong to the Cantina Esempio Group.<br>\n"
        			+ "      Your personal data will not be communicated to these companies without your consent or the existence of equivalent requirements.<br>\n"
        			+ "      These companies also adopt \u2013 with reference to the provision of services to their users and sales of products through the www.cantinaesempio.example web site \u2013 their own privacy policies that are, in any case, in accordance with this Privacy Policy.<br>\n"
        			+ "      We do wish to remind you, however, that Italian law applies to all cases of personal data processing conducted by anyone who uses devices situated in Italian territory, even if not electronic devices (unless they are used exclusively for transit through the territory of the European Union), regardless of whether they may be located in another country, even if not a member of the European Union.<br>\n"
        			+ "    Whenever companies of the Cantina Esempio Group process your personal data, they nominate Cantina Esempio as their representative on the Italian territory, for the purposes of applying the Italian provisions that regulate processing of personal data.</p>\n"
        			+ "    <h4>Variations and updates of the Cantina Esempio Privacy Policy</h4>\n"
        			+ "    <p>Cantina Esempio may modify or simply update this site Privacy Policy, in part or completely, even owing to variations of the laws and regulations that govern this matter and protect your rights. Such variations and updates of the Privacy Policy will be notified to users on the Home Page as soon as they are introduced and will be binding as soon as published on the web site. We therefore invite you to visit this section often to read the most recent and updated version of this Privacy Policy. </p>\n"
        			+ "    <h1>Terms &amp; Conditions</h1>\n"
        			+ "    <p>WITHOUT PREJUDICE TO SECTION 6 HEREINAFTER, ANY MATERIAL, INFORMATION AND ALL THAT YOU FIND ON THE WEBSITES ARE FURNISHED TO YOU \u201cAS IS\u201d, IN FUNCTION OF THEIR AVAILABILITY, AND WITHOUT GUARANTY OF ANY SORT, EXPRESS OR IMPLIED, INCLUDING, AMONG OTHERS, THE IMPLIED WARRANTY OF MERCHANTIBILITY, OR FITNESS FOR ANY PARTICULAR PURPOSE.</p>\n"
        			+ "    <ol>\n"
        			+ "      <li>Cantina Esempio DOES NOT GUARANTEE THAT ITS WEBSITES OR THEIR CONTENT WILL CORRESPOND TO YOUR EXPECTATIONS, WILL NOT BE INTERRUPTED, TIMELY, SECURE AND FREE OF ERROR.</li>\n"
        			+ "      <li>SOME JURISDICTION MAY NOT ALLOW CERTAIN LIMITATIONS OF WARRANTIES, SO SOME OF THE ABOVE EXCLUSIONS MAY NOT APPLY TO YOU.</li>\n"
        			+ "      <li>Any advise or information, be it oral or written, obtained from Cantina Esempio or during the use of services made available on the Sites, shall not give rise to any guarantees which are not expressly provided for in the present Terms and Conditions.</li>\n"
        			+ "    </ol>\n"
        			+ "    <p>The content of our Websites and of our App may contain inaccuracies or errors. Cantina Esempio reserves the right to make changes, corrections and/or improvements to such content any time without prior notice but does not assume any responsibility to do so.</p>\n"
        			+ "    <ol>\n"
        			+ "      <li><strong>ACCEPTANCE, AGE RESTRICTIONS AND MODIFICATION OF THE TERMS AND CONDITIONS </strong><br>\n"
        			+ "        1.1\tYour access and use of the websites (the \u201cWebsites\u201d) and on our mobile app Cantina Esempio App (the \u201cApp\u201d). of Alfa Srl (\u201cCantina Esempio\u201d), which includes Cantina Esempio\u2019s affiliated companies, are governed by the present terms and conditions (the \u201cTerms\u201d). By accessing, browsing and using our Websites and/or our App you acknowledge that you have read, understood and accepted, without reserve, these Terms, as modified from time to time by us and that you are at least 18 years of age. <br>\n"
        			+ "        1.2\t\u2028If we decide to modify our Terms, we will post a new dated version on our Websites and on our App. Therefore, we invite you to consult these Terms from time to time in order to familiarise yourself with any changes. Users who continue to use the Websites or the App after the publication of the changes accept the new Terms in their entirety.</li>\n"
        			+ "      <li><strong>COPYRIGHT AND INTELLECTUAL PROPERTY </strong><br>\n"
        			+ "        2.1\tThe content of our Websites and of our App and namely but not exclusively the texts, marks, logos, diagrams, photographs, videos, sounds, music, layout, designs, know-how, technologies, products, and processes are the property of Cantina Esempio or its affiliated companies or are used with the authorization of the owners, and accordingly are protected by copyright, trademarks, patents and all other intellectual or industrial property rights which exist under applicable law. \u2028Except as provided in Section 3 hereinafter, nothing contained on our Websites and/or App shall be interpreted or construed as granting you a license or a right to use any such content of our Websites and/or App.<br>\n"
        			+ "        2.2\tYou may download, display or print the content of our Websites and/or App solely for personal, non-commercial use, thereby retaining and reproducing each and every copyright notice or other proprietary rights notice contained in any information or other material you download. <br>\n"
        			+ "        2.3\tAny other use, including the reproduction, modification, distribution, transmission, or broadcast of the content of the Websites and/or App, in whole or in part and by any means, is strictly prohibited, except upon prior written consent of Cantina Esempio, and Cantina Esempio has the right to terminate the contract under article 1456 civil code. <br>\n"
        			+ "        2.4\tCantina Esempio neither warrants nor represents that your use of any content displayed on its Websites and/or App will not infringe rights of third parties.</li>\n"
        			+ "      <li><strong>CONTENTS PROVIDED BY THE USERS AND BY THISRD PARTIES</strong><br>\n"
        			+ "        3.1\tUsers are responsible for their own content and that of third parties that they share through the Websites and the App, that they upload and post on or through the Websites and the App, or that they transfer by any other means. Users confirm that they have all the necessary consents from third parties whose data and/or content they share with Cantina Esempio and hereby indemnify Cantina Esempio for any liability or claim arising against the Owner in connection with illegal distribution of third-party content or unlawful use of the Websites and the App. Cantina Esempio does not moderate the content provided by Users or by third parties but will act if complaints are received from Users or if orders are issued by the public authorities regarding content deemed offensive or illegal.<br>\n"
        			+ "        3.2\tBy submitting, posting or displaying content on or through the Websites and the App, the User grants a non-exclusive and royalty-free license without territorial limits to Cantina Esempio, with the right to sublicense, to use, copy, reproduce, process, adapt, modify, publish, transmit, display, and distribute such content in any media or via any distribution methods currently available or developed later.</li>\n"
        			+ "      <li><strong>LINK TO OTHER WEBSITES</strong><br>\n"
        			+ "        4.1\tThe Websites and the App can contain text links (the &quot;links&quot;) to other websites that have no connection with the Sites or with the App. Cantina Esempio does not control these websites, their content and their rules.<br>\n"
        			+ "        4.2\tAny link to other websites, and their content, should not be in any way intended as activities or promotion of or by Cantina Esempio.</li>\n"
        			+ "      <li><strong>COOKIES</strong><br>\n"
        			+ "        5.1\tOn the Webites there may be &quot;cookies&quot;. Cookies have the aim of allowing to Users a better use of the Websites. Users who prefer not to receive cookies may set their browser with the intent to be warned of the presence of cookies and then decide whether or not to accept their use. The browser can also be set to reject all cookies; in this case, however, Users may not be able to access all the services available on the Website.</li>\n"
        			+ "      <li><strong>LIMITATION OF LIABILITY </strong><br>\n"
        			+ "        6.1\tYou access, use, browse and navigate on our Websites and on our App at your own risk and peril. \u2028YOU RECOGNIZE AND ACCEPT THAT, TO THE FULLEST EXTENT PERMITTED BY APPLICABLE REGULATIONS, NEITHER Cantina Esempio, ANY OF ITS AFFILIATED COMPANIES, NOR ANY OTHER PARTY INVOLVED IN CREATING, PRODUCING OR DELIVERING THE WEBSITES AND/OR THE APP, MAY BE HELD LIABLE FOR ANY DIRECT, INDIRECT, OR CONSEQUENTIAL DAMAGES, ANY INJURY TO REPUTATION, COSTS, LOSSES, DECREASE IN TURNOVER OR PROFITS OR LIABILITIES OF ANY NATURE WHATSOEVER (EVEN IF THE ADVENT OF SUCH DAMAGE WAS KNOWN OR COULD HAVE BEEN KNOWN BY Cantina Esempio), CAPABLE OF ARISING FROM YOUR ACCESS TO, OR USE OF, OR ON THE CONTRARY THE IMPOSSIBILITY TO USE, THE WEBSITES AND/OR THE APP OR THEIR CONTENT.\u2028ALL MATERIALS WHICH ARE DOWNLOADED OR OBTAINED BY ANY OTHER MANNER DURING THE USE OF OUR WEBSITES OR OF OUR APP ARE AT YOUR OWN RISK AND PERIL. Cantina Esempio assumes no liability for any damage or virus which could affect your computer equipment or other property by reason of your access to, use or downloading of any material from its Websites or from its App for any illegal intrusion or intervention in the IT systems\u2028Cantina Esempio reserves the right to interrupt or discontinue any or all of the functionality of its Websites and of its App. Cantina Esempio reserves the right to add and remove functionalities or features as well as suspend or even discontinue the Service, either temporarily or permanently. In case of final discontinuation, Cantina Esempio will do the utmost to allow users to withdraw their information held by Cantina Esempio. Cantina Esempio accepts no responsibility or liability whatsoever for any interruption or discontinuance of any or all functionality of its Websites and of its App resulting from actions or omissions of Cantina Esempio or any third party.<br>\n"
        			+ "        6.2\tIn case of \u201cforce majeure\u201d, Cantina Esempio will do its best to discharge its obligations but can not be considered as responsible for the delays or non delivery resulting from external circumstances, like strikes, wars, natural disaster or other factors which provide from the production, transportation or delivery of goods. In the case of a delay, Cantina Esempio will discharge its obligations as soon as it is possible and reserves the right to share out the remaining stock of products fairly to the customers.</li>\n"
        			+ "      <li><strong>REGISTRATION</strong><br>\n"
        			+ "        7.1\tThe access and the registration to the Websites and Apps are reserved only to Users over the age of 18 years.<br>\n"
        			+ "        7.2\tIn order to proceed to the registration on our Wensites or App, you agree to provide all Personal Information requested and t ensure that they are up to date, complete and truthful. You also agree to update your Personal Information, to keep them confidential and to accept the Privacy Policy and these Terms.</li>\n"
        			+ "      <li><strong>APPLICABLE LAWS</strong><br>\n"
        			+ "        8.1\tThese Terms are governed by Italian law.</li>\n"
        			+ "    </ol>\n"
        			+ "    </body>\n"
        			+ "</html>";
        }
        
        // Looked up only after setContentView, in the layout inflated there. The cast throws if
        // the view with id webView is not a WebView.
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

}
