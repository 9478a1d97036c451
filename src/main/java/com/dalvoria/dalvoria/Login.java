/*
 * Runs the sign-in screen, which builds its whole form in code and offers three ways to log in:
 * email and password, Facebook, or Google+. Each path ends the same way. A JSON request body is
 * built on the main thread, stored in jsonInvio and handed to the sendLogin Runnable on a worker
 * thread, which posts the server's verdict back to a main-thread Handler. On success it may upload
 * the social profile picture, then starts four background loaders, one of which opens TabBarClass
 * and closes this screen. Worker threads and main-thread handlers share the fields jsonInvio,
 * risposta, immagineProfilo and accessTokenGoogle, and each path writes its credentials to the
 * MyPrefsFile preferences.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Also acts as the Google API client's connection callback and failure listener, so the Google+
 * sign-in steps arrive at onConnected and onConnectionFailed below.
 */
public class Login extends Activity implements 
GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Created in onCreate and shared by the login request and by most of the background loaders,
	 * which build JSON bodies and parse responses through it.
	 */
	private supportoWS webService;
	/**
	 * Result of the last parse. An empty string is what sendLogin treats as a successful login,
	 * and any other text leads to the error dialog. It is written on worker threads and read in a
	 * main-thread handler.
	 */
	private String risposta = "";
	
	ImageView immagineOcchio;
	boolean passwordVisibile = false;
	
	/**
	 * Server base URL, copied from the application object in onCreate. Endpoint names such as
	 * "UserService.svc/login" are appended directly to it, so it must end with whatever separator
	 * the server expects.
	 */
	String path = "";
	
	/**
	 * Full-screen dark loading overlay. It is shown when any login starts and hidden again only on
	 * the failure paths.
	 */
	RelativeLayout immSfondo;
	
	EditText testoPass;
	EditText testoMail;
	
	VariabiliGlobaliApplicazione application;
	
	/**
	 * Real screen width and height in pixels, filled in onCreate. Every position and size in the
	 * form is scaled from them, so they must be set before any layout parameters are built.
	 */
	static int wdt, hgt;
	
	private Typeface typefaceLight;
	private Typeface typefaceBold;
	private Typeface typefaceRegular;
	private Typeface typefaceMedium;
	
	ProgressBar progress;
	
	/**
	 * Stays null until GoogleAuthUtil returns a token. The richiediTokenG handler goes on to the
	 * login only when it is non-null.
	 */
	String accessTokenGoogle;
	
	public static final String PREFS_NAME = "MyPrefsFile";
	
	CallbackManager callbackManager;
	
	/**
	 * Request code for the Google connection resolution dialog, told apart from the token-consent
	 * code in onActivityResult.
	 */
	private static final int RC_SIGN_IN = 100;
	private static final int MY_ACTIVITYS_AUTH_REQUEST_CODE = 1000; 

	/**
	 * Last failed connection result that has a resolution. resolveSignInError uses it to start the
	 * resolution dialog.
	 */
	private ConnectionResult mConnectionResult;
	/**
	 * True while a resolution dialog is on screen, so onConnectionFailed does not start a second
	 * one before onActivityResult clears it.
	 */
	private boolean mIntentInProgress;
	/**
	 * Set when the user taps the Google button, so that connection failures are resolved
	 * interactively and not just stored.
	 */
	private boolean mSignInClicked;
	private GoogleApiClient mGoogleApiClient;
	
	DisplayImageOptions options;
	ImageLoader imageLoader;
	
	/**
	 * Profile picture URL from Facebook or Google. When it is still empty after a successful
	 * login, the picture upload is skipped.
	 */
	String immagineProfilo = "";
	
	public void viewAnalytics()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Login");
        t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	public void eventAnalytics()
	{
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());
	}
	
	/**
	 * Posts jsonInvio to the login endpoint and blocks until the reply arrives, so it must run off
	 * the main thread, as sendLogin does. The parsed reply ends up in risposta.
	 */
	public void faiLogin(String jsonInvio)
	{
		// Each call gets its own Volley queue, which is stopped once the single response has been
		// taken.
		RequestQueue queue = Volley.newRequestQueue(this);
		
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path + "UserService.svc/login", jsonInvio, future, future) {
        };
        queue.add(request);
        JSONObject response = null;
        try
        {
        	// If the wait is interrupted or the request fails, both exceptions are swallowed and
        	// response stays null.
        	response = future.get(); // this will block
        }
        catch (InterruptedException e)
        {

        }
        catch (ExecutionException e)
        {

        }


		queue.stop();
		try
		{
			// A null response makes toString throw here. The catch then stores the exception text
			// in risposta, which is non-empty, so sendLogin shows the login error dialog.
			risposta = webService.parseRispostaLogin(response.toString());
		}catch(Exception e)
		{
			e.printStackTrace();
			risposta = e.toString();
		}

	}

	/**
	 * Request body for the next login, written by whichever login path was used just before it
	 * starts sendLogin.
	 */
	private String jsonInvio;
	
	@Override
	  protected void onStart() {
	    super.onStart();
	  }

	  /**
	   * Drops the Google connection when the screen stops. A later tap on the Google button
	   * connects again.
	   */
	  @Override
	  protected void onStop() {
	    super.onStop();

	    if (mGoogleApiClient.isConnected()) {
	      mGoogleApiClient.disconnect();
	    }
	  }
	  
	  /**
	   * Final step after login. It runs the silent login and the notification call off the main
	   * thread, then opens the main tab screen.
	   */
	  private Runnable faiSilentLog = new Runnable()
	  {
	    // Built during field initialisation on the main thread, so this Handler is bound to the
	    // main looper and handleMessage can start activities and touch views.
	    Handler parseHandler = new Handler(){
	        public void handleMessage(Message msg)
	        {
	        	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	            settings.getStringSet("wineprofile", null);
	        	
	        	Intent lancia = new Intent(Login.this, TabBarClass.class);
			    // Clearing the task together with NEW_TASK removes this login screen and anything
			    // under it, so Back from TabBarClass does not return here.
			    lancia.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
			    
	            startActivity(lancia);
	            finish();
	        }
	    };

	    public void run()
	    {
	        try
	        {
          // With no connection both calls are skipped, but the message below is still sent. The
          // app therefore moves on even when offline or when a call throws an exception.
          if (application.CheckIntConn())
          {
            webService.faiSilentLogin();
            webService.mandaNotifiche();
          }
	        }catch(Exception e){e.printStackTrace();}
	        parseHandler.sendMessage(parseHandler.obtainMessage());
	    }
	  };
	  
	  /**
	   * Compresses the bitmap as JPEG at quality 70 and Base64-encodes it. NO_WRAP keeps the
	   * result on one line, with no newline characters, so it can sit inside a JSON string.
	   */
	  public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
		    ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		    byte[] byteFormat = stream.toByteArray();
		    // get the base 64 string
		    return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
		}
	  
	  /**
	   * Same blocking request pattern as faiLogin, aimed at the changePicture endpoint. A failed
	   * parse only prints the stack trace and leaves risposta unchanged.
	   */
	  public void cambiaImmagine(String json)
	  {
			RequestQueue queue = Volley.newRequestQueue(this);
			
	        RequestFuture<JSONObject> future = RequestFuture.newFuture();
	        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path + "UserService.svc/changePicture", json, future, future) {
	        };
	        queue.add(request);
	        JSONObject response = null;
	        try
	        {
	        	response = future.get(); // this will block
	        }
	        catch (InterruptedException e)
	        {

	        }
	        catch (ExecutionException e)
	        {

	        }


			queue.stop();
			try
			{
				risposta = webService.parseCambiaFoto(response.toString());
			}catch(Exception e)
			{
				e.printStackTrace();
			}
	  }
	  
	  /**
	   * Optional step between login and the loaders: it downloads immagineProfilo and sends it to
	   * the server as the user's picture.
	   */
	  private Runnable sendImage = new Runnable()
	  {
	    Handler parseHandler = new Handler(){
	        public void handleMessage(Message msg)
	        {
	        	//dopo il login ok, può scattare a caricare carrello, etc
	    		new Thread(parseCarrello).start();

	    		new Thread(parseOrdini).start();
	    		new Thread(myThreadParseIndirizzi).start();
	    		new Thread(faiSilentLog).start();
	        }
	    };

	    public void run()
	    {
	        
	        // Synchronous load, which is fine here because run executes on a worker thread. A null
	        // bitmap, for example from a failed download, skips the upload entirely.
	        Bitmap b = imageLoader.loadImageSync(immagineProfilo, options);
	        if (b != null)
	        {
	        String base64 = getEncoded64ImageStringFromBitmap(b);
	        
	        String jsonInvio = webService.putJsonCambiaFoto(base64);
	        cambiaImmagine(jsonInvio);
	        }
	        // Sent whether or not the upload happened, so the four loaders always start after this
	        // Runnable.
	        parseHandler.sendMessage(parseHandler.obtainMessage());
	    }
	  };
	  
	  /**
	   * Worker half of every login path. It sends jsonInvio through faiLogin and lets the
	   * main-thread handler decide success or failure from risposta.
	   */
	  private Runnable sendLogin = new Runnable()
	  {
	    Handler parseHandler = new Handler(){
	        public void handleMessage(Message msg)
	        {
	        	System.out.println("Login effettuato " + risposta);
	        	// Success branch. With a social picture URL, the loaders are started by sendImage
	        	// after the upload. Otherwise they start right here. Both the cart, orders and
	        	// addresses loaders and faiSilentLog run at once, and the navigation in
	        	// faiSilentLog does not wait for the other three.
	        	if(risposta.equals(""))
	        	{
	        		if(!immagineProfilo.equals(""))
	        		{
	        			new Thread(sendImage).start();
	        		}
	        		else
	        		{
	        		//dopo il login ok, può scattare a caricare carrello, etc
	        		new Thread(parseCarrello).start();

	        		new Thread(parseOrdini).start();
	        		new Thread(myThreadParseIndirizzi).start();
		    		new Thread(faiSilentLog).start();
	        		}
	        		
	        	}
	        	else
	        	{
	        		AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
					builder.setTitle(R.string.title_errore)
							.setMessage(""+getString(R.string.login_errato_messaggio))
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					// The login may finish after the user has left the screen, and showing a
					// dialog on a finishing activity would fail.
					if (!isFinishing())
						alert.show();
					
					// The overlay is removed only on failure. On success it stays up until
					// faiSilentLog replaces this screen.
					immSfondo.setVisibility(View.GONE);
	        	}
	            
	            
	            
	        }
	    };

	    public void run()
	    {
	        faiLogin(jsonInvio);
	        parseHandler.sendMessage(parseHandler.obtainMessage());
	    }
	  };

	
	/**
	 * Loads the user's addresses with its own supportoWS instance, not the shared webService. Its
	 * handler only prints a message.
	 */
	private Runnable myThreadParseIndirizzi = new Runnable() 
	{
		  Handler parseHandler = new Handler(){  
		        public void handleMessage(Message msg) 
		        {  
		        	System.out.println("Cantine finite");
		      }  
		   }; 
	 
		public void run() 
		{  
			try{
				supportoWS supp =new supportoWS(Login.this);
				if(application.CheckIntConn())
					supp.leggiIndirizzi();
			}catch(Exception e){e.printStackTrace();}
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}  
	};
	
	/**
	 * Loads orders and then the wishlist through the shared webService, skipping both when there
	 * is no connection. The handler does nothing.
	 */
	private Runnable parseOrdini = new Runnable()
	{
	    
	    Handler parseHandler = new Handler(){       
	        public void handleMessage(Message msg)
	        {
	        
	        }
	    };                       

	    public void run()
	    {   
	        try
	        {
	          if (application.CheckIntConn())
	          {
	            webService.parseOrdini();
	            webService.parseWishlist();
	          }
	            
	        }catch(Exception e){e.printStackTrace();}
	        parseHandler.sendMessage(parseHandler.obtainMessage());
	    }
	};
	
	  /**
	   * Loads the cart when a connection is available. The empty handler just marks the end.
	   */
	  private Runnable parseCarrello = new Runnable()
	    {
	        
	        Handler parseHandler = new Handler(){       
	            public void handleMessage(Message msg)
	            {
	            	
	            
	            }
	        };                       

	        public void run()
	        {   
	            try
	            {
	              if (application.CheckIntConn())
	                webService.leggiCarrello();
	            }catch(Exception e){e.printStackTrace();}
	            parseHandler.sendMessage(parseHandler.obtainMessage());
	        }
	    };
	
	/**
	 * Google+ step after the client connects. run fetches an OAuth token on a worker thread, and
	 * the handler uses the profile and that token to build the social login request.
	 */
	private Runnable richiediTokenG = new Runnable()
	{
	    
	    Handler parseHandler = new Handler(){       
	        public void handleMessage(Message msg)
	        {
	        	// A null token means getToken did not succeed, for example while the consent
	        	// screen started in run is still open. In that case nothing happens, and
	        	// onActivityResult runs this Runnable again after consent is given.
	        	if (accessTokenGoogle != null)
	        	{
	        		try
	        		{
	                	if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null)
	        			{
	        	            Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
	        	            String personName = currentPerson.getDisplayName();
	        	            String personPhotoUrl = currentPerson.getImage().getUrl();
	        	            String personGooglePlusProfile = currentPerson.getUrl();
	        	            String idGP = currentPerson.getId();
	        	            String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

	        	            
	        	            Log.e(".....", "Name: " + personName + ", plusProfile: " + personGooglePlusProfile + ", email: " + email
	        	                    + ", Image: " + personPhotoUrl + " id: " + idGP);

	        	            immagineProfilo = personPhotoUrl;
	        	            //faccio mettere username di Gplus 
	        	            jsonInvio = webService.putJsonLoginSocial(accessTokenGoogle,"IT",
	        	            		Plus.AccountApi.getAccountName(mGoogleApiClient),
	        	            		currentPerson.getDisplayName() , currentPerson.getId(),"google");
	        	            //salvo i dati sul device
	        	        	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	        	    		// Saves the Google session in the same preference keys the other login
	        	    		// paths use. Password is stored as null and typelogin as "google".
	        	    		SharedPreferences.Editor editor = settings.edit();
	        	    		editor.putString("email", email);
	        	    		editor.putString("accessToken", accessTokenGoogle);
	        	    		editor.putString("providerID", idGP);
	        	    		editor.putString("password", null);
	        	    		editor.putString("typelogin", "google");
	        	    		editor.commit();

	        	    		new Thread(sendLogin).start();
	        			}
	        			else Toast.makeText(getApplicationContext(),
	                            "Person information is null", Toast.LENGTH_LONG).show();
	        		}catch(Exception e){e.printStackTrace();}
	        	}
	        }
	    };                       

	    public void run()
	    {   
	        try
	        {
	        	if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null)
				{
		            Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		            String accountName = Plus.AccountApi.getAccountName(mGoogleApiClient);

		            String id = currentPerson.getId();
		            String FIXED_SCOPE = "oauth2:server:client_id:"+ id +".apps.googleusercontent.com:api_scope:https://www.googleapis.com/auth/plus.login";

		            try
		            {
		                // getToken blocks on network I/O, which is why richiediTokenG runs on its
		                // own thread.
		                accessTokenGoogle = GoogleAuthUtil.getToken(
		                		Login.this,
		                        "" + Plus.AccountApi.getAccountName(mGoogleApiClient),
		                        "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/plus.profile.emails.read");

		            }
		            catch (UserRecoverableAuthException e)
		            {
		                    // The user must first grant the requested scopes. The consent screen's
		                    // result comes back to onActivityResult under
		                    // MY_ACTIVITYS_AUTH_REQUEST_CODE.
		                    startActivityForResult(e.getIntent(), MY_ACTIVITYS_AUTH_REQUEST_CODE);
		            }
				}
				else Toast.makeText(getApplicationContext(),
	                            "Person information is null", Toast.LENGTH_LONG).show();
	        }catch(Exception e){e.printStackTrace();}
	        parseHandler.sendMessage(parseHandler.obtainMessage());
	    }
	};
	
	/**
	 * Builds the screen by hand inside RelativeGen. Facebook and Google buttons sit at the top,
	 * then the hint text, email and password fields with their divider lines, the login button and
	 * the forgotten-password link. The loading overlay is added last. It also registers the
	 * Facebook callback and creates the Google API client.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		callbackManager = CallbackManager.Factory.create();
		
		// Register your callbacks
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
		    @Override
		    public void onSuccess(final LoginResult loginResult) {

		        // After Facebook login, a Graph "me" request asks for the profile fields that feed
		        // the app's social login call.
		        GraphRequest request = GraphRequest.newMeRequest(
		                loginResult.getAccessToken(),
		                new GraphRequest.GraphJSONObjectCallback() {
		                    @Override
		                    public void onCompleted(JSONObject object,GraphResponse response) {

		                    	try {
									
		                    		 // getString throws if the reply has no email field, and a
		                    		 // null object throws as well. Both land in the catch below,
		                    		 // which hides the overlay and does not log in.
		                    		 String email = object.getString("email");
		                             String id = object.getString("id");

		          	                //salvo i dati sul device
		          	            	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		          	        		SharedPreferences.Editor editor = settings.edit();
		          	        		editor.putString("email", email);
		          	        		editor.putString("accessToken", loginResult.getAccessToken().getToken());
		          	        		editor.putString("providerID", id);
		          	        		editor.putString("password", null);
		          	        		editor.putString("typelogin", "facebook");
		          	        		editor.commit();
		          	        		
		        	            	// Builds the large profile picture URL from the Facebook id.
		        	            	// It is saved in a second commit and later uploaded by
		        	            	// sendImage.
		        	            	immagineProfilo = getString(R.string.indirizzo_facebook) + "/" + id + "/picture?type=large";
		        	            	editor.putString("picture", immagineProfilo);
		        	            	editor.commit();

		                     	String nomecompleto = object.optString("name");
		        	            jsonInvio = webService.putJsonLoginSocial(loginResult.getAccessToken().getToken(),
		          	        			"IT", email, nomecompleto,
		          	        			id, "facebook");
		        	            new Thread(sendLogin).start();
		                     	
		                    	} catch (Exception e) 
		                    	{
		                    		e.printStackTrace();
		                    		immSfondo.setVisibility(View.GONE);
		                    		
		                    	}
		                    	
		                    }
		                });
		        Bundle parameters = new Bundle();
		        // Limits the Graph reply to the listed fields. Email is among them, and it is
		        // needed for the login.
		        parameters.putString("fields", "id,name,email,gender,birthday");
		        request.setParameters(parameters);
		        request.executeAsync();
		    
		    }

		    @Override
		    public void onCancel() {
		    }

		    @Override
		    public void onError(FacebookException exception) {
		    	// Removes the overlay and shows the library's error text, so the user can try
		    	// again.
		    	immSfondo.setVisibility(View.GONE);
		    	Toast.makeText(getApplicationContext(), "" + exception.getMessage(), Toast.LENGTH_LONG).show();
		    }
		});
		
		
        // opzioni di visualizzazione per il caricamento delle immagini
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(null)
        		.showImageOnFail(null)
            	.showImageOnLoading(null).build();
                
		
		//progress bar accedi
		progress = (ProgressBar)findViewById(R.id.progressBar);
		progress.setVisibility(View.INVISIBLE);
		
		imageLoader = ImageLoader.getInstance();

		ActionBar actionBar = getActionBar();
		
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		// getRealSize includes the system bars, so wdt and hgt are the full physical screen size,
		// not just the usable area.
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;
		
		webService =new supportoWS(Login.this);
		
		
		// Initializing google plus api client
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API, Plus.PlusOptions.builder().build())
				.addScope(Plus.SCOPE_PLUS_LOGIN).build();
		
		// Lets the window draw the status bar background, which is needed for setStatusBarColor
		// below to take effect on API 21 and later.
		if (Build.VERSION.SDK_INT >= 21) getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
  
			if (Build.VERSION.SDK_INT >= 21)
			{
				// also change the color of the status bar, but only if API is at least 21 (Lollipop)
				getWindow().setStatusBarColor(Color.rgb(196,196,196));
			}
		
		
		typefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
		typefaceRegular= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceLight= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		typefaceMedium= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
		
		// The application object holds the server path and the analytics tracker. Both are read
		// from here before any request or screen view is sent.
		application = (VariabiliGlobaliApplicazione)getApplicationContext();
		path = application.path;
		
		//inizio action bar personalizzata
		LayoutInflater inflator = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.bar_personalizzata, null);
        v.setBackgroundColor(Color.rgb(245,245,245));
        
        RelativeLayout relativeMenu = (RelativeLayout)v.findViewById(R.id.RelativeMenu);
        
        ImageView immMenu = new ImageView(this);
        // Sizes are scaled from wdt and hgt as value*wdt/1440 and value*hgt/2560. On a 720×1280
        // screen, for example, this icon becomes (64*720)/1440 = 32 by (64*1280)/2560 = 32 pixels.
        RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams((64*wdt)/1440,(64*hgt)/2560);
        immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        immMenuParams.setMargins((80*wdt)/1440,0,0, 0);
        immMenu.setLayoutParams(immMenuParams);
        immMenu.setImageResource(R.drawable.chiudi_gray);
        
        // The close icon and the transparent button covering the left tenth of the bar both just
        // finish this screen.
        immMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        
        Button bottoneMenu = new Button(this);
        RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(wdt/10, RelativeLayout.LayoutParams.MATCH_PARENT);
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
        RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titoloViewParams.setMargins((290*wdt)/1440, 0,0, 0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typefaceLight);
        titoloView.setTextColor(Color.rgb(196,196,196));
        titoloView.setTextSize((TypedValue.COMPLEX_UNIT_DIP),20f);
        titoloView.setText(R.string.title_accedi);
        
        relativeMenu.addView(titoloView);

        //fine personalizzazione action bar
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(v);
		
		RelativeLayout relative = (RelativeLayout)findViewById(R.id.RelativeGen);
		
		//Inizio icona facebook per login
		Button buttonFB = new Button(this);
		// Facebook and Google buttons have no BELOW rule and are placed only by their top margins.
		// In scaled units each spans 70 to 215 from the top, and the hint text at 285 sits below
		// them.
		RelativeLayout.LayoutParams buttonFBParams = new RelativeLayout.LayoutParams((405*wdt)/1440, (145*hgt)/2560);
		
		buttonFBParams.setMargins((290*wdt)/1440, (70*hgt)/2560, 0, 0);
		buttonFB.setLayoutParams(buttonFBParams);
		buttonFB.setBackgroundColor(Color.rgb(59,89,153));
		buttonFB.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		buttonFB.setText("FACEBOOK");
		buttonFB.setTextColor(Color.WHITE);
		buttonFB.setTypeface(typefaceMedium);
		buttonFB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				immSfondo.setVisibility(View.VISIBLE);
				List<String> permissions = new ArrayList<String>();
			    permissions.add("email");
			    
				// Starts the Facebook login activity. Its result reaches onActivityResult and is
				// forwarded to callbackManager, which calls onSuccess, onCancel or onError above.
				LoginManager.getInstance().logInWithReadPermissions(Login.this, permissions);
			}
		});
		
		
		
		relative.addView(buttonFB);
		
		
		//Fine Icona Facebook
		
		//Inizio Login With Google+
		Button buttonGoogle = new Button(this);
		RelativeLayout.LayoutParams buttonGParams = new RelativeLayout.LayoutParams((405*wdt)/1440, (145*hgt)/2560);
		
		buttonGParams.setMargins((745*wdt)/1440, (70*hgt)/2560, 0, 0);
		buttonGoogle.setLayoutParams(buttonGParams);
		buttonGoogle.setBackgroundColor(Color.rgb(216,76,69));
		buttonGoogle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		buttonGoogle.setText("GOOGLE+");
		buttonGoogle.setTextColor(Color.WHITE);
		buttonGoogle.setTypeface(typefaceMedium);
		buttonGoogle.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				immSfondo.setVisibility(View.VISIBLE);
			     // Signin button clicked
				  mSignInClicked = true;
			      // Starts connecting first. Because the client is then usually still connecting,
			      // signInWithGplus often skips its resolution step, and the resolution comes from
			      // onConnectionFailed once the attempt reports back.
			      mGoogleApiClient.connect();
		          signInWithGplus();
			}
		});
				
				
				
		relative.addView(buttonGoogle);
				
				
		//fine accedi con google plus
				
		TextView testoInserisci = new TextView(this);
		RelativeLayout.LayoutParams testoRegisterParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		testoRegisterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		testoRegisterParams.setMargins(0, (285*hgt)/2560, 0, 0);
		testoInserisci.setLayoutParams(testoRegisterParams);
		testoInserisci.setText(R.string.testo_inserisci_dati);
		testoInserisci.setGravity(Gravity.CENTER);
		testoInserisci.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoInserisci.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		testoInserisci.setTypeface(typefaceLight);
		// The fixed ids 1000 to 1006 and 1011 chain the form vertically through BELOW rules: hint,
		// email label, email field, divider, password label, password field and eye icon, divider,
		// login button, link.
		testoInserisci.setId(1000);
		
		relative.addView(testoInserisci);
	
		
		
		TextView titoloMail = new TextView(this);
		RelativeLayout.LayoutParams titoloMailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloMailParams.setMargins((290*wdt)/1440, (70*hgt)/2560, 0, 0);
		titoloMailParams.addRule(RelativeLayout.BELOW,1000);
		titoloMail.setLayoutParams(titoloMailParams);
		titoloMail.setTextColor(Color.rgb(160,133,166));
		titoloMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
		titoloMail.setTypeface(typefaceRegular);
		titoloMail.setText("EMAIL");
		titoloMail.setId(1001);
		
		relative.addView(titoloMail);
		
		testoMail = new EditText(this);
		RelativeLayout.LayoutParams testoMailParams = new RelativeLayout.LayoutParams((860*wdt)/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
		testoMailParams.addRule(RelativeLayout.BELOW,1001);
		testoMailParams.setMargins((290*wdt)/1440, (20*hgt)/2560, 0, 0);
		testoMail.setLayoutParams(testoMailParams);
		testoMail.setBackgroundColor(Color.TRANSPARENT);
		testoMail.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		testoMail.setTypeface(typefaceLight);
		testoMail.setPadding(0, 0, 0, 0);
		testoMail.setId(1002);
		// Setting only the no-suggestions flag keeps the keyboard from suggesting or remembering
		// the email text.
		testoMail.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		relative.addView(testoMail);
		
		RelativeLayout rigaGrigia = new RelativeLayout(this);
		RelativeLayout.LayoutParams rigaGrigiaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(4*hgt)/2560);
		rigaGrigiaParams.addRule(RelativeLayout.BELOW,1002);
		rigaGrigiaParams.setMargins((290*wdt)/1440, (10*hgt)/2560, (290*wdt)/1440, 0);
		rigaGrigia.setLayoutParams(rigaGrigiaParams);
		rigaGrigia.setBackgroundColor(Color.rgb(231,231,233));
		rigaGrigia.setId(1003);
		
		relative.addView(rigaGrigia);
		
		TextView titoloPassword = new TextView(this);
		RelativeLayout.LayoutParams titoloPassParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloPassParams.setMargins((290*wdt)/1440, (56*hgt)/2560, 0, 0);
		titoloPassParams.addRule(RelativeLayout.BELOW,1003);
		titoloPassword.setLayoutParams(titoloPassParams);
		titoloPassword.setTextColor(Color.rgb(160,133,166));
		titoloPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
		titoloPassword.setTypeface(typefaceRegular);
		titoloPassword.setText("PASSWORD");
		titoloPassword.setId(1004);
		
		relative.addView(titoloPassword);
		
		testoPass = new EditText(this);
		RelativeLayout.LayoutParams testoPassParams = new RelativeLayout.LayoutParams((780*wdt)/1440, RelativeLayout.LayoutParams.WRAP_CONTENT);
		testoPassParams.addRule(RelativeLayout.BELOW,1004);
		testoPassParams.setMargins((290*wdt)/1440, (20*hgt)/2560, 0, 0);
		testoPass.setLayoutParams(testoPassParams);
		testoPass.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		testoPass.setTypeface(typefaceLight);
		testoPass.setBackgroundColor(Color.TRANSPARENT);
		testoPass.setPadding(0, 0, 0, 0);
		// Starts masked. The eye icon below switches between this type and a plain visible type.
		testoPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		testoPass.setId(1005);
		
		relative.addView(testoPass);
		
		immagineOcchio = new ImageView(this);
		RelativeLayout.LayoutParams immagineOcchioParams = new RelativeLayout.LayoutParams((80*wdt)/1440, (69*hgt)/2560);
		immagineOcchioParams.addRule(RelativeLayout.BELOW,1004);
		immagineOcchioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immagineOcchioParams.setMargins(0, (15*hgt)/2560, (290*wdt)/1440, 0);
		immagineOcchio.setLayoutParams(immagineOcchioParams);
		immagineOcchio.setImageResource(R.drawable.ic_hide_pass);
		immagineOcchio.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		immagineOcchio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//faccio cambiare lo stato della password
				if(passwordVisibile)
				{
					//nascondo la password
					passwordVisibile = false;
					// Masks the password again and shows the "hidden" icon.
					testoPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					immagineOcchio.setImageResource(R.drawable.ic_hide_pass);
				}
				else
				{
					//fallo vedere
					passwordVisibile = true;
					// Setting only the no-suggestions flag drops the password variation, so the
					// characters show. The light typeface is set again because changing the input
					// type can reset the field's font.
					testoPass.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					testoPass.setTypeface(typefaceLight);
					immagineOcchio.setImageResource(R.drawable.ic_show_pass);
				}
			}
		});
		
		relative.addView(immagineOcchio);
		
		RelativeLayout rigaGrigia2 = new RelativeLayout(this);
		RelativeLayout.LayoutParams rigaGrigiaParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(4*hgt)/2560);
		rigaGrigiaParams2.addRule(RelativeLayout.BELOW,1005);
		rigaGrigiaParams2.setMargins((290*wdt)/1440, (10*hgt)/2560, (290*wdt)/1440, 0);
		rigaGrigia2.setLayoutParams(rigaGrigiaParams2);
		rigaGrigia2.setBackgroundColor(Color.rgb(231,231,233));
		rigaGrigia2.setId(1006);
		
		relative.addView(rigaGrigia2);
		
		//bottone accedi
		Button buttonRegistrati = new Button(this);
		RelativeLayout.LayoutParams buttonRegistratiParams = new RelativeLayout.LayoutParams((860*wdt)/1440, (145*hgt)/2560);
		buttonRegistratiParams.addRule(RelativeLayout.BELOW,1006);
		buttonRegistratiParams.setMargins((290*wdt)/1440, (70*hgt)/2560, 0, 0);
		buttonRegistrati.setLayoutParams(buttonRegistratiParams);
		buttonRegistrati.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		buttonRegistrati.setTextColor(Color.WHITE);
		buttonRegistrati.setTypeface(typefaceMedium);
		buttonRegistrati.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		buttonRegistrati.setText(getString(R.string.title_accedi).toUpperCase());
		buttonRegistrati.setId(1011);
		
		buttonRegistrati.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both fields must be non-empty. Otherwise only an error dialog appears and no
				// request is made.
				if(!testoMail.getText().toString().equals("") && !testoPass.getText().toString().equals(""))
				{
					immSfondo.setVisibility(View.VISIBLE);
					jsonInvio = webService.putJsonLogin(testoMail.getText().toString(), 
							testoPass.getText().toString());
					
					//salvo i dati sul device
	                	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	            		// Saves the local credentials, with typelogin "local", before the request
	            		// starts, so they are saved whether or not the login then succeeds.
	            		SharedPreferences.Editor editor = settings.edit();
	            		editor.putString("email", testoMail.getText().toString());
	            		editor.putString("password", testoPass.getText().toString());
	            		editor.putString("typelogin", "local");
	            		editor.commit();
					
					new Thread(sendLogin).start();

				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
					builder.setTitle(R.string.title_errore)
							.setMessage(R.string.errore_compilare_tutto_login)
							.setCancelable(false)
							.setPositiveButton("OK",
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
		
		relative.addView(buttonRegistrati);
		
		//testo password dimenticata
		TextView testoAccedi = new TextView(this);
		RelativeLayout.LayoutParams testoAccediParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		testoAccediParams.setMargins(0, (70*hgt)/2560, 0, 0);
		testoAccediParams.addRule(RelativeLayout.BELOW,1011);
		testoAccedi.setLayoutParams(testoAccediParams);
		testoAccedi.setGravity(Gravity.CENTER);
		testoAccedi.setTextColor(Color.rgb(196,196,196));
		testoAccedi.setTypeface(typefaceRegular);
		testoAccedi.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
		testoAccedi.setText(R.string.title_password_dimenticata);
		
		
		testoAccedi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(Login.this, RichiediPassword.class);

	            startActivity(lancia);
				
			}
		});
		
		// Transparent touch area under the login button that opens the same password-recovery
		// screen as the link text.
		TextView buttonPaasword = new TextView(this);
		RelativeLayout.LayoutParams buttonPaaswordParams = new RelativeLayout.LayoutParams((300*wdt)/1440, (200*hgt)/2560);
		buttonPaaswordParams.setMargins(0, (70*hgt)/2560, 0, 0);
		buttonPaaswordParams.addRule(RelativeLayout.BELOW,1011);
		buttonPaasword.setLayoutParams(buttonPaaswordParams);
		buttonPaasword.setBackgroundColor(Color.TRANSPARENT);
		
		buttonPaasword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent lancia = new Intent(Login.this, RichiediPassword.class);

	            startActivity(lancia);
				
			}
		});
		relative.addView(buttonPaasword);
		
		relative.addView(testoAccedi);
		
		            
		//overlay di caricamento
		
		immSfondo = new RelativeLayout(this);
		RelativeLayout.LayoutParams immSfondoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		immSfondo.setLayoutParams(immSfondoParams);
		// Alpha 229 out of 255 gives an almost opaque black backdrop behind the loading image and
		// text.
		immSfondo.setBackgroundColor(Color.argb(229,0,0,0));
		// The empty click listener makes the overlay take all taps, so the form underneath cannot
		// be used while a login is running.
		immSfondo.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        //doNothing do nothing
		    }
		});
		
		ImageView immagine= new ImageView(this);
		RelativeLayout.LayoutParams immCatalogoParams = new RelativeLayout.LayoutParams((291*wdt)/1440, (163*hgt)/2560);
		immCatalogoParams.setMargins((0*wdt)/1440, (730*hgt)/2560, 0, 0);
		immCatalogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		immagine.setLayoutParams(immCatalogoParams);
		immagine.setImageResource(R.drawable.immagine_caricamento);
		
		immSfondo.addView(immagine);
		
		Typeface typefaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
		
		TextView titoloCaricamento = new TextView(this);
		RelativeLayout.LayoutParams titoloCaricamentoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		titoloCaricamentoParams.setMargins(0, (993*hgt)/2560, 0, 0);
		titoloCaricamento.setLayoutParams(titoloCaricamentoParams);
		titoloCaricamento.setTypeface(typefaceMedium);
		titoloCaricamento.setTextColor(Color.WHITE);
		titoloCaricamento.setGravity(Gravity.CENTER);
		titoloCaricamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		titoloCaricamento.setText(getString(R.string.testo_caricamento).toUpperCase());
		
		immSfondo.addView(titoloCaricamento);
		
		immSfondo.setVisibility(View.GONE);
		// Added last so it is drawn above every other child of RelativeGen. It starts GONE.
		relative.addView(immSfondo);
		//fine overlay di caricamento
	}
	
	/**
	 * Sends each returned result to the flow that started it: Google connection resolution, Google
	 * token consent, or, for any other code with data, Facebook's CallbackManager.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		if (requestCode == RC_SIGN_IN) {
            // A cancelled resolution stops interactive retries. onConnectionFailed will then only
            // store later failures and not reopen the dialog.
            if (responseCode != RESULT_OK) {
              mSignInClicked = false;
            }

            mIntentInProgress = false;

            // Retries the connection after the resolution dialog closes, unless an attempt is
            // already running. Success arrives in onConnected.
            if (!mGoogleApiClient.isConnecting()) {
              mGoogleApiClient.connect();
            }
          }
		else if (requestCode == MY_ACTIVITYS_AUTH_REQUEST_CODE)
		{
		    // After consent the token request is run again, and this time getToken can return a
		    // token. On refusal only the overlay is removed.
		    if (responseCode == RESULT_OK)
		        new Thread(richiediTokenG).start();
		    else
		        immSfondo.setVisibility(View.GONE);
		}
		else if(intent != null )
		{
			
			
			System.out.println("facebook");
			// Null data is never forwarded. Facebook results that come back with an Intent are
			// passed to the SDK, which calls the callback registered in onCreate.
			callbackManager.onActivityResult(requestCode, responseCode, intent);
			
		}
		
		
	}
	/**
	 * A failure with no resolution shows the Play services error dialog and ends there. A failure
	 * that can be resolved is stored, and it is resolved at once only when the user has tapped the
	 * Google button and no resolution is already on screen.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
          }

          if (!mIntentInProgress) {
        	  // Store the ConnectionResult for later usage
            mConnectionResult = result;

            if (mSignInClicked) {
            	// The user has already clicked 'sign-in' so we attempt to resolve all
              // errors until the user is signed in, or they cancel.
              resolveSignInError();
            }
          }
	}

	/**
	 * Connection done: clears the click flag and starts the token request on a worker thread.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		  mSignInClicked = false;
	      new Thread(richiediTokenG).start();
	}

	/**
	 * Reconnects right away when the connection is suspended.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		mGoogleApiClient.connect();
		updateUI(false);
	}
	
	private void updateUI(boolean isSignedIn) {

	}
	/**
	 * Sends a "Login" screen view to analytics on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		viewAnalytics();
	}
	
	/**
     * Sign-in into google
     */
    private void signInWithGplus() {
      // Acts only when the client is not mid-connection. Otherwise the stored failure is resolved
      // later from onConnectionFailed.
      if (!mGoogleApiClient.isConnecting()) {
        mSignInClicked = true;
        resolveSignInError();
      }
    }

    /**
     * Method to resolve any signin errors
     */
    private void resolveSignInError() {
      // Needs a stored failure that has a resolution. Without one this does nothing, and the next
      // onConnectionFailed call will retry.
      if (mConnectionResult != null && mConnectionResult.hasResolution()) {
        try {
          mIntentInProgress = true;
          // Opens the resolution dialog, whose result comes back under RC_SIGN_IN.
          // mIntentInProgress is set first so that failures reported meanwhile do not start
          // another dialog.
          mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
        } catch (IntentSender.SendIntentException e) {
          // If the resolution intent cannot be sent, the flag is cleared and a new connection
          // attempt is made, which may report a fresh failure to resolve.
          mIntentInProgress = false;
          mGoogleApiClient.connect();
        }
      }
    }
	
}
