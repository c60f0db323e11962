/*
 * Asks for a location permission only when it is not yet granted. Both requests share request code
 * 102, so a result handler cannot tell them apart by code.
 */
package com.dalrilia.song.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionsUtils {
    private static final int REQUEST_LOCATION = 102;

    public static void getAccessCoarseLocationPermission(Activity activity) {
        request(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void getAccessFineLocationPermission(Activity activity) {
        request(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void request(Activity activity, String permission) {
        // Activity.checkSelfPermission needs API 23 or later.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, REQUEST_LOCATION);
        }
    }
}
