/*
 * Drives the routines list and its editors through AppRun. Each test first launches the app, which
 * seeds routine 1 "Untitled" as the one in use. It then adds "Tabata" with one two-set cycle and
 * opens the list. The tests choose, add, rename, edit, delete and drag routines, and check
 * MyApplication's static _id and TotalTime and the rows stored by DatebaseUtil. Totals in seconds
 * follow warm-up + repeats × sets × (low + high) + rest + cool-down, so Tabata's 10 + 2 × 2 × 30 +
 * 15 + 10 = 155 s shows as 02:35.
 */
package com.elravan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elravan.app.activity.MyApplication;
import com.elravan.app.entity.Intervalcycledao;
import com.elravan.app.entity.Intervalsdao;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.utils.DatebaseUtil;
import com.elravan.app.utils.SoundPlayer;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutinesTest {
    private MyApplication app;
    private DatebaseUtil db;
    /**
     * Id of the "Tabata" routine that openRoutines stores; later tests use it to find its rows.
     */
    private int tabata;

    @Before
    public void setUp() {
        // MyApplication and SoundPlayer keep static fields that would carry over from one test to
        // the next in the same JVM.
        AppRun.reset();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        db = new DatebaseUtil(app);
    }

    private Activity openRoutines() throws Exception {
        return openRoutines(0);
    }

    /**
     * Launches the app (which seeds routine 1, "Untitled"), adds "Tabata" with an id of at least
     * the given one and opens the list.
     */
    private Activity openRoutines(int tabataId) throws Exception {
        Activity main = AppRun.launch();
        // Keeps inserting and deleting Tabata until its id reaches the given minimum, which works
        // because each insert takes a higher id. With 200 its id lies far from 1, so a swap of ids
        // in the drag test is visible.
        while ((tabata = AppRun.routine(db, "Tabata", 0, 0, 10, 2, 15, 10)) < tabataId) {
            db.deleteInterval(tabata);
        }
        // Two sets of 20 s low and 10 s high; first 0 starts each set low.
        AppRun.cycle(db, tabata, "Interval Cycle", 2, 0, 20, 10);
        AppRun.click(main, R.id.main_routines);
        return AppRun.next(main);
    }

    private static ListView list(Activity routines) {
        return (ListView) routines.findViewById(R.id.edit_routines_listview);
    }

    private static List<String> names(Activity routines) {
        List<String> names = new ArrayList<String>();
        ListView list = list(routines);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Intervalsdao) list.getAdapter().getItem(i)).getIntervalName());
        }
        return names;
    }

    private static void longPress(Activity routines, int position, int item) {
        ListView list = list(routines);
        // Calls the listener directly with position + 1 as the row id, as choose does. Dialog item
        // 0 edits the routine and item 1 deletes it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position + 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(Activity routines, int position) {
        ListView list = list(routines);
        list.performItemClick(list.getChildAt(position), position, position + 1);
    }

    private static void drop(Activity routines, int from, int to) throws Exception {
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(list(routines))).drop(from, to);
    }

    /** Adds a routine from the list's + button, named as given, and presses Save. */
    private Activity saveNewRoutine(String name) throws Exception {
        Activity routines = openRoutines();
        AppRun.click(routines, R.id.edit_Routines_add);
        Activity editor = AppRun.next(routines);
        ((EditText) editor.findViewById(R.id.edit_routine_name)).setText(name);
        AppRun.click(editor, R.id.edit_routine_save);
        return editor;
    }

    /**
     * Fills pickers whose ids follow one another from pickerId, then presses OK. In the duration
     * pickers the last value counts seconds and the one before it minutes, so 0, 1, 0 becomes
     * 01:00.
     */
    private static void pickerOk(int pickerId, int... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) dialog.findViewById(pickerId + i)).setValue(values[i]);
        }
        TimerTest.press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void choosingARoutineMakesTheTimerLoadIt() throws Exception {
        Activity routines = openRoutines();
        assertEquals("[Untitled, Tabata]", names(routines).toString());
        choose(routines, 1);
        Activity main = AppRun.next(routines);
        assertEquals("Tabata", ((TextView) main.findViewById(R.id.main_routine_name)).getText().toString());
        assertEquals("02:35", ((TextView) main.findViewById(R.id.main_remaining_tv)).getText().toString());
        // The in-use mark moves from Untitled (id 1) to the chosen routine.
        assertEquals(1, (int) db.getIntervalsdaoById(tabata).getIsUse());
        assertEquals(0, (int) db.getIntervalsdaoById(1).getIsUse());
    }

    @Test
    public void addingARoutineSavesItWithOneCycleAndListsIt() throws Exception {
        Activity editor = saveNewRoutine("Sprint");
        assertTrue(editor.isFinishing());
        Activity routines = AppRun.next(editor);
        assertEquals("[Untitled, Tabata, Sprint]", names(routines).toString());
        int sprint = db.getIntervalsid().get(0);
        app.initRoutine(sprint);
        assertEquals(1, app.cyclelist.size());
        // A new routine's defaults total 300 + 10 × 150 + 300 = 2100 s, one cycle included.
        assertEquals(300 + 10 * 150 + 300, app.TotalTime);
    }

    @Test
    public void anEmptyOrDuplicateNameIsRefused() throws Exception {
        Activity editor = saveNewRoutine("");
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.edit_routine_name)).setText("Untitled");
        AppRun.click(editor, R.id.edit_routine_save);
        assertEquals("A routine with this name already exists.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // After both refusals, going back saves nothing, so only Untitled and Tabata remain.
        editor.onBackPressed();
        assertEquals(2, db.getAllintervals().size());
    }

    @Test
    public void editingACycleAndTheRestChangesTheSavedRoutineAndTheTimersTotal() throws Exception {
        Activity routines = openRoutines();
        longPress(routines, 1, 0);
        // Keeps the editor's controller, because pausing and resuming it makes it show what the
        // cycle and rest screens changed.
        ActivityController<? extends Activity> editor = AppRun.controller(shadowOf(routines).getNextStartedActivity());
        // While Tabata is open for editing, _id holds its id. Once the edit is saved, _id is 1
        // again.
        assertEquals(tabata, MyApplication._id);

        LinearLayout cycles = (LinearLayout) editor.get().findViewById(R.id.edit_routine_cycles);
        cycles.getChildAt(0).performClick();
        Activity cycle = AppRun.next(editor.get());
        AppRun.click(cycle, R.id.interval_cycle_number_LinearLayout);
        pickerOk(R.id.numberpicker_number_1, 4);
        AppRun.click(cycle, R.id.Interval_cycle_low_Duration_linearLayout);
        pickerOk(R.id.number1, 0, 0, 30);
        AppRun.click(cycle, R.id.edit_Routines_back);
        assertTrue(cycle.isFinishing());
        editor.pause().resume();

        AppRun.click(editor.get(), R.id.edit_routine_rest_layout);
        Activity rest = AppRun.next(editor.get());
        assertEquals("00:15", ((TextView) rest.findViewById(R.id.resttime_duration)).getText().toString());
        AppRun.click(rest, R.id.resttime_duration_relativeLayout);
        pickerOk(R.id.number1, 0, 1, 0);
        AppRun.click(rest, R.id.resttime_back);
        editor.pause().resume();
        assertEquals("01:00", ((TextView) editor.get().findViewById(R.id.edit_routine_rest)).getText().toString());

        AppRun.click(editor.get(), R.id.edit_routine_save);
        assertEquals(1, MyApplication._id);
        routines = AppRun.next(editor.get());
        choose(routines, 1);
        Activity main = AppRun.next(routines);
        // Four sets of 30 s low plus 10 s high, and a 60 s rest: 10 + 2 × 4 × 40 + 60 + 10 = 400
        // s, shown as 06:40.
        assertEquals(10 + 2 * 4 * (30 + 10) + 60 + 10, app.TotalTime);
        assertEquals("06:40", ((TextView) main.findViewById(R.id.main_remaining_tv)).getText().toString());
        assertEquals(60, (int) db.getIntervalsdaoById(tabata).getRestTime());
    }

    @Test
    public void theSoundPickerOpensOnTheFieldsSoundAndPlayPlaysIt() throws Exception {
        Activity routines = openRoutines();
        longPress(routines, 1, 0);
        Activity editor = AppRun.next(routines);
        AppRun.click(editor, R.id.edit_routine_rest_layout);
        Activity rest = AppRun.next(editor);
        AppRun.click(rest, R.id.resttime_sound_relativeLayout);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The rest sound picker opens on the entry for the stored rest sound, "Warning".
        assertEquals(17, ((NumberPicker) picker.findViewById(R.id.number_sound_1)).getValue());
        TimerTest.press(picker, DialogInterface.BUTTON_NEUTRAL);
        // Gives the play call time before the shadow sound pool is checked. The neutral button
        // plays the sound and leaves the dialog open.
        Thread.sleep(300);
        assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.warning));
        assertTrue(picker.isShowing());
        TimerTest.press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Warning", ((TextView) rest.findViewById(R.id.resttime_sound)).getText().toString());
    }

    @Test
    public void deletingARoutineRemovesItAndItsHistory() throws Exception {
        Activity routines = openRoutines();
        db.inserMovement(new Movementdao(null, "Tabata", tabata, 100, 1, "2026-01-05"));
        db.inserMovement(new Movementdao(null, "Untitled", 1, 200, 0, "2026-01-05"));
        longPress(routines, 1, 1);
        TimerTest.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Untitled]", names(routines).toString());
        assertEquals(1, db.getAllintervals().size());
        // Deleting Tabata removes its history record as well, while Untitled's remains.
        assertEquals(1, db.getAllMovement().size());
        assertEquals("Untitled", db.getAllMovement().get(0).getMovementName());
    }

    @Test
    public void theCurrentRoutineCanNotBeEditedOrDeleted() throws Exception {
        Activity routines = openRoutines();
        ListView list = list(routines);
        // Untitled is in use, so a long press on it shows a toast instead of the edit and delete
        // dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 1);
        assertEquals("The current routine", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDragReordersTheListAndEachRoutineKeepsItsOwnCyclesHistoryAndInUseMark() throws Exception {
        Activity routines = openRoutines(200);
        drop(routines, 1, 0);
        assertEquals("[Tabata, Untitled]", names(routines).toString());
        db.inserMovement(new Movementdao(null, "Tabata", tabata, 100, 1, "2026-01-05"));
        routines.onBackPressed();
        Activity main = AppRun.next(routines);

        // After the drag, the routines have swapped ids. Id 1 now stores Tabata with its history
        // and its two-set cycle. Untitled, still in use, now has Tabata's former id, which _id
        // follows, with Untitled's own 2100 s total.
        assertEquals(tabata, MyApplication._id);
        assertEquals("Untitled", ((TextView) main.findViewById(R.id.main_routine_name)).getText().toString());
        assertEquals(2100, app.TotalTime);
        assertEquals("Tabata", db.getIntervalsdaoById(1).getIntervalName());
        assertEquals(1, (int) db.getAllMovement().get(0).getIntervals_id());
        for (Intervalcycledao cycle : db.getAllintervalcycle()) {
            assertEquals(cycle.getIntervalCycle() == 2 ? 1 : tabata, (int) cycle.getInterval());
        }
        AppRun.click(main, R.id.main_routines);
        assertEquals("[Tabata, Untitled]", names(AppRun.next(main)).toString());
        // A fresh launch still loads Untitled, now under its new id.
        main = AppRun.launch();
        assertEquals("Untitled", ((TextView) main.findViewById(R.id.main_routine_name)).getText().toString());

        // Choosing a routine after a drag keeps the new order too, with one in-use mark.
        AppRun.click(main, R.id.main_routines);
        routines = AppRun.next(main);
        // A second drag swaps the ids back: Untitled is id 1 again. Choosing Tabata then leaves it
        // as the only routine marked in use.
        drop(routines, 1, 0);
        choose(routines, 1);
        main = AppRun.next(routines);
        assertEquals("Tabata", ((TextView) main.findViewById(R.id.main_routine_name)).getText().toString());
        assertEquals(tabata, MyApplication._id);
        assertEquals("Untitled", db.getIntervalsdaoById(1).getIntervalName());
        assertEquals(0, (int) db.getIntervalsdaoById(1).getIsUse());
        assertEquals(1, (int) db.getIntervalsdaoById(tabata).getIsUse());
    }
}
