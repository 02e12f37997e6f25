/*
 * Tests the interval timer held in MyApplication and shown by MainActivity. initRoutine flattens a
 * stored routine into a list of Timedao steps: a warm-up, rounds of high and low sets with rests
 * between them, then a cool-down. next, previous and resetButton move through that list while
 * TotalTime, ElapsedTime and startTime track the remaining, spent and current-step seconds. Step
 * changes play sounds through SoundPlayer's static pool, and a finished run is saved as a
 * Movementdao row. The last tests cover the rating prompt, which is driven by the date
 * preferences.
 */
package com.elravan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.elravan.app.activity.MainActivity;
import com.elravan.app.activity.MyApplication;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.entity.Timedao;
import com.elravan.app.utils.DatebaseUtil;
import com.elravan.app.utils.SoundPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private MyApplication app;
    private DatebaseUtil db;

    /**
     * app is the Robolectric application itself, the object whose public timer fields the tests
     * read.
     */
    @Before
    public void setUp() {
        AppRun.reset();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        db = new DatebaseUtil(app);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper after the click, so the listener's posted work finishes before the
     * caller asserts.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the SoundPool shadow whether SoundPlayer's shared static pool ever played this raw
     * resource.
     */
    private static boolean played(int rawId) {
        return shadowOf(SoundPlayer.soundPool).wasResourcePlayed(rawId);
    }

    @Test
    public void launchSeedsTheDefaultRoutineAndAFinishedRoutineIsRecorded() throws Exception {
        Activity main = AppRun.launch();
        assertTrue(main instanceof MainActivity);
        assertEquals(1, app.times);
        assertEquals("Untitled", text(main, R.id.main_routine_name));
        assertEquals("Warm Up", text(main, R.id.main_step_tv));
        assertEquals("05:00", text(main, R.id.main_step_time));
        assertEquals("35:00", text(main, R.id.main_remaining_tv));

        // Quick flattens to warm-up 2, low 2, high 2 and cool-down 2, so its total is 6. Setting
        // the static _id makes the next start load this routine.
        int id = AppRun.routine(db, "Quick", 0, 0, 2, 1, 0, 2);
        AppRun.cycle(db, id, "Interval Cycle", 1, 0, 2, 2);
        MyApplication._id = id;
        main = AppRun.start(main.getIntent());
        assertEquals("Quick", text(main, R.id.main_routine_name));
        AppRun.click(main, R.id.main_run_state_tv);
        assertEquals("PAUSE", text(main, R.id.main_run_state_tv));
        assertTrue(played(R.raw.airhorn));
        // Entering the low step sounds the bell, and entering the high step sounds the horn.
        AppRun.click(main, R.id.main_next);
        assertEquals("Low", text(main, R.id.main_step_tv));
        assertEquals("1/1", text(main, R.id.main_set_tv));
        assertTrue(played(R.raw.bell));
        AppRun.click(main, R.id.main_next);
        assertTrue(played(R.raw.horn));
        AppRun.click(main, R.id.main_next);
        assertEquals("Cool Down", text(main, R.id.main_step_tv));
        AppRun.click(main, R.id.main_next);

        // Next on the last step ends the run: it plays the completed sound, sets the label back to
        // START, rewinds to Warm Up and saves one row.
        assertTrue(played(R.raw.completed));
        assertEquals("START", text(main, R.id.main_run_state_tv));
        assertEquals("Warm Up", text(main, R.id.main_step_tv));
        List<Movementdao> rows = db.getAllMovement();
        assertEquals(1, rows.size());
        Movementdao row = rows.get(0);
        assertEquals("Quick", row.getMovementName());
        assertEquals(id, (int) row.getIntervals_id());
        // The stored total is the planned 6 seconds, even though next cut every step short.
        assertEquals(6, (int) row.getTotalTime());
        assertEquals(0, (int) row.getColorId());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row.getDate());
        assertEquals(1, app.getSharedPreferences("color", 0).getInt("count", 0));
    }

    @Test
    public void runPauseResumeAndAZeroCoolDownEndTheRoutineOnTheTimerWhileTheScreenIsOff() throws Exception {
        // Collects exceptions from any thread, such as the timer's, because those would not fail
        // the test on their own.
        List<Throwable> crashes = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Short flattens to warm-up 1, low 1, high 1 and a zero-length cool-down, which gives the
        // 00:03 total.
        int id = AppRun.routine(db, "Short", 0, 1, 1, 1, 0, 0);
        AppRun.cycle(db, id, "Interval Cycle", 1, 0, 1, 1);
        Activity main = AppRun.launch();
        ActivityController<? extends Activity> screen = AppRun.last;
        assertEquals("00:03", text(main, R.id.main_remaining_tv));
        AppRun.click(main, R.id.main_run_state_tv);
        AppRun.click(main, R.id.main_run_state_tv);
        assertEquals("RESUME", text(main, R.id.main_run_state_tv));
        assertEquals("RESUME", app.getSharedPreferences("IntervalTimer", 0).getString("main_run_state_tv", ""));
        // Real time passes while the run is paused, yet ElapsedTime stays 0.
        Thread.sleep(1100);
        assertEquals(0, app.ElapsedTime);
        AppRun.click(main, R.id.main_run_state_tv);
        assertEquals("PAUSE", text(main, R.id.main_run_state_tv));
        screen.pause().stop();
        // Nine rounds advance both the wall clock and the main looper by 4.5 s, more than the 3 s
        // routine, so whichever clock the timer follows, it reaches the end.
        for (int i = 0; i < 9; i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertTrue(crashes.isEmpty());
        assertTrue(played(R.raw.bell));
        assertTrue(played(R.raw.horn));
        assertTrue(played(R.raw.completed));
        assertEquals(1, db.getAllMovement().size());
        assertEquals(3, (int) db.getAllMovement().get(0).getTotalTime());
        screen.start().resume();
        assertEquals("START", text(main, R.id.main_run_state_tv));
    }

    /**
     * Renders each step as its status with the text status removed, followed by its length, such
     * as warm5.
     */
    private List<String> steps() {
        List<String> steps = new ArrayList<String>();
        for (Timedao step : app.routine) {
            steps.add(step.getStatus().replace("status", "") + step.getTime());
        }
        return steps;
    }

    @Test
    public void routinesFlattenIntoStepsInOrderWithTheirTotals() {
        // Repeated runs a two-set cycle, high 4 then low 3, for two rounds, with rest 6 only
        // between the rounds. The total is 5 + 2 × 2 × 7 + 6 + 7 = 46.
        int repeated = AppRun.routine(db, "Repeated", 0, 0, 5, 2, 6, 7);
        AppRun.cycle(db, repeated, "Interval Cycle", 2, 1, 3, 4);
        // Custom plays cycle A (low 3, high 4) once, then the rest, then cycle B (two sets of high
        // 2, low 1). The total is 5 + 7 + 6 + 6 + 7 = 31.
        int custom = AppRun.routine(db, "Custom", 1, 0, 5, 1, 6, 7);
        AppRun.cycle(db, custom, "A", 1, 0, 3, 4);
        AppRun.cycle(db, custom, "B", 2, 1, 1, 2);

        app.initRoutine(repeated);
        assertEquals("[warm5, high4, low3, high4, low3, rest6, high4, low3, high4, low3, cool7]", steps().toString());
        assertEquals(5 + 2 * 2 * 7 + 6 + 7, app.TotalTime);
        // Index 6 is the first high step of the second round, so its label is that round number.
        assertEquals("2", app.routine.get(6).getCurrentCycle());
        assertEquals(5, app.startTime);

        app.initRoutine(custom);
        assertEquals("[warm5, low3, high4, rest6, high2, low1, high2, low1, cool7]", steps().toString());
        assertEquals(5 + 7 + 2 * 3 + 6 + 7, app.TotalTime);
        // Index 4 opens cycle B, so it carries B's name and B's two sets.
        assertEquals("B", app.routine.get(4).getCurrentCycle());
        assertEquals(2, (int) app.routine.get(4).getSumSet());
    }

    @Test
    public void nextAndPreviousSkipZeroLengthStepsAndNextEndsAtTheLastStep() {
        int id = AppRun.routine(db, "Zeros", 0, 0, 5, 1, 0, 3);
        AppRun.cycle(db, id, "Interval Cycle", 2, 0, 0, 4);
        app.initRoutine(id);
        assertEquals("[warm5, low0, high4, low0, high4, cool3]", steps().toString());

        // Next skips the zero-length step 1 and lands on step 2. The 5 warm-up seconds count as
        // elapsed, and the remaining time drops to 16 - 5 = 11.
        app.next();
        assertEquals(2, app.NOWSTEP);
        assertEquals(5, app.ElapsedTime);
        assertEquals(11, app.TotalTime);
        app.next();
        app.next();
        assertEquals(5, app.NOWSTEP);
        assertEquals(3, app.TotalTime);
        assertFalse(app.is_end);
        // On the last step, next does not move forward; it only sets is_end.
        app.next();
        assertTrue(app.is_end);

        // Two steps back from the end, skipping the zero-length step 3, lands on step 2, whose
        // length 4 becomes startTime.
        app.previous();
        app.previous();
        assertEquals(2, app.NOWSTEP);
        assertEquals(4, app.startTime);
        // Going back from step 2 skips step 1 and reaches the warm-up, so the remaining time
        // returns to the full 16.
        app.previous();
        assertEquals(0, app.NOWSTEP);
        assertEquals(16, app.TotalTime);

        app.next();
        app.resetButton();
        assertEquals(0, app.NOWSTEP);
        assertEquals(0, app.ElapsedTime);
        assertEquals(16, app.TotalTime);
    }

    /**
     * Stores the year plus the day of year, because Calendar.add rolls across year ends. commit
     * writes at once, so the following onCreate reads the new date.
     */
    private SharedPreferences firstRunThreeDaysAgo() {
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DATE, -3);
        SharedPreferences date = app.getSharedPreferences("date", 0);
        date.edit().putBoolean("firstDate", true).putInt("firstYear", threeDaysAgo.get(Calendar.YEAR))
                .putInt("firstDay", threeDaysAgo.get(Calendar.DAY_OF_YEAR)).commit();
        return date;
    }

    @Test
    public void ratingPromptAfterThreeDaysShowsOncePerRunAndFiveStarsOpensTheStore() throws Exception {
        SharedPreferences date = firstRunThreeDaysAgo();
        app.onCreate();
        assertTrue(app.isShowComments);

        Activity main = AppRun.launch();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        // The positive choice opens the store page for this package and sets isShowScale.
        assertEquals("market://details?id=com.elravan.app", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(date.getBoolean("isShowScale", false));

        AppRun.start(main.getIntent());
        // A second start shows no new dialog, so the prompt appears once per run.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aSecondNotNowInALaterRunEndsThePrompt() throws Exception {
        SharedPreferences date = firstRunThreeDaysAgo();
        date.edit().putInt("clickNotNowTimes", 1).commit();
        app.onCreate();

        AppRun.launch();
        // One earlier not-now was stored, so this press is the second one and ends the prompt.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, date.getInt("clickNotNowTimes", 0));
        assertTrue(date.getBoolean("isShowScale", false));
    }

    @Test
    public void noPromptBeforeThreeDays() throws Exception {
        // No first-run date is stored before launch, so the prompt is neither flagged nor shown.
        AppRun.launch();
        assertFalse(app.isShowComments);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
