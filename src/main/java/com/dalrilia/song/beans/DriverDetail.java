/*
 * Read-only driver profile with getters and no setters or constructor, so its values can only be
 * filled in reflectively; driver_id has no getter.
 */
package com.dalrilia.song.beans;

public class DriverDetail {
    private String driver_id;
    private String nickname;
    private String mobile;
    private String car_plate;
    private String car_type;
    private String head_pic;
    private String rank;

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getRank() {
        return rank;
    }
}
