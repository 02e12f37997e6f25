package com.elravan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.elravan.app.activity.MyApplication;
import com.elravan.app.entity.Intervalcycledao;
import com.elravan.app.entity.Intervalsdao;
import com.elravan.app.utils.DatebaseUtil;
import com.elravan.app.utils.SoundPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app as a device does: the manifest's launcher activity, its permission request
 * answered, then each screen that the last one starts.
 */
public final class AppRun {
    /** The controller of the screen started last. */
    public static ActivityController<? extends Activity> last;

    private AppRun() {
    }

    /** Clears what the app keeps in static fields between runs in one JVM. */
    public static void reset() {
        MyApplication._id = -1;
        MyApplication.is_changed = 0;
        SoundPlayer.soundMap = null;
        SoundPlayer.soundSt = true;
    }

    /** Starts the launcher activity, grants its request and returns the screen it opens. */
    public static Activity launch() throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = start(launcher);
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return next(first);
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        return controller(intent).get();
    }

    /** Starts the activity of the intent, keeping its controller to pause and resume it. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        last = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return last;
    }

    /** Clicks a view and lets the main looper run what the click posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a routine; times in seconds. Returns its id. */
    public static int routine(DatebaseUtil db, String name, int type, int isUse, int warm, int repeat, int rest, int cool) {
        return (int) db.insertIntervals(new Intervalsdao(null, "Classic", cool, name, type, isUse, repeat, 0, "Warning", rest, 1, "Airhorn", warm, 1));
    }

    /** Stores a cycle of the routine; first 0 starts each set low. */
    public static void cycle(DatebaseUtil db, int routine, String name, int sets, int first, int low, int high) {
        db.inserIntervalcycle(new Intervalcycledao(null, name, first, high, "Horn", sets, low, "Bell", 1, routine, 0));
    }
}
