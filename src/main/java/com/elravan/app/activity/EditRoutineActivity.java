/*
 * Loads one routine row and its cycle rows into memory, lets the user change them, and writes them
 * back to the database only when Save is pressed. In add mode a new row is created at once and
 * deleted again if the user backs out. In edit mode the row at MyApplication._id is loaded. Before
 * a cycle, rest or cool-down screen starts, the editing marker is set. onResume uses that marker
 * to decide where the values read back from preferences belong. Removed cycles are only queued,
 * and their rows are deleted during save.
 */
package com.elravan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elravan.app.R;
import com.elravan.app.entity.Intervalcycledao;
import com.elravan.app.entity.Intervalsdao;
import com.elravan.app.utils.DatebaseUtil;
import com.elravan.app.utils.showNumberpickerUtils;

import java.util.ArrayList;

/**
 * Edits a routine (MyApplication._id) or adds one: its name, warm-up, interval type, repeats,
 * cycles, rest and cool-down. Cycles, rest and cool-down are edited on their own screens, which
 * hand the values back through the "IntervalTimer" preferences.
 */
public class EditRoutineActivity extends Activity implements View.OnClickListener {

    /**
     * Filled from the routine just before the rest or cool-down screen starts; the edited values
     * come back through preferences, not through these fields.
     */
    public static int resttime, cooltime;
    public static String restsound, coolsound;

