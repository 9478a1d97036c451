/*
 * Shows a checkout page in a WebView that is created in code and added to relGen, under a
 * hand-built purple action bar. The URL comes from the "indirizzo" extra. Cookies are accepted,
 * and the WebView's history, form data and cache are cleared before loading. Every link is kept
 * inside the same WebView. The back arrow, its touch button and the system back key all step back
 * through the WebView history first, finishing only when none is left. wb is the state shared
 * between onCreate, those handlers and onDestroy.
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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WebViewCheckout extends Activity
{
    int hgt,wdt;
    private static Typeface typefaceBold, typefaceRegular,typefaceLight,typefaceMedium;
    VariabiliGlobaliApplicazione application;
    ImageView immCarrello;
    TextView testoCarrello;
    /**
     * Assigned in onCreate and read by the back handlers, onBackPressed and onDestroy, which all
     * assume onCreate has already run.
     */
    WebView wb;

    /**
     * Sends a fixed screen name. It reads application, so it must run after that field is set.
     */
    public void viewAnalytics()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Checkout_Web");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
    public void eventAnalytics()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").setLabel("").build());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.webview_aiuto);
	ActionBar actionBar = getActionBar();
	
	Display display = getWindowManager().getDefaultDisplay();
        Point pt=new Point();
        display.getRealSize(pt);
        hgt=pt.y;
        wdt = pt.x;
        
	Intent inte = getIntent();
	inte.getIntExtra("scelta", 0);
	
	if (Build.VERSION.SDK_INT >= 21)
        {		
		// Let the window draw the system bar background so the status bar can be tinted
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
		}

        typefaceBold=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Bold.ttf");
	typefaceRegular=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Regular.ttf");
	typefaceLight=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Light.ttf");
	typefaceMedium=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Medium.ttf");
	
	application=(VariabiliGlobaliApplicazione) getApplicationContext();
	// Placed right after the cast on the previous line because viewAnalytics depends on
	// application.
	viewAnalytics();
	
	LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.bar_personalizzata, null);

	v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
	
	RelativeLayout relativeMenu = (RelativeLayout)v.findViewById(R.id.RelativeMenu); 
	
	ImageView immMenu = new ImageView(this);
	RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(wdt*64/1440, hgt*64/2560);
	immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
	immMenuParams.setMargins(wdt*80/1440, 0, 0, 0);
	immMenu.setLayoutParams(immMenuParams);
	immMenu.setImageResource(R.drawable.ic_arrow_back);
	immMenu.setOnClickListener(new View.OnClickListener() 
	{
	
		@Override
		public void onClick(View arg0) 
		{
			// Walks back through the pages visited inside the checkout before leaving, matching
			// onBackPressed below.
			if(wb.canGoBack())
				wb.goBack();	
			else
				finish();			
		}
	});
	Button bottoneMenu = new Button(this);
	// A transparent button a tenth of the screen wide gives the arrow a larger touch area with the
	// same back behaviour.
	RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
	bottoneMenu.setLayoutParams(bottoneMenuParams);
	bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
	
	bottoneMenu.setOnClickListener(new View.OnClickListener() 
	{		    
		@Override
		public void onClick(View arg0) 
		{
			if(wb.canGoBack())
				wb.goBack();	
			else
				finish();
		    
		}			
	});
	    
	relativeMenu.addView(bottoneMenu);
	relativeMenu.addView(immMenu);

	TextView titoloView = new TextView(this);
	RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(wdt*950/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
	titoloViewParams.setMargins(wdt*286/1440, 0, 0, 0);
	titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
	titoloView.setLayoutParams(titoloViewParams);
	titoloView.setTypeface(typefaceLight);
	titoloView.setTextColor(Color.WHITE);
	titoloView.setMaxLines(1);
	titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	titoloView.setText(R.string.label_acquisto);
	titoloView.setEllipsize(TextUtils.TruncateAt.END);

	relativeMenu.addView(titoloView);

	RelativeLayout relativeBarraDx = (RelativeLayout)v.findViewById(R.id.RelativeCerca);
	    
	immCarrello = new ImageView(this);
	// Sized like the other bar icons. On a 1440x2560 display this is 76 by 80 pixels, with a
	// 60-pixel right margin.
	RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(wdt*76/1440, hgt*80/2560);
	immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
	immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	immLenteParams.setMargins(0, 0, wdt*60/1440, 0);
    	immCarrello.setLayoutParams(immLenteParams);
	
	// Picks the empty or full cart drawable from the size of the cart list in the application
	// database.
	if( ((VariabiliGlobaliApplicazione)getApplicationContext()).getDB().getCarrello().size()==0)
	    immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
	else
	    immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		
	immCarrello.setOnClickListener(new View.OnClickListener() 
	{
		    
		@Override
		public void onClick(View arg0) 
		{
		    Intent lancia = new Intent(WebViewCheckout.this,Carrello.class);
		    startActivity(lancia);			   			    		    		    
		}
	});


	testoCarrello = new TextView(this);
	RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(wdt*42/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
	testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	testoCarrelloParams.setMargins(0, hgt*58/2560, wdt*63/1440, 0);
	// Later checks override earlier ones, so a smallest width above 700 ends with the hgt*25/2560
	// top margin and wdt*67/1440 right margin.
	if(application.getSWDP()>590)
	    testoCarrelloParams.setMargins(0, hgt*35/2560, wdt*63/1440, 0);
	if(application.getSWDP()>700)
	    testoCarrelloParams.setMargins(0, hgt*25/2560, wdt*67/1440, 0);
	testoCarrello.setLayoutParams(testoCarrelloParams);
	testoCarrello.setText(""+((VariabiliGlobaliApplicazione)getApplicationContext()).getDB().getNumeroBottiglieCarrello());
	testoCarrello.setGravity(Gravity.CENTER);
	testoCarrello.setTypeface(typefaceBold);
	testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
	if(application.getSWDP()>590)
	    testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	if(application.getSWDP()>700)
	    testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
		
	Button bottoneCarrello = new Button(this);
	RelativeLayout.LayoutParams bottoneLenteParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
	bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	bottoneCarrello.setLayoutParams(bottoneLenteParams);
	bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
	
	bottoneCarrello.setOnClickListener(new View.OnClickListener() 
	{		    
		@Override
		public void onClick(View arg0) {
		    Intent lancia = new Intent(WebViewCheckout.this,Carrello.class);
		    startActivity(lancia);			    
		}			
	});


	Button bottoneProfilo = new Button(this);
	RelativeLayout.LayoutParams bottoneProfiloParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
	bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	bottoneProfiloParams.setMargins(0, 0, wdt*190/1440, 0);
	bottoneProfilo.setLayoutParams(bottoneProfiloParams);
	bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
	
	bottoneProfilo.setOnClickListener(new View.OnClickListener() 
	{		    
		@Override
		public void onClick(View arg0) 
		{
		    Intent lancia = new Intent(WebViewCheckout.this,SchedaProfilo.class);
		    startActivity(lancia);			    
		}			
	});
		
	    
	ImageView immagineProfilo = new ImageView(this);
	RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(wdt*66/1440, hgt*72/2560);
	immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
	immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	// A right margin of 208/1440 places the profile icon left of the cart icon, which sits at
	// 60/1440.
	immProfParams.setMargins(0, 0, wdt*208/1440, 0);
    	immagineProfilo.setLayoutParams(immProfParams);
    	immagineProfilo.setImageResource(R.drawable.ic_profile);

    	immagineProfilo.setOnClickListener(new View.OnClickListener() 
    	{		    
    	@Override
    	public void onClick(View arg0) 
    	{
    		// Opens the profile screen and finishes this one, so back from the profile does not
    		// return here.
    		Intent lancia = new Intent(WebViewCheckout.this,SchedaProfilo.class);
    		startActivity(lancia);
		finish();
    	}			   
	});

	actionBar.setDisplayShowCustomEnabled(true);            
	actionBar.setDisplayShowHomeEnabled(false);
	actionBar.setDisplayShowTitleEnabled(false);
	actionBar.setCustomView(v);
	
	
		// Cookies are accepted through the shared CookieManager, letting the site keep session
		// state across the pages loaded here.
		CookieManager.getInstance().setAcceptCookie(true);
		wb = new WebView(this);
		RelativeLayout.LayoutParams wbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		wb.setLayoutParams(wbParams);

		
		// Clears navigation history, saved form data and the cache, including disk files because
		// of true, before the first page loads.
		wb.clearHistory();				
		wb.clearFormData();
		wb.clearCache(true);
		
		// The checkout address arrives in the "indirizzo" extra from the launching activity.
		String url = inte.getStringExtra("indirizzo");
	
		wb.loadUrl(url);
		wb.getSettings().setJavaScriptEnabled(true);

		// The WebChromeClient supplies browser UI callbacks, such as JavaScript dialogs, that a
		// bare WebView leaves unhandled.
		wb.setWebChromeClient(new WebChromeClient());			
		
		wb.setWebViewClient(new WebViewClient() 
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Every link is loaded into the same WebView and true is returned. Navigation
				// therefore stays inside and builds the history that the back handlers walk.
				view.loadUrl(url);
				return true;
			}
		});
		
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.relGen);
		// The WebView fills relGen at MATCH_PARENT in both directions.
		rel.addView(wb);
    }	
    @Override
    public void onBackPressed()
    {
        // The system back key behaves like the bar's back arrow: previous page first, then finish.
        if(wb.canGoBack())
		wb.goBack();	
	else
		finish();
    }
    @Override
    protected void onDestroy()
    {
        // Releases the WebView's internal resources before the activity's own teardown runs.
        wb.destroy();
        super.onDestroy();
    }
}
