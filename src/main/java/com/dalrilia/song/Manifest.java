package com.dalrilia.song;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name for JPush messages, built from the package com.dalrilia.song.
     */
    public static final String JPUSH_MESSAGE="com.dalrilia.song.permission.JPUSH_MESSAGE";
  }
}
