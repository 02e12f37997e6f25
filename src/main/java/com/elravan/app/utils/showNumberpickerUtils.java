/*
 * Builds modal dialogs around NumberPicker widgets to edit values shown in TextViews: a duration
 * in hours, minutes and seconds, a sound name from MyApplication.items with a Play preview through
 * SoundPlayer, and a count from 1 to 99. It also shows a rating prompt whose choices go to
 * SharedPreferences. Each picker method reads the field's current text, seeds its picker from it,
 * and on OK writes the picked value back. The pickers sit in static fields that the button
 * listeners read only when clicked. The duration and sound dialogs change a private dialog field
 * by reflection to control whether a click closes the dialog.
 */
package com.elravan.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.Formatter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravan.app.R;
import com.elravan.app.activity.MyApplication;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;

public class showNumberpickerUtils {
	/**
	 * Shared by showTimePicker and showSoundPicker; each call replaces the inflated layout held
	 * here.
	 */
	private static RelativeLayout view = null;
	private static RelativeLayout numberView = null;
	private static LinearLayout scaleView = null;
	private static Context context = null;
	/**
	 * Static so the button listeners, which run later, can reach the pickers. They read whichever
	 * picker the latest call to the same method installed.
	 */
	private static NumberPicker numberpicker1 = null;
	private static NumberPicker numberpicker2 = null;
	private static NumberPicker numberpicker3 = null;
	private static NumberPicker numberpickersound1 = null;
	private static NumberPicker numberpicker_number_1 = null;
	
	private static AlertDialog.Builder timeDialog = null;
	private static AlertDialog.Builder timeDialog1 = null;
	
	private static MyApplication myApplication=null;
	
