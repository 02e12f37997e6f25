/*
 * Asks for external storage write permission at launch on API 23 and above, then starts
 * MainActivity with the "login" extra set to true and closes itself. The result is not checked: a
 * grant, a denial, or a return from the settings screen all lead to toMainActivity.
 */
package com.elravan.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;


public class PermissionRequestActivity extends Activity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not compare it.
     */
    private final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 120;
    private final int SET_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 121;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permission requests only exist from API 23; below that the permission is granted
        // at install, so the app goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the system reports that a rationale should be shown, meaning the user denied
            // the permission before, no request is made and the app goes on without it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionRequestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                toMainActivity();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            toMainActivity();
        }

    }

    /**
     * Calls finish after starting MainActivity so this screen is not left on the back stack.
     */
    public void toMainActivity() {
        Intent intent = new Intent();
        intent.putExtra("login", true);
        intent.setClass(PermissionRequestActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        toMainActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        toMainActivity();
    }

    /**
     * Offers a choice between going on and opening this app's system settings page, passing
     * requestCode so that onActivityResult handles the return.
     */
    private void showDialogToSettingPermission(String showMsg, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PermissionRequestActivity.this);
        builder.setTitle("Request Permissions")
                .setMessage(showMsg)
                .setNegativeButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toMainActivity();
                    }
                })
                .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, requestCode);
                    }
                });
        builder.create().show();
    }
}
