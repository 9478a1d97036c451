/*
 * Registration screen that builds its whole form in code and offers three ways in: local email and
 * password registration, Facebook login and Google+ sign-in. Each blocking network step runs in a
 * Runnable on a new Thread. When it finishes, the Runnable posts to its own Handler, which then
 * picks the next step on the main thread. The steps share state through fields: risposta holds the
 * server's answer text and the handlers treat an empty value as success, jsonInvio holds the login
 * body, immagineProfilo the social photo URL and accessTokenGoogle the Google token. Every
 * successful path ends in faiSilentLog, which starts background fetches and replaces the task with
 * the tab screen. Failures show a dialog and hide the immSfondo loading overlay.
 */
package com.dalvoria.dalvoria;

import android.annotation.SuppressLint;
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
import android.text.Html;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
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
import com.dalvoria.db.OggettoCountry;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Implements the GoogleApiClient callback interfaces so the client built in onCreate reports
 * connection success, suspension and failure back to this activity.
 */
public class Registrazione extends Activity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private static final String TAG = null;
	String path;
	private supportoWS webService;
	private Typeface typefaceBold;
	private Typeface typefaceMedium;
	private Typeface typefaceRegular;
	private Typeface typefaceLight;
	VariabiliGlobaliApplicazione application;

	/**
	 * Real screen size in pixels, filled in onCreate. Every view dimension is scaled from a
	 * 1440x2560 reference: on a 1080x1920 screen, wdt * 290 / 1440 = 313200 / 1440 = 217 px after
	 * integer division.
	 */
	static int hgt;
	static int wdt;
	/**
	 * Request code for the sign-in resolution started by resolveSignInError. onActivityResult
	 * reconnects the Google client when a result arrives with this code.
	 */
	private static final int RC_SIGN_IN = 100;
	/**
	 * Request code for the consent screen launched when GoogleAuthUtil.getToken throws
	 * UserRecoverableAuthException. Its result restarts richiediTokenG, and any other code with
	 * data goes to Facebook.
	 */
	private static final int MY_ACTIVITYS_AUTH_REQUEST_CODE = 1000;

	/**
	 * Preferences file where every path (local, Facebook, Google) stores email, password, token,
	 * provider id and login type.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	private GoogleApiClient mGoogleApiClient;
	/**
	 * True while a Google resolution activity is on screen. onConnectionFailed checks it so a
	 * second resolution is not stacked on the first.
	 */
	private boolean mIntentInProgress;
	/**
	 * Records that the user asked for Google sign-in, so a connection failure is resolved instead
	 * of just stored. It is cleared on connect or on a cancelled resolution.
	 */
	private boolean mSignInClicked;
	/**
	 * Last failed Google connection result, kept so resolveSignInError can start its resolution.
	 * It stays null until onConnectionFailed has run once.
	 */
	private  ConnectionResult mConnectionResult;
	CallbackManager callbackManager;
	/**
	 * Chooses between Facebook LoginManager and a direct silent login on the Facebook button. This
	 * class never sets it to false.
	 */
	boolean loginFB = true;
	/**
	 * Answer text produced by faiLogin, registrati and cambiaImmagine on background threads and
	 * read by the handlers on the main thread. An empty string is taken as success.
	 */
	private String risposta = "";
	/**
	 * Profile photo URL from a social login. If it is non-empty after a successful login,
	 * sendLogin uploads the photo before the silent login.
	 */
	private String immagineProfilo = "";
	/**
	 * Login request body, assigned just before sendLogin starts and read by faiLogin on the worker
	 * thread.
	 */
	private String jsonInvio;
	/**
	 * Tracks whether the password field currently shows plain text; the eye icon flips it.
	 */
	boolean passwordVisibile = false;
	EditText testoMail;
	EditText testoPass;
	EditText testoPaese;
	/**
	 * Full-screen loading overlay, created near the end of onCreate. Shown when a login or
	 * registration starts and hidden by the error paths.
	 */
	RelativeLayout immSfondo;
	@Override
	public void onResume()
	{
		super.onResume();
		// Sends a screen view hit every time the activity returns to the foreground, not only on
		// first creation.
		viewAnalytics();
	}

	
	/**
	 * Reports this screen under the name "Register" through the application's app tracker.
	 */
	public void viewAnalytics()
	{
		Tracker t = application.getTracker(
				VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Register");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void eventAnalytics()
	{
		Tracker t = application.getTracker(
				VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

		t.send(new HitBuilders.EventBuilder().setCategory("").setAction("").build());

	}

	/**
	 * Builder for the country picker dialog, set up in setAlert only when a country list exists.
	 */
	AlertDialog.Builder alertBw;
	/**
	 * Fetches addresses in the background after a login. It creates its own supportoWS rather than
	 * using the shared webService, skips the fetch with no connection, and its handler only prints
	 * a line.
	 */
	private Runnable myThreadParseIndirizzi = new Runnable()
	{
		public void run()
		{
			try
			{
				supportoWS supp = new supportoWS(Registrazione.this);
				if (application.CheckIntConn())
				{
					supp.leggiIndirizzi();
				}
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
			// Posted whether or not the fetch succeeded, because every exception is caught above.
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		Handler parseHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				System.out.println("Cantine finite");
			}
		};
	};
	/**
	 * Loads the cart and then the wishlist, in that order, on a background thread. Its handler
	 * does nothing, so completion is not observed.
	 */
	private Runnable parseCarrello = new Runnable()
	{
		public void run()
		{
			try
			{
				if (application.CheckIntConn())
				{
					webService.leggiCarrello();
					webService.parseWishlist();
				}
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		Handler parseHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
			}
		};
	};
	/**
	 * Loads orders in the background. Like parseCarrello, its result lands in state held by
	 * webService and the handler ignores completion.
	 */
	private Runnable parseOrdini = new Runnable()
	{
		public void run()
		{
			try
			{
				if (application.CheckIntConn())
				{
					webService.parseOrdini();
				}
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		Handler parseHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
			}
		};
	};

	/**
	 * Final step of every successful path: runs the silent login and the notification call off the
	 * main thread, then its handler opens the main tab screen.
	 */
	private Runnable faiSilentLog = new Runnable()
	{
		public void run()
		{
			try
			{
				if (application.CheckIntConn())
				{
					webService.faiSilentLogin();
					webService.mandaNotifiche();
				}
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		Handler parseHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				getSharedPreferences(PREFS_NAME, 0);
				// The three fetch threads start in parallel and are not awaited, so the tab screen
				// opens while they are still running.
				new Thread(parseCarrello).start();
				new Thread(parseOrdini).start();
				new Thread(myThreadParseIndirizzi).start();
				Intent lancia = new Intent(Registrazione.this, TabBarClass.class);
				// NEW_TASK together with CLEAR_TASK empties the task, so Back from the tab screen
				// cannot return to registration or any earlier screen. finish() also closes this
				// instance.
				lancia.setFlags(lancia.FLAG_ACTIVITY_NEW_TASK | lancia.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(lancia);
				finish();
			}
		};
	};

	/**
	 * Local registration. registrati blocks on a network future, so it runs on a worker thread,
	 * and the handler branches on risposta on the main thread.
	 */
	private Runnable sendRegistrazione = new Runnable()
	{
		public void run()
		{
			registrati();
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		Handler parseHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Empty answer means the server accepted the registration, so the app continues
				// into the silent login and the tab screen.
				if (risposta.equals(""))
				{
					new Thread(faiSilentLog).start();
				} else
				{
					// A non-empty answer is shown as-is in a non-cancelable error dialog that the
					// user must dismiss with OK.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Registrazione.this);
					builder.setTitle(R.string.title_errore)
							.setMessage("" + risposta)
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int id)
										{
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();

					// Showing a dialog on a finishing activity fails with a bad window token, so
					// the dialog is shown only while the activity is alive.
					if (!isFinishing())
						alert.show();
					// Hides the overlay so the user can edit the form and try again.
					immSfondo.setVisibility(View.GONE);
				}
			}

		};
	};
	/**
	 * Uploads the social profile photo. loadImageSync blocks while it downloads, so this must stay
	 * off the main thread. The image is re-encoded as base64 JPEG and sent through cambiaImmagine.
	 */
	private Runnable sendImage = new Runnable()
	{
		public void run()
		{
			Bitmap b = imageLoader.loadImageSync(immagineProfilo, options);
			// A failed or empty download returns null, in which case the upload is skipped and the
			// flow still continues to the silent login.
			if (b != null)
			{
				String codice = getEncoded64ImageStringFromBitmap(b);
				cambiaImmagine(webService.putJsonCambiaFoto(codice));
			}
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		Handler parseHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Runs whatever the upload returned: the photo is optional and never stops the
				// user from entering the app.
				new Thread(faiSilentLog).start();
			}
		};
	};
	/**
	 * Social login. faiLogin posts jsonInvio on the worker thread, then the handler decides
	 * whether a photo upload comes before the silent login.
	 */
	private Runnable sendLogin = new Runnable()
	{
		public void run()
		{
			faiLogin(jsonInvio);
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		Handler parseHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				System.out.println("Login effettuato " + risposta);
				if (risposta.equals(""))
				{
					// immagineProfilo is filled only by the Facebook and Google paths, so only
					// social logins take the upload branch.
					if (!immagineProfilo.equals(""))
					{
						new Thread(sendImage).start();
					} else
					{
						new Thread(faiSilentLog).start();
					}
				} else
				{
					// Unlike registration, the error dialog here shows a fixed message from
					// resources instead of the server's text.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Registrazione.this);
					builder.setTitle(R.string.title_errore)
							.setMessage(
									"" + getString(R.string.registrazione_errato_messaggio))
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int id)
										{
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					if (!isFinishing())
						alert.show();
					immSfondo.setVisibility(View.GONE);
				}
			}

		};
	};

	/**
	 * Gets a Google OAuth token. GoogleAuthUtil.getToken blocks and must not run on the main
	 * thread, so it runs here. If the user still has to grant consent, the library's intent is
	 * launched with MY_ACTIVITYS_AUTH_REQUEST_CODE and onActivityResult restarts this Runnable.
	 */
	private Runnable richiediTokenG = new Runnable()
	{
		public void run()
		{
			try
			{
			if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null)
			{
				Person currentPerson = Plus.PeopleApi
						.getCurrentPerson(mGoogleApiClient);
				Plus.AccountApi.getAccountName(mGoogleApiClient);

				final String mScopes = "oauth2:server:client_id:"+currentPerson.getId()+".apps.googleusercontent.com:api_scope:https://www.googleapis.com/auth/plus.login";
			       
				try {
					// The account name from the Plus account API is the account whose token is
					// requested. The scope string asks for login, profile and email read access.
					accessTokenGoogle = GoogleAuthUtil.getToken(
			             Registrazione.this,
			             ""+Plus.AccountApi.getAccountName(
			                                         mGoogleApiClient),
			             "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/plus.profile.emails.read");
			  } catch (UserRecoverableAuthException excepti) {
				  startActivityForResult(excepti.getIntent(), MY_ACTIVITYS_AUTH_REQUEST_CODE);
			  }
			   
			} 
			else
			{
				Toast.makeText(getApplicationContext(),
						"Person information is null", Toast.LENGTH_LONG).show();
			}
			} catch (Exception e)
			{
				// Any other failure leaves accessTokenGoogle as it was. The handler below is still
				// posted and checks the token first.
				e.printStackTrace();
			}
			parseHandler.sendMessage(parseHandler.obtainMessage());
		}

		Handler parseHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// With no token (failure, or consent still pending) the handler does nothing. The
				// consent path reruns the whole Runnable later.
				if (accessTokenGoogle != null)
				{
				try 
				{
					if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null)
					{
						Person currentPerson = Plus.PeopleApi
								.getCurrentPerson(mGoogleApiClient);
						String personName = currentPerson.getDisplayName();
						String personPhotoUrl = currentPerson.getImage().getUrl();
						String personGooglePlusProfile = currentPerson.getUrl();
						String idGP = currentPerson.getId();

						String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

						Log.e(TAG, "Name: " + personName + ", plusProfile: "
								+ personGooglePlusProfile + ", email: " + email
								+ ", Image: " + personPhotoUrl + " id: "+idGP);
						// Stored so the sendLogin handler uploads this photo after a successful
						// login.
						immagineProfilo = personPhotoUrl;
						// Builds the social login body from the token, account email, display name
						// and Google id, tagged with provider "google".
						jsonInvio = webService.putJsonLoginSocial(
								accessTokenGoogle, "IT",
								Plus.AccountApi.getAccountName(mGoogleApiClient),
								currentPerson.getDisplayName(),
								currentPerson.getId(), "google");
						// Credentials are saved before the server login runs. The password is
						// stored as null because this login uses a token instead.
						SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
						SharedPreferences.Editor editor = settings.edit();

						editor.putString("email", email);
						editor.putString("accessToken", accessTokenGoogle);
						editor.putString("providerID", idGP);
						editor.putString("password", null);
						editor.putString("typelogin", "google");
						editor.commit();
						new Thread(sendLogin).start();
					} 
					else
					{
						Toast.makeText(getApplicationContext(),
								"Person information is null", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				}
			}
		};
	};
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Disconnects Google on stop. onStart does not reconnect, so the client connects again only
	 * when the Google button is tapped.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		if (mGoogleApiClient.isConnected())
		{
			mGoogleApiClient.disconnect();
		}
	}
	/**
	 * Compresses the bitmap to JPEG at quality 70 and base64-encodes it. NO_WRAP keeps the string
	 * on one line so it can be placed in a JSON field.
	 */
	public String getEncoded64ImageStringFromBitmap(Bitmap bitmap)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		byte[] byteFormat = stream.toByteArray();
		return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
	}

	DisplayImageOptions options;
	ImageLoader imageLoader;
	ProgressBar progress;
	String userID;
	String accessTokenGoogle;
	ImageView bFB;
	AlertDialog alertDw;
	NumberPicker aNumberPicker;
	/**
	 * Country list from the application. When it is null, setAlert builds no dialog and both
	 * expand controls ignore taps.
	 */
	OggettoCountry[] listaCountry = null;
	String[] arrayPaesi;
	/**
	 * Default country code, matching the "Italia" text preset in testoPaese. It is replaced by the
	 * picker's Ok button and sent with registration and Facebook login.
	 */
	String codiceNazione = "IT";
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// UNIVERSAL IMAGE LOADER SETUP
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(null).showImageOnFail(null)
				.showImageOnLoading(null).build();

		imageLoader = ImageLoader.getInstance();

		progress = (ProgressBar) findViewById(R.id.progressBar);
		progress.setVisibility(ProgressBar.INVISIBLE);
		ActionBar actionBar = this.getActionBar();

		// getRealSize includes the system bars, so the scaling base is the full physical screen
		// rather than the usable window.
		Display display = getWindowManager().getDefaultDisplay();
		Point pt = new Point();
		display.getRealSize(pt);
		hgt = pt.y;
		wdt = pt.x;

		// -----------------------------------------------------------------------------------
		// INITIALIZE

		imageLoader = ImageLoader.getInstance();

		// FACEBOOK
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>()
				{
					@Override
					public void onSuccess(final LoginResult loginResult)
					{

						// The login result only carries a token, so a Graph "me" request fetches
						// the email and id needed for the backend login.
						GraphRequest request = GraphRequest.newMeRequest(
								loginResult.getAccessToken(),
								new GraphRequest.GraphJSONObjectCallback()
								{
									@Override
									public void onCompleted(JSONObject object,
											GraphResponse response)
									{
										try
										{
											// getString throws when the field is missing, for
											// example when the email permission was refused. The
											// catch below then hides the overlay and the login
											// stops.
											String email = object.getString("email");
											String id = object.getString("id");
											SharedPreferences settings = getSharedPreferences(
													PREFS_NAME, 0);
											SharedPreferences.Editor editor = settings
													.edit();

											editor.putString("email", email);
											editor.putString(
													"accessToken",
													loginResult.getAccessToken()
															.getToken());
											editor.putString("providerID", id);
											editor.putString("password", null);
											editor.putString("typelogin", "facebook");
											editor.commit();
											// Profile picture URL is the Graph base address from
											// resources, plus the user id, plus the large picture
											// path.
											immagineProfilo = getString(R.string.indirizzo_facebook) + "/"
													+ id + "/picture?type=large";

											// Uses the country picked in the dialog, or "IT" if
											// nothing was chosen.
											jsonInvio = webService.putJsonLoginSocial(
													loginResult.getAccessToken()
															.getToken(), codiceNazione, email,
													object.optString("name"), id, "facebook");
											new Thread(sendLogin).start();
										} catch (Exception e)
										{
											e.printStackTrace();
											immSfondo.setVisibility(View.GONE);
										}
									}
								});
						// Five fields are requested, but the callback reads only id, name and
						// email.
						Bundle parameters = new Bundle();
						parameters.putString("fields",
								"id,name,email,gender,birthday");
						request.setParameters(parameters);
						request.executeAsync();
					}

					@Override
					public void onCancel()
					{

					}

					@Override
					public void onError(FacebookException exception)
					{
						// Facebook error: hide the overlay and show the SDK's message.
						immSfondo.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(),
								"" + exception.getMessage(), Toast.LENGTH_LONG).show();
					}
				});

		// ANDROID LOLLIPOP STATUS BAR COLOUR---------------
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.rgb(196, 196, 196));
		}
		// -------------------------------------------------
		// FONT
		typefaceBold = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Bold.ttf");
		typefaceRegular = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceLight = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Light.ttf");
		this.typefaceMedium = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Medium.ttf");
		// -------------------------------------------------

		application = (VariabiliGlobaliApplicazione) getApplicationContext();
		// Base URL that faiLogin, cambiaImmagine and registrati add their service paths to.
		path = application.path;
		
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Custom action bar view holding the back arrow and the title, installed on the action bar
		// further down.
		View v = inflator.inflate(R.layout.bar_personalizzata, null);
		v.setBackgroundColor(Color.rgb(245, 245, 245));
		RelativeLayout relativeMenu = (RelativeLayout) v
				.findViewById(R.id.RelativeMenu);
		
		// Back arrow, 64/1440 of the width by 64/2560 of the height. Tapping it closes the screen.
		ImageView immMenu = new ImageView(this);
		RelativeLayout.LayoutParams immMenuParams = new RelativeLayout.LayoutParams(
				wdt * 64 / 1440, hgt * 64 / 2560);
		immMenuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		immMenuParams.setMargins(wdt * 80 / 1440, 0, 0, 0);
		immMenu.setLayoutParams(immMenuParams);
		immMenu.setImageResource(R.drawable.ic_arrow_back);

		immMenu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				finish();
			}
		});

		Button bottoneMenu = new Button(this);
		RelativeLayout.LayoutParams bottoneMenuParams = new RelativeLayout.LayoutParams(
				wdt / 10, LayoutParams.MATCH_PARENT);
		bottoneMenu.setLayoutParams(bottoneMenuParams);
		bottoneMenu.setBackgroundColor(Color.TRANSPARENT);
		bottoneMenu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				finish();
			}
		});
		TextView titoloView = new TextView(this);
		RelativeLayout.LayoutParams titoloViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titoloViewParams.setMargins(wdt * 290 / 1440, 0, 0, 0);
		titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titoloView.setLayoutParams(titoloViewParams);
		titoloView.setTypeface(typefaceLight);
		titoloView.setTextColor(Color.rgb(196, 196, 196));
		titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		titoloView.setText(R.string.title_registrati);
		relativeMenu.addView(titoloView);

		// Builds the country dialog now, so it is ready before the expand controls can be tapped.
		setAlert();

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(v);
		// Shared web service helper used by most of the Runnables. It is created before any of
		// them can be started.
		webService = new supportoWS(Registrazione.this);
		// GOOGLE
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API, Plus.PlusOptions.builder().build())
				.addScope(Plus.SCOPE_PLUS_LOGIN).build();
		// -----------------------------------------------------------------------------------
		RelativeLayout relative = (RelativeLayout) findViewById(R.id.RelativeGen);

		// Two side-by-side social buttons, each 405/1440 of the width (303 px on a 1080 px
		// screen). The Google button starts at 745/1440, just right of this one.
		Button buttonFB = new Button(this);
		RelativeLayout.LayoutParams buttonFBParams = new RelativeLayout.LayoutParams(
				wdt * 405 / 1440, hgt * 145 / 2560);
		buttonFBParams.setMargins(wdt * 290 / 1440, hgt * 70 / 2560, 0, 0);
		buttonFB.setLayoutParams(buttonFBParams);
		buttonFB.setBackgroundColor(Color.rgb(59, 89, 153));
		buttonFB.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		buttonFB.setText("FACEBOOK");
		buttonFB.setTextColor(Color.WHITE);
		buttonFB.setTypeface(this.typefaceMedium);

		buttonFB.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Overlay goes up first so the form cannot be used during login. The Facebook
				// error paths take it down.
				immSfondo.setVisibility(View.VISIBLE);
				if (loginFB)
				{
					List<String> permissions = new ArrayList<String>();
					// Asking for the email permission is what lets the Graph request below return
					// an email.
					permissions.add("email");
					LoginManager.getInstance().logInWithReadPermissions(
							Registrazione.this, permissions);
				} else
				{
					new Thread(faiSilentLog).start();
				}
			}
		});
		relative.addView(buttonFB);

		Button buttonGoogle = new Button(this);
		RelativeLayout.LayoutParams buttonGParams = new RelativeLayout.LayoutParams(
				wdt * 405 / 1440, hgt * 145 / 2560);
		buttonGParams.setMargins(wdt * 745 / 1440, hgt * 70 / 2560, 0, 0);
		buttonGoogle.setLayoutParams(buttonGParams);
		buttonGoogle.setBackgroundColor(Color.rgb(216, 76, 69));
		buttonGoogle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		buttonGoogle.setText("GOOGLE+");
		buttonGoogle.setTextColor(Color.WHITE);
		buttonGoogle.setTypeface(this.typefaceMedium);
		buttonGoogle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// connect() is asynchronous. Success arrives in onConnected. Failure arrives in
				// onConnectionFailed, which starts a resolution because mSignInClicked is already
				// true.
				mSignInClicked = true;
				immSfondo.setVisibility(View.VISIBLE);
				mGoogleApiClient.connect();
				signInWithGplus();
			}
		});
		relative.addView(buttonGoogle);

		// Form views are chained vertically through fixed ids 1000 to 1011. Each later view has a
		// BELOW rule naming the id of the view above it.
		TextView testoInserisci = new TextView(this);
		RelativeLayout.LayoutParams testoRegisterParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		testoRegisterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		testoRegisterParams.setMargins(0, hgt * 285 / 2560, 0, 0);
		testoInserisci.setLayoutParams(testoRegisterParams);
		testoInserisci.setText(R.string.testo_inserisci_dati);
		testoInserisci.setGravity(Gravity.CENTER);
		testoInserisci.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoInserisci.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		testoInserisci.setTypeface(typefaceLight);
		testoInserisci.setId(1000);
		relative.addView(testoInserisci);

		TextView titoloMail = new TextView(this);
		RelativeLayout.LayoutParams titoloMailParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titoloMailParams.setMargins(wdt * 290 / 1440, hgt * 70 / 2560, 0, 0);
		titoloMailParams.addRule(RelativeLayout.BELOW, 1000);
		titoloMail.setLayoutParams(titoloMailParams);
		titoloMail.setTextColor(Color.rgb(160, 133, 166));
		titoloMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
		titoloMail.setTypeface(typefaceRegular);
		titoloMail.setText("EMAIL");
		titoloMail.setId(1001);
		relative.addView(titoloMail);

		testoMail = new EditText(this);
		RelativeLayout.LayoutParams testoMailParams = new RelativeLayout.LayoutParams(
				wdt * 860 / 1440, LayoutParams.WRAP_CONTENT);
		testoMailParams.addRule(RelativeLayout.BELOW, 1001);
		testoMailParams.setMargins(wdt * 290 / 1440, hgt * 20 / 2560, 0, 0);
		testoMail.setLayoutParams(testoMailParams);
		testoMail.setBackgroundColor(Color.TRANSPARENT);
		testoMail.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		testoMail.setTypeface(typefaceLight);
		testoMail.setPadding(0, 0, 0, 0);
		testoMail.setId(1002);
		// Plain text without keyboard suggestions for the email field.
		testoMail.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		relative.addView(testoMail);


		// Thin separator 4/2560 of the height (3 px on a 1920 px screen), inset by the same
		// 290/1440 margins as the fields.
		RelativeLayout rigaGrigia = new RelativeLayout(this);
		RelativeLayout.LayoutParams rigaGrigiaParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, hgt * 4 / 2560);
		rigaGrigiaParams.addRule(RelativeLayout.BELOW, 1002);
		rigaGrigiaParams.setMargins(wdt * 290 / 1440, hgt * 10 / 2560,
				wdt * 290 / 1440, 0);
		rigaGrigia.setLayoutParams(rigaGrigiaParams);
		rigaGrigia.setBackgroundColor(Color.rgb(231, 231, 233));
		rigaGrigia.setId(1003);
		relative.addView(rigaGrigia);

		TextView titoloPassword = new TextView(this);
		RelativeLayout.LayoutParams titoloPassParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titoloPassParams.setMargins(wdt * 290 / 1440, hgt * 56 / 2560, 0, 0);
		titoloPassParams.addRule(RelativeLayout.BELOW, 1003);
		titoloPassword.setLayoutParams(titoloPassParams);
		titoloPassword.setTextColor(Color.rgb(160, 133, 166));
		titoloPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
		titoloPassword.setTypeface(typefaceRegular);
		titoloPassword.setText("PASSWORD");
		titoloPassword.setId(1004);
		relative.addView(titoloPassword);

		testoPass = new EditText(this);
		RelativeLayout.LayoutParams testoPassParams = new RelativeLayout.LayoutParams(
				wdt * 780 / 1440, LayoutParams.WRAP_CONTENT);
		testoPassParams.addRule(RelativeLayout.BELOW, 1004);
		testoPassParams.setMargins(wdt * 290 / 1440, hgt * 20 / 2560, 0, 0);
		testoPass.setLayoutParams(testoPassParams);
		testoPass.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		testoPass.setTypeface(typefaceLight);
		testoPass.setBackgroundColor(Color.TRANSPARENT);

		// Starts masked. The eye icon switches between this type and plain text.
		testoPass.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		testoPass.setPadding(0, 0, 0, 0);

		testoPass.setId(1005);

		relative.addView(testoPass);

		// Eye icon on the right edge, aligned with the password field below its label 1004.
		immagineOcchio = new ImageView(this);
		RelativeLayout.LayoutParams immagineOcchioParams = new RelativeLayout.LayoutParams(
				wdt * 80 / 1440, hgt * 69 / 2560);
		immagineOcchioParams.addRule(RelativeLayout.BELOW, 1004);
		immagineOcchioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immagineOcchioParams
				.setMargins(0, hgt * 15 / 2560, wdt * 290 / 1440, 0);
		immagineOcchio.setLayoutParams(immagineOcchioParams);

		immagineOcchio.setImageResource(R.drawable.ic_hide_pass);
		immagineOcchio.setScaleType(ScaleType.CENTER_INSIDE);
		immagineOcchio.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				if (passwordVisibile)
				{
					passwordVisibile = false;
					// Back to masked input with the closed-eye icon.
					testoPass.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					immagineOcchio.setImageResource(R.drawable.ic_hide_pass);
				} else
				{
					passwordVisibile = true;
					// setInputType can replace the field's typeface, so the light typeface is
					// applied again after switching to visible text.
					testoPass
							.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					testoPass.setTypeface(typefaceLight);
					immagineOcchio.setImageResource(R.drawable.ic_show_pass);
				}
			}
		});
		relative.addView(immagineOcchio);

		RelativeLayout rigaGrigia2 = new RelativeLayout(this);
		RelativeLayout.LayoutParams rigaGrigiaParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, hgt * 4 / 2560);
		rigaGrigiaParams2.addRule(RelativeLayout.BELOW, 1005);
		rigaGrigiaParams2.setMargins(wdt * 290 / 1440, hgt * 10 / 2560,
				wdt * 290 / 1440, 0);
		rigaGrigia2.setLayoutParams(rigaGrigiaParams2);
		rigaGrigia2.setBackgroundColor(Color.rgb(231, 231, 233));
		rigaGrigia2.setId(1006);
		relative.addView(rigaGrigia2);
		TextView titoloPaese = new TextView(this);
		RelativeLayout.LayoutParams titoloPaeseParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titoloPaeseParams.setMargins(wdt * 290 / 1440, hgt * 56 / 2560, 0, 0);
		titoloPaeseParams.addRule(RelativeLayout.BELOW, 1006);
		titoloPaese.setLayoutParams(titoloPaeseParams);
		titoloPaese.setTextColor(Color.rgb(160, 133, 166));
		titoloPaese.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
		titoloPaese.setTypeface(typefaceRegular);
		titoloPaese.setText(R.string.testo_paese);
		titoloPaese.setId(1007);
		relative.addView(titoloPaese);

		testoPaese = new EditText(this);
		RelativeLayout.LayoutParams testoPaeseParams = new RelativeLayout.LayoutParams(
				wdt * 800 / 1440, LayoutParams.WRAP_CONTENT);
		testoPaeseParams.addRule(RelativeLayout.BELOW, 1007);
		testoPaeseParams.setMargins(wdt * 290 / 1440, hgt * 20 / 2560, 0, 0);
		testoPaese.setLayoutParams(testoPaeseParams);
		testoPaese.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoPaese.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		testoPaese.setTypeface(typefaceLight);
		testoPaese.setBackgroundColor(Color.TRANSPARENT);

		testoPaese.setId(1008);
		testoPaese.setPadding(0, 0, 0, 0);
		// Shown default matches codiceNazione "IT" until the picker changes both.
		testoPaese.setText("Italia");
		// A null key listener blocks typing, so the country can only be changed through the picker
		// dialog.
		testoPaese.setKeyListener(null);
		relative.addView(testoPaese);
		// Transparent tap target over the expand arrow, giving the small icon a larger touch area.
		Button bottone_espandi = new Button(this);
		RelativeLayout.LayoutParams bottone_espandiParams = new RelativeLayout.LayoutParams(
				wdt * 200 / 1440, hgt * 40 / 2560);
		bottone_espandiParams.addRule(RelativeLayout.BELOW, 1007);
		bottone_espandiParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottone_espandiParams.setMargins(0, hgt * 55 / 2560, wdt * 310 / 1440,
				0);
		bottone_espandi.setLayoutParams(bottone_espandiParams);

		bottone_espandi.setBackgroundColor(Color.TRANSPARENT);
		bottone_espandi.setText("");
		bottone_espandi.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				// alertDw exists only when setAlert found a country list, so this check keeps the
				// tap from using a dialog that was never created.
				if (listaCountry != null)
				{
					alertDw.show();
				}
			}
		});
		relative.addView(bottone_espandi);
		ImageView immagineEspandi = new ImageView(this);
		RelativeLayout.LayoutParams immagineEspandiParams = new RelativeLayout.LayoutParams(
				wdt * 41 / 1440, hgt * 21 / 2560);
		immagineEspandiParams.addRule(RelativeLayout.BELOW, 1007);
		immagineEspandiParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		immagineEspandiParams.setMargins(0, hgt * 55 / 2560, wdt * 310 / 1440, 0);
		immagineEspandi.setLayoutParams(immagineEspandiParams);

		immagineEspandi.setImageResource(R.drawable.ic_espandi_viola);
		immagineEspandi.setScaleType(ScaleType.CENTER_INSIDE);
		immagineEspandi.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				if (listaCountry != null)
				{
					alertDw.show();
				}
			}
		});
		relative.addView(immagineEspandi);

		RelativeLayout rigaGrigia3 = new RelativeLayout(this);
		RelativeLayout.LayoutParams rigaGrigiaParams3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, hgt * 4 / 2560);
		rigaGrigiaParams3.addRule(RelativeLayout.BELOW, 1008);
		rigaGrigiaParams3.setMargins(wdt * 290 / 1440, hgt * 10 / 2560,
				wdt * 290 / 1440, 0);
		rigaGrigia3.setLayoutParams(rigaGrigiaParams3);
		rigaGrigia3.setBackgroundColor(Color.rgb(231, 231, 233));
		rigaGrigia3.setId(1009);
		relative.addView(rigaGrigia3);

		TextView testoPrivacy = new TextView(this);
		RelativeLayout.LayoutParams testoPrivacyParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		testoPrivacyParams.setMargins(wdt * 64 / 1440, hgt * 70 / 2560,
				wdt * 64 / 1440, 0);
		testoPrivacyParams.addRule(RelativeLayout.BELOW, 1009);
		testoPrivacy.setLayoutParams(testoPrivacyParams);
		testoPrivacy.setGravity(Gravity.CENTER);
		testoPrivacy.setTextColor(Color.rgb(196, 196, 196));
		testoPrivacy.setTypeface(typefaceRegular);
		testoPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
		// HTML with underlined links for Italian. Any other language gets a plain English sentence
		// without markup.
		String text1 = "Registrandoti accetti l'<u>informativa sulla privacy</u>,<br>i <u>termini di utilizzo</u> e dichiari di avere almeno 18 anni";
		if (!application.getLingua().toLowerCase().equals("it"))
		{
			text1 = "Tapping on Register you accept the privacy policy, the terms of service and you declare to have more than 18 years";
		}

		testoPrivacy.setText(Html.fromHtml(text1));
		// The whole text block is one tap target that opens the privacy page.
		testoPrivacy.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent lancia = new Intent(Registrazione.this, WebViewPrivacy.class);
				startActivity(lancia);
			}
		});
		testoPrivacy.setId(1010);
		relative.addView(testoPrivacy);
		Button buttonRegistrati = new Button(this);
		RelativeLayout.LayoutParams buttonRegistratiParams = new RelativeLayout.LayoutParams(
				wdt * 860 / 1440, hgt * 145 / 2560);
		buttonRegistratiParams.addRule(RelativeLayout.BELOW, 1010);
		buttonRegistratiParams.setMargins(wdt * 290 / 1440, hgt * 70 / 2560, 0,
				0);
		buttonRegistrati.setLayoutParams(buttonRegistratiParams);
		buttonRegistrati.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
		buttonRegistrati.setTextColor(Color.WHITE);
		buttonRegistrati.setTypeface(this.typefaceMedium);
		buttonRegistrati.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		buttonRegistrati.setText(getString(R.string.title_registrati)
				.toUpperCase());
		buttonRegistrati.setId(1011);
		// Local registration: requires both fields to be non-empty, saves them as a "local" login,
		// then registers on a worker thread.
		buttonRegistrati.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Only checks for empty text; the email format and password strength are not
				// validated here.
				if (!testoMail.getText().toString().equals("") && !testoPass.getText().toString().equals(""))
				{
					immSfondo.setVisibility(View.VISIBLE);
					SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
					SharedPreferences.Editor editor = settings.edit();

					editor.putString("email", testoMail.getText().toString());
					editor.putString("password", testoPass.getText().toString());
					editor.putString("typelogin", "local");
					editor.commit();
					new Thread(sendRegistrazione).start();
				} else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Registrazione.this);
					builder.setTitle(R.string.title_errore)
							.setMessage(R.string.errore_compilare_tutto)
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int id)
										{
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();

					alert.show();
					immSfondo.setVisibility(View.GONE);
				}
			}

		});
		relative.addView(buttonRegistrati);

		TextView testoAccedi = new TextView(this);
		RelativeLayout.LayoutParams testoAccediParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		testoAccediParams.setMargins(0, hgt * 70 / 2560, 0, 0);
		testoAccediParams.addRule(RelativeLayout.BELOW, 1011);
		testoAccedi.setLayoutParams(testoAccediParams);
		testoAccedi.setGravity(Gravity.CENTER);
		testoAccedi.setTextColor(getResources().getColor(R.color.grigio_sottotitolo));
		testoAccedi.setTypeface(typefaceRegular);
		testoAccedi.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		// Italian text with the accented A escaped. Non-Italian languages get the English version;
		// both color the action word.
		String text = "HAI GI\u00c1 UN'ACCOUNT?&nbsp;&nbsp;&nbsp;<font color=#683868>ACCEDI</font>";
		if (!application.getLingua().toLowerCase().equals("it"))
		{
			text = "ALREADY HAVE AN ACCOUNT?&nbsp;&nbsp;&nbsp;<font color=#683868>LOGIN</font>";
		}

		testoAccedi.setText(Html.fromHtml(text));
		testoAccedi.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Opens the login screen on top; this activity stays on the back stack.
				Intent lancia = new Intent(Registrazione.this, Login.class);
				startActivity(lancia);

			}
		});
		relative.addView(testoAccedi);

		// Loading overlay: a full-screen black layer at alpha 229 of 255 (about 90% opaque). It is
		// added after every form view, so it draws above them all.
		immSfondo = new RelativeLayout(this);
		RelativeLayout.LayoutParams immSfondoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		immSfondo.setLayoutParams(immSfondoParams);
		immSfondo.setBackgroundColor(Color.argb(229, 0, 0, 0));
		// swallows touches while the loading overlay is shown
		immSfondo.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{				
			}
		});
		ImageView immagine = new ImageView(this);
		RelativeLayout.LayoutParams immCatalogoParams = new RelativeLayout.LayoutParams(
				wdt * 291 / 1440, hgt * 163 / 2560);
		immCatalogoParams.setMargins(wdt * 0 / 1440, hgt * 730 / 2560, 0, 0);
		immCatalogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		immagine.setLayoutParams(immCatalogoParams);
		immagine.setImageResource(R.drawable.immagine_caricamento);
		immSfondo.addView(immagine);
		Typeface typefaceMedium = Typeface
				.createFromAsset(getApplicationContext().getAssets(),
						"fonts/Roboto-Medium.ttf");

		TextView titoloCaricamento = new TextView(this);
		RelativeLayout.LayoutParams titoloCaricamentoParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titoloCaricamentoParams.setMargins(0, hgt * 993 / 2560, 0, 0);
		titoloCaricamento.setLayoutParams(titoloCaricamentoParams);
		titoloCaricamento.setTypeface(typefaceMedium);
		titoloCaricamento.setTextColor(Color.WHITE);
		titoloCaricamento.setGravity(Gravity.CENTER);
		titoloCaricamento.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		titoloCaricamento.setText(getString(R.string.testo_caricamento)
				.toUpperCase());
		immSfondo.addView(titoloCaricamento);
		// Starts hidden; login and registration show it.
		immSfondo.setVisibility(View.GONE);
		relative.addView(immSfondo);
		Button bAccedi = new Button(this);
		RelativeLayout.LayoutParams bAccediParams = new RelativeLayout.LayoutParams(
				(int) (wdt / 1.5), LayoutParams.WRAP_CONTENT);
		bAccediParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bAccediParams.addRule(RelativeLayout.BELOW, 1002);
		bAccediParams.setMargins(0, hgt / 50, 0, 0);
		bAccedi.setLayoutParams(bAccediParams);

		bAccedi.setBackgroundColor(Color.BLACK);
		bAccedi.setText(R.string.title_accedi);
		bAccedi.setId(1003);
		bAccedi.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				progress.setVisibility(ProgressBar.VISIBLE);
				jsonInvio = webService.putJsonLogin("utente@demo.example", "<password>");
				new Thread(sendLogin).start();
			}
		});
		bAccedi.setTextColor(Color.WHITE);

		ImageView btnAgg = new ImageView(this);
		RelativeLayout.LayoutParams bAggParams = new RelativeLayout.LayoutParams(
				(int) (wdt / 4.5), hgt / 8);
		bAggParams.addRule(RelativeLayout.BELOW, 1003);
		bAggParams.setMargins((int) (wdt / 1.68), hgt / 8, 0, 0);
		btnAgg.setLayoutParams(bAggParams);
		btnAgg.setImageResource(R.drawable.btn_aggiungi);
		btnAgg.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				progress.setVisibility(ProgressBar.VISIBLE);
				mGoogleApiClient.connect();
				signInWithGplus();
			}

		});

		// ---------------------------------------------------------------------------------

	}
	/**
	 * Routes results: RC_SIGN_IN continues Google sign-in, the consent code retries the token
	 * fetch, and anything else with data goes to Facebook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN)
		{
			// A cancelled resolution clears the sign-in request, so the next connection failure is
			// stored but not resolved again.
			if (resultCode != RESULT_OK)
			{
				mSignInClicked = false;
			}

			mIntentInProgress = false;

			// After a resolution the client reconnects, which should now succeed and lead to
			// onConnected.
			if (!mGoogleApiClient.isConnecting())
			{
				mGoogleApiClient.connect();
			}
		}
		else if(requestCode ==  MY_ACTIVITYS_AUTH_REQUEST_CODE)
		{
			// Reruns the token fetch after the consent screen closes, whatever its result code.
			new Thread(richiediTokenG).start();
		}
		else if (data!=null)
		{
			System.out.println("facebook");
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * With no resolution available, a Play services error dialog is shown and nothing else
	 * happens. Otherwise the result is kept, and resolved only when the user asked to sign in and
	 * no resolution is already showing.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result)
	{

		if (!result.hasResolution())
		{
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
			return;
		}

		if (!mIntentInProgress)
		{
			mConnectionResult = result;

			if (mSignInClicked)
			{
				resolveSignInError();
			}
		}

	}

	/**
	 * Connected: clear the pending sign-in request and fetch the OAuth token on a background
	 * thread.
	 */
	@Override
	public void onConnected(Bundle arg0)
	{
		mSignInClicked = false;
		new Thread(richiediTokenG).start();
		    
	}

	/**
	 * Suspended connections are reopened right away.
	 */
	@Override
	public void onConnectionSuspended(int arg0)
	{
		mGoogleApiClient.connect();
		updateUI(false);
	}
	private void updateUI(boolean isSignedIn)
	{
	}

	/**
	 * Starts a resolution only while no connection attempt is in progress. If connect() was just
	 * called, onConnectionFailed handles it instead.
	 */
	private void signInWithGplus()
	{
		if (!mGoogleApiClient.isConnecting())
		{
			mSignInClicked = true;
			resolveSignInError();
		}
	}

	/**
	 * Expects mConnectionResult to have been set by an earlier onConnectionFailed. If the
	 * resolution intent cannot be sent, the flag is reset and a fresh connection attempt produces
	 * a new result.
	 */
	private void resolveSignInError()
	{
		if (mConnectionResult.hasResolution())
		{
			try
			{
				mIntentInProgress = true;
				mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e)
			{
				mIntentInProgress = false;
				mGoogleApiClient.connect();
			}
		}
	}
	/**
	 * Synchronous login POST for a worker thread. A RequestFuture serves as both listener and
	 * error listener, and get() blocks until Volley answers. Calling this on the main thread would
	 * deadlock, because Volley delivers results there.
	 */
	public void faiLogin(String json)
	{
		// A new queue per call, which is why it is stopped once the response has arrived.
		RequestQueue queue = Volley.newRequestQueue(this);
		RequestFuture<JSONObject> future = RequestFuture.newFuture();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path	+ "UserService.svc/login", json,future, future) {
            @Override
            public HashMap<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String>   params = new HashMap<String, String>();
                params.put("Content-Type", "application/json;charset=UTF-8");
                params.put("Accept", "application/json");
                return params;
            }
        };
       
		queue.add(request);
		
		JSONObject response = null;
		try {
			response = future.get();
		} catch (InterruptedException | ExecutionException e1) {
			// Failure path: the generic error text is set. Then response stays null, so the parse
			// below throws and is caught, and this message remains in risposta.
			risposta = getString(R.string.registrazione_errato_messaggio);
		}
		queue.stop();
		try {
			// On success risposta becomes whatever the service helper parses from the response,
			// and the handler treats an empty result as a successful login.
			risposta = webService.parseRispostaLogin(response.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
	}
	/**
	 * Sends the base64 photo with the same blocking future pattern as faiLogin. A failed request
	 * leaves risposta unchanged, and sendImage's handler does not read it anyway.
	 */
	public void cambiaImmagine(String json)
	{
		RequestQueue queue = Volley.newRequestQueue(this);
		RequestFuture<JSONObject> future = RequestFuture.newFuture();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path	+ "UserService.svc/changePicture", json,future, future) {
            @Override
            public HashMap<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String>   params = new HashMap<String, String>();
                params.put("Content-Type", "application/json;charset=UTF-8");
                params.put("Accept", "application/json");
                return params;
            }
        };
       
		queue.add(request);
		
		JSONObject response = null;
		try {
			response = future.get();
		} catch (InterruptedException | ExecutionException e1) {
		}
		queue.stop();
		try {
			risposta = webService.parseCambiaFoto(response.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
	}
	public void registrati()
	{
		// The email text is passed for the first two arguments, followed by the password and the
		// selected country code.
		String json = webService.putJsonRegistrazione(testoMail.getText().toString(), testoMail.getText().toString(), testoPass.getText().toString(), codiceNazione);
		RequestQueue queue = Volley.newRequestQueue(this);
		RequestFuture<JSONObject> future = RequestFuture.newFuture();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path	+ "UserService.svc/changePicture", json,future, future) {
            @Override
            public HashMap<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String>   params = new HashMap<String, String>();
                params.put("Content-Type", "application/json;charset=UTF-8");
                params.put("Accept", "application/json");
                return params;
            }
        };
       
		queue.add(request);
		
		JSONObject response = null;
		try {
			response = future.get();
		} catch (InterruptedException | ExecutionException e1) {
			// Same failure handling as faiLogin: the generic message stays in risposta because
			// parsing a null response throws and is caught.
			risposta = getString(R.string.registrazione_errato_messaggio);
		}
		queue.stop();
		try {
			risposta = webService.parseRispostaRegistrazione(response.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
	}
	/**
	 * Builds the country picker dialog from the application's list. The wheel shows each country's
	 * description and starts on the entry whose description is "italy", ignoring case, or on index
	 * 0 if none matches. With [France, Italy, Spain] the range is 0 to 2 and the start is 1.
	 */
	public void setAlert()
	{
		RelativeLayout linearLayout = new RelativeLayout(this);
		listaCountry = application.getListaCountry();
		if (listaCountry != null)
		{
			int indiceItalia = 0;
			arrayPaesi = new String[listaCountry.length];
			for (int i = 0; i < listaCountry.length; i++)
			{
				arrayPaesi[i] = listaCountry[i].getDescrizione();
				if (listaCountry[i].getDescrizione().toLowerCase()
						.equals("italy"))
				{
					// If several entries match, the last one wins.
					indiceItalia = i;
				}
			}

			aNumberPicker = new NumberPicker(this);
			// NumberPicker values are the array indices, so the value maps straight back to
			// listaCountry and arrayPaesi.
			aNumberPicker.setMaxValue(listaCountry.length - 1);
			aNumberPicker.setMinValue(0);
			// No wrapping, so scrolling stops at the first and last country.
			aNumberPicker.setWrapSelectorWheel(false);
			aNumberPicker.setClickable(false);
			aNumberPicker.setEnabled(true);
			aNumberPicker.setDisplayedValues(arrayPaesi);

			aNumberPicker.setValue(indiceItalia);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					50, 50);
			RelativeLayout.LayoutParams numPicerParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			numPicerParams
					.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(params);
			linearLayout.addView(aNumberPicker, numPicerParams);
			linearLayout.isClickable();

			aNumberPicker
					.setOnValueChangedListener(new OnValueChangeListener()
					{

						@Override
						public void onValueChange(NumberPicker picker,
								int oldVal, int newVal)
						{
						}
					});
			alertBw = new AlertDialog.Builder(this);

			alertBw.setTitle(R.string.title_scegli_paese);
			alertBw.setView(linearLayout);
			// The positive button carries the cancel label and only dismisses. The choice is
			// applied by the neutral Ok button.
			alertBw.setPositiveButton(R.string.title_annulla,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.dismiss();
						}
					});
			alertBw.setNeutralButton("Ok",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// Applies the choice: the field shows the description and
							// codiceNazione takes that country's id, which is then used by
							// registration and Facebook login.
							testoPaese.setText("" + arrayPaesi[aNumberPicker.getValue()]);
							codiceNazione = listaCountry[aNumberPicker.getValue()].getId();
							dialog.dismiss();
						}
					});
			alertDw = alertBw.create();

		}
	}

	/**
	 * Eye icon view used by the password visibility toggle set up in onCreate.
	 */
	ImageView immagineOcchio;
}
