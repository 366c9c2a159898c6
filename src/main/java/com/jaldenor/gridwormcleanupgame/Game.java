package com.jaldenor.gridwormcleanupgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Game extends Activity {

	GameState state;
	GameView gameView;
	Activity thisActivity;
	LinearLayout mLinearLayout;
	
	InGameSound igSound;
	Settings settings;
	AudioFocusHelper audioFocusHelper;
		
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisActivity = this;
		setContentView(R.layout.game);
		// Order matters: the sound needs settings, the state needs both, and the view needs all
		// three.
		settings = new Settings(this);
		igSound = new InGameSound(this, settings);
		audioFocusHelper = new AudioFocusHelper(this);
		
		state = new GameState(settings, igSound);
		
		mLinearLayout = (LinearLayout)findViewById(R.id.game_ll_b);
		
		gameView = new GameView(state, this, thisActivity, mLinearLayout, settings, igSound);
		// The game view is added by code into game_ll_b, not declared in the layout.
		mLinearLayout.addView(gameView);
		
    	// load ad
    	AdView gameAdView = (AdView)findViewById(R.id.game_adview);
    	
    	AdRequest adRequest = new AdRequest.Builder()
		    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("55FBD7B075E783F323C2078A796070B3")
			.build();
		    	
    	gameAdView.loadAd(adRequest);
	}
	
	/** Called when the activity is being started. */
    @Override
    public void onStart() {
        super.onStart();
        
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	// the sound pool lives as long as the game, so its samples are freed here
    	if(igSound != null)
    		igSound.soundPool.release();
    }
    
	/** Called when the activity is being stopped. */ 
    @Override
    public void onStop() {
        super.onStop();
        
        if(igSound != null)
        	igSound.stopBgSong(true);
        
        audioFocusHelper.abandonFocus();
    }
    
	/** Called when the activity has been paused by the user. */ 
    @Override
    public void onPause() {
    	super.onPause();
    	
    	// set the screen to paused
    	if(gameView != null)
    		gameView.isPaused = true;
    	
        // pause the music
        if(igSound != null)
        	igSound.pauseBgSong();
    }
    
	/** Called when the activity has been resumed by the user. */
    @Override
    public void onResume() {
    	super.onResume();
    	
        // reinitialize the sound and restart the music
        if(igSound != null)
        {
        	// Runs on every resume, including the first one straight after onCreate.
        	igSound.initialize();
        	audioFocusHelper.requestFocus();
        	
        	// don't start if the game is currently in the paused state
        	if(gameView != null && !gameView.isPaused)
        		igSound.startBgSongFromBeginning();
        }
    }  
    
    @Override
    public void onBackPressed() 
    {
    	// pause the game and ask for confirmation before leaving
    	gameView.isPaused = true;
    	igSound.pauseBgSong();
    	
    	// Choosing "no" only closes the dialog. The game and music stay paused until the player
    	// un-pauses.
    	new AlertDialog.Builder(this)
    	    .setTitle("Exit Warning")
    	    .setMessage("Are you sure you want to exit?")
    	    .setNegativeButton(android.R.string.no, null)
    	    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
    	    {
    	        public void onClick(DialogInterface dialog, int which) 
    	        {
    	        	// The score is handled only when the exit is confirmed, and before the
    	        	// activity finishes.
    	        	state.processNewScore();
    	        	
    	            Game.super.onBackPressed();
    	        }
    	    }).create().show();
    }
}
