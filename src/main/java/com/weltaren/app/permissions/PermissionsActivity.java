/*
 * Gets a set of permissions granted for a calling Activity. The caller passes the permission names
 * as an extra, this screen asks the system only when one is missing, and it finishes with a result
 * code that the caller reads in onActivityResult.
 */
package com.weltaren.app.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions it is started with and returns PERMISSIONS_GRANTED when the app then has
 * them all, or PERMISSIONS_DENIED (1) when it still lacks one.
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "com.weltaren.app.permissions.PERMISSIONS";

    /**
     * Launches this screen for the caller; its result comes back to the caller's onActivityResult
     * under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (new PermissionsChecker(this).lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 0);
        } else {
            finishWith(PERMISSIONS_GRANTED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rechecks each permission's current state rather than reading grantResults.
        finishWith(new PermissionsChecker(this).lacksPermissions(permissions) ? PERMISSIONS_DENIED : PERMISSIONS_GRANTED);
    }

    private void finishWith(int result) {
        setResult(result);
        finish();
    }
}
