/*
 * Lets the user view and change the rest duration and rest sound, and saves both when the screen
 * is left. The two TextViews start from EditRoutineActivity's static resttime (formatted by
 * MyApplication.changetime) and restsound, and the pickers write new choices straight into them.
 * Leaving by the on-screen back button or the hardware back key copies the shown texts into the
 * "IntervalTimer" preferences under "resttime" and "restsound", sets MyApplication.is_changed to 1
 * and finishes.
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

/**
 * 这个是每次运动结束后休息的时间
 */
public class RestTimeActivity extends Activity {


    /**
     * The row layouts are the tap targets, and the TextViews inside them are both the display and
     * the only source of what gets saved.
     */
    private RelativeLayout resttime_duration_relativeLayout;
    private RelativeLayout resttime_sound_relativeLayout;
    private TextView resttime_duration;
    private TextView resttime_sound;
    private ImageButton resttime_back;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_current_resttime);

        // Same preference file as RoutinesActivity.
        preferences = getSharedPreferences("IntervalTimer", MODE_PRIVATE);
        // One editor is kept for the activity's life, and both exit paths reuse it.
        editor = preferences.edit();

        // initView must run first, because initlistener attaches listeners to the views it looks
        // up.
        initView();

        initlistener();
    }

    private void initView() {


        //获取控件
        resttime_back = (ImageButton) findViewById(R.id.resttime_back);
        resttime_duration_relativeLayout = (RelativeLayout) findViewById(R.id.resttime_duration_relativeLayout);
        resttime_sound_relativeLayout = (RelativeLayout) findViewById(R.id.resttime_sound_relativeLayout);
        resttime_duration = (TextView) findViewById(R.id.resttime_duration);
        resttime_sound = (TextView) findViewById(R.id.resttime_sound);


        //给控件赋值
        resttime_duration.setText(MyApplication.changetime(EditRoutineActivity.resttime));
        resttime_sound.setText(EditRoutineActivity.restsound);
    }

    private void initlistener() {
        resttime_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_changed is set on every exit, whether or not a picker changed anything;
                // commit writes synchronously, so the values are stored before finish.
                MyApplication.is_changed = 1;
                editor.putString("resttime",resttime_duration.getText().toString());
                editor.putString("restsound", resttime_sound.getText().toString());
                editor.commit();
                finish();
            }
        });

        resttime_duration_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes its choice into the TextView only, and nothing reaches the
                // preferences until one of the back paths runs.
                showNumberpickerUtils.showTimePicker(resttime_duration, RestTimeActivity.this);
            }
        });
        resttime_sound_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumberpickerUtils.showSoundPicker(resttime_sound, RestTimeActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //将系统自带的返回键(对应keyCode值是：android:keyCode="KEYCODE_BACK")换成我们的返回代码段
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // Only the down action of the back key saves, and every other key falls through to the
            // default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                MyApplication.is_changed = 1;
                editor.putString("resttime",resttime_duration.getText().toString());
                editor.putString("restsound", resttime_sound.getText().toString());
                editor.commit();
                finish();
            }
        }
        // The default result is returned for every key, including back after finish has been
        // requested.
        return super.onKeyDown(keyCode, event);
    }
}
