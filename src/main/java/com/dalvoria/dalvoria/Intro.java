/*
 * Runs the app's intro screen. onCreate measures the real screen size, loads fonts into static
 * fields and picks a background: either a looping raw video on a SurfaceView or a stretched static
 * image. It then attaches a ViewPager whose adapter supplies the page fragments. The pages are
 * static nested classes that build their views in code from the activity's static hgt, wdt,
 * application and typefaces, so onCreate has to set these before any page view is built. Sizes are
 * given in units of a 1440x2560 reference screen and scaled as wdt*n/1440 and hgt*n/2560. Buttons
 * lead to Login, or to Registrazione in a cleared task.
 */
package com.dalvoria.dalvoria;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Activity hosting the intro pager. Its static fields are the channel through which the static
 * fragment classes below reach screen size, fonts, the application object and the shared buttons,
 * since those fragments hold no reference to an Intro other than through getActivity().
 */
public class Intro extends FragmentActivity {

	/**
	 * Created once in onCreate and handed to mViewPager. getCount() decides how many pages the
	 * pager asks for.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter;
	
	/** The {@link ViewPager} that will host the section contents. */
	ViewPager mViewPager;
	/**
	 * Static so the static fragment classes can assign it and the page listener in onCreate can
	 * toggle its visibility. NewPrimaPagina and QuartaPagina both overwrite it, so it holds
	 * whichever of those built its view last. onDestroy clears it only when the view belongs to
	 * the dying instance.
	 */
	static TextView bottoneEntra;
	static Button bottoneSkip;
	private static Typeface typeFaceBold;
	private static Typeface typeFaceLight;
	/**
	 * Label that starts registration when tapped. It is static for the same reason as
	 * bottoneEntra, and onDestroy also nulls it when it was built with this activity as context.
	 */
	static TextView testoSkip;
	private static Typeface typeFaceRegular;
	private static Typeface typeFaceMedium;
	
	/**
	 * Cast from getApplicationContext() in onCreate. The fragments read it for the language code
	 * and the analytics methods read it for the tracker, so it must be set before either runs.
	 */
	static VariabiliGlobaliApplicazione application;
	
	/**
	 * Real display size in pixels from getRealSize(), so the hidden navigation bar area is
	 * included. Every layout size here scales from it: for example, a 1080x1920 screen turns 416
	 * reference units into 416*1080/1440 = 312 px wide.
	 */
	static int hgt, wdt;
	
	RelativeLayout relativePallini;
	
	/**
	 * Only looked up on the branch of onCreate that plays the video. On the static background
	 * branches it stays null.
	 */
	SurfaceView video;
	/**
	 * Replaced with the holder passed to surfaceCreated, which is the one the player is attached
	 * to.
	 */
	private SurfaceHolder holder;
	/**
	 * Player state shared by onCreate and the surface callback. surfaceDestroyed releases it and
	 * sets it to null, and surfaceCreated releases any previous player before creating a new one,
	 * so only one player is alive per surface.
	 */
	private MediaPlayer mp;
	/**
	 * Non-null only on the video branch. surfaceCreated checks it before building a player.
	 */
	Uri videoUri;
	
	private void caricaRelativePallini(int posizione){
		relativePallini.removeAllViews();
		
		int margine = 0;
		
		for(int i = 0; i < 4; i++){
			if(i == posizione){
				ImageView pallino = new ImageView(this);
				RelativeLayout.LayoutParams pallinoParams = new RelativeLayout.LayoutParams(wdt*37/1440, hgt*37/2560);
				pallinoParams.setMargins(margine, 0, 0, 0);
				pallino.setLayoutParams(pallinoParams);
				pallino.setImageResource(R.drawable.pallino_attivo_intro);
				relativePallini.addView(pallino);
			}
			else{
				ImageView pallino = new ImageView(this);
				RelativeLayout.LayoutParams pallinoParams = new RelativeLayout.LayoutParams(wdt*25/1440, hgt*25/2560);
				pallinoParams.setMargins(margine, hgt*6/2560, 0, 0);
				pallino.setLayoutParams(pallinoParams);
				pallino.setImageResource(R.drawable.pallino_grigio_intro);
				relativePallini.addView(pallino);
			}
			margine += wdt*37/1440;
			margine += wdt*40/1440;
		}
		
		
	}

	@Override
	protected void onDestroy() {
		// The superclass is called first. The static view references are then cleared so that the
		// statics do not keep this activity alive through a view's context.
		super.onDestroy();
		// Le view statiche create da questa istanza non devono sopravviverle
		if(bottoneEntra != null && bottoneEntra.getContext() == this) bottoneEntra = null;
		if(bottoneSkip != null && bottoneSkip.getContext() == this) bottoneSkip = null;
		if(testoSkip != null && testoSkip.getContext() == this) testoSkip = null;
	}

