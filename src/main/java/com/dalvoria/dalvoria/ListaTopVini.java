/*
 * Shows the application's list of top wines as rows built in code, with every size scaled from the
 * real screen resolution against a 1440×2560 reference. onCreate measures the display, loads
 * fonts, reads the list from the database and builds a custom action bar with back, cart and
 * profile controls. It then puts a vertical LinearLayout inside a ScrollView and calls creaLista,
 * which appends up to 20 rows per call and advances viniCaricati. When wines remain, creaLista
 * adds a button that removes itself and calls creaLista again. onResume sends a screen-view hit
 * and refreshes the cart icon and badge; tapping a row opens SchedaVino with the wine's id.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoVino;

import java.util.List;

public class ListaTopVini extends Activity {

    /**
     * Real display width and height in pixels, set in onCreate. Each size is value*wdt/1440 or
     * value*hgt/2560, so on a 1440×2560 screen the numbers are raw pixels; on 720×1280,
     * (wdt*95)/1440 gives 47 px.
     */
    int wdt;
    int hgt;

    /**
     * Loaded once from assets in onCreate before creaLista runs, because every row reuses these
     * instances.
     */
    private Typeface typeFaceLight;
    private Typeface typeFaceRegular;
    private Typeface typeFaceMedium;
    private Typeface typeFaceBold;

    /**
     * Set in onCreate from getApplicationContext(); gives access to the database, the analytics
     * tracker, the connectivity check and the smallest-width value.
     */
    VariabiliGlobaliApplicazione application;

    ImageLoader imageLoader;
    /**
     * Array copy of the top-wine list taken once in onCreate; onResume does not reload it, so new
     * data shows only when the activity is recreated.
     */
    OggettoVino[] listaVini;
    /**
     * Vertical container inside scroll; rows, the "see more" button and the spacer are all
     * appended here in order.
     */
    LinearLayout llCorrelati;
    /**
     * Index of the next wine creaLista will render. It grows by 20 per call even when fewer rows
     * were added, so after the last page it can exceed listaVini.length.
     */
    int viniCaricati=0;

    ScrollView scroll;
    /**
     * Cart icon and badge created in onCreate and updated in onResume; the lifecycle runs onCreate
     * first, so both exist by then.
     */
    ImageView immCarrello;
    TextView testoCarrello;


    /**
     * Sends a screen-view hit under a fixed screen name on the app tracker; it is called from
     * onResume, so each return to this screen counts once more.
     */
    public void viewAnalytics()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Taste_TopVini");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends an event hit on the same tracker that viewAnalytics uses.
     */
    public void eventAnalytics()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());


    }

    @Override
    public void onResume()
    {
        super.onResume();
        viewAnalytics();
        // The icon is chosen from the number of entries in the cart list, while the badge shows
        // getNumeroBottiglieCarrello, so the two counts can differ. This text replaces the entry
        // count set in onCreate because onResume runs after it. INVISIBLE keeps the badge's space,
        // unlike the GONE used in onCreate.
        if (application.getDB().getCarrello().size()==0){
            testoCarrello.setVisibility(RelativeLayout.INVISIBLE);
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }
        else {
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
            testoCarrello.setVisibility(RelativeLayout.VISIBLE);
            testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());
        }
    }

    /**
     * Appends the next batch of up to 20 rows starting at viniCaricati, then adds the "see more"
     * button and spacer if wines remain. Each call only adds views, so the rows from earlier calls
     * stay.
     */
    private void creaLista() {

        // Images are cached in memory and on disk, decoded at power-of-two subsampling in RGB_565
        // (2 bytes per pixel), and the view is cleared before each load. The null placeholders
        // mean nothing shows while loading, on failure or for an empty URI.
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .showImageOnLoading(null)
                .build();

        // End index of this batch, capped at the list length. With 45 wines the calls render 0–19,
        // then 20–39, then min(60, 45) = 45, so 40–44.
        int numeroTopVini=viniCaricati + 20;
        if (listaVini.length < viniCaricati + 20){
            numeroTopVini=listaVini.length;
        }

        for (int i = viniCaricati ; i < numeroTopVini ; i++) {

            final OggettoVino vinoScelto = listaVini[i];

            // Top gap between rows: 97/2560 of the screen height, which is 97 px on a 2560-high
            // screen.
            int distSupp=(97*hgt/2560);

            // Outer row holding the header (relativeBottiglia) and, below it, the rating block
            // (relRec).
            final RelativeLayout relRecensione = new RelativeLayout(this);
            LinearLayout.LayoutParams relRecensioneParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relRecensioneParams.setMargins(0, distSupp, 0, 0);

            relRecensione.setLayoutParams(relRecensioneParams);

            final RelativeLayout relativeBottiglia = new RelativeLayout(this);
            RelativeLayout.LayoutParams relBottigliaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (hgt * 320)/2560);
            relativeBottiglia.setLayoutParams(relBottigliaParams);
            // Id 100 is the anchor for relRec's BELOW rule. The same ids repeat in every row,
            // which works because RelativeLayout resolves rules only among the children of one
            // parent. The tag stores the wine id as a string for the click listener.
            relativeBottiglia.setId(100);
            relativeBottiglia.setTag("" + vinoScelto.getIDVino());




            // Bottle image, 100 by 320 reference units, at 95 units from the left. Its id 1000 is
            // what the title, producer and grey line are placed RIGHT_OF.
            ImageView immagineBottiglia = new ImageView(this);
            RelativeLayout.LayoutParams relimmBotParams = new RelativeLayout.LayoutParams((wdt * 100) / 1440, (hgt * 320)/2560);
            relimmBotParams.setMargins((wdt * 95) / 1440, (hgt * 0)/2560, 0, 0);
            immagineBottiglia.setLayoutParams(relimmBotParams);
            // A remote image is requested only when getFront is non-null and the connectivity
            // check passes; the URL itself comes from getImmagine_gusta. Otherwise a drawable URI
            // goes through the same loader, so both cases use options1.
            if (listaVini[i].getFront() != null && application.CheckIntConn()) {
                imageLoader.displayImage(listaVini[i].getImmagine_gusta(), immagineBottiglia, options1);
            } else {
                imageLoader.displayImage("drawable://2131165287", immagineBottiglia, options1);
            }
            immagineBottiglia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            immagineBottiglia.setId(1000);

            relativeBottiglia.addView(immagineBottiglia);

            relativeBottiglia.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Reads back the tag set from getIDVino; parseInt needs it to be an integer
                    // string. The id goes to SchedaVino as the int extra "vino".
                    int vino = Integer.parseInt((String) arg0.getTag());

                    Intent lancia = new Intent(ListaTopVini.this, SchedaVino.class);
                    lancia.putExtra("vino", vino);
                    startActivity(lancia);
                }
            });

            // The code calls toUpperCase and equals on this result, so nomeCantina must return a
            // non-null string; an empty string hides the producer line.
            String cantina = application.getDB().nomeCantina(vinoScelto.getIdProduttore());
            final TextView titoloCantina = new TextView(this);
            RelativeLayout.LayoutParams titCantinaParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);


            // The producer line sits at the bottom of the header, 36 units above its edge, with 64
            // units of right margin.
            titCantinaParams.setMargins((wdt * 95) / 1440, 0, (wdt * 64) / 1440, (hgt*36)/2560);
            titCantinaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
            titCantinaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            titoloCantina.setLayoutParams(titCantinaParams);

            titoloCantina.setText(cantina);
            titoloCantina.setTypeface(typeFaceLight);
            titoloCantina.setTextSize(12);
            titoloCantina.setMaxLines(1);
            titoloCantina.setId(1002);
            titoloCantina.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            // Replaces the text set above with its upper-case form.
            titoloCantina.setText(cantina.toUpperCase());
            // GONE takes the line out of the layout; the title then takes the bottom position
            // through the else branch below.
            if (cantina.equals("")) {
                titoloCantina.setVisibility(RelativeLayout.GONE);
            }


            // Grey separator 4/2560 of the height, along the bottom of the header and right of the
            // image. It is added before the producer text, so the text draws above it.
            RelativeLayout lineaGrigia = new RelativeLayout(this);
            RelativeLayout.LayoutParams lineaGrigiaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (hgt * 4)/2560);
            lineaGrigiaParams.setMargins((wdt * 95)/1440, (hgt * 0)/2560, (wdt * 64)/1440, 0);
            lineaGrigiaParams.addRule(RelativeLayout.RIGHT_OF, 1000);
            lineaGrigiaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lineaGrigia.setLayoutParams(lineaGrigiaParams);
            lineaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
            relativeBottiglia.addView(lineaGrigia);

            relativeBottiglia.addView(titoloCantina);

            TextView titoloVino = new TextView(this);
            RelativeLayout.LayoutParams titVinoParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            titVinoParams.setMargins((wdt * 95)/1440, (hgt*0)/2560, 0, 0);
            titVinoParams.addRule(RelativeLayout.RIGHT_OF, 1000);
            // The margins set just above are always replaced here. With a producer name the title
            // sits ABOVE it (id 1002); without one it takes the bottom slot with the same 36-unit
            // margin the producer line would have had.
            if (!cantina.equals("")) {
                titVinoParams.setMargins((wdt * 95)/1440, (hgt*0)/2560, (wdt * 64)/1440, 0);
                titVinoParams.addRule(RelativeLayout.ABOVE, 1002);

        } else {
                titVinoParams.setMargins((wdt*95)/1440, (hgt*0)/2560, (wdt*64)/1440,(hgt*36)/2560);
                titVinoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            titVinoParams.addRule(RelativeLayout.RIGHT_OF, 1000);

            titoloVino.setLayoutParams(titVinoParams);

            titoloVino.setText("" + vinoScelto.getNome());
            titoloVino.setTypeface(typeFaceRegular);
            titoloVino.setTextSize(16);

            // Grey suffix after a non-breaking space holding the term that getTermine returns for
            // the production year. It is rendered through Html.fromHtml together with the name and
            // replaces the plain text set just above.
            String text = "<font color=#d5d5d6>&nbsp; "+ application.getDB().getTermine(vinoScelto.getAnnoProd()) +"</font>";

            titoloVino.setText(Html.fromHtml(vinoScelto.getNome()+text));

            // At most two lines, so a long name plus the suffix wraps once and then stops.
            titoloVino.setMaxLines(2);
            titoloVino.setId(1001);
            titoloVino.setTextColor(getResources().getColor(R.color.viola_titolo));
            relativeBottiglia.addView(titoloVino);



            relRecensione.addView(relativeBottiglia);

            // Rating block placed BELOW the header (id 100 within the same row), 30 units lower.
            RelativeLayout relRec = new RelativeLayout(this);
            RelativeLayout.LayoutParams relRParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relRParams.setMargins(0, (hgt*30)/2560, 0, 0);
            relRParams.addRule(RelativeLayout.BELOW, 100);
            relRec.setLayoutParams(relRParams);

            // Star j (0–4) is purple when the average minus j is at least 0.6, otherwise grey. For
            // 3.7 stars 0–3 are purple (3.7 − 3 = 0.7), so 4 purple; for 3.5, 3.5 − 3 = 0.5 makes
            // the fourth grey, so 3 purple.
            float numeroStelle = vinoScelto.getMediaVoto();

            for (int j = 0; j < 5; j++) {
                ImageView stellina = new ImageView(this);
                // Step per star is the star width plus a gap. On a 1440-wide screen that is
                // (int)(1440/37.2) = 38 plus 1440/80 = 18, so 56 px; stars start at 290, 346, 402,
                // 458 and 514 px. The height hgt/71.1 is 36 px on 2560.
                int margine = (int) (wdt / 37.2) + (wdt / 80);
                RelativeLayout.LayoutParams paramsStellina = new RelativeLayout.LayoutParams((int) (wdt / 37.2), (int) (hgt / 71.1));
                paramsStellina.setMargins(((margine) * (j)) + (wdt * 290) / 1440, (hgt * 20)/2560, 0, 0);
                stellina.setLayoutParams(paramsStellina);

                if (numeroStelle - j < 0.6) {
                    stellina.setImageResource(R.drawable.star_recensione_gray_scheda);
                } else {
                    stellina.setImageResource(R.drawable.star_recensione_purple_scheda);
                }
                relRec.addView(stellina);
            }

            // Caption at 600 units from the left. Its id 1003 is the anchor that the tasting label
            // is placed below.
            TextView numeroRecensioni = new TextView(this);
            RelativeLayout.LayoutParams numeroRecensioniParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            numeroRecensioniParams.setMargins((wdt*600)/1440, (hgt*15)/2560, 0, 0);
            numeroRecensioni.setLayoutParams(numeroRecensioniParams);
            numeroRecensioni.setText(""+vinoScelto.getNome());
            numeroRecensioni.setTypeface(typeFaceRegular);
            numeroRecensioni.setTextSize(8);
            numeroRecensioni.setMaxLines(1);
            numeroRecensioni.setId(1003);
            numeroRecensioni.setTextColor(getResources().getColor(R.color.viola_titolo));
            // Replaces the wine name set above with the fixed caption from resources.
            numeroRecensioni.setText(R.string.testo_voto_medio);

            relRec.addView(numeroRecensioni);

            // Label aligned with the first star (290 units) and placed below the caption. Its id
            // 2000 anchors the pavilion text under it.
            TextView testoDegustalo = new TextView(this);
            RelativeLayout.LayoutParams testoDegustaloParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            testoDegustaloParams.setMargins((wdt * 290) / 1440, (hgt*30)/2560, (wdt * 64) / 1440, 0);
            testoDegustaloParams.addRule(RelativeLayout.BELOW, 1003);
            testoDegustalo.setLayoutParams(testoDegustaloParams);
            testoDegustalo.setTypeface(typeFaceLight);
            testoDegustalo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            testoDegustalo.setText(R.string.testo_label_degustalo);
            testoDegustalo.setTextColor(getResources().getColor(R.color.viola_titolo));
            testoDegustalo.setId(2000);


            TextView testoPadiglione = new TextView(this);
            RelativeLayout.LayoutParams testoPadiglioneParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            testoPadiglioneParams.setMargins((wdt * 290) / 1440, (hgt*10)/2560, (wdt * 64) / 1440, 0);
            testoPadiglioneParams.addRule(RelativeLayout.BELOW, 2000);
            testoPadiglione.setLayoutParams(testoPadiglioneParams);
            testoPadiglione.setTypeface(typeFaceMedium);
            testoPadiglione.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            testoPadiglione.setText(vinoScelto.getPadiglione());
            testoPadiglione.setTextColor(getResources().getColor(R.color.viola_titolo));

            // Both the label and the pavilion are added only for a non-empty pavilion;
            // getPadiglione must be non-null because equals is called on it.
            if (!vinoScelto.getPadiglione().equals("")) {
                relRec.addView(testoDegustalo);
                relRec.addView(testoPadiglione);

            }
            relRecensione.addView(relRec);
            llCorrelati.addView(relRecensione);
        }

        // Moves forward by a full 20 even for a short final batch. With 45 wines the third call
        // leaves 60, so the check below fails and no button is added.
        viniCaricati += 20;

        // A button is added only when wines remain. With exactly 40 wines the second call leaves
        // viniCaricati at 40, 40 > 40 is false, and no button appears.
        if (listaVini.length>viniCaricati){
            // Bottone Vedi altri
            Button bottoneCaricaAltre = new Button(this);
            // Button 865×144 reference units, indented 287 units, with 190 units above it.
            LinearLayout.LayoutParams paramsBottoneCarica = new LinearLayout.LayoutParams((865 * wdt) / 1440, (144 * hgt) / 2560);
            paramsBottoneCarica.setMargins((287 * wdt) / 1440, (190 * hgt) / 2560, 0, 0);
            bottoneCaricaAltre.setLayoutParams(paramsBottoneCarica);
            bottoneCaricaAltre.setBackgroundColor(Color.rgb(231, 231, 233));
            bottoneCaricaAltre.setText(R.string.testo_label_vedi_altri);
            bottoneCaricaAltre.setTextColor(getResources().getColor(R.color.viola_titolo));
            bottoneCaricaAltre.setTypeface(typeFaceRegular);
            bottoneCaricaAltre.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            bottoneCaricaAltre.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The clicked button is removed first so the next batch follows the last row
                    // directly. The spacer added with it is not removed, so a gap of hgt/40 stays
                    // between batches.
                    llCorrelati.removeView(arg0);
                    creaLista();
                }
            });

            llCorrelati.addView(bottoneCaricaAltre);

            //Spazio tra la fine della lista e il footer
            RelativeLayout spazioBianco = new RelativeLayout(this);
            // White gap of hgt/40, which is 64 px on a 2560-high screen.
            LinearLayout.LayoutParams paramsspazioBianco = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hgt/40);
            spazioBianco.setLayoutParams(paramsspazioBianco);
            spazioBianco.setBackgroundColor(Color.WHITE);

            llCorrelati.addView(spazioBianco);

        }


    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lista_vini_wp);

            // The fonts must be loaded before creaLista below, because each row sets them on its
            // text views.
            typeFaceBold = Typeface.createFromAsset(getApplicationContext()
                    .getAssets(), "fonts/Roboto-Bold.ttf");
            typeFaceLight = Typeface.createFromAsset(getApplicationContext()
                    .getAssets(), "fonts/Roboto-Light.ttf");
            typeFaceRegular = Typeface.createFromAsset(getAssets(),
                    "fonts/Roboto-Regular.ttf");
            typeFaceMedium = Typeface.createFromAsset(getAssets(),
                    "fonts/Roboto-Medium.ttf");

            imageLoader=ImageLoader.getInstance();

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(null)
                    .showImageOnFail(null)
                    .showImageOnLoading(null)
                    .build();





        // Configured further down, once the custom view v is built.
        ActionBar actionBar = getActionBar();

            // getRealSize returns the full physical size, including system bar areas, so the
            // scaling uses the whole screen rather than the usable area.
            Display display = getWindowManager().getDefaultDisplay();
            Point pt = new Point();
            display.getRealSize(pt);
            hgt = pt.y;
            wdt = pt.x;


        // setStatusBarColor needs API 21 and only applies when the window draws the system bar
        // backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
        }

        // The bar layout is inflated with no parent; setCustomView attaches it to the action bar
        // later.
        LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.bar_personalizzata, null);

            v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

        // application must be set here, before creaLista and the cart lookups below use it. The
        // list is copied into an array so creaLista can index it by position.
        application = (VariabiliGlobaliApplicazione) getApplicationContext();
            List<OggettoVino> supporto = application.getDB().getTopVini();

            listaVini=supporto.toArray(new OggettoVino[supporto.size()]);

        RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);

        // Back arrow at 80 units. The transparent button of wdt/10 width below covers the same
        // corner and also calls finish. The arrow is added after the button, so it draws on top
        // and takes taps on its own bounds.
        ImageView immMenu = new ImageView(this);
        RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams((64 * wdt) / 1440, (64 * hgt) / 2560);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins((80 * wdt) / 1440, 0, 0, 0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.ic_arrow_back);
        immMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        final Button bottoneMenu = new Button(this);
        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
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



        // Screen title at 286 units, vertically centred in the bar, in white.
        TextView titoloView = new TextView(this);
        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titoloViewParams.setMargins((286 * wdt) / 1440, 0, 0, 0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typeFaceLight);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        titoloView.setText(R.string.testo_top_vini);

        relativeMenu.addView(titoloView);

        RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);

        // Cart icon pinned right with a 60-unit margin; its initial icon reflects whether the cart
        // list is empty.
        immCarrello = new ImageView(this);
        RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams((76 * wdt) / 1440, (80 * hgt)/2560);
        immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteParams.setMargins(0, 0, (60 * wdt) / 1440, 0);
        immCarrello.setLayoutParams(immLenteParams);
        if (application.getDB().getCarrello().size()==0){
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }
        else {
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
        }
        immCarrello.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(ListaTopVini.this, Carrello.class);
                startActivity(lancia);
            }
        });

        testoCarrello = new TextView(this);
        RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams((wdt*42)/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
        testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        testoCarrelloParams.setMargins(0, (hgt*58)/2560, (63*wdt)/1440, 0);
        // Badge position depends on smallest-width dp. The >700 check runs last and overrides the
        // >590 one: at 720 the margins are top 25 and right 67, at 600 top 35 and right 63, and
        // below that top 58 and right 63.
        if (application.getSWDP()>590){
            testoCarrelloParams.setMargins(0, (hgt*35)/2560, (63*wdt)/1440, 0);
        }
        if (application.getSWDP()>700){
            testoCarrelloParams.setMargins(0, (hgt*25)/2560, (67*wdt)/1440, 0);
        }
        testoCarrello.setLayoutParams(testoCarrelloParams);
        // Starts with the number of cart entries; onResume then replaces it with the bottle count.
        testoCarrello.setText("" + application.getDB().getCarrello().size());
        testoCarrello.setGravity(Gravity.CENTER);
        testoCarrello.setTypeface(typeFaceBold);
        testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
        // Text is 8sp on screens of 590dp or less and 14sp above that; both checks set the same
        // size.
        if (application.getSWDP()>590){
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        if (application.getSWDP()>700){
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));

        Button bottoneCarrello = new Button(this);
        RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneCarrello.setLayoutParams(bottoneLenteParams);
        bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
        bottoneCarrello.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(ListaTopVini.this, Carrello.class);
                startActivity(lancia);
            }
        });

        // Bottone collegamento profilo
        Button bottoneProfilo = new Button(this);
        RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneProfiloParams.setMargins(0, 0, (190 * wdt) / 1440, 0);
        bottoneProfilo.setLayoutParams(bottoneProfiloParams);
        bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
        bottoneProfilo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(ListaTopVini.this, SchedaProfilo.class);
                startActivity(lancia);
            }
        });
            // The transparent buttons are added before the icons and badge, so the icons draw on
            // top and take taps on their own bounds.
            relativeBarraDx.addView(bottoneProfilo);

        relativeBarraDx.addView(bottoneCarrello);
            relativeBarraDx.addView(immCarrello);
            // An empty cart hides the badge with GONE here; onResume switches between INVISIBLE
            // and VISIBLE afterwards.
            if (application.getDB().getCarrello().size()==0){
                testoCarrello.setVisibility(RelativeLayout.GONE);
            }
            relativeBarraDx.addView(testoCarrello);



        ImageView immagineProfilo = new ImageView(this);
        RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams((66 * wdt) / 1440, (72 * hgt)/2560);
        immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immProfParams.setMargins(0, 0, (208 * wdt) / 1440, 0);
        immagineProfilo.setLayoutParams(immProfParams);
        immagineProfilo.setImageResource(R.drawable.ic_profile);
        // Tapping the icon itself also finishes this activity, unlike the transparent button
        // around it.
        immagineProfilo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent lancia = new Intent(ListaTopVini.this, SchedaProfilo.class);
                startActivity(lancia);
                finish();
            }
        });

            relativeBarraDx.addView(immagineProfilo);

        ImageView immagineLente = new ImageView(this);
        RelativeLayout.LayoutParams immLenteBarParams = new RelativeLayout.LayoutParams((72 * wdt) / 1440, (72 * hgt)/2560);
        immLenteBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteBarParams.setMargins(0, 0, (346 * wdt) / 1440, 0);
        immagineLente.setLayoutParams(immLenteBarParams);
        immagineLente.setImageResource(R.drawable.ic_search_bar);

        Button bottoneLente = new Button(this);
        RelativeLayout.LayoutParams bottoneLentParams = new RelativeLayout.LayoutParams(wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneLentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneLentParams.setMargins(0, 0, (320 * wdt) / 1440, 0);
        bottoneLente.setLayoutParams(bottoneLentParams);
        bottoneLente.setBackgroundColor(Color.TRANSPARENT);
        bottoneLente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

            // Shows the custom bar and hides the default home icon and title, so only v is
            // visible.
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(v);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

        // Root layout from the content view. A 1-pixel purple line is added first at its top.
        RelativeLayout relGen = (RelativeLayout) findViewById(R.id.RelativeGenerale);

        final RelativeLayout relRigaViola = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsRigaViola = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                1);
        relRigaViola.setLayoutParams(paramsRigaViola);
        relRigaViola.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        relGen.addView(relRigaViola);

        final RelativeLayout relativeRicerca = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsRicerca = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeRicerca.setLayoutParams(paramsRicerca);


        relGen.setBackgroundColor(Color.WHITE);

        relativeRicerca.setId(100);

        //Crea la scrollview che contiene la lista
        scroll = new ScrollView(this);
        RelativeLayout.LayoutParams paramsScroll = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsScroll.addRule(RelativeLayout.BELOW, 100);
        scroll.setLayoutParams(paramsScroll);
        scroll.removeAllViews();

        //creo il linearLayout che conterrà i vini
        llCorrelati = new LinearLayout(this);
        RelativeLayout.LayoutParams paramsllCorrelati = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        llCorrelati.setLayoutParams(paramsllCorrelati);
        llCorrelati.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(llCorrelati);

        //crea i primi 20 vini se la lista è maggiore di 20 oppure tutti i vini presenti se è minore

        creaLista();


        // The scroll view is attached after the first batch is built. Later batches reach the same
        // container through the "see more" button.
        relGen.addView(scroll);



    }




}
