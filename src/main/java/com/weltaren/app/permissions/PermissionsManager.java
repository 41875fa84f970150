/*
 * Routes runtime permission answers to PermissionsResultAction callbacks through one shared
 * instance. A request first tells the action every permission it waits for. It settles the
 * undeclared and already granted ones on the spot and sends the rest to the system in one request.
 * The action then stays in the pending list until notifyPermissionsChange, fed from
 * onRequestPermissionsResult, delivers the remaining answers.
 */
package com.weltaren.app.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for permissions and hands their answers to the waiting PermissionsResultActions. Permissions
 * already granted, or not declared in the manifest, are answered at once; the others are asked for
 * in one request, whose answer comes to notifyPermissionsChange.
 */
public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    /**
     * Actions still waiting for system answers; each one leaves once its onResult reports an
     * outcome.
     */
    private final List<PermissionsResultAction> pending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        requestPermissionsIfNecessaryForResult(activity, manifestPermissions(activity), action);
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                   PermissionsResultAction action) {
        // Must come first: the action has to know the whole set before any single answer, or the
        // first GRANTED result would empty its set and report success early.
        action.await(permissions);
        List<String> declared = Arrays.asList(manifestPermissions(activity));
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                // Undeclared names are answered NOT_FOUND, which the action treats like a denial.
                action.onResult(permission, Permissions.NOT_FOUND);
            } else if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                action.onResult(permission, Permissions.GRANTED);
            } else {
                ask.add(permission);
            }
        }
        if (!ask.isEmpty()) {
            pending.add(action);
            // Request code 1 is not checked here; the host activity must pass the answer on to
            // notifyPermissionsChange.
            ActivityCompat.requestPermissions(activity, ask.toArray(new String[0]), 1);
        }
    }

    /** The answer of a permission request, as onRequestPermissionsResult gets it. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length; i++) {
            Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            for (Iterator<PermissionsResultAction> it = pending.iterator(); it.hasNext(); ) {
                // An action that returns true has its outcome and is dropped, so later answers
                // skip it.
                if (it.next().onResult(permissions[i], result)) {
                    it.remove();
                }
            }
        }
    }

    private static String[] manifestPermissions(Context context) {
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // A package that declares no permissions yields null, which is mapped to an empty
            // array.
            return requested == null ? new String[0] : requested;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }
}
