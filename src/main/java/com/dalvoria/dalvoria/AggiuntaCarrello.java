/*
 * Shows a wine's name, producer and vintage on a transparent layer, with three add-to-cart boxes
 * for 1, 3 and 6 bottles that animate out from the bottom-right corner. onCreate reads the screen
 * size, sets raggio and loads vino from the application database before avviaAnimazione builds the
 * boxes, because every box size and position depends on them. Tapping a box flies it onto the cart
 * icon. When that flight ends, the add request is sent on a background thread through
 * inviaAggiunta and sendAdd, PostAggiuntaCarrello is opened with the wine index and quantity, and
 * this activity finishes. The close icon finishes without adding anything.
 */
package com.dalvoria.dalvoria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dalvoria.db.OggettoVino;
import com.dalvoria.supporto.PrezzoAnimation;

public class AggiuntaCarrello extends Activity {
	private GoogleApiClient client;
	
	/**
	 * Full screen width and height in pixels, set in onCreate. Layout sizes are written as N/1440
	 * of wdt and N/2560 of hgt using integer division, so on a 1080-wide screen wdt*327/1440 gives
	 * 245.
	 */
	int wdt;
	int hgt;
	private Typeface typeFaceMedium;
	private Typeface typeFaceLight;
	private Typeface typeFaceRegular;
	private Typeface typeFaceBold;
	/**
	 * Builds the add JSON and performs faiAdd and leggiCarrello. It is created in onCreate with
	 * this activity.
	 */
	supportoWS webService;
	/**
	 * Wine loaded in onCreate. It is read on the UI thread for the labels and prices, and by
	 * sendAdd on the background thread for the analytics event.
	 */
	OggettoVino vino;
	ImageView immaginechiudi;
	/**
	 * Set in onCreate to wdt*125/1440. The division is done in int before the result becomes a
	 * float: a 1440-wide screen gives 125.0 and a 1080-wide screen gives 93.0. It is shared by
	 * PrezzoAnimation and both getFinalPosition methods.
	 */
	private float raggio;
	/**
	 * Reply of faiAdd, written on the background thread and read by parseHandler after the message
	 * is posted.
	 */
	String risposta;
	/**
	 * Request body for sendAdd, assigned only inside inviaAggiunta while it holds the lock on
	 * sendAdd.
	 */
	String jsonInvio;
	/**
	 * The boxes for 1, 3 and 6 bottles, in that order.
	 */
	RelativeLayout relimmagine1, relimmagine2, relimmagine3;
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Transparent full-screen layer holding the views this activity builds.
	 */
	RelativeLayout relativeAggiungiCarrello;
	VariabiliGlobaliApplicazione application;
	/**
	 * Index from the "vino" extra, forwarded unchanged to PostAggiuntaCarrello.
	 */
	int indice;
	/**
	 * Cart icon with the same size and bottom-right margins as the close icon. It stays hidden
	 * until a box reaches it.
	 */
	ImageView vaiCarrello;
	/**
	 * Count label placed over the cart icon; it starts empty and hidden.
	 */
	TextView numeroCarrello;
	
	
	/**
	 * Sends one screen-view hit through the application's APP_TRACKER.
	 */
	public void viewAnalytics(){
		Tracker mTracker = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		mTracker.setScreenName("");
	
		// Send a screen view.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	
	// Pemetto di settare l'evento che utilizzo su analytics per quanto riguarda l'aggiunta del prodotto al carrello
	public void eventAnalyticsAdd(String Label, int nid){
		// Called from sendAdd's run on the background thread, with the wine name as the label and
		// its nid as the event value.
		Tracker mTracker = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		mTracker.send(new HitBuilders.EventBuilder()
		.setCategory("Wine")	//settare la categoria da passare
		.setAction("Add")
		.setLabel(Label)
		.setValue(nid)
		.build());
	}
	
	// Permette l'invio nel thread (in pratica è come un AsynkTask)
	private Runnable sendAdd= new Runnable (){
		// The activity creates this Handler on the main thread, so it is bound to the main looper.
		// handleMessage therefore runs on the UI thread after run() has finished its network
		// calls.
		@SuppressLint("HandlerLeak")
		Handler parseHandler= new Handler(){
			public void handleMessage(Message msg){
				// Controlli sul risultato del messaggio
				if(risposta.equals("")){
				}else{
					
				}	
			}
		};
		
		// run() reads the fields jsonInvio and vino, so inviaAggiunta assigns jsonInvio under a
		// lock just before calling it. The thread keeps running after the activity has finished.
		public void run (){
			// Su analytics registro l'evento dell'aggiunta di un prodotto
			eventAnalyticsAdd(vino.getNome(),vino.getNid());
			// Aggiunta al carrello
			risposta=webService.faiAdd(jsonInvio);
			// The cart is re-read after the add, so later screens see the change.
			webService.leggiCarrello();
			// Posting here hands control back to the main thread once faiAdd and leggiCarrello
			// have returned.
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}
		
	};
	
	// Sends one add request on its own thread, keeping its json paired with the run that uses it.
	private void inviaAggiunta(final String json){
		new Thread(new Runnable(){
			public void run(){
				// If two adds overlap, the second thread blocks here until the first run()
				// returns. This means the first request's jsonInvio is never replaced while it is
				// being sent.
				synchronized(sendAdd){
					jsonInvio=json;
					sendAdd.run();
				}
			}
		}).start();
	}
	
	// Restituisce la posizione finale in X a seconda dell'angolo
	public float getFinalPositionX(float angolo)
	{
		// Projects the angle onto the x axis at distance raggio + wdt*289/1440 from the corner,
		// then negates it. On a 1440-wide screen at 3 degrees, (125 + 289)·cos 3° ≈ 413.4,
		// returned as -413.4. Exactly 90 degrees returns 0 directly, because the float cosine of
		// 90° is tiny but not zero.
		float x;
		if (angolo==90)
		{
			x = 0;
		} else {
			float angleRad = (float) Math.toRadians(angolo);
			
			// wdt*289/1440 is int arithmetic, truncated before it is multiplied by the cosine.
			x = (float) ((raggio*Math.cos(angleRad)) + wdt*289/1440 * Math.cos(angleRad));
			Log.i("","raggio: "+raggio+"angolo: "+angolo+" angleRad: "+angleRad+"x:"+x);
			x=-x;
		}
		return x;
	}
	
	// Restituisce la posizione finale in Y a seconda dell'angolo
	public float getFinalPositionY(float angolo)
	{
		// Uses the same distance as getFinalPositionX, on the y axis and with no 90-degree special
		// case. On a 1440-wide screen at 89 degrees, 414·sin 89° ≈ 413.9, returned as -413.9.
		float angleRad = (float) Math.toRadians(angolo);
		float y = (float) ((raggio*Math.sin(angleRad)) + wdt*289/1440 * Math.sin(angleRad));
		Log.i("","raggio: "+raggio+"angolo: "+angolo+" angleRad: "+angleRad+"y:"+y);
		return -y;
	}
	
	
	/**
	 * Builds the three boxes one after another, each from an image, a price label and an optional
	 * struck-through price. It adds each box to relativeAggiungiCarrello, then starts all three
	 * entry animations together.
	 */
	public void avviaAnimazione()
	{
		// Carico le 3 immagini con l'immagine che corrisponde al tipo di scatola, con eventualmente il
		// prezzo barrato, e metto il tutto su animazioni indipendenti (una per ogni quantità, così
		// so su quale ho cliccato e cosa inviare al server)
		relimmagine1 = new RelativeLayout(this);
		// All three box containers start with this one params object anchored bottom-right, so
		// they sit stacked in the same spot until their animations end and give each one its own
		// params.
		RelativeLayout.LayoutParams relimmParams=new RelativeLayout.LayoutParams(wdt*327/1440,hgt*327/2560);
		relimmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relimmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relimmagine1.setLayoutParams(relimmParams);
		
		RelativeLayout.LayoutParams immParams1=new RelativeLayout.LayoutParams(wdt*327/1440,hgt*327/2560);
		
		immParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		immParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		ImageView immagine1 = new ImageView(this);
		

		immagine1.setImageDrawable(getResources().getDrawable(R.drawable.cart_add1));
		
		immagine1.setLayoutParams(immParams1);
		relimmagine1.addView(immagine1);
		
		// The price is the stored value divided by 100, formatted with two decimals in the default
		// locale. So 1250 shows as 12.50 €, or 12,50 € where a comma is the decimal separator.
		float z=vino.getPrezzo1bottiglia()/100f;
		TextView prezzo1=new TextView(this);
		RelativeLayout.LayoutParams prezzo1Params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		prezzo1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		prezzo1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The current price sits 95/2560 of the height above the box bottom. The struck-through
		// price, when shown, sits lower at 48/2560.
		prezzo1Params.setMargins(0, 0, 0,hgt*95/2560);
		prezzo1.setLayoutParams(prezzo1Params);
		prezzo1.setTypeface(typeFaceMedium);
		prezzo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		prezzo1.setTextColor(Color.WHITE);
		prezzo1.setGravity(Gravity.CENTER);
		prezzo1.setText(String.format("%.02f", z) + " \u20ac");
		relimmagine1.addView(prezzo1);
		
		// The struck-through list price appears only when the single-bottle price differs from
		// getPrezzo.
		if(vino.getPrezzo()!=vino.getPrezzo1bottiglia())
		{
////////////////////		Prezzo barrato presente (eventualmente)
			z=vino.getPrezzo()/100f;
			TextView prezzo1Barrato=new TextView(this);
			RelativeLayout.LayoutParams prezzo1BarratoParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			prezzo1BarratoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			prezzo1BarratoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			prezzo1BarratoParams.setMargins(0, 0, 0,hgt*48/2560);
			prezzo1Barrato.setLayoutParams(prezzo1BarratoParams);
			prezzo1Barrato.setTypeface(typeFaceRegular);
			prezzo1Barrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			prezzo1Barrato.setGravity(Gravity.CENTER);
			prezzo1Barrato.setTextColor(Color.WHITE);
			prezzo1Barrato.setTextColor(Color.rgb(187, 170, 195));
			// OR-ing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags and adds the line
			// through the text.
			prezzo1Barrato.setPaintFlags (prezzo1Barrato.getPaintFlags () | Paint.STRIKE_THRU_TEXT_FLAG);
			prezzo1Barrato.setText(String.format("%.02f", z) + " \u20ac");
			relimmagine1.addView(prezzo1Barrato);
		}
		
		relimmagine1.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Translates the box by the gap between its position and the cart icon's, so it
				// ends over the icon while shrinking to 73%. Both parts run for 340 ms, and the
				// set shares one linear interpolator.
				TranslateAnimation anim = new TranslateAnimation(
						0,
						vaiCarrello.getX()-relimmagine1.getX(),
						0,
						vaiCarrello.getY()-relimmagine1.getY());
				anim.setDuration(340);
				ScaleAnimation scale =new ScaleAnimation(1, 0.73f, 1, 0.73f);
				scale.setDuration(340);
				AnimationSet animat=new AnimationSet(true);
				animat.setInterpolator(new LinearInterpolator());
				animat.addAnimation(scale);
				animat.addAnimation(anim);
				relimmagine1.startAnimation(animat);
				// The listener is on the translate part only. Both parts last 340 ms, so its end
				// also marks the end of the whole flight.
				anim.setAnimationListener(new Animation.AnimationListener() {
			    	 public void onAnimationStart(Animation animation) {
			    	 }

			    	 public void onAnimationRepeat(Animation animation) {
			    	 }

			    	 public void onAnimationEnd(Animation animation) {
			    		 // Quantity 1 here, and 3 and 6 in the other two boxes. The JSON is built
			    		 // on the UI thread; only the send runs in the background.
			    		 inviaAggiunta(webService.putJsonAggiuntaCarrello(""+vino.getIdProdotto(), 1,vino.getSku()));
							
							relimmagine1.setVisibility(View.INVISIBLE);
							vaiCarrello.setVisibility(View.VISIBLE);
							numeroCarrello.setVisibility(View.VISIBLE);
							// Passes the wine index and the number of bottles added to
							// PostAggiuntaCarrello with no transition. It then finishes, so Back
							// does not return to this screen.
							Intent lancia=new Intent(AggiuntaCarrello.this, PostAggiuntaCarrello.class);
							lancia.putExtra("vino", indice);
							lancia.putExtra("aggiunti", 1);
							startActivity(lancia);
							overridePendingTransition(0, 0);
							finish();
			    	 }
			     });
			}
		});
		relativeAggiungiCarrello.addView(relimmagine1);
		RelativeLayout.LayoutParams immParams2=new RelativeLayout.LayoutParams(wdt*327/1440,hgt*327/2560);
		
		immParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		immParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// Box for three bottles, built the same way as the first.
		relimmagine2 = new RelativeLayout(this);
		relimmagine2.setLayoutParams(relimmParams);
		
		ImageView immagine2 = new ImageView(this);
		
		immagine2.setImageDrawable(getResources().getDrawable(R.drawable.cart_add3));
		
		immagine2.setLayoutParams(immParams2);
		
		relimmagine2.addView(immagine2);
		
		// The three-bottle total is the per-bottle value times 3, divided by 100: 1100 shows as
		// 33.00 €.
		z=vino.getPrezzo3bottiglie()*3/100f;
		TextView prezzo2=new TextView(this);
		RelativeLayout.LayoutParams prezzo2Params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		prezzo2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		prezzo2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		prezzo2Params.setMargins(0, 0, 0,hgt*95/2560);
		prezzo2.setLayoutParams(prezzo2Params);
		prezzo2.setTypeface(typeFaceMedium);
		prezzo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		prezzo2.setTextColor(Color.WHITE);
		prezzo2.setGravity(Gravity.CENTER);
		prezzo2.setText(String.format("%.02f", z) + " \u20ac");
		relimmagine2.addView(prezzo2);
		
		
		// The struck-through price is getPrezzo times 3, shown only when the three-bottle price
		// differs from getPrezzo.
		if(vino.getPrezzo3bottiglie()!=vino.getPrezzo())
		{
//////////		Prezzo barrato presente (eventualmente)
			z=vino.getPrezzo()*3/100f;
			TextView prezzo1Barrato=new TextView(this);
			RelativeLayout.LayoutParams prezzo1BarratoParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			prezzo1BarratoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			prezzo1BarratoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			prezzo1BarratoParams.setMargins(0, 0, 0,hgt*48/2560);
			prezzo1Barrato.setLayoutParams(prezzo1BarratoParams);
			prezzo1Barrato.setTypeface(typeFaceRegular);
			prezzo1Barrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			prezzo1Barrato.setGravity(Gravity.CENTER);
			prezzo1Barrato.setTextColor(Color.WHITE);
			prezzo1Barrato.setTextColor(Color.rgb(187, 170, 195));
			prezzo1Barrato.setPaintFlags(prezzo1Barrato.getPaintFlags () | Paint.STRIKE_THRU_TEXT_FLAG);
			prezzo1Barrato.setText(String.format("%.02f", z) + " \u20ac");
			relimmagine2.addView(prezzo1Barrato);
		}
	
		relimmagine2.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				TranslateAnimation anim = new TranslateAnimation(
						0,
						vaiCarrello.getX()-relimmagine2.getX(),
						0,
						vaiCarrello.getY()-relimmagine2.getY());
				anim.setDuration(340);
				ScaleAnimation scale =new ScaleAnimation(1, 0.73f, 1, 0.73f);
				scale.setDuration(340);
				AnimationSet animat=new AnimationSet(true);
				animat.setInterpolator(new LinearInterpolator());
				animat.addAnimation(scale);
				animat.addAnimation(anim);
				relimmagine2.startAnimation(animat);
				anim.setAnimationListener(new Animation.AnimationListener() {
			    	 public void onAnimationStart(Animation animation) {
			    	 }

			    	 public void onAnimationRepeat(Animation animation) {
			    	 }

			    	 public void onAnimationEnd(Animation animation) {
			    		 // Sends quantity 3 and reports 3 in the "aggiunti" extra below.
			    		 inviaAggiunta(webService.putJsonAggiuntaCarrello(""+vino.getIdProdotto(), 3,vino.getSku()));
							
							relimmagine2.setVisibility(View.INVISIBLE);
							vaiCarrello.setVisibility(View.VISIBLE);
							numeroCarrello.setVisibility(View.VISIBLE);
							Intent lancia=new Intent(AggiuntaCarrello.this, PostAggiuntaCarrello.class);
							lancia.putExtra("vino", indice);
							lancia.putExtra("aggiunti", 3);
							startActivity(lancia);
							overridePendingTransition(0, 0);
							finish();
							
			    	 }
			     });
			}
		});
		relativeAggiungiCarrello.addView(relimmagine2);
		RelativeLayout.LayoutParams immParams3=new RelativeLayout.LayoutParams(wdt*327/1440,hgt*327/2560);
		
		immParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		immParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// Box for six bottles, built like the other two.
		relimmagine3 = new RelativeLayout(this);
		relimmagine3.setLayoutParams(relimmParams);
		
		ImageView immagine3 = new ImageView(this);
		
		immagine3.setImageDrawable(getResources().getDrawable(R.drawable.cart_add6));
		
		immagine3.setLayoutParams(immParams3);
		
		relimmagine3.addView(immagine3);	
		
		// The six-bottle total is the per-bottle value times 6, divided by 100: 950 gives 57.00 €.
		z=vino.getPrezzo6bottiglie()*6/100f;
		TextView prezzo3=new TextView(this);
		// Unlike the other two labels, this price label has a fixed width of 280/1440 of the
		// screen width instead of wrapping its content, and gravity centres the text inside it.
		RelativeLayout.LayoutParams prezzo3Params=new RelativeLayout.LayoutParams(wdt*280/1440,LayoutParams.WRAP_CONTENT);
		prezzo3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		prezzo3Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		prezzo3Params.setMargins(0, 0, 0,hgt*95/2560);
		prezzo3.setLayoutParams(prezzo3Params);
		prezzo3.setTypeface(typeFaceMedium);
		prezzo3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		prezzo3.setTextColor(Color.WHITE);
		prezzo3.setGravity(Gravity.CENTER);
		prezzo3.setText(String.format("%.02f", z) + " \u20ac");
		relimmagine3.addView(prezzo3);
		
		if(vino.getPrezzo6bottiglie()!=vino.getPrezzo())
		{
	////////////////// Prezzo barrato presente (eventualmente)
			z=vino.getPrezzo()*6/100f;
			TextView prezzo1Barrato=new TextView(this);
			RelativeLayout.LayoutParams prezzo1BarratoParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			prezzo1BarratoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			prezzo1BarratoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			prezzo1BarratoParams.setMargins(0, 0, 0,hgt*48/2560);
			prezzo1Barrato.setLayoutParams(prezzo1BarratoParams);
			prezzo1Barrato.setTypeface(typeFaceRegular);
			prezzo1Barrato.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			prezzo1Barrato.setGravity(Gravity.CENTER);
			prezzo1Barrato.setTextColor(Color.WHITE);
			prezzo1Barrato.setTextColor(Color.rgb(187, 170, 195));
			prezzo1Barrato.setPaintFlags(prezzo1Barrato.getPaintFlags () | Paint.STRIKE_THRU_TEXT_FLAG);
			prezzo1Barrato.setText(String.format("%.02f", z) + " \u20ac");
			relimmagine3.addView(prezzo1Barrato);
		}
		
		relimmagine3.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				TranslateAnimation anim = new TranslateAnimation(
						0,
						vaiCarrello.getX()-relimmagine3.getX(),
						0,
						vaiCarrello.getY()-relimmagine3.getY());
				anim.setDuration(340);
				ScaleAnimation scale =new ScaleAnimation(1, 0.73f, 1, 0.73f);
				scale.setDuration(340);
				AnimationSet animat=new AnimationSet(true);
				animat.setInterpolator(new LinearInterpolator());
				animat.addAnimation(scale);
				animat.addAnimation(anim);
				relimmagine3.startAnimation(animat);
				anim.setAnimationListener(new Animation.AnimationListener() {
			    	 public void onAnimationStart(Animation animation) {
			    	 }

			    	 public void onAnimationRepeat(Animation animation) {
			    	 }

			    	 public void onAnimationEnd(Animation animation) {

							inviaAggiunta(webService.putJsonAggiuntaCarrello(""+vino.getIdProdotto(), 6,vino.getSku()));
							
							relimmagine3.setVisibility(View.INVISIBLE);
							vaiCarrello.setVisibility(View.VISIBLE);
							// Shows the local database cart size plus one, so 2 stored items
							// display "3". The background add started just above may still be
							// running at this point.
							numeroCarrello.setText(""+(application.getDB().getCarrello().size()+1));
							numeroCarrello.setVisibility(View.VISIBLE);
							Intent lancia=new Intent(AggiuntaCarrello.this, PostAggiuntaCarrello.class);
							lancia.putExtra("vino", indice);
							lancia.putExtra("aggiunti", 6);
							startActivity(lancia);
							overridePendingTransition(0, 0);
							finish();
			    	 }
			     });
			}
		});
		
		relativeAggiungiCarrello.addView(relimmagine3);
		
		// Each PrezzoAnimation receives its box, raggio, -65, a value specific to that box (68,
		// 111 or 154) and wdt. Each one runs for 1000 ms once started below.
		Animation anim1= new PrezzoAnimation(relimmagine1, raggio,-65, 68,wdt);
		anim1.setAnimationListener(new Animation.AnimationListener() {
	    	 public void onAnimationStart(Animation animation) {
	    	 }

	    	 public void onAnimationRepeat(Animation animation) {
	    	 }

	    	 // A view animation does not move the view's layout, so at the end the box is
	    	 // re-anchored with right and bottom margins from getFinalPositionX/Y at 3 degrees. On
	    	 // a 1440-wide screen these are about 413 px and 21 px. This keeps the tappable area
	    	 // where the box appears.
	    	 public void onAnimationEnd(Animation animation) {
	    		 RelativeLayout.LayoutParams immParams1=new RelativeLayout.LayoutParams(wdt*327/1440,hgt*327/2560);
	    		 
	    		 immParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    		 immParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    		 immParams1.setMargins(0, 0, (int)-getFinalPositionX(3),(int)-getFinalPositionY(3));
	    		 relimmagine1.setLayoutParams(immParams1);
	    	 }
	     });
		Animation anim2= new PrezzoAnimation(relimmagine2, raggio,-65, 111,wdt);
		anim2.setAnimationListener(new Animation.AnimationListener() {
	    	 public void onAnimationStart(Animation animation) {
	    	 }

	    	 public void onAnimationRepeat(Animation animation) {
	    	 }

	    	 // The second box ends at 46 degrees: on a 1440-wide screen, about 287 px right margin
	    	 // and 297 px bottom margin.
	    	 public void onAnimationEnd(Animation animation) {
	    		 RelativeLayout.LayoutParams immParams2=new RelativeLayout.LayoutParams(wdt*327/1440,hgt*327/2560);
	    		 
	    		 immParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    		 immParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    		 immParams2.setMargins(0, 0, (int)-getFinalPositionX(46),(int)-getFinalPositionY(46));
	    		 relimmagine2.setLayoutParams(immParams2);  
	    	 }
	     });
		Animation anim3= new PrezzoAnimation(relimmagine3, raggio,-65, 154,wdt);
		anim3.setAnimationListener(new Animation.AnimationListener() {
	    	 public void onAnimationStart(Animation animation) {
	    	 }

	    	 public void onAnimationRepeat(Animation animation) {
	    	 }

	    	 // The third box ends at 89 degrees, almost straight above the corner: about 7 px
	    	 // right margin and 413 px bottom margin on a 1440-wide screen.
	    	 public void onAnimationEnd(Animation animation) {
	    		 RelativeLayout.LayoutParams immParams3=new RelativeLayout.LayoutParams(wdt*327/1440,hgt*327/2560);
	    		 
	    		 immParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    		 immParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    		 immParams3.setMargins(0, 0, (int)-getFinalPositionX(89),(int)-getFinalPositionY(89));
	    		 relimmagine3.setLayoutParams(immParams3);
	    	 }
	     });
		
		
		// Each duration is set before its box starts, and the three starts run back to back so the
		// boxes fan out together.
		anim1.setDuration(1000);
		relimmagine1.startAnimation(anim1);
		anim2.setDuration(1000);
		relimmagine2.startAnimation(anim2);
		anim3.setDuration(1000);
		relimmagine3.startAnimation(anim3);
	}
	
	// converto i dp in pixel
	private int returnDpi(int altezza){
		// Converts dp to pixels using the display density, truncating the result: 14 dp at density
		// 3.0 gives 42.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, altezza, getResources().getDisplayMetrics());
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.agg_carre);
		typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
	    typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
	    typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
	    typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		Display display = getWindowManager().getDefaultDisplay();
		// Prendo la dimensione del display dello smartphone
		Point pt = new Point();
		// getRealSize includes the areas used by system bars, so wdt and hgt are the full panel
		// size in pixels.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		webService=new supportoWS(this);

		// Must be set before avviaAnimazione, which passes it to PrezzoAnimation and to the
		// position methods.
		raggio = wdt * 125/1440;
			
		//Prendo gli elementi passati
		Intent inte = getIntent();
		// The application context must be a VariabiliGlobaliApplicazione, or this cast throws.
		application=(VariabiliGlobaliApplicazione)getApplicationContext();
		indice=inte.getIntExtra("vino", 0);
		// Reads the same "vino" extra as indice, defaulting to 0 when it is absent, and loads that
		// wine from the application's database.
		vino = application.getDB().getVino( inte.getIntExtra("vino", 0));
		
		RelativeLayout relGen = (RelativeLayout)findViewById(R.id.relativeAggCarrello);
		// Creo, parametrizzo e aggiungo alla pagina principale tutti gli oggetti che mi servono:
		// Il rettangolo principale trasparente
		// La barra semi grigia per le annate (visibile solo se manca l'annata)
		
		relativeAggiungiCarrello = new RelativeLayout(this);
		RelativeLayout.LayoutParams relAggCarrelloParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeAggiungiCarrello.setLayoutParams(relAggCarrelloParams);
		relativeAggiungiCarrello.setBackgroundColor(Color.TRANSPARENT);
		
		
