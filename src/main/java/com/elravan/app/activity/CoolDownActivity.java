/*
 * Shows the cool-down duration and sound for editing and saves them to the "IntervalTimer"
 * preferences when the user leaves. Initial values come from EditRoutineActivity's static cooltime
 * and coolsound, with the duration formatted by MyApplication.changetime. Tapping either row opens
 * a showNumberpickerUtils picker that is handed the matching TextView. Both the on-screen back
 * button and the hardware back key save the displayed text under "cooltime" and "coolsound", set
 * MyApplication.is_changed to 1, and finish.
 */
package com.elravan.app.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravan.app.R;
import com.elravan.app.utils.showNumberpickerUtils;

public class CoolDownActivity  extends Activity{
    private ImageButton cooldown_back;
    private RelativeLayout cooldown_duration_relativeLayout;
    private RelativeLayout cooldown_sound_relativeLayout;
    private TextView cool_duration;
    private TextView cool_sound;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_current_cooltime);

        preferences  = getSharedPreferences("IntervalTimer", MODE_PRIVATE);
        // A single editor is created here and used by both exit paths.
        editor=preferences.edit();
        initView();
        initlistener();


    }

    private void initView(){
        cooldown_back=(ImageButton)findViewById(R.id.cooldown_back);
        cooldown_duration_relativeLayout=(RelativeLayout)findViewById(R.id.cooldown_duration_relativeLayout);
        cooldown_sound_relativeLayout=(RelativeLayout)findViewById(R.id.cooldown_sound_relativeLayout);
        cool_duration=(TextView)findViewById(R.id.cool_duration);
        cool_sound=(TextView)findViewById(R.id.cool_sound);
        // The duration is shown through changetime, and what gets saved is this TextView's text,
        // so the stored value is the formatted string rather than the raw cooltime.
        cool_duration.setText(MyApplication.changetime(EditRoutineActivity.cooltime));
        cool_sound.setText(EditRoutineActivity.coolsound);
    }

    private void initlistener(){
        cooldown_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.is_changed=1;
                editor.putString("cooltime",cool_duration.getText().toString());
                editor.putString("coolsound",cool_sound.getText().toString());
                // commit writes synchronously, so the values are stored before finish runs.
                editor.commit();


                CoolDownActivity.this.finish();
            }
        });

        cooldown_duration_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumberpickerUtils.showTimePicker(cool_duration,CoolDownActivity.this);
            }
        });
        cooldown_sound_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumberpickerUtils.showSoundPicker(cool_sound,CoolDownActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down event saves and finishes; the event is still passed on to
                // super afterwards.
                if (event.getAction()==KeyEvent.ACTION_DOWN) {
                    MyApplication.is_changed=1;
                    editor.putString("cooltime",cool_duration.getText().toString());
                    editor.putString("coolsound",cool_sound.getText().toString());
                    editor.commit();

                    CoolDownActivity.this.finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
