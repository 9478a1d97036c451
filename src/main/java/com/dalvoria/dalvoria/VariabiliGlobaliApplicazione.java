/*
 * Application object that the screens cast their context to. It holds process-wide state: the
 * stored language, the three database handlers getDB chooses between, a country list, server URLs
 * and a busy flag. onCreate resolves the service path from a string resource, starts crash
 * reporting and configures the shared ImageLoader. That setup must happen before any screen calls
 * displayImage. Screens also get the tracker, the Volley queue and the connectivity check from
 * here.
 */
package com.dalvoria.dalvoria;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dalvoria.db.DatabaseHandler;
import com.dalvoria.db.OggettoCountry;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VariabiliGlobaliApplicazione extends Application {
	
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	public enum TrackerName {
		APP_TRACKER
	}
	
	/**
	 * One handler per language; getDB returns exactly one of them according to lingua.
	 */
	private DatabaseHandler dbITA=new DatabaseHandler(this);
	private DatabaseHandler dbENG=new DatabaseHandler(this);
	private DatabaseHandler dbDE=new DatabaseHandler(this);
	
	private String lingua="";
	public String[] sceltaWp=new String[10];
	
	private OggettoCountry[] listaCountry;
	
	
	/**
	 * volatile so a change made through setOccupato on one thread is seen by the wait loop in
	 * getDB on another.
	 */
	private volatile boolean occupato=false;
	private int swdp;
	/**
	 * Static copy of the application context, null until onCreate has run.
	 */
	private static Context appContext;
	
	public static Context getAppContext() {
		return appContext;
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        path = getString(R.string.indirizzo_server) + "/wsp/";
        appContext = getApplicationContext();
        Fabric.with(this, new Crashlytics());
       
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .cacheOnDisc(true)
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();

        // Disc cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes, and weak references let
        // the memory cache release bitmaps. Screens that pass their own options override these
        // defaults per call.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        .defaultDisplayImageOptions(defaultOptions)
        .memoryCache(new WeakMemoryCache())
        .discCacheSize(100 * 1024 * 1024).build();
        
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        
    }


	public boolean CheckIntConn()
	{
		ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// No active network yields null, which counts as offline; a connection still being set up
		// counts as online.
		if (netInfo == null)
		{
			return false;
		}
		return netInfo.isConnectedOrConnecting();
    }
	
	
	/**
	 * onCreate overwrites this with the server string resource plus /wsp/, so the literal only
	 * holds before then.
	 */
	public String path="https://service.example/wsp/";
	public String baseUrl="https://images.example/";
	public String urlBlog;
	
	/**
	 * Builds a new tracker from the GoogleAnalytics singleton on every call, synchronized on the
	 * application instance.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		
		return GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");		
		
	}
	
	private RequestQueue codaPreferiti;
	
	/**
	 * The one Volley queue that every screen's favourite posts share, built on first use. The
	 * screens call it from their worker threads.
	 */
	synchronized RequestQueue getCodaPreferiti() {
		// Because the method is synchronized, the null check and the creation happen as one step,
		// so concurrent first calls still share one queue.
		if (codaPreferiti == null)
			codaPreferiti = Volley.newRequestQueue(this);
		return codaPreferiti;
	}
	
	public void setLingua(String lingua){
		this.lingua=lingua;
	}
	
	public String getLingua(){
		return this.lingua;
	}
	
	public void setListaCountry(OggettoCountry[] lista){
		listaCountry=lista;
	}
	
	public OggettoCountry[] getListaCountry(){
		if(listaCountry!=null){
			// Arrays.asList is backed by listaCountry, so the sort reorders that array in place by
			// OggettoCountry's natural ordering. Each call sorts again, and a null list is
			// returned as null.
			List<OggettoCountry> lista=Arrays.asList(listaCountry);
			Collections.sort(lista);
			
			listaCountry=lista.toArray(new OggettoCountry[lista.size()]);
		
		}
		return listaCountry;
	}
	
	public String getNomeCountry(String codice){
		String nome="";
		if(listaCountry!=null){
			try{
				for(int i=0;i<listaCountry.length;i++){
					// Only the stored id is upper-cased, so codice must already be upper case: id
					// "it" matches "IT" but not "it". No match, a null list or an exception leaves
					// the result empty.
					if(listaCountry[i].getId().toUpperCase().equals(codice)){
						nome=listaCountry[i].getDescrizione();
						break;
					}
				}
			}
			catch(Exception e){

			}
		}
		return nome;
	}
	
	public void setBaseUrl(String url){
		baseUrl=url;
	}
	
	public String getBaseUrl(){
		return baseUrl;
	}
	
	public void setUrlBlog(String url){
		urlBlog=url;
	}
	
	
	
	public DatabaseHandler getDB(){
		// Blocks the calling thread in 500 ms sleeps until setOccupato(false) clears the flag.
		while(occupato){
			try
			{
				Thread.sleep(500);
			}
			catch(Exception e)
			{
				
			}
		}
		
		// Only "it" and "de", compared after lower-casing, pick dbITA and dbDE; any other code
		// gets dbENG.
		return (lingua.toLowerCase().equals("it"))?dbITA:((lingua.toLowerCase().equals("de"))?dbDE:dbENG);
	}
	
	public void setOccupato(boolean occ){
		occupato=occ;
	}
	
	public void setSWDP(int swdp){
		this.swdp=swdp;
	}
	
	public int getSWDP(){
		return this.swdp;
	}

}
