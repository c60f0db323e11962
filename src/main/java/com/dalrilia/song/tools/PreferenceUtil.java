/*
 * Reads, writes and removes strings in the app's one private preferences file, named "song".
 */
package com.dalrilia.song.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static final String NAME = "song";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", never null.
        return preferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void cleanKeyData(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
