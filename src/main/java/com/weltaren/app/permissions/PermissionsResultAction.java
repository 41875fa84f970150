package com.weltaren.app.permissions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What to do once a set of permissions is answered: onGranted when every one is granted, or
 * onDenied with the first one that is denied or not declared in the manifest. Either is called
 * once.
 */
public abstract class PermissionsResultAction {
    private final Set<String> awaited = new HashSet<>();
    private boolean done;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void await(String[] permissions) {
        awaited.addAll(Arrays.asList(permissions));
        if (awaited.isEmpty()) {
            finish(null);
        }
    }

    /** Takes one permission's answer; true once the action has its outcome. */
    synchronized boolean onResult(String permission, Permissions result) {
        if (done) {
            return true;
        }
        awaited.remove(permission);
        if (result != Permissions.GRANTED) {
            finish(permission);
        } else if (awaited.isEmpty()) {
            finish(null);
        }
        return done;
    }

    private void finish(String denied) {
        done = true;
        if (denied == null) {
            onGranted();
        } else {
            onDenied(denied);
        }
    }
}
