/*
 * Shows a popup screen where the user gives a wine a star rating and writes a review, with a
 * character counter that starts at 500, and then sends the review to a web service. onCreate
 * builds the whole popup in code. It sizes each piece as a fraction of the real screen width or
 * height, and moves one of two rating bars from the inflated layout into the popup, chosen by
 * screen width. The stars and text are held in numeroStelle and scriviTesto. Tapping save shows a
 * dark overlay and runs mandaRecensione on a new thread, which posts a new review when rid is 0
 * and edits review rid otherwise. The reply is stored in risposta, and a Handler on the main
 * thread hides the overlay and shows the reply in a dialog whose OK button closes the screen.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvoria.supporto.RoundedImageView;

public class NuovaRecensione extends Activity{

    /**
     * Name of the SharedPreferences file from which both the profile picture address and the user
     * id sent with the review are read.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * When true, Back shrinks the popup back to its normal size instead of closing the screen;
     * onBackPressed clears it again.
     */
    private boolean focus=false;
    boolean modifica=false;
    RelativeLayout relativePopup;
    /**
     * Full physical display height and width in pixels, filled in onCreate; nearly every size and
     * margin below is a fraction of one of them.
     */
    int hgt;
    int wdt;
    VariabiliGlobaliApplicazione application;
    TextView numeroCaratteri;
    EditText scriviTesto;
    /**
     * Starts from the "stelle" extra, is overwritten by whichever rating bar listener is active,
     * and is read by mandaRecensione when sending.
     */
    int numeroStelle;
    ImageLoader imageLoader;
    RelativeLayout relCaricamento;
    /**
     * Wine id from the "vino" extra, passed to both service calls.
     */
    int vino;
    /**
     * 0 means a new review is posted; any other value is taken as the id of a review to edit.
     */
    int rid=0;
    /**
     * Written on the worker thread by mandaRecensione and read on the main thread by parseHandler;
     * it is the only result passed between the two.
     */
    String risposta="";
    private Typeface typeFaceLight;
    private Typeface typeFaceRegular;
    private Typeface typeFaceMedium;

    /**
     * Converts a dp value to pixels for the current density, truncating the fraction; at density
     * 3.0, 1 dp gives 3 px.
     */
    private int returnDpi(int altezza){
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, r.getDisplayMetrics());
        return (int)px;
    }

    //Crea una vista per analitycs
    public void viewAnalytics(){
        // Fetches the app tracker from the application object and sends one screen view hit
        // through it.
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

        //Imposto il nome della vista
        t.setScreenName("");

        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    //Crea evento per analitycs
    public void eventAnalytics(){
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

        // Sends an event hit built with a category and an action on the same app tracker.
        t.send(new HitBuilders.EventBuilder()
                .setCategory("")
                .setAction("")
                .build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nuova_recensione);

        Display display= getWindowManager().getDefaultDisplay();
        Point pt= new Point();
        // getRealSize reports the whole display, system bars included, so fractions of hgt and wdt
        // are taken of the physical screen.
        display.getRealSize(pt);
        hgt= pt.y;
        wdt= pt.x;

        // The application object must be a VariabiliGlobaliApplicazione, or this cast throws
        // ClassCastException.
        application = (VariabiliGlobaliApplicazione)getApplicationContext();
        Intent inte=getIntent();
        numeroStelle=inte.getIntExtra("stelle", 0);
        vino=inte.getIntExtra("vino", 0);
        // Null when the caller passes no existing text; this is checked before the text box is
        // filled.
        String testoPassato=inte.getStringExtra("recensione");
        rid=inte.getIntExtra("rid",0);

        imageLoader=ImageLoader.getInstance();

        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        typeFaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        RelativeLayout relGen=(RelativeLayout)findViewById(R.id.relativeGenerale);

        relativePopup=new RelativeLayout(this);
        // Sizes are in 1440-wide design units scaled to the real width: on a 1080-pixel-wide
        // screen, 1313*1080/1440 = 984 px wide and 1181*1080/1440 = 885 px high, with integer
        // division dropping the fraction.
        RelativeLayout.LayoutParams paramsRelAbbinamento= new RelativeLayout.LayoutParams(wdt*1313/1440,wdt*1181/1440);
        paramsRelAbbinamento.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativePopup.setLayoutParams(paramsRelAbbinamento);
        relativePopup.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout barraViola=new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsBarraViola=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,wdt*192/1440);
        // The title bar sits 81 units down the popup and is 192 units tall, which is 60 px and 144
        // px on a 1080-wide screen.
        paramsBarraViola.setMargins(0, wdt*81/1440, 0, 0);
        barraViola.setLayoutParams(paramsBarraViola);
        barraViola.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

        ImageView immagineClose= new ImageView(this);
        RelativeLayout.LayoutParams paramsImmClose= new RelativeLayout.LayoutParams(wdt*56/1440,wdt*56/1440);
        paramsImmClose.setMargins(wdt*41/1440, 0, 0, 0);
        paramsImmClose.addRule(RelativeLayout.CENTER_VERTICAL);
        immagineClose.setLayoutParams(paramsImmClose);
        immagineClose.setImageResource(R.drawable.ic_close);
        immagineClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // This invisible button, 150 units wide and as tall as the bar, closes the screen just
        // like the icon; it is added first, so the icon draws above it.
        Button bottoneChiudi=new Button(this);
        RelativeLayout.LayoutParams paramsbottoneChiudi=new RelativeLayout.LayoutParams(wdt*150/1440,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneChiudi.setLayoutParams(paramsbottoneChiudi);
        bottoneChiudi.setBackgroundColor(Color.TRANSPARENT);
        bottoneChiudi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        barraViola.addView(bottoneChiudi);
        barraViola.addView(immagineClose);

        TextView titoloView=new TextView(this);
        RelativeLayout.LayoutParams paramsTitolo=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsTitolo.setMargins(wdt*228/1440, 0, 0, 0);
        paramsTitolo.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(paramsTitolo);
        titoloView.setTypeface(typeFaceLight);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titoloView.setText(R.string.testo_label_tua_recensione);
        barraViola.addView(titoloView);

        // Id 1000 is the anchor for the BELOW rule that places the white content area under this
        // bar.
        barraViola.setId(1000);

        //INSERISCO BARRA VIOLA
        relativePopup.addView(barraViola);

        RoundedImageView immagineProfilo=new RoundedImageView(this);
        RelativeLayout.LayoutParams paramsImmagineProf=new RelativeLayout.LayoutParams(wdt*257/1440,wdt*256/1440);
        paramsImmagineProf.setMargins(0, 0, wdt*64/1440, 0);
        paramsImmagineProf.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        immagineProfilo.setLayoutParams(paramsImmagineProf);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        String indirizzoImmagine=settings.getString("picture", "");

        // A picture URL is loaded only when connected and a non-empty address is stored; every
        // other case shows the bundled gb drawable.
        if(application.CheckIntConn()){
            if(!indirizzoImmagine.equals("")){
                // Memory and disk caching keep repeat openings from downloading again; resetting
                // the view and passing null placeholders leave the image empty while it loads or
                // if loading fails.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(null)
                        .showImageOnFail(null)
                        .showImageOnLoading(null).build();
                imageLoader.displayImage(indirizzoImmagine, immagineProfilo, options);
            }else{
                immagineProfilo.setImageResource(R.drawable.gb);
            }
        }else{
            immagineProfilo.setImageResource(R.drawable.gb);
        }
        // The border scales with screen height, e.g. 1920*4/2560 = 3 px.
        immagineProfilo.setBorderWidth(hgt*4/2560);
        immagineProfilo.setBorderColor(Color.rgb(160,133,166));

        relativePopup.addView(immagineProfilo);

        RelativeLayout sottoBarra=new RelativeLayout(this);
        RelativeLayout.LayoutParams sottoBarraParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills all of the popup below the title bar (id 1000) with a white area that holds the
        // stars, text box, counter and save link.
        sottoBarraParams.addRule(RelativeLayout.BELOW,1000);
        sottoBarra.setLayoutParams(sottoBarraParams);
        sottoBarra.setBackgroundColor(Color.WHITE);

        RelativeLayout relativeStelleVal=new RelativeLayout(this);
        RelativeLayout.LayoutParams relStelleValParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        relStelleValParams.setMargins(0, wdt*64/1440, 0, 0);
        relativeStelleVal.setLayoutParams(relStelleValParams);
        // Id 1001 is the anchor for the text box, which is placed below this row.
        relativeStelleVal.setId(1001);
        RatingBar rb=(RatingBar)findViewById(R.id.ratingBar);
        // Both bars are detached from the inflated layout because a view that still has a parent
        // cannot be added to another one; only the bar chosen below is added back.
        relGen.removeView(rb);
        RatingBar rbTablet=(RatingBar)findViewById(R.id.ratingBarTablet);
        relGen.removeView(rbTablet);

        // Screens wider than 590 dp use the tablet bar; the same test further down, where the bar
        // is added, must match, or the configured bar is not the one shown.
        if(application.getSWDP()>590){
            RelativeLayout.LayoutParams ratBarParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            ratBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rbTablet.setLayoutParams(ratBarParams);
            // A step of 1 keeps ratings in whole stars, so the int cast in the listener loses
            // nothing.
            rbTablet.setStepSize(1);
            rbTablet.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    numeroStelle=(int) rating;
                    System.out.print("Numero Stelle "+numeroStelle);
                }
            });
            rbTablet.setRating(numeroStelle);

        }else{
            // The phone bar is as wide as its five small stars and as tall as the screen gives: 69 pixels on 1080 x 1920.
            RelativeLayout.LayoutParams ratBarParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,(int)(hgt/27.5));
            ratBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rb.setLayoutParams(ratBarParams);
            rb.setMinimumHeight((int)(hgt/27.5));
            rb.setStepSize(1);

            rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    numeroStelle=(int) rating;
                    System.out.print("Numero Stelle "+numeroStelle);
                }
            });
            rb.setRating(numeroStelle);

        }

        // The bars image is centred in the star row and added before the rating bar, so the bar
        // draws on top of it.
        ImageView barreRating=new ImageView(this);
        RelativeLayout.LayoutParams barreRatingParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barreRatingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        barreRating.setLayoutParams(barreRatingParams);
        barreRating.setImageResource(R.drawable.barre_rating);

        relativeStelleVal.addView(barreRating);
        if(application.getSWDP()>590){
            relativeStelleVal.addView(rbTablet);
        }else {
            relativeStelleVal.addView(rb);
        }

        sottoBarra.addView(relativeStelleVal);

        numeroCaratteri=new TextView(this);
        RelativeLayout.LayoutParams  numeroCaratteriParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Id 1002 belongs to the text box; it is assigned only later, but RelativeLayout resolves
        // rules at layout time, so the order here does not matter.
        numeroCaratteriParams.addRule(RelativeLayout.BELOW,1002);
        numeroCaratteriParams.setMargins(wdt*80/1440,hgt*34/2560,0,0);
        numeroCaratteri.setLayoutParams(numeroCaratteriParams);
        numeroCaratteri.setTypeface(typeFaceLight);
        numeroCaratteri.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numeroCaratteri.setTextColor(Color.rgb(155,155,155));
        // 500 matches an empty box; it is replaced below when an existing review text was passed
        // in.
        numeroCaratteri.setText("500");

        scriviTesto= new EditText(this);
        RelativeLayout.LayoutParams scriviParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,hgt*520/2560);
        scriviParams.setMargins(wdt*80/1440, hgt*64/2560, wdt*80/1440, 0);
        scriviParams.addRule(RelativeLayout.BELOW,1001);
        scriviTesto.setLayoutParams(scriviParams);
        scriviTesto.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        scriviTesto.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
        scriviTesto.setGravity(Gravity.TOP);
        scriviTesto.setHintTextColor(Color.rgb(155,155,155));
        scriviTesto.setBackgroundColor(Color.WHITE);
        scriviTesto.setHint(R.string.testo_label_tua_degustazione);
        // The negative left padding pulls the text start one dp to the left.
        scriviTesto.setPadding(-returnDpi(1), 0, 0, 0);

        scriviTesto.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                // Abstract Method of TextWatcher Interface.
                int car=500-s.length();
                numeroCaratteri.setText(""+car);

            }});
        //Controllo focus dell edit text
        scriviTesto.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus only writes a log line; nothing else changes.
                if(!hasFocus){

                    System.out.println("-------------NO FOCUS");

                }
            }
        });
        if (testoPassato!=null){
            // setText also fires the watcher above, so the counter recomputed on the next two
            // lines gets the same value.
            scriviTesto.setText(testoPassato);
            int car=500-scriviTesto.length();
            numeroCaratteri.setText(""+car);
        }

        scriviTesto.setId(1002);

        sottoBarra.addView(scriviTesto);

        sottoBarra.addView(numeroCaratteri);

        TextView salva=new TextView(this);
        RelativeLayout.LayoutParams salvaParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The save link sits under the text box, aligned to the right, on the same row as the
        // counter on the left.
        salvaParams.addRule(RelativeLayout.BELOW,1002);
        salvaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        salvaParams.setMargins(0, hgt*34/2560, wdt*80/1440, 0);
        salva.setLayoutParams(salvaParams);
        salva.setTypeface(typeFaceMedium);
        salva.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        salva.setTextColor(getResources().getColor(R.color.viola_titolo));
        salva.setText(R.string.testo_label_salva);
        salva.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

                // relCaricamento is created later in onCreate, but a click can only come after
                // onCreate ends, so it is set by then. The send runs on a worker thread to keep
                // network calls off the UI thread. A tap while the overlay is up is ignored, so
                // one review is sent once.
                if (relCaricamento.getVisibility() == View.VISIBLE) return;
                relCaricamento.setVisibility(View.VISIBLE);
                // Each tap that gets past the visibility check starts a fresh thread running the
                // same mandaRecensione runnable.
                new Thread(mandaRecensione).start();

            }
        });

        sottoBarra.addView(salva);

        relativePopup.addView(sottoBarra);

        // The popup goes into the root layout from the inflated view, centred by its
        // CENTER_IN_PARENT rule.
        relGen.addView(relativePopup);

        // The loading overlay is added after the popup, so it draws above it and covers the whole
        // root layout while a send is in progress.
        relCaricamento= new RelativeLayout(this);
        RelativeLayout.LayoutParams relCaricamentoParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        relCaricamento.setLayoutParams(relCaricamentoParams);
        // An alpha of 229 out of 255 makes the black overlay about 90 percent opaque.
        relCaricamento.setBackgroundColor(Color.argb(229, 0, 0, 0));
        relCaricamento.setVisibility(View.GONE);

        relGen.addView(relCaricamento);

    }

    /**
     * Returns true only when there is an active network that is connected or connecting;
     * getActiveNetworkInfo returns null when there is no default network.
     */
    private boolean CheckIntConn(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }
    /**
     * Held as a field so the save link can hand the same runnable to a new Thread; it owns
     * parseHandler, which returns the result to the UI.
     */
    private Runnable mandaRecensione= new Runnable() {


        @Override
        public void run() {

            try{
                System.out.println("Num stelle "+numeroStelle);
                supportoWS supp =new supportoWS (NuovaRecensione.this);

                // The user id is read from the same preferences file that holds the picture
                // address.
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

                if(CheckIntConn()){
                    // rid picks the service call: 0 posts a new review for vino; otherwise the
                    // review rid is replaced with the current stars and text.
                    if(rid==0){
                        risposta=supp.mandaReview(vino,settings.getString("uid", ""), numeroStelle, scriviTesto.getText().toString());
                    }else{
                        risposta=supp.modificaRecensione(rid,vino,settings.getString("uid", ""), numeroStelle, scriviTesto.getText().toString());

                    }
                }

            }catch(Exception e){
                // String concatenation turns a null message into the text "null", so the dialog
                // always has some text.
                risposta=""+e.getLocalizedMessage();

            }
            // This runs even after an exception or with no connection, so the overlay is always
            // hidden and, unless the screen has closed, the dialog shown. An exception shows its
            // message; with no connection risposta keeps its earlier value, which is empty on the
            // first attempt.
            parseHandler.sendMessage(parseHandler.obtainMessage());

        }
        // Created during the activity's construction on the main thread, so this Handler runs
        // handleMessage on the main thread, where views can be changed.
        Handler parseHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                relCaricamento.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(NuovaRecensione.this,AlertDialog.THEME_HOLO_LIGHT);

                // The dialog cannot be dismissed with Back or an outside tap; only OK closes it,
                // and OK then also closes the screen, whether the send succeeded or failed.
                builder.setMessage(""+risposta)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finish();
                            }
                        });

                AlertDialog alert = builder.create();
                // Showing a dialog on an activity that is already closing can fail, so the dialog
                // is shown only while the screen is still active.
                if (!isFinishing())
                    alert.show();

            }
        };
    };

    @Override
    public void onBackPressed() {
        // Without the flag Back simply closes the screen; with it, Back clears the flag and
        // resizes the popup.
        if(!focus){
            finish();
        }
        else{
            focus=false;
            // Here the height is a fraction of the screen height, 1181/2560; on a 1080 x 1920
            // screen it comes to 885 px, the same value onCreate gets from the width.
            RelativeLayout.LayoutParams paramsRelAbbinamento= new RelativeLayout.LayoutParams(wdt*1313/1440,hgt*1181/2560);
            paramsRelAbbinamento.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativePopup.setLayoutParams(paramsRelAbbinamento);
        }
    }

}
