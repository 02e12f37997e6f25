/*
 * Binds the timer screen to the shared timer state in MyApplication (routine, NOWSTEP, startTime,
 * ElapsedTime, TotalTime, is_end) and redraws it from a Handler loop every 500 ms while the timer
 * runs. The run button's text is the state machine: START before a run, PAUSE while running and
 * RESUME while paused. That text is saved in preferences so that a later resume can restore it.
 * onResume picks the routine to show and reloads it when the id changed or
 * MyApplication.is_changed is 1. During refresh, a step change plays the new step's sound, and the
 * end of the routine stores a movements row and reloads the routine.
 */
package com.elravan.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elravan.app.R;
import com.elravan.app.entity.Intervalsdao;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.entity.Timedao;
import com.elravan.app.utils.DatebaseUtil;
import com.elravan.app.utils.Globalconstants;
import com.elravan.app.utils.SoundPlayer;
import com.elravan.app.utils.showNumberpickerUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The timer screen: shows the current routine's step and times, drives MyApplication's timer and
 * records a finished routine in the workout history.
 */
public class MainActivity extends BaseAcvtity implements View.OnClickListener {

    private MyApplication myApplication;
    private DatebaseUtil dbutil;
    private SharedPreferences preferences;
    private TextView main_routine_name, main_step_tv, main_step_time, main_set_tv, main_cycle_tv, main_elapsed_tv, main_remaining_tv;
    private Button main_run_state_tv;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Routine id last passed to initRoutine; -1 until the first resume.
     */
    private int loadedId = -1;
    /**
     * Index of the last step whose sound was played; compared with NOWSTEP on each refresh.
     */
    private int shownStep = 0;