////////Layout del testo nel rettangolo
		
		TextView textquantitaBianco= new TextView(this);
		
		RelativeLayout.LayoutParams textQuantBiancoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
				);
			textQuantBiancoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Placed below id 1002, the vintage row. RelativeLayout resolves BELOW among siblings
			// at layout time, so it does not matter that this view is added after that row.
			textQuantBiancoParams.addRule(RelativeLayout.BELOW,1002);
			// Side margins of one seventh of the width on each side.
			textQuantBiancoParams.setMargins(wdt/7, hgt*284/2560,wdt/7,0);
			textquantitaBianco.setLayoutParams(textQuantBiancoParams);
			textquantitaBianco.setText(R.string.testo_quantita);
			textquantitaBianco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
			textquantitaBianco.setGravity(Gravity.CENTER);
			textquantitaBianco.setTypeface(typeFaceLight);
			textquantitaBianco.setTextColor(Color.WHITE);
			
		TextView textNomeBianco= new TextView(this);
		
		RelativeLayout.LayoutParams textNomeBiancoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
				);
			textNomeBiancoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textNomeBiancoParams.setMargins(wdt/7, hgt*243/2560,wdt/7,0);
			textNomeBianco.setLayoutParams(textNomeBiancoParams);
			textNomeBianco.setText(""+vino.getNome());
			textNomeBianco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			textNomeBianco.setGravity(Gravity.CENTER);
			textNomeBianco.setTypeface(typeFaceMedium);
			// Id 10000 lets textCantina be placed below the name. setLines(2) keeps the name's
			// height fixed at two lines whatever its length.
			textNomeBianco.setId(10000);
			textNomeBianco.setLines(2);
			textNomeBianco.setTextColor(Color.WHITE);
	
			relativeAggiungiCarrello.addView(textNomeBianco);
		
			String cantina = application.getDB().nomeCantina(vino.getIdProduttore());
			TextView textCantina= new TextView(this);
			
			RelativeLayout.LayoutParams textCantinaParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT
					);
				textCantinaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				textCantinaParams.addRule(RelativeLayout.BELOW,10000);
				textCantinaParams.setMargins(0, hgt/50,0,0);
				textCantina.setLayoutParams(textCantinaParams);
				textCantina.setText(""+cantina.toUpperCase());
				textCantina.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
				textCantina.setGravity(Gravity.CENTER);
				textCantina.setTextColor(Color.WHITE);
				textCantina.setTypeface(typeFaceLight); 
				// Id 1001 anchors the vintage row below the producer.
				textCantina.setId(1001); 
				relativeAggiungiCarrello.addView(textCantina);
	
			RelativeLayout relAnno= new RelativeLayout(this);
			
			RelativeLayout.LayoutParams relAnnoParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT
					);
				relAnnoParams.addRule(RelativeLayout.BELOW,1001);
				relAnnoParams.setMargins(0, hgt*35/2560,0,0);
				relAnno.setLayoutParams(relAnnoParams);
				// Id 1002 anchors the quantity text below this row.
				relAnno.setId(1002);
				
				TextView textAnno= new TextView(this);
			
			RelativeLayout.LayoutParams textAnnoParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT
					);
			textAnnoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				textAnno.setLayoutParams(textAnnoParams);
				// getTermine maps the vintage value through the database, and its text decides
				// which separator is shown below.
				textAnno.setText(""+application.getDB().getTermine(vino.getAnnoProd()));
				textAnno.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
				textAnno.setTextColor(Color.WHITE);
				textAnno.setTypeface(typeFaceLight);
		
				

				// Line image, 1312/1440 of the width, centred in the vintage row.
				ImageView barreAnno=new ImageView(this);
				
				RelativeLayout.LayoutParams barreAnnoParams = new RelativeLayout.LayoutParams(
						wdt*1312/1440,
						hgt*4/2560
						);
				barreAnnoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				barreAnno.setLayoutParams(barreAnnoParams);
				barreAnno.setImageResource(R.drawable.barre_anno_trasp);
				
				// Semi-transparent grey line, 4/1440 of the width thick, inset 64/1440 of the
				// width on each side.
				RelativeLayout relBGrigia= new RelativeLayout(this);
				
				RelativeLayout.LayoutParams relBGrigiaParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						wdt*4/1440
						);
				relBGrigiaParams.setMargins(wdt*64/1440, 0, wdt*64/1440, 0);
				relBGrigiaParams.addRule(RelativeLayout.CENTER_VERTICAL);

				relBGrigia.setLayoutParams(relBGrigiaParams);
				relBGrigia.setBackgroundColor(Color.argb(76, 231, 231, 233));
			
				// Exactly one separator stays visible. With no term text, the year label and the
				// image line are hidden and the grey line remains; otherwise the grey line is
				// hidden.
				if((""+application.getDB().getTermine(vino.getAnnoProd())).equals("")){
					textAnno.setVisibility(View.INVISIBLE);
					barreAnno.setVisibility(View.INVISIBLE);
				}else{
					relBGrigia.setVisibility(View.INVISIBLE);
				}
				
				relAnno.addView(textAnno);
				relAnno.addView(relBGrigia);
				relAnno.addView(barreAnno);
				
				relativeAggiungiCarrello.addView(relAnno);
				
				relativeAggiungiCarrello.addView(textquantitaBianco);				
			
