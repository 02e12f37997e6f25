package com.elravan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.elravan.app.activity.MyApplication;
import com.elravan.app.utils.SoundPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app as a device does: the manifest's launcher activity, its permission request
 * answered, then each screen that the last one starts.
 */
public final class AppRun {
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

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
