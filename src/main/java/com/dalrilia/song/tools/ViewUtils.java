/*
 * Tests whether a touch lies over a view and reads colours through the application's resources.
 */
package com.dalrilia.song.tools;

import android.view.MotionEvent;
import android.view.View;

import com.dalrilia.song.CustomApplication;

public class ViewUtils {
    /** Whether the touch falls inside the view's rectangle on screen. */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Raw coordinates are screen-based, matching getLocationOnScreen.
        float x = ev.getRawX(), y = ev.getRawY();
        // Edges count as inside: a view at x 100 that is 50 wide accepts x from 100 to 150.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static int getColor(int colorId) {
        return CustomApplication.getInstance().getResources().getColor(colorId);
    }
}
