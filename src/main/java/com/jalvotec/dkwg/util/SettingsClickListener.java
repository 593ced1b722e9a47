/*
 * Positive-button handler for the permission rationale dialog. If the system still allows asking
 * for the first refused permission, it calls PermissionUtil.requestPermissions again with the same
 * code and callback. Otherwise it opens this app's details page in system settings and, when
 * finishAfter is true, finishes the activity.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

final class SettingsClickListener implements DialogInterface.OnClickListener{

    final Activity activity;
    final String[] permissions;
    final int requestCode;
    final PermissionUtil.PermissionCallback callback;
    final boolean finishAfter;

    SettingsClickListener(Activity activity, String[] permissions, int requestCode, PermissionUtil.PermissionCallback callback, boolean finishAfter) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callback = callback;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Only permissions[0] is consulted, so this one permission decides the route for the whole
        // list.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])){
            PermissionUtil.requestPermissions(activity, requestCode, permissions, callback);
        } else {
            // The current permission application is using DontAskAgain, Open the settings to display the App Info page
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
            if (finishAfter) {
                activity.finish();
            }
        }
    }

}
