/*
 * Shows a blog page in the layout's WebView under a hand-built purple action bar. The bar holds a
 * back arrow, a title, a cart icon with an item count and a profile shortcut. onCreate reads the
 * screen size first, because every sized child is scaled from it. It then builds the bar, lays a
 * dim loading overlay over relGen, logs a screen view and loads the URL from the "indirizzo"
 * extra. The WebViewClient hides the overlay when a page finishes and intercepts link taps: wine
 * links open SchedaVino, and any other link is reloaded in place with a theme query parameter.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WebViewBlog extends Activity
{
    /**
     * hgt and wdt hold the full physical display size in pixels from getRealSize. Every hand-built
     * view is sized as a fraction of a 1440x2560 reference, e.g. wdt*64/1440.
     */
    int hgt,wdt;
    /**
     * Static, so these typefaces are shared by every instance of the activity and are reloaded
     * from assets on each onCreate.
     */
    private static Typeface typefaceBold, typefaceRegular,typefaceLight,typefaceMedium;
    VariabiliGlobaliApplicazione application;
    ImageView immCarrello;
    TextView testoCarrello;
    /**
     * Loading overlay covering the page until the WebViewClient's onPageFinished sets it GONE.
     */
    RelativeLayout relCaricamento;
    TextView testoCaricamento;

    /**
     * Reads application, so it may only run after onCreate has cast the application context. A
     * null titolo is concatenated into the screen name as the text "null".
     */
    public void viewAnalytics(String titolo)
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.setScreenName("Explore_Blog_Detail "+titolo);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
    public void eventAnalytics()
    {
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.webview_aiuto);
	ActionBar actionBar = getActionBar();
	
	// Must come before any view is built, because every LayoutParams below scales from hgt and
	// wdt.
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
	LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.bar_personalizzata, null);

	v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
	
	RelativeLayout relativeMenu = (RelativeLayout)v.findViewById(R.id.RelativeMenu); 
	
	ImageView immMenu = new ImageView(this);
	// Multiplying before dividing keeps integer precision. On a 1080x1920 display the arrow
	// becomes 1080*64/1440 = 48 by 1920*64/2560 = 48 pixels.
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
			finish();			
		}
	});
	// Transparent button a tenth of the screen wide and the full bar height, giving the small back
	// arrow a larger touch area. Both the button and the arrow end the activity.
	Button bottoneMenu = new Button(this);
	RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
	bottoneMenu.setLayoutParams(bottoneMenuParams);
	bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
	
	bottoneMenu.setOnClickListener(new View.OnClickListener() 
	{		    
		@Override
		public void onClick(View arg0) 
		{
		    finish();		    		    		    
		}			
	});
	    
	// RelativeLayout draws later children on top, so the arrow is added after the invisible button
	// to remain visible.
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
	titoloView.setText(R.string.testo_blog);
	titoloView.setEllipsize(TextUtils.TruncateAt.END);

	relativeMenu.addView(titoloView);

	RelativeLayout relativeBarraDx = (RelativeLayout)v.findViewById(R.id.RelativeCerca);
	    
	immCarrello = new ImageView(this);
	RelativeLayout.LayoutParams immLenteParams = new RelativeLayout.LayoutParams(wdt*76/1440, hgt*80/2560);
	immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
	immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	immLenteParams.setMargins(0, 0, wdt*60/1440, 0);
    	immCarrello.setLayoutParams(immLenteParams);
	
	// The icon reflects whether the cart list from the application database is empty at the moment
	// the screen is created.
	if( ((VariabiliGlobaliApplicazione)getApplicationContext()).getDB().getCarrello().size()==0)
	    immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
	else
	    immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		
	immCarrello.setOnClickListener(new View.OnClickListener() 
	{
		    
		@Override
		public void onClick(View arg0) 
		{
		    Intent lancia = new Intent(WebViewBlog.this,Carrello.class);
		    startActivity(lancia);			   			    		    		    
		}
	});


	testoCarrello = new TextView(this);
	RelativeLayout.LayoutParams testoCarrelloParams = new RelativeLayout.LayoutParams(wdt*42/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
	testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	testoCarrelloParams.setMargins(0, hgt*58/2560, wdt*63/1440, 0);
	// The two checks run in order, so the wider one wins. With a smallest width of 720 both pass,
	// and the badge ends with top margin hgt*25/2560 and right margin wdt*67/1440. At 600 only the
	// first override applies.
	if(application.getSWDP()>590)
	    testoCarrelloParams.setMargins(0, hgt*35/2560, wdt*63/1440, 0);
	if(application.getSWDP()>700)
	    testoCarrelloParams.setMargins(0, hgt*25/2560, wdt*67/1440, 0);
	testoCarrello.setLayoutParams(testoCarrelloParams);
	// The empty-string prefix turns the numeric bottle count into text.
	testoCarrello.setText(""+((VariabiliGlobaliApplicazione)getApplicationContext()).getDB().getNumeroBottiglieCarrello());
	testoCarrello.setGravity(Gravity.CENTER);
	testoCarrello.setTypeface(typefaceBold);
	testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
	// Badge text is 8dp on narrow screens and 14dp above 590. The second check sets the same 14dp
	// again.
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
		    Intent lancia = new Intent(WebViewBlog.this,Carrello.class);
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
		    Intent lancia = new Intent(WebViewBlog.this,SchedaProfilo.class);
		    startActivity(lancia);			    
		}			
	});
	relativeBarraDx.addView(bottoneProfilo);
	relativeBarraDx.addView(bottoneCarrello);
	relativeBarraDx.addView(immCarrello);
	// The count badge is added only when the cart holds something. It is added last so it draws
	// over the cart icon.
	if(((VariabiliGlobaliApplicazione)getApplicationContext()).getDB().getCarrello().size()!=0)
	    relativeBarraDx.addView(testoCarrello);
		
	    
	ImageView immagineProfilo = new ImageView(this);
	RelativeLayout.LayoutParams immProfParams = new RelativeLayout.LayoutParams(wdt*66/1440, hgt*72/2560);
	immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
	immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	immProfParams.setMargins(0, 0, wdt*208/1440, 0);
    	immagineProfilo.setLayoutParams(immProfParams);
    	immagineProfilo.setImageResource(R.drawable.ic_profile);

    	// Unlike the transparent profile button, tapping this icon also finishes this screen after
    	// opening SchedaProfilo.
    	immagineProfilo.setOnClickListener(new View.OnClickListener() 
    	{		    
    	@Override
    	public void onClick(View arg0) 
    	{
		Intent lancia = new Intent(WebViewBlog.this,SchedaProfilo.class);
		startActivity(lancia);
		finish();
    	}			   
	});

	relativeBarraDx.addView(immagineProfilo);

	// Hides the default home icon and title, so the inflated bar replaces the whole action bar
	// content.
	actionBar.setDisplayShowCustomEnabled(true);            
	actionBar.setDisplayShowHomeEnabled(false);
	actionBar.setDisplayShowTitleEnabled(false);
	actionBar.setCustomView(v);

	// Full-screen overlay: alpha 229 of 255 is about 90% opaque black, dimming the page while it
	// loads.
	relCaricamento = new RelativeLayout(this);
	RelativeLayout.LayoutParams relCaricamentoParams = 
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	ImageView immagine = new ImageView(this);
	// The picture is 291/1440 of the screen wide, placed 730/2560 down and centred horizontally.
	// The caption below sits 993/2560 down.
	RelativeLayout.LayoutParams immCatalogoParams = new RelativeLayout.LayoutParams(wdt*291/1440, hgt*163/2560);
	immCatalogoParams.setMargins(wdt*0/1440, hgt*730/2560, 0, 0);
	immCatalogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	immagine.setLayoutParams(immCatalogoParams);
	immagine.setImageResource(R.drawable.immagine_caricamento);
    	relCaricamento.addView(immagine);
	        
	// This local variable shadows the static typefaceMedium and loads the same asset a second
	// time.
	Typeface typefaceMedium=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Medium.ttf");
	TextView titoloCaricamento = new TextView(this);
	RelativeLayout.LayoutParams titoloCaricamentoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	titoloCaricamentoParams.setMargins(0, hgt*993/2560, 0, 0);
	titoloCaricamento.setLayoutParams(titoloCaricamentoParams);
	titoloCaricamento.setTypeface(typefaceMedium);
	titoloCaricamento.setTextColor(Color.WHITE);
	titoloCaricamento.setGravity(Gravity.CENTER);
	titoloCaricamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
	titoloCaricamento.setText(getString(R.string.testo_caricamento).toUpperCase());
    	relCaricamento.addView(titoloCaricamento);
        
        
    	relCaricamento.setLayoutParams(relCaricamentoParams);
	relCaricamento.setBackgroundColor(Color.argb(229, 0, 0, 0));
	relCaricamento.setVisibility(View.VISIBLE);
        
        RelativeLayout relGen = (RelativeLayout)findViewById(R.id.relGen);
	// addView appends the overlay as the last child of relGen, so it draws above the children
	// already there.
	relGen.addView(relCaricamento);
                        
        // Sends the screen view only now that application has been assigned above.
        viewAnalytics(inte.getStringExtra("titolo"));
	
	WebView wb = (WebView) findViewById(R.id.webView);
	wb.getSettings().setJavaScriptEnabled(true);
	System.out.println("Indirizzo "+inte.getStringExtra("indirizzo"));
	wb.loadUrl(inte.getStringExtra("indirizzo"));
	wb.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Runs on every page finish. Nothing in this class sets the overlay visible again,
                // so later navigations show no loading screen.
                relCaricamento.setVisibility(View.GONE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                 System.out.println("URLLLL "+url);   
                 
                 // Wine links carry the wine id after the last path segment and open the wine sheet
                 if(url.contains("dalvoria://wine"))
                 {
                     try
                     {
                         int indice = url.indexOf("/", 13);
                         int vino = Integer.parseInt(url.substring(indice+1));
                         Intent lancia = new Intent(WebViewBlog.this, SchedaVino.class);
                         lancia.putExtra("vino", vino);
                         startActivity(lancia);
                     }
                     catch(Exception e)
                     {}
                 }
                 else
                 {   
                    
                     // The theme parameter is joined with '&' when a query already exists and with
                     // '?' otherwise. So "/post" becomes "/post?theme=vwc_app", and "/post?id=3"
                     // becomes "/post?id=3&theme=vwc_app".
                     view.loadUrl(url+(url.contains("?") ? "&" : "?")+"theme=vwc_app");                  
                 }
                 // Returning true in both branches stops the WebView from navigating to the tapped
                 // URL itself, so a wine link never loads as a page.
                 return true;
            }
        });
	
    }	
}
