/*
 * Shows the answer choices for one step of a five-step wine-profile questionnaire and records two
 * picks per step in the application's shared sceltaWp array. The step number comes from the
 * "numero" extra. onCreate fills three parallel arrays for that step (labels, short codes and
 * drawable ids), builds a custom action bar title, and lays the choices out as flip images in
 * three rows: three per row for steps 1 and 2 through caricaNove, two per row for steps 3 to 5
 * through caricaSei. All flip listeners share numeroRisposte and risposteScelte, and when the
 * counter reaches two the two chosen codes are stored. Steps before 5 then open DomandaWP with the
 * next number; on step 5 a worker thread sends the profile and a main-thread handler opens
 * FinitoWineProfile in a cleared task.
 */
package com.dalvoria.dalvoria;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvoria.supporto.FlipImageView;

public class RispostaWP extends Activity{
    
    /**
     * Loaded from assets in onCreate; the captions and both title lines built here use the light
     * face.
     */
    private Typeface typeFaceBold,typeFaceRegular,typeFaceLight,typeFaceMedium;
    /**
     * Real display height and width in pixels, read in onCreate. Every size in this class is a
     * value on a 1440 by 2560 scale converted with these; for example, 64*wdt/1440 is 48 px on a
     * 1080-wide display.
     */
    int hgt,wdt;
    /**
     * The three rows that answer cells are added to. onCreate creates them before calling
     * caricaNove or caricaSei, which add cells to them directly.
     */
    RelativeLayout riga1,riga2,riga3;
    /**
     * Parallel arrays indexed by answer position: the visible caption and the short code written
     * to sceltaWp. Their length, 9 or 6, must match the loop count of the layout method onCreate
     * picks.
     */
    String[] risposte,risposteCodice;
    /**
     * immaginiRisposte holds the drawable id for each answer position. risposteScelte holds the
     * first and second pick as view ids, which equal answer positions and so index risposteCodice.
     */
    int[] immaginiRisposte,risposteScelte;
    /**
     * risposta is the step number (1 when the extra is absent) and also sets which sceltaWp slots
     * this step writes. numeroRisposte is changed by every flip start on this screen and read at
     * every flip end.
     */
    int risposta,numeroRisposte=0;
    /**
     * Set when the step-5 send thread is started, so later flip ends on this screen do not start a
     * second one.
     */
    boolean invioAvviato=false;
    /**
     * Shared Universal Image Loader singleton, used by caricaSei to put answer drawables into the
     * flip images.
     */
    ImageLoader imageLoader;
    /**
     * Application object that holds sceltaWp across the successive step activities and provides
     * the analytics tracker.
     */
    VariabiliGlobaliApplicazione application;
    


    
   
