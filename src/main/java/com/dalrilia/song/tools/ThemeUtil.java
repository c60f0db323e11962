/*
 * Sets the status bar colour and full-screen mode on an activity's window.
 */
package com.dalrilia.song.tools;

import android.app.Activity;
import android.view.WindowManager;

public class ThemeUtil {
    /** Colours the status bar. */
    public static void setColor(Activity activity, int color) {
        // The colour only takes effect with this flag set; setStatusBarColor needs API 21 or
        // later.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
