package com.meizu.lifekit.utils.haier.account;

/**
 * The signed-in Haier account: user id and access token (FlymeAccountHelper, HaierApiClient).
 */
public class AccountSession {
    private String userId;
    private String accessToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
