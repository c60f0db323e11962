/*
 * Gives the screen width in pixels from the display metrics.
 */
package com.dalrilia.song.tools;

import android.content.Context;

public class Common {
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
