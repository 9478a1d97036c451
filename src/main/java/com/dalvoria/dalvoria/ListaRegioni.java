/*
 * Builds a screen that lists every region read from the application database, each as a tappable
 * row that opens SchedaRegione with that row's index. onCreate first measures the real display
 * size and loads the fonts. It then builds a custom action bar with back, profile and cart
 * controls, and fills the linearGenerale layout with one row per region. Most sizes are scaled
 * from a 1440×2560 reference layout against the measured width and height. The cart icon and count
 * badge are kept in fields so that onResume can refresh them from the database each time the
 * screen comes back to the front; onResume also reports a screen view to the analytics tracker.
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
import android.text.Html;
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvoria.db.OggettoRegione;

import java.util.List;

/**
 * Rows and action bar controls are created in code and attached to containers found in the
 * lista_regioni and bar_personalizzata layouts.
 */
public class ListaRegioni extends Activity {

    /**
     * Roboto faces loaded once from assets in onCreate and applied to the bar title, the badge and
     * the row text.
     */
    private Typeface typeFaceMedium;
    private Typeface typeFaceLight;
    private Typeface typeFaceRegular;
    private Typeface typeFaceBold;

    /**
     * Real display height and width in pixels, as returned by getRealSize; most sizes below are
     * computed as hgt*n/2560 or wdt*n/1440.
     */
    int hgt;
    int wdt;
    /**
     * Localized region names, index-aligned with the database list and with the rows built in
     * onCreate.
     */
    String [] listaRegioni;
    /**
     * Application object, which supplies the database, the analytics tracker, the language code
     * and the getSWDP value.
     */
    VariabiliGlobaliApplicazione application;

    /**
     * The cart icon and count badge are fields so that onResume can update them after onCreate has
     * built them.
     */
    ImageView immCarrello;
    TextView testoCarrello;

    /**
     * Sends one screen-view hit under a fixed screen name; because onResume calls it, every return
     * to this screen is counted again.
     */
    public void viewAnalytics(){
        Tracker t = application.getTracker( VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Explore_Regioni");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void eventAnalytics(){
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setCategory("")
                .setAction("")
                .build());
    }

    /**
     * Runs after onCreate on first show and again whenever the user comes back, for example from
     * Carrello, so the cart state shown is reread from the database each time.
     */
    @Override
    public void onResume(){
        super.onResume();
        viewAnalytics();

        // An empty cart hides the badge but keeps its space (INVISIBLE) and shows the empty-cart
        // icon; otherwise the badge shows the bottle count from getNumeroBottiglieCarrello.
        if( application.getDB().getCarrello().size() == 0 ){   //vuoto
            testoCarrello.setVisibility(View.INVISIBLE);
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        }else{  //pieno
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);
            testoCarrello.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into a String, because setText(int) would treat
            // the number as a string resource id.
            testoCarrello.setText("" + application.getDB().getNumeroBottiglieCarrello() );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_regioni);
        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        // getRealSize includes the system bar areas, so on a 1080×1920 device hgt is 1920 even
        // though the visible content area is shorter.
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;
        // The cast throws ClassCastException unless the application object is a
        // VariabiliGlobaliApplicazione.
        application = (VariabiliGlobaliApplicazione) getApplicationContext();

