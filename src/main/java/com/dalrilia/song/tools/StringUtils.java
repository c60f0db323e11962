/*
 * Checks text for emptiness and decodes Base64 text into a String.
 */
package com.dalrilia.song.tools;

import android.util.Base64;

public class StringUtils {
    /** True for null, "", blanks and the text "null". */
    public static boolean isEmptyNull(String str) {
        // Only lowercase "null" matches; "NULL" counts as text.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static String fromBase64GetString(String base64) {
        if (isEmptyNull(base64)) {
            return "";
        }
        // The bytes become text in the platform's default charset.
        return new String(Base64.decode(base64, Base64.DEFAULT));
    }
}
