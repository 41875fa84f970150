/*
 * Drives the PermissionsManager singleton by hand. A request counts already granted permissions as
 * done, asks the system only for the rest, and completes the action once notifyPermissionsChange
 * reports on the outstanding ones. outcomes records every callback through recording(), so the
 * tests check both which callbacks fire and how many.
 */
package com.weltaren.app.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bookkeeping of permission requests that the splash and login screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {
    /**
     * JUnit builds a new test object for each test, so the list starts empty every time. The
     * second test also clears it between its two requests.
     */
    private final List<String> outcomes = new ArrayList<>();

    @Test
    public void grantedPermissionsAnswerAtOnceAndOnlyTheOthersAreAskedFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE}, recording());
        // CAMERA is granted beforehand, so nothing fires yet and the prompt asks for CALL_PHONE
        // alone.
        assertEquals(0, outcomes.size());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The reply is fed by hand, as the prompt's result would be. With the last outstanding
        // permission granted, onGranted fires once.
        PermissionsManager.getInstance().notifyPermissionsChange(new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted]", outcomes.toString());
    }

    @Test
    public void aDeniedOrUndeclaredPermissionEndsTheActionOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE}, recording());
        PermissionsManager.getInstance().notifyPermissionsChange(
                new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Both permissions are denied, but only the first denial is reported, so the action ends
        // exactly once.
        assertEquals("[denied " + Manifest.permission.SEND_SMS + "]", outcomes.toString());

        outcomes.clear();
        // READ_CONTACTS is denied at once, before any reply is fed.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{Manifest.permission.READ_CONTACTS}, recording());
        assertEquals("[denied " + Manifest.permission.READ_CONTACTS + "]", outcomes.toString());
    }

    /** An action that notes its outcomes. */
    private PermissionsResultAction recording() {
        return new PermissionsResultAction() {
            @Override
            public void onGranted() {
                outcomes.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                outcomes.add("denied " + permission);
            }
        };
    }
}
