/* Working replacement for AndPermission: asks the system for the permissions not yet granted. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void send() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /** Logs the permissions the user refused. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The library hands these results to the activity's @PermissionYes and @PermissionNo
        // methods; this stub calls no method and only prints each refused permission.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                System.out.println("AndPermission refused " + permissions[i] + " (request " + requestCode + ")");
            }
        }
    }
}
