/*
 * Edits an interval cycle routine stored in the "IntervalTimer" SharedPreferences. On create, the
 * stored "type" decides which keys are used. Type 0 is the routine kept under plain keys, whose
 * name is fixed and cannot be edited. Any other type is a routine whose keys end with the index
 * stored in "ss". Tapping a row opens a picker or a Low/High dialog that writes straight into that
 * row's TextView, so the TextViews hold the working copy until the screen closes. Leaving through
 * the back button or the back key compares every TextView with the stored value. Only if something
 * differs does it write all fields and set MyApplication.is_changed to 1; either way the activity
 * then finishes.
 */
package com.elravan.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.elravan.app.R;
import com.elravan.app.utils.showNumberpickerUtils;

/**
 * Every clickable row uses this activity as its listener, and onClick dispatches on the view id.
 */
public class IntervalCycleActitvty extends Activity implements
        View.OnClickListener {
    private static final int WAIT_TIME = 500;
    /**
     * Each TextView shows one stored field and is also the only place an edited value lives until
     * it is saved on exit.
     */
    private TextView interval_cycle_numberOfSets_tv, interval_cycle_FirstInterval_tv,
            interval_cycle_low_Duration_tv, Interval_cycle_low_sound_tv,
            interval_cycle_high_Duration_tv, interval_cycle_high_sound_tv;
    private MyApplication myApplication;
    private EditText interval_cycle_name;
    /**
     * The rows are the click targets for their matching TextViews. The two intensity layouts get
     * no listener and are used only by setLowAndHigh.
     */
    private LinearLayout interval_cycle_number_LinearLayout,
                         interval_cycle_First_linearLayout,
            Interval_cycle_low_Duration_linearLayout,
            interval_cycle_low_Sound_linearLayout,
            interval_cycle_high_Duration_linearLayout,
            interval_cycle_high_Sound_linearLayout, interval_cycle_low_intensity_linearLayout,
            interval_cycle_high_intensity_linearLayout;
    private ImageButton edit_Routines_back;
    /**
     * The editor is created once in onCreate and reused for every write; each commit writes to
     * storage synchronously before returning.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private InterstitialAd interstitial;
    private boolean interstitialCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_interval_cycle);
        // Preferences must be loaded before initViews runs, because initViews reads every field
        // from them.
        preferences = getSharedPreferences("IntervalTimer", Context.MODE_PRIVATE);
        editor = preferences.edit();
        myApplication = (MyApplication) getApplication();
        // Views are looked up before setListener, which attaches listeners to the same fields.
        initViews();
        setListener();



    }

    private void initViews() {

        interval_cycle_name = (EditText) findViewById(R.id.interval_cycle_name);
        edit_Routines_back = (ImageButton) findViewById(R.id.edit_Routines_back);
        interval_cycle_number_LinearLayout = (LinearLayout) findViewById(R.id.interval_cycle_number_LinearLayout);
        interval_cycle_numberOfSets_tv = (TextView) findViewById(R.id.interval_cycle_numberOfSets_tv);
        interval_cycle_First_linearLayout = (LinearLayout)findViewById(R.id.interval_cycle_First_linearLayout);
        interval_cycle_FirstInterval_tv = (TextView)findViewById(R.id.interval_cycle_FirstInterval_tv);

        Interval_cycle_low_Duration_linearLayout = (LinearLayout) findViewById(R.id.Interval_cycle_low_Duration_linearLayout);
        interval_cycle_low_Duration_tv = (TextView) findViewById(R.id.interval_cycle_low_Duration_tv);

        interval_cycle_low_Sound_linearLayout = (LinearLayout) findViewById(R.id.interval_cycle_low_Sound_linearLayout);
        Interval_cycle_low_sound_tv = (TextView) findViewById(R.id.Interval_cycle_low_sound_tv);
        interval_cycle_high_Duration_linearLayout = (LinearLayout) findViewById(R.id.interval_cycle_high_Duration_linearLayout);
        interval_cycle_high_Duration_tv = (TextView) findViewById(R.id.interval_cycle_high_Duration_tv);
        interval_cycle_high_Sound_linearLayout = (LinearLayout) findViewById(R.id.interval_cycle_high_Sound_linearLayout);
        interval_cycle_high_sound_tv = (TextView) findViewById(R.id.interval_cycle_high_sound_tv);
        interval_cycle_low_intensity_linearLayout = (LinearLayout)findViewById(R.id.interval_cycle_low_intensity_linearLayout);
        interval_cycle_high_intensity_linearLayout = (LinearLayout)findViewById(R.id.interval_cycle_high_intensity_linearLayout);

        // A missing "type" key gives -1, which takes the else branch with the suffixed keys.
        int type = preferences.getInt("type", -1);
        if(type == 0){
            interval_cycle_name.setText("Interval Cycle");
            interval_cycle_name.setEnabled(false);
            // Concatenating with an empty string turns the int into text. A missing key shows as
            // "-1".
            interval_cycle_numberOfSets_tv.setText(preferences.getInt("sets", -1) + "");
            // changetime turns the stored int into the text shown here, and backtime turns that
            // text back into an int when saving and comparing.
            interval_cycle_low_Duration_tv.setText(MyApplication.changetime(preferences.getInt("lowt", -1)));
            interval_cycle_high_Duration_tv.setText(MyApplication.changetime(preferences.getInt("hight", -1)));
            Interval_cycle_low_sound_tv.setText(preferences.getString("lows", ""));
            interval_cycle_high_sound_tv.setText(preferences.getString("highs", ""));
            interval_cycle_FirstInterval_tv.setText(preferences.getString("first", ""));
            // Only the exact text "Low" gets the low colour; any other value, including an absent
            // one, shows in the high colour.
            if(preferences.getString("first", "").equals("Low")){
                interval_cycle_FirstInterval_tv.setTextColor(getResources().getColor(R.color.low_green));
            }else {
                interval_cycle_FirstInterval_tv.setTextColor(getResources().getColor(R.color.high_red));
            }
        }else{
            // The suffix selects one saved routine. For example, with ss equal to 3 the fields
            // come from "name3", "sets3", "lowt3" and so on.
            int ss =  preferences.getInt("ss", -1);
            interval_cycle_name.setText(preferences.getString("name" + ss, ""));
            // Only saved routines can be renamed; the type 0 branch above disables the field.
            interval_cycle_name.setEnabled(true);
            interval_cycle_numberOfSets_tv.setText(preferences.getInt("sets" + ss, -1) + "");
            interval_cycle_low_Duration_tv.setText(MyApplication.changetime(preferences.getInt("lowt"+ ss, -1)));
            interval_cycle_high_Duration_tv.setText(MyApplication.changetime(preferences.getInt("hight"+ ss, -1)));
            Interval_cycle_low_sound_tv.setText(preferences.getString("lows"+ ss, ""));
            interval_cycle_high_sound_tv.setText(preferences.getString("highs"+ ss, ""));
            interval_cycle_FirstInterval_tv.setText(preferences.getString("first"+ ss, ""));
            if(preferences.getString("first" + ss, "").equals("Low")){
                interval_cycle_FirstInterval_tv.setTextColor(getResources().getColor(R.color.low_green));
            }else{
                interval_cycle_FirstInterval_tv.setTextColor(getResources().getColor(R.color.high_red));
            }
        }

    }

    private void setListener() {
        edit_Routines_back.setOnClickListener(this);
        interval_cycle_number_LinearLayout.setOnClickListener(this);
        interval_cycle_First_linearLayout.setOnClickListener(this);
        Interval_cycle_low_Duration_linearLayout.setOnClickListener(this);
        interval_cycle_low_Sound_linearLayout.setOnClickListener(this);
        interval_cycle_high_Duration_linearLayout.setOnClickListener(this);
        interval_cycle_high_Sound_linearLayout.setOnClickListener(this);
        // The name field is registered too, so that tapping it reaches the cursor case in onClick.
        interval_cycle_name.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interval_cycle_number_LinearLayout:
                // Each picker gets the target TextView and writes the chosen value into it.
                // Nothing reaches preferences until the user leaves the screen.
                showNumberpickerUtils.showNumberPicker(interval_cycle_numberOfSets_tv, this);
                break;
            case R.id.interval_cycle_First_linearLayout:
                showFirstInterval();
                break;
            case R.id.Interval_cycle_low_Duration_linearLayout:
                showNumberpickerUtils.showTimePicker(interval_cycle_low_Duration_tv, this);
                break;
            case R.id.interval_cycle_low_Sound_linearLayout:
                showNumberpickerUtils.showSoundPicker(Interval_cycle_low_sound_tv, this);
                break;
            case R.id.interval_cycle_high_Duration_linearLayout:
                showNumberpickerUtils.showTimePicker(interval_cycle_high_Duration_tv, this);
                break;
            case R.id.interval_cycle_high_Sound_linearLayout:
                showNumberpickerUtils.showSoundPicker(interval_cycle_high_sound_tv , this);
                break;
            case R.id.edit_Routines_back:
                // This branch repeats the save logic in onKeyDown line for line, so any change to
                // keys or fields must be made in both places.
                int type = preferences.getInt("type", -1);
                if(type == 0){
                    // "Result" is written and committed before the comparison, so it is updated
                    // even when nothing was edited.
                    editor.putInt("Result", 1);
                    editor.commit();
                    // Every displayed field is compared with its plain key; the name is left out
                    // because it is fixed in this mode. Because of the short-circuit ||, the first
                    // difference is enough to save.
                    if(Integer.parseInt(interval_cycle_numberOfSets_tv.getText().toString()) != preferences.getInt("sets", -1)
                            || !interval_cycle_FirstInterval_tv.getText().toString().equals(preferences.getString("first", ""))
                            || MyApplication.backtime(interval_cycle_low_Duration_tv.getText().toString()) != preferences.getInt("lowt", -1)
                            || !Interval_cycle_low_sound_tv.getText().toString().equals(preferences.getString("lows", ""))
                            || MyApplication.backtime(interval_cycle_high_Duration_tv.getText().toString()) != preferences.getInt("hight", -1)
                            || !interval_cycle_high_sound_tv.getText().toString().equals(preferences.getString("highs", "")) ){


                        // The static flag is only ever set to 1 here; nothing in this class clears
                        // it.
                        MyApplication.is_changed = 1;
                        // All fields are written, not just the ones that changed, and the name is
                        // written back as the fixed label.
                        editor.putString("name", "Interval Cycle");
                        editor.putInt("sets", Integer.parseInt( interval_cycle_numberOfSets_tv.getText().toString()));
                        editor.putString("first", interval_cycle_FirstInterval_tv.getText().toString());
                        editor.putInt("lowt", (MyApplication.backtime(interval_cycle_low_Duration_tv.getText().toString())));
                        editor.putString("lows", Interval_cycle_low_sound_tv.getText().toString());
                        editor.putInt("hight", (MyApplication.backtime(interval_cycle_high_Duration_tv.getText().toString())));
                        editor.putString("highs", interval_cycle_high_sound_tv.getText().toString());
                        // "ss" is rewritten with its current value, so the selected index is left
                        // as it was.
                        editor.putInt("ss", preferences.getInt("ss", -1));
                        editor.commit();
                    }

                }else {
                    editor.putInt("Result", 0);
                    editor.commit();
                    int ss =  preferences.getInt("ss", -1);
                    // The keyboard is hidden before finishing, because the editable name field may
                    // still have focus.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(interval_cycle_name.getWindowToken(), 0);
                    // Unlike the type 0 branch, this comparison includes the name, so renaming
                    // alone is enough to trigger a save.
                    if(Integer.parseInt(interval_cycle_numberOfSets_tv.getText().toString()) != preferences.getInt("sets"+ss, -1)
                            || !interval_cycle_name.getText().toString().equals(preferences.getString("name" + ss, ""))
                            || !interval_cycle_FirstInterval_tv.getText().toString().equals(preferences.getString("first" +ss, ""))
                            || MyApplication.backtime(interval_cycle_low_Duration_tv.getText().toString()) != preferences.getInt("lowt"+ss, -1)
                            || !Interval_cycle_low_sound_tv.getText().toString().equals(preferences.getString("lows"+ss, ""))
                            || MyApplication.backtime(interval_cycle_high_Duration_tv.getText().toString()) != preferences.getInt("hight"+ss, -1)
                            || !interval_cycle_high_sound_tv.getText().toString().equals(preferences.getString("highs"+ss, "")) ){

                        MyApplication.is_changed = 1;
                        // An empty name field re-stores the name already saved under this index,
                        // so a routine is never saved with a blank name.
                        if("".equals(interval_cycle_name.getText().toString()) || interval_cycle_name.getText().toString()==null){
                            editor.putString("name" + ss, preferences.getString("name" + ss, ""));
                        }else{
                            editor.putString("name"+ss, interval_cycle_name.getText().toString());
                        }

                        // Each value goes under its base key plus the same ss suffix that
                        // initViews read from, so the same routine is overwritten.
                        editor.putInt("sets" +ss, Integer.parseInt(interval_cycle_numberOfSets_tv.getText().toString()));
                        editor.putString("first"+ss, interval_cycle_FirstInterval_tv.getText().toString());
                        editor.putInt("lowt"+ss, (MyApplication.backtime(interval_cycle_low_Duration_tv.getText().toString())));
                        editor.putString("lows"+ss, Interval_cycle_low_sound_tv.getText().toString());
                        editor.putInt("hight"+ss, (MyApplication.backtime(interval_cycle_high_Duration_tv.getText().toString())));
                        editor.putString("highs"+ss, interval_cycle_high_sound_tv.getText().toString());
                        editor.putInt("ss", ss);
                        editor.commit();
                    }
                }


                // The activity closes whether or not anything was saved.
                IntervalCycleActitvty.this.finish();
                break;
            case R.id.interval_cycle_name:
                interval_cycle_name.setCursorVisible(true);// 设置输入框中的光标可见
                break;
            default:
                break;

        }

    }

    /**
     * Holds the preselected choice for the dialog; it is recomputed from the TextView each time
     * the dialog opens.
     */
    int itemID = -1;
    private void showFirstInterval() {
        final String text = interval_cycle_FirstInterval_tv.getText().toString();
        final String[] str = {"Low", "High"};

        // Only the exact text "Low" preselects index 0; any other text preselects High.
        if(text.equals("Low")){
            itemID = 0;
        }else{
            itemID = 1;
        }

        // Picking an item applies it at once and closes the dialog. "cancel" closes it without
        // touching the TextView.
        new AlertDialog.Builder(this).setSingleChoiceItems(str, itemID,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index into str, so it is always 0 or 1.
                        interval_cycle_FirstInterval_tv.setText(str[which]);
                        if(str[which].equals("Low")){
                            interval_cycle_FirstInterval_tv.setTextColor(getResources().getColor(R.color.low_green));
                        }else {
                            interval_cycle_FirstInterval_tv.setTextColor(getResources().getColor(R.color.high_red));
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("cancel", null).show();
    }







    /**
     * Slides the low layout down by its own height and the high layout up by its own height over
     * 1000 ms each. getHeight returns 0 before layout, so calling this earlier produces no
     * movement. Without fillAfter, each view returns to its laid-out position when its animation
     * ends.
     */
    protected void setLowAndHigh() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, interval_cycle_low_intensity_linearLayout.getHeight());
        animation.setDuration(1000);
        interval_cycle_low_intensity_linearLayout.startAnimation(animation);

        TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, -interval_cycle_high_intensity_linearLayout.getHeight());
        animation2.setDuration(1000);
        interval_cycle_high_intensity_linearLayout.startAnimation(animation2);
    }


    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key saves and finishes; other keys go straight to
        // the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Same decision as the back-button case: type 0 uses the plain keys, and any other
            // value uses keys suffixed with ss.
            int type = preferences.getInt("type", -1);
            if(type == 0){
                // As in onClick, "Result" is set to 1 for type 0 and committed before any
                // comparison.
                editor.putInt("Result", 1);
                editor.commit();
                // The six displayed fields are checked against the plain keys; any mismatch saves
                // them all.
                if(Integer.parseInt(interval_cycle_numberOfSets_tv.getText().toString()) != preferences.getInt("sets", -1)
                        || !interval_cycle_FirstInterval_tv.getText().toString().equals(preferences.getString("first", ""))
                        || MyApplication.backtime(interval_cycle_low_Duration_tv.getText().toString()) != preferences.getInt("lowt", -1)
                        || !Interval_cycle_low_sound_tv.getText().toString().equals(preferences.getString("lows", ""))
                        || MyApplication.backtime(interval_cycle_high_Duration_tv.getText().toString()) != preferences.getInt("hight", -1)
                        || !interval_cycle_high_sound_tv.getText().toString().equals(preferences.getString("highs", "")) ){


                    // The shared static flag is set to 1 so other code can see that a routine was
                    // edited.
                    MyApplication.is_changed = 1;
                    editor.putString("name", "Interval Cycle");
                    editor.putInt("sets", Integer.parseInt( interval_cycle_numberOfSets_tv.getText().toString()));
                    editor.putString("first", interval_cycle_FirstInterval_tv.getText().toString());
                    editor.putInt("lowt", (MyApplication.backtime(interval_cycle_low_Duration_tv.getText().toString())));
                    editor.putString("lows", Interval_cycle_low_sound_tv.getText().toString());
                    editor.putInt("hight", (MyApplication.backtime(interval_cycle_high_Duration_tv.getText().toString())));
                    editor.putString("highs", interval_cycle_high_sound_tv.getText().toString());
                    editor.putInt("ss", preferences.getInt("ss", -1));
                    editor.commit();
                }

            }else {
                // Saved routines record a "Result" of 0 instead of 1.
                editor.putInt("Result", 0);
                editor.commit();
                int ss =  preferences.getInt("ss", -1);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(interval_cycle_name.getWindowToken(), 0);
                // The name joins the comparison here because saved routines can be renamed.
                if(Integer.parseInt(interval_cycle_numberOfSets_tv.getText().toString()) != preferences.getInt("sets"+ss, -1)
                        || !interval_cycle_name.getText().toString().equals(preferences.getString("name" + ss, ""))
                        || !interval_cycle_FirstInterval_tv.getText().toString().equals(preferences.getString("first" +ss, ""))
                        || MyApplication.backtime(interval_cycle_low_Duration_tv.getText().toString()) != preferences.getInt("lowt"+ss, -1)
                        || !Interval_cycle_low_sound_tv.getText().toString().equals(preferences.getString("lows"+ss, ""))
                        || MyApplication.backtime(interval_cycle_high_Duration_tv.getText().toString()) != preferences.getInt("hight"+ss, -1)
                        || !interval_cycle_high_sound_tv.getText().toString().equals(preferences.getString("highs"+ss, "")) ){

                    MyApplication.is_changed = 1;
                    // A blank name keeps the name already stored under this index.
                    if("".equals(interval_cycle_name.getText().toString()) || interval_cycle_name.getText().toString()==null){
                        editor.putString("name" + ss, preferences.getString("name" + ss, ""));
                    }else{
                        editor.putString("name"+ss, interval_cycle_name.getText().toString());
                    }

                    // Values are written under suffixed keys. For example, with ss equal to 2 the
                    // set count goes to "sets2".
                    editor.putInt("sets" +ss, Integer.parseInt(interval_cycle_numberOfSets_tv.getText().toString()));
                    editor.putString("first"+ss, interval_cycle_FirstInterval_tv.getText().toString());
                    editor.putInt("lowt"+ss, (MyApplication.backtime(interval_cycle_low_Duration_tv.getText().toString())));
                    editor.putString("lows"+ss, Interval_cycle_low_sound_tv.getText().toString());
                    editor.putInt("hight"+ss, (MyApplication.backtime(interval_cycle_high_Duration_tv.getText().toString())));
                    editor.putString("highs"+ss, interval_cycle_high_sound_tv.getText().toString());
                    editor.putInt("ss", ss);
                    editor.commit();
                }
            }


            // Finishes after saving. The default handling below still receives the same back
            // event.
            IntervalCycleActitvty.this.finish();

        }

        return super.onKeyDown(keyCode, event);
    }

}
