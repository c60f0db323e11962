/*
 * Shares one Gson instance, built once, with every caller.
 */
package com.dalrilia.song.tools;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson gson() {
        return gson;
    }
}