    /**
     * Builds the three-by-three grid for steps 1 and 2. Each cell is a column-wide RelativeLayout
     * holding a vertical stack of a flip image and a two-line caption. The image's front face is
     * set straight from resources, and its flip listener does the selection counting and step
     * hand-off.
     */
    private void caricaNove(){
        
        
        
        // Width left inside a row after its two side margins of 64 on the 1440 scale. For example,
        // wdt=1080 gives 1080-96=984.
        int larghezza= wdt-(128*wdt)/1440;
        
        
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .resetViewBeforeLoading(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageForEmptyUri(null)
        .showImageOnFail(null)
        .showImageOnLoading(null)
        .build();
        
        // i is the answer position. It indexes risposte and immaginiRisposte, and becomes the view
        // id that later indexes risposteCodice.
        for(int i=0;i<9;i++){
            RelativeLayout relative=new RelativeLayout(this);
            // Each cell is one third of the inner width and fills the row's height.
            RelativeLayout.LayoutParams relativeParams=new RelativeLayout.LayoutParams(larghezza/3, LayoutParams.MATCH_PARENT);
     
                // The rows are RelativeLayouts, so columns are made with a left margin. With an
                // inner width of 984, i%3 values of 0, 1 and 2 give offsets of 0, 328 and 656.
                relativeParams.setMargins(((larghezza/3)*(i%3)), 0, 0, 0);
                
            
            
           
            relative.setLayoutParams(relativeParams);
            
            LinearLayout relativeImm=new LinearLayout(this);
            RelativeLayout.LayoutParams relativeImmParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
            // Centres the image-and-caption stack inside its cell.
            relativeImmParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeImm.setLayoutParams(relativeImmParams);
            relativeImm.setOrientation(LinearLayout.VERTICAL);
            
            ///////////////////////////////////////FlipImageMia ///////////////////////////////////
            final FlipImageView immagine=new FlipImageView(this);
            // The image is 320 by 320 on the reference scale, with width and height scaled
            // separately. On a 1080x1920 display that is 240x240; on other aspect ratios it is not
            // square.
            LinearLayout.LayoutParams relativeImmagineParamas=new LinearLayout.LayoutParams((320*wdt)/1440, (320*hgt)/2560);
            relativeImmagineParamas.gravity=Gravity.CENTER_HORIZONTAL;
            immagine.setLayoutParams(relativeImmagineParamas);
            // The front face shows the answer drawable and the flipped face shows the shared
            // selection drawable, so a flipped image appears as picked.
            immagine.setDrawable(getResources().getDrawable(immaginiRisposte[i]));
            immagine.setFlippedDrawable(getResources().getDrawable(R.drawable.risposta_selezionata_wp));
          
            // Animated flip about the X axis with duration 300, starting on the front face.
            immagine.setDuration(300);
            immagine.setFlipped(false);
            // The view id must stay equal to i, because onFlipEnd uses getId() as the index into
            // risposteCodice.
            immagine.setId(i);
            immagine.setRotationXEnabled(true);
            immagine.setAnimated(true);
            immagine.setOnFlipListener(new FlipImageView.OnFlipListener() { 
                @Override 
                public void onFlipStart(FlipImageView view) { 
                    // Each flip start moves the shared counter by one: up when the view reports
                    // isFlipped, down otherwise. All nine listeners share this counter, so it is a
                    // total for the whole screen.
                    if( view.isFlipped() ) {
                        numeroRisposte++;
                        
                      } else {
                        numeroRisposte--;
                    }
                   
                } 
                  
                @Override 
                public void onFlipEnd(FlipImageView view) { 
                    // When the count is one, the flipped view's position goes to slot 0. Any other
                    // count, including 0 or 2, writes slot 1, so a second flip fills slot 1 while
                    // slot 0 keeps the first pick.
                    if(numeroRisposte==1){
                        risposteScelte[0]=view.getId();
                    }else{
                        risposteScelte[1]=view.getId();
                        
                    }
                    // A count of two completes the step, and the two codes go into a pair of
                    // consecutive sceltaWp slots. Step 1 writes indices 0 and 1; step 2 writes 2
                    // and 3.
                    if(numeroRisposte==2){
                        application.sceltaWp[(risposta-1)*2]=risposteCodice[risposteScelte[0]];
                        application.sceltaWp[((risposta-1)*2)+1]=risposteCodice[risposteScelte[1]];
                            // Steps below 5 pass the next number as "numero" to DomandaWP.
                            // finish() removes this screen, so back does not return to it.
                            if(risposta<5){
                                risposta++;
                                RispostaWP wp=RispostaWP.this;
                                Intent lancia=new Intent(RispostaWP.this,DomandaWP.class);
                                lancia.putExtra("numero", risposta);
                                startActivity(lancia);
                                finish();
                            }else {
                                // In this branch the sceltaWp entries are printed to standard
                                // output, then FineWineProfile is opened.
                                System.out.println("Scelta WP-------------");
                                for(int j=0;j<12;j++)
                                {
                                
                                
                                    System.out.println(application.sceltaWp[j]);
                                }
                                RispostaWP wp=RispostaWP.this ;
                                
                               
                               Intent lancia=new Intent(RispostaWP.this,FineWineProfile.class);
                               // NEW_TASK together with CLEAR_TASK clears the current task before
                               // the new activity starts, so back cannot return to the
                               // questionnaire.
                               lancia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                       Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(lancia);
                                finish();
                                
                            }
                }
                    
                } 
                // Click callback is left empty; selection is driven only by the flip callbacks
                // above.
                @Override 
                public void onClick(FlipImageView view) { 
                } 
                
                }); 
            
            
            
            // The image goes first, so it sits above its caption in the vertical stack.
            relativeImm.addView(immagine);
            //////////////////////////////////////fine flip immagine ///////////////////
            
            
            
            
            
            TextView testoRisposta=new TextView(this);
            LinearLayout.LayoutParams testoRispostaParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Caption side margins of 64 and a top gap of 20 on the reference scale, converted by
            // wdt and hgt.
            testoRispostaParams.setMargins((64*wdt)/1440, (20*hgt)/2560, (64*wdt)/1440, 0);
            testoRisposta.setLayoutParams(testoRispostaParams);
            testoRisposta.setGravity(Gravity.CENTER);
            testoRisposta.setTypeface(typeFaceLight);
            testoRisposta.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            testoRisposta.setText(risposte[i]);
            // Exactly two lines for every caption, so each stack has the same height and the
            // images in a row stay level.
            testoRisposta.setLines(2);
            testoRisposta.setTextColor(getResources().getColor(R.color.viola_titolo));
           
         
            
            relativeImm.addView(testoRisposta);
            // The finished stack goes into the cell, and the cell into the row chosen below.
            relative.addView(relativeImm);
            
            // Positions 0-2 go to the first row, 3-5 to the second and 6-8 to the third.
            if(i<3)
                riga1.addView(relative);
            else if(i<6 && i>2)
                riga2.addView(relative);
            else if(i>5)
                riga3.addView(relative);
            
        }
        
        
    }
    
    /**
     * Builds the two-per-row grid for steps 3 to 5: six cells in three rows, with the same caption
     * and flip counting as caricaNove. Two things differ: the front image is loaded through the
     * image loader, and on the last step two picks start the profile send instead of opening
     * another screen.
     */
    private void caricaSei(){
        
        
        
        // Same inner width as in caricaNove, e.g. 984 on a 1080-wide display.
        int larghezza= wdt-(128*wdt)/1440;
        
        
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .resetViewBeforeLoading(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageForEmptyUri(null)
        .showImageOnFail(null)
        .showImageOnLoading(null)
        .build();
        
        for(int i=0;i<6;i++){
            RelativeLayout relative=new RelativeLayout(this);
            // Each cell is half the inner width; with 984 that is 492, so i%2 gives left offsets
            // of 0 and 492.
            RelativeLayout.LayoutParams relativeParams=new RelativeLayout.LayoutParams(larghezza/2, LayoutParams.MATCH_PARENT);
      
                relativeParams.setMargins(((larghezza/2)*(i%2)), 0, 0, 0);
    
            
           
            relative.setLayoutParams(relativeParams);
            
            LinearLayout relativeImm=new LinearLayout(this);
            RelativeLayout.LayoutParams relativeImmParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
            // Here the 64-unit side margins sit on the stack rather than on the caption as in
            // caricaNove.
            relativeImmParams.setMargins((64*wdt)/1440,0,(64*wdt)/1440,0);
            relativeImmParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeImm.setLayoutParams(relativeImmParams);
            relativeImm.setOrientation(LinearLayout.VERTICAL);
            
            /////////////////////////immagini//////////////////////
            
            FlipImageView immagine=new FlipImageView(this);
            LinearLayout.LayoutParams relativeImmagineParamas=new LinearLayout.LayoutParams((320*wdt)/1440, (320*hgt)/2560);
            relativeImmagineParamas.gravity=Gravity.CENTER_HORIZONTAL;
            immagine.setLayoutParams(relativeImmagineParamas);
            imageLoader.displayImage("drawable://" + immaginiRisposte[i],  immagine,options);
            immagine.setFlippedDrawable(getResources().getDrawable(R.drawable.risposta_selezionata_wp));
            immagine.setDuration(300);
            immagine.setFlipped(false);
            immagine.setRotationXEnabled(true);
            immagine.setAnimated(true);
            // As in caricaNove, the id equals the answer position and is read back in onFlipEnd.
            immagine.setId(i);
            immagine.setOnFlipListener(new FlipImageView.OnFlipListener() { 
                @Override 
                public void onFlipStart(FlipImageView view) { 
                    // Same shared counter as in caricaNove: plus one when the view reports flipped
                    // at flip start, minus one otherwise.
                    if( view.isFlipped() ) {
                        numeroRisposte++;
                        
                      } else {
                        numeroRisposte--;
                    }
                   
                } 
                  
                @Override 
                public void onFlipEnd(FlipImageView view) { 
                    // The first pick goes to slot 0; any other count writes slot 1.
                    if(numeroRisposte==1){
                        risposteScelte[0]=view.getId();
                    }else{
                        risposteScelte[1]=view.getId();
                        
                    }
                    // Steps 3, 4 and 5 write sceltaWp pairs 4-5, 6-7 and 8-9.
                    if(numeroRisposte==2){
                        application.sceltaWp[(risposta-1)*2]=risposteCodice[risposteScelte[0]];
                        application.sceltaWp[((risposta-1)*2)+1]=risposteCodice[risposteScelte[1]];
                            // Steps 3 and 4 open DomandaWP with the next step number; step 5 is
                            // handled below.
                            if(risposta<5){
                                risposta++;
                                RispostaWP wp=RispostaWP.this;
                                Intent lancia=new Intent(RispostaWP.this,DomandaWP.class);
                                lancia.putExtra("numero", risposta);
                                startActivity(lancia);
                                finish();
                            }else {
                                // The guard lets only one send thread start from this screen. The
                                // send itself runs off the main thread, and the screen change
                                // happens through the handler in sendWP.
                                if(!invioAvviato){
                                    invioAvviato=true;
                                    new Thread(sendWP).start();
                                }
                                
                                
                            }
                        }
                    } 
                @Override 
                public void onClick(FlipImageView view) { 
                } 
                
                }); 
            
            
            
            relativeImm.addView(immagine);
            ////////////////////////////fine immagine///////////////
            
            
            
            
            TextView testoRisposta=new TextView(this);
            LinearLayout.LayoutParams testoRispostaParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only a top gap of 20 on the height scale, because the stack already carries the side
            // margins.
            testoRispostaParams.setMargins(0, (20*hgt)/2560, 0, 0);
            testoRisposta.setLayoutParams(testoRispostaParams);
            testoRisposta.setGravity(Gravity.CENTER);
            testoRisposta.setTypeface(typeFaceLight);
            testoRisposta.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            testoRisposta.setText(risposte[i]);
            // Two fixed lines, as in caricaNove, keep the stacks level across a row.
            testoRisposta.setLines(2);
            testoRisposta.setTextColor(getResources().getColor(R.color.viola_titolo));
           
         
            
            relativeImm.addView(testoRisposta);
            relative.addView(relativeImm);
            
            // Positions 0-1 go to the first row, 2-3 to the second and 4-5 to the third.
            if(i<2)
                riga1.addView(relative);
            else if(i<4 && i>1)
                riga2.addView(relative);
            else if(i>3)
                riga3.addView(relative);
            
        }
        
        
    }
    
    //////////////////////////////////analytics///////////////////////////////////////////////////
    public void viewAnalytics()
    {

    // Get tracker.
        Tracker t = application.getTracker(VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    ////////////////////////////////////////eventi analytics////////////////////////////////////
    public void eventAnalytics()
    {
        // Sends an event hit through the app tracker, with the category and action set on the
        // builder below.
        Tracker t = application.getTracker(
            VariabiliGlobaliApplicazione.TrackerName.APP_TRACKER);

        
        t.send(new HitBuilders.EventBuilder()
            .setCategory("")
            .setAction("")
            .build());
    }
    
    
    
    
    
    
    
    ///////////////////////////////////////////risposta finale/////////////////////////////////
    private Runnable sendWP= new Runnable() {
        
        
        // This handler is built as part of the activity instance, so it binds to the looper of the
        // thread that created the activity. handleMessage therefore runs there, not on the worker
        // thread that posts to it.
        Handler parseHandler= new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                
                // Opens FinitoWineProfile as the root of a new task, clearing the questionnaire
                // screens, then finishes this activity.
                Intent lancia=new Intent(RispostaWP.this,FinitoWineProfile.class);
                lancia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 startActivity(lancia);
                 finish();
                 
            }
        };  
        
        
        
        @Override
        public void run()
        {
           // Runs on the worker thread started by caricaSei. The message is posted only after
           // mandaWineProfile returns, so the next screen opens after the send call has finished.
           supportoWS supp=new supportoWS(RispostaWP.this);
           supp.mandaWineProfile();
           parseHandler.sendMessage(parseHandler.obtainMessage());
            
        }
        
        
        
    };  
    /////////////////////////////////////////////////////////////////////////////////////////////
    

    
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before linearGenerale is looked up further down.
        setContentView(R.layout.risposta_wp);
        
        // Slide-in from the right and out to the left for the transition into this screen.
        overridePendingTransition(R.anim.enter_right, R.anim.out_left);
        // The cast requires the app's Application class to be VariabiliGlobaliApplicazione; it is
        // where sceltaWp lives.
        application=(VariabiliGlobaliApplicazione)getApplicationContext();
        // Two slots: the first and second pick of this step.
        risposteScelte=new int[2];
        imageLoader=ImageLoader.getInstance();
       
        // Fonts are read from the assets folder, so these file paths must exist there.
        typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Bold.ttf");
        typeFaceLight = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Light.ttf");
        typeFaceRegular= Typeface.createFromAsset(getAssets(),  "fonts/Roboto-Regular.ttf"); 
        typeFaceMedium= Typeface.createFromAsset(getAssets(),  "fonts/Roboto-Medium.ttf"); 
        //////////////////////////////status bar///////////////////////////////////////////////////////////////////
        if (Build.VERSION.SDK_INT >= 21) {
            // Colouring the status bar needs API 21 or later, plus the
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag, before setStatusBarColor takes effect.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.viola_status));
        }