    // Refreshes the screen twice a second while the timer runs, also while another screen is in
    // front, so that step sounds and the routine's end come on time.
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Reposts only while the button reads PAUSE, meaning the timer is running, so the loop
            // stops by itself once the timer is paused, reset or finished.
            if (main_run_state_tv.getText().toString().equals("PAUSE")) {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myApplication = (MyApplication) getApplication();
        preferences = getSharedPreferences("IntervalTimer", MODE_PRIVATE);
        dbutil = new DatebaseUtil(this);
        // First run: the default routine and its cycle.
        if (dbutil.getAllintervals().isEmpty()) {
            dbutil.initIntervals();
            dbutil.initIntervalcycle();
        }
        // Sounds are loaded once per process, and later creations of this screen reuse the loaded
        // map.
        if (SoundPlayer.soundMap == null) {
            SoundPlayer.init(this);
        }
        // Timer sounds default to on when the setting has never been stored.
        SoundPlayer.setSoundSt(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Globalconstants.KEY_TIMERSOUNDS, true));
        main_routine_name = (TextView) findViewById(R.id.main_routine_name);
        main_step_tv = (TextView) findViewById(R.id.main_step_tv);
        main_step_time = (TextView) findViewById(R.id.main_step_time);
        main_set_tv = (TextView) findViewById(R.id.main_set_tv);
        main_cycle_tv = (TextView) findViewById(R.id.main_cycle_tv);
        main_elapsed_tv = (TextView) findViewById(R.id.main_elapsed_tv);
        main_remaining_tv = (TextView) findViewById(R.id.main_remaining_tv);
        main_run_state_tv = (Button) findViewById(R.id.main_run_state_tv);
        for (int id : new int[] { R.id.main_run_state_tv, R.id.main_reset, R.id.main_next, R.id.main_previous,
                R.id.main_routines, R.id.main_calendar, R.id.main_playlist, R.id.main_settings }) {
            findViewById(id).setOnClickListener(this);
        }
        // Shown at most once per process, because the flag is cleared before the window opens.
        if (myApplication.isShowComments && !myApplication.isShowScale && myApplication.isShowFirstScale) {
            myApplication.isShowFirstScale = false;
            showNumberpickerUtils.DisplayScaleWindow(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int id = MyApplication._id;
        if (id == -1) {
            // Takes the last routine flagged isUse == 1. If none is flagged, id stays -1 and is
            // still passed on.
            for (Intervalsdao intervalsdao : dbutil.getAllintervals()) {
                if (intervalsdao.getIsUse() == 1) {
                    id = intervalsdao.getIntervals_id();
                }
            }
            MyApplication._id = id;
        }
        // When the routine changed or was edited, any running timer is stopped and the routine is
        // reloaded. Otherwise the stored button state is restored, so a paused or running timer
        // looks the same as before.
        if (id != loadedId || MyApplication.is_changed == 1) {
            myApplication.startButtonByState("RESUME");
            myApplication.initRoutine(id);
            loadedId = id;
            shownStep = 0;
            setRunState("START");
        } else {
            setRunState(preferences.getString("main_run_state_tv", "START"));
        }
        refresh();
        // Removing before posting keeps only one refresher chain alive, even after several
        // resumes.
        handler.removeCallbacks(refresher);
        handler.post(refresher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_run_state_tv:
                String state = main_run_state_tv.getText().toString();
                // Cancelling first keeps the timer from ever being scheduled twice.
                myApplication.startButtonByState("RESUME");
                if (state.equals("PAUSE")) {
                    setRunState("RESUME");
                } else {
                    // Only a fresh start plays the first step's sound here; later steps get theirs
                    // from refresh when NOWSTEP changes.
                    if (state.equals("START")) {
                        playStepSound();
                    }
                    myApplication.startButtonByState("PAUSE");
                    setRunState("PAUSE");
                    handler.removeCallbacks(refresher);
                    handler.post(refresher);
                }
                break;
            case R.id.main_reset:
                // Stops and resets the timer, and sets shownStep back to 0 so refresh does not
                // play the first step's sound.
                myApplication.startButtonByState("RESUME");
                myApplication.resetButton();
                shownStep = 0;
                setRunState("START");
                break;
            case R.id.main_next:
                // Skipping moves NOWSTEP, so the refresh below plays the new step's sound.
                myApplication.next();
                break;
            case R.id.main_previous:
                myApplication.previous();
                break;
            case R.id.main_routines:
                startActivity(new Intent(this, RoutinesActivity.class));
                break;
            case R.id.main_calendar:
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            case R.id.main_playlist:
                startActivity(new Intent(this, PlaylistActivity.class));
                break;
            case R.id.main_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }
        // Redrawn after every button press so the change shows without waiting for the refresher.
        refresh();
    }

    private void setRunState(String state) {
        main_run_state_tv.setText(state);
        preferences.edit().putString("main_run_state_tv", state).commit();
    }

    private void refresh() {
        if (myApplication.routine == null || myApplication.routine.isEmpty()) {
            return;
        }
        // This reads as is_end || (TotalTime <= 0 && the button is not START). Remaining time at
        // or below zero ends only a run that was started, so an idle zero-length routine is not
        // recorded.
        if (myApplication.is_end || myApplication.TotalTime <= 0 && !main_run_state_tv.getText().toString().equals("START")) {
            finishRoutine();
        }
        // After finishRoutine has run, this reads from the reloaded routine.
        Timedao step = myApplication.routine.get(myApplication.NOWSTEP);
        // A step change seen on any refresh, whether it came from the timer or from next/previous,
        // plays the new step's sound once.
        if (myApplication.NOWSTEP != shownStep) {
            shownStep = myApplication.NOWSTEP;
            playStepSound();
        }
        main_routine_name.setText(myApplication.intervalName);
        main_step_tv.setText(stepName(step.getStatus()));
        main_step_time.setText(MyApplication.changetime(myApplication.startTime));
        main_set_tv.setText(step.getCurrentSet() == null ? "" : step.getCurrentSet() + "/" + step.getSumSet());
        main_cycle_tv.setText(step.getCurrentCycle() == null ? "" : step.getCurrentCycle());
        main_elapsed_tv.setText(MyApplication.changetime(myApplication.ElapsedTime));
        // Clamped so that an overrun below zero never shows as a negative time.
        main_remaining_tv.setText(MyApplication.changetime(Math.max(myApplication.TotalTime, 0)));
    }

    private static String stepName(String status) {
        // Any status not listed here shows as Cool Down.
        switch (status) {
            case "warmstatus":
                return "Warm Up";
            case "lowstatus":
                return "Low";
            case "highstatus":
                return "High";
            case "reststatus":
                return "Rest";
            default:
                return "Cool Down";
        }
    }

    private float volume() {
        AudioManager mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Gives a fraction from 0 to 1 of the music stream's maximum: 5 of 15 gives about 0.33.
        // The float cast before dividing keeps the result from rounding down to 0.
        return (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private void playStepSound() {
        String sound = myApplication.routine.get(myApplication.NOWSTEP).getSound();
        // The sound name's position in MyApplication.items is the index SoundPlayer plays; a name
        // not in the list gives -1.
        SoundPlayer.playSound(Arrays.asList(MyApplication.items).indexOf(sound), volume());
    }

    /**
     * Stops the timer, plays "completed" and records the workout, then goes back to the start.
     */
    private void finishRoutine() {
        myApplication.startButtonByState("RESUME");
        SoundPlayer.playSound(18, volume());
        Movementdao movementdao = new Movementdao();
        movementdao.setMovementName(myApplication.intervalName);
        // Stored with loadedId, the routine that was actually run.
        movementdao.setIntervals_id(loadedId);
        movementdao.setTotalTime(myApplication.ElapsedTime);
        movementdao.setColorId(colorOf(loadedId));
        // The date is stored as year-month-day text in the default time zone.
        movementdao.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        dbutil.inserMovement(movementdao);
        // Reloads the routine so that the next START runs it from the beginning.
        myApplication.initRoutine(loadedId);
        shownStep = 0;
        setRunState("START");
    }

    /**
     * Each routine keeps one colour code, 0 to 9, handed out in turn the first time it is needed.
     */
    private int colorOf(int id) {
        SharedPreferences sp = getSharedPreferences("color", MODE_PRIVATE);
        if (!sp.contains("" + id)) {
            // First use takes count % 10 and then increments count: with count 12 the routine gets
            // 2 and count becomes 13. The incremented count is also stored under "count".
            sp.edit().putInt("" + id, myApplication.count % 10).putInt("count", ++myApplication.count).commit();
        }
        return sp.getInt("" + id, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresher so it never touches this screen's views after it is destroyed.
        handler.removeCallbacks(refresher);
        dbutil.close();
    }
}