    /**
     * Negative so they never clash with a cycle index or with the -1 that means no screen is open.
     */
    private static final int REST = -2, COOL = -3;
    private MyApplication myApplication;
    private DatebaseUtil dbutil;
    private SharedPreferences preferences;
    private Intervalsdao intervalsdao;
    /**
     * Cycles of this routine in display order; entries with a null id exist only in memory until
     * save inserts them.
     */
    private ArrayList<Intervalcycledao> cycles = new ArrayList<Intervalcycledao>();
    /**
     * Database ids of removed cycles, deleted only when the routine is saved, so leaving without
     * saving keeps those rows.
     */
    private ArrayList<Integer> deletedCycles = new ArrayList<Integer>();
    /** The cycle index, REST or COOL, whose screen is open; -1 for none. */
    private int editing = -1;
    private EditText edit_routine_name;
    private TextView edit_routine_warmup_time, edit_routine_warmup_sound, edit_routine_type, edit_routine_repeat, edit_routine_rest, edit_routine_cool;
    private LinearLayout edit_routine_cycles;
    private View edit_routine_repeat_layout, edit_routine_add_cycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_routine);
        myApplication = (MyApplication) getApplication();
        preferences = getSharedPreferences("IntervalTimer", MODE_PRIVATE);
        dbutil = new DatebaseUtil(this);
        // A value of 1 selects add mode; any other value edits the routine at MyApplication._id.
        if (myApplication.editRoutineORaddRoutine == 1) {
            // A new routine starts as the default row, with one default cycle.
            dbutil.initIntervals1();
            // The first id dbutil.getIntervalsid returns is taken as the new routine's row.
            intervalsdao = dbutil.getIntervalsdaoById(dbutil.getIntervalsid().get(0));
            cycles.add(newCycle("Interval Cycle"));
        } else {
            intervalsdao = dbutil.getIntervalsdaoById(MyApplication._id);
            // Keeps only the cycles whose interval value equals this routine's id, compared with
            // equals rather than ==.
            for (Intervalcycledao cycle : dbutil.getAllintervalcycle()) {
                if (cycle.getInterval().equals(intervalsdao.getIntervals_id())) {
                    cycles.add(cycle);
                }
            }
        }
        edit_routine_name = (EditText) findViewById(R.id.edit_routine_name);
        edit_routine_warmup_time = (TextView) findViewById(R.id.edit_routine_warmup_time);
        edit_routine_warmup_sound = (TextView) findViewById(R.id.edit_routine_warmup_sound);
        edit_routine_type = (TextView) findViewById(R.id.edit_routine_type);
        edit_routine_repeat = (TextView) findViewById(R.id.edit_routine_repeat);
        edit_routine_rest = (TextView) findViewById(R.id.edit_routine_rest);
        edit_routine_cool = (TextView) findViewById(R.id.edit_routine_cool);
        edit_routine_cycles = (LinearLayout) findViewById(R.id.edit_routine_cycles);
        edit_routine_repeat_layout = findViewById(R.id.edit_routine_repeat_layout);
        edit_routine_add_cycle = findViewById(R.id.edit_routine_add_cycle);
        // Each of these views reports to onClick, which tells them apart by view id.
        for (int id : new int[] { R.id.edit_routine_cancel, R.id.edit_routine_save, R.id.edit_routine_warmup_time_layout,
                R.id.edit_routine_warmup_sound_layout, R.id.edit_routine_type_layout, R.id.edit_routine_repeat_layout,
                R.id.edit_routine_add_cycle, R.id.edit_routine_rest_layout, R.id.edit_routine_cool_layout }) {
            findViewById(id).setOnClickListener(this);
        }
        edit_routine_name.setText(intervalsdao.getIntervalName());
        edit_routine_warmup_time.setText(MyApplication.changetime(intervalsdao.getWarmupTime()));
        edit_routine_warmup_sound.setText(intervalsdao.getWarmupSound());
        edit_routine_repeat.setText(intervalsdao.getRepeatCycle() + "");
        // The type-dependent parts and the cycle rows are drawn by showValues, so that toggling
        // the type can redraw them with the same code.
        showValues();
    }

    /**
     * The sort number is the cycle's 1-based position at the end of the list, so with two cycles
     * present it gets 3. The id stays null so save inserts it, and it is tied to this routine's
     * id.
     */
    private Intervalcycledao newCycle(String name) {
        return new Intervalcycledao(null, name, 0, 60, "Bell", 10, 90, "Alarm", cycles.size() + 1, intervalsdao.getIntervals_id(), 0);
    }

    private void showValues() {
        int type = intervalsdao.getIntervalType();
        edit_routine_type.setText(type == 0 ? "Repeat" : "Custom");
        edit_routine_repeat_layout.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        edit_routine_add_cycle.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        edit_routine_rest.setText(MyApplication.changetime(intervalsdao.getRestTime()));
        edit_routine_cool.setText(MyApplication.changetime(intervalsdao.getCooldownTime()));
        // Rows are rebuilt from scratch on each call, so the index captured by each listener
        // always matches the current list.
        edit_routine_cycles.removeAllViews();
        // Repeat type (0) shows only the first cycle, and Custom (1) shows all of them. With type
        // 0 and three cycles in the list, one row is drawn, but save still writes all three.
        for (int i = 0; i < (type == 0 ? 1 : cycles.size()); i++) {
            final int index = i;
            Intervalcycledao cycle = cycles.get(i);
            TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            row.setText(cycle.getCycleName() + "   " + cycle.getIntervalCycle() + " sets   "
                    + MyApplication.changetime(cycle.getLowIntervalTime()) + " / " + MyApplication.changetime(cycle.getHighIntervalTime()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCycle(index);
                }
            });
            // Only Custom routines allow removal by long press, and the last remaining cycle can
            // never be removed.
            if (type == 1) {
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (cycles.size() > 1) {
                            Intervalcycledao removed = cycles.remove(index);
                            // A cycle that was never saved has no id and simply disappears from
                            // the list.
                            if (removed.getCycle_id() != null) {
                                deletedCycles.add(removed.getCycle_id());
                            }
                            showValues();
                        }
                        return true;
                    }
                });
            }
            edit_routine_cycles.addView(row);
        }
    }

    private void openCycle(int index) {
        Intervalcycledao cycle = cycles.get(index);
        // Keys get the cycle index as a suffix only for Custom routines. Cycle 2 of a Custom
        // routine is written as "name2", "sets2" and so on, while a Repeat routine uses "name" and
        // "sets". onResume must build the same suffix to read the values back.
        String s = intervalsdao.getIntervalType() == 0 ? "" : "" + index;
        // commit stores the values before returning, so they are in place before the cycle screen
        // starts.
        preferences.edit().putInt("type", intervalsdao.getIntervalType()).putInt("ss", index)
                .putString("name" + s, cycle.getCycleName()).putInt("sets" + s, cycle.getIntervalCycle())
                .putString("first" + s, cycle.getFirstInterval() == 0 ? "Low" : "High")
                .putInt("lowt" + s, cycle.getLowIntervalTime()).putString("lows" + s, cycle.getLowIntervalTimeSound())
                .putInt("hight" + s, cycle.getHighIntervalTime()).putString("highs" + s, cycle.getHighInervalTimeSound()).commit();
        // Remembered so that onResume knows which cycle the returned values belong to.
        editing = index;
        startActivity(new Intent(this, IntervalCycleActitvty.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Values are read back only when MyApplication.is_changed is 1 and a screen was opened
        // from here. On the first resume after onCreate, editing is -1 and nothing is read.
        if (MyApplication.is_changed == 1 && editing != -1) {
            if (editing == REST) {
                // Rest time comes back as text and is turned into a number by
                // MyApplication.backtime; a missing key gives "00:00".
                intervalsdao.setRestTime(MyApplication.backtime(preferences.getString("resttime", "00:00")));
                intervalsdao.setRestSound(preferences.getString("restsound", ""));
            } else if (editing == COOL) {
                intervalsdao.setCooldownTime(MyApplication.backtime(preferences.getString("cooltime", "00:00")));
                intervalsdao.setCooldownSound(preferences.getString("coolsound", ""));
            } else {
                Intervalcycledao cycle = cycles.get(editing);
                // This suffix must match the one openCycle used for the same index.
                String s = intervalsdao.getIntervalType() == 0 ? "" : "" + editing;
                cycle.setCycleName(preferences.getString("name" + s, cycle.getCycleName()));
                cycle.setIntervalCycle(preferences.getInt("sets" + s, cycle.getIntervalCycle()));
                // Only the exact text "Low", which is also the missing-key default, gives 0; any
                // other stored text gives 1.
                cycle.setFirstInterval(preferences.getString("first" + s, "Low").equals("Low") ? 0 : 1);
                cycle.setLowIntervalTime(preferences.getInt("lowt" + s, cycle.getLowIntervalTime()));
                // Missing sound keys set the sound to an empty string rather than keeping the old
                // one.
                cycle.setLowIntervalTimeSound(preferences.getString("lows" + s, ""));
                cycle.setHighIntervalTime(preferences.getInt("hight" + s, cycle.getHighIntervalTime()));
                cycle.setHighInervalTimeSound(preferences.getString("highs" + s, ""));
            }
            showValues();
        }
        // Cleared on every resume, so a later resume with no screen opened does not apply the
        // preference values again.
        editing = -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_routine_cancel:
                onBackPressed();
                break;
            case R.id.edit_routine_save:
                save();
                break;
            case R.id.edit_routine_warmup_time_layout:
                showNumberpickerUtils.showTimePicker(edit_routine_warmup_time, this);
                break;
            case R.id.edit_routine_warmup_sound_layout:
                showNumberpickerUtils.showSoundPicker(edit_routine_warmup_sound, this);
                break;
            case R.id.edit_routine_type_layout:
                // Toggles between 0 (Repeat) and 1 (Custom); cycles added under Custom stay in the
                // list when switching back.
                intervalsdao.setIntervalType(1 - intervalsdao.getIntervalType());
                showValues();
                break;
            case R.id.edit_routine_repeat_layout:
                showNumberpickerUtils.showNumberPicker(edit_routine_repeat, this);
                break;
            case R.id.edit_routine_add_cycle:
                // The name's number is the new cycle's position, so with two cycles already
                // present it is named "Interval Cycle 3".
                cycles.add(newCycle("Interval Cycle " + (cycles.size() + 1)));
                showValues();
                break;
            case R.id.edit_routine_rest_layout:
                resttime = intervalsdao.getRestTime();
                restsound = intervalsdao.getRestSound();
                // The marker is set before the screen starts, so that onResume applies the
                // returned rest values to the routine.
                editing = REST;
                startActivity(new Intent(this, RestTimeActivity.class));
                break;
            case R.id.edit_routine_cool_layout:
                cooltime = intervalsdao.getCooldownTime();
                coolsound = intervalsdao.getCooldownSound();
                editing = COOL;
                startActivity(new Intent(this, CoolDownActivity.class));
                break;
            default:
                break;
        }
    }

    private void save() {
        String name = edit_routine_name.getText().toString();
        if (name.equals("")) {
            Toast.makeText(this, "Please enter a name.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A name that matches another routine blocks the save; the routine's own row is skipped,
        // so an unchanged name is accepted.
        for (Intervalsdao other : dbutil.getAllintervals()) {
            if (other.getIntervalName().equals(name) && !other.getIntervals_id().equals(intervalsdao.getIntervals_id())) {
                Toast.makeText(this, "A routine with this name already exists.", Toast.LENGTH_LONG).show();
                return;
            }
        }
        intervalsdao.setIntervalName(name);
        // Warm-up time, sound and repeats are taken from the text the pickers wrote into the
        // labels, not kept as separate numbers.
        intervalsdao.setWarmupTime(MyApplication.backtime(edit_routine_warmup_time.getText().toString()));
        intervalsdao.setWarmupSound(edit_routine_warmup_sound.getText().toString());
        // The repeat label must hold only digits, since Integer.parseInt throws on anything else.
        intervalsdao.setRepeatCycle(Integer.parseInt(edit_routine_repeat.getText().toString()));
        dbutil.updateIntervals(intervalsdao);
        // A null id marks a cycle created on this screen, which is inserted; all other cycles are
        // updated.
        for (Intervalcycledao cycle : cycles) {
            if (cycle.getCycle_id() == null) {
                dbutil.inserIntervalcycle(cycle);
            } else {
                dbutil.updateIntervalcycle(cycle);
            }
        }
        // Deletions run after the inserts and updates, using the ids queued by long presses.
        for (int cycleId : deletedCycles) {
            dbutil.delIntervalCyc(cycleId);
        }
        // Passes the saved name and this routine's id to dbutil.updateMovemetName.
        dbutil.updateMovemetName(name, intervalsdao.getIntervals_id());
        leave();
    }

    @Override
    public void onBackPressed() {
        // An added routine that is not saved is not kept.
        if (myApplication.editRoutineORaddRoutine == 1) {
            dbutil.deleteInterval(intervalsdao.getIntervals_id());
        }
        leave();
    }

    private void leave() {
        // In edit mode the shared routine id is restored from temporaryID; in add mode it is left
        // as it is.
        if (myApplication.editRoutineORaddRoutine == 0) {
            MyApplication._id = myApplication.temporaryID;
        }
        Intent intent = new Intent(this, RoutinesActivity.class);
        // With CLEAR_TOP, if a RoutinesActivity is already in the task, the screens above it are
        // closed instead of a new one being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate, so no database work may run after this.
        dbutil.close();
    }
}
