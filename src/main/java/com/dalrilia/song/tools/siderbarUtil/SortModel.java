/*
 * Holds one city entry read through getters only; no setter or constructor sets the fields, so
 * they stay null unless filled directly. Being Serializable, it can travel in an Intent or Bundle.
 */
package com.dalrilia.song.tools.siderbarUtil;

import java.io.Serializable;

/** An open city: name, adcode and the first letter of its pinyin. */
public class SortModel implements Serializable {
    private String name;
    private String adcode;
    private String first_char;

    @Override
    public String toString() {
        return "SortModel{" +
                "name='" + name + '\'' +
                ", adcode='" + adcode + '\'' +
                ", first_char='" + first_char + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getFirst_char() {
        return first_char;
    }
}