    public static void showTimePicker(final TextView warmTextView, final Activity activity) {
    	try{
	    	// backtime turns the field's text into a count of seconds, which the next lines split
	    	// into hours, minutes and seconds.
	    	final int interval = MyApplication.backtime(warmTextView.getText().toString());
	    	
	    	final int interval1 = interval % 3600;
			final int second = interval1 % 60;
			// Worked example: 3725 seconds gives interval1 125, second 5, minute1 3720, minute 120
			// / 60 = 2, and hour (3725 - 5 - 120) / 3600 = 1.
			final int minute1 = interval - second;
			final int minute = minute1 % 3600 / 60;
			final int hour = (interval - second - (minute1 % 3600)) / 3600;
	    	final LayoutInflater flater = activity.getLayoutInflater();
	    	view = (RelativeLayout) flater.inflate(R.layout.numberpicker_time_1, null);
	    	
	    	numberpicker1 = (NumberPicker) view.findViewById(R.id.number1);
	    	numberpicker2 = (NumberPicker) view.findViewById(R.id.number2);
	    	numberpicker3 = (NumberPicker) view.findViewById(R.id.number3);
	    	
	    	// Blocking descendant focus stops the pickers' inner edit fields from taking focus, so
	    	// values are chosen by scrolling rather than typing.
	    	numberpicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	    	numberpicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	    	numberpicker3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	    	// Minimums stay at the NumberPicker default of 0, so hours range from 0 to 23 and
	    	// minutes and seconds from 0 to 59.
	    	numberpicker1.setMaxValue(23);
	    	numberpicker2.setMaxValue(59);
	    	numberpicker3.setMaxValue(59);
	    	numberpicker1.setValue(hour);
	    	numberpicker2.setValue(minute);
	    	numberpicker3.setValue(second);
	    	
	    	numberpicker1.setFormatter(new Formatter() {
    			
    			@Override
    			public String format(int value) {
    				// Values 0 to 9 get a leading zero, so 7 shows as "07"; 10 and above are shown
    				// unchanged. The other two pickers use the same padding.
    				StringBuffer tmpStr = new StringBuffer("0");
    				if ((value == 0) || (value == 1) || (value == 2) || (value == 3) ||  (value == 4)
    					||(value == 5) ||(value == 6) ||(value == 7) ||(value == 8) ||(value == 9)) {
    					return tmpStr.append(value).toString();
    				} else {
    					return String.valueOf(value);
    				}
    			}
    		});
	    	
	    	numberpicker2.setFormatter(new Formatter() {
    			
    			@Override
    			public String format(int value) {
    				StringBuffer tmpStr = new StringBuffer("0");
    				if ((value == 0) || (value == 1) || (value == 2) || (value == 3) ||  (value == 4)
    					||(value == 5) ||(value == 6) ||(value == 7) ||(value == 8) ||(value == 9)) {
    					return tmpStr.append(value).toString();
    				} else {
    					return String.valueOf(value);
    				}
    			}
    		});
	    	
	    	numberpicker3.setFormatter(new Formatter() {
    			
    			@Override
    			public String format(int value) {
    				StringBuffer tmpStr = new StringBuffer("0");
    				if ((value == 0) || (value == 1) || (value == 2) || (value == 3) ||  (value == 4)
    					||(value == 5) ||(value == 6) ||(value == 7) ||(value == 8) ||(value == 9)) {
    					return tmpStr.append(value).toString();
    				} else {
    					return String.valueOf(value);
    				}
    			}
    		});
	    	
	    	timeDialog = new AlertDialog.Builder(activity);
	    	timeDialog.setTitle("Duration");
	    	timeDialog.setIcon(null);
	    	timeDialog.setCancelable(true);
	    	timeDialog.setView(view);
	    	timeDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						try {
							// Sets the private mShowing field, declared on the superclass of the
							// dialog's class, to true. Any failure, such as the field not being
							// found, is only printed.
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
	    		})
	    	.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int hourInt = numberpicker1.getValue();
						int minInt = numberpicker2.getValue();
						int secondInt = numberpicker3.getValue();
						// For example, 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725 seconds, which
						// changetime turns back into text for the field.
						int totalTime = (hourInt * 3600) + (minInt * 60) + secondInt;
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						warmTextView.setText(MyApplication.changetime(totalTime));
					}
	    	}).create();
	    	timeDialog.show();
    	}catch (Exception e) {
	    	e.printStackTrace();
		}
    }
    
    public static void showSoundPicker(final TextView warmTextView, final Activity activity) {
    	try{
    		
	       	context = activity;
	    	
	    	// Holds the index of the last item equal to the field's text, and stays -1 if none
	    	// matches.
	    	int select = -1;
            for (int i = 0; i < MyApplication.items.length; i++) {
                if(MyApplication.items[i].equals(warmTextView.getText().toString())) {
                    select = i;
                }
            }
    		LayoutInflater  inflater = activity.getLayoutInflater();
    		view = (RelativeLayout) inflater.inflate(R.layout.numberpicker_soundlayout_1, null);
    		numberpickersound1 = (NumberPicker) view.findViewById(R.id.number_sound_1);
    		numberpickersound1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    		// Picker positions 0 to items.length - 1 line up with MyApplication.items, so on OK
    		// the chosen position is read back as the array index.
    		numberpickersound1.setDisplayedValues(MyApplication.items);    	
            numberpickersound1.setMaxValue(MyApplication.items.length - 1);
            numberpickersound1.setMinValue(0);
    		numberpickersound1.setWrapSelectorWheel(true);
    		numberpickersound1.setValue(select);
    		timeDialog1 = new AlertDialog.Builder(activity);
	    	timeDialog1.setTitle("Sound");
	    	timeDialog1.setIcon(null);
	    	timeDialog1.setCancelable(true);
			timeDialog1.setView(view);
	    	timeDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Sets mShowing back to true before cancelling, so a false value left
							// by a Play click does not stop the dialog from closing.
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.cancel();
					}
	    		})
	    	.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reads the static picker when OK is clicked, not when the dialog was
						// built.
						warmTextView.setText(MyApplication.items[numberpickersound1.getValue()]);
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
	    	}).setNeutralButton("Play", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						// The volume lookup and the play call run on a new thread rather than in
						// the click handler itself.
						new Thread(){
							public void run() {
								AudioManager mgr = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
								float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
								float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
								// Scales the preview to the music stream's current level; for
								// example, 6 of 15 gives 0.4.
								float volume = streamVolumeCurrent / streamVolumeMax;
								// Passes the picker position unchanged as the SoundPlayer key.
								SoundPlayer.playSound(numberpickersound1.getValue(),volume);
							};
						}.start();
						// keep the dialog open after playing the preview
						try {
							// Setting the flag to false makes the dialog's own dismissal after
							// this click treat it as already hidden, so it stays up. OK and Cancel
							// set the flag back to true.
							Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(arg0, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}).create();
	    	timeDialog1.show();
    	
    	}catch (Exception e) {
	    	e.printStackTrace();
		}
    }
    
    public static void showNumberPicker(final TextView mNumtextview, final Activity activity) {
    	try{
	    	LayoutInflater inflater = activity.getLayoutInflater();
	    	// Uses its own numberView, so it does not replace the layout that the time or sound
	    	// picker holds in view.
	    	numberView = (RelativeLayout) inflater.inflate(R.layout.numberpicker_number , null);
	    	numberpicker_number_1 = (NumberPicker) numberView.findViewById(R.id.numberpicker_number_1);
	    	numberpicker_number_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	    	// Limits the number of sets to the range 1 to 99.
	    	numberpicker_number_1.setMaxValue(99);
	    	numberpicker_number_1.setMinValue(1);
	    	
	    	// The field must hold a plain integer. Otherwise parseInt throws, the outer catch
	    	// prints the error, and no dialog is shown.
	    	numberpicker_number_1.setValue(Integer.parseInt(mNumtextview.getText().toString()));
	    	
	    	AlertDialog.Builder numberDialog = new AlertDialog.Builder(activity);
	    	numberDialog.setTitle("Number of Sets");
	    	numberDialog.setIcon(null);
	    	numberDialog.setCancelable(true);
	    	numberDialog.setView(numberView);
	    	numberDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
	    		}).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Appending an empty string turns the int into text for the field.
						mNumtextview.setText(numberpicker_number_1.getValue() + "");
					}
	    	}).create();
	    	numberDialog.show();
    	}catch (Exception e) {
	    	e.printStackTrace();
		}
    }
    
    public static void DisplayScaleWindow(final Activity activity){	
    	
    	try {
    		// The cast assumes the Application object is a MyApplication. The buttons read its
    		// store selector and update its Not Now counter.
    		myApplication = (MyApplication)activity.getApplication();
			// All rating-prompt state is kept in the "date" preferences file, written through one
			// editor that both buttons share.
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					"date", Context.MODE_PRIVATE);
			final SharedPreferences.Editor spfDate = sharedPreferences.edit();
			
			LayoutInflater inflater = activity.getLayoutInflater();
			scaleView = (LinearLayout) inflater.inflate(R.layout.scalewindow, null);
			
			AlertDialog.Builder scaleDialog = new AlertDialog.Builder(activity);
			scaleDialog.setIcon(null);
			scaleDialog.setCancelable(true);
			scaleDialog.setView(scaleView);
			scaleDialog.setPositiveButton("5 Stars",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							//goto Scale
							String appPackageName = activity.getPackageName(); 
							// googleAndAmazon picks the store. For 0 or 1, the store app's own
							// link is tried first, with a web page as fallback if no activity
							// handles it. Any other value opens nothing.
							if(myApplication.googleAndAmazon == 0){ //google
								try {
				                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				                } catch (android.content.ActivityNotFoundException anfe) {
				                	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				                }finally{
				                	// The finally block records isShowScale whether the store app
				                	// or the web fallback opened, and commits it at once.
				                	spfDate.putBoolean("isShowScale", true);
									spfDate.commit();
									dialog.cancel();
				                }
							}else if(myApplication.googleAndAmazon == 1){//amazon
								try {
				                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appPackageName)));
				                } catch (android.content.ActivityNotFoundException anfe) {
				                	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/Interval-Timer-Timing-Training-Workouts/dp/B015Z9HI46/ref=sr_1_11?s=mobile-apps&ie=UTF8&qid=1444455408&sr=1-11")));
				                }finally{
				                	spfDate.putBoolean("isShowScale", true);
									spfDate.commit();
									dialog.cancel();
				                }
							}
						}
				}).setNegativeButton(" Not Now",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// The counter is kept on the application object and also copied into
						// preferences.
						myApplication.clickNotNowTimes ++;
						spfDate.putInt("clickNotNowTimes", myApplication.clickNotNowTimes);
					
						// Each press saves today's year and day of year as firstYear and firstDay,
						// overwriting the earlier values.
						GregorianCalendar gc = new GregorianCalendar();
						int scaleYear = gc.get(GregorianCalendar.YEAR); 
						int scaleDay = gc.get(GregorianCalendar.DAY_OF_YEAR);
						
						spfDate.putInt("firstYear", scaleYear);
						spfDate.putInt("firstDay", scaleDay);
						spfDate.commit();
						
						// isShowScale is set and committed only when the counter equals exactly 2,
						// for example on the second press counting from 0.
						if(myApplication.clickNotNowTimes == 2){
							spfDate.putBoolean("isShowScale", true);
							spfDate.commit();
						}
						dialog.cancel();
					}
				}).create();
			scaleDialog.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
    }
    
}