        //////////////////////////////barra///////////////////////////////////////////////////////////
        ActionBar actionBar = getActionBar();
        
        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        // getRealSize gives the full physical display, system bars included, so every scaled size
        // is relative to the whole screen rather than the app window.
        display.getRealSize(pt);
        hgt=pt.y;
        wdt=pt.x;
        Intent i=getIntent();
        // Step number, expected to be 1 to 5, with 1 as the default when the extra is missing. Any
        // other value matches none of the branches below, leaving the titles and answer arrays
        // unset.
        risposta=i.getIntExtra("numero",1);
        
        LayoutInflater inflator = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // Custom action bar view; the two-line title built below is added to its relativeGenBarra
        // container.
        View v = inflator.inflate(R.layout.bar_personalizzata, null);
        v.setBackgroundColor(getResources().getColor(R.color.viola_titolo));
        RelativeLayout layout=(RelativeLayout)v.findViewById(R.id.RelativeMenu);
        
        
        ///////////////////////////////Relative Titolo///////////////////////////////
        RelativeLayout relativeTitolo=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeTitoloParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        relativeTitoloParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeTitolo.setLayoutParams(relativeTitoloParams);
        
        TextView titoloView=new TextView(this);
        RelativeLayout.LayoutParams titoloViewParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Zero left margin; the title pair is centred by its parent's CENTER_IN_PARENT rule.
        titoloViewParams.setMargins(0*wdt/1440, 0, 0, 0);
        titoloViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titoloView.setLayoutParams(titoloViewParams);
        titoloView.setTypeface(typeFaceLight); 
        titoloView.setTextColor(Color.WHITE);
        // Id 10 lets the second title line anchor to the right of this one and align to its bottom
        // edge.
        titoloView.setId(10);
        titoloView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        
        
