/*
 * Mutable profile record, used as the element type of the list that DeviceListCallback stores.
 * Values are set one at a time, and only a few of them can be read back here.
 */
package com.meizu.lifekit.utils.haier.account;

public class FlymeUserInfo {
    /**
     * Every value, including numeric ones such as height and weight, is kept as an unparsed
     * String.
     */
    private String avatar;
    private String email;
    private String flymeId;
    private String flymePhone;
    private String gender;
    private String nickname;
    private String userName;
    private String birthday;
    private String height;
    private String weight;
    private String province;
    private String city;
    private String address;
    private String token;
    /**
     * The token, refresh token and expiry have setters only, so nothing in this class exposes them
     * once set. expireTime is stored as given, with no format or unit checked.
     */
    private String refreshToken;
    private String expireTime;
    private String accountType;
    /**
     * Stays false until setUpload is called.
     */
    private boolean upload;

    /**
     * Getters exist only for flymePhone, avatar, nickname, accountType and upload.
     */
    public String getFlymePhone() {
        return flymePhone;
    }

    public void setFlymeId(String flymeId) {
        this.flymeId = flymeId;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setFlymePhone(String flymePhone) {
        this.flymePhone = flymePhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setEmail(String email) {

        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
