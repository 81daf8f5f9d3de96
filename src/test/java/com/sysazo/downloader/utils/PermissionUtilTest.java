/*
 * One Robolectric test of the storage permission path. PermissionUtil.requestPermission returns
 * whether the permissions are already held. When they are not, the listener is called only once
 * PermissionManager receives a result through onRequestPermissionsResult. The heard buffer logs
 * each listener call in order, so the asserted strings show both which answers came and how many.
 */
package com.sysazo.downloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import app.core.AppContext;
import app.core.permission.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Storage permission through PermissionUtil and PermissionManager: the answer waits for the
 * result the activity forwards, and one refused permission denies the request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilTest {

    /**
     * Appends one token per call, so the whole string is an ordered log across the three requests.
     */
    private final StringBuilder heard = new StringBuilder();

    private final PermissionUtil.PermissionListener listener = new PermissionUtil.PermissionListener() {
        @Override
        public void onGranted() {
            heard.append("granted;");
        }

        @Override
        public void onDenied() {
            heard.append("denied;");
        }
    };

    @Test
    public void answersWhenTheResultComesBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The shared AppContext is given this application by hand, since the config runs a plain
        // Application.
        AppContext.getInstance().context = activity.getApplication();
        String[] storage = PermissionUtil.PERMISSION_STORAGE;

        // Returns false because the permissions are not held, so the request waits and no listener
        // call is made yet.
        assertFalse(PermissionUtil.requestPermission(activity, storage, listener));
        assertEquals("", heard.toString());
        // One of the two results is DENIED, so the whole request is refused and onDenied runs
        // once.
        PermissionManager.getInstance().onRequestPermissionsResult(storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("denied;", heard.toString());

        PermissionUtil.requestPermission(activity, storage, listener);
        PermissionManager.getInstance().onRequestPermissionsResult(storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("denied;granted;", heard.toString());
        // The answered requests are removed, leaving none pending.
        assertTrue(PermissionManager.getInstance().pendingRequests.isEmpty());

        // Once the shadow holds both permissions, requestPermission returns true and calls
        // onGranted at once, with no result to forward.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        assertTrue(PermissionUtil.requestPermission(activity, storage, listener));
        assertEquals("denied;granted;granted;", heard.toString());
    }
}
