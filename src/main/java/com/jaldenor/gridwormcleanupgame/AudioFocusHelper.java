package com.jaldenor.gridwormcleanupgame;

import android.content.Context;
import android.media.AudioManager;

/**
 * Wraps AudioManager focus calls for the music stream.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener
{
  AudioManager mAudioManager;
  
  Context parentContext;

  public AudioFocusHelper(Context context)
  {
	  mAudioManager =(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  /** Requests audio focus. Returns whether request was successful or not. */
  public boolean requestFocus() 
  {
	  // Asks for lasting focus (AUDIOFOCUS_GAIN) on STREAM_MUSIC. Any result other than
	  // AUDIOFOCUS_REQUEST_GRANTED returns false.
	  return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
		      mAudioManager.requestAudioFocus(this,
		    		  AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
 }

  /** Abandons audio focus. Returns whether request was successful or not. */
  public boolean abandonFocus() 
  {
	// Returns true only when AudioManager answers AUDIOFOCUS_REQUEST_GRANTED.
	return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
		mAudioManager.abandonAudioFocus(this);
  }

  /** Called by AudioManager on audio focus changes; focus changes are ignored. */
  public void onAudioFocusChange(int focusChange)
  {
	  return;
  }
}
