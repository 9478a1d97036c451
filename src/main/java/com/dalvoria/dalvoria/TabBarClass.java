/*
 * Builds the app's main screen: a custom action bar with cart and profile shortcuts, a three-cell
 * tab bar and a ViewPager holding the Shop, Taste and Explora fragments, whose image tiles each
 * open another activity. onCreate measures the full display into static fields and loads static
 * typefaces and the image loader, which the static fragment classes then read, so it must run
 * before any fragment view is built. Page changes recolor the tab bar and send a Google Analytics
 * screen hit. While the wine table is empty, a non-cancelable progress dialog stays up until a
 * background poll, a "FINITOVINI" broadcast or a 90-second timer closes it.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.db.OggettoVino;

import java.util.List;

public class TabBarClass extends FragmentActivity
{

	/**
	 * The three tab cells built in caricaTabBar, each holding a thin white underline bar;
	 * onPageSelected shows only the underline of the selected page and hides the other two.
	 */
	RelativeLayout relativeShop,relativeTaste,relativeExplora,barraShop,barraTaste,barraEx;
	/**
	 * The three tab labels are recolored on every page change; testoCarrello is the cart badge,
	 * created in onCreate and refreshed in onResume.
	 */
	TextView testoShop,testoTaste,testoEx,testoCarrello;
	/**
	 * immCarrello swaps between the empty-cart and full-cart drawables, in onCreate and again in
	 * each onResume.
	 */
	ImageView immCarrello,immagineCaricamento;
	/**
	 * Index of the last selected page, written only by the page-change listener; it starts at 0,
	 * matching the Shop tab that caricaTabBar first draws as selected.
	 */
	int posizioneAttuale=0;
	/**
	 * Set true in onCreate right after the loading dialog is shown and cleared by the polling
	 * handler. The broadcast receiver checks it before touching progress, and progress is assigned
	 * only on that same path, so the flag also keeps the receiver off a null dialog.
	 */
	boolean preogressAttivo=false;
	private DrawerLayout mDrawerLayout;
	/**
	 * Assigned only when the wine table is empty during onCreate; it stays null otherwise.
	 */
	ProgressDialog progress;
	/**
	 * The application object cast in onCreate; every tracker and database call in this class goes
	 * through it.
	 */
	VariabiliGlobaliApplicazione application;
	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;
	/**
	 * Static so that the static fragment classes below can use them; they are loaded from assets
	 * on each onCreate, so a fragment view built before that would get null typefaces.
	 */
	private static Typeface typeFaceBold;
	private static Typeface typeFaceRegular;
	private static Typeface typeFaceLight;
	/**
	 * Opened in onCreate under PREFS_NAME with mode 0, the private mode; onCreate reads the
	 * first-import flag from it.
	 */
	static SharedPreferences settings ;
	/**
	 * Public, so other classes can open the same preferences file by this name.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Shared with the fragments, which call displayImage on it through this static field.
	 */
	static ImageLoader imageLoader;
	static TextView titoloTab;
	/**
	 * hgt and wdt hold the full physical display size in pixels from getRealSize; the fragments
	 * read them as TabBarClass.hgt, and nearly every size in this class is a fraction of them.
	 */
	static int hgt;
	static int wdt;
	/**
	 * Shorter display side converted to dp from the physical dpi, computed in onCreate.
	 */
	static int swdp;
	static RelativeLayout relativeCerca;
	/**
	 * The polling thread and timeout timer exist only when onCreate took the loading path;
	 * onDestroy stops both.
	 */
	Thread threadCaricamento;
	CountDownTimer timerCaricamento;

	@Override
	protected void onDestroy()
	{
		// Interrupting the thread makes its sleep throw, which ends the poll without posting to
		// the handler; cancelling the timer keeps onFinish from building an alert for a destroyed
		// activity. Both fields are null when wines already existed at onCreate, hence the null
		// checks.
		if(threadCaricamento!=null)
			threadCaricamento.interrupt();
		if(timerCaricamento!=null)
			timerCaricamento.cancel();
		super.onDestroy();
	}


	/**
	 * Sends a single event hit with a fixed category and action; onCreate calls it when the
	 * running-task query returns exactly one task.
	 */
	public void eventAnalyticsNotifica()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("Apertuna_notifica").setAction("MainPage").build());

	}

	/**
	 * Each of the three screen methods sets the tracker's screen name and then sends a screen-view
	 * hit. The name stays set on the tracker, so later hits from the same tracker carry it until
	 * another of these methods changes it. This one is called for page 0 and directly from
	 * onCreate.
	 */
	public void viewAnalyticsShop()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Shop_Main");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}	
	
	/**
	 * Sent when page 1 is selected, including the programmatic switch onCreate makes when the
	 * "expo" extra is 2.
	 */
	public void viewAnalyticsTaste()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Taste_Main");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}	
	
	/**
	 * In this class only onPageSelected(2) calls this.
	 */
	public void viewAnalyticsExplora()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Explore_Main");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}	
	
	public void eventAnalytics()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());
	}
	
    /**
     * Appends the drawer rows to llMenu, top to bottom: a nickname heading, four icon rows, a
     * spacer, two icon rows, a second spacer and four more rows ending with Contattaci. Every size
     * is a fraction of the static wdt and hgt, and the labels use the static typefaces, so
     * onCreate must have set all of these before this runs. Each call appends a new set of rows;
     * it never clears llMenu first.
     */
    private void caricaMenu()
    {

		LinearLayout llMenu=(LinearLayout)findViewById(R.id.llMenu);

		RelativeLayout rlNome= new RelativeLayout(this);
		LayoutParams rlNomeParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// With wdt 1080 and hgt 1920 this gives a 54 px left margin and a 48 px top margin; only
		// the heading and the first icon row get the top margin.
		rlNomeParams.setMargins(wdt/20, hgt/40, 0,0);
		rlNome.setLayoutParams(rlNomeParams);

		TextView t_nome= new TextView(this);
		RelativeLayout.LayoutParams tNomeParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		t_nome.setLayoutParams(tNomeParams);
		t_nome.setText("Nickname");
		t_nome.setTextColor(Color.WHITE);
		t_nome.setTypeface(typeFaceBold);

		rlNome.addView(t_nome);

		llMenu.addView(rlNome);

		RelativeLayout rlProfilo= new RelativeLayout(this);
		LayoutParams rlProfiloParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlProfiloParams.setMargins(wdt/20, hgt/40, 0, 0);
		rlProfilo.setLayoutParams(rlProfiloParams);

		ImageView immProfilo= new ImageView(this);
		// wdt/1.46 is a floating division truncated by the cast: 1080/1.46 is about 739.7, so the
		// image is 739 px wide, and hgt/16 makes it 120 px tall at 1920. It is centered vertically
		// in its row, so the row's height follows the taller of the image and the label.
		RelativeLayout.LayoutParams immProfiloParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immProfiloParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immProfilo.setLayoutParams(immProfiloParams);
		immProfilo.setImageResource(R.drawable.menu_profile);
		
		TextView t_profilo= new TextView(this);
		RelativeLayout.LayoutParams tProfiloParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The label shares the row's RelativeLayout with the image, which starts at the row's left
		// edge, so the wdt/7 indent (154 px at 1080) places the text over the image; it is
		// anchored to the bottom, and the hgt/100 bottom padding (19 px at 1920) lifts it off that
		// edge.
		tProfiloParams.setMargins(wdt/7, 0,0,0);
		tProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		t_profilo.setLayoutParams(tProfiloParams);
		t_profilo.setPadding(0, 0, 0,hgt/100);
		t_profilo.setText("IL MIO PROFILO");
		t_profilo.setTypeface(typeFaceLight);
		t_profilo.setTextColor(Color.WHITE);
		t_profilo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);


		// The image is added before the label, so the label is drawn on top of it.
		rlProfilo.addView(immProfilo);
		rlProfilo.addView(t_profilo);


		llMenu.addView(rlProfilo);

		RelativeLayout rlWineProfile= new RelativeLayout(this);
		LayoutParams rlWinePParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlWinePParams.setMargins(wdt/20, 0, 0, 0);
		rlWineProfile.setLayoutParams(rlWinePParams);

		ImageView immWineProf= new ImageView(this);
		RelativeLayout.LayoutParams immWineProfiloParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immWineProfiloParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immWineProf.setLayoutParams(immWineProfiloParams);
		immWineProf.setImageResource(R.drawable.menu_wineprofile);
		
		TextView t_wineprofilo= new TextView(this);
		RelativeLayout.LayoutParams tWineProfiloParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tWineProfiloParams.setMargins(wdt/7, 0,0,0);
		tWineProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		t_wineprofilo.setLayoutParams(tWineProfiloParams);
		t_wineprofilo.setTypeface(typeFaceLight);
		t_wineprofilo.setText("IL MIO WINE PROFILE");
		t_wineprofilo.setPadding(0, 0, 0,hgt/100);
		t_wineprofilo.setTextColor(Color.WHITE);
		t_wineprofilo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		rlWineProfile.addView(immWineProf);
		rlWineProfile.addView(t_wineprofilo);


		llMenu.addView(rlWineProfile);
 
		RelativeLayout rlWishlist= new RelativeLayout(this);
		LayoutParams rlWishLParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlWishLParams.setMargins(wdt/20, 0, 0, 0);
		rlWishlist.setLayoutParams(rlWishLParams);

		ImageView immWishlist= new ImageView(this);
		RelativeLayout.LayoutParams immWishlistParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immWishlistParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immWishlist.setLayoutParams(immWishlistParams);
		immWishlist.setImageResource(R.drawable.menu_wishlist);
		
		TextView t_wishlist= new TextView(this);
		RelativeLayout.LayoutParams tWishlistParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tWishlistParams.setMargins(wdt/7, 0,0,0);
		tWishlistParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		t_wishlist.setLayoutParams(tWishlistParams);
		t_wishlist.setText("LA MIA WISHLIST");
		t_wishlist.setTypeface(typeFaceLight);
		t_wishlist.setPadding(0, 0, 0,hgt/100);
		t_wishlist.setTextColor(Color.WHITE);
		t_wishlist.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		rlWishlist.addView(immWishlist);
		rlWishlist.addView(t_wishlist);

		llMenu.addView(rlWishlist);
		
		RelativeLayout rlAssaggi= new RelativeLayout(this);
		LayoutParams rlAssaggiParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlAssaggiParams.setMargins(wdt/20, 0, 0, 0);
		rlAssaggi.setLayoutParams(rlAssaggiParams);

		ImageView immAssaggi= new ImageView(this);
		RelativeLayout.LayoutParams immAssaggiParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immAssaggiParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immAssaggi.setLayoutParams(immAssaggiParams);
		immAssaggi.setImageResource(R.drawable.menu_reviews);
		
		TextView t_assaggi= new TextView(this);
		RelativeLayout.LayoutParams tAssaggiParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tAssaggiParams.setMargins(wdt/7, 0,0,0);
		tAssaggiParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		t_assaggi.setLayoutParams(tAssaggiParams);
		t_assaggi.setText("LE MIE RECENSIONI");
		t_assaggi.setTypeface(typeFaceLight);
		t_assaggi.setTextColor(Color.WHITE);
		t_assaggi.setPadding(0, 0, 0,hgt/100);

		t_assaggi.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);


		rlAssaggi.addView(immAssaggi);
		rlAssaggi.addView(t_assaggi);

		llMenu.addView(rlAssaggi);
		
		RelativeLayout rlBuco= new RelativeLayout(this);
		// An empty fixed-size block separating the menu groups: hgt/24 is 80 px tall at 1920.
		LayoutParams rlBucoParams=new LinearLayout.LayoutParams((int)(wdt/1.46), hgt/24);
		rlBucoParams.setMargins(wdt/20, 0, 0, 0);
		rlBuco.setLayoutParams(rlBucoParams);

		llMenu.addView(rlBuco);
 
		
		RelativeLayout rlOrdini= new RelativeLayout(this);
		LayoutParams rlOrdiniParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlOrdiniParams.setMargins(wdt/20, 0, 0, 0);
		rlOrdini.setLayoutParams(rlOrdiniParams);

		ImageView immOrdini= new ImageView(this);
		RelativeLayout.LayoutParams immOrdiniParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immOrdiniParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immOrdini.setLayoutParams(immOrdiniParams);
		immOrdini.setImageResource(R.drawable.menu_orders);
		
		TextView t_ordini= new TextView(this);
		RelativeLayout.LayoutParams tOrdiniParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tOrdiniParams.setMargins(wdt/7, 0,0,0);
		tOrdiniParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		t_ordini.setLayoutParams(tOrdiniParams);
		t_ordini.setText("I MIEI ORDINI");
		t_ordini.setPadding(0, 0, 0,hgt/100);
		t_ordini.setTypeface(typeFaceLight);
		t_ordini.setTextColor(Color.WHITE);
		t_ordini.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		rlOrdini.addView(immOrdini);
		rlOrdini.addView(t_ordini);

		llMenu.addView(rlOrdini);
		
		
		RelativeLayout rlSconti= new RelativeLayout(this);
		LayoutParams rlScontiParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlScontiParams.setMargins(wdt/20, 0, 0, 0);
		rlSconti.setLayoutParams(rlScontiParams);

		ImageView immSconti= new ImageView(this);
		RelativeLayout.LayoutParams immScontiParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immScontiParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immSconti.setLayoutParams(immScontiParams);
		immSconti.setImageResource(R.drawable.menu_coupons);
		
		TextView t_sconti= new TextView(this);
		RelativeLayout.LayoutParams tScontiParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tScontiParams.setMargins(wdt/7, 0,0,0);
		tScontiParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		t_sconti.setLayoutParams(tScontiParams);
		t_sconti.setText("I MIEI BUONI SCONTO");
		t_sconti.setTextColor(Color.WHITE);
		t_sconti.setTypeface(typeFaceLight);
		t_sconti.setPadding(0, 0, 0,hgt/100);
		t_sconti.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);


		rlSconti.addView(immSconti);
		rlSconti.addView(t_sconti);

		llMenu.addView(rlSconti);

		RelativeLayout rlBuco2= new RelativeLayout(this);
		LayoutParams rlBucoParams2=new LinearLayout.LayoutParams((int)(wdt/1.46), hgt/24);
		rlBucoParams2.setMargins(0, 0, 0, 0);
		rlBuco2.setLayoutParams(rlBucoParams2);

		llMenu.addView(rlBuco2);

		
		RelativeLayout rlCondizioni= new RelativeLayout(this);
		LayoutParams rlCondizioniParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlCondizioniParams.setMargins(wdt/20, 0, 0, 0);
		rlCondizioni.setLayoutParams(rlCondizioniParams);

		ImageView immCond= new ImageView(this);
		RelativeLayout.LayoutParams immCondParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immCondParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immCond.setLayoutParams(immCondParams);
		immCond.setImageResource(R.drawable.menu_default);
		
		TextView t_Cond= new TextView(this);
		// Unlike the upper rows, this label spans the full width with no left indent.
		// immCondParams and tCondParams are then handed to the Domande frequenti, Assistenza and
		// Contattaci rows as well, so any edit to either object moves all four rows.
		RelativeLayout.LayoutParams tCondParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tCondParams.setMargins(0, 0,0,0);
		tCondParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		t_Cond.setLayoutParams(tCondParams);
		t_Cond.setText("Condizioni di vendita");
		t_Cond.setTextColor(Color.WHITE);
		t_Cond.setTypeface(typeFaceLight);
		t_Cond.setPadding(0, 0, 0,hgt/100);
		t_Cond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		rlCondizioni.addView(immCond);
		rlCondizioni.addView(t_Cond);

		llMenu.addView(rlCondizioni);



		RelativeLayout rlFAQ= new RelativeLayout(this);
		LayoutParams rlFAQParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlFAQParams.setMargins(wdt/20, 0, 0, 0);
		// The Condizioni row's params object is attached here too, so this one LayoutParams
		// instance serves two rows and later changes to it affect both.
		rlFAQ.setLayoutParams(rlCondizioniParams);

		ImageView immFaq= new ImageView(this);
		RelativeLayout.LayoutParams immFaqParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immFaq.setLayoutParams(immCondParams);
		immFaq.setImageResource(R.drawable.menu_default);
		
		TextView t_Faq= new TextView(this);
		t_Faq.setLayoutParams(tCondParams);
		t_Faq.setText("Domande frequenti");
		t_Faq.setTypeface(typeFaceLight);
		t_Faq.setPadding(0, 0, 0,hgt/100);
		t_Faq.setTextColor(Color.WHITE);
		t_Faq.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);


		rlFAQ.addView(immFaq);
		rlFAQ.addView(t_Faq);

		llMenu.addView(rlFAQ);

		

		RelativeLayout rlSpedizione= new RelativeLayout(this);
		LayoutParams rlSpedParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlSpedParams.setMargins(wdt/20, 0, 0, 0);
		rlSpedizione.setLayoutParams(rlSpedParams);

		ImageView immSped= new ImageView(this);
		RelativeLayout.LayoutParams immSpedParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immSped.setLayoutParams(immCondParams);
		immSped.setImageResource(R.drawable.menu_default);
		
		TextView t_Sped= new TextView(this);
		t_Sped.setLayoutParams(tCondParams);
		t_Sped.setText("Assistenza");
		t_Sped.setTypeface(typeFaceLight);
		t_Sped.setTextColor(Color.WHITE);
		t_Sped.setPadding(0, 0, 0,hgt/100);
		t_Sped.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		rlSpedizione.addView(immSped);
		rlSpedizione.addView(t_Sped);

		llMenu.addView(rlSpedizione);
		

		RelativeLayout rlContattaci= new RelativeLayout(this);
		LayoutParams rlContParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlContParams.setMargins(wdt/20, 0, 0, 0);
		rlContattaci.setLayoutParams(rlContParams);

		ImageView immContattaci= new ImageView(this);
		RelativeLayout.LayoutParams immContParams=new RelativeLayout.LayoutParams((int)(wdt/1.46), hgt/16);
		immContattaci.setLayoutParams(immCondParams);
		immContattaci.setImageResource(R.drawable.menu_default);
		
		TextView t_Cont= new TextView(this);
		t_Cont.setLayoutParams(tCondParams);
		t_Cont.setText("Contattaci");
		t_Cont.setTextColor(Color.WHITE);
		t_Cont.setPadding(0, 0, 0,hgt/100);
		t_Cont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		t_Cont.setTypeface(typeFaceLight);
		rlContattaci.addView(immContattaci);
		rlContattaci.addView(t_Cont);

		llMenu.addView(rlContattaci);
   }
	
    /**
     * Places three equal cells side by side in relativeBarra, each wdt/3 wide and hgt/13.3 tall,
     * positioned by left margin rather than by layout rules. With wdt 1080 and hgt 1920 the cells
     * are 360 px wide at x 0, 360 and 720, and 1920/13.3 is about 144.4, so they are 144 px tall.
     * The click listeners read mViewPager only when a cell is tapped, so assigning the pager later
     * in onCreate is fine.
     */
    private void caricaTabBar()
    {
    	RelativeLayout relBarra=(RelativeLayout)findViewById(R.id.relativeBarra);
		relativeShop =new RelativeLayout(this);
		RelativeLayout.LayoutParams relShopParams=new RelativeLayout.LayoutParams(wdt/3,(int)(hgt/13.3));
		relativeShop.setLayoutParams(relShopParams);
		relativeShop.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		
		
		testoShop =new TextView(this);
		// One params object serves all three labels; each label sits in its own cell, so the
		// shared CENTER_IN_PARENT rule centers each within its own parent.
		RelativeLayout.LayoutParams relTextParams = new RelativeLayout.LayoutParams(wdt/3,LayoutParams.WRAP_CONTENT);
		relTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		testoShop.setLayoutParams(relTextParams);
		testoShop.setText(R.string.testo_tab_enoteca);
		testoShop.setGravity(Gravity.CENTER);
		testoShop.setTypeface(typeFaceRegular);
		testoShop.setTextColor(Color.WHITE);
		relativeShop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the tab that is already shown does nothing; otherwise the pager scrolls
				// smoothly, and its page listener handles the recoloring.
				if(mViewPager.getCurrentItem()!=0)
				{
					mViewPager.setCurrentItem(0, true);
				}
			}
		});
		relativeShop.addView(testoShop);
		barraShop=new RelativeLayout(this);
		// Shared by the three underline bars: full cell width, hgt/200 tall (9 px at 1920) and
		// anchored to the cell's bottom.
		RelativeLayout.LayoutParams barraParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hgt/200);
		barraParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		barraShop.setLayoutParams(barraParams);
		barraShop.setBackgroundColor(Color.WHITE);
		relativeShop.addView(barraShop);
		
		relativeTaste =new RelativeLayout(this);
		RelativeLayout.LayoutParams relTasteParams=new RelativeLayout.LayoutParams(wdt/3,(int)(hgt/13.3));
		relTasteParams.setMargins(wdt/3,0,0,0);
		relativeTaste.setLayoutParams(relTasteParams);
		relativeTaste.setBackgroundColor(getResources().getColor(R.color.viola_titolo));

		testoTaste=new TextView(this);
		testoTaste.setLayoutParams(relTextParams);
		testoTaste.setText(R.string.testo_tab_gusta);
		testoTaste.setTypeface(typeFaceRegular);
		testoTaste.setGravity(Gravity.CENTER);

		// Unselected tabs use this muted color with a hidden underline. The bar starts with Shop
		// selected because the pager's first page raises no onPageSelected, so nothing else would
		// set the initial state.
		testoTaste.setTextColor(Color.rgb(160, 133, 166));		
		relativeTaste.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mViewPager.getCurrentItem()!=1)
					mViewPager.setCurrentItem(1, true);
			}
		});
		
		relativeTaste.addView(testoTaste);
		barraTaste=new RelativeLayout(this);
		barraTaste.setLayoutParams(barraParams);
		barraTaste.setBackgroundColor(Color.WHITE);
		barraTaste.setVisibility(View.INVISIBLE);
		relativeTaste.addView(barraTaste);
		
		relativeExplora =new RelativeLayout(this);
		RelativeLayout.LayoutParams relExploraParams=new RelativeLayout.LayoutParams(wdt/3,(int)(hgt/13.3));
		// Multiplying before dividing keeps the offset from losing a pixel: with wdt 1001,
		// (2*1001)/3 is 667, whereas 2*(1001/3) would be 666.
		relExploraParams.setMargins(2*wdt/3,0,0,0);
		relativeExplora.setLayoutParams(relExploraParams);
		relativeExplora.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		
		testoEx=new TextView(this);
		testoEx.setLayoutParams(relTextParams);
		testoEx.setText(R.string.testo_tab_espolra);
		testoEx.setGravity(Gravity.CENTER);
		testoEx.setTextColor(Color.rgb(160, 133, 166));		
		testoEx.setTypeface(typeFaceRegular);
		relativeExplora.addView(testoEx);
		relativeExplora.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mViewPager.getCurrentItem()!=2)
				{
					mViewPager.setCurrentItem(2, true);
				}
			}
		});
		barraEx=new RelativeLayout(this);
		barraEx.setLayoutParams(barraParams);
		barraEx.setBackgroundColor(Color.WHITE);
		barraEx.setVisibility(View.INVISIBLE);
		relativeExplora.addView(barraEx);
		
		relBarra.addView(relativeShop);
		relBarra.addView(relativeTaste);
		relBarra.addView(relativeExplora);
    }
    
    
    /**
     * Converts an amount in dp into pixels with the display's density through
     * TypedValue.applyDimension, and the cast truncates the result toward zero: 16 at density
     * 2.625 gives 42.0, so 42, and 10 at density 1.5 gives 15.
     */
    private int returnDpi(int altezza)
	{
	    Resources r = getResources();
	    return (int) TypedValue.applyDimension(
	             TypedValue.COMPLEX_UNIT_DIP, 
	             (float) altezza, 
	             r.getDisplayMetrics()
	    );
	}

	
			
    
    /**
     * Runs after onCreate and after every return to this screen, for example from the cart, so the
     * badge reflects any cart change. An empty cart hides the badge and shows the empty icon;
     * otherwise the badge shows getNumeroBottiglieCarrello, whereas onCreate fills it from
     * getCarrello().size().
     */
    @Override
    public void onResume()
    {
    	super.onResume();
    	
		if(application.getDB().getCarrello().size()==0)
		{
			testoCarrello.setVisibility(View.INVISIBLE);
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}
		else
		{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
			testoCarrello.setVisibility(View.VISIBLE);
			testoCarrello.setText(""+application.getDB().getNumeroBottiglieCarrello());
		}
    	// Only intents whose action is "FINITOVINI" reach the receiver, and only while the
    	// activity is resumed; a broadcast sent while it is paused is not received, and the
    	// polling thread still closes the dialog later.
    	IntentFilter filter=new IntentFilter();
		filter.addAction("FINITOVINI");
		registerReceiver(receiver, filter);
    }

	@Override
	protected void onPause()
	{
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException, so the two calls have to stay balanced.
		unregisterReceiver(receiver);
		
		super.onPause();
	} 
	
	 /**
	  * A receiver registered this way runs onReceive on the main thread, where the dialog can be
	  * dismissed. It does not clear preogressAttivo; the polling handler does that once the wines
	  * appear.
	  */
	 private BroadcastReceiver receiver = new BroadcastReceiver()
     {
          @Override
          public void onReceive(Context context, Intent intent) 
          {
        	System.out.println("-------------- FINITO VINI");  
        	if(preogressAttivo)
        		progress.dismiss();
        	
         }
     };
     
     // polls the database until the wines have been imported, then closes the progress dialog
     private Runnable controllaFineCaricamento =new Runnable()
 	{
 		// The no-argument Handler binds to the looper of the thread that creates it, and this
 		// field is initialized while the activity object itself is being built on the main thread,
 		// so handleMessage runs there. It checks isShowing because the broadcast receiver or the
 		// timer may already have closed the dialog.
 		Handler parseHandler = new Handler()
 		{
 			@Override
 			public void handleMessage(Message msg) 
 			{
 				System.out.println("-------------- controllaFineCaricamento");
 				if(progress.isShowing())
                         progress.dismiss();
 				
 				preogressAttivo=false;
 			}
 		};

 		@Override
 		public void run() 
 		{

 			// When wines already exist at this first query the loop body never runs and the
 			// handler is notified at once, without any sleep.
 			List<OggettoVino> supporto = application.getDB().getAllVini();

 			// Re-queries every 10 s until at least one wine exists. An interrupt, sent from
 			// onDestroy, is logged and ends the thread without notifying the handler.
 			while(supporto.size()==0)
 			{
 				try 
 				{
 					Thread.sleep(10000);
 					supporto = application.getDB().getAllVini();	
 				} 
 				catch (InterruptedException e)
 				{
 					e.printStackTrace();
 					return;
 				}

 			}

 			// The message carries no data; handleMessage acts only on its arrival.
 			parseHandler.sendMessage(parseHandler.obtainMessage());		
 		}
 	};
 	
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        
    	ActionBar actionBar = getActionBar();
    	Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        // getRealSize returns the full display size, including the areas taken by the status and
        // navigation bars; these values are copied into hgt and wdt further down.
        display.getRealSize(pt);
        
        
		imageLoader=ImageLoader.getInstance();
		// Passing 0 for both animations turns off the transition animation for this activity's
		// entry.
		overridePendingTransition(0, 0);
		// The font paths are relative to the app's assets folder; createFromAsset throws if a file
		// is absent.
		typeFaceBold=Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        typeFaceLight=Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
        typeFaceRegular=Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		
		application=((VariabiliGlobaliApplicazione)getApplicationContext());
		
		try 
		{
			// Reads up to ten running tasks; a single task counts as an open from a notification
			// and triggers the event hit. Any exception from this query is caught and printed, so
			// the screen still builds, but no event is sent in that case.
			ActivityManager m = (ActivityManager)this.getSystemService( ACTIVITY_SERVICE );
		    List<ActivityManager.RunningTaskInfo> runningTaskInfoList =  m.getRunningTasks(10);
		    runningTaskInfoList.iterator();
		    
		    // only task running: the app was opened from a notification
		    if(runningTaskInfoList.size()==1)
		    {
		    	eventAnalyticsNotifica();
		    }		    		    
		} catch (Exception ex) 
		{
			System.out.println("NON HA PARENT "+ex.toString());
		}
		
		
		// Stored in static fields so the fragments can size their tiles from them; a later
		// onCreate overwrites them for every reader.
		hgt=pt.y;
		wdt=pt.x;
		
		
		Display display2 = getWindowManager().getDefaultDisplay();

		DisplayMetrics metrics = new DisplayMetrics();
		display2.getRealMetrics(metrics);

		// The shorter side in pixels divided by the average physical dpi over 160: a 1080 px side
		// with xdpi and ydpi both 480 gives 480/160 = 3, and 1080/3 = 360.
		float minore=((hgt<wdt)? hgt : wdt);
		
		float dpx=minore/((metrics.xdpi+metrics.ydpi)/2f/160f);
		
		swdp=(int)dpx;
		
        // setStatusBarColor exists only from API 21, and the system draws that color only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both calls sit inside the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.viola_status));
        }
        
        // Runs after wdt and hgt are assigned, since all the tab bar's sizes come from them.
        caricaTabBar();
        
        
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the bar's root XML layout parameters are not applied
        // here; the action bar lays the view out once setCustomView receives it.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);
        
        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        
        RelativeLayout relativeMenu=(RelativeLayout)v.findViewById(R.id.RelativeMenu);
        
        		
        ImageView immMenu=new ImageView(this);
        // At 1080 by 1920: width 1080/5.57 is about 193.9, so 193 px, and height 1920/17.8 is
        // about 107.9, so 107 px, with a left margin of 1080/12 = 90 px.
        RelativeLayout.LayoutParams immMenuParams=new RelativeLayout.LayoutParams((int)(wdt/5.57),(int)(hgt/17.8));
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins(wdt/12, 0, 0, 0);
        immMenu.setLayoutParams(immMenuParams);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri((Drawable) null)
		.showImageOnFail((Drawable) null)
		.showImageOnLoading((Drawable) null)
		.build();		
		imageLoader.displayImage("drawable://" + R.drawable.hamburger, immMenu, options);
        
        immMenu.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
			}
		});
        
        relativeMenu.addView(immMenu);
        
        titoloTab = (TextView)v.findViewById(R.id.titoloTab);
		
		relativeCerca=(RelativeLayout)v.findViewById(R.id.RelativeCerca);
		
		immCarrello=new ImageView(this);
		// Sizes are fractions of the screen with the multiplication done first: at 1080 by 1920
		// the icon is 1080*76/1440 = 57 px wide and 1920*80/2560 = 60 px tall, with a right margin
		// of 1080*60/1440 = 45 px.
		RelativeLayout.LayoutParams immLenteParams=new RelativeLayout.LayoutParams(wdt*76/1440, hgt*80/2560);
		immLenteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immLenteParams.setMargins(0, 0, wdt*60/1440, 0);
		immCarrello.setLayoutParams(immLenteParams);
		// The same empty-or-full choice repeats in onResume, which runs right after onCreate, so
		// the two branches have to stay in agreement.
		if(application.getDB().getCarrello().size()==0)
		{
			immCarrello.setImageResource(R.drawable.icona_carrello_vuota);
		}
		else
		{
			immCarrello.setImageResource(R.drawable.icona_carrello_piena);
		}
		immCarrello.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent lancia=new Intent(TabBarClass.this, Carrello.class);
				startActivity(lancia);
			}
		});
		
		testoCarrello=new TextView(this);
		RelativeLayout.LayoutParams testoCarrelloParams=new RelativeLayout.LayoutParams(wdt*42/1440, LayoutParams.WRAP_CONTENT);
		testoCarrelloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		testoCarrelloParams.setMargins(0, hgt*58/2560, wdt*63/1440, 0);
		// The thresholds are checked in order and a later match overwrites the earlier margins: a
		// value of 800 passes both and ends at (0, hgt*25/2560, wdt*67/1440, 0), a value of 650
		// gets the 590 branch, and 500 keeps the default. The value tested comes from
		// application.getSWDP(), not from the swdp field computed above.
		if(application.getSWDP()>590)
			testoCarrelloParams.setMargins(0, hgt*35/2560, wdt*63/1440, 0);
		if(application.getSWDP()>700)
			testoCarrelloParams.setMargins(0, hgt*25/2560, wdt*67/1440, 0);
		testoCarrello.setLayoutParams(testoCarrelloParams);
		testoCarrello.setText(""+application.getDB().getCarrello().size());
		testoCarrello.setGravity(Gravity.CENTER);
		testoCarrello.setTypeface(typeFaceBold);
		testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
		// The badge text is 8 dip by default and 14 dip above 590; the branch above 700 sets the
		// same 14.
		if(application.getSWDP()>590)
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		if(application.getSWDP()>700)
			testoCarrello.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testoCarrello.setTextColor(getResources().getColor(R.color.viola_titolo));
		
		Button bottoneCarrello=new Button(this);
		// A transparent, full-height button wdt/10 wide (108 px at 1080) at the right edge gives
		// the cart a larger tap area; its listener opens Carrello exactly as the icon's does.
		RelativeLayout.LayoutParams bottoneLenteParams=new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneLenteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottoneCarrello.setLayoutParams(bottoneLenteParams);
		bottoneCarrello.setBackgroundColor(Color.TRANSPARENT);
		bottoneCarrello.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent lancia=new Intent(TabBarClass.this, Carrello.class);
				startActivity(lancia);
			}
		});
		
		Button bottoneProfilo=new Button(this);
		RelativeLayout.LayoutParams bottoneProfiloParams=new RelativeLayout.LayoutParams(wdt/10, LayoutParams.MATCH_PARENT);
		bottoneProfiloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Offset wdt*190/1440 from the right edge (142 px at 1080), so this button covers the area
		// around the profile icon placed below.
		bottoneProfiloParams.setMargins(0, 0, wdt*190/1440, 0);
		bottoneProfilo.setLayoutParams(bottoneProfiloParams);
		bottoneProfilo.setBackgroundColor(Color.TRANSPARENT);
		bottoneProfilo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent lancia=new Intent(TabBarClass.this, SchedaProfilo.class);
				startActivity(lancia);
			}
		});
		
		// The order of adding sets the drawing and touch order: later children lie on top and get
		// touches first where they overlap, so the icons, which carry the same listeners, sit
		// above the transparent buttons, and the badge sits above the cart icon.
		relativeCerca.addView(bottoneProfilo);
		relativeCerca.addView(bottoneCarrello);
		relativeCerca.addView(immCarrello);
		// Hidden as GONE here when the cart is empty; onResume then switches between INVISIBLE and
		// VISIBLE.
		if(application.getDB().getCarrello().size()==0)
			testoCarrello.setVisibility(View.GONE);
		relativeCerca.addView(testoCarrello);
		
		ImageView immagineProfilo=new ImageView(this);
		RelativeLayout.LayoutParams immProfParams=new RelativeLayout.LayoutParams(wdt*66/1440, hgt*72/2560);
		immProfParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immProfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immProfParams.setMargins(0, 0, wdt*208/1440, 0);
		immagineProfilo.setLayoutParams(immProfParams);
		immagineProfilo.setImageResource(R.drawable.ic_profile);
		immagineProfilo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent lancia=new Intent(TabBarClass.this, SchedaProfilo.class);
				startActivity(lancia);
			}
		});
		relativeCerca.addView(immagineProfilo);
        	
        // The inflated bar replaces the home icon and the title, so every control in the action
        // bar comes from that view.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(v);

		// FragmentPagerAdapter keeps each page's fragment in the FragmentManager once it has been
		// created and reuses it.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		// Attached after the adapter; it fires for swipes, tab taps and any setCurrentItem call
		// made after this point, but not for the pager's starting page 0, which is why onCreate
		// sends the Shop screen hit itself below.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() 
		{
			@Override
			public void onPageSelected(int position) 
			{
				posizioneAttuale=position;
				if(position==0)
				{
					testoShop.setTextColor(Color.WHITE);
					barraShop.setVisibility(View.VISIBLE);
					testoTaste.setTextColor(Color.rgb(160, 133, 166));
					barraTaste.setVisibility(View.INVISIBLE);
					testoEx.setTextColor(Color.rgb(160, 133, 166));
					barraEx.setVisibility(View.INVISIBLE);
					
					viewAnalyticsShop();
				}
				else if(position==1)
				{
					testoShop.setTextColor(Color.rgb(160, 133, 166));
					barraShop.setVisibility(View.INVISIBLE);
					testoTaste.setTextColor(Color.WHITE);
					barraTaste.setVisibility(View.VISIBLE);
					testoEx.setTextColor(Color.rgb(160, 133, 166));
					barraEx.setVisibility(View.INVISIBLE);
					
					viewAnalyticsTaste();
				}
				else if(position==2)
				{
					testoShop.setTextColor(Color.rgb(160, 133, 166));
					barraShop.setVisibility(View.INVISIBLE);
					testoTaste.setTextColor(Color.rgb(160, 133, 166));
					barraTaste.setVisibility(View.INVISIBLE);
					testoEx.setTextColor(Color.WHITE);
					barraEx.setVisibility(View.VISIBLE);
					
					viewAnalyticsExplora();
				}
			}
		});
		
		Intent inte=getIntent();
		
		RelativeLayout relGen=(RelativeLayout)findViewById(R.id.relativeGenerale);
		ImageView iconaSearch=new ImageView(this);
		// A floating search button at the bottom right over the content: at 1080 by 1920 it is
		// 1080*240/1440 = 180 px wide and 1920*240/2560 = 180 px tall, with margins of 42 px on
		// the right and 39 px on the bottom.
		RelativeLayout.LayoutParams icnSearchParams=new RelativeLayout.LayoutParams(wdt*240/1440, hgt*240/2560);
		icnSearchParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		icnSearchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		icnSearchParams.setMargins(0, 0, wdt*56/1440, hgt*52/2560);
		iconaSearch.setLayoutParams(icnSearchParams);
		iconaSearch.setImageResource(R.drawable.ic_search);
		iconaSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent lancia=new Intent(TabBarClass.this, SezioneRicerca.class);
				startActivity(lancia);
			}
		});
		relGen.addView(iconaSearch);
		
		settings = getSharedPreferences(PREFS_NAME, 0);
        
        // An absent "expo" extra reads as 0. The value 2 switches to the Taste page and opens the
        // wine-profile list on top, 1 logs Shop and opens the selections list, and anything else
        // logs Shop and may start the first import.
        if(inte.getIntExtra("expo", 0)==2)
        {				
				// Since the page listener is already attached, this switch fires
				// onPageSelected(1), which recolors the tabs for Taste and sends the Taste screen
				// hit.
				mViewPager.setCurrentItem(1);
				Intent lancia=new Intent(this, ListaViniWineProfile.class);
				startActivity(lancia);
        }
        else if(inte.getIntExtra("expo", 0)==1)
		{			
			viewAnalyticsShop();
			Intent lancia=new Intent(this, ListaSelezioni.class);
			lancia.putExtra("wp",-100);
			lancia.putExtra("notifica", false);
			startActivity(lancia);
		}
        else
        {
        	viewAnalyticsShop();
        	
        	// A key that was never written reads as false, so a fresh install launches
        	// ActivityCaricamento; this class only reads primaImportazione and never writes it.
        	if(settings.getBoolean("primaImportazione", false)==false)
    		{
    			Intent lancia=new Intent(this, ActivityCaricamento.class);
    			startActivity(lancia);
    		}
        }
        
        
        // The loading path is taken only when the wine table is empty at this moment. The dialog
        // is not cancelable, so back cannot close it; it closes through the receiver, the polling
        // handler or the timer below.
        if(application.getDB().getAllVini().size()==0)
		{
			progress = new ProgressDialog(this);
			progress.setTitle(getResources().getString(R.string.titolo_caricamento));
			progress.setMessage(getResources().getString(R.string.sottotitolo_caricamento));
			progress.setCancelable(false);
			if(!progress.isShowing())
				progress.show();
			
			preogressAttivo=true;
			
			// The thread polls the database every 10 seconds; its reference is kept so onDestroy
			// can interrupt it.
			threadCaricamento=new Thread(controllaFineCaricamento);
			threadCaricamento.start();
			
			
			// The tick interval equals the total time and onTick is empty, so only onFinish
			// matters, and it runs after about 90 seconds unless onDestroy cancels the timer
			// first.
			timerCaricamento=new CountDownTimer(90000, 90000) 
	    	{
	    	     public void onTick(long millisUntilFinished) {      
	    	     }
	    	     public void onFinish() 
	    	     {
	    	    	 // If the wines arrived or the broadcast came first, the dialog is already
	    	    	 // closed and nothing happens. Otherwise a non-cancelable alert replaces it,
	    	    	 // while the polling thread keeps running in the background.
	    	    	 if(progress.isShowing())
	    	    	 {
	    	    		 progress.dismiss();
	    	    		 
	    	         	 AlertDialog.Builder builder = new AlertDialog.Builder(TabBarClass.this );    	    			
	    	         	 builder.setTitle(R.string.testo_label_attenzione).setMessage(R.string.vini_fallito).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()  {
	    	         		   public void onClick(DialogInterface dialog, int id) {
	    	         			   
	    	         			    // OK asks the package manager for the app's launch intent,
	    	         			    // starts it with FLAG_ACTIVITY_CLEAR_TOP, and System.exit(0)
	    	         			    // then ends the current process right after the request.
	    	         			    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
	    	         			    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	         			    startActivity(i);
	    	                        System.exit(0);
	    	         		   }	    	         		   
	    	    	     });
				
	    	         	AlertDialog alert = builder.create();    	    	
	    	         	alert.show();
	    	      }
	    	     }
	    	 }.start();
		}

    }

 

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter 
    {

        /**
         * The support FragmentManager passed in holds the page fragments the adapter creates.
         */
        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when no fragment for that position exists yet,
         * so each page's fragment is built once and then reused. Each case passes position + 1
         * under ARG_SECTION_NUMBER; none of the three page fragments reads it.
         */
        @Override
        public Fragment getItem(int position) 
        {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fragment;
            
    		
    		
    		switch(position) 
            {
            case 0:
        		fragment = new Shop();
        		Bundle args = new Bundle();
                args.putInt(Shop.ARG_SECTION_NUMBER, position + 1);
                fragment.setArguments(args);
        		break;
            case 1:
            	fragment = new Taste();
            	Bundle args1 = new Bundle();
            	args1.putInt(Taste.ARG_SECTION_NUMBER, position + 1);
            	fragment.setArguments(args1);
            	break;
            case 2:
            	fragment = new Explora();
            	Bundle args2 = new Bundle();
            	args2.putInt(Explora.ARG_SECTION_NUMBER, position + 1);
            	fragment.setArguments(args2);
            	break;
        	// The pager never asks for this position, because getCount limits it to 0 through 2;
        	// this Shop receives no arguments.
        	default:
        		fragment = new Shop();
        		break;
        	}
      		return fragment;
        }

        @Override
        public int getCount() 
        {
        	// This count has to match the three tab cells in caricaTabBar and the three branches
        	// of onPageSelected; adding a page means changing all three.
        	return 3;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
  
			// No titles are provided; the tab labels come from the bar built in caricaTabBar.
			return null;
        	
        }
    }

    /**
     * A dummy fragment representing a section of the app, but that simply
     * displays dummy text.
     */
    public static class DummySectionFragment extends Fragment 
    {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        public static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * A public no-argument constructor lets the framework re-create the fragment when it
         * restores state.
         */
        public DummySectionFragment() 
        {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
        {
            // Create a new TextView and set its text to the fragment's section
            // number argument value.
            View rootView = inflater.inflate(R.layout.fragment_main_dummy,container, false);
            TextView dummyTextView = (TextView) rootView.findViewById(R.id.section_label);
            // Requires the fragment to have been given an arguments bundle; without one,
            // getArguments returns null and this line throws. The layout must also contain
            // section_label.
            dummyTextView.setText(Integer.toString(getArguments().getInt(ARG_SECTION_NUMBER)));
            return rootView;
        }
    }

    /**
     * Stacks three tiles in linearShop, each a RelativeLayout with a cropped image under a
     * centered, shadowed label, and each tile opens a list activity with "notifica" set to false.
     * It reads TabBarClass's static imageLoader, hgt and typeFaceLight, so the host's onCreate
     * must already have run.
     */
    public static class Shop extends Fragment 
	   {
	
	    public static final String ARG_SECTION_NUMBER = "section_number";	 
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	    {
	        View rootView = inflater.inflate(R.layout.shop_fragment, container,false);   
	        // The cast throws ClassCastException if this fragment is hosted by any activity other
	        // than TabBarClass.
	        final TabBarClass activityCorrente=(TabBarClass) getActivity();
	        LinearLayout linearShop= (LinearLayout)rootView.findViewById(R.id.linearShop);
	        linearShop.setBackgroundColor(Color.WHITE);
	        
	        rootView.getHeight();
	        
	        RelativeLayout relCat =new RelativeLayout(activityCorrente);
	        // Each tile is MATCH_PARENT with weight 1, so the three split linearShop evenly: with
	        // a 1500 px parent, each starts at 1500 and the -3000 px overflow is spread equally,
	        // giving 500 px per tile before margins.
	        LinearLayout.LayoutParams paramsRelExpo = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        paramsRelExpo.weight=1;
	        relCat.setLayoutParams(paramsRelExpo);
	        relCat.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(),ListaViniShop.class);
					lancia.putExtra("notifica", false);
					startActivity(lancia);
				}
			});
			TextView testoCat= new TextView(activityCorrente);
			RelativeLayout.LayoutParams paramsTestoExpo= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			paramsTestoExpo.addRule(RelativeLayout.CENTER_IN_PARENT);
			testoCat.setLayoutParams(paramsTestoExpo);
			testoCat.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoCat.setText(R.string.testo_catalogo_vini);
			// The first tile's label uses a shadow radius of 3, while the other labels use 1.
			testoCat.setShadowLayer(3, 0, 0, Color.BLACK);
			testoCat.setGravity(Gravity.CENTER);
			testoCat.setTextColor(Color.WHITE);
			testoCat.setTypeface(typeFaceLight);
			// Unlike the hamburger, the tile images are not cached in memory or on disk, so each
			// new fragment view decodes them again; RGB_565 and power-of-two sampling keep each
			// decoded bitmap small.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(false)
					.cacheOnDisc(false)
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageForEmptyUri((Drawable) null)
					.showImageOnFail((Drawable) null)
					.showImageOnLoading((Drawable) null)
					.build();
			ImageView immagineCatVini =new ImageView(activityCorrente);
	        RelativeLayout.LayoutParams paramsImmCatVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immagineCatVini.setLayoutParams(paramsImmCatVino);
			// CENTER_CROP fills the whole tile while keeping the image's aspect ratio, cutting off
			// whatever overflows.
			immagineCatVini.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.shopcatalogo, immagineCatVini, options);
			
			// The image is added before the label, so the label is drawn over the picture.
			relCat.addView(immagineCatVini);	
			relCat.addView(testoCat);
			linearShop.addView(relCat);
			
			
			
			
			RelativeLayout relSelezioni =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsRelSel = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        // A top gap of hgt/500 pixels between tiles: 1920*1/500 = 3.84, so 3 px.
	        paramsRelSel.setMargins(0, TabBarClass.hgt*1/500, 0, 0);
	        paramsRelSel.weight=1;
			relSelezioni.setLayoutParams(paramsRelSel);
			relSelezioni.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(),ListaSelezioni.class);
					lancia.putExtra("notifica", false);
					startActivity(lancia);
				}
			});
			TextView testoSelezioni= new TextView(activityCorrente);
			// The first tile's params object also serves this label and the next one; each sits in
			// a different tile, so centering applies within each tile.
			testoSelezioni.setLayoutParams(paramsTestoExpo);
			testoSelezioni.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoSelezioni.setText(R.string.testo_selezioni);
			testoSelezioni.setShadowLayer(1, 0, 0, Color.BLACK);
			testoSelezioni.setTextColor(Color.WHITE);
			testoSelezioni.setGravity(Gravity.CENTER);
			testoSelezioni.setTypeface(typeFaceLight);
			
			ImageView immagineSelezioni = new ImageView(activityCorrente);
			RelativeLayout.LayoutParams paramsImmSelVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immagineSelezioni.setLayoutParams(paramsImmSelVino);
			immagineSelezioni.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.shopselezioni, immagineSelezioni, options);
			relSelezioni.addView(immagineSelezioni);
			relSelezioni.addView(testoSelezioni);
            linearShop.addView(relSelezioni);
			
            
            RelativeLayout relPromozioni =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsRelPromo = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        paramsRelPromo.setMargins(0, TabBarClass.hgt*1/500, 0, 0);
			paramsRelPromo.weight=1;
	        relPromozioni.setLayoutParams(paramsRelPromo);
			
	        relPromozioni.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(),ListaPromozioni.class);
					lancia.putExtra("notifica", false);
					startActivity(lancia);
				}
			});
			TextView testoPromo= new TextView(activityCorrente);
			testoPromo.setLayoutParams(paramsTestoExpo);
			testoPromo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoPromo.setText(R.string.testo_promozioni);
			testoPromo.setShadowLayer(1, 0, 0, Color.BLACK);
			testoPromo.setTextColor(Color.WHITE);
			testoPromo.setGravity(Gravity.CENTER);
			testoPromo.setTypeface(typeFaceLight);

			ImageView immaginePromo = new ImageView(activityCorrente);
			RelativeLayout.LayoutParams paramsImmPromVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immaginePromo.setLayoutParams(paramsImmPromVino);
			immaginePromo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.shoppromozioni, immaginePromo, options);
			relPromozioni.addView(immaginePromo);
			relPromozioni.addView(testoPromo);

            
            			
			
			linearShop.addView(relPromozioni);
	        
			
			return rootView;
	    }
    }
    
    /**
     * Stacks four weighted tiles in the linearEsplora layout, held in a variable named linearShop:
     * Expo 2015, blog, cantine and regioni, each opening its list activity. Like Shop, it depends
     * on the host's static fields having been set.
     */
    public static class Explora extends Fragment 
	   {
	
	    public static final String ARG_SECTION_NUMBER = "section_number";	 
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	    {
	        View rootView = inflater.inflate(R.layout.explora_fragment, container,false);   
	        final TabBarClass activityCorrente=(TabBarClass) getActivity();
	        LinearLayout linearShop= (LinearLayout)rootView.findViewById(R.id.linearEsplora);
	        linearShop.setBackgroundColor(Color.WHITE);
			
	        RelativeLayout relCat =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsRelExpo = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        paramsRelExpo.weight=1;
	        relCat.setLayoutParams(paramsRelExpo);
	        relCat.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(),ListaExpo2015.class);
					startActivity(lancia);
				}
			});
			TextView testoCat= new TextView(activityCorrente);
			RelativeLayout.LayoutParams paramsTestoExpo= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			paramsTestoExpo.addRule(RelativeLayout.CENTER_IN_PARENT);
			testoCat.setLayoutParams(paramsTestoExpo);
			testoCat.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoCat.setText(R.string.testo_expo_2015);
			testoCat.setShadowLayer(3, 0, 0, Color.BLACK);
			testoCat.setGravity(Gravity.CENTER);
			testoCat.setTextColor(Color.WHITE);
			testoCat.setTypeface(typeFaceLight);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(false)
					.cacheOnDisc(false)
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageForEmptyUri((Drawable) null)
					.showImageOnFail((Drawable) null)
					.showImageOnLoading((Drawable) null)
					.build();
			ImageView immmagineExpo2015 =new ImageView(activityCorrente);
	        RelativeLayout.LayoutParams paramsImmCatVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immmagineExpo2015.setLayoutParams(paramsImmCatVino);
			immmagineExpo2015.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.expo2015, immmagineExpo2015, options);
			
			relCat.addView(immmagineExpo2015);	
			relCat.addView(testoCat);
			
			
			
			RelativeLayout relSelezioni =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsRelSel = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        // hgt*0/500 is 0 for every height, so the second tile sits directly under the first,
	        // while the third and fourth keep an hgt/500 gap.
	        paramsRelSel.setMargins(0, TabBarClass.hgt*0/500, 0, 0);
	        paramsRelSel.weight=1;
			relSelezioni.setLayoutParams(paramsRelSel);
			relSelezioni.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(),ListaBlog.class);
					startActivity(lancia);
				}
			});
			TextView testoSelezioni= new TextView(activityCorrente);
			testoSelezioni.setLayoutParams(paramsTestoExpo);
			testoSelezioni.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoSelezioni.setText(R.string.testo_blog);
			testoSelezioni.setShadowLayer(1, 0, 0, Color.BLACK);
			testoSelezioni.setTextColor(Color.WHITE);
			testoSelezioni.setGravity(Gravity.CENTER);
			testoSelezioni.setTypeface(typeFaceLight);
			
			ImageView immagineSelezioni = new ImageView(activityCorrente);
			RelativeLayout.LayoutParams paramsImmSelVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immagineSelezioni.setLayoutParams(paramsImmSelVino);
			immagineSelezioni.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.blog, immagineSelezioni, options);
			relSelezioni.addView(immagineSelezioni);
			relSelezioni.addView(testoSelezioni);
            // The first tile is added only here, after the second one is built; the order of these
            // addView calls alone decides the order on screen.
            linearShop.addView(relCat);
            linearShop.addView(relSelezioni);
			
            
            RelativeLayout relPromozioni =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsRelPromo = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        paramsRelPromo.setMargins(0, TabBarClass.hgt*1/500, 0, 0);
			paramsRelPromo.weight=1;
	        relPromozioni.setLayoutParams(paramsRelPromo);
	        relPromozioni.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(),ListaCantine.class);
					startActivity(lancia);
				}
			});
			TextView testoPromo= new TextView(activityCorrente);
			testoPromo.setLayoutParams(paramsTestoExpo);
			testoPromo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoPromo.setText(R.string.testo_cantine);
			testoPromo.setShadowLayer(1, 0, 0, Color.BLACK);
			testoPromo.setTextColor(Color.WHITE);
			testoPromo.setGravity(Gravity.CENTER);
			testoPromo.setTypeface(typeFaceLight);

			ImageView immaginePromo = new ImageView(activityCorrente);
			RelativeLayout.LayoutParams paramsImmPromVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immaginePromo.setLayoutParams(paramsImmPromVino);
			immaginePromo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.cantine2015, immaginePromo, options);
			relPromozioni.addView(immaginePromo);
			relPromozioni.addView(testoPromo);

            
            			
			
			linearShop.addView(relPromozioni);

			RelativeLayout relWP =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsrelWP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        paramsrelWP.setMargins(0, TabBarClass.hgt*1/500, 0, 0);
			paramsrelWP.weight=1;
	        relWP.setLayoutParams(paramsrelWP);
	        relWP.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(), ListaRegioni.class);
					startActivity(lancia);
				}
			});
			TextView testoWP= new TextView(activityCorrente);
			testoWP.setLayoutParams(paramsTestoExpo);
			testoWP.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoWP.setText(R.string.testo_regioni);
			testoWP.setShadowLayer(1, 0, 0, Color.BLACK);
			testoWP.setTextColor(Color.WHITE);
			testoWP.setGravity(Gravity.CENTER);
			testoWP.setTypeface(typeFaceLight);
			
			ImageView immagineWP = new ImageView(activityCorrente);
			RelativeLayout.LayoutParams paramsimmagineWP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immagineWP.setLayoutParams(paramsimmagineWP);
			immagineWP.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.regioni, immagineWP, options);
			relWP.addView(immagineWP);
			relWP.addView(testoWP);

			linearShop.addView(relWP);
	        
			
			return rootView;
	    }
    }
    
    
    /**
     * Stacks four weighted tiles in linearTaste: the user's reviews, new reviews, top wines and
     * wine profile, each opening its activity. Its order on screen differs from the order in which
     * the tiles are built, as the addView calls below show.
     */
    public static class Taste extends Fragment 
    {

        public static final String ARG_SECTION_NUMBER = "section_number";	 
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
        {
        	View rootView = inflater.inflate(R.layout.taste_fragment, container,false);   
	        final TabBarClass activityCorrente=(TabBarClass) getActivity();
	        
	        final LinearLayout linearShop= (LinearLayout)rootView.findViewById(R.id.linearTaste);
	        linearShop.setBackgroundColor(Color.WHITE);
	        
	        
	        RelativeLayout relCat =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsRelExpo = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        // relCat keeps the hgt/500 top gap while relSelezioni has none; since relSelezioni is
	        // added first, the gap falls between the first and the second tile.
	        paramsRelExpo.setMargins(0, TabBarClass.hgt*1/500, 0, 0);
	        paramsRelExpo.weight=1;
	        relCat.setLayoutParams(paramsRelExpo);
	        relCat.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
                  Intent lancia=new Intent((TabBarClass)getActivity(), ListaNuoverecensioni.class);
                  startActivity(lancia);
				}
			});
			TextView testoCat= new TextView(activityCorrente);
			RelativeLayout.LayoutParams paramsTestoExpo= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			paramsTestoExpo.addRule(RelativeLayout.CENTER_IN_PARENT);
			testoCat.setLayoutParams(paramsTestoExpo);
			testoCat.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoCat.setText(R.string.testo_nuove_recensioni);
			testoCat.setShadowLayer(3, 0, 0, Color.BLACK);
			testoCat.setGravity(Gravity.CENTER);
			testoCat.setTextColor(Color.WHITE);
			testoCat.setTypeface(typeFaceLight);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(false)
					.cacheOnDisc(false)
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageForEmptyUri((Drawable) null)
					.showImageOnFail((Drawable) null)
					.showImageOnLoading((Drawable) null)
					.build();
			ImageView immagineNuoveRec =new ImageView(activityCorrente);
	        RelativeLayout.LayoutParams paramsImmCatVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immagineNuoveRec.setLayoutParams(paramsImmCatVino);
	        immagineNuoveRec.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.nuoverecensioni, immagineNuoveRec, options);
			
			relCat.addView(immagineNuoveRec);	
			relCat.addView(testoCat);
	        
			
			RelativeLayout relSelezioni =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsRelSel = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        paramsRelSel.setMargins(0, TabBarClass.hgt*0/500, 0, 0);
	        paramsRelSel.weight=1;
			relSelezioni.setLayoutParams(paramsRelSel);
			relSelezioni.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(), MieRecensioni.class);
					startActivity(lancia);
				}
			});
			TextView testoSelezioni= new TextView(activityCorrente);
			testoSelezioni.setLayoutParams(paramsTestoExpo);
			testoSelezioni.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoSelezioni.setText(R.string.testo_mie_recensioni);
			testoSelezioni.setShadowLayer(1, 0, 0, Color.BLACK);
			testoSelezioni.setTextColor(Color.WHITE);
			testoSelezioni.setGravity(Gravity.CENTER);
			testoSelezioni.setTypeface(typeFaceLight);
			
			ImageView immagineRecensioni = new ImageView(activityCorrente);
			RelativeLayout.LayoutParams paramsImmSelVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immagineRecensioni.setLayoutParams(paramsImmSelVino);
	        immagineRecensioni.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        imageLoader.displayImage("drawable://" + R.drawable.mierecensioni, immagineRecensioni, options);			
	        relSelezioni.addView(immagineRecensioni);
			relSelezioni.addView(testoSelezioni);
            // The reviews tile goes in before relCat, so the user's reviews are at the top and the
            // new reviews second.
            linearShop.addView(relSelezioni);
			linearShop.addView(relCat);
            
            RelativeLayout relPromozioni =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsRelPromo = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        paramsRelPromo.setMargins(0, TabBarClass.hgt*1/500, 0, 0);
			paramsRelPromo.weight=1;
	        relPromozioni.setLayoutParams(paramsRelPromo);
	        relPromozioni.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					Intent lancia=new Intent((TabBarClass)getActivity(), ListaTopVini.class);
					startActivity(lancia);
				}
			});
			TextView testoPromo= new TextView(activityCorrente);
			testoPromo.setLayoutParams(paramsTestoExpo);
			testoPromo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
			testoPromo.setText(R.string.testo_top_vini);
			testoPromo.setShadowLayer(1, 0, 0, Color.BLACK);
			testoPromo.setTextColor(Color.WHITE);
			testoPromo.setGravity(Gravity.CENTER);
			testoPromo.setTypeface(typeFaceLight);

			ImageView immaginePromo = new ImageView(activityCorrente);
			RelativeLayout.LayoutParams paramsImmPromVino = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immaginePromo.setLayoutParams(paramsImmPromVino);
			immaginePromo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage("drawable://" + R.drawable.topvini, immaginePromo, options);
			relPromozioni.addView(immaginePromo);
			relPromozioni.addView(testoPromo);

            
            			
			
			linearShop.addView(relPromozioni);
			
			RelativeLayout relWP =new RelativeLayout(activityCorrente);
	        LinearLayout.LayoutParams paramsrelWP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        paramsrelWP.setMargins(0, TabBarClass.hgt*1/500, 0, 0);
			paramsrelWP.weight=1;
	        relWP.setLayoutParams(paramsrelWP);
	        relWP.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					// This is the same activity onCreate opens when the "expo" extra is 2.
					Intent lancia=new Intent((TabBarClass)getActivity(), ListaViniWineProfile.class);
					startActivity(lancia);
				}
			});
			TextView testoWP= new TextView(activityCorrente);
			testoWP.setLayoutParams(paramsTestoExpo);
			// This label alone uses 30 dip; the other tiles use 28.
			testoWP.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
			testoWP.setText(R.string.testo_wine_profile_tab);
			testoWP.setShadowLayer(1, 0, 0, Color.BLACK);
			testoWP.setTextColor(Color.WHITE);
			testoWP.setGravity(Gravity.CENTER);
			testoWP.setTypeface(typeFaceLight);
			
			ImageView immagineWP = new ImageView(activityCorrente);
			RelativeLayout.LayoutParams paramsimmagineWP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        immagineWP.setLayoutParams(paramsimmagineWP);
			immagineWP.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
			imageLoader.displayImage("drawable://" + R.drawable.wineprofile, immagineWP, options);			
			relWP.addView(immagineWP);
			relWP.addView(testoWP);

			
			linearShop.addView(relWP);
        	return rootView;
        }
    }
}
