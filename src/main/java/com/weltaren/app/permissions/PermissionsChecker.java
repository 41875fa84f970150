/*
 * Reports whether the app lacks any of the given permissions. It holds the application context, so
 * a checker built from an Activity does not keep that Activity alive.
 */
package com.weltaren.app.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells which permissions the app lacks.
 */
public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            // Returns at the first missing permission; an empty list gives false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
