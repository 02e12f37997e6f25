/*
 * Shows a settings row containing a seek bar that controls the music stream volume directly. When
 * the row's view is created, the bar's range is set to the stream's maximum volume and its
 * position to the current volume. Each change to the bar's progress writes that value to the
 * stream.
 */
package com.elravan.app.views;

import android.content.Context;
import android.media.AudioManager;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.elravan.app.R;

public class seekbarPreference extends Preference {

	private SeekBar seekbar;
	private AudioManager audiomanage;
	private int maxVolume;
	private int currentVolume;
	
	public seekbarPreference(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view and listener are built on each call, so every created row reads the volume
		// again at creation time.
		View view = inflater.inflate(R.layout.valumeseekbar_1, null);
		seekbar = (SeekBar)view.findViewById(R.id.seekBar1); 
		
		audiomanage = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		seekbar.setMax(maxVolume);
		currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
		seekbar.setProgress(currentVolume);
		seekbar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()  {  
			@Override  public void onStopTrackingTouch(SeekBar bar)  
			{  
			}
			@Override  public void onStartTrackingTouch(SeekBar bar)  
			{  
			}
			@Override  public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)  
			{  
				// Flags of 0 apply the new volume without showing the system volume panel;
				// currentVolume is read back afterwards to hold the stream's actual value.
				audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
		});  
		return view;
	}
}
