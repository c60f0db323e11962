/*
 * Holds the total page count, read through getPages_totle.
 */
package com.dalrilia.song.beans;

public class Page {
    private int pages_totle;

    public int getPages_totle() {
        return pages_totle;
    }
}