	/**
	 * Imposto l'Analytics per questo Display
	 */
	public void viewAnalytics(){
		// The tracker comes from the application object. This depends on application having been
		// assigned in onCreate before this call.
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);
		t.setScreenName("Tutorial");  // Imposto il nome del display nell'analytics
		// A screen-view hit is sent under the screen name set just above. onCreate calls this once
		// per activity creation.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Imposto l'Analytics per l'evento click su un bottone
	 */
	public void eventAnalytics(){
		Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);	
		// Sends one event hit with fixed category and action strings. The tracker keeps the screen
		// name set by viewAnalytics, since the same tracker is reused.
		t.send(new HitBuilders.EventBuilder()
				.setCategory("Startup")
				.setAction("SkipTutorial")
				.build());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before any findViewById below, since the video view, pager and
		// containers all come from R.layout.intro.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);  // Set up del layout
		// Immersive flags without the sticky variant. Once the user swipes the bars in, they stay
		// shown until the flags are applied again.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		                        | View.SYSTEM_UI_FLAG_IMMERSIVE);  // Spegne la barra dei tasti
		
		
		/* Scopro la risoluzione del mio dispositivo (ripartendo dai dati reali, sennò ripartendo dai dati in pt sbaglia
		 * secondo delle risoluzioni dei device */
		Display display = getWindowManager().getDefaultDisplay();
		// getRealSize fills the Point with the full panel size, including system bar areas,
		// matching the immersive full-screen layout set above.
		Point pt = new Point();
		display.getRealSize(pt);
		// These statics must be set before the fragments build their views, because every fragment
		// computes its sizes from them.
		hgt = pt.y; wdt = pt.x;  // PROPRIETA CHE MI DANNO RISOLUZIONE
		
	   //Get application context
	    application = (VariabiliGlobaliApplicazione) getApplicationContext();
	    
	    // application must be assigned before this line, because viewAnalytics reads the tracker
	    // from it.
	    viewAnalytics();  // Attivo Analytics
		
	    // Scopro i vari fonts:
  		typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
  		// Created from the assets and stored in statics so the static fragments can apply them.
  		// The fragments use the light and medium faces.
  		typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
  		typeFaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
  		typeFaceMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
		 	
