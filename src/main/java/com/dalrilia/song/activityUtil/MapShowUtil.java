/*
 * Declares the MapShowUtil class, which has no members.
 */
package com.dalrilia.song.activityUtil;

public class MapShowUtil {
}
