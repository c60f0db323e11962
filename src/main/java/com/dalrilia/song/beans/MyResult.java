/*
 * Wraps a response whose result field is a single string.
 */
package com.dalrilia.song.beans;

public class MyResult {
    private String result;

    public String getResult() {
        return result;
    }
}
