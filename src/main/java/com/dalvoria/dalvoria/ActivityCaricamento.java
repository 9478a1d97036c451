/*
 * Shows a dimmed loading screen, then waits on a background thread until the preference
 * primaImportazione becomes true. The image and caption are added in code, sized and placed as
 * fractions of the real screen size. Once the flag is set, the thread posts one message to a
 * handler on the UI thread. That handler either closes this screen or opens SchedaSelezione,
 * depending on the "indice" extra. onDestroy interrupts the thread, so a closed screen receives
 * nothing.
 */
package com.dalvoria.dalvoria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityCaricamento extends Activity {

    public static final String PREFS_NAME = "MyPrefsFile";


    /**
     * Holds the "indice" extra, which defaults to 0. The handler reads it: 0 closes this screen,
     * and any other value opens SchedaSelezione.
     */
    int indice = 0;

    private Thread threadControllo;

    // ---------SITUAZIONE LOGICA--------------
    // waits until the first import has completed, polling the preferences
    private Runnable controllaFineCaricamento = new Runnable() {
        // The handler is built with the Runnable while the activity is constructed on the main
        // thread, so it binds to the main looper. handleMessage therefore runs on the UI thread,
        // where finish and startActivity belong.
        Handler parseHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (indice == 0) {
                    finish();
                } else {
                    // The id extra is fixed at -100 whatever indice holds, and this branch leaves
                    // the current screen running.
                    Intent lancia = new Intent(ActivityCaricamento.this, SchedaSelezione.class);
                    lancia.putExtra("id", -100);
                    startActivity(lancia);
                }

            }                               // fine handler
        };

        @Override
        public void run() {
            // Each check re-reads the same preferences object, so a value committed in this
            // process is seen on the next poll.
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
            boolean continua = settings.getBoolean("primaImportazione", false);
            while (continua == false) {

                try {
                    // Polls every 1.5 s. An interrupt ends the wait without notifying the UI.
                    Thread.sleep(1500);

                    continua = settings.getBoolean("primaImportazione", false);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }


            }
            // This is reached only once the flag reads true, and it sends a single empty message
            // whose content is ignored.
            parseHandler.sendMessage(parseHandler.obtainMessage());
        }
    };

    // ---------FINE situazione logica----------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caricamento);

        Intent inte = getIntent();

        indice = inte.getIntExtra("indice", 0);
        LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
        int hgt, wdt;

        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getRealSize(pt);
        hgt = pt.y;
        wdt = pt.x;

        // An alpha of 229 out of 255 gives a nearly opaque black backdrop.
        linear.setBackgroundColor(Color.argb(229,0,0,0));
        ImageView immagine = new ImageView(this);
        // Sizes scale against a 1440x2560 reference. On a 1080x1920 screen the image is
        // 1080*291/1440 = 218 by 1920*163/2560 = 122 pixels, with margins of 431 left and 622 top.
        LinearLayout.LayoutParams immCatalogoParams = new LinearLayout.LayoutParams(
                wdt * 291 / 1440,
                hgt * 163 / 2560);
        immCatalogoParams.setMargins(wdt * 575/1440,
                hgt * 830/2560,
                0, 0);

        immagine.setLayoutParams(immCatalogoParams);
        immagine.setImageResource(R.drawable.immagine_caricamento);
        linear.addView(immagine);

        Typeface typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");

        TextView titoloView = new TextView(this);
        LinearLayout.LayoutParams titoloViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The caption sits below the image with the same scaling, for example 1920*110/2560 = 82
        // pixels on a 1920-pixel-tall screen.
        titoloViewParams.setMargins(0, hgt * 110/2560, 0, 0);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typefaceMedium);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setGravity(Gravity.CENTER);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titoloView.setText(getString(R.string.testo_caricamento).toUpperCase());
        linear.addView(titoloView);


        // The thread starts only after the views are added, and its reference is kept so onDestroy
        // can stop it.
        threadControllo = new Thread(controllaFineCaricamento);
        threadControllo.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (threadControllo != null) {
            // If the interrupt arrives between sleeps, the interrupted flag stays set and the next
            // sleep throws at once, so the thread still exits without posting.
            threadControllo.interrupt();
        }
    }
}
