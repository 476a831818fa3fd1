/*
 * Plain holder for a Flyme user's icon, nickname, phone and email; every field starts as "" so
 * getters return an empty string rather than null until set, and the profile parser fills only
 * icon and nickname.
 */
package com.meizu.lifekit.utils.account;

public class FlymeAccount {
    private String icon = "";
    private String nickname = "";
    private String phone = "";
    private String email = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
