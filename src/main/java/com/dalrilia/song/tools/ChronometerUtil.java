/*
 * Converts a Chronometer's shown text back into total seconds.
 */
package com.dalrilia.song.tools;

import android.widget.Chronometer;

public class ChronometerUtil {
    /** "MM:SS" or "H:MM:SS" as seconds. */
    public static int getChronometerSecondsToInt(Chronometer chronometer) {
        int seconds = 0;
        for (String part : chronometer.getText().toString().split(":")) {
            // Each field shifts the earlier ones by 60: "1:02:03" gives (1*60+2)*60+3 = 3723.
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds;
    }
}