        TextView titoloView2=new TextView(this);
        RelativeLayout.LayoutParams titoloViewParams2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // 20 units to the right of the main title and 10 up from their shared bottom, on the
        // reference scale.
        titoloViewParams2.setMargins(20*wdt/1440, 0, 0, (10*hgt)/2560);
        titoloViewParams2.addRule(RelativeLayout.RIGHT_OF, 10);
        titoloViewParams2.addRule(RelativeLayout.ALIGN_BOTTOM,10);
        titoloView2.setLayoutParams(titoloViewParams2);
        titoloView2.setTypeface(typeFaceLight); 
        titoloView2.setTextColor(Color.WHITE);
        titoloView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        
        // Each step has its own main title and a smaller second line beside it.
        if(risposta==1){
            titoloView.setText(R.string.testo_wp_risposta_1);
            titoloView2.setText(R.string.secondo_testo_wp_risposta_1);
        }
        else if (risposta==2){
            titoloView.setText(R.string.testo_wp_risposta_2);
            titoloView2.setText(R.string.secondo_testo_wp_risposta_2);
        }else if (risposta==3){
            titoloView.setText(R.string.testo_wp_risposta_3);
            titoloView2.setText(R.string.secondo_testo_wp_risposta_3);
        }else if (risposta==4){
            titoloView.setText(R.string.testo_wp_risposta_4);
            titoloView2.setText(R.string.secondo_testo_wp_risposta_4);
        }else if (risposta==5){
            titoloView.setText(R.string.testo_wp_risposta_5);
            titoloView2.setText(R.string.secondo_testo_wp_risposta_5);
        }
        
        
        relativeTitolo.addView(titoloView);
        relativeTitolo.addView(titoloView2);
       
        
        RelativeLayout generaleBarra=(RelativeLayout)v.findViewById(R.id.relativeGenBarra);
        
