/*
 * Talks to the shop's JSON web services over Volley and keeps the app's local database and the
 * MyPrefsFile preferences in step with the replies. Some methods queue a request and return at
 * once; their listener later writes the reply into local tables (producers, catalogue, terms,
 * regions, wishlist flags) or into a list already handed back. The others send a request and block
 * on a RequestFuture until the reply or a failure, then return a status string, an array or a URL.
 * Login replies store the session id, name, token and uid, and cart replies store the current
 * order id; the order, address, cart, photo and country calls read these back into their bodies,
 * so a login comes first.
 */
package com.dalvoria.dalvoria;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalvoria.db.ArticoloEsplora;
import com.dalvoria.db.OggettoCantina;
import com.dalvoria.db.OggettoCarrello;
import com.dalvoria.db.OggettoCountry;
import com.dalvoria.db.OggettoDettaglioOrdine;
import com.dalvoria.db.OggettoIndirizzo;
import com.dalvoria.db.OggettoOrdine;
import com.dalvoria.db.OggettoRecensione;
import com.dalvoria.db.OggettoRegione;
import com.dalvoria.db.OggettoTermine;
import com.dalvoria.db.OggettoVino;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class supportoWS {
	/**
	 * Name of the preferences file that these methods open in private mode (0). Login, cart and
	 * profile replies are written to it, and the request builders read the session id, session
	 * name, token, uid and order id from it.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	
	
	/**
	 * Context used for preferences, the package manager, string resources, broadcasts and every
	 * new Volley queue; it stays null when the no-arg constructor was used.
	 */
	Context ctx;
	/**
	 * The application object, which supplies the local database through getDB, the language, the
	 * wine-profile choices and the base URLs.
	 */
	VariabiliGlobaliApplicazione application;
	
	/**
	 * Base URL of the web services, copied once from application.path in the constructor. A later
	 * change to application.path is not seen by the methods that build URLs from this field, while
	 * mandaWineProfile, richiediPassword and faiSilentLogin read application.path at call time.
	 */
	String path = "";
	/**
	 * Language code that several listeners overwrite from application.getLingua() just before they
	 * use it.
	 */
	String linguaDevice;
	
	private OggettoVino[] listaVini;
	private int vinoVoto;
	
	/**
	 * Leaves ctx and application null, so on such an instance only the methods that format or read
	 * JSON strings without preferences, such as putJsonLogin or parseAutoLogin, can run without a
	 * NullPointerException.
	 */
	public supportoWS(){
		
	}
	
	
	/**
	 * Takes the application object from the context, so the context's application must be a
	 * VariabiliGlobaliApplicazione or the cast throws ClassCastException.
	 */
	public supportoWS(Context c){
		ctx = c;
		application = (VariabiliGlobaliApplicazione)ctx.getApplicationContext();
		path = application.path;
	}
	
	
	
	/**
	 * Registers the device for notifications by posting a check-in built from preferences
	 * (notification token, nickname, email, uid), the device name, the app version and the default
	 * locale's language. The request is queued and the method returns; the reply and any error are
	 * ignored.
	 */
	public void mandaNotifiche(){
		try {
			final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
			
			JSONObject chiamata = new JSONObject();
			
			String nullo = "";
			
			// getPackageInfo throws NameNotFoundException for an unknown package. That failure,
			// and any other one in this method, falls to the outer catch, so nothing is sent.
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			
			try {
				chiamata.put("token", settings.getString("tokenNotifiche", ""));
				chiamata.put("identifier", nullo);
				chiamata.put("deviceID", "GCM");
				chiamata.put("deviceModel", Build.DEVICE);
				chiamata.put("appID", "YOUR_APP_ID");
				chiamata.put("appVersion", pInfo.versionName);
				chiamata.put("language", Locale.getDefault().getLanguage());
				chiamata.put("longitude", nullo);
				chiamata.put("latitude", nullo);
				chiamata.put("nickname", settings.getString("nickname", ""));
				chiamata.put("email", settings.getString("emailUtente", ""));
				// uid must hold a decimal number. An empty or missing value makes Integer.parseInt
				// throw NumberFormatException, which the JSONException catch below does not take,
				// so the outer catch ends the method before the request is queued.
				chiamata.put("userID", Integer.parseInt(settings.getString("uid", "")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String json = chiamata.toString();
			// A new Volley queue is made on each call, so this request runs on its own queue
			// rather than one shared with the other methods.
			RequestQueue queue = Volley.newRequestQueue(ctx);
			String n = path + "UserService.svc/checkIn";
			
			
					JsonObjectRequest jr = 
							new JsonObjectRequest(
									Request.Method.POST, 
									n, 
									json, 
									new Listener<JSONObject>() { 

					            @Override 
					            public void onResponse(JSONObject response) { 
					            	
					            } 
					  } , new Response.ErrorListener() { 
		  				  @Override 
		  				  public void onErrorResponse(VolleyError error) { 
		  					  
		        	  } }) { 

			  			  // The override returns an empty map, so the request carries no extra
			  			  // headers; the same holds for the identical overrides further down.
			  			  @Override 
			  			  public Map<String, String> getHeaders() throws AuthFailureError { 
			  				  Map<String, String> params = new HashMap<String, String>();
			  				return params; 
			  			  } 
				};
						
			// 10-second socket timeout and zero retries, so a slow or failed check-in is dropped
			// at once rather than repeated.
			jr.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(jr);
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * Refreshes the local producer table for the app language. wdt picks the density of the
	 * gallery image URLs stored for each producer. The request is queued and the method returns;
	 * the listener later clears the producers, adds each one from the reply and calls
	 * aggiornaTabelle.
	 */
	public void parseCantine(final int wdt){
		application = (VariabiliGlobaliApplicazione)ctx.getApplicationContext();
		// The language is read when the call is made, so the URL carries the language current at
		// that moment.
		linguaDevice = application.getLingua();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);
		String n = path+"WineService.svc/getproducerlist/"+linguaDevice;
		
		
				JsonObjectRequest jr = 
						new JsonObjectRequest(
								Request.Method.GET, 
								n, 
								new Listener<JSONObject>() { 

				            @Override 
				            public void onResponse(JSONObject response) { 
				            	
				            	JSONArray jsonArray = null;
				            	
				            	try{
				            		JSONObject oggetto = response;
				            		// The base path value is read and discarded. A reply without
				            		// imgBasePath throws here and leaves jsonArray null; the loop
				            		// below then throws before any producer is added, after the
				            		// table was already emptied, and the listener returns without
				            		// aggiornaTabelle.
				            		oggetto.getString("imgBasePath");
				            		
				            		jsonArray = oggetto.getJSONArray("producer");
				                }catch(Exception e){
				                	e.printStackTrace();
				                	System.out.println("----------------------------!!!!!!!!!!");
				                }
				            	
				            	try{
				            		// Every producer is stored with a null section list.
				            		String[] sezioni = null;
				            		// The old producers are removed before the reply is walked, so
				            		// the table is rebuilt from scratch rather than merged.
				            		application.getDB().deleteCantine();
					            	
					            	for(int i = 0; i < jsonArray.length(); i++){
					            		// Each producer has its own try, so a malformed entry is
					            		// printed and skipped while the others are still stored.
					            		try{
						            		JSONObject jsonObject = jsonArray.getJSONObject(i);
						            		
						            		// Each field below falls back to "" or 0 when missing,
						            		// so a producer with gaps is still stored.
						            		String address_administrative_area = "";
						            		try{
						            			address_administrative_area = jsonObject.getString("address_administrative_area");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String address_country = "";
						            		try{
						            			address_country = jsonObject.getString("address_country");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String address_dependent_locality = "";
						            		try{
						            			address_dependent_locality = jsonObject.getString("address_dependent_locality");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String address_first_name = "";
						            		try{
						            			address_first_name = jsonObject.getString("address_first_name");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String address_last_name = "";
						            		try{
						            			address_last_name = jsonObject.getString("address_last_name");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String address_locality = "";
						            		try{
						            			address_locality = jsonObject.getString("address_locality");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String address_organisation_name = "";
						            		try{
						            			address_organisation_name = jsonObject.getString("address_organisation_name");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String address_postal_code = "";
						            		try{
						            			address_postal_code = jsonObject.getString("address_postal_code");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String address_thoroughfare = "";
						            		try{
						            			address_thoroughfare = jsonObject.getString("address_thoroughfare");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String regione = "";
						            		try{
						            			regione = jsonObject.getString("region");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String nome = "";
						            		try{
						            			nome = jsonObject.getString("title");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		int idCantina = 0;
						            		try{
						            			idCantina = jsonObject.getInt("pid");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		int codiceRegione = 0;
						            		try{
						            			codiceRegione = jsonObject.getInt("region_code");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String descrizione = "";
						            		try{
						            			descrizione = jsonObject.getString("text");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		// The logo URL joins the server address from the
						            		// string resources, the gallery script path and
						            		// logo_name; without logo_name the logo stays "".
						            		String logo = "";
						            		try{
						            			String n = jsonObject.getString("logo_name");
						            			logo = ctx.getString(R.string.indirizzo_server) + "/wineimgp/getGalleryPhoto.aspx?f="+n;
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		OggettoCantina cantina = new OggettoCantina(address_administrative_area, 
						            				address_country, 
						            				address_dependent_locality, 
						            				address_first_name, 
						            				address_last_name, 
						            				address_locality, 
						            				address_organisation_name, 
						            				address_postal_code, 
						            				address_thoroughfare, 
						            				idCantina, 
						            				regione, 
						            				codiceRegione, 
						            				nome, 
						            				descrizione, 
						            				logo, 
						            				sezioni);
						            		
						            		// The producer is added before its gallery is read, so
						            		// a producer whose producer_gallery_url array is
						            		// missing is kept without images; the exception then
						            		// only ends this entry's try.
						            		application.getDB().addCantina(cantina);
						            		
						            		// Old gallery rows for this producer are dropped
						            		// first, so a refresh replaces the images instead of
						            		// adding duplicates.
						            		application.getDB().deleteImmCantina(idCantina);
						            		JSONArray arrayImmagini = jsonObject.getJSONArray("producer_gallery_url");
						            		for(int j = 0; j < arrayImmagini.length(); j++){
						            			// Density from wdt: above 1400 gives xxxhdpi, 1001
						            			// to 1400 xxhdpi, 701 to 1000 xhdpi, and 700 or less
						            			// keeps hdpi. For example wdt 1080 gives xxhdpi,
						            			// 1000 gives xhdpi and 700 gives hdpi.
						            			String device = "hdpi";
						            			if (wdt > 1400) {
						            				device = "xxxhdpi";
						            			} else if (wdt > 1000 && wdt < 1401) {
						            				device = "xxhdpi";
						            			} else if (wdt > 700 && wdt < 1001) {
						            				device = "xhdpi";
						            			}
						            			String url = ctx.getString(R.string.indirizzo_server) + "/wineimgp/getGalleryPhoto.aspx?f="+arrayImmagini.getString(j)+"&device="+device;
						            			application.getDB().addImmagineCantina(idCantina, url);
						            		}
					            		}catch(Exception e){
					            			e.printStackTrace();
					            		}
					            	}
					            	// aggiornaTabelle runs once after all producers, and only when
					            	// nothing outside a single producer failed.
					            	application.getDB().aggiornaTabelle();
				            	}catch(Exception e){
				            		// A failure outside one producer, such as a null jsonArray,
				            		// ends the listener without a trace.
				            		return;
				            	}
				            } 
				  } , new Response.ErrorListener() { 
	  				  // Network and server errors are ignored, so the local producers stay as they
	  				  // were.
	  				  @Override 
	  				  public void onErrorResponse(VolleyError error) { 
	  					  
	        	  } }) { 

		  			  @Override 
		  			  public Map<String, String> getHeaders() throws AuthFailureError { 
		  				  Map<String, String> params = new HashMap<String, String>();
		  				return params; 
		  			  } 
			};
			
		// 10-second timeout, no retries.
		jr.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jr);
		
	}
	
	
	
	/**
	 * Fetches a page of the latest reviews starting at offset, without touching the database. The
	 * returned list is still empty when the method returns: the listener fills it later and then
	 * sends the nuoveRecensioni broadcast, so callers read the list only after that broadcast.
	 */
	public List<OggettoRecensione> parseNuoveRecensioni(int offset){
		
		// This same list object goes to the caller and is filled later by the listener, so its
		// size right after the return is 0.
		List<OggettoRecensione> listaRecensioni = new ArrayList<OggettoRecensione>();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);
		// The three null segments are sent as literal text, and offset goes in the last segment;
		// offset 20 gives .../getReviews/null/null/null/20.
		String n = path+"WineService.svc/getReviews/null/null/null/"+offset;
		
		
				JsonObjectRequest jr = 
						new JsonObjectRequest(
								Request.Method.GET, 
								n, 
								new Listener<JSONObject>() { 

				            @Override 
				            public void onResponse(JSONObject response) { 
				            	
				            	JSONArray jsonArray = null;
				            	
				            	try{
				            		System.out.println("-------NUOVE RECENSIONI ");
				            		JSONObject oggetto = response;
				            		jsonArray = oggetto.getJSONArray("reviews");
				                }catch(Exception e){
				                	e.printStackTrace();
				                	System.out.println("----------------------------!!!!!!!!!!");
				                }
				            	
				            	try{
					            	// A reply without reviews leaves jsonArray null. length() then
					            	// throws, the empty catch below swallows it, and the broadcast
					            	// still goes out with the list unchanged.
					            	for(int i = 0; i < jsonArray.length(); i++){
					            		JSONObject jsonObject = jsonArray.getJSONObject(i);
					            		
					            		// Missing fields fall back to 0 or "", and created is read
					            		// as a long.
					            		int idVino = 0;
					            		try{
					            			idVino = jsonObject.getInt("wine_reference");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		int idRecensione = 0;
					            		try{
					            			idRecensione = jsonObject.getInt("rid");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		String titolo = "";
					            		try{
					            			titolo = jsonObject.getString("title");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		String testo = "";
					            		try{
					            			testo = jsonObject.getString("text");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		String username = "";
					            		try{
					            			username = jsonObject.getString("user_name");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		int score = 0;
					            		try{
					            			score = jsonObject.getInt("score");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		long data = 0;
					            		try{
					            			data = jsonObject.getLong("created");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		int userId = 0;
					            		try{
					            			userId = jsonObject.getInt("user_id");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		String immagine = "";
					            		try{
					            			immagine = jsonObject.getString("user_picture");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		try{
						            		OggettoRecensione ogg = new OggettoRecensione(idVino, idRecensione, titolo, testo, score, userId, username, data, immagine);
						            		listaRecensioni.add(ogg);
					            		}catch(Exception e){
					            			// If building a review fails the loop stops there, so
					            			// the list keeps only the reviews before it.
					            			break;
					            		}
					            	}
				            	}catch(Exception e){
				            		
				            	}
				                        
								// Sent after every reply that reaches this listener, whether or
								// not parsing worked, so receivers must cope with an unchanged
								// list. A network error never sends it.
								Intent i = new Intent("nuoveRecensioni");
								ctx.sendBroadcast(i); 
				            } 
				  } , new Response.ErrorListener() { 
	  				  @Override 
	  				  public void onErrorResponse(VolleyError error) { 
	  					  
	        	  } }) { 

		  			  @Override 
		  			  public Map<String, String> getHeaders() throws AuthFailureError { 
		  				  Map<String, String> params = new HashMap<String, String>();
		  				return params; 
		  			  } 
			};
			// 50-second timeout and no retries, longer than the 10 seconds used by the other
			// queued calls.
			jr.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(jr);
			
			
			
			return listaRecensioni;
	
	}
	
	
	/**
	 * Replaces the locally stored reviews of one wine, or one user's reviews when vino is 0, with
	 * those on the server. It blocks until the reply arrives or the request fails, so it must not
	 * run on the main thread: Volley delivers results to the main thread by default, and a main
	 * thread blocked in get() would never see the future completed.
	 */
	public void parseRecensioni(final int vino, final int idUser){
		
		String indirizzo = "";
		// vino 0 selects the user filter. vino 0 with idUser 7 gives
		// .../getReviews/null/7/null/null, while vino 12 gives .../getReviews/12/null/null/null
		// and idUser is ignored.
		if(vino == 0){
			indirizzo = path+"WineService.svc/getReviews/null/"+idUser+"/null/null";
		}else{
			indirizzo = path+"WineService.svc/getReviews/"+vino+"/null/null/null";
		}
		
		RequestQueue queue = Volley.newRequestQueue(ctx);
		String n = indirizzo;
		
		
				// The reply is read on the caller's thread, so the reviews are stored when this returns.
				final Listener<JSONObject> lettura = new Listener<JSONObject>() { 

				            @Override 
				            public void onResponse(JSONObject response) { 
				            	
				            	JSONArray jsonArray = null;
				            	
				            	try{
				            		JSONObject oggetto = response;
				            		jsonArray = oggetto.getJSONArray("reviews");
				                }catch(Exception e){
				                	e.printStackTrace();
				                	System.out.println("----------------------------!!!!!!!!!!");
				                }
				            	
				            	// One transaction, kept whatever happens inside: a screen reading these reviews, or another fetch of them, sees the old list or the new one, never a half-filled one.
				            	application.getDB().getWritableDatabase().beginTransaction();
				            	try{
				            		// The same vino test picks which local rows are removed, so
				            		// only the rows of the fetched wine or user are replaced.
				            		if(vino != 0){
				            			application.getDB().deleteRecensioniVino(vino);
				            		}else{
				            			application.getDB().deleteMieRecensione(idUser);
				            		}
				            		
					            	for(int i = 0; i < jsonArray.length(); i++){
					            		JSONObject jsonObject = jsonArray.getJSONObject(i);
					            		
					            		int idVino = 0;
					            		try{
					            			idVino = jsonObject.getInt("wine_reference");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		int idRecensione = 0;
					            		try{
					            			idRecensione = jsonObject.getInt("rid");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		String titolo = "";
					            		try{
					            			titolo = jsonObject.getString("title");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		String testo = "";
					            		try{
					            			testo = jsonObject.getString("text");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		String username = "";
					            		try{
					            			username = jsonObject.getString("user_name");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		int score = 0;
					            		try{
					            			score = jsonObject.getInt("score");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		long data = 0;
					            		try{
					            			data = jsonObject.getLong("created");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		int userId = 0;
					            		try{
					            			userId = jsonObject.getInt("user_id");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		String immagine = "";
					            		try{
					            			immagine = jsonObject.getString("user_picture");
					            		}catch(Exception e){
					            			
					            		}
					            		
					            		try{
						            		OggettoRecensione ogg = new OggettoRecensione(idVino, idRecensione, titolo, testo, score, userId, username, data, immagine);
						            		application.getDB().addRecensione(ogg);
					            		}catch(Exception e){
					            			return;
					            		}
					            	}
				            	}catch(Exception e){
				            		return;
				            	}finally{
				            		application.getDB().getWritableDatabase().setTransactionSuccessful();
				            		application.getDB().getWritableDatabase().endTransaction();
				            	}
				            } 
				  };
				RequestFuture<JSONObject> future = RequestFuture.newFuture();
				// The future is both listener and error listener, so future.get() below returns
				// the reply or throws ExecutionException on a network or server error.
				JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, n, future, future) { 

		  			  @Override 
		  			  public Map<String, String> getHeaders() throws AuthFailureError { 
		  				  Map<String, String> params = new HashMap<String, String>();
		  				return params; 
		  			  } 
			};
			jr.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(jr);
			// A failure to get the reply is swallowed before lettura runs, so no transaction is
			// opened and the local reviews stay untouched.
			try { lettura.onResponse(future.get()); } catch (Exception e) {}
			
			
		
	
	}
	
	
	/**
	 * Rebuilds the local terms table from getTerms. For each term it keeps the Italian name when
	 * the app language is it and the English name otherwise. The request is queued and the method
	 * returns at once.
	 */
	public void parseTermini(){
		RequestQueue queue = Volley.newRequestQueue(ctx);
		String n = path+"WineService.svc/getTerms";
		
		
				JsonObjectRequest jr = 
						new JsonObjectRequest(
								Request.Method.GET, 
								n, 
								new Listener<JSONObject>() { 

				            @Override 
				            public void onResponse(JSONObject response) { 
				            	
				            	try{
				            		JSONArray jsonArray = null;
					            	// This local application hides the field inside the listener;
					            	// both come from ctx.getApplicationContext().
					            	VariabiliGlobaliApplicazione application = (VariabiliGlobaliApplicazione)ctx.getApplicationContext();
					            	
					            	// Terms are deleted before the reply is checked, so a reply
					            	// without a terms array leaves the table empty: jsonArray
					            	// stays null and length() throws into the outer catch.
					            	application.getDB().deleteTermini();
					            	
					            	linguaDevice = application.getLingua();
					            	
					            	try{
					            		JSONObject oggetto = response;
					            		jsonArray = oggetto.getJSONArray("terms");
					                }catch(Exception e){
					                }
					            	
					            	for(int i = 0; i < jsonArray.length(); i++){
					            		try{
						            		JSONObject jsonObject = jsonArray.getJSONObject(i);
						            		
						            		int tid = 0;
						            		try{
						            			tid = jsonObject.getInt("tid");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		int vid = 0;
						            		try{
						            			vid = jsonObject.getInt("vid");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String name = "";
						            		try{
						            			// Only the exact code it selects name_IT; any other
						            			// language, such as en or de, stores name_EN.
						            			if (linguaDevice.equals("it")){
						            				name = jsonObject.getString("name_IT");
						            			}else{
						            				name = jsonObject.getString("name_EN");
						            			}	
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		OggettoTermine oggettoTermine = new OggettoTermine(name, tid, vid);
						            		// A failed insert is ignored and the loop moves on to
						            		// the next term.
						            		try{
						            			application.getDB().addTermine(oggettoTermine);
						            		}catch(Exception e){
						            			
						            		}
						            		
					            		}catch(JSONException e){
					            			
					            		}
					            		
					            	}
					            	// aggiornaTabelle runs only when the loop finished without an
					            	// error escaping it.
					            	application.getDB().aggiornaTabelle();
				            	}catch(Exception e){
				            		return;
				            	}
				                       
				            } 
				  } , new Response.ErrorListener() { 
	  				  @Override 
	  				  public void onErrorResponse(VolleyError error) { 
	  					  
	        	  } }) { 

		  			  @Override 
		  			  public Map<String, String> getHeaders() throws AuthFailureError { 
		  				  Map<String, String> params = new HashMap<String, String>();
		  				return params; 
		  			  } 
			};
			
			jr.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(jr);
	}
	
	
	
	/**
	 * Rebuilds the local regions table. Unlike the terms, both the Italian and English names and
	 * descriptions are stored for every region, so the language does not pick a field.
	 */
	public void parseRegioni(){
		RequestQueue queue = Volley.newRequestQueue(ctx);
		String n = path+"WineService.svc/getRegions";
		
		
				JsonObjectRequest jr = 
						new JsonObjectRequest(
								Request.Method.GET, 
								n, 
								new Listener<JSONObject>() { 

				            @Override 
				            public void onResponse(JSONObject response) { 
				            	
				            	try{
				            		JSONArray jsonArray = null;
					            	
					            	// Regions are removed before the reply is read, so a reply
					            	// whose terms array is missing leaves the table empty.
					            	application.getDB().deleteRegioni();
					            	
					            	linguaDevice = application.getLingua();
					            	
					            	try{
					            		JSONObject oggetto = response;
					            		// In this reply the regions come under the key terms, the
					            		// same key getTerms uses.
					            		jsonArray = oggetto.getJSONArray("terms");
					                }catch(Exception e){
					                }
					            	
					            	for(int i = 0; i < jsonArray.length(); i++){
					            		try{
						            		JSONObject jsonObject = jsonArray.getJSONObject(i);
						            		
						            		int tid = 0;
						            		try{
						            			tid = jsonObject.getInt("tid");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		
						            		String descr_en = "";
						            		try{
						            			descr_en = jsonObject.getString("description_EN");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String descr_it = "";
						            		try{
						            			descr_it = jsonObject.getString("description_IT");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String name_it = "";
						            		try{
						            			name_it = jsonObject.getString("name_IT");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		String name_en = "";
						            		try{
						            			name_en = jsonObject.getString("name_EN");
						            		}catch(Exception e){
						            			
						            		}
						            		
						            		OggettoRegione oggettoRegione = new OggettoRegione(tid, descr_it, descr_en, name_it, name_en);
						            		try{
						            			application.getDB().addRegione(oggettoRegione);
						            		}catch(Exception e){
						            			
						            		}
						            		
					            		}catch(JSONException e){
					            			
					            		}
					            		
					            	}
				            	}catch(Exception e){
				            		return;
				            	}
				                       
				            } 
				  } , new Response.ErrorListener() { 
	  				  @Override 
	  				  public void onErrorResponse(VolleyError error) { 
	  					  
	        	  } }) { 

		  			  @Override 
		  			  public Map<String, String> getHeaders() throws AuthFailureError { 
		  				  Map<String, String> params = new HashMap<String, String>();
		  				return params; 
		  			  } 
			};
			jr.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(jr);
	}
	
	
	/**
	 * Marks as favourites the wines in the user's server wishlist. It clears every local favourite
	 * flag, then sets the flag to 1 for each wid returned. The request is queued and the method
	 * returns at once.
	 */
	public void parseWishlist(){
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		RequestQueue queue = Volley.newRequestQueue(ctx);
		// A missing uid falls back to 1, so the URL then asks for the wishlist of user 1.
		String n = path+"WineService.svc/getWishList/"+settings.getString("uid", "1");
		
		
				JsonObjectRequest jr = 
						new JsonObjectRequest(
								Request.Method.GET, 
								n, 
								new Listener<JSONObject>() { 

				            @Override 
				            public void onResponse(JSONObject response) { 
				            	
				            	try{
				            		JSONArray jsonArray = null;
					            	
					            	linguaDevice = application.getLingua();
					            	
					            	try{
					            		JSONObject oggetto = response;
					            		jsonArray = oggetto.getJSONArray("wishlist");
					                }catch(Exception e){
					                	e.printStackTrace();
					                	System.out.println("----------------------------Terms !!!!!!!!!!");
					                }
					            	
					            	// Flags are cleared after parsing and before the loop, so a
					            	// reply without a wishlist array clears all favourites and
					            	// then stops on the null array.
					            	application.getDB().deselezionaPreferiti();
					            	for(int i = 0; i < jsonArray.length(); i++){
					            		try{
						            		JSONObject jsonObject = jsonArray.getJSONObject(i);
						            		
						            		try{
							            		// An entry without wid is skipped; the others are
							            		// still flagged.
							            		int idVino = jsonObject.getInt("wid");
							            		application.getDB().updatePreferito(idVino, 1);
						            		}catch(Exception e){}
					            		}catch(JSONException e){}
					            	}
				            	}catch(Exception e){}
				                       
				            } 
				  } , new Response.ErrorListener() { 
	  				  @Override 
	  				  public void onErrorResponse(VolleyError error) { 
	  					  
	        	  } }) { 

		  			  @Override 
		  			  public Map<String, String> getHeaders() throws AuthFailureError { 
		  				  Map<String, String> params = new HashMap<String, String>();
		  				return params; 
		  			  } 
			};
			
		jr.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jr);
		
	}
	
	
	
	
	/**
	 * The ids (terms or wines) of a list field of a catalogue entry: none when the field is missing, and
	 * those read so far, the rest 0, when an element is not a number.
	 */
	private static int[] listaId(JSONObject jsonObject, String campo){
		int[] lista = new int[0];
		try{
			JSONArray array = jsonObject.getJSONArray(campo);
			// getInt also accepts numeric strings, so [3, "5"] gives {3, 5}, while [3, "x", 5]
			// gives {3, 0, 0}.
			lista = new int[array.length()];
			for(int j = 0; j < array.length(); j++){
				lista[j] = array.getInt(j);
			}
		}catch(Exception e){}
		return lista;
	}

	/**
	 * Rebuilds the local wine catalogue from the assets array at url, and only when language is
	 * app. The listener runs deleteVini and every insert inside one database transaction, commits,
	 * calls aggiornaTabelle and broadcasts FINITOVINI.
	 */
	public void parseAppJSON(String url, final String language, final int wdt){
        System.out.println("INIZIO PARSE Vini");
		RequestQueue queue = Volley.newRequestQueue(ctx);
		
        // No retry policy is set here, so Volley's default timeout and retry count apply instead
        // of the 10-second, no-retry policy of the other queued calls.
        queue.add(
				new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
						new Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								
	                            
                               JSONArray jsonArray = null;
                               
                               try{
                            	   JSONObject oggetto = response;

                            	   jsonArray = oggetto.getJSONArray("assets");
                                   
                               }catch(Exception e){
                            	   e.printStackTrace();
                            	   System.out.println("----------------------------Terms !!!!!!!!!!");
                               }
		                             
		                        // Only language app is handled; language it, for example, lets the
		                        // reply pass with nothing stored.
		                        if (language.equals("app")){
		                            System.out.println("ENTRATO NEL TIPO APP");
		                            
		                            System.out.println("\n"+jsonArray.toString()+"\n");
		                            try{
		                                
		                            System.out.println("ENTRATO NEL TRY");
                                                    
	                            	VariabiliGlobaliApplicazione application = (VariabiliGlobaliApplicazione)ctx.getApplicationContext();
	                            	// deleteVini and every insert below share this transaction. A
	                            	// failure that reaches the catch at the end ends it without
	                            	// marking it successful, which rolls the deletion back as
	                            	// well.
	                            	application.getDB().getWritableDatabase().beginTransaction();
	                            	application.getDB().deleteVini();
	                            	
	                            	linguaDevice = application.getLingua();
		                            	
		                            	for (int i = 0; i < jsonArray.length(); i++) {
		                            		// A JSONException in one wine skips only that wine.
		                            		// Other exceptions leave the loop for the outer catch,
		                            		// which rolls back the whole refresh.
		                            		try{
			                            		JSONObject jsonObject = jsonArray.getJSONObject(i);
		
			                            		// Each field falls back to 0, "", false or an empty
			                            		// array when missing, so a sparse asset still
			                            		// becomes a wine row.
			                            		int id = 0;
			                            		try{
			                            			id = jsonObject.getInt("wid");
			                            		}catch(Exception e){}
			                            		
			                            		
			                            		String nomevino = "";
			                            		try{
			                            			nomevino = jsonObject.getString("title");
			                            		}catch(Exception e){}
			                            				                            				                            		
			                            		
			                            		int quantita = 0;
			                            		try{
			                            			quantita = jsonObject.getInt("Quantità");
			                            		}catch(Exception e){}
		                                        
			                            		String cantina = "";
			                            		try{
			                            			cantina = jsonObject.getString("Azienda");
			                            		}catch(Exception e){
			                            			e.printStackTrace();
			                            		}
			                            		
			                            		String prezzounitario = "";
			                            		try{
			                            			prezzounitario = jsonObject.getString("Prezzo unitario");
			                            		}catch(Exception e){}
			                            		
			                            		String nazione = "";
			                            		try{
			                            			nazione = jsonObject.getString("Country Value");
			                            		}catch(Exception e){}
			                            		
			                            		String codiceNazione = "";
			                            		try{
			                            			codiceNazione = jsonObject.getString("Country");
			                            		}catch(Exception e){}
			                            		
			                            		String regione = "";
			                            		try{
			                            			regione = jsonObject.getString("Region Value");
			                            		}catch(Exception e){}
			                            		
			                            		String codiceRegione = "";
			                            		try{
			                            			codiceRegione = jsonObject.getString("Region");
			                            		}catch(Exception e){}
			                            		
			                            		String categoria = "";
			                            		try{
			                            			categoria = jsonObject.getString("Category Value");
			                            		}catch(Exception e){}
			                            		
			                            		String categoriaV = "";
			                            		try{
			                            			categoriaV = jsonObject.getString("Category");
			                            		}catch(Exception e){}
			                            		
			                            		String slug = "";
			                            		try{
			                            			slug = jsonObject.getString("slug");
			                            		}catch(Exception e){}
			                            		
			                            		Boolean prezzoScontato = false;
			                            		try{
			                            			prezzoScontato = jsonObject.getBoolean("Prezzo scontato");
			                            		}catch(Exception e){}
			                            		
			                            		String basePath = "";
			                            		try{
			                            			basePath = jsonObject.getString("baseContentPath");
			                            		}catch(Exception e){}
			                            		
			                            		String sku = "";
			                            		try{
			                            			sku = jsonObject.getString("SKU");
			                            		}catch(Exception e){}
			                            		
			                            		String annata = "";
			                            		try{
			                            			annata = jsonObject.getString("Year");
			                            		}catch(Exception e){}
			                            		
			                            		String cantinaassociata = "";
			                            		try{
			                            			JSONObject producerAss = jsonObject.getJSONObject("producer");
			                            			cantinaassociata = producerAss.getString("title");
			                            		}catch(Exception e){}
			                            		
			                            		String descrizione_it = "";
			                            		try{
			                            			descrizione_it = jsonObject.getString("text_IT");
			                            		}catch(Exception e){}
			                            		
			                            		String descrizione_en = "";
			                            		try{
			                            			descrizione_en = jsonObject.getString("text_EN");
			                            		}catch(Exception e){}
			                            		
			                            		double coordinataX = 0;
			                            		try{
			                            			// Coordinates come as strings and are parsed to
			                            			// doubles; a missing or non-numeric value such as
			                            			// "n/a" leaves 0.
			                            			String Xstr = jsonObject.getString("GeoXRegion");
			                            			coordinataX = Double.parseDouble(Xstr);
			                            		}catch(Exception e){}
			                            		
			                            		double coordinataY = 0;
			                            		try{
			                            			String Ystr = jsonObject.getString("GeoYRegion");
			                            			coordinataY = Double.parseDouble(Ystr);
			                            		}catch(Exception e){}
			                            		
			                            		String tipologia = "";
			                            		try{
			                            			JSONArray arrayTipologia = jsonObject.getJSONArray("Denominations Names");
			                            			
			                            			// Non-blank denomination names are trimmed, and each
			                            			// is added after a space: ["DOC ", "", "Classico"]
			                            			// gives " DOC Classico", with the leading space
			                            			// kept. If the array is missing, the result is "".
			                            			for(int j = 0; j < arrayTipologia.length(); j++){
			                            				if(arrayTipologia.getString(j).trim().length() > 0){
			                            					tipologia = tipologia + " " + arrayTipologia.getString(j).trim();
			                            				}
			                            			}   			                            			
			                            		}catch(Exception e){
			                            			tipologia = "";
			                            		}
			                            		
			                            		
			                            		String tipo = "";
			                            		try{
			                            			tipo = jsonObject.getString("Wine Type Value");
			                            		}catch(Exception e){}
			                            		
			                            		// The pairing, aroma and bundle ids go through
			                            		// listaId, so a missing field gives an empty array
			                            		// and the wine gets no such rows.
			                            		int[] abbinamenti = listaId(jsonObject, "Pairing Values");
			                            		
			                            		int[] aromi = listaId(jsonObject, "Aroma Values");
			                            		
			                            		int[] viniSelezione = listaId(jsonObject, "Bundle Wines");
			                            		
			                            		OggettoVino oggetto = new OggettoVino(	id,
			                            												nomevino,
			                            												quantita,
			                            												cantina,
			                            												prezzounitario,
			                            												nazione,
			                            												codiceNazione,
			                            												regione,
			                            												codiceRegione,
			                            												categoria,
			                            												slug,
			                            												prezzoScontato,
			                            												annata,
			                            												sku,
			                            												basePath);
		            		
			                            		
			                            		oggetto.addSKU(sku);
			                            		// A wine counts as a bundle (1) exactly when Bundle
			                            		// Wines listed at least one id.
			                            		oggetto.addBundle(viniSelezione.length > 0 ? 1 : 0);
			                            		oggetto.addProduttore(linguaDevice, "null", "null", "null", descrizione_it, descrizione_en, annata, -1, cantinaassociata, "null", "null", categoriaV, tipologia, "null", "null", "null", "null", "null", "null", "null", "null", tipologia, "null", "null", "null", coordinataX, coordinataY, "null", "null", tipo);
			                            		try{
			                            			application.getDB().addVino(oggetto);
			                               		}catch(Exception e){
			                               			e.printStackTrace();
			                               			// A failed insert prints the error and leaves
			                               			// onResponse at once, before the commit below and
			                               			// before FINITOVINI is sent.
			                               			return;
			                               		}
			                            		// Each link table is cleared for this wine before
			                            		// its rows are added, so running the refresh again
			                            		// does not duplicate pairings, aromas or bundle
			                            		// members.
			                            		application.getDB().deleteAbbinamentoVino(id);
			                            		for(int j = 0; j < abbinamenti.length; j++){
			                            			application.getDB().addAbbinamentoVino(id, abbinamenti[j]);
			                            		}
			                            		application.getDB().deleteAromaVino(id);
			                            		for(int j = 0; j < aromi.length; j++){
			                            			application.getDB().addAromaVino(id, aromi[j]);
			                            		}
			                            		application.getDB().deleteSelezione(id);
			                            		for(int j = 0; j < viniSelezione.length; j++){
			                            			application.getDB().addSelezione(id, viniSelezione[j]);
			                            		}
		                            		}catch(JSONException e){
		                            			
		                            		}
		                            		
		                            	}
	                            	
	                            	// The commit comes only after every asset was walked, and
	                            	// aggiornaTabelle and the broadcast follow it, so receivers of
	                            	// FINITOVINI find the full catalogue.
	                            	application.getDB().getWritableDatabase().setTransactionSuccessful();
	                            	application.getDB().getWritableDatabase().endTransaction();
	                            	application.getDB().aggiornaTabelle();
	                            	
	                            	Intent i = new Intent("FINITOVINI");
									// Sent through the application's static context rather than
									// ctx.
									VariabiliGlobaliApplicazione.getAppContext().sendBroadcast(i); 
	                            	
	                            } catch (Exception exe) {  
	                                // Ending without setTransactionSuccessful rolls back, so the
	                                // catalogue deleted above comes back and FINITOVINI is not
	                                // sent.
	                                application.getDB().getWritableDatabase().endTransaction();
	                            }
                            
	                        }                       
	                        
						}
                        
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}) {

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					return params;
				}
			}
		);
	}
       
	    
	    
	 /**
	  * Fetches the country list and blocks until it arrives, so it must not run on the main
	  * thread. It returns null when the request fails or the reply has no countries array, and
	  * otherwise one entry per element, with "" for a missing id or description.
	  */
	 public OggettoCountry[] parseCountry(){
            
	        RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
	        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	        // The future serves as both listener and error listener, so get() returns the reply or
	        // throws ExecutionException. Both exceptions are swallowed and response stays null,
	        // which the parse below turns into a null result.
	        JsonObjectRequest request = new JsonObjectRequest(path+"UserService.svc/getCountries" , future, future);
	        queue.add(request);
	        JSONObject response = null;
	        try {			   
	           response = future.get();
	        } catch (InterruptedException ex) {
	                 
	        } catch (ExecutionException ex) {
	            
	        }
	    
	        // An element that is not an object ends the loop in the outer catch, leaving that slot
	        // and the later ones null in the returned array.
	        OggettoCountry[] listaCountry = null;
	        try{
	            
	            //convertiamo in array per poterlo trattare
	            JSONArray arrayCountry = response.getJSONArray("countries");
	            
	            listaCountry = new OggettoCountry[arrayCountry.length()];
	            
	            for(int i = 0; i < arrayCountry.length(); i++){
	                //convertiamo l'oggetto in json object
	                JSONObject jsonObject = arrayCountry.getJSONObject(i);
	            
	                String id = "";
	                try{
	                    id = jsonObject.getString("id");
	                }catch(Exception e){}
	            
	                String descrizione = "";
	                try{
	                    descrizione = jsonObject.getString("description");
	                }catch(Exception e){}
	            
	                OggettoCountry country = new OggettoCountry(id, descrizione);
	                listaCountry[i] = country;
	            }
	        }catch(Exception e){}
	        
	        return listaCountry;	            
	   }
	   
	
	
	
	/**
	 * Blocks for the ids of the discounted wines, so it must not run on the main thread. It
	 * returns null when the request fails or the discounted array is missing.
	 */
	public int[] getViniPromozione(){
	   RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
	   RequestFuture<JSONObject> future = RequestFuture.newFuture();
	   JsonObjectRequest request = new JsonObjectRequest(path+"WineService.svc/getDiscountedWines" , future, future);
	   queue.add(request);
	   JSONObject response = null;
	   try {			   
	      response = future.get();
	   } catch (InterruptedException ex) {
	                 
	   } catch (ExecutionException ex) {
	            
	   }
		
		int[] lista = null;
		try{
			JSONObject oggetto = response;
			JSONArray jsonArray = oggetto.getJSONArray("discounted");
			// The array is sized first, so a non-object element stops the loop in the catch and
			// leaves zeros in that slot and the later ones.
			lista = new int[jsonArray.length()];
			
			
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				try{
					// A missing wid leaves 0 in its slot: [{wid:4}, {}, {wid:9}] gives {4, 0, 9}.
					lista[i] = jsonObject.getInt("wid");
				}catch(Exception e){}
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("----------------------------!!!!!!!!!!");
		}
		
		return lista;
	}
	
	
	/**
	 * Blocks for the ids of the wines listed as similar to idVino, with the same null and 0 rules
	 * as getViniPromozione.
	 */
	public int[] getViniCorrelati(int idVino){
		
		 RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
	     RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     JsonObjectRequest request = new JsonObjectRequest(path+"WineService.svc/getSimilarWineList/"+idVino , future, future);
	     queue.add(request);
	     JSONObject response = null;
	        try {			   
	           response = future.get();
	        } catch (InterruptedException ex) {
	                 
	        } catch (ExecutionException ex) {
	            
	        }
		
		
	        int[] lista = null;
		try{
			JSONObject oggetto = response;
			JSONArray jsonArray = oggetto.getJSONArray("similar");
			lista = new int[jsonArray.length()];
			
			
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				try{
					lista[i] = jsonObject.getInt("wid");
				}catch(Exception e){}
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("----------------------------!!!!!!!!!!");
		}
		
		return lista;                  
	}
	
	
	
	/**
	 * Blocks for the explore articles in Italian when the app language is it in any letter case,
	 * otherwise in English. For each article it builds a blog link, takes the title and takes the
	 * linked wid (0 when missing). It returns null when the request fails or articles is missing.
	 */
	public ArticoloEsplora[] getArticoliEsplora(){
		
		String lingua = "en";
		if(application.getLingua().toLowerCase().equals("it")){
			lingua = "it";
		}
		 RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
	     RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     JsonObjectRequest request = new JsonObjectRequest(path+"WineService.svc/getExploreArticles/"+lingua , future, future);
	     queue.add(request);
	     JSONObject response = null;
	        try {			   
	           response = future.get();
	        } catch (InterruptedException ex) {
	                 
	        } catch (ExecutionException ex) {
	            
	        }
		
	        ArticoloEsplora[] lista = null;
		try{
			JSONObject oggetto = response;
			JSONArray jsonArray = oggetto.getJSONArray("articles");
			lista = new ArticoloEsplora[jsonArray.length()];
			
			
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject articolo = jsonArray.getJSONObject(i);
				
				// This local path hides the field of the same name inside the loop; the service
				// URL above was already built from the field.
				String path = "";
				try{
					String supp = "en";
					if (application.getLingua().toLowerCase().equals("it")){
		            	supp = "it";
					}
					
					// The link joins urlBlog, the language, the article's path and the theme
					// query: with language it and path p the tail is /it/p?theme=vwc_app. A
					// missing path leaves the link "".
					path = application.urlBlog+"/"+supp+"/"+articolo.getString("path")+"?theme=vwc_app";
				}catch(Exception e){}
				
				String titolo = "";
				try{
					titolo = articolo.getString("title");
				}catch(Exception e){}
				
				int vino = 0;
				try{
					vino = articolo.getInt("wid");
				}catch(Exception e){}
				
				// A slot is filled for each element that is an object; a non-object element ends
				// the loop in the catch and leaves the later slots null.
				lista[i] = new ArticoloEsplora(path, vino, titolo);
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("----------------------------!!!!!!!!!!");
		}
		
		return lista;                  
	}
	
	
	/**
	 * Posts a new review and blocks for the answer. It returns Recensione inviata correttamente on
	 * success, the server message when isError is true, the exception message when the request
	 * fails, and "" when interrupted or when the reply cannot be read. modificaRecensione matches
	 * the success text exactly.
	 */
	public String mandaReview(int wid, String userId, int score, String testo){
		
		String risposta = "";
		JSONObject chiamata = new JSONObject();
		
		try {
			chiamata.put("wine_reference", wid);
			chiamata.put("user_id", userId);
			chiamata.put("score", score);
			chiamata.put("text", testo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
	     RequestFuture<JSONObject> future = RequestFuture.newFuture();
		
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"WineService.svc/addReview", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	        JSONObject response = null;
	        try {			   
	           response = future.get();
	        } catch (InterruptedException ex) {
	                 
	        } catch (ExecutionException ex) {
	            // When the request fails, response stays null, so the parse below throws and this
	            // message is what gets returned.
	            risposta = ""+ex.getLocalizedMessage();
	        }
	        
	    try{
	        // The reply is turned back into text and parsed again by parseRispostaReviewMandata.
	        risposta = parseRispostaReviewMandata(response.toString());
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    
		return risposta;
		
	}
	
	
	/**
	 * Edits a review by deleting rid and then posting a new review with the given values. If the
	 * delete succeeds but the new review is refused, the old one stays deleted and the refusal
	 * text is returned.
	 */
	public String modificaRecensione(int rid, int wid, String userId, int score, String testo){
		String risposta = "";
		String elimina = eliminaReview(rid, userId);
		
		// Both steps chain on the exact success strings of eliminaReview and mandaReview; any
		// other text, including "", is passed back as the error.
		if(elimina.equals("Recensione eliminata correttamente")){
			elimina = mandaReview(wid, userId, score, testo);
			if(elimina.equals("Recensione inviata correttamente")){
				risposta = "Recensione modificata correttamente";
				// eliminaReview removed the local copy; my reviews are read again, so screens that
				// read only the local table (the Wine Profile list) show the new one.
				try { parseRecensioni(0, Integer.parseInt(userId)); } catch (Exception e) {}
			}else{
				risposta = elimina;
			}
			
		}else{
			risposta = elimina;
		}
		
		return risposta;
	}
	
	
	
	/**
	 * Asks the server to delete review rid for userId and blocks for the answer. On success it
	 * also removes the review from the local database and returns Recensione eliminata
	 * correttamente; otherwise it returns the server message, the failure message, or "" when the
	 * reply cannot be read.
	 */
	public String eliminaReview(int rid, String userId){
		
		String risposta = "";
		JSONObject chiamata = new JSONObject();
		
		try {
			chiamata.put("rid", rid);
			chiamata.put("userID", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
	     RequestFuture<JSONObject> future = RequestFuture.newFuture();
		
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"WineService.svc/deleteReview", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	        JSONObject response = null;
	        try {			   
	           response = future.get();
	        } catch (InterruptedException ex) {
	                 
	        } catch (ExecutionException ex) {
	            risposta = ""+ex.getLocalizedMessage();
	        }
	        
	    try{
	    	JSONObject oggetto = response;
	    	if(!oggetto.getBoolean("isError")){
	    		risposta = "Recensione eliminata correttamente";
	    		// The local row goes only after the server confirmed, so a refused delete keeps
	    		// it.
	    		application.getDB().deleteRecensione(rid);
	    	}else{
	    		risposta = oggetto.getString("message");
	    	}
	        
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    
	    return risposta;
	}
	
	
	/**
	 * Turns a reply with isError false into the success text and one with isError true into its
	 * message; malformed JSON or a missing isError gives "".
	 */
	public String parseRispostaReviewMandata(String jsonRisposta){
		String risposta = "";
		try{
			JSONObject oggetto = new JSONObject(jsonRisposta);
			if(!oggetto.getBoolean("isError")){
				risposta = "Recensione inviata correttamente";
			}else{
				risposta = oggetto.getString("message");
			}
		}catch(Exception e){
			
		}
		return risposta;
	}
	
	
	/**
	 * Sends the wine-profile ids saved under wineprofile, together with the session and uid, to
	 * writeWineProfile, and blocks until the reply or a failure; the reply's content is not used.
	 * Nothing is sent when no profile was saved.
	 */
	public void mandaWPLool(){
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		Set<String> wp = settings.getStringSet("wineprofile", null);
		 
		if(wp!=null){
			String[] arrayWP = wp.toArray(new String[wp.size()]);
			
			JSONArray array = new JSONArray();
			for(int i = 0; i < arrayWP.length; i++){
				// Each stored id is a decimal string, and the order of the sent list follows the
				// set's iteration, not the order the server gave.
				array.put(Integer.parseInt(arrayWP[i]));
			}
			
			JSONObject sessione = new JSONObject();
			try {
				sessione.put("sessionID", settings.getString("sessionID", ""));
				sessione.put("sessionName", settings.getString("sessionName", ""));
				sessione.put("token", settings.getString("token", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			JSONObject chiamata = new JSONObject();
			try {
				chiamata.put("wineList", array);
				chiamata.put("session", sessione);
				// uid must be a number: an empty one throws NumberFormatException, which is not
				// caught here and leaves the method before the request is sent.
				chiamata.put("userID", Integer.parseInt(settings.getString("uid", "")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String json = chiamata.toString();
			
			
			RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
			RequestFuture<JSONObject> future = RequestFuture.newFuture();
		     
		     JsonObjectRequest request = new JsonObjectRequest(
		               Request.Method.POST, path+"WineService.svc/writeWineProfile", json, future, future){

		                    @Override
		                    public HashMap<String,String> getHeaders() { 

		                            HashMap<String, String> params = new HashMap<String, String>();
		                            return params; 
		                    };

		                };
		     queue.add(request);
		     
		     try{
		    	 JSONObject object = future.get();
		     }catch(InterruptedException | ExecutionException e){}
		     
		}
	}
	
	
	
	/**
	 * Sends the ten wine-profile choices in application.sceltaWp, grouped in pairs, to
	 * getWineProfile and blocks for the matching wine ids. On a reply whose error.isError is
	 * false, it saves those ids under wineprofile and then calls mandaWPLool, which posts them
	 * back; any failure only prints the stack trace.
	 */
	public void mandaWineProfile(){
		
		JSONObject chiamata = new JSONObject();
		
		try {
			//Vista
			JSONArray arr = new JSONArray();
			// Pairs by index: 0 and 1 under vista, 2 and 3 olfatto, 4 and 5 tatto, 6 and 7 udito,
			// 8 and 9 gusto. sceltaWp needs at least ten entries, or an
			// ArrayIndexOutOfBoundsException leaves the method, since only JSONException is
			// caught.
			arr.put(application.sceltaWp[0]);
			arr.put(application.sceltaWp[1]);
			chiamata.put("vista", arr);
			
			//Olfatto
			JSONArray arr1 = new JSONArray();
			arr1.put(application.sceltaWp[2]);
			arr1.put(application.sceltaWp[3]);
			chiamata.put("olfatto", arr1);
			
			//Tatto
			JSONArray arr2 = new JSONArray();
			arr2.put(application.sceltaWp[4]);
			arr2.put(application.sceltaWp[5]);
			chiamata.put("tatto", arr2);
			
			//Udito
			JSONArray arr3 = new JSONArray();
			arr3.put(application.sceltaWp[6]);
			arr3.put(application.sceltaWp[7]);
			chiamata.put("udito", arr3);
			
			//Gusto
			JSONArray arr4 = new JSONArray();
			arr4.put(application.sceltaWp[8]);
			arr4.put(application.sceltaWp[9]);
			chiamata.put("gusto", arr4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     // Built on application.path, read at call time, rather than on the path field copied in
	     // the constructor.
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, application.path+"WineService.svc/getWineProfile", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     try{
	    	 JSONObject oggettoRisposta = response;
	    	 
	    	 if(!oggettoRisposta.getJSONObject("error").getBoolean("isError")){
	    		 
	    		 JSONArray arrayWP = oggettoRisposta.getJSONArray("wineList");
	        	 String[] listaWP = new String[arrayWP.length()];
	        	 
	        	 for(int j = 0; j < arrayWP.length(); j++){
	        		 // Ids become decimal strings: [12, 40] gives the set {"12", "40"}, and
	        		 // duplicates collapse in the HashSet.
	        		 listaWP[j] = ""+arrayWP.getInt(j);
	        	 }
	 			 
	        	 Set<String> mySetWP = new HashSet<String>(Arrays.asList(listaWP));
	             
	 			 final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
	 			 SharedPreferences.Editor editor = settings.edit();
	 			 editor.putStringSet("wineprofile", mySetWP);
	 			 // commit writes synchronously, so mandaWPLool, which reads the set from the same
	 			 // preferences, sees the new ids.
	 			 editor.commit();
	        	 
	 	 		 mandaWPLool();
	    		 
	    	 }
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
	}
	
	
	
	
	/**
	 * Replaces the locally stored orders with those in a getOrders reply. Each order's header is
	 * stored with its billing and shipping address, followed by its item lines and by its price
	 * components as extra detail lines.
	 */
	public void parseRispostaOrdini(String jsonRisposta){
		
		try{
			// Orders are deleted before the text is parsed, so malformed JSON or a missing orders
			// array leaves the order table empty.
			application.getDB().deleteOrdini();
			JSONObject oggetto = new JSONObject(jsonRisposta);
			JSONArray jsonArray = oggetto.getJSONArray("orders");
			
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject ordine = jsonArray.getJSONObject(i);
				
				String idOrdine = "";
				try{
					idOrdine = ordine.getString("order");
				}catch(Exception e){}
			
				long oraData = 0;
				try{
					oraData = ordine.getLong("last_cart_refresh");
				}catch(Exception e){}
			
				String stato = "";
				try{
					stato = ordine.getString("status");
				}catch(Exception e){}
			
				String totale = "";
				try{
					totale = ordine.getString("amountFormatted");
				}catch(Exception e){}
				
				String metodoPagamento = "";
				try{
					metodoPagamento = ordine.getString("payment_method");
				}catch(Exception e){}
				
				
				// When billing_address or shipping_address is missing, the object stays null and
				// each getString below throws NullPointerException, so every field of that address
				// falls back to "".
				JSONObject indirizzoFatturazione = null; 
				try{
					indirizzoFatturazione = ordine.getJSONObject("billing_address");
				}catch(Exception e){}

				String company_fatturazione = "";
				try{
					company_fatturazione = indirizzoFatturazione.getString("company");
				}catch(Exception e){}
				
				String iva_fatturazione = "";
				try{
					iva_fatturazione = indirizzoFatturazione.getString("p_iva");
				}catch(Exception e){}
				
				String nome_fatturazione = "";
				try{
					nome_fatturazione = indirizzoFatturazione.getString("name_line");
				}catch(Exception e){}
				
				String via_fatturazione = "";
				try{
					via_fatturazione = indirizzoFatturazione.getString("thoroughfare");
				}catch(Exception e){}
				
				String cap_fatturazione = "";
				try{
					cap_fatturazione = indirizzoFatturazione.getString("postal_code");
				}catch(Exception e){}
				
				String loc_fatturazione = "";
				try{
					loc_fatturazione = indirizzoFatturazione.getString("locality");
				}catch(Exception e){}
				
				String prov_fatturazione = "";
				try{
					prov_fatturazione = indirizzoFatturazione.getString("administrative_area");
				}catch(Exception e){}
				
				String naz_fatturazione = "";
				try{
					naz_fatturazione = indirizzoFatturazione.getString("country");
				}catch(Exception e){}
				
				
				JSONObject indirizzoSpedizione = null;
				try{
					indirizzoSpedizione = ordine.getJSONObject("shipping_address");
				}catch(Exception e){}

				String nome_spedizione = "";
				try{
					nome_spedizione = indirizzoSpedizione.getString("name_line");
				}catch(Exception e){}
				
				String indirizzo_spedizione = "";
				try{
					indirizzo_spedizione = indirizzoSpedizione.getString("thoroughfare");
				}catch(Exception e){}
				
				String cap_spedizione = "";
				try{
					cap_spedizione = indirizzoSpedizione.getString("postal_code");
				}catch(Exception e){}
				
				String loc_spedizione = "";
				try{
					loc_spedizione = indirizzoSpedizione.getString("locality");
				}catch(Exception e){}
				
				String prov_spedizione = "";
				try{
					prov_spedizione = indirizzoSpedizione.getString("administrative_area");
				}catch(Exception e){}
				
				String naz_spedizione = "";
				try{
					naz_spedizione = indirizzoSpedizione.getString("country");
				}catch(Exception e){}
				
				try{
					OggettoOrdine oggettoOrdine = new OggettoOrdine(	
						idOrdine, 
						oraData, 
						totale, 
						metodoPagamento, 
						stato, 
						company_fatturazione,
						iva_fatturazione,
						nome_fatturazione, 
						via_fatturazione, 
						cap_fatturazione, 
						loc_fatturazione, 
						prov_fatturazione, 
						naz_fatturazione, 
						nome_spedizione, 
						indirizzo_spedizione, 
						cap_spedizione, 
						loc_spedizione, 
						prov_spedizione, 
						naz_spedizione);
				
					application.getDB().addOrdine(oggettoOrdine);
					// The order's old detail lines are removed before new ones are added, so
					// reading the orders again does not duplicate them.
					application.getDB().deleteDettOrdini(idOrdine);
				}catch (Exception e) {
					e.printStackTrace();
					System.out.println("----------------------------!!!!!!!!!!");
					// If an order row cannot be built or stored, parsing ends here and the later
					// orders are not stored.
					return;
				}
				
				
				
				try{
					// One try holds both loops, so any failure in this order's items or price
					// components drops the remaining lines of this order only, and the next order
					// is still read.
					JSONArray oggetti = ordine.getJSONArray("items");
					for(int j = 0; j < oggetti.length(); j++){
						JSONObject dettOrdine = oggetti.getJSONObject(j);
						
						String costoLinea = "";
						try{
							costoLinea = dettOrdine.getString("amountFormatted");
						}catch(Exception e){}
						
						String quantita = "";
						try{
							quantita = dettOrdine.getString("qta");
						}catch(Exception e){}
						
						String sku = "";
						try{
							sku = dettOrdine.getString("sku");
						}catch(Exception e){}
						
						String titolo = "";
						try{
							titolo = dettOrdine.getString("title");
						}catch(Exception e){}
						
						OggettoDettaglioOrdine dOrdine = new OggettoDettaglioOrdine(idOrdine, costoLinea, quantita, sku, titolo);
						application.getDB().addDettaglioOrdine(dOrdine);
					}
					
					// price components are stored only once all items were saved
					JSONArray componenti = ordine.getJSONArray("priceComponents");
					for(int j = 0; j < componenti.length(); j++){
						JSONObject componente = componenti.getJSONObject(j);
						
						//Recupero il costo
						String costoLinea = "";
						try{
							componente.getInt("amount");
							// Cents become a comma-decimal string, with the remainder padded to
							// two digits: amount 1250 gives 12,50 and 705 gives 7,05. Math.abs
							// drops the sign, and a leading minus comes back only when the
							// component name is discount in any letter case, so -300 named
							// discount gives -3,00.
							int cent = Math.abs(componente.getInt("amount"));
							String restoEuro = ""+(cent%100);
							if (restoEuro.length() < 2){
								restoEuro = "0"+restoEuro;
							}
							String euro = ""+(cent/100);
			                costoLinea = euro + "," + restoEuro;
			                if (componente.getString("name").toLowerCase().equals("discount")){
			                	costoLinea = "-"+costoLinea;
			                }
						}catch(Exception e){
							// A missing amount or name gives an empty cost rather than skipping
							// the line.
							costoLinea = "";
						}
						
						String titolo = "";
						String quantita = "";
						String sku = "";
						try{
							// Every price component is stored with title shipping, an empty
							// quantity and the component name in the sku column.
							titolo = "shipping";
							quantita = "";
							sku = componente.getString("name");
						} catch(Exception e) {}
					
						OggettoDettaglioOrdine dOrdine = new OggettoDettaglioOrdine(idOrdine, costoLinea, quantita, sku, titolo);
						application.getDB().addDettaglioOrdine(dOrdine);
					}
				}catch(Exception e){}
				
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("----------------------------!!!!!!!!!!");
		}
	}
	
	/**
	 * Posts the stored session to getOrders, blocks for the reply and hands its text to
	 * parseRispostaOrdini. When the request fails, response stays null and toString throws before
	 * the local orders are touched.
	 */
	public void parseOrdini(){
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("session", sessione);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		

		String json = chiamata.toString();		
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"UserService.svc/getOrders", json, future, future){};
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     try{
	    	 parseRispostaOrdini(response.toString());
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
	}
	
	
	
	
	/**
	 * Returns Password inviata correttamente when isError is false, the server message when it is
	 * true, and "" for unreadable JSON or a missing isError.
	 */
	public String parseRichiediPassword(String jsonRisposta){
		String risposta = "";
		try{
			JSONObject oggetto = new JSONObject(jsonRisposta);
			if(!oggetto.getBoolean("isError")){
				risposta = "Password inviata correttamente";
			}else{
				risposta = oggetto.getString("message");
			}
		}catch(Exception e){
			
		}
		return risposta;
	}
	
	
	/**
	 * Asks the server to mail a new password to mail and blocks for the answer. It returns the
	 * text from parseRichiediPassword, or "" when the request fails, since response then stays
	 * null.
	 */
	public String richiediPassword(String mail){
		
		String risposta = "";
		JSONObject chiamata = new JSONObject();
		
		try {
			chiamata.put("email", mail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
	     RequestFuture<JSONObject> future = RequestFuture.newFuture();
		
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, application.path+"UserService.svc/requestNewPassword", chiamata.toString(), future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	        JSONObject response = null;
	        try {			   
	           response = future.get();
	        } catch (InterruptedException ex) {
	                 
	        } catch (ExecutionException ex) {
	            
	        }
	        
	    try{
	        risposta = parseRichiediPassword(response.toString());
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    
		return risposta;
	}//fine richiediPassword
	
	
	
	
	/**
	 * Stores a login reply in preferences: session id, name and token, then nickname, provider id,
	 * uid, email and country, plus the picture for local accounts and the wine-profile ids when
	 * the reply lists any. It returns "" on success and the exception message otherwise.
	 */
	public String parseRispostaLogin(String jsonRisposta){
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		try {
			JSONObject risposta = new JSONObject(jsonRisposta);

			// The error value is only checked for presence: a reply without an error key throws
			// here, before anything is saved.
			risposta.getString("error");

			
			JSONObject sessione = risposta.getJSONObject("session");
			
			
			// All writes go to one editor and are committed together at the end, so a missing
			// field anywhere, such as no country, saves nothing and returns the JSONException
			// message.
			editor.putString("sessionID", sessione.getString("sessionID"));
			editor.putString("sessionName", sessione.getString("sessionName"));
			editor.putString("token", sessione.getString("token"));
			
			JSONObject user = sessione.getJSONObject("user");
			
			editor.putString("nickname", user.getString("nickname"));
			// Only type local replaces the stored picture; other login types keep the picture
			// saved before.
			if(user.getString("type").equals("local")){
				editor.putString("picture", user.getString("picture"));
			}
			editor.putString("providerID", user.getString("providerID"));
			editor.putString("uid", user.getString("uid"));
			editor.putString("emailUtente", user.getString("email"));
			editor.putString("country_user", user.getString("country"));

			// When wineProfile is not an array, or is an empty array, the profile saved before is
			// left as it was. Ids are stored as strings, so [3, 8] gives {"3", "8"}.
			if(user.get("wineProfile") instanceof JSONArray){
				JSONArray wineProfile = user.getJSONArray("wineProfile");
				 if(wineProfile.length() > 0){
					 String[] listaWP = new String[wineProfile.length()];
					 for(int j = 0; j < wineProfile.length(); j++){
						 listaWP[j] = ""+wineProfile.getInt(j);
					 }
					 Set<String> mySetWP = new HashSet<String>(Arrays.asList(listaWP));
					 editor.putStringSet("wineprofile", mySetWP);
				 }
			}
			
			editor.commit();
			
			return "";
		} catch (Exception exe) {
			return exe.getMessage();
		}
	}
	
	
	
	
	
	
	
	/**
	 * Returns the reply's message whether it reports success or failure; unreadable JSON or a
	 * missing message gives the exception's message instead.
	 */
	public String parseRispostaRegistrazione(String jsonRisposta){
		String risp = "";
		try{
			JSONObject risposta = new JSONObject(jsonRisposta);
			risp = risposta.getString("message");
		}catch(Exception e){
			risp = e.getMessage();
		}
		
		return risp;
	}
	
	
	
	/**
	 * Builds the body for registering a local account; it only formats the values and sends
	 * nothing.
	 */
	public String putJsonRegistrazione(String nome, String mail, String password, String country){
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("name", nome);
			chiamata.put("email", mail);
			chiamata.put("password", password);
			chiamata.put("country", country);
			chiamata.put("type", "local");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	/**
	 * Builds the body for a local login from the given email and password.
	 */
	public String putJsonLogin(String mail, String password){
		
		JSONObject chiamata = new JSONObject();
		
		try {
			chiamata.put("email", mail);
			chiamata.put("password", password);
			chiamata.put("type", "local");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	
	
	/**
	 * Builds the body that flags (preferito true) or unflags (false) wine wid for the stored uid;
	 * a missing uid is sent as "".
	 */
	public String putJsonPreferito(int wid, boolean preferito){
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		String azione = "flag";
		if(!preferito){
			azione = "unflag";
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("wid", wid);
			chiamata.put("uid", settings.getString("uid", ""));
			chiamata.put("action", azione);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	
	/**
	 * Logs in again from stored credentials and blocks for the reply, saving the new session
	 * through parseRispostaLogin; its result and any failure are discarded.
	 */
	public void faiSilentLogin(){
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject chiamata = new JSONObject();
		try {
			// org.json's put removes the key for a null value, so with no stored email the body
			// simply lacks email; the same holds for accessToken and providerID below.
			chiamata.put("email", settings.getString("email", null));
		
			// A stored password, unless it is null or the literal text null, selects a password
			// login; otherwise the stored accessToken and providerID are sent.
			if(settings.getString("password", null) != null && !settings.getString("password", null).equals("null")){
				chiamata.put("password", settings.getString("password", null));
			}else{
				chiamata.put("accessToken", settings.getString("accessToken", null));
				chiamata.put("providerID", settings.getString("providerID", null));
			}
			
			// typelogin defaults to local when it was never stored.
			chiamata.put("type", settings.getString("typelogin", "local"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();	
	
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, application.path+"UserService.svc/login", json, future, future){};
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	        
	     }
	     
	     try{
	    	 parseRispostaLogin(response.toString());
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
		
	}//Fine silent login
	
	
	/**
	 * Builds the profile-photo upload body from the base64 content and the stored session.
	 */
	public String putJsonCambiaFoto(String base64){
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("fileContent", base64);
			chiamata.put("session", sessione);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
		
		
	}
	
	/**
	 * On a reply with url, saves it as the new picture and returns it; otherwise it returns Errore
	 * and leaves the stored picture alone.
	 */
	public String parseCambiaFoto(String jsonRisposta){
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		String risp = "";
		try {
			JSONObject risposta = new JSONObject(jsonRisposta);
			risp = risposta.getString("url");
			editor.putString("picture", risposta.getString("url"));
			editor.commit();
		} catch (Exception exe) {
			risp = "Errore";
		}
		
		return risp;
	}
	
	
	/**
	 * Sets the user's default country on the server and blocks for the answer. It returns "" on
	 * success and errore when isError is true, when the request fails, or when the reply has no
	 * isError; the locally stored country_user is not changed here.
	 */
	public String cambiaCountry(String country){
		String error = "";
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("countryCode", country);
			chiamata.put("userID", settings.getString("uid", ""));
			chiamata.put("session", sessione);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
		JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"UserService.svc/setDefaultCountry", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     try{
	    	 if(response.getBoolean("isError")){
	    		error = "errore";
	    	 }
	     }catch(Exception e){
	    	 error = "errore";
	     }
		
		return error;
	}
	
	
	/**
	 * Builds the autologin body from the stored order id, uid and session, with deviceType
	 * android; missing values are sent as "".
	 */
	public String putJsonAutoLogin(){
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("orderID", settings.getString("IdOrdine", ""));
			chiamata.put("uid", settings.getString("uid", ""));
			chiamata.put("session", sessione);
			chiamata.put("deviceType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	/**
	 * Returns autologinurl from the reply, or "" when the JSON is unreadable or lacks it.
	 */
	public String parseAutoLogin(String jsonRisposta){
		String url = "";
		try {
			JSONObject risposta = new JSONObject(jsonRisposta);
			url = risposta.getString("autologinurl");
			
		} catch (Exception exe) {
			
		}
		return url;
	}
	
	/**
	 * Blocks for the text of timestamp.txt on the server named by the indirizzo_server string
	 * resource, and returns null when the request fails or is interrupted.
	 */
	public String parseTimestamp() {
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
		RequestFuture<String> future = RequestFuture.newFuture();
		String url = ctx.getString(R.string.indirizzo_server) + "/dalvoria/realm/1.0.3/timestamp.txt";
		StringRequest request = new StringRequest(Request.Method.GET, url, future, future);
		queue.add(request);
	    String response = null;
	    try {			   
	    	response = future.get();
	    } catch (InterruptedException ex) {
	         
	    } catch (ExecutionException ex) {
	            
	    }
	    
	    return response;
	}

	/**
	 * Blocks for baseurl.htm on the same server and passes its text to application.setUrlBlog; a
	 * failed request passes null.
	 */
	public void parseUrlBlogExpo() {
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
		RequestFuture<String> future = RequestFuture.newFuture();
		String url = ctx.getString(R.string.indirizzo_server) + "/baseurl.htm";
		StringRequest request = new StringRequest(Request.Method.GET, url, future, future);
		queue.add(request);
	    String response = null;
	    try {			   
	    	response = future.get();
	    } catch (InterruptedException ex) {
	         
	    } catch (ExecutionException ex) {
	            
	    }
	    
	    application.setUrlBlog(response);
	}
	
	/**
	 * Posts the autologin body and blocks for the reply, returning the autologin URL, or "" when
	 * the request fails or the reply has none.
	 */
	public String faiAutologin(){
		String json = putJsonAutoLogin();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"UserService.svc/autoLogin", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     String risposta = "";
	     try{
	    	 risposta = parseAutoLogin(response.toString());
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
	     return risposta;
	}//fine faiAutologin
	
	
	/**
	 * Builds a social-login body from the token, country, email, provider id and the login type
	 * given by typeSocial.
	 */
	public String putJsonLoginSocial(String accessToken, String country, String mail, String name, String id, String typeSocial){
		JSONObject chiamata = new JSONObject();
		
		try {
			chiamata.put("accessToken", accessToken);
			chiamata.put("country", country);
			chiamata.put("email", mail);
			chiamata.put("providerID", id);
			chiamata.put("type", typeSocial);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	
	/**
	 * Asks the server to delete the stored order (IdOrdine) and blocks for the reply. It returns
	 * the server message on error, and "" on success or when the reply cannot be read.
	 */
	public String cancellaCarrello(){
		String json = putJsonDeleteCarrello();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"/CartService.svc/deleteOrder", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     String risposta = "";
	     try{
	    	 // The local cart is emptied before the reply is read, so it is cleared in every case,
	    	 // even when the server reports an error or no reply came.
	    	 application.getDB().deleteCarrello();
	    	 risposta = parseDeleteTuttoCarrello(response.toString());
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
		
		return risposta;
	}
	
	
	/**
	 * Fetches the current cart for the stored session and blocks for the reply; letturaCarrello
	 * then rebuilds the local cart and saves the order id and total. It returns an error message
	 * or "".
	 */
	public String leggiCarrello(){
		
		// The body is the session object itself, not wrapped under a session key as in the other
		// cart calls.
		String json = putJsonContenutoCarrello();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"CartService.svc/getCart", json, future, future){};
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
		
		
		String risposta = "";
	     try{
	    	System.out.println("Risposta Carrello------------------\n"+response.toString());
	    	risposta = letturaCarrello(response.toString());
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
		
		return risposta;
	}
	
	
	/**
	 * Rebuilds both local address tables from getAddresses and returns "" whenever it returns, so
	 * callers cannot tell failure from success by the result.
	 */
	public String leggiIndirizzi(){
		
		String risp = "";
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("session", sessione);
			// uid must be a number: an empty one throws NumberFormatException, which the
			// JSONException catch does not take, so it leaves the method.
			chiamata.put("userID", Integer.parseInt(settings.getString("uid", "")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"UserService.svc/getAddresses", json, future, future){};
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
		
	     try{
	    	 JSONObject risposta = response;
	    	 
	    	 // Both tables are emptied before the reply is read, so a failed request (response
	    	 // null) or a reply without shipping leaves no addresses stored.
	    	 application.getDB().deleteIndirizziFatturazione();
	    	 application.getDB().deleteIndirizziSpedizione();
	    	 
	    	 // Billing and shipping addresses both come in the shipping array, and each entry's
	    	 // type sorts it: billing gives tipo 1, while anything else or a missing type gives 2.
	    	 JSONArray arrayIndirizzi = risposta.getJSONArray("shipping");
	    	 for(int i = 0; i < arrayIndirizzi.length(); i++){
	    		 JSONObject oggetto = arrayIndirizzi.getJSONObject(i);
	    		 
	    		 int id = 0;
	    		 try{
	    			 id = oggetto.getInt("addressID");
	    		 }catch(Exception e){}
	    		 
	    		 int tipo = 2;
	    		 try{
	    			 if(oggetto.getString("type").toLowerCase().equals("billing")){
	    				 tipo = 1;
	    			 }else{
	    				 tipo = 2;
	    			 }
	    		 }catch(Exception e){}
	    		 
	    		 // defaultA true gives principale 1; false or missing gives 0.
	    		 int principale = 0;
	    		 try{
		    		 if(oggetto.getBoolean("defaultA")){
		    			 principale = 1;
		    		 }else{
		    			 principale = 0;
		    		 }
	    		 }catch(Exception e){}
	    		 
	    		 String company = "";
	    		 try{
	    			 company = oggetto.getString("company");
	    		 }catch(Exception e){}
	    		 
	    		 String iva = "";
	    		 try{
	    			 iva = oggetto.getString("p_iva");
	    		 }catch(Exception e){}
	    		 
	    		 String nome = "";
	    		 try{
	    			 nome = oggetto.getString("first_name");
	    		 }catch(Exception e){}

	    		 String cognome = "";
	    		 try{
	    			 cognome = oggetto.getString("last_name");
	    		 }catch(Exception e){}
	    		 
	    		 String via = "";
	    		 try{
	    			 via = oggetto.getString("thoroughfare");
	    		 }catch(Exception e){}
	    		 
	    		 String cap = "";
	    		 try{
	    			 cap = oggetto.getString("postal_code");
	    		 }catch(Exception e){}
	    		 
	    		 String loc = "";
	    		 try{
	    			loc = oggetto.getString("locality");
	    		 }catch(Exception e){}
	    		 
	    		 String prov = "";
	    		 try{
	    			 prov = oggetto.getString("administrative_area");
	    		 }catch(Exception e){}
	    		 
	    		 String naz = "";
	    		 try{
	    			 naz = oggetto.getString("country");
	    		 }catch(Exception e){}
	    		 
	    		 
	    		 try{
		    		 OggettoIndirizzo indirizzo = new OggettoIndirizzo(id, tipo, principale, company, iva, nome, cognome, via, cap, loc, prov, naz);
		    		 application.getDB().addIndirizzo(indirizzo);
	    		 }catch(Exception e){
	    			 e.printStackTrace();
	    			 // A failed insert ends the method, so the later addresses are not stored.
	    			 return risp;
	    		 }
	    	 }
	     }catch(Exception e){
	    	e.printStackTrace();	 
	     }
		
		return risp;
	}
	
	
	/**
	 * Adds a billing address for the stored user and blocks for the answer. It returns "" on
	 * success, the server message on error, and Errore when no readable reply came; the local
	 * tables are not updated here.
	 */
	public String addIndirizzoFatturazione(String nazione, String provincia, String localita, String cap, String indirizzo, String nome, String cognome, String company, String p_iva){
		
		String risp = "Errore";
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("session", sessione);
			chiamata.put("userID", Integer.parseInt(settings.getString("uid", "")));
			chiamata.put("type", "billing");
			chiamata.put("country", nazione);
			chiamata.put("administrative_area", provincia);
			chiamata.put("locality", localita);
			chiamata.put("dependent_locality", "");
			chiamata.put("postal_code", cap);
			chiamata.put("thoroughfare", indirizzo);
			chiamata.put("premise", "");
			chiamata.put("sub_premise", "");
			chiamata.put("organisation_name", "");
			// name_line joins first and last name with one space, so X and Y give X Y.
			chiamata.put("name_line", nome+" "+cognome);
			chiamata.put("first_name", nome);
			chiamata.put("last_name", cognome);
			chiamata.put("other_billing_data", 1);
			chiamata.put("company", company);
			chiamata.put("p_iva", p_iva);
			// Billing addresses are sent with default 1 on every call, whereas the shipping calls
			// send the caller's principale under defaultA.
			chiamata.put("default", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
		JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"UserService.svc/addAddress", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     try{
	    	 if(!response.getBoolean("isError")){
	    		 risp = "";
	    	 }else{
	    		 risp = response.getString("message");
	    	 }
	     }catch(Exception e){}
		
		return risp;
	}
	
	
	/**
	 * Sends the same body to the same addAddress endpoint as addIndirizzoFatturazione, with
	 * addressID id added; the result follows the same three cases.
	 */
	public String modificaIndirizzoFatturazione(int id, String nazione, String provincia, String localita, String cap, String indirizzo, String nome, String cognome, String company, String p_iva){
		
		String risp = "Errore";
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("session", sessione);
			chiamata.put("addressID", id);
			chiamata.put("userID", Integer.parseInt(settings.getString("uid", "")));
			chiamata.put("type", "billing");
			chiamata.put("country", nazione);
			chiamata.put("administrative_area", provincia);
			chiamata.put("locality", localita);
			chiamata.put("dependent_locality", "");
			chiamata.put("postal_code", cap);
			chiamata.put("thoroughfare", indirizzo);
			chiamata.put("premise", "");
			chiamata.put("sub_premise", "");
			chiamata.put("organisation_name", "");
			chiamata.put("name_line", nome+" "+cognome);
			chiamata.put("first_name", nome);
			chiamata.put("last_name", cognome);
			chiamata.put("other_billing_data", 1);
			chiamata.put("company", company);
			chiamata.put("p_iva", p_iva);
			chiamata.put("default", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
		JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"UserService.svc/addAddress", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     try{
	    	 if(!response.getBoolean("isError")){
	    		 risp = "";
	    	 }else{
	    		 risp = response.getString("message");
	    	 }
	     }catch(Exception e){}
		
		return risp;
	}
	
	
	/**
	 * Adds a shipping address. principale is sent as defaultA and other_billing_data is 0, and the
	 * result follows the same rules as the billing calls: "", the server message, or Errore.
	 */
	public String addIndirizzoSpedizione(String nazione, String provincia, String localita, String cap, String indirizzo, String nome, String cognome, int principale){
		
		String risp = "Errore";
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("session", sessione);
			chiamata.put("userID", Integer.parseInt(settings.getString("uid", "")));
			chiamata.put("type", "shipping");
			chiamata.put("country", nazione);
			chiamata.put("administrative_area", provincia);
			chiamata.put("locality", localita);
			chiamata.put("dependent_locality", "");
			chiamata.put("postal_code", cap);
			chiamata.put("thoroughfare", indirizzo);
			chiamata.put("premise", "");
			chiamata.put("sub_premise", "");
			chiamata.put("organisation_name", "");
			chiamata.put("name_line", nome+" "+cognome);
			chiamata.put("first_name", nome);
			chiamata.put("last_name", cognome);
			chiamata.put("other_billing_data", 0);
			chiamata.put("defaultA", principale);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
		JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"UserService.svc/addAddress", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     try{
	    	 if(!response.getBoolean("isError")){
	    		 risp = "";
	    	 }else{
	    		 risp = response.getString("message");
	    	 }
	     }catch(Exception e){}
		
		return risp;
	}
	
	
	/**
	 * Works as addIndirizzoSpedizione, with addressID id added to the body sent to the same
	 * endpoint.
	 */
	public String modificaIndirizzoSpedizione(int id, String nazione, String provincia, String localita, String cap, String indirizzo, String nome, String cognome, int principale){
		
		String risp = "Errore";
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("session", sessione);
			chiamata.put("userID", Integer.parseInt(settings.getString("uid", "")));
			chiamata.put("addressID", id);
			chiamata.put("type", "shipping");
			chiamata.put("country", nazione);
			chiamata.put("administrative_area", provincia);
			chiamata.put("locality", localita);
			chiamata.put("dependent_locality", "");
			chiamata.put("postal_code", cap);
			chiamata.put("thoroughfare", indirizzo);
			chiamata.put("premise", "");
			chiamata.put("sub_premise", "");
			chiamata.put("organisation_name", "");
			chiamata.put("name_line", nome+" "+cognome);
			chiamata.put("first_name", nome);
			chiamata.put("last_name", cognome);
			chiamata.put("other_billing_data", 0);
			chiamata.put("defaultA", principale);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String json = chiamata.toString();
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
		JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"UserService.svc/addAddress", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     try{
	    	 if(!response.getBoolean("isError")){
	    		 risp = "";
	    	 }else{
	    		 risp = response.getString("message");
	    	 }
	     }catch(Exception e){}
		
		return risp;
	}
	
	
	/**
	 * Posts a ready-made add-to-cart body, such as the one from putJsonAggiuntaCarrello, and
	 * blocks for the reply. parseAggiuntaCarrello then saves the order id, so later cart calls
	 * name the right order.
	 */
	public String faiAdd(String json){
		String risposta = "";
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"/CartService.svc/addToCart", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     try{
	    	 risposta = parseAggiuntaCarrello(response.toString());
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
		
		return risposta;
	}
	
	
	/**
	 * Deletes cart line riga on the server and blocks. It returns the server message on error and
	 * "" otherwise, including when no reply came; the local cart is not changed here.
	 */
	public String cancellaRiga(int riga){
		
		String json = putJsonDeleteRigaCarrello(riga);
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"/CartService.svc/deleteFromCart", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     String risposta = "";
	     try{
	    	 risposta = parseDeleteRigaCarrello(response.toString());
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
		
		return risposta;
	}
	
	
	/**
	 * Sets line riga to quantita on the server for the stored order id and blocks; it returns the
	 * server message or "", as cancellaRiga does.
	 */
	public String cambiaQuantita(int riga, int quantita){
		
		String json = putJsonCambiaQuantita(riga, quantita);
		
		RequestQueue queue = Volley.newRequestQueue(ctx);//Blocking
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	     
	     JsonObjectRequest request = new JsonObjectRequest(
	               Request.Method.POST, path+"/CartService.svc/changeCart", json, future, future){

	                    @Override
	                    public HashMap<String,String> getHeaders() { 

	                            HashMap<String, String> params = new HashMap<String, String>();
	                            return params; 
	                    };

	                };
	     queue.add(request);
	     JSONObject response = null;
	     try {			   
	        response = future.get();
	     } catch (InterruptedException ex) {
	              
	     } catch (ExecutionException ex) {
	         
	     }
	     
	     String risposta = "";
	     try{
	    	 risposta = parseCambiaQuantita(response.toString());
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
	     
	     System.out.println("RISPOSTA CAMBIO------------- "+risposta);
		
		return risposta;
	}
	
	
	
	
	/**
	 * Rebuilds the local cart from a getCart reply. On error it returns the message and leaves the
	 * cart alone; otherwise it empties the cart, saves order and amountFormatted as IdOrdine and
	 * TotaleOrdine, and adds each item. It returns "" on success and on unreadable input.
	 */
	public String letturaCarrello(String json){
		String risposta = "";
		try{
			JSONObject risposta1 = new JSONObject(json);
			
			JSONObject errore = risposta1.getJSONObject("error");
			
			if(errore.getBoolean("isError")){
				risposta = errore.getString("message");
			}else{
				
				// Clearing only after the error check keeps the old cart when the server reports
				// an error; a later failure, such as a missing items array, leaves the cart empty
				// or partly filled.
				application.getDB().deleteCarrello();
				
				final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor editor = settings.edit();
				
				// The IdOrdine saved here is what putJsonCambiaQuantita, putJsonDeleteCarrello and
				// putJsonAutoLogin later send as the order id. A reply without order throws here,
				// before any item is stored and after the cart was cleared.
				editor.putString("IdOrdine", risposta1.getString("order"));
				editor.putString("TotaleOrdine", risposta1.getString("amountFormatted"));
				editor.commit();
				
				JSONArray oggetti = risposta1.getJSONArray("items");
				for(int i = 0; i < oggetti.length(); i++){
					
					JSONObject jsonObject = oggetti.getJSONObject(i);
					
					// amount is kept as an int next to the server's formatted text; missing fields
					// give 0 or "".
					int costo = 0;
					try{
						costo = jsonObject.getInt("amount");
					}catch(Exception e){}
					
					int linea = 0;
					try{
						linea = jsonObject.getInt("lineID");
					}catch(Exception e){}
					
					String costoFormattato = "";
					try{
						costoFormattato = jsonObject.getString("amountFormatted");
					}catch(Exception e){}
					
					String valuta = "";
					try{
						valuta = jsonObject.getString("currencyCode");
					}catch(Exception e){}
					
					String quantita = "";
					try{
						quantita = jsonObject.getString("qta");
					}catch(Exception e){}
					
					String sku = "";
					try{
						sku = jsonObject.getString("sku");
					}catch(Exception e){}
					
					String titolo = "";
					try{
						titolo = jsonObject.getString("title");
					}catch(Exception e){}
					
					OggettoCarrello carrello = new OggettoCarrello(
							costo, 
							linea, 
							costoFormattato, 
							valuta, 
							quantita, 
							sku, 
							titolo);
					
					application.getDB().addCarrello(carrello);
				}
			}
			
		}catch(Exception e){}
		return risposta;
	}
	
	
	
	/**
	 * Builds the add-to-cart body from the product id, quantity and sku, with the stored session.
	 */
	public String putJsonAggiuntaCarrello(String idVino, int quantita, String sku){
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("prd", idVino);
			chiamata.put("qta", quantita);
			chiamata.put("sku", sku);
			chiamata.put("session", sessione);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	/**
	 * Returns the session object alone, which leggiCarrello sends as the getCart body.
	 */
	public String putJsonContenutoCarrello(){
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return sessione.toString();
	}
	
	
	/**
	 * Builds the quantity-change body from the line id, the stored order id ("" if no cart was
	 * read yet), the new quantity and the session.
	 */
	public String putJsonCambiaQuantita(int riga, int quantita){
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
			sessione.put("error", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("lineID", riga);
			chiamata.put("orderID", settings.getString("IdOrdine", ""));
			chiamata.put("qta", quantita);
			chiamata.put("session", sessione);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	
	/**
	 * Returns the message when isError is true and "" otherwise; unreadable JSON also gives "", so
	 * a caller takes it for success.
	 */
	public String parseCambiaQuantita(String jsonRisposta){
		String errore = "";

		try {
			JSONObject oggetto = new JSONObject(jsonRisposta);
			boolean err = oggetto.getBoolean("isError");
			
			if (err) {
				errore = oggetto.getString("message");
			}else{
				errore = "";
			}
		} catch (Exception exe) {
			errore = "";
		}
		
		return errore;
	}
	
	
	
	/**
	 * Builds the body that removes cart line riga, with the session; no order id is sent.
	 */
	public String putJsonDeleteRigaCarrello(int riga){
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("lineID", riga);
			chiamata.put("session", sessione);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	/**
	 * Builds the body that deletes the stored order, with the session.
	 */
	public String putJsonDeleteCarrello(){
		
		final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		
		
		JSONObject sessione = new JSONObject();
		try {
			sessione.put("sessionID", settings.getString("sessionID", ""));
			sessione.put("sessionName", settings.getString("sessionName", ""));
			sessione.put("token", settings.getString("token", ""));
			sessione.put("user", null);
			sessione.put("error", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject chiamata = new JSONObject();
		try {
			chiamata.put("orderID", settings.getString("IdOrdine", ""));
			chiamata.put("session", sessione);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return chiamata.toString();
	}
	
	
	/**
	 * Works as parseCambiaQuantita: the message when isError is true, and "" for success or an
	 * unreadable reply.
	 */
	public String parseDeleteRigaCarrello(String jsonRisposta){
		String errore = "";

		try {
			JSONObject oggetto = new JSONObject(jsonRisposta);
			boolean err = oggetto.getBoolean("isError");
			
			if (err) {
				errore = oggetto.getString("message");
			}else{
				errore = "";
			}
		} catch (Exception exe) {
			errore = "";
		}
		
		return errore;
	}
	
	
	
/**
 * Works as parseCambiaQuantita: the message when isError is true, and "" for success or an
 * unreadable reply.
 */
public String parseDeleteTuttoCarrello(String jsonRisposta){
		
		String errore = "";

		try {
			JSONObject oggetto = new JSONObject(jsonRisposta);
			boolean err = oggetto.getBoolean("isError");
			
			if (err) {
				errore = oggetto.getString("message");
			}else{
				errore = "";
			}
		} catch (Exception exe) {
			errore = "";
		}
		
		return errore;
	}
	
	
	
	/**
	 * Reads isError from the nested error object, whereas the other cart parsers read it at the
	 * top level. On success it saves the reply's order as IdOrdine so later cart calls use it. It
	 * returns the message on error, and "" otherwise, including for unreadable replies.
	 */
	public String parseAggiuntaCarrello(String jsonRisposta){
		
		String errore = "";
		System.out.println("Risposta add carrello "+jsonRisposta);

		try {
			JSONObject oggetto = new JSONObject(jsonRisposta);
			JSONObject errore1 = oggetto.getJSONObject("error");
			boolean err = errore1.getBoolean("isError");
			
			if (err) {
				errore = errore1.getString("message");
			}else{
				final SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("IdOrdine", oggetto.getString("order"));
				editor.commit();
				errore = "";
			}
		} catch (Exception exe) {
			errore = "";
		}
		
		return errore;
	}
	
}
