/*
 * Wraps a SoundPool for short effects and a looping MediaPlayer for the background song, each
 * gated by its own on/off flag in Settings. The constructor loads every effect and maps each SFX_
 * constant to its pool id. initialize then reads the music stream volume and creates the song. It
 * must run before playSFX or any song method, because bgSong is null and the volume fields are
 * zero until then.
 */
package com.jaldenor.gridwormcleanupgame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class InGameSound {
	SoundPool soundPool;
	HashMap<Integer, Integer> soundPoolMap;
	AudioManager audioManager;
	
	Context parentContext;
	Settings settings;
	MediaPlayer bgSong = null;

	public static int SFX_LAUGH = 0;
	public static int SFX_BOOM01 = 1;
	public static int SFX_MOVE01 = 2;
	public static int SFX_WIN = 3;
	public static int SFX_SPLAT = 4;
	public static int SFX_GOOD01 = 5;
	public static int SFX_GOOD02 = 6;
	
	float sfxCurrentVolume;
	float sfxMaximumVolume;
	float sfxLeftVolume;
	float sfxRightVolume;
	int sfxPriority;
	int sfxNoLoopValue;
	float sfxNormalPlaybackRate;
	
	public InGameSound(Context parentContext, Settings settingsObject) {
		settings = settingsObject;
		this.parentContext = parentContext;

		// With a maximum of one stream, only one effect sounds at a time, so a new effect can cut
		// off one that is still playing.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); 
		soundPoolMap = new HashMap<Integer, Integer>(); 

		soundPoolMap.put(SFX_LAUGH, soundPool.load(parentContext, R.raw.laugh, sfxPriority));
		soundPoolMap.put(SFX_BOOM01, soundPool.load(parentContext, R.raw.boom01, sfxPriority));
		soundPoolMap.put(SFX_MOVE01, soundPool.load(parentContext, R.raw.move, sfxPriority));
		soundPoolMap.put(SFX_WIN, soundPool.load(parentContext, R.raw.win, sfxPriority));
		soundPoolMap.put(SFX_SPLAT, soundPool.load(parentContext, R.raw.splat, sfxPriority));
		soundPoolMap.put(SFX_GOOD01, soundPool.load(parentContext, R.raw.good01, sfxPriority));
		soundPoolMap.put(SFX_GOOD02, soundPool.load(parentContext, R.raw.good02, sfxPriority));
	}
	
	public void initialize(){
		audioManager = (AudioManager) parentContext.getSystemService(Context.AUDIO_SERVICE);

		sfxCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sfxMaximumVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Sets effects and song to the device's current music volume as a fraction from 0 to 1.
		// For example, volume 10 of 15 gives 0.667 on both channels; the fields are float, so this
		// is not integer division.
		sfxLeftVolume = sfxCurrentVolume / sfxMaximumVolume;
		sfxRightVolume = sfxCurrentVolume / sfxMaximumVolume;
		sfxPriority = 1;
		sfxNoLoopValue = 0;
		sfxNormalPlaybackRate = 1.0f;
		
		// Releases any earlier player so that repeated calls to initialize don't leave one behind.
		if(bgSong != null) { bgSong.release(); }
		bgSong = MediaPlayer.create(parentContext, R.raw.gridwormsong);
		bgSong.setLooping(true);
		bgSong.setVolume(sfxLeftVolume, sfxRightVolume);
	}
    
	public void playSFX(int soundId) {
		if(settings.isSfxOn()){
			// soundId must be one of the SFX_ constants; any other key gets null from the map, and
			// unboxing that null throws.
			soundPool.play(soundPoolMap.get(soundId), sfxLeftVolume, sfxRightVolume, sfxPriority, sfxNoLoopValue, sfxNormalPlaybackRate);
		} 
	}

	public boolean isBgSongPlaying(){
		return bgSong.isPlaying();
	}
		
	public void startBgSongFromBeginning() {
		if(settings.isBgmusicOn() && bgSong != null){
			// If the song is playing, rewinding keeps it playing; otherwise it is rewound and then
			// started.
			if(bgSong.isPlaying()){
				bgSong.seekTo(0);
			}
			else {
				bgSong.seekTo(0);
				bgSong.start();
			}
		}
	}

	public void pauseBgSong() {
		if(bgSong.isPlaying()){
			bgSong.pause();
		}
	}
	
	public void stopBgSong(boolean release) {
		if(bgSong.isPlaying()){
			bgSong.stop();
		}

		// After release this player can't be used again until initialize creates a new one.
		if(release) {
			bgSong.release();
		}
	}
}