        generaleBarra.addView(relativeTitolo);
        // The custom view is shown in place of the default home icon and title.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        ///////////////////////////////////////linearGenerale//////////////////////////////////////////////
        LinearLayout linear=(LinearLayout)findViewById(R.id.linearGenerale);
        
        riga1=new RelativeLayout(this);
        LinearLayout.LayoutParams riga1Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Weight 1 with 64-unit side margins. The same params object is reused for all three rows,
        // so they share the weight and margins.
        riga1Params.weight=1.0f;
        riga1Params.setMargins(64*wdt/1440, 0, 64*wdt/1440, 0);
        riga1.setLayoutParams(riga1Params);
        
        riga2=new RelativeLayout(this);
        riga2.setLayoutParams(riga1Params);
        
        
        riga3=new RelativeLayout(this);
        riga3.setLayoutParams(riga1Params);
        
        // The rows are added in order, and the layout methods fill riga1 first.
        linear.addView(riga1);
        linear.addView(riga2);
        linear.addView(riga3);
       
        // Each step fills the three parallel arrays. Steps 1 and 2 have nine entries and steps 3
        // to 5 have six, matching the grid each one gets.
        if(risposta==1){
            risposte =new String[9];
            risposte[0]=getResources().getString(R.string.testo_wp_risposta_1_1);
            risposte[1]=getResources().getString(R.string.testo_wp_risposta_1_2);
            risposte[2]=getResources().getString(R.string.testo_wp_risposta_1_3);
            risposte[3]=getResources().getString(R.string.testo_wp_risposta_1_4);
            risposte[4]=getResources().getString(R.string.testo_wp_risposta_1_5);
            risposte[5]=getResources().getString(R.string.testo_wp_risposta_1_6);
            risposte[6]=getResources().getString(R.string.testo_wp_risposta_1_7);
            risposte[7]=getResources().getString(R.string.testo_wp_risposta_1_8);
            risposte[8]=getResources().getString(R.string.testo_wp_risposta_1_9);
            
           // Short codes written to sceltaWp; index i matches caption i and image i.
           risposteCodice =new String[9];
           risposteCodice[0]="gv";
           risposteCodice[1]="gp";
           risposteCodice[2]="gd";
           risposteCodice[3]="ga";
           risposteCodice[4]="rc";
           risposteCodice[5]="ro";
           risposteCodice[6]="rp";
           risposteCodice[7]="rr";
           risposteCodice[8]="rg";
           
           immaginiRisposte =new int[9];
           immaginiRisposte[0]=R.drawable.wine_profile_answer_1_1;
           immaginiRisposte[1]=R.drawable.wine_profile_answer_1_2;
           immaginiRisposte[2]=R.drawable.wine_profile_answer_1_3;
           immaginiRisposte[3]=R.drawable.wine_profile_answer_1_4;
           immaginiRisposte[4]=R.drawable.wine_profile_answer_1_5;
           immaginiRisposte[5]=R.drawable.wine_profile_answer_1_6;
           immaginiRisposte[6]=R.drawable.wine_profile_answer_1_7;
           immaginiRisposte[7]=R.drawable.wine_profile_answer_1_8;
           immaginiRisposte[8]=R.drawable.wine_profile_answer_1_9;
        }else if(risposta==2){
            risposte =new String[9];
            risposte[0]=getResources().getString(R.string.testo_wp_risposta_2_1);
            risposte[1]=getResources().getString(R.string.testo_wp_risposta_2_2);
            risposte[2]=getResources().getString(R.string.testo_wp_risposta_2_3);
            risposte[3]=getResources().getString(R.string.testo_wp_risposta_2_4);
            risposte[4]=getResources().getString(R.string.testo_wp_risposta_2_5);
            risposte[5]=getResources().getString(R.string.testo_wp_risposta_2_6);
            risposte[6]=getResources().getString(R.string.testo_wp_risposta_2_7);
            risposte[7]=getResources().getString(R.string.testo_wp_risposta_2_8);
            risposte[8]=getResources().getString(R.string.testo_wp_risposta_2_9);
            
           risposteCodice =new String[9];
           risposteCodice[0]="fs";
           risposteCodice[1]="fr";
           risposteCodice[2]="fb";
           risposteCodice[3]="le";
           risposteCodice[4]="fl";
           risposteCodice[5]="sp";
           risposteCodice[6]="to";
           risposteCodice[7]="ve";
           risposteCodice[8]="mi";
           
           immaginiRisposte =new int[9];
           immaginiRisposte[0]=R.drawable.wine_profile_answer_2_1;
           immaginiRisposte[1]=R.drawable.wine_profile_answer_2_2;
           immaginiRisposte[2]=R.drawable.wine_profile_answer_2_3;
           immaginiRisposte[3]=R.drawable.wine_profile_answer_2_4;
           immaginiRisposte[4]=R.drawable.wine_profile_answer_2_5;
           immaginiRisposte[5]=R.drawable.wine_profile_answer_2_6;
           immaginiRisposte[6]=R.drawable.wine_profile_answer_2_7;
           immaginiRisposte[7]=R.drawable.wine_profile_answer_2_8;
           immaginiRisposte[8]=R.drawable.wine_profile_answer_2_9;
        }else if(risposta==3){
            risposte =new String[6];
            risposte[0]=getResources().getString(R.string.testo_wp_risposta_3_1);
            risposte[1]=getResources().getString(R.string.testo_wp_risposta_3_2);
            risposte[2]=getResources().getString(R.string.testo_wp_risposta_3_3);
            risposte[3]=getResources().getString(R.string.testo_wp_risposta_3_4);
            risposte[4]=getResources().getString(R.string.testo_wp_risposta_3_5);
            risposte[5]=getResources().getString(R.string.testo_wp_risposta_3_6);
          
            
           risposteCodice =new String[6];
           risposteCodice[0]="mo";
           risposteCodice[1]="co";
           risposteCodice[2]="pi";
           risposteCodice[3]="la";
           risposteCodice[4]="ma";
           risposteCodice[5]="is";
         
           
           immaginiRisposte =new int[6];
           immaginiRisposte[0]=R.drawable.wine_profile_answer_3_1;
           immaginiRisposte[1]=R.drawable.wine_profile_answer_3_2;
           immaginiRisposte[2]=R.drawable.wine_profile_answer_3_3;
           immaginiRisposte[3]=R.drawable.wine_profile_answer_3_4;
           immaginiRisposte[4]=R.drawable.wine_profile_answer_3_5;
           immaginiRisposte[5]=R.drawable.wine_profile_answer_3_6;
          
        }else if(risposta==4){
            risposte =new String[6];
            risposte[0]=getResources().getString(R.string.testo_wp_risposta_4_1);
            risposte[1]=getResources().getString(R.string.testo_wp_risposta_4_2);
            risposte[2]=getResources().getString(R.string.testo_wp_risposta_4_3);
            risposte[3]=getResources().getString(R.string.testo_wp_risposta_4_4);
            risposte[4]=getResources().getString(R.string.testo_wp_risposta_4_5);
            risposte[5]=getResources().getString(R.string.testo_wp_risposta_4_6);
          
            
           risposteCodice =new String[6];
           risposteCodice[0]="bc";
           risposteCodice[1]="dl";
           risposteCodice[2]="ra";
           risposteCodice[3]="cr";
           risposteCodice[4]="rc";
           risposteCodice[5]="dc";
         
           
           immaginiRisposte =new int[6];
           immaginiRisposte[0]=R.drawable.wine_profile_answer_4_1;
           immaginiRisposte[1]=R.drawable.wine_profile_answer_4_2;
           immaginiRisposte[2]=R.drawable.wine_profile_answer_4_3;
           immaginiRisposte[3]=R.drawable.wine_profile_answer_4_4;
           immaginiRisposte[4]=R.drawable.wine_profile_answer_4_5;
           immaginiRisposte[5]=R.drawable.wine_profile_answer_4_6;
          
       }else if(risposta==5){
           risposte =new String[6];
           risposte[0]=getResources().getString(R.string.testo_wp_risposta_5_1);
           risposte[1]=getResources().getString(R.string.testo_wp_risposta_5_2);
           risposte[2]=getResources().getString(R.string.testo_wp_risposta_5_3);
           risposte[3]=getResources().getString(R.string.testo_wp_risposta_5_4);
           risposte[4]=getResources().getString(R.string.testo_wp_risposta_5_5);
           risposte[5]=getResources().getString(R.string.testo_wp_risposta_5_6);
          
            
           risposteCodice =new String[6];
           risposteCodice[0]="am";
           risposteCodice[1]="as";
           risposteCodice[2]="do";
           risposteCodice[3]="ag";
           risposteCodice[4]="sa";
           risposteCodice[5]="pi";
         
           
           immaginiRisposte =new int[6];
           immaginiRisposte[0]=R.drawable.wine_profile_answer_5_1;
           immaginiRisposte[1]=R.drawable.wine_profile_answer_5_2;
           immaginiRisposte[2]=R.drawable.wine_profile_answer_5_3;
           immaginiRisposte[3]=R.drawable.wine_profile_answer_5_4;
           immaginiRisposte[4]=R.drawable.wine_profile_answer_5_5;
           immaginiRisposte[5]=R.drawable.wine_profile_answer_5_6;
          
        }
        
        // Steps 1 and 2 get the nine-cell grid and later steps the six-cell one; this must agree
        // with the array lengths set above.
        if(risposta<3){
          caricaNove();
        }else
            caricaSei();
    }
}
