/*
 * Builds a password-request screen entirely in code: one email field, a submit button and a custom
 * action bar whose close icon ends the activity. Every size and margin is scaled from a 1440x2560
 * reference to the device's real pixel size, stored in hgt and wdt. Tapping the button with a
 * non-empty email shows a touch-blocking overlay and starts a worker thread that calls
 * webService.richiediPassword. The reply is stored in risposta, and parseHandler then shows it in
 * a dialog on the main thread, hides the overlay and, on OK, finishes the activity.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class RichiediPassword extends Activity {

	VariabiliGlobaliApplicazione application;

	/**
	 * Real display height and width in pixels, set in onCreate; layout sizes are computed as value
	 * * wdt / 1440 or value * hgt / 2560, multiplying before dividing so integer division loses
	 * less.
	 */
	static int hgt, wdt;

	@SuppressWarnings("unused")
	private Typeface typefaceBold, typefaceRegular, typefaceLight,
			typefaceMedium;

	private supportoWS webService;

	/**
	 * Written on the worker thread in sendLogin and read in parseHandler; the message posted after
	 * the assignment makes the handler run after the value is stored.
	 */
	private String risposta = "";

	private String jsonInvio;

	EditText testoMail;

	EditText testoPass;

	ProgressBar progress;

	ImageView immSfondo;

	ImageView immagineOcchio;

	boolean passwordVisibile = false;

	public static final String PREFS_NAME = "MyPrefsFile";

	/**
	 * Relies on application, which is only assigned in onCreate, so calling this earlier throws a
	 * NullPointerException; the screen name is sent empty.
	 */
	public void viewAnalytics() {
		// Get the app's shared tracker instance here.
		Tracker t = application
				.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("");

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void eventAnalytics() {
		// Get the app's shared tracker instance here.
		Tracker t = application
				.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory("").setAction("")
				.build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated layout must contain progressBar and RelativeGen, since both are looked up
		// and used without null checks.
		setContentView(R.layout.activity_main);

		progress = (ProgressBar) findViewById(R.id.progressBar);
		progress.setVisibility(View.INVISIBLE);

		// LAYOUT

		ActionBar bar = getActionBar();

		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// getRealSize gives the full display size, including areas used by system bars, so the
		// scaling uses more than the content area.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;

		webService = new supportoWS(this);

		// setStatusBarColor exists only from Lollipop, and the bar background flag must be set for
		// the colour to apply.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.rgb(196, 196, 196));
		}

		typefaceBold = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Bold.ttf");
		typefaceRegular = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceLight = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Light.ttf");
		typefaceMedium = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Medium.ttf");

		// Cast fails with ClassCastException unless the manifest declares
		// VariabiliGlobaliApplicazione as the application class.
		application = ((VariabiliGlobaliApplicazione) getApplicationContext());

		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.bar_personalizzata, null);

		v.setBackgroundColor(Color.rgb(245, 245, 245));

		// barra superiore

		RelativeLayout relativeMenu = (RelativeLayout) v
				.findViewById(R.id.RelativeMenu);

		ImageView immMenu = new ImageView(this);
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(
				64 * wdt / 1440, 64 * hgt / 2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(
				wdt * 80 / 1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.chiudi_gray);
		immMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Transparent button covering the left tenth of the bar, so taps near the icon also close
		// the screen; it is added before immMenu so the icon is drawn on top.
		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(
				wdt / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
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

		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins(
				wdt * 290 / 1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typefaceLight);
		titoloView.setTextColor(Color.rgb(196, 196, 196));
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titoloView.setText(R.string.testo_label_richiedi_password);

		relativeMenu.addView(titoloView);

		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setCustomView(v);

		// VISTA GENERALE

		final RelativeLayout relative = (RelativeLayout) this
				.findViewById(R.id.RelativeGen);

		RelativeLayout relCentrato = new RelativeLayout(this);
		RelativeLayout.LayoutParams relCentratoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relCentrato.setLayoutParams(relCentratoParams);

		TextView titoloMail = new TextView(this);
		RelativeLayout.LayoutParams titoloMailParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloMailParams.setMargins(
				wdt * 290 / 1440,
				hgt * 200 / 2560, 0, 0);
		titoloMailParams.addRule(RelativeLayout.BELOW, 1000);
		titoloMail.setLayoutParams(titoloMailParams);
		titoloMail.setTextColor(Color.rgb(160, 133, 166));
		titoloMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		titoloMail.setTypeface(typefaceRegular);
		titoloMail.setText("EMAIL");
		// Ids 1001 to 1003 chain the form vertically: each following view is placed BELOW the
		// previous id, so they must stay unique inside relCentrato.
		titoloMail.setId(1001);
		relCentrato.addView(titoloMail);

		testoMail = new EditText(this);
		RelativeLayout.LayoutParams testoMailParams = new RelativeLayout.LayoutParams(
				wdt * 860 / 1440,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		testoMailParams.addRule(RelativeLayout.BELOW, 1001);
		testoMailParams.setMargins(
				wdt * 290 / 1440,
				hgt * 20 / 2560, 0, 0);
		testoMail.setLayoutParams(testoMailParams);
		testoMail.setBackgroundColor(Color.TRANSPARENT);
		testoMail.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testoMail.setTypeface(typefaceLight);
		testoMail.setPadding(0, 0, 0, 0);
		testoMail.setId(1002);
		testoMail.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		relCentrato.addView(testoMail);

		RelativeLayout rigaGrigia = new RelativeLayout(this);
		RelativeLayout.LayoutParams rigaGrigiaParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 4 * hgt / 2560);
		rigaGrigiaParams.addRule(RelativeLayout.BELOW, 1002);
		// The right margin equals the left one, so the divider spans the same horizontal band as
		// the field above it.
		rigaGrigiaParams.setMargins(
				wdt * 290 / 1440,
				hgt * 10 / 2560,
				wdt * 290 / 1440, 0);
		rigaGrigia.setLayoutParams(rigaGrigiaParams);
		rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
		rigaGrigia.setId(1003);
		relCentrato.addView(rigaGrigia);

		Button buttonRegistrati = new Button(this);
		RelativeLayout.LayoutParams buttonRegistratiParams = new RelativeLayout.LayoutParams(
				wdt * 860 / 1440,
				hgt * 145 / 2560);
		buttonRegistratiParams.addRule(RelativeLayout.BELOW, 1003);
		buttonRegistratiParams.setMargins(
				wdt * 290 / 1440,
				hgt * 70 / 2560, 0, 0);
		buttonRegistrati.setLayoutParams(buttonRegistratiParams);
		buttonRegistrati.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		buttonRegistrati.setTextColor(Color.WHITE);
		buttonRegistrati.setTypeface(typefaceMedium);
		buttonRegistrati.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		buttonRegistrati.setText(R.string.label_richiedi_password);
		buttonRegistrati.setId(1011);
		buttonRegistrati.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Only an exactly empty string is rejected; an email of spaces alone still starts
				// a request.
				if (!testoMail.getText().toString().equals("")) {
					// The overlay goes up before the thread starts, so the form cannot be tapped
					// again until parseHandler hides it.
					immSfondo.setVisibility(View.VISIBLE);

					// The network call runs off the main thread; each accepted tap creates a new
					// thread.
					new Thread(sendLogin).start();

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							RichiediPassword.this);
					builder.setTitle(R.string.title_errore)
							.setMessage(R.string.errore_compilare_tutto_login)
							.setCancelable(false)
							.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		relCentrato.addView(buttonRegistrati);

		relative.addView(relCentrato);

		// Created after the button listener is attached, which is fine because the listener only
		// reads immSfondo on a later click.
		immSfondo = new ImageView(this);
		RelativeLayout.LayoutParams immSfondoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		immSfondo.setLayoutParams(immSfondoParams);
		// Alpha 100 of 255 gives a roughly 39 percent opaque white veil over the form.
		immSfondo.setBackgroundColor(Color.argb(100, 255, 255, 255));
		// Swallows touches while the request is running
		immSfondo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		immSfondo.setVisibility(View.GONE);

		// Added after relCentrato so it is drawn above the form and receives its taps when
		// visible.
		relative.addView(immSfondo);

	}

	/**
	 * Runs on the worker thread and does no UI work itself; it only stores the reply and signals
	 * parseHandler.
	 */
	private Runnable sendLogin = new Runnable() {

		@Override
		public void run() {

			risposta = webService.richiediPassword(testoMail.getText()
					.toString());

			// The empty message is only a signal, since handleMessage never reads msg.
			parseHandler.sendMessage(parseHandler.obtainMessage());

		}
	};

	/**
	 * Created with the field initialisers while the activity is constructed on the main thread, so
	 * it is bound to the main looper and may touch views.
	 */
	private Handler parseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					RichiediPassword.this);
			// The title is always the error title whatever the reply says; a null reply would be
			// shown as the text null.
			builder.setTitle(R.string.title_errore)
					.setMessage(risposta + "")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									// Confirming any reply, success or failure, closes the whole
									// screen.
									finish();
								}
							});
			AlertDialog alert = builder.create();
			// Skips showing the dialog if the activity is already finishing, for example when the
			// close icon was tapped during the request; the overlay is hidden in both cases.
			if (!isFinishing())
				alert.show();
			immSfondo.setVisibility(View.GONE);
		}
	};

}
