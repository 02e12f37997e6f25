/*
 * Keeps one app-wide SoundPool of eighteen preloaded sound resources and plays them by small
 * integer key. init must run before playSound or pauseSound. playSound checks the shared soundSt
 * switch, which setSoundSt toggles. The number picker utilities call playSound to preview a chosen
 * sound.
 */
package com.elravan.app.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.elravan.app.R;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

	public static SoundPool soundPool;
	/**
	 * Maps keys 1 to 18, in the order init loads them, to the sample IDs SoundPool returns; it
	 * stays null until init runs.
	 */
	public static Map<Integer, Integer> soundMap;
	/**
	 * Global sound switch: when false, playSound returns without playing anything. It starts
	 * enabled.
	 */
	public static boolean soundSt = true;
	
	public static void init (Context context) {
		
		try {
			// With a stream limit of one, starting a new sound stops the one already playing, so
			// previews never overlap.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
			soundMap = new HashMap<Integer, Integer>();
			// load works asynchronously, so a key can be mapped before its sample is ready, and an
			// early play call can be silent.
			soundMap.put(1, soundPool.load(context, R.raw.airhorn, 1));
			soundMap.put(2, soundPool.load(context, R.raw.alarm, 1));
			soundMap.put(3,soundPool.load(context, R.raw.bell, 1));
			soundMap.put(4,soundPool.load(context, R.raw.buzzer, 1));
			soundMap.put(5,soundPool.load(context, R.raw.classic, 1));
			soundMap.put(6,soundPool.load(context, R.raw.clock, 1));
			soundMap.put(7,soundPool.load(context, R.raw.cuckoo, 1));
			soundMap.put(8,soundPool.load(context, R.raw.digital, 1));
			soundMap.put(9,soundPool.load(context, R.raw.doorbell, 1));
			soundMap.put(10,soundPool.load(context, R.raw.electronic, 1));
			soundMap.put(11,soundPool.load(context, R.raw.hightone, 1));
			soundMap.put(12,soundPool.load(context, R.raw.horn, 1));
			soundMap.put(13,soundPool.load(context, R.raw.pianoriff, 1));
			soundMap.put(14,soundPool.load(context, R.raw.ring, 1));
			soundMap.put(15,soundPool.load(context, R.raw.schoolbell, 1));
			soundMap.put(16,soundPool.load(context, R.raw.tweet, 1));
			soundMap.put(17,soundPool.load(context, R.raw.warning, 1));
			soundMap.put(18,soundPool.load(context, R.raw.completed, 1));
	    }catch (Exception e) {
	    	e.printStackTrace();
		}
		
	}
	
	public static void playSound(int index, float volume) {
		
		try {
			if(!soundSt){
				return;
			}
			// An index outside 1 to 18 gives null, so nothing plays. If init never ran, the
			// resulting exception is caught below.
			Integer soundID = soundMap.get(index);
			if (soundID != null) {
				// Plays at the same volume on both channels, with priority 1, no looping and
				// normal rate. Volume is expected to be in 0 to 1.
				soundPool.play(soundID, volume, volume, 1, 0, 1f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void pauseSound(){
		
		// Pauses every active stream. Unlike playSound it has no try block, so init must already
		// have run.
		soundPool.autoPause();
	}
	
	public static boolean isSoundSt() {
		return soundSt;
	}

	public static void setSoundSt(boolean soundSt) {
		SoundPlayer.soundSt = soundSt;
	}
	
}
