package com.dalrilia.song.tools;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the text a request signs: the parameters in key order, joined as key=value pairs.
 */
public class ZiMuUtil {
    /** The signed text of a logged-in request: the sorted pairs, then the login key. */
    public static String ziMuSort(Map<String, String> maps) {
        String sorted = ziMuSortDefalut(maps);
        return StringUtils.isEmptyNull(Data.key) ? sorted : sorted + "&key=" + Data.key;
    }

    /** key1=value1&key2=value2..., keys in alphabetical order. */
    public static String ziMuSortDefalut(Map<String, String> maps) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(maps).entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return builder.toString();
    }

    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
