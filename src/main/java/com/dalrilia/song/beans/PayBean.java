/*
 * Pay type and pay parameters as two strings, with no accessors.
 */
package com.dalrilia.song.beans;

public class PayBean {
    private String pay_type;
    private String pay_parameter;
}