        // createFromAsset throws if a font path under assets is missing, so these files must ship
        // with the app.
        typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
        typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
        // The system-bar flag and setStatusBarColor exist only from API 21, so older versions keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
        }

        ActionBar actionBar = getActionBar();
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent because the view is handed to the action bar, which supplies
        // its own layout params.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);

        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

        RelativeLayout relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);

        ImageView immMenu = new ImageView(this);
        // Scaled from the 1440×2560 reference: on a 1080×1920 display, 1080*64/1440 = 48 and
        // 1920*64/2560 = 48 pixels; integer division truncates any fraction.
        RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*64/1440, hgt*64/2560);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(wdt * 80/1440,0,0,0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.ic_arrow_back);
        immMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // A transparent button a tenth of the width wide and the full bar height enlarges the back
        // arrow's tap area; both this button and immMenu finish the activity.
        Button bottoneMenu = new Button(this);
        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, ViewGroup.LayoutParams.MATCH_PARENT);
        bottoneMenu.setLayoutParams(bottoneMenuParams);
        bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
        bottoneMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The button is added first so that the arrow icon, added after it, is drawn above it.
        relativeMenu.addView(bottoneMenu);
        relativeMenu.addView(immMenu);

        TextView titoloView = new TextView(this);
        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title starts 286/1440 of the width from the left, past the back arrow region.
        titoloViewParams.setMargins(wdt*286/1440,0,0,0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typeFaceLight);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titoloView.setText(R.string.testo_regioni);
        relativeMenu.addView(titoloView);

        RelativeLayout relativeBarraDx = (RelativeLayout) v.findViewById(R.id.RelativeCerca);

        immCarrello = new ImageView(this);
        RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(wdt*76/1440, hgt*80/2560);
        immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immLenteParams.setMargins(0,0,wdt * 60/1440,0);
        immCarrello.setLayoutParams(immLenteParams);

        // The initial icon uses the same empty or non-empty test that onResume repeats.
        if( application.getDB().getCarrello().size() == 0 )
            immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
        else
            immCarrello.setImageResource(R.drawable.icona_carrello_piena);

        immCarrello.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent lancia = new Intent(ListaRegioni.this, Carrello.class);
                ListaRegioni.this.startActivity(lancia);
            }
        });

        // Count badge positioned over the cart icon at the right edge; its margins and text size
        // depend on getSWDP.
        testoCarrello = new TextView(this);
        RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(wdt*42/1440, ViewGroup.LayoutParams.WRAP_CONTENT);
        testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        testoCarrelloParams.setMargins(0,hgt*58/2560,wdt*63/1440,0);
        // The checks are not exclusive: a value of 720 passes both, so the later >700 margins
        // overwrite the >590 ones; at 590 or below the first margins stay.
        if( application.getSWDP() > 590 )
            testoCarrelloParams.setMargins(0,hgt*35/2560,wdt*63/1440,0);
        if( application.getSWDP() > 700 )
            testoCarrelloParams.setMargins(0,hgt*25/2560,wdt*67/1440,0);
        testoCarrello.setLayoutParams(testoCarrelloParams);
        // onResume, which always runs after onCreate, overwrites this entry count with the bottle
        // count when the cart is not empty.
        testoCarrello.setText(""+application.getDB().getCarrello().size());
        testoCarrello.setGravity(Gravity.CENTER);
        testoCarrello.setTypeface(typeFaceBold);
        testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        if( application.getSWDP() > 590 )
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if( application.getSWDP() > 700 )
            testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));

        Button bottoneCarrello = new Button(this);
        // Transparent full-height tap area over the cart icon; it opens Carrello just as the icon
        // does.
        RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt/10, ViewGroup.LayoutParams.MATCH_PARENT);
        bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottoneCarrello.setLayoutParams(bottoneLenteParams);
        bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
        bottoneCarrello.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent lancia = new Intent(ListaRegioni.this, Carrello.class);
                ListaRegioni.this.startActivity(lancia);
            }
        });

        Button bottoneProfilo = new Button(this);
        RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt/10, ViewGroup.LayoutParams.MATCH_PARENT);
        bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The profile tap area sits 190/1440 of the width in from the right edge, next to the cart
        // area.
        bottoneProfiloParams.setMargins(0,0,wdt*190/1440,0);
        bottoneProfilo.setLayoutParams(bottoneProfiloParams);
        bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
        bottoneProfilo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent lancia = new Intent(ListaRegioni.this, SchedaProfilo.class);
                ListaRegioni.this.startActivity(lancia);
            }
        });
        // The order of addView sets the drawing order: the transparent buttons go first, then the
        // cart icon, then the badge on top of the icon.
        relativeBarraDx.addView(bottoneProfilo);
        relativeBarraDx.addView(bottoneCarrello);

        relativeBarraDx.addView(immCarrello);
        // When the cart is empty at startup the badge is GONE, so it takes no space; onResume
        // later uses INVISIBLE instead.
        if( application.getDB().getCarrello().size() == 0 )
            testoCarrello.setVisibility(View.GONE);
        relativeBarraDx.addView(testoCarrello);

        ImageView immagineProfilo = new ImageView(this);
        RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(wdt*66/1440, hgt*72/2560);
        immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immProfParams.setMargins(0,0,wdt*208/1440,0);
        immagineProfilo.setLayoutParams(immProfParams);
        immagineProfilo.setImageResource(R.drawable.ic_profile);
        // Unlike the profile button, tapping the icon also finishes this activity after starting
        // SchedaProfilo, so pressing back does not return here.
        immagineProfilo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent lancia = new Intent(ListaRegioni.this, SchedaProfilo.class);
                ListaRegioni.this.startActivity(lancia);
                finish();

            }
        });
        relativeBarraDx.addView(immagineProfilo);

        // The inflated bar replaces the standard home icon and title.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);


        // A language code equal to "it", in any case, picks the Italian name and any other code
        // picks the English one; an empty list leaves linGen with no rows.
        List<OggettoRegione> regioni = application.getDB().getAllRegioni();
        listaRegioni = new String[regioni.size()];
        for( int i = 0 ; i < regioni.size() ; i++ ){
            if (application.getLingua().toLowerCase().equals("it"))
                listaRegioni[i] = regioni.get(i).getNome_it();
            else
                listaRegioni[i] = regioni.get(i).getNome_en();
        }

        // Icons are matched by position, so the i-th region from getAllRegioni gets the i-th of
        // these 21 drawables.
        int [] listaIcone = {R.drawable.ic_list_regioni_abruzzo, R.drawable.ic_list_regioni_altoadige, R.drawable.ic_list_regioni_basilicata, R.drawable.ic_list_regioni_calabria, R.drawable.ic_list_regioni_campania, R.drawable.ic_list_regioni_emiliaromagna, R.drawable.ic_list_regioni_friuliveneziagiulia, R.drawable.ic_list_regioni_lazio, R.drawable.ic_list_regioni_liguria, R.drawable.ic_list_regioni_lombardia, R.drawable.ic_list_regioni_marche, R.drawable.ic_list_regioni_molise, R.drawable.ic_list_regioni_piemonte, R.drawable.ic_list_regioni_puglia, R.drawable.ic_list_regioni_sardegna, R.drawable.ic_list_regioni_sicilia, R.drawable.ic_list_regioni_toscana, R.drawable.ic_list_regioni_trentino, R.drawable.ic_list_regioni_umbria, R.drawable.ic_list_regioni_valledaosta, R.drawable.ic_list_regioni_veneto};

        LinearLayout linGen = ((LinearLayout) findViewById(R.id.linearGenerale));

        for( int i = 0 ; i < listaRegioni.length ; i++ ) {

            RelativeLayout relativeRegione = new RelativeLayout(this);
            // The row height is 224/2560 of the real height, for example 168 px on a display 1920
            // pixels tall.
            LinearLayout.LayoutParams paramsrelativeRegione = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hgt * 224 / 2560 );
            relativeRegione.setLayoutParams(paramsrelativeRegione);
            // the row id is the region index passed to SchedaRegione
            relativeRegione.setId(i);

            ImageView iconaRegione = new ImageView(this);
            RelativeLayout.LayoutParams paramsiconaRegione = new RelativeLayout.LayoutParams(wdt * 290 / 1440, hgt * 160 / 2560 );
            paramsiconaRegione.addRule(RelativeLayout.CENTER_VERTICAL);
            iconaRegione.setLayoutParams(paramsiconaRegione);
            // Regions beyond the 21 icons fall back to the first drawable instead of indexing past
            // the array.
            if( i < listaIcone.length )
                iconaRegione.setImageResource(listaIcone[i]);
            else
                iconaRegione.setImageResource(listaIcone[0]);
            iconaRegione.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            relativeRegione.addView(iconaRegione);

            RelativeLayout relativeTesto = new RelativeLayout(this);
            RelativeLayout.LayoutParams paramsrelativeTesto = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin equals the icon width (290/1440), so the text begins right after the
            // icon.
            paramsrelativeTesto.setMargins(wdt * 290 / 1440, 0, 0, 0);
            paramsrelativeTesto.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeTesto.setLayoutParams(paramsrelativeTesto);
            // Ids 100, 101 and 1000 repeat in every row; RelativeLayout rules such as BELOW 100
            // resolve among the children of the same parent, so each row's rules find that row's
            // own views.
            relativeTesto.setId(1000);

            TextView testoRegione = new TextView(this);
            RelativeLayout.LayoutParams paramsTestoRegione = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            testoRegione.setLayoutParams(paramsTestoRegione);
            testoRegione.setText(listaRegioni[i]);
            testoRegione.setTypeface(typeFaceLight);
            testoRegione.setId(100);
            testoRegione.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            testoRegione.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            relativeTesto.addView(testoRegione);

            TextView testoSotto = new TextView(this);
            RelativeLayout.LayoutParams paramstestoSotto = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramstestoSotto.addRule(RelativeLayout.BELOW, 100);
            paramstestoSotto.setMargins(0, hgt*10/2560, 0, 0);
            testoSotto.setLayoutParams(paramstestoSotto);
            testoSotto.setTypeface(typeFaceLight);
            // The &nbsp; entities keep the spaces around the separator from being collapsed by
            // Html.fromHtml. The font tag colors only the separator.
            String text = "<font color=#e7e7e9>&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;</font>";
            testoSotto.setId(101);
            testoSotto.setText(Html.fromHtml("68 CANTINE" + text + "70"));
            testoSotto.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
            testoSotto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            ImageView immagineBott = new ImageView(this);
            RelativeLayout.LayoutParams paramsimmagineBott = new RelativeLayout.LayoutParams(wdt * 14 / 1440, hgt * 54 / 2560);
            paramsimmagineBott.setMargins(wdt * 10 / 1440, hgt * 10 / 2560, 0, 0);
            paramsimmagineBott.addRule(RelativeLayout.RIGHT_OF, 101);
            paramsimmagineBott.addRule(RelativeLayout.BELOW, 100);
            immagineBott.setLayoutParams(paramsimmagineBott);
            immagineBott.setImageResource(R.drawable.icona_bottiglia_lista);

            relativeRegione.addView(relativeTesto);

            RelativeLayout rigaGrigia3 = new RelativeLayout(this);
            RelativeLayout.LayoutParams rigaGrigiaParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hgt * 4 / 2560);
            rigaGrigiaParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rigaGrigia3.setLayoutParams(rigaGrigiaParams3);
            rigaGrigia3.setBackgroundColor(Color.rgb(231, 231, 233));

            relativeRegione.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent lancia = new Intent(ListaRegioni.this, SchedaRegione.class);
                    // v is the clicked row, so getId returns the index i set on it; SchedaRegione
                    // receives it under the key "numero".
                    lancia.putExtra("numero", v.getId());
                    ListaRegioni.this.startActivity(lancia);
                }
            });

            ImageView immagineFreccia = new ImageView(this);
            RelativeLayout.LayoutParams paramsimmagineFreccia = new RelativeLayout.LayoutParams(wdt * 20 / 1440, hgt * 40 / 2560);
            paramsimmagineFreccia.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsimmagineFreccia.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsimmagineFreccia.setMargins(0, 0, wdt * 90 / 1440, 0);
            immagineFreccia.setLayoutParams(paramsimmagineFreccia);
            immagineFreccia.setImageResource(R.drawable.freccetta_lista);
            relativeRegione.addView(immagineFreccia);

            // The separator is added last, so it draws over the bottom edge of the row.
            relativeRegione.addView(rigaGrigia3);

            // Rows are appended in list order, so each row's position in linearGenerale matches
            // its index in listaRegioni.
            linGen.addView(relativeRegione);

        }

    }//fine del metodo

}//fine dell'activity