		// getSWDP() is defined on the application class. Above 590 the screen takes the static
		// image, whatever its pixel width.
		if(application.getSWDP() > 590){
			// Se lo smallest width in dp supera 590 uso lo sfondo statico
			RelativeLayout relVideo = (RelativeLayout) this.findViewById(R.id.RelativeVideo);
			// Any children inflated into RelativeVideo are dropped before the full-size image is
			// added, so the image is the only background content.
			relVideo.removeAllViews();
			ImageView sfondo = new ImageView(this);
 			RelativeLayout.LayoutParams sfondoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
 			sfondo.setLayoutParams(sfondoParams);
 			// FIT_XY stretches the image to the container on both axes without keeping its aspect
 			// ratio.
 			sfondo.setScaleType(ScaleType.FIT_XY);
 			sfondo.setImageResource(R.drawable.sfondo_intro_bassa);  // Di default metto lo sfondo statico
 			relVideo.addView(sfondo);  // Attivo sfondo immagine statico
		}
		else{
			// Schermo più piccolo: video solo se la larghezza supera 900 px
			if(wdt > 900){
					// The android.resource URI addresses the raw resource named intro_video in
					// this app's own package.
					videoUri = Uri.parse("android.resource://" + getPackageName() + "/raw/intro_video");  // Seleziono il video da riprodurre
					video = (SurfaceView) this.findViewById(R.id.videoView);
					holder = video.getHolder();
					// The surface is marked as push-buffers so the player can draw video frames
					// into it.
					holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					// Placeholder player. surfaceCreated releases it and replaces it with one
					// built on the surface.
					mp = new MediaPlayer();  // Set up per iniziare a riprodurre il video
					// Playback waits for this callback because a player needs a live surface.
					// Building one before the surface exists would have no display to render to.
					video.getHolder().addCallback(new SurfaceHolder.Callback() {
						
						@Override
						public void surfaceCreated(SurfaceHolder surfaceHolder) {  // Ho creato la superficie => ho un holder
							// Keeps the field in step with the holder the system supplies, which
							// is the one passed to MediaPlayer.create.
							holder = surfaceHolder;
							if(videoUri != null) {
								// Releasing first frees the placeholder from onCreate, or any
								// player left from an earlier surface, before a new one is made.
								if(mp != null) mp.release();  // Rilascio il player precedente
								// MediaPlayer.create prepares the player synchronously and binds
								// it to the holder, so it can be started right after.
								mp = MediaPlayer.create(getApplicationContext(), videoUri, holder);  // Creo il player sulla superficie
								// Looping makes the video restart at the end for as long as the
								// surface lives.
								mp.setLooping(true);  // Ciclo la riproduzione all'infinito
								mp.start();  // Faccio partire la riproduzione
							}
						}

						@Override
						public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {}  // Obbligatorio, se cambio qualcosa

						@Override
						public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
							// Releasing here frees the decoder when the surface goes away, such as
							// when the activity leaves the screen. Setting mp to null lets
							// surfaceCreated build a fresh player when the surface returns.
							if(mp != null) {
								mp.release();
								mp = null;
							}
						}
						});
			}
			else{  // Allora se ho dei dettagli non immensi
				// Fallback for screens up to 590 dp smallest width and at most 900 px wide. For
				// example, a 720 px wide phone lands here and gets the same stretched image as the
				// large-screen branch.
				RelativeLayout relVideo = (RelativeLayout) this.findViewById(R.id.RelativeVideo);
				relVideo.removeAllViews();
	 			ImageView sfondo = new ImageView(this);
	 			RelativeLayout.LayoutParams sfondoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	 			sfondo.setLayoutParams(sfondoParams);
	 			sfondo.setScaleType(ScaleType.FIT_XY);
	 			sfondo.setImageResource(R.drawable.sfondo_intro_bassa);  // Di default metto lo sfondo statico
	 			relVideo.addView(sfondo);  // Attivo sfondo immagine statico
			}
			
		}
		
		// Create the adapter that will return a fragment for each section.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// With getCount() returning 1, the pager asks the adapter only for position 0, which is
		// NewPrimaPagina.
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// The listener runs on page selection and toggles the static skip and enter views. It
		// needs them assigned before a page change happens.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The first page hides skip and shows the enter button. The middle two pages show
				// skip. Any later page hides skip and leaves bottoneEntra as it was.
				if(position == 0){
					testoSkip.setVisibility(View.GONE);
					bottoneSkip.setVisibility(View.GONE);
					bottoneEntra.setVisibility(View.VISIBLE);
				}
				else if(position == 1){
					testoSkip.setVisibility(View.VISIBLE);
					bottoneSkip.setVisibility(View.VISIBLE);
				}
				else if(position == 2){
					testoSkip.setVisibility(View.VISIBLE);
					bottoneSkip.setVisibility(View.VISIBLE);
				}
				else{
					testoSkip.setVisibility(View.GONE);
					bottoneSkip.setVisibility(View.GONE);
				}
			}
		});

		//Imposto il colore della StatusBar per API >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only exists from Lollipop, hence the version guard. The flag tells
            // the window to draw the bar backgrounds so the colour takes effect.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.grigio_sottotitolo));
        }
        
        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.relativeGenerale);  // Relative generale dell'activity
        
 		relativePallini = new RelativeLayout(this);
 		// Horizontally centred and pushed down by 1962 reference units, which is 1471 px on a
 		// screen 1920 px tall.
 		RelativeLayout.LayoutParams relPalliniParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
 		relPalliniParams.setMargins(0, hgt*1962/2560, 0, hgt*0/2560);
 		relPalliniParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
 		relativePallini.setLayoutParams(relPalliniParams);
		
 		// Transparent button sized as a fixed fraction of the screen, 135x96 px on a 1080x1920
 		// screen. Its bottom margin is 155 reference units, about 116 px at that height.
 		bottoneSkip = new Button(this);
 		RelativeLayout.LayoutParams bottoneSkipParams = new RelativeLayout.LayoutParams(wdt/8, hgt/20);  // Bottone di SKIP, dimensioni a pacco optando per una dimensione precisa
 		bottoneSkipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  // Allineato a destra
 		bottoneSkipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  // Allineato a fondo
 		bottoneSkipParams.setMargins(0, 0, 0, hgt*155/2560);
 		bottoneSkip.setLayoutParams(bottoneSkipParams);
 		bottoneSkip.setBackgroundColor(Color.TRANSPARENT);

 		testoSkip = new TextView(this);
 		RelativeLayout.LayoutParams testoSkipParams = new RelativeLayout.LayoutParams(wdt/8, hgt/20);
 		testoSkipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
 		// Placed by its top margin, 2170 units down, which is 1627 px at a height of 1920, with 60
 		// units of right margin from the screen edge.
 		testoSkipParams.setMargins(0, hgt*2170/2560, wdt*60/1440, hgt*0/2560);
 		testoSkip.setLayoutParams(testoSkipParams);
 		// Text size in dip, so it follows screen density rather than the user's font scale.
 		testoSkip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
 		testoSkip.setText("SKIP");
 		testoSkip.setTextColor(Color.WHITE);
 		testoSkip.setTypeface(typeFaceLight);
 		testoSkip.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				// The skip event is sent before leaving the activity, while this instance and its
 				// tracker are still active.
 				eventAnalytics();  // Attivo Analytics
 				Intent lancia = new Intent(Intro.this,Registrazione.class);
 				// CLEAR_TASK with NEW_TASK empties the task, so Back from Registrazione cannot
 				// reach Intro. finish() ends this instance straight away as well.
 				lancia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  // Evito di tornare indietro
				startActivity(lancia);
				finish();
 			}
 		});
		
	}
		
		
	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Fragments are created through the support FragmentManager given by onCreate.
		 */
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Each known position gets a fresh fragment with a section number of position + 1 stored
		 * under SecondaPagina's key. All page classes declare the same "section_number" string.
		 * Positions outside 0 to 3 fall to PrimaPagina with no arguments.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch(position){
			// Position 0 maps to NewPrimaPagina, not PrimaPagina, so the section number stored for
			// it is 1.
			case 0:  // Ritorno la prima Pagina della View Pager
				fragment = new NewPrimaPagina();
				Bundle args = new Bundle();
				args.putInt(SecondaPagina.ARG_SECTION_NUMBER, position + 1);
				fragment.setArguments(args);
				break;
			case 1:
				fragment = new SecondaPagina();
				args = new Bundle();
				args.putInt(SecondaPagina.ARG_SECTION_NUMBER, position + 1);
				fragment.setArguments(args);
				break;
			case 2:
				fragment = new TerzaPagina();
				args = new Bundle();
				args.putInt(SecondaPagina.ARG_SECTION_NUMBER, position + 1);
				fragment.setArguments(args);
				break;
			case 3:
				fragment = new QuartaPagina();
				args = new Bundle();
				args.putInt(SecondaPagina.ARG_SECTION_NUMBER, position + 1);
				fragment.setArguments(args);
				break;
			default:
				fragment = new PrimaPagina();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Show 1 page.
			return 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
				
			return null;
		}
	}

	/**
	 * A dummy fragment representing a section of the app, but that simply
	 * displays dummy text.
	 */
	public static class DummySectionFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		public static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Public empty constructor, which the framework needs to recreate the fragment from saved
		 * state.
		 */
		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView;

			// Inflated without attaching, since the pager adds the returned view to its container
			// itself.
			rootView = inflater.inflate(R.layout.fragment_main_dummy, container, false);
			TextView dummyTextView = (TextView) rootView
					.findViewById(R.id.section_label);
			// Shows the section number argument as text. It relies on arguments having been set,
			// because getArguments() is read without a null check.
			dummyTextView.setText(Integer.toString(getArguments().getInt(
					ARG_SECTION_NUMBER)));
			return rootView;
		}
	}
	
	  /**
	   * Centred page with one image and two centred lines of text, all built in code into the
	   * linearPager layout of R.layout.intro_pager.
	   */
	  public static class PrimaPagina extends Fragment {
			/**
			 * L'argomento del fragment che rappresenta la sezione relativa al fragment
			 */
			public static final String ARG_SECTION_NUMBER = "section_number";

			public PrimaPagina() {
				
			
			}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				View rootView;
                // The host activity is cast to Intro and used as the context for every created
                // view.
                final Intro activityCorrente = (Intro) this.getActivity();
				rootView = inflater.inflate(R.layout.intro_pager, container, false);
				
				ImageView immagine = new ImageView(activityCorrente);
				LinearLayout.LayoutParams immagineParams = new LinearLayout.LayoutParams(wdt*416/1440, hgt*386/2560);
				// The 512-unit left margin centres the 416-unit image, since 512 + 416 + 512 =
				// 1440. On a 1080 px wide screen that is a 384 px margin and a 312 px image.
				immagineParams.setMargins(wdt*512/1440, hgt*225/2560, 0, 0);
				immagine.setLayoutParams(immagineParams);
				immagine.setImageResource(R.drawable.immagine_intro_1);
				LinearLayout linearP = (LinearLayout) rootView.findViewById(R.id.linearPager);
				linearP.addView(immagine);
				
				TextView testo1 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// 64 units of margin on both sides, with centred gravity below, keeps the heading
				// centred across the full width.
				testo1Params.setMargins(wdt*64/1440, hgt*350/2560, wdt*64/1440, 0);
				testo1.setLayoutParams(testo1Params);
				testo1.setTextColor(Color.WHITE);
				testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo1.setTypeface(typeFaceLight);
				// Heading at 28 dip. The detail line below it is 14 dip, with a 20-unit gap
				// between them.
				testo1.setText(R.string.testo_intro_uno_entra);
				testo1.setGravity(Gravity.CENTER);
				linearP.addView(testo1);
				
				TextView testo2 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo2Params.setMargins(wdt*64/1440, hgt*20/2560, wdt*64/1440, 0);
				testo2.setLayoutParams(testo2Params);
				testo2.setTextColor(Color.WHITE);
				testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo2.setTypeface(typeFaceLight);
				testo2.setText(R.string.testo_intro_uno_esplora);
				testo2.setGravity(Gravity.CENTER);
				linearP.addView(testo2);
				
				return rootView;
			}
		}

		/**
		 * Feature page with a localised picture and three heading and detail pairs, aligned left
		 * from a 290-unit inset.
		 */
		public static class SecondaPagina extends Fragment {
			/**
			 * L'argomento del fragment che rappresenta la sezione relativa al fragment
			 */
			public static final String ARG_SECTION_NUMBER = "section_number";

			public SecondaPagina() {
				
			}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				View rootView;
                final Intro activityCorrente = (Intro) this.getActivity();
				rootView = inflater.inflate(R.layout.intro_pager, container, false);
				
				ImageView immagine = new ImageView(activityCorrente);
				LinearLayout.LayoutParams immagineParams = new LinearLayout.LayoutParams(wdt*416/1440, hgt*386/2560);
				immagineParams.setMargins(wdt*512/1440, hgt*225/2560, 0, 0);
				immagine.setLayoutParams(immagineParams);
				// getLingua() is lower-cased before comparing, so "IT" and "it" both pick the
				// Italian image. Any other code gets the English one.
				if(application.getLingua().toLowerCase().equals("it"))
					  immagine.setImageResource(R.drawable.immagine_intro_due_it);  // Immagine solo italiana
				else
					  immagine.setImageResource(R.drawable.immagine_intro_due_en);  // Immagine solo inglese
				LinearLayout linearP = (LinearLayout) rootView.findViewById(R.id.linearPager);
				linearP.addView(immagine);
				
				TextView testo1 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo1Params.setMargins(wdt*290/1440, hgt*170/2560, wdt*64/1440, 0);
				testo1.setLayoutParams(testo1Params);
				testo1.setTextColor(Color.WHITE);
				testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo1.setTypeface(typeFaceLight);
				testo1.setText(R.string.testo_intro_due_crea);
				// LEFT gravity with the 290-unit left margin gives every text block the same left
				// edge, 217 px in on a 1080 px wide screen.
				testo1.setGravity(Gravity.LEFT);
				linearP.addView(testo1);
				
				TextView testo2 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo2Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo2.setLayoutParams(testo2Params);
				testo2.setTextColor(Color.WHITE);
				testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo2.setTypeface(typeFaceLight);
				testo2.setText(R.string.testo_intro_due_wp);
				testo2.setGravity(Gravity.LEFT);
				linearP.addView(testo2);
				
				TextView testo3 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo3Params.setMargins(wdt*290/1440, hgt*90/2560, wdt*64/1440, 0);
				testo3.setLayoutParams(testo3Params);
				testo3.setTextColor(Color.WHITE);
				testo3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo3.setTypeface(typeFaceLight);
				testo3.setText(R.string.testo_intro_due_condividi);
				testo3.setGravity(Gravity.LEFT);
				linearP.addView(testo3);
				
				TextView testo4 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo4Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo4.setLayoutParams(testo4Params);
				testo4.setTextColor(Color.WHITE);
				testo4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo4.setTypeface(typeFaceLight);
				testo4.setText(R.string.testo_intro_due_degustazioni);
				testo4.setGravity(Gravity.LEFT);
				linearP.addView(testo4);
				
				TextView testo5 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo5Params.setMargins(wdt*290/1440, hgt*90/2560, wdt*64/1440, 0);
				testo5.setLayoutParams(testo5Params);
				testo5.setTextColor(Color.WHITE);
				testo5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo5.setTypeface(typeFaceLight);
				testo5.setText(R.string.testo_intro_due_confronta);
				testo5.setGravity(Gravity.LEFT);
				linearP.addView(testo5);
				
				TextView testo6 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo6Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo6Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo6.setLayoutParams(testo6Params);
				testo6.setTextColor(Color.WHITE);
				testo6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo6.setTypeface(typeFaceLight);
				testo6.setText(R.string.testo_intro_due_recensioni);
				testo6.setGravity(Gravity.LEFT);
				linearP.addView(testo6);
			
				return rootView;
			}
		}


		/**
		 * Same structure as SecondaPagina: a localised picture, then three left-aligned heading
		 * and detail pairs using the same margins and sizes.
		 */
		public static class TerzaPagina extends Fragment {
			/**
			 * L'argomento del fragment che rappresenta la sezione relativa al fragment
			 */
			public static final String ARG_SECTION_NUMBER = "section_number";

			public TerzaPagina() {
				
			}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				View rootView;
                final Intro activityCorrente = (Intro) this.getActivity();
				rootView = inflater.inflate(R.layout.intro_pager, container, false);
				
				ImageView immagine = new ImageView(activityCorrente);
				LinearLayout.LayoutParams immagineParams = new LinearLayout.LayoutParams(wdt*416/1440, hgt*386/2560);
				immagineParams.setMargins(wdt*512/1440, hgt*225/2560, 0, 0);
				immagine.setLayoutParams(immagineParams);
				// The lower-cased language code chooses between the Italian and English pictures
				// for this page.
				if(application.getLingua().toLowerCase().equals("it"))
					immagine.setImageResource(R.drawable.immagine_intro_tre_it);  // Immagine solo italiana
				else
					immagine.setImageResource(R.drawable.immagine_intro_tre_en);  // Immagine solo inglese
				LinearLayout linearP = (LinearLayout) rootView.findViewById(R.id.linearPager);
				linearP.addView(immagine);
				
				TextView testo1 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo1Params.setMargins(wdt*290/1440, hgt*170/2560, wdt*64/1440, 0);
				testo1.setLayoutParams(testo1Params);
				testo1.setTextColor(Color.WHITE);
				testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo1.setTypeface(typeFaceLight);
				testo1.setText(R.string.testo_intro_tre_visita);
				testo1.setGravity(Gravity.LEFT);
				linearP.addView(testo1);
				
				TextView testo2 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo2Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo2.setLayoutParams(testo2Params);
				testo2.setTextColor(Color.WHITE);
				testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo2.setTypeface(typeFaceLight);
				testo2.setText(R.string.testo_intro_tre_pad);
				testo2.setGravity(Gravity.LEFT);
				linearP.addView(testo2);
				
				TextView testo3 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo3Params.setMargins(wdt*290/1440, hgt*90/2560, wdt*64/1440, 0);
				testo3.setLayoutParams(testo3Params);
				testo3.setTextColor(Color.WHITE);
				testo3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo3.setTypeface(typeFaceLight);
				testo3.setText(R.string.testo_intro_tre_esplora);
				testo3.setGravity(Gravity.LEFT);
				linearP.addView(testo3);
				
				TextView testo4 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo4Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo4.setLayoutParams(testo4Params);
				testo4.setTextColor(Color.WHITE);
				testo4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo4.setTypeface(typeFaceLight);
				testo4.setText(R.string.testo_intro_tre_vino);
				testo4.setGravity(Gravity.LEFT);
				linearP.addView(testo4);
				
				TextView testo5 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo5Params.setMargins(wdt*290/1440, hgt*90/2560, wdt*64/1440, 0);
				testo5.setLayoutParams(testo5Params);
				testo5.setTextColor(Color.WHITE);
				testo5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo5.setTypeface(typeFaceLight);
				testo5.setText(R.string.testo_intro_tre_sfoglia);
				testo5.setGravity(Gravity.LEFT);
				linearP.addView(testo5);
				
				TextView testo6 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo6Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo6Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo6.setLayoutParams(testo6Params);
				testo6.setTextColor(Color.WHITE);
				testo6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo6.setTypeface(typeFaceLight);
				testo6.setText(R.string.testo_intro_tre_giornale);
				testo6.setGravity(Gravity.LEFT);
				linearP.addView(testo6);
			
				return rootView;
			}
		}

		/**
		 * Same heading and detail layout as the two previous pages, followed by a centred enter
		 * button that moves on to registration.
		 */
		public static class QuartaPagina extends Fragment {
			/**
			 * L'argomento del fragment che rappresenta la sezione relativa al fragment
			 */
			public static final String ARG_SECTION_NUMBER = "section_number";

			public QuartaPagina() {
				
			}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				View rootView;
                final Intro activityCorrente = (Intro) this.getActivity();
				rootView = inflater.inflate(R.layout.intro_pager, container, false);
				
				ImageView immagine = new ImageView(activityCorrente);
				LinearLayout.LayoutParams immagineParams = new LinearLayout.LayoutParams(wdt*416/1440, hgt*386/2560);
				immagineParams.setMargins(wdt*512/1440, hgt*225/2560, 0, 0);
				immagine.setLayoutParams(immagineParams);
				// The lower-cased language code picks the picture, Italian for "it" and English
				// otherwise.
				if(application.getLingua().toLowerCase().equals("it"))
					  immagine.setImageResource(R.drawable.immagine_intro_quattro_it);  // Immagine solo italiana
				else
					  immagine.setImageResource(R.drawable.immagine_intro_quattro_en);  // Immagine solo inglese
				LinearLayout linearP = (LinearLayout) rootView.findViewById(R.id.linearPager);
				linearP.addView(immagine);
				
				TextView testo1 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo1Params.setMargins(wdt*290/1440, hgt*170/2560, wdt*64/1440, 0);
				testo1.setLayoutParams(testo1Params);
				testo1.setTextColor(Color.WHITE);
				testo1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo1.setTypeface(typeFaceLight);
				testo1.setText(R.string.testo_intro_quattro_acquista);
				testo1.setGravity(Gravity.LEFT);
				linearP.addView(testo1);
				
				TextView testo2 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo2Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo2.setLayoutParams(testo2Params);
				testo2.setTextColor(Color.WHITE);
				testo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo2.setTypeface(typeFaceLight);
				testo2.setText(R.string.testo_intro_quattro_oltre);
				testo2.setGravity(Gravity.LEFT);
				linearP.addView(testo2);
				
				TextView testo3 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo3Params.setMargins(wdt*290/1440, hgt*90/2560, wdt*64/1440, 0);
				testo3.setLayoutParams(testo3Params);
				testo3.setTextColor(Color.WHITE);
				testo3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo3.setTypeface(typeFaceLight);
				testo3.setText(R.string.testo_intro_quattro_scopri);
				testo3.setGravity(Gravity.LEFT);
				linearP.addView(testo3);
				
				TextView testo4 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo4Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo4.setLayoutParams(testo4Params);
				testo4.setTextColor(Color.WHITE);
				testo4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo4.setTypeface(typeFaceLight);
				testo4.setText(R.string.testo_intro_quattro_offerte);
				testo4.setGravity(Gravity.LEFT);
				linearP.addView(testo4);
				
				TextView testo5 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo5Params.setMargins(wdt*290/1440, hgt*90/2560, wdt*64/1440, 0);
				testo5.setLayoutParams(testo5Params);
				testo5.setTextColor(Color.WHITE);
				testo5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				testo5.setTypeface(typeFaceLight);
				testo5.setText(R.string.testo_intro_quattro_scegli);
				testo5.setGravity(Gravity.LEFT);
				linearP.addView(testo5);
				
				TextView testo6 = new TextView(activityCorrente);
				LinearLayout.LayoutParams testo6Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				testo6Params.setMargins(wdt*290/1440, hgt*20/2560, wdt*64/1440, 0);
				testo6.setLayoutParams(testo6Params);
				testo6.setTextColor(Color.WHITE);
				testo6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				testo6.setTypeface(typeFaceLight);
				testo6.setText(R.string.testo_intro_quattro_garanzia);
				testo6.setGravity(Gravity.LEFT);
				linearP.addView(testo6);

				// Assigning the activity's static field lets the page listener and onDestroy reach
				// this button.
				bottoneEntra = new TextView(activityCorrente);
				LinearLayout.LayoutParams bottoneEntraParams = new LinearLayout.LayoutParams(wdt*864/1440, hgt*140/2560);
				// Margins of 288 units on each side around an 864-unit width add up to 1440, so
				// the button is centred. On a 1080 px screen it is 648 px wide with 216 px on each
				// side.
				bottoneEntraParams.setMargins(wdt*288/1440, hgt*340/2560, wdt*288/1440, 0);
				bottoneEntra.setLayoutParams(bottoneEntraParams);
				bottoneEntra.setBackgroundColor(getResources().getColor(R.color.viola_titolo));  // Sfondo viola bottone entra
				// The string is upper-cased in code, so the resource can stay in normal case.
				bottoneEntra.setText(getString(R.string.testo_intro_bottone_entra).toUpperCase());
				bottoneEntra.setGravity(Gravity.CENTER);
				bottoneEntra.setTextColor(Color.WHITE);
				bottoneEntra.setTypeface(typeFaceMedium);
				bottoneEntra.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);  // 12 dip di dimensione testo
				bottoneEntra.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Same cleared-task start as the skip label. After this, Back cannot
						// return to the intro.
						Intent lancia = new Intent(activityCorrente,Registrazione.class);  // Apro la pagina della registrazione
						lancia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  // Evito di tornare indietro
						startActivity(lancia);
						activityCorrente.finish();
					}
				});
				linearP.addView(bottoneEntra);

				return rootView;
			}
		}

		/**
		 * First and only page the pager shows. It has three picture, title and subtitle rows,
		 * followed by side-by-side login and registration buttons.
		 */
		public static class NewPrimaPagina extends Fragment {
            /**
             * L'argomento del fragment che rappresenta la sezione relativa al fragment
             */
            public static final String ARG_SECTION_NUMBER = "section_number";

            public NewPrimaPagina() {
                //empty constructor
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
                View rootView;
                final Intro activityCorrente = (Intro) this.getActivity();
                rootView = inflater.inflate(R.layout.intro_pager, container, false);
                // Top gap of each row in reference units: 340 before the first row and 100 before
                // the others, which is 255 px and 75 px on a screen 1920 px tall.
                int margine;

                LinearLayout linearP = (LinearLayout) rootView.findViewById(R.id.linearPager);

                // Each pass builds one row. The row index picks the drawable and strings below.
                for(int i=0; i<3; i++){//3 righe, poi i 2 bottoni
                    if(i==0)
                        margine = 340;
                    else
                        margine = 100;


                    RelativeLayout relLinea = new RelativeLayout(activityCorrente);
                    LinearLayout.LayoutParams relLineaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    relLineaParams.setMargins(0, hgt*margine/2560, 0, 0);
                    relLinea.setLayoutParams(relLineaParams);

                    ImageView immagine = new ImageView(activityCorrente);
                    // The square 224-unit icon sits 64 units from the left, so it ends at 288
                    // units. The title starts at 353, leaving a 65-unit gap.
                    RelativeLayout.LayoutParams immagineParams = new RelativeLayout.LayoutParams(wdt*224/1440, hgt*224/2560);
                    immagineParams.setMargins(wdt*64/1440, hgt*0/2560, 0, 0);
                    immagine.setLayoutParams(immagineParams);

                    TextView titolo = new TextView(activityCorrente);
                    RelativeLayout.LayoutParams titoloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    titoloParams.setMargins(wdt*353/1440, 0, 0, 0);
                    // The title is centred vertically inside the row's RelativeLayout, so it lines
                    // up with the middle of the icon.
                    titoloParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    titolo.setLayoutParams(titoloParams);
                    titolo.setTypeface(typeFaceLight);
                    titolo.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);//28sp
                    titolo.setTextColor(Color.WHITE);

                    TextView sottoTitolo = new TextView(activityCorrente);
                    // LinearLayout params, because the subtitle is added to linearP below the row
                    // rather than inside the row's RelativeLayout.
                    LinearLayout.LayoutParams sottoTitoloParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The negative top margin pulls the subtitle up under the title. At hgt 1920,
                    // -35*1920/2560 is -26.25, which Java integer division truncates to -26 px.
                    sottoTitoloParams.setMargins(wdt * 353 / 1440, hgt * -35 / 2560, 0, 0);
                    sottoTitolo.setLayoutParams(sottoTitoloParams);
                    sottoTitolo.setTypeface(typeFaceLight);
                    // One line with a trailing ellipsis, so a long subtitle never pushes the next
                    // row down.
                    sottoTitolo.setEllipsize(TextUtils.TruncateAt.END);
                    sottoTitolo.setMaxLines(1);
                    sottoTitolo.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    sottoTitolo.setTextColor(Color.WHITE);

                    // The row index chooses each row's picture and texts. The third row uses the
                    // resources numbered 4.
                    if(i==0){
                        immagine.setImageResource(R.drawable.new_intro_enoteca);//Enoteca Virtuale
                        titolo.setText(R.string.nuova_intro_titolo1);
                        sottoTitolo.setText(R.string.nuova_intro_sottotitolo1);
                    }
                    else if(i==1){
                        immagine.setImageResource(R.drawable.new_intro_gusta);//Gusta le Demo (catalogo)
                        titolo.setText(R.string.nuova_intro_titolo2);
                        sottoTitolo.setText(R.string.nuova_intro_sottotitolo2);
                    }
                    else if(i==2){
                        immagine.setImageResource(R.drawable.new_intro_esplora);//Esplora Dalvoria (esposizioni)
                        titolo.setText(R.string.nuova_intro_titolo4);
                        sottoTitolo.setText(R.string.nuova_intro_sottotitolo4);
                    }

                    relLinea.addView(immagine);
                    relLinea.addView(titolo);
                    // Order matters: the row is added before its subtitle, so the subtitle's
                    // negative margin moves it under the row just added.
                    linearP.addView(relLinea);
                    linearP.addView(sottoTitolo);

                }

                //Bottoni
                RelativeLayout relBottoni = new RelativeLayout(activityCorrente);
                // MATCH_PARENT height lets this container take the remaining height of linearP, so
                // bottom alignment places the buttons near the bottom of the page.
                LinearLayout.LayoutParams relBottoniParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                relBottoni.setLayoutParams(relBottoniParams);

                // Assigning the static field means this button is the one the page listener
                // toggles and onDestroy clears.
                bottoneEntra = new TextView(activityCorrente);
                RelativeLayout.LayoutParams bottoneEntraParams = new RelativeLayout.LayoutParams(wdt*650/1440, hgt*140/2560);
                // Left margin 46 plus width 650 ends at 696 units. The registration button starts
                // at 766, leaving a 70-unit gap, and both sit 150 units above the bottom.
                bottoneEntraParams.setMargins(wdt*46/1440, hgt*0/2560, wdt*288/1440, hgt*150/2560);
                bottoneEntraParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottoneEntra.setLayoutParams(bottoneEntraParams);
                bottoneEntra.setBackgroundColor(getResources().getColor(R.color.viola_titolo));  // Sfondo viola bottone entra
                bottoneEntra.setText("LOGIN");
                bottoneEntra.setGravity(Gravity.CENTER);
                bottoneEntra.setTextColor(Color.WHITE);
                bottoneEntra.setTypeface(typeFaceMedium);
                bottoneEntra.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);  // 12 dip di dimensione testo
                bottoneEntra.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Login opens without flags and without finishing, so Back from Login
                        // returns to this page.
                        Intent lancia = new Intent(activityCorrente,Login.class);  // Apro la pagina di login
                        startActivity(lancia);
                    }
                });

                relBottoni.addView(bottoneEntra);

                TextView bottoneReg = new TextView(activityCorrente);
                RelativeLayout.LayoutParams bottoneRegParams = new RelativeLayout.LayoutParams(wdt*650/1440, hgt*140/2560);
                // Starts at 766 units and is 650 wide, ending at 1416, 24 units short of the right
                // edge of the reference width.
                bottoneRegParams.setMargins(wdt*766/1440, hgt*0/2560, wdt*0/1440, hgt*150/2560);
                bottoneRegParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottoneReg.setLayoutParams(bottoneRegParams);
                // Colours are the reverse of the login button: a white background with the purple
                // title colour as text.
                bottoneReg.setBackgroundColor(Color.WHITE);
                bottoneReg.setText(getString(R.string.title_registrati).toUpperCase());
                bottoneReg.setGravity(Gravity.CENTER);
                bottoneReg.setTextColor(getResources().getColor(R.color.viola_titolo));
                bottoneReg.setTypeface(typeFaceMedium);
                bottoneReg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);  // 12 dip di dimensione testo
                bottoneReg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent lancia = new Intent(activityCorrente,Registrazione.class);  // Apro la pagina della registrazione
                        // NEW_TASK with CLEAR_TASK plus finish() leaves Registrazione as the only
                        // activity in its task, unlike the login path.
                        lancia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  // Evito di tornare indietro

                        startActivity(lancia);
                        activityCorrente.finish();
                    }
                });

                relBottoni.addView(bottoneReg);

                // The button container is added last, after the three rows and their subtitles, so
                // it takes whatever height is left below them.
                linearP.addView(relBottoni);


                return rootView;
            }
        }
}
