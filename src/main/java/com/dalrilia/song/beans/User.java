/*
 * Profile of the current user, parsed from the server and cached as JSON by the profile editor.
 * sex is a numeric string that the editor uses as an index into its names, and deal_password is
 * the only boolean and the only field with a setter.
 */
package com.dalrilia.song.beans;

public class User {
    private String mobile;
    private String nickname;
    private String sex;
    private String city;
    private String head_pic;
    private String user_money;
    private boolean deal_password;

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getUser_money() {
        return user_money;
    }

    public boolean isDeal_password() {
        return deal_password;
    }

    public void setDeal_password(boolean deal_password) {
        this.deal_password = deal_password;
    }
}
