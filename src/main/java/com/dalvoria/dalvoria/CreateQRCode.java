/*
 * Shows a checkout screen whose main content is a QR code built from five values in the
 * MyPrefsFile preferences, joined with "|" separators. onCreate does all the work in order: it
 * measures the display, stores the application object and logs a screen view, tints the status bar
 * on newer releases, builds a custom action bar with a back arrow, a wider invisible back button
 * and a title, and finally encodes the string into a bitmap sized to three quarters of the shorter
 * screen side. Both back controls simply finish the activity.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.dalvoria.supporto.QRCodeEncode;

public class CreateQRCode extends Activity {
    public static final String PREFS_NAME ="MyPrefsFile";
    private Typeface typeFaceLight;
    /**
     * Assigned in onCreate just before viewAnalytics runs; viewAnalytics dereferences it, so it
     * must be set before any analytics call.
     */
    VariabiliGlobaliApplicazione application;

    /*ANALYTICS*/
    public void viewAnalytics() {
        // Takes the app-wide tracker from the application object and sends one screen view under
        // the checkout screen name.
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Checkout_QR");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void eventAnalytics() {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setCategory("")
                .setAction("")
                .build());
    }
    /*FINE ANALYTICS*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qrcode);

        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        ActionBar actionBar = getActionBar();
        int width, height, smallerDimension;
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        // Only the shorter of the two display sides is kept so the square QR code fits in either
        // orientation.
        display.getSize(point);
        width = point.x;
        height = point.y;
        if (width < height) {
            smallerDimension = width;
        } else {
            smallerDimension = height;
        }
        // Multiplying before dividing keeps integer precision: a 1080x1920 display gives 1080*3/4
        // = 810 px, whereas 3/4 evaluated first would be 0.
        smallerDimension = smallerDimension * 3 / 4;

        // Must come before viewAnalytics, which reads this field.
        application = (VariabiliGlobaliApplicazione) getApplicationContext();
        viewAnalytics();

        // setStatusBarColor exists only from Lollipop on, and the draws-system-bar-backgrounds
        // flag is needed for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.viola_status));

        }

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes the action bar's custom view further down.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);
        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        VariabiliGlobaliApplicazione applicationContext = (VariabiliGlobaliApplicazione) getApplicationContext();
        RelativeLayout relativeMenu;
        relativeMenu = (RelativeLayout) v.findViewById(R.id.RelativeMenu);

        ImageView immMenu;
        RelativeLayout.LayoutParams immMenuParams;
        immMenu = new ImageView(this);
        // Arrow size scales with the screen: on 1080x1920, 1080/22.5 = 48 px wide and 1920/40 = 48
        // px high.
        immMenuParams = new RelativeLayout.LayoutParams((int) (width / 22.5), height / 40);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(width / 20, 0, 0, 0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.ic_arrow_back);
        immMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        Button bottoneMenu;
        RelativeLayout.LayoutParams bottoneMenuParams;
        bottoneMenu = new Button(this);
        // A transparent button a tenth of the screen wide and full bar height, giving the back
        // action a larger touch area than the arrow alone.
        bottoneMenuParams = new RelativeLayout.LayoutParams(width / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottoneMenu.setLayoutParams(bottoneMenuParams);
        bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
        bottoneMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        relativeMenu.addView(bottoneMenu);

        // Added after the button, so the arrow sits on top and handles taps within its own bounds;
        // both finish the activity.
        relativeMenu.addView(immMenu);
        TextView titoloView = new TextView(this);
        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Left margin is 286/1440 of the width, e.g. 286*1080/1440 = 214 px, placing the title to
        // the right of the back controls.
        titoloViewParams.setMargins(286 * width / 1440, 0, 0, 0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typeFaceLight);
        titoloView.setTextColor(Color.WHITE);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titoloView.setText(R.string.testo_carrello);
        relativeMenu.addView(titoloView);

        // Custom display must be enabled for the view to appear; hiding home and title leaves only
        // the custom bar visible.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // Missing keys read as empty strings, so the payload always has four separators and five
        // fields, e.g. "a|b|||e".
        String stringa = settings.getString("sessionID", "")+"|"+settings.getString("sessionName", "")+"|"+settings.getString("token", "")+"|"+settings.getString("IdOrdine", "")+"|"+settings.getString("uid", "");

        // The encoder receives the joined string and smallerDimension, which sets the bitmap's
        // size.
        QRCodeEncode encode = new QRCodeEncode(stringa, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
        try {
            Bitmap bitmap = encode.encodeAsBitmap();
            android.widget.ImageView myImage = (ImageView) findViewById(R.id.imageViewQR);
            myImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }


    }
}