//////////Layout della x per chiudere
			RelativeLayout.LayoutParams botCarrSchedaParams = new RelativeLayout.LayoutParams(
					wdt*238/1440,
					hgt*238/2560
					);
			botCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			botCarrSchedaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Close icon in the bottom-right corner, 14 dp from the right and 13 dp from the
			// bottom.
			botCarrSchedaParams.setMargins(0, 0,returnDpi(14),returnDpi(13));
			immaginechiudi = new ImageView(this);
			immaginechiudi.setLayoutParams(botCarrSchedaParams);
			immaginechiudi.setImageResource(R.drawable.cart_annulla);
			immaginechiudi.setOnClickListener(new OnClickListener()
			{
					@Override
					public void onClick(View arg0)
					{
						// Closes the screen without sending any add.
						finish();
					}
			});
			relativeAggiungiCarrello.addView(immaginechiudi);	
//////////Layout del carrello con prodotti e numero prodotti
			vaiCarrello = new ImageView(this);
			
			RelativeLayout.LayoutParams carrelloParams= new RelativeLayout.LayoutParams(wdt*238/1440,hgt*238/2560);
			
			// Same size and margins as the close icon, so once the cart icon is shown it takes the
			// close icon's place.
			carrelloParams.setMargins(0, 0, returnDpi(14), returnDpi(13));
			carrelloParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			carrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			vaiCarrello.setLayoutParams(carrelloParams);
			vaiCarrello.setImageResource(R.drawable.cart_numprodotti);
			vaiCarrello.setVisibility(View.INVISIBLE);
			
			vaiCarrello.setOnClickListener(new OnClickListener()
			{
					@Override
					public void onClick(View arg0)
					{
						// Opens the cart screen and finishes this one.
						Intent lancia = new Intent(AggiuntaCarrello.this, Carrello.class);
						startActivity(lancia);
						finish();
					}
			});
			relativeAggiungiCarrello.addView(vaiCarrello);	
			
			numeroCarrello= new TextView(this);
			
			RelativeLayout.LayoutParams numeroParams= new RelativeLayout.LayoutParams(returnDpi(60),RelativeLayout.LayoutParams.WRAP_CONTENT);
			// A right margin of 9 dp and a bottom margin of 42 dp place the count within the cart
			// icon's corner area.
			numeroParams.setMargins(0, 0, returnDpi(9), returnDpi(42));
			numeroParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			numeroParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			numeroCarrello.setLayoutParams(numeroParams);
			numeroCarrello.setText("");
			numeroCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
			numeroCarrello.setGravity(Gravity.CENTER);
			numeroCarrello.setTypeface(typeFaceBold);
			numeroCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
			numeroCarrello.setVisibility(View.INVISIBLE);
			
			relativeAggiungiCarrello.addView(numeroCarrello);			
			
		// Attaches the finished layer to relGen from the inflated layout.
		relGen.addView(relativeAggiungiCarrello);
		
		// Runs after vaiCarrello and numeroCarrello exist, because the box click handlers use
		// them, and after relativeAggiungiCarrello exists, because it receives the boxes.
		avviaAnimazione();
		
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	
	/**
	 * Both lifecycle overrides only call through to Activity.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
}
